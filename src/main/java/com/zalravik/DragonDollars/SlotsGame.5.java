package com.zalravik.DragonDollars;
import com.zalravik.SpinEngine.CSEButton;
import com.zalravik.SpinEngine.CSEDialog;
import com.zalravik.SpinEngine.CSEDouble;
import com.zalravik.SpinEngine.CSEFireworks;
import com.zalravik.SpinEngine.CSEFont;
import com.zalravik.SpinEngine.CSEImage;
import com.zalravik.SpinEngine.CSELabel;
import com.zalravik.SpinEngine.CSEPaytable;
import com.zalravik.SpinEngine.CSERealRoulette;
import com.zalravik.SpinEngine.CSEReelSet;
import com.zalravik.SpinEngine.CSEShape;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.CSETimer;
import com.zalravik.SpinEngine.CSEWindowSpider;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.AppView;
import com.zalravik.iEngine.TColor32;
import com.zalravik.iEngine.TPlatform;
import com.zalravik.iEngine.TPoint;
import com.zalravik.iEngine.TRect;
import com.zalravik.iEngine.TVec2;
import com.zalravik.iEngine.TWindow;

import java.io.DataInputStream;

public class SlotsGame {

	// variables for jackpot tracking animations
	long ReelLanded;
	long LastUncover;
	boolean ShouldPopout;
	
	// spins played in the current feature
	long CurrentFeatureSpins;
	
	// plays the second half of a spoken roulette number
	public static class PlayNextSoundPart extends SECore.CSEEvent
	{	
		@Override
		public void Process() {
			SlotsGame.m.mPlayNextSoundPart();
		}}

	boolean FeatureActive = false;

	/* ****** MAIN WINDOWS *******/
	CSELabel versionLabel = null;
	CSEReelSet reelSet = null;
	CSEImage background = null;
	CSEButton playButton = null;
	CSEButton optionsButton = null;
	CSEButton highScoresButton = null;
	CSEButton helpButton = null;
	CSEFireworks featureFX = null;
	CSEDialog RouletteDialog = null;
	CSEDialog DoubleUpDialog = null;

	CSELabel BetLabel = null;
	CSELabel ScoreLabel = null;
	
	CSEPaytable Paytable = null;
	CSEDialog PaytableDialog = null;

	CSEImage LeftImage = null;
	CSEImage RightImage = null;
	
	// gambles
	CSEDouble DoubleUp = null;
	CSERealRoulette Roulette = null;
	
	// fonts
	CSEFont VerdanaBig;
	CSEFont VerdanaMed;
	
	// particle image used by the feature effects
	CSETexture particleGraphic;
	
	// labels for various things
	CSELabel MultiplierLabel = null;
	CSELabel JackpotLabel = null;
	
	// timers for the game and the main menu
	CSETimer GameTimer = null;
	CSETimer MainMenuTimer = null;
	
	// Reelset used in the special jade gemstone feature
	CSEReelSet JadeFeatureReelset = null;
	
	// remaining respins
	int Respins = 0;
	
	// current user ID
	int CurrentPlayerID = 0;
	
	// players' scores
	float[] Score = {1000,1000,1000,1000,1000,1000,1000,1000,1000,1000};
	
	/* *** SCORE VARIABLES ***/

	// amounts won in this session
	float[] SessionWins = FULL_ZERO();
	// total games played
	long[] GamesPlayed = FULL_ZERO_LONG();
	// total features played
	long[] FeaturesPlayed = FULL_ZERO_LONG();
	// average spins in features played
	long[] AverageFeatureSpins = FULL_ZERO_LONG();
	// number of spins in the last feature
	long[] LastFeatureSpins = FULL_ZERO_LONG();
	// historical win
	float[] HistoricalWin = FULL_ZERO();
	// number of doubleups won
	SECore.LongPtr[] DoubleupsWon = FULL_ZERO_LONGPTR();
	// number of doubleups lost
	SECore.LongPtr[] DoubleupsLost = FULL_ZERO_LONGPTR();
	
	// largest win
	float[] LargestWin = FULL_ZERO();
	
	// largest feature win
	float[] LargestFeatureWin = FULL_ZERO();
	
	// current bet amount
	float[] BetAmount = FULL_ZERO();
	
	// is the machine autoplaying
	boolean AutoPlay = false;
	
