/*
 * An animated rotor that follows a Mi helicopter. Each getCurrentImage call repositions it
 * relative to its owner and picks one of two frames. The frames swap every 30 ms or more while the
 * owner is intact, and freeze once it is destroyed.
 */
package com.dranovik.enemy;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dranovik.R;
import com.dranovik.framework.AnimatedObject;
import com.dranovik.framework.Sub;

public class Rotor extends AnimatedObject {

	private Mi owner;
	private boolean rotated;
	private long timeChange;
	
	public Rotor(Mi mi) {
		owner = mi;
		// The constructor loads its own images.
		AddImages();
	}

	@Override
	public void AddImages() {
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.r,imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.r_l,imgOptions)));
	}
	
	@Override
	public Drawable getCurrentImage() {
		if (owner.mXOrientation == Sub.RIGHT)
			SetX(owner.GetX()+30); else SetX(owner.GetX()-11);
		SetY(owner.GetY()-2);
		if (!owner.IsDestroyed()){
			if (System.currentTimeMillis() - timeChange > 30){
				rotated = !rotated;
				timeChange = System.currentTimeMillis();
			}
		}
		// The rotated flag alternates the frame, giving the spin effect.
		if (rotated) return mImages.get(0); else return mImages.get(1);
	}
}
