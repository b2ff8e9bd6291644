/*
 * Defines the carrier, a Cruiser variant with more energy and score. It keeps Cruiser's mid-screen
 * stop and three-prize drop, but its empty UseWeapon means it never attacks.
 */
package com.dranovik.enemy;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.dranovik.R;
import com.dranovik.framework.EnemyCounter;
import com.dranovik.framework.Game;

public class Carier extends Cruiser {
	public Carier() {
		// Runs after the BigShip and Cruiser constructors, so these values, including type
		// CARRIER, replace theirs; mChargeCount stays at Cruiser's 20.
		lastTorpedoTime = System.currentTimeMillis() + (int)(3000 * Math.random());

		setMaxXSpeed(Game.GetBigShipSpeed() );
		energy = 220;
		scoreCost = 500;
		firePeriodBase = 2000;
		turnPeriodBase = 20000;
		this.gunFirePeriod = 1500;
		type = EnemyCounter.CARRIER;
	}

	@Override
	public void AddImages() {
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.carier, imgOptions ) ) );
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.carier_l, imgOptions ) ) );
	}

	@Override
	protected void UseWeapon() {
		
	}
	
	@Override
	protected int GetPropXOfs() {
		return IsHD() ? -65 : 2;
	}

	@Override
	protected int GetPropYOfs() {
		return IsHD() ? 30 : 0;
	}
}
