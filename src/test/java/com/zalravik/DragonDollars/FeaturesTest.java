/*
 * Drives the slot game's three features end to end through GameHarness, on the real activity. Each
 * test starts a medium pay level game with the random scatter and yin-yang caps at zero, forces a
 * known grid onto the landed reels, then advances the main looper and touches the screen as a
 * player would. The helpers run in a fixed order: Play, Spin, Grid, then a wait for the feature
 * screen's effect before it is touched. The @After hook restores the caps, because they live in
 * static ItemSize arrays that every test in the run shares.
 */
package com.zalravik.DragonDollars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalravik.SpinEngine.CSEFireworks;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.iEngine.TPlatform;
import com.zalravik.iEngine.TWindow;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The lucky coin, mystic yin and jade jewel features, from their trigger on the reels to their end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h600dp-land-mdpi")
public class FeaturesTest
{
	/**
	 * JUnit builds a new instance for each test, so every test gets its own harness and activity.
	 */
	final GameHarness harness = new GameHarness();

	@After
	public void RestorePayLevel()
	{
		harness.RestorePayLevel();
	}

	/** Waits for the next spin to start and land. */
	void NextLanding(SlotsGame game)
	{
		// Waits up to 2000 frames of 16 ms, about 32 s, for the reels to start. If they are
		// already running the loop exits at once; if no spin ever starts, Landed also returns at
		// once because no reel runs.
		for (int i = 0; i < 2000 && !game.reelSet.Running(); i++) harness.Wait(16);
		harness.Landed();
	}

	/** Waits for the feature screen's effect, then touches the screen. */
	void TouchFeatureScreen(SlotsGame game)
	{
		// Polls every 100 ms, for up to 10 s, until the effect has been created and then removed
		// from the window tree, so the touch comes only after the effect has finished.
		for (int i = 0; i < 100 && (game.featureFX == null || SECore.IsChild(game.featureFX)); i++) harness.Wait(100);
		harness.Touch(200, 300);
	}

	/** A landed spin showing this grid starts a feature; its screen is touched. */
	SlotsGame StartFeature(int[][] grid)
	{
		SlotsGame game = harness.Play(false);
		harness.Spin();
		GameHarness.Grid(game, grid);
		// The first 100 ms let the game react to the forced grid; the 1000 ms after the touch let
		// the feature screen close before the caller continues.
		harness.Wait(100);
		assertTrue(game.FeatureActive);
		TouchFeatureScreen(game);
		harness.Wait(1000);
		return game;
	}

	/** Three scatters start the lucky coin feature. */
	SlotsGame StartLuckyCoin()
	{
		// The outer index is the row and the inner one the reel, so the 5s sit on reels 0 and 4 of
		// the top row and on reel 2 of the bottom row.
		return StartFeature(new int[][] {{5, 1, 2, 3, 5}, {0, 1, 2, 3, 4}, {0, 1, 5, 3, 4}});
	}

	/** Plays a jade screen that is showing: touches every cell until it has closed. */
	void PlayJade(SlotsGame game)
	{
		// Up to 600 waits of 100 ms, about 60 s, while the jade dialog is on screen; taps start
		// only once uncovering has begun.
		for (int i = 0; i < 600 && SECore.IsChild(game.JadeFeatureDialog); i++)
		{
			harness.Wait(100);
			// Taps each cell's centre in turn, using cells 140 by 126 from (51, 125), with reel i
			// % 5 and row i / 5 % 3. For example, i = 7 gives reel 2, row 1, which is the point
			// (401, 314); all 15 cells are covered every 15 iterations.
			if (game.UncoverStarted) harness.Tap(51 + 140 * (i % 5) + 70, 125 + 126 * (i / 5 % 3) + 63);
		}
	}

