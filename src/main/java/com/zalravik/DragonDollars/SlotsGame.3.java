package com.zalravik.DragonDollars;

import com.zalravik.SpinEngine.CSEButton;
import com.zalravik.SpinEngine.CSECheckBox;
import com.zalravik.SpinEngine.CSECounter;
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
import com.zalravik.iEngine.TPoint;
import com.zalravik.iEngine.TRect;

public class SlotsGame {
	CSEFont VerdanaMed;

	CSEReelSet reelSet=null;
	CSEImage ButtonsImage=null;
	
	CSEButton spinButton=null;
	CSEButton betUpButton=null;
	CSEButton betDownButton=null;
	CSEButton gambleButton=null;
	CSEButton rouletteButton=null;
	CSEButton autoplayButton=null;
	CSEButton quitButton=null;
	CSEButton bankButton=null;
	
	CSESlicedDialog RulesDialog=null;
	CSEDialog OptionsScreen=null;
	
	CSELabel BetLabel=null;
	CSELabel ScoreLabel=null;
	CSECounter WinningsCounter=null;
	CSELabel FreeGamesLabel=null;
	
	CSETimer GameTimer=null;
	CSETimer MainMenuTimer=null;
	CSESlider MusicVolume=null;
	CSESlider SoundVolume=null;
	CSEButton CountWins=null;
	CSECheckBox WinCounterOn=null;
	CSECheckBox Play5Reel=null;
	CSECheckBox Play6Reel=null;
	
	CSEImage YinYangPending=null;
	
	int CurrentPlayerID=0;
	/**
	 * All per-player arrays have ten slots and are indexed by CurrentPlayerID, so an ID must stay
	 * within 0..9.
	 */
	float[] Score={1000,1000,1000,1000,1000,1000,1000,1000,1000,1000};
	/**
	 * Each bank slot starts at minus the starting score, so a player's score plus bank is zero
	 * before any play.
	 */
	float[] BankBalance={-1000,-1000,-1000,-1000,-1000,-1000,-1000,-1000,-1000,-1000};
	boolean[] winCounterOn=FULL_TRUE();
	int[] reelCount={5,5,5,5,5,5,5,5,5,5};
	int[] soundVolume={75,75,75,75,75,75,75,75,75,75};
	int[] musicVolume={55,55,55,55,55,55,55,55,55,55};
	float BetAmount[]=FULL_ZERO();
	boolean FeatureActive=false;
	
	
	void InitializeGameLabels() {
		BetLabel=SECore.CREATE_ORPHAN_GAME_WINDOW("BetLabel",new CSELabel());
		ScoreLabel=SECore.CREATE_ORPHAN_GAME_WINDOW("ScoreLabel",new CSELabel());
		WinningsCounter=SECore.CREATE_ORPHAN_GAME_WINDOW("WinningsCounter",new CSECounter(true));
		BetLabel.SetFont(VerdanaMed,28/*base*/);
		ScoreLabel.SetFont(VerdanaMed,28/*base*/);
		WinningsCounter.SetFont(VerdanaMed);
		WinningsCounter.SetFontSize(28/*base*/);
		BetLabel.SetColor(1.0f,1.0f,1.0f,1.0f);
		ScoreLabel.SetColor(1.0f,1.0f,1.0f,1.0f);
		WinningsCounter.SetColor(1.0f,1.0f,1.0f,1.0f);
		BetLabel.SetBoundsRect(
			ItemSize.BetRect.x1,
			ItemSize.BetRect.y1,
			ItemSize.BetRect.x2,
			ItemSize.BetRect.y2);
		WinningsCounter.SetBoundsRect(
			ItemSize.WinRect.x1,
			ItemSize.WinRect.y1,
			ItemSize.WinRect.x2,
			ItemSize.WinRect.y2);
		ScoreLabel.SetBoundsRect(
			ItemSize.BalanceRect.x1,
			ItemSize.BalanceRect.y1,
			ItemSize.BalanceRect.x2,
			ItemSize.BalanceRect.y2);
		BetLabel.SetCaptionAutoFormat();
		ScoreLabel.SetCaptionAutoFormat();
		WinningsCounter.SetAlignment(CSEFont.Text_AlignLeft);
		// Captions show the current player's bet and balance; the win counter starts at zero.
		BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
		ScoreLabel.SetCaption(Score[CurrentPlayerID]);
		WinningsCounter.SetCurrentValue(0.0);
		FreeGamesLabel=SECore.CREATE_ORPHAN_GAME_WINDOW("FreeGamesLabel",new CSELabel());
		FreeGamesLabel.SetFont(VerdanaMed,28/*base*/);
		FreeGamesLabel.SetColor(1.0f,1.0f,1.0f,1.0f);
		// Centred across the full 800 width, 32 above the top of the reel set.
		FreeGamesLabel.SetBounds(0,ItemSize.ReelsetRect.y1-32/*base*/,800/*base*/,50/*base*/);
		FreeGamesLabel.SetAlignment(CSEFont.Text_AlignCenter);
		FreeGamesLabel.SetCaption("");
	} //void InitializeGameLabels() {
	
