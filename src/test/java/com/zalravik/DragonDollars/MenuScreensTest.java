/*
 * Checks the main menu's screens by starting the activity and touching menu points in the design
 * space: options, stats, high scores, help, and the screens shown when the menu sits idle. Labels
 * are read through Captions, which returns a window's label captions in child order, and
 * GambleTest reuses it. Several tests set game fields directly before opening a screen, so that
 * the screen has known figures to show.
 */
package com.zalravik.DragonDollars;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalravik.SpinEngine.CSELabel;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.iEngine.TWindow;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main menu's screens, played by touches: options, stats, high scores, help and the idle menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h600dp-land-mdpi")
public class MenuScreensTest
{
	final GameHarness harness = new GameHarness();

	/** Opens the options from the menu; the screen slides down to y 5. */
	SlotsGame OpenOptions()
	{
		// Pay level 1 is set before the start so that every options test starts from the medium
		// level.
		ItemSize.PayLevel = 1;
		SlotsGame game = harness.Start();
		// (138, 237) is the menu point for options.
		harness.Tap(138, 237);
		harness.Wait(1000);
		assertTrue(SECore.IsChild(game.OptionsScreen));
		return game;
	}

	static ArrayList<String> Captions(TWindow window)
	{
		ArrayList<String> captions = new ArrayList<String>();
		for (TWindow child : window.GetChildren())
			if (child instanceof CSELabel) captions.add(((CSELabel) child).GetCaption());
		return captions;
	}

	@Test
	public void optionsSetVolumesCounterReelsAndPayLevelThenCloseSaves()
	{
		SlotsGame game = OpenOptions();
		harness.Tap(392, 80);
		// Touching the sound slider near its left end brings the volume below 5.
		assertTrue(game.soundVolume[0] < 5);
		harness.Tap(390 + 172, 153);
		assertEquals(50, game.musicVolume[0]);
		harness.Tap(63, 364);
		assertFalse(game.winCounterOn[0]);
		harness.Tap(437, 448);
		assertEquals(6, game.reelCount[0]);
		// Switching to six reels keeps 25 paylines.
		assertEquals(6, game.reelSet.GetReelCount());
		assertEquals(25, game.reelSet.GetPaylineCount());
		assertFalse(game.Play5Reel.GetChecked());
		harness.Tap(565, 282);
		assertEquals(2, ItemSize.PayLevel);
		harness.Tap(652, 518);
		// Closing sets OptionsScreen to null at once, and the options file is written by the time
		// the 1000 ms wait ends.
		assertNull(game.OptionsScreen);
		harness.Wait(1000);
		assertTrue(harness.activity.getFileStreamPath(ItemSize.OPTIONS_FILE).exists());
		assertTrue(SECore.IsChild(game.playButton));
	}

	@Test
	public void payLevelBoxesActAsOneGroupAndCapTheBet()
	{
		SlotsGame game = OpenOptions();
		// The bet of 800 is set above the low level's cap, so that choosing the low level has to
		// lower it to 500.
		game.BetAmount[0] = 800;
		harness.Tap(63, 282);
		assertEquals(0, ItemSize.PayLevel);
		assertTrue(game.LowPayout.GetChecked());
		assertFalse(game.MediumPayout.GetChecked());
		assertFalse(game.DreamPayout.GetChecked());
		assertEquals(500, game.BetAmount[0], 0);
		harness.Tap(269, 282);
		assertEquals(1, ItemSize.PayLevel);
		assertFalse(game.LowPayout.GetChecked());
		assertTrue(game.MediumPayout.GetChecked());
	}

	@Test
	public void unticking_a_reel_box_selects_the_other_count()
	{
		SlotsGame game = OpenOptions();
		// Touching the ticked 5-reel box does not leave it unticked with nothing chosen; it
		// switches to six reels instead.
		harness.Tap(63, 448);
		assertEquals(6, game.reelCount[0]);
		assertTrue(game.Play6Reel.GetChecked());
		assertFalse(game.Play5Reel.GetChecked());
		harness.Tap(437, 448);
		assertEquals(5, game.reelCount[0]);
		assertEquals(5, game.reelSet.GetReelCount());
		assertTrue(game.Play5Reel.GetChecked());
	}

	@Test
	public void resetBalanceBanksTheBalanceAndRestakesTenBets()
	{
		SlotsGame game = OpenOptions();
		float score = game.Score[0], bank = game.BankBalance[0], bet = game.BetAmount[0];
		harness.Tap(171, 518);
		// The score becomes ten bets and the rest of it goes to the bank. For example, a score of
		// 100, a bank of 1000 and a bet of 1 end as a score of 10 and a bank of 1090.
		assertEquals(10 * bet, game.Score[0], 0.001);
		assertEquals(bank + score - 10 * bet, game.BankBalance[0], 0.001);
	}