	@Test
	public void luckyCoinPlaysTwelveDoubledFreeSpinsAndReturnsToTheNormalGame()
	{
		SlotsGame game = harness.Play(false);
		harness.Spin();
		// Besides the three 5s, the grid has a 6, 6, 6 run on the middle row, so line button 4
		// flashes while the feature starts.
		GameHarness.Grid(game, new int[][] {{5, 1, 2, 3, 5}, {6, 6, 6, 3, 4}, {0, 1, 5, 3, 4}});
		assertTrue(game.PaylineButtons[4].IsFlashing());
		harness.Wait(100);
		assertTrue(game.FeatureActive);
		assertEquals(1, game.FeatureStep);
		assertEquals(12, game.RemainingSpins);
		// A delta of 0 makes the float comparison exact.
		assertEquals(2, game.WinMultiplier, 0);
		assertEquals(1, game.FeaturesPlayed[0]);
		assertTrue(SECore.IsChild(game.FeatureScreenLeft));
		TouchFeatureScreen(game);
		assertFalse("the winning line's button stops flashing", game.PaylineButtons[4].IsFlashing());
		harness.Wait(1000);
		assertFalse(SECore.IsChild(game.FeatureScreenLeft));
		// The reel set holds 15 symbols while the feature runs and goes back to 14 once it ends,
		// as checked further down.
		assertEquals(15, game.reelSet.GetSymbolCount());
		assertTrue(game.AutoPlay);
		// Autoplay spins the feature out for up to 3000 waits of 100 ms. PlayJade clears any jade
		// screen that opens along the way, so the loop cannot stall on it.
		for (int i = 0; i < 3000 && game.FeatureActive; i++)
		{
			harness.Wait(100);
			PlayJade(game);
		}
		assertFalse(game.FeatureActive);
		assertEquals(0, game.FeatureStep);
		assertEquals(1, game.WinMultiplier, 0);
		assertEquals(14, game.reelSet.GetSymbolCount());
		assertFalse("autoplay goes back to off", game.AutoPlay);
		for (int i = 0; i < 26; i++) assertFalse(game.PaylineButtons[i].IsFlashing());
		assertTrue(game.CurrentFeatureSpins >= 12);
		// FeaturesPlayed[0] is 1 here, so the average spin count over that one feature must equal
		// this feature's count.
		assertEquals(game.CurrentFeatureSpins, game.AverageFeatureSpins[0]);
	}

	@Test
	public void aWinningSpinInTheRespinStepGivesARespinAndKeepsTheOtherSymbols()
	{
		SlotsGame game = StartLuckyCoin();
		// Lands spins until at least two of the twelve have been used, that is until
		// RemainingSpins is below 11, with at most 20 landings.
		for (int i = 0; i < 20 && game.RemainingSpins >= 11; i++) NextLanding(game);
		int[][] grid = {{0, 1, 2, 3, 4}, {6, 6, 6, 3, 4}, {0, 1, 2, 3, 4}};
		GameHarness.Grid(game, grid);
		// The count is read after the winning grid is in place, so the next landing can be
		// compared with it.
		int remaining = game.RemainingSpins;
		assertTrue(remaining < 11);
		NextLanding(game);
		assertEquals("the respin gives the spin back", remaining, game.RemainingSpins);
		assertEquals(1, game.Respins);
		// Only the three winning cells, on row 1 of reels 0 to 2, spin again; every other cell
		// must still hold the symbol the grid gave it.
		for (int row = 0; row < 3; row++)
			for (int reel = 0; reel < 5; reel++)
				if (row != 1 || reel > 2) assertEquals(grid[row][reel], game.reelSet.GetSymbolID(reel, row));
	}

	@Test
	public void aScatterInTheFeatureAddsTwoSpinsEach()
	{
		SlotsGame game = StartLuckyCoin();
		NextLanding(game);
		int remaining = game.RemainingSpins;
		GameHarness.Grid(game, new int[][] {{5, 1, 2, 3, 4}, {0, 1, 5, 3, 4}, {0, 1, 2, 3, 5}});
		// Three 5s at two spins each make 3 × 2 = 6 extra spins.
		assertEquals(remaining + 6, game.RemainingSpins);
	}

