/*
 * Drives enemy submarines. A shared list of live subs is stepped once per frame by processSubs. It
 * moves each sub and drops those that are off screen or marked removable; for the rest it checks
 * torpedo hits, then steers and fires before drawing. Steering waits out a turn period set by
 * UpdateMoveTimeout and reverses at the borders while torpedoes remain; otherwise the sub closes
 * on a point one player width behind the player, matching depth first. Firing is held back while
 * another enemy sub or ship lies in the line of fire no farther away than the player.
 */
package com.dranovik.enemy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.dranovik.R;
import com.dranovik.ammo.Torpedo;
import com.dranovik.framework.CollissionPoint;
import com.dranovik.framework.EnemyCounter;
import com.dranovik.framework.Game;
import com.dranovik.framework.Prize;
import com.dranovik.framework.Sub;

import java.util.Vector;

public class EnemySub extends Sub {

	/**
	 * Shared by every EnemySub; processSubs and CanAttack read it, and GetAllSubs returns this
	 * same list object.
	 */
	private static Vector<EnemySub> subs = new Vector<EnemySub>();
	public static Vector<EnemySub> GetAllSubs() {
		return subs;
	}
	
    public static void processSubs(Canvas canvas, long elapsedTime) {
    	for (int i = 0; i < subs.size(); i++) {
    		EnemySub s = subs.get(i);
    		s.Move(elapsedTime);
    		// Removal is checked after Move, so a sub that crossed the edge this frame is dropped
    		// before it is drawn.
    		if (!s.IsInScreen() || s.canBeRemoved) {
    			// Only sunk subs can play the splash sound, with a one-in-five chance (random
    			// above 0.8).
    			if ( s.IsDestroyed() && Math.random() > 0.8 ) Game.PlayWaterSound();

    			subs.remove(i);
    			// A sub that leaves without being destroyed still counts against the level, so the
    			// enemy count is decreased here; destroyed subs are not decreased at this point.
    			if (!s.IsDestroyed()) Game.GetCurrentLevel().DecreaseEnemyCount();
    			// the next sub now sits at index i
    			i--;
    			continue;
    		}
    		
	    	// CheckHit returns true for a sub already destroyed or sunk by this frame's hits, so
	    	// only live subs steer and fire; every kept sub is drawn either way.
	    	if (!s.CheckHit()) {
	    		s.Turn();
	    		s.Attack();
	    	}
    		s.Draw(canvas);
    	}
    }    
    
	public byte type = EnemyCounter.SUB;
	public byte GetType() {
		return type;
	}
	protected int scoreCost = 200;
	public int GetScoreCost() { return scoreCost; }
	
	/**
	 * Starts with 15 torpedoes, at most one shot every 3000 ms and 49 energy, with top horizontal
	 * speed taken from the game.
	 */
	public EnemySub() {
		mTorpedosCount = 15;
		setMaxXSpeed(Game.GetSubSpeed());
		firePeriod = 3000;
		energy = 49;
	}

	/**
	 * Time of the last steering change; it starts at 0, so the first CanChasePlayer check passes
	 * at once.
	 */
	protected long turnTimeout;
	protected int turnPeriod = 2000;
	protected int turnPeriodBase = 2000;
	protected void UpdateMoveTimeout() {
		turnTimeout = System.currentTimeMillis();
		// (int)(5 * random) adds 0 to 4 ms, so with base 2000 the next wait is 2000 to 2004 ms.
		turnPeriod = turnPeriodBase + (int)(5 * Math.random());
	}
	/**
	 * Border reversal runs on every call, but chasing only once the turn period has passed since
	 * the last steering change.
	 */
	public void Turn() {
		CheckBorder();
		
		if (CanChasePlayer())  
			ChasePlayer();
	}
	
	protected void CheckBorder() {
		// Only armed subs bounce off the borders; once out of torpedoes they keep going, and
		// IsInScreen lets them be removed past the edge.
		if (IsArmed()) {
			
			if (this.mXDirection == LEFT && GetCenterX() <= Game.GetLeftBorder()) {
				UpdateMoveTimeout();
				MoveRight();				
			}

			if (this.mXDirection == RIGHT && GetCenterX() >= Game.GetRightBorder()) {
				UpdateMoveTimeout();
				MoveLeft();				
			}	
		}		
	}
	
