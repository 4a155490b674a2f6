/*
 * Plays the two gambles that a base-game win offers, using touches on the game screen. Win forces
 * a winning line, then a test opens the double-up at (120, 560) or the roulette at (270, 560) and
 * makes a pick. AssertBackInTheGame then checks that both dialogs have closed, that the counter
 * shows the win and that Spin works again. Outcomes are random, so each expected value follows the
 * outcome: a doubled or quadrupled win, zero after a loss, or the roulette's last number. Won and
 * lost counts are also read from the stats screen and after a new start.
 */
package com.zalravik.DragonDollars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalravik.SpinEngine.SECore;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The double-up and the roulette after a base-game win, played by touches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h600dp-land-mdpi")
public class GambleTest
{
	final GameHarness harness = new GameHarness();

	@After
	public void RestorePayLevel()
	{
		harness.RestorePayLevel();
	}

	/** Plays a spin and puts a three-of-a-kind line on it. */
	SlotsGame Win()
	{
		SlotsGame game = harness.Play(false);
		harness.Spin();
		GameHarness.Grid(game, new int[][] {{0, 1, 2, 3, 4}, {6, 6, 6, 3, 4}, {0, 1, 2, 3, 4}});
		// The gamble button becomes active only after the win has been counted, which takes up to
		// 1500 ms.
		harness.Wait(1500);
		assertTrue(game.gambleButton.IsActive());
		return game;
	}

	/** After the gamble has ended the game screen runs again with the new win. */
	void AssertBackInTheGame(SlotsGame game)
	{
		harness.Wait(2000);
		assertFalse(game.DoubleUpDialog.IsEnabled());
		assertFalse(game.RouletteDialog.IsEnabled());
		assertTrue(game.GameTimer.IsEnabled());
		assertEquals(game.Winnings.value, game.WinningsCounter.GetCurrentValue(), 0.0001);
		// (700, 560) is the Spin button.
		harness.Tap(700, 560);
		assertTrue("the next spin starts", game.reelSet.Running());
	}

	static boolean Red(int number)
	{
		// These are the eighteen red numbers of the standard roulette wheel; 0 and every other
		// number count as not red.
		return Arrays.asList(1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36).contains(number);
	}

	@Test
	public void doubleUpPaysTheColourTwiceAndShowsItsCountsInStats()
	{
		SlotsGame game = Win();
		float win = game.Winnings.value;
		harness.Tap(120, 560);
		harness.Wait(800);
		assertTrue(game.DoubleUpDialog.IsEnabled());
		assertFalse(game.GameTimer.IsEnabled());
		harness.Tap(272, 243);
		// The pick has been won exactly when any winnings remain.
		boolean won = game.Winnings.value > 0;
		assertEquals(won ? 2 * win : 0, game.Winnings.value, 0.0001);
		assertEquals(won ? 1 : 0, game.DoubleupsWon[0].value);
		assertEquals(won ? 0 : 1, game.DoubleupsLost[0].value);
		// Only after a win is there an extra touch at (400, 520), before the check that the dialog
		// has closed.
		if (won) harness.Tap(400, 520);
		AssertBackInTheGame(game);
		harness.Wait(3000);
		harness.Tap(50, 50);
		harness.Wait(1000);
		harness.Tap(430, 518);
		harness.Wait(1000);
		// The stats screen lists each label followed by its value, so the value is the caption
		// right after the label.
		int row = MenuScreensTest.Captions(game.StatsScreen).indexOf(SECore.GET_STRING("stats_dblwon") + " :");
		assertEquals(String.valueOf(game.DoubleupsWon[0].value), MenuScreensTest.Captions(game.StatsScreen).get(row + 1));
	}

	@Test
	public void aSuitPaysFourTimesUntilAMissLosesTheWin()
	{
		SlotsGame game = Win();
		harness.Tap(120, 560);
		harness.Wait(800);
		float stake = game.Winnings.value;
		// Each pick either quadruples the stake or loses it, for example 4 → 16 → 64. The loop
		// stops at the first miss, after at most 60 picks.
		for (int pick = 0; pick < 60 && stake > 0; pick++)
		{
			harness.Tap(257, 377);
			assertEquals(game.Winnings.value > 0 ? 4 * stake : 0, game.Winnings.value, 0.001);
			stake = game.Winnings.value;
			harness.Wait(1100);
		}
		assertEquals(0, game.Winnings.value, 0);
		assertEquals(1, game.DoubleupsLost[0].value);
		AssertBackInTheGame(game);
	}

	@Test
	public void rouletteCallsTheNumberAndPaysRedTwice()
	{
		SlotsGame game = Win();
		float win = game.Winnings.value;
		harness.Tap(270, 560);
		harness.Wait(800);
		assertTrue(game.RouletteDialog.IsEnabled());
		harness.Tap(290, 455);
		harness.Wait(1700);
		int number = game.Roulette.GetLastNumber();
		assertEquals(Red(number) ? 2 * win : 0, game.Winnings.value, 0.0001);
		if (Red(number)) harness.Tap(400, 540);
		AssertBackInTheGame(game);
	}

	@Test
	public void rouletteLosesOnZeroAndBlack()
	{
		SlotsGame game = Win();
		boolean zero = false, black = false;
		for (int round = 0; round < 500 && !(zero && black); round++)
		{
			// Each round gets a stake of 10 and opens the roulette through RouletteClick, so no
			// new winning spin is needed; red pays 20.
			game.Winnings.value = 10;
			game.RouletteClick();
			harness.Wait(800);
			harness.Tap(290, 455);
			harness.Wait(1700);
			int number = game.Roulette.GetLastNumber();
			// The number is the failure message, so a failed round shows which number came up.
			assertEquals(String.valueOf(number), Red(number) ? 20 : 0, game.Winnings.value, 0.0001);
			zero |= number == 0;
			black |= number != 0 && !Red(number);
			if (Red(number)) harness.Tap(400, 540);
			harness.Wait(2000);
		}
		assertTrue(zero && black);
	}

	@Test
	public void gambleCountsAndStatisticsSurviveSavingAndANewStart()
	{
		SlotsGame game = Win();
		harness.Tap(120, 560);
		harness.Wait(800);
		harness.Tap(520, 243);
		if (game.Winnings.value > 0) harness.Tap(400, 520);
		harness.Wait(2500);
		harness.Spin();
		GameHarness.Grid(game, new int[][] {{0, 1, 2, 3, 4}, {6, 6, 6, 3, 4}, {0, 1, 2, 3, 4}});
		harness.Wait(1500);
		harness.Tap(270, 560);
		harness.Wait(800);
		harness.Tap(510, 455);
		harness.Wait(1700);
		if (game.Winnings.value > 0) harness.Tap(400, 540);
		harness.Wait(2500);
		long won = game.DoubleupsWon[0].value, lost = game.DoubleupsLost[0].value, played = game.GamesPlayed[0];
		// Exactly two gambles were played, one double-up and one roulette, so each counted as
		// either won or lost.
		assertEquals(2, won + lost);
		harness.Close();
		// A fresh harness starts the activity again after Close, so these figures can only come
		// from what the game saved.
		SlotsGame next = new GameHarness().Start();
		assertEquals(won, next.DoubleupsWon[0].value);
		assertEquals(lost, next.DoubleupsLost[0].value);
		assertEquals(played, next.GamesPlayed[0]);
		assertEquals(game.BetAmount[0], next.BetAmount[0], 0);
	}
}
