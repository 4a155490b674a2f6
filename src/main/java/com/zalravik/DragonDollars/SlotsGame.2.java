package com.zalravik.DragonDollars;

import android.content.Context;
import com.zalravik.SpinEngine.CSEAnimation;
import com.zalravik.SpinEngine.CSEDouble;
import com.zalravik.SpinEngine.CSEFont;
import com.zalravik.SpinEngine.CSEImage;
import com.zalravik.SpinEngine.CSERealRoulette;
import com.zalravik.SpinEngine.CSEReelSet;
import com.zalravik.SpinEngine.CSESlicedDialog;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SECoreRendering;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.AppDelegate;
import com.zalravik.iEngine.AppView;
import com.zalravik.iEngine.TPlatform;
import com.zalravik.iEngine.TRenderer;
import java.io.DataOutputStream;
import java.io.FileOutputStream;

public class SlotsGame {
    CSEFont ArialBig;
    CSEFont ArialMed;
    CSEFont ArialSmall;
    CSEFont VerdanaBig;
    CSEFont VerdanaMed;
    CSEFont VerdanaSmall;
    CSEFont OptionsFont;

    String MenuClickSound;

    CSEReelSet reelSet = null;
    CSESlicedDialog SlicedDialog = null;
    CSEImage GameLogo = null;    

    CSEImage Complete25 = null;
    CSEImage Complete50 = null;
    CSEImage Complete75 = null;
    CSEImage Complete100 = null;

    CSEDouble DoubleUp = null;
    CSERealRoulette Roulette = null;

    CSEAnimation DragonFlames;
    CSEAnimation yinBonuses[] = new CSEAnimation[7];

    int CurrentPlayerID = 0;

    /**
     * Per-player slots: each array here holds 10 entries and is indexed by CurrentPlayerID, which
     * must stay within 0..9.
     */
    float Score[] = new float[]{1000.0f, 1000.0f, 1000.0f, 1000.0f, 1000.0f, 1000.0f, 1000.0f, 1000.0f, 1000.0f, 1000.0f};
    boolean firstRun = false;
    int reelCount[] = new int[]{5, 5, 5, 5, 5, 5, 5, 5, 5, 5};
    int soundVolume[] = new int[]{75, 75, 75, 75, 75, 75, 75, 75, 75, 75};
    int musicVolume[] = new int[]{55, 55, 55, 55, 55, 55, 55, 55, 55, 55};

    long SessionStartTime[] = FULL_ZERO_LONG();
    long SessionRunningTime[] = FULL_ZERO_LONG ();

    long GamesPlayed[] = FULL_ZERO_LONG ();
    long FeaturesPlayed[] = FULL_ZERO_LONG ();

    long AverageFeatureSpins[] = FULL_ZERO_LONG ();
    long LastFeatureSpins[] = FULL_ZERO_LONG ();

    float HistoricalWin[] = FULL_ZERO ();
    SECore.LongPtr DoubleupsWon[] = FULL_ZERO_LONGPTR();
    SECore.LongPtr DoubleupsLost[] = FULL_ZERO_LONGPTR();

    float LargestWin[] = FULL_ZERO ();
    float LargestFeatureWin[] = FULL_ZERO ();

    float BetAmount[] = FULL_ZERO ();

    SECore.FloatPtr Winnings = new SECore.FloatPtr(0.0f);
    int validPaylines[] = null;

    int loadingStep = 0;

    String WinMusic[] = new String[4];

    float JadeJackpot = 10000.0f;
    boolean StartupSlices = true;

    CSETexture particleGraphic;
    CSETexture starGraphic;
    CSETexture sparksGraphic;
    CSETexture brightStar;

