// Stand-in for the engine's CSEReelSet: a grid of reels, each a strip of symbol ids whose first rows
// are the visible window. It fills the strips at random within per-reel caps, spins a reel by
// rotating its strip one item a frame, evaluates paylines and scatters when the last reel lands,
// and draws each visible cell's symbol frame (dimmed when not highlighted) with animated cells
// cycling their frames and overlays on top. Leaves out the engine's scrolling motion, bounce, bend,
// reel mask, separators, flasher and detail levels (those setters are stored only); the int passed
// to the long AddSymbol is ignored. A cell stored with StorePermanentSymbol keeps its symbol through
// the next spin, and through each later one for which it is stored again, until
// DeleteAllPermanentSymbols (the game stores the held cells anew before every respin).
package com.zalravik.SpinEngine;

import android.graphics.Canvas;
import android.graphics.RectF;
import com.zalravik.iEngine.TPoint;
import com.zalravik.iEngine.TRect;
import com.zalravik.iEngine.TVec2;
import com.zalravik.iEngine.TWindow;
import java.util.ArrayList;

public class CSEReelSet extends TWindow
{
	public enum PaylineOrder
	{
		Payline_LeftToRight, Payline_BothWays
	}

	public static class PaylineInfo
	{
		public float PayAmount;
		public int Wildcards;
	}

	static class Symbol
	{
		final CSEAnimation image = new CSEAnimation();
		int maxShows;
		int[] reelMaxShows = new int[0];
		SECore.CSESymbolEvent onWin, onFeature;
		SECore.CSEAnimationEvent onAnimationEnd;
		boolean scatter, wild;
		float speed;

		/** How many copies the strip of this reel may hold. */
		int Cap(int reel)
		{
			return reel < reelMaxShows.length && reelMaxShows[reel] >= 0 ? reelMaxShows[reel] : maxShows;
		}
	}

	/** The state of one visible position. */
	static class Cell
	{
		boolean highlighted = true, paying = false, animated = false, loop = true;
		float frame = 0;
		CSEAnimation image = null;
		float imageSpeed = 0;
		int permanent = -1, storedRound = 0;

		void Reset(boolean all)
		{
			paying = false;
			animated = false;
			loop = true;
			if (all) image = null;
			if (image == null) frame = 0;
		}
	}

	static class Payline
	{
		PaylineOrder order;
		int[] positions;
		final PaylineInfo info = new PaylineInfo();
		final ArrayList<int[]> paying = new ArrayList<int[]>();
	}

	static class Overlay
	{
		int reel, row;
		CSEAnimation animation;
		TRect rect;
		float speed, frame;
	}

	final ArrayList<Symbol> symbols = new ArrayList<Symbol>();
	final ArrayList<Payline> paylines = new ArrayList<Payline>();
	final ArrayList<Overlay> overlays = new ArrayList<Overlay>();
	int reelCount = 5, visibleSymbols = 3, reelHeight = 42;
	int[][] strips = new int[0][];
	Cell[][] cells = new Cell[0][];
	boolean[] running = new boolean[0];
	int[] remaining = new int[0];
	int spinRound = 0;
	float[] scatterPay = new float[0];
	SECore.CSEEvent paylineUpdater = null, onSpinEnd = null;
	SECore.CSEReelEvent onReelLand = null, onReelSpinEnd = null;
	SECore.CSEMouseEvent onClick = null;
	CSETexture reelMask = null, flasher = null;
	TRect flasherRect = null;
	float separatorSize = 0, bouncebackSpeed = 0, maxBend = 0, minSize = 0;
	int symbolDetail = 0;
	boolean border = false;

	public CSEReelSet()
	{
		Resize();
	}

	// ---- Symbols

	public void AddSymbol(CSETexture texture, int frameWidth, int frameHeight, int maxShows,
			SECore.CSESymbolEvent onWin)
	{
		AddSymbol(texture, frameWidth, frameHeight, maxShows, onWin, null, false, false, 0, null, 0.25f);
	}

	public void AddSymbol(CSETexture texture, int frameWidth, int frameHeight, int maxShows,
			SECore.CSESymbolEvent onWin, SECore.CSESymbolEvent onFeature, boolean scatter)
	{
		AddSymbol(texture, frameWidth, frameHeight, maxShows, onWin, onFeature, scatter, false, 0, null, 0.25f);
	}

