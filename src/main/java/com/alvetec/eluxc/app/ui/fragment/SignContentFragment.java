/*
 * Collects a name, ID-card number, location choice and optional six-character recommend code,
 * validates them and hands them to SignContentPresenter to choose a payment method. A recommend
 * code is checked with the server through Lx_Api, either as soon as six characters are typed or at
 * submission. The server's "result" field decides whether payment proceeds and what the pay button
 * says. The inflated view is kept in root and reused, so setup in initToData runs only on the
 * first onCreateView.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.api.ToastAsyncHttpResposeHandler;
import com.alvetec.eluxc.app.api.remote.Lx_Api;
import com.alvetec.eluxc.app.base.BaseFragment;
import com.alvetec.eluxc.app.db.UserDatabase;
import com.alvetec.eluxc.app.entity.UserInfo;
import com.alvetec.eluxc.app.ui.presenter.SignContentPresenter;
import com.alvetec.eluxc.app.ui.presenter.SignContentPresenterIml;
import com.alvetec.eluxc.app.ui.widget.ClearEditText;
import com.alvetec.eluxc.app.ui.widget.SelectPayWayPopupWindow;
import com.alvetec.eluxc.app.utils.DealClickUtil;
import com.alvetec.eluxc.app.utils.StringUtils;
import com.alvetec.eluxc.app.utils.SubmitLodingUtils;
import com.alvetec.eluxc.app.utils.TLog;
import com.alvetec.eluxc.app.utils.ToastUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class SignContentFragment extends BaseFragment {
	@Bind(R.id.sign_name)
    ClearEditText nameEditText;
	@Bind(R.id.sign_card)
    ClearEditText cardEditText;
	@Bind(R.id.sign_recommend)
    ClearEditText recommendEditText;//推荐码
    @Bind(R.id.pay_money_btn)
    Button payBtn;//提交
    @Bind(R.id.orderBy1)
    RadioButton localBtn;
    @Bind(R.id.orderBy2)
    RadioButton foreignBtn;
    @Bind(R.id.recommend_layout)
    View recommendLayout;
    
    private String isProxy;
	private UserDatabase db;

	private SelectPayWayPopupWindow payWayWindow;
	
	private ToastUtils toastUtils;
	SignContentPresenter signContentPresenter ;
	String name = "", card = "", recommend = "" ,position = "";

	Context mContext;
	
	View root;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(root==null){
			root = inflater.inflate(R.layout.fragment_isigncontent, container, false);
			ButterKnife.bind(this,root);
			mContext = getActivity();
			toastUtils = new ToastUtils(mContext);
			signContentPresenter = new SignContentPresenterIml(mContext);
			initToData();
		}
		// A reused root may still be attached to the container from an earlier call; removing it
		// first avoids the IllegalStateException Android throws when a view that already has a
		// parent is added again.
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeView(root);
		}
		return root;
	}
	
	public void initToData() {
		initView();
		initClick();
	}

	private void initView() {//是否显示推荐码
		db = new UserDatabase(mContext);
		db.createTable();
		// get(0) requires the user table to hold at least one row; an empty table throws
		// IndexOutOfBoundsException here.
		UserInfo userInfo = db.query().get(0);
		if(userInfo.getIsProxy() != null)
			isProxy = userInfo.getIsProxy();
		// isProxy stays null when the stored value is null, and only the exact "Y" hides the
		// recommend-code row.
		if("Y".equals(isProxy))
			recommendLayout.setVisibility(View.GONE);
		else
			recommendLayout.setVisibility(View.VISIBLE);
	}
	
	private void initClick() {//输入推荐码判断按钮切换
		recommendEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only a length of exactly six triggers a check without payment; typing a fifth or
				// seventh character resets the pay button's text instead.
				if(s.length() == 6) {
					recommend = s.toString();
					getRecommendCode(false);
				} else {
					payBtn.setText(getResources().getString(R.string.sign_recommend_code_nouse_money));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				TLog.error("s=1=="+ s +"count==="+"");
			}
		});
		
		payBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isFastDoubleClick filters rapid repeat taps, so a quick second tap is ignored.
				if (!DealClickUtil.isFastDoubleClick())
					payJudgement();
			}
		});
	}

	final void payJudgement() {
		name = nameEditText.getText().toString();
		card = cardEditText.getText().toString();
		recommend = recommendEditText.getText().toString();
		
		// Checks run in order and stop at the first failure: empty name, empty card, then the card
		// format test.
		if("".equals(name))
			toastUtils.showToastInfo("no_true_name");
		else if("".equals(card))
			toastUtils.showToastInfo("no_ID_num");
		else if(!StringUtils.checkIDCard(card))
			toastUtils.showToastInfo("ID_num_short");
		else {
			// Only the position assignment belongs to the else; the recommend check below runs
			// whichever radio button is checked, with position set to "LOCAL" or "NON_LOCAL".
			if(localBtn.isChecked()){
				position = "LOCAL";
			}else
				position = "NON_LOCAL";
				// An empty code goes straight to the payment choice; a non-empty one is verified
				// first with ispay set, so payment opens only after the server accepts it.
				if("".equals(recommend))
					signContentPresenter.showPayWay(root, name, card, recommend,position);
				else
					getRecommendCode(true);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		signContentPresenter.onActivityResult(requestCode, resultCode, data);
	}
		
	/**
	 * The code sent is the recommend field, not a parameter, so callers must set it first, as
	 * onTextChanged and payJudgement do; ispay only decides whether an accepted code opens the
	 * payment choice or just shows a toast.
	 */
	final void getRecommendCode(final boolean ispay) {
		Lx_Api.getRecommendIsUse(mContext, recommend,
				new ToastAsyncHttpResposeHandler(new ToastAsyncHttpResposeHandler.ToastCallBack() {
					@Override
					public void ToastOnSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						TLog.error("onSuccess--signContent"
								+ new String(responseBody));
						final String responseData = new String(responseBody);
						SubmitLodingUtils.setOtherLoadingSuccess(new SubmitLodingUtils.SuccessListener() {
							@Override
							public void success() {
								try {
									String result = new JSONObject(responseData)
											.getString("result");
									// Only the literal "true" accepts the code. On rejection the
									// field is cleared, which fires onTextChanged with length 0
									// and sets the no-code button text once more.
									if (result != null && "true".equals(result)) {
										if(ispay)
											signContentPresenter.showPayWay(root, name, card, recommend,position);
										else
											Toast.makeText(
													mContext,
													mContext.getResources()
															.getString(
																	R.string.sign_recommend_code_use),
													Toast.LENGTH_SHORT).show();
										payBtn.setText(mContext.getResources()
												.getString(
														R.string.sign_recommend_code_use_money));
									} else {
										payBtn.setText(mContext.getResources()
												.getString(
														R.string.sign_recommend_code_nouse_money));
										recommendEditText.setText("");
										Toast.makeText(
												mContext,
												mContext.getResources()
														.getString(
																R.string.sign_recommend_code_nouse),
												Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									// Unparsable JSON or a missing "result" key ends here, leaving
									// the button text and the field as they were.
									e.printStackTrace();
								}
							}
						});
					}

					@Override
					public void ToastOnFailure(int statusCode, Header[] headers,
							byte[] responseBody) {
						SubmitLodingUtils.loadingFailure();
						// The failure body may be null, so it is logged only when present.
						if (responseBody != null)
							TLog.error("onFailure--signContent"
									+ new String(responseBody));
					}

					@Override
					public void ToastOnStart() {
						SubmitLodingUtils.creatSubmitLoading(mContext,
								mContext.getResources().getString(
										R.string.submit_loading_testing_text));
					}
				}));
	}
}
