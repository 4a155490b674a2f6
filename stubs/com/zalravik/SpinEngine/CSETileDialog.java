// Stand-in for the engine's CSETileDialog: a dialog whose content tiles in or out over some frames.
// After a pop-out it runs its transition-end event, then destroys itself with what is still inside.
// The tile pattern is left out: the content fades with the share of tiles shown.
package com.zalravik.SpinEngine;

import android.graphics.Canvas;

public class CSETileDialog extends CSEDialog
{
	public enum TileDirection
	{
		Tile_TopLeftToBottomRight, Tile_TopRightToBottomLeft, Tile_BottomLeftToTopRight, Tile_BottomRightToTopLeft,
		Tile_LeftToRight, Tile_RightToLeft, Tile_TopToBottom, Tile_BottomToTop;

		public static TileDirection forValue(int value)
		{
			return values()[value];
		}
	}

	static final int TILE_FRAMES = 15;

	TileDirection tileDirection = TileDirection.Tile_TopLeftToBottomRight;
	int columns = 1, rows = 1;
	int tiling = IDLE, frameCount = 0;

	public void SetTileDirection(TileDirection direction)
	{
		tileDirection = direction;
	}

	public void SetNumberOfTiles(int columns, int rows)
	{
		this.columns = columns;
		this.rows = rows;
	}

	@Override
	public void PopIn()
	{
		Enable();
		tiling = MOVING_IN;
		frameCount = 0;
	}

	@Override
	public void PopOut()
	{
		tiling = MOVING_OUT;
		frameCount = 0;
	}

	@Override
	public void Update()
	{
		if (tiling != IDLE && ++frameCount >= TILE_FRAMES)
		{
			boolean out = tiling == MOVING_OUT;
			tiling = IDLE;
			if (onTransitionEnd != null) onTransitionEnd.Process();
			if (out)
			{
				SECore.DestroyGameWindow(this);
				return;
			}
		}
		super.Update();
	}

	@Override
	public void Render(Canvas canvas, float parentAlpha)
	{
		float shown = frameCount / (float) TILE_FRAMES;
		if (tiling == MOVING_IN) parentAlpha *= shown;
		else if (tiling == MOVING_OUT) parentAlpha *= 1 - shown;
		super.Render(canvas, parentAlpha);
	}
}
