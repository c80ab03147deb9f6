/*
 * Lets other code read the entered phone number and security code, reach the code button, and
 * close the screen.
 */
package com.alvetec.eluxc.app.ui.fragmentInterface;

import android.widget.Button;

public interface ILoginView {
	String getPhoneNum();	
	String getSecurityCode();
	void activityBack();
	Button getSeCodeBtn();
}
