/*
 * Shows the signed-in user's profile page (head image, number, phone, certification, money, grade
 * fields and a list), filled and cleared through a presenter. onCreateView builds the layout once
 * and keeps root across view recreation, and onResume chooses between showing and clearing by
 * whether a userId is stored in shared preferences. EventBus delivers a Boolean event to
 * onEventMainThread to redraw the user info. Clicks on the head area and the sign row send
 * signed-out users to login first, and the head click is guarded by processFlag, which a
 * background thread resets after one second.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.joooonho.SelectableRoundedImageView;
import com.alvetec.eluxc.app.AppConfig;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.ui.enumClass.SimpleBackPage;
import com.alvetec.eluxc.app.ui.presenter.PersonFragmentPresenter;
import com.alvetec.eluxc.app.ui.presenter.PersonFragmentPresenterIml;
import com.alvetec.eluxc.app.ui.widget.SelectPicDialog;
import com.alvetec.eluxc.app.utils.TLog;
import com.alvetec.eluxc.app.utils.UIHelper;

import de.greenrobot.event.EventBus;

public class PersonFragment extends Fragment {

    @Bind(R.id.person_user_head_image)
    public SelectableRoundedImageView headImageIv;

    @Bind(R.id.person_vipno_tv)
    public TextView vipnoTv;
    @Bind(R.id.person_phone_tv)
    public TextView personPhoneTv;
    @Bind(R.id.person_certified_tv)
    public TextView certifiedTv;
    @Bind(R.id.person_common_tv)
    public TextView commonTv;

    @Bind(R.id.person_money_tv)
    public TextView moneyTv;
    @Bind(R.id.person_grade_num)
    public TextView gradeNumTv;
    @Bind(R.id.person_grade_integral)
    public TextView gradeSignTv;

    @Bind(R.id.rl_person_user_head)
    public View headLayout;

    @Bind(R.id.ll_person_sign)
    public View personSignLayout;

    @Bind(R.id.person_recyclerView)
    public RecyclerView rv;

    private Context mContext;
    private View root;

    private PersonFragmentPresenter personPresenter;

    private SelectPicDialog selectPicDialog;
    private SharedPreferences sharedPreferences;

    // 用途用于限制点击频率
    private boolean processFlag = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // root outlives the fragment's view, so binding, presenter creation, the token request and
        // EventBus registration happen only on the first call; later calls reuse the same tree.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_me, container, false);
            ButterKnife.bind(this, root);
            mContext = getActivity();
            sharedPreferences = AppConfig.getSharedPreferences(mContext);
            personPresenter = new PersonFragmentPresenterIml(mContext);
            personPresenter.getQiniuToken();
            // Registered once here and unregistered only in onDestroy, matching the one-time setup
            // rather than each view creation.
            EventBus.getDefault().register(this);
            initView();
        }
        // A reused root can still be attached to its old container; detaching it first is needed
        // because a view that already has a parent cannot be added to another.
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        return root;
    }

    private void initView() {
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so that a login or logout done on another screen shows up when the
        // user returns.
        isHaveUserInfo();
    }

    private void initData() {
        personPresenter.initData(rv);
    }

    /**
     * 判断是否保存有用户信息
     */
    public void isHaveUserInfo() {
        // A missing userId key yields the default empty string, so an absent id and an empty
        // stored id both clear the page.
        if (!sharedPreferences.getString("userId",
                "").equals("")) {
            showUserInfo();

        } else {
            clearUserInfo();
        }
    }

    /**
     * 显示用户信息
     */
    private void showUserInfo() {
        personPresenter.showUserInfo(headImageIv, vipnoTv,
                personPhoneTv, certifiedTv, moneyTv, gradeNumTv,
                gradeSignTv, commonTv);
        // Reloads the list through the presenter after the text fields are filled, so each show
        // also refreshes rv.
        initData();
    }

    /**
     * 清除用户信息
     */
    private void clearUserInfo() {
        personPresenter.clearUserInfo(headImageIv, vipnoTv,
                personPhoneTv, certifiedTv, moneyTv, gradeNumTv,
                gradeSignTv, commonTv);
    }

    /**
     * 头像设置
     */
    @OnClick(R.id.rl_person_user_head)
    public void setLayoutHeadOnClick() {
        if (sharedPreferences.getString("userId", "").equals("")) {
            UIHelper.showLoginActivity(mContext);
        } else {
            // processFlag is true while no head click is in progress; the first click sets it
            // false and starts TimeThread. For example, taps at 0 ms and 400 ms run
            // headLayoutClick once, and a tap at 1200 ms runs it again.
            if (processFlag) {
                // 设置获取焦点标志，防止多次点击
                setProcessFlag();
                personPresenter.headLayoutClick();
                new TimeThread().start();
            }
        }
    }

    // 设置获取焦点标志，防止多次点击
    private synchronized void setProcessFlag() {
        this.processFlag = false;
    }

    /**
     * 签到
     */
    @OnClick(R.id.ll_person_sign)
    public void setSignLayoutClick() {
        // Signed-out users are sent to login; otherwise the sign page opens through
        // SimpleBackPage.SIGNDS.
        if (sharedPreferences.getString("userId", "").equals("")) {
            UIHelper.showLoginActivity(mContext);
        } else {
            UIHelper.showSimpleBack(getActivity(),
                    SimpleBackPage.SIGNDS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TLog.error("daozhelie222");
        // Every result is handed to the presenter unfiltered.
        personPresenter.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * EventBus calls this on the main thread for any posted Boolean, whatever its value, so it can
     * touch the views directly.
     */
    public void onEventMainThread(Boolean isRefreshUser) {
        // 更新头像
        showUserInfo();
    }

    /**
     * Sleeps one second and then sets processFlag back to true, reopening the head-area click.
     */
    private class TimeThread extends Thread {
        @Override
        public void run() {
            try {
                sleep(1000);
                processFlag = true;
            } catch (Exception e) {
                TLog.error("userFragment");
            }
        }
    }
}
