/*
 * Binds each AppointDayInfo to one row of a booking day list; the BGA adapter base inflates the
 * row layout and calls fillData for each position. Each row shows a date formatted by
 * StringUtils.friendly_time_tech and picks its two background colors from the model's selection
 * flag, so the selection changes when the model is changed and the row is bound again.
 */
package com.alvetec.eluxc.app.ui.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.entity.AppointDayInfo;
import com.alvetec.eluxc.app.utils.StringUtils;

public class AppointDayAdapter extends BGARecyclerViewAdapter<AppointDayInfo>{

    public AppointDayAdapter(RecyclerView recycleView) {
        super(recycleView, R.layout.item_list_appoint_day_time);
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper helper) {

    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, AppointDayInfo model) {

        // A month time that equals the literal text "null" is skipped, so the date text is not set
        // for that row.
        if (!"null".equals(model.getMonthTime())){
            helper.setText(R.id.day_time_tv, StringUtils.friendly_time_tech(model.getMonthTime()));
        }
        // Both branches set both backgrounds, so a recycled row never keeps the colors of an
        // earlier item.
        if (model.getIsSelecter()) {
            helper.setBackgroundColor(R.id.day_time_left, mContext.getResources().getColor(R.color.appoint_time_left_red_bg));
            helper.setBackgroundColor(R.id.day_time_re, mContext.getResources().getColor(R.color.appoint_time_left_press_bg));
        } else {
            helper.setBackgroundColor(R.id.day_time_left, mContext.getResources().getColor(R.color.appoint_time_left_default_bg));
            helper.setBackgroundColor(R.id.day_time_re, mContext.getResources().getColor(R.color.appoint_time_left_default_bg));
        }
    }
}
