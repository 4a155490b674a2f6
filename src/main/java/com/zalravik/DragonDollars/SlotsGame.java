package com.zalravik.DragonDollars;

import android.content.Context;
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
import com.zalravik.SpinEngine.CSEShape;
import com.zalravik.SpinEngine.CSESlicedDialog;
import com.zalravik.SpinEngine.CSESlider;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.CSETileDialog;
import com.zalravik.SpinEngine.CSETimer;
import com.zalravik.SpinEngine.CSEWindowSpider;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SECoreRendering;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.AppDelegate;
import com.zalravik.iEngine.AppView;
import com.zalravik.iEngine.TColor32;
import com.zalravik.iEngine.TPlatform;
import com.zalravik.iEngine.TPoint;
import com.zalravik.iEngine.TRect;
import com.zalravik.iEngine.TRenderer;
import com.zalravik.iEngine.TVec2;
import com.zalravik.iEngine.TWindow;
import com.zalravik.iEngine.TXmlNode;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * Slot game state: field declarations, the constructor, small helpers for
 * button setup and per-player default arrays, and the reel landing handler.
 *
 * The main slot screen state, including the lucky coin free-games feature and the jade jewel
 * jackpot feature, which runs in its own window.
 *
 * Holds per-player session statistics. It also builds the stats and shortcuts dialogs and drives
 * the bet buttons and their status text.
 *
 * Slot machine screen for one of up to ten player slots. Every per-player array is indexed by
 * CurrentPlayerID, which must stay in 0..9.
 */
public class SlotsGame
{
	public static final boolean LITE_VERSION = false;
	
	// Maximum number of player profiles tracked at once
	public static final int MAX_PLAYERS = 10;
	
        /**
         * Set by the constructor. PlayNextSoundPart is a static nested event with no outer
         * instance, so it reaches the game through this field.
         */
        static SlotsGame instance = null;
	
	CSEFont ArialBig;
	CSEFont ArialMed;
	CSEFont ArialSmall;
	/**
	 * Autoplay state saved when a feature begins. During a feature AutoplayClick toggles this
	 * value instead of AutoPlay, and DeactivateFeature copies it back into AutoPlay when the
	 * feature ends.
	 */
	boolean AutoplayWasDown;
	/**
	 * Fire emitter of the credits page on screen; each step along its path calls ShowCreditsName
	 * to reveal one slot.
	 */
	CSEEmitter CreditsEmitter;
	/**
	 * While this effect is still a screen child, OnCreditsTimerTick ignores its tick, so a new
	 * page never starts over a running one.
	 */
	CSEFireworks CreditsFireworks;
	// spins played in the current feature
	long CurrentFeatureSpins;
	/**
	 * Flame animation laid as an overlay over animated wildcard symbols (ID 8) by PaylineCheck,
	 * GameTimerTick and the dragon fire bonus.
	 */
	CSEAnimation DragonFlames;
	/**
	 * Timer value when the jade window opened. OnJadeFeatureTimer builds the jewel reels 2000 ms
	 * after it and then sets it to 0 so that happens only once.
	 */
	long JadeFeatureStarted;
	/**
	 * Time of the last red reveal or jackpot banner landing. Once ShouldPopout is set, the jade
	 * window closes 2000 ms after this value.
	 */
	long LastUncover;
	String MenuClickSound;
	CSEFont OptionsFont;
	// variables for jackpot tracking animations
	long ReelLanded;
	/**
	 * Set when a jade round is decided, either by a red pick or by the jackpot banner landing;
	 * OnJadeFeatureTimer then starts closing the window.
	 */
	boolean ShouldPopout;
	int SymbolID;
	/**
	 * True while the covered jewels may be picked; cleared by a red reveal or by the jackpot.
	 */
	boolean UncoverStarted;
	// fonts
	CSEFont VerdanaBig;
	CSEFont VerdanaMed;
	CSEFont VerdanaSmall;
	CSETexture brightStar;
	/**
	 * Set by the dragon fire yin bonus. The next SpinClick then keeps the flame overlays instead
	 * of deleting them, plays the dragon breath sound and clears the flag.
	 */
	boolean lockedOverlays;
	/**
	 * Longest emitter lifetime from the latest Explode call; the new high score banner uses it as
	 * its auto-expire interval so it leaves with the last firework.
	 */
	float maxExplosionLifetime;
	/**
	 * Symbol ID that every golden pagoda turns into when its animation ends. PaylineCheck draws it
	 * once per spin with RANDOM(13), so all pagodas of one spin become the same symbol.
	 */
	int pagodaSymbol;
	// particle image used by the feature effects
	CSETexture particleGraphic;
	//Resources
	CSETexture sparksGraphic;
	CSETexture starGraphic;
	
	/*
	 * GUI components and menus
	 */
	/* ****** MAIN WINDOWS *******/
	CSELabel versionLabel = null;
	
	/**
	 * Main reel set. InitializeReelSet destroys and rebuilds it; all payline, feature and bonus
	 * logic reads symbol IDs from it.
	 */
	CSEReelSet reelSet = null;
	/**
	 * Full-screen backdrop kept from menu to game. Its graphic switches between the menu, normal
	 * game and feature art, and in game it carries a top-left hotspot that opens the options.
	 */
	CSEImage background = null;
	/**
	 * Overlay that holds the previous backdrop image. Enabling it at full alpha and calling
	 * FadeOut cross-fades from the old backdrop to the new one.
	 */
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
	
	/**
	 * The spin, bet, gamble, roulette, autoplay and exit effect fields below are destroyed and set
	 * to null at the start of every spin in SpinClick.
	 */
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
	//Visuals
	CSEFireworks featureFX = null;
	CSEFireworks fire = null;
	CSEFireworks sandstorm = null;
	CSEFireworks scoreRevealer = null;
	
	/**
	 * Fire emitter that reveals the high score rows, one row per trajectory step, through
	 * ShowHighScoreElement.
	 */
	CSEEmitter revealerEmitter = null;
	
	/**
	 * Ten high score rows, created anew each time slice 4 of the high score dialog lands.
	 */
	CSELabel ScoreLabels[] = new CSELabel[MAX_PLAYERS];
	
	CSESlicedDialog SlicedDialog = null;
	CSETileDialog TileDialog = null;
	/**
	 * High score dialog. MainMenuTimerTick tests IsChild on it to decide whether the attract loop
	 * shows scores or moves on to credits.
	 */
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
	/**
	 * Page slots of the credits screen; CreditsClick creates indices 0 to 14, one for each row of
	 * a 15-slot page.
	 */
	CSELabel CreditsNamesLabels[] = new CSELabel[16];
        CSEDialog StatsScreen = null;
	CSEDialog ShortcutsScreen = null;
	
	CSELabel BetLabel = null;
	CSELabel ScoreLabel = null;	
	/**
	 * Animated win display. SetTargetValue makes it count up and SetCurrentValue jumps straight to
	 * a value; autoplay and feature teardown both wait until its current value equals its target.
	 */
	CSECounter WinningsCounter = null;
	
	/**
	 * Pause overlay built hidden in InitializeMainMenu and shown or hidden by TogglePause.
	 */
	CSEDialog PauseDialog = null;
	CSELabel PauseLabel = null;
	CSELabel PauseText = null;
	CSEImage PauseBack = null;
	
	/**
	 * Paytable view built from reelSet's symbols; a click on it calls RemovePaytable.
	 */
	CSEPaytable Paytable = null;
	CSEDialog PaytableDialog = null;
	
	/**
	 * Left and right halves of a feature intro screen. They slide in from either side when a
	 * feature starts and slide back out in FeatureScreenClick.
	 */
	CSEDialog FeatureScreenLeft = null;
	CSEDialog FeatureScreenRight = null;
	CSEImage LeftImage = null;
	CSEImage RightImage = null;
	CSEImage FeatureScreen = null;
	CSEImage GameLogo = null;
        /**
         * Four loading progress squares; OnLoadingProgress adopts each in turn and fades it in
         * over ten steps.
         */
        CSEImage Complete25 = null;
        CSEImage Complete50 = null;
        CSEImage Complete75 = null;
        CSEImage Complete100 = null;
	
	CSEFireworks LoadingFireworks = null;
	CSEEmitter LoadingEmitter = null;
	
	// gambles
	CSEDouble DoubleUp = null;
	/**
	 * Roulette gamble. Like the double-up, it is handed the Winnings pointer and changes the win
	 * in place.
	 */
	CSERealRoulette Roulette = null;
	
	/**
	 * Single line of text above the reels: remaining free games during a feature, or the bet
	 * change message from UpdateBetChangedText otherwise.
	 */
	CSELabel FreeGamesLabel = null;
	// labels for various things
	CSELabel MultiplierLabel = null;
	CSELabel JackpotLabel = null;
	/**
	 * Respin count line, which exists only in the lucky coin feature (FeatureStep 1).
	 */
	CSELabel RespinsLabel = null;
	
	// timers for the game and the main menu
	CSETimer GameTimer = null;
	/**
	 * Present on screen only while the main menu is up. Several methods use IsChild(MainMenuTimer)
	 * to tell the menu apart from the game screen.
	 */
	CSETimer MainMenuTimer = null;
	
	CSEFireworks terminateGameFireworks = null;
	CSEFireworks quitToMenuFireworks = null;
	CSEFireworks continueGameFireworks = null;
	
	/**
	 * Options screen controls, created anew by every OptionsClick.
	 */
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
        
        /**
         * Fire effect created when pagodas land. SpinClick refuses to spin while it holds more
         * than one emitter, that is while a fireball exists besides its first fire emitter.
         */
        CSEFireworks DragonEyes = null;
        //Yin yang bonus animations
        CSEAnimation yinBonuses[] = new CSEAnimation[7];
        /**
         * Marker enabled while a yin yang feature is queued behind a running feature.
         */
        CSEImage YinYangPending = null;
        
        /**
         * Tile dialog hosting the jade jackpot round. Its background and timer are added at once;
         * the reels, labels and banners are added later by OnJadeFeatureTimer and ShowJackpotWon.
         */
        CSETileDialog JadeFeatureDialog = null;
	CSEImage JadeFeatureBackground = null;
	// Reelset used in the special jade gemstone feature
	CSEReelSet JadeFeatureReelset = null;
	/**
	 * Drives OnJadeFeatureTimer; it is disabled when the jade window starts to close.
	 */
	CSETimer JadeFeatureTimer = null;
	
	/*
	 * Game variables
	 */
	
	/*
	 * Scores, bets, etc.
	 */
	// remaining respins
	int Respins = 0;
	
	// per-player settings, one slot for each of the 10 players
	// current user ID
	//Game data
	// Playerinfo
	int CurrentPlayerID = 0;	
	/**
	 * All per-player arrays have ten slots and are indexed by CurrentPlayerID, so an ID must stay
	 * within 0..9.
	 */
	// players' scores
	float[] Score =
	{1000f, 1000f, 1000f, 1000f, 1000f, 1000f, 1000f, 1000f, 1000f, 1000f} ;
	/**
	 * Money owed to the bank for each player. Every cash top-up of the score is subtracted here
	 * and BankMyWinsClick adds the score back, so the balance tracks net winnings. LoadHighScore
	 * replaces the default with -5000 or the saved value.
	 */
	float[] BankBalance =
	{-1000f, -1000f, -1000f, -1000f, -1000f, -1000f, -1000f, -1000f, -1000f, -1000f} ;
	boolean firstRun = false;
	boolean[] fullScreen = FULL_TRUE();
	// personal options here
	boolean[] ultraFastMode = FULL_FALSE();
	boolean[] playGeneralSounds = FULL_TRUE();
	boolean[] playWinMusic = FULL_TRUE();
	boolean[] playFeatureMusic = FULL_TRUE();
	boolean[] playVoiceovers = FULL_TRUE();
	boolean[] playScatterLand = FULL_TRUE();
	boolean[] winCounterOn = FULL_TRUE();
        boolean[] autoplayOffAfterFeature = FULL_TRUE();
	/**
	 * The options screen only recognises 5 or 6 reels.
	 */
	// Game status variables
	int[] reelCount = {5, 5, 5, 5, 5, 5, 5, 5, 5, 5};
	/**
	 * Volumes are slider positions from 0 to 100. Any value below 5 switches the sound or music
	 * channel off altogether.
	 */
	int[] soundVolume = {75, 75, 75, 75, 75, 75, 75, 75, 75, 75};
	int[] musicVolume = {55, 55, 55, 55, 55, 55, 55, 55, 55, 55};
	/**
	 * Per-player value stored in the options file as the autoplayTimer attribute.
	 */
	int[] FeatureTimerInterval = {60, 60, 60, 60, 60, 60, 60, 60, 60, 60};
	/*
	 * Statistics
	 */
        String[] PlayerName = new String[MAX_PLAYERS];
		/**
		 * Sum of the bets charged in SpinClick this session. SaveGameData does not write it, so it
		 * restarts at zero each run.
		 */
		float[] SessionSpendings = FULL_ZERO();
		/* *** SCORE VARIABLES ***/
		// amounts won in this session
		float[] SessionWins = FULL_ZERO();
		/**
		 * Platform timer value when loading finished; UpdateStats computes SessionRunningTime from
		 * it.
		 */
		long[] SessionStartTime = FULL_ZERO_LONG();
		long[] SessionRunningTime = FULL_ZERO_LONG();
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
    /**
     * Stored as float but compared as int against the fixed bet steps.
     */
    // current bet amount
    float[] BetAmount = FULL_ZERO();
    boolean AutoplayFeature = true;
    // is the machine autoplaying
    boolean AutoPlay = false, AutoClick = false;
	/**
	 * Time autoplay started waiting for its next spin. SpinClick pushes it one second into the
	 * future when a gamble dialog is open, which delays the next autoplay spin.
	 */
	long AutoClickStart = 0;
	// features (so if we got feature scatters, we activate the feature)
	boolean ActivateCoinFeature = false;
	/**
	 * Set by YinYangFeatureCallback when exactly two yin yangs land in the base game;
	 * GameTimerTick starts the yin feature from it.
	 */
	boolean ActivateYinFeature = false;
        /**
         * Set when three reels show jade symbols during a feature, or by TriggerFeature during a
         * feature. GameTimerTick opens the jade window once the reels have stopped and the spin
         * has been paid.
         */
        boolean ActivateJadeFeature = false;
	/**
	 * True from a feature's initialization until DeactivateFeature. While it is set, bet changes
	 * and reel count changes are refused.
	 */
	boolean FeatureActive = false;
	/**
	 * Set by PaylineCheck once a spin's result has been paid. GameTimerTick requires it before
	 * re-enabling buttons, autoplaying, ending a feature or opening the jade window; it is cleared
	 * at the next spin.
	 */
	boolean CanEnable = false;
	/**
	 * Feature phase: 0 outside a feature, 1 lucky coin (with respins), 2 yin yang, 3 feature over
	 * and waiting for DeactivateFeature.
	 */
	int FeatureStep = 0;
	/**
	 * Time FeatureStep became 3; the teardown in GameTimerTick waits 2500 ms after it.
	 */
	long FeatureStopped = 0;
	/**
	 * When true, the next SpinClick calls RandomizeReels instead of RandomizeReelsBack and then
	 * clears it.
	 */
	boolean FullRandomize = false;
	/**
	 * Free spins left. SpinClick takes one per spin in a feature, and scatters, respins and yin
	 * bonuses add more.
	 */
	int RemainingSpins = 0;
	/**
	 * Running count of scatters on the reels landed so far in this spin; SpinClick resets it to 0.
	 */
	int scattersFound=0;
	// winnings (pointer cannot be NULL)
	SECore.FloatPtr Winnings = new SECore.FloatPtr(0f);
	float PrevWinnings=0f;
    /**
     * Factor applied to every symbol payout in GetSymbolPayout: 1 in the base game, 2 at the start
     * of a feature, and raised by one with each multiplier bonus.
     */
    float WinMultiplier = 1;
	/**
	 * Index of the high score set during this session. MAX_PLAYERS (10) is outside the table,
	 * meaning no row is highlighted and the next qualifying win inserts a new entry.
	 */
	int Rank = MAX_PLAYERS;
	/**
	 * High score table in descending order: index 0 is the best score and index 9 the threshold a
	 * win must reach to enter.
	 */
	float[] PlayerHighScores = new float[MAX_PLAYERS];
	/**
	 * Number of entries in PlayerHighScores that hold real scores, from 0 to 10.
	 */
	int ValidScores = 0;
	
	// Credits
	CSETimer CreditsTimer = null;	
	
	/**
	 * Indices of the paylines that paid in the last PaylineCheck. PaylineUpdater sizes it to the
	 * payline count; only the first validPaylineCount entries are meaningful.
	 */
	int[] validPaylines = null;
	int validPaylineCount = 0;
	/**
	 * Index into validPaylines of the line being animated; GameTimerTick moves it on every 3000 ms
	 * when more than one line pays.
	 */
	int currentPayline = 0;
	long paylineFlashTime = 0;
	/**
	 * Loading progress counter. Values 0, 10, 20 and 30 each bring in the next square, so a full
	 * run covers 40 steps.
	 */
	int loadingStep = 0;
	
	// Credits
	// Members storing the credits names
	String[][] CreditsNames = null;
        /**
         * Entries per credits category, counting the title in slot 0.
         */
        int[] NamesCount = null;
        /**
         * Allocated length of each credits row; it grows in steps of 8 while names are read.
         */
        int[] NamesCapacity = null;
	/**
	 * Number of categories read; CategoryCapacity grows in steps of 4 as categories are added.
	 */
	int CategoryCount = 0;
	int CategoryCapacity = 0;
	/**
	 * Credits slideshow position. CurrentName counts page slots, including the title that is
	 * repeated at the top of each 15-slot page.
	 */
	int CurrentCategory = 0;
	int CurrentName = 0;
	/**
	 * Win tunes. PaylineCheck plays one at random after a base-game win, and SpinClick stops all
	 * of them.
	 */
	String[] WinMusic = new String[ItemSize.WIN_MUSIC_COUNT];
        /**
         * Progressive jackpot. It grows by a pay-level share of winnings, is capped at
         * ItemSize.MaxJackpot in PaylineCheck, is paid and reset to 10000 by ShowJackpotWon, and
         * is saved with the game data.
         */
        float JadeJackpot = 10000;
        // Auto/Feature Settings
        boolean ReelsWild = false;
        /**
         * Pagodas whose fireball or animation has not finished yet; payouts for the spin run when
         * it drops to zero.
         */
        int pagodasPending = 0;
        /**
         * Time the feature intro effect was last seen. A nonzero value means an intro screen is
         * up, and GameTimerTick dismisses it 3000 ms after the effect is gone.
         */
        long featureStarted = 0;
        int CurrentReelMode = 0;
        int PrevReelMode = 0;
	
	// true until the main menu has been shown
	boolean StartupSlices = true;
	