	///////////////////////////
	
	byte[] Paylines;
	CSEImage[] PaylineButtons;
	
	void CheckLeftPaylineButtons(TPoint mousePos,boolean wasHotspot) {
		// Paylines are only previewed while a spin can be started and no feature is running.
		if(spinButton.IsActive()&&!FeatureActive) {
			TRect buttonRect;
			// Indices 0..12 are the left column; CheckRightPaylineButtons handles 13..25 of the
			// same arrays.
			for(int i=0; i<13; i++) {
				buttonRect=new TRect(0,PaylineButtonsArea[i].y-(129),37,29);
				// The rect is built as origin plus size, so the size is turned into the far corner
				// here.
				buttonRect.x2+=buttonRect.x1;
				buttonRect.y2+=buttonRect.y1;
				if(buttonRect.Contains(mousePos)) {
					reelSet.NoHighlights();
					reelSet.HighlightPayline(Paylines[i]);
					// Only the first payline button under the pointer is highlighted.
					break;
				}
			}
		} //if(spinButton.IsActive()&&!FeatureActive) {
	} //void CheckLeftPaylineButtons(TPoint mousePos,boolean wasHotspot) {
	
	void CheckRightPaylineButtons(TPoint mousePos,boolean wasHotspot) {
		if(spinButton.IsActive()&&!FeatureActive) {
			TRect buttonRect;
			for(int i=13; i<26; i++) {
				buttonRect=new TRect(0,PaylineButtonsArea[i].y-(129),37,29);
				buttonRect.x2+=buttonRect.x1;
				buttonRect.y2+=buttonRect.y1;
				if(buttonRect.Contains(mousePos)) {
					reelSet.NoHighlights();
					reelSet.HighlightPayline(Paylines[i]);
					break;
				}
			}
		} //if(spinButton.IsActive()&&!FeatureActive) {
	} //void CheckRightPaylineButtons(TPoint mousePos,boolean wasHotspot) {
	
