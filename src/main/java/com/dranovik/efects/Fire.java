/*
 * Flickering fire sprite. Its six frames are decoded once, into static fields, on the first call
 * to getCurrentImage. Every Draw picks a random frame and places the frame's bottom-left corner at
 * (mX, mY).
 */
package com.dranovik.efects;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dranovik.R;
import com.dranovik.framework.AnimatedObject;

public class Fire extends AnimatedObject
{
	private static BitmapDrawable img1;
	private static BitmapDrawable img2;
	private static BitmapDrawable img3;
	private static BitmapDrawable img4;
	private static BitmapDrawable img5;
	private static BitmapDrawable img6;

	
	public void Draw(Canvas c)
	{
		Drawable img = getCurrentImage();
		// The image extends upward from mY, so mY is the bottom edge.
		int top = (int)(mY - img.getIntrinsicHeight());
		img.setBounds((int)mX, top,
				(int)(mX+img.getIntrinsicWidth()), img.getIntrinsicHeight() + top);
		
		img.draw(c);
	}
	
	public Drawable getCurrentImage()
	{
		// The frames are loaded together, so checking img1 alone is enough.
		if(img1==null)
		{
			img1 = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.f1, imgOptions));
			img2 = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.f2, imgOptions));
			img3 = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.f3, imgOptions));
			img4 = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.f4, imgOptions));
			img5 = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.f5, imgOptions));
			img6 = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.f6, imgOptions));
		}
		
		// Rounding gives 0 to 7. The values 0 and 7 each cover half a unit, so both fall to img3.
		// That gives img3 a chance of 2/7, and each other frame a chance of 1/7.
		int i = (int)Math.round(Math.random() * 7);
		BitmapDrawable img;
		
		switch(i)
		{
			case 1: img = img1; break;
			case 2: img = img2; break;
			case 3: img = img3; break;
			case 4: img = img4; break;
			case 5: img = img5; break;
			case 6: img = img6; break;
			default: img = img3; break;
		}
		return img;
	}
	
	

}
