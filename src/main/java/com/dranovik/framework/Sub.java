/*
 * Holds what all subs share: steering at per-axis maximum speeds, firing torpedoes, rockets and
 * mines into Torpedo's shared list, taking damage in CheckHit, and sinking once destroyed. Draw
 * picks the image for the facing, draws the propeller and bubble tail, then lets MovingObject draw
 * the hull. Each shot creates the projectile, calls UpdateFireTime and lowers its count together,
 * and one lastTorpedoTime gates all three weapons. After Destroy, drawTail stops, MoveDown sinks
 * the wreck, and SetTransparrentImage fades the image it is given until canBeRemoved is set.
 */
package com.dranovik.framework;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.dranovik.ammo.Mine;
import com.dranovik.ammo.Rocket;
import com.dranovik.ammo.Torpedo;
import com.dranovik.efects.Prop;

/**
 * Base of the player's sub and of every enemy: ammunition, energy, weapons, hits, and a hull drawn
 * with a propeller and a bubble tail. Moving on an axis goes at that axis's maximum speed.
 */
public class Sub extends MovingObject {
	/**
	 * Aliases of MovingObject's direction constants, used both for the facing and for the
	 * direction of travel.
	 */
	public static final int LEFT = LeftDirection;
	public static final int RIGHT = RightDirection;
	public static final int UP = UpDirection;
	public static final int DOWN = DownDirection;

	/**
	 * A wreck fades from fully opaque to invisible over this many ms.
	 */
	private static final int FADE_PERIOD = 3000;

	/**
	 * The game and the tests read and write these counts directly; the decrease methods leave them
	 * alone when infiniteWeapon is set.
	 */
	public int mTorpedosCount;
	public int mRocketCount;
	public int mMineCount;
	/**
	 * Each hit in CheckHit lowers this by the shot's damage; at 0 or below, the sub is destroyed.
	 */
	protected int energy;

	/**
	 * Shared by every weapon, so a shot of any kind holds back the next one for firePeriod ms.
	 */
	protected long lastTorpedoTime;
	/**
	 * firePeriod is the current gap between shots; UpdateFireTime rebuilds it from firePeriodBase.
	 */
	protected int firePeriod = 1000;
	protected int firePeriodBase = 1000;
	protected boolean infiniteWeapon;

	/**
	 * Set once a wreck has faded out; processSubs and processShips then drop it.
	 */
	public boolean canBeRemoved;

	protected Paint tailPaint = new Paint();
	protected Prop prop;

	private float maxXSpeed;
	private float maxYSpeed;
	/**
	 * Destroy sets destroyTime. fadeStartTime stays 0 until the first fade call, and 0 means the
	 * fade has not started.
	 */
	private long destroyTime;
	private long fadeStartTime;

	/**
	 * Images are added here, so a subclass constructor can already read its size.
	 */
	public Sub() {
		maxXSpeed = defaultSpeed;
		maxYSpeed = defaultSpeed;
		tailPaint.setAntiAlias(true);
		tailPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		tailPaint.setColor(Color.WHITE);
		prop = new Prop(this);
		AddImages();
	}

	public void SetInfiniteWeapon() {
		infiniteWeapon = true;
	}

	// SPEED:
	public void setMaxXSpeed(float s) {
		maxXSpeed = s;
	}

	public float getMaxXSpeed() {
		return maxXSpeed;
	}

	public void setMaxYSpeed(float s) {
		maxYSpeed = s;
	}

	public float getMaxYSpeed() {
		return maxYSpeed;
	}

	/**
	 * Unlike MovingObject, a repeated call applies the current maximum again, so a maximum changed
	 * while moving takes effect on the next move.
	 */
	@Override
	public void MoveUp() {
		mYDirection = UP;
		// Canvas y grows downward, so moving up needs a negative y speed.
		mYSpeed = -1 * maxYSpeed;
	}

	@Override
	public void MoveDown() {
		mYDirection = DOWN;
		mYSpeed = maxYSpeed;
	}

	@Override
	public void MoveLeft() {
		mXOrientation = LEFT;
		mXDirection = LEFT;
		// A left move needs a negative x speed and also turns the facing, so the image and the
		// tail flip.
		mXSpeed = -1 * maxXSpeed;
	}

	@Override
	public void MoveRight() {
		mXOrientation = RIGHT;
		mXDirection = RIGHT;
		mXSpeed = maxXSpeed;
	}

	// IMAGES:
	/**
	 * Index 0 faces right and index 1 faces left, the order every AddImages uses.
	 */
	protected int getCurrentImageIndex() {
		return mXOrientation == RIGHT ? 0 : 1;
	}

	/**
	 * Follows the facing. Returns null while the image for it is not loaded, so the size reads 0.
	 */
	@Override
	public Drawable getCurrentImage() {
		mCurrentImageIndex = getCurrentImageIndex();
		// A sub with fewer than two images gets null when it faces left.
		if (mCurrentImageIndex < mImages.size())
			return mImages.get(mCurrentImageIndex);
		return null;
	}