	@Test
	public void goldenPagodasHitByFireballsTurnIntoSymbolsAndThenPay()
	{
		SlotsGame game = StartLuckyCoin();
		NextLanding(game);
		GameHarness.Grid(game, new int[][] {{0, 1, 2, 3, 4}, {0, 13, 2, 13, 4}, {0, 1, 2, 3, 4}});
		// The two cells at reels 1 and 3 of the middle row are still pending, and the game timer
		// stays off until both have resolved.
		assertEquals(2, game.pagodasPending);
		assertFalse(game.GameTimer.IsEnabled());
		assertTrue(SECore.IsChild(game.DragonEyes));
		// Waits up to 500 frames of 16 ms, about 8 s.
		for (int i = 0; i < 500 && game.pagodasPending > 0; i++) harness.Wait(16);
		assertEquals(0, game.pagodasPending);
		assertEquals(game.pagodaSymbol, game.reelSet.GetSymbolID(1, 1));
		assertEquals(game.pagodaSymbol, game.reelSet.GetSymbolID(3, 1));
		assertTrue(game.GameTimer.IsEnabled());
	}

	@Test
	public void mysticYinPlaysEighteenDoubledSpinsWithAYinYangBonus()
	{
		SlotsGame game = harness.Play(false);
		harness.Spin();
		// The 13s in two opposite corners start feature step 2 rather than step 1.
		GameHarness.Grid(game, new int[][] {{13, 1, 2, 3, 4}, {0, 1, 2, 3, 4}, {0, 1, 2, 3, 13}});
		harness.Wait(100);
		assertTrue(game.FeatureActive);
		assertEquals(2, game.FeatureStep);
		assertEquals(18, game.RemainingSpins);
		assertEquals(2, game.WinMultiplier, 0);
		TouchFeatureScreen(game);
		harness.Wait(1000);
		NextLanding(game);
		int spins = game.RemainingSpins;
		long played = game.GamesPlayed[0];
		float multiplier = game.WinMultiplier;
		GameHarness.Grid(game, new int[][] {{0, 1, 2, 3, 4}, {0, 1, 13, 3, 4}, {0, 1, 2, 3, 4}});
		assertEquals(2, game.DragonEyes.GetEmitterCount());
		assertFalse(game.GameTimer.IsEnabled());
		harness.Wait(1500);
		// Adds back any spins that autoplay played during the 1500 ms wait. For example, with 15
		// spins left, a bonus of 2 plus one spin played leaves 16 spins and 1 more game played, so
		// 16 − 15 + 1 = 2.
		int bonusSpins = game.RemainingSpins - spins + (int) (game.GamesPlayed[0] - played);
		// At most one bonus may apply, either a raised multiplier or extra spins, never both.
		int bonuses = (game.WinMultiplier - multiplier > 0 ? 1 : 0) + (bonusSpins > 0 ? 1 : 0);
		assertTrue(bonusSpins == 0 || bonusSpins == 2 || bonusSpins == 4);
		assertTrue(bonuses <= 1);
		for (int i = 0; i < 3000 && game.FeatureActive; i++)
		{
			harness.Wait(100);
			PlayJade(game);
		}
		assertFalse(game.FeatureActive);
		assertEquals(1, game.WinMultiplier, 0);
	}

	@Test
	public void twoYinYangsInTheFreeGamesPayTheSpinOnce()
	{
		SlotsGame game = StartFeature(new int[][] {{13, 1, 2, 3, 4}, {0, 1, 2, 3, 4}, {0, 1, 2, 3, 13}});
		NextLanding(game);
		// The yin-yang bonuses, which may add to the win too, are kept out of this count.
		game.reelSet.SetOnAnimationEnd(13, null);
		float win = game.Winnings.value;
		GameHarness.Grid(game, new int[][] {{0, 13, 2, 3, 4}, {6, 6, 6, 3, 4}, {0, 1, 2, 13, 4}});
		assertEquals(3, game.DragonEyes.GetEmitterCount());
		// The expected pay is the pay info for 5 plus every payline's amount, where a line holding
		// a wildcard counts five times.
		float pay = game.reelSet.GetSymbolPayInfo(5);
		for (int i = 0; i < game.reelSet.GetPaylineCount(); i++)
			pay += game.reelSet.GetPaylineInfo(i).PayAmount * (game.reelSet.GetPaylineInfo(i).Wildcards > 0 ? 5 : 1);
		assertTrue(pay > 0);
		// Waits up to 200 frames until at most one emitter is left; the winnings must then have
		// grown by the pay exactly once, even with two 13s on the reels.
		for (int i = 0; i < 200 && game.DragonEyes.GetEmitterCount() > 1; i++) harness.Wait(16);
		assertTrue(game.GameTimer.IsEnabled());
		assertEquals(win + pay, game.Winnings.value, 0.001);
	}

