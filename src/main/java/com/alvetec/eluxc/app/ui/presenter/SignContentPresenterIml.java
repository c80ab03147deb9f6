/*
 * Collects a sign-up, lets the user pick a pay channel in a bottom popup, posts the sign-up order
 * to the server and hands the returned charge to the in-app pay screen. Calls run in a fixed
 * order: showPayWay stores the form fields, a popup click runs sendRequest, the order response
 * goes to payOrder, and the pay screen's result comes back through onActivityResult. A successful
 * payment is then reported by sendToServer before the result page opens. The form fields and
 * chargeId are the state shared between these steps.
 */
package com.alvetec.eluxc.app.ui.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.alvetec.eluxc.app.AppContext;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.api.ToastAsyncHttpResposeHandler;
import com.alvetec.eluxc.app.api.remote.Lx_Api;
import com.alvetec.eluxc.app.ui.enumClass.SimpleBackPage;
import com.alvetec.eluxc.app.ui.widget.SelectPayWayPopupWindow;
import com.alvetec.eluxc.app.ui.widget.dialog.CommonDialog;
import com.alvetec.eluxc.app.utils.SubmitLodingUtils;
import com.alvetec.eluxc.app.utils.SubmitLodingUtils.SuccessListener;
import com.alvetec.eluxc.app.utils.TLog;
import com.alvetec.eluxc.app.utils.UIHelper;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class SignContentPresenterIml implements SignContentPresenter {

	/**
	 * Must be an Activity: payOrder, payFailtureChange and paySuccessChange cast it to start the
	 * pay screen and to go back.
	 */
	Context mContext;
	/*----------支付宝、微信选择视图------------*/
	SelectPayWayPopupWindow payWayWindow;
	/**
	 * Set from the id field of the order result in payOrder; sendToServer does nothing while it is
	 * still null.
	 */
	private String chargeId = null; // 支付凭据
	private static final String CHANNEL_WECHAT = "wx"; // 微信支付渠道
	private static final String CHANNEL_ALIPAY = "alipay"; // 支付宝支付渠道
	/**
	 * Sign-up fields are kept from showPayWay so that sendRequest, which runs later from the popup
	 * click, can put them in the order.
	 */
	private String name = "";
	private String card = "";
	private String recommend = "";
	private String position = "";
	private double amount = 0.1;// 支付金额单位为元

	public SignContentPresenterIml(Context context) {
		this.mContext = context;
	}

	/*
	 * 选择支付方式
	 */
	@Override
	public void showPayWay(View v, String name, String card, String recommend,
			String position) {
		this.name = name;
		this.card = card;
		this.recommend = recommend;
		this.position = position;
		// A new popup is built on each call, and the field keeps only the latest one, which the
		// click listener dismisses.
		payWayWindow = new SelectPayWayPopupWindow(mContext, itemsOnClick);
		// 显示窗口
		payWayWindow.showAtLocation(
				v,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
		, 0, 0); // 设置layout在PopupWindow中显示的位置
	}

	// 为弹出窗口实现监听类
	private OnClickListener itemsOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// 隐藏弹出窗口
			switch (v.getId()) {
			// Each pay option dismisses the popup before sending the order with its channel code;
			// clicks on other views are ignored.
			case R.id.ll_weixin:
				payWayWindow.dismiss();
				sendRequest(CHANNEL_WECHAT);
				break;
			case R.id.ll_zhifubao:
				payWayWindow.dismiss();
				sendRequest(CHANNEL_ALIPAY);
				break;
			default:
				break;
			}

		}
	};
	
	final void sendRequest(String payMethord) {
		JSONObject param = new JSONObject();
		try {
			// The amount depends only on the name: a name containing LXTEST, for example LXTEST01,
			// sends 0.1, and any other name sends 50.
			if(name.contains("LXTEST")) {
				this.amount = 0.1;
			}else {
				this.amount = 50;
			}
			param.put("amount", amount);
			param.put("payMethod", payMethord);
			param.put("inviteCode", recommend);
			param.put("userName", name);
			param.put("dependency", position);
			param.put("idCard", card);
		} catch (JSONException e) {
			TLog.error("sign_content");
		}
		TLog.error("param" + param.toString());
		Lx_Api.SignOrderSubmit(mContext, param.toString(),
				new ToastAsyncHttpResposeHandler(
						new ToastAsyncHttpResposeHandler.ToastCallBack() {

							@Override
							public void ToastOnSuccess(int statusCode,
									Header[] headers, byte[] responseBody) {
								final String data = new String(responseBody);

								// payOrder runs only from the loading-success listener, and it
								// gets the raw response body as text.
								SubmitLodingUtils
										.loadingSuccess(new SuccessListener() {

											@Override
											public void success() {
												payOrder(data);
											}
										});
							}

							@Override
							public void ToastOnFailure(int statusCode,
									Header[] headers, byte[] responseBody) {
								SubmitLodingUtils.loadingFailure();
								if (responseBody != null) {
									final String data = new String(responseBody);
								}
							}

							@Override
							public void ToastOnStart() {
								SubmitLodingUtils
										.creatSubmitLoading(
												mContext,
												mContext.getResources()
														.getString(
																R.string.submit_loading_now));
							}
						}));
	}

	final void payOrder(String data) {
		try {
			/*------------获取charge对象--------------*/
			JSONObject order = new JSONObject(data);
			// The charge is the result member of the response; its id is kept for the later server
			// callback, and the whole object goes to the pay screen as a string extra.
			JSONObject f = order.optJSONObject("result");
			JSONObject credential = f.optJSONObject("credential");
			chargeId = f.optString("id");
			/*----------支付请求------------*/
			Intent intent = new Intent();
			String packageName = mContext.getPackageName();
			// The pay screen is resolved inside this app's own package under the
			// wxapi.WXPayEntryActivity class name, and it is started with request code 1, the code
			// onActivityResult checks for.
			ComponentName componentName = new ComponentName(packageName,
					packageName + ".wxapi.WXPayEntryActivity");
			intent.setComponent(componentName);
			// 将charge通过此种方式传给PingppLib
			intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE",
					f.toString());
			((Activity) mContext).startActivityForResult(intent, 1);
		} catch (JSONException e) {
			TLog.error("food_order_payOrder");
		}
	}
	// 回调pingpp信息封装显示
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		/**
		 * 处理控件请求返回的数据逻辑
		 */
		if (requestCode == 1) {
			// Only RESULT_OK carries a pay_result extra. On success the payment is reported to the
			// server, fail or cancel opens the failure page, and any other value shows a dialog
			// with the error extras.
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				TLog.error("==onActivityResult2==" + result);
				if (result.equals("success")) {
					// 通知计费累计后台
					sendToServer();
				} else if (result.equals("fail") || result.equals("cancel")) {
					payFailtureChange();
				} else {
					showMsg(result, data.getExtras().getString("error_msg"),
							data.getExtras().getString("extra_msg"));
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// A cancelled pay screen shows the same dialog as an unknown result.
				showMsg("User canceled", "", "");
			}
		}

	}

	/*-------------支付失败后---------------*/
	private void payFailtureChange() {
		// Opens the pay result page with payFlag false, then backs out of the current activity.
		Bundle mBundle = new Bundle();
		mBundle.putBoolean("payFlag", false);
		UIHelper.showSimpleBack(mContext, SimpleBackPage.PAYRESULT, mBundle);
		((Activity) mContext).onBackPressed();
	}
	
	/**
	 * Works like payFailtureChange but sets payFlag to true; it is reached from sendToServer once
	 * the payment is recorded.
	 */
	final void paySuccessChange() {
		Bundle mBundle = new Bundle();
		mBundle.putBoolean("payFlag", true);
		UIHelper.showSimpleBack(mContext, SimpleBackPage.PAYRESULT, mBundle);
		((Activity) mContext).onBackPressed();
	}
	/*-------------支付数据同步---------------*/
	private void sendToServer() {
		if (chargeId != null) {
			TLog.error("AppContext.LX_API_HOST" + AppContext.LX_API_HOST);
			// When the API host is this fixed address, the server callback is skipped and the
			// success page opens at once.
			if (AppContext.LX_API_HOST.equals("http://203.0.113.84")) {
				paySuccessChange();
			}else {
			// Otherwise the charge id is sent to the server. The success page opens only after the
			// loading view reports success; on failure the loading view shows failure and the user
			// stays on this screen.
			Lx_Api.orderPayCallback(mContext, chargeId,
					new ToastAsyncHttpResposeHandler(
							new ToastAsyncHttpResposeHandler.ToastCallBack() {

								@Override
								public void ToastOnSuccess(int statusCode,
										Header[] headers, byte[] responseBody) {
									TLog.error("onSuccess--signContent"
											+ new String(responseBody));
									SubmitLodingUtils
											.setOtherLoadingSuccess(new SuccessListener() {
												@Override
												public void success() {
													paySuccessChange();
												}
											});
								}

								@Override
								public void ToastOnFailure(int statusCode,
										Header[] headers, byte[] responseBody) {
									SubmitLodingUtils.loadingFailure();
									if (responseBody != null) {
										TLog.error("onFailure--signContent"
												+ new String(responseBody));
									}
								}

								@Override
								public void ToastOnStart() {
									SubmitLodingUtils
											.creatSubmitLoading(
													mContext,
													mContext.getResources()
															.getString(
																	R.string.submit_loading_submit_text));
								}
							}));
			}
		}
	}

	public void showMsg(String title, String msg1, String msg2) {
		String str = title;
		// msg1 and msg2 must not be null, since their lengths are read.
		if (msg1.length() != 0) {
			str += "\n" + msg1;
		}
		if (msg2.length() != 0) {
			str += "\n" + msg2;
		}
		// The dialog shows a fixed title and the order_pay_not_weixin string.
		createAlertDialog("提示",
				mContext.getResources().getString(R.string.order_pay_not_weixin));
	}

	/**
	 * 创建提示框
	 */
	private void createAlertDialog(String title, String message) {

		// The OK button only dismisses the dialog.
		final CommonDialog dialog = new CommonDialog(mContext);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton("OK",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(android.content.DialogInterface dialogInterface,
							int which) {
						dialog.dismiss();
					}
				});
		dialog.show();

	}

}
