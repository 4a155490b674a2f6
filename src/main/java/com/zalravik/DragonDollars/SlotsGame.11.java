package com.zalravik.DragonDollars;

import com.zalravik.SpinEngine.CSEAnimation;
import com.zalravik.SpinEngine.CSEButton;
import com.zalravik.SpinEngine.CSECounter;
import com.zalravik.SpinEngine.CSEDialog;
import com.zalravik.SpinEngine.CSEEmitter;
import com.zalravik.SpinEngine.CSEFireworks;
import com.zalravik.SpinEngine.CSEImage;
import com.zalravik.SpinEngine.CSELabel;
import com.zalravik.SpinEngine.CSEReelSet;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.CSETimer;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.TPlatform;
import com.zalravik.iEngine.TPoint;
import com.zalravik.iEngine.TRect;
import com.zalravik.iEngine.TVec2;

public class SlotsGame {
	CSEReelSet reelSet = null;
	CSEImage background = null;
	CSEButton gambleButton = null;
	CSEButton rouletteButton = null;
	CSEEmitter revealerEmitter = null;
	CSEAnimation DragonFlames;
	
	CSECounter WinningsCounter = null;
	CSEDialog PaytableDialog = null;
	CSELabel FreeGamesLabel = null;
	CSETimer GameTimer = null;
	CSEFireworks DragonEyes = null;

	int CurrentPlayerID = 0; 
	/**
	 * These arrays are indexed by CurrentPlayerID.
	 */
	float[] LargestWin = FULL_ZERO(), LargestFeatureWin = FULL_ZERO(), PlayerHighScores = new float [ 10 ] ;
	boolean[] winCounterOn = FULL_TRUE();
	
	int RemainingSpins = 0;
	float maxExplosionLifetime = 0.0f;
	
	int FeatureStep = 0;
	boolean CheckForSpecials, ActivateCoinFeature, ActivateYinFeature, ActivateJadeFeature, FeatureActive, CanEnable = false;
	int theresAPagoda = 0;
	SECore.FloatPtr Winnings = new SECore.FloatPtr(0);
	
	int [] validPaylines = null;
	int validPaylineCount = 0, currentPayline = 0;
	long paylineFlashTime = 0;
	
	CSETexture particleGraphic, sparksGraphic, starGraphic;
	CSELabel[] ScoreLabels = new CSELabel[ 10 ];
	CSEImage [] PaylineButtons;
	
	String [] WinMusic = new String [ 4 ];
	
	/**
	 * Starts at 10000 and grows during the feature.
	 */
	float JadeJackpot = 10000.0f;
	int pagodaSymbol = 0; 
	
	/* ********************************* Symbol Callback Functions *********************************** */
	
