package com.zalravik.DragonDollars;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.zalravik.iEngine.AppView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the real DragonDollars activity under Robolectric and plays it as a person would: touches
 * in the 800 x 600 design space, the back key, and time passing on the main looper.
 */
public class GameHarness
{
	ActivityController<DragonDollars> controller;
	DragonDollars activity;

	/** Starts the activity and lets the loading and the menu fade finish. */
	SlotsGame Start()
	{
		controller = Robolectric.buildActivity(DragonDollars.class).setup();
		activity = controller.get();
		Wait(2500);
		return activity.game;
	}

	SlotsGame Game()
	{
		return activity.game;
	}

	void Wait(long ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A touch down and up at a design-space point, then a few frames. */
	void Tap(int x, int y)
	{
		AppView view = AppView.GetInstance();
		float scale = Math.min(view.getWidth() / 800f, view.getHeight() / 600f);
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x * scale + scale / 2, y * scale + scale / 2, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x * scale + scale / 2, y * scale + scale / 2, 0);
		view.dispatchTouchEvent(down);
		Wait(50);
		view.dispatchTouchEvent(up);
		Wait(100);
	}

	void Back()
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Wait(100);
	}

	/** Pauses, stops and destroys the activity, as leaving the game does. */
	void Close()
	{
		controller.pause().stop().destroy();
	}

	/** The screen as an 800 x 600 picture (needs Robolectric's native graphics). */
	Bitmap Shot()
	{
		Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		AppView view = AppView.GetInstance();
		canvas.scale(800f / view.getWidth(), 600f / view.getHeight());
		view.draw(canvas);
		return bitmap;
	}

	void Screenshot(File file) throws Exception
	{
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Shot().compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
