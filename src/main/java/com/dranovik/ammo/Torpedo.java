/*
 * Base projectile class that keeps every live shot in one static list. MoveTorpedos is the
 * per-frame driver: it removes shots that are off screen or have been destroyed for more than 100
 * ms, then draws, collision-checks and moves each remaining one. Draw places the current image at
 * mX,mY and, while the shot is intact, lets DrawBubbles spawn, draw, move and cull its trail. The
 * three destroy methods all stop the shot and stamp destroyedTime, and differ only in the
 * explosion they add.
 */
package com.dranovik.ammo;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dranovik.R;
import com.dranovik.enemy.Ship;
import com.dranovik.framework.Bubble;
import com.dranovik.framework.Explosion;
import com.dranovik.framework.Game;
import com.dranovik.framework.MovingObject;
import com.dranovik.framework.Sub;

import java.util.Random;
import java.util.Vector;

public class Torpedo extends MovingObject{
	private static Vector<Torpedo> allTorpedos=new Vector<Torpedo>();
	private static Random random=new Random(); 
	
	public static final byte TYPE_TORPEDO=0;
	public static final byte TYPE_MINE=1;
	public static final byte TYPE_CHARGE=2;
	public static final byte TYPE_ROCKET=3;
	public static final byte TYPE_GUN=4;
	public static final byte TYPE_AIR_ROCKET=5;
	public static final byte TYPE_AIR_BOMB=6;
	public static final byte TYPE_SEEK=7;
	public static final byte TYPE_GUIDED=8;
	public static final byte TYPE_FLYCHARGE=9;
	public static final byte TYPE_REDTORPEDO=10;
	
	public byte type;
	public Sub owner;
	
	private long destroyedTime;
	
	public static Vector<Torpedo> GetAll(){
		return allTorpedos;
	}
	
	public static void AddTorpedo(Torpedo t){
		allTorpedos.add(t);
	}
	
	public static void MoveTorpedos(Canvas canvas, long elapsedTime){
		int i=0;
		while(i<allTorpedos.size()){
			Torpedo t=allTorpedos.get(i);
			// A destroyed shot stays listed for about 100 ms, so it is still drawn (without
			// bubbles) before removal.
			if(!t.IsInScreen() || t.CanBeRemoved()){
				allTorpedos.remove(i);
				continue;
			}
			t.Draw(canvas);
			// Gun, seek and flycharge shots skip their own check but can still be hit by another
			// shot's CheckHit.
			if(t.GetType()!=TYPE_GUN && t.GetType()!=TYPE_SEEK && t.GetType()!=TYPE_FLYCHARGE){
				t.CheckHit();
			}			
			// Move runs after Draw, so the frame shows the position from before this step.
			t.Move(elapsedTime);
			i++;
		}		
	}
	
	public boolean IsPlayer(){
		return owner==Game.playerSub;
	}
	
	
	
	protected void CheckHit(){
		for(int i=0;i<allTorpedos.size();i++){			
			Torpedo t=allTorpedos.get(i);
			if(t==this){
				continue;
			}
			// Only the first hit counts: this shot explodes, the other is destroyed silently, and
			// both must be intact.
			if(IsHit(t)!=null && !IsDestroyed() && !t.IsDestroyed()){
				Destroy();
				t.DestroyNoExplosion();
				break;
			}			
		}
	}
	