	// features (so if we got feature scatters, we activate the feature)
	boolean ActivateCoinFeature = false;
	boolean ActivateYinFeature = false;
	boolean ActivateJadeFeature = false;
	
	boolean CanEnable = false;
	
	int FeatureStep = 0;
	long FeatureStopped = 0;
	
	boolean FullRandomize = false;
	
	// winnings (pointer cannot be NULL)
	SECore.FloatPtr Winnings = new SECore.FloatPtr(0.0f);
	
	float WinMultiplier = 1.0f;
	
	int validPaylineCount = 0;
	/**
	 * Default jackpot, replaced by the saved value when statistics load.
	 */
	float JadeJackpot = 10000.0f;
	boolean ReelsWild = false;
	long featureStarted = 0;
	
	// true until the main menu has been shown
	boolean StartupSlices = true;
	
	// saved game data, opened by the double up and read further by the roulette
	DataInputStream scoreFile;
	
	// number of jackpots uncovered in the jade feature
	int jackpotsRevealed;
	
	void ReturnToMainMenu()
	{
		// fold the spins of the unfinished feature into the running average
		if(FeatureActive)
		{
			// Running average where FeaturesPlayed already counts this feature, so it must be at
			// least 1 here. Integer division truncates: average 10 over 3 features with 16 spins
			// gives (10*2 + 16) / 3 = 12.
			AverageFeatureSpins[CurrentPlayerID] = (AverageFeatureSpins[CurrentPlayerID]
					* (FeaturesPlayed[CurrentPlayerID] - 1L) + CurrentFeatureSpins) / FeaturesPlayed[CurrentPlayerID];
		}
		// Winnings go into the score and session total before being zeroed, so leaving mid-game
		// keeps them.
		Score[CurrentPlayerID] += Winnings.value;
		SessionWins[CurrentPlayerID] += Winnings.value;
		Winnings.value = 0.0f;
		// Drops queued events, such as a pending second half of a roulette number, before the
		// windows they refer to are removed.
		SECore.EmptyGlobalEvents();
		SESound.StopAllMusic();
		SESound.StopAllSounds();
		RouletteDialog.Disable();
		DoubleUpDialog.Disable();
		
		// remove every window on the screen
		CSEWindowSpider spider = new CSEWindowSpider();
		spider.Caller = TPlatform.GetInstance().GetWindowManager().GetScreen();
		spider.OnProcess = new SECore.CSEWindowEvent()
		{
			@Override
			public void Process(TWindow window, Object caller) {
				SlotsGame.this.RemoveWindow(window, caller);
			}
		};
		TPlatform.GetInstance().GetWindowManager().GetScreen().ForEachChild(spider, false);
		
		reelSet.Disable();
		FeatureActive = false;
		validPaylineCount = 0;
		// These windows were removed above; clearing the references stops later code from using
		// them.
		GameTimer = null;
		MultiplierLabel = null;
		JackpotLabel = null;
		BetLabel = null;
		ScoreLabel = null;
		InitializeMainMenu();
	}
	
	void ShowMainMenu()
	{
		String menuMusic = "music/song1.ogg";
		SESound.StopAllSounds();
		SESound.PlayMusic(menuMusic);
		
		MainMenuTimer = new CSETimer();
		MainMenuTimer.SetOnTickEvent(new SECore.CSEEvent()
		{
			@Override
			public void Process() {
				SlotsGame.this.MainMenuTimerTick();
			}
		});
		SECore.AdoptChild(MainMenuTimer);
		
		// Full-screen overlay that fades and removes itself after the 2000 interval.
		CSEDialog MenuFadeIn = new CSEDialog();
		MenuFadeIn.SetBounds(0, 0, 800, 600);
		SECore.AdoptChild(MenuFadeIn);
		MenuFadeIn.FadeBackground(0.0f, 1.0f);
		MenuFadeIn.SetAutoExpireInterval(2000);
		
		MultiplierLabel = null;
		// Cleared after the first display of the main menu.
		StartupSlices = false;
	}
	
