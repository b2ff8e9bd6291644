/*
 * Exercises the Sub rules through the game's classes, which share static state: Game's player and
 * levels, and the static lists of torpedoes, enemy subs and ships. setUp rebuilds the player and
 * levels and empties those lists before every test, so no test sees another's shots or enemies.
 * Each test then places objects and calls the game's own fire, hit, move and process methods. It
 * checks positions, counters and list membership against numbers traced from the placeholder
 * sizes.
 */
package com.dranovik.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.dranovik.ammo.GunFire;
import com.dranovik.ammo.Mine;
import com.dranovik.ammo.Rocket;
import com.dranovik.ammo.Torpedo;
import com.dranovik.enemy.EnemySub;
import com.dranovik.enemy.RocketSub;
import com.dranovik.enemy.Ship;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules of Sub (issue 3), each through the game's own classes. Placeholder images are solid:
 * subs 80x24, torpedo 24x6, rocket 6x18, mine 12x12, ship 120x40.
 */
@RunWith(RobolectricTestRunner.class)
public class SubTest {
	/**
	 * processSubs and processShips draw their frames here; the canvas matches the 800 and 480
	 * passed to SetBorders.
	 */
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
	private PlayerSub player;

	@Before
	public void setUp() {
		MovingObject.SetContext(RuntimeEnvironment.getApplication());
		// Game.playerSub is cleared and read back after InitSub, so each test gets the sub InitSub
		// leaves there and not one from an earlier test.
		Game.playerSub = null;
		PlayerSub.InitSub(false);
		player = Game.playerSub;
		Game.InitLevels();
		Game.SetBorders(0, 800, 200, 0, 480);
		Game.SetCurrentLevel(0);
		// With level 0 both current and the highest unlocked, firing counts ammunition down; a
		// later test raises this to 2 to show that a replayed level does not.
		Game.SetUnlockedLevels(0);
		Torpedo.GetAll().clear();
		EnemySub.GetAllSubs().clear();
		Ship.GetAllShips().clear();
	}

	/** A torpedo of the given owner lying inside the hull of s. */
	private static Torpedo shotAt(Sub s, Sub owner) {
		// The 10 and 5 offsets put the torpedo inside any 80x24 hull, and owner decides whether
		// CheckHit counts it.
		Torpedo t = new Torpedo();
		t.SetX(s.GetX() + 10);
		t.SetY(s.GetY() + 5);
		t.owner = owner;
		Torpedo.AddTorpedo(t);
		return t;
	}

	@Test
	public void enemyShotCostsItsDamageAndNoEnergyDestroysTheSinkingPlayer() {
		player.SetX(300);
		player.SetY(300);
		EnemySub enemy = new EnemySub();

		// The player's own torpedo lies in the same hull but must be ignored and left in play.
		Torpedo own = shotAt(player, player);
		Torpedo first = shotAt(player, enemy);
		// One enemy shot leaves energy above zero, so CheckHit reports false and takes off exactly
		// one GetDamage.
		assertFalse(player.CheckHit());
		assertEquals(PlayerSub.MAX_ENERGY - first.GetDamage(), player.energy);
		assertTrue(first.IsDestroyed());
		assertFalse(own.IsDestroyed());

		Torpedo second = shotAt(player, enemy);
		Torpedo third = shotAt(player, enemy);
		// Taken just before the fatal check, so GetDestroyTime can be bounded on both sides.
		long before = System.currentTimeMillis();
		// One call consumes both remaining shots, which together with the first drain MAX_ENERGY.
		assertTrue(player.CheckHit());
		assertTrue(second.IsDestroyed() && third.IsDestroyed());
		assertTrue(player.IsDestroyed());
		assertTrue(player.GetDestroyTime() >= before
				&& player.GetDestroyTime() <= System.currentTimeMillis());
		assertFalse(Game.IsLevelFailed()); // only 2000 ms after GetDestroyTime

		player.Move(1); // the wreck sinks at 0.5, not at the player's 0.9
		assertEquals(300.5f, player.mY, 1e-4f);
	}

