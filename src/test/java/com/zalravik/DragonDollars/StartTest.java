/*
 * Starts a game through GameHarness on an 800 x 600 landscape screen and checks it ends on the
 * main menu: loading done (step 80, Complete100 released), the five menu buttons and the menu
 * timer attached, and the version caption.
 */
package com.zalravik.DragonDollars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalravik.SpinEngine.SECore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h600dp-land-mdpi")
public class StartTest
{
	@Test
	public void startShowsTheMainMenuAfterLoading()
	{
		SlotsGame game = new GameHarness().Start();
		assertNull("the loading images are gone", game.Complete100);
		assertEquals(80, game.loadingStep);
		assertTrue(SECore.IsChild(game.playButton));
		assertTrue(SECore.IsChild(game.optionsButton));
		assertTrue(SECore.IsChild(game.highScoresButton));
		assertTrue(SECore.IsChild(game.helpButton));
		assertTrue(SECore.IsChild(game.paytableButton));
		assertTrue(SECore.IsChild(game.MainMenuTimer));
		// The exact caption text is compared, so changing the version label breaks this test.
		assertEquals("v. 9.94", game.versionLabel.GetCaption());
	}
}
