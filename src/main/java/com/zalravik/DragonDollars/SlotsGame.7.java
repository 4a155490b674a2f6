package com.zalravik.DragonDollars;

import com.zalravik.SpinEngine.CSEAnimation;
import com.zalravik.SpinEngine.CSEButton;
import com.zalravik.SpinEngine.CSECounter;
import com.zalravik.SpinEngine.CSEDialog;
import com.zalravik.SpinEngine.CSEFireworks;
import com.zalravik.SpinEngine.CSEFont;
import com.zalravik.SpinEngine.CSEImage;
import com.zalravik.SpinEngine.CSELabel;
import com.zalravik.SpinEngine.CSEReelSet;
import com.zalravik.SpinEngine.CSEScreenFade;
import com.zalravik.SpinEngine.CSESlicedDialog;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.CSETimer;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.TPlatform;
import com.zalravik.iEngine.TRect;

public class SlotsGame {
    CSEReelSet reelSet = null;
    CSEImage background = null;
    CSEDialog BackgroundFadeDialog = null;
    CSEImage BackgroundFadeImage = null;

    CSEButton playButton = null;
    CSEButton optionsButton = null;
    CSEButton highScoresButton = null;
    CSEButton helpButton = null;
    CSEButton paytableButton = null;

    CSEButton spinButton = null;
    CSEButton gambleButton = null;
    CSEButton rouletteButton = null;
    CSEButton autoplayButton = null;

    CSEFireworks featureFX = null;

    CSESlicedDialog HighScores = null;
    CSESlicedDialog RulesDialog = null;
    CSEDialog ExitGameDialog = null;
    CSEDialog NewHighScoreDialog = null;
    CSEDialog OptionsScreen = null;
    CSESlicedDialog CreditsScreen = null;
    CSEDialog StatsScreen = null;

    CSEFont VerdanaBig;
    CSEFont VerdanaMed;

    String MenuClickSound;
    CSEAnimation DragonFlames;

    CSELabel BetLabel = null;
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
    CSETimer MainMenuTimer = null;

    CSEFireworks DragonEyes = null;
    CSEImage YinYangPending = null;

    int Respins = 0;

    int CurrentPlayerID = 0;
    /**
     * The per-player arrays are indexed by CurrentPlayerID. Each player starts with 1000 credits,
     * which BankBalance holds as a debt of 1000.
     */
    float[] Score = { 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000,
            1000, };
    float[] BankBalance = { -1000, -1000, -1000, -1000, -1000, -1000, -1000,
            -1000, -1000, -1000, };

    boolean ultraFastMode[] = FULL_FALSE();
    boolean AutoplayWasDown;
    boolean winCounterOn[] = FULL_TRUE();
    long SessionStartTime[] = FULL_ZERO_LONG();
    long SessionRunningTime[] = FULL_ZERO_LONG();
    long FeaturesPlayed[] = FULL_ZERO_LONG();
    long LastFeatureSpins[] = FULL_ZERO_LONG();
    long CurrentFeatureSpins;
    float[] BetAmount = FULL_ZERO();

    boolean AutoPlay = false;
    boolean AutoClick = false;
    long AutoClickStart = 0;
    boolean ActivateCoinFeature = false;
    boolean ActivateYinFeature = false;
    boolean ActivateJadeFeature = false;
    boolean FeatureActive = false;
    boolean CanEnable = false;
    int FeatureStep = 0;
    long FeatureStopped = 0;
    int RemainingSpins = 0;
    SECore.FloatPtr Winnings = new SECore.FloatPtr(0.0f);
    float PrevWinnings = 0;
    float WinMultiplier = 1.0f;

    float[] PlayerHighScores = new float[10];

    CSETimer CreditsTimer = null;

    long featureStarted = 0;

    /**
     * Only the first validPaylineCount entries are in use; currentPayline indexes into them.
     */
    int[] validPaylines = null;
    int validPaylineCount = 0;
    int currentPayline = 0;
    long paylineFlashTime = 0;

    int[] NamesCount = null;
    int CategoryCount = 0;
    int CurrentCategory = 0;
    int CurrentName = 0;

    /**
     * This starts at 10000 and grows each time the Yin feature starts from the base game.
     */
    float JadeJackpot = 10000.0f;

    CSEImage[] PaylineButtons;

