package com.minevex.mpointslauncherapp;

import android.app.ActionBar;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android does, under Robolectric as its host: a device with a few of the
 * maker's apps installed, the house-ads server stand-in served on this machine. Prints the tabs
 * and the rows of the tabs that loaded, and writes target/screenshot.png. Not part of the test run:
 * mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception
	{
		TestHost.install("com.freespanz.wordhunt", "Word Hunt", true);
		TestHost.install("com.avishkar.bubblepop", "Bubble Pop", true);
		TestHost.install("com.freespanz.mathsprint", "Math Sprint", true);
		System.out.println("House-ads server: " + TestHost.serveHouseAds());
		LibMainAppActivity activity = TestHost.startApp();

		ActionBar bar = activity.getActionBar();
		Fragment[] tabs = { TabsPagerAdapter.frag_favs, TabsPagerAdapter.frag_new, TabsPagerAdapter.frag_installed,
				TabsPagerAdapter.frag_editorspicks, TabsPagerAdapter.frag_easympoints, TabsPagerAdapter.frag_toprated,
				TabsPagerAdapter.frag_mostdownloaded, TabsPagerAdapter.frag_quirky, TabsPagerAdapter.frag_all };
		for (int i = 0; i < bar.getTabCount(); i++) {
			System.out.println("Tab " + i + ": " + bar.getTabAt(i).getText() + (tabs[i] == null ? " (not loaded)" : ""));
			ListView lv = tabs[i] == null ? null : (ListView) tabs[i].getView().findViewById(R.id.listview);
			for (int row = 0; lv != null && row < lv.getCount(); row++) {
				View v = lv.getAdapter().getView(row, null, lv);
				System.out.println("    " + ((TextView) v.findViewById(R.id.applauncherrow_appname)).getText());
			}
		}

		Thread.sleep(1000); // Picasso's icon loads
		TestHost.settle();
		View window = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png");
	}
}
