/*
 * Models the cruiser, which halts once its center nears the middle of the screen, then fires
 * bursts of seeking missiles plus gun shells aimed at the player. FireMissile and CanFireMissile
 * share fireCount and lastTorpedoTime, while the gun cooldown runs on gunTime through CanFireGun.
 * When destroyed it always drops three prizes.
 */
package com.dranovik.enemy;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.dranovik.R;
import com.dranovik.ammo.GunFire;
import com.dranovik.ammo.SeekMissile;
import com.dranovik.ammo.Torpedo;
import com.dranovik.framework.EnemyCounter;
import com.dranovik.framework.Game;
import com.dranovik.framework.Prize;

public class Cruiser extends BigShip {
	/**
	 * Missiles fired in the current burst; reset once 7 s pass without a launch.
	 */
	private int fireCount;

	public Cruiser() {
		lastTorpedoTime = System.currentTimeMillis() + (int)(3000 * Math.random());

		setMaxXSpeed(Game.GetBigShipSpeed());
		energy = 220;
		scoreCost = 500;
		mChargeCount = 20;
		firePeriodBase = 2000;
		turnPeriodBase = 20000;
		this.gunFirePeriod = 1500;
		type = EnemyCounter.CRUISER;
	}

	@Override
	public void AddImages() {
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.cruiser, imgOptions ) ) );
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.cruiser_l, imgOptions ) ) );
	}

	@Override
	protected void GeneratePrize() {
		Prize p1 = new Prize( Prize.TYPE_ROCKET_PRIZE );
		Prize p2 = new Prize( Prize.TYPE_MINE_PRIZE );		
		Prize p3 = new Prize( Prize.TYPE_TORPEDO_PRIZE );
		// The prizes spread across the hull: with center 400 and width 120 they land at 460, 340
		// and 400.
		p1.SetX(GetCenterX() + GetWidth() / 2);
		p1.SetY(Game.GetSurface() );
		Prize.AddPrize(p1);
		
		p2.SetX(GetCenterX() - GetWidth() / 2);
		p2.SetY(Game.GetSurface() );
		Prize.AddPrize(p2);
		
		p3.SetX(GetCenterX() );
		p3.SetY(Game.GetSurface() );
		Prize.AddPrize(p3);
	}

	@Override
	public void Turn() {		
		// Replaces turning with a stop: with right border 800 the ship halts for centers 391 to
		// 409, and this override never reverses direction.
		if( Math.abs(GetCenterX() - Game.GetRightBorder() / 2) < 10) {
			StopX();
		}
	}

	protected void UseWeapon() {
		FireMissile();
		FireGun();
	}

	public void FireMissile() {
		if( CanFireMissile()) {	
			float xSp = (float)(Math.random() * 2.0);
			if( Game.playerSub.GetCenterX() < GetCenterX() ) {
				xSp *= -1; //left
			}			
			// The vertical speed is -4r - 1 for a random r, so it always lies between -5 and -1.
			SeekMissile t = new SeekMissile(GetCenterX(), GetCenterY(), xSp, (float)(-2.0 * Math.random() * 2 - 1) );
			Torpedo.AddTorpedo(t);
			lastTorpedoTime = System.currentTimeMillis();
			fireCount++;
			Game.PlaySeekSound();			
		}
	}

	private boolean CanFireMissile() {
		if( System.currentTimeMillis() - lastTorpedoTime > 7000) {
			fireCount = 0;
		}
		// Allows up to three missiles at least 1 s apart, and only while centered or stopped.
		// Shots at 0, 1.1 and 2.2 s block further launches until 9.2 s.
		return  fireCount < 3 && (Math.abs(GetCenterX() - Game.GetRightBorder() / 2) < 10 || engineStopped ) && 
		System.currentTimeMillis() - lastTorpedoTime > 1000;
	}

	public void FireGun() {
		if( CanFireGun() ) {
			boolean muzzleOnScreen = false;
			int firePoint = 0;
			if(mXDirection == LEFT )	{
				// The muzzle point, a third of the width ahead, must be on screen, yet the shell
				// starts from the center.
				if( GetCenterX() - GetWidth() / 3 > 0 && 
					GetCenterX() - GetWidth() / 3 < Game.GetRightBorder() ) {											
					muzzleOnScreen = true;
					firePoint = GetCenterX();
				}
			}
			else {
				if( GetCenterX() + GetWidth() / 3 > 0 && 
					GetCenterX() + GetWidth() / 3 < Game.GetRightBorder() ) {
					muzzleOnScreen = true;
					firePoint = GetCenterX();
				}
			}
			if( muzzleOnScreen ) {
				Torpedo t = new GunFire( firePoint,					
						GetCenterY(), 						
						Game.playerSub.GetCenterX(),
						Game.playerSub.GetCenterY(), 5f);
				Torpedo.AddTorpedo(t);
				gunTime = System.currentTimeMillis();
				Game.PlayGunSound();
			}
		}
	}
	
	@Override
	protected int GetPropXOfs() {
		return IsHD() ? -30 : 2;
	}

	@Override
	protected int GetPropYOfs() {
		return IsHD() ? 35 : 10;
	}
}
