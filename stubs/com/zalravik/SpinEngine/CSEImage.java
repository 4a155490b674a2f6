// Stand-in for the engine's CSEImage: a window that shows a texture (whole, a sub-rect, or a frame of
// its image set) tinted by its colour, with touch hotspots, flashing and a background rectangle.
// Shadow and opacity are stored only.
package com.zalravik.SpinEngine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import com.zalravik.iEngine.AppView;
import com.zalravik.iEngine.TPlatform;
import com.zalravik.iEngine.TPoint;
import com.zalravik.iEngine.TRect;
import com.zalravik.iEngine.TWindow;
import java.util.ArrayList;

public class CSEImage extends TWindow
{
	static class Hotspot
	{
		TRect area;
		SECore.CSEEvent event;
	}

	protected final CSEAnimation imageSet = new CSEAnimation();
	protected int frame = 0;
	float[] subRect = null;
	float alpha = 1, red = 1, green = 1, blue = 1;
	final ArrayList<Hotspot> hotspots = new ArrayList<Hotspot>();
	boolean flashing = false;
	TRect backgroundRect = null;
	float[] backgroundColor = null;
	boolean shadow = false, opaque = false;

	public CSEImage()
	{
	}

	public CSEImage(CSETexture texture)
	{
		SetGraphic(texture);
	}

	public CSEImage(CSETexture texture, int x, int y, boolean shadow)
	{
		SetGraphic(texture);
		this.shadow = shadow;
	}

	public void SetGraphic(CSETexture texture)
	{
		imageSet.SetImage(texture);
	}

	public void SetGraphic(CSETexture texture, int x, int y)
	{
		imageSet.SetImage(texture);
	}

	public CSEAnimation GetImageSet()
	{
		return imageSet;
	}

	/** Shows only this part of the texture, in texture pixels. */
	public void SetSubRect(boolean enable, float x1, float y1, float x2, float y2)
	{
		subRect = enable ? new float[] {x1, y1, x2, y2} : null;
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

	public void AddHotspot(TRect area, SECore.CSEEvent event)
	{
		Hotspot h = new Hotspot();
		h.area = area;
		h.event = event;
		hotspots.add(h);
	}

	public void RemoveHotspot(int index)
	{
		if (index >= 0 && index < hotspots.size()) hotspots.remove(index);
	}

	public void ClearHotspots()
	{
		hotspots.clear();
	}

	public void SetFlashing(boolean flashing)
	{
		this.flashing = flashing;
	}

	public boolean IsFlashing()
	{
		return flashing;
	}

	public void SetBackgroundRect(TRect rect)
	{
		backgroundRect = rect;
	}

	public void SetBackgroundColor(float a, float r, float g, float b)
	{
		backgroundColor = new float[] {a, r, g, b};
	}

	public void SetShadow()
	{
		shadow = true;
	}

	public void SetShadow(boolean shadow)
	{
		this.shadow = shadow;
	}

	public void SetOpaque(boolean opaque)
	{
		this.opaque = opaque;
	}

	/** Asks the view to show this image now. */
	public void Draw()
	{
		if (AppView.GetInstance() != null) AppView.GetInstance().postInvalidate();
	}

	@Override
	public boolean TakesInput(TPoint client)
	{
		for (Hotspot h : hotspots)
			if (h.area.Contains(client)) return true;
		return false;
	}

	@Override
	public void OnMouseUp(TPoint client)
	{
		for (Hotspot h : new ArrayList<Hotspot>(hotspots))
		{
			if (h.area.Contains(client))
			{
				h.event.Process();
				return;
			}
		}
	}

	/** Draws a texture area into a rectangle, tinted and faded. */
	public static void DrawTexture(Canvas canvas, CSETexture texture, Rect source, RectF target, float a, float r,
			float g, float b)
	{
		if (texture == null || texture.GetBitmap() == null || a <= 0) return;
		Bitmap bitmap = texture.GetBitmap();
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setAlpha(Math.round(255 * Math.min(1, a)));
		if (r < 1 || g < 1 || b < 1)
			paint.setColorFilter(new LightingColorFilter(Argb(1, r, g, b), 0));
		canvas.drawBitmap(bitmap, source, target, paint);
	}

	public static int Argb(float a, float r, float g, float b)
	{
		return (Channel(a) << 24) | (Channel(r) << 16) | (Channel(g) << 8) | Channel(b);
	}

	static int Channel(float v)
	{
		return Math.round(255 * Math.max(0, Math.min(1, v)));
	}

	@Override
	public void Render(Canvas canvas, float parentAlpha)
	{
		if (backgroundRect != null && backgroundColor != null)
		{
			TPoint origin = new TPoint();
			ClientToScreen(origin);
			Paint paint = new Paint();
			paint.setColor(Argb(backgroundColor[0] * parentAlpha, backgroundColor[1], backgroundColor[2],
					backgroundColor[3]));
			canvas.drawRect(backgroundRect.x1 - origin.x, backgroundRect.y1 - origin.y, backgroundRect.x2 - origin.x,
					backgroundRect.y2 - origin.y, paint);
		}
		boolean hidden = flashing && (TPlatform.GetInstance().Timer() / 250) % 2 == 1;
		CSETexture texture = imageSet.GetImage();
		if (!hidden && texture != null && texture.GetBitmap() != null)
		{
			Rect source = subRect != null
					? new Rect((int) subRect[0], (int) subRect[1], (int) subRect[2], (int) subRect[3])
					: imageSet.GetFrameRect(frame);
			DrawTexture(canvas, texture, source, new RectF(0, 0, width, height), alpha * parentAlpha, red, green, blue);
		}
		super.Render(canvas, parentAlpha);
	}
}
