/*
 * Touch handler for the in-game pad. init finds eight buttons by id, strips their padding and
 * builds the shared instance, whose constructor registers it on each button. onTouch ignores input
 * unless Game.state is 1 and the player sub exists and is intact. A press on a fire button fires
 * and refreshes that button's count, and a press on a move button resets speed and moves. With a
 * joystick, extra fingers landing on fire buttons while it is held are hit-tested in screen
 * coordinates.
 */
package com.dranovik.controls;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.dranovik.framework.Game;

public class GamePadController implements View.OnTouchListener {
	private static Activity activity;
	public static Button btnTorpedo;
	public static Button btnMine;
	public static Button btnRocket;
	
	public static Button btnLeft;
	public static Button btnRight;
	
	public static Button btnUp;
	public static Button btnDown;
	public static Button btnStop;
	public static JoystickView joystick;
	
	public static GamePadController instance;
	
	/**
	 * initializes control buttons
	 */
	public static void init(Activity activityRef, int torpedoId, int mineId, int rocketId, int leftId, int rightId, int upId, int downId, int stopId){
		activity=activityRef;
		
		Button button = (Button)activityRef.findViewById(torpedoId);
		configureButton(button);
		btnTorpedo=button;
		
		button = (Button)activityRef.findViewById(mineId);
		configureButton(button);
		btnMine=button;
		
		button = (Button)activityRef.findViewById(rocketId);
		configureButton(button);
		btnRocket=button;
		
		button = (Button)activityRef.findViewById(leftId);
		configureButton(button);
		btnLeft=button;
		
		button = (Button)activityRef.findViewById(rightId);
		configureButton(button);
		btnRight=button;
		
		button = (Button)activityRef.findViewById(upId);
		configureButton(button);
		btnUp=button;
		
		button = (Button)activityRef.findViewById(downId);
		configureButton(button);
		btnDown=button;
		
		button = (Button)activityRef.findViewById(stopId);
		configureButton(button);
		btnStop=button;
        // The joystick argument is null, so the joystick branch in onTouch never runs for this
        // instance; rocket comes before mine to match the constructor order.
        instance=new GamePadController(btnTorpedo, btnRocket, btnMine, btnLeft, btnRight, btnUp, btnDown, btnStop,null);
	}
	
	private static void configureButton(Button button){
		button.setPadding(0, 0, 0, 0);
	}
	
	/**
	 * Overwrites the static button fields and registers this as their touch listener. joystickView may
	 * be null.
	 */
	public GamePadController(Button torpedo, Button rocket, Button mine, Button bLeft, Button bRight, Button bUp, Button bDown, Button bStop, JoystickView joystickView){
		// The fields are static, so the last controller constructed owns the shared buttons and
		// instance.
		btnTorpedo=torpedo;
		btnRocket=rocket;
		btnMine=mine;
		btnRight=bRight;
		btnLeft=bLeft;
		btnUp=bUp;
		btnDown=bDown;
		btnStop=bStop;
		joystick=joystickView;
		
		btnTorpedo.setOnTouchListener(this);
		btnRocket.setOnTouchListener(this);
		btnMine.setOnTouchListener(this);
		btnLeft.setOnTouchListener(this);
		btnRight.setOnTouchListener(this);
		btnUp.setOnTouchListener(this);
		btnDown.setOnTouchListener(this);
		btnStop.setOnTouchListener(this);
		
		if(joystick!=null){
			joystick.setOnTouchListener(this);
		}
		
		instance=this;
	}

	public static GamePadController getInstance() {
		return instance;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		  if(Game.state!=1 ||
				  Game.playerSub==null ||
				  Game.playerSub.IsDestroyed()){
			  // Returning true consumes the touch even when it is ignored.
			  return true;
		  }
		  if(v==joystick){
			  joystick.onTouchEvent(event);
			  int[] coordinates = new int[2];
			  // Pointer coordinates are relative to the joystick; adding its screen position makes
			  // them comparable with isInView's screen rectangles.
			  v.getLocationOnScreen(coordinates);
			  // fire buttons pressed by other pointers while the joystick is held
			  for(int i=0;i<event.getPointerCount();i++){
				  // only the finger that has just come down fires
				  if(event.getActionMasked()!=MotionEvent.ACTION_POINTER_DOWN || i!=event.getActionIndex()) continue;
				  float px=event.getX(i)+coordinates[0];
				  float py=event.getY(i)+coordinates[1];
				  if(isInView(btnRocket, px, py)){
					  Game.playerSub.FireRoket();
					  btnRocket.setText(Integer.toString(Game.playerSub.mRocketCount));
				  }else if(isInView(btnTorpedo, px, py)){
					  Game.playerSub.FireTorpedo();
					  btnTorpedo.setText(Integer.toString(Game.playerSub.mTorpedosCount));
				  }else if(isInView(btnMine, px, py)){
					  Game.playerSub.PutMine();
					  btnMine.setText(Integer.toString(Game.playerSub.mMineCount));
				  }
			  }
		  }
		  // getAction is compared unmasked, so only a plain first-pointer down acts here; moves
		  // and releases do nothing, and each press acts once with no repeat.
		  if(event.getAction()==MotionEvent.ACTION_DOWN){
		  		if(v==btnRocket){		
		  			Game.playerSub.FireRoket();
		  			btnRocket.setText(Integer.toString(Game.playerSub.mRocketCount));
				}
		  		if(v==btnTorpedo){				
		  			Game.playerSub.FireTorpedo();
					btnTorpedo.setText(Integer.toString(Game.playerSub.mTorpedosCount));
					}
		  		if(v==btnMine){						
		  			Game.playerSub.PutMine();
					btnMine.setText(Integer.toString(Game.playerSub.mMineCount));
		  		}
		  		if(v==btnStop){	
		  			// Stop resets the speed and zeroes both axes.
		  			Game.playerSub.ResetSpeed();
		  			Game.playerSub.StopX();
		  			Game.playerSub.StopY();
		  		}
		  		if(v==btnLeft){	
		  			Game.playerSub.ResetSpeed();
		  			Game.playerSub.MoveLeft();
				}
		  		if(v==btnRight){	
		  			Game.playerSub.ResetSpeed();
		  			Game.playerSub.MoveRight();
				}
		  		if(v==btnUp){
		  			Game.playerSub.ResetSpeed();
		  			Game.playerSub.MoveUp();
		  		}
		  		if(v==btnDown){
		  			Game.playerSub.ResetSpeed();
		  			Game.playerSub.MoveDown();
		  		}
		  	} 
		return true;
	}

	private static boolean isInView(View view, float x, float y) {		
		int[] coordinates = new int[2];
		view.getLocationOnScreen(coordinates);
		int minX = coordinates[0];
		int minY = coordinates[1];
		// Edges are inclusive, and each call uses the view's current size and screen position.
		return x>=minX && x<=view.getWidth()+minX && y>=minY && y<=view.getHeight()+minY; 
	}

	public void UpdateButtonsText() {
		// Failures such as no player sub or buttons not yet set are swallowed, leaving the labels
		// unchanged.
		try{
			btnTorpedo.setText(Game.playerSub.mTorpedosCount+"");
			btnMine.setText(Game.playerSub.mMineCount+"");
			btnRocket.setText(Game.playerSub.mRocketCount+"");
		}catch(Exception e){}
	}
	
}
