/*
 * Adds speed-based movement, play-area limits, facing tests and collision detection on top of
 * AnimatedObject. The Move* methods set a direction code and a signed speed taken from
 * defaultSpeed. Move then advances one speed step per call through GetNextX and GetNextY, which
 * keep the old coordinate if the step would leave the allowed area. IsHit first checks whether the
 * two bounding boxes overlap, and only then compares opaque pixels of both current images in
 * BitmapOverlap. Destroy halts both axes and flags the object for bubbles.
 */
package com.dranovik.framework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.dranovik.ammo.BigCharge;

public class MovingObject extends AnimatedObject {
	/**
	 * Per-axis direction codes; None means the axis is not moving.
	 */
	public static final int None = -1;
	public static final int LeftDirection = 0;
	public static final int RightDirection = 1;
	public static final int UpDirection = 2;
	public static final int DownDirection = 3;
	public static final int XStopping = 4;
	public static final int YStopping = 5;
	protected float mXSpeed;
	protected float mYSpeed;
	/**
	 * Step size per Move call, copied as a signed value into mXSpeed or mYSpeed by the Move*
	 * methods; subclasses such as Prize replace it.
	 */
	protected float defaultSpeed = 0.5f;
	public int mXDirection = None;
	public int mYDirection = None;
	/**
	 * Facing, separate from motion: StopX clears mXDirection but leaves this, so facing tests
	 * still work while standing still.
	 */
	public int mXOrientation = LeftDirection;
	protected float mXSpeedIncrement;
	protected float mYSpeedIncrement;

	/**
	 * Static, so it is shared by every instance; subclass image loading reads it.
	 */
	public static void SetContext(Context c) {
		context = c;
	}

	/**
	 * The guard stops repeated calls from resetting a speed that was changed elsewhere; with
	 * defaultSpeed 0.5, mYSpeed becomes -0.5, so y decreases.
	 */
	public void MoveUp() {
		if (mYDirection != UpDirection) {
			mYDirection = UpDirection;
			mYSpeed = -1 * defaultSpeed;
		}
	}

	public void MoveDown() {
		if (mYDirection != DownDirection) {
			mYDirection = DownDirection;
			mYSpeed = defaultSpeed;
		}
	}

	/**
	 * Also turns the object left, so the facing tests follow the last horizontal move.
	 */
	public void MoveLeft() {
		if (mXDirection != LeftDirection) {
			mXOrientation = LeftDirection;
			mXDirection = LeftDirection;
			mXSpeed = -1 * defaultSpeed;
		}
	}

	public void MoveRight() {
		if (mXDirection != RightDirection) {
			mXOrientation = RightDirection;
			mXDirection = RightDirection;
			mXSpeed = defaultSpeed;
		}
	}

	/**
	 * Clears the increment as well, so a later move starts from defaultSpeed alone.
	 */
	public void StopX() {
		mXDirection = None;
		mXSpeed = 0;
		mXSpeedIncrement = 0;
	}

	public void StopY() {
		mYDirection = None;
		mYSpeed = 0;
		mYSpeedIncrement = 0;
	}

	public void SetX(float x) {
		mX = x;
	}

	public void SetY(float y) {
		mY = y;
	}

	public void SetXSpeed(float xs) {
		mXSpeed = xs;
	}

	public void Move(long elapsedTime) {
		mX = GetNextX(elapsedTime);
		mY = GetNextY(elapsedTime);
	}

	/**
	 * Both bounds are strict: with left 0, right 800, mX 799.8 and speed 0.5, nextX is 800.3,
	 * which is rejected, so the object stays at 799.8 while mXDirection stays set.
	 */
	public float GetNextX(long elapsedTime) {
		float nextX = this.mX + mXSpeed;
		if (nextX > Game.GetLeftBorder() && nextX < Game.GetRightBorder()) {

		} else
			nextX = mX;
		return nextX;

	}

	public float GetNextY(long elapsedTime) {
		float nextY = this.mY + mYSpeed;
		// The vertical range is measured from half the height. With height 20 and surface 100,
		// nextY must be above 90 and nextY - 10 must be below the bottom border.
		if (nextY - GetHeight() / 2 < Game.GetBottomBorder()
				&& nextY > Game.GetSurface() - GetHeight() / 2)
			;
		else
			nextY = mY;
		return nextY;
	}

	/**
	 * Uses 0 as the top limit, not the surface used by GetNextY.
	 */
	public boolean IsInScreen() {
		return mX > Game.GetLeftBorder() && mX < Game.GetRightBorder()
				&& mY < Game.GetBottomBorder() && mY > 0;
	}

