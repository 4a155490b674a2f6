// Stand-in for the engine's CSEScreenFade: darkens the whole screen a little each frame, runs its
// event once it is black, then removes itself.
package com.zalravik.SpinEngine;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.zalravik.iEngine.TWindow;

public class CSEScreenFade extends TWindow
{
	float speed = 0.05f, darkness = 0;
	SECore.CSEEvent onFadeFinish = null;

	public CSEScreenFade()
	{
		SetBounds(0, 0, SECoreRendering.GetDesignWidth(), SECoreRendering.GetDesignHeight());
	}

	public void SetFadeSpeed(float speed)
	{
		this.speed = speed;
	}

	public void SetOnFadeFinish(SECore.CSEEvent event)
	{
		onFadeFinish = event;
	}

	@Override
	public void Update()
	{
		darkness = Math.min(1, darkness + speed);
		if (darkness >= 1)
		{
			SECore.DestroyGameWindow(this);
			if (onFadeFinish != null) onFadeFinish.Process();
		}
	}

	@Override
	public void Render(Canvas canvas, float parentAlpha)
	{
		Paint paint = new Paint();
		paint.setColor(CSEImage.Argb(darkness * parentAlpha, 0, 0, 0));
		canvas.drawRect(0, 0, width, height, paint);
	}
}
