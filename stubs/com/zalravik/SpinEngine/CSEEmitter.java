// Stand-in for the engine's CSEEmitter: one effect source inside a CSEFireworks window. It is a fire
// (lasting, or sweeping its area in trajectory steps), a fireball or path follower moving along points,
// or a firework rocket that rises and bursts; it draws as a few dots or small copies of its texture.
// Leaves out the particle system: particle counts, burst size, path speed, trajectory type, direction
// and the generators' speeds are stored or ignored.
package com.zalravik.SpinEngine;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import com.zalravik.iEngine.TPlatform;
import com.zalravik.iEngine.TVec2;
import java.util.ArrayList;

public class CSEEmitter
{
	public enum TrajectoryType
	{
		Trajectory_Curved, Trajectory_Straight
	}

	static final int FIRE = 0, MOVER = 1, ROCKET = 2;
	static final int SWEEP_STEP_MS = 200, BURST_MS = 500;
	static final float RISE_SPEED = 0.25f;

	final int kind;
	final long born;
	final TVec2 origin, position;
	final CSETexture texture;
	CSETexture burstTexture = null;
	String sound = null;
	// A fire's area: origin plus left..right across each step, top..bottom over the steps.
	TVec2 left, right, top, bottom;
	int steps = 0, step = -1;
	long stepStart = 0, fadeEnd = 0;
	// A mover's points (x, y pairs) and how long it takes over them.
	final ArrayList<float[]> points = new ArrayList<float[]>();
	float duration = 0;
	float lifetime = 0, particleLifetime = 500, pathSpeed = 1;
	int maxParticles = 100, burstCount = 10;
	final float[] color = {1, 1, 1, 1};
	boolean burst = false;
	TrajectoryType trajectoryType = TrajectoryType.Trajectory_Curved;
	TVec2 direction = new TVec2();
	SECore.CSEEmitterEvent onStep = null, onCompletion = null;

	CSEEmitter(int kind, long now, TVec2 origin, CSETexture texture)
	{
		this.kind = kind;
		born = now;
		this.origin = new TVec2(origin.x, origin.y);
		position = new TVec2(origin.x, origin.y);
		this.texture = texture;
	}

	public TVec2 GetPosition()
	{
		return new TVec2(position.x, position.y);
	}

	public float GetLifetime()
	{
		return lifetime;
	}

	public void SetLifetime(float ms)
	{
		lifetime = ms;
	}

	public void SetParticleLifetime(float ms)
	{
		particleLifetime = ms;
	}

	public void SetMaxParticles(int count)
	{
		maxParticles = count;
	}

	public void SetBurstCount(int count)
	{
		burstCount = count;
	}

	public void SetPathSpeed(float speed)
	{
		pathSpeed = speed;
	}

	/** Alpha first, then red, green and blue, each 0 to 1. */
	public void SetParticleColor(float a, float r, float g, float b)
	{
		color[0] = a;
		color[1] = r;
		color[2] = g;
		color[3] = b;
	}

	public void SetTrajectoryType(TrajectoryType type)
	{
		trajectoryType = type;
	}

	public void SetDirection(TVec2 direction)
	{
		this.direction = new TVec2(direction.x, direction.y);
	}

	public void SetOnTrajectoryStep(SECore.CSEEmitterEvent event)
	{
		onStep = event;
	}

	public void SetOnTrajectoryCompletion(SECore.CSEEmitterEvent event)
	{
		onCompletion = event;
	}

	/** The trajectory step last reached, 0 up to the step count less one. */
	public int GetCurrentTrajectoryStep()
	{
		return Math.max(step, 0);
	}

	/** Stops after the current burst: no more steps, the particles fade out and the emitter dies. */
	public void SetSingleShot()
	{
		KillSlowly();
	}

	/** Stops stepping and dies once its particles have faded (one particle lifetime). */
	public void KillSlowly()
	{
		if (fadeEnd == 0) fadeEnd = TPlatform.GetInstance().Timer() + (long) particleLifetime;
	}

