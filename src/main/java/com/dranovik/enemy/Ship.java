/*
 * Models an enemy surface ship that sits at the surface line, patrols horizontally and attacks the
 * player sub with depth charges and a gun, and may also lay mines when PutMine is called. The
 * static ships list is walked each frame by processShips. That method moves every ship and drops
 * those that are off screen or flagged removable. For the others it runs CheckHit, then UseWeapon
 * and Turn while the ship still fights, sinks destroyed ships and draws them. A damaging hit can
 * set the ship on fire or stop its engine. While burning, Draw adds a fire sprite and a fading
 * smoke trail.
 */
package com.dranovik.enemy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dranovik.R;
import com.dranovik.ammo.Charge;
import com.dranovik.ammo.GunFire;
import com.dranovik.ammo.Mine;
import com.dranovik.ammo.Torpedo;
import com.dranovik.efects.Fire;
import com.dranovik.efects.SmokePoint;
import com.dranovik.framework.Bubble;
import com.dranovik.framework.EnemyCounter;
import com.dranovik.framework.Game;
import com.dranovik.framework.Prize;

import java.util.Vector;

/**
 * Represents enemy ship. Ship can use depth charges and machine gun against player
 * @see com.dranovik.ammo.Charge
 *
 */
public class Ship extends EnemySub
{
    /**
     * Shared by every ship and subclass. processShips removes entries in place while iterating,
     * and GetAllShips hands out this same Vector.
     */
    private static Vector<Ship> ships = new Vector<Ship>();
    /**
     * One paint is shared by all smoke circles of all ships. drawSmoke overwrites its alpha before
     * every circle, so no per-ship alpha persists.
     */
    private static Paint smokePaint = new Paint();
    
    /**
     * Set only by a stern hit in CheckHit. Once true, Move freezes X, Turn returns early and
     * CanDropCharge skips both its charge-count and border checks.
     */
    protected boolean engineStopped;
    protected Fire fire;
    
    /**
     * fx and fy are the fire offsets from the ship's left edge and top, captured when burning
     * starts. fireHitOrientation is the orientation at that moment, which GetSmokeX uses to mirror
     * fx after a turn.
     */
    private int fx, fy, fireHitOrientation;
    protected long lastSmokeTime;
    protected float rotationCounter;
    /**
     * Stores time when ship shot last time
     */
    protected long gunTime;
    /**
     * Center X of the last mine laid, starting at 0. CanPutMine requires a minimum horizontal
     * spacing from it.
     */
    private int lastMineX; 
    /**
     * Sign of the rotation angle in GetRotatedImage. While rotateLimit stays 0, the first
     * GetRotatedImage call already finds rotationCounter >= limit and clears rotate.
     */
    private byte rotateDirection = 1;
    private int rotateLimit = 0;
    /**
     * Time period between consequent gun shots
     */
    protected int gunFirePeriod = 2500;
    protected Paint bPaint = new Paint();
    protected Vector<SmokePoint> smoke = new Vector<SmokePoint>();
    
    /**
     * Depth charges left. IsArmed is true only while this is positive, and DropCharge decrements
     * it unless infiniteWeapon is set.
     */
    protected int mChargeCount;
    
    
    /**
     * Sets a semi-transparent gray for smoke; the alpha byte is replaced per circle in drawSmoke.
     */
    static
    {
        smokePaint.setColor(0x58646464);
    }
    
    
    
    public Ship()
    {
        //Ships should slightly differ in behavour
        super();
        // Pushes the last-fire time up to 3000 ms into the future, so ships created in the same
        // frame do not make their first drop at the same moment.
        this.lastTorpedoTime = System.currentTimeMillis() + (int)(3000 * Math.random());
        this.setMaxXSpeed(Game.GetShipSpeed());
        this.energy = 70;
        this.firePeriodBase = 600;
        this.scoreCost = 100;
        this.mMineCount = 10;
        this.mChargeCount = 20;
        this.turnTimeout = System.currentTimeMillis();
        this.turnPeriodBase = 10000;
        this.type = EnemyCounter.SHIP;
        // Places the hull so its bottom sits 5 px below the surface line; e.g. surface 100 and
        // height 40 give mY 65 and a bottom at 105.
        this.mY = Game.GetSurface()-GetHeight()+5;
        this.mXSpeed = 0;
        this.mYSpeed = 0;
    }
    
    
    
