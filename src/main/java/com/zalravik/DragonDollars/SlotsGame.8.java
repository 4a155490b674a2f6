package com.zalravik.DragonDollars;
import com.zalravik.SpinEngine.CSEButton;
import com.zalravik.SpinEngine.CSECheckBox;
import com.zalravik.SpinEngine.CSEDialog;
import com.zalravik.SpinEngine.CSEEmitter;
import com.zalravik.SpinEngine.CSEFireworks;
import com.zalravik.SpinEngine.CSEFont;
import com.zalravik.SpinEngine.CSEImage;
import com.zalravik.SpinEngine.CSELabel;
import com.zalravik.SpinEngine.CSESlicedDialog;
import com.zalravik.SpinEngine.CSESlider;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.CSETimer;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.TRect;
import com.zalravik.iEngine.TVec2;

public class SlotsGame {

	CSETexture sparksGraphic;

	CSEDialog ExitGameDialog = null;
	String MenuClickSound;
	
	void ExitClick() {
		// Only one exit dialog is shown at a time.
		if (!SECore.IsChild(ExitGameDialog)) {
			SESound.PlaySoundFX("sounds/buttonpress.ogg");
			ExitGameDialog = new CSEDialog(true);
			// Starts one dialog width to the left and slides toward the target coordinate set
			// below.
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
			// This check is repeated where the buttons are adopted. Both must agree, or a null
			// quitToMenu would be adopted.
			if (!SECore.IsChild(MainMenuTimer)) {
				quitToMenu = new CSEButton(
						CSETexture
								.Get("graphics/quittomenu.png"));
				// Each button image is a strip of 42-pixel frames. Frame 0 is normal or hover,
				// frame 1 is pressed, and frame 2 is disabled.
				quitToMenu.GetImageSet().SetPatternHeight(42);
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
			continueGame.GetImageSet().SetPatternHeight(42);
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
			terminateGame.GetImageSet().SetPatternHeight(42);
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

	CSEDialog OptionsScreen = null;
	CSEImage OptionsBackground = null;
	CSESlicedDialog CreditsScreen = null;
	CSEImage CreditsBackground = null;
	CSELabel[] CreditsNamesLabels = new CSELabel[16];
	CSEDialog StatsScreen = null;
	CSETimer MainMenuTimer = null;
	CSEFont VerdanaMed;
	CSESlider MusicVolume = null;
	CSESlider SoundVolume = null;
	CSECheckBox LowPayout = null;
	CSECheckBox MediumPayout = null;
	CSECheckBox DreamPayout = null;
	CSECheckBox WinCounterOn = null;
	CSECheckBox Play5Reel = null;
	CSECheckBox Play6Reel = null;
	CSEButton CloseOptions = null;
	CSEButton ShowStats = null;
	CSEButton ResetBalance = null;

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
		// Starts exactly its own height above the top edge and slides down to y = 5.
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

		// Runs after all controls exist and are adopted, so they show the current settings before
		// the screen appears.
		SetOptionScreenValues();

		OptionsScreen.PopIn();
	}

	CSEFireworks CreditsFireworks;
	CSEEmitter CreditsEmitter;

	void ShowCreditsName(CSEEmitter emitter) {
		// Slot 0 of each 15-label page holds the category header and slots 1 to 14 hold names, so
		// a category longer than 14 names repeats its header on every page.
		int labelID = CurrentName % 15;
		// The limit adds one slot for each repeated header. With 20 names it is 20 + 20 / 15 = 21,
		// so CurrentName runs 0 to 20.
		if (CurrentName < NamesCount[CurrentCategory] + NamesCount[CurrentCategory] / 15) {
			CreditsNamesLabels[labelID].Enable();
			if (labelID == 0) {
				CreditsNamesLabels[labelID].SetColor(1, 1, 0, 0);
				CreditsNamesLabels[labelID]
						.SetCaption(CreditsNames[CurrentCategory][0]);
			} else {
				// Subtracts one index for each header already shown. CurrentName 16 is label 1 of
				// the second page and shows name 15, and CurrentName 20 shows name 19.
				int nameID = CurrentName - CurrentName / 15;
				CreditsNamesLabels[labelID]
						.SetCaption(CreditsNames[CurrentCategory][nameID]);
			}
		}
		// Counts on past the last name so that labelID still reaches 14 and the page ends even
		// when the category runs out partway through it.
		CurrentName++;
		// A full page stops the emitter and waits longer on the next timer interval. No new
		// fireworks start while the current ones are still a child.
		if (labelID == 14) {
			SECore.ResetActivityTimer();
			CreditsTimer.SetInterval(3000);
			CreditsEmitter.KillSlowly();
		}
	}

	void OnCreditsTimerTick() {
		// Ticks are ignored while the current page's fireworks are still running. A category that
		// spans several pages keeps going from where CurrentName stopped.
		if (!SECore.IsChild(CreditsFireworks)) {
			if (CurrentName >= NamesCount[CurrentCategory]) {
				CurrentName = 0;
				// CreditsClick returns early when CategoryCount is 0, so this modulo never divides
				// by zero.
				CurrentCategory = (CurrentCategory + 1) % CategoryCount;
			}
	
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
	
			// Each trajectory step of this emitter reveals one label through ShowCreditsName.
			CreditsEmitter = CreditsFireworks.GenerateFire(fireOrigin,
					fireLeft, fireRight, 50, sparksGraphic, fireTop,
					fireBottom, 15);
			// The long lifetime keeps the emitter alive until ShowCreditsName calls KillSlowly at
			// the end of a page.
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

	void OnCreditsSliceLand(int sliceID) {
		// Only slice 4 starts the credits sequence. Every other slice landing is ignored.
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
			// Only the first 15 of the 16 label slots are used.
			for (int i = 0; i < 15; i++) {
				CreditsScreen.AdoptChild(CreditsNamesLabels[i]);
			}
			CurrentCategory = 0;
			CurrentName = 0;
			// Ticks once now so the first page starts without waiting for the first interval.
			OnCreditsTimerTick();
		}
	}

	CSETimer CreditsTimer = null;

	void CreditsClick() {
		if (CategoryCount == 0) {
			return;
		}
		// Rebuilds the screen, its labels and its timer each time it is opened. The check keeps a
		// second click from stacking another screen on top.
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
				// Labels are spaced 20 apart, so label 14 sits at y = 50 + 14 * 20 = 330.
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
		// Drops the reference so the next stats request creates a new screen. The popped-out
		// dialog still plays its exit animation.
		StatsScreen = null;
	}

	String[][] CreditsNames = null;
	int[] NamesCount = null;
	int CategoryCount = 0;
	int CurrentCategory = 0;
	int CurrentName = 0;

}