	int lastStep = 0;
	CSEImage splash1 = null;
	/**
	 * Screen positions of the 26 payline markers: the first 13 at x 6 on the left edge, the last
	 * 13 at x 758 on the right. The y values step by 29 from 129 to 477 and are listed in payline
	 * order, not screen order.
	 */
	TPoint[] PaylineButtonsArea = {new TPoint(6, 303), new TPoint(6, 129), new TPoint(6, 477), new TPoint(6, 245),
			new TPoint(6, 361), new TPoint(6, 158), new TPoint(6, 187), new TPoint(6, 448), new TPoint(6, 390),
			new TPoint(6, 419), new TPoint(6, 216), new TPoint(6, 332), new TPoint(6, 274), new TPoint(758, 216),
			new TPoint(758, 448), new TPoint(758, 158), new TPoint(758, 187), new TPoint(758, 419),
			new TPoint(758, 332), new TPoint(758, 129), new TPoint(758, 274), new TPoint(758, 361),
			new TPoint(758, 245), new TPoint(758, 390), new TPoint(758, 477), new TPoint(758, 303)};
	/**
	 * Maps a marker index to the payline it highlights; the 26th marker maps back to payline 0.
	 */
	byte[] Paylines = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 0};
	// Buttons
	CSEImage[] PaylineButtons = new CSEImage[26];
	CSEImage splash2 = null;
	CSEButton splashBtn = null;
	// saved game data, opened by the double up and read further by the roulette
	DataInputStream scoreFile = null;
	// number of jackpots uncovered in the jade feature
	int jackpotsRevealed = 0;
	/**
	 * False only for the PaylineCheck call made after pagodas resolve, so that call pays the spin
	 * instead of scanning for pagodas again; PaylineCheck sets it back to true.
	 */
	boolean CheckForSpecials = true;
	
	/*
	 * Methods
	 */

        public SlotsGame()
        {
                // Publishes this object for PlayNextSoundPart, which runs without a reference to
                // an outer instance.
                instance = this;
        }

        // Quick accessor for file paths inside local storage
        public String GAME_FILE(String fn)
        {
                return "local:/" + fn;
        }
        
        /**
         * Cuts the button texture into frames HEIGHT pixels tall: frame 0 for normal, disabled and
         * hover, frame 1 while pressed.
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
     * Each call returns a new ten-element array, one slot per player, so no two per-player fields
     * share an array.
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
     * Each slot gets its own LongPtr, so every player's counter can be updated separately through
     * its pointer.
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
    
    /**
     * Called by the reel set as each reel lands. It counts scatters (ID 5) into the running total,
     * may play a voiceover, and once two scatters are showing it re-spins every later reel whose
     * top symbol is not 14 and plays a whirl sound.
     */
    void OnReelLand(int reelID)
    {
		// A reel landed
		SESound.PlaySoundFX("sounds/reelsland.ogg");
		
		// This is true only for the current reel, unlike the running count in scattersFound.
		boolean didScattersLand = false;
		// Count scatter symbols on the landed reel
		for (int j=0; j<reelSet.GetVisibleSymbols(); j++) {
			if (reelSet.GetSymbolID(reelID, j) == 5) {  scattersFound ++; didScattersLand = true; }
		}	
		// Play scatter voiceover only while the remaining reels can still complete the needed count
		int scattersNeeded = 3;
		// Any layout other than 5 reels needs four scatters instead of three.
		if (reelSet.GetReelCount() != 5) { scattersNeeded = 4; }
		// The voiceover plays only when this reel had a scatter and the reels after it could still
		// make up the shortfall. Example: 5 reels, reelID 1, scattersFound 1 gives 3 - 1 = 2 < 5 - 1
		// = 4, so it plays.
		if (didScattersLand && (scattersNeeded - scattersFound < reelSet.GetReelCount() - reelID))
		{
			// The clip number is the running scatter count capped at 5; for example the third
			// scatter plays s3.ogg.
			SESound.PlaySoundFX("sounds/s" + Math.min(5, scattersFound) + ".ogg");
		}
		
		boolean playedAccel = false;
		
		// Requires at least two scatters so far and at least one reel still to land.
		if (scattersFound >= 2 && reelID < reelSet.GetReelCount() - 1)
		{
			for (int i=reelID + 1; i<reelSet.GetReelCount(); i++)
			{
				// Reels whose row 0 shows symbol 14 are not re-spun.
				if (reelSet.GetSymbolID(i, 0) != 14)
				{
					reelSet.Spin(i, 10);
					playedAccel = true;
				}
			}
		}
		// One whirl sound per landing, however many reels were re-spun.
		if (playedAccel) { SESound.PlaySoundFX("sounds/reelwhirl.ogg"); }
	}   

    /**
     * Rebuilds the main reel set. The rest of the class treats ID 5 as the scatter, 8 as the
     * wildcard and 13 as the yin yang, which matches the order of the AddSymbol calls here, so
     * that order must not change. It also wires the landing, spin end and payline callbacks, sets
     * the yin yang limits, randomizes, and builds the seven bonus animations.
     */
    void InitializeReelSet() {
        // Destroying the previous reel set first lets this run again from ShowGameScreen without
        // leaving the older reels on screen.
        SECore.DestroyGameWindow(reelSet);
        reelSet = SECore.CREATE_GAME_WINDOW("reelSet", new CSEReelSet(), true);

        CSETexture reelItems = CSETexture.Get("graphics/reelitems.jpg");

        // Symbols cut from the shared reelitems atlas pass 0,0 as their size; their rectangles
        // come from the SetSymbolBounds calls below.
        reelSet.AddSymbol(reelItems, 0, 0, 6, new SECore.CSESymbolEvent() {
            public boolean Process(int apparitions, SECore.FloatPtr winnings) {
                return Symbol1Callback(apparitions, winnings);
            }
        });

        reelSet.AddSymbol(reelItems, 0, 0, 6, new SECore.CSESymbolEvent() {
            public boolean Process(int apparitions, SECore.FloatPtr winnings) {
                return Symbol2Callback(apparitions, winnings);
            }
        });

        reelSet.AddSymbol(reelItems, 0, 0, 5, new SECore.CSESymbolEvent() {
            public boolean Process(int apparitions, SECore.FloatPtr winnings) {
                return Symbol3Callback(apparitions, winnings);
            }
        });

        reelSet.AddSymbol(reelItems, 0, 0, 5, new SECore.CSESymbolEvent() {
            public boolean Process(final int apparitions, SECore.FloatPtr winnings) {
                return Symbol4Callback(apparitions, winnings);
            }
        });

        reelSet.AddSymbol(reelItems, 0, 0, 4, new SECore.CSESymbolEvent() {
            public boolean Process(int apparitions, SECore.FloatPtr winnings) {
                return Symbol5Callback(apparitions, winnings);
            }
        });

        // Scatter (ID 5) has its own texture, its limit from MaxScatters at the current pay level,
        // and a feature callback that can start the lucky coin feature.
        reelSet.AddSymbol(CSETexture.Get("graphics/scatter.jpg"), ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, ItemSize.MaxScatters[ItemSize.PayLevel], new SECore.CSESymbolEvent() {
            public boolean Process(int apparitions, SECore.FloatPtr winnings) {
                return Symbol6Callback(apparitions, winnings);
            }
        }, new SECore.CSESymbolEvent() {
            public boolean Process(int apparitions, SECore.FloatPtr winnings) {
                return Symbol6FeatureCallback(apparitions, winnings);
            }
        }, true, false, 1, null, 0.125f);

        reelSet.AddSymbol(reelItems, 0, 0, 4, new SECore.CSESymbolEvent() {
            public boolean Process(int apparitions, SECore.FloatPtr winnings) {
                return Symbol7Callback(apparitions, winnings);
            }
        });

        reelSet.AddSymbol(reelItems, 0, 0, 4, new SECore.CSESymbolEvent() {
            public boolean Process(int apparitions, SECore.FloatPtr winnings) {
                return Symbol8Callback(apparitions, winnings);
            }
        });

        // Wildcard (ID 8), limited by MaxWildcards at the current pay level.
        reelSet.AddSymbol(CSETexture.Get("graphics/wildcard.jpg"), ItemSize.WILD_ITEM_WIDTH, ItemSize.WILD_ITEM_HEIGHT, ItemSize.MaxWildcards[ItemSize.PayLevel], new SECore.CSESymbolEvent() {
            public boolean Process(int apparitions, SECore.FloatPtr winnings) {
                return Symbol9Callback(apparitions, winnings);
            }
        }, null, false, true, 1, null, 0.125f);

        reelSet.AddSymbol(reelItems, 0, 0, 3, new SECore.CSESymbolEvent() {
            public boolean Process(int apparitions, SECore.FloatPtr winnings) {
                return Symbol10Callback(apparitions, winnings);
            }
        });

        reelSet.AddSymbol(reelItems, 0, 0, 3, new SECore.CSESymbolEvent() {
            public boolean Process(int apparitions, SECore.FloatPtr winnings) {
                return Symbol11Callback(apparitions, winnings);
            }
        });

        reelSet.AddSymbol(reelItems, 0, 0, 3, new SECore.CSESymbolEvent() {
            public boolean Process(int apparitions, SECore.FloatPtr winnings) {
                return Symbol12Callback(apparitions, winnings);
            }
        });

        reelSet.AddSymbol(reelItems, 0, 0, 3, new SECore.CSESymbolEvent() {
            public boolean Process(int apparitions, SECore.FloatPtr winnings) {
                return Symbol13Callback(apparitions, winnings);
            }
        });

        // Yin yang (ID 13), the last symbol added. InitializeYinFeature and DeactivateFeature
        // later remove the last two symbols and add this one again, so it keeps ID 13.
        reelSet.AddSymbol(CSETexture.Get("graphics/yinyang.jpg"), ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, ItemSize.MaxYinYang[ItemSize.PayLevel], new SECore.CSESymbolEvent() {
            public boolean Process(int apparitions, SECore.FloatPtr winnings) {
                return YinYangCallback(apparitions, winnings);
            }
        }, new SECore.CSESymbolEvent() {
            public boolean Process(int apparitions, SECore.FloatPtr winnings) {
                return YinYangFeatureCallback(apparitions, winnings);
            }
        }, true);

        // Atlas rectangles for symbols drawn from reelitems.jpg: columns at x 0, 69, 138 and 207
        // and rows at y 0, 70 and 140 form a 4 by 3 grid. IDs 5, 8 and 13 use their own textures
        // and get no entry here.
        reelSet.SetSymbolBounds(0, 138, 70, ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT);
        reelSet.SetSymbolBounds(1, 0, 0, ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT);
        reelSet.SetSymbolBounds(2, 69, 70, ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT);
        reelSet.SetSymbolBounds(3, 138, 140, ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT);
        reelSet.SetSymbolBounds(4, 207, 0, ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT);
        reelSet.SetSymbolBounds(6, 138, 0, ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT);
        reelSet.SetSymbolBounds(7, 69, 0, ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT);
        reelSet.SetSymbolBounds(9, 0, 70, ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT);
        reelSet.SetSymbolBounds(10, 0, 140, ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT);
        reelSet.SetSymbolBounds(11, 207, 70, ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT);
        reelSet.SetSymbolBounds(12, 69, 140, ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT);

        reelSet.SetReelMask(CSETexture.Get("graphics/reelmask.png"));
        reelSet.SetReelSeparatorSize(ItemSize.REEL_GAP);
        // The flasher uses the one cell of the grid not given to a symbol, at 207, 140.
        reelSet.SetFlasher(reelItems, 207, 140, ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT);
        reelSet.SetBouncebackSpeed(3.0f);
        // The reel set calls PaylineUpdater to define its paylines; that call also resizes
        // validPaylines to match.
        reelSet.SetPaylineUpdater(new SECore.CSEEvent() {
            public void Process() {
                PaylineUpdater();
            }
        });

        // Counts below 7 use that many reels with three rows; 7 or more switch to 6 reels with
        // four rows. The options screen only stores 5 or 6.
        if (reelCount[CurrentPlayerID] < 7) {
            reelSet.SetReelCount(reelCount[CurrentPlayerID]);
            reelSet.SetVisibleSymbols(3);
        } else {
            reelSet.SetReelCount(6);
            reelSet.SetVisibleSymbols(4);
        }
        reelSet.SetReelHeight(42);
        reelSet.SetMaxBend(0);
        reelSet.SetSymbolDetail(1);
        // PaylineCheck runs once per spin after every reel has stopped and works out the spin's
        // winnings.
        reelSet.SetOnSpinEnd(new SECore.CSEEvent() {
            public void Process() {
                PaylineCheck();
            }
        });

        reelSet.SetOnReelSpinEnd(new SECore.CSEReelEvent() {
            public void Process(int reelID) {
                OnReelSpinEnd(reelID);
            }
        });

        reelSet.SetOnReelLand(new SECore.CSEReelEvent() {
            public void Process(int reelID) {
                OnReelLand(reelID);
            }
        });

        reelSet.SetMinSize(1);
        reelSet.BringToFront();

        // Yin yang is first capped at zero and then allowed MaxYinYang on reel 0 and on the last
        // reel only, so the pair YinYangFeatureCallback looks for can only appear on the outer
        // reels.
        reelSet.SetSymbolMaxShows(13, 0);
        reelSet.SetSymbolMaxShows(13, 0, ItemSize.MaxYinYang[ItemSize.PayLevel]);
        reelSet.SetSymbolMaxShows(13, reelSet.GetReelCount() - 1, ItemSize.MaxYinYang[ItemSize.PayLevel]);
        reelSet.RandomizeReels();

        int yinIndex;

        // New animation objects on every rebuild; UnloadingProc sets them back to null.
        for (yinIndex = 0; yinIndex < 7; yinIndex++) {
            yinBonuses[yinIndex] = new CSEAnimation();
        }

        CSETexture bonuses = CSETexture.Get("graphics/bonuses.jpg");

        yinBonuses[0].SetImage(bonuses);
        yinBonuses[1].SetImage(bonuses);
        yinBonuses[2].SetImage(bonuses);
        yinBonuses[3].SetImage(bonuses);
        yinBonuses[4].SetImage(bonuses);
        yinBonuses[5].SetImage(bonuses);
        yinBonuses[6].SetImage(bonuses);

        // Each bonus is a 345 by 70 strip of bonuses.jpg, stacked at 70-pixel steps; the pattern
        // size set below cuts each strip into frames.
        yinBonuses[0].SetUsedArea(0, 0, 345, 70);
        yinBonuses[1].SetUsedArea(0, 70, 345, 70);
        yinBonuses[2].SetUsedArea(0, 140, 345, 70);
        yinBonuses[3].SetUsedArea(0, 210, 345, 70);
        yinBonuses[4].SetUsedArea(0, 280, 345, 70);
        yinBonuses[5].SetUsedArea(0, 350, 345, 70);
        yinBonuses[6].SetUsedArea(0, 420, 345, 70);

        for (yinIndex = 0; yinIndex < 7; yinIndex++) {
            yinBonuses[yinIndex].SetPatternWidth(ItemSize.REEL_ITEM_WIDTH);
            yinBonuses[yinIndex].SetPatternHeight(ItemSize.REEL_ITEM_HEIGHT);
        }

        // Applied last so the flat layout and final bounds override the settings above.
        Set2DMode();
    }

    /**
     * Loading entry point. It fixes the design size at 800 by 600, which every SetBounds in this
     * class is written for, then runs the whole graphics setup.
     */
    void LoadingProc() {
        SECoreRendering.SetScreenDesignSize(800, 600);
        InitializeGraphics ();
    }

    /**
     * Writes the binary save: DoubleUp's results, Roulette's results, then ten values for each
     * statistic array in a fixed order, then BetAmount and JadeJackpot. InitializeDoubleUp and
     * InitializeRoulette read the same order back, so a change here must be mirrored there.
     */
    void SaveGameData(boolean saveScores, boolean saveOptions) {
        // The streams close even when a write fails.
        try (FileOutputStream stream = AppView.GetInstance().getContext().openFileOutput(ItemSize.DATA_FILE, Context.MODE_PRIVATE);
            DataOutputStream f = new DataOutputStream(stream)) {
            DoubleUp.SaveResultsToFile(f);
            Roulette.SaveResultsToFile(f);

            int i;

            for (i = 0; i < GamesPlayed.length; i++) {
                f.writeLong(GamesPlayed[i]);
            }

            for (i = 0; i < FeaturesPlayed.length; i++) {
                f.writeLong(FeaturesPlayed[i]);
            }

            for (i = 0; i < AverageFeatureSpins.length; i++) {
                f.writeLong(AverageFeatureSpins[i]);
            }

            for (i = 0; i < LastFeatureSpins.length; i++) {
                f.writeLong(LastFeatureSpins[i]);
            }

            for (i = 0; i < HistoricalWin.length; i++) {
                f.writeFloat(HistoricalWin[i]);
            }

            for (i = 0; i < DoubleupsWon.length; i++) {
                f.writeLong(DoubleupsWon[i].value);
            }

            for (i = 0; i < DoubleupsLost.length; i++) {
                f.writeLong(DoubleupsLost[i].value);
            }

            for (i = 0; i < LargestWin.length; i++) {
                f.writeFloat(LargestWin[i]);
            }

            for (i = 0; i < LargestFeatureWin.length; i++) {
                f.writeFloat(LargestFeatureWin[i]);
            }

            for (i = 0; i < BetAmount.length; i++) {
                f.writeFloat(BetAmount[i]);
            }

            f.writeFloat(JadeJackpot);
        } catch (Exception e) {
            AppDelegate.LogError("SaveGameData failed");
        }

        if (saveScores) {
            SaveHighScores();
        }
        if (saveOptions) {
            SaveOptionsData();
        }
    }

    /**
     * Shutdown path. The pending win is added to the score before saving so it survives, then
     * texture, animation and payline references are released.
     */
    void UnloadingProc() {
        Score[CurrentPlayerID] += Winnings.value;

        SaveGameData(true, true);

        for (int i = 0; i < 7; i++) {
            yinBonuses[i] = null;
        }

        DragonFlames = null;

        validPaylines = null;
        FreeResources();
    }

    /**
     * Atlas preload callback. At loadingStep 0, 10, 20 and 30 it adopts the next square with a
     * zero first color component, then raises that component on the newest square by one tenth per
     * call. Example: loadingStep 23 sets Complete75 to (23 - 20 + 1) / 10 = 0.4.
     */
    void OnLoadingProgress() {
        switch (loadingStep) {
            case 0:
                SECore.AdoptChild(Complete25);
                Complete25.SetColor(1, 1, 1, 0);
                break;
            case 10:
                SECore.AdoptChild(Complete50);
                Complete50.SetColor(1, 1, 1, 0);
                break;
            case 20:
                SECore.AdoptChild(Complete75);
                Complete75.SetColor(1, 1, 1, 0);
                break;
            case 30:
                SECore.AdoptChild(Complete100);
                Complete100.SetColor(1, 1, 1, 0);
                break;
        }

        // Checked from the last square down, so only the most recently adopted square advances;
        // ForceDraw shows the change during loading.
        if (SECore.IsChild(Complete100)) {
            Complete100.SetColor(((loadingStep - 30) + 1) / 10.0f, 1, 1, 1);
            loadingStep++;
            SECore.ForceDraw();
        } else if (SECore.IsChild(Complete75)) {
            Complete75.SetColor(((loadingStep - 20) + 1) / 10.0f, 1, 1, 1);
            loadingStep++;
            SECore.ForceDraw();
        } else if (SECore.IsChild(Complete50)) {
            Complete50.SetColor(((loadingStep - 10) + 1) / 10.0f, 1, 1, 1);
            loadingStep++;
            SECore.ForceDraw();
        } else if (SECore.IsChild(Complete25)) {
            Complete25.SetColor((loadingStep + 1) / 10.0f, 1, 1, 1);
            loadingStep++;
            SECore.ForceDraw();
        }
    }

    /**
     * Builds the menu again and slides the sliced dialog out.
     */
    void HideTheStartSlices() {
        InitializeMainMenu();
        SlicedDialog.PopOut();
        StartupSlices = true;
    }

    /**
     * Tapping the first splash image removes it and builds the main menu.
     */
    void CloseSplash1() {
        firstRun = false;
        SECore.DestroyGameWindow(splash1);
        splash1 = null;
        InitializeMainMenu();
    }

    /**
     * Full-screen image whose hotspot, ItemSize.splash1Rect, closes it through CloseSplash1.
     */
    void InitializeSplash1() {
        splash1 = SECore.CREATE_GAME_WINDOW("splash1", new CSEImage(CSETexture.Get("---deleted---")), true);
        splash1.SetBounds(0, 0, 800, 600);
        splash1.AddHotspot(ItemSize.splash1Rect, new SECore.CSEEvent() {
            public void Process() {
                CloseSplash1();
            }
        });
    }

    void SaveAllData() {
        SaveGameData(true, true);
    }

    /**
     * Startup sequence: draws the logo immediately, applies the player's volumes and starts menu
     * music, preloads the atlas with a progress display, loads shared textures, fonts, scores and
     * credits, builds the gambles, reel set and paytable, sets a default bet, and shows the menu.
     * The fonts must exist before the builders that follow, which pass VerdanaMed and VerdanaBig.
     */
    void InitializeGraphics() {
        GameLogo = SECore.CREATE_GAME_WINDOW("GameLogo", new CSEImage(), true);
        GameLogo.SetGraphic(CSETexture.Get("graphics/logo.jpg"));
        GameLogo.SetBounds(0, 0, 800, 600);

        // Draws one frame by hand so the logo is on screen while the loading below proceeds.
        TRenderer.GetInstance().BeginDraw(false);
        TRenderer.GetInstance().Begin2d();

        GameLogo.Draw();
        SECoreRendering.Flush();
        SECoreRendering.ChangeTexture();
        SECoreRendering.ChangeBlendMode();

        TRenderer.GetInstance().End2d();
        TRenderer.GetInstance().EndDraw(true);
        
        
        SESound.SetMusicVolume(musicVolume[CurrentPlayerID]);
        SESound.SetSoundVolume(soundVolume[CurrentPlayerID]);

        // Volumes below 5 switch the channel off, the same rule the option sliders use.
        if (soundVolume[CurrentPlayerID] < 5) {
            SESound.EnableSounds(false);
        }
        if (musicVolume[CurrentPlayerID] < 5) {
            SESound.EnableMusic(false);
        }

        WinMusic[0] = "music/song1.ogg";
        WinMusic[1] = "music/song2.ogg";
        WinMusic[2] = "music/song3.ogg";
        WinMusic[3] = "music/song4.ogg";
        SESound.PlayMusic("music/song1.ogg");
        MenuClickSound = "sounds/buttonpress.ogg";

        Complete25 = new CSEImage();
        Complete50 = new CSEImage();
        Complete75 = new CSEImage();
        Complete100 = new CSEImage();

        Complete25.SetBounds(256, 352, 70, 72);
        Complete50.SetBounds(329, 352, 70, 72);
        Complete75.SetBounds(401, 352, 70, 72);
        Complete100.SetBounds(474, 352, 70, 72);

        Complete25.SetGraphic(CSETexture.Get("graphics/loading.png"), 0, 0);
        Complete50.SetGraphic(CSETexture.Get("graphics/loading.png"), 0, 0);
        Complete75.SetGraphic(CSETexture.Get("graphics/loading.png"), 0, 0);
        Complete100.SetGraphic(CSETexture.Get("graphics/loading.png"), 0, 0);
        SECore.ForceDraw();

        loadingStep = 0;
        // The preloader calls OnLoadingProgress as it works, and each call advances loadingStep by
        // one.
        CSETexture.PreloadAtlasContent(0.0125f, new SECore.CSEEvent() {
            public void Process() {
                OnLoadingProgress();
            }
        });

        particleGraphic = CSETexture.Get("graphics/particle.png");

        starGraphic = CSETexture.Get("graphics/star.png");
        sparksGraphic = CSETexture.Get("graphics/image15.png");
        brightStar = CSETexture.Get("graphics/star3.png");

        DragonFlames = new CSEAnimation();
        DragonFlames.SetImage(CSETexture.Get("graphics/dragonflames.png"));
        DragonFlames.SetPatternWidth(125);
        DragonFlames.SetPatternHeight(127);

        // LoadHighScore sets every player's Score and BankBalance as well as the high score table.
        LoadHighScore();
        LoadCreditsNames("credits.xml");

        ArialBig = new CSEFont();
        ArialMed = new CSEFont();
        ArialSmall = new CSEFont();
        VerdanaBig = new CSEFont();
        VerdanaMed = new CSEFont();
        VerdanaSmall = new CSEFont();
        OptionsFont = new CSEFont();

        ArialBig.Create("fonts/arial_big.fnt");
        ArialMed.Create("fonts/arial_med.fnt");
        ArialSmall.Create("fonts/arial_small.fnt");
        VerdanaBig.Create("fonts/verdana_big.fnt");
        VerdanaMed.Create("fonts/verdana_med.fnt");
        VerdanaSmall.Create("fonts/verdana_small.fnt");
        OptionsFont.Create("fonts/options.fnt");

        // The double-up must be built before the roulette: it opens the save file and reads its
        // own part, leaving scoreFile open for InitializeRoulette to read the rest.
        InitializeDoubleUp();
        InitializeRoulette();
        InitializeReelSet();
        InitializePaytable();
        // The reels stay disabled on the menu; LoadGameScreen enables them.
        reelSet.Disable();

        // With no saved bet, the default is 4 cents per payline. Example: 25 paylines give 25 * 4
        // * 0.01 = 1.0.
        if (BetAmount[CurrentPlayerID] <= 0) {

            BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount() * 4 * 0.01f;
        }

        // Session time starts here; UpdateStats measures from it.
        SessionStartTime[CurrentPlayerID] = TPlatform.GetInstance().Timer();
        SessionRunningTime[CurrentPlayerID] = 0;

        InitializeMainMenu();
        StartupSlices = true;

        // Pausing the app saves scores, options and statistics.
        AppDelegate.SetOnPauseEvent(new Runnable() {
            @Override
            public void run() {
                SaveAllData();
            }
        });

        // The back key queues ExitClick one frame later through the engine's global events instead
        // of running it inside the platform callback.
        AppDelegate.SetOnBackKeyEvent(new Runnable() {
            @Override
            public void run() {
                SECore.RegisterGlobalEvent(new SECore.CSEEvent() {
                    @Override
                    public void Process() {
                        ExitClick();
                    }
                }, SECore.FRAME_DELAY, false);
            }
        });
    }

	/**
	 * Creates the bet, balance and win displays and the free games line as orphan windows;
	 * InitializeGameMenu puts them on screen later.
	 */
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
		BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
		ScoreLabel.SetCaption(Score[CurrentPlayerID]);
		WinningsCounter.SetCurrentValue(0.0);
		FreeGamesLabel=SECore.CREATE_ORPHAN_GAME_WINDOW("FreeGamesLabel",new CSELabel());
		FreeGamesLabel.SetFont(VerdanaMed,28/*base*/);
		FreeGamesLabel.SetColor(1.0f,1.0f,1.0f,1.0f);
		// The free games line spans the full width, 32 pixels above the top of the reels.
		FreeGamesLabel.SetBounds(0,ItemSize.ReelsetRect.y1-32/*base*/,800/*base*/,50/*base*/);
		FreeGamesLabel.SetAlignment(CSEFont.Text_AlignCenter);
		FreeGamesLabel.SetCaption("");
	} //void InitializeGameLabels() {

	/**
	 * Mouse-down handler of the left marker strip. Between spins and outside a feature it finds
	 * the first of the 13 left markers containing the point and highlights only that marker's
	 * payline.
	 */
	void CheckLeftPaylineButtons(TPoint mousePos,boolean wasHotspot) {
		if(spinButton.IsActive()&&!FeatureActive) {
			TRect buttonRect;
			for(int i=0; i<13; i++) {
				// The rectangle is built as position and size and then turned into corners. The y
				// offset of 129, the top marker's y, makes the marker rows start at 0, for example
				// 0 to 29 for the marker at y 129.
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
	} //void CheckLeftPaylineButtons(TPoint mousePos,boolean wasHotspot) {

	/**
	 * Same test as the left strip, for markers 13 to 25 on the right.
	 */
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

	/**
	 * Places the 26 marker images at x 7 on the left or x 744 on the right, 7 pixels below their
	 * PaylineButtonsArea y, each showing a slice of paylinebuttons.png (texture x 0 to 24 for the
	 * left, 24 to 48 for the right). Two invisible buttons over the strips catch touches and pass
	 * them to the check methods.
	 */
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
			// Texture rows are half the screen offsets: for y 129 the slice runs from 0.5 * (129 -
			// 123) = 3 to 0.5 * (129 - 94) = 17.5.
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
		// Keeps the reels above the strips just added.
		reelSet.BringToFront();
	} //void InitializePaylineButtons() {

	///////////////////////////
	
	void InitializeGameButton(CSEButton button,String image,int height) {
		button.SetGraphic(CSETexture.Get(image));
		button.GetImageSet().SetPatternHeight(height);
		button.SetNormalID(0);
		button.SetMouseoverID(0);
		button.SetMousedownID(1);
		button.SetDisabledID(2);
	} //void InitializeGameButton(CSEButton button,String image,int height) {

	/**
	 * Builds the bottom button bar and the yin yang pending marker. The bet buttons are first
	 * wired to the lowest steps, then the switch rewires them to the steps either side of the
	 * current bet. BetAmount is truncated to int, so only exact step values match a case; with 25
	 * paylines the steps are 1, 5, 20, 100, 200, 300, 400 and 500.
	 */
	void LoadGameScreen() {
		ButtonsImage=SECore.CREATE_ORPHAN_GAME_WINDOW("ButtonsImage",new CSEImage(CSETexture.Get("graphics/buttons-back.png")));
		// Each "+(n)*0" term evaluates to zero, so the first number in each pair is the value
		// used.
		ButtonsImage.SetBounds(0,510+(90)*0,800,90);
		
		betUpButton=SECore.CREATE_ORPHAN_GAME_WINDOW("betUpButton",new CSEButton());
		InitializeGameButton(betUpButton,"graphics/buttons-betup.png",43+(86)*0);
		betDownButton=SECore.CREATE_ORPHAN_GAME_WINDOW("betDownButton",new CSEButton());
		InitializeGameButton(betDownButton,"graphics/buttons-betdown.png",43+(86)*0);
		// The bank button opens the options screen, where the balance can be banked.
		bankButton=SECore.CREATE_ORPHAN_GAME_WINDOW("bankButton",new CSEButton());
		bankButton.SetonClick(
			/*class */new SECore.CSEEvent(){
				public void Process() {OptionsClick();}	} );
		betUpButton.SetonClick(
			/*class */new SECore.CSEEvent(){
				public void Process() {Bet100Click();}	} );
		betDownButton.SetonClick(
			/*class */new SECore.CSEEvent(){
				public void Process() {Bet10Click();}	} );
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
		// Bet up is disabled at 500 or more and bet down at 1 or less, the same limits as
		// EnableButtons and UpdateBetChangedText.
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
		// Invisible button over the win display; a tap finishes the count-up at once.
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
		quitButton.					SetBounds(		-6+(-11)*0,		502+(1)*0,	63+(-12)*0,		104+(-1)*0);	
		// The bank button covers the top-left corner, 0,0 to 95,95.
		bankButton.					SetBoundsRect(	0*0,			0*0,		100+(-5)*0,		100+(-5)*0);
		CountWins.					SetBoundsRect(	ItemSize.WinRect.x1,ItemSize.WinRect.y1,
													ItemSize.WinRect.x2,ItemSize.WinRect.y2);
		
		
		// Small marker shown while a yin yang feature is queued; it starts disabled and is enabled
		// by GameTimerTick.
		YinYangPending=
			SECore.CREATE_GAME_WINDOW(
				"YinYangPending",
				new CSEImage(
					CSETexture.Get(
						"graphics/yypending.jpg")),
				true);
		YinYangPending.SetBounds(0,0,42,44);
		YinYangPending.Disable();
		// The reels become active only now that the game buttons exist.
		reelSet.Enable();
		reelSet.BringToFront();
	} //void LoadGameScreen() {

	void HideGameRules() {
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		RulesDialog.PopOut();
	} //void HideGameRules() {

	/**
	 * Ignores repeated clicks while the rules are up; otherwise builds a full-screen sliced dialog
	 * whose lower hotspot closes it.
	 */
	void HelpClick() {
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

	/**
	 * Puts the game screen widgets from LoadGameScreen and InitializeGameLabels on screen and
	 * starts GameTimer, which drives GameTimerTick.
	 */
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

	/**
	 * Saves only the options, not the scores, and clears the reference so the next OptionsClick
	 * builds a new screen.
	 */
	void HideOptionsScreen() {
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		SaveGameData(false,true);
		OptionsScreen.PopOut();
		OptionsScreen=null;
	} //void HideOptionsScreen() {

	void WinCounterOnClick() {
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		winCounterOn[CurrentPlayerID]=WinCounterOn.GetChecked();
	} //void WinCounterOnClick() {

	/**
	 * The two reel boxes act as a radio pair: unchecking one checks the other and runs its
	 * handler, so one of them always stays checked. Clicks are ignored while the reels are
	 * spinning.
	 */
	void Play5ReelClick() {
		if(!(reelSet.IsEnabled()&&reelSet.Running())) {
			SESound.PlaySoundFX("sounds/buttonpress.ogg");
			if(Play5Reel.GetChecked()) {
				Set5Reels();
				reelCount[CurrentPlayerID]=5;
				Play6Reel.SetChecked(false);
			} else {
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

	/**
	 * Moves the whole score into the bank and restarts the score at ten bets, charged back to the
	 * bank. Example: score 3000, bet 25, bank -1000 gives bank 2000, then score 250 and bank 1750.
	 */
	void BankMyWinsClick() {
		BankBalance[CurrentPlayerID]+=Score[CurrentPlayerID];
		Score[CurrentPlayerID]=10*BetAmount[CurrentPlayerID];
		BankBalance[CurrentPlayerID]-=Score[CurrentPlayerID];
		// The score label only exists on the game screen, so it is not touched from the menu.
		if(!SECore.IsChild(MainMenuTimer)) {
			ScoreLabel.SetCaption(Score[CurrentPlayerID]);
		}
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		SESound.PlaySoundFX("sounds/cash.ogg");
	} //void BankMyWinsClick() {

	void InstaCountWins(){
		WinningsCounter.SetCurrentValue(WinningsCounter.GetTargetValue());
	} //void InstaCountWins(){

	/**
	 * Stores the slider position for the current player. Re-enabling music during a feature
	 * restarts the feature tune.
	 */
	void MusicVolumeOnClick() {
		musicVolume[CurrentPlayerID]=MusicVolume.GetPosition();
		SESound.SetMusicVolume(musicVolume[CurrentPlayerID]);
		if(musicVolume[CurrentPlayerID]<5) {
			SESound.EnableMusic(false);
		} else {
			SESound.EnableMusic(true);
			if(FeatureActive) {
				SESound.PlayMusic("music/featuremusic.ogg");
			}
		}
	} //void MusicVolumeOnClick() {

	/**
	 * Same rule as the music slider: below 5 turns sound effects off.
	 */
	void SoundVolumeOnClick() {
		soundVolume[CurrentPlayerID]=SoundVolume.GetPosition();
		SESound.SetSoundVolume(soundVolume[CurrentPlayerID]);
		if(soundVolume[CurrentPlayerID]<5) {
			SESound.EnableSounds(false);
		} else {
			SESound.EnableSounds(true);
		}
	} //void SoundVolumeOnClick() {

	/**
	 * Finishes the host activity, which ends the app.
	 */
	void ExitGame()
	{
        AppDelegate.GetInstance().finish();
	}

	/**
	 * Spider callback used by ReturnToMainMenu. It destroys each top-level window except the
	 * roulette, double-up and paytable dialogs while they are on screen, the reel set and the
	 * engine's global timer.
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

	/**
	 * Removes the second splash and resumes the menu timer it paused.
	 */
	void CloseSplash2()
	{
		splash2.SetOpaque(false);
		MainMenuTimer.Enable();
		SECore.DestroyGameWindow(splash2);
		splash2 = null;
	}

	/**
	 * Covers the menu with an opaque image and pauses the menu timer until the hotspot at
	 * ItemSize.splash2Rect is tapped.
	 */
	void ShowSplash2()
	{
		splash2 = SECore.CREATE_GAME_WINDOW("splash2", new CSEImage(CSETexture.Get("---deleted---")), true); 
		splash2.SetBounds(0, 0, 800, 600);
		splash2.AddHotspot(ItemSize.splash2Rect, new SECore.CSEEvent() { public void Process() { CloseSplash2(); } } );
		splash2.SetOpaque(true);
		MainMenuTimer.Disable();
	}

	/**
	 * Builds the main menu: removes the logo and loading squares, creates the backdrop and its
	 * cross-fade overlay, the menu buttons, the version label and a hidden pause dialog, then
	 * starts the menu through ShowMainMenu. Runs at startup and again from ReturnToMainMenu after
	 * the game windows are cleared.
	 */
	void InitializeMainMenu()
	{
		// Restarts the idle clock so the attract loop in MainMenuTimerTick counts from now.
		SECore.ResetActivityTimer();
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
		background = SECore.CREATE_ORPHAN_GAME_WINDOW("background", new CSEImage(CSETexture.Get("graphics/mainback.jpg"), 0, 0, false));
		background.SetBounds(0, 0, 800, 600);
		SECore.AdoptChild(background, true);

		// Holds the previous backdrop; fading BackgroundFadeDialog out reveals the new backdrop
		// underneath.
		BackgroundFadeImage = SECore.CREATE_ORPHAN_GAME_WINDOW("BackgroundFadeImage", new CSEImage(null, 0, 0, false));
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

		// If building the label throws, the menu carries on without a version label.
		try
		{
			versionLabel = new CSELabel("");
			versionLabel.SetFont(VerdanaMed, 32);
			versionLabel.SetBounds(20, 2, 2, 32);
			versionLabel.SetAlignment(CSEFont.Text_AlignLeft);
			versionLabel.SetCaption("v. " + ItemSize.GAME_VERSION);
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
		PauseDialog = SECore.CREATE_GAME_WINDOW("PauseDialog", new CSEDialog(), true);
		PauseDialog.SetBounds(200,250,400,100);
		PauseBack = SECore.CREATE_GAME_WINDOW("PauseBack", new CSEImage(), true);
		PauseBack.SetBounds(0,0,400,100);
		PauseBack.SetColor(1,1,1,1);
			PauseBack.SetBackgroundRect(new TRect(200,250,600,350));
		PauseBack.SetBackgroundColor(0.6f,0,0,0);
		PauseLabel = SECore.CREATE_GAME_WINDOW("PauseLabel", new CSELabel(), true);
		PauseLabel.SetFont(VerdanaMed, 48);
		PauseLabel.SetBounds(0,0,400,60);
		PauseLabel.SetAlignment(CSEFont.TextAlignment.kVAlignCenter.getValue() | CSEFont.TextAlignment.kHAlignCenter.getValue());
		PauseLabel.SetCaption(SECore.GET_STRING("pauseTitle"));
		PauseLabel.SetColor(1,1,1,1);
		PauseLabel.SetCaptionAutoFormat(false);
		PauseText = SECore.CREATE_GAME_WINDOW("PauseText", new CSELabel(), true);
		PauseText.SetFont(VerdanaMed, 24);
		PauseText.SetBounds(0,50,400,50);
		PauseText.SetAlignment(CSEFont.TextAlignment.kVAlignCenter.getValue() | CSEFont.TextAlignment.kHAlignCenter.getValue());
		PauseText.SetCaption(SECore.GET_STRING("pauseText"));
		PauseText.SetColor(1,1,1,1);
		PauseText.SetCaptionAutoFormat(false);
		PauseBack.AdoptChild(PauseLabel);
		PauseBack.AdoptChild(PauseText);
		PauseDialog.AdoptChild(PauseBack);
		// The pause dialog exists from here on, hidden, so TogglePause can show it.
		PauseDialog.Disable();
		
		ShowMainMenu();
		if (SECore.IsChild(SlicedDialog))
		{
			SlicedDialog.BringToFront();
		}
	}

	/**
	 * Applies the current pay level. It clamps the bet to the level's maximum and, on the game
	 * screen only, rewires the bet buttons and resets symbol limits: outside a feature scatters,
	 * wildcards and outer-reel yin yangs get the level's caps; during a feature yin yang gets
	 * MaxYinYang on every reel except the first and last.
	 */
	void UpdatePayoutSettings()
	{
		// clamp the bet to the maximum allowed at the current pay level
		BetAmount[CurrentPlayerID] = Math.min(BetAmount[CurrentPlayerID], ItemSize.MaxBet[ItemSize.PayLevel]);
		if (!SECore.IsChild(MainMenuTimer))
		{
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
				reelSet.SetSymbolMaxShows(5, ItemSize.MaxScatters[ItemSize.PayLevel]);
				reelSet.SetSymbolMaxShows(8, ItemSize.MaxWildcards[ItemSize.PayLevel]);
				reelSet.SetSymbolMaxShows(13, 0);
				reelSet.SetSymbolMaxShows(13, 0, ItemSize.MaxYinYang[ItemSize.PayLevel]);
				reelSet.SetSymbolMaxShows(13, reelSet.GetReelCount() - 1, ItemSize.MaxYinYang[ItemSize.PayLevel]);
			}
			else 
				{
				if (reelSet.GetReelCount() == 5)
					reelSet.SetSymbolMaxShowsOnReels(13,5,0,ItemSize.MaxYinYang[ItemSize.PayLevel],
							ItemSize.MaxYinYang[ItemSize.PayLevel],ItemSize.MaxYinYang[ItemSize.PayLevel],0); 
				else reelSet.SetSymbolMaxShowsOnReels(13,6,0,ItemSize.MaxYinYang[ItemSize.PayLevel],
						ItemSize.MaxYinYang[ItemSize.PayLevel],ItemSize.MaxYinYang[ItemSize.PayLevel],
						ItemSize.MaxYinYang[ItemSize.PayLevel],0); 

				}
		}
			
	}

	/**
	 * The pay level is global, shared by every player; the three boxes act as a radio group.
	 */
	void LowPayoutOnClick()
	{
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

	/**
	 * Copies the current player's settings and the global pay level into the newly built option
	 * controls; the reel choice is locked during a feature.
	 */
	void SetOptionScreenValues()
	{
		WinCounterOn.SetChecked(winCounterOn[CurrentPlayerID]);
		Play5Reel.SetChecked(reelCount[CurrentPlayerID] == 5);
		Play6Reel.SetChecked(reelCount[CurrentPlayerID] == 6);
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

	/**
	 * Reads up to ten player elements, in file order, into slots 0 to 9; elements with any other
	 * name are skipped. Each flag is stored as a number, and only the exact value 1 reads as true.
	 * The pay level of the last player read becomes the global level.
	 */
	void LoadOptionsData()
	{

		// Read the per-player settings from dragon_options.xml.
		int playerID = 0;

		for (int i = 0; i < MAX_PLAYERS; i++)
			PlayerName[i] = "Player";
		
        TXmlNode root = new TXmlNode();
		if (root.ParseGameFile(ItemSize.OPTIONS_FILE))
		{
			TXmlNode options = root.GetChild("xml");
			if (options != null)
			{
				// we parsed the xml file for options; read values into variables
				options.ResetChildren();
				while (playerID < MAX_PLAYERS)
				{
					// parse a <player> from dragon_options.xml
					TXmlNode child = options.GetNextChild();
					if (child == null) break;
					if ("player".equals(child.GetName()))
					{
						PlayerName[playerID] = child.GetAttribute("name");
						reelCount[playerID] = Integer.valueOf(child.GetAttribute("reels"));
						soundVolume[playerID] = Integer.valueOf(child.GetAttribute("sound"));
						musicVolume[playerID] = Integer.valueOf(child.GetAttribute("music"));
						FeatureTimerInterval[playerID] = Integer.valueOf(child.GetAttribute("autoplayTimer"));
						fullScreen[playerID] = (Integer.valueOf(child.GetAttribute("fullScreen")) == 1) ? true : false;
						ultraFastMode[playerID] = (Integer.valueOf(child.GetAttribute("ultraFast")) == 1) ? true : false;
						playGeneralSounds[playerID] = (Integer.valueOf(child.GetAttribute("generalSounds")) == 1) ? true : false;
						playWinMusic[playerID] = (Integer.valueOf(child.GetAttribute("winMusic")) == 1) ? true : false;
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

	/**
	 * Writes all ten player slots as player elements, each repeating the global pay level. The
	 * file is opened in private mode, which replaces the previous content.
	 */
	void SaveOptionsData()
	{
		// Write the per-player settings to a file in our private data storage area
		TXmlNode options = new TXmlNode();
		int playerID = 0;
		for (playerID = 0; playerID < MAX_PLAYERS; ++playerID)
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
			FileOutputStream stream_dat = AppView.GetInstance().getContext().openFileOutput(ItemSize.OPTIONS_FILE, Context.MODE_PRIVATE);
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

	/**
	 * Forces a feature: during a feature it queues the jade jackpot round, otherwise the lucky
	 * coin feature with 12 spins. GameTimerTick picks the flag up on its next tick.
	 */
	void TriggerFeature()
	{       
        if (FeatureActive)
                ActivateJadeFeature = true;
        else
        {
                ActivateCoinFeature = true;
                RemainingSpins = 12;
        }
	}

	/**
	 * Leaves the game: adds the pending win to the score and session totals, stops sounds and
	 * queued events, disables the gambles, removes every top-level window except those
	 * RemoveWindow keeps, clears the stale references and rebuilds the menu.
	 */
	void ReturnToMainMenu()
	{
		// fold the spins of the unfinished feature into the running average
		if(FeatureActive)
		{
			// Example: an average of 10 spins over 3 features, this one at 16 spins, gives (10 * 2
			// + 16) / 3 = 12. FeaturesPlayed was incremented when the feature began, so it already
			// counts this one.
			AverageFeatureSpins[CurrentPlayerID] = (AverageFeatureSpins[CurrentPlayerID]
					* (FeaturesPlayed[CurrentPlayerID] - 1L) + CurrentFeatureSpins) / FeaturesPlayed[CurrentPlayerID];
		}
		Score[CurrentPlayerID] += Winnings.value;
		SessionWins[CurrentPlayerID] += Winnings.value;
		Winnings.value = 0.0f;
		// Drops queued global events, such as a delayed roulette voice or jade chime, so none fire
		// after the windows are gone.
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
		// These windows were destroyed by the spider; the references are cleared so the rest of
		// the class sees them as gone.
		GameTimer = null;
		MultiplierLabel = null;
		JackpotLabel = null;
		BetLabel = null;
		ScoreLabel = null;
		InitializeMainMenu();
	}

	/**
	 * Starts menu music, a new menu timer that calls MainMenuTimerTick, and a two-second fade-in
	 * overlay.
	 */
	void ShowMainMenu()
	{
		SESound.StopAllSounds();
		SESound.PlayMusic("music/song1.ogg");
		
		MainMenuTimer = new CSETimer();
		MainMenuTimer.SetOnTickEvent(new SECore.CSEEvent()
		{
			@Override
			public void Process() {
				SlotsGame.this.MainMenuTimerTick();
			}
		});
		SECore.AdoptChild(MainMenuTimer);
		
		CSEDialog MenuFadeIn = new CSEDialog();
		MenuFadeIn.SetBounds(0, 0, 800, 600);
		SECore.AdoptChild(MenuFadeIn);
		MenuFadeIn.FadeBackground(0.0f, 1.0f);
		MenuFadeIn.SetAutoExpireInterval(2000);
		
		MultiplierLabel = null;
		StartupSlices = false;
	}

	/**
	 * Rebuilds the paytable for the current reelSet inside a dialog parked above the screen at y
	 * -600, which slides down when opened and starts disabled.
	 */
	void InitializePaytable()
	{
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
		PaytableDialog.SetBounds(0, -600, 800, 600);
		PaytableDialog.SetPopupSpeed(35);
		PaytableDialog.SetMovingDirection(CSEDialog.DialogDirection.Dialog_TopToBottom);
		
		// Each entry places one symbol ID at a screen position; the scatter (5) and wildcard (8)
		// are the two entries flagged true.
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

	/**
	 * Creates the double-up inside a dialog parked above the screen, and starts reading the binary
	 * save file: the double-up's block is read here and the stream stays open for
	 * InitializeRoulette.
	 */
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
		DoubleUp.SetRedImage(CSETexture.Get("graphics/choose_red.png"), ItemSize.DOUBLEUP_RED, 0);
		DoubleUp.SetBlackImage(CSETexture.Get("graphics/choose_black.png"), ItemSize.DOUBLEUP_BLACK, 0);
		DoubleUp.SetHeartsImage(CSETexture.Get("graphics/choose_hearts.png"), ItemSize.DOUBLEUP_SUIT, 0);
		DoubleUp.SetDiamondsImage(CSETexture.Get("graphics/choose_diamonds.png"), ItemSize.DOUBLEUP_SUIT, 0);
		DoubleUp.SetClubsImage(CSETexture.Get("graphics/choose_clubs.png"), ItemSize.DOUBLEUP_SUIT, 0);
		DoubleUp.SetSpadesImage(CSETexture.Get("graphics/choose_spades.png"), ItemSize.DOUBLEUP_SUIT, 0);
		DoubleUp.SetTurnHeartsImage(CSETexture.Get("graphics/turn_hearts.png"), ItemSize.DOUBLEUP_CARD_WIDTH, ItemSize.DOUBLEUP_CARD_HEIGHT);
		DoubleUp.SetTurnDiamondsImage(CSETexture.Get("graphics/turn_diamonds.png"), ItemSize.DOUBLEUP_CARD_WIDTH, ItemSize.DOUBLEUP_CARD_HEIGHT);
		DoubleUp.SetTurnClubsImage(CSETexture.Get("graphics/turn_clubs.png"), ItemSize.DOUBLEUP_CARD_WIDTH, ItemSize.DOUBLEUP_CARD_HEIGHT);
		DoubleUp.SetTurnSpadesImage(CSETexture.Get("graphics/turn_spades.png"), ItemSize.DOUBLEUP_CARD_WIDTH, ItemSize.DOUBLEUP_CARD_HEIGHT);
		DoubleUp.SetHistoryImage(CSETexture.Get("graphics/history.png"), ItemSize.DOUBLEUP_HISTORY_WIDTH, ItemSize.DOUBLEUP_HISTORY_HEIGHT);
		DoubleUp.SetNoHistoryImage(CSETexture.Get("graphics/card_small.png"));
		DoubleUp.SetExitImage(CSETexture.Get("graphics/exitgamble.png"), ItemSize.DOUBLEUP_EXIT_WIDTH, 0);
		DoubleUp.SetFont(VerdanaMed, 32.0f);
		DoubleUp.SetOnDisableEvent(new SECore.CSEEvent()
		{
			@Override
			public void Process() {
				SlotsGame.this.DisableDoubleUp();
			}
		});
		// Hands the current player's counter objects to the double-up, so its wins and losses
		// update those counters directly.
		DoubleUp.SetWinTrackingVariables(DoubleupsWon[CurrentPlayerID], DoubleupsLost[CurrentPlayerID]);
		DoubleUp.SetSounds("sounds/doubleupwon.ogg", "sounds/doubleuplost.ogg", "sounds/buttonpress.ogg",
				"sounds/chip15.ogg");
		
		// the saved data is left open here so the roulette can read the rest of it
		try
		{
			// A missing save file throws here and leaves scoreFile null, so InitializeRoulette
			// skips its part and the statistics keep their defaults.
			scoreFile = new DataInputStream(AppView.GetInstance().getContext().openFileInput(ItemSize.DATA_FILE));
			DoubleUp.LoadResultsFromFile(scoreFile);
		} catch(Exception e) {
			// A stream that opened but could not be read is closed before it is dropped.
			if (scoreFile != null) try { scoreFile.close(); } catch(Exception c) { }
			scoreFile = null;
		}
		
		SECore.AdoptChild(DoubleUpDialog);
		DoubleUpDialog.AdoptChild(DoubleUp);
		DoubleUpDialog.Disable();
	}

	/**
	 * Plays the units of a spoken roulette number above 20. Example: 34 plays 4.ogg, after
	 * PlayRouletteSounds has played 30.ogg.
	 */
	void mPlayNextSoundPart()
	{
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
		// Exactly 30 plays only the 30 clip. Numbers from 31 up, and from 21 to 29, queue the
		// units 650 ms later. Numbers up to 20 have a clip of their own.
		if(Roulette.GetLastNumber() >= 30)
		{
			if(Roulette.GetLastNumber() > 30)
			{
				// The queued event is static and reaches the game through SlotsGame.instance.
				SECore.RegisterGlobalEvent(new SECore.FncPointer<PlayNextSoundPart>() {}.GetInstance(), 650, false);
			}
			SESound.PlaySoundFX("sounds/voice/30.ogg");
		}
		else if(Roulette.GetLastNumber() > 20)
		{
			SECore.RegisterGlobalEvent(new SECore.FncPointer<PlayNextSoundPart>() {}.GetInstance(), 650, false);
			SESound.PlaySoundFX("sounds/voice/20.ogg");
		}
		else
		{
			SESound.PlaySoundFX("sounds/voice/" + Roulette.GetLastNumber() + ".ogg");
		}
	}

	/**
	 * Builds the roulette and finishes reading the save file InitializeDoubleUp opened: the
	 * roulette's block, then ten values of each statistic in the order SaveGameData writes them,
	 * then the jackpot. The loaded bet is then clamped to the current level's maximum.
	 */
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
		Roulette.SetWinTrackingVariables(DoubleupsWon[CurrentPlayerID], DoubleupsLost[CurrentPlayerID]);
		
		// read the remaining saved statistics after the roulette's own results
		if(scoreFile != null)
		{
			try
			{
				// If the roulette's block does not load, the statistics after it keep their
				// defaults.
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
					BetAmount[CurrentPlayerID] = Math.min(BetAmount[CurrentPlayerID],
							ItemSize.MaxBet[ItemSize.PayLevel]);
				}
				// Closes the stream whether or not the roulette results loaded, and in the catch when
				// a read fails.
				scoreFile.close();
			} catch(Exception e) { try { scoreFile.close(); } catch(Exception c) { } }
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

	/**
	 * Switches from menu to game: swaps the backdrop, removes the menu windows, resets every spin
	 * and feature flag, builds the bar, labels, menu, reel set, paytable and payline markers,
	 * fades in, and adds the top-left options hotspot.
	 */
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
		InitializeReelSet();
		InitializePaytable();
		// The payline markers come after the new reel set because InitializePaylineButtons brings
		// that reel set to the front.
		InitializePaylineButtons();
		
		CSEDialog GameFadeIn = new CSEDialog();
		GameFadeIn.SetBounds(0, 0, 800, 600);
		SECore.AdoptChild(GameFadeIn);
		GameFadeIn.FadeBackground(0.0f, 1.0f);
		GameFadeIn.SetAutoExpireInterval(2000);
		
		// Top-left corner hotspot opening the options, the same area the bank button covers.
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

	/**
	 * Runs when the left intro half has slid in: starts the coin particle path and makes both
	 * halves clickable, each click going to FeatureScreenClick.
	 */
	void ShowLuckyCoinFX()
	{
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

	/**
	 * Same as ShowLuckyCoinFX with the yin yang path; each 400-wide hotspot covers one half.
	 */
	void ShowMysticYinFX()
	{
		featureStarted = TPlatform.GetInstance().Timer();
		featureFX = new CSEFireworks();
		SECore.AdoptChild(featureFX);
		
		TVec2 position = new TVec2(0.0f, 0.0f);
		CSEShape featureShape = new CSEShape();
		featureShape.LoadFromFile("resources/mysticyinfeature.path");
		featureFX.GeneratePathFollower(position, 50.0f, particleGraphic, featureShape).SetMaxParticles(150);
		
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

	/**
	 * The jewel reels have slid in: the memorize countdown starts and the green count resets.
	 */
	void JadeReelLand()
	{
		ReelLanded = TPlatform.GetInstance().Timer();
		jackpotsRevealed = 0;
	}

	/**
	 * The jackpot banner has landed; OnJadeFeatureTimer closes the window 2000 ms later.
	 */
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
		// The conversion changes the caller's point too.
		JadeFeatureReelset.ClientToScreen(mousePos);
		TPoint reelPos = new TPoint();
		JadeFeatureReelset.GetSymbolAtXY(mousePos.x, mousePos.y, reelPos);
		int reelsymbol = JadeFeatureReelset.GetSymbolID(reelPos.x, reelPos.y);
		
		// covered symbols 4 and 5 turn into their uncovered forms 6 and 7
		if(reelsymbol == 4 || reelsymbol == 5)
		{
			JadeFeatureReelset.SetReelItem(reelPos.x, reelPos.y, reelsymbol + 2);
			JadeFeatureReelset.SetReelItemAnimation(reelPos.x, reelPos.y, true, false);
			JadeFeatureReelset.SetAnimationLoop(reelPos.x, reelPos.y, false);
			// Picking stays off until RedJewelReveal or GreenJewelReveal runs at the end of the
			// animation; GreenJewelReveal turns it back on.
			JadeFeatureReelset.SetOnClickEvent(null);
			if(reelsymbol == 5)
			{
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

	/**
	 * Every green jewel was found: plays the jackpot tune, slides a banner in with the jackpot
	 * amount, adds the jackpot to Winnings, resets the jackpot to 10000 and retargets the win
	 * counter.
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

	/**
	 * Counts green reveals. Each jade reel has exactly one green jewel, so revealing one per reel
	 * wins the jackpot; otherwise picking is switched back on for the next touch.
	 */
	void GreenJewelReveal(int reelID, int symbolID)
	{
		jackpotsRevealed++;
		if (jackpotsRevealed==JadeFeatureReelset.GetReelCount()) ShowJackpotWon();
		else JadeFeatureReelset.SetOnClickEvent(new SECore.CSEMouseEvent() { public void Process(TPoint p, boolean handled) { JadeFeatureClick(p,handled); }});
	}

	/**
	 * After a red pick, shows the board: covered reds (4) go back to plain red (0), covered greens
	 * (5) back to green (1), and greens are highlighted.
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
	 * A red pick ends the round with no jackpot: the board is shown and the close countdown
	 * starts.
	 */
	void RedJewelReveal(int reelID, int symbolID)
	{
		UncoverStarted = false;
		ShouldPopout = true;
		SESound.PlaySoundFX("sounds/doubleuplost.ogg");
		LastUncover = TPlatform.GetInstance().Timer();		
		HighlightGreenJewels();
	}

	void EnableGameTimer()
	{
		GameTimer.Enable();
	}

	/**
	 * Jade round driver, called on each JadeFeatureTimer tick. 2000 ms after opening it builds the
	 * jackpot label and drops in a jewel reel set; once that lands and the pay level's memorize
	 * time passes it covers every jewel and allows picking; after ShouldPopout it waits 2000 ms,
	 * closes the window and resumes the game.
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
				// GameTimer is re-enabled only when the closing transition ends.
				JadeFeatureDialog.SetOnTransitionEnd(new SECore.CSEEvent(){ public void Process() { EnableGameTimer(); }});
				SESound.StopAllMusic();
				// Feature music returns only if free spins remain.
				if (RemainingSpins > 0) SESound.PlayMusic("music/featuremusic.ogg");
				return;
			}
			
		}
		
		if ((ReelLanded!=0)&&(TPlatform.GetInstance().Timer()-ReelLanded>=ItemSize.JadeFeatureMemorize[ItemSize.PayLevel]))
		{
			ReelLanded = 0;
			// Cover every jewel by switching it to its hidden variant
			for (i=0; i<JadeFeatureReelset.GetReelCount(); i++)
				for (j=0; j<JadeFeatureReelset.GetVisibleSymbols(); j++)
					JadeFeatureReelset.SetReelItem(i, j, JadeFeatureReelset.GetSymbolID(i, j)+4);
			
			// Adding 4 above turned red 0 into 4 and green 1 into 5, the covered IDs
			// JadeFeatureClick accepts.
			UncoverStarted = true;
			LastUncover = TPlatform.GetInstance().Timer()-1000L;
			SymbolID = 0;			
			JadeFeatureReelset.SetOnClickEvent(new SECore.CSEMouseEvent() { public void Process(TPoint p, boolean handled) { JadeFeatureClick(p,handled); }});
			SESound.PlayMusic("music/jloop.ogg");
		}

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
			JadeFeatureReelset.SetBoundsRect(ItemSize.ReelsetRect.x1, ItemSize.ReelsetRect.y1, ItemSize.ReelsetRect.x2, ItemSize.ReelsetRect.y2);
			// IDs follow the order of these calls: 0 red, 1 green, 2 and 3 grey, 4 and 5 covered,
			// 6 red reveal, 7 green reveal. Covering adds 4 and revealing adds 2 to move between
			// them.
			JadeFeatureReelset.AddSymbol(CSETexture.Get("graphics/redjewel.jpg"), 0, 0, 0, null);
			JadeFeatureReelset.AddSymbol(CSETexture.Get("graphics/jadejewel.jpg"), ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 0, null);
			JadeFeatureReelset.AddSymbol(CSETexture.Get("graphics/jadejewelgrey.jpg"), 0, 0, 0, null);
			JadeFeatureReelset.AddSymbol(CSETexture.Get("graphics/jadejewelgrey.jpg"), 0, 0, 0, null);
			
			JadeFeatureReelset.AddSymbol(CSETexture.Get("graphics/jackpotselector.jpg"), 0, 0, 0, null);
			JadeFeatureReelset.AddSymbol(CSETexture.Get("graphics/jackpotselector.jpg"), 0, 0, 0, null);			
			
			JadeFeatureReelset.AddSymbol(CSETexture.Get("graphics/redjewelreveal.jpg"), ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 0, null, null, false, false, 1, new SECore.CSEAnimationEvent()
				{public void Process(int reelID, int symbolID) { RedJewelReveal(reelID, symbolID); } }, 0.25f);
			JadeFeatureReelset.AddSymbol(CSETexture.Get("graphics/greenjeweljackpot.jpg"), ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 0, null, null, false, false, 1, new SECore.CSEAnimationEvent()
				{public void Process(int reelID, int symbolID) { GreenJewelReveal(reelID, symbolID); } }, 0.25f);
			// The jewel reels copy the main layout's reel and row counts.
			JadeFeatureReelset.SetReelCount(reelSet.GetReelCount());
			JadeFeatureReelset.SetVisibleSymbols(reelSet.GetVisibleSymbols());
			for (i=0; i<JadeFeatureReelset.GetReelCount(); i++)
			{
				// One green jewel per reel at a row from truncated RANDOM(3.0f), so row 0, 1 or 2;
				// every other row is red.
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

	/**
	 * Opens the jade window over the game and disables GameTimer; OnJadeFeatureTimer runs the
	 * round from here.
	 */
	void InitializeJadeFeature()
	{
		SESound.StopAllMusic();
		SESound.PlaySoundFX("sounds/jtune.ogg");
		
		JadeFeatureDialog = SECore.CREATE_GAME_WINDOW("JadeFeatureDialog", new CSETileDialog(), true);
		JadeFeatureDialog.SetBecomeOpaque(true);
		JadeFeatureDialog.SetBounds(0, 0, 800, 600);
		JadeFeatureDialog.SetTileDirection(CSETileDialog.TileDirection.Tile_BottomRightToTopLeft);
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
		GameTimer.Disable();		
	}

	/**
	 * Starts the lucky coin feature (FeatureStep 1): adds a pay-level share of the winning spin to
	 * the jackpot, creates the respin, multiplier and jackpot labels, sets 12 free spins at 2x,
	 * switches autoplay on while remembering its earlier state, and slides in the two intro
	 * halves. GameTimerTick and FeatureScreenClick take over once the intro is dismissed.
	 */
	void InitializeCoinFeature()
	{
		SESound.PlaySoundFX("sounds/lcfs.ogg");
		LastFeatureSpins[CurrentPlayerID] = 0;
		CurrentFeatureSpins = 0;
		// DeactivateFeature restores AutoPlay from this copy.
		AutoplayWasDown = AutoPlay;
		JadeJackpot += ItemSize.JackpotFactor[ItemSize.PayLevel]*Winnings.value;
		SESound.StopAllMusic();
		// Counted at the start so the average in DeactivateFeature divides by a count that
		// includes this feature.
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
        // Twelve free spins, set before the label shows them.
        RemainingSpins = 12;
        FreeGamesLabel.SetCaption(RemainingSpins + " " + SECore.GET_STRING("freeGames"));
        WinMultiplier = 2.0f;
        MultiplierLabel.SetCaption(SECore.GET_STRING("wins") + " " + (int)WinMultiplier);
        Respins = 0;
        RespinsLabel.SetCaption("");
        JackpotLabel.SetCaption(JadeJackpot);
        WinningsCounter.SetTargetValue(WinningsCounter.GetTargetValue(), 25f);
        
        // AutoplayClick runs before FeatureActive is set, so it switches real autoplay on and may
        // start a spin at once. The button is then reset to frame 0 because during a feature it
        // shows AutoplayWasDown instead.
        if (!AutoPlay)
        {
            AutoplayClick();
            autoplayButton.SetNormalID(0);
            autoplayButton.SetMouseoverID(0);
        }
        
        ActivateCoinFeature = false;
        FeatureActive = true;
        FeatureStep = 1;
        
        // Switches to the feature backdrop and cross-fades from the normal one.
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
		FeatureScreenRight.SetBounds(800, 0, 400, 600);
		FeatureScreenRight.SetTargetCoordinate(400f);
		FeatureScreenRight.SetMovingDirection(CSEDialog.DialogDirection.Dialog_RightToLeft);
		FeatureScreenRight.SetPopupSpeed(20);
		FeatureScreenRight.SetAutoDelete();
		
		// ShowLuckyCoinFX runs when the left half finishes sliding in.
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

		// A nonzero featureStarted tells GameTimerTick that the intro screen is up.
		featureStarted = TPlatform.GetInstance().Timer();
		// LastFeatureSpins records the starting count for this player.
		LastFeatureSpins[CurrentPlayerID] = 12;
		
	}

    /**
     * Starts the yin yang feature (FeatureStep 2) with 18 free spins at 2x. From the base game it
     * creates the multiplier and jackpot labels and the feature backdrop; when a coin feature is
     * running it keeps those and swaps the pagoda and jade symbols back for the plain yin yang.
     */
    void InitializeYinFeature() {
        SESound.PlaySoundFX("sounds/yinyang.ogg");

        YinYangPending.Disable();

        LastFeatureSpins[CurrentPlayerID] = 0;
        CurrentFeatureSpins = 0;
        AutoplayWasDown = AutoPlay;

        if (!FeatureActive) {
            JadeJackpot += ItemSize.JackpotFactor[ItemSize.PayLevel]
                    * Winnings.value;

            MultiplierLabel = new CSELabel(SECore.GET_STRING("wins") + " 1");
            MultiplierLabel.SetFont(VerdanaMed, 20);
            MultiplierLabel.SetBounds(538 + 5, ItemSize.ReelsetRect.y1 - 25,
                    200, 50);

            MultiplierLabel.SetColor(1, 1, 1, 0);
            MultiplierLabel.SetAlignment(CSEFont.Text_AlignRight);

            JackpotLabel = new CSELabel("0");
            JackpotLabel.SetFont(VerdanaMed, 26);
            JackpotLabel.SetBoundsRect(636, 46, 786, 76);
            JackpotLabel.SetAlignment(CSEFont.Text_AlignCenter);
            JackpotLabel.SetCaptionAutoFormat(true);

            SECore.AdoptChild(MultiplierLabel, false);
            SECore.AdoptChild(JackpotLabel, false);

            background.SetGraphic(CSETexture.Get("graphics/gamebg-feature.jpg"));
            BackgroundFadeImage
                    .SetGraphic(CSETexture.Get("graphics/gamebg.jpg"));
            BackgroundFadeDialog.SetAlpha(1);
            BackgroundFadeDialog.Enable();
            BackgroundFadeDialog.FadeOut();
        } else {
            // Removes the jade symbol (14) and the pagoda at 13, then adds yin yang again so it
            // takes ID 13.
            reelSet.RemoveSymbol(reelSet.GetSymbolCount() - 1);
            reelSet.RemoveSymbol(reelSet.GetSymbolCount() - 1);
            reelSet.AddSymbol(CSETexture.Get("graphics/yinyang.jpg"), ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT,
                    2, new SECore.CSESymbolEvent() {
                        public boolean Process(int apparitions,
                                SECore.FloatPtr winnings) {
                            return YinYangCallback(apparitions, winnings);
                        }
                    }, new SECore.CSESymbolEvent() {
                        public boolean Process(int apparitions,
                                SECore.FloatPtr winnings) {
                            return YinYangFeatureCallback(apparitions, winnings);
                        }
                    }, true);
            reelSet.SetSymbolMaxShows(13, 0);
            reelSet.SetSymbolMaxShows(13, 0, ItemSize.MaxYinYang[ItemSize.PayLevel]);
            reelSet.SetSymbolMaxShows(13, reelSet.GetReelCount() - 1,
                    ItemSize.MaxYinYang[ItemSize.PayLevel]);

            reelSet.RandomizeReels();
        }

        SESound.StopAllMusic();
        FeaturesPlayed[CurrentPlayerID]++;
        FreeGamesLabel.SetCaption(RemainingSpins + " "
                + SECore.GET_STRING("freeGames"));
        WinMultiplier = 2;
        MultiplierLabel.SetCaption(SECore.GET_STRING("wins") + " "
                + (int) (WinMultiplier));
        JackpotLabel.SetCaption(JadeJackpot);

        WinningsCounter.SetTargetValue(WinningsCounter.GetTargetValue(), 25.0f);

        // Same autoplay handling as the coin feature: switched on, with the button shown off.
        if (!AutoPlay) {
            AutoplayClick();
            autoplayButton.SetNormalID(0);
            autoplayButton.SetMouseoverID(0);
        }

        ActivateYinFeature = false;
        FeatureActive = true;
        FeatureStep = 2; // skip the respins

        FeatureScreenLeft = new CSEDialog(false);
        FeatureScreenLeft.SetBounds(-400, 0, 400, 600);
        FeatureScreenLeft.SetTargetCoordinate(0);
        FeatureScreenLeft
                .SetMovingDirection(CSEDialog.DialogDirection.Dialog_LeftToRight);
        FeatureScreenLeft.SetPopupSpeed(20);
        FeatureScreenLeft.SetAutoDelete();
        FeatureScreenLeft.SetBecomeOpaque(true);

        FeatureScreenRight = new CSEDialog(false);
        FeatureScreenRight.SetBounds(800, 0, 400, 600);
        FeatureScreenRight.SetTargetCoordinate(400);
        FeatureScreenRight
                .SetMovingDirection(CSEDialog.DialogDirection.Dialog_RightToLeft);
        FeatureScreenRight.SetPopupSpeed(20);
        FeatureScreenRight.SetAutoDelete();

        FeatureScreenLeft.SetOnTransitionEnd(new SECore.CSEEvent() {
            public void Process() {
                ShowMysticYinFX();
            }
        });
        LeftImage = new CSEImage();
        RightImage = new CSEImage();

        LeftImage
                .SetGraphic(CSETexture.Get("graphics/mysticyinfeatureleft.jpg"));
        LeftImage.SetBounds(0, 0, 400, 600);
        RightImage
                .SetGraphic(CSETexture.Get("graphics/mysticyinfeatureright.jpg"));
        RightImage.SetBounds(0, 0, 400, 600);

        SECore.AdoptChild(FeatureScreenLeft);
        SECore.AdoptChild(FeatureScreenRight);
        FeatureScreenLeft.AdoptChild(LeftImage);
        FeatureScreenRight.AdoptChild(RightImage);

        FeatureScreenLeft.PopIn();
        FeatureScreenRight.PopIn();

        GameTimer.BringToFront();

        featureStarted = 0;
        featureStarted = TPlatform.GetInstance().Timer();
        RemainingSpins = 18;
        LastFeatureSpins[CurrentPlayerID] = 18;
    }

    /**
     * Base game only: launches 10 to 19 fireworks and a banner with the win, using a smaller font
     * above 1,000,000 so the number fits. The banner expires with the longest firework.
     */
    void TriggerNewHighscoreDialog() {
        if (!FeatureActive) {
            Explode((int) SECore.RANDOM(10.0f) + 10);

            NewHighScoreDialog = new CSEDialog(true);
            NewHighScoreDialog.SetBounds(-620, 170, 620, 260);
            NewHighScoreDialog
                    .SetMovingDirection(CSEDialog.DialogDirection.Dialog_LeftToRight);
            NewHighScoreDialog.SetTargetCoordinate(90);
            SECore.AdoptChild(NewHighScoreDialog);

            CSEImage newScoreBack = new CSEImage(CSETexture
                    .Get("graphics/newhighscore.jpg"), 0, 0, false);
            NewHighScoreDialog.AdoptChild(newScoreBack);
            newScoreBack.SetBounds(0, 0, 620, 260);

            CSELabel newScoreLabel = new CSELabel();
            newScoreLabel.SetCaptionAutoFormat();
            newScoreLabel.SetCaption(Winnings.value);
            if (Winnings.value > 1000000) {
                newScoreLabel.SetFont(VerdanaBig, 40);
                newScoreLabel.SetBoundsRect(187, 140, 523, 203);
            } else {
                newScoreLabel.SetFont(VerdanaBig, 56);
                newScoreLabel.SetBoundsRect(187, 135, 523, 203);
            }

            NewHighScoreDialog.AdoptChild(newScoreLabel);

            NewHighScoreDialog.SetPopupSpeed(30);
            NewHighScoreDialog.PopIn();
            NewHighScoreDialog.FadeIn(0.85f);

            NewHighScoreDialog.SetAutoExpireInterval((int)maxExplosionLifetime);

        }
    }

    /**
     * Updates the session time, and when the score is exactly 0 lends ten bets from the bank.
     */
    void UpdateStats() {
        SessionRunningTime[CurrentPlayerID] = (TPlatform.GetInstance().Timer() - SessionStartTime[CurrentPlayerID]);
        if (Score[CurrentPlayerID] == 0) {
            SESound.PlaySoundFX("sounds/borrowcash.ogg");
            Score[CurrentPlayerID] = 10 * BetAmount[CurrentPlayerID];
            BankBalance[CurrentPlayerID] -= Score[CurrentPlayerID];
        }

    }

    /**
     * Main game loop on each GameTimer tick. In order of priority: open the jade window once the
     * jade spin is paid; start a queued lucky coin; handle a queued yin yang; otherwise close a
     * feature intro 3000 ms after its effect ends, or refresh labels and the win counter, rotate
     * paying lines, end a finished feature, re-enable or autoplay the next spin, and tear a
     * feature down after its end delay.
     */
    void GameTimerTick() {
        // CanEnable shows that PaylineCheck has paid the spin that landed the jade symbols.
        if (ActivateJadeFeature && !reelSet.Running() && CanEnable) {
            InitializeJadeFeature();
        }

        else if (ActivateCoinFeature) {
            InitializeCoinFeature();
        } else {
            if (ActivateYinFeature) {
                YinYangPending.Enable();

                // From the coin feature, the yin feature waits until the last free spin has been
                // paid.
                if (FeatureStep == 1 && RemainingSpins <= 0 && !reelSet.Running()
                        && CanEnable) {
                    InitializeYinFeature();
                    return;

                }
                // In the base game it starts at once; during a yin feature it stays queued with
                // the pending marker shown.
                if (!FeatureActive) {
                    InitializeYinFeature();
                    return;

                }
            }

            if (featureStarted != 0) {
                // While the effect exists the timestamp keeps moving, so the 3000 ms countdown
                // starts only once it is gone.
                if (SECore.IsChild(featureFX)) {
                    featureStarted = TPlatform.GetInstance()
                            .Timer();
                } else if (TPlatform.GetInstance().Timer() - featureStarted >= 3000) {
                    FeatureScreenClick();
                }
            } else {
                UpdateStats();

                // A feature ends when no spins remain and the last spin has been paid.
                if (FeatureActive && RemainingSpins <= 0 && FeatureStep < 3
                        && !reelSet.Running() && CanEnable) {

                    // End of the feature!
                    background
                            .SetGraphic(CSETexture.Get("graphics/gamebg.jpg"));
                    BackgroundFadeImage
                            .SetGraphic(CSETexture.Get("graphics/gamebg-feature.jpg"));
                    BackgroundFadeDialog.Enable();
                    BackgroundFadeDialog.SetAlpha(1);
                    BackgroundFadeDialog.FadeOut();

                    SESound.StopAllMusic();

                    SECore.DestroyGameWindow(JackpotLabel);
                    JackpotLabel = null;
                    SECore.DestroyGameWindow(MultiplierLabel);
                    MultiplierLabel = null;
                    if (FeatureStep == 1) {
                        SECore.DestroyGameWindow(RespinsLabel);
                        RespinsLabel = null;
                    }

                    if (SECore.IsChild(DragonEyes)) {
                        SECore.DestroyGameWindow(DragonEyes);
                        DragonEyes = null;
                    }

                    // Stops the marker of the line being shown from flashing.
                    if (validPaylineCount != 0) {
                        PaylineButtons[validPaylines[currentPayline]]
                                .SetFlashing(false);
                    }

                    // Step 3 blocks further spins and starts the teardown delay checked below.
                    FeatureStep = 3;
                    FeatureStopped = TPlatform.GetInstance().Timer();
                }

                BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
                if (FeatureActive && FeatureStep < 3) {
                    FreeGamesLabel.SetCaption(RemainingSpins + " "
                            + SECore.GET_STRING("freeGames"));
                    MultiplierLabel.SetCaption(SECore.GET_STRING("wins") + " "
                            + (int) (WinMultiplier));
                    if (FeatureStep < 2) {
                        if (Respins > 0) {
                            RespinsLabel.SetCaption("RESPIN : " + Respins);
                        } else {
                            RespinsLabel.SetCaption("");
                        }
                    }
                    JackpotLabel.SetCaption(JadeJackpot);
                }
                PrevWinnings = Winnings.value;

                if (winCounterOn[CurrentPlayerID] && Winnings.value != 0) {
                    if (FeatureActive && FeatureStep == 2) {
                        WinningsCounter.SetTargetValue(Winnings.value, 50.0f);
                    } else {
                        WinningsCounter.SetTargetValue(Winnings.value);
                    }
                } else {
                    WinningsCounter.SetCurrentValue(Winnings.value);
                }

                // With several paying lines, each is shown for 3000 ms in turn, wrapping round;
                // three lines cycle 0, 1, 2, 0.
                if (validPaylineCount != 0 && FeatureStep < 3
                        && (TPlatform.GetInstance().Timer() - paylineFlashTime) > 3000
                        && validPaylineCount > 1) {
                    reelSet.StopPaylineAnimation(validPaylines[currentPayline]);
                    PaylineButtons[validPaylines[currentPayline]].SetFlashing(false);
                    currentPayline = (currentPayline + 1) % validPaylineCount;
                    reelSet.AnimatePayline(validPaylines[currentPayline]);

                    // Overlays are rebuilt for the newly shown line: flames on every animated
                    // wildcard.
                    reelSet.DeleteAllOverlays();

                    TRect flamesCenter;
                    flamesCenter = new TRect(33, 34, 91, 92);
                    for (int reelID = 0; reelID < reelSet.GetReelCount(); reelID++) {
                    for (int i = 0; i < reelSet.GetVisibleSymbols(); i++) {

                        if( reelSet.GetSymbolID(reelID,i) == 8 && reelSet.IsReelItemAnimated(reelID,i) ) {
                        reelSet.AddOverlay(reelID, i,
                                DragonFlames,
                                flamesCenter, 0.25f);
                    }
                    }
                }
                    PaylineButtons[validPaylines[currentPayline]].SetFlashing(true);
                    paylineFlashTime = TPlatform.GetInstance().Timer();
                }

                // The spin has been paid and the spin button is still off, so it is time to
                // re-enable the buttons or autoplay.
                if (CanEnable && !spinButton.IsActive() && FeatureStep < 3
                        && !reelSet.Running()) {
                    if (AutoPlay) {
                        // The first paid tick starts the autoplay clock and a later tick spins
                        // after the delay. The delay is worked out on every tick: 100000 ms while
                        // the win counter is still counting, so once the count finishes the 500 ms
                        // test is passed on the next tick.
                        if (AutoClick) {
                            long delay;

                            // Ultra fast mode spins 200 ms after the result.
                            if (ultraFastMode[CurrentPlayerID]) {
                                delay = 200;
                            } else {
                                if (winCounterOn[CurrentPlayerID]) {
                                    if (WinningsCounter.GetTargetValue() !=
                                     WinningsCounter.GetCurrentValue()) {
                                     delay = 100000;
                                     }
                                     else
                                    {
                                        delay = 500;
                                    }
                                } else {
                                    delay = 500;
                                }
                            }

                            if (TPlatform.GetInstance().Timer() - AutoClickStart > delay) {
                                EnableButtons();
                                SpinClick();
                            }

                        } else {
                            AutoClick = true;
                            AutoClickStart = TPlatform.GetInstance().Timer();
                        }
                    } else {
                        EnableButtons();
                        CanEnable = false;
                    }
                }
                // Teardown waits 2500 ms after the feature ended and until the win counter has
                // finished.
                if (FeatureStep == 3
                        && (TPlatform.GetInstance().Timer()
                                - FeatureStopped) > 2500
                        && WinningsCounter.GetTargetValue() == WinningsCounter
                                .GetCurrentValue()) {
                    DeactivateFeature();

                    if (Winnings.value > 0 && !FeatureActive) {
                        gambleButton.SetActive();
                        rouletteButton.SetActive();
                    }

                    // The feature's total win gets the same high score checks PaylineCheck applies
                    // to base-game wins.
                    if (Winnings.value> 100000.0f) {
                        if (Winnings.value > PlayerHighScores[0]) {
                        TriggerNewHighscoreDialog();
                        }

                    }

                    // PlayerHighScores[9] is the lowest listed score, so a win at or above it
                    // enters the table.
                    if (Winnings.value >= PlayerHighScores[9]) {
                        UpdateHighScores();
                    }
                }
            }
        }
    }

    /**
     * Resets the slideshow position, slides the credits out, removes their timer and restarts the
     * idle clock.
     */
    void HideCreditsScreen() {
        CurrentCategory = 0;
        CurrentName = 0;

        CreditsScreen.PopOut();
        CreditsScreen.FadeBackground(0.5f, 1);
        CreditsScreen = null;
        SECore.DestroyGameWindow(CreditsTimer);
        CreditsTimer = null;

        SECore.ResetActivityTimer();
    }

    /**
     * Menu attract loop. After 60 s idle with nothing open it shows the high scores; after another
     * idle minute with only those open it swaps to the credits. The credits close themselves one
     * second after a page of the last category fills.
     */
    void MainMenuTimerTick() {
        UpdateStats();

        // Every branch restarts the idle clock, so each step waits a full minute.
        if (SECore.GetTimeSinceLastActivity() >= 60000) {
            if (!SECore.IsChild(HighScores) && !SECore.IsChild(CreditsScreen)
                    && !SECore.IsChild(OptionsScreen)
                    && !SECore.IsChild(RulesDialog)
                    && !SECore.IsChild(StatsScreen)) {

                ShowHighScores();


                SECore.ResetActivityTimer();
                return;
            } else if (!SECore.IsChild(CreditsScreen)
                    && !SECore.IsChild(OptionsScreen)
                    && !SECore.IsChild(RulesDialog)
                    && !SECore.IsChild(StatsScreen)) {
                HideHighScores();

                CreditsClick();

                SECore.ResetActivityTimer();
                return;
            } else if (CurrentCategory == CategoryCount - 1
                    && CurrentName == NamesCount[CurrentCategory]) {
                SECore.ResetActivityTimer();
                return;
            }
        }
        // A positive multiple of 15 in CurrentName means a page has just filled; ShowCreditsName
        // restarted the idle clock then, so this closes the credits one second later.
        if (CurrentCategory == CategoryCount - 1
                && CurrentName > 0
                && CurrentName % 15 == 0
                && SECore.GetTimeSinceLastActivity() >= 1000.0f) {
            HideCreditsScreen();
        }

    }

    /**
     * Removes the menu widgets, then a screen fade calls ShowGameScreen when it finishes.
     */
    void PlayClick() {
        SESound.PlaySoundFX(MenuClickSound);

        SECore.DestroyGameWindow(playButton);
        playButton = null;
        SECore.DestroyGameWindow(optionsButton);
        optionsButton = null;
        SECore.DestroyGameWindow(highScoresButton);
        highScoresButton = null;
        SECore.DestroyGameWindow(helpButton);
        helpButton = null;
        SECore.DestroyGameWindow(paytableButton);
        paytableButton = null;

        SECore.DestroyGameWindow(MainMenuTimer);
        MainMenuTimer = null;

        CSEScreenFade menuFade = new CSEScreenFade();
        menuFade.SetFadeSpeed(0.033f);
        menuFade.SetOnFadeFinish(new SECore.CSEEvent() {
            public void Process() {
                ShowGameScreen();
            }
        });

        SECore.AdoptChild(menuFade);
    }

    /**
     * Closes the exit dialog and clears the reference so ExitClick can build a new one.
     */
    void ContinueGame() {
        SESound.PlaySoundFX("sounds/buttonpress.ogg");
        ExitGameDialog.FadeOut();
        ExitGameDialog.PopOut();
        ExitGameDialog.FadeBackground(0.5f, 1);
        ExitGameDialog = null;
    }

    /**
     * ReturnToMainMenu runs once the exit dialog has slid out.
     */
    void QuitToMenu() {
        SESound.PlaySoundFX("sounds/buttonpress.ogg");
        ExitGameDialog.FadeOut();
        ExitGameDialog.PopOut();
        ExitGameDialog.SetOnTransitionEnd(new SECore.CSEEvent() {
            public void Process() {
                ReturnToMainMenu();
            }
        });
        ExitGameDialog.SetFadeSpeed(0.02f);
        ExitGameDialog.FadeBackground(0.5f, 1);
        ExitGameDialog = null;

    }

	/**
	 * Builds the modal exit dialog, ignoring clicks while it is showing. The quit to menu button
	 * is offered only in the game, detected by the menu timer not being on screen.
	 */
	void ExitClick() {
		if (!SECore.IsChild(ExitGameDialog)) {
			SESound.PlaySoundFX("sounds/buttonpress.ogg");
			ExitGameDialog = new CSEDialog(true);
			ExitGameDialog.SetBounds(-382, 107, 382, 385);
			ExitGameDialog.SetBorder(10, 10);
			ExitGameDialog.SetModal(true);
			ExitGameDialog.SetAutoDelete();
			SECore.AdoptChild(ExitGameDialog);
			CSEImage dialogBack;
			dialogBack = new CSEImage(
					CSETexture
							.Get("graphics/quitscreen.png"));
			dialogBack.SetBounds(0, 0, 382, 385);
			dialogBack.SetShadow(true);
			CSEButton quitToMenu = null;
			if (!SECore.IsChild(MainMenuTimer)) {
				quitToMenu = new CSEButton(
						CSETexture
								.Get("graphics/quittomenu.png"));
				quitToMenu.GetImageSet().SetPatternHeight(ItemSize.EXIT_MENU_BUTTON_HEIGHT);
				quitToMenu.SetNormalID(0);
				quitToMenu.SetDisabledID(0);
				quitToMenu.SetMouseoverID(0);
				quitToMenu.SetMousedownID(1);
				quitToMenu.SetBounds(70, 133, 250, 84);
				quitToMenu.SetonClick(new SECore.CSEEvent() {
					@Override
					public void Process() {
						QuitToMenu();
					}
				});
			}
			CSEButton continueGame = new CSEButton(
					CSETexture
							.Get("graphics/continuegame.png"));
			continueGame.GetImageSet().SetPatternHeight(ItemSize.EXIT_MENU_BUTTON_HEIGHT);
			continueGame.SetNormalID(0);
			continueGame.SetDisabledID(0);
			continueGame.SetMouseoverID(0);
			continueGame.SetMousedownID(1);
			continueGame.SetBounds(70, 50, 250, 84);
			continueGame.SetonClick(new SECore.CSEEvent() {
				@Override
				public void Process() {
					ContinueGame();
				}
			});
			CSEButton terminateGame;
			terminateGame = new CSEButton(
					CSETexture
							.Get("graphics/quitgame.png"));
			terminateGame.GetImageSet().SetPatternHeight(ItemSize.EXIT_MENU_BUTTON_HEIGHT);
			terminateGame.SetNormalID(0);
			terminateGame.SetMouseoverID(0);
			terminateGame.SetMousedownID(1);
			terminateGame.SetDisabledID(2);
			terminateGame.SetBounds(70, 215, 250, 84);
			terminateGame.SetonClick(new SECore.CSEEvent() {
				@Override
				public void Process() {
					ExitGame();
				}
			});
			ExitGameDialog.AdoptChild(dialogBack);
			if (!SECore.IsChild(MainMenuTimer)) {
				ExitGameDialog.AdoptChild(quitToMenu);
			}
			ExitGameDialog.AdoptChild(continueGame);
			ExitGameDialog.AdoptChild(terminateGame);
			ExitGameDialog.SetPopupSpeed(27);
			ExitGameDialog.SetTargetCoordinate(209);
			ExitGameDialog.FadeIn();
			ExitGameDialog.PopIn();
			ExitGameDialog.FadeBackground();
		}
	}

	/**
	 * Builds a new options screen on every call, with check boxes, volume sliders and three
	 * buttons, fills it from the player's settings and drops it in from above.
	 */
	void OptionsClick() {
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
		OptionsBackground = SECore.CREATE_ORPHAN_GAME_WINDOW(
				"OptionsBackground",
				new CSEImage(
						CSETexture
								.Get("graphics/options.png")));
		OptionsBackground.SetBounds(0, 0, 800, 591);
		OptionsBackground.SetShadow();
		CSETexture checkBox = CSETexture
				.Get("graphics/optionscheckbox.png");
		WinCounterOn = new CSECheckBox();
		WinCounterOn.SetCheckBoxImage(checkBox, 0, 0);
		WinCounterOn.SetBounds(28, 324, 71, 71);
		WinCounterOn.SetOnClick(new SECore.CSEEvent() {
			@Override
			public void Process() {
				WinCounterOnClick();
			}
		});

		Play5Reel = new CSECheckBox();
		Play5Reel.SetCheckBoxImage(checkBox, 0, 0);
		Play5Reel.SetBounds(28, 408, 71, 71);
		Play5Reel.SetOnClick(new SECore.CSEEvent() {
			@Override
			public void Process() {
				Play5ReelClick();
			}
		});
		
		Play6Reel = new CSECheckBox();
		Play6Reel.SetCheckBoxImage(checkBox, 0, 0);
		Play6Reel.SetBounds(402, 408, 71, 71);
		Play6Reel.SetOnClick(new SECore.CSEEvent() {
			@Override
			public void Process() {
				Play6ReelClick();
			}
		});

		LowPayout = new CSECheckBox();
		LowPayout.SetCheckBoxImage(checkBox, 0, 0);
		LowPayout.SetBounds(28, 242, 71, 71);
		LowPayout.SetOnClick(new SECore.CSEEvent() {
			@Override
			public void Process() {
				LowPayoutOnClick();
			}
		});
		MediumPayout = new CSECheckBox();
		MediumPayout.SetCheckBoxImage(checkBox, 0, 0);
		MediumPayout.SetBounds(234, 242, 71, 71);
		MediumPayout.SetOnClick(new SECore.CSEEvent() {
			@Override
			public void Process() {
				MediumPayoutOnClick();
			}
		});

		DreamPayout = new CSECheckBox();
		DreamPayout.SetCheckBoxImage(checkBox, 0, 0);
		DreamPayout.SetBounds(530, 242, 71, 71);
		DreamPayout.SetOnClick(new SECore.CSEEvent() {
			@Override
			public void Process() {
				DreamPayoutOnClick();
			}
		});

		CloseOptions = new CSEButton();
		CloseOptions.SetBoundsRect(570, 479, 735, 548);
		CloseOptions.SetonClick(new SECore.CSEEvent() {
			@Override
			public void Process() {
				HideOptionsScreen();
			}
		});

		ShowStats = new CSEButton();
		ShowStats.SetBoundsRect(315, 479, 544, 548);
		ShowStats.SetonClick(new SECore.CSEEvent() {
			@Override
			public void Process() {
				ShowStatsScreen();
			}
		});
		// This button runs BankMyWinsClick.
		ResetBalance = new CSEButton();
		ResetBalance.SetBoundsRect(56, 479, 287, 548);
		ResetBalance.SetonClick(new SECore.CSEEvent() {
			@Override
			public void Process() {
				BankMyWinsClick();
			}
		});

		MusicVolume = new CSESlider();
		MusicVolume.SetSliderImage(CSETexture.Get("graphics/optionsslider.png"));
		MusicVolume.SetMaxPosition(100);
		MusicVolume.SetBounds(390, 112, 345, 78);
		MusicVolume.SetOnClick(new SECore.CSEEvent() {
			@Override
			public void Process() {
				MusicVolumeOnClick();
			}
		});

		SoundVolume = new CSESlider();
		SoundVolume.SetSliderImage(CSETexture.Get("graphics/optionsslider.png"));
		SoundVolume.SetMaxPosition(100);
		SoundVolume.SetBounds(390, 39, 345, 78);
		SoundVolume.SetOnClick(new SECore.CSEEvent() {
			@Override
			public void Process() {
				SoundVolumeOnClick();
			}
		});

		OptionsScreen = new CSEDialog(true);
		OptionsScreen.SetModal(true);
		OptionsScreen.SetAutoDelete();
		OptionsScreen.SetBounds(0, -591, 800, 591);
		SECore.AdoptChild(OptionsScreen);
		OptionsScreen.SetMovingDirection(CSEDialog.DialogDirection.Dialog_TopToBottom);
		OptionsScreen.SetTargetCoordinate(5);
		OptionsScreen.SetPopupSpeed(35);

		OptionsScreen.AdoptChild(OptionsBackground);
		OptionsScreen.AdoptChild(WinCounterOn);
		OptionsScreen.AdoptChild(Play5Reel);
		OptionsScreen.AdoptChild(LowPayout);
		OptionsScreen.AdoptChild(MediumPayout);
		OptionsScreen.AdoptChild(Play6Reel);
		OptionsScreen.AdoptChild(DreamPayout);
		OptionsScreen.AdoptChild(CloseOptions);
		OptionsScreen.AdoptChild(ShowStats);
		OptionsScreen.AdoptChild(ResetBalance);
		OptionsScreen.AdoptChild(MusicVolume);
		OptionsScreen.AdoptChild(SoundVolume);

		SetOptionScreenValues();

		OptionsScreen.PopIn();
	}

	/**
	 * Called at each step of the credits emitter. Slot 0 of a page shows the category title and
	 * the other slots show names, taking one title slot per page off the index. Example:
	 * CurrentName 17 is slot 2 of page two and shows name 17 - 17 / 15 = 16.
	 */
	void ShowCreditsName(CSEEmitter emitter) {
		int labelID = CurrentName % 15;
		// A slot shows while its index, less one for each header already shown, is still a name:
		// with 20 entries CurrentName runs 0 to 20.
		if (CurrentName - CurrentName / 15 < NamesCount[CurrentCategory]) {
			CreditsNamesLabels[labelID].Enable();
			if (labelID == 0) {
				CreditsNamesLabels[labelID].SetColor(1, 1, 0, 0);
				CreditsNamesLabels[labelID]
						.SetCaption(CreditsNames[CurrentCategory][0]);
			} else {
				int nameID = CurrentName - CurrentName / 15;
				CreditsNamesLabels[labelID]
						.SetCaption(CreditsNames[CurrentCategory][nameID]);
			}
		}
		CurrentName++;
		// At the last slot of a page, the page holds for 3000 ms and the emitter dies out;
		// OnCreditsTimerTick starts the next page once the fireworks are gone.
		if (labelID == 14) {
			SECore.ResetActivityTimer();
			CreditsTimer.SetInterval(3000);
			CreditsEmitter.KillSlowly();
		}
	}

	void OnCreditsTimerTick() {
		// Ticks are ignored while the current page's fireworks are still running. A category that
		// spans several pages keeps going from where CurrentName stopped, while names are left for
		// the next page.
		if (!SECore.IsChild(CreditsFireworks)) {
			if (CurrentName - CurrentName / 15 >= NamesCount[CurrentCategory] - 1) {
				CurrentName = 0;
				CurrentCategory = (CurrentCategory + 1) % CategoryCount;
			}
	
			// Hides every row before the next emitter writes into them.
			for (int i = 0; i < 15; i++) {
				CreditsNamesLabels[i].Disable();
			}
	
			CreditsFireworks = new CSEFireworks();
			CreditsScreen.AdoptChild(CreditsFireworks);
			final TVec2 fireOrigin = new TVec2(206.0f, 70.0f);
			final TVec2 fireLeft = new TVec2(-206.0f, 0.0f);
			final TVec2 fireRight = new TVec2(300.0f, 0.0f);
			final TVec2 fireTop = new TVec2(0.0f, 0.0f);
			final TVec2 fireBottom = new TVec2(0.0f, 320.0f);
	
			CreditsEmitter = CreditsFireworks.GenerateFire(fireOrigin,
					fireLeft, fireRight, 50, sparksGraphic, fireTop,
					fireBottom, 15);
			// A very long lifetime, so the emitter ends through KillSlowly rather than by timing
			// out.
			CreditsEmitter.SetLifetime(1000000);
			CreditsEmitter.SetParticleLifetime(250);
			CreditsEmitter.SetMaxParticles(400);
			CreditsEmitter.SetBurstCount(20);
			CreditsEmitter.SetPathSpeed(0.2f);
			CreditsEmitter
					.SetOnTrajectoryStep(new SECore.CSEEmitterEvent() {
						@Override
						public void Process(CSEEmitter emitter) {
							ShowCreditsName(emitter);
						}
					});
		}
	}

	/**
	 * When slice 4 lands, the credits start: timer, name rows, and the first page at once.
	 */
	void OnCreditsSliceLand(int sliceID) {
		if (sliceID == 4) {
			CreditsScreen.FadeBackground();
			CreditsTimer = new CSETimer();
			CreditsScreen.AdoptChild(CreditsTimer);
			CreditsTimer.SetInterval(2000);
			CreditsTimer.SetOnTickEvent(new SECore.CSEEvent() {
				@Override
				public void Process() {
					OnCreditsTimerTick();
				}
			});
			for (int i = 0; i < 15; i++) {
				CreditsScreen.AdoptChild(CreditsNamesLabels[i]);
			}
			CurrentCategory = 0;
			CurrentName = 0;
			OnCreditsTimerTick();
		}
	}

	/**
	 * Does nothing when no credits were loaded. Otherwise builds a sliced dialog with a random
	 * slice direction; OnCreditsSliceLand starts the names once the slices settle.
	 */
	void CreditsClick() {
		if (CategoryCount == 0) {
			return;
		}
		if (!SECore.IsChild(CreditsScreen)) {
			CurrentCategory = 0;
			CurrentName = 0;
			CreditsScreen = new CSESlicedDialog();
			CreditsScreen.SetBounds(144, 86, 512, 427);
			CreditsScreen.SetOnSliceBouncedBack(new SECore.CSEReelEvent() {
				@Override
				public void Process(int reelID) {
					OnCreditsSliceLand(reelID);
				}
			});
			CreditsScreen.SetBorder(10, 10);
			SECore.AdoptChild(CreditsScreen);
			CreditsBackground = SECore.CREATE_ORPHAN_GAME_WINDOW(
					"CreditsBackground", new CSEImage(
							CSETexture
									.Get("graphics/dialog.png")));
			CreditsBackground.SetBounds(0, 0, 512, 427);
			CreditsBackground.SetShadow();
			CSELabel title = new CSELabel();
			title.SetCaptionAutoFormat(false);
			title.SetCaption(SECore.GET_STRING("credits_title"));
			title.SetFont(VerdanaMed,24);
			title.SetBounds(40, 10, 240, 28);
			for (int i = 0; i < 15; ++i) {
				CreditsNamesLabels[i] = new CSELabel("");
				CreditsNamesLabels[i].SetFont(VerdanaMed, 22);
				// Rows sit 20 pixels apart from y 50.
				CreditsNamesLabels[i].SetBounds(50, 50 + i * 20, 300, 30);
			}
			final TRect area = new TRect(197, 373, 324, 406);
			CreditsBackground.RemoveHotspot(0);
			CreditsBackground.AddHotspot(area, new SECore.CSEEvent() {
				@Override
				public void Process() {
					HideCreditsScreen();
				}
			});
			CreditsScreen.AdoptChild(CreditsBackground);
			CreditsScreen.AdoptChild(title);
			CreditsScreen.SetSliceDirection(CSESlicedDialog.SliceDirection
					.forValue((int) SECore.RANDOM(8.0f)));
			CreditsScreen.PopIn();
		}
	}

	void HighScoresClick() {
		SESound.PlaySoundFX(MenuClickSound);
		ShowHighScores();
	}

	void HideStatsScreen() {
		StatsScreen.PopOut();
		StatsScreen.FadeBackground(0.5f, 1.0f);
		StatsScreen = null;
	}

	/**
	 * Builds the modal stats dialog once; HideStatsScreen sets the field back to null. Rows are 25
	 * pixels apart, with an extra 20 after the session time and after the double-up rows.
	 */
	void ShowStatsScreen()
	  {
	    if (StatsScreen==null)
	    {
	      SESound.PlaySoundFX("sounds/buttonpress.ogg");
	      StatsScreen = new CSEDialog(true);
	    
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
	      
	      TRect closeArea = new TRect(230, 438, 376, 475);
	      statsBack.AddHotspot(closeArea, new SECore.CSEEvent() {
			@Override
			public void Process() {
				HideStatsScreen();
			}
	      }); 

	      float labelTop = 60;
	      float labelStep = 25;
	      float itemLeft = 30;
	      float valueLeft = 300;

	      // Bank balance
	      CSELabel balanceLabel = new CSELabel();
	      balanceLabel.SetFont(VerdanaMed, 28);
	      balanceLabel.SetCaption(SECore.GET_STRING("stats_balance")	 + " :");
	      balanceLabel.SetBounds((int)itemLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(balanceLabel);

	      CSELabel balanceValue = new CSELabel();
	      balanceValue.SetFont(VerdanaMed, 28);
	      balanceValue.SetBounds((int)valueLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(balanceValue);
	      balanceValue.SetCaptionAutoFormat();
	      balanceValue.SetCaption(BankBalance[CurrentPlayerID]);
	      labelTop += labelStep;

	      // Credits
	      CSELabel creditsLabel = new CSELabel();
	      creditsLabel.SetFont(VerdanaMed, 28);
	      creditsLabel.SetCaption(SECore.GET_STRING("stats_credits") + " :");
	      creditsLabel.SetBounds((int)itemLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(creditsLabel);

	      CSELabel creditsValue = new CSELabel();
	      creditsValue.SetFont(VerdanaMed, 28);
	      creditsValue.SetBounds((int)valueLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(creditsValue);
	      creditsValue.SetCaptionAutoFormat();
	      creditsValue.SetCaption(Score[CurrentPlayerID]);
	      labelTop += labelStep;

	      CSELabel spendingsLabel = new CSELabel();
	      spendingsLabel.SetFont(VerdanaMed, 28);
	      spendingsLabel.SetCaption(SECore.GET_STRING("stats_spendings") + " :");
	      spendingsLabel.SetBounds((int)itemLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(spendingsLabel);

	      CSELabel spendingsValue = new CSELabel();
	      spendingsValue.SetFont(VerdanaMed, 28);
	      spendingsValue.SetBounds((int)valueLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(spendingsValue);
	      spendingsValue.SetCaptionAutoFormat();
	      spendingsValue.SetCaption(SessionSpendings[CurrentPlayerID]);
	      labelTop += labelStep;

	      // Wins
	      CSELabel winsLabel = new CSELabel();
	      winsLabel.SetFont(VerdanaMed, 28);
	      winsLabel.SetCaption(SECore.GET_STRING("stats_win")  + " :");
	      winsLabel.SetBounds((int)itemLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(winsLabel);

	      CSELabel winsValue = new CSELabel();
	      winsValue.SetFont(VerdanaMed, 28);
	      winsValue.SetCaptionAutoFormat();
	      winsValue.SetCaption(SessionWins[CurrentPlayerID]);
	      winsValue.SetBounds((int)valueLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(winsValue);
	      labelTop += labelStep;

	      // Session Time
	      CSELabel runtimeLabel = new CSELabel();
	      runtimeLabel.SetFont(VerdanaMed, 28);
	      runtimeLabel.SetCaption(SECore.GET_STRING("stats_runtime")+ " :");
	      runtimeLabel.SetBounds((int)itemLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(runtimeLabel);

	      CSELabel runtimeValue = new CSELabel();
	      runtimeValue.SetFont(VerdanaMed, 28);
	      // Session time as hh:mm:ss. Example: 3725000 ms gives 01:02:05.
	      String h = String.valueOf( (int)(( SessionRunningTime[CurrentPlayerID] / 3600000)));
	      String m = String.valueOf( (int)((  SessionRunningTime[CurrentPlayerID] / 60000) % 60) );
	      String s = String.valueOf( (int)(( SessionRunningTime[CurrentPlayerID] / 1000) % 60));
	      if (h.length() < 2) h = "0" + h;
	      if (m.length() < 2) m = "0" + m;
	      if (s.length() < 2) s = "0" + s;
	      runtimeValue.SetCaption(h + ":" + m + ":" + s);
	      runtimeValue.SetBounds((int)valueLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(runtimeValue);

	      labelTop += labelStep + 20;

	      // Game Plays
	      CSELabel playedLabel = new CSELabel();
	      playedLabel.SetFont(VerdanaMed, 28);
	      playedLabel.SetCaption(SECore.GET_STRING("stats_played") + " :");
	      playedLabel.SetBounds((int)itemLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(playedLabel);

	      CSELabel playedValue = new CSELabel();
	      playedValue.SetFont(VerdanaMed, 28);
	      playedValue.SetCaption(GamesPlayed[CurrentPlayerID]);
	      playedValue.SetBounds((int)valueLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(playedValue);

	      labelTop += labelStep;

	      // Features
	      CSELabel featuresLabel = new CSELabel();
	      featuresLabel.SetFont(VerdanaMed, 28);
	      featuresLabel.SetCaption(SECore.GET_STRING("stats_features") + " :");
	      featuresLabel.SetBounds((int)itemLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(featuresLabel);

	      CSELabel featuresValue = new CSELabel();
	      featuresValue.SetFont(VerdanaMed, 28);
	      featuresValue.SetCaption(FeaturesPlayed[CurrentPlayerID] +" (Av. " + AverageFeatureSpins[CurrentPlayerID]+" spins)");
	      featuresValue.SetBounds((int)valueLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(featuresValue);

	      labelTop += labelStep;

	      CSELabel lastFeatureLabel = new CSELabel();
	      lastFeatureLabel.SetFont(VerdanaMed, 28);
	      lastFeatureLabel.SetCaption(SECore.GET_STRING("stats_last") + " :");
	      lastFeatureLabel.SetBounds((int)itemLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(lastFeatureLabel);

	      CSELabel lastFeatureValue = new CSELabel();
	      lastFeatureValue.SetFont(VerdanaMed, 28);
	      lastFeatureValue.SetCaption(LastFeatureSpins[CurrentPlayerID]);
	      lastFeatureValue.SetBounds((int)valueLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(lastFeatureValue);
	      labelTop += labelStep;

	      CSELabel historicalLabel = new CSELabel();
	      historicalLabel.SetFont(VerdanaMed, 28);
	      historicalLabel.SetCaption(SECore.GET_STRING("stats_historical") + " :");
	      historicalLabel.SetBounds((int)itemLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(historicalLabel);

	      CSELabel historicalValue = new CSELabel();
	      historicalValue.SetFont(VerdanaMed, 28);
	      historicalValue.SetCaptionAutoFormat();
	      // Shows the best entry of the high score table.
	      historicalValue.SetCaption(PlayerHighScores[0]);
	      historicalValue.SetBounds((int)valueLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(historicalValue);
	   	      

	      labelTop += labelStep;

	      // Doublers
	      CSELabel doubleupsWonLabel = new CSELabel();
	      doubleupsWonLabel.SetFont(VerdanaMed, 28);
	      doubleupsWonLabel.SetCaption(SECore.GET_STRING("stats_dblwon") + " :");
	      doubleupsWonLabel.SetBounds((int)itemLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(doubleupsWonLabel);

	      CSELabel doubleupsWonValue = new CSELabel();
	      doubleupsWonValue.SetFont(VerdanaMed, 28);
	      doubleupsWonValue.SetCaption(DoubleupsWon[CurrentPlayerID].value);
	      doubleupsWonValue.SetBounds((int)valueLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(doubleupsWonValue);

	      labelTop += labelStep;

	      CSELabel doubleupsLostLabel = new CSELabel();
	      doubleupsLostLabel.SetFont(VerdanaMed, 28);
	      doubleupsLostLabel.SetCaption(SECore.GET_STRING("stats_dbllost") + " :");
	      doubleupsLostLabel.SetBounds((int)itemLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(doubleupsLostLabel);

	      CSELabel doubleupsLostValue = new CSELabel();
	      doubleupsLostValue.SetFont(VerdanaMed, 28);
	      doubleupsLostValue.SetCaption(DoubleupsLost[CurrentPlayerID].value);
	      doubleupsLostValue.SetBounds((int)valueLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(doubleupsLostValue);

	      labelTop += labelStep + 20;

	      // Large Win
	      CSELabel largestWinLabel = new CSELabel();
	      largestWinLabel.SetFont(VerdanaMed, 28);
	      largestWinLabel.SetCaption(SECore.GET_STRING("stats_largest") + " :");
	      largestWinLabel.SetBounds((int)itemLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(largestWinLabel);

	      CSELabel largestWinValue = new CSELabel();
	      largestWinValue.SetFont(VerdanaMed, 28);
	      largestWinValue.SetCaptionAutoFormat();
	      largestWinValue.SetCaption(LargestWin[CurrentPlayerID]);
	      largestWinValue.SetBounds((int)valueLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(largestWinValue);

	      labelTop += labelStep;

	      // Largest Feature Win
	      CSELabel largestFeatureWinLabel = new CSELabel();
	      largestFeatureWinLabel.SetFont(VerdanaMed, 28);
	      largestFeatureWinLabel.SetCaption(SECore.GET_STRING("stats_maxfeature") + " :");
	      largestFeatureWinLabel.SetBounds((int)itemLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(largestFeatureWinLabel);

	      CSELabel largestFeatureWinValue = new CSELabel();
	      largestFeatureWinValue.SetFont(VerdanaMed, 28);
	      largestFeatureWinValue.SetCaptionAutoFormat();
	      largestFeatureWinValue.SetCaption( LargestFeatureWin[CurrentPlayerID]);
	      largestFeatureWinValue.SetBounds((int)valueLeft, (int)labelTop, 200, 32);
	      StatsScreen.AdoptChild(largestFeatureWinValue);
	      labelTop += labelStep;

	      StatsScreen.PopIn();
	      
	      StatsScreen.FadeBackground(1.0F, 0.25F, 0.025F);  
	    }
	  }

	  void HideShortcutsScreen()
	  {
	    ShortcutsScreen.PopOut();
	    ShortcutsScreen.FadeOut();
	    ShortcutsScreen.FadeBackground(0.5F, 1.0F);
	    ShortcutsScreen = null;
	  }

	  /**
	   * Builds the shortcuts dialog once; a tap anywhere on it closes it.
	   */
	  void ShowShortcutsScreen()
	  {
	    if (ShortcutsScreen==null)
	    {
	      ShortcutsScreen = new CSEDialog(true);
	      ShortcutsScreen.SetModal(true);
	      ShortcutsScreen.SetAutoDelete();
	      
	      ShortcutsScreen.SetBounds(97, -511, 605, 511);
	      ShortcutsScreen.SetTargetCoordinate(45);
	      ShortcutsScreen.SetMovingDirection(CSEDialog.DialogDirection.Dialog_TopToBottom);
	      ShortcutsScreen.SetPopupSpeed(20);
	      
	      SECore.AdoptChild(ShortcutsScreen);
	      
	      CSEImage screenBack = new CSEImage(CSETexture.Get("graphics/dialog.png"));
	      
	      screenBack.SetBounds(0, 0, 605, 511);
	      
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
	   * Drops credits data, fonts and shared textures so they can be reclaimed at shutdown.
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

	  /**
	   * Announces a bet change in the free games line as the amount per line and reapplies the bet
	   * button limits. oldamount is the previous bet truncated to int. Example: bet 5.0 over 25
	   * lines reads "$0.2 PER LINE, PLAYING 25 LINES".
	   */
	  void UpdateBetChangedText(int oldamount)
	  {
	    if (BetAmount[CurrentPlayerID] != oldamount)
	    {
	      String caption;
	      if (BetAmount[CurrentPlayerID] >  oldamount)
	      {
		caption = "BET INCREASED TO $" +  BetAmount[CurrentPlayerID] / reelSet.GetPaylineCount() + " PER LINE, PLAYING " + reelSet.GetPaylineCount() + " LINES";
	      }
	      else
	      {
		caption = "BET DECREASED TO $" +  BetAmount[CurrentPlayerID] / reelSet.GetPaylineCount() + " PER LINE, PLAYING " + reelSet.GetPaylineCount() + " LINES";
	      }
	      FreeGamesLabel.SetCaption(caption);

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

	  /**
	   * Each BetNClick sets the bet to a fixed amount per line times the payline count: 4, 20, 80,
	   * 400, 800, 1200, 1600 or 2000 cents. It is capped at the pay level's maximum and the
	   * buttons are rewired to the neighbouring steps. Example: 25 lines at 4 cents gives 1.0.
	   */
	  void Bet10Click()
	  {
	   if (!FeatureActive)
	    {
	      int oldAmount = (int) BetAmount[CurrentPlayerID];
	      BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount()*4*0.01f;
	      // When capped, only BetAmount changes; GameTimerTick rewrites the bet label on its next
	      // tick.
	      if (BetAmount[CurrentPlayerID] > ItemSize.MaxBet[ItemSize.PayLevel])
	        {
	    	  BetAmount[CurrentPlayerID] = ItemSize.MaxBet[ItemSize.PayLevel];
	        }
	      else
	        {
	      BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
	     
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

	/**
	 * 20 cents per line: 5.0 with 25 lines.
	 */
	void Bet100Click()
	{
		if (!FeatureActive)
		{
			int oldamount = (int)BetAmount[CurrentPlayerID];
			BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount() * 20 * .01f;
	
			if (BetAmount[CurrentPlayerID] > ItemSize.MaxBet[ItemSize.PayLevel])
			{
				BetAmount[CurrentPlayerID] = ItemSize.MaxBet[ItemSize.PayLevel];
			}
			else
			{
				BetLabel.SetCaption(BetAmount[CurrentPlayerID]);
				SESound.PlaySoundFX("sounds/buttonpress.ogg");
				betUpButton.SetonClick(new SECore.CSEEvent() { public void Process() { SlotsGame.this.Bet200Click();}});
				betDownButton.SetonClick(new SECore.CSEEvent() { public void Process() { SlotsGame.this.Bet10Click();}});
				UpdateBetChangedText(oldamount);
			}
		}
	}

	/**
	 * 80 cents per line: 20.0 with 25 lines.
	 */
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

	/**
	 * 4 per line: 100.0 with 25 lines.
	 */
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

	/**
	 * 8 per line: 200.0 with 25 lines.
	 */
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

	/**
	 * 12 per line: 300.0 with 25 lines.
	 */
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

	/**
	 * 16 per line: 400.0 with 25 lines.
	 */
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

	/**
	 * 20 per line: 500.0 with 25 lines. Bet up is wired to this same step, and
	 * UpdateBetChangedText disables it at 500.
	 */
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
				betUpButton.SetonClick(new SECore.CSEEvent() { public void Process() { SlotsGame.this.Bet2500Click();}});
				betDownButton.SetonClick(new SECore.CSEEvent() { public void Process() { SlotsGame.this.Bet2000Click();}});
			}
		}
	}

	/**
	 * Moves the dialog back above the screen before sliding it in, so it always enters from the
	 * top.
	 */
	void PaytableClick()
	{
		PaytableDialog.SetBounds(0, -600, 800, 600);
		PaytableDialog.BringToFront();
		PaytableDialog.PopIn();
        PaytableDialog.FadeIn();
		SESound.PlaySoundFX("sounds/buttonpress.ogg");
	}

	/**
	 * Slides the paytable away and removes the paytable effects.
	 */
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

	/**
	 * One-shot: clears its own transition hook and plays the card shuffle.
	 */
	void DoubleupShows()
	{
		DoubleUpDialog.SetOnTransitionEnd(null);
		SESound.PlaySoundFX("sounds/card_shuffle01.ogg");
	}

	/**
	 * Not available during autoplay. Finishes the win count, hands Winnings to the double-up,
	 * which changes it in place, and disables GameTimer until UnloadGambles.
	 */
	void GambleClick()
	{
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
	
			WinningsCounter.SetCurrentValue(WinningsCounter.GetTargetValue());
			DoubleUp.BringToFront();
			DoubleUp.Gamble(Winnings);
	
			gambleButton.SetActive(false);
			rouletteButton.SetActive(false);
			GameTimer.Disable();
		}
	}

	/**
	 * Same flow as GambleClick for the roulette.
	 */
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

	/**
	 * During a feature only the remembered state, restored at the end, is toggled and shown on the
	 * button. Otherwise autoplay flips, and if it was just turned on while a spin is possible, a
	 * spin starts at once.
	 */
	void AutoplayClick()
	{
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

	/**
	 * Starts a spin. Refused while a gamble is open (which also delays autoplay by a second),
	 * while GameTimer is off or the paytable is up, and while pagoda fireballs exist. In the base
	 * game it credits the last win and charges the bet; in a feature it uses a free spin. It then
	 * applies pending bonuses, sets symbol limits, spins the reels and clears per-spin state.
	 */
	void SpinClick() {
		if (!DoubleUpDialog.IsEnabled() && !RouletteDialog.IsEnabled()) {
			if (GameTimer.IsEnabled() && !PaytableDialog.IsEnabled())
			{
				WinningsCounter.SetCurrentValue(WinningsCounter.GetTargetValue());
				// In the base game always; in a feature only with spins left.
				if (!FeatureActive || RemainingSpins > 0) {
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

						for (int i = 0; i < ItemSize.WIN_MUSIC_COUNT; i++) {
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

						if (!FeatureActive) {
							FreeGamesLabel.SetCaption("");
							WinningsCounter.SetCurrentValue(0.0);
							WinningsCounter.SetTargetValue(0.0);
							// The last spin's win reaches the score only now, when the next spin
							// starts.
							Score[CurrentPlayerID] += Winnings.value;
							SessionWins[CurrentPlayerID] += Winnings.value;
							SaveGameData(false, false);
							Winnings.value = 0;
						} else {
							WinningsCounter.SetCurrentValue(WinningsCounter.GetTargetValue());
							// A finished feature takes no more spins.
							if (FeatureStep >= 3) {
								return;
							}

							RemainingSpins--;
                            FreeGamesLabel.SetCaption(RemainingSpins + " " + SECore.GET_STRING("freeGames"));
						}

						// Stops any reel still moving before the new spin starts.
						while (reelSet.Running()) {
							reelSet.Stop();
							reelSet.TerminateAnimations();
						}

						if (!FeatureActive) {
							Score[CurrentPlayerID] -= BetAmount[CurrentPlayerID];

							// A negative score borrows ten bets from the bank. Example: score 3,
							// bet 5 gives -2, then 48, with the bank down 50.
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

                        // Coin feature respins apply from the second free spin on: 12 spins start,
                        // and RemainingSpins drops below 11 only after two decrements.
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

                            // Any win gives the spin back and counts a respin; no win clears the
                            // stored symbols and the respin streak.
                            if(thereAreWins)
                            {
                                SESound.PlaySoundFX("sounds/gong.ogg");

                                RemainingSpins++;
                                Respins++;

                                FreeGamesLabel.SetCaption(RemainingSpins + " Free Games Remaining");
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
							// Base game: when truncated RANDOM(YinYangRandomizer) gives 0, this
							// spin can show no yin yangs; otherwise they are allowed on the outer
							// reels.
							if ((int) SECore.RANDOM(ItemSize.YinYangRandomizer[ItemSize.PayLevel]) == 0) {
								reelSet.SetSymbolMaxShows(13, 0);
							} else {
								reelSet.SetSymbolMaxShows(13, 0);
								reelSet.SetSymbolMaxShows(13, 0, ItemSize.MaxYinYang[ItemSize.PayLevel]);
								reelSet.SetSymbolMaxShows(13, reelSet.GetReelCount() - 1, ItemSize.MaxYinYang[ItemSize.PayLevel]);
							}
						} else {
                            // Jade symbols (14) are allowed 3 on each of the first three reels
                            // only when no respin is running; otherwise they are capped at zero.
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

						if (FullRandomize) {
							reelSet.RandomizeReels();
							FullRandomize = false;
						} else {
							reelSet.RandomizeReelsBack();
						}

                        // Wild reels bonus: the first and last reels are filled with wildcards
                        // before spinning, and FullRandomize clears them on the next spin.
                        if(ReelsWild)
                        {
                            for(int i=0; i<reelSet.GetReelHeight(); i++)
                            {
                                reelSet.SetReelItem(0, i, 8);
                                reelSet.SetReelItem(reelSet.GetReelCount()-1, i, 8);
                            }

                            ReelsWild = false;

                            for(int i=0; i< reelSet.GetReelCount(); i++) {
                                // Each reel travels 9 more steps than the one to its left.
                                reelSet.Spin(i, i*9+ItemSize.REEL1MOVE);
                            }

                            FullRandomize = true;
                        }
                        else
                        {
                            for(int i=0; i< reelSet.GetReelCount(); i++) {
                                reelSet.Spin(i, i*9+ItemSize.REEL1MOVE);
                            }

                        }

						for (int i = 0; i < reelSet.GetPaylineCount(); i++) {
							PaylineButtons[i].SetFlashing(false);
						}

						reelSet.FullHighlight();

						// Scatter counting restarts for OnReelLand.
						scattersFound=0;

						AutoClick = false;
                        validPaylineCount=0;

						GamesPlayed[CurrentPlayerID]++;
						CanEnable=false;

						// In the base game LastFeatureSpins counts spins since the last feature;
						// in a feature the spin goes to CurrentFeatureSpins.
						if (!FeatureActive) {
							LastFeatureSpins[CurrentPlayerID]++;
						} else {
							CurrentFeatureSpins ++;
						}

						DisableButtons();
						gambleButton.SetActive(false);
						rouletteButton.SetActive(false);

						// Ultra fast mode stops the reels at once.
						if (ultraFastMode[CurrentPlayerID]) {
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
	 * Payout is multiplier times bet (per line when divide is true) times the table entry for the
	 * pay level, symbol and count. Example: bet 5, 25 lines, table 50, multiplier 2 gives 2 * 0.2
	 * * 50 = 20. apparitions must be at least 1, since the table index is apparitions - 1.
	 */
	boolean GetSymbolPayout(int symbolID, int apparitions, SECore.FloatPtr winnings, boolean divide)
	{
		float betAmount = BetAmount[CurrentPlayerID];

		if (divide) {
			betAmount /= reelSet.GetPaylineCount();
		}

		winnings.value = WinMultiplier * betAmount * ItemSize.SymbolPayouts[ItemSize.PayLevel][symbolID][apparitions-1];
		return winnings.value > 0;
	}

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

	/* ********************************* Symbol Callback Functions *********************************** */
	
	boolean Symbol4Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(3, apparitions, winnings); }

	boolean Symbol5Callback(int apparitions, SECore.FloatPtr winnings){ return GetSymbolPayout(4, apparitions, winnings); }	

	/**
	 * The scatter pays on the whole bet rather than per line, except while the paytable is
	 * showing, when it is divided like the other symbols.
	 */
	boolean Symbol6Callback(int apparitions, SECore.FloatPtr winnings) {
		return GetSymbolPayout(5, apparitions, winnings, PaytableDialog.IsEnabled());
	}

	/**
	 * Scatter feature check. With the paytable showing it only reports whether there are 3 or
	 * more. In a feature, 3 or more add two spins each (none while a pagoda shows in step 1) and
	 * return false so no feature restarts; in the base game 3 or more set ActivateCoinFeature.
	 * Example: 4 scatters in a feature add 8 spins.
	 */
	boolean Symbol6FeatureCallback(int apparitions, SECore.FloatPtr winnings){
		boolean winningCombination = true;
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
					RemainingSpins += apparitions * 2;
					FreeGamesLabel.SetCaption( RemainingSpins + " " + SECore.GET_STRING("freeGames") );
					SESound.PlaySoundFX("sounds/bell.ogg");
					return false;
				}
				ActivateCoinFeature = true;
			}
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

	/**
	 * In the yin feature any yin yang counts; otherwise exactly two are needed.
	 */
	boolean YinYangCallback(int apparitions, SECore.FloatPtr winnings){
		boolean winningCombination = true;
		if( FeatureStep == 2 )
			winningCombination = apparitions >= 1;
		else
			winningCombination = apparitions == 2;
		
		return winningCombination;
	}

	/**
	 * Exactly two yin yangs in the base game queue the yin feature; the flag is recomputed on each
	 * call.
	 */
	boolean YinYangFeatureCallback(int apparitions, SECore.FloatPtr winnings){
		ActivateYinFeature = false;
		if( apparitions == 2 && !FeatureActive )
			ActivateYinFeature = true; 
		
		return ActivateYinFeature;
	}	

	/**
	 * Counts reels that show at least one jade symbol (14), stopping at the first on each reel.
	 * Exactly three such reels queue the jade round.
	 */
	boolean JadeJewelFeatureCallback(int apparitions, SECore.FloatPtr winnings){
		boolean winningCombination = true;
		int countJadeSymbols = 0;
		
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

	/**
	 * A fireball has reached its pagoda: the symbol under the emitter's position plays its
	 * animation once from frame 0.1.
	 */
	void DragonFireballCompleted(CSEEmitter emitter){
		TVec2 position = emitter.GetPosition();
		TPoint reelPos = new TPoint(); 
		reelSet.GetSymbolAtXY((int) position.x, (int) position.y, reelPos);
		
		reelSet.SetReelItemAnimation(reelPos.x, reelPos.y, true);
		reelSet.SetAnimationLoop(reelPos.x, reelPos.y, false);
		reelSet.SetReelItemAnimationFrame(reelPos.x, reelPos.y, 0.1f);
		SESound.PlaySoundFX("sounds/goldenpagoda.ogg");
		
		// Only the last fireball to land pays the spin, once, however many symbols were hit.
		if( FeatureStep == 2 && --pagodasPending == 0 ){
			CheckForSpecials = false;
			PaylineCheck();
			GameTimer.Enable();
		}		
	}

	/**
	 * Runs after every reel stops. In the yin feature it first sets fixed symbol limits for later
	 * spins. During a feature it then checks for pagodas (13); if any show, each gets a fireball
	 * and payment waits for them. Otherwise it totals line wins plus scatter pay, updates the win,
	 * counter, gamble buttons, payline display and high scores.
	 */
	void PaylineCheck(){
		if( FeatureActive && FeatureStep == 2 ){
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
			// Pagoda scan for this spin starts from zero with nothing highlighted.
			pagodasPending = 0;
			reelSet.NoHighlights();
			
			for(int i = 0; i < reelSet.GetReelCount(); i++)
				for(int j = 0; j < reelSet.GetVisibleSymbols(); j++)
					if(reelSet.GetSymbolID(i, j) == 13) {
						pagodasPending++;
						
						// One DragonEyes effect serves every pagoda of the spin.
						if( !SECore.IsChild(DragonEyes) ){
							DragonEyes = SECore.CREATE_GAME_WINDOW("DragonEyes", new CSEFireworks(), true);
							TVec2 fireOrigin = new TVec2(98, 86), fireLeft = new TVec2(0, 0), fireRight = new TVec2(0, 0);
							CSEEmitter emitter = DragonEyes.GenerateFire(fireOrigin, fireLeft, fireRight, 24.0f, particleGraphic);
							emitter.SetParticleLifetime(600.0f);
						}
						
						reelSet.HighlightSymbol(i, j);
						
						reelSet.SetReelItemAnimation(i, j, false);
						reelSet.SetAnimationLoop(i, j, false);
						
						GameTimer.Disable();
						
						// Fireball path of 3 to 6 steps for RANDOM values below 4.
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
			
			// With any pagoda showing, payouts wait. In feature step 2 the last fireball's completion
			// calls PaylineCheck again to pay.
			if( pagodasPending != 0 ){
				// In the coin feature GoldenPagodaAnimationEnd turns every pagoda into this same
				// symbol, 0 to 12.
				pagodaSymbol = (int) SECore.RANDOM(13);
				GameTimer.Disable();
				return;
			}else reelSet.FullHighlight();
		}
		
		// Re-armed so the next spin scans for pagodas again.
		CheckForSpecials = true;
			
		float CurrentWinnings = 0.0f;
		CanEnable = true;
		validPaylineCount = 0;
		for(int i = 0; i < reelSet.GetPaylineCount(); i++)
		{
			CSEReelSet.PaylineInfo info = reelSet.GetPaylineInfo(i);
			// A line paying 10 adds 50 if it holds any wildcard and 10 if it holds none.
			// Lines containing a wildcard pay five times
			CurrentWinnings += info.PayAmount * (1 + ((info.Wildcards > 0)?1:0) * 4);
			if( info.PayAmount > 0 )
				validPaylines[validPaylineCount++] = i;
		}
			
		// Scatter pay is added once for the whole spin, not per line.
		CurrentWinnings += reelSet.GetSymbolPayInfo(5);
		if( FeatureActive ){
			// Feature wins accumulate and grow the jackpot; a base-game win replaces the previous
			// one.
			JadeJackpot += ItemSize.JackpotFactor[ItemSize.PayLevel] * CurrentWinnings;
			JadeJackpot = Math.min(ItemSize.MaxJackpot, JadeJackpot);
			Winnings.value += CurrentWinnings;
			LargestFeatureWin[CurrentPlayerID] = Math.max(LargestFeatureWin[CurrentPlayerID], Winnings.value );
		}
		else{			
			Winnings.value = CurrentWinnings;
			LargestWin[CurrentPlayerID] = Math.max(LargestWin[CurrentPlayerID], Winnings.value);
		}
		
		if( winCounterOn[CurrentPlayerID] && Winnings.value != 0 )
			WinningsCounter.SetTargetValue( Winnings.value );
		else
			WinningsCounter.SetCurrentValue( Winnings.value );
		
		if( Winnings.value > 0 &&  !FeatureActive){
			gambleButton.SetActive();
			rouletteButton.SetActive();
		}
			
		// Shows the first paying line at once; GameTimerTick rotates through the rest.
		if( validPaylineCount != 0 ){
			paylineFlashTime = TPlatform.GetInstance().Timer();
			currentPayline = 0;
			reelSet.AnimatePayline(validPaylines[0]);
			PaylineButtons[validPaylines[0]].SetFlashing(true);
			
			reelSet.DeleteAllOverlays();
			
			TRect flamesCenter = new TRect(33, 34, 91, 92);
			for( int reelID = 0; reelID < reelSet.GetReelCount(); reelID++ )
				for( int symbID = 0; symbID < reelSet.GetVisibleSymbols(); symbID++ )
					if( reelSet.GetSymbolID(reelID, symbID) == 8 && reelSet.IsReelItemAnimated(reelID, symbID)) 
						reelSet.AddOverlay(reelID, symbID, DragonFlames, flamesCenter, 0.25f);
		}

		if( !FeatureActive ){
			if(Winnings.value > 100000.0f && Winnings.value > PlayerHighScores[0])
				TriggerNewHighscoreDialog();
			if(Winnings.value >= PlayerHighScores[9])
				UpdateHighScores();
			if( Winnings.value != 0 )
				SESound.PlayMusic(WinMusic[ (int) SECore.RANDOM(ItemSize.WIN_MUSIC_COUNT) ]);
		}
	}

	void PaylineUpdater(){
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
		validPaylines = new int [ reelSet.GetPaylineCount() ];
	}

	/**
	 * Launches count fireworks from random points along the bottom edge and records the longest
	 * lifetime for callers that time a dialog to it. Zero does nothing.
	 */
	void Explode( int count ){
		if( count == 0 ) 
			return;
		
		maxExplosionLifetime = 0.0f;
		
		CSEFireworks fireworks = new CSEFireworks();
		SECore.AdoptChild(fireworks);
		
		for( int i = 0; i < count; i++ ){
			TVec2 position = new TVec2();
			position.x = SECore.RANDOM( 800.0f );
			position.y = 600;
			
			SESound.PlaySoundFX("sounds/fireworks_start.ogg");
			CSEEmitter source = fireworks.GenerateFireworks(position, starGraphic, particleGraphic, starGraphic, sparksGraphic, "sounds/fireworks_end.ogg");
			maxExplosionLifetime = Math.max(maxExplosionLifetime, source.GetLifetime());
		}
	}

	/**
	 * Like Explode, but each firework sits at the backdrop's depth and no lifetime is recorded.
	 */
	void ExplodeInBack( int count ){
		for( int i = 0; i < count; i++ ){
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

	/**
	 * Reveals one score row per emitter step. After the tenth row the emitter is made single-shot
	 * with a straight path and no direction, which ends the reveal.
	 */
	void ShowHighScoreElement( CSEEmitter emitter ){
		ScoreLabels[revealerEmitter.GetCurrentTrajectoryStep()].SetAlpha(1);
		if( revealerEmitter.GetCurrentTrajectoryStep() == 9 ){
			revealerEmitter.SetSingleShot();
			revealerEmitter.SetTrajectoryType(CSEEmitter.TrajectoryType.Trajectory_Straight);
			TVec2 noDirection = new TVec2(0, 0);
			revealerEmitter.SetDirection(noDirection);
		}
	}

	/**
	 * Writes every player's score and bank and the valid high scores as XML; LoadHighScore reads
	 * both kinds back in file order.
	 */
	void SaveHighScores()
	{
		TXmlNode highscores = new TXmlNode();
		int i;
		
		for (i = 0; i < MAX_PLAYERS; i++)
		{
			TXmlNode child = highscores.CreateChild("playerScore");
			child.SetAttribute("score", String.valueOf(Score[i]));
			child.SetAttribute("bank", String.valueOf(BankBalance[i]));
		}
		
		for (i = 0; i < ValidScores; i++)
		{
			TXmlNode child = highscores.CreateChild("highScore");
			child.SetAttribute("value", String.valueOf(PlayerHighScores[i]));
		}

		try 
		{
			// MODE_PRIVATE replaces any existing file, so each save rewrites the whole score table.
			FileOutputStream file = AppView.GetInstance().getContext().openFileOutput(ItemSize.SCORES_FILE, Context.MODE_PRIVATE);
			PrintWriter f = new PrintWriter(file);
			f.write(highscores.AsString());
			f.close();
			file.close();
		}
		catch (Exception e)
		{			
		}

	}

	/**
	 * When slice 4 lands, builds the ten rows in a different color for this session's Rank, and
	 * starts the emitter that reveals them one by one.
	 */
	void HighScoreSliceLand(int sliceID)
	{
		if (sliceID == 4)
		{
			for (int i = 0; i < 10; i++)
			{
				ScoreLabels[i] = new CSELabel("");
				ScoreLabels[i].SetBounds(150, i * 35 + 130, 800, 50);
				ScoreLabels[i].SetAlignment(CSEFont.Text_AlignLeft);
				ScoreLabels[i].SetFont(VerdanaMed, 30);
				
				// Rows past ValidScores are zeroed, so empty rows show 0.
				if (i >= ValidScores) PlayerHighScores[i] = 0.0f;
				ScoreLabels[i].SetCaption("HIGHSCORE " + (i + 1) + "......." + SECore.FormatString(PlayerHighScores[i], 2));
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
			HighScores = null;
			SECore.ResetActivityTimer();
		}
	}

	//Pause screen toggle
	void TogglePause()
	{
		SECore.Pause();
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
		int playerID = 0;
		ValidScores = 0;
		
		for (int i = 0; i < MAX_PLAYERS; i++)
		{
			Score[i] = 2000;
			BankBalance[i] = -5000;
		}
		
		TXmlNode root = new TXmlNode();
		if (root.ParseGameFile(ItemSize.SCORES_FILE))
		{
			TXmlNode highscores = root.GetChild("xml");
			
			if (highscores != null)
			{
				highscores.ResetChildren();
				
				while (playerID < MAX_PLAYERS || ValidScores < 10)
				{
					TXmlNode child = highscores.GetNextChild();
					
					if (child == null) break;
					
					String childName = child.GetName();
					
					if ("playerScore".equals(childName) || "highScore".equals(childName))
					{
						child.SetAttribute("checksum", "");
						
						if ("playerScore".equals(childName) && playerID < MAX_PLAYERS)
						{
							Score[playerID] = Float.valueOf(child.GetAttribute("score"));
							BankBalance[playerID] = Float.valueOf(child.GetAttribute("bank"));
							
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
				if (Winnings.value > PlayerHighScores[i])
				{
					if (i != Rank)
					{
						for (int j = Math.min(9, ValidScores); j > i; j--)	
							PlayerHighScores[j] = PlayerHighScores[j - 1];
						PlayerHighScores[i] = Winnings.value;
						if (i < Rank) Rank = i;
						ValidScores = Math.min(10, Math.max(i, ValidScores) + 1);
						break;
					}
					else 
					{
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
		SECore.AdoptChild(RouletteDialog);
		SECore.AdoptChild(DoubleUpDialog);
		DoubleUpDialog.SetOnTransitionEnd(null);
		RouletteDialog.SetOnTransitionEnd(null);
		DoubleUpDialog.Disable();
		RouletteDialog.Disable();
		Roulette.Disable();
		DoubleUp.Disable();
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
						if (reelSet.GetSymbolID(i, j) == 8)
						{
							// lockedOverlays keeps these flames through the next spin.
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
				// Full randomize removes symbols 1, 2, 3, 9 and 10 and allows 12 each of 4, 6, 7,
				// 11 and 12; PaylineCheck restores its yin feature limits after the next spin.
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
				// Pays 100 line bets. Example: bet 5 over 25 lines gives 20, and the jackpot grows
				// by 0.2.
				float winAmount = 100.0f * BetAmount[CurrentPlayerID] / reelSet.GetPaylineCount();
				Winnings.value += winAmount;
				JadeJackpot += 0.01f * winAmount;
				WinningsCounter.SetTargetValue(Winnings.value);
				break;
			}
		}
		
		LargestFeatureWin[CurrentPlayerID] = Math.max(LargestFeatureWin[CurrentPlayerID], Winnings.value);
	}

	//Golden pagoda animation end
	void GoldenPagodaAnimationEnd(int reelID, int symbolID)
	{
		reelSet.SetReelItem(reelID, symbolID, pagodaSymbol);
		pagodasPending--;
		
		if (pagodasPending == 0)
		{
			CheckForSpecials = false;
			reelSet.CheckValidPaylines();
			PaylineCheck();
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
		if (!SECore.IsChild(featureFX))
		{
			SESound.PlayMusic("music/featuremusic.ogg");
			
			if (FeatureStep == 1)
			{
				// Removing 13 and adding the pagoda keeps it at ID 13.
				reelSet.RemoveSymbol(13);
				reelSet.AddSymbol(CSETexture.Get("graphics/goldpagoda.jpg"), ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 0, new SECore.CSESymbolEvent()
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
			
			reelSet.AddSymbol(CSETexture.Get("graphics/jadejewel.jpg"), ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 0, null, new SECore.CSESymbolEvent()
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
				reelSet.SetPaylineOrder(i, CSEReelSet.PaylineOrder.Payline_BothWays);
			}
			
			if (reelSet.GetReelCount() == 5)
			{
				reelSet.SetSymbolMaxShowsOnReels(13, 5, 0, ItemSize.MaxYinYang[ItemSize.PayLevel], ItemSize.MaxYinYang[ItemSize.PayLevel], ItemSize.MaxYinYang[ItemSize.PayLevel], 0); 
			}
			else
			{
				reelSet.SetSymbolMaxShowsOnReels(13, 6, 0, ItemSize.MaxYinYang[ItemSize.PayLevel], ItemSize.MaxYinYang[ItemSize.PayLevel], ItemSize.MaxYinYang[ItemSize.PayLevel], ItemSize.MaxYinYang[ItemSize.PayLevel], 0);
			}
			
			if (validPaylineCount != 0)
			{
				validPaylineCount = 0;
				PaylineButtons[validPaylines[currentPayline]].SetFlashing(false);
			}
			
			reelSet.RandomizeReels();
			
			featureStarted = 0;
			
			LeftImage.ClearHotspots();
			RightImage.ClearHotspots();
			
			FeatureScreenLeft.SetMovingDirection(CSEDialog.DialogDirection.Dialog_RightToLeft);
			FeatureScreenRight.SetMovingDirection(CSEDialog.DialogDirection.Dialog_LeftToRight);
			FeatureScreenLeft.SetOnTransitionEnd(null);
			FeatureScreenRight.SetOnTransitionEnd(null);		
			FeatureScreenLeft.PopOut();
			FeatureScreenRight.PopOut();
			
			if (!AutoPlay) AutoplayClick();
		}
		
	}

        /**
         * Tears down a feature: updates the spin average, resets the multiplier and wild reels,
         * restores left-to-right lines for 5 reels, swaps the feature symbols for the plain yin
         * yang, restores base symbol limits and returns autoplay to its remembered state.
         */
        void DeactivateFeature()
        {
            SESound.StopAllMusic();
            
            // Set the feature counters
            AverageFeatureSpins[CurrentPlayerID] = (AverageFeatureSpins[CurrentPlayerID] *
                    (FeaturesPlayed[CurrentPlayerID] - 1) + CurrentFeatureSpins) /
                    FeaturesPlayed[CurrentPlayerID];

            WinMultiplier = 1;
            ReelsWild = false;
            
            // Set reel order back to LR
            if (reelSet.GetReelCount() == 5)
            {
                for (int x = 0; x < reelSet.GetPaylineCount(); ++x)
                {
                    reelSet.SetPaylineOrder(x, CSEReelSet.PaylineOrder.Payline_LeftToRight);
                }
            }            
            
            // Unlock everything, reset counters etc.
            lockedOverlays = false;
            // Drops the jade symbol (14) and the feature's symbol 13, then adds yin yang again as
            // 13.
            reelSet.RemoveSymbol(reelSet.GetSymbolCount()-1);
            reelSet.RemoveSymbol(reelSet.GetSymbolCount()-1);
            reelSet.AddSymbol(
                CSETexture.Get("graphics/yinyang.jpg"),
                ItemSize.REEL_ITEM_WIDTH, ItemSize.REEL_ITEM_HEIGHT, 2, // symbol settings
                new SECore.CSESymbolEvent()
                {
                    public boolean Process(int apparitions, SECore.FloatPtr winnings)
                    {
                        return YinYangCallback(apparitions, winnings);
                    }
                },
                new SECore.CSESymbolEvent()
                {
                    public boolean Process(int apparitions, SECore.FloatPtr winnings)
                    {
                        return YinYangFeatureCallback(apparitions, winnings);
                    }
                },
                true);
            reelSet.SetSymbolMaxShows(13, 0);
            reelSet.SetSymbolMaxShows(13, 0, ItemSize.MaxYinYang[ItemSize.PayLevel]);
            reelSet.SetSymbolMaxShows(13, reelSet.GetReelCount()-1, ItemSize.MaxYinYang[ItemSize.PayLevel]);
            reelSet.SetSymbolMaxShows(8, ItemSize.MaxWildcards[ItemSize.PayLevel]);
            reelSet.SetSymbolMaxShows(5, ItemSize.MaxScatters[ItemSize.PayLevel]);
            reelSet.RandomizeReels();
            reelSet.FullHighlight();
            FreeGamesLabel.SetCaption("");
            FeatureActive = false;
            FeatureStep = 0;
            
            // Deactivate payline flashing
            if (validPaylineCount != 0)
            {
                validPaylineCount = 0; // turn the flashing off
                PaylineButtons[validPaylines[currentPayline]].SetFlashing(false);
            }
            
            // Set autoplay value back to it's previous
            AutoPlay = AutoplayWasDown;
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

        void DisableButtons()
        {
            spinButton.SetActive(false);
            betUpButton.SetActive(false);
            betDownButton.SetActive(false);
        }

        /**
         * Same bet limits as UpdateBetChangedText: up below 500, down above 1.
         */
        void EnableButtons()
        {
            spinButton.SetActive();
            if (BetAmount[CurrentPlayerID] < 500.0f)
            {
                betUpButton.SetActive();
            }
            if (BetAmount[CurrentPlayerID] > 1.0f)
            {
                betDownButton.SetActive();
            }
        }

        /**
         * Ignored while spinning or in a feature. Clears the line display and drops validPaylines,
         * which PaylineUpdater allocates again for the new layout.
         */
        void Set5Reels()
        {
            if (!(reelSet.IsEnabled() && reelSet.Running()) && (!FeatureActive))
            {
                if (validPaylineCount != 0)
                {
                    validPaylineCount = 0; // turn the flashing off
                    PaylineButtons[validPaylines[currentPayline]].SetFlashing(false);
                    validPaylines = null;
                }
                reelCount[CurrentPlayerID] = 5;
                reelSet.SetReelCount(5);
                reelSet.SetVisibleSymbols(3);
                reelSet.RandomizeReels();
                if (OptionsScreen != null)
                {
                    Play5Reel.SetChecked(true);
                    Play6Reel.SetChecked(false);
                }
            }
        }

        /**
         * Same as Set5Reels for six reels with three rows.
         */
        void Set6Reels()
        {
            if (!(reelSet.IsEnabled() && reelSet.Running()) && (!FeatureActive))
            {
                if (validPaylineCount != 0)
                {
                    validPaylineCount = 0; // turn the flashing off
                    PaylineButtons[validPaylines[currentPayline]].SetFlashing(false);
                    validPaylines = null;
                }
                reelCount[CurrentPlayerID] = 6;
                reelSet.SetReelCount(6);
                reelSet.SetVisibleSymbols(3);
                reelSet.RandomizeReels();
                if (OptionsScreen != null)
                {
                    Play5Reel.SetChecked(false);
                    Play6Reel.SetChecked(true);
                }
            }
        }

        void HideTheSlicedDialog()
        {
            SlicedDialog.PopOut();
        }

         /**
          * The pivot is the element that starts at end. pivotAtLast is true while the pivot sits at
          * last, so first walks toward it; each swap moves the pivot to the other index and flips
          * pivotAtLast. When first meets last the pivot is in its final place, so neither recursive
          * call includes it. Example: c,a,b with pivot b becomes b,a,c then a,b,c, ending at index
          * 1.
          */
         void QuickSort(int categoryID, int start, int end) 
        {
            // Ranges of zero or one element return at once. Names compare with String.compareTo,
            // so uppercase letters sort before lowercase.
            if (start < end) 
            {
                int first = start;
                int last = end;
                boolean pivotAtLast = true;
                while (first < last) 
                {
                    // Swap
                    if (CreditsNames[categoryID][first].compareTo(CreditsNames[categoryID][last]) > 0)
                    {
                        String temp = CreditsNames[categoryID][first];
                        CreditsNames[categoryID][first] = CreditsNames[categoryID][last];
                        CreditsNames[categoryID][last] = temp;
                        if (pivotAtLast)
                            pivotAtLast = false;
                        else
                            pivotAtLast = true;
                    }
                    if (pivotAtLast)
                        first++;
                    else
                        last--;
                }
                QuickSort(categoryID, start, first - 1);
                QuickSort(categoryID, first + 1, end);
            }
        }

         void SortCreditsNames()
        {
        }

         /**
          * Parses the credits XML: each Category under Categories becomes a row whose slot 0 is
          * its name attribute and whose later slots are its item names. Arrays grow by 4
          * categories and by 8 names as needed.
          */
         void LoadCreditsNames(String fileName)
         {
                 CategoryCount = 0;
                 NamesCount = null;
                 
                 TXmlNode root = new TXmlNode();
                 root.ParseFile(fileName);
                 
                 if (root.HasChildren())
                 {
                         TXmlNode categories = root.GetChild("Categories");
                         
                         if (categories != null)
                         {
                                 categories.ResetChildren();
                                 
                                 TXmlNode category;
                                 while ((category = categories.GetNextChild()) != null)
                                 {
                                         if ("Category".equals(category.GetName()))
                                         {
                                                 // See if we need to make room for our category
                                                 if (CategoryCount == CategoryCapacity)
                                                 {
                                                         // See if we have a capacity at all
                                                         if (CategoryCapacity == 0)
                                                         {
                                                               // Set up for 4 categories
                                                                 CategoryCapacity = 4;
                                                                 NamesCapacity = new int[4];
                                                                 NamesCount = new int[4];
                                                                 CreditsNames = new String[4][];
                                                         }
                                                         else
                                                         {
                                                               // Save the old category data
                                                                 int[] tempCount = NamesCount;
                                                                 int[] tempCapacity = NamesCapacity;
                                                                 String[][] tempNames = CreditsNames;

                                                               // Re-allocate our arrays
                                                                 CategoryCapacity += 4;
                                                                 NamesCapacity = new int[CategoryCapacity];
                                                                 NamesCount = new int[CategoryCapacity];
                                                                 CreditsNames = new String[CategoryCapacity][];

                                                               // Copy the old data back in
                                                                 System.arraycopy(tempCapacity, 0, NamesCapacity, 0, CategoryCount);
                                                                 System.arraycopy(tempCount, 0, NamesCount, 0, CategoryCount);
                                                                 System.arraycopy(tempNames, 0, CreditsNames, 0, CategoryCount);
                                                         }
                                                 }
                                                 
                                               // Add our category data
                                                 NamesCount[CategoryCount] = 1;
                                                 NamesCapacity[CategoryCount] = 8;
                                                 CreditsNames[CategoryCount] = new String[8];
                                                 CreditsNames[CategoryCount][0] = category.GetAttribute("name");
                                                 
                                                 category.ResetChildren();
                                                 
                                                 // Load in all the names now
                                                 TXmlNode item;
                                                 while ((item = category.GetNextChild()) != null)
                                                 {
                                                         if ("item".equals(item.GetName()))
                                                         {
                                                              String Name = item.GetAttribute("name");
                                                              if (NamesCount[CategoryCount] == NamesCapacity[CategoryCount]) 
                                                              {
                                                                String[] tempNames = CreditsNames[CategoryCount];
                                                                     NamesCapacity[CategoryCount] += 8;
                                                                     CreditsNames[CategoryCount] = new String[NamesCapacity[CategoryCount]]; 
                                                                     System.arraycopy(tempNames,0,CreditsNames[CategoryCount],0,NamesCount[CategoryCount]);
                                                              }
                                                                 CreditsNames[CategoryCount][NamesCount[CategoryCount]] = Name;
                                                                 NamesCount[CategoryCount]++;
                                                          }
                                                 }
                                                 
                                                 CategoryCount++;
                                         } 
                                 } 
                           
                                 // Sort the names of each category, leaving its title first
                                 for (int i = 0; i < CategoryCount; ++i)
                                 {
                                         // A category with only its title passes 1 to 0 and is
                                         // left as it is.
                                         QuickSort(i, 1, NamesCount[i]-1);
                                 }
                         }
                 }
         }

        // plays the second half of a spoken roulette number
         /**
         * Event that forwards to the game's sound playback handler.
         */
        public static class PlayNextSoundPart extends SECore.CSEEvent
        {
        	/**
        	 * Queued by PlayRouletteSounds 650 ms after the tens clip.
        	 */
        	public void Process()
                {
                	// SlotsGame.instance must be assigned before this event is processed.
                	SlotsGame.instance.mPlayNextSoundPart();
                }
        }
}
