/*
 * Mutable state of one sprite in an AdvancedExplosion chain.
 */
package com.dranovik.efects;

public class AdvancedPoint {
	public float x;
	public float y;	
	
	public int radius;
	public int alfa = 255; 
	
	public int length;
	public float vx;
	public float vy;
	public long updateTime;
	public int type = 0;
	
}
