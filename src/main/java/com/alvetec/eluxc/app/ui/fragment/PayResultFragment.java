/*
 * Shows the result of a payment, chosen by the boolean "payFlag" argument. On success it fetches
 * the user's details with the stored "lxtoken", writes them to the local user database and shows a
 * panel whose button opens the TAKINGWAY page and finishes the host activity. On failure it shows
 * a panel whose button sets AppContext.isPayOrderToSign, starts MainActivity and finishes the
 * host. The empty layout starts at type 2 and is switched to type 4 on the failure path or when
 * the request ends.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetec.eluxc.app.AppConfig;
import com.alvetec.eluxc.app.AppContext;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.api.ToastAsyncHttpResposeHandler;
import com.alvetec.eluxc.app.api.remote.Lx_Api;
import com.alvetec.eluxc.app.base.BaseFragment;
import com.alvetec.eluxc.app.db.UserDatabase;
import com.alvetec.eluxc.app.entity.UserInfo;
import com.alvetec.eluxc.app.ui.activity.MainActivity;
import com.alvetec.eluxc.app.ui.enumClass.SimpleBackPage;
import com.alvetec.eluxc.app.ui.widget.EmptyLayout;
import com.alvetec.eluxc.app.utils.Handler_Json;
import com.alvetec.eluxc.app.utils.SubmitLodingUtils;
import com.alvetec.eluxc.app.utils.TLog;
import com.alvetec.eluxc.app.utils.UIHelper;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultFragment extends BaseFragment {
    @Bind(R.id.ll_pay_success)
    public View successLayout;
    @Bind(R.id.ll_pay_fail)
    public View failLayout;
    @Bind(R.id.pay_success_tv)
    public TextView paySuccessTv;
    @Bind(R.id.pay_fail_tv)
    public TextView payFailTv;
    @Bind(R.id.empty_layout)
    public EmptyLayout emptyLayout;

    private View root;
    Context mContext;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call inflates, binds and reads the arguments; later calls return the same
        // cached root.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_pay_result, container, false);
            mContext = getActivity();
            ButterKnife.bind(this,root);
            initToData();
        }
        return root;
    }

    private void initToData() {
        emptyLayout.setErrorType(2);
        // The fragment must be created with arguments. getBoolean returns false for an absent key,
        // so a missing "payFlag" takes the failure path.
        Boolean payFlag =(Boolean) getArguments().getBoolean("payFlag");
        showinfo(payFlag);
    }

    private void showinfo(Boolean payFlag) {
        if(payFlag){
            // With no stored token, an empty string is sent and the request still goes out.
            getUserInfo(AppConfig.getSharedPreferences(mContext).getString("lxtoken",""));
            successLayout.setVisibility(View.VISIBLE);
            paySuccessTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showSimpleBack(mContext, SimpleBackPage.TAKINGWAY);
                    ((Activity)mContext).finish();
                }
            });
        }else{
            emptyLayout.setErrorType(4);
            failLayout.setVisibility(View.VISIBLE);
            payFailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // The flag is set before MainActivity is started, so it is already in
                        // place when that activity runs.
                        AppContext.isPayOrderToSign=true;
                        Intent intent = new Intent(mContext,MainActivity.class);
                        ((Activity)mContext).startActivity(intent);
                        ((Activity)mContext).finish();
                }
            });
        }

    }
    private void getUserInfo(String lxtoken) {
        RequestParams params = new RequestParams();
        // The parameters stay empty; the token is passed to the API call as a separate argument.
        Lx_Api.getUserInfo(mContext, params, lxtoken, new ToastAsyncHttpResposeHandler(new ToastAsyncHttpResposeHandler.ToastCallBack() {

            @Override
            public void ToastOnSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The response bytes are decoded with the platform's default charset.
                String body = new String(responseBody);
                TLog.error("getUserInfo--"+body);
                saveUserinfo(body);
            }

            @Override
            public void ToastOnStart() {

            }

            @Override
            public void ToastOnFailure(int statusCode, Header[] headers, byte[] responseBody) {
                // A failed request ends the loading indicator and hides the empty layout; the
                // success layout stays shown.
                SubmitLodingUtils.loadingFailure();
                emptyLayout.setErrorType(4);
            }
        }));
    }

    /**
     * Parses the reply and maps its "result" object to UserInfo, then writes it with
     * updatePublishType. For example, {"result":{…}} updates the table, while {"code":1} only
     * reaches the final step. Malformed JSON is logged and skipped.
     */
    final void saveUserinfo(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            // Only a reply with a "result" object updates the local user table. Without one, the
            // table stays as it was.
            JSONObject balanceJson = jsonObj.optJSONObject("result");
            if(balanceJson!=null){
                UserInfo userInfo =(UserInfo) Handler_Json.JsonToBean(UserInfo.class, balanceJson.toString());
                UserDatabase mUserDatabase = new UserDatabase(mContext);
                // The table is created before the update on every save, so the update does not
                // rely on an earlier save.
                mUserDatabase.createTable();
                mUserDatabase.updatePublishType(userInfo);
            }
        } catch (JSONException e) {
            TLog.error(e.getMessage() + "-login_saveLoginInfo-");
        }
        // This sits outside the try, so it runs after a successful save, a reply without "result"
        // and a parse error alike.
        emptyLayout.setErrorType(4);
    }
}