	public int GetRight() {
		return (int) (mX + this.GetWidth());
	}

	public int GetBottom() {
		return (int) (mY + this.GetHeight());
	}
	
	
	/**
	 * True when this object faces toward o along x; equal x values give false for both facings.
	 */
	protected boolean IsTurnedToObject(MovingObject o)
	{
		return (mXOrientation == RightDirection && GetX() < o.GetX()
				|| (mXOrientation == LeftDirection && GetX() > o.GetX())); 
	}

	protected boolean IsTurnedToPlayer() {
		return (mXOrientation == RightDirection && GetX() < Game.playerSub
				.GetX() || (mXOrientation == LeftDirection && GetX() > Game.playerSub
				.GetX()));
	}

	/**
	 * Uses motion direction and centers rather than facing, so an object with mXDirection None
	 * never counts as moving toward the player.
	 */
	protected boolean IsMovingToPlayer() {

		return (mXDirection == RightDirection && GetCenterX() < Game.playerSub
				.GetCenterX() || (mXDirection == LeftDirection && GetCenterX() > Game.playerSub
				.GetCenterX()));
	}

	/**
	 * Compares left edges only, ignoring widths.
	 */
	protected int XDistanceTo(MovingObject o) {
		return Math.abs(o.GetX() - this.GetX());
	}

	/**
	 * Flips facing only; direction and speed are unchanged.
	 */
	protected void TurnOppositeX() {
		if (mXOrientation == LeftDirection)
			mXOrientation = RightDirection;
		else
			mXOrientation = LeftDirection;
	}

	/**
	 * Returns the first overlapping opaque pixel pair, or null. The four tests cover mo lying
	 * up-left, down-left, up-right and down-right of this object. For example, this at (100,100)
	 * sized 40x20 and mo at (90,95) sized 30x10 match the first test (10 < 30, 5 < 10), so the
	 * pixel check runs.
	 */
	protected CollissionPoint IsHit(MovingObject mo) {
		// A BigCharge that is ready to explode uses its own hit test; otherwise it falls through
		// to the normal box test.
		if (mo instanceof BigCharge) {
			BigCharge bc = (BigCharge) mo;
			if (bc.IsTimeToExplode())
				return bc.IsHitByCharge(this);
		}
		int x = mo.GetX();
		int y = mo.GetY();
		int w = mo.GetWidth();
		int h = mo.GetHeight();

		if (x <= GetX() && Math.abs(x - GetX()) < w && y <= GetY()
				&& Math.abs(y - GetY()) < h) {
			return BitmapOverlap(this, mo);
		}
		if (x <= GetX() && Math.abs(x - GetX()) < w && y >= GetY()
				&& Math.abs(y - GetY()) < GetHeight()) {
			return BitmapOverlap(this, mo);
		}
		if (x >= GetX() && Math.abs(x - GetX()) < GetWidth() && y <= GetY()
				&& Math.abs(y - GetY()) < h) {
			return BitmapOverlap(this, mo);
		}
		if (x >= GetX() && Math.abs(x - GetX()) < GetWidth() && y >= GetY()
				&& Math.abs(y - GetY()) < GetHeight()) {
			return BitmapOverlap(this, mo);
		}

		return null;

	}

	/**
	 * Both current images must be BitmapDrawables, or the casts throw ClassCastException.
	 */
	private static CollissionPoint BitmapOverlap(MovingObject o1,
			MovingObject o2) {

		return BitmapOverlap((BitmapDrawable) o1.getCurrentImage(),
				(BitmapDrawable) o2.getCurrentImage(), o1.GetX(), o1.GetY(),
				o2.GetX(), o2.GetY());
	}

