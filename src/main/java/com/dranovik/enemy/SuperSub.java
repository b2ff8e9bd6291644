/*
 * Models an enemy submarine with unlimited torpedoes that fires a pair of torpedoes when level
 * with and facing the player. Turn runs CheckBorder and then changeDepth on every call, and the
 * changingDepth flag links them. At a screen border the sub reverses direction and halts
 * horizontally. It then moves vertically until level with the player, and after that resumes
 * horizontal travel.
 */
package com.dranovik.enemy;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.dranovik.R;
import com.dranovik.ammo.BlueTorpedo;
import com.dranovik.ammo.Torpedo;
import com.dranovik.framework.EnemyCounter;
import com.dranovik.framework.Game;

/**
 * Represents enemy super-submarine. This is aggressive enemy with ability to
 * fire two torpedoes at a time. After reaching the screen border this submarine
 * changes depth to match the player sub
 *
 */
public class SuperSub extends EnemySub
{
    /**
     * Set when a border is reached and cleared once the sub is within an eighth of its width of
     * the player's Y.
     */
    protected boolean changingDepth;
    
    public SuperSub()
    {
        super();

        // Infinite weapons combine with IsArmed always returning true, so border handling is never
        // skipped.
        this.infiniteWeapon = true;
        this.setMaxXSpeed(Game.GetSubSpeed());
        this.firePeriod = 3000;
        this.energy = 79;
        this.scoreCost = 200;
        this.type = EnemyCounter.SUPER_SUB;
    }

    public void Turn()
    {
        this.CheckBorder();
        changeDepth();
    }
    
    /**
     * Checks if submarine hits the screen border
     */
    @Override
    protected void CheckBorder()
    {
        if(!this.IsArmed())
        {
            return;
        }
       
        // The left border is checked only while heading left and the right border only while
        // heading right, so a sub already reversed is not handled twice.
        if( (this.mXDirection == LEFT)?this.GetCenterX() <= Game.GetLeftBorder():false )
        {
            // The direction is reversed first, then StopX halts X motion. changeDepth later
            // restarts it with StartMovingX.
            this.UpdateMoveTimeout();
            this.MoveRight();
            this.changingDepth = true;
            this.StopX();
        }
        if( (this.mXDirection == RIGHT)?this.GetCenterX() >= Game.GetRightBorder():false )
        {
            this.UpdateMoveTimeout();
            this.MoveLeft();
            this.changingDepth = true;
            this.StopX();
        }
    }
    
    protected void changeDepth()
    {
        if( !this.changingDepth )
        {
            return;
        }
        
        // Both tests read the same Y, so at most one of MoveUp or MoveDown runs; neither runs when
        // the depths are equal.
        if( this.GetY() > Game.playerSub.GetY() )
        {
            MoveUp();
        }
        if( this.GetY() < Game.playerSub.GetY() )
        {
            MoveDown();
        }
        // Tolerance is width/8 with integer division; a width of 96 allows 12 px. Within it,
        // vertical motion stops and horizontal travel resumes.
        if( Math.abs(Game.playerSub.GetY() - this.GetY()) < this.GetWidth() / 8 )
        {
            this.StopY();
            this.changingDepth = false;
            this.StartMovingX();
        }
    }
    
    public void Attack()
    {
        //aim and shoot player sub
        if( (Math.abs(this.GetCenterY()-Game.playerSub.GetCenterY()) <= (this.GetHeight()*2.0f) )
            && this.IsTurnedToPlayer() &&
            (this.GetX() > Game.GetLeftBorder()) && (this.GetX()+this.GetWidth() < Game.GetRightBorder()) )
        {
            FireTorpedo();
        }                
    }

    /**
     * Handles torpedo fire logic
     */
    @Override
    public void FireTorpedo()
    {
        // A missing current image also blocks firing.
        if(!this.CanFireTorpedo() || (this.getCurrentImage() == null) )
        {
            return;
        }
        
        BlueTorpedo t = new BlueTorpedo();
        // The first torpedo launches from the sub's top edge and the second from its bottom edge,
        // both just past the bow.
        t.SetY(this.GetY());
        if(this.mXOrientation == RIGHT)
        {                
            t.SetX(this.GetX()+this.GetWidth());
            t.MoveRight();
        }
        else
        {
            t.SetX(this.GetX()-t.GetWidth()-1);
            t.MoveLeft();
        }
        t.owner = this;
        Torpedo.AddTorpedo(t);
        
        //second torpedo fires at the bottom of super-sub
        t = new BlueTorpedo();
        t.SetY(this.GetY()+this.GetHeight());
        if(this.mXOrientation == RIGHT)
        {                
            t.SetX(this.GetX()+this.GetWidth());
            t.MoveRight();
        }
        else
        {
            t.SetX(this.GetX()-t.GetWidth()-1);
            t.MoveLeft();
        }              
        t.owner = this;
        Torpedo.AddTorpedo(t);
        
        // One fire-time update covers both torpedoes, so the pair counts as a single shot.
        this.UpdateFireTime();
                
        Game.PlayTorpedoSound();//give information about new torpedo
    }

    public void AddImages() 
    {
        this.AddImage(new BitmapDrawable(BitmapFactory.decodeResource(
                this.context.getResources(), R.drawable.s_sub, this.imgOptions)));

        this.AddImage(new BitmapDrawable(BitmapFactory.decodeResource(
                this.context.getResources(), R.drawable.s_sub_l, this.imgOptions)));
    }

    protected boolean IsArmed()
    {
        // Always true, so CheckBorder never returns early for this sub.
        return true;
    }

    protected int GetPropXOfs()
    {
        // The HD sprite sets the propeller 6 px inside the stern edge, the other sprite 2 px
        // outside.
        return this.IsHD()?-6:2;
    }

    protected int GetPropYOfs()
    {
        // The HD sprite raises the propeller 8 px above center; the other sprite keeps it at
        // center.
        return this.IsHD()?-8:0;
    }
}
