package com.zalravik.DragonDollars;
import com.zalravik.SpinEngine.CSEButton;
import com.zalravik.SpinEngine.CSECounter;
import com.zalravik.SpinEngine.CSEDialog;
import com.zalravik.SpinEngine.CSEDouble;
import com.zalravik.SpinEngine.CSEFireworks;
import com.zalravik.SpinEngine.CSEImage;
import com.zalravik.SpinEngine.CSELabel;
import com.zalravik.SpinEngine.CSERealRoulette;
import com.zalravik.SpinEngine.CSEReelSet;
import com.zalravik.SpinEngine.CSETimer;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.TPlatform;

/**
 * Slot machine screen for one of up to ten player slots. Every per-player array is indexed by
 * CurrentPlayerID, which must stay in 0..9.
 */
public class SlotsGame  {

	CSEReelSet reelSet = null;
	CSEButton spinButton = null, betUpButton = null, betDownButton = null, gambleButton = null, rouletteButton = null, autoplayButton = null;
    CSEFireworks spinFireworks = null, betUpFireworks = null, betDownFireworks = null, gambleFireworks = null, rouletteFireworks = null, autoplayFireworks = null, exitFireworks = null, hidePaytableFireworks = null,gameRulesFireworks = null;
	CSEDialog RouletteDialog = null, DoubleUpDialog = null, NewHighScoreDialog = null;
	CSELabel BetLabel = null, ScoreLabel = null;
	CSECounter WinningsCounter=null;
	CSEDialog PaytableDialog = null;
	CSEDouble DoubleUp = null;
	CSERealRoulette Roulette = null;
    CSELabel FreeGamesLabel = null;
	CSETimer GameTimer=null;
	CSEFireworks DragonEyes = null;
    int Respins=0;
	int CurrentPlayerID = 0;
	/**
	 * Each player slot starts with 1000 to play with and a bank balance of -1000.
	 */
	float[] Score = {1000,1000, 1000,1000,1000,1000,1000,1000,1000,1000},BankBalance = {-1000,-1000,-1000,-1000,-1000,-1000,-1000,-1000,-1000,-1000};
	boolean[] ultraFastMode = FULL_FALSE();
    float[]SessionSpendings = FULL_ZERO(),SessionWins = FULL_ZERO();
    long[] GamesPlayed=FULL_ZERO_LONG(),LastFeatureSpins=FULL_ZERO_LONG();
	float[] BetAmount = FULL_ZERO();
	boolean AutoPlay=false, AutoClick=false;
	long AutoClickStart=0;
	boolean FeatureActive=false;
	boolean CanEnable=false;
	int FeatureStep = 0;
	boolean FullRandomize=false;
	int RemainingSpins=0;
	int wolvesFound=0;
	SECore.FloatPtr Winnings = new SECore.FloatPtr(0.0F);
	float WinMultiplier=1.0f;
    int validPaylineCount=0;
    String[]WinMusic=new String[4];
    boolean ReelsWild=false;
    CSEImage[]PaylineButtons;

    long CurrentFeatureSpins;

	boolean lockedOverlays;
	
	void Bet100Click()
	{
		if (!FeatureActive)
		{
			int oldamount = (int)BetAmount[CurrentPlayerID];
			// Bet is paylines × 20 cents; with 20 paylines that is 20 × 20 × .01 = 4.0.
			BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount() * 20 * .01f;
	
			// A capped bet keeps the old label and the old up/down handlers, so the ladder only
			// moves when the new amount fits under MaxBet.
			if (BetAmount[CurrentPlayerID] > ItemSize.MaxBet[ItemSize.PayLevel])
			{
				BetAmount[CurrentPlayerID] = ItemSize.MaxBet[ItemSize.PayLevel];
			}
			else
			{
				BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
				SESound.PlaySoundFX("sounds/buttonpress.ogg");
				// Each step rewires the up and down buttons to its two neighbours, forming a
				// ladder from 100 to 2500.
				betUpButton.SetonClick(new SECore.CSEEvent() { public void Process() { SlotsGame.this.Bet200Click();}});
				betDownButton.SetonClick(new SECore.CSEEvent() { public void Process() { SlotsGame.this.Bet10Click();}});
				UpdateBetChangedText(oldamount);
			}
		}
	}
	