	@Test
	public void eachYinYangBonusHasItsOwnEffect()
	{
		SlotsGame game = harness.Play(false);
		harness.Spin();
		GameHarness.Grid(game, new int[][] {{0, 1, 2, 3, 4}, {6, 8, 6, 3, 4}, {0, 1, 2, 3, 4}});
		// There is one slot for each of the seven effects checked below, and 500 calls must show
		// each one at least once.
		boolean[] seen = new boolean[7];
		for (int i = 0; i < 500; i++)
		{
			float multiplier = game.WinMultiplier, win = game.Winnings.value, jackpot = game.JadeJackpot;
			int spins = game.RemainingSpins;
			// These values are cleared before every call, so any flag found set came from that
			// call. validPaylineCount starts at 1 so that the locked overlays' zeroing of it can
			// be seen.
			game.ReelsWild = game.FullRandomize = game.lockedOverlays = false;
			game.validPaylineCount = 1;
			game.YinYangOnAnimationEnd(2, 1);
			int effects = 0;
			if (game.FullRandomize) { seen[0] = true; effects++; }
			if (game.RemainingSpins == spins + 2) { seen[1] = true; effects++; }
			if (game.RemainingSpins == spins + 4) { seen[2] = true; effects++; }
			if (game.Winnings.value > win)
			{
				// The cash effect pays 100 × BetAmount / 25 and adds 1% of that to the jackpot; at
				// a bet of 1 that is 4 paid and 0.04 added.
				assertEquals(100 * game.BetAmount[0] / 25, game.Winnings.value - win, 0.0001);
				assertEquals(jackpot + 0.01f * (game.Winnings.value - win), game.JadeJackpot, 0.0001);
				seen[3] = true;
				effects++;
			}
			if (game.ReelsWild) { seen[4] = true; effects++; }
			if (game.lockedOverlays)
			{
				assertEquals(0, game.validPaylineCount);
				seen[5] = true;
				effects++;
			}
			if (game.WinMultiplier == multiplier + 1) { seen[6] = true; effects++; }
			// Each call must produce exactly one effect.
			assertEquals(1, effects);
		}
		for (boolean s : seen) assertTrue(s);
	}

	@Test
	public void jadeJewelsOnThreeReelsOpenTheJackpotThatAllGreensWinOnce()
	{
		SlotsGame game = StartLuckyCoin();
		NextLanding(game);
		// Symbol 14 on three different reels sets ActivateJadeFeature.
		GameHarness.Grid(game, new int[][] {{14, 1, 2, 3, 4}, {0, 14, 2, 3, 4}, {0, 1, 14, 3, 4}});
		assertTrue(game.ActivateJadeFeature);
		harness.Wait(200);
		assertTrue(SECore.IsChild(game.JadeFeatureDialog));
		assertFalse(game.GameTimer.IsEnabled());
		float jackpot = game.JadeJackpot;
		// By about 3 s after the dialog appears, the board shows the answer. The row holding
		// symbol 1 is recorded for each reel; if a reel has several such rows, the last one
		// counts.
		harness.Wait(2000 + 1000);
		int[] jade = new int[5];
		for (int reel = 0; reel < 5; reel++)
			for (int row = 0; row < 3; row++)
				if (game.JadeFeatureReelset.GetSymbolID(reel, row) == 1) jade[reel] = row;
		// After pay level 1's memorize time the cells are covered, and reel 0's recorded cell then
		// reads 5.
		harness.Wait(ItemSize.JadeFeatureMemorize[1]);
		assertTrue(game.UncoverStarted);
		assertEquals(5, game.JadeFeatureReelset.GetSymbolID(0, jade[0]));
		float win = game.Winnings.value;
		for (int reel = 0; reel < 5; reel++)
		{
			// Taps the recorded cell on each reel in turn, 1 s apart, using the same cell geometry
			// as PlayJade.
			harness.Tap(51 + 140 * reel + 70, 125 + 126 * jade[reel] + 63);
			harness.Wait(1000);
		}
		assertEquals(win + jackpot, game.Winnings.value, 0.01);
		// Once won, the jackpot goes back to 10000.
		assertEquals(10000, game.JadeJackpot, 0);
		for (int i = 0; i < 500 && SECore.IsChild(game.JadeFeatureDialog); i++) harness.Wait(16);
		assertTrue(game.GameTimer.IsEnabled());
		assertEquals("the jackpot is paid once", win + jackpot, game.Winnings.value, 0.01);
	}

