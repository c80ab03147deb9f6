/*
 * Declares the call that sends a chosen appointment: its date, room slots, subject, item and
 * location.
 */
package com.alvetec.eluxc.app.ui.presenter;

/**SendOrderInfo
 */
public interface ContentChoosePresenter {
	
	void sendOrderInfo(String dateKey,String monthTime,String subject, String courseItem,
			String region, String addressDetail,String[] roomArr);
}
