/*
 * Models a tougher surface ship that reuses Ship's hit, smoke, turning and gun logic but launches
 * guided missiles behind itself instead of dropping depth charges. UseWeapon tries a missile and a
 * gun shot every frame, each gated by Ship's own checks.
 */
package com.dranovik.enemy;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.dranovik.R;
import com.dranovik.ammo.GuidedMissile;
import com.dranovik.ammo.Torpedo;
import com.dranovik.framework.EnemyCounter;
import com.dranovik.framework.Game;

/**
 * Represents enemy ship that uses guided missiles as well as its gun 
 *
 */
public class Ship2 extends Ship
{
    public Ship2()
    {
        super();
        // The first launch waits a random extra delay of up to 10 s.
        this.lastTorpedoTime = System.currentTimeMillis() + (int)(10000 * Math.random());
        this.energy = 179;
        this.setMaxXSpeed(Game.GetBoatSpeed());
        this.scoreCost = 250;
        this.firePeriodBase = 4500;
        this.turnPeriodBase = 20000;
        this.gunFirePeriod = 3000;
        this.type = EnemyCounter.SHIP2;
    }
    
    public void AddImages() 
    {
        this.AddImage(new BitmapDrawable(BitmapFactory.decodeResource(
                this.context.getResources(), R.drawable.ship2, this.imgOptions)));

        this.AddImage(new BitmapDrawable(BitmapFactory.decodeResource(
                this.context.getResources(), R.drawable.ship2_l, this.imgOptions)));
    }

    @Override
    protected void UseWeapon()
    {
        // Unlike Ship, there is no proximity test; CanPutMine alone decides whether a missile
        // launches.
        this.PutTorpedo();
        this.FireGun();
    }

    public void PutTorpedo()
    {
        // The gate is shared with mines, including spacing from Ship's private lastMineX, which
        // this method does not update. No ammunition count is decremented.
        if(!this.CanPutMine())
        {
            return;
        }
        
        GuidedMissile t = new GuidedMissile();
        
        // The missile inherits the ship's orientation and starts just past the stern, 5 px below
        // the hull.
        t.mXOrientation = this.mXOrientation;
        
        if(this.mXOrientation == LEFT)
        {
            t.SetX(GetX()+GetWidth()+1);
        }
        else
        {
            t.SetX(GetX()-1-t.GetWidth());
        }
        t.SetY(GetY()+GetHeight()+5);
        t.SetYAcc(0.01f+(float)Math.random()/15);
        t.MoveDown();
        Torpedo.AddTorpedo(t);
        this.UpdateFireTime();            
    }
    
    /**
     * Unlike Ship.drawTail, the tail paint colour is left unchanged here.
     */
    protected void drawTail(Canvas c) 
    {
        if(!this.IsDestroyed())
        {
            this.drawProp(c);
            this.drawTailBubbles(c);
        }
   }

}
