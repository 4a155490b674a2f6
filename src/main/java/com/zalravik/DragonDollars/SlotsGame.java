package com.zalravik.DragonDollars;

import com.zalravik.SpinEngine.CSEAnimation;
import com.zalravik.SpinEngine.CSEButton;
import com.zalravik.SpinEngine.CSECheckBox;
import com.zalravik.SpinEngine.CSECounter;
import com.zalravik.SpinEngine.CSEDialog;
import com.zalravik.SpinEngine.CSEDouble;
import com.zalravik.SpinEngine.CSEEmitter;
import com.zalravik.SpinEngine.CSEFireworks;
import com.zalravik.SpinEngine.CSEFont;
import com.zalravik.SpinEngine.CSEImage;
import com.zalravik.SpinEngine.CSELabel;
import com.zalravik.SpinEngine.CSEPaytable;
import com.zalravik.SpinEngine.CSERealRoulette;
import com.zalravik.SpinEngine.CSEReelSet;
import com.zalravik.SpinEngine.CSEScreenFade;
import com.zalravik.SpinEngine.CSESlicedDialog;
import com.zalravik.SpinEngine.CSESlider;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.CSETileDialog;
import com.zalravik.SpinEngine.CSETimer;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.TPoint;

import java.io.DataInputStream;

/**
 * Slot game state: field declarations, the constructor, small helpers for
 * button setup and per-player default arrays, and the reel landing handler.
 */
public class SlotsGame
{
	public static final boolean LITE_VERSION = false;
	
	// Maximum number of player profiles tracked at once
	public static final int MAX_PLAYERS = 10;
	
        /**
         * The constructor overwrites this static, so it refers to the most recently built
         * instance.
         */
        static SlotsGame m = null;
	
	CSEFont ArialBig;
	CSEFont ArialMed;
	CSEFont ArialSmall;
	boolean AutoplayWasDown;
	CSEEmitter CreditsEmitter;
	CSEFireworks CreditsFireworks;
	long CurrentFeatureSpins;
	CSEAnimation DragonFlames;
	long JadeFeatureStarted;
	long LastUncover;
	String MenuClickSound;
	CSEFont OptionsFont;
	long ReelLanded;
	boolean ShouldPopout;
	int SymbolID;
	boolean UncoverStarted;
	CSEFont VerdanaBig;
	CSEFont VerdanaMed;
	CSEFont VerdanaSmall;
	CSETexture brightStar;
	boolean lockedOverlays;
	float maxExplosionLifetime;
	int pagodaSymbol;
	CSETexture particleGraphic;
	CSETexture sparksGraphic;
	CSETexture starGraphic;
	
	/*
	 * GUI components and menus
	 */
	CSELabel versionLabel = null;
	
	CSEReelSet reelSet = null;
	CSEImage background = null;
	CSEDialog BackgroundFadeDialog = null;
	CSEImage BackgroundFadeImage = null;
	CSEImage HighScoresBack = null;
	CSEImage SlicedDialogBack = null;
	CSEImage ButtonsImage = null;
	
	CSEButton playButton = null;
	CSEButton optionsButton = null;
	CSEButton highScoresButton = null;
	CSEButton helpButton = null;
	CSEButton paytableButton = null;
	CSEButton lobbyButton = null;
	
	CSEButton spinButton = null;
	CSEButton betUpButton = null;
	CSEButton betDownButton = null;
	CSEButton gambleButton = null;
	CSEButton rouletteButton = null;
	CSEButton autoplayButton = null;
	CSEButton quitButton = null;
        CSEButton bankButton = null;
	
	CSEScreenFade fadeEffect = null;
	
	CSEFireworks spinFireworks = null;
	CSEFireworks menuFireworks = null;
	CSEFireworks betUpFireworks = null;
	CSEFireworks betDownFireworks = null;
	CSEFireworks paytableFireworks = null;
	CSEFireworks gambleFireworks = null;
	CSEFireworks rouletteFireworks = null;
	CSEFireworks bankFireworks = null;
	CSEFireworks autoplayFireworks = null;
	CSEFireworks exitFireworks = null;   
	CSEFireworks hideScoresFireworks = null;
	CSEFireworks hidePaytableFireworks = null;
	CSEFireworks gameRulesFireworks = null;
	CSEFireworks featureFX = null;
	CSEFireworks fire = null;
	CSEFireworks sandstorm = null;
	CSEFireworks scoreRevealer = null;
	
	CSEEmitter revealerEmitter = null;
	
