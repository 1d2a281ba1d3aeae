package com.minevex.libadsactivity;

/**
 * Settings of the ads library. The app's LibConstants overwrites them before the layout is loaded.
 */
public class LibAdsConstants {
	public static boolean showDialogOnExit = false;
	public static boolean AMAZON_BUILD = false;
	public static boolean SESSIONM_ENABLED = true;

	public static String FLURRY_APPKEY = "";
	public static String GA_PROPERTY_ID = "";
	public static String AMZN_ID = "";

	public static String GOOG_TOP_AD_UNIT_ID = "";
	public static String GOOG_BOTTOM_AD_UNIT_ID = "";
	public static String GOOG_INTERSTITIAL_AD_UNIT_ID = "";
	public static String GOOG_MED_RECT_AD_UNIT_ID = "";
}
