package com.sessionm.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

/**
 * Stand-in for SessionM's portal button, which is not rebuilt here: an image button whose tap opens
 * the portal of the SessionM stand-in.
 */
public class PortalButton extends ImageButton {

	public PortalButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				SessionM.presentPortal(getContext());
			}
		});
	}

	public void setResourceId(int resId)
	{
		setImageResource(resId);
	}
}
