/*
 * Fills one WheelView with either region names read from the bundled location database or the
 * platform_course string array, and mirrors the selected row into a static AppContext field as the
 * wheel turns. The confirm listener has to read that field, since the window exposes no getter for
 * the selection. Both constructors write the starting row into the field first, because the wheel
 * listener only reports changes made after it is attached.
 */
package com.alvetec.eluxc.app.ui.widget.pickerview;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alvetec.eluxc.app.AppContext;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.ui.widget.wheelview.OnWheelChangedListener;
import com.alvetec.eluxc.app.ui.widget.wheelview.WheelAdapter;
import com.alvetec.eluxc.app.ui.widget.wheelview.WheelView;
import com.alvetec.eluxc.app.utils.AssetsDatabaseManager;

import java.util.ArrayList;

/**
 * 底部滚轮选择窗口。
 * (Context, listener): 选择区域，行号写入 AppContext.localPosition（行序与
 * ContentChooseFragment.getRegion 相同）；(Context, int, listener): 选择 platform_course 中的科目，
 * 行号写入 AppContext.coursePosition，int 为初始选中的行。listener 是确定按钮，由调用方关闭窗口。
 */
public class CharacterPickerWindow extends PopupWindow {

    public CharacterPickerWindow(Context context, View.OnClickListener confirmListener) {
        super(context);
        // Reset to the first row to match the wheel's starting position of 0, so confirming
        // without scrolling picks the first region.
        AppContext.localPosition = 0;
        init(context, getRegionNames(context), 0, confirmListener, new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                AppContext.localPosition = newValue;
            }
        });
    }

    public CharacterPickerWindow(Context context, int position, View.OnClickListener confirmListener) {
        super(context);
        // The caller's row becomes both the wheel's start and the field's value. A later wheel
        // change overwrites it: scrolling from row 1 to row 3 stores 3.
        AppContext.coursePosition = position;
        init(context, context.getResources().getStringArray(R.array.platform_course), position,
                confirmListener, new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        AppContext.coursePosition = newValue;
                    }
                });
    }

    /**
     * Shared by both constructors: items become the wheel contents, position is the preselected
     * row, and changedListener is the only place the selection is recorded.
     */
    private void init(Context context, final String[] items, int position,
                      View.OnClickListener confirmListener, OnWheelChangedListener changedListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_character_picker, null);
        WheelView wheelView = (WheelView) view.findViewById(R.id.picker_wheel);
        wheelView.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return items.length;
            }

            @Override
            public String getItem(int index) {
                return items[index];
            }

            @Override
            public int getMaximumLength() {
                // WheelView.setAdapter does not use this value; it reads only the count and the
                // items.
                return 0;
            }
        });
        wheelView.setCurrentItem(position);
        // The listener is added after setCurrentItem, so the preselection is not reported to
        // changedListener.
        wheelView.addChangingListener(changedListener);
        // The confirm button only runs the caller's listener; the window stays open until that
        // listener dismisses it.
        view.findViewById(R.id.picker_confirm).setOnClickListener(confirmListener);
        view.findViewById(R.id.popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
    }

    /**
     * 与 ContentChooseFragment.getRegion 同一查询（PARENT_CODE 610100 下的 region），保证行号一致。
     */
    private String[] getRegionNames(Context context) {
        // initManager does nothing once the manager exists, so repeated picker creation keeps the
        // first instance.
        AssetsDatabaseManager.initManager(context);
        SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("locationData.db");
        Cursor cursor = db.rawQuery("select * from location_info where LOCATION_TYPE=? and PARENT_CODE=?",
                new String[]{"region", "610100"});
        ArrayList<String> names = new ArrayList<String>();
        // Rows are read in the order the query returns them, with no sorting, so wheel row n is
        // the nth result row.
        while (cursor.moveToNext()) {
            names.add(cursor.getString(cursor.getColumnIndex("LOCATION_NAME")));
        }
        cursor.close();
        return names.toArray(new String[names.size()]);
    }
}
