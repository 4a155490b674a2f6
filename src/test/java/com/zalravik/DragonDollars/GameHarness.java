/*
 * Runs the real activity under Robolectric's paused main looper and plays it with touches, the
 * back key and simulated time. Wait advances the clock and runs every task that falls due, so the
 * game's frames, fades and timers happen only inside it; all other methods depend on it. Start
 * must run before anything that reads activity. Play also changes the static pay-level caps, which
 * RestorePayLevel puts back. Touch maps a point in the 800 x 600 design space onto the view's
 * pixels.
 */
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
	/**
	 * Both fields are set by Start and replaced when Start runs again after Close.
	 */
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

	/**
	 * These are captured when the harness is built, so a harness built while the caps are zero
	 * keeps zero as the values it restores.
	 */
	final int scatters = ItemSize.MaxScatters[1], yinYangs = ItemSize.MaxYinYang[1];

	/**
	 * Starts a game at the medium pay level and touches Play. Without features the random reels
	 * cannot start one under a test: the pay level's own scatter and yin-yang caps are set to 0
	 * until RestorePayLevel.
	 */
	SlotsGame Play(boolean features)
	{
		ItemSize.PayLevel = 1;
		ItemSize.MaxScatters[1] = features ? scatters : 0;
		ItemSize.MaxYinYang[1] = features ? yinYangs : 0;
		Start();
		// (138, 160) is the menu's Play button; the 1500 ms wait lets the fade into the game
		// screen finish.
		Tap(138, 160);
		Wait(1500);
		return activity.game;
	}

	void RestorePayLevel()
	{
		ItemSize.MaxScatters[1] = scatters;
		ItemSize.MaxYinYang[1] = yinYangs;
	}

	/** Touches Spin and waits until the reels have landed, before the next game tick. */
	void Spin()
	{
		Tap(700, 560);
		Landed();
	}

	/** Runs frame by frame until no reel runs. */
	void Landed()
	{
		// Runs for at most 2000 frames of 16 ms, about 32 s.
		for (int i = 0; i < 2000 && activity.game.reelSet.Running(); i++) Wait(16);
	}

	/** Puts a known grid on the landed reels and runs the game's own check again. */
	static void Grid(SlotsGame game, int[][] rows)
	{
		// rows is indexed as [row][reel], while SetReelItem takes the reel first.
		for (int row = 0; row < rows.length; row++)
			for (int reel = 0; reel < rows[row].length; reel++)
				game.reelSet.SetReelItem(reel, row, rows[row][reel]);
		game.reelSet.CheckValidPaylines();
		game.PaylineCheck();
	}

	void Wait(long ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A touch down and up at a design-space point, then a few frames. */
	void Tap(int x, int y)
	{
		Touch(x, y);
		Wait(100);
	}

	/** A touch down and up at a design-space point. */
	void Touch(int x, int y)
	{
		AppView view = AppView.GetInstance();
		// One uniform scale keeps the design space's aspect ratio. For example, a 1600 x 1200 view
		// gives a scale of 2, and (100, 50) is sent as (201, 101); adding scale / 2 aims at the
		// middle of the scaled pixel.
		float scale = Math.min(view.getWidth() / 800f, view.getHeight() / 600f);
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x * scale + scale / 2, y * scale + scale / 2, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x * scale + scale / 2, y * scale + scale / 2, 0);
		view.dispatchTouchEvent(down);
		// Both events share one down time, and the 50 ms wait between them matches the up event's
		// time.
		Wait(50);
		view.dispatchTouchEvent(up);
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
		// Scales the view's own size down or up to 800 x 600, so points in the picture are
		// design-space points.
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
