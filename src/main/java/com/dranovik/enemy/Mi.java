/*
 * A helicopter enemy that drifts sideways, brakes when it is over the player and drops an air bomb
 * when roughly overhead. Turn chooses between braking through StopX and re-issuing the current
 * move every 3 s. StopX and Turn share changeTime, which paces that choice. Draw paints the body
 * and then a Rotor that reads this helicopter's position and orientation.
 */
package com.dranovik.enemy;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dranovik.R;
import com.dranovik.ammo.AirBomb2;
import com.dranovik.ammo.Torpedo;
import com.dranovik.framework.EnemyCounter;
import com.dranovik.framework.Game;

public class Mi extends Heli {

	public Mi() {
		super();
		// lastTorpedoTime is set 0 to 3000 ms ahead. Because CanDropBomb needs a 3000 ms gap, the
		// first drop comes 3 to 6 s after spawning.
		lastTorpedoTime = System.currentTimeMillis() + (int)(3000*Math.random());
		energy = 80;
		setMaxXSpeed(Game.GetHeliSpeed());
		scoreCost = 250;
		firePeriodBase = 4000;
		type = EnemyCounter.HELI_MI;
		rotor = new Rotor(this);
	}

	private Rotor rotor;
	
	@Override
	public void AddImages() {
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.hind,imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.hind_l,imgOptions)));
	}
	
	@Override
	public Drawable getCurrentImage() {
		Drawable d;
		if (mXOrientation == RIGHT){
			// Index 0 is the right-facing image and index 1 the left-facing one, matching the
			// order in AddImages.
			d = mImages.get(0);
		} else {
			d = mImages.get(1);
		}
		SetTransparrentImage(d);
		return d;
	}
	
	@Override
	public void Draw(Canvas c) {
		super.Draw(c);
		// The rotor is drawn after the body, so it paints on top.
		rotor.Draw(c);
	}
	
	@Override
	public void StopX(){
		// Direction None marks braking. Speed moves 0.2 toward zero per call, and reaching zero
		// stamps changeTime, which holds off Turn's next move for 3 s.
		mXDirection = None;
			if (mXOrientation == LEFT && mXSpeed < 0){
				mXSpeed += 0.2f;
				if (mXSpeed >= 0){
					changeTime = System.currentTimeMillis();
					mXSpeed = 0.0f;
					mXSpeedIncrement = 0.0f;
				}
				}
			else {	
				if (mXSpeed > 0) {
					mXSpeed -= 0.2f;
					if (mXSpeed <= 0){
						changeTime = System.currentTimeMillis();
						mXSpeed = 0.0f;
						mXSpeedIncrement = 0.0f;
					}
				}
			}
	}
	
	@Override
	public void MoveLeft(){
		// Acts only on a change of direction, so repeated calls don't reset the increment; after
		// StopX (direction None) it resumes movement.
		if (mXDirection != LEFT) {
			mXOrientation = LEFT;
			mXDirection = LEFT;
			mXSpeedIncrement = -0.1f;
		}
	}

	@Override
	public void MoveRight(){
		if (mXDirection != RIGHT) {
			mXOrientation = RIGHT;
			mXDirection = RIGHT;
			mXSpeedIncrement = 0.1f;
		}
	}
	
	private long changeTime;
	
	@Override
	public void Turn() {
		// Within 1.5 widths horizontally it brakes instead of turning, and super.Turn is skipped.
		// For example, with a width of 60, any gap under 90 brakes.
		if (Math.abs(Game.playerSub.GetCenterX() - GetCenterX()) < 1.5f*GetWidth()){
			StopX();
		} else {
			long time = System.currentTimeMillis();
			// Every 3 s it re-issues the move for its current orientation. After StopX has set the
			// direction to None, this restarts the speed increment.
			if (time - changeTime > 3000){
				changeTime = System.currentTimeMillis();
				if (mXOrientation == LEFT) MoveLeft(); else MoveRight();
			}
			super.Turn();
		}
	}
	
	@Override
	protected void UseWeapon() {
        if(CanDropBomb() && getCurrentImage() != null){
        	AirBomb2 t = new AirBomb2();
        	t.SetY(GetY() + GetHeight());
        	t.owner = this;
        	if (mXOrientation == LEFT){
        		// Facing left, the bomb starts 5 px right of the helicopter's center, otherwise
        		// exactly at the center.
        		t.SetX(this.GetCenterX()+5);
        		t.mXOrientation = LEFT;
        	} else {
        		t.SetX(this.GetCenterX());
        		t.mXOrientation = RIGHT;
        	}
        	t.MoveDown();
        	t.type = Torpedo.TYPE_AIR_BOMB;
        	Torpedo.AddTorpedo(t);
        	lastTorpedoTime = System.currentTimeMillis();
        }
        return;
	}
	
	private boolean CanDropBomb(){
		// A bomb needs three things: the player's center within one width, this helicopter's
		// center strictly between 0 and the right border, and more than 3 s since the last drop.
		return(Math.abs(Game.playerSub.GetCenterX() - GetCenterX()) < GetWidth()  && GetCenterX() > 0
				&& GetCenterX() < Game.GetRightBorder() && (System.currentTimeMillis() - lastTorpedoTime) > 3000L);
	}
}
