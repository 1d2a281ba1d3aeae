/*
 * Shows the house-app list for config "easympoints", in shuffled order.
 */
package com.minevex.mpointslauncherapp;

public class FragmentEasyMPoints extends FragmentBase {

	public FragmentEasyMPoints()
	{
		super("easympoints");		
	}
	
}