	void InitializePaylineButtons() {
		CSETexture buttons=CSETexture.Get("graphics/paylinebuttons.png");
		CSEButton leftbuttons,rightbuttons;
		for(int i=0; i<13; i++) {
			PaylineButtons[i]=SECore.CREATE_GAME_WINDOW("PaylineButtons"+i,new CSEImage(buttons,0,0,false),true);
			PaylineButtons[i].SetBounds(
				7/*base*/,
				PaylineButtonsArea[i].y+7/*base*/,
				49/*base*/,
				29/*base*/);
			// The texture rows are half the screen offsets. For an area y of 130 the strip runs
			// from 3.5 to 18, which is 14.5 high. The left column uses texture x 0..24 and the
			// right column 24..48.
			PaylineButtons[i].
				SetSubRect(
					true,
					0,
					0.5f*(PaylineButtonsArea[i].y-123),
					24/*base*/,
					0.5f*(PaylineButtonsArea[i].y-94));
		} //for(int i=0; i<13; i++) {
		for(int i=13; i<26; i++) {
			PaylineButtons[i]=SECore.CREATE_GAME_WINDOW("PaylineButtons"+i,new CSEImage(buttons,0,0,false),true);
			PaylineButtons[i].SetBounds(
				744/*base*/,
				PaylineButtonsArea[i].y+7/*base*/,
				49/*base*/,
				29/*base*/);
			PaylineButtons[i].
				SetSubRect(
					true,
					24/*base*/,
					0.5f*(PaylineButtonsArea[i].y-123),
					48/*base*/,
					0.5f*(PaylineButtonsArea[i].y-94));
		} //for(int i=13; i<26; i++) {
		// Two plain buttons cover each column of payline images and pick the payline from the
		// pointer position on mouse down.
		leftbuttons=new CSEButton();
		leftbuttons.SetBounds(
			13/*base*/,
			136/*base*/,
			37/*base*/,
			377/*base*/);
		leftbuttons.SetonMouseDown(
			/*class */new SECore.CSEMouseEvent(){
				public void Process(TPoint mousePos,boolean wasHotspot) {
					CheckLeftPaylineButtons(mousePos,wasHotspot);
				}	} );
		
		rightbuttons=new CSEButton();
		rightbuttons.SetBounds(
			751/*base*/,
			136/*base*/,
			37/*base*/,
			377/*base*/);
		rightbuttons.SetonMouseDown(
			/*class */new SECore.CSEMouseEvent(){
				public void Process(TPoint mousePos,boolean wasHotspot) {
					CheckRightPaylineButtons(mousePos,wasHotspot);
				}	} );
		SECore.AdoptChild(leftbuttons);
		SECore.AdoptChild(rightbuttons);
		// Keeps the reel set in front of the strips just adopted.
		reelSet.BringToFront();
	} //void InitializePaylineButtons() {

	///////////////////////////
	
	void InitializeGameButton(CSEButton button,String image,int height) {
		// The image set has frame 0 for normal and mouseover, 1 for pressed and 2 for disabled;
		// height is one frame's height.
		button.SetGraphic(CSETexture.Get(image));
		button.GetImageSet().SetPatternHeight(height);
		button.SetNormalID(0);
		button.SetMouseoverID(0);
		button.SetMousedownID(1);
		button.SetDisabledID(2);
	} //void InitializeGameButton(CSEButton button,String image,int height) {
	
