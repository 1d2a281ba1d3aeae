package com.minevex.libads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Fetches the config named cfgName (CONFIG_URL + cfgName + ".json") from the house-ads server on a
 * background thread, then applies it to the interface on the main thread. A config that can't be
 * fetched or read is not applied.
 */
public class HouseAdsConfig {
	/** Base URL of the house-ads server. */
	public static String CONFIG_URL = "http://localhost:8765/";

	private final HouseAdsConfigInterface target;
	private final String cfgName;

	public HouseAdsConfig(HouseAdsConfigInterface target, String cfgName)
	{
		this.target = target;
		this.cfgName = cfgName;
	}

	public void fetchApplyConfigAndSetupAds()
	{
		new Thread(new Runnable() {
			@Override
			public void run()
			{
				fetchAndApply();
			}
		}, "HouseAdsConfig").start();
	}

	private void fetchAndApply()
	{
		final String title;
		final boolean showAds;
		final ArrayList<HouseAppInfo> apps = new ArrayList<HouseAppInfo>();
		try {
			URL url = new URL(CONFIG_URL + cfgName + ".json");
			InputStream in = url.openStream();
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			JSONObject cfg = new JSONObject(scanner.hasNext() ? scanner.next() : "");
			in.close();
			title = cfg.optString("title");
			showAds = cfg.optBoolean("showAds");
			JSONArray list = cfg.getJSONArray("apps");
			for (int i = 0; i < list.length(); i++) {
				JSONObject a = list.getJSONObject(i);
				HouseAppInfo app = new HouseAppInfo();
				app.appName = a.getString("appName");
				app.pkgName = a.getString("pkgName");
				// Icon URLs may be relative to the config's URL.
				app.iconUrl = new URL(url, a.getString("iconUrl")).toString();
				apps.add(app);
			}
		} catch (Exception e) {
			Log.e("HouseAdsConfig", "Could not read config " + cfgName + ": " + e);
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run()
			{
				target.setTitle(title);
				target.setupApps(apps);
				target.setupAds(showAds);
			}
		});
	}
}
