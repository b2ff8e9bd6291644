/*
 * Singleton that turns joystick moves into speed settings on the player submarine held in
 * Game.playerSub. It ignores every event once the submarine is destroyed, and it stops an axis
 * whenever that axis's reading is zero.
 */
package com.dranovik.controls;

import com.dranovik.framework.Game;

public class JoystickController implements JoystickMovedListener {

	private static JoystickController instance;
	public static JoystickController getInstance(){
		if(instance == null)
			instance = new JoystickController();
		return instance;
	}
	
	
	private JoystickController(){}
	public void OnMoved(int pan, int tilt) {
		if(Game.playerSub.IsDestroyed()) return;
		// The horizontal gain is 1.2 times the vertical one. For example, pan 10 gives an x speed
		// of 1.2, while tilt 10 gives a y speed of 1.0.
		Game.playerSub.setXSpeed(1.2f * pan / 10);
		if(pan == 0) Game.playerSub.StopX();
		
		Game.playerSub.setYSpeed(tilt / 10f);
		if(tilt == 0) Game.playerSub.StopY();
	}
	
	public void OnReleased() {
	}

	public void OnReturnedToCenter() {
		if(Game.playerSub.IsDestroyed()) return;
		Game.playerSub.StopX();
		Game.playerSub.StopY();
	}

}