	void LoadGameScreen() {
		ButtonsImage=SECore.CREATE_ORPHAN_GAME_WINDOW("ButtonsImage",new CSEImage(CSETexture.Get("graphics/buttons-back.png")));
		// Every "(n)*0" term here and in the bounds below adds nothing, so only the first number
		// counts.
		ButtonsImage.SetBounds(0,510+(90)*0,800,90);
		
		betUpButton=SECore.CREATE_ORPHAN_GAME_WINDOW("betUpButton",new CSEButton());
		InitializeGameButton(betUpButton,"graphics/buttons-betup.png",43+(86)*0);
		betDownButton=SECore.CREATE_ORPHAN_GAME_WINDOW("betDownButton",new CSEButton());
		InitializeGameButton(betDownButton,"graphics/buttons-betdown.png",43+(86)*0);
		bankButton=SECore.CREATE_ORPHAN_GAME_WINDOW("bankButton",new CSEButton());
		bankButton.SetonClick(
			/*class */new SECore.CSEEvent(){
				public void Process() {OptionsClick();}	} );
		// These are the defaults; the switch below replaces them for the bet amounts it lists.
		betUpButton.SetonClick(
			/*class */new SECore.CSEEvent(){
				public void Process() {Bet100Click();}	} );
		betDownButton.SetonClick(
			/*class */new SECore.CSEEvent(){
				public void Process() {Bet10Click();}	} );
		// The cast truncates the bet, so only these exact whole amounts get their own handlers.
		// Any other amount keeps the default handlers set just above.
		switch((int)BetAmount[CurrentPlayerID]) {
		case 5:
			betUpButton.SetonClick(
				/*class */new SECore.CSEEvent(){
					public void Process() {Bet200Click();}	} );
			betDownButton.SetonClick(
				/*class */new SECore.CSEEvent(){
					public void Process() {Bet10Click();}	} );
			break;
		case 20:
			betUpButton.SetonClick(
				/*class */new SECore.CSEEvent(){
					public void Process() {Bet500Click();}	} );
			betDownButton.SetonClick(
				/*class */new SECore.CSEEvent(){
					public void Process() {Bet100Click();}	} );
			break;
		case 100:
			betUpButton.SetonClick(
				/*class */new SECore.CSEEvent(){
					public void Process() {Bet1000Click();}	} );
			betDownButton.SetonClick(
				/*class */new SECore.CSEEvent(){
					public void Process() {Bet200Click();}	} );
			break;
		case 200:
			betUpButton.SetonClick(
				/*class */new SECore.CSEEvent(){
					public void Process() {Bet1500Click();}	} );
			betDownButton.SetonClick(
				/*class */new SECore.CSEEvent(){
					public void Process() {Bet500Click();}	} );
			break;
		case 300:
			betUpButton.SetonClick(
				/*class */new SECore.CSEEvent(){
					public void Process() {Bet2000Click();}	} );
			betDownButton.SetonClick(
				/*class */new SECore.CSEEvent(){
					public void Process() {Bet1000Click();}	} );
			break;
		case 400:
			betUpButton.SetonClick(
				/*class */new SECore.CSEEvent(){
					public void Process() {Bet2500Click();}	} );
			betDownButton.SetonClick(
				/*class */new SECore.CSEEvent(){
					public void Process() {Bet1500Click();}	} );
			break;
		case 500:
			betUpButton.SetonClick(
				/*class */new SECore.CSEEvent(){
					public void Process() {Bet2500Click();}	} );
			betDownButton.SetonClick(
				/*class */new SECore.CSEEvent(){
					public void Process() {Bet2000Click();}	} );
			break;
		} //switch((int)BetAmount[CurrentPlayerID]) {
		// Bet up is only active below 500 and bet down only above 1.
		if(BetAmount[CurrentPlayerID]<500) {
			betUpButton.SetActive();
		} else {
			betUpButton.SetActive(false);
		}
		if(BetAmount[CurrentPlayerID]>1) {
			betDownButton.SetActive();
		} else {
			betDownButton.SetActive(false);
		}
		CountWins=SECore.CREATE_ORPHAN_GAME_WINDOW("CountWins",new CSEButton());
		CountWins.SetonClick(
			/*class */new SECore.CSEEvent(){
				public void Process() {InstaCountWins();}	} );
		
		gambleButton=SECore.CREATE_ORPHAN_GAME_WINDOW("gambleButton",new CSEButton());
		gambleButton.SetonClick(
			/*class */new SECore.CSEEvent(){
				public void Process() {GambleClick();}	} );
		InitializeGameButton(gambleButton,"graphics/buttons-gamble.png",43+(86)*0);
		gambleButton.SetActive(false);
		
		rouletteButton=SECore.CREATE_ORPHAN_GAME_WINDOW("rouletteButton",new CSEButton());
		rouletteButton.SetonClick(
			/*class */new SECore.CSEEvent(){
				public void Process() {RouletteClick();}	} );
		InitializeGameButton(rouletteButton,"graphics/buttons-roulette.png",43+(86)*0);
		rouletteButton.SetActive(false);
		
		autoplayButton=SECore.CREATE_ORPHAN_GAME_WINDOW("autoplayButton",new CSEButton());
		
		autoplayButton.SetonClick(
			/*class */new SECore.CSEEvent(){
				public void Process() {AutoplayClick();}	} );
		InitializeGameButton(autoplayButton,"graphics/buttons-autoplay.png",43+(86)*0);
		
		spinButton=SECore.CREATE_ORPHAN_GAME_WINDOW("spinButton",new CSEButton());
		spinButton.SetonClick(
			/*class */new SECore.CSEEvent(){
				public void Process() {SpinClick();}	} );
		InitializeGameButton(spinButton,"graphics/buttons-spin.png",52+(103)*0);
		
		quitButton=SECore.CREATE_ORPHAN_GAME_WINDOW("quitButton",new CSEButton());
		quitButton.SetonClick(
			/*class */new SECore.CSEEvent(){
				public void Process() {ExitClick();}	} );
		InitializeGameButton(quitButton,"graphics/buttons-menu.png",52+(103)*0);
		
		gambleButton.				SetBounds(		44+(1)*0,		516+(1)*0,	161+(-1)*0,		86+(-1)*0);	
		rouletteButton.				SetBounds(		192+(0)*0,		516+(1)*0,	161+(-1)*0,		86+(-1)*0);	
		autoplayButton.				SetBounds(		341+(0)*0,		516+(1)*0,	161+(-1)*0,		86+(-1)*0);	
		betUpButton.				SetBounds(		562+(1)*0,		516+(1)*0,	87+(-1)*0,		86+(-1)*0);	
		betDownButton.				SetBounds(		489+(1)*0,		516+(1)*0,	87+(-1)*0,		86+(-1)*0);	
		spinButton.					SetBounds(		635+(1)*0,		508+(1)*0,	166+(-1)*0,		103+(-1)*0);	
		// The negative x places the quit button partly past the left screen edge.
		quitButton.					SetBounds(		-6+(-11)*0,		502+(1)*0,	63+(-12)*0,		104+(-1)*0);	
		bankButton.					SetBoundsRect(	0*0,			0*0,		100+(-5)*0,		100+(-5)*0);
		CountWins.					SetBoundsRect(	ItemSize.WinRect.x1,ItemSize.WinRect.y1,
													ItemSize.WinRect.x2,ItemSize.WinRect.y2);
		
		
		YinYangPending=
			SECore.CREATE_GAME_WINDOW(
				"YinYangPending",
				new CSEImage(
					CSETexture.Get(
						"graphics/yypending.jpg")),
				true);
		YinYangPending.SetBounds(0,0,42,44);
		// The pending image starts disabled, and the reel set is enabled and raised above the new
		// windows.
		YinYangPending.Disable();
		reelSet.Enable();
		reelSet.BringToFront();
	} //void LoadGameScreen() {