    void InitializeYinFeature() {
        SESound.PlaySoundFX("sounds/yinyang.ogg");

        YinYangPending.Disable();

        LastFeatureSpins[CurrentPlayerID] = 0;
        CurrentFeatureSpins = 0;
        AutoplayWasDown = AutoPlay;

        if (!FeatureActive) {
            // The jackpot grows by the pay level's factor times the current winnings. For example,
            // a factor of 0.1 with winnings of 500 adds 50. This happens only when entering from
            // the base game.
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
            // The last symbol is removed twice, which drops the two highest-indexed symbols before
            // the Yin Yang symbol is appended in their place.
            reelSet.RemoveSymbol(reelSet.GetSymbolCount() - 1);
            reelSet.RemoveSymbol(reelSet.GetSymbolCount() - 1);
            reelSet.AddSymbol(CSETexture.Get("graphics/yinyang.jpg"), 69, 70,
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
            // The caps on symbol 13 depend on PayLevel and apply to the first reel and to the last
            // one.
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

        // Autoplay is forced on for the feature; AutoplayWasDown keeps the state it had before.
        if (!AutoPlay) {
            AutoplayClick();
            autoplayButton.SetNormalID(0);
            autoplayButton.SetMouseoverID(0);
        }

        ActivateYinFeature = false;
        FeatureActive = true;
        // FeatureStep phases: 1 is respins, 2 is free games, and 3 means the feature has ended and
        // the game is waiting to deactivate it.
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

        // A nonzero featureStarted makes GameTimerTick hold off until the feature screen is
        // clicked, or clicks it itself after 3000 ms.
        featureStarted = 0;
        featureStarted = TPlatform.GetInstance().Timer();
        // The feature always grants 18 free games, and the count is recorded for the player's
        // stats.
        RemainingSpins = 18;
        LastFeatureSpins[CurrentPlayerID] = 18;
    }

    void TriggerNewHighscoreDialog() {
        if (!FeatureActive) {
            // This sets off 10 plus a random number of fireworks.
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
            // Winnings above 1,000,000 get a smaller font so the longer number fits the same
            // rectangle.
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

            // The dialog expires after maxExplosionLifetime, so it disappears along with the
            // fireworks.
            NewHighScoreDialog.SetAutoExpireInterval((int)maxExplosionLifetime);

        }
    }

    void UpdateStats() {
        SessionRunningTime[CurrentPlayerID] = (TPlatform.GetInstance().Timer() - SessionStartTime[CurrentPlayerID]);
        // Score is compared with exactly 0, so only a balance that lands exactly on zero triggers
        // the loan. The loan is ten times the current bet and is added to the debt in BankBalance.
        // For example, a bet of 5 sets Score to 50 and moves BankBalance from -1000 to -1050.
        if (Score[CurrentPlayerID] == 0) {
            SESound.PlaySoundFX("sounds/borrowcash.ogg");
            Score[CurrentPlayerID] = 10 * BetAmount[CurrentPlayerID];
            BankBalance[CurrentPlayerID] -= Score[CurrentPlayerID];
        }

    }

    /**
     * Each tick has a priority order. A pending Jade feature comes first, but only once the reels
     * have stopped and CanEnable is set. A pending Coin feature starts immediately. Yin comes
     * next, and the regular game update runs only when none of these fire.
     */
    void GameTimerTick() {
        if (ActivateJadeFeature && !reelSet.Running() && CanEnable) {
            InitializeJadeFeature();
        }

        else if (ActivateCoinFeature) {
            InitializeCoinFeature();
        } else {
            if (ActivateYinFeature) {
                YinYangPending.Enable();

                // During the respin phase (FeatureStep 1), the Yin feature waits until the respins
                // are used up and the reels have stopped. Outside a feature it starts at once. In
                // any other case the pending icon stays shown and the tick carries on.
                if (FeatureStep == 1 && RemainingSpins <= 0 && !reelSet.Running()
                        && CanEnable) {
                    InitializeYinFeature();
                    return;

                }
                if (!FeatureActive) {
                    InitializeYinFeature();
                    return;

                }
            }

            // While featureStarted is nonzero, all normal tick work is skipped. While featureFX is
            // still a child, the timestamp keeps being refreshed, so the 3000 ms auto-click
            // countdown only starts once the fireworks are gone.
            if (featureStarted != 0) {
                if (SECore.IsChild(featureFX)) {
                    featureStarted = (int) TPlatform.GetInstance()
                            .Timer();
                } else if (TPlatform.GetInstance().Timer() - featureStarted >= 3000) {
                    FeatureScreenClick();
                }
            } else {
                UpdateStats();

                // Ending a feature swaps the backgrounds back behind a fade and destroys the
                // feature labels. RespinsLabel exists only if the feature ended during the respin
                // phase.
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

                    if (validPaylineCount != 0) {
                        PaylineButtons[validPaylines[currentPayline]]
                                .SetFlashing(false);
                    }

                    // Step 3 plus this timestamp start the 2500 ms wait checked further down.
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

                // The counter animates only when the option is on and there is something to count;
                // otherwise it jumps to the value. Free games (step 2) use a speed of 50.
                if (winCounterOn[CurrentPlayerID] && Winnings.value != 0) {
                    if (FeatureActive && FeatureStep == 2) {
                        WinningsCounter.SetTargetValue(Winnings.value, 50.0f);
                    } else {
                        WinningsCounter.SetTargetValue(Winnings.value);
                    }
                } else {
                    WinningsCounter.SetCurrentValue(Winnings.value);
                }

                // With more than one winning payline, the display moves to the next one every 3000
                // ms and wraps around. With 3 lines the order is 0, 1, 2, 0.
                if (validPaylineCount != 0 && FeatureStep < 3
                        && (TPlatform.GetInstance().Timer() - paylineFlashTime) > 3000
                        && validPaylineCount > 1) {
                    reelSet.StopPaylineAnimation(validPaylines[currentPayline]);
                    PaylineButtons[validPaylines[currentPayline]].SetFlashing(false);
                    currentPayline = (currentPayline + 1) % validPaylineCount;
                    reelSet.AnimatePayline(validPaylines[currentPayline]);

                    reelSet.DeleteAllOverlays();

                    TRect flamesCenter;
                    flamesCenter = new TRect(33, 34, 91, 92);
                    // Flame overlays are rebuilt for every animated symbol 8 on the newly
                    // highlighted line.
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

                if (CanEnable && !spinButton.IsActive() && FeatureStep < 3
                        && !reelSet.Running()) {
                    if (AutoPlay) {
                        if (AutoClick) {
                            long delay;

                            // Autoplay delay: 200 ms in ultra-fast mode, 100000 ms while the
                            // counter is still counting, and 500 ms otherwise.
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
                            // The first idle tick only records the start time; the spin fires on a
                            // later tick once the delay has passed.
                            AutoClick = true;
                            AutoClickStart = TPlatform.GetInstance().Timer();
                        }
                    } else {
                        // Clearing CanEnable makes sure the buttons are enabled only once per
                        // stopped spin.
                        EnableButtons();
                        CanEnable = false;
                    }
                }
                // The feature is deactivated only after 2500 ms and once the winnings counter has
                // finished counting, so the final total is on screen first.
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

                    // The dialog needs both a total above 100000 and a new top score.
                    // PlayerHighScores[0] is compared as the best entry and [9] as the lowest that
                    // still qualifies.
                    if (Winnings.value> 100000.0f) {
                        if (Winnings.value > PlayerHighScores[0]) {
                        TriggerNewHighscoreDialog();
                        }

                    }

                    if (Winnings.value >= PlayerHighScores[9]) {
                        UpdateHighScores();
                    }
                }
            }
        }
    }

    /**
     * The credits position is reset so the next showing starts from the first name.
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

    void MainMenuTimerTick() {
        UpdateStats();

        // After 60 s with no activity, the menu cycles through screens. It first shows high scores
        // if nothing is open, then switches to credits if only the high scores are showing. If
        // credits have reached the last name, it just resets the timer.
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
        // Credits close on the last category when the name index is a nonzero multiple of 15 and
        // at least 1 s has passed without activity.
        if (CurrentCategory == CategoryCount - 1
                && CurrentName > 0
                && CurrentName % 15 == 0
                && SECore.GetTimeSinceLastActivity() >= 1000.0f) {
            HideCreditsScreen();
        }

    }

    void PlayClick() {
        SESound.PlaySoundFX(MenuClickSound);

        // The menu timer is destroyed too, so MainMenuTimerTick stops running once play begins.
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

    void ContinueGame() {
        SESound.PlaySoundFX("sounds/buttonpress.ogg");
        ExitGameDialog.FadeOut();
        ExitGameDialog.PopOut();
        ExitGameDialog.FadeBackground(0.5f, 1);
        // Only the field is cleared; the dialog goes on with its outgoing transition.
        ExitGameDialog = null;
    }

    void QuitToMenu() {
        SESound.PlaySoundFX("sounds/buttonpress.ogg");
        ExitGameDialog.FadeOut();
        ExitGameDialog.PopOut();
        // ReturnToMainMenu runs only after the dialog has finished leaving the screen.
        ExitGameDialog.SetOnTransitionEnd(new SECore.CSEEvent() {
            public void Process() {
                ReturnToMainMenu();
            }
        });
        ExitGameDialog.SetFadeSpeed(0.02f);
        ExitGameDialog.FadeBackground(0.5f, 1);
        ExitGameDialog = null;

    }

    float maxExplosionLifetime;
}
