/*
 * Binds AppointHourInfo models to rows of a time-slot list; the BGA adapter base calls fillData
 * for each position. Each row shows the slot as a start-end range. checkStatus then sets a check
 * image and a background that follow the model's selection flag.
 */
package com.alvetec.eluxc.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.entity.AppointHourInfo;

public class AppointHourTimeAdapter extends BGARecyclerViewAdapter<AppointHourInfo>{

    public AppointHourTimeAdapter(RecyclerView recycleView) {
        super(recycleView, R.layout.item_list_appoint_hour_time);
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper helper) {

    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, AppointHourInfo model) {
        // Both ends must be non-null and non-empty, and each is cut to its first five characters:
        // "08:30:00" and "10:30:00" give "08:30-10:30". A value shorter than five characters would
        // make substring throw.
        if (model.getSchedule_time_start() != null && !"".equals(model.getSchedule_time_start())
                && model.getSchedule_time_end() != null && !"".equals(model.getSchedule_time_end())) {
            helper.setText(R.id.hour_appoint_time_tv, model.getSchedule_time_start().substring(0, 5)
                    + "-" + model.getSchedule_time_end().substring(0, 5));
        }
        checkStatus(helper, position, model);
    }

    /**
     * Each branch sets both the check image visibility and the row background, so a recycled row
     * shows only the current model's state.
     */
    private void checkStatus(BGAViewHolderHelper helper, int position, AppointHourInfo model) {
        RelativeLayout rl = helper.getView(R.id.hour_appoint_time_re);
        if (model.getIsSelecter()){
            helper.setVisibility(R.id.choose_image, View.VISIBLE);
            rl.setBackgroundResource(R.color.appoint_time_right_press_bg);
        } else {
            helper.setVisibility(R.id.choose_image, View.GONE);
            rl.setBackgroundResource(R.color.appoint_time_right_default_bg);
        }
    }
}