	CSELabel ScoreLabels[] = new CSELabel[MAX_PLAYERS];
	
	CSESlicedDialog SlicedDialog = null;
	CSETileDialog TileDialog = null;
	CSESlicedDialog HighScores = null;
	CSESlicedDialog RulesDialog = null;
	CSEDialog RouletteDialog = null;
	CSEDialog DoubleUpDialog = null;
	CSEDialog ExitGameDialog = null;
	CSEDialog NewHighScoreDialog = null;
	CSEDialog OptionsScreen = null;
	CSEImage OptionsBackground = null;
	CSESlicedDialog CreditsScreen = null;
	CSEImage CreditsBackground = null;
	CSELabel CreditsNamesLabels[] = new CSELabel[16];
        CSEDialog StatsScreen = null;
	CSEDialog ShortcutsScreen = null;
	
	CSELabel BetLabel = null;
	CSELabel ScoreLabel = null;	
	CSECounter WinningsCounter = null;
	
	CSEDialog PauseDialog = null;
	CSELabel PauseLabel = null;
	CSELabel PauseText = null;
	CSEImage PauseBack = null;
	
	CSEPaytable Paytable = null;
	CSEDialog PaytableDialog = null;
	
	CSEDialog FeatureScreenLeft = null;
	CSEDialog FeatureScreenRight = null;
	CSEImage LeftImage = null;
	CSEImage RightImage = null;
	CSEImage FeatureScreen = null;
	CSEImage GameLogo = null;
        CSEImage Complete25 = null;
        CSEImage Complete50 = null;
        CSEImage Complete75 = null;
        CSEImage Complete100 = null;
	
	CSEFireworks LoadingFireworks = null;
	CSEEmitter LoadingEmitter = null;
	
	CSEDouble DoubleUp = null;
	CSERealRoulette Roulette = null;
	
	CSELabel FreeGamesLabel = null;
	CSELabel MultiplierLabel = null;
	CSELabel JackpotLabel = null;
	CSELabel RespinsLabel = null;
	
	CSETimer GameTimer = null;
	CSETimer MainMenuTimer = null;
	
	CSEFireworks terminateGameFireworks = null;
	CSEFireworks quitToMenuFireworks = null;
	CSEFireworks continueGameFireworks = null;
	
	CSESlider MusicVolume = null;
	CSESlider SoundVolume = null;	
	CSEButton ResetBank = null;
	CSEButton CountWins = null;
	CSECheckBox LowPayout = null;
	CSECheckBox MediumPayout = null;
	CSECheckBox DreamPayout = null;
	CSECheckBox WinCounterOn = null;
                
	CSECheckBox Play5Reel = null;
	CSECheckBox Play6Reel = null;  
        
        CSEButton CloseOptions = null;	     
        CSEButton ShowStats = null;	  
        CSEButton ResetBalance = null;	        	
        
        CSEFireworks DragonEyes = null;
        CSEAnimation yinBonuses[] = new CSEAnimation[7];
        CSEImage YinYangPending = null;
        
        CSETileDialog JadeFeatureDialog = null;
	CSEImage JadeFeatureBackground = null;
	CSEReelSet JadeFeatureReelset = null;
	CSETimer JadeFeatureTimer = null;
	
	/*
	 * Game variables
	 */
	
	/*
	 * Scores, bets, etc.
	 */
	int Respins = 0;
	
