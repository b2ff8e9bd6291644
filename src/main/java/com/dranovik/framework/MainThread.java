package com.dranovik.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;

import com.dranovik.ammo.Torpedo;
import com.dranovik.enemy.EnemySub;
import com.dranovik.enemy.Ship;

/**
 * 
 * Main drawing thread for the sub game
 *
 */
public class MainThread extends Thread {
    
    /**
     * Each new thread replaces the shared instance and handler, so getInstance() always returns
     * the most recently constructed thread.
     */
    private static MainThread instance;
    
    private static Handler mHandler;      // message handler to display alerts
    private Paint p=new Paint();
    private Context mContext;             // current application context
    
    private long delay=20;                // drawing delay (20 ms = 50 fps)
    private Bitmap mBackgroundImage;      // background image of the current level

    private SurfaceHolder mSurfaceHolder; // surface holder for synchronizing canvas access
    private volatile boolean mRun = true;
    private volatile boolean isPause;      
    
    private boolean missionComplete;
    private boolean missionFailed;
    private long completeTime,failedTime;
    

    private boolean lastMissionComplete;
    

    /**
     * Class constructor specifying the Surface Holder for synchronization and handler for
     * displaying messages (exceptions etc.)
     */
    public MainThread(SurfaceHolder surfaceHolder,Context context,Handler handler) {
    	try {
	    		instance=this;
	    		mHandler=handler;
	            mSurfaceHolder = surfaceHolder;
	            MovingObject.SetContext(context);
	            mContext=context;
	            Game.context=context;
    	} catch (Exception e) {
    		
    	}
    }

    /**
     * The thread instance is needed by some classes.
     * @return current instance of the MainThread
     */
    public static MainThread getInstance() {
    	return instance;
    }
    
    /**
     * The method is needed by some classes to obtain the handler of the thread 
     * @return current message handler of the thread, used to display alert dialogs
     */
    public static Handler GetHandler() {
    	return mHandler;
    }
    
    /**
     * Requests the thread to stop
     */
    public void Stop() {
    	mRun=false;
    }
    
    /**
     * Pause drawing and sounds
     */
    public void Pause() {
        isPause=true;    	
    }
    
    /**
     * Continue drawing and sounds
     */
    public void UnPause() {
        isPause=false;    	
    }
    
    /* Callback invoked when the surface dimensions change. */
    public void setSurfaceSize(int width, int height) {
        // synchronized to make sure these all change atomically
        synchronized (mSurfaceHolder) {
            
        	// This runs under the surface lock, so the game state can't change halfway through a
        	// frame or a key press.
        	Game.Init(mContext);
        	
            // The third border is height/2.4. For example, a 480 px tall surface gives 200.
            Game.SetBorders(0,width,(int)(height/2.4f),0,height);
            // The sub is placed only while both coordinates are still 0, so a later resize keeps
            // its current position.
            if (Game.playerSub.GetX()==0 && Game.playerSub.GetY()==0) {
                Game.playerSub.SetX(Game.GetRightBorder()/2);
                Game.playerSub.SetY(Game.GetBottomBorder()/1.5f);
            }
            Game.playerSub.AddImages();
            // send an empty message to the handler
            Message msg = GetHandler().obtainMessage();   
            // This message carries no bundle, unlike the "menu" and "next" messages sent when a
            // mission ends.
            GetHandler().sendMessage(msg);
            // The background is scaled to the full surface size, so drawing it at 0,0 covers the
            // whole canvas each frame.
            mBackgroundImage=BitmapFactory.decodeResource(mContext.getResources(),Game.GetCurrentLevel().GetBackgroundId());
            mBackgroundImage=Bitmap.createScaledBitmap(mBackgroundImage, width,height, true);            	
        }
    }
    
    /*
     * Called when game view is activated
     */
    public void doStart() {
        synchronized (mSurfaceHolder) {
        }
    }
    
    /**
     * The method is called when the thread has started to run
     */
    @Override
    public void run() {
        try {
	        while (mRun) {
                // Frames are drawn only when not paused and the state controller reports
                // StateController.PLAY. In any other state the loop keeps going without drawing.
                if (!isPause && StateController.getInstance().getState() == StateController.PLAY) {
                    Canvas c=null;
                    try {
	                    c = mSurfaceHolder.lockCanvas(null);
	                    // This is the same lock that key handling and setSurfaceSize take, so
	                    // input and resizing never interleave with a frame.
	                    synchronized (mSurfaceHolder) {
	                    	Game.currentTime=System.currentTimeMillis();
	                    	// do not deduct delay time
	                    	if (c != null) doDraw(c,1);
	                    }
                    } finally {
                        // The canvas is posted in finally, so the surface is unlocked even if
                        // drawing throws. It is posted only when lockCanvas returned one.
                        if (c != null) {
                            mSurfaceHolder.unlockCanvasAndPost(c);                        	
                        }
                    }
                }
	        }
    	} catch (Exception ex) {
    		// Any exception ends the loop, and with it the thread.
    		Log.e("sub","mainthread",ex);
    	}
    }
    
