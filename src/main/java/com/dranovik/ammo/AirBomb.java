/*
 * Air bomb that falls one unit per move step with no stop near the surface, unlike the rocket it
 * extends. It sets off a single surface explosion at its x the first time it reaches or passes the
 * surface.
 */
package com.dranovik.ammo;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.dranovik.R;
import com.dranovik.framework.Explosion;
import com.dranovik.framework.Game;

public class AirBomb extends AirRocket
{
	/**
	 * Set once the surface explosion has fired, so later moves below the surface do not fire it
	 * again.
	 */
	private boolean	underSurface;

	public AirBomb()
	{
		type = TYPE_AIR_BOMB;
		drawBubbles = false;
	}

	@Override
	public void AddImages()
	{
		AddImage( new BitmapDrawable( BitmapFactory.decodeResource( context.getResources(), R.drawable.bomb,
			imgOptions ) ) );
		AddImage( new BitmapDrawable( BitmapFactory.decodeResource( context.getResources(), R.drawable.bomb_l,
			imgOptions ) ) );
	}

	@Override
	public void Move( long interval )
	{
		super.Move( interval );
		if ( !underSurface && mY >= Game.GetSurface() )
		{
			underSurface = true;
			Explosion.AddSurfaceExplosion( (int) mX );
		}
	}

	@Override
	public float GetNextY( long interval )
	{
		return mY + 1.0f;
	}
}