    void InitializeReelSet() {
        // Any earlier reel set is destroyed first, so calling this again replaces the window
        // instead of adding a second one.
        SECore.DestroyGameWindow(reelSet);
        reelSet = SECore.CREATE_GAME_WINDOW("reelSet", new CSEReelSet(), true);

        CSETexture reelItems = CSETexture.Get("graphics/reelitems.jpg");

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

        reelSet.AddSymbol(CSETexture.Get("graphics/scatter.jpg"), 69, 70, ItemSize.MaxScatters[ItemSize.PayLevel], new SECore.CSESymbolEvent() {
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

        reelSet.AddSymbol(CSETexture.Get("graphics/wildcard.jpg"), 69, 70, ItemSize.MaxWildcards[ItemSize.PayLevel], new SECore.CSESymbolEvent() {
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

        reelSet.AddSymbol(CSETexture.Get("graphics/yinyang.jpg"), 69, 70, ItemSize.MaxYinYang[ItemSize.PayLevel], new SECore.CSESymbolEvent() {
            public boolean Process(int apparitions, SECore.FloatPtr winnings) {
                return YinYangCallback(apparitions, winnings);
            }
        }, new SECore.CSESymbolEvent() {
            public boolean Process(int apparitions, SECore.FloatPtr winnings) {
                return YinYangFeatureCallback(apparitions, winnings);
            }
        }, true);

        // Symbol indices follow AddSymbol order, so 5 is the scatter, 8 the wildcard and 13 the
        // yin-yang. Those three take their own texture with the 69x70 area given in AddSymbol,
        // which is why 5, 8 and 13 get no bounds here. The others are 69x70 tiles of reelitems.jpg
        // at x 0/69/138/207 and y 0/70/140.
        reelSet.SetSymbolBounds(0, 138, 70, 69, 70);
        reelSet.SetSymbolBounds(1, 0, 0, 69, 70);
        reelSet.SetSymbolBounds(2, 69, 70, 69, 70);
        reelSet.SetSymbolBounds(3, 138, 140, 69, 70);
        reelSet.SetSymbolBounds(4, 207, 0, 69, 70);
        reelSet.SetSymbolBounds(6, 138, 0, 69, 70);
        reelSet.SetSymbolBounds(7, 69, 0, 69, 70);
        reelSet.SetSymbolBounds(9, 0, 70, 69, 70);
        reelSet.SetSymbolBounds(10, 0, 140, 69, 70);
        reelSet.SetSymbolBounds(11, 207, 70, 69, 70);
        reelSet.SetSymbolBounds(12, 69, 140, 69, 70);

        reelSet.SetReelMask(CSETexture.Get("graphics/reelmask.png"));
        reelSet.SetReelSeparatorSize(5);
        // The flasher uses the last tile of the reelitems.jpg grid, at (207, 140).
        reelSet.SetFlasher(reelItems, 207, 140, 69, 70);
        reelSet.SetBouncebackSpeed(3.0f);
        reelSet.SetPaylineUpdater(new SECore.CSEEvent() {
            public void Process() {
                PaylineUpdater();
            }
        });

        // Stored counts under 7 are used as-is with 3 visible rows; 7 or more becomes 6 reels with
        // 4 rows.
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

        // Symbol 13 is the yin-yang. It gets an overall limit, then per-reel limits on the first
        // and last reel taken from the pay level.
        reelSet.SetSymbolMaxShows(13, 0);
        reelSet.SetSymbolMaxShows(13, 0, ItemSize.MaxYinYang[ItemSize.PayLevel]);
        // Must follow SetReelCount, since the last reel index comes from the count just set; with
        // 5 reels this limits reel 4.
        reelSet.SetSymbolMaxShows(13, reelSet.GetReelCount() - 1, ItemSize.MaxYinYang[ItemSize.PayLevel]);
        reelSet.RandomizeReels();

        int yinIndex;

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

        // bonuses.jpg holds seven strips, 70 high, one per row; each is 345 wide, which is five
        // 69-pixel frames.
        yinBonuses[0].SetUsedArea(0, 0, 345, 70);
        yinBonuses[1].SetUsedArea(0, 70, 345, 70);
        yinBonuses[2].SetUsedArea(0, 140, 345, 70);
        yinBonuses[3].SetUsedArea(0, 210, 345, 70);
        yinBonuses[4].SetUsedArea(0, 280, 345, 70);
        yinBonuses[5].SetUsedArea(0, 350, 345, 70);
        yinBonuses[6].SetUsedArea(0, 420, 345, 70);

        for (yinIndex = 0; yinIndex < 7; yinIndex++) {
            yinBonuses[yinIndex].SetPatternWidth(69);
            yinBonuses[yinIndex].SetPatternHeight(70);
        }

        Set2DMode();
    }

    void LoadingProc() {
        // The 800x600 design size must be set before graphics load, since the bounds below (logo,
        // splash, loading images) are in that space.
        SECoreRendering.SetScreenDesignSize(800, 600);
        InitializeGraphics ();
    }

    /**
     * The write order is the file layout: double-up and roulette results, then each per-player
     * array in full, then the jackpot. A reader must use the same order, and resizing any
     * per-player array shifts every later field.
     */
    void SaveGameData(boolean saveScores, boolean saveOptions) {
        try {
            FileOutputStream stream = AppView.GetInstance().getContext().openFileOutput("dragon_gamedata.dat", Context.MODE_PRIVATE);
            DataOutputStream f = new DataOutputStream(stream);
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

            f.close();
            stream.close();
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

    void UnloadingProc() {
        // Pending winnings are folded into the player's score before saving so they are kept
        // across the unload.
        Score[CurrentPlayerID] += Winnings.value;

        SaveGameData(true, true);

        for (int i = 0; i < 7; i++) {
            yinBonuses[i] = null;
        }

        DragonFlames = null;

        validPaylines = null;
        FreeResources();
    }

    void OnLoadingProgress() {
        // Each image is adopted once at step 0, 10, 20 or 30 with its first colour value at 0,
        // then ramps over the next ten calls.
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

        // Checked from the last image back because earlier images stay adopted, so only the newest
        // one ramps. At step 25 Complete75 (adopted at 20) gets (25 - 20 + 1) / 10 = 0.6.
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

    void HideTheStartSlices() {
        InitializeMainMenu();
        SlicedDialog.PopOut();
        StartupSlices = true;
    }

    CSEImage splash1 = null;

    void CloseSplash1() {
        firstRun = false;
        SECore.DestroyGameWindow(splash1);
        splash1 = null;
        InitializeMainMenu();
    }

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

    void InitializeGraphics() {
        GameLogo = SECore.CREATE_GAME_WINDOW("GameLogo", new CSEImage(), true);
        GameLogo.SetGraphic(CSETexture.Get("graphics/logo.jpg"));
        GameLogo.SetBounds(0, 0, 800, 600);

        // The logo is drawn in its own frame so it shows while the blocking atlas preload below
        // runs.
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

        // Volumes below 5 switch the channel off entirely rather than playing very quietly.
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

        // Four 70-wide loading images laid out left to right across the screen middle.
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

        InitializeDoubleUp();
        InitializeRoulette();
        InitializeReelSet();
        InitializePaytable();
        reelSet.Disable();

        // Only a missing or non-positive stored bet is reset. It needs the reel set for its
        // payline count; 20 paylines give 20 * 4 * 0.01 = 0.80.
        if (BetAmount[CurrentPlayerID] <= 0) {

            BetAmount[CurrentPlayerID] = reelSet.GetPaylineCount() * 4 * 0.01f;
        }

        SessionStartTime[CurrentPlayerID] = TPlatform.GetInstance().Timer();
        SessionRunningTime[CurrentPlayerID] = 0;

        InitializeMainMenu();
        StartupSlices = true;

        // Pausing saves scores, options and statistics.
        AppDelegate.SetOnPauseEvent(new Runnable() {
            @Override
            public void run() {
                SaveAllData();
            }
        });

        AppDelegate.SetOnBackKeyEvent(new Runnable() {
            @Override
            public void run() {
                // ExitClick is queued as a global event with a frame delay instead of being called
                // inside the back-key callback.
                SECore.RegisterGlobalEvent(new SECore.CSEEvent() {
                    @Override
                    public void Process() {
                        ExitClick();
                    }
                }, SECore.FRAME_DELAY, false);
            }
        });
    }
}
