/*
 * Spawns enemies from the current level on a fixed timer, placing each just off the left or right
 * screen edge and moving it inward. GenerateNew asks CanGenerate, which allows at most one spawn
 * per 5000 ms of wall-clock time. It also requires the level to be running and fewer non-destroyed
 * enemies than the level's visible limit. The level's next enemy is then positioned by type and
 * added to either the shared ship list or the sub list. The remaining methods query or clear those
 * shared lists.
 */
package com.dranovik.framework;

import com.dranovik.ammo.Torpedo;
import com.dranovik.enemy.EnemySub;
import com.dranovik.enemy.Ship;

import java.util.Vector;

public class EnemyGenerator
{
	private static long lastGeneratedTime;
	private static final int GENERATE_PERIOD = 5000;
	
	
	public static void GenerateNew()
	{
		if(CanGenerate())
		{
			Vector<EnemySub> subs = EnemySub.GetAllSubs();
			Vector<Ship> ships = Ship.GetAllShips();
			Level level = Game.GetCurrentLevel();
			EnemySub next = level.GetNextEnemy();
			
			if(next != null)
			{
				// Each case picks a side with equal odds. A type with no case here is not added to
				// any list.
				switch(next.type)
				{
					case EnemyCounter.BOAT:
					{
						if(Math.random() < 0.5)
						{
							// Starts 5 units beyond the left edge, fully off-screen: a 60-wide
							// boat is placed at x = -65.
							next.SetX(-5 - next.GetWidth());
							next.MoveRight();
						}
						else
						{
							next.SetX(Game.GetRightBorder() + 5);
							next.MoveLeft();
						}
						
						// Surface types are cast to Ship, so the level must supply Ship instances
						// for these codes.
						ships.add((Ship)next);
						break;
					}
					case EnemyCounter.HELI_MI:
					case EnemyCounter.HELI:
					{
						// Aircraft fly above the surface, at least 25 plus their height above it
						// and up to half the surface value higher. With surface 400 and height 40,
						// y ranges from 335 up to 135.
						next.SetY(Game.GetSurface() - next.GetHeight() - 25 - (float)Math.random()*Game.GetSurface()/2.0f);
						
						if(Math.random() < 0.5)
						{
							next.SetX(-200);
							next.MoveRight();
						}
						else
						{
							next.SetX(Game.GetRightBorder() + next.GetWidth());
							next.MoveLeft();
						}
						
						ships.add((Ship)next);
						// Only HELI plays the helicopter sound, so HELI_MI spawns silently.
						if(next.type == EnemyCounter.HELI)
						{
							Game.PlayHeliSound();
						}
						break;
					}
					case EnemyCounter.JET:
					{
						next.SetY(Game.GetSurface() - next.GetHeight() - 25 - (float)Math.random()*Game.GetSurface()/2.0f);
						if(Math.random() < 0.5)
						{
							next.SetX(-200);
							next.MoveRight();
						}
						else
						{
							next.SetX(Game.GetRightBorder() + next.GetWidth());
							next.MoveLeft();
						}
						
						ships.add((Ship)next);
						Game.PlayJet();
						break;
					}
					
					case EnemyCounter.BIG_SHIP:
					case EnemyCounter.SHIP:
					case EnemyCounter.CRUISER:
					case EnemyCounter.CARRIER:
					case EnemyCounter.SHIP2:
					case EnemyCounter.MSK_SHIP:
					{
						if(Math.random() < 0.5)
						{
							next.SetX(-5 - next.GetWidth());
							next.MoveRight();
						}
						else
						{
							next.SetX(Game.GetRightBorder() + 5);
							next.MoveLeft();
						}
						
						ships.add((Ship)next);
						break;
					}
					case EnemyCounter.SUB:
					case EnemyCounter.MINE_SUB:
					case EnemyCounter.LADA_SUB:
					case EnemyCounter.ROCKET_SUB:
					case EnemyCounter.SUPER_SUB:
					{
						// Subs start at 1.5 times the surface value plus up to 20, which is 600 to
						// 620 for a surface of 400.
						next.SetY(Game.GetSurface() + Game.GetSurface() / 2 + (float)Math.random()*20.0f);
						
						if(Math.random() < 0.5)
						{
							// Off the left edge by exactly the sub's width.
							next.SetX(next.GetWidth() * -1);
							next.MoveRight();
						}
						else
						{
							next.SetX(Game.GetRightBorder() + 5);
							next.MoveLeft();
						}
						
						subs.add(next);
						break;
					}
				}
			}
		}
	}
	
	
	public static void Reset()
	{
		// Clears the shared enemy and torpedo lists but leaves lastGeneratedTime as is.
		EnemySub.GetAllSubs().removeAllElements();
		Ship.GetAllShips().removeAllElements();
		Torpedo.GetAll().removeAllElements();
	}
	
	
	private static boolean CanGenerate()
	{
		boolean res = false;
		
		// The timestamp updates whenever the period has elapsed, even if the level state or the
		// limit then blocks the spawn. A blocked check therefore waits another full period.
		if(System.currentTimeMillis() - lastGeneratedTime > GENERATE_PERIOD)
		{
			lastGeneratedTime = System.currentTimeMillis();
			if(Game.GetCurrentLevel().IsOver() == false)
			{
				if(GetActiveEnemyCount() < Game.GetCurrentLevel().GetMaxVisibleEnemiesLimit())
				{
					res = true;
				}
			}
		}
		
		return res;
	}
	
	
	public static int GetActiveEnemyCount()
	{
		// Counts non-destroyed entries in both lists and skips destroyed entries still in them.
		int res = 0;
		
		for(int i = 0; i < EnemySub.GetAllSubs().size(); i++)
		{
			if(EnemySub.GetAllSubs().get(i).IsDestroyed() == false)
			{
				res++;
			}
		}
		
		for(int i = 0; i < Ship.GetAllShips().size(); i++)
		{
			if(Ship.GetAllShips().get(i).IsDestroyed() == false)
			{
				res++;
			}
		}
		
		return res;
	}
	
	
	public static boolean AreVisibleEnemies()
	{
		// Counts list entries including destroyed ones, unlike AreAnimiesLeft.
		return EnemySub.GetAllSubs().size() + Ship.GetAllShips().size() > 0;
	}
	
	
	public static boolean AreAnimiesLeft()
	{
		for(int i = 0; i < EnemySub.GetAllSubs().size(); i++)
		{
			if(EnemySub.GetAllSubs().get(i).IsDestroyed() == false)
			{
				return true;
			}
		}
		
		for(int i = 0; i < Ship.GetAllShips().size(); i++)
		{
			if(Ship.GetAllShips().get(i).IsDestroyed() == false)
			{
				return true;
			}
		}
		
		return false;
	}
	
	
	public static boolean AreNonHeliAnimiesLeft()
	{
		for(int i = 0; i < EnemySub.GetAllSubs().size(); i++)
		{
			// Same as AreAnimiesLeft but ignores both helicopter types in either list.
			if(EnemySub.GetAllSubs().get(i).IsDestroyed() == false && 
					EnemySub.GetAllSubs().get(i).GetType() != EnemyCounter.HELI &&
					EnemySub.GetAllSubs().get(i).GetType() != EnemyCounter.HELI_MI)
			{
				return true;
			}
		}
		
		for(int i = 0; i < Ship.GetAllShips().size(); i++)
		{
			if(Ship.GetAllShips().get(i).IsDestroyed() == false && 
					Ship.GetAllShips().get(i).GetType() != EnemyCounter.HELI &&
					Ship.GetAllShips().get(i).GetType() != EnemyCounter.HELI_MI)
			{
				return true;
			}
		}
		
		return false;
	}
}
