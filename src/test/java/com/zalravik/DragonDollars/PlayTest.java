/*
 * Plays the game screen through touches at fixed design-space points: spinning, paying lines,
 * wilds and scatters, six reels, the bet ladder, autoplay, the payline preview, the paytable and
 * the exit dialog. Most tests start with Play(false) so that no feature can begin, force a grid,
 * and compare the winnings with values derived from ItemSize.SymbolPayouts for pay level 1 through
 * Line. The highlight test draws the screen with native graphics and compares pixel brightness
 * before and after a touch.
 */
package com.zalravik.DragonDollars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import com.zalravik.SpinEngine.SECore;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The game screen played by touches: spins, bets, autoplay, payline preview, paytable and exit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h600dp-land-mdpi")
public class PlayTest
{
	final GameHarness harness = new GameHarness();

	@After
	public void RestorePayLevel()
	{
		harness.RestorePayLevel();
	}

	static float Line(SlotsGame game, int symbol, int count)
	{
		// A line pays the per-line bet (the total bet / 25) times the table entry for the symbol
		// and the count. For example, a bet of 1 and an entry of 20 give 0.8.
		return game.BetAmount[0] / 25 * ItemSize.SymbolPayouts[1][symbol][count - 1];
	}

	@Test
	public void playFadesIntoTheGameScreen()
	{
		SlotsGame game = harness.Start();
		harness.Tap(138, 160);
		assertNull(game.playButton);
		// The game screen's widgets do not exist until the fade from the menu has finished.
		assertNull("the game screen waits for the fade", game.spinButton);
		harness.Wait(1500);
		assertTrue(SECore.IsChild(game.reelSet));
		assertTrue(game.reelSet.IsEnabled());
		assertEquals(5, game.reelSet.GetReelCount());
		assertEquals(3, game.reelSet.GetVisibleSymbols());
		for (int i = 0; i < 26; i++) assertTrue(SECore.IsChild(game.PaylineButtons[i]));
		for (Object w : new Object[] {game.BetLabel, game.WinningsCounter, game.ScoreLabel, game.gambleButton,
				game.rouletteButton, game.autoplayButton, game.betDownButton, game.betUpButton, game.spinButton,
				game.quitButton, game.background, game.GameTimer})
			assertTrue(SECore.IsChild((com.zalravik.iEngine.TWindow) w));
		assertEquals("1.00", game.BetLabel.GetCaption());
	}

	@Test
	public void spinTakesTheBetAndPaysTheLinesThenFlashesThemInTurn()
	{
		SlotsGame game = harness.Play(false);
		float score = game.Score[0];
		harness.Tap(700, 560);
		assertTrue(game.reelSet.Running());
		assertEquals(score - 1, game.Score[0], 0.001);
		assertEquals(1, game.SessionSpendings[0], 0.001);
		assertEquals(1, game.GamesPlayed[0]);
		assertFalse(game.spinButton.IsActive());
		for (int i = 0; i < 100 && game.reelSet.Running(); i++) harness.Wait(50);
		GameHarness.Grid(game, new int[][] {{7, 7, 7, 3, 4}, {6, 6, 6, 3, 4}, {0, 1, 2, 3, 4}});
		float win = Line(game, 7, 3) + Line(game, 6, 3);
		assertEquals(win, game.Winnings.value, 0.0001);
		assertEquals(2, game.validPaylineCount);
		assertTrue(game.PaylineButtons[0].IsFlashing());
		// The counter is still climbing toward the win when it is first read, and reaches it
		// within 1500 ms.
		assertTrue(game.WinningsCounter.GetCurrentValue() < win);
		harness.Wait(1500);
		assertEquals(win, game.WinningsCounter.GetCurrentValue(), 0.0001);
		assertTrue(game.gambleButton.IsActive());
		assertTrue(game.rouletteButton.IsActive());
		assertTrue(game.spinButton.IsActive());
		assertTrue(game.LargestWin[0] >= win);
		harness.Wait(2000);
		assertFalse(game.PaylineButtons[0].IsFlashing());
		assertTrue(game.PaylineButtons[4].IsFlashing());
		float best = 0;
		for (float s : game.PlayerHighScores) if (Math.abs(s - win) < 0.0001) best = s;
		assertEquals("the win enters the high scores", win, best, 0.0001);
	}

