/*
 * Explosion built from 7 to 9 chains of sprites that spread from the centre. Each frame, Draw
 * first lets addPoints grow each chain by one sprite when its timer has expired, then fades every
 * sprite. Each chain's head point holds the chain's timer and its maximum length. The totalPoints
 * field counts the sprites that are still visible, and when that count falls below 3 the explosion
 * marks itself over.
 */
package com.dranovik.efects;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.dranovik.R;
import com.dranovik.framework.Explosion;
import com.dranovik.framework.Game;

import java.util.Vector;

/**
 * Explosion drawn as chains of fading fire and smoke sprites
 */
public class AdvancedExplosion extends Explosion {

	/**
	 * The decoded bitmaps are static, so they load once and are shared by every instance.
	 */
	private static BitmapDrawable imgFire;
	private static BitmapDrawable imgFireDark;
	private static BitmapDrawable imgSmoke;
	
	
	/**
	 * This count goes up when a sprite is added and down when a sprite's alpha reaches zero.
	 */
	private int totalPoints;
	private Vector<Vector<AdvancedPoint>> adpoints = new Vector<Vector<AdvancedPoint>>();
	
	public AdvancedExplosion(int ex, int ey, boolean smokeOnly)
	{
		mX = ex;
		mY = ey; 
		
		if(imgSmoke==null){
			imgSmoke = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.smoke, imgOptions));
		}
		if(imgFire==null){
			imgFire = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.exp1, imgOptions));
		}
		if(imgFireDark==null){
			imgFireDark = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),R.drawable.exp2,imgOptions));
		}
		initPoints(smokeOnly);
	}
	
	private void initPoints(boolean smokeOnly)
	{
		// The upper bound is drawn again on each pass, so the loop runs from -3 or -4 up to 3 or
		// 4, which gives 7 to 9 chains. Each chain starts at the centre and moves upward, either
		// left or right.
		for(int i = -3-random.nextInt(2); i <= random.nextInt(2)+3; i++)
		{
			Vector<AdvancedPoint> v = new Vector<AdvancedPoint>();
			AdvancedPoint p = new AdvancedPoint();
			p.updateTime = Game.currentTime;
			if(random.nextBoolean())
				p.vx = -0.7f-random.nextFloat();
			else
				p.vx = 0.7f+random.nextFloat();
			p.vy = -0.1f-random.nextFloat();
				p.x = (int) mX;
				p.y = (int) mY;
			p.radius = random.nextInt(20) + 60;
			p.length = random.nextInt(3)+7;
			if(smokeOnly)
				{
					p.type = 2;
					p.radius = random.nextInt(10) + 50;
					p.length = random.nextInt(3)+6;
				}
			p.alfa = 130;
			v.add(p);
			totalPoints++;
			adpoints.add(v);
		} 
	}
	 
	private void updatePoints()
	{
	}
	
	
	private void addPoints()
	{
		for(int i = 0; i < adpoints.size(); i ++)
		{
			Vector<AdvancedPoint> v = adpoints.get(i);
			
			AdvancedPoint p = v.get(0);
			// A chain grows once 25 to 44 ms have passed since the head's last update. It grows
			// from its newest sprite, and the head's timer is reset afterwards.
			if(Game.currentTime - p.updateTime > (25+random.nextInt(20)))
			{
				if(v.size()>1) p = v.get(v.size()-1);
				//Add point
				if(v.size() < v.get(0).length )
				{
					AdvancedPoint n = new AdvancedPoint();
					// Each new sprite shrinks by 10 px, down to no less than 10. It is placed
					// along the chain's velocity, scaled by its radius. For example, radius 70
					// gives 60, and with vx 1.0 the new sprite sits 30 px further out.
					n.radius = Math.max(p.radius-10, 10);
					n.x = p.x + p.vx * n.radius / 2;
					n.y = p.y + p.vy * n.radius;
					n.vx = p.vx;
					n.vy = p.vy;
					n.type = p.type;
					if(random.nextBoolean() && n.type<2)
						n.type = p.type+1;
					// Once a chain already has two sprites, a new sprite cannot be bright fire.
					if(n.type == 0 && v.size()>1)
						{
							n.type = 1;
						}
					v.add(n);
					totalPoints++;
					
					v.get(0).updateTime = Game.currentTime;
				}
			}
		}
	}
	
	public boolean IsOver()
	{
		return over; 
	}
	
	public void Draw(Canvas c)
	{
		if(!over)
		{
			addPoints();
			//Draw and update alfa
			for(int i = 0; i < adpoints.size(); i ++)
			{
				Vector<AdvancedPoint> v = adpoints.get(i); 
				
				for(int j = 0; j < v.size(); j++)
				{
					AdvancedPoint p = v.get(j);
				
					if(p.alfa > 0)
					{
						BitmapDrawable bm = imgFire;
						if(p.type == 1) bm = imgFireDark;
						else if(p.type == 2) bm = imgSmoke;
						bm.setAlpha(p.alfa);
						bm.setAntiAlias(true);
						bm.setBounds((int)p.x - p.radius / 2, (int)p.y - p.radius / 2, (int)(p.x + p.radius / 2), (int)(p.y + p.radius / 2));
						bm.draw(c);
						// Fades by 1 to 3 per frame. New chain sprites start at 255, and heads
						// start at 130.
						p.alfa -= 3 - random.nextInt(3);
						p.alfa = Math.max(0, p.alfa);
						if(p.alfa == 0) totalPoints--;
					}
					else
					{
						p.alfa = 0;
					}
				}
				// The explosion ends while up to two sprites may still be visible. Clearing the
				// chains also ends the outer loop.
				if(totalPoints < 3)
				{
					over = true;
					adpoints.clear();
				}
			}
		}
	}

}
