/*
 * Declares a presenter for a person screen: a head-layout click, filling and clearing a fixed set
 * of views, getQiniuToken, list setup for a RecyclerView, and forwarding of activity results.
 */
package com.alvetec.eluxc.app.ui.presenter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

public interface PersonFragmentPresenter {

    void headLayoutClick();

    /**
     * showUserInfo and clearUserInfo take the same eight views in the same order, so one set of
     * views can be filled and reset.
     */
    void showUserInfo(ImageView headImage, TextView vipNoTextView, TextView phoneTextView, TextView tagTextView, TextView accountBilltextView,
                      TextView studentTypeTextView, TextView studentQuantityTextView, TextView unAuthentication);

    void clearUserInfo(ImageView headImage, TextView vipNoTextView, TextView phoneTextView, TextView tagTextView, TextView accountBilltextView,
                       TextView studentTypeTextView, TextView studentQuantityTextView, TextView unAuthentication);

    void getQiniuToken();

    void initData(RecyclerView mRecyclerView);

    void onActivityResult(int requestCode, int resultCode, Intent mData);
}
