// Stand-in for the engine's SECoreRendering: keeps the design size. The batching calls are empty
// because AppView draws with Android's Canvas.
package com.zalravik.SpinEngine;

public class SECoreRendering
{
	static int designWidth = 800, designHeight = 600;

	public static void SetScreenDesignSize(int width, int height)
	{
		designWidth = width;
		designHeight = height;
	}

	public static int GetDesignWidth()
	{
		return designWidth;
	}

	public static int GetDesignHeight()
	{
		return designHeight;
	}

	public static void Flush()
	{
	}

	public static void ChangeTexture()
	{
	}

	public static void ChangeBlendMode()
	{
	}
}
