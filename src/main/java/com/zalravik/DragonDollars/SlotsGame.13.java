package com.zalravik.DragonDollars;

import com.zalravik.SpinEngine.CSEButton;
import com.zalravik.SpinEngine.CSECheckBox;
import com.zalravik.SpinEngine.CSEDialog;
import com.zalravik.SpinEngine.CSEImage;
import com.zalravik.SpinEngine.CSELabel;
import com.zalravik.SpinEngine.CSEReelSet;
import com.zalravik.SpinEngine.CSESlicedDialog;
import com.zalravik.SpinEngine.CSETexture;
import com.zalravik.SpinEngine.SECore;
import com.zalravik.SpinEngine.SESound;
import com.zalravik.iEngine.TXmlNode;

public class SlotsGame
{
		/**
		 * Shared instance that the static sound event calls into.
		 */
		static SlotsGame m = null;
		
        CSEReelSet reelSet = null;
        
        CSEButton spinButton = null;
        CSEButton betUpButton = null;
        CSEButton betDownButton = null;
        CSEButton autoplayButton = null;
        
        CSESlicedDialog SlicedDialog = null;
        CSEDialog OptionsScreen = null;
        
        CSELabel FreeGamesLabel = null;
        CSECheckBox Play5Reel = null;
        CSECheckBox Play6Reel = null;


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
            // The two symbols at the end of the list are removed before the yinyang symbol is
            // added back.
            reelSet.RemoveSymbol(reelSet.GetSymbolCount()-1);
            reelSet.RemoveSymbol(reelSet.GetSymbolCount()-1);
            reelSet.AddSymbol(
                CSETexture.Get("graphics/yinyang.jpg"),
                69, 70, 2, // symbol settings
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
            // Symbol 13's limits are set after the symbol list is rebuilt. The per-reel limits
            // apply to reel 0 and to the last reel, whose index follows the current reel count.
            reelSet.SetSymbolMaxShows(13, 0);
            reelSet.SetSymbolMaxShows(13, 0, ItemSize.MaxYinYang[ItemSize.PayLevel]);
            reelSet.SetSymbolMaxShows(13, reelSet.GetReelCount()-1, ItemSize.MaxYinYang[ItemSize.PayLevel]);
            // The reels are randomized only after the symbol list and limits change, so the shown
            // reels use the new settings.
            reelSet.RandomizeReels();
            reelSet.FullHighlight();
            reelSet.SetSymbolMaxShows(8, ItemSize.MaxWildcards[ItemSize.PayLevel]);
            reelSet.SetSymbolMaxShows(5, ItemSize.MaxScatters[ItemSize.PayLevel]);
            FreeGamesLabel.SetCaption("");
            FeatureActive = false;
            FeatureStep = 0;
            
            // Deactivate payline flashing
            if (validPaylineCount != 0)
            {
                validPaylineCount = 0; // turn the flashing off
                PaylineButtons[Paylines[currentPayline]].SetFlashing(false);
            }
            
            // Set autoplay value back to it's previous
            AutoPlay = AutoplayWasDown;
            // Image ID 1 shows autoplay on and 0 shows it off, set for both the normal and the
            // mouseover state.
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
         * Buttons are only ever switched on here. Call DisableButtons first so that bet up stays
         * off at 500 and bet down stays off at 1.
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


        void Set5Reels()
        {
            // The reel count cannot change while the reels are enabled and running, or during a
            // feature.
            if (!(reelSet.IsEnabled() && reelSet.Running()) && (!FeatureActive))
            {
                if (validPaylineCount != 0)
                {
                    validPaylineCount = 0; // turn the flashing off
                    // Flashing is stopped before validPaylines is cleared, because the button
                    // index is read through it.
                    PaylineButtons[validPaylines[currentPayline]].SetFlashing(false);
                    validPaylines = null;
                }
                reelCount[CurrentPlayerID] = 5;
                reelSet.SetReelCount(5);
                reelSet.SetVisibleSymbols(3);
                reelSet.RandomizeReels();
                // The checkboxes are only updated once the options screen exists.
                if (OptionsScreen != null)
                {
                    Play5Reel.SetChecked(true);
                    Play6Reel.SetChecked(false);
                }
            }
        }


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
          * The pivot is the element that starts at end. burnLeft is true while the pivot sits at
          * last, so first walks toward it; each swap moves the pivot to the other index and flips
          * burnLeft. When first meets last the pivot is in its final place, so neither recursive
          * call includes it. Example: c,a,b with pivot b becomes b,a,c then a,b,c, ending at index
          * 1.
          */
         void QuickSort(int categoryID, int start, int end) 
        {
            if (start < end) 
            {
                int first = start;
                int last = end;
                boolean burnLeft = true;
                while (first < last) 
                {
                    // Swap
                    if (CreditsNames[categoryID][first].compareTo(CreditsNames[categoryID][last]) > 0)
                    {
                        String temp = CreditsNames[categoryID][first];
                        CreditsNames[categoryID][first] = CreditsNames[categoryID][last];
                        CreditsNames[categoryID][last] = temp;
                        if (burnLeft)
                            burnLeft = false;
                        else
                            burnLeft = true;
                    }
                    if (burnLeft)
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


         void LoadCreditsNames(String fileName)
         {
                 CategoryCount = 0;
                 NamesCount = null;
                 
                 TXmlNode root = new TXmlNode();
                 root.ParseFile("credits.xml");
                 
                 // If the root has no children, nothing loads and NamesCount stays null, so
                 // readers must check CategoryCount before indexing.
                 if (root.HasChildren())
                 {
                         TXmlNode categories = root.GetChild("Categories");
                         
                         if (categories != null)
                         {
                                 categories.ResetChildren();
                                 
                                 TXmlNode category;
                                 while ((category = categories.GetNextChild()) != null)
                                 {
                                         // Only children named exactly "Category" are loaded, and
                                         // within them only "item" children; other elements are
                                         // skipped.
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
                                                                 tempCount = null;
                                                                 int[] countCopy = tempCount;
                                                                 tempCapacity = null;
                                                                 int[] capacityCopy = tempCapacity;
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
                                                              // Name arrays grow by 8: the title plus seven items
                                                              // fill the first 8 slots, and the eighth item grows
                                                              // the array to 16.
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
                                         // A category with only its title has count 1, so the
                                         // range is 1..0 and nothing is sorted.
                                         QuickSort(i, 1, NamesCount[i]-1);
                                 }
                         }
                 }
         }


         /**
         * Event that forwards to the game's sound playback handler.
         */
        public static class PlayNextSoundPart extends SECore.CSEEvent
        {
        	public void Process()
                {
                	// SlotsGame.m must be assigned before this event is processed.
                	SlotsGame.m.mPlayNextSoundPart();
                }
        }

        
      boolean AutoplayWasDown = false;
      boolean lockedOverlays = false;
        
      // Playerinfo
      int CurrentPlayerID = 0;
      /**
       * Per-player arrays, all indexed by CurrentPlayerID, which must stay within their length.
       */
      long FeaturesPlayed[] = FULL_ZERO_LONG();
      long AverageFeatureSpins[] = FULL_ZERO_LONG();


        // Game status variables
        int reelCount[] = {5, 5, 5, 5, 5, 5, 5, 5, 5, 5};
        float BetAmount[] = FULL_ZERO();
        boolean AutoPlay = false;
        boolean FeatureActive = false;
        int FeatureStep = 0;
        float WinMultiplier = 1.0f;
        
        /**
         * Holds indexes into PaylineButtons, while currentPayline indexes this array.
         */
        int[] validPaylines = null;
        /**
         * Nonzero while a payline button is flashing. The clearing code resets it to 0 when
         * flashing stops.
         */
        int validPaylineCount = 0;
        int currentPayline = 0;
              
        long CurrentFeatureSpins;
        
        // Members storing the credits names
        String CreditsNames[][] = null;
        int NamesCount[] = null; // Count for each category
        int NamesCapacity[] = null; // not the same as names count
        int CategoryCount = 0;
        int CategoryCapacity = 0;
        
        // Auto/Feature Settings
        boolean ReelsWild = false;
        byte[] Paylines;

        // Buttons
        CSEImage PaylineButtons[];
}
