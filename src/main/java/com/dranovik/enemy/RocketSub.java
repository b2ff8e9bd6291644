/*
 * A rocket-armed submarine that holds itself below the player within a distance band. It fires
 * only when nearly straight under the player. Both IsArmed and CanAttack depend only on rockets
 * remaining. ChasePlayer keeps the vertical gap between three and four heights, and Attack fires
 * once the sub is horizontally aligned and fully on screen.
 */
package com.dranovik.enemy;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.dranovik.R;
import com.dranovik.framework.EnemyCounter;
import com.dranovik.framework.Game;

public class RocketSub extends EnemySub {

	public RocketSub() {
		super();
		setMaxXSpeed(Game.GetRocketSubSpeed());
		turnPeriodBase = 3000;
		energy = 70;
		scoreCost = 250;
		mRocketCount = 15;
		type = EnemyCounter.ROCKET_SUB;
		// The band comes from the height at construction. For example, a height of 20 gives a gap
		// of 60 to 80.
		minAttackDistance = GetHeight()*3;
		maxAttackDistance = GetHeight()*4;
	}

	private int minAttackDistance;
	private int maxAttackDistance;
	
	@Override
	public void Attack() {
        // It must be horizontally aligned within half a width. For example, with a width of 80 the
        // centers must be at most 40 apart.
        if (CanAttack() && Math.abs(this.GetCenterX() - Game.playerSub.GetCenterX()) <= GetWidth()/2){
        	// A larger y is lower on the canvas, so the sub's top must be below the player's
        	// center.
        	if (GetY() >  Game.playerSub.GetCenterY()){
        		// It fires only while its whole width lies strictly inside the left and right
        		// borders.
        		if (GetX() > Game.GetLeftBorder() && GetX()+GetWidth() < Game.GetRightBorder()) FireRoket();
        	}
        }		
	}
	
    @Override
    protected boolean IsArmed(){
    	return (mRocketCount > 0);
    }
    
    @Override
    protected boolean CanAttack(){
    	return (mRocketCount > 0);
    }
    
    @Override
    protected void ChasePlayer() {
    	if (mRocketCount > 0){
    		// Horizontal movement is restarted if it had stopped.
    		if (mXDirection == None) StartMovingX();
    		// It holds itself below the player at a gap between min and max, moving down when too
    		// close and up when too far, but not while mYDirection is DOWN.
    		if ((GetCenterY() - Game.playerSub.GetCenterY()) <= maxAttackDistance && (GetCenterY() - Game.playerSub.GetCenterY()) >= minAttackDistance) {
    				UpdateMoveTimeout();
    			    StopY();
    			} else {
    				// Too close: the sub dives, if it can move down.
    				if ((GetCenterY() - Game.playerSub.GetCenterY()) < minAttackDistance && mYDirection != DOWN && CanMoveDown()){
    					UpdateMoveTimeout();
    					MoveDown();
    				} else {
    					// Too far: the sub climbs, if it can move up. Neither branch runs while it
    					// is already moving down.
    					if ((GetCenterY() - Game.playerSub.GetCenterY()) > maxAttackDistance && mYDirection != DOWN && CanMoveUp()){
    						UpdateMoveTimeout();
    						MoveUp();
    					}
    				}
    		}
    	}
    }
    
	@Override
	public void AddImages() {
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.es,imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.es_l,imgOptions)));
	}

	@Override
	protected int GetPropXOfs() {
		if (IsHD()) return -2; else return 2;
	}

	@Override
	protected int GetPropYOfs() {
		if (IsHD()) return -10; else return 0;
	}

}