	public void AddSymbol(CSETexture texture, int frameWidth, int frameHeight, int maxShows,
			SECore.CSESymbolEvent onWin, SECore.CSESymbolEvent onFeature, boolean scatter, boolean wild, int option,
			SECore.CSEAnimationEvent onAnimationEnd, float animationSpeed)
	{
		Symbol s = new Symbol();
		s.image.SetImage(texture);
		if (frameWidth > 0 && frameHeight > 0)
		{
			s.image.SetPatternWidth(frameWidth);
			s.image.SetPatternHeight(frameHeight);
		}
		s.maxShows = maxShows;
		s.onWin = onWin;
		s.onFeature = onFeature;
		s.scatter = scatter;
		s.wild = wild;
		s.onAnimationEnd = onAnimationEnd;
		s.speed = animationSpeed;
		symbols.add(s);
	}

	/** Removes the symbol; later ids shift down and cells that held it get another symbol. */
	public void RemoveSymbol(int id)
	{
		if (id < 0 || id >= symbols.size()) return;
		symbols.remove(id);
		for (int r = 0; r < strips.length; r++)
		{
			for (int i = 0; i < strips[r].length; i++)
			{
				if (strips[r][i] == id) strips[r][i] = RandomSymbol(r);
				else if (strips[r][i] > id) strips[r][i]--;
			}
		}
		for (Cell[] column : cells)
		{
			for (Cell c : column)
			{
				if (c.permanent == id) c.permanent = -1;
				else if (c.permanent > id) c.permanent--;
			}
		}
	}

	public int GetSymbolCount()
	{
		return symbols.size();
	}

	/** Cuts a still symbol's tile out of its texture. */
	public void SetSymbolBounds(int id, int x, int y, int width, int height)
	{
		Symbol s = GetSymbol(id);
		if (s != null) s.image.SetUsedArea(x, y, width, height);
	}

	public void SetOnAnimationEnd(int id, SECore.CSEAnimationEvent event)
	{
		Symbol s = GetSymbol(id);
		if (s != null) s.onAnimationEnd = event;
	}

	/** Caps the copies of a symbol on every reel's strip, replacing any per-reel caps. */
	public void SetSymbolMaxShows(int id, int maxShows)
	{
		Symbol s = GetSymbol(id);
		if (s == null) return;
		s.maxShows = maxShows;
		s.reelMaxShows = new int[0];
	}

	/** Caps the copies of a symbol on one reel's strip. */
	public void SetSymbolMaxShows(int id, int reel, int maxShows)
	{
		Symbol s = GetSymbol(id);
		if (s == null || reel < 0) return;
		if (reel >= s.reelMaxShows.length)
		{
			int[] caps = new int[reel + 1];
			for (int r = 0; r < caps.length; r++) caps[r] = r < s.reelMaxShows.length ? s.reelMaxShows[r] : -1;
			s.reelMaxShows = caps;
		}
		s.reelMaxShows[reel] = maxShows;
	}

	/** Caps the copies of a symbol on reels 0 to count-1, one cap each. */
	public void SetSymbolMaxShowsOnReels(int id, int count, int... maxShows)
	{
		for (int r = 0; r < count && r < maxShows.length; r++) SetSymbolMaxShows(id, r, maxShows[r]);
	}

	Symbol GetSymbol(int id)
	{
		return id >= 0 && id < symbols.size() ? symbols.get(id) : null;
	}

	/** The image a symbol is drawn from (for the paytable). */
	CSEAnimation GetSymbolImage(int id)
	{
		Symbol s = GetSymbol(id);
		return s == null ? null : s.image;
	}

	/** The event that says what a count of the symbol pays (for the paytable). */
	SECore.CSESymbolEvent GetSymbolWinEvent(int id)
	{
		Symbol s = GetSymbol(id);
		return s == null ? null : s.onWin;
	}

	// ---- Grid

	public void SetReelCount(int count)
	{
		reelCount = Math.max(1, count);
		Resize();
		UpdatePaylines();
	}

	public int GetReelCount()
	{
		return reelCount;
	}

