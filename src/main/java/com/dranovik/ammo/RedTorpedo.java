/*
 * Torpedo dealing 40 damage at a fixed speed of 4, drawing bubbles and loading its right- and
 * left-facing images in its constructor.
 */
package com.dranovik.ammo;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.dranovik.R;

public class RedTorpedo extends Torpedo
{
	public RedTorpedo()
	{
		super();
		damage = 40;
		defaultSpeed = 4f;
		drawBubbles = true;
		// Images load during construction, so context and imgOptions must already be usable here.
		AddImages();
	}

	@Override
	public void AddImages()
	{
		AddImage( new BitmapDrawable(
			BitmapFactory.decodeResource( context.getResources(), R.drawable.torpedo3, imgOptions ) ) );
		AddImage( new BitmapDrawable(
			BitmapFactory.decodeResource( context.getResources(), R.drawable.torpedo3_l, imgOptions ) ) );
	}
}
