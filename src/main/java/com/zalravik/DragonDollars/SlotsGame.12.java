package com.zalravik.DragonDollars;

import com.zalravik.SpinEngine.CSEAnimation;
import com.zalravik.SpinEngine.CSECounter;
import com.zalravik.SpinEngine.CSEDialog;
import com.zalravik.SpinEngine.CSEDouble;
import com.zalravik.SpinEngine.CSEEmitter;
import com.zalravik.SpinEngine.CSEFireworks;
import com.zalravik.SpinEngine.CSEFont;
import com.zalravik.SpinEngine.CSEImage;
import com.zalravik.SpinEngine.CSELabel;
import com.zalravik.SpinEngine.CSERealRoulette;
import com.zalravik.SpinEngine.CSEReelSet;
import com.zalravik.SpinEngine.CSESlicedDialog;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.CSETileDialog;
import com.zalravik.SpinEngine.CSETimer;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.AppView;
import com.zalravik.iEngine.TRect;
import com.zalravik.iEngine.TVec2;
import com.zalravik.iEngine.TXmlNode;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class SlotsGame
{
	//Resources
	CSETexture sparksGraphic;
	CSEReelSet reelSet = null;
	CSEImage HighScoresBack = null;
	CSEFont VerdanaMed;
	
	//Visuals
	CSEFireworks featureFX = null;
	CSEFireworks scoreRevealer = null;
	CSEEmitter revealerEmitter = null;
	CSELabel[] ScoreLabels = new CSELabel[10];
	CSESlicedDialog HighScores = null;
	CSEDialog RouletteDialog = null;
	CSEDialog DoubleUpDialog = null;
	
	CSECounter WinningsCounter = null;
	CSEDialog PauseDialog = null;
	CSEDialog FeatureScreenLeft = null;
	CSEDialog FeatureScreenRight = null;
	CSEImage LeftImage = null;
	CSEImage RightImage = null;
	CSEDouble DoubleUp = null;
	CSERealRoulette Roulette = null;
	
	CSEImage[] PaylineButtons;
	CSELabel MultiplierLabel = null;
	CSETimer GameTimer = null;
	
	//Yin yang bonus animations
	CSEAnimation[] yinBonuses = new CSEAnimation[7];
		
	//Game data
	int CurrentPlayerID = 0;
	/**
	 * Index is the player ID; every per-player array holds 10 entries.
	 */
	float[] Score =   {1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000};
	float[] BankBalance = {-1000, -1000, -1000, -1000, -1000, -1000, -1000, -1000, -1000, -1000};
	float[] LargestFeatureWin = FULL_ZERO();
	float[] BetAmount = FULL_ZERO();
	boolean AutoPlay = false;
	int FeatureStep = 0;
	boolean FullRandomize = false;
	int RemainingSpins = 0;
	SECore.FloatPtr Winnings = new SECore.FloatPtr(0);
	float WinMultiplier = 1.0f;
	/**
	 * 10 means this session holds no high-score slot yet.
	 */
	int Rank = 10;
	float[] PlayerHighScores = new float[10];
	int ValidScores = 0;
	int[] validPaylines = null;
	int validPaylineCount = 0;
	int currentPayline = 0;
	float JadeJackpot = 10000.0f;
	boolean ReelsWild = false;
	int theresAPagoda = 0;
	long featureStarted = 0;
	int CurrentReelMode = 0;
	boolean CheckForSpecials;
	
	int pagodaSymbol;
	byte[] Paylines;
	
	CSEAnimation DragonFlames;
	boolean lockedOverlays;
	

	
	void SaveHighScores()
	{
		TXmlNode highscores = new TXmlNode();
		int i;
		
		for (i = 0; i < 10; i++)
		{
			TXmlNode child = highscores.CreateChild("playerScore");
			child.SetAttribute("score", String.valueOf(Score[i]));
			child.SetAttribute("bank", String.valueOf(BankBalance[i]));
		}
		
		// Only the filled high-score slots are written, so the file never holds more than
		// ValidScores entries.
		for (i = 0; i < ValidScores; i++)
		{
			TXmlNode child = highscores.CreateChild("highScore");
			child.SetAttribute("value", String.valueOf(PlayerHighScores[i]));
		}

		try 
		{
			// Mode 0 replaces any existing file, so each save rewrites the whole score table.
			FileOutputStream file = AppView.GetInstance().getContext().openFileOutput("dragon_scores.xml", 0);
			PrintWriter f = new PrintWriter(file);
			f.write(highscores.AsString());
			f.close();
			file.close();
		}
		catch (Exception e)
		{			
		}

	}
	
	void HighScoreSliceLand(int sliceID)
	{
		// The labels are built only when slice 4 lands, after the sliced background has slid in.
		if (sliceID == 4)
		{
			for (int i = 0; i < 10; i++)
			{
				ScoreLabels[i] = new CSELabel("");
				ScoreLabels[i].SetBounds(150, i * 35 + 130, 800, 50);
				ScoreLabels[i].SetAlignment(CSEFont.Text_AlignLeft);
				ScoreLabels[i].SetFont(VerdanaMed, 30);
				
				// Slots past ValidScores are zeroed so they show as 0.00.
				if (i >= ValidScores) PlayerHighScores[i] = 0.0f;
				ScoreLabels[i].SetCaption("HIGHSCORE " + (i + 1) + "......." + SECore.FormatString(PlayerHighScores[i], 2));
				// The row for this session's rank is coloured differently from the rest.
				if (i == Rank) ScoreLabels[i].SetColor(0.0f, 1.0f, 0.0f, 0.0f);
				else ScoreLabels[i].SetColor(0.0f, 1.0f, 1.0f, 1.0f);
				
				HighScores.AdoptChild(ScoreLabels[i]);
			}
			
			scoreRevealer = new CSEFireworks();
			HighScores.AdoptChild(scoreRevealer);
			TVec2 fireOrigin = new TVec2(370, 120);
			TVec2 fireLeft = new TVec2(-300, 0);
			TVec2 fireRight = new TVec2(360, 0);
			TVec2 fireTop = new TVec2(0, 0);
			TVec2 fireBottom = new TVec2(0, 360);
			revealerEmitter = scoreRevealer.GenerateFire(fireOrigin, fireLeft, fireRight, 50.0f, sparksGraphic, fireTop, fireBottom, 10);
			// The long lifetime keeps the spark trail going while it sweeps across the labels;
			// each trajectory step reveals the next element.
			revealerEmitter.SetLifetime(1000000);
			revealerEmitter.SetParticleLifetime(250);
			revealerEmitter.SetMaxParticles(400);
			revealerEmitter.SetBurstCount(20);
			revealerEmitter.SetPathSpeed(0.2f);
			
			revealerEmitter.SetOnTrajectoryStep(new SECore.CSEEmitterEvent()
					{
						public void Process(CSEEmitter emitter)
						{
							ShowHighScoreElement(emitter);
						}
					}
					);
		}
	}
	
	//Highscores screen display
	void ShowHighScores()
	{
		// Guards against building a second screen while one is already shown.
		if (!SECore.IsChild(HighScores))
		{
			HighScores = new CSESlicedDialog();
			HighScores.SetBounds(0, 0, 800, 600);
			HighScores.SetBecomeOpaque(true);
			HighScoresBack = SECore.CREATE_ORPHAN_GAME_WINDOW("HighScoresBack", new CSEImage(CSETexture.Get("graphics/highscores_background.jpg")));
			HighScoresBack.SetBounds(0, 0, 800, 600);
			
			TRect hotspot = new TRect(307, 546, 488, 582);
			
			HighScoresBack.AddHotspot(hotspot, new SECore.CSEEvent()
					{
						public void Process()
						{
							HideHighScores();
						}
					});
			
			SECore.AdoptChild(HighScores);
			HighScores.AdoptChild(HighScoresBack);
			HighScores.SetSliceDirection(CSESlicedDialog.SliceDirection.Slice_TopToBottomFromLeft);
			HighScores.PopIn();
			HighScores.SetOnSliceLand(new SECore.CSEReelEvent()
					{
						public void Process(int reelID)
						{
							HighScoreSliceLand(reelID);
						}
					});
		}
	}
	
	//Highscores screen hide
	void HideHighScores()
	{
		if (SECore.IsChild(HighScores))
		{
			SESound.PlaySoundFX("sounds/buttonpress.ogg");
			HighScores.PopOut();
			// Cleared so the next ShowHighScores builds a fresh screen.
			HighScores = null;
			SECore.ResetActivityTimer();
		}
	}
	
	//Pause screen toggle
	void TogglePause()
	{
		SECore.Pause();
		// The dialog's enabled state decides which way the toggle goes.
		if (PauseDialog.IsEnabled())
		{
			
			PauseDialog.SetModal(false);
			PauseDialog.Disable();
		}
		else
		{
			PauseDialog.SetModal(true);
			PauseDialog.Enable();
			PauseDialog.BringToFront();
			SECore.ForceDraw();
		}
	}
	
	//Load old high scores
	void LoadHighScore()
	{
		// Every player starts at 2000 score and -5000 bank, so a missing or unparsable file leaves
		// these defaults in place.
		int playerID = 0;
		ValidScores = 0;
		
		for (int i = 0; i < 10; i++)
		{
			Score[i] = 2000;
			BankBalance[i] = -5000;
		}
		
		TXmlNode root = new TXmlNode();
		if (root.ParseGameFile("dragon_scores.xml"))
		{
			TXmlNode highscores = root.GetChild("xml");
			
			if (highscores != null)
			{
				highscores.ResetChildren();
				
				while (playerID < 10 || ValidScores < 10)
				{
					TXmlNode child = highscores.GetNextChild();
					
					if (child == null) break;
					
					String childName = child.GetName();
					
					if ("playerScore".equals(childName) || "highScore".equals(childName))
					{
						child.SetAttribute("checksum", "");
						
						if ("playerScore".equals(childName) && playerID < 10)
						{
							Score[playerID] = Float.valueOf(child.GetAttribute("score"));
							BankBalance[playerID] = Float.valueOf(child.GetAttribute("bank"));
							
							// A negative stored score is clamped to 0; the bank balance is kept as
							// read.
							if (Score[playerID] < 0) Score[playerID] = 0;
							
							playerID++;
						}
						else if ("highScore".equals(childName) && ValidScores < 10)
						{
							PlayerHighScores[ValidScores] = Float.valueOf(child.GetAttribute("value"));
							ValidScores++;
						}
					}
				}		
			}
		}
	}
	
	//Update highscores
	void UpdateHighScores()
	{
		if (Winnings.value > 0)
		{
			int i = 0;
			
			for (i = 0; i < 10; i++)
			{
				// Finds the first slot this win beats. Rank is the slot this session already holds
				// (10 means none yet).
				if (Winnings.value > PlayerHighScores[i])
				{
					// A new slot: lower entries shift down one place and the one at index 9 drops
					// off.
					if (i != Rank)
					{
						for (int j = Math.min(9, ValidScores); j > i; j--)	
							PlayerHighScores[j] = PlayerHighScores[j - 1];
						PlayerHighScores[i] = Winnings.value;
						// Rank only moves upward, so later wins update the best slot reached.
						if (i < Rank) Rank = i;
						ValidScores = Math.max(i + 1, ValidScores);
						break;
					}
					else 
					{
						// The session already owns this slot, so the entry is raised in place
						// instead of inserting a duplicate.
						PlayerHighScores[Rank] = Winnings.value;
						break;
					}
				}
			}
			
			SaveGameData(true, false);
		}
	}
	
	//Switch to 2D mode
	void Set2DMode()
	{
		CurrentReelMode = 1;
		reelSet.SetMaxBend(0.0f);
		reelSet.SetMinSize(1.0f);
		reelSet.SetBorderSize();
		reelSet.SetBoundsRect(ItemSize.ReelsetRect.x1, ItemSize.ReelsetRect.y1, ItemSize.ReelsetRect.x2, ItemSize.ReelsetRect.y2);
		reelSet.SetReelMask(null);
		reelSet.SetSymbolDetail(1);
		
		if (SECore.IsChild(MultiplierLabel))
			MultiplierLabel.SetBounds(543, ItemSize.ReelsetRect.y1 - 25, 200, 50);
	}
	
	
	//Unload roulette and double up
	void UnloadGambles()
	{
		// The gamble dialogs are taken back from the tile dialog that was playing their exit
		// transition.
		SECore.AdoptChild(RouletteDialog);
		SECore.AdoptChild(DoubleUpDialog);
		// Handlers are cleared so a later transition on these dialogs does not unload again.
		DoubleUpDialog.SetOnTransitionEnd(null);
		RouletteDialog.SetOnTransitionEnd(null);
		DoubleUpDialog.Disable();
		RouletteDialog.Disable();
		Roulette.Disable();
		DoubleUp.Disable();
		// The game timer resumes only after the gamble screen has fully left.
		GameTimer.Enable();
	}
	
	//Disable roulette screen
	void DisableRoulette()
	{
		CSETileDialog tileDialog = new CSETileDialog();
		SECore.AdoptChild(tileDialog);
		RouletteDialog.SetModal(false);
		RouletteDialog.SetOpaque(false);
		tileDialog.SetNumberOfTiles(20, 15);
		// RANDOM(8) picks one of eight tile directions at random.
		tileDialog.SetTileDirection(CSETileDialog.TileDirection.forValue((int)SECore.RANDOM(8)));
		tileDialog.AdoptChild(RouletteDialog);
		tileDialog.SetOnTransitionEnd(new SECore.CSEEvent()
			{
				public void Process()
				{
					UnloadGambles();
				}
			});
		tileDialog.PopOut();
		// The counter jumps straight to the final winnings instead of counting up.
		WinningsCounter.SetCurrentValue(Winnings.value);
	}
	
	//Disable double up screen
	void DisableDoubleUp()
	{
		CSETileDialog tileDialog = new CSETileDialog();
		tileDialog.SetBounds(0, 0, 800, 600);
		SECore.AdoptChild(tileDialog);
		DoubleUpDialog.SetModal(false);
		DoubleUpDialog.SetOpaque(false);
		tileDialog.SetNumberOfTiles(20, 15);
		tileDialog.SetTileDirection(CSETileDialog.TileDirection.forValue((int)SECore.RANDOM(8)));
		tileDialog.AdoptChild(DoubleUpDialog);
		tileDialog.SetOnTransitionEnd(new SECore.CSEEvent()
			{
				public void Process()
				{
					UnloadGambles();
				}
			});
		tileDialog.PopOut();
	}
	
	//Generate fireworks
	void GenerateFireworks()
	{
		Explode(15);
	}
	
	void GenerateFireworksInTheBack()
	{
		ExplodeInBack(20);
	}
	
	//Yin yang animation end
	void YinYangOnAnimationEnd(int reelID, int symbolID)
	{
		// RANDOM(7) yields 0 to 6, one index per entry in yinBonuses.
		int yinBonus = (int)SECore.RANDOM(7);
		reelSet.SetReelItemImage(reelID, symbolID, yinBonuses[yinBonus], 1.0f);
		reelSet.SetReelItemAnimation(reelID, symbolID, true);
		reelSet.SetAnimationLoop(reelID, symbolID, false);
		reelSet.SetReelItemAnimationFrame(reelID, symbolID, 0.1f);
		
		switch (yinBonus)
		{
			//Raise the payout multiplier
			case 6:
			{
				WinMultiplier += 1;
				break;
			}
			case 5:
			{
				SESound.PlaySoundFX("sounds/dgrowl.ogg");
				
				if (validPaylineCount != 0)
				{
					PaylineButtons[validPaylines[currentPayline]].SetFlashing(false);
					validPaylineCount = 0;
				}
				
				reelSet.DeleteAllOverlays();
				
				//Dragon fire bonus!
				TRect flamesCenter = new TRect(33, 34, 91, 92);
				for (int i = 0; i < reelSet.GetReelCount(); i++)
				{
					for (int j = 0; j < reelSet.GetVisibleSymbols(); j++)
					{
						// Every visible symbol 8 is highlighted, kept in place for later spins and
						// covered with the flame overlay.
						if (reelSet.GetSymbolID(i, j) == 8)
						{
							// Flags the flame overlays as locked.
							lockedOverlays = true;
							reelSet.HighlightSymbol(i, j);
							reelSet.StorePermanentSymbol(i, j);
							reelSet.AddOverlay(i, j, DragonFlames, flamesCenter, 0.25f);
						}
					}
				}
				
				break;
			}
			//Reels go wild!
			case 4:
			{
				ReelsWild = true;
				break;
			}
			//Full randomization
			case 0:
			{
				FullRandomize = true;
				// Full randomisation: symbols 1, 2, 3, 9 and 10 can no longer appear, and symbols
				// 4, 6, 7, 11 and 12 may appear up to 12 times.
				reelSet.SetSymbolMaxShows(1, 0);
				reelSet.SetSymbolMaxShows(2, 0);
				reelSet.SetSymbolMaxShows(3, 0);
				reelSet.SetSymbolMaxShows(9, 0);
				reelSet.SetSymbolMaxShows(10, 0);
				reelSet.SetSymbolMaxShows(4, 12);
				reelSet.SetSymbolMaxShows(6, 12);
				reelSet.SetSymbolMaxShows(7, 12);
				reelSet.SetSymbolMaxShows(11, 12);
				reelSet.SetSymbolMaxShows(12, 12);
				break;
			}
			//+4 free spins
			case 2:
			{
				RemainingSpins += 4;
				SESound.PlaySoundFX("sounds/bell.ogg");
				break;
			}
			//+2 free spins
			case 1:
			{
				RemainingSpins += 2;
				SESound.PlaySoundFX("sounds/bell.ogg");
				break;
			}
			//Bonus payout
			case 3:
			{
				// The prize is 100 times the bet per payline, e.g. bet 20 over 20 paylines pays
				// 100 and adds 1 to the jade jackpot.
				float winAmount = 100.0f * BetAmount[CurrentPlayerID] / reelSet.GetPaylineCount();
				Winnings.value += winAmount;
				JadeJackpot += 0.01f * winAmount;
				WinningsCounter.SetTargetValue(Winnings.value);
				break;
			}
		}
		
		// Records the best running total for the current player after any bonus.
		LargestFeatureWin[CurrentPlayerID] = Math.max(LargestFeatureWin[CurrentPlayerID], Winnings.value);
	}
	
	//Golden pagoda animation end
	void GoldenPagodaAnimationEnd(int reelID, int symbolID)
	{
		reelSet.SetReelItem(reelID, symbolID, pagodaSymbol);
		// Counts the pagoda animations still playing; only the last one to finish checks the
		// paylines.
		theresAPagoda--;
		
		if (theresAPagoda == 0)
		{
			CheckForSpecials = false;
			reelSet.CheckValidPaylines();
			PaylineCheck();
			// The game timer resumes only after all pagodas have landed and been scored.
			GameTimer.Enable();
		}
	}
	
	//Golden pagoda callback
	boolean GoldenPagodaCallback(int apparitions, SECore.FloatPtr winnings)
	{
		if (apparitions > 0)
		{
			return true;
		}
		
		return false;
	}
	
	//Feature click
	void FeatureScreenClick()
	{
		// Ignored while the feature fireworks are still playing.
		if (!SECore.IsChild(featureFX))
		{
			SESound.PlayMusic("music/featuremusic.ogg");
			
			if (FeatureStep == 1)
			{
				// Step 1 swaps symbol 13 for the golden pagoda; other steps keep it and give it
				// the yin yang bonus when its animation ends.
				reelSet.RemoveSymbol(13);
				reelSet.AddSymbol(CSETexture.Get("graphics/goldpagoda.jpg"), 69, 70, 0, new SECore.CSESymbolEvent()
					{
						public boolean Process(int apparitions, SECore.FloatPtr winnings)
						{
							return GoldenPagodaCallback(apparitions, winnings);
						}
					}
				, 
				null, true, false, 1, new SECore.CSEAnimationEvent()
					{
						public void Process(int reelID, int symbolID)
						{
							GoldenPagodaAnimationEnd(reelID, symbolID);
						}
					}
				, 0.625f);
			}
			else
			{
				// Symbol 8 is limited to 4 appearances on each middle reel and barred from the two
				// outer reels.
				if (reelSet.GetReelCount() == 5)  
					reelSet.SetSymbolMaxShowsOnReels(8, 5, 0, 4, 4, 4, 0); 
				else 
					reelSet.SetSymbolMaxShowsOnReels(8, 6, 0, 4, 4, 4, 4, 0);
				reelSet.SetOnAnimationEnd(13, new SECore.CSEAnimationEvent()
				{
					public void Process(int reelID, int symbolID)
					{
						YinYangOnAnimationEnd(reelID, symbolID);
					}
				});
			}
			
			reelSet.AddSymbol(CSETexture.Get("graphics/jadejewel.jpg"), 69, 70, 0, null, new SECore.CSESymbolEvent()
				{
					public boolean Process(int apparitions, SECore.FloatPtr winnings)
					{
						return JadeJewelFeatureCallback(apparitions, winnings);
					}
				}
			, true);
			reelSet.SetSymbolMaxShows(14, 0, 3);
			reelSet.SetSymbolMaxShows(14, 1, 3);
			reelSet.SetSymbolMaxShows(14, 2, 3);
			
			for (int i = 0; i < reelSet.GetPaylineCount(); i++)
			{
				// During the feature every payline pays in both directions.
				reelSet.SetPaylineOrder(i, CSEReelSet.PaylineOrder.Payline_BothWays);
			}
			
			if (reelSet.GetReelCount() == 5)
			{
				// The yin yang cap on the middle reels comes from the current pay level; the outer
				// reels never show it.
				reelSet.SetSymbolMaxShowsOnReels(13, 5, 0, ItemSize.MaxYinYang[ItemSize.PayLevel], ItemSize.MaxYinYang[ItemSize.PayLevel], ItemSize.MaxYinYang[ItemSize.PayLevel], 0); 
			}
			else
			{
				reelSet.SetSymbolMaxShowsOnReels(13, 6, 0, ItemSize.MaxYinYang[ItemSize.PayLevel], ItemSize.MaxYinYang[ItemSize.PayLevel], ItemSize.MaxYinYang[ItemSize.PayLevel], ItemSize.MaxYinYang[ItemSize.PayLevel], 0);
			}
			
			if (validPaylineCount != 0)
			{
				validPaylineCount = 0;
				PaylineButtons[Paylines[currentPayline]].SetFlashing(false);
			}
			
			reelSet.RandomizeReels();
			
			// Reset here so the feature's start time can be recorded afresh.
			featureStarted = 0;
			
			LeftImage.ClearHotspots();
			RightImage.ClearHotspots();
			
			FeatureScreenLeft.SetMovingDirection(CSEDialog.DialogDirection.Dialog_RightToLeft);
			FeatureScreenRight.SetMovingDirection(CSEDialog.DialogDirection.Dialog_LeftToRight);
			FeatureScreenLeft.SetOnTransitionEnd(null);
			FeatureScreenRight.SetOnTransitionEnd(null);		
			FeatureScreenLeft.PopOut();
			FeatureScreenRight.PopOut();
			
			// The feature spins play automatically, so autoplay is switched on if it is not
			// already running.
			if (!AutoPlay) AutoplayClick();
		}
		
	}
}
