/*
 * Declares the single call that sends a booking for the selected course.
 */
package com.alvetec.eluxc.app.ui.presenter;

public interface BookPlatFormPresenter {
	
	void sendPlatFormInfo();
	
}
