/*
 * Jet enemy built on Heli's movement and fall, but dropping air bombs instead of firing rockets
 * and drawing a flickering exhaust trail. It uses one image per facing and stays armed while bombs
 * remain.
 */
package com.dranovik.enemy;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dranovik.R;
import com.dranovik.ammo.AirBomb;
import com.dranovik.ammo.Torpedo;
import com.dranovik.framework.EnemyCounter;
import com.dranovik.framework.Explosion;
import com.dranovik.framework.Game;

public class Jet extends Heli {
	public Jet() {
		// Starting the shot timer at creation holds the first bomb back for over 1000 ms; five
		// bombs in total.
		lastTorpedoTime = System.currentTimeMillis();
		energy = 49;
		setMaxXSpeed(Game.GetJetSpeed());
		scoreCost = 350;
		firePeriodBase = 250;
		type = EnemyCounter.JET;
		mChargeCount = 5;
	}	

	@Override
	public void AddImages() {
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource( context.getResources(), R.drawable.su, imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource( context.getResources(), R.drawable.su_l, imgOptions)));
	}
	@Override
	public Drawable getCurrentImage() {
		if (this.mXOrientation == RIGHT) {
			if (IsDestroyed()) SetTransparrentImage(mImages.get(0));
			return mImages.get(0);
		}
		else {
			if (IsDestroyed()) SetTransparrentImage(mImages.get(1));
			return mImages.get(1);
		}
	}

	@Override
	public void DropCharge() {
		// Bombs fall from the bottom centre, facing the jet's way, at most one per second while
		// the centre lies between 0 and the right border.
		if (CanDropBomb() && getCurrentImage() != null) {
			AirBomb t = new AirBomb();
			t.SetX(GetCenterX());
			t.SetY(GetY() + GetHeight());
			t.owner = this;
			
			if (mXOrientation == LEFT) {
				t.mXOrientation = LEFT;				
			} else {
				t.mXOrientation = RIGHT;
			}
			t.MoveDown();
			t.type = Torpedo.TYPE_AIR_BOMB;
			Torpedo.AddTorpedo(t);
			lastTorpedoTime = System.currentTimeMillis();
			mChargeCount -- ;
		}
	}
	
	private boolean CanDropBomb() {
		return mChargeCount > 0 && 
				GetCenterX() > 0 && 
				GetCenterX() < Game.GetRightBorder() &&
				System.currentTimeMillis() - lastTorpedoTime > 1000;
	}
	
	@Override
	protected boolean IsArmed() {
		return mChargeCount > 0;
	}	
	
	@Override
	protected void UseWeapon() {
		DropCharge();
	}
	
	@Override
	public void Destroy() {
		// Same steps as Heli.Destroy, but stops the jet sound.
		Game.GetCurrentLevel().DecreaseEnemyCount();
		MoveDown();
		destroyed = true;
		drawBubbles = true;
		Game.StopJetSound();
		Explosion.AddNewAir(GetCenterX(), GetY()+GetHeight());
	}		
	
	@Override
	protected void drawTail(Canvas c) {		
		// No trail once destroyed.
		if (IsDestroyed()) return; 
		
		// Translucent white.
		tailPaint.setColor(0x60ffffff);
		
		float x = 0, x2 = 0, x3 = 0;

		// Circles go behind the jet: facing left, the first sits 10 px past its right edge and
		// each next one 5 to 10 px farther; facing right mirrors this.
		if (mXOrientation == LEFT) {
			x = GetX()+this.GetWidth() + 10; x2 = x + 5*(float)Math.random() + 5; x3 = x2 + 5*(float)Math.random() + 5;
		} else {
			x = GetX() - 10; x2 = x - 5*(float)Math.random() - 5; x3 = x2 - 5*(float)Math.random()- 5;
		}

		// Two rows, 5 px above and below the centre, with fresh random radii each frame (2 to 5 px
		// for the first, 2 to 4 px for the others), so the trail flickers.
		c.drawCircle(x,   this.GetCenterY() + 5, 2 + 3*(float)Math.random(), tailPaint);
		c.drawCircle(x2,  this.GetCenterY() + 5, 2 + 2*(float)Math.random(), tailPaint);
		c.drawCircle(x3,  this.GetCenterY() + 5, 2 + 2*(float)Math.random(), tailPaint);			
		c.drawCircle(x,   this.GetCenterY() - 5, 2 + 3*(float)Math.random(), tailPaint);
		c.drawCircle(x2,  this.GetCenterY() - 5, 2 + 2*(float)Math.random(), tailPaint);
		c.drawCircle(x3,  this.GetCenterY() - 5, 2 + 2*(float)Math.random(), tailPaint);			
	}	
}
