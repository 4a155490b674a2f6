// Stand-in for the engine's CSESlider: a track image with a knob; a touch sets the position from x
// across its width (0 to the maximum) and then runs its click event. Dragging is left out.
package com.zalravik.SpinEngine;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.zalravik.iEngine.TPoint;

public class CSESlider extends CSEImage
{
	int position = 0, maxPosition = 100;
	SECore.CSEEvent onClick = null;

	public void SetSliderImage(CSETexture texture)
	{
		SetGraphic(texture);
	}

	public void SetMaxPosition(int max)
	{
		maxPosition = max;
	}

	public void SetPosition(int position)
	{
		this.position = Math.max(0, Math.min(maxPosition, position));
	}

	public int GetPosition()
	{
		return position;
	}

	public void SetOnClick(SECore.CSEEvent event)
	{
		onClick = event;
	}

	@Override
	public boolean TakesInput(TPoint client)
	{
		return onClick != null;
	}

	@Override
	public void OnMouseUp(TPoint client)
	{
		SetPosition(Math.round(client.x * maxPosition / (float) width));
		onClick.Process();
	}

	@Override
	public void Render(Canvas canvas, float parentAlpha)
	{
		super.Render(canvas, parentAlpha);
		float knob = width * position / (float) maxPosition;
		Paint paint = new Paint();
		paint.setColor(Argb(0.6f * parentAlpha, 0, 0, 0));
		canvas.drawRect(knob, 0, width, height, paint);
		paint.setColor(Argb(parentAlpha, 1, 1, 1));
		canvas.drawRect(knob - 6, 0, knob + 6, height, paint);
	}
}
