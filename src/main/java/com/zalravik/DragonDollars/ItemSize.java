/*
 * Holds the slot game's fixed sizes, screen rectangles, timings, storage file names and payout
 * tuning as static fields, with no methods of its own. Every tuning array has three entries,
 * matching the three PayLevel values described beside that field, and SymbolPayouts has the same
 * three levels as its outer index. Each level of SymbolPayouts has 13 rows of six values: index 0
 * is always 0, index 1 is non-zero only in the sixth row, and the last value of every row grows
 * from level 0 to level 2. For example, SymbolPayouts[1][8][5] is 25. Fields without final can be
 * reassigned by other code in the package, and every reader sees the new value.
 */
package com.zalravik.DragonDollars;

import com.zalravik.iEngine.TRect;

public class ItemSize
{
	public static final String GAME_VERSION = "9.94";
	public static final int SCREEN_WIDTH=0;
	public static final int SCREEN_HEIGHT=0;

	public static final int REEL_ITEM_WIDTH=69;
	public static final int REEL_ITEM_HEIGHT=70;
	public static final float REEL_GAP=5;
	
	public static final int WILD_ITEM_WIDTH=69;
	public static final int WILD_ITEM_HEIGHT=70;	

	public static final int PAYLINE_BUTTONS_RIGHT_X=376;
	public static final int PAYLINE_BUTTONS_LEFT_X=0;
	public static final float PAYLINE_BUTTONS_HEIGHT=14.5f;
	public static final int PAYLINE_BUTTONS_TOP=86;
	public static final int PAYLINE_BUTTONS_WIDTH=24;
	
	public static final int ROULETTE_HISTORY_HEIGHT=13;
	public static final int ROULETTE_HISTORY_WIDTH=13;

	public static final int ROULETTE_HEIGHT=137;
	public static final int ROULETTE_WIDTH=147;

	public static final int ROULETTE_CHIPS_HEIGHT=111;
	public static final int ROULETTE_CHIPS_WIDTH=118;

	public static final int DOUBLEUP_EXIT_WIDTH=80;

	public static final int DOUBLEUP_SUIT=75;
	public static final int DOUBLEUP_BLACK=100;
	public static final int DOUBLEUP_RED=85;
	public static final int DOUBLEUP_CARD_HEIGHT=127;
	public static final int DOUBLEUP_CARD_WIDTH=85;
	public static final int DOUBLEUP_HISTORY_HEIGHT=21;
	public static final int DOUBLEUP_HISTORY_WIDTH=21;

	public static final int OPTIONS_BUTTON_HEIGHT=50;
	public static final int OPTIONS_CHECKBOX_WIDTH=0;
	public static final int OPTIONS_CHECKBOX_HEIGHT=0;
	public static final int OPTIONS_ARROW_HEIGHT=10;
	public static final int EXIT_MENU_BUTTON_HEIGHT=42;
	public static final int BUTTONS_HEIGHT = 45;

	public static final boolean SPLASH_1=false;
	public static final boolean SPLASH_2=false;

	public static final int SLICES_DELAY=1100;
	public static final int WAMPUM_DELAY=2500;

	static TRect splash1Rect = new TRect(-1,-1,-1,-1);
	static TRect splash2Rect = new TRect(-1,-1,-1,-1);
	static TRect splash2Trigger = new TRect(-1,-1,-1,-1);

	/**
	 * Starts at the middle level. It is not final and can change at run time, but any value
	 * outside 0 to 2 would fall outside every three-entry array in this class.
	 */
	static int PayLevel = 1;//0=high paying symbol;1=low paying;2=posting payouts

	/**
	 * One entry per pay level. Each of these five arrays stays level or rises from level 0 to
	 * level 2; for example, MaxWildcards goes 1, 2, 3 and JadeFeatureMemorize goes 1500, 3000,
	 * 4000.
	 */
	static int[] MaxScatters = {1,2,2};
	static int[] MaxWildcards = {1,2,3};
	static int[] MaxYinYang = {1,2,2};
	static int[] JadeFeatureMemorize={1500,3000,4000};//Jade Frequency;
	static int[] YinYangRandomizer={2,3,4};

	/**
	 * The same cap of 500 applies at every pay level.
	 */
	static float[] MaxBet = {500f,500f,500f};

	/**
	 * The factor at level 2 is twice the factor at level 0. MaxJackpot below is a single value
	 * shared by all levels rather than a per-level array.
	 */
	static float[] JackpotFactor = {.01f,.015f,.02f};//Jackpot feature frequency factor
	static float MaxJackpot = 500000f;

	public static final String DATA_FILE = "dragon_gamedata.dat";
	public static final String OPTIONS_FILE = "dragon_options.xml";
	public static final String SCORES_FILE = "dragon_scores.xml";
	public static final String FLAG_FILE = "dragon_flagdata.dat";

	public static final int REEL1MOVE=18;
	public static final boolean GAME_PACK  = false;
	public static final boolean NO_QUIT = true;
	public static final int WIN_MUSIC_COUNT = 4;

  /**
   * Read as corner pairs, the bet, win and balance boxes share a top of 46 and a bottom of 67, a
   * 21-pixel band, and run left to right in that order.
   */
  static TRect BetRect = new TRect(   113,  46,   223,  67);
	
