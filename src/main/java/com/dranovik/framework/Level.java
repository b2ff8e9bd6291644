package com.dranovik.framework;

import com.dranovik.ammo.Torpedo;
import com.dranovik.enemy.BigShip;
import com.dranovik.enemy.Boat;
import com.dranovik.enemy.Carier;
import com.dranovik.enemy.Cruiser;
import com.dranovik.enemy.EnemySub;
import com.dranovik.enemy.Heli;
import com.dranovik.enemy.Jet;
import com.dranovik.enemy.Lada;
import com.dranovik.enemy.Mi;
import com.dranovik.enemy.MineSub;
import com.dranovik.enemy.MskShip;
import com.dranovik.enemy.RocketSub;
import com.dranovik.enemy.Ship;
import com.dranovik.enemy.Ship2;
import com.dranovik.enemy.SuperSub;

import java.util.Vector;

/**
 * The class that represents some game level 
 */
public class Level
{
	// the counters of enemies left for each type, picked at random to appear on the screen
	private Vector<EnemyCounter> enemies=new Vector<EnemyCounter>();
	// the field set to true if the level is not available yet
	private boolean locked;
	// the background image id
	private int background;
	// number of enemies of the given type
	private int subsCount;
	private int enemiesTotal;
	private int rSubsCount;
	private int boatsCount;
	private int shipsCount;
	private int bigShipsCount;
	private int helisCount;
	private int jetCount;
	private int cruiserCount;
	private int carrierCount;
	private int superSubCount;
	private int ships2Count;
	private int mineSubCount;
	private int mskCount;
	private int ladaCount;
	private int miCount;
	// the max of enemies that can be visible at once in this level
	private int maxEnemiesLimit=1;
	// the number of enemies that still have to be given an infinite weapon
	private int numberOfConstantEnemies;
	
	/**
	 * Constructor sets everything   
	 * @param lock
	 * @param back
	 * @param subs
	 * @param rsubs
	 * @param boats
	 * @param ships
	 */
	public Level(boolean lock,int back,int subs,int rsubs,int boats,int ships,int bigships,int maximumVisibleEnemies,int constEnemies)
	{
		// the only necessary initailization
		locked=lock;
		background=back;
		subsCount=subs;
		rSubsCount=rsubs;
		boatsCount=boats;
		shipsCount=ships;
		bigShipsCount=bigships;
		// call reset to build the enemy counters
		Reset();
		
		maxEnemiesLimit=maximumVisibleEnemies;
		numberOfConstantEnemies=constEnemies;
	}
	
	/**
	 * Setters only store the count. enemiesTotal and the counter list change only when Reset()
	 * runs again, so call Reset() after the setters, because the constructor's Reset() saw these
	 * counts as zero.
	 */
	public void setMiCount(int m) {
		miCount=m;
	}
	
	public void setMskCount(int m) {
		mskCount=m;
	}
	
	public void setLadaCount(int m) {
		this.ladaCount=m;
	}
	
	public void setMineSubCount(int m) {
		this.mineSubCount=m;
	}
	
	/**
	 * Like the other setters, this count takes effect only at the next Reset().
	 */
	public void SetCruiserCount(int cruisers) {
		this.cruiserCount=cruisers;
	}
	public void SetCarrierCount(int carriers) {
		this.carrierCount=carriers;
	}
	public void SetJetCount(int j) {
		this.jetCount=j;
	}
	
	public void SetHelisCount(int h) {
		this.helisCount=h;
	}
	
	public void SetSuperSubCount(int s) {
		this.superSubCount=s;
	}
	
	public void SetShip2Count(int s) {
		this.ships2Count=s;
	}
	
	public void SetNumberOfConstantEnemies(int ce) {
		this.numberOfConstantEnemies=ce;
	}
	
	/**
	 * Decreases the number of enemies left in this level
	 */
	public void DecreaseEnemyCount() {
		// The count never goes below zero, so extra kill reports after the level is done are
		// ignored.
		if (enemiesTotal>0) {
			// decrease the total number of enemies
			enemiesTotal--;
		}
	}
	
