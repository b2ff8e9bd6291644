/*
 * Callback pair for a joystick press and its release.
 */
package com.dranovik.controls;

public interface JoystickClickedListener {
	public void OnClicked();
	public void OnReleased();
}