	void InitializePaytable()
	{
		// Destroys any earlier paytable so showing the game screen again doesn't stack a second
		// dialog.
		SECore.DestroyGameWindow(PaytableDialog);
		PaytableDialog = null;
		
		Paytable = new CSEPaytable();
		Paytable.SetReelSet(reelSet);
		Paytable.SetBackgroundImage(CSETexture.Get("graphics/paytable.jpg"));
		Paytable.SetFont(VerdanaMed, 20.0f, new TColor32(255, 255, 255, 255));
		Paytable.SetSymbolSize(88, 88);
		Paytable.SetHotspot(309.0f, 545.0f, 489.0f, 582.0f);
		Paytable.SetBounds(0, 0, 800, 600);
		
		PaytableDialog = SECore.CREATE_GAME_WINDOW("PaytableDialog", new CSEDialog(), true);
		PaytableDialog.SetBecomeOpaque(true);
		// Starts one screen height above the view so it can slide down when shown.
		PaytableDialog.SetBounds(0, -600, 800, 600);
		PaytableDialog.SetPopupSpeed(35);
		PaytableDialog.SetMovingDirection(CSEDialog.DialogDirection.Dialog_TopToBottom);
		
		Paytable.SetSymbol(5, 406, 100, true, CSEFont.Text_AlignRight);
		Paytable.SetSymbol(8, 187, 100, true, CSEFont.Text_AlignRight);
		Paytable.SetSymbol(7, 581, 222, false, CSEFont.Text_AlignRight);
		Paytable.SetSymbol(1, 581, 314, false, CSEFont.Text_AlignRight);
		Paytable.SetSymbol(2, 581, 402, false, CSEFont.Text_AlignRight);
		Paytable.SetSymbol(3, 581, 494, false, CSEFont.Text_AlignRight);
		Paytable.SetSymbol(6, 29, 222, false, CSEFont.Text_AlignRight);
		Paytable.SetSymbol(11, 29, 314, false, CSEFont.Text_AlignRight);
		Paytable.SetSymbol(4, 29, 402, false, CSEFont.Text_AlignRight);
		Paytable.SetSymbol(12, 29, 494, false, CSEFont.Text_AlignRight);
		
		PaytableDialog.AdoptChild(Paytable);
		Paytable.Enable();
		PaytableDialog.Disable();
		Paytable.SetOnClickEvent(new SECore.CSEEvent()
		{
			@Override
			public void Process() {
				SlotsGame.this.RemovePaytable();
			}
		});
	}
	
	void InitializeDoubleUp()
	{
		DoubleUpDialog = new CSEDialog();
		DoubleUpDialog.SetBecomeOpaque(true);
		DoubleUpDialog.SetBounds(0, -600, 800, 600);
		DoubleUpDialog.SetMovingDirection(CSEDialog.DialogDirection.Dialog_TopToBottom);
		DoubleUpDialog.SetPopupSpeed(35);
		DoubleUpDialog.Disable();
		
		DoubleUp = new CSEDouble();
		DoubleUp.SetBackgroundImage(CSETexture.Get("graphics/doubleback.jpg"));
		DoubleUp.SetDisplayImage(CSETexture.Get("graphics/card.png"), 0, 0);
		DoubleUp.SetRedImage(CSETexture.Get("graphics/choose_red.png"), 85, 0);
		DoubleUp.SetBlackImage(CSETexture.Get("graphics/choose_black.png"), 100, 0);
		DoubleUp.SetHeartsImage(CSETexture.Get("graphics/choose_hearts.png"), 75, 0);
		DoubleUp.SetDiamondsImage(CSETexture.Get("graphics/choose_diamonds.png"), 75, 0);
		DoubleUp.SetClubsImage(CSETexture.Get("graphics/choose_clubs.png"), 75, 0);
		DoubleUp.SetSpadesImage(CSETexture.Get("graphics/choose_spades.png"), 75, 0);
		DoubleUp.SetTurnHeartsImage(CSETexture.Get("graphics/turn_hearts.png"), 85, 127);
		DoubleUp.SetTurnDiamondsImage(CSETexture.Get("graphics/turn_diamonds.png"), 85, 127);
		DoubleUp.SetTurnClubsImage(CSETexture.Get("graphics/turn_clubs.png"), 85, 127);
		DoubleUp.SetTurnSpadesImage(CSETexture.Get("graphics/turn_spades.png"), 85, 127);
		DoubleUp.SetHistoryImage(CSETexture.Get("graphics/history.png"), 21, 21);
		DoubleUp.SetNoHistoryImage(CSETexture.Get("graphics/card_small.png"));
		DoubleUp.SetExitImage(CSETexture.Get("graphics/exitgamble.png"), 80, 0);
		DoubleUp.SetFont(VerdanaMed, 32.0f);
		DoubleUp.SetOnDisableEvent(new SECore.CSEEvent()
		{
			@Override
			public void Process() {
				SlotsGame.this.DisableDoubleUp();
			}
		});
		// Passes the counter objects for the current player, so later loads into DoubleupsWon and
		// DoubleupsLost values reach the double up. A later change of CurrentPlayerID doesn't
		// rebind them.
		DoubleUp.SetWinTrackingVariables(DoubleupsWon[CurrentPlayerID], DoubleupsLost[CurrentPlayerID]);
		DoubleUp.SetSounds("sounds/doubleupwon.ogg", "sounds/doubleuplost.ogg", "sounds/buttonpress.ogg",
				"sounds/chip15.ogg");
		
		// the saved data is left open here so the roulette can read the rest of it
		try
		{
			// The stream stays open on purpose. The double up reads its results first, then
			// InitializeRoulette reads the roulette results and the statistics from the same
			// position, so InitializeDoubleUp must run first. If opening or reading fails,
			// scoreFile is null and every statistic keeps its default.
			scoreFile = new DataInputStream(AppView.GetInstance().getContext().openFileInput("dragon_gamedata.dat"));
			DoubleUp.LoadResultsFromFile(scoreFile);
		} catch(Exception e) { scoreFile = null; }
		
		SECore.AdoptChild(DoubleUpDialog);
		DoubleUpDialog.AdoptChild(DoubleUp);
		DoubleUpDialog.Disable();
	}
	