	@Test
	public void statsShowThePlayersFiguresAndClose()
	{
		SlotsGame game = OpenOptions();
		game.GamesPlayed[0] = 42;
		// 3725 s is 01:02:05; the 3 s taken off and the two accepted captions allow for time
		// counted before and after this wait.
		harness.Wait(3725000 - 3000);
		harness.Tap(430, 518);
		harness.Wait(1000);
		assertTrue(SECore.IsChild(game.StatsScreen));
		ArrayList<String> captions = Captions(game.StatsScreen);
		assertTrue(captions.contains(SECore.FormatString(game.Score[0], 2)));
		assertTrue(captions.contains(SECore.FormatString(game.BankBalance[0], 2)));
		assertTrue(captions.contains("42"));
		assertTrue(captions.toString(), captions.contains("01:02:05") || captions.contains("01:02:04"));
		TWindow stats = game.StatsScreen;
		// Closing the stats returns to the options screen rather than to the menu.
		harness.Tap(400, 505);
		assertNull(game.StatsScreen);
		harness.Wait(1500);
		assertFalse(SECore.IsChild(stats));
		assertTrue(SECore.IsChild(game.OptionsScreen));
	}

	@Test
	public void highScoresRevealTenLabelsAndCloseAndOpenAgain()
	{
		SlotsGame game = harness.Start();
		game.PlayerHighScores[0] = 5000;
		game.PlayerHighScores[1] = 300;
		game.ValidScores = 2;
		game.Rank = 1;
		harness.Tap(138, 314);
		harness.Wait(200);
		assertTrue(SECore.IsChild(game.HighScores));
		harness.Wait(500);
		assertTrue(SECore.IsChild(game.scoreRevealer));
		assertEquals("HIGHSCORE 1.......5,000.00", game.ScoreLabels[0].GetCaption());
		assertEquals("HIGHSCORE 2.......300.00", game.ScoreLabels[1].GetCaption());
		// Slots with no score still show 0.00.
		assertEquals("HIGHSCORE 10.......0.00", game.ScoreLabels[9].GetCaption());
		harness.Wait(4000);
		// After 4 s the revealer's emitter has reached step 9 and the revealer has been removed.
		assertEquals(9, game.revealerEmitter.GetCurrentTrajectoryStep());
		assertFalse(SECore.IsChild(game.scoreRevealer));
		harness.Tap(400, 560);
		assertNull(game.HighScores);
		harness.Wait(1000);
		harness.Tap(138, 314);
		harness.Wait(700);
		assertTrue(SECore.IsChild(game.HighScores));
	}

	@Test
	public void helpShowsTheRulesAndTheBackAreaClosesThem()
	{
		SlotsGame game = harness.Start();
		harness.Tap(138, 391);
		harness.Wait(500);
		assertTrue(SECore.IsChild(game.RulesDialog));
		harness.Tap(400, 560);
		harness.Wait(1000);
		assertFalse(SECore.IsChild(game.RulesDialog));
		harness.Tap(138, 391);
		harness.Wait(500);
		assertTrue(SECore.IsChild(game.RulesDialog));
	}

	@Test
	public void idleMenuShowsHighScoresThenSortedCreditsPageByPageThenClosesThem()
	{
		SlotsGame game = harness.Start();
		// About 60 s of no input in the menu shows the high scores, and a further 61 s replaces
		// them with the credits.
		harness.Wait(60500);
		assertTrue(SECore.IsChild(game.HighScores));
		harness.Wait(61000);
		assertFalse(SECore.IsChild(game.HighScores));
		assertTrue(SECore.IsChild(game.CreditsScreen));
		for (int c = 0; c < game.CategoryCount; c++)
		{
			// Entry 0 of each category is left out of the sorted-order check, but it must still
			// appear on screen further down.
			String[] names = Arrays.copyOfRange(game.CreditsNames[c], 1, game.NamesCount[c]);
			String[] sorted = names.clone();
			Arrays.sort(sorted);
			assertArrayEquals(sorted, names);
		}
		ArrayList<String> shown = new ArrayList<String>();
		// Every 100 ms for up to 60 s, records each new caption on the enabled name labels until
		// the credits close.
		for (int i = 0; i < 600 && game.CreditsScreen != null; i++)
		{
			harness.Wait(100);
			for (int l = 0; l < 15; l++)
				if (game.CreditsNamesLabels[l].IsEnabled() && !shown.contains(game.CreditsNamesLabels[l].GetCaption()))
					shown.add(game.CreditsNamesLabels[l].GetCaption());
		}
		assertNull("the credits close after the last category", game.CreditsScreen);
		for (int c = 0; c < game.CategoryCount; c++)
			for (int n = 0; n < game.NamesCount[c]; n++)
				assertTrue(game.CreditsNames[c][n], shown.contains(game.CreditsNames[c][n]));
	}
}