	/**
	 * Changes parameters and re-builds the list of counters for each type of enemies 
	 */
	public void Reset() {
		// set new enemies counts
		enemiesTotal=0;
		// This sums every per-type count, including types whose counter is skipped below. For
		// example, 3 subs, 2 boats and 4 helis give 9.
		enemiesTotal+=subsCount;
		enemiesTotal+=rSubsCount;
		enemiesTotal+=boatsCount;
		enemiesTotal+=shipsCount;
		enemiesTotal+=ships2Count;
		enemiesTotal+=bigShipsCount;
		enemiesTotal+=helisCount;
		enemiesTotal+=jetCount;
		enemiesTotal+=cruiserCount;
		enemiesTotal+=carrierCount;
		enemiesTotal+=superSubCount;
		enemiesTotal+=mineSubCount;
		enemiesTotal+=mskCount;
		enemiesTotal+=ladaCount;
		enemiesTotal+=miCount;
		// reset player energy
		Game.ResetPlayerEnergy();
		// stop the player's sub
		Game.playerSub.StopX();
		Game.playerSub.StopY();
		// clear explosions
		Explosion.clear();
		// reset enemy generator
		EnemyGenerator.Reset();
		// clear the vector of counters
		enemies.clear();
		// remove all prizes
		Prize.RemoveAll();
		// remove torpedoes
		Torpedo.GetAll().clear();
		// initialize counters
		if (subsCount>0) {
			// These type codes must match the cases in GenerateEnemy(). Types with a count of zero
			// or less get no counter, so every stored counter starts above zero and IsOver() can
			// simply test for an empty list.
			enemies.add(new EnemyCounter(EnemyCounter.SUB,subsCount));
		}
		if (mineSubCount>0) {
			enemies.add(new EnemyCounter(EnemyCounter.MINE_SUB,mineSubCount));
		}
		if (superSubCount>0) {
			enemies.add(new EnemyCounter(EnemyCounter.SUPER_SUB,superSubCount));
		}
		if (boatsCount>0) {
			enemies.add(new EnemyCounter(EnemyCounter.BOAT,boatsCount));
		}
		if (shipsCount>0) {
			enemies.add(new EnemyCounter(EnemyCounter.SHIP,shipsCount));
		}
		if (ships2Count>0) {
			enemies.add(new EnemyCounter(EnemyCounter.SHIP2,ships2Count));
		}
		if (rSubsCount>0) {
			enemies.add(new EnemyCounter(EnemyCounter.ROCKET_SUB,rSubsCount));
		}
		if (bigShipsCount>0) {
			enemies.add(new EnemyCounter(EnemyCounter.BIG_SHIP,bigShipsCount));
		}
		if (cruiserCount>0) {
			enemies.add(new EnemyCounter(EnemyCounter.CRUISER,cruiserCount));
		}
		if (carrierCount>0) {
			enemies.add(new EnemyCounter(EnemyCounter.CARRIER,carrierCount));
		}
		// HELI, JET and HELI_MI are the aircraft types that GetShipsAndSubsLeft() leaves out.
		if (helisCount>0) {    
			enemies.add(new EnemyCounter(EnemyCounter.HELI,helisCount));			
		}
		if (jetCount>0) { 
			enemies.add(new EnemyCounter(EnemyCounter.JET,jetCount));			
		}
		if (mskCount>0) { 
			enemies.add(new EnemyCounter(EnemyCounter.MSK_SHIP,mskCount));			
		}
		if (ladaCount>0) { 
			enemies.add(new EnemyCounter(EnemyCounter.LADA_SUB,ladaCount));			
		}
		if (miCount>0) { 
			enemies.add(new EnemyCounter(EnemyCounter.HELI_MI,miCount));			
		}
		
	}
	
	/**
	 * The method returns the maximum number of enemies to be visible at one time
	 * @return maximum number of visible enemies
	 */
	public int GetMaxVisibleEnemiesLimit() {
		return maxEnemiesLimit;
	}
	
	/**
	 * Returns the id of a drawable resource to be used as a background for this level
	 * @return id of the background resource
	 */
	public int GetBackgroundId() {
		return background;
	}
	
