package com.zalravik.DragonDollars;
import android.content.Context;
import com.zalravik.SpinEngine.CSEButton;
import com.zalravik.SpinEngine.CSECheckBox;
import com.zalravik.SpinEngine.CSEDialog;
import com.zalravik.SpinEngine.CSEFont;
import com.zalravik.SpinEngine.CSEImage;
import com.zalravik.SpinEngine.CSELabel;
import com.zalravik.SpinEngine.CSEReelSet;
import com.zalravik.SpinEngine.CSESlicedDialog;
import com.zalravik.SpinEngine.CSESlider;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.CSETimer;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.AppDelegate;
import com.zalravik.iEngine.AppView;
import com.zalravik.iEngine.TRect;
import com.zalravik.iEngine.TWindow;
import com.zalravik.iEngine.TXmlNode;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class SlotsGame
{

	CSEFont VerdanaMed;

	CSELabel versionLabel = null;
	
	CSEReelSet reelSet = null;
	CSEImage background = null;

	CSEDialog BackgroundFadeDialog = null;
	CSEImage BackgroundFadeImage = null;

	CSEButton playButton = null;
	CSEButton optionsButton = null;
	CSEButton highScoresButton = null;
	CSEButton helpButton = null;
	
	CSEButton paytableButton = null;
	CSEButton betUpButton = null;
	CSEButton betDownButton = null;

	CSESlicedDialog SlicedDialog = null;
	CSEDialog RouletteDialog = null;
	CSEDialog DoubleUpDialog = null;

	CSEDialog PauseDialog = null;
	CSELabel PauseLabel = null;
	CSELabel PauseText = null;
	CSEImage PauseBack = null;
	
	
	CSEDialog PaytableDialog = null;
	
	CSEImage GameLogo = null;
	CSEImage Complete25 = null;
	CSEImage Complete50 = null;
	CSEImage Complete75 = null;
	CSEImage Complete100 = null;
	

	CSETimer MainMenuTimer = null;

	CSESlider MusicVolume = null;
	CSESlider SoundVolume = null;
	
	CSECheckBox LowPayout = null;
	CSECheckBox MediumPayout = null;
	CSECheckBox DreamPayout = null;
	
	CSECheckBox WinCounterOn = null;
	CSECheckBox Play5Reel = null;
	CSECheckBox Play6Reel = null;
	
	// per-player settings, one slot for each of the 10 players
	int CurrentPlayerID = 0;
	/**
	 * Every per-player array has 10 entries, indexed by CurrentPlayerID, which must stay in 0..9.
	 */
	boolean fullScreen[] = FULL_TRUE();

	// personal options here
	boolean ultraFastMode[] = FULL_FALSE();
	boolean playGeneralSounds[] = FULL_TRUE();
	boolean playWinMusic[] = FULL_TRUE();
	boolean playFeatureMusic[] = FULL_TRUE();
	boolean playVoiceovers[] = FULL_TRUE();
	boolean playScatterLand[] = FULL_TRUE();
	boolean winCounterOn[] = FULL_TRUE();
	boolean autoplayOffAfterFeature[] = FULL_TRUE();
	/**
	 * The options screen only recognises 5 or 6 reels.
	 */
	int reelCount[] = {5,5,5,5,5,5,5,5,5,5};
	int soundVolume[] = {75,75,75,75,75,75,75,75,75,75};
	int musicVolume[] = {55,55,55,55,55,55,55,55,55,55};
	int FeatureTimerInterval[] = {60,60,60,60,60,60,60,60,60,60};
	String PlayerName[] = new String[10];

	
	void ExitGame()
	{
        AppDelegate.GetInstance().finish();
	}
	
	/**
	 * Leaves alone the roulette, double-up and paytable dialogs, the reel set and the global
	 * timer, and destroys any other window. The && short-circuits, so Equals is only called on a
	 * dialog that IsChild reports as attached.
	 */
	void RemoveWindow(TWindow window, Object sender)
	{
		if ((SECore.IsChild(RouletteDialog)) && (RouletteDialog.Equals(window)))
			return;

		if ((SECore.IsChild(DoubleUpDialog)) && (DoubleUpDialog.Equals(window)))
			return;

		if ((SECore.IsChild(PaytableDialog)) && (PaytableDialog.Equals(window)))
			return;

		if ((SECore.IsChild(reelSet)) && (reelSet.Equals(window)))
			return;
		
		if ((SECore.GlobalTimer.Equals(window))) return;
		
		SECore.DestroyGameWindow(window);
	}

	void CloseSplash2()
	{
		// Opacity is dropped before the window is destroyed. The field is cleared afterwards so no
		// stale reference is kept.
		splash2.SetOpaque(false);
		MainMenuTimer.Enable();
		SECore.DestroyGameWindow(splash2);
		splash2 = null;
	}

	CSEImage splash2;

	void ShowSplash2()
	{
		splash2 = SECore.CREATE_GAME_WINDOW("splash2", new CSEImage(CSETexture.Get("---deleted---")), true); 
		splash2.SetBounds(0, 0, 800, 600);
		splash2.AddHotspot(ItemSize.splash2Rect, new SECore.CSEEvent() { public void Process() { CloseSplash2(); } } );
		splash2.SetOpaque(true);
		// The main-menu timer is paused while the splash covers the 800x600 screen. CloseSplash2
		// re-enables it.
		MainMenuTimer.Disable();
	}
	
	void InitializeMainMenu()
	{
		SECore.ResetActivityTimer();
		// The logo and completion images are destroyed and their fields nulled before the menu is
		// rebuilt, so the old windows cannot be used again.
		SECore.DestroyGameWindow(GameLogo);
		SECore.DestroyGameWindow(Complete25);
		SECore.DestroyGameWindow(Complete50);
		SECore.DestroyGameWindow(Complete75);
		SECore.DestroyGameWindow(Complete100);
		GameLogo = null;
		Complete25 = null;
		Complete50 = null;
		Complete75 = null;
		Complete100 = null;
		background = (CSEImage) (SECore.CREATE_ORPHAN_GAME_WINDOW("background", new CSEImage(CSETexture.Get("graphics/mainback.jpg"), 0, 0, false)));
		background.SetBounds(0, 0, 800, 600);
		SECore.AdoptChild(background, true);

		BackgroundFadeImage = (CSEImage) SECore.CREATE_ORPHAN_GAME_WINDOW("BackgroundFadeImage", new CSEImage(null, 0, 0, false));
		BackgroundFadeImage.SetBounds(0,0,800,600);
		BackgroundFadeDialog = new CSEDialog();
		BackgroundFadeDialog.SetBounds(0,0,800,600);
		BackgroundFadeDialog.SetFadeSpeed(0.03f);
		
		SECore.AdoptChild(BackgroundFadeDialog);
		BackgroundFadeDialog.AdoptChild(BackgroundFadeImage);
		

		
		playButton = new CSEButton();
		playButton.SetBounds(33, 133, 211, 53);
		playButton.SetonClick(new SECore.CSEEvent() 
		{ 
			public void Process() 
			{ 
				PlayClick(); 
			} 
		});

		optionsButton = new CSEButton();
		optionsButton.SetBounds(33, 211, 211, 53);
		optionsButton.SetonClick(new SECore.CSEEvent()
		{
			public void Process()
			{
				OptionsClick();
			}
		});

		highScoresButton = new CSEButton();
		highScoresButton.SetBounds(33, 288, 211, 53);
		highScoresButton.SetonClick(new SECore.CSEEvent()
		{
			public void Process()
			{
				HighScoresClick();
			}
		});

		helpButton = new CSEButton();
		helpButton.SetBounds(33, 365, 211, 53);
		helpButton.SetonClick(new SECore.CSEEvent()
		{
			public void Process()
			{
				HelpClick();
			}
		});
		

		paytableButton = new CSEButton();   
		paytableButton.SetBounds(13,539,112,52);
		paytableButton.SetonClick(new SECore.CSEEvent()
		{ 
			public void Process()
			{
				PaytableClick();
			}	
		});

		// If building the version label throws, the menu is built without it and versionLabel
		// stays null.
		try
		{
			versionLabel = new CSELabel("");
			versionLabel.SetFont(VerdanaMed, 32);
			versionLabel.SetBounds(20, 2, 2, 32);
			versionLabel.SetAlignment(CSEFont.Text_AlignLeft);
			String verText = "v. 9.94";
			versionLabel.SetCaption(verText);
			SECore.AdoptChild(versionLabel);

		} 
		catch (Exception e)
		{
	    	versionLabel = null;
		}
		
		SECore.AdoptChild(playButton, true);
		SECore.AdoptChild(optionsButton, true);
		SECore.AdoptChild(highScoresButton, true);
		SECore.AdoptChild(helpButton, true);
		SECore.AdoptChild(paytableButton, true);
		PauseDialog = (CSEDialog) SECore.CREATE_GAME_WINDOW("PauseDialog", new CSEDialog(), true);
		PauseDialog.SetBounds(200,250,400,100);
		PauseBack = (CSEImage) SECore.CREATE_GAME_WINDOW("PauseBack", new CSEImage(), true);
		PauseBack.SetBounds(0,0,400,100);
		PauseBack.SetColor(1,1,1,1);
			// This rect is the dialog's screen area: 200+400 = 600 and 250+100 = 350.
			PauseBack.SetBackgroundRect(new TRect(200,250,600,350));
		PauseBack.SetBackgroundColor(0.6f,0,0,0);
		PauseLabel = (CSELabel) SECore.CREATE_GAME_WINDOW("PauseLabel", new CSELabel(), true);
		PauseLabel.SetFont(VerdanaMed, 48);
		PauseLabel.SetBounds(0,0,400,60);
		PauseLabel.SetAlignment(CSEFont.TextAlignment.kVAlignCenter.getValue() | CSEFont.TextAlignment.kHAlignCenter.getValue());
		PauseLabel.SetCaption(SECore.GET_STRING("pauseTitle"));
		PauseLabel.SetColor(1,1,1,1);
		PauseLabel.SetCaptionAutoFormat(false);
		PauseText = (CSELabel) SECore.CREATE_GAME_WINDOW("PauseText", new CSELabel(), true);
		PauseText.SetFont(VerdanaMed, 24);
		PauseText.SetBounds(0,50,400,50);
		PauseText.SetAlignment(CSEFont.TextAlignment.kVAlignCenter.getValue() | CSEFont.TextAlignment.kHAlignCenter.getValue());
		PauseText.SetCaption(SECore.GET_STRING("pauseText"));
		PauseText.SetColor(1,1,1,1);
		PauseText.SetCaptionAutoFormat(false);
		PauseBack.AdoptChild(PauseLabel);
		PauseBack.AdoptChild(PauseText);
		PauseDialog.AdoptChild(PauseBack);
		// The pause dialog is built now but stays disabled until needed.
		PauseDialog.Disable();
		
		ShowMainMenu();
		// Raised after ShowMainMenu so it stays above the windows just added.
		if (SECore.IsChild(SlicedDialog))
		{
			SlicedDialog.BringToFront();
		}
	}
	
	void UpdatePayoutSettings()
	{
		// clamp the bet to the maximum allowed at the current pay level
		BetAmount[CurrentPlayerID] = Math.min(BetAmount[CurrentPlayerID], ItemSize.MaxBet[ItemSize.PayLevel]);
		// Handlers and reel limits are only touched while MainMenuTimer is not attached. Otherwise
		// only the clamp above applies.
		if (!SECore.IsChild(MainMenuTimer))
		{
			// The float bet is truncated to int. Only the listed bet values rebind the up/down
			// handlers. Any other value, including a fractional one, keeps the handlers from
			// before.
			switch ((int) (BetAmount[CurrentPlayerID]))
			{
				case 1:
					betUpButton.SetonClick(new SECore.CSEEvent() { public void Process() { Bet100Click(); } });
					betDownButton.SetonClick(new SECore.CSEEvent() { public void Process() { Bet10Click(); } });
					break;
				case 5:
					betUpButton.SetonClick(new SECore.CSEEvent() { public void Process() { Bet200Click(); } });
					betDownButton.SetonClick(new SECore.CSEEvent() { public void Process() { Bet10Click(); } });
					break;
					
				case 20:
					betUpButton.SetonClick(new SECore.CSEEvent() { public void Process() { Bet500Click(); } });
					betDownButton.SetonClick(new SECore.CSEEvent() { public void Process() { Bet100Click(); } });
					break;
				case 100:
					betUpButton.SetonClick(new SECore.CSEEvent() { public void Process() { Bet1000Click(); } });
					betDownButton.SetonClick(new SECore.CSEEvent() { public void Process() { Bet200Click(); } });
					break;
				case 200:
					betUpButton.SetonClick(new SECore.CSEEvent() { public void Process() { Bet1500Click(); } });
					betDownButton.SetonClick(new SECore.CSEEvent() { public void Process() { Bet500Click(); } });
					break;
				case 300:
					betUpButton.SetonClick(new SECore.CSEEvent() { public void Process() { Bet2000Click(); } });
					betDownButton.SetonClick(new SECore.CSEEvent() { public void Process() { Bet1000Click(); } });
					break;
				case 400:
					betUpButton.SetonClick(new SECore.CSEEvent() { public void Process() { Bet2500Click(); } });
					betDownButton.SetonClick(new SECore.CSEEvent() { public void Process() { Bet1500Click(); } });
					break;
				case 500:
					betUpButton.SetonClick(new SECore.CSEEvent() { public void Process() { Bet2500Click(); } });
					betDownButton.SetonClick(new SECore.CSEEvent() { public void Process() { Bet2000Click(); } });
					break;
			}

			if ((FeatureActive) == false)
			{
				// Outside the feature, symbols 5, 8 and 13 are capped from the per-pay-level
				// tables. Symbol 13 is set to 0 first, then given MaxYinYang on reel 0 and on the
				// last reel (GetReelCount() - 1, which is 4 with 5 reels).
				reelSet.SetSymbolMaxShows(5, ItemSize.MaxScatters[ItemSize.PayLevel]);
				reelSet.SetSymbolMaxShows(8, ItemSize.MaxWildcards[ItemSize.PayLevel]);
				reelSet.SetSymbolMaxShows(13, 0);
				reelSet.SetSymbolMaxShows(13, 0, ItemSize.MaxYinYang[ItemSize.PayLevel]);
				reelSet.SetSymbolMaxShows(13, reelSet.GetReelCount() - 1, ItemSize.MaxYinYang[ItemSize.PayLevel]);
			}
			else 
				{
				// During the feature, symbol 13 is capped per reel. With 5 reels that is
				// 0,max,max,max,0, so only the middle reels get it. Any reel count other than 5
				// takes the 6-reel list 0,max,max,max,max,0.
				if (reelSet.GetReelCount() == 5)
					reelSet.SetSymbolMaxShowsOnReels(13,5,0,ItemSize.MaxYinYang[ItemSize.PayLevel],
							ItemSize.MaxYinYang[ItemSize.PayLevel],ItemSize.MaxYinYang[ItemSize.PayLevel],0); 
				else reelSet.SetSymbolMaxShowsOnReels(13,6,0,ItemSize.MaxYinYang[ItemSize.PayLevel],
						ItemSize.MaxYinYang[ItemSize.PayLevel],ItemSize.MaxYinYang[ItemSize.PayLevel],
						ItemSize.MaxYinYang[ItemSize.PayLevel],0); 

				}
		}
			
	}
	void LowPayoutOnClick()
	{
		// The three pay-level boxes act as one radio group. PayLevel must stay in 0..2 because it
		// indexes MaxBet and the Max* tables.
		ItemSize.PayLevel = 0;
		LowPayout.SetChecked(true);
		MediumPayout.SetChecked(false);
		DreamPayout.SetChecked(false);
		UpdatePayoutSettings();
	}
	void MediumPayoutOnClick()
	{
		ItemSize.PayLevel = 1;
		LowPayout.SetChecked(false);
		MediumPayout.SetChecked(true);
		DreamPayout.SetChecked(false);
		UpdatePayoutSettings();
	}
	void DreamPayoutOnClick()
	{
		ItemSize.PayLevel = 2;
		LowPayout.SetChecked(false);
		MediumPayout.SetChecked(false);
		DreamPayout.SetChecked(true);
		UpdatePayoutSettings();
	}
	
	void SetOptionScreenValues()
	{
		WinCounterOn.SetChecked(winCounterOn[CurrentPlayerID]);
		// If reelCount is neither 5 nor 6, both boxes stay unchecked.
		Play5Reel.SetChecked(reelCount[CurrentPlayerID] == 5);
		Play6Reel.SetChecked(reelCount[CurrentPlayerID] == 6);
		// The reel count cannot be switched while a feature is running.
		if (FeatureActive)
		{
			Play5Reel.Disable();
			Play6Reel.Disable();
		}
		else
		{
			Play5Reel.Enable();
			Play6Reel.Enable();
		}
		MusicVolume.SetPosition(musicVolume[CurrentPlayerID]);
		SoundVolume.SetPosition(soundVolume[CurrentPlayerID]);
		LowPayout.SetChecked(false);
		MediumPayout.SetChecked(false);
		DreamPayout.SetChecked(false);
		// PayLevel indexes the 3-entry tables. A value outside 0..2 leaves all three boxes
		// unchecked.
		switch(ItemSize.PayLevel)
		{
		case 0:
			LowPayout.SetChecked(true);
			break;
		case 1:
			MediumPayout.SetChecked(true);
			break;
		case 2:
			DreamPayout.SetChecked(true);
			break;
		}
	}
	
	void LoadOptionsData()
	{

		// Read the per-player settings from dragon_options.xml.
		int playerID = 0;

		// Names default to "Player" before parsing, so slots with no matching node still have a
		// name.
		for (int i = 0; i < 10; i++)
			PlayerName[i] = "Player";
		
        TXmlNode root = new TXmlNode();
		if (root.ParseGameFile("dragon_options.xml"))
		{
			TXmlNode options = root.GetChild("xml");
			if (options != null)
			{
				// we parsed the xml file for options; read values into variables
				options.ResetChildren();
				// At most 10 <player> nodes are read, in file order, into slots 0..9. Other child
				// elements are skipped without using a slot.
				while (playerID < 10)
				{
					// parse a <player> from dragon_options.xml
					TXmlNode child = options.GetNextChild();
					if (child == null) break;
					if ("player".equals(child.GetName()))
					{
						PlayerName[playerID] = child.GetAttribute("name");
						// Integer.valueOf throws on a missing or non-numeric attribute, and
						// nothing here catches it. Players already read keep their values, and
						// later slots keep their defaults.
						reelCount[playerID] = Integer.valueOf(child.GetAttribute("reels"));
						soundVolume[playerID] = Integer.valueOf(child.GetAttribute("sound"));
						musicVolume[playerID] = Integer.valueOf(child.GetAttribute("music"));
						FeatureTimerInterval[playerID] = Integer.valueOf(child.GetAttribute("autoplayTimer"));
						fullScreen[playerID] = (Integer.valueOf(child.GetAttribute("fullScreen")) == 1) ? true : false;
						ultraFastMode[playerID] = (Integer.valueOf(child.GetAttribute("ultraFast")) == 1) ? true : false;
						playFeatureMusic[playerID] = (Integer.valueOf(child.GetAttribute("featureMusic")) == 1) ? true : false;
						playVoiceovers[playerID] = (Integer.valueOf(child.GetAttribute("voiceovers")) == 1) ? true : false;
						playScatterLand[playerID] = (Integer.valueOf(child.GetAttribute("scatterLand")) == 1) ? true : false;
						winCounterOn[playerID] = (Integer.valueOf(child.GetAttribute("winCounter")) == 1) ? true : false;
						autoplayOffAfterFeature[playerID] = (Integer.valueOf(child.GetAttribute("autoplayAfterFeature")) == 1) ? true : false;
						// general pay level applies to all players
						ItemSize.PayLevel = Integer.valueOf(child.GetAttribute("payLevel"));
						playerID++;
					}
				}
				// turn sounds & music back on
				SESound.EnableSounds(true);
				SESound.EnableMusic(true);
					
			}
		}

	}
	
	void SaveOptionsData()
	{
		// Write the per-player settings to a file in our private data storage area
		TXmlNode options = new TXmlNode();
		int playerID = 0;
		// All 10 slots are always written, and each carries the same global payLevel.
		for (playerID = 0; playerID < 10; ++playerID)
		{
				// put a <player> inside dragon_options.xml
				TXmlNode child = options.CreateChild("player");
				child.SetAttribute("name",PlayerName[playerID]);
				child.SetAttribute("reels", String.valueOf(reelCount[playerID]));
				child.SetAttribute("sound", String.valueOf(soundVolume[playerID]));
				child.SetAttribute("music", String.valueOf(musicVolume[playerID]));
				child.SetAttribute("autoplayTimer", String.valueOf(FeatureTimerInterval[playerID]));
				child.SetAttribute("fullScreen", fullScreen[playerID] ? "1" : "0");
				child.SetAttribute("ultraFast", ultraFastMode[playerID] ? "1" : "0");
				child.SetAttribute("generalSounds", playGeneralSounds[playerID] ? "1" : "0");
				child.SetAttribute("winMusic", playWinMusic[playerID] ? "1" : "0");
				child.SetAttribute("featureMusic", playFeatureMusic[playerID] ? "1" : "0");
				child.SetAttribute("voiceovers", playVoiceovers[playerID] ? "1" : "0");
				child.SetAttribute("scatterLand", playScatterLand[playerID] ? "1" : "0");
				child.SetAttribute("winCounter", winCounterOn[playerID] ? "1" : "0");
				child.SetAttribute("autoplayAfterFeature", autoplayOffAfterFeature[playerID] ? "1" : "0");
				child.SetAttribute("payLevel", String.valueOf(ItemSize.PayLevel));
		}
		
		try
		{
			// MODE_PRIVATE replaces any existing file. Any exception is swallowed, so a failed
			// save is silent.
			FileOutputStream stream_dat = AppView.GetInstance().getContext().openFileOutput("dragon_options.xml", Context.MODE_PRIVATE);
			// Closing the PrintWriter flushes the buffered text to the stream.
			PrintWriter f = new PrintWriter(stream_dat);
			f.write(options.AsString());
			f.close();
			stream_dat.close();
		} 
		catch (Exception e)
		{
			// just ignore the error. not much else we can do
		}

	}
	
	void TriggerFeature()
	{       
        // A trigger during an active feature only sets the jade flag and leaves RemainingSpins
        // unchanged. Otherwise the coin feature is flagged and given 12 spins.
        if (FeatureActive)
                ActivateJadeFeature = true;
        else
        {
                ActivateCoinFeature = true;
                RemainingSpins = 12;
        }
	}
	/**
	 * Stored as float but compared as int against the fixed bet steps.
	 */
	float BetAmount[] = FULL_ZERO();

	boolean ActivateCoinFeature = false;
	boolean ActivateJadeFeature = false;
	boolean FeatureActive = false;
	int RemainingSpins = 0;


}
