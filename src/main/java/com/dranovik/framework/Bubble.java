/*
 * Bubble position plus a speed that Move adds to y.
 */
package com.dranovik.framework;

public class Bubble
{
	public float x;
	public float y;
	public float ySpeed;
	
	public Bubble(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
	
	
	public void Move()
	{
		y += ySpeed;
	}
}
