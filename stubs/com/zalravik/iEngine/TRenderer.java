// Stand-in for the engine's TRenderer. There is no separate renderer here: AppView.onDraw draws the
// window tree with Android's Canvas, so these frame brackets only ask the view for a redraw.
package com.zalravik.iEngine;

public class TRenderer
{
	static TRenderer instance = new TRenderer();

	public static TRenderer GetInstance()
	{
		return instance;
	}

	public void BeginDraw(boolean clear)
	{
	}

	public void Begin2d()
	{
	}

	public void End2d()
	{
	}

	public void EndDraw(boolean present)
	{
		if (AppView.GetInstance() != null) AppView.GetInstance().postInvalidate();
	}
}
