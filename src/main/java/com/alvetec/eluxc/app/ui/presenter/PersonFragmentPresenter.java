package com.alvetec.eluxc.app.ui.presenter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

public interface PersonFragmentPresenter {

    void headLayoutClick();

    void showUserInfo(ImageView image, TextView name, TextView gender, TextView phone, TextView birthday, TextView address,
                      TextView email, TextView intro);

    void clearUserInfo(ImageView image, TextView name, TextView gender, TextView phone, TextView birthday, TextView address,
                       TextView email, TextView intro);

    void getQiniuToken();

    void initData(RecyclerView mRecyclerView);

    void onActivityResult(int requestCode, int resultCode, Intent mData);
}
