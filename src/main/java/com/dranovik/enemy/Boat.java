/*
 * Models the light enemy boat, which lays mines and fires its inherited gun and leaves a mine
 * prize half the time when destroyed. Its first attack is delayed by up to 10 s after creation.
 */
package com.dranovik.enemy;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.dranovik.R;
import com.dranovik.ammo.Torpedo;
import com.dranovik.framework.EnemyCounter;
import com.dranovik.framework.Game;
import com.dranovik.framework.Prize;

public class Boat extends Ship {
	public Boat() {
		lastTorpedoTime = System.currentTimeMillis() + (int)(10000 * Math.random() );
		energy = 49;
		setMaxXSpeed(Game.GetBoatSpeed() );
		scoreCost = 50;
		mMineCount = 10;
		firePeriodBase = 1500;
		turnPeriodBase = 20000;
		this.gunFirePeriod = 3000;
		this.type = EnemyCounter.BOAT;
	}

	@Override
	public void AddImages() {
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.boat, imgOptions ) ) );
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.boat_l, imgOptions ) ) );
	}

	@Override
	protected void GeneratePrize() {
		// 50% chance of a TYPE_MINE_PRIZE at the surface above the boat.
		if( Math.random() < 0.5) {
			Prize p = new Prize( Prize.TYPE_MINE_PRIZE );		
			p.SetX(GetCenterX() );
			p.SetY(Game.GetSurface() );
			Prize.AddPrize(p);
		}
	}
	
	protected void UseWeapon() {
		// Mines are laid only while fewer than 10 torpedoes are active, but the gun check still
		// runs on every call.
		if( Torpedo.GetAll().size() < 10) {
			PutMine();
		}
		FireGun();
	}

	/**
	 * Only mines count as armament; the gun does not.
	 */
	protected boolean IsArmed() {
		return mMineCount > 0;
	}
	
	@Override
	protected void drawTail(Canvas c) {
		if( !IsDestroyed() ) {			
			// Set before drawing so the propeller and bubbles share the translucent grey.
			tailPaint.setColor(0x35606060);		
			drawProp(c);
			drawTailBubbles(c);
		}
	}

	@Override
	protected int GetPropYOfs() {
		return IsHD() ? 25 : 10;
	}

	@Override
	protected int GetPropXOfs() {
		return IsHD() ? -2 : 2;
	}
}