	void Bet200Click()
	{
		if (!FeatureActive)
		{
			int oldamount = (int)BetAmount[CurrentPlayerID];
			BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount() * 80 * .01f;
		
			if (BetAmount[CurrentPlayerID] > ItemSize.MaxBet[ItemSize.PayLevel] )
			{
				BetAmount[CurrentPlayerID] = ItemSize.MaxBet[ItemSize.PayLevel];
			}
			else
			{
				BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
				SESound.PlaySoundFX("sounds/buttonpress.ogg");
				betUpButton.SetonClick(new SECore.CSEEvent() { public void Process() { SlotsGame.this.Bet500Click();}});
				betDownButton.SetonClick(new SECore.CSEEvent() { public void Process() { SlotsGame.this.Bet100Click();}});
				UpdateBetChangedText(oldamount);
			}
		}
	}

	void Bet500Click()
	{
		if (!FeatureActive)
		{
			int oldamount = (int)BetAmount[CurrentPlayerID];
			BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount() * 400 * .01f;
	
			if (BetAmount[CurrentPlayerID] > ItemSize.MaxBet[ItemSize.PayLevel])
			{
				BetAmount[CurrentPlayerID] = ItemSize.MaxBet[ItemSize.PayLevel];
			}
			else
			{
				BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
				SESound.PlaySoundFX("sounds/buttonpress.ogg");
				betUpButton.SetonClick(new SECore.CSEEvent() { public void Process() { SlotsGame.this.Bet1000Click();}});
				betDownButton.SetonClick(new SECore.CSEEvent() { public void Process() { SlotsGame.this.Bet200Click();}});
				UpdateBetChangedText(oldamount);
			}
		}
	}

	void Bet1000Click()
	{
		if (!FeatureActive)
		{
			int oldamount = (int)BetAmount[CurrentPlayerID];
			BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount() * 800 * .01f;
	
			if (BetAmount[CurrentPlayerID] > ItemSize.MaxBet[ItemSize.PayLevel])
			{
				BetAmount[CurrentPlayerID] = ItemSize.MaxBet[ItemSize.PayLevel];
			}
			else
			{
				BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
				SESound.PlaySoundFX("sounds/buttonpress.ogg");
				betUpButton.SetonClick(new SECore.CSEEvent() { public void Process() { SlotsGame.this.Bet1500Click();}});
				betDownButton.SetonClick(new SECore.CSEEvent() { public void Process() { SlotsGame.this.Bet500Click();}});
				UpdateBetChangedText(oldamount);
			}
		}
	}

	void Bet1500Click()
	{
		if (!FeatureActive)
		{
	
			int oldamount = (int)BetAmount[CurrentPlayerID];
			BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount() * 1200 * .01f;
	
			if (BetAmount[CurrentPlayerID] > ItemSize.MaxBet[ItemSize.PayLevel])
			{
				BetAmount[CurrentPlayerID] = ItemSize.MaxBet[ItemSize.PayLevel];
			}
			else
			{
				BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
				SESound.PlaySoundFX("sounds/buttonpress.ogg");
				UpdateBetChangedText(oldamount);
	
				betUpButton.SetonClick(new SECore.CSEEvent() { public void Process() { SlotsGame.this.Bet2000Click();}});
				betDownButton.SetonClick(new SECore.CSEEvent() { public void Process() { SlotsGame.this.Bet1000Click();}});
			}
		}
	}