    /**
     * Handles key presses on the main controls
     * @param keyCode case of the key pressed
     * @param msg message description
     * @return always true (currently)
     */
    public boolean doKeyDown(int keyCode, KeyEvent msg) {
        synchronized (mSurfaceHolder) {
        	if (!Game.playerSub.IsDestroyed()) {
        		if (keyCode==KeyEvent.KEYCODE_DPAD_UP) Game.playerSub.MoveUp();
        		if (keyCode==KeyEvent.KEYCODE_DPAD_DOWN) Game.playerSub.MoveDown();
        		if (keyCode==KeyEvent.KEYCODE_DPAD_LEFT) Game.playerSub.MoveLeft();
        		if (keyCode==KeyEvent.KEYCODE_DPAD_RIGHT) Game.playerSub.MoveRight();
        		if (keyCode==KeyEvent.KEYCODE_DPAD_CENTER) {
        			Game.playerSub.StopX();
        			Game.playerSub.StopY();
        		}
        		if (keyCode==KeyEvent.KEYCODE_BACK) MenuManager.SetMenuVew();
        	}
        	return true;
        }
    }

    /**
     * Handles key release on the main controls
     * @param keyCode case of the key released
     * @param msg message description
     * @return always true (currently)
     */
    public boolean doKeyUp(int keyCode, KeyEvent msg) {
        synchronized (mSurfaceHolder) {
        	return true;
        }
    }

    /**
     * Perform current level rendering
     * @param canvas drawing canvas
     * @param elapsedTime time intervall to pass since the last drawing
     */
    private void doDraw(Canvas canvas,long elapsedTime) {
    	// if background image is uploaded already
    	if (mBackgroundImage!=null) {       
	    		// draw the background image
	    		canvas.drawBitmap(mBackgroundImage, 0, 0,p);
	    		if (!missionComplete && !missionFailed) {
	    			// if level is not failed or complete - continue processing
	    			Game.state=1;
	    			
	    			// The elapsed time passed in is always 1, so movement advances a fixed step
	    			// per frame. The frame rate therefore sets the game speed.
	    			EnemySub.processSubs(canvas,elapsedTime);    			
	    			Ship.processShips(canvas,elapsedTime);
	    			Torpedo.MoveTorpedos(canvas,elapsedTime);
	    			Explosion.ProcessAll(canvas,elapsedTime);
	    			Prize.ProcessPrizes(canvas, elapsedTime);
	    			ProcessPlayerSub(canvas, elapsedTime);
	        		// New enemies are generated only after every existing object has moved and
	        		// been drawn for this frame.
	        		EnemyGenerator.GenerateNew();
	    		} else {
	    			// do nothing if complete or failed
	    			Game.state=0;
	    		}
	    		// A level is complete once no counters remain, no enemy is visible and the
	    		// player's sub survives. After that, missionComplete keeps this branch running
	    		// every frame until the timeout.
	    		if (missionComplete || (Game.GetCurrentLevel().IsOver() && !EnemyGenerator.AreVisibleEnemies() && !Game.playerSub.IsDestroyed())) {
	    			CompleteMission(canvas);
	    		}
	    		// Completion is checked first, so once missionComplete is set FailMission only
	    		// shows the message and never registers a failure.
	    		if (Game.IsLevelFailed()) {
	    			// end the mission in failed
	    			FailMission(canvas);
	    		}
    	}
    }

    /**
     * Displays the player's submarine, checks if it's destroyed
     * @param canvas
     * @param elapsedTime
     */
    private void ProcessPlayerSub(Canvas canvas,long elapsedTime) {
		Game.playerSub.CheckHit();
    	// move and draw player sub with the current settings
    	Game.playerSub.Draw(canvas);
    	Game.playerSub.Move(elapsedTime);
    }
    
    /** 
     * Displays failure message and then brings the user to the previous menu
     * @param canvas
     */
    private void FailMission(Canvas canvas) {
		// The failure is registered only once. Later frames keep redrawing the message until 2000
		// ms have passed.
		if (!missionFailed && !missionComplete) {
			// register the mission fail event
			missionFailed=true;
			failedTime=System.currentTimeMillis();      
			Game.PlayWaterSound();
		}
		// show failure message
		DisplayMessage(canvas,Game.mission_failed_string,true);
		if (System.currentTimeMillis()-failedTime>2000) {
			// return the current mission amunition
			Game.RestoreAmunitionBeforeLevel();
			// Stopping the loop before posting "menu" makes sure no further frames are drawn after
			// the menu switch is requested.
			mRun=false;
			Message msg = mHandler.obtainMessage();
		    Bundle bundle = new Bundle();
		    bundle.putString("menu", "");
		    msg.setData(bundle);
		    mHandler.sendMessage(msg);						    			
		}    	
    }
    
