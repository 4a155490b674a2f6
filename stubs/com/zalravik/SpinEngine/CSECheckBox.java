// Stand-in for the engine's CSECheckBox: an image of two frames stacked (0 unchecked, 1 checked)
// that toggles on a touch and then runs its click event.
package com.zalravik.SpinEngine;

import android.graphics.Canvas;
import com.zalravik.iEngine.TPoint;

public class CSECheckBox extends CSEImage
{
	boolean checked = false;
	SECore.CSEEvent onClick = null;

	public void SetCheckBoxImage(CSETexture texture, int x, int y)
	{
		SetGraphic(texture);
		imageSet.SetPatternHeight(texture.GetHeight() / 2);
	}

	public void SetOnClick(SECore.CSEEvent event)
	{
		onClick = event;
	}

	public void SetChecked(boolean checked)
	{
		this.checked = checked;
	}

	public boolean GetChecked()
	{
		return checked;
	}

	@Override
	public boolean TakesInput(TPoint client)
	{
		return onClick != null;
	}

	@Override
	public void OnMouseUp(TPoint client)
	{
		checked = !checked;
		onClick.Process();
	}

	@Override
	public void Render(Canvas canvas, float parentAlpha)
	{
		frame = checked ? 1 : 0;
		super.Render(canvas, parentAlpha * (enabled ? 1 : 0.5f));
	}
}
