// Stand-in for the engine's CSEDialog: a window that pops in from its bounds to a target coordinate
// and back out, fades itself and the background behind it, expires, and can be modal. Borders,
// opacity and shadows are stored only.
package com.zalravik.SpinEngine;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.zalravik.iEngine.TPlatform;
import com.zalravik.iEngine.TPoint;
import com.zalravik.iEngine.TWindow;

public class CSEDialog extends TWindow
{
	public enum DialogDirection
	{
		Dialog_TopToBottom, Dialog_LeftToRight, Dialog_RightToLeft
	}

	static final int IDLE = 0, MOVING_IN = 1, MOVING_OUT = 2;

	boolean autoFade = false, modal = false, autoDelete = false, becomeOpaque = false, opaque = false;
	int borderX = 0, borderY = 0;
	DialogDirection direction = DialogDirection.Dialog_LeftToRight;
	float popupSpeed = 20, targetCoordinate = 0, startCoordinate = 0;
	int moving = IDLE;
	protected SECore.CSEEvent onTransitionEnd = null;
	float alpha = 1, fadeTarget = 1, fadeSpeed = 0.05f;
	boolean fading = false;
	float backgroundBrightness = 1, backgroundTarget = 1, backgroundSpeed = 0.05f;
	boolean dimBackground = false;
	long expireAt = 0;

	public CSEDialog()
	{
	}

	public CSEDialog(boolean autoFade)
	{
		this.autoFade = autoFade;
	}

	public void SetModal(boolean modal)
	{
		this.modal = modal;
	}

	@Override
	public boolean IsModal()
	{
		return modal;
	}

	public void SetAutoDelete()
	{
		autoDelete = true;
	}

	public void SetBecomeOpaque(boolean becomeOpaque)
	{
		this.becomeOpaque = becomeOpaque;
	}

	public void SetOpaque(boolean opaque)
	{
		this.opaque = opaque;
	}

	public void SetBorder(int x, int y)
	{
		borderX = x;
		borderY = y;
	}

	public void SetMovingDirection(DialogDirection direction)
	{
		this.direction = direction;
	}

	public void SetPopupSpeed(float speed)
	{
		popupSpeed = speed;
	}

	public void SetTargetCoordinate(float coordinate)
	{
		targetCoordinate = coordinate;
	}

	public void SetOnTransitionEnd(SECore.CSEEvent event)
	{
		onTransitionEnd = event;
	}

	public void SetAutoExpireInterval(int ms)
	{
		expireAt = TPlatform.GetInstance().Timer() + ms;
	}

	boolean Horizontal()
	{
		return direction != DialogDirection.Dialog_TopToBottom;
	}

	int Coordinate()
	{
		return Horizontal() ? x : y;
	}

	void SetCoordinate(int value)
	{
		if (Horizontal()) x = value;
		else y = value;
	}

	public void PopIn()
	{
		Enable();
		startCoordinate = Coordinate();
		moving = MOVING_IN;
	}

	public void PopOut()
	{
		moving = MOVING_OUT;
	}

	/** Runs the transition-end event, then removes or hides a dialog that has left. */
	protected void TransitionEnded(boolean out)
	{
		if (onTransitionEnd != null) onTransitionEnd.Process();
		if (out)
		{
			if (autoDelete) SECore.DestroyGameWindow(this);
			else Disable();
		}
	}

	public void FadeIn()
	{
		FadeIn(1);
	}

	public void FadeIn(float target)
	{
		alpha = 0;
		fadeTarget = target;
		fading = true;
	}

	public void FadeOut()
	{
		fadeTarget = 0;
		fading = true;
	}

	public void SetFadeSpeed(float speed)
	{
		fadeSpeed = speed;
	}

	public void SetAlpha(float alpha)
	{
		this.alpha = alpha;
		fading = false;
	}

	/** Darkens what lies behind the dialog from full brightness to half. */
	public void FadeBackground()
	{
		FadeBackground(1, 0.5f);
	}

	/** Takes the brightness behind the dialog from one value to another, 0 black to 1 clear. */
	public void FadeBackground(float from, float to)
	{
		FadeBackground(from, to, 0.05f);
	}

	public void FadeBackground(float from, float to, float speed)
	{
		backgroundBrightness = from;
		backgroundTarget = to;
		backgroundSpeed = speed;
		dimBackground = true;
	}

	static float Toward(float value, float target, float step)
	{
		return Math.abs(target - value) <= step ? target : value + Math.signum(target - value) * step;
	}

	@Override
	public void Update()
	{
		if (expireAt != 0 && TPlatform.GetInstance().Timer() >= expireAt)
		{
			SECore.DestroyGameWindow(this);
			return;
		}
		if (fading)
		{
			alpha = Toward(alpha, fadeTarget, fadeSpeed);
			if (alpha == fadeTarget)
			{
				fading = false;
				if (fadeTarget == 0) Disable();
			}
		}
		if (dimBackground) backgroundBrightness = Toward(backgroundBrightness, backgroundTarget, backgroundSpeed);
		if (moving != IDLE)
		{
			boolean out = moving == MOVING_OUT;
			int goal = Math.round(out ? startCoordinate : targetCoordinate);
			SetCoordinate(Math.round(Toward(Coordinate(), goal, Math.max(1, popupSpeed))));
			if (Coordinate() == goal)
			{
				moving = IDLE;
				TransitionEnded(out);
			}
		}
		super.Update();
	}

	@Override
	public void Render(Canvas canvas, float parentAlpha)
	{
		if (dimBackground && backgroundBrightness < 1)
		{
			TPoint origin = new TPoint();
			ClientToScreen(origin);
			Paint paint = new Paint();
			paint.setColor(CSEImage.Argb((1 - backgroundBrightness) * parentAlpha, 0, 0, 0));
			canvas.drawRect(-origin.x, -origin.y, SECoreRendering.GetDesignWidth() - origin.x,
					SECoreRendering.GetDesignHeight() - origin.y, paint);
		}
		super.Render(canvas, parentAlpha * alpha);
	}
}
