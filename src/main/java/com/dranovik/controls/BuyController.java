/*
 * Singleton for the pre-level shop screen. Init must supply the activity and click listener before
 * configureButtons looks up the five buttons and attaches that listener. updateStats refreshes the
 * stock, price and money labels and enables each buy button by affordability. processBuyButtons
 * applies a purchase to Game's before-level counters and score.
 */
package com.dranovik.controls;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dranovik.R;
import com.dranovik.framework.Game;
import com.dranovik.framework.RewardController;

public class BuyController {
	/**
	 * Focus target; updateStats resets it to the torpedo button on every refresh.
	 */
	private View currentButton;
	private static BuyController instance;
	private static Button btnBuyTorpedo;
	private static Button btnBuyMine;
	private static Button btnBuyRocket;
	private static Button btnBuyEnergy;
	private static Button btnStartLevel;
	/**
	 * Static, so the last Init call applies to every use of the instance.
	 */
	private static Activity activity;
	private static View.OnClickListener listener;
	
	
	private BuyController() {
		super();
	}
	
	public void setCurrentButton(View v){
		currentButton=v;
	}
	
	public static void Init(Activity activityRef, View.OnClickListener clickListener){
		activity=activityRef;
		listener=clickListener;
	}
	public View getCurrentButton(){
		return currentButton;
	}
		
	public static BuyController getInstance() {
		if(instance==null){
			instance=new BuyController();
		}
		return instance;
	}
	public void configureButtons(){
		// Each lookup goes through the stored activity; an id missing from the current layout
		// yields null and the following call throws.
		btnBuyTorpedo = (Button)findViewById(R.id.ButtonBuyTorpedo);
		btnBuyTorpedo.setOnClickListener(listener);
		btnBuyTorpedo.setTextSize(30);
		btnBuyTorpedo.setFocusable(true);
		
		btnBuyMine = (Button)findViewById(R.id.ButtonBuyMine);
		btnBuyMine.setOnClickListener(listener);
		btnBuyMine.setTextSize(30);
		btnBuyMine.setFocusable(true);

		btnBuyRocket = (Button)findViewById(R.id.ButtonBuyRocket);
		btnBuyRocket.setOnClickListener(listener);
		btnBuyRocket.setTextSize(30);
		btnBuyRocket.setFocusable(true);
		
		btnBuyEnergy = (Button)findViewById(R.id.ButtonBuyEnergy);
		btnBuyEnergy.setOnClickListener(listener);
		btnBuyEnergy.setTextSize(30);	
		btnBuyEnergy.setFocusable(true);

		btnStartLevel = (Button)findViewById(R.id.ButtonGo);
		btnStartLevel.setOnClickListener(listener);
		btnStartLevel.setTextSize(30);
		btnStartLevel.setFocusable(true);
	}

	private View findViewById(int resourceId) {
		return activity.findViewById(resourceId);
	}
	public void updateStats(){
		TextView v=(TextView)findViewById(R.id.TextTorpedo);
		v.setTextSize(30);	
		v.setTextColor(Color.WHITE);	
		v.setText(""+Game.torpedosBeforeLevel);
		v=(TextView)findViewById(R.id.TextTorpedoCost);
		v.setTextColor(Color.GRAY);	
		v.setText(Game.TorpedoCost + "$");
		
		v=(TextView)findViewById(R.id.TextRocket);
		v.setTextSize(30);
		v.setTextColor(Color.WHITE);	
		v.setText(""+Game.rocketsBeforeLevel);
		v=(TextView)findViewById(R.id.TextRocketCost);
		v.setTextColor(Color.GRAY);	
		v.setText(Game.RocketCost + "$");
		
		v=(TextView)findViewById(R.id.TextMine);
		v.setTextSize(30);	
		v.setTextColor(Color.WHITE);	
		v.setText(""+Game.minesBeforeLevel);
		v=(TextView)findViewById(R.id.TextMineCost);
		v.setTextColor(Color.GRAY);	
		v.setText(Game.MineCost + "$");
		
		v=(TextView)findViewById(R.id.TextMoney);
		v.setTextSize(30);	
		v.setTextColor(Color.WHITE);	
		v.setText(""+Game.scoreBeforeLevel +"$");
		
		v=(TextView)findViewById(R.id.TextEnergy);
		v.setTextSize(30);	
		v.setTextColor(Color.WHITE);	
		// "Yes" reflects the player sub's flag, which processBuyButtons sets together with
		// doubleEnergyBeforeLevel.
		if(Game.playerSub.getDoubleEnergy()){
			v.setText("Yes");
		}else{
			v.setText("No");
		}
		v=(TextView)findViewById(R.id.TextEnergyCost);
		v.setTextColor(Color.GRAY);	
		v.setText(Game.EnergyCost + "$");	
		
		// A button is enabled only when affordable. These prices must match the cost labels above
		// and the checks in processBuyButtons (Game.TorpedoCost, MineCost, RocketCost, EnergyCost).
		btnBuyTorpedo.setEnabled(Game.scoreBeforeLevel>=Game.TorpedoCost);
		currentButton=btnBuyTorpedo;
		btnBuyMine.setEnabled(Game.scoreBeforeLevel>=Game.MineCost);
		btnBuyRocket.setEnabled(Game.scoreBeforeLevel>=Game.RocketCost);
		btnBuyEnergy.setEnabled(Game.scoreBeforeLevel>=Game.EnergyCost);
	
		// Runs after every refresh of the shop labels.
		RewardController.ShowReward();
		
		
	}
	public boolean isStartButton(View v){
		return btnStartLevel==v;
	}

	/**
	 * Returns true for any of the five shop buttons (Start included, whether or not anything was
	 * bought) and false for other views. A purchase requires the score to cover the price; for
	 * example, a score of 120 with TorpedoCost 50 adds one torpedo and leaves 70. Double energy is
	 * refused while the sub already has it. Labels and enabled states are not refreshed here.
	 */
	public boolean processBuyButtons(View v) {
		boolean isButton=true;
		if(v==btnBuyEnergy){
			if(Game.scoreBeforeLevel>=Game.EnergyCost && !Game.playerSub.getDoubleEnergy()){
				Game.doubleEnergyBeforeLevel=true;
				Game.playerSub.SetDoubleEnergy(true);
				Game.scoreBeforeLevel-=Game.EnergyCost;	
				Game.PlayBuySound();
			}
		}else{
			if(v==btnBuyTorpedo){
				if(Game.scoreBeforeLevel>=Game.TorpedoCost){
					Game.torpedosBeforeLevel+=1;
					Game.scoreBeforeLevel-=Game.TorpedoCost;
					Game.PlayBuySound();
				}
				
			}else{
				
				if(v==btnBuyMine){
					if(Game.scoreBeforeLevel>=Game.MineCost){
						Game.minesBeforeLevel+=1;
						Game.scoreBeforeLevel-=Game.MineCost;
						Game.PlayBuySound();
					}
					
				}else{
					if(v==btnBuyRocket){
						if(Game.scoreBeforeLevel>=Game.RocketCost){
							Game.rocketsBeforeLevel+=1;
							Game.scoreBeforeLevel-=Game.RocketCost;					
							Game.PlayBuySound();
						}						
					}else{
						if(v!=btnStartLevel){					
							isButton=false;
						}
					}
				}
			}
		}
		return isButton;

	}
	
	


}