    /**
     * Checks if ship was hit by enemy shot or direct fire
     */
    public boolean CheckHit() 
    {
        // Energy is compared before and after the parent's hit processing to tell whether this
        // call did damage. Fire and engine effects need both a drop in energy and a known
        // collision point.
        boolean nowDestroyed = false;
        int energyBefore = this.energy;
        nowDestroyed = super.CheckHit();
        // A destroyed ship loses its fire reference, which also stops Draw from rendering smoke.
        if (this.IsDestroyed()) 
        {
             this.fire = null;
        } 
        else 
        {
            int energyAfter = this.energy;
            // There is a 30% chance per damaging hit to ignite a ship that is not already burning.
            if (energyAfter < energyBefore && !this.IsDestroyed() && (this.fire == null) && (this.lastCollissionPoint != null) && (Math.random() < 0.3) ) 
            {
                this.startBurning();
            }
            // There is a 40% chance per damaging hit to test for engine loss. The test compares
            // the absolute hit X (ship X plus collision x1) with the ship center.
            if (!this.engineStopped && energyAfter < energyBefore && !this.IsDestroyed() && (this.lastCollissionPoint != null) && (Math.random() < 0.4)) 
            {                    
                //engine is stopped when the hit lands on the stern half
                if (this.mXOrientation == LEFT) 
                {
                    // With orientation LEFT the stern is the right half, matching drawProp, which
                    // puts the propeller at the right edge.
                    this.engineStopped = (this.GetX()+this.lastCollissionPoint.x1) > this.GetCenterX();                        
                } 
                else 
                {
                    // With orientation RIGHT the stern is the left half, so only hits left of
                    // center stop the engine.
                    this.engineStopped = (this.GetX()+this.lastCollissionPoint.x1) < this.GetCenterX();                        
                }
                // Losing the engine always sets the ship burning if it is not already.
                if (this.engineStopped && this.fire == null) {
                    this.startBurning();
                }                
            }
        }
        return nowDestroyed;
    }
    
    /**
     * Treats lastCollissionPoint as ship-relative. The fire sits 2 px above the hit point, and the
     * current orientation is stored so the fire can be mirrored later.
     */
    private void startBurning() 
    {
        this.fire = new Fire();
        this.fx = this.lastCollissionPoint.x1;
        this.fy = this.lastCollissionPoint.y1-2;
        this.fire.SetX(this.GetSmokeX());
        this.fire.SetY(this.GetY()+this.fy);
        this.fireHitOrientation = this.mXOrientation;
    }
    
    public void Draw(Canvas c)
    {
        super.Draw(c);
        // Smoke is drawn only while the ship burns and is not destroyed.
        if( (this.fire != null) && !this.IsDestroyed() )
        {
            this.drawSmoke(c);
        }
    }

