/*
 * Lets the user pick an appointment day and hour. After binding, onCreateView registers with
 * EventBus and asks the presenter for the schedule; results come back as EventBus events, which
 * the onEventMainThread overloads handle by their parameter type on the main thread. The first day
 * list selects day zero and shows its hours; taps on days and hours keep a single selection each,
 * and submit turns the chosen day and hour into arguments for the next page, or opens login when
 * no user id is stored.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvetec.eluxc.app.AppConfig;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.base.BaseFragment;
import com.alvetec.eluxc.app.entity.AppointDayInfo;
import com.alvetec.eluxc.app.entity.AppointHourInfo;
import com.alvetec.eluxc.app.entity.EventErrorMessage;
import com.alvetec.eluxc.app.ui.activity.MainActivity;
import com.alvetec.eluxc.app.ui.adapter.AppointDayAdapter;
import com.alvetec.eluxc.app.ui.adapter.AppointHourTimeAdapter;
import com.alvetec.eluxc.app.ui.enumClass.SimpleBackPage;
import com.alvetec.eluxc.app.ui.presenter.AppointTimePresenter;
import com.alvetec.eluxc.app.ui.presenter.AppointTimePresenterIml;
import com.alvetec.eluxc.app.ui.widget.EmptyLayout;
import com.alvetec.eluxc.app.utils.TLog;
import com.alvetec.eluxc.app.utils.ToastUtils;
import com.alvetec.eluxc.app.utils.UIHelper;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointTimeFragment extends BaseFragment {
    @Bind(R.id.appoint_day_rv)
    public RecyclerView dayRv;
    @Bind(R.id.appoint_time_rv)
    public RecyclerView timeRv;
    @Bind(R.id.submit_btn)
    public Button submitBtn;
    @Bind(R.id.error_layout)
    EmptyLayout mErrorLayout;
    private AppointHourTimeAdapter appointHourTimeAdapter;
    private ToastUtils toastUtils;
    private AppointDayAdapter appointDayAdapter;
    private SharedPreferences sharedPreferences;
    private Context mContext;
    private View root;
    private AppointTimePresenter appointTimePresenter;
    private ArrayList<AppointDayInfo> mAppointDayInfos;
    private ArrayList<AppointHourInfo> appointHourInfos;
    /**
     * Rebuilt from scratch by every submit and cleared whenever the day changes.
     */
    private String hourChooseRec  = "";
    /**
     * Month time of the selected day, set from index 0 on first load and by changeMonthShow
     * afterwards.
     */
    private String dayChooseRec ;
    /**
     * Stays false until the first day list arrives; it keeps the item click listeners and the
     * switch to error type 4 to that first arrival.
     */
    private Boolean getTimeData = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_apponit_time, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, root);
        toastUtils = new ToastUtils(mContext);
        sharedPreferences = AppConfig.getSharedPreferences(mContext); // 读取用户
        appointTimePresenter = new AppointTimePresenterIml(mContext);
        // Every onEventMainThread method below receives events only while registered. The matching
        // unregister is in onDestroy, so a view made again before it keeps the one registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initToView();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getTimeData){
        }
    }

    private void initToView() {
        appointDayAdapter = new AppointDayAdapter(dayRv);
        dayRv.setAdapter(appointDayAdapter);
        appointHourTimeAdapter = new AppointHourTimeAdapter(timeRv);
        timeRv.setLayoutManager(new LinearLayoutManager(mContext));
        timeRv.setAdapter(appointHourTimeAdapter);
        initToData();
    }

    private void initToData() {
         // The layout shows type 2 while the request runs; later events move it to 4 on data, 3 on
         // noData and 1 on failure.
         mErrorLayout.setErrorType(2);
         appointTimePresenter.getRoomServerAtTime();
    }

    /**
     * Expects at least one day, since get(0) throws on an empty list; day zero is preselected and
     * its hours are shown.
     */
    public void onEventMainThread(ArrayList<AppointDayInfo> appointDayInfos) {
        mAppointDayInfos = appointDayInfos;
        AppointDayInfo appointDayInfo = mAppointDayInfos.get(0);
        appointDayInfo.setIsSelecter(true);
        mAppointDayInfos.set(0,appointDayInfo);
        dayChooseRec = appointDayInfo.getMonthTime();
        appointDayAdapter.setDatas(mAppointDayInfos);
        dayRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Called while getTimeData is still false on the first arrival, so showHourAdapter
        // installs the hour click listener exactly once.
        showHourAdapter(0);
        timeRv.setLayoutManager(new LinearLayoutManager(mContext));
        if (!getTimeData) {
            mErrorLayout.setErrorType(4);
            appointDayAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
                @Override
                public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                    //位置position对应月份
                    changeMonthShow(position);
                }
            });
            getTimeData = true;
        }
    }

    /**
     * Clears the hour choice, shows the tapped day's hours, then flags only that day: with three
     * days and position 1, days 0 and 2 become false, day 1 true, and dayChooseRec takes day 1's
     * month time.
     */
    public void changeMonthShow(int position) {
        hourChooseRec = "";
        showHourAdapter(position);
        for (int i = 0; i < mAppointDayInfos.size(); i++) {
            if (i == position) {
                AppointDayInfo appointDayInfo = mAppointDayInfos.get(i);
                appointDayInfo.setIsSelecter(true);
                mAppointDayInfos.set(i, appointDayInfo);
                dayChooseRec = appointDayInfo.getMonthTime();
            } else {
                AppointDayInfo appointDayInfo = mAppointDayInfos.get(i);
                appointDayInfo.setIsSelecter(false);
                mAppointDayInfos.set(i, appointDayInfo);
            }
        }
        appointDayAdapter.notifyDataSetChanged();
    }

    /**
     * Every hour of the day is unflagged before it reaches the adapter, so moving away from a day
     * and back drops its earlier hour choice.
     */
    public void showHourAdapter(int position) {
        appointHourInfos =  mAppointDayInfos.get(position).getAppointHourInfos();
        for (int i = 0; i <appointHourInfos.size(); i++) {
            appointHourInfos.get(i).setIsSelecter(false);
        }
        appointHourTimeAdapter.setDatas(appointHourInfos);
        if (!getTimeData) {
            appointHourTimeAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
                @Override
                public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                    //位置position对应时间段
                    TLog.error("position==="+position);
                    changeHourTimeShow(position);
                }
            });
        }
    }
    /**
     * Single choice: only position ends up flagged. The list is the one held by the current day,
     * so the flag lives in that day's data until showHourAdapter resets it.
     */
    public void  changeHourTimeShow(int position) {
        for (int i = 0; i < appointHourInfos.size(); i++) {
            if (i == position) {
                AppointHourInfo appointHourInfo = appointHourInfos.get(i);
                appointHourInfo.setIsSelecter(true);
                appointHourInfos.set(i, appointHourInfo);
            } else {
                AppointHourInfo appointHourInfo = appointHourInfos.get(i);
                appointHourInfo.setIsSelecter(false);
                appointHourInfos.set(i, appointHourInfo);
            }
        }
        appointHourTimeAdapter.notifyDataSetChanged();
    }
    /**
     * Only the exact string noData changes the layout; any other String event is ignored.
     */
    public void onEventMainThread(String data) {
        if (data.equals("noData")) {
            mErrorLayout.setErrorType(3);
        }
    }

    /**
     * Acts only on messages tagged FROM_APPOINT_TIME; a message with its own text toasts it first,
     * each of the three flags leads to the failure state, and a message with none set changes
     * nothing.
     */
    public void onEventMainThread(EventErrorMessage errorMa) {
        if ("FROM_APPOINT_TIME".equals(errorMa.getSignFrom())) {
            if (errorMa.getIsHaveErrorMes()) {
                Toast.makeText(mContext,errorMa.getErrorMessage(),Toast.LENGTH_SHORT).show();
                failtrueGetData();
            } else if (errorMa.getFailtrue()) {
                failtrueGetData();
            } else if (errorMa.getTimeout()) {
                failtrueGetData();
            }
        }
    }
    /**
     * Concatenates the sequence numbers of flagged hours in list order; with single selection this
     * holds at most one, for example 5. An empty result shows a toast, and a missing userId sends
     * the user to login instead of the content choice page.
     */
    @OnClick(R.id.submit_btn)
    public void click(){
        hourChooseRec = "";
        for (int i = 0; i <appointHourInfos.size(); i++) {
            if (appointHourInfos.get(i).getIsSelecter()) {
                hourChooseRec += appointHourInfos.get(i).getSequenceNBR();
            }
        }
        TLog.error("data==="+hourChooseRec);
        if ("".equals(hourChooseRec)) {
            toastUtils.showToastInfo("no_choose_appoint_time");
        } else {
            if (!sharedPreferences.getString("userId", "").equals("")) {
                Bundle bundle = new Bundle();
                bundle.putString("day", dayChooseRec);
                bundle.putString("hour",hourChooseRec);
                UIHelper.showSimpleBack(mContext,SimpleBackPage.CONTENTCHOOSE,bundle);
            } else {
                UIHelper.showLoginActivity(mContext);
            }
        }
    }

    /**
     * Makes the layout visible when it was GONE, then shows error type 1.
     */
    private void failtrueGetData() {
        if (mErrorLayout.getVisibility() == View.GONE) {
            mErrorLayout.setVisibility(View.VISIBLE);
        }
        if (mErrorLayout != null)
            mErrorLayout.setErrorType(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreateView; after this, no further events reach the
        // handlers.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Waits 2000 ms and sets processFlag back to true; setProcessFlag clears it, so together they
     * hold the flag false for about two seconds.
     */
    private class TimeThread extends Thread {
        @Override
        public void run() {
            try {
                sleep(2000);
                processFlag = true;
            } catch (Exception e) {
                TLog.error("userFragment");
            }
        }
    }

    //创造唯一发起请求标识
    private boolean processFlag = true;

    private synchronized void setProcessFlag() {
        processFlag = false;
    }

    //---------------------------------- 发送服务正式请求 -------------------------------------

    /**
     *预约时间接口
     */
    private void sendAppointOrder() {

        //实例化请求内容
        JSONObject data = new JSONObject();
        // JSONObject.put with a null value removes the key, so scheduleDate is absent when no day
        // has been chosen; JSONException is only logged.
        try {
            data.put("scheduleDate", dayChooseRec);
        } catch (JSONException e) {
            TLog.error("login_startLogin");
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity from the back stack instead
     * of creating a new one, and the hosting activity is then finished.
     */
    private void finishThisToOrder() {
        mErrorLayout.setErrorType(4);
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        getActivity().finish();
    }

}
