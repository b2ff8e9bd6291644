/*
 * Keeps all active explosions in one static list. Most Add methods create and register a variant
 * and play a sound. ProcessAll draws each explosion per frame and removes those whose IsOver is
 * true. The base explosion shows three sprite frames centred on its start point for 120 time
 * units. When it starts near the surface it also throws 30 splash squares upward that fall back
 * under gravity. IsOver needs both the timer to have expired and every point to be gone.
 */
package com.dranovik.framework;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.dranovik.R;
import com.dranovik.efects.AdvancedExplosion;
import com.dranovik.efects.UnitFireExplosion;

import java.util.Random;
import java.util.Vector;

public class Explosion extends AnimatedObject
{	
	protected Vector<ExplosionPoint> points = new Vector<ExplosionPoint>();
	private static Vector<Explosion> all = new Vector<Explosion>();
	
	protected long startTime;
	protected boolean over;
	protected boolean noImage;
	
	protected long pointsTime;
	protected ExplosionPoint lastMovable;
	protected long newPointTime;
	protected static Random random = new Random();
	
	protected float startX, startY;
	
	public Explosion()
	{
		// Images load in the constructor, so the static context must be set before any explosion
		// is created.
		AddImages();
	}
	
	
	public static void AddNew(int x, int y)
	{
		Explosion e = new Explosion();
		e.mX = x;
		e.mY = y;
		// Coordinates must be set before InitPoints, which reads mX and mY.
		e.InitPoints();
		all.add(e);
		Game.PlayExplosionShort();
	}
	
	public static void AddNewAir(int x, int y)
	{
		Explosion e = new AirExplosion();
		e.mX = x;
		e.mY = y;
		e.InitPoints();
		all.add(e);
		Game.PlayExplosionShort();
	}
	
	
	public static void AddShipAdvancedExplosion(int x, int y)
	{
		AdvancedExplosion e = new AdvancedExplosion(x, y, false);
		all.add(e);
		Game.PlayExplosion();
	}
	
	
	public static void AddShipExplosion(int x, int y)
    {
        AdvancedExplosion e = new AdvancedExplosion(x, y, true);
        all.add(e);
        Game.PlayExplosionShort();
    }
	
	public static void AddShipFireExplosion(int x, int y)
    {
        UnitFireExplosion e = new UnitFireExplosion(x, y);
        all.add(e);
        Game.PlayExplosionShort();
    }
	
	
	public static void AddSurfaceExplosion(int x)
	{
		Explosion e = new Explosion();
		e.mX = x;
		// Surface explosions show only splash points, with no sprite.
		e.noImage = true;
		e.mY = Game.GetSurface();
		e.InitPoints();
		all.add(e);
	}
	
	
	public static void ProcessAll(Canvas canvas, long time)
	{
		yellow_paint.setColor(Color.YELLOW);
		
		for(int i = 0; i < all.size(); i++)
		{
			Explosion e = all.get(i);
			if(e.IsOver() == false)
			{
				e.Draw(canvas);
			}else
			{
				// The i-- keeps the loop on the element that shifted into the removed slot.
				all.remove(i--);
			}
		}
	}
	
	
	public static void clear()
	{
		all.clear();
	}
	
	
	@Override
	public void AddImages()
	{
		Resources res = context.getResources();
		AddImage(res.getDrawable(R.drawable.e1));
		AddImage(res.getDrawable(R.drawable.e2));
		AddImage(res.getDrawable(R.drawable.e3));
	}
	
	
	@Override
	public Drawable getCurrentImage()
	{
		// The frame is chosen by age: under 20 shows the first image, under 40 the second, and
		// after that the third.
		if(Game.currentTime - startTime < 20)
		{
			return mImages.get(0);
		}
		
		if(Game.currentTime - startTime < 40)
		{
			return mImages.get(1);
		}
		
		if(Game.currentTime - startTime < 80)
		{
			return mImages.get(2);
		}
		
		return mImages.get(2);
	}
	
	
	@Override
	public void Draw(Canvas canvas)
	{
		// The first Draw records the start time and the centre point, since the sprite is later
		// offset from it.
		if(startTime == 0)
		{
			startTime = Game.currentTime;
			startX = mX;
			startY = mY;
		}
		
		MovePoints();
		DrawPoints(canvas);
		
		if(Game.currentTime - startTime < 120)
		{
			// Centres the current frame on the start point: a 64x64 frame starting at (100, 200)
			// draws from (68, 168).
			mX = startX - GetWidth()/2;
			mY = startY - GetHeight()/2;
			if(noImage == false)
			{
				super.Draw(canvas);
			}
		}else
		{
			// Setting over alone does not end the explosion, because IsOver also waits for the
			// points list to empty.
			over = true;
		}
	}
	
	
	public boolean IsSurface()
	{
		// True when mY is less than 30 below the surface and not a full unit above it.
		return (mY - Game.GetSurface() < 30) && (mY - Game.GetSurface() > -1);
	}
	
	
	public void InitPoints()
	{
		if(IsSurface() == false)
		{
			return;
		}
		
		for(int i = 0; i < 30; i++)
		{
			ExplosionPoint ep = new ExplosionPoint();
			ep.x = (float)(mX + (Math.random() * 20));
			// Splash points start at the surface with an upward speed of up to 6. About 30% take
			// the alternate color and the rest are white.
			ep.y = (float)(Game.GetSurface() - Math.random() * 3);
			ep.v = (float)(-1 * Math.random() * 6);
			if(Math.random() > 0.7)
			{
				ep.c = 0xFF82CAFA;
			}else
			{
				ep.c = Color.WHITE;
			}
			points.add(ep);
		}
	}
	
	
	protected void MovePoints()
	{
		float inc = 0;
		if(pointsTime > 0)
		{
			long time = Game.currentTime - pointsTime;
			
			// Gravity adds 9 per 1000 elapsed time units to each speed, which is 0.45 after 50.
			// The first call adds nothing.
			inc = (9.0f * time) / 1000.0f;
		}
		for(int i = 0; i < points.size(); i++)
		{
			ExplosionPoint ep = points.get(i);
			ep.y += ep.v;
			ep.v+=inc;
		}
		
		for(int i = 0; i < points.size(); i++)
		{
			ExplosionPoint ep = points.get(i);
			// Points are dropped once they are more than 10 below the surface, so a splash ends as
			// it falls back.
			if(ep.y > Game.GetSurface() + 10)
			{
				points.remove(i--);
				continue;
			}
		}
		pointsTime = Game.currentTime;
	}
	
	
	
	protected void DrawPoints(Canvas canvas)
	{
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		for(int i = 0; i < points.size(); i++)
		{
			ExplosionPoint ep = points.get(i);
			paint.setColor(ep.c);
			// Each point is drawn as an 8x8 square with its top-left corner at the point.
			canvas.drawRect(ep.x, ep.y, ep.x + 8, ep.y + 8, paint);
		}
	}
	
	
	public boolean IsOver()
	{
		return over && points.size() == 0;
	}
}
