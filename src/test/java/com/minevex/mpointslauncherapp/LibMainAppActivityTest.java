/*
 * Drives the launcher activity that TestHost starts while the house-ads server runs. It covers the
 * nine tabs and the pager kept in step with them, the banner reloaded on each selection, the
 * vPoints badge, the help, portal and apps menu items, the launch and check counters, and the exit
 * dialog. Toasts and dialogs from the reward and menu actions are read back through Robolectric's
 * shadows. tearDown restores SESSIONM_ENABLED because that static setting outlives the test that
 * turns it off.
 */
package com.minevex.mpointslauncherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibMainAppActivityTest {
	private LibMainAppActivity activity;
	private ActionBar bar;

	@Before
	public void setUp() throws Exception
	{
		TestHost.serveHouseAds();
		activity = TestHost.startApp();
		bar = activity.getActionBar();
	}

	@After
	public void tearDown()
	{
		LibConstants.SESSIONM_ENABLED = true;
	}

	private ViewPager pager()
	{
		return (ViewPager) activity.findViewById(R.id.pager);
	}

	private String badge()
	{
		return ((TextView) activity.findViewById(R.id.vpoints_notifcount)).getText().toString();
	}

	private View ad(int layoutId)
	{
		// The first child is the banner that loadBanner adds after it clears the layout.
		return ((LinearLayout) activity.findViewById(layoutId)).getChildAt(0);
	}

	private String latestDialogMessage()
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void startShowsNineTabsFavoritesAndBothAdBars()
	{
		String[] titles = { "Favorites", "New", "Installed on Device", "Editor's Picks", "Easy mPOINTs",
				"Top Rated", "Most Downloaded", "Quirky", "All" };
		assertEquals(titles.length, bar.getTabCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], bar.getTabAt(i).getText());
		}
		assertEquals(0, pager().getCurrentItem());
		assertEquals(0, bar.getSelectedNavigationIndex());
		// Each banner shows its ad unit id after "Ad: ", so these texts show which id reached
		// which layout.
		assertEquals("Ad: YOUR_ADMOB_TOP_AD_UNIT_ID", ((AdView) ad(R.id.adviewLayout)).getText().toString());
		assertEquals("Ad: YOUR_ADMOB_BOTTOM_AD_UNIT_ID", ((AdView) ad(R.id.adviewLayout2)).getText().toString());
	}

	@Test
	public void tabsAndPagerFollowEachOtherAndEveryThirdSelectionRaisesTheBadge() throws Exception
	{
		// The first tab's selection at start is selection 1; the 2nd, 5th and 8th raise the badge.
		String[] badges = { "1", "1", "1", "2", "2", "2", "3" };
		for (int i = 0; i < badges.length; i++) {
			View oldAd = ad(R.id.adviewLayout);
			// pos runs over tabs 1 to 7. Even steps select through the action bar and odd steps
			// move the pager, and each way must move the other.
			int pos = i + 1;
			if (i % 2 == 0) {
				bar.selectTab(bar.getTabAt(pos));
				assertEquals(pos, pager().getCurrentItem());
			} else {
				pager().setCurrentItem(pos);
				assertEquals(pos, bar.getSelectedNavigationIndex());
			}
			TestHost.settle();
			assertEquals(badges[i], badge());
			// Compared by identity: every selection must put a new banner view in the top layout.
			assertTrue(oldAd != ad(R.id.adviewLayout));
		}
	}

	@Test
	public void helpOpensCancelableDialog()
	{
		shadowOf(activity).clickMenuItem(android.R.id.home);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Maximize your mPoints", shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.helpMsg), latestDialogMessage());
		assertTrue(shadowOf(dialog).isCancelable());
	}

	@Test
	public void mPointsPortalButtonOpensThePortal()
	{
		View portalButton = shadowOf(activity).getOptionsMenu().findItem(R.id.action_mpoints).getActionView()
				.findViewById(R.id.portalButton);
		portalButton.performClick();
		assertEquals("mPOINTs portal", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void mPointsItemHiddenWhenSessionMDisabled() throws Exception
	{
		// This is set before startApp, so the new activity is built with the flag off.
		LibConstants.SESSIONM_ENABLED = false;
		activity = TestHost.startApp();
		assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.action_mpoints).isVisible());
	}

	@Test
	public void vPointsPortalOpensAndClearsTheBadge() throws Exception
	{
		// Selecting tab 1 records the APPS achievement, which shows in the portal's message;
		// opening the portal must then set the badge to 0.
		bar.selectTab(bar.getTabAt(1));
		assertEquals("1", badge());
		shadowOf(activity).getOptionsMenu().findItem(R.id.action_vpoints).getActionView().performClick();
		assertEquals("Achievements: APPS\nRewarded activities: 0", latestDialogMessage());
		assertEquals("0", badge());
	}

	@Test
	public void appsItemPresentsAchievementAndMomentAndOpensStoreList()
	{
		shadowOf(activity).clickMenuItem(R.id.action_apps);
		assertTrue(ShadowToast.showedToast("mPOINTs achievement: APPS"));
		assertTrue(ShadowToast.showedToast("Kiip moment: APPS"));
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://search?q=pub:Minevex", store.getDataString());
	}

	/** The achievements among achvs that 15 calls of increment present, each behind the call's number. */
	private String achievementsOf15(Runnable increment, String... achvs)
	{
		StringBuilder shown = new StringBuilder();
		// Toasts are reset before each call, so any toast found afterwards came from that call.
		// For example, call 15 presents both achievements and appends "15 LAUNCHAPPS1;15
		// LAUNCHAPPS2;".
		for (int i = 1; i <= 15; i++) {
			ShadowToast.reset();
			increment.run();
			for (String achv : achvs) {
				if (ShadowToast.showedToast("mPOINTs achievement: " + achv)) {
					shown.append(i).append(' ').append(achv).append(';');
				}
			}
		}
		return shown.toString();
	}

	@Test
	public void launchesAndChecksPresentAchievementsAtEvery3rdAnd5thAndRewardVPoints()
	{
		// The first achievement comes on every multiple of 3 and the second on every multiple of
		// 5, so 15 calls give 5 + 3 = 8 for each counter.
		assertEquals("3 LAUNCHAPPS1;5 LAUNCHAPPS2;6 LAUNCHAPPS1;9 LAUNCHAPPS1;10 LAUNCHAPPS2;12 LAUNCHAPPS1;15 LAUNCHAPPS1;15 LAUNCHAPPS2;",
				achievementsOf15(activity::incrementAppsStarted, "LAUNCHAPPS1", "LAUNCHAPPS2"));
		assertEquals("3 CHECKAPPS1;5 CHECKAPPS2;6 CHECKAPPS1;9 CHECKAPPS1;10 CHECKAPPS2;12 CHECKAPPS1;15 CHECKAPPS1;15 CHECKAPPS2;",
				achievementsOf15(activity::incrementAppsChecked, "CHECKAPPS1", "CHECKAPPS2"));
		// Each of the 16 achievements also rewarded activity on vpm.
		shadowOf(activity).clickMenuItem(R.id.action_vpoints);
		assertTrue(latestDialogMessage().endsWith("Rewarded activities: 16"));
	}

	@Test
	public void backAsksBeforeLeavingWhenShowDialogOnExit()
	{
		activity.onBackPressed();
		// The test needs showDialogOnExit on, so back only shows the dialog and the activity keeps
		// running.
		assertFalse(activity.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the button's click handling, which calls finish.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
