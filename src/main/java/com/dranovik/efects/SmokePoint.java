/*
 * Small puff of smoke that grows and rises over time. Its constructors jitter x by up to 3 px to
 * either side and record the creation time. incRadius and moveUp each act only when enough
 * wall-clock time has passed since their last change, so callers have to call them repeatedly.
 */
package com.dranovik.efects;

public class SmokePoint {

	public int x;
	public int y;
	public int radius;
	public long time;
	
	public int alfa;
	
	//Update move
	private long lastUpdate;
	private long lastMove;
	
	public SmokePoint(int x, int y)
	{
		if(Math.random() > 0.5)
			this.x = x + (int)(Math.random() * 4);
		else
			this.x = x - (int)(Math.random() * 4);
		
		this.y = y; 
		radius = 10; 
		time = System.currentTimeMillis();
		lastUpdate = time;
	}
	
	public SmokePoint(int x, int y, int rad)
	{
		if(Math.random() > 0.5)
			this.x = x + (int)(Math.random() * 4);
		else
			this.x = x - (int)(Math.random() * 4);
		
		this.y = y; 
		radius = rad; 
		time = System.currentTimeMillis();
		lastUpdate = time;
	}
	
	public void incRadius()
	{
		// The radius grows by 1 px at most once every 200 to 250 ms.
		if(System.currentTimeMillis() - lastUpdate > 200 + Math.random() * 50)
			{ 
				radius++;
				lastUpdate = System.currentTimeMillis();
			}
	}
	
	public void moveUp()
	{
		// lastMove starts at 0, so the first call moves at once. After that, y drops by 1 px at
		// most once every 10 to 20 ms.
		if(System.currentTimeMillis() - lastMove > Math.random() * 10 + 10)
		{ 
			this.y -=1;
			lastMove = System.currentTimeMillis();
		}
	}
}
