/*
 * Shows the house-app list for config "new", in shuffled order.
 */
package com.minevex.mpointslauncherapp;

public class FragmentNew extends FragmentBase {

	public FragmentNew()
	{
		super("new");		
	}
	
}
