/*
 * Torpedo dealing 30 damage at the game's shared torpedo speed, drawing bubbles and loading its
 * right- and left-facing images in its constructor.
 */
package com.dranovik.ammo;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.dranovik.R;
import com.dranovik.framework.Game;

public class BlueTorpedo extends Torpedo
{
	public BlueTorpedo()
	{
		super();
		damage = 30;
		defaultSpeed = Game.torpedoSpeed;
		drawBubbles = true;
		// Images load during construction, so context and imgOptions must already be usable here.
		AddImages();
	}

	@Override
	public void AddImages()
	{
		AddImage( new BitmapDrawable(
			BitmapFactory.decodeResource( context.getResources(), R.drawable.torpedo2, imgOptions ) ) );
		AddImage( new BitmapDrawable(
			BitmapFactory.decodeResource( context.getResources(), R.drawable.torpedo2_l, imgOptions ) ) );
	}
}
