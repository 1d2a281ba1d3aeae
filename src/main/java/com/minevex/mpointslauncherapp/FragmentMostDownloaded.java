/*
 * Shows the house-app list for config "mostdownloaded", in shuffled order.
 */
package com.minevex.mpointslauncherapp;

public class FragmentMostDownloaded extends FragmentBase {

	public FragmentMostDownloaded()
	{
		super("mostdownloaded");		
	}
	
}
