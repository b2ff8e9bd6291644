/*
 * Helicopter enemy that flies above the water, alternating two animation frames for each facing.
 * It fires air rockets forward and down while the player is at or above the surface. Steering only
 * reverses at the borders, and it stays armed only while rockets remain and other enemy kinds are
 * still left. When destroyed it falls with growing speed until it reaches the surface, where
 * horizontal motion stops.
 */
package com.dranovik.enemy;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dranovik.R;
import com.dranovik.ammo.AirRocket;
import com.dranovik.ammo.Torpedo;
import com.dranovik.framework.EnemyCounter;
import com.dranovik.framework.EnemyGenerator;
import com.dranovik.framework.Explosion;
import com.dranovik.framework.Game;
import com.dranovik.framework.Prize;

public class Heli extends Boat {
	/**
	 * The last-shot time is pushed up to 3 s into the future and CanFireRocket needs 5000 ms to
	 * pass, so the first rocket comes 5 to 8 s after creation.
	 */
	public Heli() {
		lastTorpedoTime = System.currentTimeMillis() + 
	       	    (int)(3000 * Math.random());
		energy = 49;
		setMaxXSpeed(Game.GetHeliSpeed());
		scoreCost = 250;
		firePeriodBase = 2000;
		type = EnemyCounter.HELI;
		mRocketCount = 4;
	}	

	@Override
	public void AddImages() {
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource( context.getResources(), R.drawable.ka502, imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource( context.getResources(), R.drawable.ka501, imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource( context.getResources(), R.drawable.ka502_r, imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource( context.getResources(), R.drawable.ka501_r, imgOptions)));
	}
	private long imageTime;
	private int lastImage; 
	@Override
	public Drawable getCurrentImage() {
		if (this.mXOrientation == RIGHT && lastImage < 2 || 
			this.mXOrientation == RIGHT && IsDestroyed()) {
			lastImage = 2;
			SetTransparrentImage(mImages.get(2));
			return mImages.get(2);
		} else
			if (this.mXOrientation == LEFT && lastImage > 1 || 
			this.mXOrientation == LEFT && IsDestroyed()){
			lastImage = 0;
			SetTransparrentImage(mImages.get(0));
			return mImages.get(0);

		}
		else  {
		if (System.currentTimeMillis() - imageTime > 40) {

			int firstFrame = 0;
			if (this.mXOrientation == RIGHT) firstFrame = 2;
			if (lastImage == firstFrame) {imageTime = System.currentTimeMillis(); lastImage = firstFrame+1; return mImages.get(firstFrame+1); } else 
			if (lastImage == firstFrame+1) {imageTime = System.currentTimeMillis(); lastImage = firstFrame  ; return mImages.get(firstFrame  ); }  
		}
		return mImages.get(lastImage);
		}
	}
	
	@Override
	protected void UseWeapon() {
		FireRoket();
	}
	
	@Override
	protected void GeneratePrize() {
			int ptype = Prize.TYPE_ROCKET_PRIZE; 
			if (!Game.playerSub.getDoubleFire() && Math.random() < 0.3) ptype = Prize.TYPE_DOUBLE_PRIZE;
			Prize p = new Prize(ptype);
			p.SetX(GetCenterX());
			p.SetY(GetCenterY());
			p.MoveDown();
			Prize.AddPrize(p); 			
	}
	
	/**
	 * Left empty, so the MoveDown in Destroy does not change direction; GetNextY drives the fall
	 * itself.
	 */
	@Override
	public void MoveDown() {	 }
	
    @Override
	public float GetNextY(long elapsedTime) {
        
        // Reaching the surface halts horizontal motion and resets vertical speed to defaultSpeed;
        // y still advances by that speed per call.
        if (GetY() >= Game.GetSurface()) {
        	StopX();      
    		mYSpeed = defaultSpeed;       	 
        }
        else {
        	
        	if (IsDestroyed()) {
        		float inc = 0;
        		// The fall speeds up by the seconds elapsed since the last call. On the first call
        		// lastFallUpdateTime is 0, so nothing is added; 50 ms between frames adds 0.05.
        		if (lastFallUpdateTime > 0) inc = 1 * (System.currentTimeMillis() - lastFallUpdateTime)/1000.0f;
           		mYDirection = DOWN;
           		mYSpeed += inc;
           		lastFallUpdateTime = System.currentTimeMillis();
        	}
        	
        	
        }
        
        return mY + mYSpeed;
    }
	
	@Override
	protected boolean CanFireRocket() {
		// Rockets need the player at or above the surface, rockets left, and more than 5000 ms
		// since the last one.
		return  
				Game.playerSub.GetY() <= Game.GetSurface() &&
				mRocketCount > 0 &&
				System.currentTimeMillis() - lastTorpedoTime > 5000 &&
				getCurrentImage() != null;
	}
	
	@Override
	public void FireRoket() {
		// The rocket starts just beyond the heli's front edge, its own height plus 12 px below
		// GetY(), heading forward and down; the timer reset spaces rockets at least 5 s apart.
		if (this.IsMovingToPlayer() && CanFireRocket() && getCurrentImage() != null) {
			AirRocket t = new AirRocket();
			t.SetX(GetCenterX());
			t.SetY(GetY() + t.GetHeight() + 12);
			t.owner = this;
			
			if (mXOrientation == LEFT) {
				t.SetX(GetX() - t.GetWidth());				
				t.MoveLeft();
			} else {
				t.SetX(GetX() + this.GetWidth());
				t.MoveRight();
			}
			t.MoveDown();
			t.type = Torpedo.TYPE_AIR_ROCKET;
			Torpedo.AddTorpedo(t);
    		Game.PlayRocketSound();

			lastTorpedoTime = System.currentTimeMillis();
			mRocketCount -- ;
		}
	}
	
	@Override
	public void Destroy() {
		// The level count is decreased here, at the moment of destruction.
		Game.GetCurrentLevel().DecreaseEnemyCount();
		MoveDown();
		destroyed = true;
		drawBubbles = true;
		Game.StopHeliSound();
		
		Explosion.AddNewAir(GetCenterX(), GetY()+GetHeight());
	}	
	
	@Override
	public void Turn() {
		CheckBorder();
		
	}
	
	@Override
	protected boolean IsArmed() {
		// Once only helis remain this turns false, and CheckBorder no longer turns it back at the
		// borders.
		return mRocketCount > 0 && (EnemyGenerator.AreNonHeliAnimiesLeft() || Game.GetCurrentLevel().GetShipsAndSubsLeft() > 0);
	}
	
	private long lastFallUpdateTime;

	@Override
	protected void drawTail(Canvas c) {	}	
	
	
}
