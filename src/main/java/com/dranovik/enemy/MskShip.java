/*
 * A surface ship enemy whose DropCharge throws a FlyCharge toward the player. It does so only when
 * the player is within three widths horizontally and CanDropCharge allows it. The constructor
 * pushes lastTorpedoTime up to 10 s into the future and sets infinite weapons.
 */
package com.dranovik.enemy;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.dranovik.R;
import com.dranovik.ammo.FlyCharge;
import com.dranovik.ammo.Torpedo;
import com.dranovik.framework.EnemyCounter;
import com.dranovik.framework.Game;

public class MskShip extends Ship {

	public MskShip() {
		super();
		lastTorpedoTime = System.currentTimeMillis() + (int)(10000*Math.random());
		energy = 200;
		setMaxXSpeed(1.0f);
		scoreCost = 250;
		firePeriodBase = 2500;
		turnPeriodBase = 10000;
		gunFirePeriod = 3000;
		type = EnemyCounter.MSK_SHIP;
		infiniteWeapon = true;
	}

	@Override
	public void AddImages() {
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.msk,imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.msk_l,imgOptions)));
	}
	
	@Override
	public void DropCharge(){
        if(CanDropCharge() && Math.abs(Game.playerSub.GetCenterX() - GetCenterX()) < 3*GetWidth()){
        	FlyCharge t = new FlyCharge();
        	// The horizontal speed is a random value from 0.5 up to 1.5, signed toward the player.
        	// A player exactly at the ship's center gets the negative, leftward throw.
        	if (Game.playerSub.GetCenterX() > this.GetCenterX()) t.SetXSpeed((float)Math.random()+0.5f);
        	else t.SetXSpeed(-1*(float)Math.random()-0.5f);
        	t.SetY(GetCenterY());
        	// The charge starts at the ship's center point.
        	t.SetX(this.GetCenterX());
        	Torpedo.AddTorpedo(t);
        	UpdateFireTime();
        	Game.PlayGunSound();
        	// With infiniteWeapon set true in the constructor, the charge count is left unchanged
        	// here.
        	if (!infiniteWeapon) this.mChargeCount--;
        }
        return;
	}

	@Override
	protected int GetPropXOfs() {
		if (IsHD()) return -20; else return 2;
	}

	@Override
	protected int GetPropYOfs() {
		if (IsHD()) return 35; else return 10;
	}
	
	
}
