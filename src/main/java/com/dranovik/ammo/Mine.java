/*
 * Mine whose speeds decay toward zero each step: x speed by acc against its x direction, y speed
 * by yacc. It is never allowed to rise above the surface, and it blinks between its plain and lit
 * image every 2 seconds.
 */
package com.dranovik.ammo;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dranovik.R;
import com.dranovik.framework.Game;

public class Mine extends Torpedo
{
	/**
	 * Per-step horizontal deceleration; mXDirection decides whether it is added or subtracted.
	 */
	private float	acc		= 0.1f;
	/**
	 * Per-step vertical deceleration, whose sign must match the starting vertical speed for that
	 * speed to decay. Otherwise the speed is zeroed on the first step: -1 with yacc 0.1 becomes
	 * -1.1 and is set to 0.
	 */
	protected float		yacc	= 0.1f;
	private boolean	stateOn;
	private long	blinkTime;
	private int		blinkPeriod	= 2000;

	public Mine()
	{
		drawBubbles = false;
		damage = 75;
		type = TYPE_MINE;
	}

	public void SetAcc( float acceleration )
	{
		acc = acceleration;
	}

	public void SetYAcc( float yAcceleration )
	{
		yacc = yAcceleration;
	}

	@Override
	public void AddImages()
	{
		AddImage( new BitmapDrawable( BitmapFactory.decodeResource( context.getResources(), R.drawable.mine, imgOptions ) ) );
		AddImage( new BitmapDrawable(
			BitmapFactory.decodeResource( context.getResources(), R.drawable.mine_on, imgOptions ) ) );
	}

	@Override
	public Drawable getCurrentImage()
	{
		// It toggles once blinkPeriod has passed since the last toggle. Because blinkTime starts
		// at 0, the first call switches to the lit image.
		if ( System.currentTimeMillis() - blinkTime >= blinkPeriod )
		{
			stateOn = !stateOn;
			blinkTime = System.currentTimeMillis();
		}
		return stateOn ? mImages.get( 1 ) : mImages.get( 0 );
	}

	@Override
	public float GetNextX( long interval )
	{
		if ( mXSpeed != 0 )
		{

			if ( mXDirection == LeftDirection )
			{
				// For example, moving left at -0.25 with acc 0.1 goes to -0.15, then -0.05, then
				// 0.05, which is clamped to 0.
				mXSpeed += acc;
				if ( mXSpeed > 0 )
					mXSpeed = 0;
			}
			else
			{
				mXSpeed -= acc;
				if ( mXSpeed < 0 )
					mXSpeed = 0;
			}
		}

		return super.GetNextX( interval );
	}

	@Override
	public float GetNextY( long interval )
	{
		if ( mYSpeed != 0 )
		{
			mYSpeed -= yacc;
			if ( mYSpeed < 0 && yacc >= 0 )
				mYSpeed = 0;
			if ( mYSpeed > 0 && yacc <= 0 )
				mYSpeed = 0;

		}

		// Rising past the surface is pinned to the surface; otherwise the inherited vertical step
		// is used.
		return ( mYSpeed < 0 && mY + mYSpeed < Game.GetSurface() ) ? Game.GetSurface() : super.GetNextY( interval );
	}
}
