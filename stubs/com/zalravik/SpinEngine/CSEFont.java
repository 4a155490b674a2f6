// Stand-in for the engine's CSEFont: a typeface loaded from the app's assets. Leaves out the
// engine's bitmap-font pages and kerning.
package com.zalravik.SpinEngine;

import android.graphics.Typeface;
import com.zalravik.iEngine.AppDelegate;

public class CSEFont
{
	public static final int Text_AlignLeft = 0;
	public static final int Text_AlignCenter = 1;
	public static final int Text_AlignRight = 2;

	public enum TextAlignment
	{
		kHAlignCenter(1), kVAlignCenter(4);

		final int value;

		TextAlignment(int value)
		{
			this.value = value;
		}

		public int getValue()
		{
			return value;
		}
	}

	Typeface typeface = Typeface.DEFAULT;

	public void Create(String path)
	{
		try
		{
			typeface = Typeface.createFromAsset(AppDelegate.GetInstance().getAssets(), path);
		}
		catch (Exception e)
		{
			AppDelegate.LogError("missing font " + path);
		}
	}

	public Typeface GetTypeface()
	{
		return typeface;
	}
}
