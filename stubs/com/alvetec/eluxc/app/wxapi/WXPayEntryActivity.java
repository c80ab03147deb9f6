package com.alvetec.eluxc.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the payment SDK's billing screen, which SignContentPresenterIml starts for result
 * with the charge in extra "com.pingplusplus.android.PaymentActivity.CHARGE". No payment channel
 * can be reached from here, so every charge ends unpaid: RESULT_OK with pay_result "fail", which
 * the presenter shows as a failed payment.
 */
public class WXPayEntryActivity extends Activity {

	private static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String charge = getIntent().getStringExtra(EXTRA_CHARGE);
		String chargeId;
		try {
			chargeId = new JSONObject(charge).optString("id");
		} catch (JSONException e) {
			chargeId = "";
		}
		Log.i("WXPayEntryActivity", "charge " + chargeId + " received, not paid");
		Intent result = new Intent();
		result.putExtra("pay_result", "fail");
		result.putExtra("error_msg", "no payment channel available");
		result.putExtra("extra_msg", "charge " + chargeId + " was not paid");
		setResult(RESULT_OK, result);
		finish();
	}
}
