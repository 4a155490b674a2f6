package com.zalravik.DragonDollars;

import com.zalravik.SpinEngine.CSEButton;
import com.zalravik.SpinEngine.CSECounter;
import com.zalravik.SpinEngine.CSEDialog;
import com.zalravik.SpinEngine.CSEFont;
import com.zalravik.SpinEngine.CSEImage;
import com.zalravik.SpinEngine.CSELabel;
import com.zalravik.SpinEngine.CSEReelSet;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.CSETileDialog;
import com.zalravik.SpinEngine.CSETimer;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.TPlatform;
import com.zalravik.iEngine.TPoint;

/**
 * The main slot screen state, including the lucky coin free-games feature and the jade jewel
 * jackpot feature, which runs in its own window.
 */
public class SlotsGame {

	boolean AutoplayWasDown;
	long CurrentFeatureSpins;
	long JadeFeatureStarted;
	long ReelLanded;

	CSEReelSet reelSet = null;
	
	CSEImage background = null;
	CSEDialog BackgroundFadeDialog = null;
	CSEImage BackgroundFadeImage = null;
			
	CSEButton gambleButton = null;
	CSEButton rouletteButton = null;
	CSEButton autoplayButton = null;
	CSECounter WinningsCounter = null;
		
	CSEDialog FeatureScreenLeft = null;
	CSEDialog FeatureScreenRight = null;
	CSEImage LeftImage = null;
	CSEImage RightImage = null;
	
	CSELabel FreeGamesLabel = null;
	CSELabel MultiplierLabel = null;
	CSELabel JackpotLabel = null;
	CSELabel RespinsLabel = null;
	
	CSETimer GameTimer = null;
	
	CSETileDialog JadeFeatureDialog = null;
	CSEImage JadeFeatureBackground = null;
	CSEReelSet JadeFeatureReelset = null;
	CSETimer JadeFeatureTimer = null;
	CSEFont VerdanaBig, VerdanaMed;
	
	int Respins = 0;
	int CurrentPlayerID = 0;
	
	/**
	 * Indexed by CurrentPlayerID, so that ID must stay within the array length.
	 */
	long[] FeaturesPlayed = FULL_ZERO_LONG();
	long[] LastFeatureSpins = FULL_ZERO_LONG();
	
	boolean AutoPlay = false;
	boolean ActivateCoinFeature = false;
	boolean ActivateJadeFeature = false;
	boolean FeatureActive = false;
	int FeatureStep = 0;
	int RemainingSpins = 0;
	SECore.FloatPtr Winnings = new SECore.FloatPtr(0.0f);
	float WinMultiplier = 1f;
	float JadeJackpot = 10000;
	
	long featureStarted = 0;
	
	/**
	 * The label reads JadeJackpot before it is reset to the 10000 base, so it shows the amount
	 * actually won, which is also added to the winnings.
	 */
	void ShowJackpotWon()
	{
		UncoverStarted = false;

		SESound.PlaySoundFX("sounds/jtune.ogg");
		CSEDialog jackpotWon = new CSEDialog(true);
		jackpotWon.SetBounds(-600, 174, 600, 252);
		jackpotWon.SetMovingDirection(CSEDialog.DialogDirection.Dialog_LeftToRight);
		jackpotWon.SetTargetCoordinate(100.0f);
		jackpotWon.SetOnTransitionEnd(new SECore.CSEEvent() { public void Process() { OnJackpotWonLand(); } });

		
		JadeFeatureDialog.AdoptChild(jackpotWon);
		CSEImage jackpotWonBack = new CSEImage(CSETexture.Get("graphics/jackpotwon.jpg"), 0, 0, false);
		jackpotWonBack.SetBounds(0, 0, 600, 252);
		jackpotWon.AdoptChild(jackpotWonBack);
		
		CSELabel jackpotWonLabel = new CSELabel();
		jackpotWonLabel.SetAlignment(CSEFont.Text_AlignCenter);
		jackpotWonLabel.SetBoundsRect(179, 125, 561, 164);
		jackpotWonLabel.SetFont(VerdanaBig, 48);
		jackpotWonLabel.SetCaptionAutoFormat(true);
		jackpotWonLabel.SetCaption(JadeJackpot);
		jackpotWon.AdoptChild(jackpotWonLabel);
		jackpotWon.SetPopupSpeed(30);
		jackpotWon.PopIn();
		jackpotWon.FadeBackground();
		Winnings.value += JadeJackpot;
		JadeJackpot = 10000;
		WinningsCounter.SetTargetValue(Winnings.value);
	}

