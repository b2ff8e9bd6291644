package com.dranovik.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dranovik.R;

/**
 * Level choosing menu manager class 
 */
public class MenuManager implements View.OnClickListener {

	// manager is singleton as it needs to respond to button clicks 
	// from different menus in this applications
	private static MenuManager instance;
	// current activity with implemented IMainActivity interface 
	private static IMainActivity activity;
	// the button currently initiated (to focus after return to it)
	private static View currentButton;
	// a button used by alerts
	private static View alertButton;
	
	/**
	 * The method initializes menu buttons so that they display up to date level information
	 * and respond to clicks
	 * @param menu menu layout to use
	 * @param act activity the menu buttons are associated with
	 * @param second_row initializes second row of levels
	 * @param third_row initializes third row of levels
	 */
	public static void InitMenuButtons(LinearLayout menu,IMainActivity act,boolean second_row,boolean third_row) {
		// The activity is replaced on every call. The listener instance is created once and shared
		// by all rows.
		activity=act;
		if (instance==null) {
			instance=new MenuManager();
		}
		// get the number of the last unlocked level
		int lastUnlockedLevel=Game.GetUnlockedLevels();
		// The default row covers levels 0..9, the second row 10..19 and the third row 20..27 (8
		// buttons). If both flags are true, the third row wins.
		int start_idx=0;
		int end_idx=10;
		// check if the second row of levels is requested
		if (second_row) {
	    	start_idx=10;
	    	end_idx=20;
		}
		if (third_row) {
			start_idx=20;
			end_idx=28;
		}
		// Button children are used in order from index 0, so the layout needs at least
		// end_idx-start_idx Button children.
		int buttonIndex=0;
		for (int i=start_idx;i<end_idx;i++) {
			// initialize a menu button to be able to load one of the missions
	    	Button btn=(Button)menu.getChildAt(buttonIndex++);
	    	// set tag attribute so that the button "remembers" its level ID
	    	btn.setTag(Integer.valueOf(i));
	    	// lastUnlockedLevel is the index of the last unlocked level, so levels up to and including
	    	// it are clickable.
	    	if (i<=lastUnlockedLevel) {
	    		// the level is unlocked
	    		btn.setOnClickListener(instance);
	    	} else {
	    		// blocked level, lock the button
	    		btn.setEnabled(false);
	    	}
	    	// initialize the text of the button
	    	btn.setText(""+(i+1));
	    	// The focus goes to the newest unlocked level only when it falls in this row.
	    	// Otherwise currentButton keeps its previous value.
	    	if (i==lastUnlockedLevel) {
	    		// level currently active
	    		btn.requestFocus();
	    		currentButton=btn;
	    	}
		}		
	}
	
	/**
	 * Returns the current activity
	 * @return reference to the current activity
	 */
	public static IMainActivity getActivity() {
		return activity;
	}
	
	/**
	 * The method returns the button that is currently in focus (over which the cursor is).
	 * In case of alert dialog shown on the screen, the focus is on it. Otherwise it returns
	 * the currently focused menu button.
	 * @return button in focus
	 */
	public static View getCurrentButton() {
		// While a confirmation dialog is open its button takes precedence. Clearing alertButton
		// returns focus handling to the menu button.
		return alertButton!=null?alertButton:currentButton;
	}
	
	/**
	 * Sets new focused button (either alert or menu)
	 * @param button button to place focus on
	 */
	public static void setCurrentButton(View button) {
		// check if there is alert window currently opened
		if (alertButton!=null) {
			// if so, assign the new button as alert button
			alertButton=button;
		} else {
			// no alert window, focus the regular menu button
			currentButton=button;
		}
	}
	
	@Override
	public void onClick(View v) {
		// The tag is the Integer level index set in InitMenuButtons, so this listener expects only
		// those buttons.
		Game.UpdateFromPersistedValues();
		// get the level ID from the tag attribute of the button
		// responsible for the current click
		int level_id=(Integer)v.getTag();		
		// set new level
		Game.SetCurrentLevel(level_id);
		// switch to the main game view
		if (activity!=null) {
			try {
				activity.SetGameView(true);
			}catch(Exception e) {
			}
		}
	}

	/**
	 * The method returns the activity to the game menu view (current activity)
	 */
	public static void SetMenuVew() {
		if (activity!=null) {
			try {
				activity.SetMenuView();
			}catch(Exception e) {
			}
		}
	}
	
	/**
	 * The method displays an alert dialog asking if the user is sure to reset the game
	 */
	public static void DisplayNewGameConfirmation() {
    	// activity must already be set by InitMenuButtons and must be an Activity, because it is
    	// cast for the dialog builder and for the strings.
    	AlertDialog.Builder builder=new AlertDialog.Builder((Activity)activity);
    	// window title is "new game"
		builder.setTitle(((Activity)activity).getString(R.string.new_game));
		// text appears as a confirmation requirement
		builder.setMessage(((Activity)activity).getString(R.string.confirmation));
		// "yes" button confirms the new game, resets it and displays the activity
		builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Game.ResetGame();
				// Clearing alertButton makes getCurrentButton() fall back to the menu button.
				alertButton=null;
				dialog.dismiss();
				if (activity!=null) {
					try {
						activity.SetGameView(true);
					}catch(Exception e) {
					}
				}
			}
    	});
		// cancel button
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// dismiss the dialog and continue
				alertButton=null;
				dialog.dismiss();
			}
    	});
		// closed with Back or a touch outside: focus goes back to the menu button
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				alertButton=null;
			}
		});
    	// alertButton is set only in onShow, so until the dialog appears getCurrentButton() still
    	// returns the menu button.
    	final AlertDialog alert = builder.create();
    	// react to show events
    	alert.setOnShowListener(new DialogInterface.OnShowListener() {
    	    @Override
    	    public void onShow(DialogInterface dialog) {
    	    	// enable the two buttons
    	    	((AlertDialog)dialog).getButton(DialogInterface.BUTTON_POSITIVE).setFocusable(true);
    	    	((AlertDialog)dialog).getButton(DialogInterface.BUTTON_POSITIVE).setFocusableInTouchMode(true);
    	    	((AlertDialog)dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setFocusable(true);
    	    	((AlertDialog)dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setFocusableInTouchMode(true);
    	    	// focus the "NO" button
    	    	alertButton=((AlertDialog)dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
    	    	if (alertButton!=null) alertButton.requestFocus();
    	    }
    	});
    	alert.show();
	}
}
