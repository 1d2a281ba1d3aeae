package com.sessionm.api;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Stand-in for the SessionM rewards service, which is not rebuilt here: no network. It keeps the
 * achievements it is handed, shows each in a toast, and lists them all in its portal.
 */
public class SessionM {
	private static final ArrayList<String> achievements = new ArrayList<String>();

	public static void logAction(Context context, String achv)
	{
		achievements.add(achv);
		Toast.makeText(context, "mPOINTs achievement: " + achv, Toast.LENGTH_SHORT).show();
	}

	public static void presentPortal(Context context)
	{
		new AlertDialog.Builder(context).setTitle("mPOINTs portal")
				.setMessage("Achievements: " + TextUtils.join(", ", achievements))
				.setPositiveButton("OK", null).show();
	}
}