    /**
     * Keeps the fire on the same spot of the hull when the sprite flips. With width 120 and fx 30,
     * the fire is at X+30 in the hit orientation and at X+90 after a turn.
     */
    private int GetSmokeX() 
    {
        return (this.mXOrientation == this.fireHitOrientation)?this.GetX()+this.fx:this.GetX()+this.GetWidth()-this.fx;
    }
    
    
    /**
     * The fire is repositioned every frame because the ship keeps moving under it.
     */
    protected void drawSmoke(Canvas c)
    {
        this.fire.SetX(this.GetSmokeX());
        this.fire.SetY(this.GetY()+this.fy);

        this.fire.Draw(c);
                
        // A new smoke point appears at the top of the fire at most every 100 ms, and only while
        // fewer than 10 points live.
        if( ( this.smoke.size() < 10 ) && System.currentTimeMillis()-this.lastSmokeTime > 100  )
        {
            SmokePoint sm = new SmokePoint(this.GetSmokeX(), this.fire.GetY() - this.fire.GetHeight() );
            sm.alfa = 100;
            this.smoke.add(sm);
            this.lastSmokeTime = System.currentTimeMillis();
        }
        
        // The index advances only when nothing is removed, so removal does not skip the element
        // that slides into slot i.
        for(int i=0;i<this.smoke.size();)
        {
            SmokePoint s = this.smoke.get(i);
            long delta = System.currentTimeMillis()-s.time;
            
            // A point expires after about 100 draws, since alfa starts at 100 and drops by one per
            // draw. It also expires after 1300 ms from its own time stamp, whichever comes first.
            if( (s.alfa < 1) || (delta > 1300) )
            {
                this.smoke.remove(i);
            }
            else
            {
                s.moveUp();
                s.incRadius();
                // Each circle is drawn with its own alpha, then made fainter for the next frame.
                smokePaint.setAlpha(s.alfa);
                s.alfa--;
                c.drawCircle(s.x, s.y, s.radius, smokePaint);
                i++;
            }
        }
    }
    
    
    
    /**
     * Moves around all ships from all levels
     * @param canvas Canvas to draw bubbles and ship image
     * @param elapsedTime time passed from previous draw event
     */
    public static void processShips(Canvas canvas, long elapsedTime)
    {
        //logic for all enemy ships
        for(int i=0;i<ships.size();)
        {
            Ship s = ships.get(i);
            
            // Moving before the removal test means the ship's new position decides IsInScreen.
            s.Move(elapsedTime);
            
            // Removal also covers ships flagged canBeRemoved, whether or not they were destroyed.
            if( !s.IsInScreen() || s.canBeRemoved )
            {
                //if ship for some reason left screen blocks
                //then decrease total enemy count
                if(!s.IsDestroyed())
                {
                    // A destroyed ship was already subtracted in Destroy, so only a ship leaving
                    // alive is subtracted here; this avoids counting it twice.
                    Game.GetCurrentLevel().DecreaseEnemyCount();
                }

                if( s.type == EnemyCounter.HELI )
                {
                    //stop helicopter sound if helicopter current helicopter left screen
                    Game.StopHeliSound();
                }
                //destroyed ship before disappearing usually provides water sound
                if( s.IsDestroyed() && (Math.random() > 0.8) )
                {
                    Game.PlayWaterSound();
                }
                
                // No i++ after removal, so the next ship now at index i is processed in the same
                // pass.
                ships.remove(i);
            }
            else
            {
                //if ship wasn't destroyed then let it use weapons and change direction
                if( !s.CheckHit() )
                {
                    s.UseWeapon();
                    s.Turn();
                }
                //if ship is destroyed then sunk it
                if( s.destroyed && !s.rotate )
                {
                    // Sinks the ship only after its rotation is over; Destroy clears rotate so the
                    // sinking starts at once.
                    s.MoveDown();
                }
                //draw current ship
                s.Draw(canvas);
                i++;
            }
        }
    }

    @Override
    public void Move(long elapsedTime) 
    {
        //check for engine damage before moving
        if( !this.engineStopped )
        {
            // A stopped engine freezes only X. Y still advances, so a crippled ship can still sink
            // once destroyed.
            this.mX = this.GetNextX(elapsedTime);
        }
        this.mY = this.GetNextY(elapsedTime);    
    }

    public boolean IsSub()
    {
        return false;
    }
    
    /**
     * Tries to use shooting device and dynamite(if any on board)
     */
    protected void UseWeapon()
    {
        //check if player is near ship and if so drop depth charge
        if( (Math.abs(Game.playerSub.GetCenterX()-this.GetCenterX()) <= Math.random()*100) )
        {
            // The drop chance grows as the player gets closer horizontally. A distance of 25 px
            // passes when the random threshold exceeds 25, about 75% of calls; at 100 px or more
            // it never passes.
            this.DropCharge();
        }
        
        // Called every frame; CanFireGun decides whether a shot actually happens.
        this.FireGun(); 
    }
       
