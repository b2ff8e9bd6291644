/*
 * Mutable state of one UnitExplosion point. Its subPoints list is a trail of stationary copies.
 * The used flag marks that the first copy was added, and over marks that the trail emptied.
 */
package com.dranovik.efects;

import android.graphics.Paint;

import java.util.ArrayList;

public class ExplosionPoint {
	public float x;
	public float y;
	public float vx;
	public float v;
	public float r = 5;
	public int alfa = 255;		//for subpoints
	public boolean used;
	public boolean movable;
	public long time;
	public int c;
	public boolean over;
	
	public Paint paint;
	
	public ArrayList<ExplosionPoint> subPoints = new ArrayList<ExplosionPoint>();
	
	public ExplosionPoint()
	{
		
	}
}
