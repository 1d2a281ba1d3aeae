/*
 * Lists the installed apps whose package names are stored in the FAVORITE_APPS preference set,
 * which the heart icons in FragmentDeviceBase rows edit. A custom empty-list message explains how
 * to add favorites.
 */
package com.minevex.mpointslauncherapp;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FragmentFavorites extends FragmentDeviceBase {

	/**
	 * Each stored name is looked up in the PackageManager. Names that are no longer installed are
	 * dropped silently, and other failures are logged and toasted. allPacksInfo is not consulted,
	 * so every refresh reads the preference again.
	 */
	protected List<PackageInfo> getPackageList(boolean getSysPackages) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(local);
        Set<String> storedFavs = prefs.getStringSet(LibConstants.FAVORITE_APPS, new HashSet<String>());
        ArrayList<PackageInfo> packList = new ArrayList<PackageInfo>();

        for(String aname : storedFavs) {
            PackageInfo packInfo = null;
            try {
                packInfo = local.getPackageManager().getPackageInfo(aname, 0);
            } catch (PackageManager.NameNotFoundException e) {
                /* Not installed. Ignore and continue. */
            } catch (Exception e) {
                    Log.e("PROC:", e.getMessage());
                    toastException(e);
            } 
            if (packInfo != null) {
                packList.add(packInfo);
            }
        }

        return packList;
	}
	
	/**
	 * Shown through the base's empty view when no favorite is installed.
	 */
	protected String getEmptyListMessage()
	{
		return "This App helps you earn Free Money ! \n"
		          + "All the apps listed in the various tabs award you mPoints that can be redeemed for "
		          + "Gift Certificates from retailers like Amazon / Walmart etc. "
		          + "Click on the green Gift icon on the top bar for more information."
		          + "\n\nPlease Select your favorite mPoints apps from the 'Installed on Device' tab. "
		          + "You can then launch those apps directly from the Favorites tab !";
	}
	
}
