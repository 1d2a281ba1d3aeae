/*
 * Static helpers for the app's screens: OK dialogs that can or cannot be dismissed by back, a
 * toast centred on screen, a dp-to-pixel conversion and store links sent as VIEW intents. The two
 * dialog helpers differ only in the cancelable flag they pass to one shared builder. Both store
 * helpers hand their URI string to one method that starts the activity.
 */
package com.minevex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

public class Utils {

	public static void showDialogBoxMsg(Context context, String title, String msg)
	{
		showDialog(context, title, msg, false);
	}

	public static void showCancelableDialogBoxMsg(Context context, String title, String msg)
	{
		showDialog(context, title, msg, true);
	}

	private static void showDialog(Context context, String title, String msg, boolean cancelable)
	{
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(cancelable)
				.setPositiveButton("OK", null).show();
	}

	public static void showToastMessageAtCenter(Context context, String msg, int duration)
	{
		Toast toast = Toast.makeText(context, msg, duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static int dpToPixel(int dp, Context context)
	{
		// Multiplies by the display density and rounds to the nearest pixel: 10 dp at density 1.5
		// gives 15, and 3 dp at 1.5 gives 4.5, which rounds to 5.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Opens the store's list of the maker's apps: Google Play, or Amazon's Appstore when amazonBuild.
	 */
	public static void showApps(boolean amazonBuild, Activity activity)
	{
		openStore(activity, amazonBuild ? "amzn://apps/android?s=Minevex&showAll=1" : "market://search?q=pub:Minevex");
	}

	/**
	 * Opens the store page of one package: Google Play, or Amazon's Appstore when amazonBuild.
	 */
	public static void showApp(boolean amazonBuild, Context context, String pkgName)
	{
		// The package name is appended unencoded as the last query value.
		openStore(context, (amazonBuild ? "amzn://apps/android?p=" : "market://details?id=") + pkgName);
	}

	private static void openStore(Context context, String uri)
	{
		// There is no check for a handler, so startActivity throws if nothing resolves the URI.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}
}