	public void SetVisibleSymbols(int count)
	{
		visibleSymbols = Math.max(1, count);
		Resize();
		UpdatePaylines();
	}

	public int GetVisibleSymbols()
	{
		return visibleSymbols;
	}

	public void SetReelHeight(int height)
	{
		reelHeight = height;
		Resize();
	}

	public int GetReelHeight()
	{
		return reelHeight;
	}

	public void SetPaylineUpdater(SECore.CSEEvent event)
	{
		paylineUpdater = event;
	}

	void UpdatePaylines()
	{
		paylines.clear();
		if (paylineUpdater != null) paylineUpdater.Process();
	}

	/** Fits the strips and cells to the reel count, window and strip length, keeping what fits. */
	void Resize()
	{
		int length = Math.max(reelHeight, visibleSymbols);
		int[][] oldStrips = strips;
		Cell[][] oldCells = cells;
		boolean[] oldRunning = running;
		int[] oldRemaining = remaining;
		strips = new int[reelCount][length];
		cells = new Cell[reelCount][visibleSymbols];
		running = new boolean[reelCount];
		remaining = new int[reelCount];
		for (int r = 0; r < reelCount; r++)
		{
			for (int i = 0; i < length; i++)
				strips[r][i] = r < oldStrips.length && i < oldStrips[r].length ? oldStrips[r][i] : RandomSymbol(r);
			for (int i = 0; i < visibleSymbols; i++)
				cells[r][i] = r < oldCells.length && i < oldCells[r].length ? oldCells[r][i] : new Cell();
			if (r < oldRunning.length)
			{
				running[r] = oldRunning[r];
				remaining[r] = oldRemaining[r];
			}
		}
	}

	Cell GetCell(int reel, int row)
	{
		return reel >= 0 && reel < cells.length && row >= 0 && row < cells[reel].length ? cells[reel][row] : null;
	}

	public void SetReelItem(int reel, int row, int id)
	{
		if (reel < 0 || reel >= strips.length || row < 0 || row >= strips[reel].length) return;
		strips[reel][row] = id;
		Cell c = GetCell(reel, row);
		if (c == null) return;
		if (c.permanent >= 0) c.permanent = id;
		c.animated = false;
		c.image = null;
		c.frame = 0;
	}

	/** The symbol at a strip row of a reel (rows below the window included); -1 outside the strips. */
	public int GetSymbolID(int reel, int row)
	{
		if (reel < 0 || reel >= strips.length || row < 0 || row >= strips[reel].length) return -1;
		Cell c = GetCell(reel, row);
		return c != null && c.permanent >= 0 ? c.permanent : strips[reel][row];
	}

	/** Refills every strip at random within the caps. */
	public void RandomizeReels()
	{
		for (int r = 0; r < strips.length; r++) FillStrip(r, 0);
	}

	/** Refills only the strip items below the visible window. */
	public void RandomizeReelsBack()
	{
		for (int r = 0; r < strips.length; r++) FillStrip(r, visibleSymbols);
	}

	/** Refills items from..end of a strip with the copies the caps still allow, then ordinary symbols. */
	void FillStrip(int reel, int from)
	{
		int[] strip = strips[reel];
		int[] used = new int[symbols.size()];
		for (int i = 0; i < from && i < strip.length; i++)
			if (strip[i] >= 0 && strip[i] < used.length) used[strip[i]]++;
		ArrayList<Integer> pool = new ArrayList<Integer>();
		for (int id = 0; id < symbols.size(); id++)
			for (int k = used[id]; k < Math.min(symbols.get(id).Cap(reel), strip.length); k++) pool.add(id);
		for (int i = from; i < strip.length; i++)
			strip[i] = pool.isEmpty() ? RandomSymbol(reel) : pool.remove((int) SECore.RANDOM(pool.size()));
	}

	/** A random symbol allowed on the reel, preferring ordinary ones; 0 when there is none. */
	int RandomSymbol(int reel)
	{
		ArrayList<Integer> ordinary = new ArrayList<Integer>(), allowed = new ArrayList<Integer>();
		for (int id = 0; id < symbols.size(); id++)
		{
			Symbol s = symbols.get(id);
			if (s.Cap(reel) <= 0) continue;
			allowed.add(id);
			if (!s.scatter && !s.wild) ordinary.add(id);
		}
		ArrayList<Integer> from = ordinary.isEmpty() ? allowed : ordinary;
		return from.isEmpty() ? 0 : from.get((int) SECore.RANDOM(from.size()));
	}

