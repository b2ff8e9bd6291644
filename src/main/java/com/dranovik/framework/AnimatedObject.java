/*
 * Base for on-screen sprites. It holds a list of drawables, a position and the index of the frame
 * to paint, draws that frame at its top-left position, and can emit rising bubbles. Shared static
 * state covers the paints, the context that subclasses use to load images, and the HD flag and
 * bitmap options. setHD must run before initOptions for the display density to be read.
 */
package com.dranovik.framework;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.util.Vector;

public class AnimatedObject
{
	public static Paint paint = new Paint();
	public static Paint yellow_paint = new Paint();
	
	protected static Context context;
	protected boolean rendered;
	public boolean rotate;
	
	protected Vector<Drawable> mImages = new Vector<Drawable>();
	protected int mCurrentImageIndex = 0;
	protected float mX;
	protected float mY;
	protected Vector<Bubble> bubbles = new Vector<Bubble>();
	protected boolean drawBubbles;
	
	private static boolean hdMode;
	public static BitmapFactory.Options imgOptions = new BitmapFactory.Options();
	public static float scaleFactor = 1.0f;
	
	protected int rotateCount;
	
	static
	{
		// Bitmaps decode at their stored size rather than being rescaled for screen density.
		imgOptions.inScaled = false; 
	}
	
	public static void setHD()
	{
		hdMode = true;
	}
	
	public static boolean IsHD()
	{
		return hdMode;
	}
	
	
	public static void initOptions(Activity activity)
	{
		if(IsHD())
		{
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();  
			// scaleFactor stays 1.0 unless HD mode is set.
			scaleFactor = dm.scaledDensity;
			imgOptions.inScaled = false; 
			imgOptions.inSampleSize = 1;
		}
	}
	
	public static boolean isScaled()
	{
		return imgOptions.inScaled;
	}
	
	
	public void AddImages()
	{
		
	}
	
	
	public void AddImage(Drawable img)
	{
		mImages.add(img);
	}
	
	
	public Drawable getCurrentImage()
	{
		// Throws if the index is outside mImages, so Draw checks the range first.
		return mImages.get(mCurrentImageIndex);
	}
	
	
	public int GetX()
	{
		return (int)mX;
	}
	
	
	public int GetY()
	{
		return (int)mY;
	}
	
	
	public void SetX(int val)
	{
		mX = val;
	}
	
	
	public void SetY(int val)
	{
		mY = val;
	}
	
	
	public int GetWidth()
	{
		// Returns 0 when the current frame is null.
		return getCurrentImage() != null ? getCurrentImage().getIntrinsicWidth() : 0;
	}
	
	
	public int GetHeight()
	{
		return getCurrentImage() != null ? getCurrentImage().getIntrinsicHeight() : 0;
	}
	
	
	public int GetCenterY()
	{
		return GetY() + GetHeight()/2;
	}
	
	
	public int GetCenterX()
	{
		return GetX() + GetWidth()/2;
	}
	
	
	public void Draw(Canvas canvas)
	{
		if(mCurrentImageIndex < mImages.size() && mCurrentImageIndex >= 0)
		{
			Drawable img = getCurrentImage();
			// Bounds are reset on every draw so the drawable paints at the current position at its
			// intrinsic size.
			img.setBounds((int)mX, (int)mY, (int)(mX + img.getIntrinsicWidth()), (int)(mY + img.getIntrinsicHeight()));
			img.draw(canvas);
			rendered = true;
				
			if(drawBubbles)
			{
				DrawBubbles(canvas);
			}
		}
	}
	
	
	public boolean IsRendered()
	{
		return rendered;
	}
	
	
	protected void GenerateBubbles()
	{
		// Each call adds one bubble at a random x across the sprite's width, at its vertical
		// centre.
		Bubble b = new Bubble(GetX() + (int)(Math.random() * GetWidth()), GetCenterY());
		bubbles.add(b);
	}
	
	
	protected void DrawBubbles(Canvas canvas)
	{
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		// A new bubble is spawned on every frame that draws bubbles.
		GenerateBubbles();
		
		for(int i = 0; i < bubbles.size(); i++)
		{
			Bubble b = bubbles.get(i);
			// Bubbles are painted only below the surface line. Each frame a bubble has a 30%
			// chance of radius 2, otherwise radius 1.
			if(b.y  > Game.GetSurface())
			{
				if(Math.random() < 0.3)
				{
					canvas.drawCircle(b.x, b.y, 2, paint);
				}else
				{
					canvas.drawCircle(b.x, b.y, 1, paint);
				}
			}
			// Bubbles rise one unit per frame. They are dropped at the surface, or once they are
			// more than 30 to 70 units from the sprite's centre, with that threshold re-rolled
			// each frame.
			b.y--;
			if(Math.abs(b.y-GetCenterY()) > 30 + Math.random()*40 || b.y <= Game.GetSurface())
			{
				bubbles.remove(i--);
				continue;
			}
		}
	}
}