    /**
     * Displays mission complete message and then brings the user to the next mission screen 
     * @param canvas
     */
    private void CompleteMission(Canvas canvas) {
		// This guard makes MoveToNextLevel() and the sound run only once, even though this method
		// is called on every frame after completion.
		if (!missionComplete) {
			// register level finished event
			missionComplete=true;
			completeTime=System.currentTimeMillis();
			Game.PlayMissionSound();
			// Level 27 is the last one. The menu offers levels 0..27.
			if (Game.GetCurrentLevelNumber()==27) {
				// put alternative processing if there are no levels left
				lastMissionComplete=true;
			} else {
				// update level indicators
				Game.MoveToNextLevel();				
			}
		}
		if (lastMissionComplete) {
			// if there are no levels left
			DisplayEndMessage(canvas);
		} else {
			DisplayMessage(canvas,Game.mission_complete_string,false);								
		}
		// display longer if no next levels available
		int timeout=3000;
		// The final message stays 15 s instead of 3 s.
		if (lastMissionComplete) timeout=15000;
		if (System.currentTimeMillis()-completeTime>timeout) {
			mRun=false;
			Message msg = mHandler.obtainMessage();
			Bundle bundle = new Bundle();
			// The bundle key tells the handler where to go: "menu" after the last level, "next"
			// otherwise.
			if (lastMissionComplete) {
				// return to the main menu in case no levels left
				bundle.putString("menu", "");								
			} else {						
				// proceed to the next level
				bundle.putString("next", "");
			}
			msg.setData(bundle);
			mHandler.sendMessage(msg);						    			
		}    	    	
    }
    
    /**
     * Displays exception information in the alert dialog
     * @param ex
     */
    @SuppressWarnings("unused")
	private void ShowExceptionAlert(Exception ex) {
    	mRun=false;
    	Message msg = mHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("ex", ex.getMessage()+PrintStack(ex));
		msg.setData(bundle);
		mHandler.sendMessage(msg);						    			    	
    }
    
    /**
     * Displays a text message in the middle of the screen
     * @param canvas
     * @param msg
     * @param red
     */
    private void DisplayMessage(Canvas canvas,String msg,boolean red) {
		// This is called every frame while a message is shown, so the heli sound is stopped again
		// on each frame.
		Game.StopHeliSound();
		Paint p=new Paint();
		p.setShadowLayer(1f,0f,0f,0xff888888);
		p.setAntiAlias(true);
		// display drop shadow for text
		if (red) {
			p.setColor(0xffff0c75);		
		} else {
			p.setColor(0xffff0c75);		
		}
		p.setTypeface(Typeface.DEFAULT_BOLD);
		p.setTextSize(40f); 
		p.setTextAlign(Paint.Align.CENTER);
		p.setTextScaleX(1.2f);
		canvas.drawText(msg, canvas.getWidth()/2, canvas.getHeight()/2, p);
		// then display text in normal color
		p.setColor(0x18ffea32);
		// The same text is drawn a second time at the same spot in a mostly transparent colour
		// (alpha 0x18). The shadow layer stays set for this pass.
		canvas.drawText(msg, canvas.getWidth()/2, canvas.getHeight()/2, p);    	    	
    }
    
    /**
     * Display the game finished message with the score and gratitude
     * @param canvas
     */
    private void DisplayEndMessage(Canvas canvas) {
		Paint p=new Paint();
		// The lines are 20 px apart (y 80 to 140) to match the 20 px text size.
		p.setColor(0xff21007f);		
		p.setTypeface(Typeface.DEFAULT_BOLD);
		p.setTextSize(20f); 
		// draw congratulation text
		canvas.drawText(Game.congr_string, 20, 80, p);
		canvas.drawText(Game.compl_string, 20, 100, p);    	    	
		canvas.drawText(Game.score_string+Game.GetScore(),20,120,p);
		canvas.drawText(Game.thank_string, 20, 140, p);    	    	    	
    }
    
    /**
     * Returns stack trace of the exception as a string
     * @param ex
     * @return concatenated stack trace
     */
    private static String PrintStack(Exception ex) {
    	// Stack elements are joined with no separator between them.
    	String result="";
    	// get stack trace elements
    	StackTraceElement st[]=ex.getStackTrace();
    	for (int i=0;i<st.length;i++) {
    		result+=st[i];
    	}
    	// return as a string
    	return result;
    }
    
}