	/** Keeps the symbol of this cell through spins until DeleteAllPermanentSymbols. */
	public void StorePermanentSymbol(int reel, int row)
	{
		Cell c = GetCell(reel, row);
		if (c == null) return;
		c.permanent = GetSymbolID(reel, row);
		c.storedRound = spinRound;
	}

	public void DeleteAllPermanentSymbols()
	{
		for (Cell[] column : cells)
			for (Cell c : column) c.permanent = -1;
	}

	// ---- Spinning

	public void SetOnReelLand(SECore.CSEReelEvent event)
	{
		onReelLand = event;
	}

	public void SetOnReelSpinEnd(SECore.CSEReelEvent event)
	{
		onReelSpinEnd = event;
	}

	public void SetOnSpinEnd(SECore.CSEEvent event)
	{
		onSpinEnd = event;
	}

	/** Runs a reel so that it lands steps items further along its strip; a running reel restarts. */
	public void Spin(int reel, int steps)
	{
		if (reel < 0 || reel >= running.length) return;
		if (!Running())
		{
			// A new spin keeps only the cells stored since the last one started.
			for (Cell[] column : cells)
				for (Cell c : column)
					if (c.storedRound != spinRound) c.permanent = -1;
			spinRound++;
		}
		ResetCells(true);
		for (Payline line : paylines) ClearPayline(line);
		scatterPay = new float[0];
		running[reel] = true;
		remaining[reel] = Math.max(0, steps);
	}

	public boolean Running()
	{
		for (boolean r : running)
			if (r) return true;
		return false;
	}

	/** Lands every running reel now, left to right, with its events. */
	public void Stop()
	{
		for (int r = 0; r < running.length; r++)
			if (running[r]) Land(r);
	}

	public void Terminate()
	{
		Stop();
	}

	void Rotate(int reel, int steps)
	{
		int[] strip = strips[reel];
		if (strip.length == 0 || steps % strip.length == 0) return;
		int[] old = strip.clone();
		for (int i = 0; i < strip.length; i++) strip[i] = old[(i + steps) % strip.length];
	}

	/** Lands a reel; after the last running reel the set evaluates and runs OnSpinEnd. */
	void Land(int reel)
	{
		Rotate(reel, remaining[reel]);
		remaining[reel] = 0;
		running[reel] = false;
		for (int row = 0; row < visibleSymbols; row++)
			if (cells[reel][row].permanent >= 0) strips[reel][row] = cells[reel][row].permanent;
		if (onReelLand != null) onReelLand.Process(reel);
		if (onReelSpinEnd != null) onReelSpinEnd.Process(reel);
		if (!Running())
		{
			Evaluate();
			if (onSpinEnd != null) onSpinEnd.Process();
		}
	}

	// ---- Paylines and evaluation

	public void AddPayline(PaylineOrder order, int count, int... positions)
	{
		Payline line = new Payline();
		line.order = order;
		line.positions = new int[Math.min(count, positions.length)];
		System.arraycopy(positions, 0, line.positions, 0, line.positions.length);
		paylines.add(line);
	}

	public int GetPaylineCount()
	{
		return paylines.size();
	}

	public void SetPaylineOrder(int index, PaylineOrder order)
	{
		if (index >= 0 && index < paylines.size()) paylines.get(index).order = order;
	}

	public PaylineInfo GetPaylineInfo(int index)
	{
		return index >= 0 && index < paylines.size() ? paylines.get(index).info : new PaylineInfo();
	}

	/** What the scatter symbol paid at the last evaluation. */
	public float GetSymbolPayInfo(int id)
	{
		return id >= 0 && id < scatterPay.length ? scatterPay[id] : 0;
	}

	public void CheckValidPaylines()
	{
		Evaluate();
	}

	void ClearPayline(Payline line)
	{
		line.info.PayAmount = 0;
		line.info.Wildcards = 0;
		line.paying.clear();
	}

