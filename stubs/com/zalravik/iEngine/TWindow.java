// Stand-in for the engine's TWindow: the window tree that every game window extends. Children are
// kept in draw order (the last is in front); bounds are relative to the parent. Leaves out the
// engine's clipping, focus and keyboard handling.
package com.zalravik.iEngine;

import android.graphics.Canvas;
import com.zalravik.SpinEngine.CSEWindowSpider;
import java.util.ArrayList;

public class TWindow
{
	protected TWindow parent = null;
	protected final ArrayList<TWindow> children = new ArrayList<TWindow>();
	protected int x, y, width, height;
	protected boolean enabled = true;
	protected String name = "";

	public void SetName(String name)
	{
		this.name = name;
	}

	public void SetBounds(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void SetBoundsRect(int x1, int y1, int x2, int y2)
	{
		SetBounds(x1, y1, x2 - x1, y2 - y1);
	}

	public TWindow GetParent()
	{
		return parent;
	}

	public ArrayList<TWindow> GetChildren()
	{
		return new ArrayList<TWindow>(children);
	}

	/** Moves the child from any old parent to the front of this window. */
	public void AdoptChild(TWindow child)
	{
		if (child == null) return;
		child.Detach();
		child.parent = this;
		children.add(child);
	}

	public void Detach()
	{
		if (parent != null) parent.children.remove(this);
		parent = null;
	}

	public void BringToFront()
	{
		if (parent != null) parent.AdoptChild(this);
	}

	/** Places this window just in front of the given one, under the same parent. */
	public void SetWindowDepth(TWindow below)
	{
		if (below == null || below.parent == null) return;
		Detach();
		parent = below.parent;
		parent.children.add(parent.children.indexOf(below) + 1, this);
	}

	public void Enable()
	{
		enabled = true;
	}

	public void Disable()
	{
		enabled = false;
	}

	public boolean IsEnabled()
	{
		return enabled;
	}

	/** True when this window and every parent up to the root are enabled. */
	public boolean IsShown()
	{
		for (TWindow w = this; w != null; w = w.parent)
			if (!w.enabled) return false;
		return true;
	}

	public boolean Equals(TWindow other)
	{
		return this == other;
	}

	public void ForEachChild(CSEWindowSpider spider, boolean recursive)
	{
		for (TWindow child : GetChildren())
		{
			spider.OnProcess.Process(child, spider.Caller);
			if (recursive) child.ForEachChild(spider, true);
		}
	}

	public void ClientToScreen(TPoint p)
	{
		for (TWindow w = this; w != null; w = w.parent)
		{
			p.x += w.x;
			p.y += w.y;
		}
	}

	/** Runs once a frame for every attached window, over a copy of each child list. */
	public void Update()
	{
		for (TWindow child : GetChildren())
			if (child.parent == this) child.Update();
	}

	/** Draws this window in its own coordinates, then its enabled children. */
	public void Render(Canvas canvas, float alpha)
	{
		for (TWindow child : children)
		{
			if (!child.enabled) continue;
			canvas.save();
			canvas.translate(child.x, child.y);
			child.Render(canvas, alpha);
			canvas.restore();
		}
	}

	/** Whether a touch at this client point is for this window. */
	public boolean TakesInput(TPoint client)
	{
		return false;
	}

	public void OnMouseDown(TPoint client)
	{
	}

	public void OnMouseUp(TPoint client)
	{
	}

	/** The touch that went down on this window has come up, wherever it is. */
	public void OnMouseRelease()
	{
	}

	public boolean IsModal()
	{
		return false;
	}

	/** The front-most shown window under the screen point that takes the touch, or null. */
	public TWindow FindInputWindow(int px, int py)
	{
		for (int i = children.size() - 1; i >= 0; i--)
		{
			TWindow child = children.get(i);
			if (!child.enabled) continue;
			TWindow found = child.FindInputWindow(px - child.x, py - child.y);
			if (found != null) return found;
			if (px >= child.x && py >= child.y && px < child.x + child.width && py < child.y + child.height
					&& child.TakesInput(new TPoint(px - child.x, py - child.y)))
				return child;
		}
		return null;
	}

	/** The front-most shown modal window in this tree, or null. */
	public TWindow FindModal()
	{
		for (int i = children.size() - 1; i >= 0; i--)
		{
			TWindow child = children.get(i);
			if (!child.enabled) continue;
			TWindow found = child.FindModal();
			if (found != null) return found;
			if (child.IsModal()) return child;
		}
		return null;
	}
}
