// Stand-in for the engine's CSEAnimation, also used as a window's image set: a texture cut into
// frames of a pattern size, left to right, then top to bottom, inside a used area. Leaves out the
// engine's frame timing tables.
package com.zalravik.SpinEngine;

import android.graphics.Rect;

public class CSEAnimation
{
	CSETexture image = null;
	int areaX = 0, areaY = 0, areaWidth = 0, areaHeight = 0;
	int patternWidth = 0, patternHeight = 0;

	public void SetImage(CSETexture image)
	{
		this.image = image;
	}

	public CSETexture GetImage()
	{
		return image;
	}

	public void SetUsedArea(int x, int y, int width, int height)
	{
		areaX = x;
		areaY = y;
		areaWidth = width;
		areaHeight = height;
	}

	public void SetPatternWidth(int width)
	{
		patternWidth = width;
	}

	public void SetPatternHeight(int height)
	{
		patternHeight = height;
	}

	int AreaWidth()
	{
		return areaWidth > 0 ? areaWidth : (image == null ? 0 : image.GetWidth());
	}

	int AreaHeight()
	{
		return areaHeight > 0 ? areaHeight : (image == null ? 0 : image.GetHeight());
	}

	int FrameWidth()
	{
		return patternWidth > 0 ? patternWidth : AreaWidth();
	}

	int FrameHeight()
	{
		return patternHeight > 0 ? patternHeight : AreaHeight();
	}

	public int GetFrameCount()
	{
		if (FrameWidth() <= 0 || FrameHeight() <= 0) return 1;
		return Math.max(1, (AreaWidth() / FrameWidth()) * (AreaHeight() / FrameHeight()));
	}

	/** The texture area of a frame; frames past the last repeat the last. */
	public Rect GetFrameRect(int frame)
	{
		int columns = FrameWidth() > 0 ? Math.max(1, AreaWidth() / FrameWidth()) : 1;
		frame = Math.max(0, Math.min(frame, GetFrameCount() - 1));
		int left = areaX + (frame % columns) * FrameWidth();
		int top = areaY + (frame / columns) * FrameHeight();
		return new Rect(left, top, left + FrameWidth(), top + FrameHeight());
	}
}