	/** The (reel, row) of each payline position that lies inside the grid; null for the others. */
	int[][] LineCells(Payline line)
	{
		int[][] result = new int[line.positions.length][];
		for (int i = 0; i < result.length; i++)
		{
			int index = line.positions[i] - 1;
			if (index >= 0 && index < reelCount * visibleSymbols)
				result[i] = new int[] {index % reelCount, index / reelCount};
		}
		return result;
	}

	void Evaluate()
	{
		ResetCells(false);
		for (Payline line : paylines)
		{
			ClearPayline(line);
			int[][] lineCells = LineCells(line);
			float[] best = WalkPayline(lineCells, false);
			if (line.order == PaylineOrder.Payline_BothWays)
			{
				float[] back = WalkPayline(lineCells, true);
				if (back != null && (best == null || back[0] > best[0])) best = back;
			}
			if (best == null) continue;
			line.info.PayAmount = best[0];
			line.info.Wildcards = (int) best[1];
			int run = (int) best[2];
			for (int k = 0; k < run; k++)
			{
				int[] cell = lineCells[best[3] > 0 ? lineCells.length - 1 - k : k];
				line.paying.add(cell);
				MarkPaying(cell[0], cell[1]);
			}
		}
		scatterPay = new float[symbols.size()];
		for (int id = 0; id < symbols.size() && id < scatterPay.length; id++)
		{
			Symbol s = symbols.get(id);
			if (!s.scatter) continue;
			int count = 0;
			for (int r = 0; r < reelCount; r++)
				for (int row = 0; row < visibleSymbols; row++)
					if (GetSymbolID(r, row) == id) count++;
			if (count == 0) continue;
			SECore.FloatPtr amount = new SECore.FloatPtr();
			if (s.onWin != null && s.onWin.Process(count, amount))
			{
				scatterPay[id] = amount.value;
				for (int r = 0; r < reelCount; r++)
					for (int row = 0; row < visibleSymbols; row++)
						if (GetSymbolID(r, row) == id) MarkPaying(r, row);
			}
			if (s.onFeature != null) s.onFeature.Process(count, amount);
		}
	}

	/**
	 * Walks a payline from its first (or last) cell: the line's symbol is the first that is not wild,
	 * and the run counts cells equal to it or wild, up to a scatter or another symbol. Returns {amount,
	 * wildcards, run, backwards} when the symbol's event says the run pays, else null.
	 */
	float[] WalkPayline(int[][] lineCells, boolean backwards)
	{
		int lineSymbol = -1, wildSymbol = -1, run = 0, wilds = 0;
		for (int k = 0; k < lineCells.length; k++)
		{
			int[] cell = lineCells[backwards ? lineCells.length - 1 - k : k];
			int id = cell == null ? -1 : GetSymbolID(cell[0], cell[1]);
			Symbol s = GetSymbol(id);
			if (s == null || s.scatter) break;
			if (s.wild)
			{
				if (wildSymbol < 0) wildSymbol = id;
				wilds++;
			}
			else if (lineSymbol < 0) lineSymbol = id;
			else if (id != lineSymbol) break;
			run++;
		}
		Symbol s = GetSymbol(lineSymbol >= 0 ? lineSymbol : wildSymbol);
		if (run == 0 || s == null || s.onWin == null) return null;
		SECore.FloatPtr amount = new SECore.FloatPtr();
		if (!s.onWin.Process(run, amount)) return null;
		return new float[] {amount.value, wilds, run, backwards ? 1 : 0};
	}

	void MarkPaying(int reel, int row)
	{
		Cell c = GetCell(reel, row);
		if (c == null) return;
		c.paying = true;
		c.animated = true;
		c.loop = true;
	}

	/** Clears paying and animation state (and with all, the images set on cells). */
	void ResetCells(boolean all)
	{
		for (Cell[] column : cells)
			for (Cell c : column) c.Reset(all);
	}

	// ---- Showing

	public void NoHighlights()
	{
		for (Cell[] column : cells)
			for (Cell c : column) c.highlighted = false;
	}

	public void FullHighlight()
	{
		for (Cell[] column : cells)
			for (Cell c : column) c.highlighted = true;
	}