	/**
	 * Returns true if current level is not available yet
	 * @return true if current level is not available yet
	 */
	public boolean IsLocked()
	{
		return locked;
	}
	
	/**
	 *	Unblocks current level 
	 */
	public void Unlock()
	{
		locked=false;
	}
	
	/**
	 * The method returns true if no enemies are left to be generated
	 * @return true if no enemies are left to be generated
	 */
	public boolean IsOver() {
		return enemies.size()==0;
	}
	
	/**
	 * This counts remaining enemy types, not enemies. Five boats and one sub left give 2.
	 */
	public int GetShipsAndSubsLeft() {
		int result=0;
		// count the enemy types left that are not aircraft (HELI, JET and HELI_MI)
		for (int i=0;i<enemies.size();i++) {
			if (enemies.get(i).GetEnemyType()!=EnemyCounter.HELI &&
				enemies.get(i).GetEnemyType()!=EnemyCounter.JET &&
				enemies.get(i).GetEnemyType()!=EnemyCounter.HELI_MI) {
				result++;
			}
		}
		return result;
	}
	
	public int GetRestOfEnemies() {
		return enemiesTotal;
	}
	
	/**
	 * Chooses an ememy to be generated at random from the types left for current level
	 * @return the generated enemy
	 */
	public EnemySub GetNextEnemy()
	{
		// Precondition: IsOver() is false. With an empty list the index is 0 and get(0) throws.
		// Otherwise Math.random() < 1 keeps idx in 0..size-1.
		EnemySub enemy;
		// choose the next random enemy type
		int idx=(int)(enemies.size()*Math.random());
		// get enemy type
		EnemyCounter ec=enemies.get(idx);
		if (ec.GetValue()>0) {
			// if the enemy of requested type is there
			// decrease the number
			ec.Next();
			// The counter is removed before the infinite-weapon check below, so an empty list
			// there means this is the last enemy of the level.
			if (ec.GetValue()==0) { 
				// remove the type of ship if numbers are already zero
				enemies.remove(idx);
			}
			// generate an instance of the requested enemy
			enemy=GenerateEnemy(ec.GetEnemyType());
			// give some of the enemies an infinite weapon
			if (numberOfConstantEnemies>0 && (enemies.size()==0 || Math.random()<0.5)) {
				// Each draw has a 50% chance of using one pending infinite weapon, and the last
				// enemy always gets one if any remain. Only one is handed out per draw, so extras
				// left at the last enemy are never used.
				numberOfConstantEnemies--;
				enemy.SetInfiniteWeapon();
			}
			
		} else {
			// should never get here, but just in case
			enemy=null;
		}
		// return an instance of the generated enemy
		return enemy;
	}
	
	/**
	 * Returns an instance of the requested ememy  
	 * @param type
	 * @return ememy instance created
	 */
	private EnemySub GenerateEnemy(int type) {
		EnemySub result=null;
		// The codes are the ones Reset() gives each counter. An unknown code returns null.
		switch (type) {
		case EnemyCounter.BIG_SHIP:
			result=new BigShip();
			break;
		case EnemyCounter.BOAT:
			result=new Boat();
			break;
		case EnemyCounter.SUB:
			result=new EnemySub();
			break;
		case EnemyCounter.HELI:
			result=new Heli();
			break;
		case EnemyCounter.JET:
			result=new Jet();
			break;
		case EnemyCounter.ROCKET_SUB:
			result=new RocketSub();
			break;
		case EnemyCounter.SHIP:
			result=new Ship();
			break;
		case EnemyCounter.CRUISER:
			result=new Cruiser();
			break;
		case EnemyCounter.CARRIER:
			result=new Carier();
			break;
		case EnemyCounter.SUPER_SUB:
			result=new SuperSub();
			break;
		case EnemyCounter.SHIP2:
			result=new Ship2();
			break;
		case EnemyCounter.MINE_SUB:
			result=new MineSub();
			break;
		case EnemyCounter.MSK_SHIP:
			result=new MskShip();
			break;
		case EnemyCounter.LADA_SUB:
			result=new Lada();
			break;
		case EnemyCounter.HELI_MI:
			result=new Mi();
			break;
		}
		
		return result;
	}
}
