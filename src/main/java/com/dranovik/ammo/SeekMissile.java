/*
 * Homing shot that keeps its recent positions as a trail, steers horizontally toward the player
 * sub's center, and speeds up vertically with wall-clock time. Move first records the current
 * position and then updates the speeds and position, and Draw renders a flickering head plus the
 * recorded trail.
 */
package com.dranovik.ammo;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dranovik.framework.ExplosionPoint;
import com.dranovik.framework.Game;

import java.util.Vector;

public class SeekMissile extends GunFire{
	
	private static final float maxXSpeed=2.5f;
	private static final int maxYSpeed=7;
	private Vector<ExplosionPoint> points=new Vector<ExplosionPoint>();
	private Paint glowPaint = new Paint();
	
	public SeekMissile(int x, int y, float spX, float spY) {
		super();
		this.SetX(x);
		this.SetY(y);		
		mXSpeed=spX;
		mYSpeed=spY;
		this.type=Torpedo.TYPE_SEEK;
		this.damage=30;
	}
	
	@Override
	public void Move(long elapsedTime){
		// At most 11 points are kept: the oldest is dropped once there are more than 10, and then
		// a new point is added.
		if(points.size()>10){
			points.remove(0);
		}
		ExplosionPoint explPoint=new ExplosionPoint();
		explPoint.x=mX;
		explPoint.y=mY;
		points.add(explPoint);
		
		this.CalculateXSpeed();
		this.CalculateYSpeed();
		mX=GetNextX(elapsedTime);
		mY=GetNextY(elapsedTime);
			
	}
	
	@Override
    public float GetNextY(long elapsedTime) {
		// This also writes mY, so the assignment in Move stores the same value again.
		mY=mY+mYSpeed;
		return mY;	
		
    }
	
	public boolean IsInScreen(){
		return mX > Game.GetLeftBorder() && mX < Game.GetRightBorder() && mY < Game.GetBottomBorder();
	}
	
	private long speedTime;
	private void CalculateXSpeed() {
		// There is no horizontal homing while mYSpeed is below 1; a shot launched upward keeps its
		// X speed until it turns.
		if(mYSpeed<1){
			return;
		}
		if(Game.playerSub.GetCenterX() > GetCenterX()){
			// Steering changes X speed by 0.1 per frame, clamped to ±2.5, so going from 0 to the
			// limit takes 25 frames; equal centers leave it unchanged.
			mXSpeed+=0.1f;
			if(mXSpeed>maxXSpeed){
				mXSpeed=maxXSpeed;
			}
		}else if (Game.playerSub.GetCenterX() < GetCenterX()){
			mXSpeed-=0.1f;
			if(mXSpeed<-maxXSpeed){
				mXSpeed=-maxXSpeed;
			}
		}		
	}
	
	private void CalculateYSpeed() {
		if(mYSpeed < maxYSpeed){
			if(speedTime>0){
				// Adds 2 per second of real time, so a 500 ms gap adds 1. The first call only
				// records the time. Updates stop once mYSpeed reaches 7, but the last step can
				// overshoot 7.
				float step=2f*(System.currentTimeMillis()-speedTime)/1000f;
				mYSpeed+=step;
			}
			speedTime=System.currentTimeMillis();
		}		
	}
	
	@Override
	public void Draw(Canvas c){		
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		glowPaint.setColor(0x18FFEA32);
		float r=2+(float)Math.random()*6;
		paint.setColor(Color.WHITE);
		
		c.drawCircle(mX, mY, r,paint);
		c.drawCircle(mX, mY, 3+r,glowPaint);
		
		for(int i=0;i<points.size();i++){
			ExplosionPoint p=points.get(i);
			// Newer points (index above 4) get a white dot of radius 4 with a glow of radius 6.
			// Points 0 to 4 get only a glow, with radius max(i,2): 2, 2, 2, 3, 4.
			if(i>4){
				c.drawCircle(p.x, p.y, Math.min(i,4),paint);
				c.drawCircle(p.x, p.y, Math.min(i,4)+2,glowPaint);
			}else{
				c.drawCircle(p.x, p.y, Math.max(i,2),glowPaint);
			}
			
		}
		
	}

}
