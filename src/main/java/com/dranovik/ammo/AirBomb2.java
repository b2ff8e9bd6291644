/*
 * Air bomb variant that picks one of two bomb looks at random when created. It shows that look's
 * left-facing image whenever its owner faces left; falling and the surface explosion come from
 * AirBomb.
 */
package com.dranovik.ammo;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dranovik.R;
import com.dranovik.framework.MovingObject;

public class AirBomb2 extends AirBomb
{
	/**
	 * Fixed for the life of the instance, with about half the bombs getting each value: true
	 * selects the bomb2 images (indices 0 and 2), false selects the bomb3 images (1 and 3).
	 */
	private boolean	imgtype	= ( Math.random() > 0.5 );

	@Override
	public void AddImages()
	{
		AddImage( new BitmapDrawable( BitmapFactory.decodeResource( context.getResources(), R.drawable.bomb2,
			imgOptions ) ) );
		AddImage( new BitmapDrawable( BitmapFactory.decodeResource( context.getResources(), R.drawable.bomb3,
			imgOptions ) ) );
		AddImage( new BitmapDrawable( BitmapFactory.decodeResource( context.getResources(), R.drawable.bomb2_l,
			imgOptions ) ) );
		AddImage( new BitmapDrawable( BitmapFactory.decodeResource( context.getResources(), R.drawable.bomb3_l,
			imgOptions ) ) );
	}

	@Override
	public Drawable getCurrentImage()
	{
		// Indices follow the AddImages order. The _l images at 2 and 3 are used when the owner's
		// orientation is LeftDirection.
		if ( owner.mXOrientation == MovingObject.LeftDirection )
			return imgtype ? mImages.get( 2 ) : mImages.get( 3 );
		else
			return imgtype ? mImages.get( 0 ) : mImages.get( 1 );
	}
}