	/**
	 * While destroyed, the image fades out over FADE_PERIOD from the first call; once it is fully
	 * transparent the sub is marked canBeRemoved. A live sub's image is left as it is.
	 */
	protected void SetTransparrentImage(Drawable d) {
		if (!destroyed || d == null)
			return;
		long now = System.currentTimeMillis();
		if (fadeStartTime == 0)
			fadeStartTime = now;
		// Example: 1500 ms into the fade, 255*1500/3000 is 127 in long arithmetic, so alpha is
		// 128. At 3000 ms the alpha reaches 0.
		int alpha = 255 - (int) (255 * (now - fadeStartTime) / FADE_PERIOD);
		// Past FADE_PERIOD the formula turns negative, so it is clamped to 0.
		if (alpha <= 0) {
			alpha = 0;
			canBeRemoved = true;
		}
		d.setAlpha(alpha);
	}

	@Override
	public void Draw(Canvas c) {
		mCurrentImageIndex = getCurrentImageIndex();
		drawTail(c);
		super.Draw(c);
	}

	/**
	 * A live sub trails its propeller and bubbles behind the stern: the right edge when facing left,
	 * the left edge when facing right.
	 */
	protected void drawTail(Canvas c) {
		if (IsDestroyed() || getCurrentImage() == null)
			return;
		int x;
		// Example: not HD, x 100, width 60, facing left gives a propeller x of 100+60+2 = 162;
		// facing right gives 98.
		if (mXOrientation == LEFT)
			x = GetX() + GetWidth() + GetPropXOfs();
		else
			x = GetX() - GetPropXOfs();
		prop.SetX(x);
		prop.SetY(GetCenterY() + GetPropYOfs());
		prop.Draw(c);
		drawTailBubbles(c);
	}

	/**
	 * The propeller's gap from the stern; a negative value overlaps the hull.
	 */
	protected int GetPropXOfs() {
		return IsHD() ? -2 : 2;
	}

	/**
	 * The propeller's top, measured from the hull's vertical centre.
	 */
	protected int GetPropYOfs() {
		return IsHD() ? -8 : 0;
	}

	/**
	 * Bubbles drift 1 px per frame away from the stern while rising, are drawn only below the
	 * surface, and each has a 20% chance per frame of vanishing. New ones come only while moving
	 * horizontally.
	 */
	public void drawTailBubbles(Canvas c) {
		// With no horizontal motion no new bubble is added, but the old ones still move and get
		// culled.
		if (mXDirection != None)
			GenerateTailBubbles();

		// i advances only when nothing is removed, so the bubble that slides into slot i is not
		// skipped.
		for (int i = 0; i < bubbles.size();) {
			Bubble b = bubbles.get(i);
			if (b.y > Game.GetSurface())
				c.drawCircle(b.x, b.y, Math.random() < 0.5 ? 2 : 1, tailPaint);
			if (mXOrientation == LEFT)
				b.x += 1;
			else
				b.x -= 1;
			b.Move();
			// A bubble at or above the surface is removed, so none is ever drawn above it.
			if (b.y <= Game.GetSurface() || Math.random() < 0.2)
				bubbles.remove(i);
			else
				i++;
		}
	}

	/**
	 * Adds one bubble within a tenth of the width behind the stern, up to 3 px off the centre
	 * line.
	 */
	protected void GenerateTailBubbles() {
		// Example: width 60 gives a spread of 0 to 5 px.
		int spread = (int) (GetWidth() / 10 * Math.random());
		int x = mXOrientation == LEFT ? GetX() + GetWidth() + spread : GetX() - spread;
		// The bubble's y is the centre plus or minus 3 px.
		Bubble b = new Bubble(x, GetCenterY() + (float) (6 * Math.random()) - 3);
		b.ySpeed = -0.3f;
		bubbles.add(b);
	}

	// WEAPONS:
	/**
	 * A torpedo leaves the facing side at mid height.
	 */
	public void FireTorpedo() {
		if (!CanFireTorpedo())
			return;
		Torpedo t = new Torpedo();
		t.SetY(GetY() + GetHeight() / 2);
		if (mXOrientation == RIGHT) {
			t.SetX(GetX() + GetWidth());
			t.MoveRight();
		} else {
			// The torpedo's own width plus 1 px keeps its right edge clear of the hull's left
			// edge.
			t.SetX(GetX() - t.GetWidth() - 1);
			t.MoveLeft();
		}
		// owner lets CheckHit skip this sub's own shots.
		t.owner = this;
		Torpedo.AddTorpedo(t);
		UpdateFireTime();
		Game.PlayTorpedoSound();
		decreaseTorpedo();
	}

