/*
 * A submarine that lays mines behind itself on a randomized timer. While changingDepth is set,
 * changeDepth steers it vertically toward the player's y. When the centers come within two
 * heights, it stops vertically, clears the flag and starts moving horizontally. Attack lays a mine
 * only when CanPutMine finds mines left and nextFireTime passed.
 */
package com.dranovik.enemy;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.dranovik.R;
import com.dranovik.ammo.Mine2;
import com.dranovik.ammo.Torpedo;
import com.dranovik.framework.EnemyCounter;
import com.dranovik.framework.Game;

public class MineSub extends SuperSub {

	public MineSub() {
		super();
		mMineCount = 10;
		infiniteWeapon = true;
		setMaxXSpeed(Game.GetSubSpeed());
		firePeriod = 2000;
		energy = 50;
		scoreCost = 200;
		type = EnemyCounter.MINE_SUB;
	}

	private long nextFireTime;
	
	@Override
	protected void changeDepth() {
		if (changingDepth){
			// Both tests are strict, so at an equal y neither move is issued.
			if (GetY() > Game.playerSub.GetY()) MoveUp();
			if (GetY() < Game.playerSub.GetY()) MoveDown();
			// For example, with a height of 30 the climb or dive ends once the centers are under
			// 60 apart.
			if (Math.abs(Game.playerSub.GetCenterY() - GetCenterY()) < 2*GetHeight()){
				StopY();
				changingDepth = false;
				StartMovingX();
			}
		}
	}

	@Override
	public void Attack() {
		if (CanPutMine()) PutMine();
	}
	
	@Override
	protected boolean CanPutMine(){
		return (mMineCount > 0 && System.currentTimeMillis() > nextFireTime);
	}

	@Override
	public void PutMine(){
        Mine2 t = new Mine2();
        // Facing LEFT, the mine is laid behind the sub, one mine width plus a pixel clear, and
        // drifts away from it.
        if (mXOrientation == LEFT){
        	t.SetX(GetX() + GetWidth() + t.GetWidth()+ 1);
        	t.MoveRight();
        } else {
        	// Facing right, the mine goes two mine widths plus a pixel left of the sub's x. With
        	// the sub at 200 and a mine 10 wide, it starts at 179.
        	t.SetX(GetX() - t.GetWidth() - 1 - t.GetWidth());
        	t.MoveLeft();
        }
        t.owner = this;
        // The mine is laid at the sub's vertical center.
        t.SetY(GetCenterY());
        Torpedo.AddTorpedo(t);
        // The next mine waits between one and two fire periods, here 2000 to just under 4000 ms.
        nextFireTime = System.currentTimeMillis() + firePeriod + (int)(firePeriod*Math.random());
	}	
	
	@Override
	public void AddImages() {
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.small_sub,imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.small_sub_l,imgOptions)));
	}

	@Override
	protected int GetPropXOfs() {
		if (IsHD()) return -2; else return 2;
	}

	@Override
	protected int GetPropYOfs() {
		if (IsHD()) return -7; else return 0;
	}
	
	
}
