package me.kiip.sdk;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the Kiip rewards service, which is not rebuilt here: no network. It shows the moment
 * it is handed in a toast.
 */
public class Kiip {

	public static void saveMoment(Context context, String moment)
	{
		Toast.makeText(context, "Kiip moment: " + moment, Toast.LENGTH_SHORT).show();
	}
}