	/**
	 * A rocket starts at the hull's middle, 5 px above the top, and goes up.
	 */
	public void FireRoket() {
		if (!CanFireRocket())
			return;
		Rocket rocket = new Rocket();
		rocket.SetX(GetX() + GetWidth() / 2);
		rocket.SetY(GetY() - rocket.GetHeight() - 5);
		rocket.owner = this;
		rocket.MoveUp();
		// Rockets and mines also go into Torpedo's list, so CheckHit scans them too.
		Torpedo.AddTorpedo(rocket);
		UpdateFireTime();
		Game.PlayRocketSound();
		decreaseRockets();
	}

	/**
	 * A mine is laid behind the sub at its centre line, drifts away from it and rises a little.
	 */
	public void PutMine() {
		if (!CanPutMine())
			return;
		Mine mine = new Mine();
		if (mXOrientation == LEFT) {
			// Facing left, the mine starts one mine width plus 1 px past the stern. Facing right,
			// it starts two widths plus 1 px before GetX, which leaves a gap of one width plus 1
			// px behind the sub.
			mine.SetX(GetX() + GetWidth() + mine.GetWidth() + 1);
			mine.MoveRight();
		} else {
			mine.SetX(GetX() - mine.GetWidth() - 1 - mine.GetWidth());
			mine.MoveLeft();
		}
		mine.SetYAcc(-0.1f);
		mine.MoveUp();
		mine.owner = this;
		mine.SetY(GetCenterY());
		Torpedo.AddTorpedo(mine);
		UpdateFireTime();
		// Unlike the torpedo and the rocket, laying a mine plays no sound.
		decreaseMines();
	}

	protected void decreaseTorpedo() {
		if (!infiniteWeapon)
			mTorpedosCount--;
	}

	protected void decreaseRockets() {
		if (!infiniteWeapon)
			mRocketCount--;
	}

	protected void decreaseMines() {
		if (!infiniteWeapon)
			mMineCount--;
	}

	protected boolean CanFireTorpedo() {
		// The comparison is strict, so a shot exactly firePeriod ms after the last one is refused.
		// With infiniteWeapon the count never drops, but it must still be above 0 to fire.
		return mTorpedosCount > 0
				&& System.currentTimeMillis() - lastTorpedoTime > firePeriod;
	}

	protected boolean CanFireRocket() {
		return mRocketCount > 0
				&& System.currentTimeMillis() - lastTorpedoTime > firePeriod;
	}

	protected boolean CanPutMine() {
		return mMineCount > 0
				&& System.currentTimeMillis() - lastTorpedoTime > firePeriod;
	}

	/**
	 * Like EnemySub.UpdateMoveTimeout: the random term adds only 0 to 4 ms to firePeriodBase.
	 */
	protected void UpdateFireTime() {
		lastTorpedoTime = System.currentTimeMillis();
		// Example: a firePeriodBase of 1000 gives a firePeriod of 1000 to 1004.
		firePeriod = firePeriodBase + (int) (5 * Math.random());
	}

	// HITS:
	/**
	 * Every live shot of another owner that touches the hull costs its damage and is destroyed; a
	 * shot with no owner counts as another's. Returns true once the sub is destroyed.
	 */
	public boolean CheckHit() {
		if (IsDestroyed())
			return true;

		for (int i = 0; i < Torpedo.GetAll().size(); i++) {
			Torpedo t = Torpedo.GetAll().get(i);
			if (t.owner == this || t.IsDestroyed())
				continue;
			if (IsHit(t) != null) {
				// Example: energy 3 and a shot of damage 2 leave 1; a second such shot leaves -1
				// and destroys the sub.
				energy = energy - t.GetDamage();
				t.Destroy();
				// The method returns at once, so later shots in the list stay live for other
				// targets.
				if (energy <= 0) {
					Destroy();
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Runs once: records the time for GetDestroyTime and starts the wreck sinking. An enemy also
	 * lowers the level's remaining-enemy count here.
	 */
	@Override
	public void Destroy() {
		// Without this guard a wreck that is hit again would lower the enemy count twice.
		if (destroyed)
			return;
		// The PlayerSub check keeps the player's own loss out of the level's enemy count.
		if (!(this instanceof PlayerSub))
			Game.GetCurrentLevel().DecreaseEnemyCount();
		super.Destroy();
		destroyTime = System.currentTimeMillis();
		// MoveDown uses maxYSpeed, so the wreck sinks as fast as the sub could dive.
		MoveDown();
	}

	public long GetDestroyTime() {
		return destroyTime;
	}

	// STEERING:
	public boolean IsSub() {
		return true;
	}

	/**
	 * The centre x after moving one hull length to that side.
	 */
	protected int GetProjectedX(boolean toLeft) {
		// Example: a centre of 200 and a width of 60 give 140 to the left and 260 to the right.
		return toLeft ? GetCenterX() - GetWidth() : GetCenterX() + GetWidth();
	}

	/**
	 * True while the top is below the surface.
	 */
	protected boolean CanMoveUp() {
		return GetY() > Game.GetSurface();
	}

	/**
	 * True while the bottom is above the bottom border.
	 */
	protected boolean CanMoveDown() {
		return GetBottom() < Game.GetBottomBorder();
	}
}
