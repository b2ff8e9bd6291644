/*
 * Singleton click handler for the pause screen's resume and exit buttons. Call configureButtons
 * first, because it stores the activity and the button views that getCurrentButton and onClick
 * read. Resume rebuilds the game layout and controls, then switches the state controller to play.
 */
package com.dranovik.controls;

import android.app.Activity;
import android.view.View;

import com.dranovik.R;
import com.dranovik.framework.StateController;

public class PauseController implements View.OnClickListener {
	private Activity activity;
	private View exitButton;
	private View resumeButton;
	
	private static PauseController instance;
	public static PauseController getInstance()
	{
		if(instance==null) instance = new PauseController();
		return instance;
	}

	private PauseController(){
		
	}
	
	/**
	 * Resume takes the initial focus, so getCurrentButton reports resume until exit gains focus.
	 */
	public void configureButtons(Activity activity, View buttonResume, View buttonExit)
	{
		this.activity  = activity;
		exitButton = buttonExit;
		resumeButton = buttonResume;
		resumeButton.requestFocus();

		exitButton.setOnClickListener(this);
		resumeButton.setOnClickListener(this);
	}

	
	
	public View getCurrentButton()
	{
		if(exitButton.hasFocus()) return exitButton;
		return resumeButton;
	}


	/**
	 * Views are matched by identity. A click on resume reloads the main layout, wires the game pad
	 * to its buttons and resumes play, and any other clicked view finishes the activity.
	 */
	public void onClick(View v) {
		if(v==resumeButton)
		{
			activity.setContentView(R.layout.main);
			GamePadController.init(activity, 
					R.id.btnTorpedo, 
					R.id.btnMine, 
					R.id.btnRocket,
					R.id.btnLeft, 
					R.id.btnRight,
					R.id.btnUp,
					R.id.btnDown,
					R.id.btnStop);
			StateController.getInstance().setStatePlay();
		}
		else
			activity.finish();
	}

	
	
	
}
