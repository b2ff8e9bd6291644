/*
 * Rocket-type projectile with one image and a trail that is rebuilt on every draw. Each frame a
 * bubble is added at a random spot below the body. Below the surface line the trail is drawn as
 * white circles, and above it as translucent grey smoke. Every bubble then drifts down one pixel
 * and has a 20% chance of being dropped.
 */
package com.dranovik.ammo;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dranovik.R;
import com.dranovik.framework.Bubble;
import com.dranovik.framework.Game;

public class Rocket extends Torpedo{
	/**
	 * Public, static and shared by all rockets; DrawBubbles resets its style and color before
	 * every underwater use.
	 */
	public static Paint rocketPaint= new Paint();	
	private static Paint smokePaint= new Paint();
	static{
		// ARGB color; the 0x58 alpha byte makes the smoke partly transparent.
		smokePaint.setColor(0x58646464);
	
	}
	
	public Rocket(){
		super();
		type=Torpedo.TYPE_ROCKET;
		// Replaces the torpedo speed that super() assigned.
		defaultSpeed=Game.rocketSpeed;
	}
	
	@Override
	public void AddImages(){		
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.rocket, imgOptions)));
	}
	
	public Drawable getCurrentImage(){
		return mImages.get(0);
	}

	@Override
	public boolean IsInScreen() {
		// Unlike SeekMissile, this also requires mY > 0, so a rocket leaving past the top edge
		// counts as off screen and MoveTorpedos removes it.
		return mX > Game.GetLeftBorder() && mX < Game.GetRightBorder() && mY < Game.GetBottomBorder() && mY>0;
	}
	
	public float GetNextY(long elapsedTime) {
		// elapsedTime is ignored, so the change in mYSpeed is one unit per call, and only while
		// GetY() is at or less than the surface value.
		if(GetY()<=Game.GetSurface()){
			mYSpeed=mYSpeed-1;
		}
		return mY + mYSpeed;
	}
	
	@Override
	protected void GenerateBubbles(){		
		Bubble p = new Bubble(GetX()+(int)(Math.random()*GetWidth()),
				this.GetCenterY()+((int)(this.GetHeight()/1.5))+(int)(GetHeight()*Math.random()));
		bubbles.add(p);	
	}
	
	@Override
	protected void DrawBubbles(Canvas c){		
		// white trail under water, smoke above the surface
		if(GetCenterY()> Game.GetSurface()){
			rocketPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			rocketPaint.setColor(Color.WHITE);
			GenerateBubbles();
			renderTail(c, 2,1,rocketPaint);
		}else{
			GenerateBubbles();
			renderTail(c, 3,6,smokePaint);
		}
		
		
		
	}
	private void renderTail(Canvas c, int r1,int r2, Paint paint) {
		int i=0;
		// The index advances only when nothing was removed, so a removal never skips the next
		// bubble; the random radius choice makes each bubble flicker between r1 and r2.
		while(i<bubbles.size()){
			Bubble p = bubbles.get(i);
			if(Math.random()<0.5){
				c.drawCircle(p.x, p.y, r1,paint);
			}else{
				c.drawCircle(p.x, p.y, r2,paint);
			}
			p.y+=1;
			
			if(Math.random()<0.2){		
				bubbles.remove(i);
			}else{
				i++;
			}
		}
	}
	
	
}