	void mPlayNextSoundPart()
	{
		// Reads the last number when the delayed event fires, so it must not change during the 650
		// delay.
		if(Roulette.GetLastNumber() > 30)
		{
			SESound.PlaySoundFX("sounds/voice/" + (Roulette.GetLastNumber() - 30) + ".ogg");
		}
		else if(Roulette.GetLastNumber() > 20)
		{
			SESound.PlaySoundFX("sounds/voice/" + (Roulette.GetLastNumber() - 20) + ".ogg");
		}
	}
	
	// numbers above 20 are spoken in two parts: the tens now, the rest shortly after
	void PlayRouletteSounds()
	{
		// Exactly 30 plays only the "30" clip. 34 plays "30", then "4" 650 later.
		if(Roulette.GetLastNumber() >= 30)
		{
			if(Roulette.GetLastNumber() > 30)
			{
				SECore.RegisterGlobalEvent(new SECore.FncPointer<PlayNextSoundPart>() {}.GetInstance(), 650, false);
			}
			SESound.PlaySoundFX("sounds/voice/30.ogg");
		}
		else if(Roulette.GetLastNumber() > 20)
		{
			// 27 plays "20" now and "7" 650 later.
			SECore.RegisterGlobalEvent(new SECore.FncPointer<PlayNextSoundPart>() {}.GetInstance(), 650, false);
			SESound.PlaySoundFX("sounds/voice/20.ogg");
		}
		else
		{
			SESound.PlaySoundFX("sounds/voice/" + Roulette.GetLastNumber() + ".ogg");
		}
	}
	
