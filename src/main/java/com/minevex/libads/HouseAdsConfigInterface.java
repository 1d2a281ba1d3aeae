package com.minevex.libads;

import java.util.ArrayList;

/**
 * Receives a house-ads config on the main thread, once HouseAdsConfig has fetched it.
 */
public interface HouseAdsConfigInterface {
	void setTitle(String title);

	void setupAds(boolean showIt);

	void setupApps(ArrayList<HouseAppInfo> applist);
}
