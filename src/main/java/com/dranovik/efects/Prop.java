/*
 * Three-frame animated sprite attached to an owning MovingObject. getCurrentImage advances the
 * frame on a timer that runs slower while the owner has no x or y direction. translateImage then
 * swaps in the left-facing variant when the owner faces left. Draw calls them in that order and
 * anchors the image on mX according to the owner's orientation.
 */
package com.dranovik.efects;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dranovik.R;
import com.dranovik.framework.AnimatedObject;
import com.dranovik.framework.MovingObject;

public class Prop extends AnimatedObject {
	private static BitmapDrawable img1;
	private static BitmapDrawable img2;
	private static BitmapDrawable img3;
	
	private static BitmapDrawable img1_l;
	private static BitmapDrawable img2_l;
	private static BitmapDrawable img3_l;
	
	/**
	 * Wall-clock time after which the next frame is shown. It starts at 0, so the first call
	 * advances the frame at once.
	 */
	private long switchTime;
	private MovingObject owner;
	
	//Current image, before orientation is applied
	private BitmapDrawable current;	
	
	public Prop(MovingObject own)
	{
		owner = own;
	}
	
	@Override
	public void Draw(Canvas c) {
		getCurrentImage();
		// The orientation variant must be chosen after the frame has advanced.
		Drawable img = translateImage();
		float x = mX;
		// With an orientation other than LeftDirection, mX is the right edge. With LeftDirection,
		// mX is the left edge.
		if(owner.mXOrientation!=MovingObject.LeftDirection)
			x -= img.getIntrinsicWidth();
		img.setBounds((int)x, (int) mY, (int) (x + img.getIntrinsicWidth()) , (int)(mY + img.getIntrinsicHeight()));
		img.draw(c);
	}
	@Override
	public Drawable getCurrentImage() {
		if(img1==null)
		{
			img1 = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.prop1, imgOptions));
			img2 = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.prop2, imgOptions));
			img3 = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.prop3, imgOptions));
			img1_l = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.prop1_l, imgOptions));
			img2_l = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.prop2_l, imgOptions));
			img3_l = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.prop3_l, imgOptions));
			// Because current is per instance and the frames are static, only the first Prop ever
			// built starts at img1. Later instances start with null, and the immediate switch
			// below sets them to img1.
			current = img1;
		}
		
		// Frames switch every 100 ms when both owner directions are None, otherwise every 30 ms.
		long delta = this.owner.mXDirection == MovingObject.None && this.owner.mYDirection==MovingObject.None ? 100 : 30;
		// Frames cycle img1, img2, img3, then back to img1. Any value other than img1 or img2
		// resets to img1.
		if(System.currentTimeMillis() > this.switchTime)
		{
			switchTime = System.currentTimeMillis() + delta;
			if(current == img1) current = img2;
			else if(current==img2) current = img3;
			else current = img1;
		}
		return current;
	}
	
	private Drawable translateImage()
	{
		// Orientation LeftDirection swaps in the _l image that matches the current frame.
		if(owner.mXOrientation == MovingObject.LeftDirection)
		{
			// Anything other than img1 or img2 maps to img3_l.
			if(current==img1) return img1_l;
			else if(current==img2) return img2_l;
			else return img3_l;
		}
		return current;
	}

}