  static TRect WinRect = new TRect(   236,  46,   400,  67);

  static TRect BalanceRect = new TRect(   435,  46,   560,  67);
	
 	static TRect ReelsetRect = new TRect( 51, 125 ,   749,   505 );

   /**
    * Read as corner pairs, the nine rectangles form a 3 by 3 grid of 240 by 180 cells. Columns
    * start at 20, 280 and 540, leaving 20-pixel gaps, and rows start at 15, 197 and 379, leaving
    * 2-pixel gaps.
    */
   static TRect gameRect1 = new TRect(20,  15,   260,   195);
   static TRect gameRect2 = new TRect(  280,  15,  520, 195);
   static TRect gameRect3 = new TRect(540, 15, 780, 195);

   static TRect gameRect4 = new TRect(20,  197,   260,   377);
   static TRect gameRect5 = new TRect(  280,  197,  520, 377);
   static TRect gameRect6 = new TRect(540, 197, 780, 377);

   static TRect gameRect7 = new TRect(20,  379,   260,   559);
   static TRect gameRect8 = new TRect(  280,  379,  520, 559);
   static TRect gameRect9 = new TRect(540, 379, 780, 559);

   /**
    * Spans the same x range as the middle grid column, and sits 3 pixels below the last row's
    * bottom of 559.
    */
   static TRect backButtonRect = new TRect(  280,  562,  520, 595);

   static TRect otherGamesRect = new TRect(   8,  10,  210,   68);

   static String gameURL1 = "http://itunes.apple.com/us/app/golden-vault-slots/id336272392?mt=8";
   static String gameURL2 = "http://itunes.apple.com/us/app/kalahari-sun-slots/id321852752?mt=8";
   static String gameURL3 = "http://itunes.apple.com/us/app/gallop-for-gold-slots/id330399165?mt=8";
   static String gameURL4 = "http://itunes.apple.com/us/app/aztec-invaders-slots/id318471313?mt=8";
   static String gameURL5 = "http://itunes.apple.com/us/app/mega-hearts-2-slots/id315407039?mt=8";
   static String gameURL6 = "http://itunes.apple.com/us/app/totem-treasure-2-slots/id303708127?mt=8";
   static String gameURL7 = "http://itunes.apple.com/us/app/monkey-money-slots/id306270740?mt=8";
   static String gameURL8 = "http://itunes.apple.com/us/app/dragon-dollars-slots/id309409106?mt=8";
   static String gameURL9 = "http://itunes.apple.com/us/app/pirates-plunder-slots/id336566432?mt=8";

	// [pay level][symbol][payout per matched count]
	static float SymbolPayouts[][][] = {{{0,0,2,3,5,8},//Main Scene 1
									   {0,0,2,3,5,7},//Main Scene 2
									   {0,0,1,2,4,6},//Main Scene 3
									   {0,0,1,2,3,5},//Main Scene 4
									   {0,0,3,5,8,12},//Main Scene 5
									   {0,1,2,3,5,10},//Main Scene 6
									   
									   {0,0,5,8,14,18},//Main Scene 7
									   {0,0,2,3,5,8},//Main Scene 8
									   {0,0,5,10,15,20},//Main Scene 9
									   {0,0,1,2,3,5},//Main Scene 10
									   {0,0,1,2,4,6},//Main Scene 11
									   {0,0,4,6,10,15},//Main Scene 12
									   
									   {0,0,2,4,6,9}},//Main Scene 13
									   
									   {{0,0,3,5,9,12},//Main Scene 1
									   {0,0,2,4,7,10},//Main Scene 2
									   {0,0,1,3,5,8},//Main Scene 3
									   {0,0,1,2,4,6},//Main Scene 4
									   {0,0,5,8,12,16},//Main Scene 5
									   {0,2,3,4,5,20},//Main Scene 6
									   
									   {0,0,7,12,16,24},//Main Scene 7
									   {0,0,3,5,9,12},//Main Scene 8
									   {0,0,10,15,20,25},//Main Scene 9
									   {0,0,1,2,4,6},//Main Scene 10
									   {0,0,1,3,5,8},//Main Scene 11
									   {0,0,6,10,14,20},//Main Scene 12
									   
									   {0,0,4,6,10,14}},//Main Scene 13
									  {{0,0,6,10,13,18},//Main Scene 1
									   {0,0,5,8,10,13},//Main Scene 2
									   {0,0,3,5,7,10},//Main Scene 3
									   {0,0,2,4,6,9},//Main Scene 4
									   {0,0,10,15,20,30},//Main Scene 5
									   {0,2,4,5,10,25},//Main Scene 6

									   {0,0,10,15,25,30},//Main Scene 7
									   {0,0,6,10,13,18},//Main Scene 8
									   {0,0,15,20,25,30},//Main Scene 9
									   {0,0,2,4,6,9},//Main Scene 10
									   {0,0,3,5,7,10},//Main Scene 11
									   {0,0,14,18,20,25},//Main Scene 12

									   {0,0,8,12,15,20}}};//Main Scene 13
}