	protected boolean IsArmed() {
		return mTorpedosCount > 0;
	}
	/**
	 * An armed sub heads for the attack point; one with no torpedoes keeps moving the way it
	 * faces, which carries it off screen.
	 */
	protected void ChasePlayer() {	
		if (mTorpedosCount > 0)
			MoveToAttackXPosition();
		else StartMovingX();								
	}

	/**
	 * One player width behind the player: a player centre of 300 and width of 60 facing right
	 * gives 240, and facing left gives 360.
	 */
	protected int GetAttackXPosition() {
		return  Game.playerSub.mXOrientation == RIGHT ? 
				 Game.playerSub.GetCenterX() - Game.playerSub.GetWidth() : 
				 Game.playerSub.GetCenterX() + Game.playerSub.GetWidth();
	}
	
	protected Torpedo threatObject;
	/**
	 * Vertical correction comes first: starting an up or down move resets the turn timer and
	 * returns, so the horizontal step waits for a later turn. Up is chosen when this sub's centre
	 * is more than half its height below the player's, as canvas y grows downward.
	 */
	protected void MoveToAttackXPosition() {		
		
		if (IsMovingToPlayer()) {		
			//DEPTH CORRECT
			if (GetCenterY() - Game.playerSub.GetCenterY() > this.GetHeight()/2 && mYDirection != UP) {
				MoveUp();									
				UpdateMoveTimeout();
				return;
			}

			if (Game.playerSub.GetCenterY() - GetCenterY() > this.GetHeight()/2 && mYDirection != DOWN) {
				MoveDown();										
				UpdateMoveTimeout();
				return;
			}			
		}
		else StopY();
		
		// The projected position for a step each way is tested against threatObject, so the sub
		// does not steer into it.
		int projectedLeftX = GetProjectedX(true);
        int projectedRightX = GetProjectedX(false);
        
		int attackX = GetAttackXPosition();
		
		// Moves right only while the attack point lies left of the right border and still right of
		// this sub's centre; the left move mirrors this. When neither holds, no new move is
		// issued.
		if (attackX < Game.GetRightBorder() && GetCenterX() < attackX && !IsThreatTooClose(threatObject, projectedRightX, GetY())) {
			UpdateMoveTimeout();
			MoveRight();
		}
		else
		if (attackX > Game.GetLeftBorder() && GetCenterX() > attackX && !IsThreatTooClose(threatObject, projectedLeftX, GetY())) {
			UpdateMoveTimeout();
			MoveLeft();
		}
	}
	
	protected boolean CanChasePlayer(){ return (System.currentTimeMillis() - turnTimeout) > turnPeriod; }
	
	/**
	 * True while the current horizontal direction still closes on the attack point, e.g. moving
	 * right with centre 200 and attack point 240.
	 */
	protected boolean IsMovingToAttackPosition() { 
		int attackX = GetAttackXPosition();
		return this.mXDirection == RIGHT && GetCenterX() < attackX ||
			   this.mXDirection == LEFT  && GetCenterX() > attackX;
	}
	
	/**
	 * True when within one player width of the attack point on either side.
	 */
	protected boolean IsCloserThanAttackXPosition() { 
		int attackX = GetAttackXPosition();
		return Math.abs(GetCenterX() - attackX) < Game.playerSub.GetWidth();
		}
	
	/**
	 * Uses the facing orientation, not the current direction, to pick which way to resume.
	 */
	protected void StartMovingX() {
		if (this.mXOrientation == LEFT) MoveLeft(); else MoveRight();		
	}
	
