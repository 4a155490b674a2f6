// Stand-in for the engine's CSETimer: an invisible window that runs its event every frame, or every
// interval, while it is attached and shown.
package com.zalravik.SpinEngine;

import com.zalravik.iEngine.TPlatform;
import com.zalravik.iEngine.TWindow;

public class CSETimer extends TWindow
{
	SECore.CSEEvent onTick = null;
	int interval = 0;
	long lastTick = 0;

	public void SetOnTickEvent(SECore.CSEEvent event)
	{
		onTick = event;
	}

	public void SetInterval(int interval)
	{
		this.interval = interval;
		lastTick = TPlatform.GetInstance().Timer();
	}

	@Override
	public void Update()
	{
		long now = TPlatform.GetInstance().Timer();
		if (onTick != null && IsShown() && now - lastTick >= interval)
		{
			lastTick = now;
			onTick.Process();
		}
		super.Update();
	}
}
