/*
 * Gun shot that flies along the straight line from its start point through a target point. Each
 * step x changes by a fixed speed, and y is read off the line y = k * x + b. It is drawn as
 * layered red, yellow and white circles, with a three-dot tail lying on the same line behind it.
 */
package com.dranovik.ammo;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.dranovik.R;
import com.dranovik.framework.Game;

public class GunFire extends Torpedo
{
	private float	b;
	private float	k;

	public GunFire()
	{
	}

	public GunFire( int x1, int y1, int x2, int y2, float sp )
	{
		drawBubbles = false;
		damage = 25;
		mX = x1;
		mY = y1;
		// line through both points: y = k * x + b
		b = ( y2 * x1 - y1 * x2 ) / (float)( x1 - x2 );
		// x1 == x2 or x1 == 0 leaves b or k infinite or NaN.
		k = ( y1 - b ) / ( x1 );

		type = TYPE_GUN;
		mXSpeed = sp;

		// The speed's sign follows the direction to the target. From x 100 toward x 40 with sp 5,
		// x changes by -5 per step.
		if ( x2 < x1 ) mXSpeed = -1 * mXSpeed;
	}

	@Override
	public float GetNextY( long interval )
	{
		// y is computed from the line at the current x, not from a vertical speed.
		return k * mX + b;
	}

	@Override
	public float GetNextX( long interval )
	{
		return mX + mXSpeed;
	}

	@Override
	public void Draw( Canvas c )
	{
		paint.setColor( Color.RED );
		c.drawCircle( mX, mY, 4, paint );
		paint.setColor( Color.YELLOW );
		c.drawCircle( mX, mY, 2, paint );
		paint.setColor( Color.WHITE );
		c.drawPoint( mX, mY, paint );

		float x1, x2, x3;

		// The tail points sit 2, 4 and 7 units behind the shot, on the side it came from.
		if ( mXSpeed > 0 )
		{
			x1 = mX - 2;
			x2 = mX - 4;
			x3 = mX - 7;
		}
		else
		{
			x1 = mX + 2;
			x2 = mX + 4;
			x3 = mX + 7;
		}

		float y1 = k * x1 + b;
		float y2 = k * x2 + b;
		float y3 = k * x3 + b;

		c.drawCircle( x1, y1, 3, paint );
		c.drawCircle( x2, y2, 3, paint );
		paint.setColor( Color.YELLOW );
		c.drawCircle( x3, y3, 2, paint );
	}

	@Override
	public boolean IsInScreen()
	{
		// Unlike AirRocket, there is no margin past the side borders.
		return mX > Game.GetLeftBorder() && mX < Game.GetRightBorder() && mY < Game.GetBottomBorder() && mY > 0;
	}

	@Override
	public void AddImages()
	{
		Resources res = context.getResources();
		AddImage( res.getDrawable( R.drawable.gun ) );
	}

	@Override
	public Drawable getCurrentImage()
	{
		return mImages.get( 0 );
	}
}
