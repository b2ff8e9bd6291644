/*
 * Particle state: position, vertical and horizontal speeds, color, movable flag, timestamp.
 */
package com.dranovik.framework;

public class ExplosionPoint
{
	public float x;
	public float y;
	public float v;
	public float vx;
	
	public int c;
	
	public boolean movable;
	
	public long time;
}
