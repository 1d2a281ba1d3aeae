/*
 * Pager page 5, the Top Rated tab; it only passes "toprated" to FragmentBase.
 */
package com.minevex.mpointslauncherapp;

public class FragmentTopRated extends FragmentBase {
	
	public FragmentTopRated()
	{
		super("toprated");
	}
	
}