	void Bet2000Click()
	{
		if (!FeatureActive)
		{
			int oldamount = (int)BetAmount[CurrentPlayerID];
			BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount() * 1600 * .01f;

			if (BetAmount[CurrentPlayerID] > ItemSize.MaxBet[ItemSize.PayLevel])
			{
				BetAmount[CurrentPlayerID] = ItemSize.MaxBet[ItemSize.PayLevel];
			}
			else
			{
				BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
				SESound.PlaySoundFX("sounds/buttonpress.ogg");
				UpdateBetChangedText(oldamount);
				betUpButton.SetonClick(new SECore.CSEEvent() { public void Process() { SlotsGame.this.Bet2500Click();}});
				betDownButton.SetonClick(new SECore.CSEEvent() { public void Process() { SlotsGame.this.Bet1500Click();}});
			}
		}
	}

	void Bet2500Click()
	{
		if (!FeatureActive)
	   {
			int oldamount = (int)BetAmount[CurrentPlayerID];
			BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount() * 2000 * .01f;

			if (BetAmount[CurrentPlayerID] > ItemSize.MaxBet[ItemSize.PayLevel])
			{
				BetAmount[CurrentPlayerID] = ItemSize.MaxBet[ItemSize.PayLevel];
			}
			else
			{
				BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
				SESound.PlaySoundFX("sounds/buttonpress.ogg");
				UpdateBetChangedText(oldamount);
				// Top of the ladder: the up button points back at this same step.
				betUpButton.SetonClick(new SECore.CSEEvent() { public void Process() { SlotsGame.this.Bet2500Click();}});
				betDownButton.SetonClick(new SECore.CSEEvent() { public void Process() { SlotsGame.this.Bet2000Click();}});
			}
		}
	}
	
	void PaytableClick()
	{
		// The dialog starts one screen height above the view (y = -600) so PopIn can slide it
		// down.
		PaytableDialog.SetBounds(0, -600, 800, 600);
		PaytableDialog.BringToFront();
		PaytableDialog.PopIn();
        PaytableDialog.FadeIn();
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
	}

	void RemovePaytable()
	{
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		PaytableDialog.PopOut();
        PaytableDialog.FadeOut();
        SECore.DestroyGameWindow(hidePaytableFireworks);
		hidePaytableFireworks = null;
        SECore.DestroyGameWindow(gameRulesFireworks);
        gameRulesFireworks = null;
	}
	
	void DoubleupShows()
	{
		// Clears its own handler so the shuffle sound plays only once per opening.
		DoubleUpDialog.SetOnTransitionEnd(null);
		SESound.PlaySoundFX("sounds/card_shuffle01.ogg");
	}

	void GambleClick()
	{
		// Gambling is refused while autoplay runs.
		if (!AutoPlay)
		{
			SESound.StopAllMusic();
			SESound.PlaySoundFX("sounds/buttonpress.ogg");
	
			DoubleUpDialog.SetBounds(0, -600, 800, 600);
	
			DoubleUpDialog.BringToFront();
			DoubleUpDialog.PopIn();
	        DoubleUpDialog.FadeIn();
	        DoubleUpDialog.Enable();
			DoubleUpDialog.SetOnTransitionEnd(new SECore.CSEEvent() { public void Process() { SlotsGame.this.DoubleupShows();}});
	
			DoubleUpDialog.SetModal(true);
	
			// Snaps the counter to its target first, so the amount shown matches the Winnings
			// being gambled.
			WinningsCounter.SetCurrentValue(WinningsCounter.GetTargetValue());
			DoubleUp.BringToFront();
			DoubleUp.Gamble(Winnings);
	
			gambleButton.SetActive(false);
			rouletteButton.SetActive(false);
			// The game timer stays off until the gamble ends; SpinClick needs it enabled to spin.
			GameTimer.Disable();
		}
	}