	int jackpotsRevealed;
	/**
	 * A reel holds at most one jade jewel, so revealing as many green jewels as there are reels
	 * means every reel was solved and the jackpot is paid. Until then the click handler is
	 * installed again so the next jewel can be picked.
	 */
	void GreenJewelReveal(int reelID, int symbolID)
	{
		jackpotsRevealed++;
		if (jackpotsRevealed==JadeFeatureReelset.GetReelCount()) ShowJackpotWon();
		else JadeFeatureReelset.SetOnClickEvent(new SECore.CSEMouseEvent() { public void Process(TPoint p, boolean handled) { JadeFeatureClick(p,handled); }});
	}
	
	/**
	 * Shows the answer after a miss. Still-covered jade jewels (5) turn back into jade (1) and are
	 * highlighted along with the ones already found (1). Covered red jewels (4) turn back into red
	 * (0).
	 */
	void HighlightGreenJewels()
	{
		JadeFeatureReelset.NoHighlights();
		for (int i=0; i<JadeFeatureReelset.GetReelCount(); i++)
			for (int j=0; j<JadeFeatureReelset.GetVisibleSymbols(); j++)
				switch (JadeFeatureReelset.GetSymbolID(i, j))
				{
					case 1: JadeFeatureReelset.HighlightSymbol(i, j); break;
					case 4: JadeFeatureReelset.SetReelItem(i, j, 0); break;
					case 5: JadeFeatureReelset.SetReelItem(i, j, 1); JadeFeatureReelset.HighlightSymbol(i, j); break;
				}		
	}
	
	/**
	 * A red jewel ends the round, and the window pops out 2000 ms after LastUncover.
	 */
	void RedJewelReveal(int reelID, int symbolID)
	{
		UncoverStarted = false;
		ShouldPopout = true;
		SESound.PlaySoundFX("sounds/doubleuplost.ogg");
		LastUncover = TPlatform.GetInstance().Timer();		
		HighlightGreenJewels();
	}
	
	boolean UncoverStarted;
	long LastUncover;
	int SymbolID;
	
	void EnableGameTimer()
	{
		GameTimer.Enable();
	}
	
	boolean ShouldPopout = false;
	
