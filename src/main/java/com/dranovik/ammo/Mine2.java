/*
 * Mine variant with 50 damage and one fixed image, so it keeps Mine's decaying drift but never
 * blinks.
 */
package com.dranovik.ammo;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dranovik.R;

public class Mine2 extends Mine
{
	public Mine2()
	{
		drawBubbles = false;
		damage = 50;
		type = TYPE_MINE;
	}

	@Override
	public void AddImages()
	{
		AddImage( new BitmapDrawable( BitmapFactory.decodeResource( context.getResources(), R.drawable.mine2, imgOptions ) ) );
	}

	@Override
	public Drawable getCurrentImage()
	{
		return mImages.get( 0 );
	}
}
