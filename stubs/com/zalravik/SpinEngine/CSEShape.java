// Stand-in for the engine's CSEShape: a list of points read from a plain-text asset, one "x y" pair
// a line, for a path follower to visit in order. Leaves out the engine's shape editing, scaling and
// curves; a missing or unreadable file leaves the shape empty.
package com.zalravik.SpinEngine;

import com.zalravik.iEngine.AppDelegate;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CSEShape
{
	final ArrayList<float[]> points = new ArrayList<float[]>();

	public void LoadFromFile(String path)
	{
		points.clear();
		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					AppDelegate.GetInstance().getAssets().open(path), "UTF-8"));
			for (String line = reader.readLine(); line != null; line = reader.readLine())
			{
				String[] parts = line.trim().split("\\s+");
				if (parts.length >= 2)
					points.add(new float[] {Float.parseFloat(parts[0]), Float.parseFloat(parts[1])});
			}
			reader.close();
		}
		catch (Exception e)
		{
			points.clear();
			AppDelegate.LogError("missing shape " + path);
		}
	}
}
