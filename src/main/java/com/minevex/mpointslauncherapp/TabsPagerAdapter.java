/*
 * Supplies the nine pages of the main ViewPager, one fragment type per tab, in the same order as
 * the tab titles in LibMainAppActivity, which uses a tab's position as the page index.
 */
package com.minevex.mpointslauncherapp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabsPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Static references shared across all adapter instances; each is replaced by the newest
	 * fragment getItem built for that position.
	 */
	static Fragment frag_favs = null;
	static Fragment frag_new= null;
	static Fragment frag_installed= null;
	static Fragment frag_editorspicks= null;
	static Fragment frag_easympoints= null;
	static Fragment frag_toprated= null;
	static Fragment frag_mostdownloaded= null;
	static Fragment frag_quirky= null;
	static Fragment frag_all= null;
	
	public TabsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {

		switch (index) {
		case 0:
			frag_favs = new FragmentFavorites();
			return frag_favs;
		case 1:
			frag_new = new FragmentNew();
			return frag_new;
		case 2:
			frag_installed = new FragmentInstalled();
			return frag_installed;
		case 3:
			frag_editorspicks = new FragmentEditorsPicks();
			return frag_editorspicks;
		case 4:
			frag_easympoints = new FragmentEasyMPoints();
			return frag_easympoints;
		case 5:
			frag_toprated= new FragmentTopRated();
			return frag_toprated;
		case 6:
			frag_mostdownloaded= new FragmentMostDownloaded();
			return frag_mostdownloaded;
		case 7:
			frag_quirky= new FragmentQuirky();
			return frag_quirky;
		case 8:
			frag_all= new FragmentAll();
			return frag_all;
		}

		// Indices outside 0–8 get null; getCount keeps the pager within that range.
		return null;
	}
		

	/**
	 * Must equal the number of cases in getItem and the number of tab titles.
	 */
	@Override
	public int getCount() {
		// get item count - equal to number of tabs
		return 9;
	}

}
