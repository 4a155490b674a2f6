// Stand-in for the engine's TPlatform: the clock and the window manager that holds the root
// window (the screen). Leaves out the engine's file system and device queries.
package com.zalravik.iEngine;

import android.os.SystemClock;

public class TPlatform
{
	static TPlatform instance = null;

	/** Holds the root window. */
	public static class TWindowManager
	{
		TWindow screen = new TWindow();

		public TWindow GetScreen()
		{
			return screen;
		}

		/** Starts over with an empty screen of the given size. */
		public void ResetScreen(int width, int height)
		{
			screen = new TWindow();
			screen.SetBounds(0, 0, width, height);
		}
	}

	final TWindowManager windowManager = new TWindowManager();

	public TPlatform()
	{
		instance = this;
	}

	public static TPlatform GetInstance()
	{
		return instance;
	}

	/** Milliseconds since boot, from the main looper's clock. */
	public long Timer()
	{
		return SystemClock.uptimeMillis();
	}

	public TWindowManager GetWindowManager()
	{
		return windowManager;
	}
}