    /**
     * Returns list with all enemy ships
     * @return List with all enemy ships
     */
    public static Vector<Ship> GetAllShips()
    {
        // Returns the live list itself, so any change by callers affects processShips directly.
        return ships;
    }
    
    /**
     * Manages ship orientation and moves it to more interesting places
     */
    public void Turn()
    {
        // A crippled or unarmed ship keeps its course and skips the border check too.
        if( this.engineStopped || !this.IsArmed() )
        {
            return;
        }
        
        this.CheckBorder();
        
        //time to change movement direction
        if( (System.currentTimeMillis()-this.turnTimeout >= this.turnPeriod) )
        {
            // When the turn period has elapsed, the ship reverses only if it is not heading toward
            // the player. The stop, reverse and restart sequence resets the X motion, and
            // UpdateMoveTimeout restarts the timer.
            if( !this.IsMovingToPlayer() ) 
            {               
                this.UpdateMoveTimeout();

                this.StopX();
                if( !this.IsMovingToPlayer() )
                {
                    this.TurnOppositeX();
                }

                this.StartMovingX();
            }
        }
    }

    @Override
    public void AddImages() 
    {
        // Order matters: index 0 is the RIGHT image and index 1 the LEFT image, as getCurrentImage
        // and getOriginalCurrentImage expect.
        this.AddImage(new BitmapDrawable(BitmapFactory.decodeResource(
                this.context.getResources(), R.drawable.ship1, this.imgOptions)));

        this.AddImage(new BitmapDrawable(BitmapFactory.decodeResource(
                this.context.getResources(), R.drawable.ship1_left, this.imgOptions)));
    }
    
    @Override
    public Drawable getCurrentImage()
    {
        Drawable d = null;
        
        // If a third image is present, it replaces both orientation images whenever the ship is
        // not rotating.
        if(!this.rotate && (this.mImages.size()>2) )
        {
            this.SetTransparrentImage(this.mImages.get(2));
            d = this.mImages.get(2);
        }
        else
        {
            int i;
            // Index 0 (ship1) is for orientation RIGHT and index 1 (ship1_left) for orientation
            // LEFT, in AddImages order.
            if(this.mXOrientation == RIGHT)
            {
                i = 0;
            }
            else
            {
                i = 1;
            }      
            d = this.mImages.get(i);
            this.SetTransparrentImage(d);
        }

        return d;
    }   
    
    /**
     * Returns the same orientation image as getCurrentImage but without the transparency step.
     * GetRotatedImage uses it as the unrotated source.
     */
    public Drawable getOriginalCurrentImage()
    {
        int i;
        if(this.mXOrientation == RIGHT)
        {
            i = 0;
        }
        else
        {
            i = 1;
        }      
        return this.mImages.get(i);
    } 

    @Override
    public float GetNextY(long elapsedTime) 
    {
        // A floating ship holds its Y. Only once destroyed does it take the parent's vertical
        // motion, driven by the sink speed set in Destroy.
        return (this.destroyed)?super.GetNextY(elapsedTime):this.mY;
    }
    
    /**
     * Checks if enough time passed from last depth charge drop and there are
     * enough charges on board. Also check legibility to drop charges
     * @return true if a depth charge can be dropped now
     */
    protected boolean CanDropCharge()
    {
        // First gate: more than 15 projectiles on screen blocks any drop. An empty charge rack
        // also blocks it, but only while the engine runs; a stopped ship can still drop even at
        // zero or fewer charges.
        if( ( Torpedo.GetAll().size() > 15 ) || 
            ( (this.mChargeCount <= 0) && !this.engineStopped ) )
        {
            return false;
        }
        
        //if too near border do not drop charges to avoid throwing them out of screen
        if( (Torpedo.GetAll().size()<=10) && 
            (this.engineStopped || ((GetCenterX() > Game.GetLeftBorder()+this.GetWidth()/1.5) && GetCenterX() < Game.GetRightBorder()-this.GetWidth()/1.5)) && 
             (System.currentTimeMillis()-lastTorpedoTime > this.firePeriod) )
        {
            // Reached only with at most 10 projectiles and the fire period elapsed since
            // lastTorpedoTime. The ship also needs a stopped engine, or a center more than
            // two-thirds of its width inside each border; e.g. width 120 needs over 80 px. Counts
            // of 11 to 15 fall through to false.
            return true;
        }
        
        return false;
        
    }
    
