// Stand-in for the engine's CSEFireworks: a full-screen window holding effect emitters, which it moves
// on and draws each frame, and which removes itself once its last emitter is gone. Emitter positions
// are in this window's coordinates. Leaves out the engine's particle simulation and blending.
package com.zalravik.SpinEngine;

import android.graphics.Canvas;
import com.zalravik.iEngine.TPlatform;
import com.zalravik.iEngine.TVec2;
import com.zalravik.iEngine.TWindow;
import java.util.ArrayList;

public class CSEFireworks extends TWindow
{
	static final int FIREBALL_STEP_MS = 80;

	final ArrayList<CSEEmitter> emitters = new ArrayList<CSEEmitter>();
	boolean hadEmitter = false;

	public CSEFireworks()
	{
		SetBounds(0, 0, SECoreRendering.GetDesignWidth(), SECoreRendering.GetDesignHeight());
	}

	/** A lasting fire at origin, until its lifetime ends or the window goes. */
	public CSEEmitter GenerateFire(TVec2 origin, TVec2 left, TVec2 right, float speed, CSETexture texture)
	{
		return Add(new CSEEmitter(CSEEmitter.FIRE, Now(), origin, texture));
	}

	/** A fire sweeping origin + left..right across each step and top..bottom over the steps. */
	public CSEEmitter GenerateFire(TVec2 origin, TVec2 left, TVec2 right, float speed, CSETexture texture,
			TVec2 top, TVec2 bottom, int steps)
	{
		CSEEmitter e = new CSEEmitter(CSEEmitter.FIRE, Now(), origin, texture);
		e.left = new TVec2(left.x, left.y);
		e.right = new TVec2(right.x, right.y);
		e.top = new TVec2(top.x, top.y);
		e.bottom = new TVec2(bottom.x, bottom.y);
		e.steps = steps;
		return Add(e);
	}

	/** Flies from from + offset to to over the steps, then runs its completion event there and dies. */
	public CSEEmitter GenerateFireball(TVec2 offset, TVec2 from, TVec2 to, float speed, CSETexture texture, int steps)
	{
		TVec2 start = new TVec2(from.x + offset.x, from.y + offset.y);
		CSEEmitter e = new CSEEmitter(CSEEmitter.MOVER, Now(), start, texture);
		e.points.add(new float[] {start.x, start.y});
		e.points.add(new float[] {to.x, to.y});
		e.duration = Math.max(1, steps) * FIREBALL_STEP_MS;
		return Add(e);
	}

	public CSEEmitter GenerateFireworks(TVec2 position, CSETexture rocket, CSETexture trail, CSETexture burst,
			CSETexture sparks)
	{
		return GenerateFireworks(position, rocket, trail, burst, sparks, null);
	}

	/** A rocket rising from position that bursts after its (random) lifetime, with the sound, and dies. */
	public CSEEmitter GenerateFireworks(TVec2 position, CSETexture rocket, CSETexture trail, CSETexture burst,
			CSETexture sparks, String sound)
	{
		CSEEmitter e = new CSEEmitter(CSEEmitter.ROCKET, Now(), position, rocket);
		e.burstTexture = burst;
		e.sound = sound;
		e.lifetime = 1000 + SECore.RANDOM(1000);
		return Add(e);
	}

	/** Follows the shape's points, offset by position, at speed pixels every 100 ms; dies at the end. */
	public CSEEmitter GeneratePathFollower(TVec2 position, float speed, CSETexture texture, CSEShape shape)
	{
		CSEEmitter e = new CSEEmitter(CSEEmitter.MOVER, Now(), position, texture);
		for (float[] p : shape.points) e.points.add(new float[] {p[0] + position.x, p[1] + position.y});
		e.duration = CSEEmitter.Length(e.points) * 100 / Math.max(1, speed);
		return Add(e);
	}

	public int GetEmitterCount()
	{
		return emitters.size();
	}

	CSEEmitter Add(CSEEmitter e)
	{
		emitters.add(e);
		hadEmitter = true;
		return e;
	}

	static long Now()
	{
		return TPlatform.GetInstance().Timer();
	}

	@Override
	public void Update()
	{
		long now = Now();
		for (CSEEmitter e : new ArrayList<CSEEmitter>(emitters))
			if (emitters.contains(e) && !e.Update(now)) emitters.remove(e);
		if (hadEmitter && emitters.isEmpty())
		{
			SECore.DestroyGameWindow(this);
			return;
		}
		super.Update();
	}

	@Override
	public void Render(Canvas canvas, float alpha)
	{
		long now = Now();
		for (CSEEmitter e : emitters) e.Draw(canvas, alpha, now);
		super.Render(canvas, alpha);
	}
}
