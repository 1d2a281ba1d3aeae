/*
 * Checks that a new ColorButton has black text on the mydefaultbutton drawable, and that
 * setCustomBackgroundColor then replaces that background with a ColorDrawable of exactly the given
 * colour.
 */
package com.minevex.mpointslauncherapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorButtonTest {

	@Test
	public void blackTextOnDefaultBackgroundThenTheCustomColourOpaque()
	{
		ColorButton button = new ColorButton(RuntimeEnvironment.getApplication());
		assertEquals(Color.BLACK, button.getCurrentTextColor());
		assertEquals(R.drawable.mydefaultbutton, shadowOf(button.getBackground()).getCreatedFromResId());
		// Full alpha, so the drawable's colour can be compared as it was passed in.
		button.setCustomBackgroundColor(0xFF336699);
		assertEquals(0xFF336699, ((ColorDrawable) button.getBackground()).getColor());
	}
}
