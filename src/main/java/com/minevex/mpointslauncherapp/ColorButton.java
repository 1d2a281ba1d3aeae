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
        // The mask clears the alpha byte, so an input of 0xFF336699 becomes 0x00336699, which is a
        // fully transparent color.
        this.setBackgroundColor(col & 0xffffff);
    }
}
