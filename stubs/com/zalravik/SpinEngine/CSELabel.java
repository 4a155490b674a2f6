// Stand-in for the engine's CSELabel: a line of text in a font, size, alignment and colour. Numbers
// are grouped with two decimals after SetCaptionAutoFormat. Leaves out word wrap and text effects.
package com.zalravik.SpinEngine;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.zalravik.iEngine.TWindow;

public class CSELabel extends TWindow
{
	String caption = "";
	boolean autoFormat = false;
	CSEFont font = null;
	float fontSize = 24;
	int alignment = CSEFont.Text_AlignLeft;
	float alpha = 1, red = 1, green = 1, blue = 1;

	public CSELabel()
	{
	}

	public CSELabel(String caption)
	{
		this.caption = caption;
	}

	public void SetCaption(String caption)
	{
		this.caption = caption;
	}

	public void SetCaption(float value)
	{
		caption = autoFormat ? SECore.FormatString(value, 2) : String.valueOf(value);
	}

	public void SetCaption(long value)
	{
		caption = autoFormat ? SECore.FormatString(value, 2) : String.valueOf(value);
	}

	public String GetCaption()
	{
		return caption;
	}

	public void SetCaptionAutoFormat()
	{
		autoFormat = true;
	}

	public void SetCaptionAutoFormat(boolean autoFormat)
	{
		this.autoFormat = autoFormat;
	}

	public void SetFont(CSEFont font)
	{
		this.font = font;
	}

	public void SetFont(CSEFont font, float size)
	{
		this.font = font;
		fontSize = size;
	}

	public void SetFontSize(float size)
	{
		fontSize = size;
	}

	public void SetAlignment(int alignment)
	{
		this.alignment = alignment;
	}

	/** Alpha first, then red, green and blue, each 0 to 1. */
	public void SetColor(float a, float r, float g, float b)
	{
		alpha = a;
		red = r;
		green = g;
		blue = b;
	}

	public void SetAlpha(float a)
	{
		alpha = a;
	}

	@Override
	public void Render(Canvas canvas, float parentAlpha)
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (font != null) paint.setTypeface(font.GetTypeface());
		paint.setTextSize(fontSize * 0.75f);
		paint.setColor(CSEImage.Argb(alpha * parentAlpha, red, green, blue));
		float textX = 0;
		if ((alignment & CSEFont.Text_AlignCenter) != 0)
		{
			paint.setTextAlign(Paint.Align.CENTER);
			textX = width / 2f;
		}
		else if ((alignment & CSEFont.Text_AlignRight) != 0)
		{
			paint.setTextAlign(Paint.Align.RIGHT);
			textX = width;
		}
		Paint.FontMetrics metrics = paint.getFontMetrics();
		float baseline = height / 2f - (metrics.ascent + metrics.descent) / 2;
		canvas.drawText(caption, textX, baseline, paint);
		super.Render(canvas, parentAlpha);
	}
}