	void RouletteClick()
	{
		if (!AutoPlay)
		{
			SESound.StopAllMusic();
			SESound.PlaySoundFX("sounds/buttonpress.ogg");
			
			RouletteDialog.SetBounds(0, -600, 800, 600);
			RouletteDialog.SetTargetCoordinate(0.0F);
			RouletteDialog.Enable();
			RouletteDialog.BringToFront();
			RouletteDialog.PopIn();
	        RouletteDialog.FadeIn();
			RouletteDialog.SetModal(true);
	
			WinningsCounter.SetCurrentValue(WinningsCounter.GetTargetValue());
			Roulette.Gamble(Winnings);
	
			gambleButton.SetActive(false);
			rouletteButton.SetActive(false);
	
			GameTimer.Disable();
		}
	}
	boolean AutoplayWasDown;
	void AutoplayClick()
	{
		// During a feature, only the button's look is toggled. AutoPlay itself is left unchanged.
		if(FeatureActive)
		{
			AutoplayWasDown=!AutoplayWasDown;
	
			if(AutoplayWasDown)
			{
				autoplayButton.SetNormalID(1);
				autoplayButton.SetMouseoverID(1);
			}
			else
			{
				autoplayButton.SetNormalID(0);
				autoplayButton.SetMouseoverID(0);
			}
		}
		else
		{
			AutoPlay = !AutoPlay;
			// Turning autoplay on spins at once if the spin button is available.
			if (AutoPlay && spinButton.IsActive()) {
				SpinClick();
			}
			if (AutoPlay)
			{
				autoplayButton.SetNormalID(1);
				autoplayButton.SetMouseoverID(1);
			}
			else
			{
				autoplayButton.SetNormalID(0);
				autoplayButton.SetMouseoverID(0);
			}
		}
	}
	