	@Test
	public void shotsLeaveTheHullOnTheirSideAndCountDownOncePerFirePeriod() {
		player.SetX(300);
		player.SetY(300);
		// Facing right puts the torpedo at the right edge: x 300 + 80 = 380, and y 300 + 12 = 312,
		// half the hull height down.
		player.MoveRight();
		player.FireTorpedo();
		player.FireTorpedo(); // within firePeriod: refused
		assertEquals(1, Torpedo.GetAll().size());
		Torpedo t = Torpedo.GetAll().get(0);
		assertEquals(380, t.GetX());
		assertEquals(312, t.GetY());
		assertEquals(Sub.RIGHT, t.mXDirection);
		assertSame(player, t.owner);
		assertEquals(14, player.mTorpedosCount);

		// All three weapons share lastTorpedoTime, so it is zeroed before each shot to get past
		// firePeriod.
		player.lastTorpedoTime = 0;
		player.FireRoket();
		Torpedo r = Torpedo.GetAll().get(1);
		assertTrue(r instanceof Rocket);
		// The rocket starts at the hull's horizontal middle, 300 + 40, and 5 px above the hull
		// plus its own 18 px height.
		assertEquals(340, r.GetX());
		assertEquals(300 - 18 - 5, r.GetY());
		assertEquals(Sub.UP, r.mYDirection);
		assertSame(player, r.owner);
		assertEquals(14, player.mRocketCount);

		player.lastTorpedoTime = 0;
		player.PutMine();
		Torpedo m = Torpedo.GetAll().get(2);
		assertTrue(m instanceof Mine);
		assertTrue(m.GetRight() < player.GetX()); // behind a sub facing right
		assertEquals(Sub.LEFT, m.mXDirection);
		assertEquals(14, player.mMineCount);
	}

	@Test
	public void infiniteWeaponAndEarlierMissionsDoNotCountDown() {
		EnemySub enemy = new EnemySub(); // faces left
		enemy.SetX(500);
		enemy.SetY(300);
		enemy.SetInfiniteWeapon();
		enemy.FireTorpedo();
		Torpedo t = Torpedo.GetAll().get(0);
		// Facing left, the torpedo starts its 24 px width plus 1 px left of the hull.
		assertEquals(500 - 24 - 1, t.GetX());
		assertEquals(Sub.LEFT, t.mXDirection);
		assertSame(enemy, t.owner);
		// SetInfiniteWeapon keeps the count at 15, the same start count the player shows after one
		// shot lowers it to 14.
		assertEquals(15, enemy.mTorpedosCount);

		Game.SetUnlockedLevels(2); // replaying level 0
		player.FireTorpedo();
		assertEquals(2, Torpedo.GetAll().size());
		assertEquals(15, player.mTorpedosCount);
	}

	@Test
	public void enemySubFiresOnlyAfterItsFirePeriod() {
		player.SetX(100);
		player.SetY(300);
		EnemySub enemy = new EnemySub(); // faces left, at the player's depth
		enemy.SetX(500);
		enemy.SetY(300);
		EnemySub.GetAllSubs().add(enemy);

		// The last shot lies 500 ms short of a full firePeriod, so processSubs must not fire yet.
		enemy.lastTorpedoTime = System.currentTimeMillis() - enemy.firePeriod + 500;
		EnemySub.processSubs(canvas, 1);
		assertEquals(0, Torpedo.GetAll().size());

		// One millisecond past firePeriod, so the next processSubs fires once.
		enemy.lastTorpedoTime = System.currentTimeMillis() - enemy.firePeriod - 1;
		EnemySub.processSubs(canvas, 1);
		assertEquals(1, Torpedo.GetAll().size());
		assertSame(enemy, Torpedo.GetAll().get(0).owner);
	}

	@Test
	public void wreckFadesOutAndIsDroppedWhileALiveShipStays() throws Exception {
		player.SetX(50);
		player.SetY(400);
		Ship wreck = new Ship();
		wreck.SetX(500);
		Ship live = new Ship();
		live.SetX(300);
		Ship.GetAllShips().add(wreck);
		Ship.GetAllShips().add(live);
		wreck.Destroy();

		// Polls every 50 ms for up to 5 s. The wreck must leave the list, but no sooner than 2500
		// ms after Destroy, while the undestroyed ship remains.
		long start = System.currentTimeMillis();
		while (Ship.GetAllShips().contains(wreck) && System.currentTimeMillis() - start < 5000) {
			Ship.processShips(canvas, 0); // elapsed 0: the wreck stays in view while it fades
			Thread.sleep(50);
		}
		assertFalse(Ship.GetAllShips().contains(wreck));
		assertTrue(System.currentTimeMillis() - start >= 2500);
		assertTrue(Ship.GetAllShips().contains(live));
	}

