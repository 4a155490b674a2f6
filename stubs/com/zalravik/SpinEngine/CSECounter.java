// Stand-in for the engine's CSECounter: a label that counts its shown value toward a target each
// frame and lands on it exactly. Leaves out the engine's count sounds.
package com.zalravik.SpinEngine;

public class CSECounter extends CSELabel
{
	double current = 0, target = 0, step = 0;

	public CSECounter(boolean autoFormat)
	{
		SetCaptionAutoFormat(autoFormat);
		ShowValue();
	}

	/** Counts to the value over about a second. */
	public void SetTargetValue(double value)
	{
		SetTargetValue(value, (float) Math.max(0.01, Math.abs(value - current) / 60));
	}

	/** Counts to the value by this much a frame. */
	public void SetTargetValue(double value, float speed)
	{
		target = value;
		step = Math.max(0.01, speed);
	}

	public void SetCurrentValue(double value)
	{
		current = value;
		target = value;
		ShowValue();
	}

	public double GetTargetValue()
	{
		return target;
	}

	public double GetCurrentValue()
	{
		return current;
	}

	void ShowValue()
	{
		SetCaption((float) current);
	}

	@Override
	public void Update()
	{
		if (current != target)
		{
			current = Math.abs(target - current) <= step ? target : current + Math.signum(target - current) * step;
			ShowValue();
		}
		super.Update();
	}
}
