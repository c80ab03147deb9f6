/*
 * Collects a free-text feedback message, shows a live character count beside it and posts it to
 * the server. setSubmit rejects an empty field with a toast; otherwise feedBack wraps the text in
 * a JSON body and sends it through Lx_Api.userFeedBack. The response handler opens a submit
 * loading dialog on start. On success it dismisses the dialog, shows a toast and closes the host
 * activity after a short delay. Failures are sorted by RequestFailureUtil into a message, failure
 * or timeout outcome.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetec.eluxc.app.AppConfig;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.api.ToastAsyncHttpResposeHandler;
import com.alvetec.eluxc.app.api.remote.Lx_Api;
import com.alvetec.eluxc.app.base.BaseFragment;
import com.alvetec.eluxc.app.utils.RequestFailureUtil;
import com.alvetec.eluxc.app.utils.SubmitLodingUtils;
import com.alvetec.eluxc.app.utils.TLog;
import com.alvetec.eluxc.app.utils.ToastUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionFragment extends BaseFragment {

	@Bind(R.id.suggestion_hint)
	public TextView hintText;
	@Bind(R.id.suggestion_content)
	public EditText editText;

	private static final int MAX_LENGTH = 140;
	private View root;
	Context mContext;
	ToastUtils toastUtils;

	/**
	 * ButterKnife must bind before initClick, which attaches the listener to editText and writes
	 * to hintText.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_suggestion, container, false);
		ButterKnife.bind(this, root);
		mContext = getActivity();
		toastUtils = new ToastUtils(mContext);
		initClick();
		return root;
	}

	private void initClick() {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Resets the counter before each edit; afterTextChanged then overwrites it with
				// the real count, so typing abc ends with 3/140字 shown.
				hintText.setText("0/140字");
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String editMessage = editText.getText().toString();
				// The count is String.length, which counts UTF-16 units rather than visible
				// characters.
				hintText.setText(editMessage.length() + "/140字");
			}
		});
	}

	public void setSubmit() {
		// Only an exactly empty field is rejected; text made only of spaces is still sent.
		if (!"".equals(editText.getText().toString())) {
			feedBack();
		} else {
			Toast.makeText(mContext, "请输入您的反馈意见或建议", Toast.LENGTH_SHORT).show();
		}
	}

	private void feedBack() {
		JSONObject jsonObject = new JSONObject();
		SharedPreferences preferences = AppConfig
				.getSharedPreferences(mContext);
		preferences.getString("userId", "");
		try {
			// The body carries content as the typed text and contact as an empty string; a
			// JSONException is only logged, and the request still goes out.
			jsonObject.put("content", editText.getText().toString());
			jsonObject.put("contact", "");
		} catch (JSONException e) {
			TLog.error("feedBack");
		}

		TLog.error("feedBack" + jsonObject);
		Lx_Api.userFeedBack(
				mContext,
				jsonObject.toString(),
				new ToastAsyncHttpResposeHandler(
						new ToastAsyncHttpResposeHandler.ToastCallBack() {

							@Override
							public void ToastOnSuccess(int statusCode,
									Header[] headers, byte[] responseBody) {
								SubmitLodingUtils.loadingDismissQuckly();
								// The host activity is finished 1500 ms later; mContext came from
								// getActivity, which is what makes the Activity cast hold.
								toastUtils.showToastInfo("feedBackSuccess");
								(new Handler()).postDelayed(new Runnable() {
									@Override
									public void run() {
										((Activity) mContext).finish();
									}
								}, 1500);
							}

							@Override
							public void ToastOnFailure(int statusCode,
									Header[] headers, byte[] responseBody) {
								// Each failure kind ends the loading dialog its own way: a server
								// message is toasted after dismissing it, while failure and
								// timeout hand over to SubmitLodingUtils.
								RequestFailureUtil.failureResolve(mContext,
										responseBody,
										new RequestFailureUtil.ErrorMesCallBack() {
											@Override
											public void errorMessage(String message) {
												SubmitLodingUtils.loadingDismiss();
												Toast.makeText(mContext,
														message,
														Toast.LENGTH_SHORT)
														.show();
											}

											@Override
											public void failture() {
												SubmitLodingUtils
														.loadingFailure();
											}

											@Override
											public void timeout() {
												SubmitLodingUtils
														.loadingTimeout();
											}
										});
							}

							@Override
							public void ToastOnStart() {
								// The loading dialog opens when the request starts, and each
								// outcome above ends or updates it through SubmitLodingUtils.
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
