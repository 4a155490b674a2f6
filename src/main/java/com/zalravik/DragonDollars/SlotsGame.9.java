package com.zalravik.DragonDollars;

import com.zalravik.SpinEngine.CSEButton;
import com.zalravik.SpinEngine.CSEDialog;
import com.zalravik.SpinEngine.CSEFont;
import com.zalravik.SpinEngine.CSEImage;
import com.zalravik.SpinEngine.CSELabel;
import com.zalravik.SpinEngine.CSEReelSet;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.TRect;

/**
 * Holds per-player session statistics. It also builds the stats and shortcuts dialogs and drives
 * the bet buttons and their status text.
 */
public class SlotsGame
{  	
	static SlotsGame m = null;
	
	CSEFont ArialBig,ArialMed,ArialSmall;
	CSEFont VerdanaBig, VerdanaMed,VerdanaSmall;
	CSEFont OptionsFont;

	CSETexture particleGraphic,starGraphic,sparksGraphic, brightStar; 

    CSEReelSet reelSet=null;
    
	CSEButton betUpButton=null;
	CSEButton betDownButton=null;
	
	CSEDialog StatsScreen=null;
	CSEDialog ShortcutsScreen=null;
	
	CSELabel BetLabel=null;
	CSELabel FreeGamesLabel=null;
	

	int CurrentPlayerID=0;
	/**
	 * Score and BankBalance hold ten entries, indexed by player. Every player starts with 1000
	 * credits and a balance of -1000.
	 */
	float [] Score = {1000,1000,1000,1000,1000,1000,1000,1000,1000,1000};
	float [] BankBalance = {-1000,-1000,-1000,-1000,-1000,-1000,-1000,-1000,-1000,-1000};
	float [] SessionSpendings = FULL_ZERO();
	float [] SessionWins = FULL_ZERO();
	long [] SessionRunningTime = FULL_ZERO_LONG();
	long [] GamesPlayed = FULL_ZERO_LONG();
	long [] FeaturesPlayed = FULL_ZERO_LONG();
	long [] AverageFeatureSpins = FULL_ZERO_LONG();
	long [] LastFeatureSpins = FULL_ZERO_LONG();
	SECore.LongPtr [] DoubleupsWon = FULL_ZERO_LONGPTR();
	SECore.LongPtr [] DoubleupsLost = FULL_ZERO_LONGPTR();
	float [] LargestWin = FULL_ZERO();
	float [] LargestFeatureWin = FULL_ZERO();
	
	float [] BetAmount = FULL_ZERO();
	
	boolean FeatureActive = false;
	float [] PlayerHighScores = new float[10];
	
	String [][] CreditsNames = null;
	int [] NamesCount = null;
	int [] NamesCapacity = null;
	int CategoryCount = 0;
	int CategoryCapacity = 0;
	
