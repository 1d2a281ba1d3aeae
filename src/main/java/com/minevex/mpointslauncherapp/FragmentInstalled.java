/*
 * Lists installed packages whose names contain either of two fixed substrings, with a progress
 * dialog during the scan.
 */
package com.minevex.mpointslauncherapp;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public class FragmentInstalled extends FragmentDeviceBase {

	/**
	 * This indeterminate dialog is dismissed by returnRes after the scan.
	 */
	ProgressDialog getProgressDialog() {
		return ProgressDialog.show(local, "Hold on...", "Loading mPoint apps...", true);	
	}
	
	/**
	 * Returns the cached allPacksInfo when it is set. createPackageList stores this result there,
	 * so later refreshes reuse the first scan until onCreateView clears it on recreation.
	 */
	protected List<PackageInfo> getPackageList(boolean getSysPackages) {
		List<PackageInfo> pList = allPacksInfo;
		
		if ( allPacksInfo == null ) {
			pList = new ArrayList<PackageInfo>();
			List<PackageInfo> pkgs = local.getPackageManager().getInstalledPackages(0);
			
			for( int i=0; i < pkgs.size(); ++i) {
				PackageInfo p = pkgs.get(i);
				if( !getSysPackages && p.versionName == null) continue;
	            if (p.packageName.contains("freespanz") || p.packageName.contains("avishkar")) {
	                pList.add(p);
	            }
	        }
		}
		return pList;		
	}
	
}
