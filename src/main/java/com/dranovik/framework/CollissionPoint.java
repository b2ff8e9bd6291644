/*
 * Holder for two integer coordinate pairs: x1,y1 and x2,y2.
 */
package com.dranovik.framework;

public class CollissionPoint
{
	public int x1, y1, x2, y2;
}
