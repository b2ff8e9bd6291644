/*
 * Explosion made of seven points thrown from the unit's centre. Each point slows sideways and
 * falls under a gravity that is scaled by frame time. Each point leaves a trail of up to ten
 * stationary, fading smoke circles. Draw calls DrawPoints each frame, and DrawPoints moves the
 * points through movePoint and then fades and prunes their trails. The explosion ends once the
 * trails of all seven points have emptied. Subclasses can override the paint, the starting alpha,
 * the initial points and the movement.
 */
package com.dranovik.efects;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import com.dranovik.R;
import com.dranovik.framework.Explosion;
import com.dranovik.framework.Game;

import java.util.Vector;

public class UnitExplosion extends Explosion {


	protected ExplosionPoint lastMovable;
	protected long newPointTime;
	
	protected long pointsTime;
	protected Vector<ExplosionPoint> points = new Vector<ExplosionPoint>();
	private int pointsOver;
	
	private static Paint glowPaint = new Paint();
	private static Paint whitePaint = new Paint();
	private static Paint smokePaint;
	
	private static BitmapDrawable img;
	
	protected static int getStartAlfa()
	{
		// The two values are equally likely.
		return random.nextBoolean() ? 80 : 130;
	}
	
	protected  Paint getPaint()
	{ 
		return smokePaint;
	}
	
	protected  int getTimeLength()
	{
		return 2500;
	}
	
	public UnitExplosion(int ex, int ey)
	{
		mX = ex;
		mY = ey;
		
		whitePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		glowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		
		glowPaint.setColor(Color.argb(24, 255, 234, 50));
		whitePaint.setColor(Color.WHITE);
		
		// The paint is static, so every explosion shares one translucent grey paint.
		if(smokePaint == null){
			smokePaint = new Paint();
			smokePaint.setColor(Color.argb(88, 100, 100, 100));		
	
				smokePaint.setAntiAlias(true);
		}
		if(img==null)
		{
			img = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.exp1, imgOptions));
		}
		initPoints();
	}
	
	
	
	protected void initPoints()
	{
		int leftCount = 0;
		for(int i = 0; i < 7; i++)
		{
			ExplosionPoint p = new ExplosionPoint();
			p.x = this.GetX();
			p.y = this.GetCenterY();
			p.v = (float) (Math.random() * 4) * -1; //random between -4 and 0
			p.vx = (float) (Math.random() * 4);
			p.alfa = getStartAlfa();
			p.paint = getPaint();
			// The first point always goes left, and at most five go left, so at least two of the
			// seven move right.
			if((Math.random() > 0.45 || leftCount == 0) && leftCount < 5)
				{
					leftCount++;
					p.vx = p.vx * -1;
				}
			
			p.movable = true;
			points.add(p);
		}
	}
	
	@Override
	public boolean IsOver() {
		return over;
	}
	
	public void Draw(Canvas c) {
		if(!over)
		{
			DrawPoints(c);
			
			if(startTime==0)
			{
				startTime = System.currentTimeMillis();
			}
			else
			{
				if(System.currentTimeMillis() - startTime < 100)
				{
					c.drawBitmap(img.getBitmap(), mX-img.getBitmap().getWidth()/2, mY-img.getBitmap().getHeight()/2, null);
				}
				// pointsOver counts points whose trails have emptied, so seven means every trail
				// has finished.
				if(points.size()==0 || pointsOver >= 7) over = true;
			}
		}
	}
	
	
	private static int getPointRadius(ExplosionPoint p)
	{
		return 5;
	}
	
	protected void DrawPoints(Canvas c)
	{
		float inc = 0, incX = 0;
		
		long delta = 0;
		
		// The first frame has no previous timestamp, so it applies no acceleration. For example, a
		// 50 ms frame adds 0.2 to the fall speed and removes 0.15 from the sideways speed.
		if(pointsTime > 0)
			{
				delta =  System.currentTimeMillis() - pointsTime;
				inc = (4.0f * (delta)) / 1000;
				incX = (3.0f * (delta)) / 1000;				
			}
		
		
		for(int i = 0;  i< points.size(); i++)
		{
			ExplosionPoint p = points.get(i);
			movePoint(p, inc, incX);
			
			p.alfa -= 2;
			p.r -= 1.0f * delta / 700;
			if(p.r < 1) p.r = 1;
			
			if(p.y < Game.GetSurface()) c.drawCircle(p.x, p.y, getPointRadius(p), getPaint());
			
			int j = 0;
			while(j < p.subPoints.size())
			{
				ExplosionPoint sp = p.subPoints.get(j);
				
				// Removal does not advance j, so the next trail circle shifts into this index.
				if(sp.y >= Game.GetSurface())
				{
					//Below the surface: drop it
					p.subPoints.remove(j);
					if(p.subPoints.size() == 0 && !p.over) 
					{   
						p.over = true;  
						pointsOver++;
					}
					continue;
				}
				
				if(sp.alfa > 0 && sp.y < Game.GetSurface())
				{
					sp.alfa--;
					if(sp.alfa <= 0) 
					{
						p.subPoints.remove(j);
						if(p.subPoints.size() == 0 && !p.over) 
						{   
							p.over = true;   
							pointsOver++;
						}
					}
					else
					{				
						// p.paint is the shared static smoke paint, so this alpha also carries
						// over to the next circles drawn with it, including the head circles.
						p.paint.setAlpha(sp.alfa);
						// The trail circles narrow from 15 px at the first index to 10 px from the
						// sixth onward.
						if(sp.y < Game.GetSurface()) c.drawCircle(sp.x, sp.y, Math.max(15-j, 10), p.paint);
						j++;
					}
				}
				else
				{
					p.subPoints.remove(j);					
				}
			}
		}
		pointsTime = System.currentTimeMillis();
		
	}
	
	
	protected void movePoint(ExplosionPoint p, float inc, float incX)
	{
		// A point whose trail has ended stops falling but still drifts sideways.
		if(!p.over) p.y += p.v;
		p.x += p.vx;
		
		if(p.v<4) p.v += inc;
		
		boolean timeToAdd = false;
		
		if(p.vx > 0)
			p.vx = Math.max(p.vx - incX, 0);
		else
			p.vx = Math.min(p.vx + incX, 0);
		
		// The first trail copy is added immediately. Because used stays set, an empty trail is
		// never restarted, and otherwise a copy is added every 120 to 150 ms.
		if(p.subPoints.size()==0 && !p.used)
		{
			timeToAdd = true;
			p.used = true;
		}
		else if(p.subPoints.size() > 0)
		{
			// The timing is measured from the newest trail copy.
			if(System.currentTimeMillis() - p.subPoints.get(p.subPoints.size()-1).time > 120 + Math.random() * 30)
				timeToAdd = true;
			else
				timeToAdd = false;
		}
		
		if(timeToAdd && p.subPoints.size() < 10)
		{
			ExplosionPoint np = new ExplosionPoint();
			np.x = p.x; np.y = p.y;
			np.r = p.r;
			np.movable = false;
			np.paint = getPaint();
			np.time = System.currentTimeMillis();
			newPointTime = np.time;
			lastMovable = p;
			np.alfa = getStartAlfa();
			p.subPoints.add(np);
		}
	}	

}
