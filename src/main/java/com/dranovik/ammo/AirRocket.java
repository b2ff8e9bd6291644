/*
 * Rocket that sinks one unit per step until it nears the surface, and counts as on screen within a
 * 20-unit margin past either side border.
 */
package com.dranovik.ammo;

import android.content.res.Resources;

import com.dranovik.R;
import com.dranovik.framework.Game;

public class AirRocket extends Torpedo
{
	public AirRocket()
	{
		super();
		type = TYPE_ROCKET;
	}

	@Override
	public void AddImages()
	{
		Resources res = context.getResources();
		AddImage( res.getDrawable( R.drawable.m_l ) );
		AddImage( res.getDrawable( R.drawable.m ) );
	}

	@Override
	public float GetNextY( long interval )
	{
		float r = mY + 1.0f;
		// Stops before surface + 7. With surface 100, y goes from 105 to 106 and then stays at
		// 106.
		if ( r < Game.GetSurface() + 7 ) return r;

		return mY;
	}

	@Override
	public boolean IsInScreen()
	{
		return mX > Game.GetLeftBorder() - 20 && mX < Game.GetRightBorder() + 20 && mY < Game.GetBottomBorder()
				&& mY > 0;
	}
}
