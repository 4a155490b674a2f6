// Stand-in for the engine's AppDelegate: the host activity. It shows layout "main", hands the game a
// TPlatform, and forwards pause, back key and destroy to the game's events. Leaves out the engine's
// licence, store and device glue.
package com.zalravik.iEngine;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

public abstract class AppDelegate extends Activity
{
	static AppDelegate instance = null;
	static Runnable onPause = null;
	static Runnable onBackKey = null;
	static Runnable onDestroy = null;

	public static AppDelegate GetInstance()
	{
		return instance;
	}

	public static void SetOnPauseEvent(Runnable event)
	{
		onPause = event;
	}

	public static void SetOnBackKeyEvent(Runnable event)
	{
		onBackKey = event;
	}

	/** Set by the core: the game's unload step, run when the activity is destroyed. */
	public static void SetOnDestroyEvent(Runnable event)
	{
		onDestroy = event;
	}

	public static void LogError(String message)
	{
		Log.e("AppDelegate", message);
	}

	public abstract void Main(TPlatform platform);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		instance = this;
		onPause = null;
		onBackKey = null;
		onDestroy = null;
		setContentView(getResources().getIdentifier("main", "layout", getPackageName()));
		findViewById(getResources().getIdentifier("view", "id", getPackageName()));
		Main(new TPlatform());
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (onPause != null) onPause.run();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (onBackKey != null) onBackKey.run();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (onDestroy != null) onDestroy.run();
		onDestroy = null;
	}
}
