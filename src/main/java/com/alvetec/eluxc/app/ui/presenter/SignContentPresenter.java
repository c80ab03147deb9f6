/*
 * Contract for a presenter that shows a pay-way view from given texts and receives forwarded
 * activity results.
 */
package com.alvetec.eluxc.app.ui.presenter;

import android.content.Intent;
import android.view.View;

public interface SignContentPresenter {
	
	void showPayWay(View titleLayout, String buttonText, String tip, String description, String userLimited);

	void onActivityResult(int requestCode, int resultCode, Intent data);

}
