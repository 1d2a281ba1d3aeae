package com.minevex.libadsactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sessionm.api.SessionM;
import com.vpoints.api.VPointsManager;

import me.kiip.sdk.Kiip;

/**
 * Base activity of apps built on the ads library: banner ads at the top and bottom, and the
 * SessionM, Kiip and vPoints rewards. Subclasses set the content view, find the ad layouts and
 * build their screen in the hooks that onCreate calls in order.
 */
public abstract class LibAdsActivity extends FragmentActivity implements VPointsManager.Listener {

	protected LinearLayout adLayout;
	protected LinearLayout adLayout2;
	protected TextView vPointsNotifCountTextView;
	protected VPointsManager vpm;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		vpm = new VPointsManager(this, this);
		onCreateSetContentView();
		setupAdLayouts();
		onCreateMain();
		scheduleNotificationMessages();
	}

	protected abstract void onCreateSetContentView();

	protected abstract void setupAdLayouts();

	public abstract void onCreateMain();

	public abstract void scheduleNotificationMessages();

	/**
	 * Replaces the banner in each ad layout with a new one.
	 */
	public void refreshAds()
	{
		loadBanner(adLayout, LibAdsConstants.AMAZON_BUILD ? LibAdsConstants.AMZN_ID : LibAdsConstants.GOOG_TOP_AD_UNIT_ID);
		loadBanner(adLayout2, LibAdsConstants.AMAZON_BUILD ? LibAdsConstants.AMZN_ID : LibAdsConstants.GOOG_BOTTOM_AD_UNIT_ID);
	}

	private void loadBanner(LinearLayout layout, String adUnitId)
	{
		layout.removeAllViews();
		layout.addView(new AdView(this, adUnitId));
	}

	public void presentSessionMAchv(String achv)
	{
		if (LibAdsConstants.SESSIONM_ENABLED)
		{
			SessionM.logAction(this, achv);
		}
	}

	public void presentKiipMoment(String moment)
	{
		Kiip.saveMoment(this, moment);
	}

	/**
	 * Records the achievement with vpm, which puts its count of new achievements on the badge.
	 */
	public void presentVPointsAchv(String achv)
	{
		vpm.addAchievement(achv);
	}

	public void updateVPointsNotifCount(int count)
	{
		if (vPointsNotifCountTextView != null)
		{
			vPointsNotifCountTextView.setText(String.valueOf(count));
		}
	}

	@Override
	public void onBackPressed()
	{
		if (!LibAdsConstants.showDialogOnExit)
		{
			finish();
			return;
		}
		new AlertDialog.Builder(this).setTitle("Exit").setMessage("Do you want to leave the app?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						finish();
					}
				})
				.setNegativeButton("No", null).show();
	}
}