	void SpinClick() {
		// While a gamble dialog is open, the spin is refused and any auto-click is pushed 1000 ms
		// later.
		if (!DoubleUpDialog.IsEnabled() && !RouletteDialog.IsEnabled()) {
			if (GameTimer.IsEnabled() && !PaytableDialog.IsEnabled())
			{
				WinningsCounter.SetCurrentValue(WinningsCounter.GetTargetValue());
				if (!FeatureActive || RemainingSpins > 0) {
					// A DragonEyes effect with more than one emitter blocks spinning until it
					// finishes.
					if (SECore.IsChild(DragonEyes) && DragonEyes.GetEmitterCount() > 1) {
						spinButton.SetActive(false);
					} else {

						if (SECore.IsChild(NewHighScoreDialog)) {
							NewHighScoreDialog.PopOut();
							NewHighScoreDialog.FadeOut();
							NewHighScoreDialog = null;
						} else {
							NewHighScoreDialog = null;
						}

						if (!FeatureActive) {
							SESound.PlaySoundFX("sounds/buttonpress.ogg");
						}

						for (int i = 0; i < 4; i++) {
							SESound.StopMusic(WinMusic[i]);
						}
						SECore.DestroyGameWindow(exitFireworks);
						exitFireworks = null;
						SECore.DestroyGameWindow(betUpFireworks);
						betUpFireworks = null;
						SECore.DestroyGameWindow(betDownFireworks);
						betDownFireworks = null;

						SECore.DestroyGameWindow(spinFireworks);
						spinFireworks = null;

						SECore.DestroyGameWindow(gambleFireworks);
						gambleFireworks = null;

						SECore.DestroyGameWindow(rouletteFireworks);
						rouletteFireworks = null;

						SECore.DestroyGameWindow(autoplayFireworks);
						autoplayFireworks = null;

						// Outside a feature, the previous win is banked and saved before the bet
						// is taken. Winnings is zeroed only after SaveGameData.
						if (!FeatureActive) {
							FreeGamesLabel.SetCaption("");
							WinningsCounter.SetCurrentValue(0.0);
							WinningsCounter.SetTargetValue(0.0);
							Score[CurrentPlayerID] += Winnings.value;
							SessionWins[CurrentPlayerID] += Winnings.value;
							SaveGameData(false, false);
							Winnings.value = 0;
						} else {
							WinningsCounter.SetCurrentValue(WinningsCounter.GetTargetValue());
							// From feature step 3 onward this returns before a spin is used up.
							// The effects above have already been cleared by then.
							if (FeatureStep >= 3) {
								return;
							}

							RemainingSpins--;
                            String caption = new StringBuilder().append(RemainingSpins).append(" ").append(SECore.GET_STRING("freeGames")).toString();
                            FreeGamesLabel.SetCaption(caption);
						}

						// Reels must be fully stopped before they are re-randomized and spun.
						while (reelSet.Running()) {
							reelSet.Stop();
							reelSet.TerminateAnimations();
						}

						if (!FeatureActive) {
							Score[CurrentPlayerID] -= BetAmount[CurrentPlayerID];

							// Going below zero borrows ten times the bet. Example: score 2, bet 4
							// gives -2, then 38, and the bank goes from -1000 to -1040.
							if (Score[CurrentPlayerID] < 0) {
								SESound.PlaySoundFX("sounds/borrowcash.ogg");
								Score[CurrentPlayerID] += BetAmount[CurrentPlayerID] * 10;
								BankBalance[CurrentPlayerID] -= BetAmount[CurrentPlayerID] * 10;
							}

							SessionSpendings[CurrentPlayerID] += BetAmount[CurrentPlayerID];

							ScoreLabel.SetCaption(Score[CurrentPlayerID]);
						}

						if (!lockedOverlays) {
							reelSet.DeleteAllOverlays();
						} else {
							lockedOverlays = false;

							SESound.PlaySoundFX("sounds/dbreath.ogg");
						}

                        // Respin phase: any paying or animated symbol grants one more free spin
                        // and raises Respins. A spin with no wins clears the stored symbols and
                        // sets Respins back to 0.
                        if(FeatureActive && FeatureStep == 1 && RemainingSpins < 11)
                        {
                            // Highlight winning symbols and keep the others as permanent symbols
                            boolean thereAreWins = false;
                            reelSet.NoHighlights();
                            for(int i=0; i< reelSet.GetReelCount(); i++)
                            {
                                for(int j=0; j<reelSet.GetVisibleSymbols(); j++)
                                {
                                    if(reelSet.IsReelItemAnimated(i, j) || reelSet.IsSymbolPaying(i, j))
                                    {
                                        thereAreWins = true;
                                        reelSet.HighlightSymbol(i,j);
                                    }
                                    else
                                    {
                                        reelSet.StorePermanentSymbol(i, j);
                                    }
                                }
                            }

                            if(thereAreWins)
                            {
                                SESound.PlaySoundFX("sounds/gong.ogg");

                                RemainingSpins++;
                                Respins++;

                                FreeGamesLabel.SetCaption(new StringBuilder().append(RemainingSpins).append(" Free Games Remaining").toString());
                            }
                            else
                            {
                                Respins = 0;
                                reelSet.DeleteAllPermanentSymbols();
                                reelSet.FullHighlight();
                            }
                        }

						// Limit how often the special symbols may show up
						if (!FeatureActive) {
							// One roll in YinYangRandomizer[PayLevel] applies only the reel-0
							// limit for symbol 13. Other rolls also apply MaxYinYang limits to the
							// first and last reels.
							if ((int) SECore.RANDOM(ItemSize.YinYangRandomizer[ItemSize.PayLevel]) == 0) {
								reelSet.SetSymbolMaxShows(13, 0);
							} else {
								reelSet.SetSymbolMaxShows(13, 0);
								reelSet.SetSymbolMaxShows(13, 0, ItemSize.MaxYinYang[ItemSize.PayLevel]);
								reelSet.SetSymbolMaxShows(13, reelSet.GetReelCount() - 1, ItemSize.MaxYinYang[ItemSize.PayLevel]);
							}
						} else {
                            // Symbol 14 gets a limit of 3 on reels 0-2 only when no respin is
                            // running.
                            if(Respins == 0)
                            {
                                reelSet.SetSymbolMaxShows(14, 0, 3);
                                reelSet.SetSymbolMaxShows(14, 1, 3);
                                reelSet.SetSymbolMaxShows(14, 2, 3);
                            }
                            else
                            {
                                reelSet.SetSymbolMaxShows(14, 0);
                            }
						}

						// FullRandomize is a one-shot flag. A wild spin sets it so the spin after
						// it is fully randomized.
						if (FullRandomize) {
							reelSet.RandomizeReels();
							FullRandomize = false;
						} else {
							reelSet.RandomizeReelsBack();
						}

                        // Wild reels put symbol 8 in every row of the first and last reels for
                        // this one spin.
                        if(ReelsWild)
                        {
                            for(int i=0; i<reelSet.GetReelHeight(); i++)
                            {
                                reelSet.SetReelItem(0, i, 8);
                                reelSet.SetReelItem(reelSet.GetReelCount()-1, i, 8);
                            }

                            ReelsWild = false;

                            for(int i=0; i< reelSet.GetReelCount(); i++) {
                                // Staggered spin lengths of 18, 27, 36, … make the reels stop from
                                // left to right.
                                reelSet.Spin(i, i*9+18);
                            }

                            FullRandomize = true;
                        }
                        else
                        {
                            for(int i=0; i< reelSet.GetReelCount(); i++) {
                                reelSet.Spin(i, i*9+18);
                            }

                        }

						// PaylineButtons must hold at least GetPaylineCount() entries.
						for (int i = 0; i < reelSet.GetPaylineCount(); i++) {
							PaylineButtons[i].SetFlashing(false);
						}

						reelSet.FullHighlight();

						// Per-spin win tracking is reset here so results from the previous spin
						// cannot carry over.
						wolvesFound=0;

						AutoClick = false;
                        validPaylineCount=0;

						GamesPlayed[CurrentPlayerID]++;
						CanEnable=false;

						// LastFeatureSpins counts base-game spins; CurrentFeatureSpins counts
						// spins inside a feature.
						if (!FeatureActive) {
							LastFeatureSpins[CurrentPlayerID]++;
						} else {
							CurrentFeatureSpins ++;
						}

						DisableButtons();
						gambleButton.SetActive(false);
						rouletteButton.SetActive(false);

						if (ultraFastMode[CurrentPlayerID]) {
							// Ultra-fast mode ends the spin animation as soon as it starts.
							reelSet.Terminate();
						}
					}
				} else {
					spinButton.SetActive(false);
				}
			}
		} else {
			AutoClickStart = TPlatform.GetInstance().Timer() + 1000;
			spinButton.SetActive(false);
		}
	}
	
