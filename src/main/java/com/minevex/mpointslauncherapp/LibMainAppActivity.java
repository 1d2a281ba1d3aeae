/*
 * Runs the main screen: nine action-bar tabs are paired with the nine pages of a ViewPager fed by
 * TabsPagerAdapter, and each follows the other. Tab selections and calls to incrementAppsStarted
 * or incrementAppsChecked refresh ads and bump counters that raise achievements at fixed
 * multiples. Each achievement sent through presentSessionMAchv also rewards vpm when it is set.
 * The options menu wires two points portals, a help dialog and an apps list.
 */
package com.minevex.mpointslauncherapp;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minevex.libadsactivity.LibAdsActivity;
import com.minevex.utils.Utils;
import com.sessionm.api.PortalButton;

public class LibMainAppActivity extends LibAdsActivity implements ActionBar.TabListener {

	private ViewPager viewPager;
	private TabsPagerAdapter mAdapter;
	private ActionBar actionBar;
	// Tab titles
	private String[] tabs = { "Favorites", "New", "Installed on Device", "Editor's Picks", "Easy mPOINTs",
			"Top Rated", "Most Downloaded", "Quirky", "All" };

	/**
	 * Per-instance counters that start at zero, so they restart whenever a new activity instance
	 * is created.
	 */
	int appsStarted = 0;
	int appsChecked = 0;

	/**
	 * Refreshes ads, then counts the call; ACHV_LAUNCHAPPS1 fires on counts 3, 6, 9… and
	 * ACHV_LAUNCHAPPS2 on 5, 10…, so count 15 raises both, one after the other.
	 */
	public void incrementAppsStarted()
	{
		refreshAds();  // TODO: This puts refresh intelligence in the app.
		appsStarted++;
		if (appsStarted % 3 == 0)
		{
			presentSessionMAchv(LibConstants.ACHV_LAUNCHAPPS1);
		}
		if (appsStarted % 5 == 0)
		{
			presentSessionMAchv(LibConstants.ACHV_LAUNCHAPPS2);
		}
	}
	/**
	 * Same pattern as incrementAppsStarted, using the CHECKAPPS achievement ids.
	 */
	public void incrementAppsChecked()
	{
		refreshAds(); // TODO: This puts refresh intelligence in the app.
		appsChecked++;
		if (appsChecked % 3 == 0)
		{
			presentSessionMAchv(LibConstants.ACHV_CHECKAPPS1);
		}
		if (appsChecked % 5 == 0)
		{
			presentSessionMAchv(LibConstants.ACHV_CHECKAPPS2);
		}
	}

	
    /**
     * Adds a vpm reward to each achievement passed through here, including those raised by the
     * counters and the apps menu item; the null check skips the reward while vpm is unset.
     */
    @Override
    public void presentSessionMAchv(String achv)
    {
    	super.presentSessionMAchv(achv);
    	if (vpm != null)
    	{
    		vpm.rewardUserActivity();
    	}
    }


    
    /**
     * The constants are assigned before the layout is inflated, so they are in place for the rest
     * of the activity setup.
     */
    @Override
	protected void onCreateSetContentView() {
		LibConstants.setupLibConstants();
		setContentView(R.layout.main);

	}
    /**
     * Relies on R.layout.main already being the content view, since the pager is looked up by id.
     */
    @Override
	public void onCreateMain() {
				
		viewPager = (ViewPager) findViewById(R.id.pager);
		actionBar = getActionBar();
		mAdapter = new TabsPagerAdapter(getSupportFragmentManager());

		viewPager.setAdapter(mAdapter);
		actionBar.setHomeButtonEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// Adding Tabs
		for (String tab_name : tabs) {
			// Tabs are added in array order, so tab position i opens adapter page i.
			actionBar.addTab(actionBar.newTab().setText(tab_name)
					.setTabListener(this));
		}

		 /**
		 * on swiping the viewpager make respective tab selected
		 * */
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				// Selecting the tab here also reaches onTabSelected, so swipes refresh ads and
				// count toward tabsSelectCount too.
				@Override
				public void onPageSelected(int position) {
					// on changing the page
					// make respected tab selected
					actionBar.setSelectedNavigationItem(position);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});

	}


	@Override
	protected void setupAdLayouts()
	{
		adLayout= (LinearLayout) findViewById(R.id.adviewLayout);
		adLayout2= (LinearLayout) findViewById(R.id.adviewLayout2);
	}
	@Override
	public void scheduleNotificationMessages()
	{
	}
	public void scheduleNotificationMessage()
	{
	}
    /**
     * Hides the mPoints item when SESSIONM_ENABLED is false and otherwise shows a PortalButton in
     * its expanded action view. The vPoints item's action view gets its own click handler and a
     * notification count starting at 0.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mainmenu, menu);
    	ActionBar ab = getActionBar();
    	ab.setTitle("");
    	ab.setHomeButtonEnabled(true);
    	MenuItem mpointsItem = menu.findItem(R.id.action_mpoints);
    	if (!LibConstants.SESSIONM_ENABLED)
    	{
    		mpointsItem.setVisible(false);
    		
    	}
    	else
    	{
	    	mpointsItem.setActionView(R.layout.portal);
	    	mpointsItem.expandActionView();
	    	PortalButton portalButton = (PortalButton) mpointsItem.getActionView().findViewById(R.id.portalButton);
	    	portalButton.setResourceId(R.drawable.mrewardsicon);
    	}
    	MenuItem vpointsItem = menu.findItem(R.id.action_vpoints);
    	final View portalIconView = vpointsItem.getActionView();
    	vPointsNotifCountTextView= (TextView) portalIconView.findViewById(R.id.vpoints_notifcount);
    	updateVPointsNotifCount(0);
   	portalIconView.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			if (vpm != null)
			{
				vpm.showPortal();
			}
		}
	});    	
        return super.onCreateOptionsMenu(menu);
    }

    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle presses on the action bar items
        int itemId = item.getItemId();
		// Home opens the help dialog; onCreateOptionsMenu re-enables the home button that
		// onCreateMain disabled.
		if (itemId == android.R.id.home) {
            showHelp();
        } 
        else
        if (itemId == R.id.action_vpoints){
        	vpm.showPortal();
        } 
         else
         if (itemId == R.id.action_apps) {
        	 // The apps item raises an achievement and a moment under ACHV_APPS before opening the
        	 // app list for the build type in AMAZON_BUILD.
        	 presentSessionMAchv(LibConstants.ACHV_APPS);
        	 presentKiipMoment(LibConstants.ACHV_APPS);
        	 Utils.showApps(LibConstants.AMAZON_BUILD, this);
         } 
         return super.onOptionsItemSelected(item);
	}

	private void showHelp() {
		
		String msg = getString(R.string.helpMsg);
		
		Utils.showCancelableDialogBoxMsg(this, "Maximize your mPoints", msg);
	}

	int tabsSelectCount = 0;
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		refreshAds(); // TODO: This puts refresh intelligence in the app.
		int pos = tab.getPosition();
		// on tab selected
		// show respected fragment view
		viewPager.setCurrentItem(pos);
       	// The post-increment compares the old count, so the 2nd, 5th, 8th… selections present the
       	// vPoints achievement.
       	if (tabsSelectCount++ % 3 == 1)
    	{
        	presentVPointsAchv(LibConstants.ACHV_APPS);
    	}

	}
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		System.err.print("Tab REselected");
	}

}