	public void HighlightSymbol(int reel, int row)
	{
		Cell c = GetCell(reel, row);
		if (c != null) c.highlighted = true;
	}

	public void HighlightPayline(int index)
	{
		if (index < 0 || index >= paylines.size()) return;
		for (int[] cell : LineCells(paylines.get(index)))
			if (cell != null) HighlightSymbol(cell[0], cell[1]);
	}

	/** Loops the animation of the paying cells of a payline. */
	public void AnimatePayline(int index)
	{
		if (index < 0 || index >= paylines.size()) return;
		for (int[] cell : paylines.get(index).paying)
		{
			Cell c = GetCell(cell[0], cell[1]);
			if (c == null) continue;
			c.animated = true;
			c.loop = true;
		}
	}

	public void StopPaylineAnimation(int index)
	{
		if (index < 0 || index >= paylines.size()) return;
		for (int[] cell : paylines.get(index).paying)
		{
			Cell c = GetCell(cell[0], cell[1]);
			if (c == null) continue;
			c.animated = false;
			if (c.image == null) c.frame = 0;
		}
	}

	public void TerminateAnimations()
	{
		for (Cell[] column : cells)
		{
			for (Cell c : column)
			{
				c.animated = false;
				if (c.image == null) c.frame = 0;
			}
		}
	}

	public void SetReelItemAnimation(int reel, int row, boolean on)
	{
		Cell c = GetCell(reel, row);
		if (c != null) c.animated = on;
	}

	public void SetReelItemAnimation(int reel, int row, boolean on, boolean loop)
	{
		Cell c = GetCell(reel, row);
		if (c == null) return;
		c.animated = on;
		c.loop = loop;
	}

	public void SetAnimationLoop(int reel, int row, boolean loop)
	{
		Cell c = GetCell(reel, row);
		if (c != null) c.loop = loop;
	}

	public void SetReelItemAnimationFrame(int reel, int row, float frame)
	{
		Cell c = GetCell(reel, row);
		if (c != null) c.frame = frame;
	}

	/** Shows an image set in the cell instead of the symbol's own frames (until the next spin). */
	public void SetReelItemImage(int reel, int row, CSEAnimation image, float speed)
	{
		Cell c = GetCell(reel, row);
		if (c == null) return;
		c.image = image;
		c.imageSpeed = speed;
		c.frame = 0;
	}

	public boolean IsReelItemAnimated(int reel, int row)
	{
		Cell c = GetCell(reel, row);
		return c != null && c.animated;
	}

	public boolean IsSymbolPaying(int reel, int row)
	{
		Cell c = GetCell(reel, row);
		return c != null && c.paying;
	}

	/** Loops an animation over a cell, in the rectangle given relative to the cell's corner. */
	public void AddOverlay(int reel, int row, CSEAnimation animation, TRect rect, float speed)
	{
		if (animation == null || rect == null) return;
		Overlay o = new Overlay();
		o.reel = reel;
		o.row = row;
		o.animation = animation;
		o.rect = rect;
		o.speed = speed;
		overlays.add(o);
	}

	public void DeleteAllOverlays()
	{
		overlays.clear();
	}

	// ---- Geometry and input

	float CellWidth()
	{
		return width / (float) reelCount;
	}

	float CellHeight()
	{
		return height / (float) visibleSymbols;
	}

	/** The centre of a cell in screen coordinates. */
	public void GetSymbolCenter(int reel, int row, TVec2 center)
	{
		TPoint origin = new TPoint();
		ClientToScreen(origin);
		center.x = origin.x + (reel + 0.5f) * CellWidth();
		center.y = origin.y + (row + 0.5f) * CellHeight();
	}

	/** The cell under a screen point (clamped to the grid): reel into x, row into y. */
	public void GetSymbolAtXY(int x, int y, TPoint reelAndRow)
	{
		TPoint origin = new TPoint();
		ClientToScreen(origin);
		int reel = (int) Math.floor((x - origin.x) / CellWidth());
		int row = (int) Math.floor((y - origin.y) / CellHeight());
		reelAndRow.x = Math.max(0, Math.min(reelCount - 1, reel));
		reelAndRow.y = Math.max(0, Math.min(visibleSymbols - 1, row));
	}

