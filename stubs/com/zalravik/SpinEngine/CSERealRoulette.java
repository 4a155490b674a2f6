// Stand-in for the engine's CSERealRoulette: a red/black roulette gamble on the whole amount. No art
// is given, so it draws plain areas: a number display for the wheel, the amount, the last numbers,
// the RED and BLACK bets and COLLECT. A bet turns the wheel for a moment and lands on a number of the
// European wheel; the right colour doubles the amount, anything else (0 too) loses it and ends the
// gamble after a short pause. Leaves out the wheel and ball art, chips, sounds and other bets.
package com.zalravik.SpinEngine;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.zalravik.iEngine.TPlatform;
import com.zalravik.iEngine.TPoint;
import com.zalravik.iEngine.TRect;
import com.zalravik.iEngine.TWindow;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CSERealRoulette extends TWindow
{
	static final int[] RED_NUMBERS = {1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36};
	static final int HISTORY_SIZE = 10;
	static final int SPIN_MS = 1500, LOST_PAUSE_MS = 1000, NUMBER_MS = 80;
	static final int IDLE = 0, WAITING = 1, SPINNING = 2, LOST = 3;

	// Touch areas, in client coordinates.
	static final TRect RED_AREA = new TRect(190, 420, 390, 490);
	static final TRect BLACK_AREA = new TRect(410, 420, 610, 490);
	static final TRect COLLECT_AREA = new TRect(300, 510, 500, 570);
	static final int WHEEL_X = 400, WHEEL_Y = 200, WHEEL_RADIUS = 100;
	static final int HISTORY_X = 223, HISTORY_Y = 315, HISTORY_STEP = 36, HISTORY_BOX = 30;

	CSEFont font = null, bigFont = null;
	SECore.CSEEvent onSpinEnd = null, onDisable = null;
	SECore.LongPtr won = null, lost = null;

	SECore.FloatPtr winnings = null;
	int state = IDLE, lastNumber = 0;
	boolean betOnRed = false;
	TRect pressed = null;
	long stateSince = 0;
	final ArrayList<Integer> numbers = new ArrayList<Integer>();

	public void SetFont(CSEFont font)
	{
		this.font = font;
	}

	public void SetBigFont(CSEFont font)
	{
		bigFont = font;
	}

	public void SetOnSpinEnd(SECore.CSEEvent event)
	{
		onSpinEnd = event;
	}

	public void SetOnDisableEvent(SECore.CSEEvent event)
	{
		onDisable = event;
	}

	public void SetWinTrackingVariables(SECore.LongPtr won, SECore.LongPtr lost)
	{
		this.won = won;
		this.lost = lost;
	}

	/** The number the wheel last landed on; it changes only when a spin ends. */
	public int GetLastNumber()
	{
		return lastNumber;
	}

	/** Enables the window and starts a round on the amount, which it changes in place. */
	public void Gamble(SECore.FloatPtr winnings)
	{
		if (width <= 0 || height <= 0) SetBounds(0, 0, 800, 600);
		this.winnings = winnings;
		pressed = null;
		Enable();
		SetState(WAITING);
	}

	static boolean IsRed(int number)
	{
		for (int red : RED_NUMBERS)
			if (red == number) return true;
		return false;
	}

	void SetState(int state)
	{
		this.state = state;
		stateSince = TPlatform.GetInstance().Timer();
	}

	TRect AreaAt(TPoint client)
	{
		if (RED_AREA.Contains(client)) return RED_AREA;
		if (BLACK_AREA.Contains(client)) return BLACK_AREA;
		if (COLLECT_AREA.Contains(client)) return COLLECT_AREA;
		return null;
	}

	@Override
	public boolean TakesInput(TPoint client)
	{
		return AreaAt(client) != null;
	}

	@Override
	public void OnMouseDown(TPoint client)
	{
		pressed = state == WAITING ? AreaAt(client) : null;
	}

	@Override
	public void OnMouseRelease()
	{
		pressed = null;
	}

	@Override
	public void OnMouseUp(TPoint client)
	{
		TRect area = AreaAt(client);
		if (area == null || state != WAITING) return;
		if (area == COLLECT_AREA)
		{
			End();
			return;
		}
		betOnRed = area == RED_AREA;
		SetState(SPINNING);
	}

	/** Ends the gamble: disables the window and runs the disable event. */
	void End()
	{
		state = IDLE;
		pressed = null;
		enabled = false;
		if (onDisable != null) onDisable.Process();
	}

	void Land()
	{
		lastNumber = (int) SECore.RANDOM(37);
		numbers.add(0, lastNumber);
		while (numbers.size() > HISTORY_SIZE) numbers.remove(numbers.size() - 1);
		if (lastNumber != 0 && IsRed(lastNumber) == betOnRed)
		{
			if (winnings != null) winnings.value *= 2;
			if (won != null) won.value++;
			SetState(WAITING);
		}
		else
		{
			if (winnings != null) winnings.value = 0;
			if (lost != null) lost.value++;
			SetState(LOST);
		}
		if (onSpinEnd != null) onSpinEnd.Process();
	}

	@Override
	public void Update()
	{
		if (!enabled) state = IDLE;
		long since = TPlatform.GetInstance().Timer() - stateSince;
		if (state == SPINNING && since >= SPIN_MS) Land();
		else if (state == LOST && since >= LOST_PAUSE_MS) End();
		super.Update();
	}

	static int NumberColor(int number, float alpha)
	{
		if (number == 0) return CSEImage.Argb(alpha, 0, 0.55f, 0.2f);
		return IsRed(number) ? CSEImage.Argb(alpha, 0.8f, 0.1f, 0.1f) : CSEImage.Argb(alpha, 0.1f, 0.1f, 0.1f);
	}

	void DrawArea(Canvas canvas, TRect area, int color, String caption, Paint text)
	{
		Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
		fill.setColor(color);
		canvas.drawRect(area.x1, area.y1, area.x2, area.y2, fill);
		fill.setStyle(Paint.Style.STROKE);
		fill.setStrokeWidth(pressed == area ? 5 : 2);
		fill.setColor(text.getColor());
		canvas.drawRect(area.x1, area.y1, area.x2, area.y2, fill);
		Paint.FontMetrics metrics = text.getFontMetrics();
		canvas.drawText(caption, (area.x1 + area.x2) / 2f, (area.y1 + area.y2) / 2f - (metrics.ascent
				+ metrics.descent) / 2, text);
	}

	@Override
	public void Render(Canvas canvas, float parentAlpha)
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(CSEImage.Argb(parentAlpha, 0, 0.3f, 0.12f));
		canvas.drawRect(0, 0, width, height, paint);
		Paint big = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (bigFont != null) big.setTypeface(bigFont.GetTypeface());
		big.setTextSize(48);
		big.setTextAlign(Paint.Align.CENTER);
		big.setColor(CSEImage.Argb(parentAlpha, 1, 0.9f, 0.4f));
		canvas.drawText("ROULETTE", 400, 70, big);
		Paint text = new Paint(big);
		if (font != null) text.setTypeface(font.GetTypeface());
		text.setTextSize(28);
		text.setColor(CSEImage.Argb(parentAlpha, 1, 1, 1));
		// The wheel: a ring showing the number it is passing, or the last one.
		long since = TPlatform.GetInstance().Timer() - stateSince;
		int shown = state == SPINNING ? (int) ((lastNumber + 7 + since / NUMBER_MS * 13) % 37) : lastNumber;
		paint.setColor(CSEImage.Argb(parentAlpha, 0.55f, 0.35f, 0.1f));
		canvas.drawCircle(WHEEL_X, WHEEL_Y, WHEEL_RADIUS, paint);
		paint.setColor(NumberColor(shown, parentAlpha));
		canvas.drawCircle(WHEEL_X, WHEEL_Y, WHEEL_RADIUS * 0.7f, paint);
		if (state == SPINNING || !numbers.isEmpty())
		{
			big.setColor(CSEImage.Argb(parentAlpha, 1, 1, 1));
			Paint.FontMetrics metrics = big.getFontMetrics();
			canvas.drawText(String.valueOf(shown), WHEEL_X, WHEEL_Y - (metrics.ascent + metrics.descent) / 2, big);
		}
		Paint small = new Paint(text);
		small.setTextSize(16);
		Paint.FontMetrics smallMetrics = small.getFontMetrics();
		for (int i = 0; i < numbers.size(); i++)
		{
			int left = HISTORY_X + i * HISTORY_STEP;
			paint.setColor(NumberColor(numbers.get(i), parentAlpha));
			canvas.drawRect(left, HISTORY_Y, left + HISTORY_BOX, HISTORY_Y + HISTORY_BOX, paint);
			canvas.drawText(String.valueOf(numbers.get(i)), left + HISTORY_BOX / 2f, HISTORY_Y + HISTORY_BOX / 2f
					- (smallMetrics.ascent + smallMetrics.descent) / 2, small);
		}
		canvas.drawText(SECore.FormatString(winnings == null ? 0 : winnings.value, 2), 400, 395, text);
		float fade = state == WAITING ? 1 : 0.5f;
		DrawArea(canvas, RED_AREA, CSEImage.Argb(parentAlpha * fade, 0.8f, 0.1f, 0.1f), "RED", text);
		DrawArea(canvas, BLACK_AREA, CSEImage.Argb(parentAlpha * fade, 0.1f, 0.1f, 0.1f), "BLACK", text);
		DrawArea(canvas, COLLECT_AREA, CSEImage.Argb(parentAlpha * fade, 0.6f, 0.5f, 0.1f), "COLLECT", text);
		super.Render(canvas, parentAlpha);
	}

	/** Writes the history: an int count, then each number as an int, newest first. */
	public void SaveResultsToFile(DataOutputStream file) throws IOException
	{
		file.writeInt(numbers.size());
		for (int number : numbers) file.writeInt(number);
	}

	/** Reads what SaveResultsToFile wrote; false on a short or invalid record, without throwing. */
	public boolean LoadResultsFromFile(DataInputStream file)
	{
		try
		{
			int count = file.readInt();
			if (count < 0 || count > HISTORY_SIZE) return false;
			ArrayList<Integer> read = new ArrayList<Integer>();
			for (int i = 0; i < count; i++)
			{
				int number = file.readInt();
				if (number < 0 || number > 36) return false;
				read.add(number);
			}
			numbers.clear();
			numbers.addAll(read);
			lastNumber = numbers.isEmpty() ? 0 : numbers.get(0);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
