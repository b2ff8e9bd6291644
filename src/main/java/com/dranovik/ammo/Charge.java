/*
 * Depth charge that sinks one unit per step and shows one of three images picked at random when
 * created. Every bubble draw adds a bubble at a random x across its width, at its centre height.
 * Bubbles far enough sideways then rise, and each is removed at the surface or at random once it
 * strays vertically from the charge.
 */
package com.dranovik.ammo;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dranovik.R;
import com.dranovik.framework.Bubble;
import com.dranovik.framework.Game;

public class Charge extends Mine
{
	/**
	 * Chosen once in the constructor, with probability 0.4 for index 0, 0.3 for 1 and 0.3 for 2,
	 * matching the AddImages order.
	 */
	private int	imageIndex	= -1;

	public Charge()
	{
		super();
		damage = 25;
		type = TYPE_CHARGE;
		double r = Math.random();
		if ( r < 0.4 )
			imageIndex = 0;
		else if ( r < 0.7 )
			imageIndex = 1;
		else
			imageIndex = 2;
	}

	@Override
	public float GetNextY( long interval )
	{
		// Every vertical step turns bubbles back on, overriding the false set by Mine.
		drawBubbles = true;
		return mY + 1.0f;
	}

	@Override
	public void AddImages()
	{
		AddImage( new BitmapDrawable(
			BitmapFactory.decodeResource( context.getResources(), R.drawable.charge, imgOptions ) ) );
		AddImage( new BitmapDrawable( BitmapFactory.decodeResource( context.getResources(), R.drawable.charge1,
			imgOptions ) ) );
		AddImage( new BitmapDrawable( BitmapFactory.decodeResource( context.getResources(), R.drawable.charge2,
			imgOptions ) ) );
	}

	@Override
	public Drawable getCurrentImage()
	{
		return mImages.get( imageIndex );
	}

	@Override
	protected void GenerateBubbles()
	{
		Bubble p = new Bubble( GetX() + (int) ( Math.random() * GetWidth() ), GetCenterY() );
		bubbles.add( p );
	}

	@Override
	protected void DrawBubbles( Canvas c )
	{
		paint.setColor( Color.WHITE );
		paint.setStyle( Paint.Style.STROKE );
		GenerateBubbles();

		// The index advances only when nothing is removed, so removing an element never skips the
		// next one.
		for ( int i = 0; i < bubbles.size(); )
		{
			Bubble p = bubbles.get( i );
			// Bubbles at or above the surface are kept in the list but not drawn.
			if ( p.y > Game.GetSurface() )
			{
				if ( Math.random() < 0.5 )
					c.drawCircle( p.x, p.y, 2, paint );
				else
					c.drawCircle( p.x, p.y, 1, paint );
			}

			// Only bubbles more than 20 from the charge's left x rise, by one per draw.
			if ( Math.abs( p.x - GetX() ) > 20 ) p.y--;

			// A bubble goes once it reaches the surface. It also goes, with 30% chance per draw,
			// once it is more than 15 to 20 away vertically from the charge's centre.
			if ( p.y <= Game.GetSurface()
					|| ( Math.abs( p.y - GetCenterY() ) > 15 + Math.random() * 5 && Math.random() < 0.3 ) )
				bubbles.remove( i );
			else
				i++;

		}
	}
}
