/*
 * Gives the gamepad code a View type of its own that layouts can name; its three constructors only
 * pass their arguments on to View's matching constructors.
 */
package com.dranovik.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The joystick view GamePadController can take. It adds nothing to View: the controller only sets
 * its touch listener, passes it touch events and reads its place on screen.
 */
public class JoystickView extends View {

	public JoystickView(Context context) {
		super(context);
	}

	/**
	 * LayoutInflater uses this constructor when the view comes from XML.
	 */
	public JoystickView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JoystickView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
