/*
 * Drives a two-step phone login for an ILoginView. It validates the phone number, requests an SMS
 * code, and on success starts a 60-second countdown on the send-code button. It then validates the
 * entered code and posts a login request, whose response is handled by a chain of callbacks. The
 * login Result yields a token, the token fetches the user profile, the profile goes to
 * UserDatabase, and any returned addresses go to AddressDatabase. The Result and the address array
 * are held in fields between these callbacks, so saveUserinfo depends on getUserLoginInfo having
 * run first.
 */
package com.alvetec.eluxc.app.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.alvetec.eluxc.app.AppConfig;
import com.alvetec.eluxc.app.AppContext;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.api.remote.Lx_Api;
import com.alvetec.eluxc.app.db.AddressDatabase;
import com.alvetec.eluxc.app.db.UserDatabase;
import com.alvetec.eluxc.app.entity.AddressModel;
import com.alvetec.eluxc.app.entity.Result;
import com.alvetec.eluxc.app.entity.UserInfo;
import com.alvetec.eluxc.app.ui.fragmentInterface.ILoginView;
import com.alvetec.eluxc.app.ui.server.LoginService;
import com.alvetec.eluxc.app.utils.Handler_Json;
import com.alvetec.eluxc.app.utils.RegexCheckUtil;
import com.alvetec.eluxc.app.utils.RequestFailureUtil;
import com.alvetec.eluxc.app.utils.StringUtils;
import com.alvetec.eluxc.app.utils.SubmitLodingUtils;
import com.alvetec.eluxc.app.utils.TDevice;
import com.alvetec.eluxc.app.utils.TLog;
import com.alvetec.eluxc.app.utils.TimeCountUtil;
import com.alvetec.eluxc.app.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenterIml implements LoginPresenter {

	ILoginView mLogin;
	Context mContext;

	private ToastUtils toastUtils;
	private SharedPreferences sharedPreferences;

	/**
	 * Addresses from the user-info response, kept here for getUserAddress and analyticData; null
	 * when the key is absent.
	 */
	private JSONArray addressArry;
	private AddressDatabase database;

	/**
	 * Login Result kept between the login callback and the user-info callback; saveUserinfo passes
	 * it to RegexCheckUtil.saveTokenInfo.
	 */
	private Result result;

    /**
     * Countdown on the send-code button, created only once a code request has succeeded.
     */
    TimeCountUtil time;

	public LoginPresenterIml(Context mContext, ILoginView mLogin) {
		super();
		this.mLogin = mLogin;
		this.mContext = mContext;

		toastUtils = new ToastUtils(this.mContext);
		sharedPreferences = AppConfig.getSharedPreferences(mContext);
	}

	/**
	 * Checks stop at the first failure, in the same order as checkStartInfo, so an empty number
	 * reports missing rather than short. For example, a 7-digit number gets login_user_phone_short
	 * and no request is sent.
	 */
	@Override
	public void getSecutiryCode() {
		// 验证用户输入的号码
		if (mLogin.getPhoneNum().length() == 0) {
			toastUtils.showToastInfo("login_no_user_phone");
		} else if (mLogin.getPhoneNum().length() < 11) {
			toastUtils.showToastInfo("login_user_phone_short");
		} else if (!StringUtils.checkTelephone(mLogin.getPhoneNum())) {
			toastUtils.showToastInfo("login_user_phone_illegal");
		} else {
			sendSeCode();
		}

	}

	private void sendSeCode() {
		RequestParams mParams = new RequestParams();
		mParams.put("phoneNum", mLogin.getPhoneNum());
		mParams.put("smsType", "AUTH");

		Lx_Api.getSecuryCode(mContext, mParams, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The body is decoded with the platform default charset.
				String mData = new String(responseBody);
				saveLoginInfo(mData);

				SubmitLodingUtils.loadingSuccess(new SubmitLodingUtils.SuccessListener() {
					@Override
					public void success() {
						// 60000 ms with 1000 ms ticks gives a 60-step countdown on the button,
						// started only when loadingSuccess calls back.
						time = new TimeCountUtil(60000,1000, mLogin.getSeCodeBtn());
						time.start();
					}
				});
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Each failure kind closes the dialog; here a timeout uses loadingTimeout, while
				// the login request uses loadingFailure for it.
				RequestFailureUtil.failureResolve(mContext, responseBody, new RequestFailureUtil.ErrorMesCallBack() {
					@Override
					public void errorMessage(String message) {
						SubmitLodingUtils.loadingFailure();
					}

					@Override
					public void failture() {
                        SubmitLodingUtils.loadingFailure();
					}

					@Override
					public void timeout() {
                        SubmitLodingUtils.loadingTimeout();
					}
				});

			}

			@Override
			public void onStart() {
				SubmitLodingUtils.creatSubmitLoading(mContext,
						mContext.getResources().getString(R.string.submint_loading_text_getSeCode));

			}
		});
	}

	/**
	 * Stores smsCode and identifyingCode from the result object. A missing result object leaves
	 * stored values untouched, and missing keys become empty strings through optString.
	 */
	final void saveLoginInfo(String mData) {
		JSONObject json;
		try {
			json = new JSONObject(mData);
			JSONObject mJSONObject = json.optJSONObject("result");
			if (mJSONObject != null) {
				String smsCode = mJSONObject.optString("smsCode");
				String securityCode = mJSONObject.optString("identifyingCode");
				RegexCheckUtil.saveSecurityCode(mContext, smsCode, securityCode);
			}
		} catch (JSONException e) {
			TLog.error(e.getMessage() + "-login_saveLoginInfo-");
		}
	}

	@Override
	public void startLogin() {
		checkStartInfo();

	}

	/**
	 * Phone checks run first: empty, under 11 chars, or rejected by checkTelephone. Code checks
	 * follow: empty, under 4 chars, or different from the identifyingCode preference. A login
	 * request is sent only when all of them pass.
	 */
	private void checkStartInfo() {
		if (mLogin.getPhoneNum().length() == 0) {
			toastUtils.showToastInfo("login_no_user_phone");
		} else if (mLogin.getPhoneNum().length() < 11) {
			toastUtils.showToastInfo("login_user_phone_short");
		} else if (!StringUtils.checkTelephone(mLogin.getPhoneNum())) {
			toastUtils.showToastInfo("login_user_phone_illegal");

		} else if (mLogin.getSecurityCode().length() == 0) {
			toastUtils.showToastInfo("login_seCode_no");
		} else if (mLogin.getSecurityCode().length() < 4) {
			toastUtils.showToastInfo("login_seCode_short");
		} else if (!mLogin.getSecurityCode().equals(sharedPreferences.getString("identifyingCode", ""))) {
			toastUtils.showToastInfo("login_seCode_illegal");
		} else {
			sendStartLoginParams();
		}
	}

	private void sendStartLoginParams() {
		JSONObject param = new JSONObject();

		try {
			param.put("product", "Easydriving_Mobile_Android");
			param.put("userId", mLogin.getPhoneNum());
			// The password field carries TDevice.getIMEI(), and smsId comes from the smsid
			// preference, which is empty if unset.
			param.put("password", TDevice.getIMEI());
			param.put("smsId", sharedPreferences.getString("smsid", ""));
			param.put("identifyingCode", mLogin.getSecurityCode());

		} catch (JSONException e) {
			TLog.error("login_startLogin");
		}
		Lx_Api.login(mContext, param.toString(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String mData = new String(responseBody);
				// Set before parsing, so it is true even when the response has no result object.
				AppContext.isOrderLoading=true;
				
				getUserLoginInfo(mData);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                RequestFailureUtil.failureResolve(mContext, responseBody, new RequestFailureUtil.ErrorMesCallBack() {
                    @Override
                    public void errorMessage(String message) {
                        SubmitLodingUtils.loadingFailure();
                    }

                    @Override
                    public void failture() {
                        SubmitLodingUtils.loadingFailure();
                    }

                    @Override
                    public void timeout() {
                        SubmitLodingUtils.loadingFailure();
                    }
                });
			}

			@Override
			public void onStart() {
				SubmitLodingUtils.creatSubmitLoading(mContext,
						mContext.getResources().getString(R.string.submit_loading_text_login));
			}
		});
	}

	/**
	 * A missing result object closes the dialog as a failure. Otherwise the parsed Result is
	 * stored in the field and its token drives the user-info request.
	 */
	final void getUserLoginInfo(String mData) {
		JSONObject json;
		try {
			json = new JSONObject(mData);
			JSONObject mJSONObject = json.optJSONObject("result");
			if (mJSONObject == null) {
				SubmitLodingUtils.loadingFailure();
				return;
			}

			result = Handler_Json.JsonToBean(Result.class, mJSONObject.toString());
			String token = result.getToken();

			setAlias();

			getUserInfo(token);
		} catch (JSONException e) {
			TLog.error(e.getMessage() + "-login_saveLoginInfo-");
		}
	}

	/**
	 * Trims the phone number and shows a toast if it is empty, otherwise logs it; login continues
	 * either way.
	 */
	private void setAlias() {
		String alias = mLogin.getPhoneNum().trim();
		if (StringUtils.isEmpty(alias)) {
			Toast.makeText(mContext, "Alias should not be null", Toast.LENGTH_SHORT).show();
		}else{
		   TLog.error("set alias = "+alias);
		}

	}

	private void getUserInfo(String token) {
		RequestParams mParams = new RequestParams();

		// Sends an empty parameter set along with the token; a failure only closes the dialog.
		Lx_Api.getUserInfo(mContext, mParams, token, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String mData = new String(responseBody);
				TLog.error("getUserInfo--" + mData);
				saveUserinfo(mData);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                SubmitLodingUtils.loadingFailure();
			}
		});
	}

	final void saveUserinfo(String mData) {
		JSONObject json;
		try {
			json = new JSONObject(mData);
			JSONObject mJSONObject = json.optJSONObject("result");

			if (mJSONObject != null) {
				// Read later by getUserAddress, after the service has been started.
				addressArry = mJSONObject.optJSONArray("addresses");

				UserInfo userInfo = Handler_Json.JsonToBean(UserInfo.class, mJSONObject.toString());

				UserDatabase mUserDatabase = new UserDatabase(mContext);
				mUserDatabase.createTable();
				mUserDatabase.insert(userInfo);

				// getString throws JSONException when sequenceNBR is missing. That jumps to the
				// catch and skips saving the token and password, starting LoginService and loading
				// addresses.
				mJSONObject.getString("sequenceNBR");

				RegexCheckUtil.saveTokenInfo(mContext, result);

				// Saves the phone number with an empty string as the password.
				RegexCheckUtil.savePassword(mContext, mLogin.getPhoneNum(), "");

			}

			// 启动服务
			Intent login = new Intent(mContext, LoginService.class);
			// LoginService is started even when the response has no result object.
			login.putExtra("login", "onSuccess");
			mContext.startService(login);

			getUserAddress();

		} catch (JSONException e) {
			TLog.error(e.getMessage() + "-login_saveLoginInfo-");
		}
	}

	private void getUserAddress() {

		// With no addresses the dialog finishes at once and activityBack is called; otherwise
		// analyticData stores them first.
		if (addressArry != null && addressArry.length() > 0) {
			analyticData();
		} else {
			SubmitLodingUtils.loadingSuccess(new SubmitLodingUtils.SuccessListener() {
				@Override
				public void success() {
					mLogin.activityBack();
				}
			});
		}

	}

	private void analyticData() {
		database = new AddressDatabase(mContext);
		database.createTable();

		ArrayList<AddressModel> list = new ArrayList<AddressModel>();

		for (int i = 0; i < addressArry.length(); i++) {
			// optJSONObject returns null for an element that is not an object, and toString() on
			// it then throws.
			list.add(Handler_Json.JsonToBean(AddressModel.class, addressArry.optJSONObject(i).toString()));
		}

		if (list != null && list.size() > 0) {
			saveToDatabase(list);
		}

	}

	/**
	 * Inserts every address one by one, then closes the dialog as a success and calls
	 * mLogin.activityBack().
	 */
	private void saveToDatabase(ArrayList<AddressModel> list) {
		for (int i = 0; i < list.size(); i++) {
			AddressModel mAddressModel = list.get(i);
			database.insert(mAddressModel);
		}
        SubmitLodingUtils.loadingSuccess(new SubmitLodingUtils.SuccessListener() {
            @Override
            public void success() {
                mLogin.activityBack();
            }
        });


	}
}
