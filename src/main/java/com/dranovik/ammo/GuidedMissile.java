/*
 * Missile whose vertical speed first decays under yacc, with no horizontal motion. When that speed
 * would cross zero, it plays a sound and switches for good to a search mode that steers toward the
 * player's submarine. Steering uses 0.2 vertically and 0.3 horizontally, and each step clamps it
 * between the surface and the bottom border. Its trail is a flickering white dot with a yellow
 * glow at its back end.
 */
package com.dranovik.ammo;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dranovik.R;
import com.dranovik.framework.Game;

public class GuidedMissile extends Mine
{
	/**
	 * Only ever set to true, inside GetNextY, so search mode never reverts.
	 */
	private boolean				serachMode;
	private static Paint	glowPaint	= new Paint();

	public GuidedMissile()
	{
		super();

		type = TYPE_GUIDED;
		damage = 25;
	}

	@Override
	public void AddImages()
	{
		AddImage( new BitmapDrawable(
			BitmapFactory.decodeResource( context.getResources(), R.drawable.sm3, imgOptions ) ) );
		AddImage( new BitmapDrawable( BitmapFactory.decodeResource( context.getResources(), R.drawable.sm3_l,
			imgOptions ) ) );
	}

	@Override
	public Drawable getCurrentImage()
	{
		return mXOrientation == RightDirection ? mImages.get( 0 ) : mImages.get( 1 );
	}

	@Override
	public void Move( long interval )
	{
		if ( serachMode )
		{
			drawBubbles = true;
			// When the centres are level, neither branch runs and the last vertical speed is kept.
			if ( GetCenterY() > Game.playerSub.GetCenterY() )
			{
				MoveUp();
			}
			if ( GetCenterY() < Game.playerSub.GetCenterY() )
			{
				MoveDown();
			}

			// It re-aims sideways only when more than its own width from the submarine's centre;
			// closer than that it keeps its last horizontal speed.
			if ( Math.abs( Game.playerSub.GetCenterX() - GetCenterX() ) > GetWidth() )
			{
				if ( GetCenterX() <= Game.playerSub.GetCenterX() )
					MoveRight();
				if ( GetCenterX() >= Game.playerSub.GetCenterX() )
					MoveLeft();
			}
		}

		mX = GetNextX( interval );
		mY = GetNextY( interval );

	}

	@Override
	public void MoveUp()
	{
		// Outside search mode MoveUp does nothing, while MoveDown falls back to Mine's behaviour.
		if ( serachMode )
		{
			mYSpeed = -0.2f;
			if ( mYDirection != UpDirection )
				mYDirection = UpDirection;
		}
	}

	@Override
	public void MoveDown()
	{
		if ( serachMode )
		{
			mYSpeed = 0.2f;
			if ( mYDirection != DownDirection )
				mYDirection = DownDirection;
		}
		else
		{
			super.MoveDown();
		}
	}

	@Override
	public void MoveLeft()
	{
		if ( mXDirection != LeftDirection )
		{
			mXOrientation = LeftDirection;
			mXDirection = LeftDirection;
		}
		mXSpeed = -0.3f;
	}

	@Override
	public void MoveRight()
	{
		if ( mXDirection != RightDirection )
		{
			mXOrientation = RightDirection;
			mXDirection = RightDirection;
		}

		mXSpeed = 0.3f;
	}

	@Override
	public float GetNextY( long interval )
	{
		// Same decay as Mine, but the zero crossing zeroes the speed and starts search mode. For
		// example, speed 0.25 with yacc 0.1 goes to 0.15, then 0.05, then -0.05, which is zeroed
		// and starts the search. A missile that starts with zero vertical speed never enters
		// search mode.
		if ( !serachMode && mYSpeed != 0 )
		{
			mYSpeed -= yacc;
			if ( mYSpeed < 0 && yacc >= 0 )
			{
				mYSpeed = 0;
				serachMode = true;
				Game.PlayElSound();
			}
			if ( mYSpeed > 0 && yacc <= 0 )
			{
				serachMode = true;
				Game.PlayElSound();
				mYSpeed = 0;
			}
		}

		// Moving down past the bottom border puts its top at the border minus its height. Moving
		// up past the surface pins it at the surface.
		return ( mYSpeed >= 0 && mY + mYSpeed > Game.GetBottomBorder() ) ? Game.GetBottomBorder() - GetHeight()
				: ( ( mYSpeed < 0 && mY + mYSpeed < Game.GetSurface() ) ? Game.GetSurface() : mY + mYSpeed );
	}

	@Override
	public float GetNextX( long interval )
	{
		// Horizontal speed is ignored until search mode begins.
		return !serachMode ? mX : mX + mXSpeed;
	}

	@Override
	protected void DrawBubbles( Canvas c )
	{
		paint.setStyle( Paint.Style.FILL_AND_STROKE );
		glowPaint.setColor( 0x18FFEA32 );
		// The dot radius is a random 2 to 5 each draw, which makes it flicker; the glow circle is
		// 3 larger.
		float r = 2 + (float) Math.random() * 3;
		paint.setColor( Color.WHITE );
		int x = (int)mX;

		// The trail glow sits at the back end: right of the image when heading left (orientation
		// LeftDirection), left of it otherwise.
		if ( mXOrientation == LeftDirection )
			x += GetWidth() + r;
		else
			x -= r;

		c.drawCircle( x, GetCenterY(), r, paint );
		c.drawCircle( x, GetCenterY(), r + 3, glowPaint );
	}

}