    /**
     * TYPE_TORPEDO counts only when it is incoming and overlaps vertically. TYPE_MINE and
     * TYPE_CHARGE use a box: with a torpedo height of 10 and a sub height of 40, the vertical
     * limit is 15 + 20 + 1 = 36.
     * Any other type never counts as close.
     */
    protected boolean IsThreatTooClose(Torpedo t, int x, int y) {    	
    	// A null threat never blocks movement.
    	if (t != null) {
    		int yDistance = Math.abs(y - t.GetCenterY());
    		int xDistance = Math.abs(x - t.GetCenterX());    		
        		
    		if (t.GetType() == Torpedo.TYPE_TORPEDO)  {
    			// Torpedoes have no horizontal limit, only the incoming direction plus vertical
    			// overlap.
    			if (IsTorpedoIncoming(t) && yDistance <= t.GetHeight()/2 + this.GetHeight()/2 + 1 ) return true; else return false;
    		}
    		if (t.GetType() == Torpedo.TYPE_MINE)  {    			 
    		    	// Horizontal limit for mines and charges: a torpedo width of 8 and sub width
    		    	// of 60 give 16 + 30 + 1 = 47.
    		    	if (yDistance <= t.GetHeight()*1.5 + this.GetHeight()/2 + 1 &&
    		    		xDistance <= t.GetWidth()*2 + this.GetWidth()/2 + 1) return true; else return false;    		    	
    		}
    		if (t.GetType() == Torpedo.TYPE_CHARGE)  {    			
    		    	if (yDistance <= t.GetHeight()*1.5 + this.GetHeight()/2 + 1 &&
    		    		xDistance <= t.GetWidth()*2 + this.GetWidth()/2 + 1) return true; else return false;    		    	
    		}    		
    	}
    	
    	return false;
    }
    
    /**
     * Moving right and not yet past this sub's right edge, or moving left and not past its left
     * edge; with centre 200 and width 60, a right-moving torpedo counts up to x 230.
     */
    protected boolean IsTorpedoIncoming(Torpedo t){
    	return (t.mXDirection == RIGHT && t.GetCenterX() <= GetCenterX() + GetWidth()/2) ||
    	(t.mXDirection == LEFT && t.GetCenterX() >= GetCenterX() - GetWidth()/2);
    }
    
    /**
     * True when the threat lies on the side this sub faces, within one sub width horizontally and
     * one sub height vertically.
     */
    protected boolean IsComingToMine(Torpedo t) {
    	return  (mXOrientation == RIGHT && t.GetCenterX() >= GetCenterX() || 
    			mXOrientation == LEFT && t.GetCenterX() <= GetCenterX()) &&
    			Math.abs(t.GetCenterX() - GetCenterX()) < GetWidth() && 
    			Math.abs(GetCenterY() - t.GetCenterY()) < GetHeight();
    }
    
    /**
     * Compares the threat's centre with this sub's along the current vertical direction of travel;
     * IsComingToThreatX does the same horizontally.
     */
    protected boolean IsComingToThreatY(Torpedo t) {
    	return  (mYDirection == UP && t.GetCenterY() < GetCenterY() || 
    			 mYDirection == DOWN && t.GetCenterY() > GetCenterY());
    }
    protected boolean IsComingToThreatX(Torpedo t) {
    	return  (mXDirection == RIGHT && t.GetCenterX() > GetCenterX() || 
    			 mXDirection == LEFT && t.GetCenterX() < GetCenterX());
    }    
    
    /**
     * Fires only when the line is clear of other enemies, the player is within half this sub's
     * height vertically, the sub faces the player, and its whole sprite lies between the borders.
     */
    public void Attack(){
        if (CanAttack() && 
        		Math.abs(GetCenterY() - Game.playerSub.GetCenterY()) <= GetHeight()/2 &&
		    IsTurnedToPlayer() && GetX() > Game.GetLeftBorder() && 
		    (GetX() + GetWidth()) < Game.GetRightBorder() ) {
       		FireTorpedo();
    }}
    
    /**
     * Blocks the shot when an enemy sub or ship it faces, within half this sub's height
     * vertically, is no farther away than the player, since it lies in the line of fire.
     */
    protected boolean CanAttack() {
    	for (int i = 0; i < subs.size(); i++) {
    		EnemySub s = subs.get(i);
    		if (s != this && IsTurnedToObject(s) &&
    			Math.abs(GetCenterY() - s.GetCenterY()) <= GetHeight()/2 && XDistanceTo(s) <= XDistanceTo(Game.playerSub) ) {
    			return false;
    		}
    	}
    	

    	for (int i = 0; i < Ship.GetAllShips().size(); i++) {
    		Ship s = Ship.GetAllShips().get(i);
    		if (s != this && IsTurnedToObject(s) &&
    			Math.abs(GetCenterY() - s.GetCenterY()) <= GetHeight()/2 && XDistanceTo(s) <= XDistanceTo(Game.playerSub) ) {
    			return false;
    		}
    	}
    	
    	return true;
    }
    
