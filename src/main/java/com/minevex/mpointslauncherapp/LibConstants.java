/*
 * Holds this app's string constants. Through setupLibConstants it also fills the statics inherited
 * from LibAdsConstants, and LibMainAppActivity calls that method before inflating its layout.
 */
package com.minevex.mpointslauncherapp;

import com.minevex.libadsactivity.LibAdsConstants;

public class LibConstants extends LibAdsConstants {
	public static String FAVORITE_APPS = "favorites";
	
	public static String PERKEVENT_APPS = "YOUR_PERK_EVENT_ID";

	/**
	 * Achievement ids passed to presentSessionMAchv by the launch and check counters in
	 * LibMainAppActivity.
	 */
	public final static String ACHV_LAUNCHAPPS1 = "LAUNCHAPPS1";
	public final static String ACHV_LAUNCHAPPS2 = "LAUNCHAPPS2";
	public final static String ACHV_CHECKAPPS1 = "CHECKAPPS1";
	public final static String ACHV_CHECKAPPS2 = "CHECKAPPS2";

	public final static String ACHV_APPS = "APPS";
	
	/**
	 * Assigns inherited static fields, so every reader of LibAdsConstants sees these values;
	 * AMAZON_BUILD is later passed to Utils.showApps.
	 */
	public static void setupLibConstants()
	{
		showDialogOnExit = true;
		AMAZON_BUILD = false;

		FLURRY_APPKEY = "YOUR_FLURRY_APP_KEY";
		GA_PROPERTY_ID = "YOUR_GA_PROPERTY_ID";

		/** Amazon AdProperties **/
		AMZN_ID = "YOUR_AMAZON_APP_ID";

		/** Access AdMob properties **/
		GOOG_TOP_AD_UNIT_ID = "YOUR_ADMOB_TOP_AD_UNIT_ID";
		GOOG_BOTTOM_AD_UNIT_ID = "YOUR_ADMOB_BOTTOM_AD_UNIT_ID";

		GOOG_INTERSTITIAL_AD_UNIT_ID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
		GOOG_MED_RECT_AD_UNIT_ID = "YOUR_ADMOB_MED_RECT_AD_UNIT_ID";

}
}