	/**
	 * Driven by JadeFeatureTimer. A time field of 0 means that phase is not pending, and each
	 * phase clears its field so it runs only once.
	 */
	void OnJadeFeatureTimer()
	{
		int i, j;
		if (ShouldPopout)
		{
			if (TPlatform.GetInstance().Timer()-LastUncover>=2000)
			{
				JadeFeatureTimer.Disable();
				JadeFeatureDialog.PopOut();
				JadeFeatureDialog.SetOnTransitionEnd(new SECore.CSEEvent(){ public void Process() { EnableGameTimer(); }});
				SESound.StopAllMusic();
				// GameTimer comes back only when the pop-out transition ends, so the main game
				// does not resume under the closing window. Feature music resumes only while coin
				// free spins remain.
				if (RemainingSpins > 0) SESound.PlayMusic("music/featuremusic.ogg");
				return;
			}
			
		}
		
		// Jewels stay visible for the pay-level memorize time after the reels land. Covering adds
		// 4 to each ID, so red 0 becomes 4 and jade 1 becomes 5. Both covered IDs use the same
		// selector texture, so they look alike.
		if ((ReelLanded!=0)&&(TPlatform.GetInstance().Timer()-ReelLanded>=ItemSize.JadeFeatureMemorize[ItemSize.PayLevel]))
		{
			ReelLanded = 0;
			// Cover every jewel by switching it to its hidden variant
			for (i=0; i<JadeFeatureReelset.GetReelCount(); i++)
				for (j=0; j<JadeFeatureReelset.GetVisibleSymbols(); j++)
					JadeFeatureReelset.SetReelItem(i, j, JadeFeatureReelset.GetSymbolID(i, j)+4);
			
			UncoverStarted = true;
			LastUncover = TPlatform.GetInstance().Timer()-1000L;
			SymbolID = 0;			
			JadeFeatureReelset.SetOnClickEvent(new SECore.CSEMouseEvent() { public void Process(TPoint p, boolean handled) { JadeFeatureClick(p,handled); }});
			SESound.PlayMusic("music/jloop.ogg");
		}

		// Two seconds after the feature window opens, the playing screen is built once and dropped
		// in from above.
		if ((JadeFeatureStarted!=0)&&(TPlatform.GetInstance().Timer()-JadeFeatureStarted>=2000L))
		{
			JadeFeatureStarted = 0;
			CSEImage JadeFadeInBack = new CSEImage(CSETexture.Get("graphics/jadejackpotplayb.jpg"), 0, 0, false);
			JadeFadeInBack.SetBounds(0, 0, 800, 600);

			CSEDialog JadeFadeIn = new CSEDialog();
			JadeFadeIn.SetBounds(0, 0, 800, 600);			
			JadeFeatureDialog.AdoptChild(JadeFadeIn);
			JadeFadeIn.AdoptChild(JadeFadeInBack);
			
			CSELabel JadeJackpotLabel = new CSELabel();
			JadeJackpotLabel.SetAlignment(CSEFont.Text_AlignCenter);
			JadeJackpotLabel.SetBoundsRect(625, 49, 756, 80);
			JadeJackpotLabel.SetFont(VerdanaMed, 32);
			JadeJackpotLabel.SetCaptionAutoFormat(true);
			JadeJackpotLabel.SetCaption(JadeJackpot);
			JadeFadeIn.AdoptChild(JadeJackpotLabel);			
			
			CSEDialog JadeReelDialog = new CSEDialog(true);
			JadeReelDialog.SetBounds(0, -600, 800, 600);
			JadeReelDialog.SetTargetCoordinate(0.0f);
			JadeReelDialog.SetMovingDirection(CSEDialog.DialogDirection.Dialog_TopToBottom);
			JadeReelDialog.SetPopupSpeed(30);
			
			JadeFeatureReelset = new CSEReelSet();
			JadeFeatureReelset.SetBoundsRect(51, 125, 749, 505);
			// Symbol IDs follow the order they are added: 0 red, 1 jade, 2-3 grey, 4-5 covered, 6
			// red reveal, 7 green reveal. Only 6 and 7 carry the reveal callbacks.
			JadeFeatureReelset.AddSymbol(CSETexture.Get("graphics/redjewel.jpg"), 0, 0, 0, null);
			JadeFeatureReelset.AddSymbol(CSETexture.Get("graphics/jadejewel.jpg"), 69, 70, 0, null);
			JadeFeatureReelset.AddSymbol(CSETexture.Get("graphics/jadejewelgrey.jpg"), 0, 0, 0, null);
			JadeFeatureReelset.AddSymbol(CSETexture.Get("graphics/jadejewelgrey.jpg"), 0, 0, 0, null);
			
			JadeFeatureReelset.AddSymbol(CSETexture.Get("graphics/jackpotselector.jpg"), 0, 0, 0, null);
			JadeFeatureReelset.AddSymbol(CSETexture.Get("graphics/jackpotselector.jpg"), 0, 0, 0, null);			
			
			JadeFeatureReelset.AddSymbol(CSETexture.Get("graphics/redjewelreveal.jpg"), 69, 70, 0, null, null, false, false, 1, new SECore.CSEAnimationEvent()
				{public void Process(int reelID, int symbolID) { RedJewelReveal(reelID, symbolID); } }, 0.25f);
			JadeFeatureReelset.AddSymbol(CSETexture.Get("graphics/greenjeweljackpot.jpg"), 69, 70, 0, null, null, false, false, 1, new SECore.CSEAnimationEvent()
				{public void Process(int reelID, int symbolID) { GreenJewelReveal(reelID, symbolID); } }, 0.25f);
			// The jewel grid matches the main reel grid.
			JadeFeatureReelset.SetReelCount(reelSet.GetReelCount());
			JadeFeatureReelset.SetVisibleSymbols(reelSet.GetVisibleSymbols());
			for (i=0; i<JadeFeatureReelset.GetReelCount(); i++)
			{
				// Every row other than jewelPos gets red, so a reel has a jade jewel only when
				// jewelPos is below the visible row count.
				int jewelPos = (int)SECore.RANDOM(3.0f);
				for (j=0; j<JadeFeatureReelset.GetVisibleSymbols(); j++)
					if (j==jewelPos) JadeFeatureReelset.SetReelItem(i, j, 1); else JadeFeatureReelset.SetReelItem(i, j, 0);
				
			}			
			JadeFeatureReelset.SetReelSeparatorSize(3.0f);
			JadeFeatureReelset.SetMaxBend(0.0f);
			JadeFeatureReelset.SetSymbolDetail(1);
			JadeFeatureReelset.SetMinSize(1.0f);
			JadeFeatureReelset.SetReelMask(null);
			JadeFeatureReelset.FullHighlight();				
						
			JadeFeatureDialog.AdoptChild(JadeReelDialog);
			JadeReelDialog.AdoptChild(JadeFeatureReelset);
			JadeReelDialog.SetOnTransitionEnd(new SECore.CSEEvent() { public void Process() { JadeReelLand(); } });
			JadeReelDialog.PopIn();
			
			JadeFadeIn.FadeIn();
			
		}
	}
	
