// Stand-in for the engine's CSESlicedDialog: a dialog whose content comes in as five vertical slices
// on later frames (each landing, then bouncing back) and goes out the same way, after which the
// dialog is destroyed. The slide and bounce motion is left out: a slice shows once it has landed.
package com.zalravik.SpinEngine;

import android.graphics.Canvas;

public class CSESlicedDialog extends CSEDialog
{
	public enum SliceDirection
	{
		Slice_TopToBottomFromLeft, Slice_TopToBottomFromRight, Slice_BottomToTopFromLeft, Slice_BottomToTopFromRight,
		Slice_LeftToRightFromTop, Slice_LeftToRightFromBottom, Slice_RightToLeftFromTop, Slice_RightToLeftFromBottom;

		public static SliceDirection forValue(int value)
		{
			return values()[value];
		}
	}

	static final int SLICES = 5, FRAMES_PER_SLICE = 4, BOUNCE_FRAMES = 2;

	SliceDirection sliceDirection = SliceDirection.Slice_TopToBottomFromLeft;
	SECore.CSEReelEvent onSliceLand = null, onSliceBouncedBack = null;
	int slicing = IDLE, frameCount = 0, landed = 0, bounced = 0;

	public void SetSliceDirection(SliceDirection direction)
	{
		sliceDirection = direction;
	}

	public void SetOnSliceLand(SECore.CSEReelEvent event)
	{
		onSliceLand = event;
	}

	public void SetOnSliceBouncedBack(SECore.CSEReelEvent event)
	{
		onSliceBouncedBack = event;
	}

	@Override
	public void PopIn()
	{
		Enable();
		slicing = MOVING_IN;
		frameCount = 0;
		landed = 0;
		bounced = 0;
	}

	@Override
	public void PopOut()
	{
		slicing = MOVING_OUT;
		frameCount = 0;
	}

	@Override
	public void Update()
	{
		if (slicing == MOVING_IN)
		{
			frameCount++;
			if (landed < SLICES && frameCount >= (landed + 1) * FRAMES_PER_SLICE)
			{
				landed++;
				if (onSliceLand != null) onSliceLand.Process(landed - 1);
			}
			if (bounced < landed && frameCount >= bounced * FRAMES_PER_SLICE + FRAMES_PER_SLICE + BOUNCE_FRAMES)
			{
				bounced++;
				if (onSliceBouncedBack != null) onSliceBouncedBack.Process(bounced - 1);
				if (bounced == SLICES) slicing = IDLE;
			}
		}
		else if (slicing == MOVING_OUT && ++frameCount % FRAMES_PER_SLICE == 0 && --landed <= 0)
		{
			slicing = IDLE;
			TransitionEnded(false);
			SECore.DestroyGameWindow(this);
			return;
		}
		super.Update();
	}

	@Override
	public void Render(Canvas canvas, float parentAlpha)
	{
		canvas.save();
		canvas.clipRect(0, 0, width * landed / (float) SLICES, height);
		super.Render(canvas, parentAlpha);
		canvas.restore();
	}
}
