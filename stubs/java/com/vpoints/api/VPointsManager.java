package com.vpoints.api;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Stand-in for the vPoints rewards service, which is not rebuilt here: no network. It records
 * achievements and rewarded activity, tells its listener how many achievements are new, and shows
 * them all in its portal, after which none is new.
 */
public class VPointsManager {

	public interface Listener {
		void updateVPointsNotifCount(int count);
	}

	private final Context context;
	private final Listener listener;
	private final ArrayList<String> achievements = new ArrayList<String>();
	private int newAchievements = 0;
	private int rewards = 0;

	public VPointsManager(Context context, Listener listener)
	{
		this.context = context;
		this.listener = listener;
	}

	public void addAchievement(String achv)
	{
		achievements.add(achv);
		listener.updateVPointsNotifCount(++newAchievements);
	}

	public void rewardUserActivity()
	{
		rewards++;
	}

	public void showPortal()
	{
		newAchievements = 0;
		listener.updateVPointsNotifCount(0);
		new AlertDialog.Builder(context).setTitle("vPoints portal")
				.setMessage("Achievements: " + TextUtils.join(", ", achievements) + "\nRewarded activities: " + rewards)
				.setPositiveButton("OK", null).show();
	}
}
