// Stand-in for the engine's CSEPaytable: a window that draws a background, and for each symbol set
// on it the symbol's first frame with what each count of it pays, asked from the reel set's win
// event at draw time (so the figures follow the current bet); a touch inside the hotspot runs the
// click event. Leaves out the engine's table layouts: the flag given with a symbol is stored only.
package com.zalravik.SpinEngine;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import com.zalravik.iEngine.TColor32;
import com.zalravik.iEngine.TPoint;
import com.zalravik.iEngine.TRect;
import com.zalravik.iEngine.TWindow;
import java.util.ArrayList;

public class CSEPaytable extends TWindow
{
	static final int COLUMN_WIDTH = 110;

	static class Entry
	{
		int id, x, y, align;
		boolean flag;
	}

	CSEReelSet reelSet = null;
	CSETexture background = null;
	CSEFont font = null;
	float fontSize = 20;
	TColor32 color = new TColor32(255, 255, 255, 255);
	int symbolWidth = 64, symbolHeight = 64;
	TRect hotspot = null;
	SECore.CSEEvent onClick = null;
	final ArrayList<Entry> entries = new ArrayList<Entry>();

	public void SetReelSet(CSEReelSet reelSet)
	{
		this.reelSet = reelSet;
	}

	public void SetBackgroundImage(CSETexture texture)
	{
		background = texture;
	}

	public void SetFont(CSEFont font, float size, TColor32 color)
	{
		this.font = font;
		fontSize = size;
		this.color = color;
	}

	public void SetSymbolSize(int width, int height)
	{
		symbolWidth = width;
		symbolHeight = height;
	}

	/** The touch area, in client coordinates. */
	public void SetHotspot(float x1, float y1, float x2, float y2)
	{
		hotspot = new TRect(Math.round(x1), Math.round(y1), Math.round(x2), Math.round(y2));
	}

	public void SetOnClickEvent(SECore.CSEEvent event)
	{
		onClick = event;
	}

	/** Shows a symbol at (x, y) with its pays beside it, aligned as a CSEFont.Text_Align value. */
	public void SetSymbol(int id, int x, int y, boolean flag, int align)
	{
		Entry e = new Entry();
		e.id = id;
		e.x = x;
		e.y = y;
		e.flag = flag;
		e.align = align;
		entries.add(e);
	}

	@Override
	public boolean TakesInput(TPoint client)
	{
		return onClick != null && hotspot != null && hotspot.Contains(client);
	}

	@Override
	public void OnMouseUp(TPoint client)
	{
		if (TakesInput(client)) onClick.Process();
	}

	@Override
	public void Render(Canvas canvas, float alpha)
	{
		if (background != null)
			CSEImage.DrawTexture(canvas, background, new Rect(0, 0, background.GetWidth(), background.GetHeight()),
					new RectF(0, 0, width, height), alpha, 1, 1, 1);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (font != null) paint.setTypeface(font.GetTypeface());
		paint.setTextSize(fontSize * 0.75f);
		paint.setColor((Math.round(color.a * Math.min(1, alpha)) << 24) | (color.ToArgb() & 0xffffff));
		float lineHeight = fontSize * 0.75f + 4;
		for (Entry e : entries)
		{
			if (reelSet == null) break;
			CSEAnimation image = reelSet.GetSymbolImage(e.id);
			if (image != null)
				CSEImage.DrawTexture(canvas, image.GetImage(), image.GetFrameRect(0),
						new RectF(e.x, e.y, e.x + symbolWidth, e.y + symbolHeight), alpha, 1, 1, 1);
			SECore.CSESymbolEvent onWin = reelSet.GetSymbolWinEvent(e.id);
			if (onWin == null) continue;
			ArrayList<String> counts = new ArrayList<String>(), amounts = new ArrayList<String>();
			for (int count = reelSet.GetReelCount(); count >= 1; count--)
			{
				SECore.FloatPtr amount = new SECore.FloatPtr();
				if (!onWin.Process(count, amount)) continue;
				counts.add(count + "x");
				amounts.add(SECore.FormatString(amount.value, 2));
			}
			float left = e.x + symbolWidth + 8;
			float top = e.y + (symbolHeight - counts.size() * lineHeight) / 2 - paint.ascent();
			for (int i = 0; i < counts.size(); i++)
			{
				float baseline = top + i * lineHeight;
				paint.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(counts.get(i), left, baseline, paint);
				if ((e.align & CSEFont.Text_AlignRight) != 0)
				{
					paint.setTextAlign(Paint.Align.RIGHT);
					canvas.drawText(amounts.get(i), left + COLUMN_WIDTH, baseline, paint);
				}
				else if ((e.align & CSEFont.Text_AlignCenter) != 0)
				{
					paint.setTextAlign(Paint.Align.CENTER);
					canvas.drawText(amounts.get(i), left + (COLUMN_WIDTH + lineHeight * 2) / 2, baseline, paint);
				}
				else canvas.drawText(amounts.get(i), left + lineHeight * 2, baseline, paint);
			}
		}
		super.Render(canvas, alpha);
	}
}
