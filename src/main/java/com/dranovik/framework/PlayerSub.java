/*
 * Models the player's submarine: energy with an animated bar and score text, optional double fire,
 * and ammo that is only used up while playing the last unlocked level. InitSub creates the
 * instance stored in Game.playerSub and, when asked, refills it and records the before-level
 * values in Game. Energy is capped by getMaxEnergy, which doubles when mDoubleEnergy is set. When
 * energy drops, the bar's right edge slides down toward energy - 5 by one pixel per drawn frame.
 */
package com.dranovik.framework;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;

import com.dranovik.R;
import com.dranovik.ammo.Mine;
import com.dranovik.ammo.Rocket;
import com.dranovik.ammo.Torpedo;
import com.dranovik.efects.Prop;

public class PlayerSub extends Sub {
	private Prop prop;
	/**
	 * Static and shared; each constructor call sets the same stroke style again.
	 */
	private static Paint playerPaint = new Paint();

	private static Paint yellowPaint = new Paint();

	public static Paint testPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);

	/**
	 * Also the x coordinate where the yellow over-maximum part of the bar begins.
	 */
	public static final int MAX_ENERGY = 150;

	public PlayerSub() {
		prop = new Prop(this);
		playerPaint.setColor(Color.BLACK);
		playerPaint.setStyle(Paint.Style.STROKE);
		playerPaint.setAntiAlias(true);
		playerPaint.setStrokeWidth(2);
		energy = MAX_ENERGY;
		// The bar starts at x = 5, so its right edge sits 5 less than energy.
		energyBarRight = energy - 5;

		mXSpeed = 0;
		mYSpeed = 0;
		setMaxXSpeed(Game.GetPlayerSpeed());
		setMaxYSpeed(Game.GetPlayerYSpeed());
		ResetAmmo();

	}

	private boolean doubleFire;

	public void setDoubleFire() {
		doubleFire = true;
	}

	public boolean getDoubleFire() {
		return doubleFire;
	}

	@Override
	public void FireRoket() {
		// The check comes before super, so the extra rocket is never launched when the main one
		// cannot be fired.
		if (!this.CanFireRocket())
			return;
		super.FireRoket();

		if (doubleFire) {
			// The extra rocket starts 10 px toward the facing side of the sub's center and just
			// above it, then flies upward.
			int xOffset = 10;
			if (mXOrientation == LeftDirection) {
				xOffset = -10;
			}
			Rocket rocket = new Rocket();
			rocket.SetX(this.GetX() + xOffset + GetWidth() / 2);
			rocket.SetY(this.GetY() - rocket.GetHeight() - 5);
			rocket.owner = this;
			rocket.MoveUp();
			Torpedo.AddTorpedo(rocket);
		}

	}

	@Override
	protected void decreaseTorpedo() {
		// Replaying earlier levels does not use ammo; the same rule applies to rockets and mines
		// below.
		if (Game.isPlayingLastUnlockedLevel()) {
			super.decreaseTorpedo();
		}
	}

	@Override
	protected void decreaseRockets() {
		if (Game.isPlayingLastUnlockedLevel()) {
			super.decreaseRockets();
		}
	}

	@Override
	protected void decreaseMines() {
		if (Game.isPlayingLastUnlockedLevel()) {
			super.decreaseMines();
		}
	}

	@Override
	public void FireTorpedo() {
		if (!this.CanFireTorpedo())
			return;
		super.FireTorpedo();

		if (doubleFire) {
			Torpedo t = new Torpedo();
			// The extra torpedo runs 12 px below the vertical center, starting just outside the
			// side the sub faces.
			t.SetY(this.GetY() + GetHeight() / 2 + 12);
			if (mXOrientation == RightDirection) {
				t.SetX(this.GetX() + GetWidth());
				t.MoveRight();
			} else {
				t.SetX(this.GetX() - t.GetWidth() - 1);
				t.MoveLeft();
			}
			t.owner = this;
			Torpedo.AddTorpedo(t);
		}

	}

	@Override
	public void PutMine() {
		if (!this.CanPutMine())
			return;
		Mine mine;
		mine = new Mine();

		if (mXOrientation == LeftDirection) {
			mine.SetX(this.GetX() + GetWidth() + mine.GetWidth() + 1);
			mine.MoveRight();
		} else {
			mine.SetX(this.GetX() - mine.GetWidth() - 1 - mine.GetWidth());
			mine.MoveLeft();
		}

		mine.SetYAcc(-0.1f);
		mine.MoveUp();
		mine.owner = this;
		// Y is set after MoveUp, so the mine starts at the sub's vertical center.
		mine.SetY(GetCenterY());
		Torpedo.AddTorpedo(mine);

		lastTorpedoTime = System.currentTimeMillis();
		decreaseMines();
		if (doubleFire) {
			Mine secondMine;
			secondMine = new Mine();

			if (mXOrientation == LeftDirection) {
				// One mine width plus 4 px farther out than the first mine, so the two do not
				// overlap.
				secondMine.SetX(this.GetX() + GetWidth() + secondMine.GetWidth() * 2 + 5);
				secondMine.MoveRight();
			} else {
				secondMine.SetX(this.GetX() - secondMine.GetWidth() - 5 - secondMine.GetWidth() * 2);
				secondMine.MoveLeft();
			}
			secondMine.SetYAcc(-0.1f);
			secondMine.MoveUp();
			secondMine.owner = this;
			secondMine.SetY(GetCenterY());
			Torpedo.AddTorpedo(secondMine);

		}

	}

	public void setXSpeed(float xs) {
	}

	public void setYSpeed(float ys) {
	}

	public void ResetSpeed() {
		setMaxXSpeed(Game.GetPlayerSpeed());
		setMaxYSpeed(Game.GetPlayerYSpeed());
	}

	@Override
	public void AddImages() {
		// Loads only once, and only after SetContext has given a context; index 0 is sub and index
		// 1 is sub_left.
		if (context != null && mImages.size() == 0) {
			AddImage(new BitmapDrawable(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.sub, imgOptions)));
			AddImage(new BitmapDrawable(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.sub_left, imgOptions)));
		}
	}

	private void ResetAmmo() {
		mTorpedosCount = Game.playerTorpedos;
		mRocketCount = Game.playerRoskets;
		mMineCount = Game.playerMines;
		doubleFire = false;
	}

	/**
	 * Creates the player sub only once. With restoreState it restores ammo, refills energy and
	 * copies the current ammo, double-energy flag and score into Game's before-level fields.
	 * testPaint is styled on every call.
	 */
	public static void InitSub(boolean restoreState) {
		if (Game.playerSub == null) {
			Game.playerSub = new PlayerSub();
		}
		if (restoreState) {
			Game.RestoreAmunitionBeforeLevel();
			Game.playerSub.ResetEnergy();
			Game.torpedosBeforeLevel = Game.playerSub.mTorpedosCount;
			Game.rocketsBeforeLevel = Game.playerSub.mRocketCount;
			Game.minesBeforeLevel = Game.playerSub.mMineCount;
			Game.doubleEnergyBeforeLevel = Game.playerSub.mDoubleEnergy;
			Game.scoreBeforeLevel = Game.GetScore();
		}

		testPaint.setColor(0xFFFF3916);
		testPaint.setShadowLayer(1, 1, 1, Color.BLACK);
		testPaint.setTypeface(Typeface.DEFAULT_BOLD);
	}

	private int energyBarRight;

	/**
	 * Clamps to the current maximum. For example, 130 + 50 without double energy becomes 150, and
	 * the bar edge jumps straight to 145 instead of sliding.
	 */
	public void AddEnergy(int e) {
		energy += e;
		if (energy > getMaxEnergy()) {
			energy = getMaxEnergy();
		}
		energyBarRight = energy - 5;
	}

	public void RenderEnergyBar(Canvas canvas) {
		Game.greenPaint.setColor(0xDD8AFF7F);
		yellowPaint.setColor(0xDDFFEE75);
		Game.greenPaint.setShadowLayer(2f, 5f, 5f, 0xFF444444);
		// Runs once per draw, so a drop from 150 to 120 energy moves the edge from 145 to 115 over
		// 30 frames.
		if (energy - 5 < energyBarRight)
			energyBarRight--;
		if (energyBarRight >= 5) {

			// The bar's height is one twentieth of the bottom border, and it is drawn only while
			// its edge is at least 5.
			RectF energyRect = new RectF(5, 5, energyBarRight, Game.GetBottomBorder()
					/ 20);

			canvas.drawRoundRect(energyRect, 5, 5, Game.greenPaint);

			// Only double energy can push the edge this far; the part past MAX_ENERGY is drawn
			// yellow.
			if (energyBarRight >= MAX_ENERGY) {
				RectF extraEnergyRect = new RectF(MAX_ENERGY, 5, energyBarRight,
						Game.GetBottomBorder() / 20);
				canvas.drawRoundRect(extraEnergyRect, 5, 5, yellowPaint);
			}

			RectF outlineRect = new RectF(5, 5, getMaxEnergy() - 5,
					Game.GetBottomBorder() / 20);
			canvas.drawRoundRect(outlineRect, 5, 5, playerPaint);
		}

		String stats = getTextToPrint();
		float textWidth = testPaint.measureText(stats);
		// Aligns the text to the right with a 5 px margin; the baseline sits one text height plus
		// 3 px down.
		textWidth += 5;
		canvas.drawText(stats, Game.GetRightBorder() - textWidth,
				testPaint.getTextSize() + 3, testPaint);

	}

	private static String getTextToPrint() {
		return "$: " + Game.GetScore() + " " + Game.enemies_string + ": "
				+ Game.GetCurrentLevel().GetRestOfEnemies();
	}

	/**
	 * Also clears destroyed, bubbles and double fire, so a sub that sank can play again.
	 */
	public void ResetEnergy() {
		setMaxXSpeed(Game.GetPlayerSpeed());
		setMaxYSpeed(Game.GetPlayerYSpeed());
		destroyed = false;
		drawBubbles = false;
		energy = getMaxEnergy();
		energyBarRight = energy - 5;
		doubleFire = false;
	}

	private boolean mDoubleEnergy;

	/**
	 * Also clears Game's before-level copy, so restoring the level does not bring the bonus back.
	 */
	public void RemoveDoubleEnergy() {
		mDoubleEnergy = false;
		Game.doubleEnergyBeforeLevel = false;
	}

	public void SetDoubleEnergy(boolean v) {
		mDoubleEnergy = v;
	}

	public boolean getDoubleEnergy() {
		return mDoubleEnergy;
	}

	private int getMaxEnergy() {
		return mDoubleEnergy ? MAX_ENERGY * 2 : MAX_ENERGY;
	}

	@Override
	public void Draw(Canvas c) {
		super.Draw(c);
		RenderEnergyBar(c);
	}

	@Override
	public void MoveUp() {
		super.MoveUp();
	}

	@Override
	public void MoveDown() {
		// A destroyed sub sinks with its vertical maximum set to 0.5.
		if (IsDestroyed()) {

			setMaxYSpeed(0.5f);
			super.MoveDown();
		} else {
			super.MoveDown();
		}
	}

	@Override
	protected int GetPropXOfs() {
		return IsHD() ? -2 : 2;
	}

	@Override
	protected int GetPropYOfs() {
		return IsHD() ? -6 : 0;
	}

}
