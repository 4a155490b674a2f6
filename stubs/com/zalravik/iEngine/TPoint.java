// Stand-in for the engine's TPoint: an integer point. Leaves out the engine's point arithmetic.
package com.zalravik.iEngine;

public class TPoint
{
	public int x, y;

	public TPoint()
	{
	}

	public TPoint(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