	void HideGameRules() {
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		RulesDialog.PopOut();
	} //void HideGameRules() {
	
	void HelpClick() {
		// Clicking again while the rules dialog is shown does nothing, so it is never opened
		// twice.
		if(SECore.IsChild(RulesDialog))
			return;
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		RulesDialog=new CSESlicedDialog();
		RulesDialog.SetBecomeOpaque(true);
		CSEImage rulesBackground;
		rulesBackground=new CSEImage(CSETexture.Get("graphics/rules.jpg"));
		rulesBackground.SetBounds(0,0,800,600);
		TRect hotspot=new TRect(307,546,488,582);
		rulesBackground.AddHotspot(hotspot,
			/*class */new SECore.CSEEvent(){
				public void Process() {HideGameRules();}	} );
		SECore.AdoptChild(RulesDialog);
		RulesDialog.SetSliceDirection(CSESlicedDialog.SliceDirection.Slice_TopToBottomFromLeft);
		RulesDialog.SetBounds(0,0,800,600);
		RulesDialog.AdoptChild(rulesBackground);
		RulesDialog.PopIn();
	} //void HelpClick() {
	
	void InitializeGameMenu() {
		SECore.AdoptChild(ButtonsImage);
		SECore.AdoptChild(betUpButton);
		SECore.AdoptChild(betDownButton);
		SECore.AdoptChild(bankButton);
		SECore.AdoptChild(CountWins);
		SECore.AdoptChild(gambleButton);
		SECore.AdoptChild(rouletteButton);
		SECore.AdoptChild(autoplayButton);
		SECore.AdoptChild(spinButton);
		SECore.AdoptChild(quitButton);
		SECore.AdoptChild(BetLabel);
		SECore.AdoptChild(WinningsCounter);
		SECore.AdoptChild(ScoreLabel);
		SECore.AdoptChild(FreeGamesLabel);
		GameTimer=new CSETimer();
		GameTimer.SetOnTickEvent(
			/*class */new SECore.CSEEvent(){
				public void Process() {GameTimerTick();}	} );
		SECore.AdoptChild(GameTimer);
	} //void InitializeGameMenu() {

