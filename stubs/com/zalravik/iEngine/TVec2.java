// Stand-in for the engine's TVec2: a float vector. Leaves out the engine's vector maths.
package com.zalravik.iEngine;

public class TVec2
{
	public float x, y;

	public TVec2()
	{
	}

	public TVec2(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
}
