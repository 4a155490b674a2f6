// Stand-in for the engine's SECore: the core statics (start-up, screen, global events, input
// routing, strings, random numbers and the event types). Leaves out the engine's resource packs,
// localisation tables and profiling.
package com.zalravik.SpinEngine;

import com.zalravik.iEngine.AppDelegate;
import com.zalravik.iEngine.AppView;
import com.zalravik.iEngine.TPlatform;
import com.zalravik.iEngine.TPoint;
import com.zalravik.iEngine.TWindow;
import com.zalravik.iEngine.TXmlNode;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class SECore
{
	public static abstract class CSEEvent
	{
		public abstract void Process();
	}

	public static abstract class CSEMouseEvent
	{
		public abstract void Process(TPoint mousePos, boolean wasHotspot);
	}

	public static abstract class CSEReelEvent
	{
		public abstract void Process(int reelID);
	}

	public static abstract class CSESymbolEvent
	{
		public abstract boolean Process(int apparitions, FloatPtr winnings);
	}

	public static abstract class CSEAnimationEvent
	{
		public abstract void Process(int reelID, int symbolID);
	}

	public static abstract class CSEEmitterEvent
	{
		public abstract void Process(CSEEmitter emitter);
	}

	public static abstract class CSEWindowEvent
	{
		public abstract void Process(TWindow window, Object caller);
	}

	/** Makes a T from the anonymous subclass's type argument. */
	public static abstract class FncPointer<T>
	{
		@SuppressWarnings("unchecked")
		public T GetInstance()
		{
			try
			{
				ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
				return ((Class<T>) type.getActualTypeArguments()[0]).getDeclaredConstructor().newInstance();
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		}
	}

	public static class FloatPtr
	{
		public float value;

		public FloatPtr()
		{
		}

		public FloatPtr(float value)
		{
			this.value = value;
		}
	}

	public static class LongPtr
	{
		public long value;
	}

	static class GlobalEvent
	{
		CSEEvent event;
		long due;
		int delay;
		boolean repeat;
	}

	public static final int FRAME_DELAY = AppView.FRAME_MS;
	public static CSETimer GlobalTimer = null;

	static final ArrayList<GlobalEvent> globalEvents = new ArrayList<GlobalEvent>();
	static final Random random = new Random();
	static long lastActivity = 0;
	static TXmlNode strings = null;
	static TWindow pressed = null;
	static boolean paused = false;

	static TWindow Screen()
	{
		return TPlatform.GetInstance().GetWindowManager().GetScreen();
	}

	static long Now()
	{
		return TPlatform.GetInstance().Timer();
	}

	public static void Initialize(TPlatform platform, String title, int width, int height, boolean fullScreen,
			CSEEvent load, final CSEEvent unload)
	{
		platform.GetWindowManager().ResetScreen(SECoreRendering.GetDesignWidth(), SECoreRendering.GetDesignHeight());
		globalEvents.clear();
		pressed = null;
		paused = false;
		GlobalTimer = CREATE_GAME_WINDOW("GlobalTimer", new CSETimer(), true);
		ResetActivityTimer();
		AppDelegate.SetOnDestroyEvent(new Runnable()
		{
			public void run()
			{
				unload.Process();
			}
		});
		load.Process();
	}

	/** One frame: due global events, then every attached window. */
	public static void RunFrame()
	{
		if (TPlatform.GetInstance() == null) return;
		long now = Now();
		for (GlobalEvent e : new ArrayList<GlobalEvent>(globalEvents))
		{
			if (!globalEvents.contains(e) || now < e.due) continue;
			if (e.repeat) e.due = now + e.delay;
			else globalEvents.remove(e);
			e.event.Process();
		}
		Screen().Update();
	}

	static TWindow InputWindowAt(int x, int y)
	{
		TWindow modal = Screen().FindModal();
		if (modal == null) return Screen().FindInputWindow(x, y);
		TPoint origin = new TPoint();
		modal.ClientToScreen(origin);
		return modal.FindInputWindow(x - origin.x, y - origin.y);
	}

	static TPoint ToClient(TWindow window, int x, int y)
	{
		TPoint origin = new TPoint();
		window.ClientToScreen(origin);
		return new TPoint(x - origin.x, y - origin.y);
	}

	/** A touch going down at a design-space point. */
	public static void MouseDown(int x, int y)
	{
		ResetActivityTimer();
		pressed = InputWindowAt(x, y);
		if (pressed != null) pressed.OnMouseDown(ToClient(pressed, x, y));
	}

	/** A touch coming up at a design-space point. */
	public static void MouseUp(int x, int y)
	{
		ResetActivityTimer();
		if (pressed != null) pressed.OnMouseRelease();
		pressed = null;
		TWindow target = InputWindowAt(x, y);
		if (target != null) target.OnMouseUp(ToClient(target, x, y));
	}

	public static void AdoptChild(TWindow window)
	{
		Screen().AdoptChild(window);
	}

	public static void AdoptChild(TWindow window, boolean show)
	{
		Screen().AdoptChild(window);
	}

	public static void DestroyGameWindow(TWindow window)
	{
		if (window != null) window.Detach();
	}

	public static boolean IsChild(TWindow window)
	{
		if (window == null) return false;
		TWindow w = window;
		while (w.GetParent() != null) w = w.GetParent();
		return w == Screen();
	}

	public static <T extends TWindow> T CREATE_GAME_WINDOW(String name, T window, boolean adopt)
	{
		window.SetName(name);
		if (adopt) AdoptChild(window);
		return window;
	}

	public static <T extends TWindow> T CREATE_ORPHAN_GAME_WINDOW(String name, T window)
	{
		window.SetName(name);
		return window;
	}

	public static String GET_STRING(String key)
	{
		if (strings == null)
		{
			TXmlNode root = new TXmlNode();
			if (!root.ParseFile("strings.xml")) return key;
			strings = root.GetChild("Strings");
		}
		strings.ResetChildren();
		for (TXmlNode s = strings.GetNextChild(); s != null; s = strings.GetNextChild())
			if (key.equals(s.GetAttribute("id"))) return s.GetAttribute("value");
		return key;
	}

	/** A float in [0, max). */
	public static float RANDOM(float max)
	{
		float r = random.nextFloat() * max;
		return r < max ? r : 0;
	}

	public static String FormatString(float value, int decimals)
	{
		return String.format(Locale.US, "%,." + decimals + "f", value);
	}

	public static void ResetActivityTimer()
	{
		lastActivity = Now();
	}

	public static long GetTimeSinceLastActivity()
	{
		return Now() - lastActivity;
	}

	public static void RegisterGlobalEvent(CSEEvent event, int delay, boolean repeat)
	{
		GlobalEvent e = new GlobalEvent();
		e.event = event;
		e.delay = delay;
		e.due = Now() + delay;
		e.repeat = repeat;
		globalEvents.add(e);
	}

	public static void EmptyGlobalEvents()
	{
		globalEvents.clear();
	}

	public static void ForceDraw()
	{
		if (AppView.GetInstance() != null) AppView.GetInstance().postInvalidate();
	}

	public static void Pause()
	{
		paused = !paused;
	}
}
