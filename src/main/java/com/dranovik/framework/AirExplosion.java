/*
 * Animates a shower of seven white sparks held in the inherited points list. Each spark drifts
 * sideways, slows horizontally, speeds up downward and drops short-lived trail dots. Each Draw
 * call moves the points and then paints them. After the first frame, the explosion is marked over
 * once the list is empty. Unlike the base class it never draws the sprite images.
 */
package com.dranovik.framework;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class AirExplosion extends Explosion
{
	private static Paint glowPaint = new Paint();
	
	
	protected int getNumberOfPoints()
	{
		return 7;
	}
	
	
	@Override
	public void Draw(Canvas canvas)
	{
		MovePoints();
		DrawPoints(canvas);
		
		if(startTime == 0)
		{
			startTime  = Game.currentTime;
		}else
		{
			if(points.size() == 0)
			{
				over = true;
			}
		}
	}
	
	@Override
	public void InitPoints()
	{
		for(int i = 0; i < getNumberOfPoints(); i++)
		{
			ExplosionPoint ep = new ExplosionPoint();
			// Sparks start up to 20 units right of and above the origin. Their downward speed is 0
			// to 2, and their sideways speed is up to 6 in a random direction.
			ep.x = (float)(mX + (Math.random() * 20));
			ep.y = (float)(mY - Math.random() * 20);
			ep.v = (float)(Math.random() * 2);
			ep.vx = (float)(Math.random() * 6);
			if(Math.random() > 0.5)
			{
				ep.vx *= -1;
			}
			ep.c = Color.WHITE;
			ep.movable = true;
			points.add(ep);
		}
	}
	
	
	@Override
	protected void MovePoints()
	{
		float inc = 0;
		float incX = 0;
		// The first move adds nothing because pointsTime is still zero. After that, 50 elapsed
		// gives inc 0.2 and incX 0.1.
		if(pointsTime > 0)
		{
			long time = Game.currentTime - pointsTime;
			
			inc = (4.0f * time) / 1000.0f;
			incX = (2.0f * time) / 1000.0f;
		}
		for(int i = 0; i < points.size(); i++)
		{
			ExplosionPoint ep = points.get(i);
			if(ep.movable)
			{
				ep.y += ep.v;
				ep.x += ep.vx;
				// Downward speed stops growing once it reaches 4.
				if(ep.v < 4)
				{
					ep.v+=inc;
				}
				
				// Sideways speed decays toward zero and is clamped so it never changes sign.
				if(ep.vx > 0)
				{
					ep.vx = Math.max(ep.vx - incX, 0);
				}else
				{
					ep.vx = Math.min(ep.vx + incX, 0);
				}
				
				// A trail dot is dropped at most once every 20 time units, and never twice in a
				// row for the same spark.
				if(lastMovable != ep)
				{
					if(Game.currentTime - newPointTime > 20)
					{
						ExplosionPoint trailPoint = new ExplosionPoint();
						trailPoint.x = ep.x;
						trailPoint.y = ep.y;
						trailPoint.c = Color.WHITE;
						trailPoint.time = Game.currentTime;
						newPointTime = trailPoint.time;
						lastMovable = ep;
						points.add(trailPoint);
					}
				}
			}
		}
		
		for(int i = 0; i < points.size(); i++)
		{
			ExplosionPoint ep = points.get(i);
			if(ep.movable == false)
			{
				// Trail dots are not movable and expire 250 time units after they were dropped.
				// The i-- keeps the index on the element that shifts into the removed slot.
				if(Game.currentTime - ep.time > 250)
				{
					points.remove(i--);
					continue;
				}
			}

			if(canRemovePoint(ep))
			{
				points.remove(i--);
				continue;
			}
		}
		pointsTime = Game.currentTime;
	}
	
	
	
	/**
	 * Points are discarded once they fall more than 10 below the surface.
	 */
	protected boolean canRemovePoint(ExplosionPoint ep)
	{
		return ep.y > Game.GetSurface() + 10;
	}
	
	
	@Override
	protected void DrawPoints(Canvas canvas)
	{
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		for(int i = 0; i < points.size(); i++)
		{
			ExplosionPoint ep = points.get(i);
			paint.setColor(ep.c);
			// Moving sparks are drawn with radius 8 and a 16 glow, and trail dots with radius 5
			// and a 10 glow.
			if(ep.movable)
			{
				canvas.drawCircle(ep.x, ep.y, 8, paint);
				glowPaint.setColor(0x18FFEA32);
				canvas.drawCircle(ep.x, ep.y, 16, glowPaint);
				continue;
			}
			
			canvas.drawCircle(ep.x, ep.y, 5, paint);
			glowPaint.setColor(0x18FFEA32);
			canvas.drawCircle(ep.x, ep.y, 10, glowPaint);
		}
	}
}
