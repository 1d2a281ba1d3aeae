/*
 * Exercises the Installed and Favorites tabs, both FragmentDeviceBase, against the five packages
 * that setUp installs. Each test starts the app through TestHost, selects tab 2 where it needs it
 * and calls settle so that the package loader's results reach the list. The helpers read labels
 * from the list's items, or build a row view through the adapter as the list itself would. The
 * tests cover which apps are listed and in what order, tap and long-press handling, stored
 * favourites and the search bar.
 */
package com.minevex.mpointslauncherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DeviceTabsTest {
	private Application app;
	private ShadowPackageManager packages;
	private LibMainAppActivity activity;

	@Before
	public void setUp() throws Exception
	{
		TestHost.serveHouseAds();
		app = RuntimeEnvironment.getApplication();
		packages = shadowOf(app.getPackageManager());
		// Only the three launchable com.freespanz and com.avishkar packages are expected in the
		// tab: No Launch has no launcher activity, and com.other.app falls outside the package
		// names that are matched.
		TestHost.install("com.freespanz.zeta", "Zeta", true);
		TestHost.install("com.avishkar.beta", "beta game", true);
		TestHost.install("com.freespanz.alpha", "Alpha", true);
		TestHost.install("com.freespanz.nolaunch", "No Launch", false);
		TestHost.install("com.other.app", "Other", true);
	}

	/**
	 * Index 2 is the Installed tab. settle waits for the loader thread and runs what it posted, so
	 * the returned tab's list is already filled.
	 */
	private FragmentDeviceBase showInstalledTab() throws Exception
	{
		activity = TestHost.startApp();
		activity.getActionBar().setSelectedNavigationItem(2);
		TestHost.settle();
		return (FragmentDeviceBase) TabsPagerAdapter.frag_installed;
	}

	private static List<String> labels(FragmentDeviceBase tab)
	{
		List<String> labels = new ArrayList<String>();
		// Reads the adapter's items, not drawn rows, so it works before anything is laid out.
		for (int i = 0; i < tab.lv.getCount(); i++) {
			labels.add(((FragmentDeviceBase.AppInfo) tab.lv.getItemAtPosition(i)).getAppName());
		}
		return labels;
	}

	private static View row(FragmentDeviceBase tab, int position)
	{
		// Builds a fresh row with no recycled view, so each call reflects the item's current
		// state.
		return tab.lv.getAdapter().getView(position, null, tab.lv);
	}

	@Test
	public void installedListsLaunchableMatchingPackagesByLabelAfterProgressDialog() throws Exception
	{
		activity = TestHost.startApp();
		activity.getActionBar().setSelectedNavigationItem(2);
		// The dialog is checked before settle, while the load is pending, and must be dismissed
		// once the load has been applied.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		TestHost.settle();
		assertFalse(progress.isShowing());
		// Lowercase "beta game" sorts after "Zeta", so the expected order is case-sensitive.
		assertEquals(Arrays.asList("Alpha", "Zeta", "beta game"), labels((FragmentDeviceBase) TabsPagerAdapter.frag_installed));
	}

	@Test
	public void tapStartsTheLaunchActivityAndAFailedStartShowsTheDialog() throws Exception
	{
		FragmentDeviceBase tab = showInstalledTab();
		// Row 0 is Alpha, so the tap must start com.freespanz.alpha.Main with ACTION_MAIN.
		tab.lv.performItemClick(row(tab, 0), 0, 0);
		Intent launch = shadowOf(activity).getNextStartedActivity();
		assertEquals(new ComponentName("com.freespanz.alpha", "com.freespanz.alpha.Main"), launch.getComponent());
		assertEquals(Intent.ACTION_MAIN, launch.getAction());

		packages.removePackage("com.freespanz.alpha");
		// With the package gone and activity checks on, starting the same row fails, and the
		// failure must appear as an alert that begins with "Could not start App".
		shadowOf(app).checkActivities(true);
		tab.lv.performItemClick(row(tab, 0), 0, 0);
		String msg = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(msg, msg.startsWith("Could not start App"));
	}

	@Test
	public void longPressShowsCentredToast() throws Exception
	{
		FragmentDeviceBase tab = showInstalledTab();
		// Position 1 is Zeta; the listener is called directly with that row's view.
		tab.lv.getOnItemLongClickListener().onItemLongClick(tab.lv, row(tab, 1), 1, 1);
		assertEquals("This will launch Zeta", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void heartTogglesTheStoredFavorite() throws Exception
	{
		FragmentDeviceBase tab = showInstalledTab();
		ImageView heart = (ImageView) row(tab, 1).findViewById(R.id.applauncherrow_fav);
		assertEquals(R.drawable.heart_empty, shadowOf(heart.getBackground()).getCreatedFromResId());
		// The click must swap the drawable and store Zeta's package in the FAVORITE_APPS set. The
		// row is then rebuilt to check that the adapter reads the stored state.
		heart.performClick();
		assertEquals(R.drawable.heart_full, shadowOf(heart.getBackground()).getCreatedFromResId());
		assertEquals(new HashSet<String>(Arrays.asList("com.freespanz.zeta")), storedFavorites());
		heart = (ImageView) row(tab, 1).findViewById(R.id.applauncherrow_fav);
		assertEquals(R.drawable.heart_full, shadowOf(heart.getBackground()).getCreatedFromResId());
		heart.performClick();
		assertEquals(R.drawable.heart_empty, shadowOf(heart.getBackground()).getCreatedFromResId());
		assertTrue(storedFavorites().isEmpty());
	}

	private Set<String> storedFavorites()
	{
		// This returns null if the key was never written. The check after the second click calls
		// isEmpty on the result, so the key must still hold an empty set.
		return PreferenceManager.getDefaultSharedPreferences(app).getStringSet(LibConstants.FAVORITE_APPS, null);
	}

	@Test
	public void favoritesListsStoredInstalledAppsOrTheHelpText() throws Exception
	{
		activity = TestHost.startApp();
		FragmentDeviceBase favs = (FragmentDeviceBase) TabsPagerAdapter.frag_favs;
		// With nothing stored the list is empty and its empty view shows the help text.
		assertEquals(0, favs.lv.getCount());
		TextView help = (TextView) favs.lv.getEmptyView();
		assertEquals(View.VISIBLE, help.getVisibility());
		assertTrue(help.getText().toString().startsWith("This App helps you earn Free Money !"));

		// A stored package that is not installed, com.freespanz.removed, must be dropped. Starting
		// the app again reloads the tab from the preferences.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putStringSet(LibConstants.FAVORITE_APPS,
				new HashSet<String>(Arrays.asList("com.freespanz.alpha", "com.freespanz.removed"))).commit();
		activity = TestHost.startApp();
		assertEquals(Arrays.asList("Alpha"), labels((FragmentDeviceBase) TabsPagerAdapter.frag_favs));
	}

	@Test
	public void searchFiltersOnTheLabelAndRemovingTheBarRestoresTheList() throws Exception
	{
		FragmentDeviceBase tab = showInstalledTab();
		tab.addSearchBox();
		assertEquals(tab.rootView, tab.searchLayout.getParent());
		assertEquals("Search", tab.searchButton.getText().toString());
		// "ALP" matching Alpha shows that case is ignored. "eta" matching Zeta and beta game shows
		// that a match can be anywhere in the label. Enter in the field searches the same way the
		// button does.
		tab.searchText.setText("ALP");
		tab.searchButton.performClick();
		assertEquals(Arrays.asList("Alpha"), labels(tab));
		tab.searchText.setText("eta");
		tab.searchText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(Arrays.asList("Zeta", "beta game"), labels(tab));
		// Blank text counts as no filter and brings back all three rows. A query that matches
		// nothing leaves the list empty.
		tab.searchText.setText("  ");
		tab.searchButton.performClick();
		assertEquals(3, tab.lv.getCount());
		tab.searchText.setText("zzz");
		tab.searchButton.performClick();
		assertEquals(0, tab.lv.getCount());
		// Removing the bar detaches searchLayout and restores the full list, even though the last
		// query matched nothing.
		tab.removeSearchBox();
		assertNull(tab.searchLayout.getParent());
		assertEquals(Arrays.asList("Alpha", "Zeta", "beta game"), labels(tab));
	}
}
