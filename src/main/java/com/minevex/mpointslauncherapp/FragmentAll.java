/*
 * Shows the house-app list for config "all", sorted by name instead of shuffled.
 */
package com.minevex.mpointslauncherapp;

public class FragmentAll extends FragmentBase {

	public FragmentAll()
	{
		super("all");
		sortResults = true;
	}
	
}
