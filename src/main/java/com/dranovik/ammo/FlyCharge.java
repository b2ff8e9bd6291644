/*
 * Charge thrown upward that starts rising at 2.5 to 3.5 per step and slows by 0.05 per step until
 * it falls back. While in the air it leaves a fading smoke trail. Below the surface it sinks at 1
 * with no sideways drift and leaves Charge's bubbles instead.
 */
package com.dranovik.ammo;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dranovik.efects.SmokePoint;
import com.dranovik.framework.Game;

import java.util.Vector;

public class FlyCharge extends Charge
{
	private long				lastSmokeTime;
	protected Vector<SmokePoint>	smoke				= new Vector<SmokePoint>();
	/**
	 * Static, so all instances share one paint whose alpha is set per smoke point just before
	 * drawing.
	 */
	private static Paint		smokePaint			= new Paint();

	public FlyCharge()
	{
		damage = 25;
		type = TYPE_FLYCHARGE;
		mYSpeed = -2.5f - (float) Math.random();
		mYSpeedIncrement = 0.05f;
		drawBubbles = true;
	}

	@Override
	public float GetNextY( long interval )
	{
		if ( mY > Game.GetSurface() )
			mYSpeed = 1;
		else
			mYSpeed += mYSpeedIncrement;
		return mY + mYSpeed;
	}

	@Override
	public float GetNextX( long interval )
	{
		if ( mY > Game.GetSurface() )
		{
			mXSpeed = 0;
		}
		return mX + mXSpeed;
	}

	@Override
	protected void GenerateBubbles()
	{
		if ( mY > Game.GetSurface() )
			super.GenerateBubbles();
		else if ( smoke.size() < 10 && System.currentTimeMillis() - lastSmokeTime > 200 )
		{
			SmokePoint sm = new SmokePoint( GetCenterX(), GetCenterY() );
			sm.alfa = 100;
			smoke.add( sm );
			lastSmokeTime = System.currentTimeMillis();
		}

	}

	@Override
	protected void DrawBubbles( Canvas c )
	{
		if ( mY > Game.GetSurface() )
			super.DrawBubbles( c );
		else
			GenerateBubbles();

		if ( smoke.size() > 0 )
		{
			for ( int i = 0; i < smoke.size(); )
			{
				SmokePoint s = smoke.get( i );
				long delta = System.currentTimeMillis() - s.time;
				// A smoke point starts at alpha 100 and loses 1 per draw while it grows. It is
				// removed when its alpha falls below 1 or it is older than 1300 ms.
				if ( s.alfa < 1 || delta > 1300 )
					smoke.remove( i );
				else
				{
					s.incRadius();

					smokePaint.setAlpha( s.alfa );
					s.alfa--;
					c.drawCircle( s.x, s.y, s.radius, smokePaint );
					i++;
				}
			}
		}
	}

}