	/**
	 * Collision area from the most recent IsHit call in CheckHit.
	 */
	protected CollissionPoint lastCollissionPoint;
	@Override
	public boolean CheckHit() {
		if (IsDestroyed()) return true;
		
		// Every torpedo is tested, so several hits in one frame add up: 49 energy taking two hits
		// of 25 drops to -1 and is destroyed on the second.
		for (int i = 0; i < Torpedo.GetAll().size(); i++) {
			Torpedo t = Torpedo.GetAll().get(i);

			// TYPE_GUN, TYPE_AIR_ROCKET, TYPE_AIR_BOMB and TYPE_SEEK never hit enemies; TYPE_FLYCHARGE
			// and TYPE_CHARGE only hit subs
			if (t.GetType() == Torpedo.TYPE_GUN
			|| t.GetType() == Torpedo.TYPE_AIR_ROCKET 
			|| t.GetType() == Torpedo.TYPE_AIR_BOMB
			|| t.GetType() == Torpedo.TYPE_SEEK 
			|| ((t.GetType() == Torpedo.TYPE_FLYCHARGE || t.GetType() == Torpedo.TYPE_CHARGE) && !IsSub())
			) continue;
						
			lastCollissionPoint =IsHit(t);
			// A torpedo already destroyed does nothing even if it overlaps.
			if (!t.IsDestroyed() && lastCollissionPoint != null ) {
				energy = energy - t.GetDamage();
  	         	
				// A lethal hit on a Ship that is not a Heli ends the torpedo through DestroyShip;
				// every other hit uses plain Destroy.
				if (this instanceof Ship && energy <= 0 && !(this instanceof Heli))
					Torpedo.GetAll().get(i).DestroyShip((Ship) this);
				else
					Torpedo.GetAll().get(i).Destroy();
				
				// Score is awarded before Destroy, the prize appears at the centre, and returning
				// true skips the remaining torpedoes.
				if (energy <= 0) {
					CheckHitByPlayer(t);
	  	         	Destroy();					
		 			GeneratePrize();
	 				return true;
	 	  	      } 
	  	        				
			}
			}
		return false;
		}
			
