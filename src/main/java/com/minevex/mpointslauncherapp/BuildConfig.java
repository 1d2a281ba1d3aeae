package com.minevex.mpointslauncherapp;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
