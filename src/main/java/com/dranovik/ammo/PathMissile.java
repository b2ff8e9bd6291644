/*
 * Point that moves by a fixed per-step speed. draw rebuilds a one-segment path from the previous
 * point to the current position, rounded to whole units.
 */
package com.dranovik.ammo;

import android.graphics.Canvas;
import android.graphics.Path;

public class PathMissile
{
	private int		prevX;
	private int		prevY;
	private double	x;
	private double	y;
	private double	xSpeed;
	private double	ySpeed;

	private Path	p = new Path();

	public void draw( Canvas c )
	{
		p.reset();
		p.moveTo( prevX, prevY );
		p.lineTo( Math.round( x ), Math.round( y ) );
	}

	public void move()
	{
		x += xSpeed;
		y += ySpeed;
	}
}