    protected boolean CanPutMine()
    {
        // Mine gates: mines left, fewer than 10 projectiles, center two-thirds of a width inside
        // both borders, and the fire period elapsed. The ship must also have moved far enough from
        // lastMineX, e.g. a right border of 800 needs 80 to 100 px.
        if( ( this.mMineCount > 0 ) && (Torpedo.GetAll().size()<10) && 
            (GetCenterX() > Game.GetLeftBorder()+this.GetWidth()/1.5) && GetCenterX() < Game.GetRightBorder()-this.GetWidth()/1.5 && 
             (System.currentTimeMillis()-lastTorpedoTime > this.firePeriod) && 
             ( Math.abs(this.GetCenterX()-this.lastMineX) > (Game.GetRightBorder()/10+Math.random()*20) ) )
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Destroys this ship
     */
    public void Destroy()
    {
        // The guard makes the level's enemy count drop only once per ship, however often Destroy
        // is called.
        if(!this.destroyed)
        {
            Game.GetCurrentLevel().DecreaseEnemyCount();
    
            // Stops horizontal motion and turns on bubbles. It clears rotate so processShips
            // starts sinking, and sets both the Y speed and its maximum to 0.4.
            this.StopX();
            this.destroyed = true;
            this.rotate = false;
            this.drawBubbles = true;
            this.setMaxYSpeed(0.4f);
            this.mYSpeed = 0.4f;            
        }
    }
    
    /**
     * Put prize on sea while sinking
     */
    protected void GeneratePrize()
    {
        // 50% chance of a prize. TYPE_DOUBLE_PRIZE is only offered, at 30%, while the player
        // lacks double fire.
        if( ( Math.random() < 0.5) )
        {
            // Overall, a player without double fire gets a double prize 15% of the time and an
            // energy prize 35%; otherwise energy comes 50% of the time. The prize appears at the
            // ship's center on the surface line.
            int ptype = Prize.TYPE_ENERGY_PRIZE;

            if( !Game.playerSub.getDoubleFire() && (Math.random() < 0.3) )
            {
                ptype = Prize.TYPE_DOUBLE_PRIZE;
            }
            Prize p = new Prize(ptype);
            p.SetX(this.GetCenterX());
            p.SetY(Game.GetSurface());
            Prize.AddPrize(p);
        }
    }
    
    protected Drawable GetRotatedImage()
    {
        // Each call adds 0.2 degrees until the counter reaches rotateLimit, then clears rotate; a
        // limit of 30 takes 150 calls. The counter is not reset here.
        if( this.rotationCounter >= this.rotateLimit )   
        {
            this.rotate = false;
        }
        else
        {
            this.rotationCounter += 0.2f;
        }
        
        BitmapDrawable img = (BitmapDrawable)this.getOriginalCurrentImage();

        Bitmap bmp = img.getBitmap();            
        
        int w = bmp.getWidth();
        int h = bmp.getHeight();
    
        // Rotate by the current angle
        Matrix mtx = new Matrix();
        // The angle is applied around the bitmap origin, and createBitmap with filtering sizes the
        // result to fit the rotated image.
        mtx.postRotate(this.rotateDirection*this.rotationCounter);
    
        // Rotating Bitmap
        Bitmap rotatedBMP = Bitmap.createBitmap(bmp, 0, 0, w, h, mtx, true);

        // The rotated bitmap keeps the source density so it is not rescaled when drawn. A new
        // bitmap is allocated on every call.
        rotatedBMP.setDensity(bmp.getDensity());        
        
        BitmapDrawable bmd = new BitmapDrawable(rotatedBMP);
        bmd.setTargetDensity(bmp.getDensity());
        return bmd;
    }
    
    
    @Override
    public void PutMine()
    {
        if(!this.CanPutMine())
        {
            return;
        }
        
        Mine t = new Mine();
        
        // Mine goes just past the stern: the right edge for orientation LEFT, the left edge
        // otherwise.
        if(this.mXOrientation == LEFT)
        {
            t.SetX(GetX()+GetWidth()+1);
        }
        else
        {
            t.SetX(GetX()-1-t.GetWidth());
        }
        // The mine starts 5 px below the hull bottom.
        t.SetY(GetY()+GetHeight()+5);
        // The sink acceleration is between 0.01 and about 0.077, so successive mines fall at
        // different rates.
        t.SetYAcc(0.01f+(float)Math.random()/15);
        t.MoveDown();
        Torpedo.AddTorpedo(t);
        this.UpdateFireTime();   
        // This becomes the reference point for the spacing test in CanPutMine.
        this.lastMineX = this.GetCenterX();
 
        if (!this.infiniteWeapon)
        {
            this.mMineCount--;
        }
    }
    
    public void FireGun()
    {
        if( this.CanFireGun() )
        {
            // The muzzle is a third of the width ahead of center in the direction of travel, and
            // it must lie between 0 and the right border. With center 50 and width 120 heading
            // LEFT, the muzzle is at 10 and passes.
            if( (this.mXDirection == LEFT)?((GetCenterX()-GetWidth()/3) > 0)&&((GetCenterX()-GetWidth()/3) < Game.GetRightBorder()):
                ((GetCenterX()+GetWidth()/3) > 0)&&((GetCenterX()+GetWidth()/3) < Game.GetRightBorder()))
            {             
                int firePoint = GetCenterX()+GetWidth()/3;
                if (mXDirection == LEFT) 
                {
                    firePoint = GetCenterX()-GetWidth()/3;
                }
                GunFire gf = new GunFire(firePoint, GetCenterY(), Game.playerSub.GetCenterX(), Game.playerSub.GetCenterY(), 5);
                Torpedo.AddTorpedo(gf);
                // Restarts the gunFirePeriod wait checked by CanFireGun.
                this.gunTime = System.currentTimeMillis();
                Game.PlayGunSound();
            }
        }
    }
        
    /**
     * By ternary precedence, heading LEFT requires the ship to be right of the player, and heading
     * RIGHT requires it to be left; any other direction fails. The player must also be more than
     * two ship widths away, with its center less than 30 px below the surface, and gunFirePeriod
     * must have elapsed. The ship center must then be above 0 and not equal to the player's X.
     */
    public boolean CanFireGun()
    {
        //level of gun fire restrain
        if(
            (                
                (this.mXDirection == LEFT)?this.GetCenterX()>Game.playerSub.GetCenterX():false||    
                (this.mXDirection == RIGHT)?this.GetCenterX()<Game.playerSub.GetCenterX():false
            )
            && (Math.abs(this.GetCenterX()-Game.playerSub.GetCenterX()) > this.GetWidth()*2 ) 
            && (Game.playerSub.GetCenterY()-Game.GetSurface() < 30) &&
                (System.currentTimeMillis()-this.gunTime > this.gunFirePeriod) 
            )
            {
                if(this.GetCenterX() > 0 && (this.GetCenterX() != Game.playerSub.GetCenterX()) )
                {
                    return true;
                }
        }
        return false;        
    }
    
    /**
     * Drops depth charge to water
     */
    public void DropCharge()
    {
        if( !this.CanDropCharge() )
        {        
            return;
        }
        
        // The charge goes on whichever side is nearer the player. The right spot sits 1 px past
        // the right edge, and the left spot leaves a 1 px gap plus the charge width before the
        // left edge.
        Charge t = new Charge();
        //choose closest position to player sub
        if( Math.abs(Game.playerSub.GetCenterX()-(GetX()+GetWidth())) < 
            Math.abs(Game.playerSub.GetCenterX()-(GetX()-1-t.GetWidth())) )
        {
            t.SetX(GetX()+GetWidth()+1);
        }
        else
        {
            t.SetX(GetX()-1-t.GetWidth());
        }

        // The charge is set sinking before its Y is placed 5 px below the hull.
        t.MoveDown();
        t.SetY(GetY()+GetHeight()+5);
        Torpedo.AddTorpedo(t);
        this.UpdateFireTime();
        if (!this.infiniteWeapon)
        {
            this.mChargeCount--;
        }       
    }

    @Override
    protected boolean IsArmed()
    {
        // Only depth charges count; mines left do not keep the ship armed, so Turn stops steering
        // once charges run out.
        return this.mChargeCount > 0;
    }

    protected void drawTail(Canvas c) 
    {
        if(!this.IsDestroyed())
        { 
            // The tail colour is reapplied on every draw of a live ship.
            this.tailPaint.setColor(0x35606060);
            this.drawProp(c);
            this.drawTailBubbles(c);
        }
   }

    protected void drawProp(Canvas c) 
    {
        int x;
        // The propeller goes at the stern: the right edge for LEFT and the left edge for RIGHT.
        if(this.mXOrientation == LEFT)
        {
            x = this.GetX()+this.GetWidth()+this.GetPropXOfs();
        }
        else
        {
            x = this.GetX()-this.GetPropXOfs();
        }
        this.prop.SetX(x);
        this.prop.SetY(this.GetCenterY()+this.GetPropYOfs());
        this.prop.Draw(c);
    }



    @Override
    protected int GetPropXOfs() 
    {
        // A positive offset pushes the propeller outward from the hull and a negative one pulls it
        // inward. The HD sprite sets it 10 px inside the edge, the other sprite 2 px outside.
        return this.IsHD()?-10:2;
    }



    @Override
    protected int GetPropYOfs() 
    {
        // Vertical drop of the propeller below the ship center, larger for the HD sprite.
        return this.IsHD()?25:10;
    }



    @Override
    public void drawTailBubbles(Canvas c) 
    {
        // One new bubble is added per draw before the existing ones are drawn.
        this.GenerateTailBubbles();

        Bubble p;
        this.bPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.bPaint.setColor(Color.WHITE);
        for( int i=0;i<this.bubbles.size(); )
        {
            p = this.bubbles.get(i);
            // A random radius of 1 or 2 each frame makes the wake shimmer.
            if( Math.random() < 0.5)
            {
                c.drawCircle(p.x, p.y, 2, this.bPaint);
            }
            else
            {
                c.drawCircle(p.x, p.y, 1, this.bPaint);
            }
            // Bubbles drift away from the stern: rightward for orientation LEFT and leftward
            // otherwise.
            if( this.mXOrientation == LEFT )
            {
                p.x += 1;
            }
            else
            {
                p.x -= 1;
            }
                
            // Each bubble has a 20% chance per frame to vanish, about five frames on average. The
            // index advances only when nothing is removed.
            if( Math.random() < 0.2 )
            {
                this.bubbles.remove(i);
            }
            else
            {
                i++;
            }
        }  
     
       
    }

    @Override
    protected void GenerateTailBubbles() 
    {            
        Bubble p;
        if(this.mXOrientation == LEFT)
        {
            // A bubble spawns at the hull bottom within a tenth of the width of the stern edge.
            // Integer division applies before the random factor, so a width of 95 gives offsets 0
            // to 9.
            p = new Bubble(this.GetX()+this.GetWidth()+ (int)( (this.GetWidth()/10)*Math.random()), this.GetY()+this.GetHeight() );
            this.bubbles.add(p);

        }
        else
        {

            p = new Bubble(this.GetX()+ (int)( (this.GetWidth()/10)*Math.random()), this.GetY()+this.GetHeight() );
            this.bubbles.add(p);
        }
    }
}