	boolean GetSymbolPayout(int symbolID, int apparitions, SECore.FloatPtr winnings)
	{
		return GetSymbolPayout(symbolID, apparitions, winnings, true);
	}

	/**
	 * apparitions is 1-based, so 0 indexes -1 and throws. With divide set, the bet is split across
	 * paylines: bet 4.0 over 20 lines is 0.2, and a table value of 50 with WinMultiplier 1 pays
	 * 10.
	 */
	boolean GetSymbolPayout(int symbolID, int apparitions, SECore.FloatPtr winnings, boolean divide)
	{
		float betAmount = BetAmount[CurrentPlayerID];

		if (divide) {
			betAmount /= reelSet.GetPaylineCount();
		}

		winnings.value = WinMultiplier * betAmount * ItemSize.SymbolPayouts[ItemSize.PayLevel][symbolID][apparitions-1];
		// Returns true only for a positive payout.
		return winnings.value > 0;
	}

	/**
	 * The callbacks map symbols 1-3 to 0-based payout table rows.
	 */
	boolean Symbol1Callback(int apparitions, SECore.FloatPtr winnings)
	{
        return GetSymbolPayout(0, apparitions, winnings);
	}

	boolean Symbol2Callback(int apparitions, SECore.FloatPtr winnings)
	{
        return GetSymbolPayout(1, apparitions, winnings);
	}

	boolean Symbol3Callback(int apparitions, SECore.FloatPtr winnings)
	{
        return GetSymbolPayout(2, apparitions, winnings);
	}
}