	@Test
	public void aRedJewelEndsTheJadeScreenWithoutTheJackpot()
	{
		SlotsGame game = StartLuckyCoin();
		NextLanding(game);
		GameHarness.Grid(game, new int[][] {{14, 1, 2, 3, 4}, {0, 14, 2, 3, 4}, {0, 1, 14, 3, 4}});
		harness.Wait(3000);
		// The red jewel is taken to be on row 0 when reel 0's top cell shows 0, and on row 1
		// otherwise.
		int red = game.JadeFeatureReelset.GetSymbolID(0, 0) == 0 ? 0 : 1;
		harness.Wait(ItemSize.JadeFeatureMemorize[1] + 200);
		float win = game.Winnings.value, jackpot = game.JadeJackpot;
		// x = 121 is the centre of reel 0 (51 + 70).
		harness.Tap(121, 125 + 126 * red + 63);
		harness.Wait(600);
		assertTrue(game.ShouldPopout);
		assertEquals("the red reveal shows", 6, game.JadeFeatureReelset.GetSymbolID(0, red));
		// Once the answer is uncovered, every cell except the tapped red one reads below 4.
		for (int reel = 0; reel < 5; reel++)
			for (int row = 0; row < 3; row++)
				assertTrue("the answer is uncovered", game.JadeFeatureReelset.GetSymbolID(reel, row) < 4
						|| reel == 0 && row == red);
		for (int i = 0; i < 500 && SECore.IsChild(game.JadeFeatureDialog); i++) harness.Wait(16);
		assertTrue(game.GameTimer.IsEnabled());
		assertEquals(win, game.Winnings.value, 0);
		assertEquals(jackpot, game.JadeJackpot, 0);
	}

	@Test
	public void aWinOverOneHundredThousandBeatingTheBestShowsTheHighScoreDialogWithFireworks()
	{
		SlotsGame game = harness.Play(false);
		harness.Spin();
		// The bet is raised after the spin has already been paid for, so the forced 6, 6, 6 line
		// pays more than 100000 without the stake being taken from the score.
		game.BetAmount[0] = 500000;
		GameHarness.Grid(game, new int[][] {{0, 1, 2, 3, 4}, {6, 6, 6, 3, 4}, {0, 1, 2, 3, 4}});
		assertTrue(game.Winnings.value > 100000);
		assertTrue(SECore.IsChild(game.NewHighScoreDialog));
		int rockets = 0;
		// Counts the rocket emitters of every fireworks window on the screen.
		for (TWindow w : TPlatform.GetInstance().GetWindowManager().GetScreen().GetChildren())
			if (w instanceof CSEFireworks) rockets += ((CSEFireworks) w).GetEmitterCount();
		assertTrue(rockets >= 10);
		harness.Wait(2500);
		assertFalse(SECore.IsChild(game.NewHighScoreDialog));
		for (TWindow w : TPlatform.GetInstance().GetWindowManager().GetScreen().GetChildren())
			assertFalse(w instanceof CSEFireworks);
	}
}