	void InitializeRoulette()
	{
		Roulette = new CSERealRoulette();
		Roulette.SetBounds(0, 0, 800, 600);
		Roulette.SetOnSpinEnd(new SECore.CSEEvent()
		{
			@Override
			public void Process() {
				SlotsGame.this.PlayRouletteSounds();
			}
		});
		Roulette.SetFont(VerdanaMed);
		Roulette.SetBigFont(VerdanaBig);
		Roulette.SetOnDisableEvent(new SECore.CSEEvent()
		{
			@Override
			public void Process() {
				SlotsGame.this.DisableRoulette();
			}
		});
		// Binds the same counter objects as the double up, so both gambles add to one win/loss
		// tally per player.
		Roulette.SetWinTrackingVariables(DoubleupsWon[CurrentPlayerID], DoubleupsLost[CurrentPlayerID]);
		
		// read the remaining saved statistics after the roulette's own results
		if(scoreFile != null)
		{
			try
			{
				// Statistics are read only after the roulette results load. Each array is read in
				// full, in this order, so the layout must match whatever writes the file.
				if(Roulette.LoadResultsFromFile(scoreFile))
				{
					int i;
					for(i = 0; i < GamesPlayed.length; i++)
						GamesPlayed[i] = scoreFile.readLong();
					
					for(i = 0; i < FeaturesPlayed.length; i++)
						FeaturesPlayed[i] = scoreFile.readLong();
					
					for(i = 0; i < AverageFeatureSpins.length; i++)
						AverageFeatureSpins[i] = scoreFile.readLong();
					
					for(i = 0; i < LastFeatureSpins.length; i++)
						LastFeatureSpins[i] = scoreFile.readLong();

					for(i = 0; i < HistoricalWin.length; i++)
						HistoricalWin[i] = scoreFile.readFloat();
					
					for(i = 0; i < DoubleupsWon.length; i++)
						DoubleupsWon[i].value = scoreFile.readLong();
					
					for(i = 0; i < DoubleupsLost.length; i++)
						DoubleupsLost[i].value = scoreFile.readLong();
					
					for(i = 0; i < LargestWin.length; i++)
						LargestWin[i] = scoreFile.readFloat();
					
					for(i = 0; i < LargestFeatureWin.length; i++)
						LargestFeatureWin[i] = scoreFile.readFloat();
					
					for(i = 0; i < BetAmount.length; i++)
						BetAmount[i] = scoreFile.readFloat();
					
					JadeJackpot = scoreFile.readFloat();
					// Caps a saved bet that exceeds the maximum for the current pay level.
					BetAmount[CurrentPlayerID] = Math.min(BetAmount[CurrentPlayerID],
							ItemSize.MaxBet[ItemSize.PayLevel]);
				}
				// Closes the stream whether or not the roulette results loaded.
				scoreFile.close();
			} catch(Exception e) { }
		}
		
		RouletteDialog = new CSEDialog();
		RouletteDialog.SetBecomeOpaque(true);
		RouletteDialog.SetBounds(0, -600, 800, 600);
		RouletteDialog.SetMovingDirection(CSEDialog.DialogDirection.Dialog_TopToBottom);
		RouletteDialog.SetPopupSpeed(35);
		SECore.AdoptChild(RouletteDialog);
		RouletteDialog.AdoptChild(Roulette);
		RouletteDialog.Disable();
	}
	
	void ShowGameScreen()
	{
		SESound.StopMusic("music/song1.ogg");
		background.SetGraphic(CSETexture.Get("graphics/gamebg.jpg"));
		background.SetBounds(0, 0, 800, 600);
		
		// remove the main menu windows
		SECore.DestroyGameWindow(playButton);
		playButton = null;
		SECore.DestroyGameWindow(optionsButton);
		optionsButton = null;
		SECore.DestroyGameWindow(highScoresButton);
		highScoresButton = null;
		SECore.DestroyGameWindow(helpButton);
		helpButton = null;
		SECore.DestroyGameWindow(MainMenuTimer);
		MainMenuTimer = null;
		SECore.DestroyGameWindow(versionLabel);
		versionLabel = null;
		
		// reset the game state
		FeatureStep = 0;
		FeatureActive = false;
		ActivateCoinFeature = false;
		ActivateYinFeature = false;
		ActivateJadeFeature = false;
		AutoPlay = false;
		featureStarted = 0;
		Winnings.value = 0.0f;
		validPaylineCount = 0;
		Respins = 0;
		CanEnable = false;
		FeatureStopped = 0;
		FullRandomize = false;
		WinMultiplier = 1.0f;
		ReelsWild = false;
		
		LoadGameScreen();
		InitializeGameLabels();
		InitializeGameMenu();
		// The reel set must exist before InitializePaytable, which hands it to the paytable.
		InitializeReelSet();
		InitializePaytable();
		InitializePaylineButtons();
		
		CSEDialog GameFadeIn = new CSEDialog();
		GameFadeIn.SetBounds(0, 0, 800, 600);
		SECore.AdoptChild(GameFadeIn);
		GameFadeIn.FadeBackground(0.0f, 1.0f);
		GameFadeIn.SetAutoExpireInterval(2000);
		
		// A 100x100 area in the top-left corner of the background opens the options.
		background.AddHotspot(new TRect(0, 0, 100, 100), new SECore.CSEEvent()
		{
			@Override
			public void Process() {
				SlotsGame.this.OptionsClick();
			}
		});
	}
	
