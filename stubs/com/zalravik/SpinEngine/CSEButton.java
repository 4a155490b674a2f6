// Stand-in for the engine's CSEButton: an image whose frame follows its state (normal, pressed,
// disabled) and that runs its events on touches. Without a graphic it is an invisible touch area.
// Leaves out mouse-over tracking and button sounds.
package com.zalravik.SpinEngine;

import android.graphics.Canvas;
import com.zalravik.iEngine.TPoint;

public class CSEButton extends CSEImage
{
	int normalID = 0, mouseoverID = 0, mousedownID = 0, disabledID = 0;
	SECore.CSEEvent onClick = null;
	SECore.CSEMouseEvent onMouseDown = null;
	boolean active = true, pressed = false;

	public CSEButton()
	{
	}

	public CSEButton(CSETexture texture)
	{
		super(texture);
	}

	public void SetNormalID(int id)
	{
		normalID = id;
	}

	public void SetMouseoverID(int id)
	{
		mouseoverID = id;
	}

	public void SetMousedownID(int id)
	{
		mousedownID = id;
	}

	public void SetDisabledID(int id)
	{
		disabledID = id;
	}

	public void SetonClick(SECore.CSEEvent event)
	{
		onClick = event;
	}

	public void SetonMouseDown(SECore.CSEMouseEvent event)
	{
		onMouseDown = event;
	}

	public void SetActive()
	{
		SetActive(true);
	}

	public void SetActive(boolean active)
	{
		this.active = active;
		if (!active) pressed = false;
	}

	public boolean IsActive()
	{
		return active;
	}

	@Override
	public boolean TakesInput(TPoint client)
	{
		return onClick != null || onMouseDown != null || super.TakesInput(client);
	}

	@Override
	public void OnMouseDown(TPoint client)
	{
		if (!active) return;
		pressed = true;
		if (onMouseDown != null) onMouseDown.Process(client, false);
	}

	@Override
	public void OnMouseRelease()
	{
		pressed = false;
	}

	@Override
	public void OnMouseUp(TPoint client)
	{
		if (active && onClick != null) onClick.Process();
		else super.OnMouseUp(client);
	}

	@Override
	public void Render(Canvas canvas, float parentAlpha)
	{
		frame = !active ? disabledID : pressed ? mousedownID : normalID;
		super.Render(canvas, parentAlpha);
	}
}
