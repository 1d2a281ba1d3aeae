/*
 * Checks the tabs filled from house-ads configs, which TestHost serves over HTTP on this machine
 * before each test. Each tab is read as a FragmentBase whose list items are HouseAppInfo. The
 * tests cover which apps a tab lists, the All tab's order and icon URLs, reloading a tab after the
 * activity is recreated, the store link of a tapped row, and tabs that stay empty when their
 * config can't be read.
 */
package com.minevex.mpointslauncherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.minevex.libads.HouseAdsConfig;
import com.minevex.libads.HouseAppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HouseAdsTabsTest {
	private String serverUrl;

	@Before
	public void setUp() throws Exception
	{
		serverUrl = TestHost.serveHouseAds();
	}

	private static List<String> names(FragmentBase tab)
	{
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < tab.lv.getCount(); i++) {
			names.add(((HouseAppInfo) tab.lv.getItemAtPosition(i)).appName);
		}
		return names;
	}

	@Test
	public void tabsListTheirConfigsAppsAndAllSortsByName() throws Exception
	{
		LibMainAppActivity activity = TestHost.startApp();
		List<String> newApps = names((FragmentBase) TabsPagerAdapter.frag_new);
		// The New tab's order is not under test, so it is sorted here. The All tab's list must
		// already arrive sorted by name.
		Collections.sort(newApps);
		assertEquals(Arrays.asList("Bubble Pop", "Math Sprint"), newApps);

		activity.getActionBar().setSelectedNavigationItem(8);
		TestHost.settle();
		FragmentBase all = (FragmentBase) TabsPagerAdapter.frag_all;
		assertEquals(Arrays.asList("Bubble Pop", "Math Sprint", "Sudoku Daily", "Trivia Quest", "Word Hunt"), names(all));
		View row = all.lv.getAdapter().getView(1, null, all.lv);
		assertEquals("Math Sprint", ((TextView) row.findViewById(R.id.applauncherrow_appname)).getText().toString());
		ImageView icon = (ImageView) row.findViewById(R.id.applauncherrow_icon);
		// A drawable is present only because settle let the icon load finish.
		assertNotNull(icon.getDrawable());
		// The relative icon entry is resolved against the config's URL, so it becomes the server
		// base followed by icon5.png.
		assertEquals(serverUrl + "icon5.png", ((HouseAppInfo) all.lv.getItemAtPosition(1)).iconUrl);
	}

	@Test
	public void allTabComesBackWhenTheActivityIsRecreated() throws Exception
	{
		ActivityController<LibMainAppActivity> controller = Robolectric.buildActivity(LibMainAppActivity.class).setup();
		controller.get().getActionBar().setSelectedNavigationItem(8);
		TestHost.settle();
		controller.recreate();
		TestHost.settle();
		// The pager's fragment is looked up by the tag that the support FragmentPagerAdapter gives
		// it, android:switcher:<pager id>:<position>. It must keep cfgName "all" and reload its
		// five apps.
		FragmentBase all = (FragmentBase) controller.get().getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":8");
		assertEquals("all", all.cfgName);
		assertEquals(5, all.lv.getCount());
	}

	@Test
	public void tappingARowOpensThatPackagesStorePage() throws Exception
	{
		LibMainAppActivity activity = TestHost.startApp();
		FragmentBase tab = (FragmentBase) TabsPagerAdapter.frag_new;
		HouseAppInfo app = (HouseAppInfo) tab.lv.getItemAtPosition(0);
		tab.lv.performItemClick(tab.lv.getAdapter().getView(0, null, tab.lv), 0, 0);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// This is not an Amazon build, so the link is the market details form with the row's
		// package.
		assertEquals("market://details?id=" + app.pkgName, store.getDataString());
	}

	@Test
	public void missingServerConfigOrBrokenFileLeavesTheTabEmpty() throws Exception
	{
		// Three failures: nothing listens on port 1, no config exists under missing/, and with
		// "icon1.png?" the config name and ".json" become a query, so the body is the icon rather
		// than JSON. fetchAndApply logs each failure and posts nothing, so the tab stays empty;
		// setUp's serveHouseAds sets CONFIG_URL again for the next test.
		String[] urls = { "http://localhost:1/", serverUrl + "missing/", serverUrl + "icon1.png?" };
		for (String url : urls) {
			HouseAdsConfig.CONFIG_URL = url;
			TestHost.startApp();
			ListAdapter rows = ((FragmentBase) TabsPagerAdapter.frag_new).lv.getAdapter();
			assertTrue(url, rows.isEmpty());
		}
	}
}
