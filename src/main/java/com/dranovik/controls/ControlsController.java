/*
 * Singleton that holds one view as the current button, gives it focus when configureButtons is
 * called, and returns null from getCurrentButton before then.
 */
package com.dranovik.controls;

import android.view.View;

public class ControlsController {
	private View currentButton;
	private static ControlsController instance;
	
	
	
	private ControlsController() {
		super();
	}
	
		
	public static ControlsController getInstance() {
		if(instance==null){
			instance=new ControlsController();
		}
		return instance;
	}
	public void configureButtons(View v){
		currentButton=v;
		currentButton.requestFocus();
		
	}

	public View getCurrentButton(){
		return currentButton;
	}
}
