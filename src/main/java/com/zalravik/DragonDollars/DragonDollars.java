/*
 * Entry point: Main hands the engine a title, a 480 by 320 size and two event objects, whose
 * Process calls build and load a SlotsGame or unload it and drop the reference.
 */
package com.zalravik.DragonDollars;

import com.zalravik.SpinEngine.SECore;
import com.zalravik.iEngine.AppDelegate;
import com.zalravik.iEngine.TPlatform;

public class DragonDollars extends AppDelegate
{
    
	SlotsGame game = null;
	
	void LoadingProc()
	{
		game = new SlotsGame();
		game.LoadOptionsData();
		game.LoadingProc();    
	}

	void UnloadingProc()
	{
		// Needs a load first, since game is null until LoadingProc runs.
		game.UnloadingProc();
		game = null;
	}
	
	public void Main(TPlatform platform)
   	{
   		SECore.Initialize(platform, "Dragon Dollars", 480, 320, true, new load(), new unload());
   	}
	
	class load extends SECore.CSEEvent
	{
		public void Process()
		{
			DragonDollars.this.LoadingProc();
		}
	}
	
	class unload extends SECore.CSEEvent
	{
		public void Process()
		{
			DragonDollars.this.UnloadingProc();
		}
	}
}
