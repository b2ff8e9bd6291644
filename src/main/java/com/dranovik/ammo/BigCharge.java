/*
 * Large depth charge that sinks like a Charge until it detonates, dealing 50 damage. Once
 * detonating it stops sinking, plays the blast sound once and draws a growing glowing disc instead
 * of its image. While the disc lasts it hits objects near the disc, and it marks itself destroyed
 * once the radius has passed 40.
 */
package com.dranovik.ammo;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dranovik.R;
import com.dranovik.framework.CollissionPoint;
import com.dranovik.framework.Game;
import com.dranovik.framework.MovingObject;

public class BigCharge extends Charge
{
	private int		currentImageIndex;
	private long	imageChangeTime;
	private boolean	soundPlayed;
	private float	startX;
	private float	startY;
	private int		radius		= 10;
	/**
	 * Fuse deadline: creation time plus a random 0 to just under 3000 ms.
	 */
	private long	timer		= System.currentTimeMillis() + (int) ( Math.random() * 3000 );

	public BigCharge()
	{
		damage = 50;
	}

	public boolean IsTimeToExplode()
	{
		// && binds tighter than ||, so nearing the bottom detonates regardless of the fuse. It
		// detonates when the fuse has run out while more than 60 below the surface, or when y + 30
		// passes the bottom border.
		return System.currentTimeMillis() >= timer && GetY() - Game.GetSurface() > 60 || GetY() + 30 > Game.GetBottomBorder();
	}

	@Override
	public void AddImages()
	{
		AddImage( new BitmapDrawable( BitmapFactory.decodeResource( context.getResources(), R.drawable.bc, imgOptions ) ) );
	}

	@Override
	public Drawable getCurrentImage()
	{
		return IsTimeToExplode() ? mImages.get( GetCurrentImageIndex() ) : mImages.get( GetCurrentImageIndex() );
	}

	private int GetCurrentImageIndex()
	{
		if ( !IsTimeToExplode() )
		{
			startX = mX;
			startY = mY;
			return 0;
		}
		else
		{
			drawBubbles = false;
			// After at least 40 ms between calls the radius grows by 5, from 10 up to 40. The call
			// after it reaches 40 sets destroyed, so the blast takes at least seven such steps.
			if ( System.currentTimeMillis() - imageChangeTime >= 40 )
				ChangeImage();
			return currentImageIndex;
		}
	}

	private void ChangeImage()
	{
		imageChangeTime = System.currentTimeMillis();
		if ( radius < 40 )
			radius += 5;
		else
			destroyed = true;
	}

	@Override
	public void Destroy()
	{
		// While detonating, destruction requests are ignored so the blast runs to its end. Before
		// that, the charge stops on both axes and is destroyed at once.
		if ( IsTimeToExplode() ) return;
		StopX();
		StopY();
		destroyed = true;
		super.Destroy();
	}

	@Override
	public void Draw( Canvas c )
	{
		if ( currentImageIndex > 0 )
		{
			mY = startY - GetHeight() / 3;
			mX = startX - GetWidth() / 3;
		}

		if ( !soundPlayed && IsTimeToExplode() )
		{
			soundPlayed = true;
			Game.PlayBlastSound();
		}

		if ( IsTimeToExplode() )
		{
			Paint p = new Paint();
			p.setAntiAlias( true );
			// Gradient runs from faint translucent yellow at the centre to opaque white at two
			// thirds of the radius, clamped beyond. A second, wider circle at 1.2 times the radius
			// follows with the paint recoloured.
			RadialGradient g = new RadialGradient( GetCenterX(), GetCenterY(), radius / 1.5f,
					0x18FFEA32, 0xffffffff, Shader.TileMode.CLAMP );
			p.setShader( g );
			c.drawCircle( GetCenterX(), GetCenterY(), radius, p );
			p.setColor( 0x32FFEA32 );
			c.drawCircle( GetCenterX(), GetCenterY(), radius * 1.2f, p );
			return;
		}
		super.Draw( c );
	}

	@Override
	public float GetNextY( long interval )
	{
		return IsTimeToExplode() ? mY : super.GetNextY( interval );
	}

	public CollissionPoint IsHitByCharge( MovingObject obj )
	{
		if ( IsTimeToExplode() )
		{
			CollissionPoint p = new CollissionPoint();
			// The test is a box per axis, not a circle. With radius 20 and a 40-wide object, the
			// centres may be at most 20 + 20 - 10 = 30 apart in x. A hit returns a new empty
			// point; a miss, or any call before detonation, returns null.
			if ( Math.abs( GetCenterX() - obj.GetCenterX() ) <= radius + obj.GetWidth() / 2 - 10
					&& Math.abs( GetCenterY() - obj.GetCenterY() ) <= radius + obj.GetHeight() / 2 - 10 ) return p;
		}
		return null;
	}
}
