/*
 * Fetches the user's QR code data from the remote API as soon as the view is created. One second
 * after a successful response, it parses the data and shows either the personal QR layout, with
 * image and VIP number, or the no-QR layout. A failed request switches the error layout instead. A
 * long press on the QR image opens a save popup that saves erweiIv, while the save text saves
 * erweiNoIv, both through the shared savePic helper.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.api.ToastAsyncHttpResposeHandler;
import com.alvetec.eluxc.app.api.remote.Lx_Api;
import com.alvetec.eluxc.app.base.BaseFragment;
import com.alvetec.eluxc.app.entity.ErweiCodeInfo;
import com.alvetec.eluxc.app.ui.widget.EmptyLayout;
import com.alvetec.eluxc.app.ui.widget.SavePicPopupWindow;
import com.alvetec.eluxc.app.utils.RequestFailureUtil;
import com.alvetec.eluxc.app.utils.SavePicUtils;
import com.alvetec.eluxc.app.utils.TLog;

import cz.msebera.android.httpclient.Header;

import org.kymjs.kjframe.b_2;
import org.kymjs.kjframe.f;

public class ErweiCodeFragment extends BaseFragment {
    private View root;
    /**
     * Set from getActivity in onCreateView and used for the API request, failure handling and
     * saving bitmaps.
     */
    Context mContext;
    f mKjBitmap = b_2.b();

    @Bind(R.id.erwei_iv)
    public ImageView erweiIv;
    @Bind(R.id.erwei_no_iv)
    public ImageView erweiNoIv;
    @Bind(R.id.save_tv)
    public TextView saveTv;

    @Bind(R.id.ll_erwei)
    View erweiLayout;
    @Bind(R.id.ll_no_erwei)
    View noerweiLayout;
    @Bind(R.id.vipno_tv)
    TextView vipnoTv;
    @Bind(R.id.empty_layout)
    EmptyLayout mErrorLayout;

    ErweiCodeInfo info;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_erweicode, container, false);
        mContext = getActivity();
        // Binding must come before initsView, because initsView and the request callbacks use the
        // bound fields.
        ButterKnife.bind(this, root);
        initsView();
        initListener();
        return root;
    }

    private void initListener() {

        erweiIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showSavePicPopup();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button saves erweiNoIv, not the personal QR image that the popup saves.
                savePic(erweiNoIv);
            }
        });
    }
    /**
     * Handles the popup's buttons; only btn_pic_save acts, closing the popup before saving
     * erweiIv.
     */
    private View.OnClickListener itemsOnClick=new View.OnClickListener(){
        public void onClick(View v){
            switch (v.getId()){
                case R.id.btn_pic_save:
                    savePicPopupWindow.dismiss();
                    savePic(erweiIv);
                    break;
                default:
                    break;
            }
        }
    };
    SavePicPopupWindow savePicPopupWindow;
    final void showSavePicPopup(){
        // A new popup is built on every long press and anchored to save_pic_layout in the hosting
        // activity's view tree.
        savePicPopupWindow=new SavePicPopupWindow(getActivity(),itemsOnClick);
        savePicPopupWindow.showAtLocation(getActivity().findViewById(R.id.save_pic_layout), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL,0,0);
    }
    /**
     * Enabling the drawing cache makes getDrawingCache return a bitmap of the view's current
     * content; the cache is switched off again once SavePicUtils has it.
     */
    final void savePic(ImageView view){
        view.setDrawingCacheEnabled(true);
        SavePicUtils.saveBitmap(view.getDrawingCache(), mContext);
        view.setDrawingCacheEnabled(false);

    }

    private void initsView() {
        mErrorLayout.setErrorType(2);
        getErweiCode();
    }

    //获取二维码
    private void getErweiCode() {
        Lx_Api.getErweiCode(mContext, new ToastAsyncHttpResposeHandler(new ToastAsyncHttpResposeHandler.ToastCallBack() {
            @Override
            public void ToastOnStart() {
            }

            @Override
            public void ToastOnSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset.
                final String data = new String(responseBody);
                TLog.error("getTakingWayData" + data);
                // Parsing is deferred by one second, on the looper of the thread running this
                // callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resolveData(data);
                    }
                }, 1 * 1000);
            }

            @Override
            public void ToastOnFailure(int statusCode, Header[] headers, byte[] responseBody) {
                // Plain failure, timeout and a server error message all end in the same error
                // display; the message text is not used.
                RequestFailureUtil.failureResolve(mContext, responseBody, new RequestFailureUtil.ErrorMesCallBack() {

                    @Override
                    public void failture() {
                        failtrueGetData();
                    }

                    @Override
                    public void timeout() {
                        failtrueGetData();
                    }

                    @Override
                    public void errorMessage(String message) {
                        failtrueGetData();
                    }
                });
            }
        }));
    }

    /**
     * A null parse result, or any qrcodeType other than exactly "PERSONAL_QR" (including null),
     * shows the no-QR layout; for example "SHOP_QR" goes there. Only the personal case fills the
     * image and VIP number, each just when its value is non-null.
     */
    final void resolveData(String data) {
        info = ErweiCodeInfo.parse(data);
        mErrorLayout.setErrorType(4);
        if (info != null) {
            if (info.getQrcodeType() == null || !"PERSONAL_QR".equals(info.getQrcodeType())) {
                noerweiLayout.setVisibility(View.VISIBLE);
            } else {
                erweiLayout.setVisibility(View.VISIBLE);
                if (info.getQrcodeUrl() != null) {
                    mKjBitmap.a(erweiIv, info.getQrcodeUrl());
                }
                if (info.getVipNo() != null) {
                    vipnoTv.setText(info.getVipNo());
                }
            }
        } else {
            noerweiLayout.setVisibility(View.VISIBLE);
        }
    }

    final void failtrueGetData() {
        // Only a GONE error layout is made visible; an INVISIBLE one stays hidden even though its
        // error type is still changed below.
        if (mErrorLayout != null && mErrorLayout.getVisibility() == View.GONE) {
            mErrorLayout.setVisibility(View.VISIBLE);
        }
        if (mErrorLayout != null) {
            mErrorLayout.setErrorType(1);
        }
    }
}
