// Stand-in for the engine's TColor32: an 8-bit-per-channel colour. Leaves out colour conversions.
package com.zalravik.iEngine;

public class TColor32
{
	public int r, g, b, a;

	public TColor32(int r, int g, int b, int a)
	{
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public int ToArgb()
	{
		return (a << 24) | (r << 16) | (g << 8) | b;
	}
}
