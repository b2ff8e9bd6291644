/*
 * Pairs an enemy type code with a remaining count. Next decrements the count but does nothing once
 * it reaches zero.
 */
package com.dranovik.framework;

public class EnemyCounter
{
	/**
	 * Type codes that EnemyGenerator switches on to choose an enemy's spawn position and list.
	 */
	public static final int SUB = 0;
	public static final int ROCKET_SUB = 1;
	public static final int BOAT = 2;
	public static final int SHIP = 3;
	public static final int BIG_SHIP = 4;
	public static final int HELI = 5;
	public static final int JET = 6;
	public static final int CRUISER = 7;
	public static final int CARRIER = 8;
	public static final int SUPER_SUB = 9;
	public static final int SHIP2 = 10;
	public static final int MINE_SUB = 11;
	public static final int MSK_SHIP = 12;
	public static final int LADA_SUB = 13;
	public static final int HELI_MI = 14;
	
	private int type;
	private int count;
	
	
	public EnemyCounter(int type, int count)
	{
		this.type = type;
		this.count = count;
	}
	
	
	public int GetValue()
	{
		return count;
	}
	
	
	public void Next()
	{
		if(count > 0)
		{
			count--;
		}
	}
	
	
	public int GetEnemyType()
	{
		return type;
	}
}