	@Test
	public void sunkEnemySubLowersTheRemainingEnemiesOnce() {
		int rest = Game.GetCurrentLevel().GetRestOfEnemies();
		EnemySub enemy = new EnemySub();
		enemy.SetX(400);
		enemy.SetY(300);
		EnemySub.GetAllSubs().add(enemy);
		shotAt(enemy, player);

		EnemySub.processSubs(canvas, 1);
		assertTrue(enemy.IsDestroyed());
		// A second Destroy on a sub that is already destroyed must not lower the count again; the
		// final assert expects rest - 1, not rest - 2.
		enemy.Destroy();
		// At most 100 frames with an elapsed value of 50 each let the wreck sink out; the loop
		// stops as soon as the list empties.
		for (int i = 0; i < 100 && !EnemySub.GetAllSubs().isEmpty(); i++)
			EnemySub.processSubs(canvas, 50); // sinks out through the bottom
		assertTrue(EnemySub.GetAllSubs().isEmpty());
		assertEquals(rest - 1, Game.GetCurrentLevel().GetRestOfEnemies());
	}

	@Test
	public void gunFireCrossesItsTargetAndMayAimStraightDown() {
		GunFire shot = new GunFire(10, 0, 13, 10, 1);
		shot.SetX(13);
		// With x at 13, the next y is 10, so the path goes through (13, 10).
		assertEquals(10, shot.GetNextY(1), 1e-3f);
		// Equal x values in the first and third arguments give a vertical aim, and the test only
		// needs construction not to throw.
		new GunFire(300, 100, 300, 300, 5); // the player right below the gun
	}

	@Test
	public void hitIsFoundAnywhereInTheOverlap() {
		// a starts 2 px right of b and ends right of it; only a's column 10 is opaque
		Bitmap ab = Bitmap.createBitmap(20, 4, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 4; y++) ab.setPixel(10, y, Color.RED);
		Bitmap bb = Bitmap.createBitmap(20, 4, Bitmap.Config.ARGB_8888);
		bb.eraseColor(Color.BLUE);
		MovingObject a = new MovingObject(), b = new MovingObject();
		a.AddImage(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), ab));
		b.AddImage(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bb));
		// a spans x 2 to 21 and b spans x 0 to 19, so a's opaque column 10 sits at screen x 12,
		// inside b's solid area and away from the overlap's edge.
		a.SetX(2);
		a.SetY(300);
		b.SetX(0);
		b.SetY(300);
		assertNotNull(a.IsHit(b));
	}

	@Test
	public void touchSteeringMovesAtEachAxisMaximum() {
		player.SetX(400);
		player.SetY(300);
		player.setMaxXSpeed(3); // as DranoVikView: set both, stop, then move
		player.setMaxYSpeed(2);
		player.StopX();
		player.StopY();
		player.MoveLeft();
		player.MoveDown();
		// One unit of elapsed time moves 3 px left and 2 px down: 400 - 3 = 397 and 300 + 2 = 302.
		player.Move(1);
		assertEquals(397f, player.mX, 1e-4f);
		assertEquals(302f, player.mY, 1e-4f);
	}

	@Test
	public void rocketSubTooCloseBelowThePlayerDivesOnlyWithRoomLeft() {
		player.SetX(100);
		player.SetY(400); // centre 412
		RocketSub atBottom = new RocketSub();
		atBottom.SetX(600);
		// 456 + 24 = 480, the bottom of the play area, so this sub has no room to dive and its
		// vertical direction stays None.
		atBottom.SetY(456); // bottom on the bottom border
		RocketSub withRoom = new RocketSub();
		withRoom.SetX(400);
		// The hull spans 420 to 444 below the player's centre line at 412, with 36 px of room left
		// above 480, so this sub must turn DOWN.
		withRoom.SetY(420);
		EnemySub.GetAllSubs().add(atBottom);
		EnemySub.GetAllSubs().add(withRoom);

		EnemySub.processSubs(canvas, 1);
		assertEquals(Sub.DOWN, withRoom.mYDirection);
		assertEquals(MovingObject.None, atBottom.mYDirection);
	}
}