	int CurrentPlayerID = 0;	
	/**
	 * This per-player array has ten literal entries and must stay the same length as MAX_PLAYERS
	 * and the arrays from the FULL_ helpers.
	 */
	float[] Score =
	{1000f, 1000f, 1000f, 1000f, 1000f, 1000f, 1000f, 1000f, 1000f, 1000f} ;
	float[] BankBalance =
	{-1000f, -1000f, -1000f, -1000f, -1000f, -1000f, -1000f, -1000f, -1000f, -1000f} ;
	boolean firstRun = false;
	boolean[] fullScreen = FULL_TRUE();
	boolean[] ultraFastMode = FULL_FALSE();
	boolean[] playGeneralSounds = FULL_TRUE();
	boolean[] playWinMusic = FULL_TRUE();
	boolean[] playFeatureMusic = FULL_TRUE();
	boolean[] playVoiceovers = FULL_TRUE();
	boolean[] playScatterLand = FULL_TRUE();
	boolean[] winCounterOn = FULL_TRUE();
        boolean[] autoplayOffAfterFeature = FULL_TRUE();
	/**
	 * Like Score, this array holds ten literal entries, one per player index 0 to 9.
	 */
	int[] reelCount = {5, 5, 5, 5, 5, 5, 5, 5, 5, 5};
	int[] soundVolume = {75, 75, 75, 75, 75, 75, 75, 75, 75, 75};
	int[] musicVolume = {55, 55, 55, 55, 55, 55, 55, 55, 55, 55};
	int[] FeatureTimerInterval = {60, 60, 60, 60, 60, 60, 60, 60, 60, 60};
	/*
	 * Statistics
	 */
        String[] PlayerName = new String[MAX_PLAYERS];
		float[] SessionSpendings = FULL_ZERO();
		float[] SessionWins = FULL_ZERO();
		long[] SessionStartTime = FULL_ZERO_LONG();
		long[] SessionRunningTime = FULL_ZERO_LONG();
		long[] GamesPlayed = FULL_ZERO_LONG();
		long[] FeaturesPlayed = FULL_ZERO_LONG();
		long[] AverageFeatureSpins = FULL_ZERO_LONG();
		long[] LastFeatureSpins = FULL_ZERO_LONG();
		float[] HistoricalWin = FULL_ZERO();
		SECore.LongPtr[] DoubleupsWon = FULL_ZERO_LONGPTR();
		SECore.LongPtr[] DoubleupsLost = FULL_ZERO_LONGPTR();
		float[] LargestWin = FULL_ZERO();
		float[] LargestFeatureWin = FULL_ZERO();
    float[] BetAmount = FULL_ZERO();
    boolean AutoplayFeature = true;
    boolean AutoPlay = false, AutoClick = false;
	long AutoClickStart = 0;
	boolean ActivateCoinFeature = false;
	boolean ActivateYinFeature = false;
        boolean ActivateJadeFeature = false;
	boolean FeatureActive = false;
	boolean CanEnable = false;
	int FeatureStep = 0;
	long FeatureStopped = 0;
	boolean FullRandomize = false;
	int RemainingSpins = 0;
	int wolvesFound=0;
	SECore.FloatPtr Winnings = new SECore.FloatPtr(0f);
	float PrevWinnings=0f;
    float WinMultiplier = 1;
	/**
	 * This starts at MAX_PLAYERS, one past the last valid player index.
	 */
	int Rank = MAX_PLAYERS;
	float[] PlayerHighScores = new float[MAX_PLAYERS];
	int ValidScores = 0;
	
	// Credits
	CSETimer CreditsTimer = null;	
	
	int[] validPaylines = null;
	int validPaylineCount = 0;
	int currentPayline = 0;
	long paylineFlashTime = 0;
	int loadingStep = 0;
	
	// Credits
	String[][] CreditsNames = null;
        int[] NamesCount = null;
        int[] NamesCapacity = null;
	int CategoryCount = 0;
	int CategoryCapacity = 0;
	int CurrentCategory = 0;
	int CurrentName = 0;
	String[] WinMusic = new String[4];
        float JadeJackpot = 10000;
        boolean ReelsWild = false;
        int theresAPagoda = 0;
        long featureStarted = 0;
        int CurrentReelMode = 0;
        int PrevReelMode = 0;
	
	boolean StartupSlices = true;
	