	/** Moves the emitter on to this time; false once it has died. */
	boolean Update(long now)
	{
		long t = now - born;
		if (fadeEnd != 0 && now >= fadeEnd) return false;
		if (kind == ROCKET)
		{
			position.y = origin.y - RISE_SPEED * Math.min(t, lifetime);
			if (t >= lifetime && !burst)
			{
				burst = true;
				if (sound != null) SESound.PlaySoundFX(sound);
			}
			return t < lifetime + BURST_MS;
		}
		if (lifetime > 0 && t >= lifetime) return false;
		if (kind == MOVER)
		{
			if (points.isEmpty()) return false;
			float f = duration <= 0 ? 1 : Math.min(1, t / duration);
			MoveAlong(f);
			if (f < 1) return true;
			if (onCompletion != null) onCompletion.Process(this);
			return false;
		}
		if (steps <= 0) return true;
		boolean stepped = fadeEnd == 0 && (step < 0 || now - stepStart >= SWEEP_STEP_MS);
		if (stepped)
		{
			step = step + 1 >= steps ? 0 : step + 1;
			stepStart = now;
		}
		float across = Math.min(1, (now - stepStart) / (float) SWEEP_STEP_MS);
		float down = steps > 1 ? step / (float) (steps - 1) : 0;
		position.x = origin.x + left.x + (right.x - left.x) * across + top.x + (bottom.x - top.x) * down;
		position.y = origin.y + left.y + (right.y - left.y) * across + top.y + (bottom.y - top.y) * down;
		if (stepped && onStep != null) onStep.Process(this);
		return true;
	}

	/** Puts the position the given fraction of the way along the points, by length; 1 is the last point. */
	void MoveAlong(float f)
	{
		float remaining = f * Length(points);
		float[] a = points.get(0), b = a;
		for (int i = 1; i < points.size() && remaining >= 0; i++)
		{
			a = points.get(i - 1);
			b = points.get(i);
			remaining -= Distance(a, b);
		}
		float d = Distance(a, b), k = d <= 0 || f >= 1 ? 1 : Math.min(1, 1 + remaining / d);
		position.x = a[0] + (b[0] - a[0]) * k;
		position.y = a[1] + (b[1] - a[1]) * k;
	}

	static float Distance(float[] a, float[] b)
	{
		return (float) Math.hypot(b[0] - a[0], b[1] - a[1]);
	}

	static float Length(ArrayList<float[]> points)
	{
		float length = 0;
		for (int i = 1; i < points.size(); i++) length += Distance(points.get(i - 1), points.get(i));
		return length;
	}

	/** Draws a few dots turning around the position, or a ring spreading out once a rocket has burst. */
	void Draw(Canvas canvas, float alpha, long now)
	{
		long t = now - born;
		float a = color[0] * alpha, spread = 10, size = 5;
		int count = 6;
		if (fadeEnd != 0) a *= Math.max(0, Math.min(1, (fadeEnd - now) / Math.max(1, particleLifetime)));
		if (burst)
		{
			float f = (t - lifetime) / BURST_MS;
			a *= Math.max(0, 1 - f);
			spread = 10 + 100 * f;
			size = 7;
			count = 16;
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(CSEImage.Argb(a, color[1], color[2], color[3]));
		CSETexture tex = burst && burstTexture != null ? burstTexture : texture;
		for (int i = 0; i < count; i++)
		{
			double angle = i * 2 * Math.PI / count + t * 0.004;
			float r = burst ? spread : spread * (1 + (i * 7 + t / 40) % 5) / 5f;
			float x = position.x + (float) Math.cos(angle) * r, y = position.y + (float) Math.sin(angle) * r;
			if (tex != null && tex.GetBitmap() != null)
				CSEImage.DrawTexture(canvas, tex, null, new RectF(x - size, y - size, x + size, y + size), a, color[1],
						color[2], color[3]);
			else canvas.drawCircle(x, y, size / 2, paint);
		}
	}
}
