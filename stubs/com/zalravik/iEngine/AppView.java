// Stand-in for the engine's AppView: the view that shows the game. It runs the frame loop on the
// main looper, draws the window tree scaled from the 800 x 600 design space, and maps touches back
// into it. Leaves out the engine's OpenGL surface.
package com.zalravik.iEngine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SECoreRendering;

public class AppView extends View
{
	public static final int FRAME_MS = 16;
	static AppView instance = null;

	final Runnable frame = new Runnable()
	{
		public void run()
		{
			if (instance != AppView.this) return;
			SECore.RunFrame();
			invalidate();
			postDelayed(this, FRAME_MS);
		}
	};

	public AppView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		instance = this;
		postDelayed(frame, FRAME_MS);
	}

	public static AppView GetInstance()
	{
		return instance;
	}

	float Scale()
	{
		float sx = getWidth() / (float) SECoreRendering.GetDesignWidth();
		float sy = getHeight() / (float) SECoreRendering.GetDesignHeight();
		return Math.min(sx, sy) > 0 ? Math.min(sx, sy) : 1;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawColor(Color.BLACK);
		canvas.save();
		float scale = Scale();
		canvas.scale(scale, scale);
		if (TPlatform.GetInstance() != null)
			TPlatform.GetInstance().GetWindowManager().GetScreen().Render(canvas, 1);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int px = (int) (event.getX() / Scale());
		int py = (int) (event.getY() / Scale());
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) SECore.MouseDown(px, py);
		else if (event.getActionMasked() == MotionEvent.ACTION_UP) SECore.MouseUp(px, py);
		return true;
	}
}
