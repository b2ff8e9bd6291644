/*
 * Keeps process-wide game state in static fields: sound samples in a SoundPool plus a looping
 * MediaPlayer track, playfield borders, score, ammunition snapshots and a fixed table of levels.
 * Init must run before any Play method makes sound, since each one checks mSoundPool for null and
 * does nothing before Init or after Release. MoveToNextLevel copies the player sub's ammunition
 * and the score into the *BeforeLevel fields, then advances and unlocks the next level.
 * RestoreAmunitionBeforeLevel copies those values back for a retry. Score only accumulates on the
 * highest unlocked level.
 */
package com.dranovik.framework;

import android.content.Context;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import com.dranovik.R;

import java.util.Vector;

public class Game {

	public static final int numberOfShips = 1;
	public static final int numberOfSubs = 1;
	/**
	 * Starting ammunition; ResetGame copies these into the *BeforeLevel fields.
	 */
	public static final int playerTorpedos = 15;
	public static final int playerRoskets = 15;
	public static final int playerMines = 15;
	public static final float rocketSpeed = 1.5f;
	public static final float torpedoSpeed = 2.5f;
	
	public static boolean inBuyView = false;

	public static final int TorpedoCost = 250;
	public static final int RocketCost = 150;
	public static final int MineCost = 120;
	public static final int EnergyCost = 1000;
	
	public static final float prizeSpeed = 0.6f;

	public static PlayerSub playerSub;

	private static MediaPlayer mp;

	public static Context context;

	/**
	 * Ordered level table filled by InitLevels; a level's index is the number held in currentLevel
	 * and unlockedLevels.
	 */
	private static Vector<Level> levels = new Vector<Level>();
	
	/**
	 * MoveToNextLevel never moves this past levels.size() - 1, but SetCurrentLevel stores any
	 * value; GetCurrentLevel falls back to level 0 for values at or past the end.
	 */
	private static int currentLevel = 0;
	
	/**
	 * Ammunition at the start of the current level, restored on retry; the saved* copies hold what
	 * the first MoveToNextLevel captured and are applied by UpdateFromPersistedValues.
	 */
	public static int torpedosBeforeLevel;
	public static int savedTorpedosBeforeLevel;
	
	public static int rocketsBeforeLevel;
	public static int savedRocketsBeforeLevel;
	
	public static int minesBeforeLevel;
	public static int savedMinesBeforeLevel;
	public static int scoreBeforeLevel = 0;
	public static int savedScoreBeforeLevel = 0;
	public static boolean doubleEnergyBeforeLevel = false;
	
	/**
	 * Set true by the first MoveToNextLevel; after that the saved* fields are no longer
	 * overwritten there, and UpdateFromPersistedValues applies them.
	 */
	public static boolean persistedStateLoaded = false;
	
	/**
	 * Sample ids returned by SoundPool.load and passed to play.
	 */
	private static int explosion_sound;
	private static int water_sound;
	private static int bigex_sound;
	private static int bigex_sound2;
	private static int el_sound;
	private static int rocket_sound;
	private static int prize_sound;
	private static int torpedo_sound;
	private static int seek_sound;
	private static int mission_sound;
	private static int failed_sound;
	private static int buy_sound;
	private static int jet_sound;
	/**
	 * Stream id from the latest PlayJet call, which StopJetSound stops.
	 */
	private static int jet_stream;
	private static int gun_sound;
	/**
	 * Makes Init load once; Release clears it so a later Init reloads everything.
	 */
	private static boolean initialized;
		
			
	/**
	 * Highest level index reached so far; 0 means only the first level.
	 */
	private static int unlockedLevels = 0;

	public static boolean smallScreen = false;

	
	public static Object lock = new Object();
	