	private void ModifyCurrentImage(CollissionPoint p) {
		
        try {

    	if (p == null || p.x1 == 0 && p.x2 == 0 && p.y1 == 0 && p.y2 == 0) return;

    	BitmapDrawable drawable = (BitmapDrawable) getCurrentImage();
        Bitmap srcBmp = drawable.getBitmap();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		options.inSampleSize = 1;
		
        Bitmap b   = Bitmap.createBitmap(srcBmp.getWidth(), srcBmp.getHeight(), Bitmap.Config.ARGB_8888); // hold result
        Canvas wideBmpCanvas = new Canvas(b);
        wideBmpCanvas.setDensity(srcBmp.getDensity());

        Rect src = new Rect(0,0,srcBmp.getWidth(),srcBmp.getHeight()); 

        wideBmpCanvas.drawBitmap(srcBmp, null, src, null);

        
        for (int i = -4; i <= 4; i++) {
        	int end   =  2 + (int)(6*Math.random());        	
        	int start = -1*(2 + (int)(6*Math.random()));
        	
        	for (int j = start; j <= end; j++) {
        		int x = p.x1 + j;
        		int y = p.y1 + i;
        		int color = 0;
        		if (x > 0 && y > 0 && x < b.getWidth() && y < b.getHeight()) {
        			if (Math.abs(x-end) < 2 || Math.abs(x-start) < 2) color = Color.BLACK;
        			if (b.getPixel(x, y) != 0) {
        				b.setPixel(x, y, color);
        			};
            	  }
            	}
            }
        
        BitmapDrawable bd = new BitmapDrawable(b);
        bd.setTargetDensity(srcBmp.getDensity());
        mImages.set(getCurrentImageIndex(), bd);            

        if (this.energy > 0) {
        Matrix mMatrixflip;
        mMatrixflip = new Matrix();
		mMatrixflip.setTranslate(10 + b.getWidth(), 10 + b.getHeight());
		mMatrixflip.preScale(-1, 1);
		Bitmap rotatedBMP = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), mMatrixflip,true);		
		rotatedBMP.setDensity(b.getDensity());
        int oppositeIndex = getCurrentImageIndex() == 0 ? 1 : 0;
        BitmapDrawable nd = new BitmapDrawable(rotatedBMP);
        nd.setTargetDensity(b.getDensity());
        mImages.set(oppositeIndex, nd);
	   }
        } catch (Exception e) {
        	Log.e("ModifyCurrentImage", e.getMessage());
        }
	}
	
	/**
	 * Only torpedoes fired by the player add this enemy's score cost, 200 for a sub.
	 */
	protected void CheckHitByPlayer(Torpedo t) {
        if (t.IsPlayer()) {
			Game.AddScore(GetScoreCost());
        }
	}
	
	/**
	 * Half of kills drop a prize; 30 % of those are rocket prizes, so overall 15 % rocket and 35 %
	 * torpedo.
	 */
	protected void GeneratePrize() {
		if (Math.random() < 0.5) {
			int prizeType = Prize.TYPE_TORPEDO_PRIZE; 
			if (Math.random() < 0.3) prizeType = Prize.TYPE_ROCKET_PRIZE;
			Prize p = new Prize(prizeType);
			p.SetX(GetCenterX());
			p.SetY(GetCenterY());
			Prize.AddPrize(p); 			
		}
	}
	
    @Override
	public float GetNextX(long elapsedTime) {
        if(Math.abs((mXSpeed + mXSpeedIncrement)) < this.getMaxXSpeed())
        	mXSpeed = mXSpeed + mXSpeedIncrement; 
        
        return mX + mXSpeed; 
    }
    
    @Override
	public float GetNextY(long elapsedTime) {
        if(Math.abs((mYSpeed + mYSpeedIncrement)) < this.getMaxYSpeed())
        	mYSpeed = mYSpeed + mYSpeedIncrement;
        
        float y = mY + mYSpeed * elapsedTime;
        // While alive, a move is refused (y stays at mY) unless the new y is below the surface
        // minus half the height and above the bottom border minus the height; a destroyed sub
        // sinks without this limit.
        if (!destroyed && !((y < Game.GetBottomBorder() - GetHeight()) && (y > Game.GetSurface() - GetHeight()/2)))
                y = mY;
        return y;  
    }
    
    @Override
	public boolean IsInScreen(){
    	// An armed live sub always counts as on screen because it turns at the borders; a
    	// destroyed one stays until mY reaches the bottom border.
    	boolean result = true;

    	if (destroyed) {
    		if(!(mY < Game.GetBottomBorder()))
    			result = false;
    	}
    	else
    		if (mXDirection == LEFT && !IsArmed())
    		{
    			// An unarmed sub heading left leaves once two widths past the left border: with
    			// width 60 and border 0, it goes at mX -120 or less. Heading right mirrors this.
    			if(!(mX + GetWidth()*2 > Game.GetLeftBorder()) || !(mY < Game.GetBottomBorder()))
    				result = false;
    		} else if (mXDirection == RIGHT && !IsArmed()) {
    			if(!(mX - GetWidth()*2 < Game.GetRightBorder()) || !(mY < Game.GetBottomBorder()))
    				result = false;
    		}

    	return result;
    }
    
	@Override
	protected boolean CanFireTorpedo() {
		// Needs torpedoes left and more than firePeriod ms (3000 for a sub) since the last shot.
		return  mTorpedosCount > 0 &&
		   System.currentTimeMillis() - lastTorpedoTime > firePeriod;
	}
	
	@Override
	public void AddImages() {
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource( context.getResources(), R.drawable.s, imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource( context.getResources(), R.drawable.s_l, imgOptions)));
	}
    
}