	/**
	 * Turns the path into a Region clipped to the path's bounds, then scans the part of b1's
	 * bounds that overlaps those bounds.
	 */
	private static CollissionPoint BitmapOverlap(BitmapDrawable b1, Path path) {
		RectF rectF = new RectF();
		path.computeBounds(rectF, true);
		Region region = new Region();
		region.setPath(
				path,
				new Region((int) rectF.left, (int) rectF.top,
						(int) rectF.right, (int) rectF.bottom));

		RectF rectF2 = new RectF(b1.getBounds());

		RectF resRect = new RectF();
		// setIntersect returns false when the rectangles do not overlap, which leads straight to
		// null.
		if (resRect.setIntersect(rectF2, rectF)) {

			int startX1 = (int) resRect.left - b1.getBounds().left;
			int endX1 = b1.getBounds().right - (int) resRect.right;
			int startY1 = (int) resRect.top - b1.getBounds().top;
			int endY1 = b1.getBounds().bottom - (int) resRect.bottom;

			for (int x1 = startX1; x1 <= endX1; x1++) {
				for (int y1 = startY1; y1 <= endY1; y1++) {

					try {
						if (x1 < b1.getBitmap().getWidth()
								&& y1 < b1.getBitmap().getHeight()) {

							if (b1.getBitmap().getPixel(x1, y1) != Color.TRANSPARENT
									&& region.contains(b1.getBounds().left
											+ x1, b1.getBounds().top + y1)) {

								CollissionPoint collision1 = new CollissionPoint();

								collision1.x1 = startX1;
								collision1.y1 = startY1;

								return collision1;
							}

						}

					} catch (Exception e) {

						// A failure on one pixel is logged and the scan goes on with the next one.
						Log.e("BitmapOverlap", e.getMessage());

					}

				}

			}

		}
		return null;

	}

	/**
	 * startX1/startY1 give the offset inside b1 where b2 begins, and startX2/startY2 the offset
	 * inside b2 where b1 begins; for each axis at most one of the pair is nonzero. With x1 = 100
	 * and x2 = 110, startX1 = 10 and startX2 = 0, so b1 column 10 lines up with b2 column 0.
	 */
	private static CollissionPoint BitmapOverlap(BitmapDrawable b1,
			BitmapDrawable b2, int x1, int y1, int x2, int y2) {
		int w1 = b1.getIntrinsicWidth();
		int h1 = b1.getIntrinsicHeight();
		int w2 = b2.getIntrinsicWidth();
		int h2 = b2.getIntrinsicHeight();
		int startX1 = 0, endX1, startY1 = 0, endY1, startX2 = 0, startY2 = 0;

		if (x1 < x2)
			startX1 = Math.abs(x2 - x1);
		else
			startX2 = Math.abs(x2 - x1);

		if (x1 + w1 > x2 + w2) {
			endX1 = w2 - 1;

			if (x1 > x2)

				endX1 = w2 - Math.abs(x2 - x1);

			else
				endX1 = w2 + Math.abs(x2 - x1);

		} else {
			endX1 = w1 - 1;
		}

		if (y1 < y2)

			startY1 = Math.abs(y2 - y1);

		else
			startY2 = Math.abs(y2 - y1);

		if (y1 + h1 > y2 + h2) {
			endY1 = h2 - 1;

			if (y1 > y2) {

				endY1 = Math.abs(y2 - y1) + h2;

			} else

				endY1 = h1 - ((y1 + h1) - (y2 + h2));

		} else {
			endY1 = h1 - 1;
		}
		// Scans b1 and maps each pixel into b2 through its distance from the start offsets; the
		// first pixel opaque in both images is returned.
		for (int x = startX1; x <= endX1; x++) {

			for (int y = startY1; y <= endY1; y++) {

				try {
					// These checks and the ones before b2's getPixel keep each index below the
					// bitmap size.
					if (x < b1.getBitmap().getWidth()
							&& y < b1.getBitmap().getHeight()) {

						// Color.TRANSPARENT is 0, so any nonzero ARGB value counts as solid.
						if (b1.getBitmap().getPixel(x, y) != Color.TRANSPARENT) {

							int xoffset = x - startX1;

							int yoffset = y - startY1;

							if (startX2 + xoffset < b2.getBitmap().getWidth()
									&& startY2 + yoffset < b2.getBitmap()
											.getHeight()) {

								if (b2.getBitmap().getPixel(startX2 + xoffset,
										startY2 + yoffset) != Color.TRANSPARENT) {

									CollissionPoint collision = new CollissionPoint();

									collision.x1 = x;
									collision.y1 = y;

									collision.x2 = startX2 + xoffset;
									collision.y2 = startY2 + yoffset;

									return collision;

								}

							}

						}

					}

				} catch (Exception e) {

					Log.e("BitmapOverlap", e.getMessage());

				}

			}

		}

		return null;

	}

	public boolean destroyed;

	/**
	 * Halts both axes before setting the flags, so a destroyed object stops drifting sideways.
	 */
	public void Destroy() {
		StopX();
		StopY();
		destroyed = true;
		drawBubbles = true;
	}

	public boolean IsDestroyed() {
		return destroyed;
	}

}