	/**
	 * Loads every sample into a new four-stream SoundPool on the music stream, creates the looping
	 * heli1 track and sizes PlaySub.testPaint text from the myFontSize dimension. Only the first
	 * call after start-up or after Release does any work.
	 */
	public static void Init(Context ctx)
	{	
		if (!initialized)
		{
			synchronized (Game.lock)
			{
				context = ctx;
				mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
				explosion_sound = mSoundPool.load(context, R.raw.ex, 1); 
				bigex_sound = mSoundPool.load(context, R.raw.ex, 2);
				bigex_sound2 = mSoundPool.load(context, R.raw.ex2, 2);
				prize_sound = mSoundPool.load(context, R.raw.prize, 3);
				mission_sound = mSoundPool.load(context, R.raw.success, 4);
				rocket_sound = mSoundPool.load(context, R.raw.rocket, 5);			
				
				gun_sound =  mSoundPool.load(context, R.raw.gun_fire, 7); 
				
				jet_sound = mSoundPool.load(context, R.raw.jet, 8); 
				seek_sound = mSoundPool.load(context, R.raw.launcher, 9); 
 
				
				torpedo_sound = mSoundPool.load(context, R.raw.torpedo, 10);
				
				buy_sound = mSoundPool.load(context, R.raw.met, 11);
				water_sound = mSoundPool.load(context, R.raw.water, 12);
				el_sound = mSoundPool.load(context, R.raw.elbip, 13); 
				

				
				initialized = true;		
				
				mp = MediaPlayer.create(ctx, R.raw.heli1);
				// MediaPlayer.create returns null when the resource cannot be prepared, so the
				// track is set up only when it exists.
				if (mp != null)
				{
					mp.setVolume(2.0f, 2.0f);
					mp.setLooping(true);
				}
				
				PlayerSub.testPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.myFontSize));	
			}			
		}		
	}

	/**
	 * Nulling mSoundPool turns every Play method into a no-op until Init runs again.
	 */
	public static void Release()
	{
		if (mSoundPool != null)			
			mSoundPool.release();		
		
		mSoundPool = null;
		
		if (mp!= null)
			mp.release();

		initialized  = false;
	}

	/**
	 * Playfield edges set by SetBorders; MoveToNextLevel places the player from the right and
	 * bottom values.
	 */
	private static int leftBorder;
	private static int rightBorder;
	private static int surfaceBorder;
	private static int topBorder;
	private static int bottomBorder;

	public static SoundPool mSoundPool;

	public static boolean InGame;

	public static void SetBorders(int left, int right, int surface, int top,
			int bottom)
	{

		leftBorder = left;
		rightBorder = right;
		surfaceBorder = surface;
		topBorder = top;
		bottomBorder = bottom;
	}
	
	/**
	 * Starts a new campaign: zero score, full starting ammunition, and only level 0 unlocked and
	 * selected. The saved* fields and doubleEnergyBeforeLevel are left unchanged.
	 */
	public static void ResetGame()
	{
		Game.scoreBeforeLevel = 0;

		Game.torpedosBeforeLevel = playerTorpedos;
		Game.rocketsBeforeLevel = playerRoskets;
		Game.minesBeforeLevel = playerMines;
		
		ResetScore();
		
		Game.unlockedLevels = 0;
		Game.currentLevel = 0;

	}

	// SCORE:
	public static String score_string;
	public static String compl_string;
	public static String thank_string;
	public static String congr_string;
	public static String enemies_string;
	public static String mission_complete_string;
	public static String mission_failed_string;
	
	
	public static Vibrator vibrator;

	public static Paint greenPaint = new Paint(0xFF00FF41);

	public static int state = 0;

	public static long currentTime;

	private static int score;

	
	private static void ResetScore()
	{
		Game.score = 0;
	}
	
	public static void SetScore(int aScore)
	{
		Game.score = aScore;
	}

	/**
	 * Points count only on the furthest level reached; with unlockedLevels 3 and currentLevel 1,
	 * AddScore(100) leaves the score unchanged.
	 */
	public static void AddScore(int value)
	{
		 if (isPlayingLastUnlockedLevel())
			 Game.score += value;
	}

	public static int GetScore()
	{
		return Game.score;
	}

	
	
	/**
	 * When persistedStateLoaded is false nothing changes. doubleEnergyBeforeLevel has no saved
	 * counterpart, so it is not touched.
	 */
	public static void UpdateFromPersistedValues()
	{	
		if (Game.persistedStateLoaded){
			
			Game.torpedosBeforeLevel = Game.savedTorpedosBeforeLevel;
			Game.rocketsBeforeLevel = Game.savedRocketsBeforeLevel;
			Game.minesBeforeLevel = Game.savedMinesBeforeLevel;
			Game.scoreBeforeLevel = Game.savedScoreBeforeLevel;
		}		
	}
	
	/**
	 * Returns the player sub to the snapshot taken when the level began, including score and
	 * double energy, so a retried level starts from the same totals. Does nothing without a player
	 * sub.
	 */
	public static void RestoreAmunitionBeforeLevel()
	{
		if (playerSub != null)
		{
			playerSub.mTorpedosCount = torpedosBeforeLevel;
			playerSub.mRocketCount = rocketsBeforeLevel;
			playerSub.mMineCount = minesBeforeLevel;
			playerSub.SetDoubleEnergy(Game.doubleEnergyBeforeLevel);
			SetScore(scoreBeforeLevel);
		}
	}
	
	
	public static void ResetPlayerEnergy()
	{
		if (playerSub != null)
			playerSub.ResetEnergy();
	}
	
	
	
	public static void SetCurrentLevel(int levelNumber) {
		currentLevel = levelNumber;
	}

	public static int GetCurrentLevelNumber() {
		return currentLevel;
	}
	
	public static int GetLevelsNumber() {
		return levels.size();
	}
	
		
	/**
	 * Rebuilds the fixed table of 28 levels, indices 0 to 27. Clearing first makes the size check
	 * always pass, so repeated calls produce the same levels in the same order. Extra enemy counts
	 * are set through setters before each add.
	 */
	public static void InitLevels()
	{
		levels.clear();	
		
		if (levels.size() == 0)
		{
			Level level;
			
			// Level 0 is the only one built with false as the first constructor argument.
			levels.add(new Level(false, R.drawable.ground1, 0, 0, 2, 0, 0, 2, 1));
			
			level = new Level(true, R.drawable.ground2, 0, 0, 1, 2, 0, 2, 2);
			level.SetJetCount(2);
			levels.add(level);
			
			level = new Level(true, R.drawable.ground3, 0, 0, 1, 1, 0, 2, 2);
			level.SetSuperSubCount(1);
			level.SetHelisCount(1);
			levels.add(level);
			
			level = new Level(true, R.drawable.ground4, 1, 0, 0, 2, 1, 2, 2);
			level.setMineSubCount(2);
			levels.add(level);
			
			level = new Level(true, R.drawable.ground5, 2, 1, 0, 1, 1, 3, 2);
			level.setMineSubCount(1);
			levels.add(level);
			
			level = new Level(true, R.drawable.ground6, 0, 2, 0, 1, 1, 3, 2);
			level.SetJetCount(1);
			level.SetShip2Count(1);
			level.SetCarrierCount(1);
			levels.add(level);
			
			level = new Level(true, R.drawable.ground7, 0, 0, 1, 0, 2, 2, 3);
			level.SetSuperSubCount(2);
			levels.add(level);
			
			level = new Level(true, R.drawable.ground8, 0, 0, 2, 0, 0, 2, 3);
			level.SetSuperSubCount(1);
			level.SetHelisCount(1);
			level.SetJetCount(1);
			level.setLadaCount(1);
			levels.add(level);
			
			level = new Level(true, R.drawable.ground9, 0, 2, 1, 0, 2, 3, 3);
			level.SetSuperSubCount(2);
			levels.add(level);
			
			level = new Level(true, R.drawable.ground1, 5, 0, 1, 0, 0, 3, 3);
			level.SetCarrierCount(1);
			level.SetJetCount(2);
			levels.add(level);
			
			level = new Level(true, R.drawable.ground15, 1, 1, 0, 1, 1, 3, 3);
			level.SetSuperSubCount(2);
			level.SetShip2Count(1);
			levels.add(level);
			
			level = new Level(true, R.drawable.ground12, 5, 2, 0, 0, 1, 3, 3);
			level.SetCruiserCount(1);
			level.SetHelisCount(1);
			level.setMineSubCount(2);
			levels.add(level);
			
			level = new Level(true, R.drawable.ground16, 1, 5, 0, 0, 1, 4, 3);
			level.SetSuperSubCount(3);
			levels.add(level);
			
			level = new Level(true, R.drawable.ground17, 5, 1, 4, 5, 2, 4, 3);			
			levels.add(level);
			
			level = new Level(true, R.drawable.ground1, 3, 0, 4, 5, 2, 5, 3);
			levels.add(level);
			
			level = new Level(true, R.drawable.ground12, 1, 3, 0, 2, 1, 5, 3);
			level.SetShip2Count(3);
			level.SetHelisCount(1);
			level.setMiCount(1);
			levels.add(level);
			
			level = new Level(true, R.drawable.ground19, 7, 0, 0, 0, 0, 5, 4);
			level.SetJetCount(2);
			level.SetCarrierCount(1);
			levels.add(level);
			
			level = new Level(true, R.drawable.ground7, 2, 5, 0, 5, 1, 5, 4);
			level.setMineSubCount(2);
			level.SetHelisCount(1);
			level.setMskCount(1);			
			levels.add(level);
			
			level = new Level(true, R.drawable.ground18, 2, 1, 2, 5, 2, 5, 4);
			levels.add(level);
			
			level = new Level(true, R.drawable.ground1, 0, 4, 3, 4, 3, 5, 5);
			levels.add(level);
			
			level = new Level(true, R.drawable.ground1, 4, 2, 1, 2, 0, 5, 4);
			level.SetSuperSubCount(4);
			level.SetHelisCount(1);
			level.setMiCount(1);
			levels.add(level);
			
			level = new Level(true, R.drawable.ground8, 5, 1, 1, 0, 5, 5, 5);
			level.SetShip2Count(3);
			level.setLadaCount(2);
			levels.add(level);
			
			level = new Level(true, R.drawable.ground19, 3, 2, 1, 2, 1, 5, 5);
			level.SetCruiserCount(1);
			level.setMiCount(2);
			levels.add(level);
			
			level = new Level(true, R.drawable.ground16, 3, 1, 0, 1, 0, 5, 5);
			level.SetShip2Count(4);
			level.SetCruiserCount(1);
			level.setMineSubCount(1);
			level.setMskCount(2);
			levels.add(level);
			
			level = new Level(true, R.drawable.ground18, 4, 4, 0, 3, 3, 6, 5);
			level.SetHelisCount(2);
			level.setMiCount(1);
			level.SetJetCount(4);
			level.SetShip2Count(4);
			levels.add(level);
			
			level = new Level(true, R.drawable.ground1, 4, 4, 0, 1, 3, 6, 5);
			level.setMiCount(4);
			level.setLadaCount(5);
			level.SetShip2Count(1);
			levels.add(level);
			
			level = new Level(true, R.drawable.ground3, 4, 2, 0, 1, 1, 6, 5);
			level.setMiCount(2);
			level.setMskCount(3);
			level.SetShip2Count(2);
			levels.add(level);
			
			level = new Level(true, R.drawable.ground4, 4, 2, 0, 1, 1, 6, 5);
			level.setMiCount(2);
			level.SetCarrierCount(1);
			level.setMskCount(6);
			level.SetShip2Count(2);			
			levels.add(level);			
		}
	}
	
	/**
	 * If currentLevel is at or past the table size, level 0 is returned. With an empty table,
	 * get(0) throws.
	 */
	public static Level GetCurrentLevel() {
		
		if (currentLevel < levels.size())		
			return levels.get(currentLevel);
		
		return levels.get(0);
	}

	/**
	 * Snapshots ammunition and score before advancing, so a retry of the new level restores what
	 * the player carried in. On the last level, index 27 of 28, the index and unlocks stay put,
	 * but the snapshot, the reposition and the removal of double energy still happen.
	 */
	public static void MoveToNextLevel() {		
		
		if (playerSub != null){
			
			Game.torpedosBeforeLevel = playerSub.mTorpedosCount;			
			Game.rocketsBeforeLevel = playerSub.mRocketCount;
			Game.minesBeforeLevel = playerSub.mMineCount;
			Game.scoreBeforeLevel = Game.score;
			
			if (!Game.persistedStateLoaded)
			{
				Game.savedTorpedosBeforeLevel = playerSub.mTorpedosCount;			
				Game.savedRocketsBeforeLevel = playerSub.mRocketCount;
				Game.savedMinesBeforeLevel = playerSub.mMineCount;
				Game.persistedStateLoaded = true;
			}
			
			// Puts the sub at the horizontal middle and two thirds down; a bottom border of 600
			// gives y = 400.
			playerSub.SetX(GetRightBorder()/2);
			playerSub.SetY(GetBottomBorder()/1.5f);
		}
		if (currentLevel < levels.size() - 1 ){
			currentLevel++;
			
			// Only raised, never lowered, so replaying an earlier level keeps later levels
			// unlocked.
			if (unlockedLevels < currentLevel)
				unlockedLevels = currentLevel;
			
			levels.get(currentLevel).Unlock();
		}
		
		if (playerSub != null)
			playerSub.RemoveDoubleEnergy();
	}


	/**
	 * False while replaying an earlier level, which is what stops AddScore from counting there.
	 */
	public static boolean isPlayingLastUnlockedLevel() {
		return Game.GetUnlockedLevels() == currentLevel;
	}
	
	public static int GetUnlockedLevels()
	{
		return Game.unlockedLevels;
	}
	
	public static void SetUnlockedLevels(int value)
	{
		Game.unlockedLevels = value;
	}
	
	/**
	 * Failed when the sub was destroyed at least 2000 ms ago, or when all three ammunition counts
	 * are 0 while the level is not over or enemies remain. Unlike the other player helpers this
	 * dereferences playerSub without a null check.
	 */
	public static boolean IsLevelFailed() {		
		
		return (playerSub.IsDestroyed() && System.currentTimeMillis() - playerSub.GetDestroyTime() >= 2000) || (playerSub.mRocketCount == 0
				&& playerSub.mTorpedosCount == 0
				&& playerSub.mMineCount == 0
				&& (!GetCurrentLevel().IsOver() || EnemyGenerator.AreAnimiesLeft()));
		
	}
	
	/**
	 * bigex_sound is loaded from the same resource as explosion_sound.
	 */
	public static void PlayExplosion()
	{
		if (mSoundPool != null)
			mSoundPool.play(bigex_sound, 3.0f, 3.0f, 1, 0, 1.0f);
	}
	
	/**
	 * Uses two independent random draws: 20% play bigex_sound2. Of the remaining 80%, a second
	 * draw above 0.3 plays the short sample (56% overall), and otherwise PlayExplosion plays the
	 * big one (24% overall).
	 */
	public static void PlayExplosionShort()
	{
		
		if (mSoundPool != null)
		{
			if (Math.random() < 0.2)
				mSoundPool.play(bigex_sound2, 3.0f, 3.0f, 1, 0, 1.0f);
			else if (Math.random() > 0.3)
				mSoundPool.play(explosion_sound, 3.0f, 3.0f, 1, 0, 1.0f);
			else
				PlayExplosion();
		}
	}
						
	
	public static void PlayWaterSound()
	{
		if (mSoundPool != null)
			mSoundPool.play(water_sound, 2.2f, 2.2f, 3, 0, 1.0f);
		
	}
		
	
	public static void PlayElSound()
	{
		if (mSoundPool != null)
			mSoundPool.play(el_sound, 1.0f, 1.0f, 2, 0, 1.0f);
		
	}	
	
	public static void PlayRocketSound()
	{
		if (mSoundPool != null)
			mSoundPool.play(rocket_sound, 1.0f, 1.0f, 1, 0, 1.0f);
	}
	
	/**
	 * A rate of 0.5 plays the sample at half speed.
	 */
	public static void PlaySeekSound()
	{
		if (mSoundPool != null)
			mSoundPool.play(seek_sound, 2f, 2f, 1, 0, 0.5f);
	}
	
	public static void PlayTorpedoSound()
	{
		if (mSoundPool != null)
			mSoundPool.play(torpedo_sound, 0.5f, 0.5f, 1, 0, 1.0f);
	}
	
	public static void PlayGunSound()
	{
		if (mSoundPool != null)
			mSoundPool.play(gun_sound, 2f, 2f, 1, 0, 1.0f);
	}
	
	/**
	 * Replays the short explosion sample at a rate of 0.7, slower than PlayExplosionShort.
	 */
	public static void PlayBlastSound()
	{
		if (mSoundPool != null)
			mSoundPool.play(explosion_sound, 2.0f, 2.0f, 1, 0, 0.7f);

	}
	
	
	/**
	 * Plays the rocket sample at half volume; PlayTorpedoSound is the one that plays the torpedo
	 * sample.
	 */
	public static void PlayTorpedo()
	{
		if (mSoundPool != null)
			mSoundPool.play(rocket_sound, 0.5f, 0.5f, 1, 0, 1.0f);
		
	}

	public static void PlayPrize()
	{
		if (mSoundPool != null)
			mSoundPool.play(prize_sound, 1.0f, 1.0f, 1, 0, 1.0f);
		
	}
	
	public static void PlayMissionSound()
	{
		if (mSoundPool != null)
			mSoundPool.play(mission_sound, 1.0f, 1.0f, 1, 0, 1.0f);
		
	}
	
	public static void PlayFailedSound()
	{
		if (mSoundPool != null)
			mSoundPool.play(failed_sound, 1.0f, 1.0f, 1, 0, 1.0f);
		
	}
	
	public static void PlayBuySound()
	{
		if (mSoundPool != null)
			mSoundPool.play(buy_sound, 1.0f, 1.0f, 1, 0, 1.0f);
		
	}
	
	public static void PlayHeliSound()
	{
	}
	
	
	/**
	 * Each call overwrites jet_stream, so StopJetSound can stop only the most recent jet stream.
	 */
	public static void PlayJet()
	{
		if (mSoundPool != null)
			jet_stream = mSoundPool.play(jet_sound, 2f, 2f, 1, 0, 1.0f);
	}
	
	public static void StopJetSound()
	{		
		
		if (mSoundPool != null)
			mSoundPool.stop(jet_stream);		
	}
	
	/**
	 * Pauses the track without releasing it. Exceptions are ignored, such as IllegalStateException
	 * from isPlaying on a player that Release has already freed.
	 */
	public static void StopHeliSound()
	{
		try{			
			
			if (mp != null && mp.isPlaying())
				mp.pause();
		}
		catch(Exception e)
		{
			
		}
		
		
	}

	public static int GetLeftBorder() {
		return Game.leftBorder;
	}

	public static int GetRightBorder() {
		return Game.rightBorder;
	}

	public static int GetSurface() {
		return Game.surfaceBorder;
	}

	public static int GetTopBorder() {
		return Game.topBorder;
	}

	public static int GetBottomBorder() {
		return Game.bottomBorder;
	}

	/**
	 * Movement speeds by object type; smallScreen selects the lower value, for example 2.0 instead
	 * of 2.5 for jets.
	 */
	public static float GetPlayerSpeed() {
		return smallScreen ? 1.0f : 1.2f;
	}

	public static float GetPlayerYSpeed() {
		return 0.9f;
	}

	public static float GetBoatSpeed() {
		return smallScreen ? 0.8f : 1.1f;
	}
	
	public static float GetHeliSpeed() {
		return smallScreen ? 1.1f : 1.5f;
	}
	
	public static float GetJetSpeed() {
		return smallScreen ? 2.0f : 2.5f;
	}
	
	public static float GetShipSpeed() {
		return smallScreen ? 0.7f : 1.0f;
	}	
	
	public static float GetBigShipSpeed() {
		return smallScreen ? 0.6f : 0.8f;
	}
	
	public static float GetSubSpeed() {
		return smallScreen ? 0.6f : 0.9f;
	}
	
	public static float GetRocketSubSpeed() {
		return smallScreen ? 0.5f : 0.7f;
	}
}