	public Torpedo(){
		super();
		defaultSpeed=Game.torpedoSpeed;
		drawBubbles=true;
		// Called from the constructor, so a subclass override runs before that subclass's own
		// constructor body.
		AddImages();			
	}
	/**
	 * Default damage; SeekMissile lowers it to 30.
	 */
	protected byte damage=50;
	public byte GetDamage(){
		return damage;
	}
	@Override
	public void AddImages(){
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.torpedo_right, imgOptions)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.torpedo, imgOptions)));
	}
	
	public Drawable getCurrentImage(){ 
		// Image 0 faces right (mXOrientation RightDirection); image 1 is used for any other value.
		return mXOrientation==RightDirection ? mImages.get(0) : mImages.get(1);
	}
	
	@Override
	public float GetNextX(long elapsedTime) {
		return mX + mXSpeed;
    }
	
	@Override
    public float GetNextY(long elapsedTime) {
		return mY + mYSpeed;		
    }
	
	@Override
	public void Draw(Canvas c){
		// Guards against an empty image list or a bad index.
		if(this.mCurrentImageIndex< mImages.size() && mCurrentImageIndex>=0){		
			Drawable img=getCurrentImage();
			img.setBounds((int)mX, (int)mY, (int)(mX+img.getIntrinsicWidth()), (int)(mY+img.getIntrinsicHeight()));
			img.draw(c);
			if(drawBubbles && !IsDestroyed()){
				DrawBubbles(c);
			}
		}
	}
	
	@Override
	protected void GenerateBubbles(){		
		// About 30% chance per frame. When mXDirection is LeftDirection the bubble starts at the
		// right edge, otherwise at the left.
		if(Math.random()<0.3){
			int x=GetX();
			if(mXDirection==LeftDirection){
				x+=GetWidth();
			}		
			Bubble p = new Bubble(x, (int)(this.GetCenterY()+Math.random()*3));
			if(Math.random()>0.4){
				// The bubble rises or sinks at 0.3 per move, with about a 60% chance of +0.3.
				p.ySpeed=0.3f;
			}else{
				p.ySpeed=-0.3f;
			}
			bubbles.add(p);	
		}
	}
	
	@Override
	protected void DrawBubbles(Canvas c){
		boolean deleteBubble;
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(Color.WHITE);
		GenerateBubbles();
		int i=0;
		while(i<bubbles.size()){		
			deleteBubble=false;
			Bubble p = bubbles.get(i);
			// Bubbles are drawn only below the surface line. They are removed once they reach it,
			// or with a 20% chance per frame once they are more than 50 px horizontally from the
			// torpedo's center.
			if(p.y> Game.GetSurface()){
				c.drawCircle(p.x, p.y, 2f, paint);
			}		
			p.Move();
			if(p.y<=Game.GetSurface()){		
				deleteBubble=true;
			}
			if(Math.abs(p.x-GetCenterX())>50){
				if(Math.random()<0.2){
					deleteBubble=true;
				}
			}
			if(deleteBubble){
				bubbles.remove(i);
			}else{
				i++;
			}
		}
	}	
	
	@Override
	public void Destroy(){
		StopX();
		StopY();
		destroyed=true;			
		destroyedTime=System.currentTimeMillis();
		Explosion.AddNew(this.GetX(),this.GetY());
	}
	public void DestroyNoExplosion(){
		StopX();
		StopY();
		destroyed=true;			
		destroyedTime=System.currentTimeMillis();
	}
	
	
	public void DestroyShip(Ship s){
		// An already destroyed ship leaves this torpedo untouched and still moving.
		if(s.IsDestroyed()){
			return;
		}
		StopX();
		StopY();
		destroyed=true;			
		destroyedTime=System.currentTimeMillis();
		
		// Two coin flips pick the effect: 25% an advanced explosion at the ship's center Y, 25% a
		// ship explosion 20 px lower, and 50% a fire explosion 10 px above the surface line.
		if(random.nextBoolean()){
			if(random.nextBoolean()){
				Explosion.AddShipAdvancedExplosion(this.GetCenterX(),s.GetCenterY());
			}else{
				Explosion.AddShipExplosion(this.GetCenterX(),s.GetCenterY()+20);
			}			
		}else{
			Explosion.AddShipFireExplosion(this.GetCenterX(),Game.GetSurface()-10);
		}
	}
	
	protected boolean CanBeRemoved(){
		return IsDestroyed() && System.currentTimeMillis()-destroyedTime >100;
		
	}
	
	public byte GetType(){
		return type;
	}
}