	@Test
	public void aLineWithAWildPaysFiveTimes()
	{
		SlotsGame game = harness.Play(false);
		harness.Spin();
		GameHarness.Grid(game, new int[][] {{0, 1, 2, 3, 4}, {6, 8, 6, 3, 4}, {0, 1, 2, 3, 4}});
		assertEquals(5 * Line(game, 6, 3), game.Winnings.value, 0.0001);
	}

	@Test
	public void scattersPayAnywhereOnTheWholeBet()
	{
		SlotsGame game = harness.Play(false);
		harness.Spin();
		GameHarness.Grid(game, new int[][] {{5, 1, 2, 3, 5}, {0, 1, 2, 3, 4}, {0, 1, 5, 3, 4}});
		// Scatters pay the whole bet times the table's three-of-a-kind entry, index 2, not the
		// per-line bet.
		assertEquals(game.BetAmount[0] * ItemSize.SymbolPayouts[1][5][2], game.Winnings.value, 0.0001);
		assertTrue(game.ActivateCoinFeature);
	}

	@Test
	public void sixReelsPayBothWays()
	{
		SlotsGame game = harness.Play(false);
		game.Set6Reels();
		harness.Spin();
		// The 6, 6, 6 run sits on reels 3 to 5 of the middle row, so it pays from the right.
		GameHarness.Grid(game, new int[][] {{0, 1, 2, 3, 4, 0}, {0, 1, 2, 6, 6, 6}, {0, 1, 2, 3, 4, 0}});
		assertEquals(Line(game, 6, 3), game.Winnings.value, 0.0001);
	}

	@Test
	public void aBalanceBelowZeroBorrowsTenBets()
	{
		SlotsGame game = harness.Play(false);
		game.Score[0] = 0.5f;
		float bank = game.BankBalance[0];
		harness.Tap(700, 560);
		// The score of 0.5 minus the bet of 1 is −0.5, so ten bets are borrowed from the bank,
		// leaving 9.5.
		assertEquals(0.5f - 1 + 10, game.Score[0], 0.001);
		assertEquals(bank - 10, game.BankBalance[0], 0.001);
	}

	@Test
	public void betButtonsClimbAndDescendTheLadder()
	{
		SlotsGame game = harness.Play(false);
		assertFalse(game.betDownButton.IsActive());
		float[] ladder = {5, 20, 100, 200, 300, 400, 500};
		for (float bet : ladder)
		{
			harness.Tap(605, 560);
			assertEquals(bet, game.BetAmount[0], 0.001);
		}
		// The label shows the per-line bet, 500 / 25 = 20; the message below it shows 400 / 25 =
		// 16.
		assertEquals("BET INCREASED TO $20.0 PER LINE, PLAYING 25 LINES", game.FreeGamesLabel.GetCaption());
		assertFalse(game.betUpButton.IsActive());
		harness.Tap(605, 560);
		assertEquals(500, game.BetAmount[0], 0.001);
		harness.Tap(532, 560);
		assertEquals(400, game.BetAmount[0], 0.001);
		assertEquals("BET DECREASED TO $16.0 PER LINE, PLAYING 25 LINES", game.FreeGamesLabel.GetCaption());
		// Six steps down from 400 go 300, 200, 100, 20, 5, 1.
		for (int i = 0; i < 6; i++) harness.Tap(532, 560);
		assertEquals(1, game.BetAmount[0], 0.001);
		assertFalse(game.betDownButton.IsActive());
		assertTrue(game.betUpButton.IsActive());
	}