	void InitializeJadeFeature()
	{
		SESound.StopAllMusic();
		SESound.PlaySoundFX("sounds/jtune.ogg");
		
		JadeFeatureDialog = SECore.CREATE_GAME_WINDOW("JadeFeatureDialog", new CSETileDialog(), true);
		JadeFeatureDialog.SetBecomeOpaque(true);
		JadeFeatureDialog.SetBounds(0, 0, 800, 600);
		JadeFeatureDialog.SetTileDirection(CSETileDialog.TileDirection.Tile_BottomRightToTopLeft);
		// 20 x 15 tiles over 800 x 600 gives tiles of 40 x 40 pixels.
		JadeFeatureDialog.SetNumberOfTiles(20, 15);
	
		JadeFeatureBackground = new CSEImage(CSETexture.Get("graphics/gamebg-jade.jpg"), 0, 0, false);
		JadeFeatureBackground.SetBounds(0, 0, 800, 600);
		
		JadeFeatureTimer = new CSETimer();
		JadeFeatureTimer.SetOnTickEvent(new SECore.CSEEvent() { public void Process() { OnJadeFeatureTimer(); } });
		
		JadeFeatureDialog.AdoptChild(JadeFeatureBackground);
		JadeFeatureDialog.AdoptChild(JadeFeatureTimer);
		JadeFeatureDialog.PopIn();
		
		ActivateJadeFeature = false;
		JadeFeatureStarted = TPlatform.GetInstance().Timer();
		ReelLanded = 0;
		UncoverStarted = false;
		ShouldPopout = false;
		// The main game stays paused for the whole jade feature, and EnableGameTimer restarts it.
		GameTimer.Disable();		
	}
	
