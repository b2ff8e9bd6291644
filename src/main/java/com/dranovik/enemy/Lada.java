/*
 * An enemy submarine with unlimited weapons. It fires a red torpedo sideways from its mid-height,
 * in the direction it faces. The constructor sets its speed caps, fire period, energy, score and
 * counter type. The propeller offsets depend on IsHD.
 */
package com.dranovik.enemy;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.dranovik.R;
import com.dranovik.ammo.RedTorpedo;
import com.dranovik.ammo.Torpedo;
import com.dranovik.framework.EnemyCounter;
import com.dranovik.framework.Game;

public class Lada extends EnemySub {

	public Lada(){
		super();
		infiniteWeapon = true;
		setMaxXSpeed(0.7f);
		setMaxYSpeed(0.4f);
		firePeriod = 3000;
		energy = 60;
		scoreCost = 200;
		type = EnemyCounter.LADA_SUB;
	}
	
	@Override
	public void AddImages() {
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.lada,imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.lada_l,imgOptions)));
	}

	@Override
	public void FireTorpedo() {
        if(CanFireTorpedo() && getCurrentImage() != null){
        	RedTorpedo t = new RedTorpedo();
        	t.SetY(GetY() + GetHeight()/2);
        	if (mXOrientation == RIGHT){
        		t.SetX(GetX() + GetWidth());
        		t.MoveRight();
        	} else {
        		// Facing left, the torpedo is placed its own width plus one pixel left of the
        		// sub's x. For example, with the sub at x=100 and a torpedo 20 wide, it starts at
        		// 79, clear of the hull.
        		t.SetX(GetX() - t.GetWidth() - 1);
        		t.MoveLeft();
        	}
        	t.owner = this;
        	Torpedo.AddTorpedo(t);
        	// The fire time is stamped only when a torpedo actually leaves.
        	UpdateFireTime();
        	Game.PlayTorpedoSound();
        }
        return;
	}

	@Override
	protected boolean IsArmed() {
		return true;
	}

	@Override
	protected int GetPropXOfs() {
		if (IsHD()) return -2; else return 2;
	}

	@Override
	protected int GetPropYOfs() {
		if (IsHD()) return -9; else return 0;
	}

	
}
