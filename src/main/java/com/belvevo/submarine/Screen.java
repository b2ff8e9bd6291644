/*
 * Shows the splash layout full-screen and, once the tracker session's module closes, opens the
 * game activity. If that module fails, a fallback ad is loaded instead, and the game opens when
 * that ad fails or closes. The tracker session is paused and resumed along with this activity.
 */
package com.belvevo.submarine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.appfireworks.android.listener.AppModuleListener;
import com.appfireworks.android.track.AppTracker;
import com.dranovik.framework.Game;
import com.braronia.AdController;
import com.braronia.AdListener;

public class Screen extends Activity {
	private boolean _active = true;
	private boolean continueOn = true;
    private static final String APPFIREWORKS_API_KEY = "YOUR_APPFIREWORKS_API_KEY";
    private static final String TEST_KEY = "YOUR_TEST_KEY";
    
    private AdController wallControllerForm;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title feature has to be requested before setContentView, or Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);
    	// The game is marked as not running while the splash is up; DranoVikView sets this back to
    	// true in surfaceCreated.
    	Game.InGame = false;
    	// Inside the anonymous listener, this refers to the listener, so the activity is kept here
    	// to pass to the ad.
    	final Screen screen = this;
        AppTracker.startSession(this, APPFIREWORKS_API_KEY, new AppModuleListener(){
            @Override
            public void onModuleLoaded(){
            }
            @Override
            public void onModuleFailed(){
            	
            	new AdController(screen, "YOUR_AD_SPACE_ID", new SplashAdListener()).loadAd();
            	
            }
     
            @Override
            public void onModuleClosed(){
            	launchMain();
            }
        });
    }
    
    
    
    /**
     * Only a failed or closed ad moves on to the game. Every other ad event is ignored, so a
     * loaded ad stays on screen until it is closed.
     */
    class SplashAdListener implements AdListener {

        public void onAdLoaded() {
        }
        
        public void onAdFailed() {
        	launchMain();
        }
            
        public void onAdCached() {}
        public void onAdProgress() {}
        public void onAdHidden() {}
        public void onAdResumed() {
        }
        public void onAdPaused() {}
        public void onAdCompleted() {}
        public void onAdAlreadyCompleted() {}
        public void onAdClosed() {
        	launchMain();
        }
        public void onAdClicked() {
        }
    } ;
    
    
    /**
     * The activity is started by its action string, and finish takes the splash off the back
     * stack, so Back cannot return to it.
     */
    private void launchMain(){
    	Intent i = new Intent("com.belvevo.submarine.DranoVik");
    	startActivity(i);
    	finish();
    }
	 
    @Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN)
			_active = false;
		return true;
	     } 
	 
	 @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_HOME) {
             continueOn = false;
		_active = false;
        }
        // Every key is consumed, so Back does not run its default handling on this screen.
        return true;
     } 
    
    @Override
    public void onPause() {
        super.onPause();
        if (wallControllerForm != null)
            wallControllerForm.destroyAd();

        // The tracker is paused only when the activity is not finishing.
        if(!isFinishing())
            AppTracker.pause(getApplicationContext());
    }
 
    @Override
    public void onResume() {
        super.onResume();
        AppTracker.resume(getApplicationContext());
    }
 
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wallControllerForm != null)
            wallControllerForm.destroyAd();
    }
}
