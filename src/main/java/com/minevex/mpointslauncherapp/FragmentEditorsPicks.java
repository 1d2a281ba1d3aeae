/*
 * Shows the house-app list for config "editorspicks", in shuffled order.
 */
package com.minevex.mpointslauncherapp;

public class FragmentEditorsPicks extends FragmentBase {

	public FragmentEditorsPicks()
	{
		super("editorspicks");		
	}
	
}