	int lastStep = 0;
	CSEImage splash1 = null;
	/**
	 * Entries 0 to 12 sit at x = 6 and entries 13 to 25 at x = 758. Index i here, in Paylines and
	 * in PaylineButtons refers to the same button.
	 */
	TPoint[] PaylineButtonsArea = {new TPoint(6, 303), new TPoint(6, 129), new TPoint(6, 477), new TPoint(6, 245),
			new TPoint(6, 361), new TPoint(6, 158), new TPoint(6, 187), new TPoint(6, 448), new TPoint(6, 390),
			new TPoint(6, 419), new TPoint(6, 216), new TPoint(6, 332), new TPoint(6, 274), new TPoint(758, 216),
			new TPoint(758, 448), new TPoint(758, 158), new TPoint(758, 187), new TPoint(758, 419),
			new TPoint(758, 332), new TPoint(758, 129), new TPoint(758, 274), new TPoint(758, 361),
			new TPoint(758, 245), new TPoint(758, 390), new TPoint(758, 477), new TPoint(758, 303)};
	/**
	 * Entries 0 and 25 both map to payline 0, so two buttons share one payline.
	 */
	byte[] Paylines = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 0};
	CSEImage[] PaylineButtons = new CSEImage[26];
	CSEImage splash2 = null;
	CSEButton splashBtn = null;
	DataInputStream scoreFile = null;
	int jackpotsRevealed = 0;
	boolean CheckForSpecials = true;
	
	/*
	 * Methods
	 */

        public SlotsGame()
        {
                m = this;
        }

        // Quick accessor for file paths inside local storage
        public String GAME_FILE(String fn)
        {
                // Example: "scores.dat" becomes "local:/scores.dat".
                return "local:/" + fn;
        }
        
        /**
         * Normal, disabled and mouseover all show frame 0, and only the pressed state shows frame
         * 1. HEIGHT is passed on as the image set's pattern height.
         */
        public void INIT_OPTIONS_BUTTON(CSEButton btn, int HEIGHT)
    {
            btn.GetImageSet().SetPatternHeight(HEIGHT);
            btn.SetNormalID(0);
            btn.SetDisabledID(0);
            btn.SetMouseoverID(0);
            btn.SetMousedownID(1);
    }

    /**
     * Each call returns a new ten-element array, so per-player fields never share storage. The
     * length is fixed by the literal and does not follow MAX_PLAYERS.
     */
    public boolean[] FULL_TRUE()
    {
        boolean ret[] = 
        {true, true, true, true, true, true, true, true, true, true} ;
        return ret;
    }
    
    public boolean[] FULL_FALSE()
    {
        boolean ret[] = 
        {false, false, false, false, false, false, false, false, false, false} ;
        return ret;
    }
    
    public float[] FULL_ZERO()
    {
        float ret[] = 
        {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f} ;
        return ret;
    }
    
    public long[] FULL_ZERO_LONG()
    {
        long ret[] = 
        {0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L} ;
        return ret;
    }
    
    /**
     * Each slot gets its own LongPtr, so changing one player's counter leaves the others
     * unchanged.
     */
    public SECore.LongPtr[] FULL_ZERO_LONGPTR()
    {
        SECore.LongPtr ret[] = 
        {new SECore.LongPtr(), new SECore.LongPtr(), new SECore.LongPtr(), new SECore.LongPtr(), new SECore.LongPtr(),
                        new SECore.LongPtr(), new SECore.LongPtr(), new SECore.LongPtr(), new SECore.LongPtr(), new SECore.LongPtr()};
        return ret;
    }

    
    boolean CodeIsProtected()
    {
    	return true;
    }
    
    void OnReelLand(int reelID)
    {
		// A reel landed
		SESound.PlaySoundFX("sounds/reelsland.ogg");
		
		// This is true only for the current reel, unlike the running count in wolvesFound.
		boolean didWolvesLand = false;
		// Count scatter symbols on the landed reel
		for (int j=0; j<reelSet.GetVisibleSymbols(); j++) {
			if (reelSet.GetSymbolID(reelID, j) == 5) {  wolvesFound ++; didWolvesLand = true; }
		}	
		// Play scatter voiceover only while the remaining reels can still complete the needed count
		int wolvesNeeded = 3;
		// Any reel count other than 5 needs 4 scatters instead of 3.
		if (reelSet.GetReelCount() != 5) { wolvesNeeded = 4; }
		// The voiceover plays only when this reel had a scatter and the reels after it could still
		// make up the shortfall. Example: 5 reels, reelID 1, wolvesFound 1 gives 3 - 1 = 2 < 5 - 1
		// = 4, so it plays.
		if (didWolvesLand && (wolvesNeeded - wolvesFound < reelSet.GetReelCount() - reelID))
		{
			// The index is capped at 5, so 7 scatters still plays s5.ogg.
			SESound.PlaySoundFX("sounds/s" + Math.min(5, wolvesFound) + ".ogg");
		}
		
		boolean playedAccel = false;
		
		// From two scatters on, every later reel is spun again. The last reel has no later reels,
		// so nothing is respun for it.
		if (wolvesFound >= 2 && reelID < reelSet.GetReelCount() - 1)
		{
			for (int i=reelID + 1; i<reelSet.GetReelCount(); i++)
			{
				// Later reels whose top row shows symbol ID 14 are left alone.
				if (reelSet.GetSymbolID(i, 0) != 14)
				{
					reelSet.Spin(i, 10);
					playedAccel = true;
				}
			}
		}
		// The flag makes the whirl sound play once, however many reels were respun.
		if (playedAccel) { SESound.PlaySoundFX("sounds/reelwhirl.ogg"); }
	}   
    
}
