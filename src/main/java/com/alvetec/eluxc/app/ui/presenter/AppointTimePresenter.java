/*
 * Declares the single request for appointment times; results come back asynchronously.
 */
package com.alvetec.eluxc.app.ui.presenter;

/**getRoomServerAtTime 获得预约时间
 */
public interface AppointTimePresenter {
	void getRoomServerAtTime();
}
