package com.minevex.mpointslauncherapp;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;

public class ColorButton extends Button {

    public ColorButton(Context c)
    {
        super(c);
        this.setTextColor(Color.BLACK);
        this.setBackgroundResource(R.drawable.mydefaultbutton);
    }

    public void setCustomBackgroundColor(int col)
    {
        // The alpha byte is set, so the colour always shows opaque.
        this.setBackgroundColor(col | 0xff000000);
    }
}
