package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for a banner-ad view (AdMob, or Amazon's on an Amazon build), which is not rebuilt here:
 * no network. It shows the ad unit id it is handed as a plain banner.
 */
public class AdView extends TextView {

	public AdView(Context context, String adUnitId)
	{
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setText("Ad: " + adUnitId);
		setTextColor(Color.BLACK);
		setBackgroundColor(0xFFFFE082);
		setGravity(Gravity.CENTER);
		setPadding(0, 12, 0, 12);
	}
}
