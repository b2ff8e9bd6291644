/*
 * Collectible prize that reuses Mine movement, held in one static list that every frame processes.
 * AddPrize picks a vertical direction and stores the prize. ProcessPrizes drops prizes that are
 * off-screen or removable, and moves, draws and checks pickup on the rest. On contact with the
 * player sub, Transfer marks the prize destroyed and grants score, ammo, energy or double fire,
 * plays a sound and posts a message to MainThread's handler.
 */
package com.dranovik.framework;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.dranovik.R;
import com.dranovik.ammo.Mine;

import java.util.Vector;

public class Prize extends Mine {

	public static final int TYPE_TORPEDO_PRIZE = 0;

	public static final int TYPE_ROCKET_PRIZE = 1;

	public static final int TYPE_MINE_PRIZE = 2;

	public static final int TYPE_ENERGY_PRIZE = 3;

	public static final int TYPE_DOUBLE_PRIZE = 4;

	private int type;

	private int torpedoCount;

	private int rocketCount;

	private int mineCount;

	private int energyCount;

	/**
	 * Shared by all prizes; RemoveAll empties it.
	 */
	private static Vector<Prize> allPrizes = new Vector<Prize>();

	public static void AddPrize(Prize prize) {

		// A prize at or above the surface always goes down; below the surface it goes up or down
		// with equal chance.
		boolean down = Math.random() < 0.5;
		if (down || prize.GetY() <= Game.GetSurface())
			prize.MoveDown();
		else
			prize.MoveUp();

		allPrizes.add(prize);
	}

	public static void ProcessPrizes(Canvas canvas, long elapsedTime) {
		// i only advances when the prize is kept, because remove shifts the next element into slot
		// i.
		for (int i = 0; i < allPrizes.size();) {
			Prize prize = allPrizes.get(i);

			if (!prize.IsInScreen() || prize.CanBeRemoved()) {
				allPrizes.remove(i);

			} else {
				prize.Move(elapsedTime);
				prize.Draw(canvas);
				prize.CheckCollected();
				++i;
			}
		}

	}

	public static void RemoveAll() {
		allPrizes.clear();
	}

	/**
	 * Each type grants only its own amount; TYPE_DOUBLE_PRIZE grants none of these and only
	 * enables double fire in Transfer.
	 */
	public Prize(int type) {
		this.defaultSpeed = Game.prizeSpeed;
		this.type = type;
		this.drawBubbles = false;
		AddImages();
		switch (type) {
		case TYPE_TORPEDO_PRIZE:
			torpedoCount = 5;
			break;
		case TYPE_ROCKET_PRIZE:
			rocketCount = 5;
			break;
		case TYPE_MINE_PRIZE:
			mineCount = 5;
			break;
		case TYPE_ENERGY_PRIZE:
			energyCount = 50;
			break;

		}
	}

	protected void CheckCollected() {

		// Uses the box test and then the pixel test from MovingObject.
		if (IsHit(Game.playerSub) != null) {
			Transfer(Game.playerSub);
		}

	}

	private void Transfer(Sub s) {
		this.destroyed = true;
		if (s == Game.playerSub) {
			Game.AddScore(20);
			if (type == TYPE_DOUBLE_PRIZE)
				Game.playerSub.setDoubleFire();
			// Ammo is only added on the last unlocked level, matching the rule that it is only
			// used up there.
			if (Game.isPlayingLastUnlockedLevel()) {
				s.mTorpedosCount += torpedoCount;
				s.mRocketCount += rocketCount;
				s.mMineCount += mineCount;
			}
			((PlayerSub) s).AddEnergy(energyCount);
			Game.PlayPrize();
			Message msg = MainThread.GetHandler().obtainMessage();
			MainThread.GetHandler().sendMessage(msg);

		}

	}

	@Override
	public void AddImages() {

		BitmapFactory.Options options = new BitmapFactory.Options();
		// Turns off density scaling, so each bitmap keeps its pixel size from the resource.
		options.inScaled = false;
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.prize_t, options)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.prize_r, options)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.prize_m, options)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.prize_e, options)));
		AddImage(new BitmapDrawable(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.prize2, options)));
	}

	@Override
	public Drawable getCurrentImage() {
		Drawable drawable;
		switch (type) {
		case TYPE_TORPEDO_PRIZE:
			drawable = mImages.get(0);
			break;
		case TYPE_ROCKET_PRIZE:
			drawable = mImages.get(1);
			break;
		case TYPE_MINE_PRIZE:
			drawable = mImages.get(2);
			break;
		case TYPE_ENERGY_PRIZE:
			drawable = mImages.get(3);
			break;
		case TYPE_DOUBLE_PRIZE:
			drawable = mImages.get(4);
			break;
		default:
			drawable = mImages.get(0);
			break;
		}

		return drawable;
	}

	@Override
	public float GetNextY(long elapsedTime) {
		float nextY = this.mY + mYSpeed;
		// A rising prize stops at the surface: with surface 100, mY 100.3 and speed -0.5, nextY
		// would be 99.8, so it stays at 100.3. Otherwise the whole prize must stay between 0 and
		// the bottom border.
		if (mYDirection == UpDirection && nextY <= Game.GetSurface()) {
			nextY = mY;
		} else if (!(nextY + this.GetHeight() < Game.GetBottomBorder() && nextY > 0))
			nextY = mY;

		return nextY;
	}

}
