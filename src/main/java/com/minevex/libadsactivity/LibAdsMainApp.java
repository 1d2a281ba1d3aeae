package com.minevex.libadsactivity;

import android.app.Application;

/**
 * The Application of apps built on the ads library.
 */
public class LibAdsMainApp extends Application {

}
