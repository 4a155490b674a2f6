// Stand-in for the engine's CSETexture: a cached bitmap decoded from the app's assets. Leaves out
// texture atlases and GPU upload; a missing file is logged and draws nothing.
package com.zalravik.SpinEngine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.zalravik.iEngine.AppDelegate;
import java.io.InputStream;
import java.util.HashMap;

public class CSETexture
{
	static final HashMap<String, CSETexture> cache = new HashMap<String, CSETexture>();
	Bitmap bitmap = null;

	public static CSETexture Get(String path)
	{
		CSETexture texture = cache.get(path);
		if (texture != null) return texture;
		texture = new CSETexture();
		try
		{
			InputStream stream = AppDelegate.GetInstance().getAssets().open(path);
			texture.bitmap = BitmapFactory.decodeStream(stream);
			stream.close();
		}
		catch (Exception e)
		{
			AppDelegate.LogError("missing texture " + path);
		}
		cache.put(path, texture);
		return texture;
	}

	/** Loads every image under graphics/ and runs the event once per step of the way. */
	public static void PreloadAtlasContent(float step, SECore.CSEEvent onProgress)
	{
		String[] files;
		try
		{
			files = AppDelegate.GetInstance().getAssets().list("graphics");
		}
		catch (Exception e)
		{
			files = new String[0];
		}
		int steps = Math.round(1 / step);
		int done = 0;
		for (int i = 0; i < files.length; i++)
		{
			Get("graphics/" + files[i]);
			for (; done < steps * (i + 1) / files.length; done++) onProgress.Process();
		}
		for (; done < steps; done++) onProgress.Process();
	}

	public Bitmap GetBitmap()
	{
		return bitmap;
	}

	public int GetWidth()
	{
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	public int GetHeight()
	{
		return bitmap == null ? 0 : bitmap.getHeight();
	}
}
