/*
 * Two Robolectric tests of saving and high scores on an 800 x 600 landscape screen. The first
 * plays one session through GameHarness, sets the statistics directly, pauses and closes, then
 * starts a second game and checks each value read back. The second feeds wins to UpdateHighScores
 * and checks where they land in the ten-slot table.
 */
package com.zalravik.DragonDollars;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Game data, options and scores written on pause and close, and read back by the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h600dp-land-mdpi")
public class SavingTest
{
	@Test
	public void pauseAndCloseSaveWhatTheNextStartReadsBack()
	{
		// PayLevel is static and outlives the harness. The second start resets it to 0 first, so
		// the 2 asserted there can only come from saved data.
		ItemSize.PayLevel = 1;
		GameHarness first = new GameHarness();
		SlotsGame game = first.Start();
		first.Tap(138, 237);
		first.Wait(1000);
		first.Tap(437, 448);
		first.Tap(565, 282);
		first.Tap(390 + 172, 153);
		first.Tap(63, 364);
		first.Tap(652, 518);
		first.Wait(1000);
		// Distinct values, including a negative bank balance, so a mix-up between fields shows on
		// read-back.
		game.BetAmount[0] = 20;
		game.GamesPlayed[0] = 7;
		game.FeaturesPlayed[0] = 2;
		game.LargestWin[0] = 345.5f;
		game.DoubleupsWon[0].value = 3;
		game.Score[0] = 1234;
		game.BankBalance[0] = -3000;
		game.Winnings.value = 250;
		game.playGeneralSounds[0] = false;
		game.playWinMusic[0] = false;
		game.UpdateHighScores();
		// pause() alone must write all three files, checked before Close.
		first.controller.pause();
		for (String file : new String[] {ItemSize.DATA_FILE, ItemSize.OPTIONS_FILE, ItemSize.SCORES_FILE})
			assertTrue(file, first.activity.getFileStreamPath(file).exists());
		first.Close();

		ItemSize.PayLevel = 0;
		SlotsGame next = new GameHarness().Start();
		assertEquals(2, ItemSize.PayLevel);
		assertEquals(6, next.reelCount[0]);
		assertEquals(6, next.reelSet.GetReelCount());
		assertEquals(50, next.musicVolume[0]);
		assertFalse(next.winCounterOn[0]);
		assertFalse(next.playGeneralSounds[0]);
		assertFalse(next.playWinMusic[0]);
		assertEquals(20, next.BetAmount[0], 0);
		assertEquals(7, next.GamesPlayed[0]);
		assertEquals(2, next.FeaturesPlayed[0]);
		assertEquals(345.5f, next.LargestWin[0], 0);
		assertEquals(3, next.DoubleupsWon[0].value);
		assertEquals("the win is banked on close", 1234 + 250, next.Score[0], 0);
		assertEquals(-3000, next.BankBalance[0], 0);
		assertEquals(1, next.ValidScores);
		assertEquals(250, next.PlayerHighScores[0], 0);
	}

	@Test
	public void aWinEntersTheHighScoresInOrderAndTheSessionKeepsOneSlot()
	{
		SlotsGame game = new GameHarness().Start();
		game.PlayerHighScores = new float[] {900, 500, 100, 0, 0, 0, 0, 0, 0, 0};
		game.ValidScores = 3;
		// Rank 10 lies past the last slot, so the next win enters as a new row. Afterwards Rank
		// holds the index of this session's row, 1 here.
		game.Rank = 10;
		game.Winnings.value = 600;
		game.UpdateHighScores();
		assertArrayEquals(new float[] {900, 600, 500, 100, 0, 0, 0, 0, 0, 0}, game.PlayerHighScores, 0);
		assertEquals(1, game.Rank);
		assertEquals(4, game.ValidScores);
		// A bigger win in the same session overwrites its own row at index 1 instead of adding
		// one, giving 900, 700, 500, 100.
		game.Winnings.value = 700;
		game.UpdateHighScores();
		assertArrayEquals(new float[] {900, 700, 500, 100, 0, 0, 0, 0, 0, 0}, game.PlayerHighScores, 0);
		game.PlayerHighScores = new float[] {10, 9, 8, 7, 6, 5, 4, 3, 2, 1};
		game.ValidScores = 10;
		// With the table full (10 down to 1), the new 5.5 goes in at index 5 and the 1 drops off
		// the end.
		game.Rank = 10;
		game.Winnings.value = 5.5f;
		game.UpdateHighScores();
		assertArrayEquals(new float[] {10, 9, 8, 7, 6, 5.5f, 5, 4, 3, 2}, game.PlayerHighScores, 0);
		assertEquals(5, game.Rank);
	}
}
