/*
 * White particle burst built on AirExplosion. The constructor sets the centre and then fills the
 * inherited points list with seven movable points. Each point starts near the centre and moves
 * upward, either left or right.
 */
package com.dranovik.efects;

import android.graphics.Color;

import com.dranovik.framework.AirExplosion;

public class UnitFireExplosion extends AirExplosion {

	public UnitFireExplosion(int x, int y)
	{
		mX = x;
		mY = y;
		
		InitPoints();
	}
	
	@Override
	protected int getNumberOfPoints()
	{
	    // This is the value reported to AirExplosion.
	    return 10;
	}
	
	@Override
	public void InitPoints()
	{
		for(int i = 0; i < 7; i++)
		{
			com.dranovik.framework.ExplosionPoint p = new com.dranovik.framework.ExplosionPoint();
			// The start is scattered up to 20 px right of and 20 px above the centre.
			p.x = (float) (mX + Math.random()*20);
			p.y = (float) (mY - Math.random()*20);
			p.v = -3 * (float) (Math.random() * 2);
			p.vx = (float) (Math.random() * 6);
			
			if(Math.random() > 0.5)
				p.vx = p.vx * -1;
			
			p.c = Color.WHITE;
			p.movable = true;
			points.add(p);
		}
	}

}
