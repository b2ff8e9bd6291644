/*
 * Models a large enemy surface ship that drops BigCharge shells below its hull and fires a gun at
 * the player when the player is near the surface. UseWeapon tries a charge drop first, then the
 * gun, and each weapon gates itself with its own timestamp: lastTorpedoTime for charges, gunTime
 * for the gun.
 */
package com.dranovik.enemy;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.dranovik.R;
import com.dranovik.ammo.BigCharge;
import com.dranovik.ammo.Torpedo;
import com.dranovik.framework.EnemyCounter;
import com.dranovik.framework.Game;
import com.dranovik.framework.Prize;

public class BigShip extends Ship {
	public BigShip() {
		// Setting lastTorpedoTime up to 3000 ms in the future staggers the first drop, because
		// CanDropCharge measures elapsed time from it.
		lastTorpedoTime = System.currentTimeMillis() + (int)(3000 * Math.random());

		setMaxXSpeed(Game.GetBigShipSpeed() );
		energy = 149;
		scoreCost = 350;
		mChargeCount = 20;
		firePeriodBase = 2000;
		turnPeriodBase = 20000;
		this.gunFirePeriod = 1500;
		type = EnemyCounter.BIG_SHIP;
	}

	/**
	 * True only when the ship heads toward the player and the gap between centers exceeds half the
	 * ship's width (width 100 needs more than 50 px). Also required: gunFirePeriod has passed
	 * since gunTime, and the player's center is less than 30 px below the surface.
	 */
	public boolean CanFireGun() {
		if( (mXDirection == LEFT && GetCenterX() > Game.playerSub.GetCenterX() ||
			mXDirection == RIGHT && GetCenterX() < Game.playerSub.GetCenterX()) &&
			Math.abs(GetCenterX() - Game.playerSub.GetCenterX() ) > GetWidth() / 2 &&
			System.currentTimeMillis() - gunTime > gunFirePeriod && Game.playerSub.GetCenterY() - Game.GetSurface() < 30
			&& GetCenterX() > 0 && GetCenterX() != Game.playerSub.GetCenterX()) {
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public void AddImages() {
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.big_ship, imgOptions ) ) );
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.big_ship_l, imgOptions ) ) );
	}

	@Override
	protected void GeneratePrize() {
		int ptype;
		// Half of kills drop a prize; TYPE_DOUBLE_PRIZE only when the player lacks double fire, so
		// 0.5 × 0.3 = 15% overall in that case.
		if( Math.random() < 0.5) {
			if(!Game.playerSub.getDoubleFire() && Math.random() < 0.3) {
				ptype = Prize.TYPE_DOUBLE_PRIZE;
			}
			else {
				ptype = Prize.TYPE_ROCKET_PRIZE;	
			}
			Prize p = new Prize( ptype );		
			p.SetX(GetCenterX() );
			p.SetY(Game.GetSurface() );
			Prize.AddPrize(p);
		}
	}

	protected void UseWeapon() {
		this.DropBigCharge();
		this.FireGun();
	}

	protected boolean CanDropCharge() {
		// A stopped engine waives both the charge count and the border check; otherwise the whole
		// hull must be inside the borders. Up to 10 active torpedoes still allow one more drop.
		return ( (this.engineStopped || mChargeCount > 0) &&
				Torpedo.GetAll().size() <= 10 && (this.engineStopped ||
				( GetCenterX() > Game.GetLeftBorder() + GetWidth() / 2 &&
						GetCenterX() < Game.GetRightBorder() - GetWidth() / 2)) &&
						System.currentTimeMillis() - lastTorpedoTime > firePeriod );
	}

	public void Destroy() {
		super.Destroy();
		// Cleared after the base call, so rotate stays false whatever super.Destroy() sets.
		rotate = false;
	}

	public void DropBigCharge() {
		if(CanDropCharge() ) {
			Torpedo t = new BigCharge();
			t.SetX(GetCenterX());
			t.MoveDown();
			// Spawned 5 px below the hull bottom so the charge starts clear of the ship.
			t.SetY(GetY() + GetHeight() + 5);
			Torpedo.AddTorpedo(t);
			UpdateFireTime();
			if(!this.infiniteWeapon) {
				mChargeCount--;
			}
		}
	}

	@Override
	protected void drawTail(Canvas c) {
		if( !IsDestroyed() ) {		
			// Set before drawing so the propeller and bubbles share the translucent grey;
			// destroyed ships draw no tail.
			tailPaint.setColor(0x35606060);		
			drawProp(c);
			drawTailBubbles(c);
		}	
	}
	@Override
	protected int GetPropXOfs() {
		return IsHD() ? -10 : 2;
	}
	@Override
	protected int GetPropYOfs() {
		return IsHD() ? 14 : 10;
	}
}
