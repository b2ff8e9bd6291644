/*
 * Callbacks that let the hosting activity switch between menu and game views.
 */
package com.dranovik.framework;

public interface IMainActivity {

	public void SetMenuView();
	public void SetGameView(boolean restart);
}