	/** The event gets the client point of a touch coming up on the reels; null removes it. */
	public void SetOnClickEvent(SECore.CSEMouseEvent event)
	{
		onClick = event;
	}

	@Override
	public boolean TakesInput(TPoint client)
	{
		return onClick != null;
	}

	@Override
	public void OnMouseUp(TPoint client)
	{
		if (onClick != null) onClick.Process(new TPoint(client.x, client.y), false);
	}

	// ---- Stored only

	public void SetReelMask(CSETexture mask)
	{
		reelMask = mask;
	}

	public void SetReelSeparatorSize(float size)
	{
		separatorSize = size;
	}

	public void SetFlasher(CSETexture texture, int x, int y, int width, int height)
	{
		flasher = texture;
		flasherRect = new TRect(x, y, x + width, y + height);
	}

	public void SetBouncebackSpeed(float speed)
	{
		bouncebackSpeed = speed;
	}

	public void SetMaxBend(float bend)
	{
		maxBend = bend;
	}

	public void SetSymbolDetail(int detail)
	{
		symbolDetail = detail;
	}

	public void SetMinSize(float size)
	{
		minSize = size;
	}

	public void SetBorderSize()
	{
		border = true;
	}

	// ---- Frame and drawing

	/** Moves running reels one item, lands those that are due, and advances cell and overlay frames. */
	@Override
	public void Update()
	{
		for (int r = 0; r < running.length; r++)
		{
			if (!running[r]) continue;
			if (remaining[r] > 0)
			{
				Rotate(r, 1);
				remaining[r]--;
			}
			if (remaining[r] <= 0) Land(r);
		}
		ArrayList<int[]> ended = new ArrayList<int[]>();
		for (int r = 0; r < cells.length; r++)
		{
			for (int row = 0; row < cells[r].length; row++)
			{
				Cell c = cells[r][row];
				Symbol s = GetSymbol(GetSymbolID(r, row));
				CSEAnimation image = c.image != null ? c.image : (s == null ? null : s.image);
				if (!c.animated || image == null) continue;
				int frames = image.GetFrameCount();
				c.frame += c.image != null ? c.imageSpeed : s.speed;
				if (c.frame < frames) continue;
				if (c.loop)
				{
					c.frame %= frames;
					continue;
				}
				c.frame = frames - 1;
				c.animated = false;
				if (c.image == null && s.onAnimationEnd != null) ended.add(new int[] {r, row});
			}
		}
		for (int[] cell : ended)
		{
			Symbol s = GetSymbol(GetSymbolID(cell[0], cell[1]));
			if (s != null && s.onAnimationEnd != null) s.onAnimationEnd.Process(cell[0], cell[1]);
		}
		for (Overlay o : overlays)
			o.frame = (o.frame + o.speed) % o.animation.GetFrameCount();
		super.Update();
	}

	@Override
	public void Render(Canvas canvas, float alpha)
	{
		float cellWidth = CellWidth(), cellHeight = CellHeight();
		canvas.save();
		canvas.clipRect(0, 0, width, height);
		for (int r = 0; r < cells.length; r++)
		{
			for (int row = 0; row < cells[r].length; row++)
			{
				Cell c = cells[r][row];
				Symbol s = GetSymbol(GetSymbolID(r, row));
				CSEAnimation image = c.image != null ? c.image : (s == null ? null : s.image);
				if (image == null) continue;
				float shade = c.highlighted ? 1 : 0.4f;
				RectF target = new RectF(r * cellWidth, row * cellHeight, (r + 1) * cellWidth, (row + 1) * cellHeight);
				CSEImage.DrawTexture(canvas, image.GetImage(), image.GetFrameRect((int) c.frame), target, alpha, shade,
						shade, shade);
			}
		}
		for (Overlay o : overlays)
		{
			float left = o.reel * cellWidth, top = o.row * cellHeight;
			RectF target = new RectF(left + o.rect.x1, top + o.rect.y1, left + o.rect.x2, top + o.rect.y2);
			CSEImage.DrawTexture(canvas, o.animation.GetImage(), o.animation.GetFrameRect((int) o.frame), target, alpha,
					1, 1, 1);
		}
		canvas.restore();
		super.Render(canvas, alpha);
	}
}
