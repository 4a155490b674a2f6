// Stand-in for the engine's CSEDouble: the card double-up. It shows the amount at stake, a face-down
// card, the choices (red, black, the four suits), an exit and the last drawn suits. A pick draws a
// card: the right colour doubles the amount, the right suit quadruples it, a miss loses it and ends
// the gamble after a short pause. Leaves out the card-turn animation, mouse-over frames and any
// layout other than the fixed one below (client coordinates of an 800 x 600 window).
package com.zalravik.SpinEngine;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import com.zalravik.iEngine.TPlatform;
import com.zalravik.iEngine.TPoint;
import com.zalravik.iEngine.TRect;
import com.zalravik.iEngine.TWindow;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CSEDouble extends TWindow
{
	// Suits, in the order of history.png's frames.
	static final int HEARTS = 0, DIAMONDS = 1, CLUBS = 2, SPADES = 3;
	// Choices: the four suits by their suit number, then the colours and the exit.
	static final int RED = 4, BLACK = 5, EXIT = 6, NONE = -1;
	static final int HISTORY_SIZE = 8;
	static final int SHOW_MS = 1000, LOST_PAUSE_MS = 1000;
	static final int IDLE = 0, WAITING = 1, SHOWING = 2, LOST = 3;

	// Touch and draw areas, indexed by choice.
	static final TRect[] AREAS = {
		new TRect(220, 340, 295, 415), new TRect(315, 340, 390, 415), new TRect(410, 340, 485, 415),
		new TRect(505, 340, 580, 415), new TRect(230, 218, 315, 268), new TRect(485, 218, 585, 268),
		new TRect(360, 500, 440, 540) };
	static final TRect CARD = new TRect(358, 180, 443, 307);
	static final int HISTORY_X = 302, HISTORY_Y = 440, HISTORY_STEP = 25, HISTORY_SIZE_PX = 21;

	CSETexture background = null;
	final CSEAnimation display = new CSEAnimation();
	final CSEAnimation[] choices = new CSEAnimation[7];
	final CSEAnimation[] turns = new CSEAnimation[4];
	final CSEAnimation history = new CSEAnimation();
	CSETexture noHistory = null;
	CSEFont font = null;
	float fontSize = 32;
	String wonSound = null, lostSound = null, clickSound = null, chipSound = null;
	SECore.CSEEvent onDisable = null;
	SECore.LongPtr won = null, lost = null;

	SECore.FloatPtr winnings = null;
	int state = IDLE, shownSuit = -1, pressed = NONE;
	long stateSince = 0;
	final ArrayList<Integer> drawn = new ArrayList<Integer>();

	public CSEDouble()
	{
		for (int i = 0; i < choices.length; i++) choices[i] = new CSEAnimation();
		for (int i = 0; i < turns.length; i++) turns[i] = new CSEAnimation();
	}

	static void SetFrames(CSEAnimation set, CSETexture texture, int frameWidth, int frameHeight)
	{
		set.SetImage(texture);
		set.SetPatternWidth(frameWidth);
		set.SetPatternHeight(frameHeight);
	}

	public void SetBackgroundImage(CSETexture texture)
	{
		background = texture;
	}

	public void SetDisplayImage(CSETexture texture, int frameWidth, int frameHeight)
	{
		SetFrames(display, texture, frameWidth, frameHeight);
	}

	public void SetRedImage(CSETexture texture, int frameWidth, int frameHeight)
	{
		SetFrames(choices[RED], texture, frameWidth, frameHeight);
	}

	public void SetBlackImage(CSETexture texture, int frameWidth, int frameHeight)
	{
		SetFrames(choices[BLACK], texture, frameWidth, frameHeight);
	}

	public void SetHeartsImage(CSETexture texture, int frameWidth, int frameHeight)
	{
		SetFrames(choices[HEARTS], texture, frameWidth, frameHeight);
	}

	public void SetDiamondsImage(CSETexture texture, int frameWidth, int frameHeight)
	{
		SetFrames(choices[DIAMONDS], texture, frameWidth, frameHeight);
	}

	public void SetClubsImage(CSETexture texture, int frameWidth, int frameHeight)
	{
		SetFrames(choices[CLUBS], texture, frameWidth, frameHeight);
	}

	public void SetSpadesImage(CSETexture texture, int frameWidth, int frameHeight)
	{
		SetFrames(choices[SPADES], texture, frameWidth, frameHeight);
	}

	public void SetTurnHeartsImage(CSETexture texture, int frameWidth, int frameHeight)
	{
		SetFrames(turns[HEARTS], texture, frameWidth, frameHeight);
	}

	public void SetTurnDiamondsImage(CSETexture texture, int frameWidth, int frameHeight)
	{
		SetFrames(turns[DIAMONDS], texture, frameWidth, frameHeight);
	}

	public void SetTurnClubsImage(CSETexture texture, int frameWidth, int frameHeight)
	{
		SetFrames(turns[CLUBS], texture, frameWidth, frameHeight);
	}

	public void SetTurnSpadesImage(CSETexture texture, int frameWidth, int frameHeight)
	{
		SetFrames(turns[SPADES], texture, frameWidth, frameHeight);
	}

	public void SetHistoryImage(CSETexture texture, int frameWidth, int frameHeight)
	{
		SetFrames(history, texture, frameWidth, frameHeight);
	}

	public void SetNoHistoryImage(CSETexture texture)
	{
		noHistory = texture;
	}

	public void SetExitImage(CSETexture texture, int frameWidth, int frameHeight)
	{
		SetFrames(choices[EXIT], texture, frameWidth, frameHeight);
	}

	public void SetFont(CSEFont font, float size)
	{
		this.font = font;
		fontSize = size;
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

	public void SetSounds(String won, String lost, String click, String chip)
	{
		wonSound = won;
		lostSound = lost;
		clickSound = click;
		chipSound = chip;
	}

	/** Enables the window and starts a round on the amount, which it changes in place. */
	public void Gamble(SECore.FloatPtr winnings)
	{
		if (width <= 0 || height <= 0) SetBounds(0, 0, 800, 600);
		this.winnings = winnings;
		Enable();
		SetState(WAITING);
		shownSuit = -1;
		pressed = NONE;
	}

	void SetState(int state)
	{
		this.state = state;
		stateSince = TPlatform.GetInstance().Timer();
	}

	static void Play(String sound)
	{
		if (sound != null) SESound.PlaySoundFX(sound);
	}

	int ChoiceAt(TPoint client)
	{
		for (int i = 0; i < AREAS.length; i++)
			if (AREAS[i].Contains(client)) return i;
		return NONE;
	}

	boolean Accepts(int choice)
	{
		if (choice == EXIT) return state == WAITING || state == SHOWING;
		return choice != NONE && state == WAITING;
	}

	@Override
	public boolean TakesInput(TPoint client)
	{
		return ChoiceAt(client) != NONE;
	}

	@Override
	public void OnMouseDown(TPoint client)
	{
		int choice = ChoiceAt(client);
		pressed = Accepts(choice) ? choice : NONE;
	}

	@Override
	public void OnMouseRelease()
	{
		pressed = NONE;
	}

	@Override
	public void OnMouseUp(TPoint client)
	{
		int choice = ChoiceAt(client);
		if (!Accepts(choice)) return;
		Play(clickSound);
		if (choice == EXIT)
		{
			Play(chipSound);
			End();
			return;
		}
		int suit = (int) SECore.RANDOM(4);
		shownSuit = suit;
		drawn.add(0, suit);
		while (drawn.size() > HISTORY_SIZE) drawn.remove(drawn.size() - 1);
		boolean redCard = suit == HEARTS || suit == DIAMONDS;
		float factor = choice == suit ? 4 : (choice == RED && redCard) || (choice == BLACK && !redCard) ? 2 : 0;
		if (winnings != null) winnings.value *= factor;
		if (factor > 0)
		{
			if (won != null) won.value++;
			Play(wonSound);
			SetState(SHOWING);
		}
		else
		{
			if (lost != null) lost.value++;
			Play(lostSound);
			SetState(LOST);
		}
	}

	/** Ends the gamble: disables the window and runs the disable event. */
	void End()
	{
		state = IDLE;
		pressed = NONE;
		enabled = false;
		if (onDisable != null) onDisable.Process();
	}

	@Override
	public void Update()
	{
		if (!enabled) state = IDLE;
		long since = TPlatform.GetInstance().Timer() - stateSince;
		if (state == SHOWING && since >= SHOW_MS)
		{
			shownSuit = -1;
			SetState(WAITING);
		}
		else if (state == LOST && since >= LOST_PAUSE_MS) End();
		super.Update();
	}

	static void DrawFrame(Canvas canvas, CSEAnimation set, int frame, TRect area, float alpha)
	{
		if (set.GetImage() == null) return;
		Rect source = set.GetFrameRect(frame);
		CSEImage.DrawTexture(canvas, set.GetImage(), source, new RectF(area.x1, area.y1, area.x2, area.y2), alpha, 1,
				1, 1);
	}

	@Override
	public void Render(Canvas canvas, float parentAlpha)
	{
		if (background != null && background.GetBitmap() != null)
			CSEImage.DrawTexture(canvas, background, new Rect(0, 0, background.GetWidth(), background.GetHeight()),
					new RectF(0, 0, width, height), parentAlpha, 1, 1, 1);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (font != null) paint.setTypeface(font.GetTypeface());
		paint.setTextSize(fontSize);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(CSEImage.Argb(parentAlpha, 1, 0.9f, 0.4f));
		canvas.drawText(SECore.FormatString(winnings == null ? 0 : winnings.value, 2), 400, 155, paint);
		if (shownSuit >= 0)
		{
			CSEAnimation turn = turns[shownSuit];
			DrawFrame(canvas, turn, turn.GetFrameCount() - 1, CARD, parentAlpha);
		}
		else DrawFrame(canvas, display, 0, CARD, parentAlpha);
		for (int i = 0; i < AREAS.length; i++)
			DrawFrame(canvas, choices[i], !Accepts(i) ? 2 : pressed == i ? 1 : 0, AREAS[i], parentAlpha);
		for (int i = 0; i < HISTORY_SIZE; i++)
		{
			TRect slot = new TRect(HISTORY_X + i * HISTORY_STEP, HISTORY_Y, HISTORY_X + i * HISTORY_STEP
					+ HISTORY_SIZE_PX, HISTORY_Y + HISTORY_SIZE_PX);
			if (i < drawn.size()) DrawFrame(canvas, history, drawn.get(i), slot, parentAlpha);
			else if (noHistory != null && noHistory.GetBitmap() != null)
				CSEImage.DrawTexture(canvas, noHistory, new Rect(0, 0, noHistory.GetWidth(), noHistory.GetHeight()),
						new RectF(slot.x1, slot.y1, slot.x2, slot.y2), parentAlpha, 1, 1, 1);
		}
		super.Render(canvas, parentAlpha);
	}

	/** Writes the history: an int count, then each suit as an int, newest first. */
	public void SaveResultsToFile(DataOutputStream file) throws IOException
	{
		file.writeInt(drawn.size());
		for (int suit : drawn) file.writeInt(suit);
	}

	/** Reads what SaveResultsToFile wrote; throws on a short or invalid record. */
	public void LoadResultsFromFile(DataInputStream file) throws IOException
	{
		int count = file.readInt();
		if (count < 0 || count > HISTORY_SIZE) throw new IOException("bad double-up history size " + count);
		ArrayList<Integer> read = new ArrayList<Integer>();
		for (int i = 0; i < count; i++)
		{
			int suit = file.readInt();
			if (suit < HEARTS || suit > SPADES) throw new IOException("bad double-up history suit " + suit);
			read.add(suit);
		}
		drawn.clear();
		drawn.addAll(read);
	}
}
