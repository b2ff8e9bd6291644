/*
 * Callback contract for joystick pan and tilt moves, release and return to centre.
 */
package com.dranovik.controls;

public interface JoystickMovedListener {
	 public void OnMoved(int pan, int tilt);
	 public void OnReleased();
	 public void OnReturnedToCenter();
}