	void ShowStatsScreen()
	  {
	    // The dialog is built only when none is open. Each caption below copies the current
	    // player's value once, so the figures do not refresh while the dialog stays up.
	    if (StatsScreen==null)
	    {
	      SESound.PlaySoundFX("sounds/buttonpress.ogg");
	      StatsScreen = new CSEDialog(true);
	    
	      // Its y of -500 equals its height of 500, so it starts fully above the top edge and
	      // slides down to 50 at speed 20.
	      StatsScreen.SetBounds(100, -500, 600, 500);
	      StatsScreen.SetTargetCoordinate(50);
	      StatsScreen.SetMovingDirection(CSEDialog.DialogDirection.Dialog_TopToBottom);
	      StatsScreen.SetPopupSpeed(20);
	      
	      SECore.AdoptChild(StatsScreen);
	      StatsScreen.SetModal(true);
	      StatsScreen.SetAutoDelete();
	      
	      CSEImage statsBack = new CSEImage(CSETexture.Get("graphics/dialog.png"));
	      CSELabel title = new CSELabel();
	      title.SetCaptionAutoFormat(false);
	      title.SetCaption(SECore.GET_STRING("stats_title"));
	      title.SetFont(VerdanaMed, 24);
	      title.SetBounds(15, 17, 240, 28);
	      StatsScreen.AdoptChild(statsBack);
	      StatsScreen.AdoptChild(title);
	      
	      statsBack.SetBounds(0, 0,600, 500);
	      
	      // Only a tap inside this rectangle of the background hides the dialog.
	      TRect entireScreen = new TRect(230, 438, 376, 475);
	      statsBack.AddHotspot(entireScreen, new SECore.CSEEvent() {
			@Override
			public void Process() {
				HideStatsScreen();
			}
	      }); 

	      // Rows are 25 apart, starting at y 60. Each group ends with an extra 20, so the first
	      // five rows sit at 60, 85, 110, 135 and 160, and the next group starts at 205.
	      float labelTop = 60;
	      float labelStep = 25;
	      float itemLeft = 30;
	      float valueLeft = 300;

	      // Bank balance
	      CSELabel label = new CSELabel();
	      label.SetFont(VerdanaMed, 28);
	      label.SetCaption(SECore.GET_STRING("stats_balance")	 + " :");
	      label.SetBounds((int)itemLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(label);

	      CSELabel label1 = new CSELabel();
	      label1.SetFont(VerdanaMed, 28);
	      label1.SetBounds((int)valueLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(label1);
	      label1.SetCaptionAutoFormat();
	      // Every value is read from the slot of CurrentPlayerID, which must be a valid index into
	      // these arrays.
	      label1.SetCaption(BankBalance[CurrentPlayerID]);
	      labelTop += labelStep;

	      // Credits
	      CSELabel label2 = new CSELabel();
	      label2.SetFont(VerdanaMed, 28);
	      label2.SetCaption(SECore.GET_STRING("stats_credits") + " :");
	      label2.SetBounds((int)itemLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(label2);

	      CSELabel label3 = new CSELabel();
	      label3.SetFont(VerdanaMed, 28);
	      label3.SetBounds((int)valueLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(label3);
	      label3.SetCaptionAutoFormat();
	      label3.SetCaption(Score[CurrentPlayerID]);
	      labelTop += labelStep;

	      CSELabel label4 = new CSELabel();
	      label4.SetFont(VerdanaMed, 28);
	      label4.SetCaption(SECore.GET_STRING("stats_spendings") + " :");
	      label4.SetBounds((int)itemLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(label4);

	      CSELabel label5 = new CSELabel();
	      label5.SetFont(VerdanaMed, 28);
	      label5.SetBounds((int)valueLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(label5);
	      label5.SetCaptionAutoFormat();
	      label5.SetCaption(SessionSpendings[CurrentPlayerID]);
	      labelTop += labelStep;

	      // Wins
	      CSELabel label6 = new CSELabel();
	      label6.SetFont(VerdanaMed, 28);
	      label6.SetCaption(SECore.GET_STRING("stats_win")  + " :");
	      label6.SetBounds((int)itemLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(label6);

	      CSELabel label7 = new CSELabel();
	      label7.SetFont(VerdanaMed, 28);
	      label7.SetCaptionAutoFormat();
	      label7.SetCaption(SessionWins[CurrentPlayerID]);
	      label7.SetBounds((int)valueLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(label7);
	      labelTop += labelStep;

	      // Session Time
	      CSELabel label8 = new CSELabel();
	      label8.SetFont(VerdanaMed, 28);
	      label8.SetCaption(SECore.GET_STRING("stats_runtime")+ " :");
	      label8.SetBounds((int)itemLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(label8);

	      CSELabel label9 = new CSELabel();
	      label9.SetFont(VerdanaMed, 28);
	      // SessionRunningTime is in milliseconds. Hours are not wrapped and are padded to at
	      // least two digits, so 3,725,000 ms shows as 01:02:05 and 360,000,000 ms shows as
	      // 100:00:00.
	      String h = String.valueOf( (int)(( SessionRunningTime[CurrentPlayerID] / 3600000)));
	      // This local m hides the static field m for the rest of the block, so m here is the
	      // minutes string and not the SlotsGame instance.
	      String m = String.valueOf( (int)((  SessionRunningTime[CurrentPlayerID] / 60000) % 60) );
	      String s = String.valueOf( (int)(( SessionRunningTime[CurrentPlayerID] / 1000) % 60));
	      if (h.length() < 2) h = "0" + h;
	      if (m.length() < 2) m = "0" + m;
	      if (s.length() < 2) s = "0" + s;
	      label9.SetCaption(h + ":" + m + ":" + s);
	      label9.SetBounds((int)valueLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(label9);

	      labelTop += labelStep + 20;

	      // Game Plays
	      CSELabel label10 = new CSELabel();
	      label10.SetFont(VerdanaMed, 28);
	      label10.SetCaption(SECore.GET_STRING("stats_played") + " :");
	      label10.SetBounds((int)itemLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(label10);

	      CSELabel label11 = new CSELabel();
	      label11.SetFont(VerdanaMed, 28);
	      label11.SetCaption(GamesPlayed[CurrentPlayerID]);
	      label11.SetBounds((int)valueLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(label11);

	      labelTop += labelStep;

	      // Features
	      CSELabel label12 = new CSELabel();
	      label12.SetFont(VerdanaMed, 28);
	      label12.SetCaption(SECore.GET_STRING("stats_features") + " :");
	      label12.SetBounds((int)itemLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(label12);

	      CSELabel label13 = new CSELabel();
	      label13.SetFont(VerdanaMed, 28);
	      label13.SetCaption(FeaturesPlayed[CurrentPlayerID] +" (Av. " + AverageFeatureSpins[CurrentPlayerID]+" spins)");
	      label13.SetBounds((int)valueLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(label13);

	      labelTop += labelStep;

	      CSELabel label14 = new CSELabel();
	      label14.SetFont(VerdanaMed, 28);
	      label14.SetCaption(SECore.GET_STRING("stats_last") + " :");
	      label14.SetBounds((int)itemLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(label14);

	      CSELabel label15 = new CSELabel();
	      label15.SetFont(VerdanaMed, 28);
	      label15.SetCaption(LastFeatureSpins[CurrentPlayerID]);
	      label15.SetBounds((int)valueLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(label15);
	      labelTop += labelStep;

	      CSELabel label16 = new CSELabel();
	      label16.SetFont(VerdanaMed, 28);
	      label16.SetCaption(SECore.GET_STRING("stats_historical") + " :");
	      label16.SetBounds((int)itemLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(label16);

	      CSELabel label17 = new CSELabel();
	      label17.SetFont(VerdanaMed, 28);
	      label17.SetCaptionAutoFormat();
	      label17.SetCaption(PlayerHighScores[0]);
	      label17.SetBounds((int)valueLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(label17);
	   	      

	      labelTop += labelStep;

	      // Doublers
	      CSELabel label18 = new CSELabel();
	      label18.SetFont(VerdanaMed, 28);
	      label18.SetCaption(SECore.GET_STRING("stats_dblwon") + " :");
	      label18.SetBounds((int)itemLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(label18);

	      CSELabel label19 = new CSELabel();
	      label19.SetFont(VerdanaMed, 28);
	      // Doubleup counts are LongPtr holders, so the count is read through value.
	      label19.SetCaption(DoubleupsWon[CurrentPlayerID].value);
	      label19.SetBounds((int)valueLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(label19);

	      labelTop += labelStep;

	      CSELabel label20 = new CSELabel();
	      label20.SetFont(VerdanaMed, 28);
	      label20.SetCaption(SECore.GET_STRING("stats_dbllost") + " :");
	      label20.SetBounds((int)itemLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(label20);

	      CSELabel label21 = new CSELabel();
	      label21.SetFont(VerdanaMed, 28);
	      label21.SetCaption(DoubleupsLost[CurrentPlayerID].value);
	      label21.SetBounds((int)valueLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(label21);

	      labelTop += labelStep + 20;

	      // Large Win
	      CSELabel label22 = new CSELabel();
	      label22.SetFont(VerdanaMed, 28);
	      label22.SetCaption(SECore.GET_STRING("stats_largest") + " :");
	      label22.SetBounds((int)itemLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(label22);

	      CSELabel label23 = new CSELabel();
	      label23.SetFont(VerdanaMed, 28);
	      label23.SetCaptionAutoFormat();
	      label23.SetCaption(LargestWin[CurrentPlayerID]);
	      label23.SetBounds((int)valueLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(label23);

	      labelTop += labelStep;

	      // Largest Feature Win
	      CSELabel label24 = new CSELabel();
	      label24.SetFont(VerdanaMed, 28);
	      label24.SetCaption(SECore.GET_STRING("stats_maxfeature") + " :");
	      label24.SetBounds((int)itemLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(label24);

	      CSELabel label25 = new CSELabel();
	      label25.SetFont(VerdanaMed, 28);
	      label25.SetCaptionAutoFormat();
	      label25.SetCaption( LargestFeatureWin[CurrentPlayerID]);
	      label25.SetBounds((int)valueLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(label25);
	      labelTop += labelStep;

	      StatsScreen.PopIn();
	      
	      StatsScreen.FadeBackground(1.0F, 0.25F, 0.025F);  
	    }
	  }

	  /**
	   * This needs an open shortcuts dialog; with none, the first call throws
	   * NullPointerException. The field is cleared last so that ShowShortcutsScreen builds a fresh
	   * dialog next time.
	   */
	  void HideShortcutsScreen()
	  {
	    ShortcutsScreen.PopOut();
	    ShortcutsScreen.FadeOut();
	    ShortcutsScreen.FadeBackground(0.5F, 1.0F);
	    ShortcutsScreen = null;
	  }
	  
	  void ShowShortcutsScreen()
	  {
	    // A second call while the dialog is still referenced does nothing.
	    if (ShortcutsScreen==null)
	    {
	      ShortcutsScreen = new CSEDialog(true);
	      ShortcutsScreen.SetModal(true);
	      ShortcutsScreen.SetAutoDelete();
	      
	      // Its y of -511 equals its height, so it starts entirely above the screen and slides
	      // down to 45.
	      ShortcutsScreen.SetBounds(97, -511, 605, 511);
	      ShortcutsScreen.SetTargetCoordinate(45);
	      ShortcutsScreen.SetMovingDirection(CSEDialog.DialogDirection.Dialog_TopToBottom);
	      ShortcutsScreen.SetPopupSpeed(20);
	      
	      SECore.AdoptChild(ShortcutsScreen);
	      
	      CSEImage screenBack = new CSEImage(CSETexture.Get("graphics/dialog.png"));
	      
	      screenBack.SetBounds(0, 0, 605, 511);
	      
	      // This hotspot matches the background's full bounds, so a tap anywhere on the dialog
	      // closes it.
	      TRect fullArea = new TRect(0, 0, 605, 511);
	      screenBack.AddHotspot(fullArea, new SECore.CSEEvent(){
			@Override
			public void Process() {
				HideShortcutsScreen();
			}});    
	      
	      CSELabel title = new CSELabel();
	      title.SetCaptionAutoFormat(false);
	      title.SetCaption(SECore.GET_STRING("shortcuts_title"));
	      title.SetFont(VerdanaMed, 24);
	      title.SetBounds(15, 17, 240, 28);
	      
	      CSELabel subtitle1 = new CSELabel();
	      subtitle1.SetCaptionAutoFormat(false);
	      subtitle1.SetCaption(SECore.GET_STRING("shortcuts_subtitle1"));
	      subtitle1.SetFont(OptionsFont, 18);
	      subtitle1.SetAlignment(CSEFont.Text_AlignCenter);
	      subtitle1.SetBounds(0, 50, 605, 18);
	      
	      CSELabel subtitle2 = new CSELabel();
	      subtitle2.SetCaptionAutoFormat(false);
	      subtitle2.SetCaption(SECore.GET_STRING("shortcuts_subtitle2"));
	      subtitle2.SetFont(OptionsFont, 18);
	      subtitle2.SetAlignment(CSEFont.Text_AlignCenter);
	      subtitle2.SetBounds(0, 230, 605, 18);

	      CSELabel set1 = new CSELabel();
	      set1.SetCaptionAutoFormat(false);
	      set1.SetCaption(SECore.GET_STRING("shortcuts_set1"));
	      set1.SetFont(OptionsFont, 18);
	      set1.SetColor(1.0f, 1.0f, 0.0f, 0.0f);
	      set1.SetBounds(190, 75, 50, 144);
	      
	      CSELabel actions1 = new CSELabel();
	      actions1.SetCaptionAutoFormat(false);
	      actions1.SetCaption(SECore.GET_STRING("shortcuts_actions1"));
	      actions1.SetFont(OptionsFont, 18);
	      actions1.SetBounds(250, 75, 50, 144);
	      
	      CSELabel set2 = new CSELabel();
	      set2.SetCaptionAutoFormat(false);
	      set2.SetCaption(SECore.GET_STRING("shortcuts_set2"));
	      set2.SetFont(OptionsFont, 18);
	      set2.SetColor(1.0f, 1.0f, 0.0f, 0.0f);
	      set2.SetBounds(190, 260, 50, 234);

	      CSELabel actions2 = new CSELabel();
	      actions2.SetCaptionAutoFormat(false);
	      actions2.SetCaption(SECore.GET_STRING("shortcuts_actions2"));
	      actions2.SetFont(OptionsFont, 18);
	      actions2.SetBounds(250, 260, 50, 234);
	      
	      CSELabel closetext = new CSELabel();
	      closetext.SetCaptionAutoFormat(false);
	      closetext.SetCaption(SECore.GET_STRING("close_dialog"));
	      closetext.SetFont(OptionsFont, 18);
	      closetext.SetAlignment(CSEFont.Text_AlignCenter);
	      closetext.SetColor(1.0f, 1.0f, 0.0f, 0.0f);
	      closetext.SetBounds(0, 489, 605, 18);

	      ShortcutsScreen.AdoptChild(screenBack);
	      ShortcutsScreen.AdoptChild(title);
	      ShortcutsScreen.AdoptChild(subtitle1);
	      ShortcutsScreen.AdoptChild(subtitle2);
	      ShortcutsScreen.AdoptChild(set1);
	      ShortcutsScreen.AdoptChild(actions1);
	      ShortcutsScreen.AdoptChild(set2);
	      ShortcutsScreen.AdoptChild(actions2);
	      ShortcutsScreen.AdoptChild(closetext);
	      
	      ShortcutsScreen.PopIn();
	      ShortcutsScreen.FadeIn();
	      ShortcutsScreen.FadeBackground(1.0F, 0.5F);
	    }
	  }

	  /**
	   * The credits tables are dropped and their category counters zeroed together, so the
	   * counters never describe arrays that are gone. Fonts and textures are cleared too, while
	   * dialogs, reel set, buttons and labels are left in place. After this, building either
	   * dialog would pass null fonts to SetFont.
	   */
	  void FreeResources()
	  {
		CreditsNames=null;
	    NamesCount = null;
	    NamesCapacity = null;
	    CategoryCount = 0;
	    CategoryCapacity = 0;

	    ArialBig=null;
	  	ArialMed=null;
	  	ArialSmall=null;
	  	VerdanaBig=null;
	  	VerdanaMed=null;
	  	VerdanaSmall=null;

	  	OptionsFont = null;
	  	
	  	particleGraphic = null;
	  	starGraphic = null;
	  	sparksGraphic = null;
	  	brightStar = null;
	  }

	  void UpdateBetChangedText(int oldamount)
	  {
	    // The float bet is compared with the whole-number amount passed in. When they are equal,
	    // neither the text nor the button states change.
	    if (BetAmount[CurrentPlayerID] != oldamount)
	    {
	      String caption;
	      if (BetAmount[CurrentPlayerID] >  oldamount)
	      {
		// The per-line amount is the total bet divided by the payline count, so 0.80 over 20 lines
		// reads as 0.04 per line. This is float division, so a payline count of zero gives
		// Infinity or NaN in the text rather than an exception.
		caption = "BET INCREASED TO $" +  BetAmount[CurrentPlayerID] / reelSet.GetPaylineCount() + " PER LINE, PLAYING " + reelSet.GetPaylineCount() + " LINES";
	      }
	      else
	      {
		caption = "BET DECREASED TO $" +  BetAmount[CurrentPlayerID] / reelSet.GetPaylineCount() + " PER LINE, PLAYING " + reelSet.GetPaylineCount() + " LINES";
	      }
	      FreeGamesLabel.SetCaption(caption);

	      // Up stays enabled only while the bet is below 500, and down only while it is above 1.
	      // At exactly 500 or 1 the matching button is disabled.
	      if (BetAmount[CurrentPlayerID] < 500)
	      {
		betUpButton.SetActive();
	      }
	      else
	      {
		betUpButton.SetActive(false);
	      }

	      if ( BetAmount[CurrentPlayerID] > 1)
	      {
		betDownButton.SetActive();
	      }
	      else
	      {
		betDownButton.SetActive(false);
	      }
	    }
	  }

	  void Bet10Click()
	  {
	   // Bet changes are ignored while a feature is running.
	   if (!FeatureActive)
	    {
	      // The old bet is captured before it is overwritten because UpdateBetChangedText compares
	      // against it. The cast drops any fraction, so an old bet of 0.80 is passed as 0.
	      int oldAmount = (int) BetAmount[CurrentPlayerID];
	      // The bet is four cents per payline across every line, so 20 lines give 0.80. The result
	      // is then held to the maximum bet for the current pay level.
	      BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount()*4*0.01f;
	      if (BetAmount[CurrentPlayerID] > ItemSize.MaxBet[ItemSize.PayLevel])
	        {
	    	  BetAmount[CurrentPlayerID] = ItemSize.MaxBet[ItemSize.PayLevel];
	        }
	      else
	        {
	      BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
	     
	     // Rebinding moves the buttons along the bet ladder: up now leads to Bet100Click, and down
	     // reapplies this same level.
	     betUpButton.SetonClick(new SECore.CSEEvent() {
				
				@Override
				public void Process() {
					Bet100Click();				
				}
			});
	    	betDownButton.SetonClick(new SECore.CSEEvent(){
				@Override
				public void Process() {
					Bet10Click();
				}
		      	});
	     
	      SESound.PlaySoundFX("sounds/buttonpress.ogg");
	      UpdateBetChangedText(oldAmount);
	    }
	    }
	  } 
}