	boolean Symbol4Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(3, apparitions, winnings); }
	boolean Symbol5Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(4, apparitions, winnings); }	
	boolean Symbol6Callback(int apparitions, SECore.FloatPtr winnings) {
		return GetSymbolPayout(5, apparitions, winnings, PaytableDialog.IsEnabled());
	}
	
	boolean Symbol6FeatureCallback(int apparitions, SECore.FloatPtr winnings){
		boolean winningCombination = true;
		// With the paytable open this only says whether 3 or more would win, with no spins added
		// and no feature flag set.
		if(PaytableDialog.IsEnabled())
			winningCombination = apparitions >= 3;
		else{
			if( apparitions >= 3 ){
				if( FeatureActive ){
					// No extra free games while a pagoda is showing in the first feature step
					if(FeatureStep == 1)
						for(int i = 0; i < reelSet.GetReelCount(); i++)
							for(int j = 0; j < reelSet.GetVisibleSymbols(); j++)
								if(reelSet.GetSymbolID(i, j) == 13)
									return false;
					// Three symbols add 6 free games and five add 10. Returning false pays nothing
					// and leaves ActivateCoinFeature untouched.
					RemainingSpins += apparitions * 2;
					FreeGamesLabel.SetCaption( RemainingSpins + " " + SECore.GET_STRING("freeGames") );
					SESound.PlaySoundFX("sounds/bell.ogg");
					return false;
				}
				ActivateCoinFeature = true;
			}
			// Once ActivateCoinFeature is set, this reports a win even for fewer than three
			// symbols until the flag is cleared elsewhere.
			winningCombination = ActivateCoinFeature;
		}
			
		return winningCombination ;
	}
	
	boolean Symbol7Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(6, apparitions, winnings); }
	boolean Symbol8Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(7, apparitions, winnings); }	
	boolean Symbol9Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(8, apparitions, winnings); }
	boolean Symbol10Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(9, apparitions, winnings); }	
	boolean Symbol11Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(10, apparitions, winnings); }	
	boolean Symbol12Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(11, apparitions, winnings); }	
	boolean Symbol13Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(12, apparitions, winnings); }
	boolean YinYangCallback(int apparitions, SECore.FloatPtr winnings){
		boolean winningCombination = true;
		// In feature step 2 a single yin-yang wins; otherwise exactly two are needed.
		if( FeatureStep == 2 )
			winningCombination = apparitions >= 1;
		else
			winningCombination = apparitions == 2;
		
		return winningCombination;
	}
	
	boolean YinYangFeatureCallback(int apparitions, SECore.FloatPtr winnings){
		ActivateYinFeature = false;
		// Triggers only on exactly two symbols and only outside the feature.
		if( apparitions == 2 && !FeatureActive )
			ActivateYinFeature = true; 
		
		return ActivateYinFeature;
	}	
	
	boolean JadeJewelFeatureCallback(int apparitions, SECore.FloatPtr winnings){
		boolean winningCombination = true;
		int countJadeSymbols = 0;
		
		// Counts reels, not symbols: the break leaves only the inner loop, so each reel counts
		// once however many jade symbols (ID 14) it shows. Exactly three reels trigger the
		// feature; two or four do not.
		for(int i = 0; i < reelSet.GetReelCount(); i++)
			for(int j = 0; j < reelSet.GetVisibleSymbols(); j++)
				if(reelSet.GetSymbolID(i, j) == 14) {
					countJadeSymbols++;
					break;
				}
		
		if( countJadeSymbols == 3 )
			ActivateJadeFeature = true;
		else
			winningCombination = false;
		
		return winningCombination;
	}

	
	/* *************************************** Other Functions **************************************** */	
	
	
	
	void OnReelSpinEnd(int reelID){
	}
	
	void DragonFireballCompleted(CSEEmitter emitter){
		TVec2 position = emitter.GetPosition();
		TPoint reelPos = new TPoint(); 
		// Maps the fireball's end point back to the reel cell it was aimed at.
		reelSet.GetSymbolAtXY((int) position.x, (int) position.y, reelPos);
		
		reelSet.SetReelItemAnimation(reelPos.x, reelPos.y, true);
		reelSet.SetAnimationLoop(reelPos.x, reelPos.y, false);
		reelSet.SetReelItemAnimationFrame(reelPos.x, reelPos.y, 0.1f);
		SESound.PlaySoundFX("sounds/goldenpagoda.ogg");
		
		if( FeatureStep == 2 ){
			// Cleared so the re-entry into PaylineCheck skips the pagoda scan and goes straight to
			// payouts instead of launching the same fireballs again.
			CheckForSpecials = false;
			PaylineCheck();
			GameTimer.Enable();
		}		
	}
	
	void PaylineCheck(){
		if( FeatureActive && FeatureStep == 2 ){
			// Caps how often each symbol ID may show. They are applied on every check while step 2
			// of the feature runs.
			reelSet.SetSymbolMaxShows( 1,  6 );
			reelSet.SetSymbolMaxShows( 2,  5 );
			reelSet.SetSymbolMaxShows( 3,  5 );
			reelSet.SetSymbolMaxShows( 9,  3 );
			reelSet.SetSymbolMaxShows( 10, 3 );
			reelSet.SetSymbolMaxShows( 4,  4 );
			reelSet.SetSymbolMaxShows( 6,  4 );
			reelSet.SetSymbolMaxShows( 7,  4 );
			reelSet.SetSymbolMaxShows( 11, 3 );
			reelSet.SetSymbolMaxShows( 12, 3 );
		}
		
		if( FeatureActive && CheckForSpecials ){
			theresAPagoda = 0;
			reelSet.NoHighlights();
			
			for(int i = 0; i < reelSet.GetReelCount(); i++)
				for(int j = 0; j < reelSet.GetVisibleSymbols(); j++)
					if(reelSet.GetSymbolID(i, j) == 13) {
						theresAPagoda++;
						
						// One DragonEyes window is created and then reused for every fireball
						// while it stays a child of the core.
						if( !SECore.IsChild(DragonEyes) ){
							DragonEyes = SECore.CREATE_GAME_WINDOW("DragonEyes", new CSEFireworks(), true);
							TVec2 fireOrigin = new TVec2(98, 86), fireLeft = new TVec2(0, 0), fireRight = new TVec2(0, 0);
							CSEEmitter emitter = DragonEyes.GenerateFire(fireOrigin, fireLeft, fireRight, 24.0f, particleGraphic);
							emitter.SetParticleLifetime(600.0f);
						}
						
						reelSet.HighlightSymbol(i, j);
						
						// The pagoda stays still until its fireball lands; DragonFireballCompleted
						// then plays it once from frame 0.1.
						reelSet.SetReelItemAnimation(i, j, false);
						reelSet.SetAnimationLoop(i, j, false);
						
						GameTimer.Disable();
						
						int maxSteps = (int) SECore.RANDOM(4) + 3;
						TVec2 offset = new TVec2(0,0), clouds = new TVec2(98, 86), pos;
						pos = new TVec2();
						reelSet.GetSymbolCenter(i, j, pos);
						CSEEmitter fireball = DragonEyes.GenerateFireball(offset, clouds, pos, 32.0f, sparksGraphic, maxSteps);
						fireball.SetOnTrajectoryCompletion(new SECore.CSEEmitterEvent() {
							@Override
							public void Process(CSEEmitter e) { DragonFireballCompleted(e); }
						});			
						fireball.SetParticleColor(1.0f, 1.0f, 0.75f, 0.25f);
						SESound.PlaySoundFX("sounds/chime.ogg");
					}
			
			// With any pagoda showing, payouts wait. In feature step 2 the fireball completion
			// calls PaylineCheck again to pay.
			if( theresAPagoda != 0 ){
				pagodaSymbol = (int) SECore.RANDOM(13);
				GameTimer.Disable();
				return;
			}else reelSet.FullHighlight();
		}
		
		// Reset so the next spin scans for pagodas again.
		CheckForSpecials = true;
			
		float CurrentWinnings = 0.0f;
		CanEnable = true;
		validPaylineCount = 0;
		for(int i = 0; i < reelSet.GetPaylineCount(); i++)
		{
			CSEReelSet.PaylineInfo nfo = reelSet.GetPaylineInfo(i);
			// A line paying 10 adds 50 if it holds any wildcard and 10 if it holds none.
			float f = nfo.PayAmount;
			// Lines containing a wildcard pay five times
			CurrentWinnings += f * (1 + ((nfo.Wildcards > 0)?1:0) * 4);
			if( nfo.PayAmount > 0 )
				validPaylines[validPaylineCount++] = i;
		}
			
		CurrentWinnings += reelSet.GetSymbolPayInfo(5);
		if( FeatureActive ){
			// The jackpot grows by the pay level's factor times this spin's win, never above
			// MaxJackpot. A factor of 0.05 on a 200 win adds 10.
			JadeJackpot += ItemSize.JackpotFactor[ItemSize.PayLevel] * CurrentWinnings;
			JadeJackpot = Math.min(ItemSize.MaxJackpot, JadeJackpot);
			// During the feature, wins add up across free spins; outside it, each spin replaces
			// the total.
			Winnings.value += CurrentWinnings;
			LargestFeatureWin[CurrentPlayerID] = Math.max(LargestFeatureWin[CurrentPlayerID], Winnings.value );
		}
		else{			
			Winnings.value = CurrentWinnings;
			LargestWin[CurrentPlayerID] = Math.max(LargestWin[CurrentPlayerID], Winnings.value);
		}
		
		// The counter counts up only for a nonzero win with counting on for this player; otherwise
		// it jumps straight to the value.
		if( winCounterOn[CurrentPlayerID] && Winnings.value != 0 )
			WinningsCounter.SetTargetValue( Winnings.value );
		else
			WinningsCounter.SetCurrentValue( Winnings.value );
		
		// Gamble and roulette are offered only for a base-game win, never during the feature.
		if( Winnings.value > 0 &&  !FeatureActive){
			gambleButton.SetActive();
			rouletteButton.SetActive();
		}
			
		// validPaylines holds only lines with PayAmount above zero, so flashing starts at the
		// first of them.
		if( validPaylineCount != 0 ){
			paylineFlashTime = (int) TPlatform.GetInstance().Timer();
			currentPayline = 0;
			reelSet.AnimatePayline(validPaylines[0]);
			PaylineButtons[validPaylines[0]].SetFlashing(true);
			
			// Old overlays go first so flames are added only to animated symbol 8 cells of this
			// spin.
			reelSet.DeleteAllOverlays();
			
			TRect flamesCenter = new TRect(33, 34, 91, 92);
			for( int reelID = 0; reelID < reelSet.GetReelCount(); reelID++ )
				for( int symbID = 0; symbID < reelSet.GetVisibleSymbols(); symbID++ )
					if( reelSet.GetSymbolID(reelID, symbID) == 8 && reelSet.IsReelItemAnimated(reelID, symbID)) 
						reelSet.AddOverlay(reelID, symbID, DragonFlames, flamesCenter, 0.25f);
		}

		if( !FeatureActive ){
			// The dialog needs both a win over 100000 and a win over the first entry. The list
			// updates for any win at least equal to the tenth entry.
			if(Winnings.value > 100000.0f && Winnings.value > PlayerHighScores[0])
				TriggerNewHighscoreDialog();
			if(Winnings.value >= PlayerHighScores[9])
				UpdateHighScores();
			if( Winnings.value != 0 )
				SESound.PlayMusic(WinMusic[ (int) SECore.RANDOM(4) ]);
		}
	}
	
	void PaylineUpdater(){
		// Positions count from 1, row by row: with 5 reels, reel 3 takes 3, 8 or 13. Both layouts
		// add 25 lines, and any other reel count adds none.
		switch( reelSet.GetReelCount() ){
			case 5: reelSet.AddPayline( CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 1,  2,  3,  4,  5);
					reelSet.AddPayline( CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 1,  2,  8,  4,  5);
					reelSet.AddPayline( CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 11, 12, 13, 14, 15);
					reelSet.AddPayline( CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 11, 12, 8,  14, 15);
					reelSet.AddPayline( CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6,  7,  8,  9,  10);
					reelSet.AddPayline( CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6,  12, 13, 14, 10);
					reelSet.AddPayline( CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6,  2,  3,  4,  10);
					reelSet.AddPayline( CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 1,  7,  13, 9,  5 );
					reelSet.AddPayline( CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6,  7,  13, 9,  10);
					reelSet.AddPayline( CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6,  7,  3,  9,  10);
					reelSet.AddPayline( CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 11, 7,  8,  9,  15);
					reelSet.AddPayline( CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 1,  7,  3,  9,  5 );
					reelSet.AddPayline( CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 1,  7,  8,  9,  5 );
					reelSet.AddPayline( CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 11, 7,  13, 9,  15);
					reelSet.AddPayline( CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 1,  12, 3,  14, 5 );
					reelSet.AddPayline( CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 11, 2,  13, 4,  15);
					reelSet.AddPayline( CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6,  2,  8,  4,  10);
					reelSet.AddPayline( CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 11, 7,  3,  9,  15);
					reelSet.AddPayline( CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6,  2,  13, 4,  10);
					reelSet.AddPayline( CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6,  12, 8,  14, 10);
					reelSet.AddPayline( CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 1,  12, 13, 14, 15);
					reelSet.AddPayline( CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 11, 2,  3,  4,  15);
					reelSet.AddPayline( CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 11, 7,  3,  4,  5 );
					reelSet.AddPayline( CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 1,  7,  13, 14, 15);
					reelSet.AddPayline( CSEReelSet.PaylineOrder.Payline_LeftToRight, 5, 6,  2,  13, 14, 15);
					break;
			case 6: reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 1,  2,   3,  4,  5,  6 );
					reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 7,  8,   9,  10, 11, 12);
					reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 13, 14,  15, 16, 17, 18);
					reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 7,  2,   3,  4,  5,  12);
					reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 7,  14,  15, 16, 17, 12);
					reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 7,  2,   15, 4,  17, 12);
					reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 7,  14,  3,  16, 5,  12);
					reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 13, 2,   15, 4,  17, 6 );
					reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 1,  14,  3,  16, 5,  18);
					reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 13, 8,   9,  10, 11, 18);
					reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 1,  8,   9,  10, 11, 6 );
					reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 1,  8,   3,  10, 5,  12);
					reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 13, 8,   15, 10, 17, 12);
					reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 7,  2,   9,  4,  11, 6 );
					reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 7,  14,  9,  16, 11, 18);
					reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 1,  2,   9,  4,  5,  12);
					reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 13, 14,  9,  16, 17, 12);
					reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 13, 8,   3,  10, 17, 18);
					reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 7,  2,   9,  16, 11, 6 );
					reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 1,  8,   15, 10, 5,  12);
					reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 1,  2,   3,  4,  5,  12);
					reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 13, 14,  15, 16, 17, 12);
					reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 7,  2,   3,  4,  5,  6 );
					reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 7,  14,  15, 16, 17, 18);
					reelSet.AddPayline(CSEReelSet.PaylineOrder.Payline_BothWays, 6, 7,  8,   3,  4,  11, 12);
		}
		
		if( validPaylines != null )
			validPaylines = null;
		// Sized after the paylines are added, so PaylineCheck can store every line index without
		// overflow.
		validPaylines = new int [ reelSet.GetPaylineCount() ];
	}
	
	void Explode( int count ){
		if( count == 0 ) 
			return;
		
		// A count of zero returns before this, leaving the previous batch's lifetime in place.
		maxExplosionLifetime = 0.0f;
		
		CSEFireworks fireworks = new CSEFireworks();
		SECore.AdoptChild(fireworks);
		
		for( int i = 0; i < count; i++ ){
			TVec2 position = new TVec2();
			position.x = SECore.RANDOM( 800.0f );
			position.y = 600;
			
			SESound.PlaySoundFX("sounds/fireworks_start.ogg");
			CSEEmitter source = fireworks.GenerateFireworks(position, starGraphic, particleGraphic, starGraphic, sparksGraphic, "sounds/fireworks_end.ogg");
			// Keeps the longest rocket lifetime of this batch.
			maxExplosionLifetime = Math.max(maxExplosionLifetime, source.GetLifetime());
		}
	}
	
	void ExplodeInBack( int count ){
		for( int i = 0; i < count; i++ ){
			// Each rocket gets its own fireworks window at the background's depth. Rockets start
			// at y 600 with a random x up to 800.
			CSEFireworks fireworks = new CSEFireworks();
			SECore.AdoptChild(fireworks);
			fireworks.SetWindowDepth(background);
			
			TVec2 position = new TVec2();
			position.x = SECore.RANDOM( 800.0f );
			position.y = 600;
			
			fireworks.GenerateFireworks(position, starGraphic, particleGraphic, starGraphic, sparksGraphic);
		}		
	}

	void TerminateSpin(){ reelSet.Terminate(); }
	void TerminateFreeSpins(){ RemainingSpins = 0; }
	
	void ShowHighScoreElement( CSEEmitter emitter ){
		// Indexed by revealerEmitter's step, not the emitter passed in, so the step must stay
		// within the 10 score labels.
		ScoreLabels[revealerEmitter.GetCurrentTrajectoryStep()].SetAlpha(1);
		// At step 9 the last label is shown and the emitter turns single-shot with no direction.
		if( revealerEmitter.GetCurrentTrajectoryStep() == 9 ){
			revealerEmitter.SetSingleShot();
			revealerEmitter.SetTrajectoryType(CSEEmitter.TrajectoryType.Trajectory_Straight);
			TVec2 noDirection = new TVec2(0, 0);
			revealerEmitter.SetDirection(noDirection);
		}
	}
}
