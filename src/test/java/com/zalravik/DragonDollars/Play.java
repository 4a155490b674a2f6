/*
 * Launches the game once and replays steps read from the taps system property, saving a PNG of the
 * screen under target/play after the start and after each step. Steps are split on whitespace and
 * run in order through GameHarness; "restart" closes the activity and starts the same harness
 * again.
 */
package com.zalravik.DragonDollars;

import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The launcher: starts the game and replays the steps given in -Dtaps, saving a screenshot after
 * each under target/play. Steps, separated by spaces: "x,y" touches that design-space point, "w500"
 * waits 500 ms, "back" presses the back key,
 * "restart" closes the activity (pause, stop, destroy) and starts it again. Run with: mvn -q test -Dtest=Play -Dtaps="140,160 w3000"
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h600dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play
{
	@Test
	public void Run() throws Exception
	{
		GameHarness harness = new GameHarness();
		harness.Start();
		File folder = new File("target/play");
		int shot = 0;
		harness.Screenshot(new File(folder, String.format("%03d-start.png", shot++)));
		System.out.println("started: target/play/000-start.png");
		for (String step : System.getProperty("taps", "").trim().split("\\s+"))
		{
			// An empty or missing property splits into one empty step, which is skipped, so only
			// the start shot is saved.
			if (step.isEmpty()) continue;
			if (step.equals("back")) harness.Back();
			else if (step.equals("restart"))
			{
				harness.Close();
				harness.Start();
			}
			else if (step.startsWith("w")) harness.Wait(Long.parseLong(step.substring(1)));
			else
			{
				// Any other step is read as x,y, so a malformed step fails the run with a parse or
				// index exception.
				String[] xy = step.split(",");
				harness.Tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
			}
			// The three-digit counter keeps the files in step order; for example, "140,160" as the
			// first step is saved as 001-140_160.png.
			String name = String.format("%03d-%s.png", shot++, step.replace(',', '_'));
			harness.Screenshot(new File(folder, name));
			System.out.println(step + ": target/play/" + name);
		}
	}
}
