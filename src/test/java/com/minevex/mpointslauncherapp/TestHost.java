package com.minevex.mpointslauncherapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.minevex.libads.HouseAdsConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The host's part for the tests and the start: serves the house-ads server stand-in on this machine,
 * installs packages on the device, starts the app's launcher activity and lets its background loads finish.
 */
class TestHost {
	private static String houseAdsUrl;

	static synchronized String serveHouseAds() throws Exception
	{
		if (houseAdsUrl == null) {
			int port;
			try (ServerSocket s = new ServerSocket(0)) {
				port = s.getLocalPort();
			}
			final Process server = new ProcessBuilder("python3", "-m", "http.server", String.valueOf(port),
					"--bind", "127.0.0.1").directory(new File("stubs/houseads")).redirectErrorStream(true)
					.redirectOutput(new File("target/houseads-server.log")).start();
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			for (int i = 0; ; i++) {
				try (Socket probe = new Socket("localhost", port)) {
					break;
				} catch (Exception e) {
					if (i == 100) throw e;
					Thread.sleep(100);
				}
			}
			houseAdsUrl = "http://localhost:" + port + "/";
		}
		HouseAdsConfig.CONFIG_URL = houseAdsUrl;
		return houseAdsUrl;
	}

	/** Installs a package on the device, with a launcher activity when launchable. */
	static void install(String pkg, String label, boolean launchable)
	{
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		packages.installPackage(info);
		if (launchable) {
			ComponentName main = new ComponentName(pkg, pkg + ".Main");
			packages.addActivityIfNotPresent(main);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			packages.addIntentFilterForActivity(main, filter);
		}
	}

	static LibMainAppActivity startApp() throws Exception
	{
		LibMainAppActivity activity = Robolectric.buildActivity(LibMainAppActivity.class).setup().get();
		settle();
		return activity;
	}

	/** Waits for the house-ads and package loads, then runs what they posted to the main looper. */
	static void settle() throws Exception
	{
		for (int round = 0; round < 3; round++) {
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if (t.getName().equals("HouseAdsConfig") || t.getName().equals("AppLoaderThread")) {
					t.join(10000);
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