	void HideOptionsScreen() {
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		// Saves before closing, then drops the reference so the screen is rebuilt on the next
		// open.
		SaveGameData(false,true);
		OptionsScreen.PopOut();
		OptionsScreen=null;
	} //void HideOptionsScreen() {
	
	void WinCounterOnClick() {
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		// Only the current player's setting changes.
		winCounterOn[CurrentPlayerID]=WinCounterOn.GetChecked();
	} //void WinCounterOnClick() {
	
	void Play5ReelClick() {
		// Reel count changes are ignored while the reel set is enabled and running.
		if(!(reelSet.IsEnabled()&&reelSet.Running())) {
			SESound.PlaySoundFX("sounds/buttonpress.ogg");
			if(Play5Reel.GetChecked()) {
				Set5Reels();
				reelCount[CurrentPlayerID]=5;
				Play6Reel.SetChecked(false);
			} else {
				// Unchecking one reel box checks the other and runs its handler, so exactly one of
				// 5 or 6 reels stays selected. The other handler then sees its box checked and
				// does not bounce back.
				Play6Reel.SetChecked(true);
				Play6ReelClick();
			}
		}
	} //void Play5ReelClick() {

	void Play6ReelClick() {
		if(!(reelSet.IsEnabled()&&reelSet.Running())) {
			SESound.PlaySoundFX("sounds/buttonpress.ogg");
			if(Play6Reel.GetChecked()) {
				Set6Reels();
				reelCount[CurrentPlayerID]=6;
				Play5Reel.SetChecked(false);
			} else {
				Play5Reel.SetChecked(true);
				Play5ReelClick();
			}
		}
	} //void Play6ReelClick() {

	void BankMyWinsClick() {
		// Moves the whole balance into the bank, then restakes ten times the bet from it. With
		// score 1500, bet 20 and bank -1000, the bank goes to 500, the score to 200, and the bank
		// to 300.
		BankBalance[CurrentPlayerID]+=Score[CurrentPlayerID];
		Score[CurrentPlayerID]=10*BetAmount[CurrentPlayerID];
		BankBalance[CurrentPlayerID]-=Score[CurrentPlayerID];
		// The balance label is not updated while the main menu timer is adopted.
		if(!SECore.IsChild(MainMenuTimer)) {
			ScoreLabel.SetCaption(Score[CurrentPlayerID]);
		}
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		SESound.PlaySoundFX("sounds/cash.ogg");
	} //void BankMyWinsClick() {

	void InstaCountWins(){
		// Skips the count-up by jumping the counter straight to its target.
		WinningsCounter.SetCurrentValue(WinningsCounter.GetTargetValue());
	} //void InstaCountWins(){
	
	void MusicVolumeOnClick() {
		musicVolume[CurrentPlayerID]=MusicVolume.GetPosition();
		SESound.SetMusicVolume(musicVolume[CurrentPlayerID]);
		// A volume below 5 turns music off entirely. Turning it back on during a feature restarts
		// the feature music.
		if(musicVolume[CurrentPlayerID]<5) {
			SESound.EnableMusic(false);
		} else {
			SESound.EnableMusic(true);
			if(FeatureActive) {
				SESound.PlayMusic("music/featuremusic.ogg");
			}
		}
	} //void MusicVolumeOnClick() {
	
	void SoundVolumeOnClick() {
		soundVolume[CurrentPlayerID]=SoundVolume.GetPosition();
		SESound.SetSoundVolume(soundVolume[CurrentPlayerID]);
		// As with music, a volume below 5 disables sound effects.
		if(soundVolume[CurrentPlayerID]<5) {
			SESound.EnableSounds(false);
		} else {
			SESound.EnableSounds(true);
		}
	} //void SoundVolumeOnClick() {
	

}