	void PlayTileSound()
	{
		SESound.PlaySoundFX("sounds/tilesound.ogg");
	}
	
	void ShowLuckyCoinFX()
	{
		// Start time of the feature effect, taken from the platform timer.
		featureStarted = TPlatform.GetInstance().Timer();
		featureFX = new CSEFireworks();
		SECore.AdoptChild(featureFX);
		
		TVec2 position = new TVec2(0.0f, 0.0f);
		CSEShape featureShape = new CSEShape();
		featureShape.LoadFromFile("resources/luckycoinfeature.path");
		featureFX.GeneratePathFollower(position, 50.0f, particleGraphic, featureShape).SetMaxParticles(150);
		
		TRect screenArea = new TRect(0, 0, 800, 600);
		LeftImage.AddHotspot(screenArea, new SECore.CSEEvent()
		{
			@Override
			public void Process() {
				SlotsGame.this.FeatureScreenClick();
			}
		});
		RightImage.AddHotspot(screenArea, new SECore.CSEEvent()
		{
			@Override
			public void Process() {
				SlotsGame.this.FeatureScreenClick();
			}
		});
	}
	
	void ShowMysticYinFX()
	{
		featureStarted = TPlatform.GetInstance().Timer();
		featureFX = new CSEFireworks();
		SECore.AdoptChild(featureFX);
		
		TVec2 position = new TVec2(0.0f, 0.0f);
		CSEShape featureShape = new CSEShape();
		featureShape.LoadFromFile("resources/mysticyinfeature.path");
		featureFX.GeneratePathFollower(position, 50.0f, particleGraphic, featureShape).SetMaxParticles(150);
		
		// Only 400 wide, unlike the 800-wide area in ShowLuckyCoinFX. The same rectangle is used
		// for both images.
		TRect screenArea = new TRect(0, 0, 400, 600);
		LeftImage.AddHotspot(screenArea, new SECore.CSEEvent()
		{
			@Override
			public void Process() {
				SlotsGame.this.FeatureScreenClick();
			}
		});
		RightImage.AddHotspot(screenArea, new SECore.CSEEvent()
		{
			@Override
			public void Process() {
				SlotsGame.this.FeatureScreenClick();
			}
		});
	}
	
	void JadeReelLand()
	{
		ReelLanded = TPlatform.GetInstance().Timer();
		// Each landing restarts the count of uncovered jackpots.
		jackpotsRevealed = 0;
	}
	
	void OnJackpotWonLand()
	{
		ShouldPopout = true;
		LastUncover = TPlatform.GetInstance().Timer();
	}
	
	// sound that plays alongside the jade feature
	void PlayJChime()
	{
		SESound.PlaySoundFX("sounds/jchime.ogg");
	}
	
	// uncovers the clicked jade symbol
	void JadeFeatureClick(TPoint mousePos, boolean handled)
	{
		// Same object as mousePos, so the conversion also changes the caller's point.
		TPoint position = mousePos;
		JadeFeatureReelset.ClientToScreen(position);
		TPoint reelPos = new TPoint();
		JadeFeatureReelset.GetSymbolAtXY(position.x, position.y, reelPos);
		int reelsymbol = JadeFeatureReelset.GetSymbolID(reelPos.x, reelPos.y);
		
		// covered symbols 4 and 5 turn into their uncovered forms 6 and 7
		if(reelsymbol == 4 || reelsymbol == 5)
		{
			JadeFeatureReelset.SetReelItem(reelPos.x, reelPos.y, reelsymbol + 2);
			JadeFeatureReelset.SetReelItemAnimation(reelPos.x, reelPos.y, true, false);
			JadeFeatureReelset.SetAnimationLoop(reelPos.x, reelPos.y, false);
			// Removes the click handler, so only one symbol is uncovered until a handler is set
			// again.
			JadeFeatureReelset.SetOnClickEvent(null);
			if(reelsymbol == 5)
			{
				// Only symbol 5, which becomes 7, chimes, 400 after the click.
				SECore.RegisterGlobalEvent(new SECore.CSEEvent()
				{
					@Override
					public void Process() {
						SlotsGame.this.PlayJChime();
					}
				}, 400, false);
			}
		}
	}
	
}
