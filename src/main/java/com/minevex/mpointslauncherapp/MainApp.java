/*
 * Subclass of LibAdsMainApp that adds no members, so all of its behaviour is inherited.
 */
package com.minevex.mpointslauncherapp;

import com.minevex.libadsactivity.LibAdsMainApp;

public class MainApp extends LibAdsMainApp {

	}