	void InitializeCoinFeature()
	{
		SESound.PlaySoundFX("sounds/lcfs.ogg");
		LastFeatureSpins[CurrentPlayerID] = 0;
		CurrentFeatureSpins = 0;
		// Records whether autoplay was already on before the feature forces it on.
		AutoplayWasDown = AutoPlay;
		// The jade jackpot grows by a pay-level fraction of the winnings held when the coin
		// feature starts. A factor of 0.1 with winnings of 500 adds 50.
		JadeJackpot += ItemSize.JackpotFactor[ItemSize.PayLevel]*Winnings.value;
		SESound.StopAllMusic();
		FeaturesPlayed[CurrentPlayerID]++;

		RespinsLabel = new CSELabel();
		RespinsLabel.SetFont(VerdanaMed, 20);
		RespinsLabel.SetColor(1.0f, 1.0f, 1.0f, 0.0f);
		RespinsLabel.SetBounds(51, ItemSize.ReelsetRect.y1-30, 400, 50);
		RespinsLabel.SetAlignment(CSEFont.Text_AlignLeft);
        RespinsLabel.SetCaption("");
        
        MultiplierLabel = new CSELabel();
        MultiplierLabel.SetFont(VerdanaMed, 20);
        MultiplierLabel.SetBounds(543, ItemSize.ReelsetRect.y1-25, 200, 50);
        MultiplierLabel.SetColor(1.0f, 1.0f, 1.0f, 0.0f);
        MultiplierLabel.SetAlignment(CSEFont.Text_AlignRight);
        
        JackpotLabel = new CSELabel("0");
		JackpotLabel.SetFont(VerdanaMed, 26);
		JackpotLabel.SetBoundsRect(636, 46, 786, 76);
		JackpotLabel.SetAlignment(CSEFont.Text_AlignCenter);
		JackpotLabel.SetCaptionAutoFormat(true);
         
		SECore.AdoptChild(MultiplierLabel, false);
		SECore.AdoptChild(JackpotLabel, false);
		SECore.AdoptChild(RespinsLabel, false);
        
        rouletteButton.SetActive(false);
        gambleButton.SetActive(false);
        FreeGamesLabel.SetCaption(RemainingSpins + " " + SECore.GET_STRING("freeGames"));
        // Feature wins count double, and the caption shows this as the integer 2.
        WinMultiplier = 2.0f;
        MultiplierLabel.SetCaption(SECore.GET_STRING("wins") + " " + (int)WinMultiplier);
        Respins = 0;
        RespinsLabel.SetCaption("");
        JackpotLabel.SetCaption(JadeJackpot);
        WinningsCounter.SetTargetValue(WinningsCounter.GetTargetValue(), 25f);
        
        if (!AutoPlay)
        {
            AutoplayClick();
            autoplayButton.SetNormalID(0);
            autoplayButton.SetMouseoverID(0);
        }
        
        ActivateCoinFeature = false;
        FeatureActive = true;
        FeatureStep = 1;
        
        background.SetGraphic(CSETexture.Get("graphics/gamebg-feature.jpg"));
		BackgroundFadeImage.SetGraphic(CSETexture.Get("graphics/gamebg.jpg"));
		BackgroundFadeDialog.SetAlpha(1.0f);
		BackgroundFadeDialog.Enable();
		BackgroundFadeDialog.FadeOut();
		
		FeatureScreenLeft = new CSEDialog(false);
		FeatureScreenLeft.SetBounds(-400, 0, 400, 600);
		FeatureScreenLeft.SetTargetCoordinate(0f);
		FeatureScreenLeft.SetMovingDirection(CSEDialog.DialogDirection.Dialog_LeftToRight);
		FeatureScreenLeft.SetPopupSpeed(20);
		FeatureScreenLeft.SetAutoDelete();
		FeatureScreenLeft.SetBecomeOpaque(true);

		FeatureScreenRight = new CSEDialog(false);
		// The right half slides 400 px from 800 to 400 while the left slides 400 px from -400 to 0
		// at the same speed. They meet in the centre together, so only the left one needs the
		// ShowLuckyCoinFX callback.
		FeatureScreenRight.SetBounds(800, 0, 400, 600);
		FeatureScreenRight.SetTargetCoordinate(400f);
		FeatureScreenRight.SetMovingDirection(CSEDialog.DialogDirection.Dialog_RightToLeft);
		FeatureScreenRight.SetPopupSpeed(20);
		FeatureScreenRight.SetAutoDelete();
		
		FeatureScreenLeft.SetOnTransitionEnd(new SECore.CSEEvent(){public void Process() { ShowLuckyCoinFX(); }});
		
		LeftImage = new CSEImage();
		RightImage = new CSEImage();
		
		LeftImage.SetGraphic(CSETexture.Get("graphics/luckycoinfeatureleft.jpg"));
		LeftImage.SetBounds(0,0,400,600);
		
		RightImage.SetGraphic(CSETexture.Get("graphics/luckycoinfeatureright.jpg"));
		RightImage.SetBounds(0,0,400,600);
		
		SECore.AdoptChild(FeatureScreenLeft);
		SECore.AdoptChild(FeatureScreenRight);
		
		FeatureScreenLeft.AdoptChild(LeftImage);
		FeatureScreenRight.AdoptChild(RightImage);
		FeatureScreenLeft.PopIn();
		FeatureScreenRight.PopIn();
 				
		GameTimer.BringToFront();
		
		featureStarted = 0;
		
		FreeGamesLabel.SetFont(VerdanaMed, 28);
		FreeGamesLabel.SetBounds(0, ItemSize.ReelsetRect.y1-35, 800, 50);

		featureStarted = TPlatform.GetInstance().Timer();
		// Twelve free spins, and LastFeatureSpins records the starting count for this player.
		RemainingSpins = 12;
		LastFeatureSpins[CurrentPlayerID] = 12;
		
	}

}
