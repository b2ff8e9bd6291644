package com.belvevo.submarine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dranovik.controls.GamePadController;
import com.dranovik.framework.Game;
import com.dranovik.framework.MainThread;

class DranoVikView extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder mSurfaceHolder;

    /** The game thread */
    private MainThread thread;

    public DranoVikView(Context context, AttributeSet attrs) {
        super(context, attrs);
    	try{    
	        // register our interest in hearing about changes to our surface
	        SurfaceHolder holder = getHolder();
	        holder.addCallback(this);
	
	        // create thread only; it's started in surfaceCreated()
			this.thread = new MainThread(holder, context, new Handler() {
                @Override
                public void handleMessage(Message m) { 
                	if (m.getData().get("menu") != null){ 
                        DranoVik.ShowMenu();
                	}
                	else if (m.getData().get("ex") != null){ 
                	}
                	else if (m.getData().get("next") != null){ 
                    	DranoVik.StartNewLevel();
                	}
                	// This runs after every message, whichever key it carried, so the game pad
                	// labels are refreshed after each one.
                	GamePadController.getInstance().UpdateButtonsText();
                }
		   });
	
	        setFocusable(true); // make sure we get key events
    	}catch (Exception oError){}   
    }

    public void stop() {
        // mSurfaceHolder is assigned only in surfaceChanged, so stop, pause and unPause rely on
        // the surface having been sized first.
        synchronized (mSurfaceHolder) {
       	 	if (thread != null) {
       	 		thread.Stop();  		
	       		// Retry the join after an interrupt, so stop returns only once the game thread has
	       		// ended.
	       		boolean retry = true;
	            while (retry) {
	                try {
	                    thread.join();
	                    retry = false;
	                } catch (InterruptedException e) {
	                }
	            }
       	 	}
        }
    }

    public void pause() {
        synchronized (mSurfaceHolder) {
            if (thread != null) thread.Pause();
        }
    }

    public void unPause() {
        synchronized (mSurfaceHolder) {
            if (thread != null) thread.UnPause();
        }
    }

    /**
     * Fetches the game thread of this view.
     * 
     * @return the game thread
     */
    public MainThread getThread() {
        return thread;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        return thread.doKeyDown(keyCode, msg);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
     if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
    	Game.playerSub.ResetSpeed();
		// These are the offsets from the touch to the sub's centre. A positive xOffset means the
		// touch is left of the sub, which leads to MoveLeft below.
		float xOffset = Game.playerSub.GetCenterX() - event.getX();
		float yOffset = Game.playerSub.GetCenterY() - event.getY();

		// Touches within one sub width or height of the centre zero that axis, which works as a
		// dead zone.
		if (Math.abs(xOffset) <= Game.playerSub.GetWidth()){
			xOffset = 0;
		}
		if (Math.abs(yOffset) <= Game.playerSub.GetHeight()){
			yOffset = 0;
		}
    	// The dominant axis keeps the player speed from Game, and the other axis is scaled so the
    	// sub heads straight at the touch. For example, maxY 4, xOffset 30 and yOffset 60 give maxX 2.
    	if (Math.abs(yOffset) > Math.abs(xOffset)){
			if (yOffset != 0){

    			float xValue = Game.playerSub.getMaxYSpeed() * xOffset / yOffset;
    			Game.playerSub.setMaxXSpeed(Math.abs(xValue));
    		}

    	}
    	else {

    		// This branch is reached with both values zero when the touch falls inside the dead
    		// zone, so the check avoids dividing by zero.
    		if (xOffset != 0){
    			float yValue = Game.playerSub.getMaxXSpeed() * yOffset / xOffset;
    			Game.playerSub.setMaxYSpeed(Math.abs(yValue));
    		}
    	}
    	
    	// Both axes stop before new directions are applied, so a zeroed axis stays still.
    	Game.playerSub.StopX();
    	Game.playerSub.StopY();
    	
    	if (xOffset > 0){
    		Game.playerSub.MoveLeft();
    	}
    	if (xOffset < 0){
    		Game.playerSub.MoveRight();
    	}
    	if (yOffset > 0){
    		Game.playerSub.MoveUp();
    	}
    	if (yOffset < 0){
    	   	Game.playerSub.MoveDown();
    	}
    }
    // Every touch is consumed, but only ACTION_DOWN steers.
    return true;
}
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg) {
        return thread.doKeyUp(keyCode, msg);
    }

    /* Callback invoked when the surface dimensions change. */
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
    	mSurfaceHolder = holder;
    	thread.setSurfaceSize(width, height);
    }

    /*
     * Callback invoked when the Surface has been created and is ready to be
     * used.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        // A thread that ended with the last surface can't start again: a new one goes on.
        if (thread.getState() == Thread.State.TERMINATED)
            thread = new MainThread(holder, getContext(), MainThread.GetHandler());
        thread.start();
        Game.InGame = true;

    }

    /*
     * Callback invoked when the Surface has been destroyed and must no longer
     * be touched.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        // tell the thread to shut down and wait for it to finish
        thread.Stop();
        // The surface must not be touched after this callback returns, so wait for the thread to
        // end even if interrupted.
        boolean retry = true;
        while (retry) {
            try {
                thread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
    } 
}
