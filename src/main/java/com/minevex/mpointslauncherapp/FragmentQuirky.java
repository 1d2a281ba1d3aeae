/*
 * Pager page 7, the Quirky tab; it only passes "quirky" to FragmentBase.
 */
package com.minevex.mpointslauncherapp;

public class FragmentQuirky extends FragmentBase {

	public FragmentQuirky()
	{
		super("quirky");
	}

}