	@Test
	public void autoplaySpinsUntilPressedAgain()
	{
		SlotsGame game = harness.Play(false);
		harness.Tap(420, 560);
		assertTrue(game.AutoPlay);
		assertTrue(game.reelSet.Running());
		harness.Wait(8000);
		assertTrue(game.GamesPlayed[0] >= 3);
		harness.Tap(420, 560);
		assertFalse(game.AutoPlay);
		// The 3000 ms let a spin already under way finish before the count is taken.
		harness.Wait(3000);
		long played = game.GamesPlayed[0];
		harness.Wait(5000);
		assertEquals(played, game.GamesPlayed[0]);
	}

	static int Brightness(Bitmap shot, int x, int y)
	{
		int c = shot.getPixel(x, y);
		// The brightness is the sum of the three channels, from 0 to 765.
		return Color.red(c) + Color.green(c) + Color.blue(c);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aTouchOnAPaylineButtonHighlightsItsLine()
	{
		harness.Play(false);
		Bitmap a = harness.Shot();
		harness.Tap(25, 150);
		Bitmap b = harness.Shot();
		// Payline 1 runs through the top row but the middle of reel 2: cells are 139 x 126 from (51, 125).
		assertEquals(Brightness(a, 120, 150), Brightness(b, 120, 150));
		assertEquals(Brightness(a, 400, 280), Brightness(b, 400, 280));
		// Cells on the touched line keep their brightness and cells off it dim. For example, (400,
		// 150) is reel 2's top cell, since (400 − 51) / 139 ≈ 2.5, and it is off the line.
		assertTrue(Brightness(b, 400, 150) < Brightness(a, 400, 150));
		assertTrue(Brightness(b, 120, 280) < Brightness(a, 120, 280));
	}

	@Test
	public void paytableOpensFromTheMenuAndItsBackAreaClosesIt()
	{
		ItemSize.PayLevel = 1;
		SlotsGame game = harness.Start();
		harness.Tap(68, 565);
		harness.Wait(1000);
		assertTrue(game.PaytableDialog.IsEnabled());
		SECore.FloatPtr pay = new SECore.FloatPtr();
		// With the paytable open, the callback gives the per-line amount, the bet / 25 × 3; once
		// the paytable is closed it gives the whole bet × 3.
		assertTrue(game.Symbol6Callback(3, pay));
		assertEquals("the paytable shows the scatter per line", game.BetAmount[0] / 25 * 3, pay.value, 0.0001);
		harness.Tap(400, 560);
		harness.Wait(1000);
		assertFalse(game.PaytableDialog.IsEnabled());
		assertTrue(game.Symbol6Callback(3, pay));
		assertEquals(game.BetAmount[0] * 3, pay.value, 0.0001);
	}

	@Test
	public void exitDialogContinuesQuitsToTheMenuWithTheWinBankedOrQuitsTheGame()
	{
		SlotsGame game = harness.Play(false);
		harness.Back();
		harness.Wait(800);
		assertTrue(SECore.IsChild(game.ExitGameDialog));
		// (400, 200) chooses to continue, which removes the dialog and leaves the game screen
		// running.
		harness.Tap(400, 200);
		harness.Wait(800);
		assertNull(game.ExitGameDialog);
		assertTrue(SECore.IsChild(game.spinButton));
		harness.Spin();
		GameHarness.Grid(game, new int[][] {{0, 1, 2, 3, 4}, {6, 6, 6, 3, 4}, {0, 1, 2, 3, 4}});
		float score = game.Score[0], win = game.Winnings.value;
		harness.Tap(20, 560);
		harness.Wait(800);
		// Quitting to the menu through (20, 560) and then (400, 280) adds the current win to the
		// score.
		harness.Tap(400, 280);
		harness.Wait(1500);
		assertEquals(score + win, game.Score[0], 0.0001);
		assertTrue(SECore.IsChild(game.playButton));
		assertFalse(SECore.IsChild(game.spinButton));
		harness.Back();
		harness.Wait(800);
		// On the menu, Back and then (400, 360) quit the app, which leaves the activity finishing.
		harness.Tap(400, 360);
		assertTrue(harness.activity.isFinishing());
	}
}
