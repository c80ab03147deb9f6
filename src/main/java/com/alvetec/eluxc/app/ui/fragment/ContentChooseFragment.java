/*
 * Screen for completing an order. It shows the day and hour slots passed in its arguments and
 * offers two subject options, where subject 2 adds an item chosen from a five-column grid. It also
 * lets the user pick a region from a bundled location database and type a detailed address. The
 * separate listener classes reach into its package-private fields and methods: grade clicks set
 * the subject state, the area picker fills region and address, and submit runs setSendOrderData.
 * That method validates the form and opens a dialog whose confirm button hands the collected
 * strings to the presenter. onCreateView must bind the views before initView and initData, since
 * both use the bound fields.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetec.eluxc.app.AppContext;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.base.BaseFragment;
import com.alvetec.eluxc.app.entity.LocationInfo;
import com.alvetec.eluxc.app.ui.adapter.ContentGradeListAdapter;
import com.alvetec.eluxc.app.ui.adapter.ContentTimeListAdapter;
import com.alvetec.eluxc.app.ui.presenter.ContentChoosePresenter;
import com.alvetec.eluxc.app.ui.presenter.ContentChoosePresenterIml;
import com.alvetec.eluxc.app.ui.widget.ClearEditText;
import com.alvetec.eluxc.app.ui.widget.CustomDialog;
import com.alvetec.eluxc.app.ui.widget.pickerview.CharacterPickerWindow;
import com.alvetec.eluxc.app.utils.AssetsDatabaseManager;
import com.alvetec.eluxc.app.utils.MGridLayoutManager;
import com.alvetec.eluxc.app.utils.MLinearLayoutManager;
import com.alvetec.eluxc.app.utils.StringUtils;
import com.alvetec.eluxc.app.utils.ToastUtils;

import java.util.ArrayList;

public class ContentChooseFragment extends BaseFragment {

    @Bind(R.id.content_time_day)
    public TextView dayTimeTv;

    @Bind(R.id.content_time_week)
    public TextView weekTimeTv;

    @Bind(R.id.hour_recyclerView)
    public RecyclerView hour_recyclerView;

    @Bind(R.id.grade_recyclerView)
    public RecyclerView grade_recyclerView;

    @Bind(R.id.grade2_rv)
    public View grade2RecyclerView;

    @Bind(R.id.grade2_layout)
    public View grade2Layout;

    @Bind(R.id.grade2_tv)
    public TextView grade2_tv;

    @Bind(R.id.grade3_tv)
    public TextView grade3_tv;

    @Bind(R.id.grade3_layout)
    public View grade3Layout;

    @Bind(R.id.choose_position)
    public View choosePositionLayout;

    @Bind(R.id.area_tv)
    public TextView areaTv;

    @Bind(R.id.address_detail_et)
    public ClearEditText addressDetailEt;

    @Bind(R.id.submit_btn)
    public Button submitBtn;

    private ContentTimeListAdapter contentTimeListAdapter;

    private ContentGradeListAdapter contentGradeListAdapter;

    Context mContext;

    /**
     * Rebuilt on every showChooseArea call and dismissed by AreaConfirmClickListener. It is null
     * until the area picker has been opened once.
     */
    CharacterPickerWindow characterPickerWindow;

    /**
     * Created in onCreateView. ConfirmDialogClickListener calls sendOrderInfo on it.
     */
    ContentChoosePresenter contentChoosePresenter;

    private ToastUtils toastUtils;

    /**
     * Kept so the area picker window can be anchored to this layout.
     */
    private View root;

    /**
     * Filled from the "day" argument. It stays empty when the fragment has no arguments.
     */
    String dayTime = "";  //日期填充请求参数

    /**
     * Filled from the "hour" argument. Each character later becomes one entry of hourTimes.
     */
    String hourTime = "";  //时间填充请求参数

    String address = "";  //区域填充请求参数

    /**
     * Starts as null, unlike its neighbours. setSendOrderData assigns it on every path before
     * checking it.
     */
    String practiceSubject;  //年级填充请求参数

    String practiceItem = "";  //几年级填充请求参数

    /**
     * Set only by AreaConfirmClickListener. While it is empty, submission is refused.
     */
    String region = "";  //社区编码

    String addressDetail = "";   //详细地址

    /**
     * Rebuilt on every submit, one single-character string per character of hourTime. For example,
     * "135" gives {"1","3","5"}, and an empty hourTime gives an empty array.
     */
    String hourTimes[];

    /**
     * Set to true by either grade layout click and never reset here. While it is false,
     * practiceSubject is forced empty and submission is refused.
     */
    Boolean isChooseSubject = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_content_choose, container, false);
        mContext = getActivity();
        // Binding has to happen before initView and initData, which dereference the bound views.
        ButterKnife.bind(this, root);

        this.contentChoosePresenter = new ContentChoosePresenterIml(mContext);

        toastUtils = new ToastUtils(mContext);

        initView(root);

        initData();

        return root;
    }


    /**
     * Wires the four clickable areas to listener classes that call back into this fragment's
     * package-private methods.
     */
    @Override
    public void initView(View view) {
        grade2Layout.setOnClickListener(new Grade2ClickListener(this));

        grade3Layout.setOnClickListener(new Grade3ClickListener(this));

        choosePositionLayout.setOnClickListener(new ChooseAreaClickListener(this));

        submitBtn.setOnClickListener(new SubmitClickListener(this));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public void initData() {
        // Without arguments, neither the time list nor the grade grid is set up, and dayTime and
        // hourTime stay empty.
        if (getArguments()!=null){
            Bundle bundle  = getArguments();
            dayTime = bundle.getString("day","");
            hourTime = bundle.getString("hour","");
            setContentTime();
            setContentGrade();
        }
    }

    private void setContentTime(){
        dayTimeTv.setText(dayTime);
        // The week label is derived from the same day string, so both labels describe one date.
        weekTimeTv.setText(StringUtils.stringToWeek(dayTime));

        // The adapter receives the whole hour string and lays out the slots from it.
        contentTimeListAdapter = new ContentTimeListAdapter(mContext,hourTime);

        // One span gives a single column, so hour slots stack one per row.
        MGridLayoutManager mGridLayoutManager = new MGridLayoutManager(mContext,1);

        mGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

        hour_recyclerView.setLayoutManager(mGridLayoutManager);

        hour_recyclerView.setAdapter(contentTimeListAdapter);
    }

    private void setContentGrade(){
        contentGradeListAdapter = new ContentGradeListAdapter(mContext);

        MLinearLayoutManager mLinearLayoutManager = new MLinearLayoutManager(mContext,GridLayoutManager.VERTICAL);

        mLinearLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);

        // Five columns. M1GridLayoutManager sizes the grid itself from the first item.
        grade_recyclerView.setLayoutManager(new M1GridLayoutManager(mContext,5,5));

        grade_recyclerView.setAdapter(contentGradeListAdapter);
    }
    final void showChooseArea(){
        // A fresh window is created on each open, with AreaConfirmClickListener handling the
        // confirmation.
        characterPickerWindow = new CharacterPickerWindow(mContext, new AreaConfirmClickListener(this));
        characterPickerWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Selects subject 3. It hides the item list if it is showing, then puts the selected icon on
     * grade3_tv and the normal icon on grade2_tv. Both branches set the same icons, so the only
     * difference between them is the visibility change.
     */
    final void setGrade3LayoutStatus(){
        if(grade2RecyclerView.getVisibility() == View.VISIBLE){
            grade2RecyclerView.setVisibility(View.GONE);
            Drawable drawableLeft = getResources().getDrawable(
                    R.drawable.isign_radiobtn_selected);
            // setCompoundDrawables draws using the drawable's bounds, so they are set to its
            // minimum size first. Despite the variable name, the icon goes in the right-hand slot.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            //绘制图形的显示位置：DrawableLeft, DrawableTop, DrawableRight, DrawableBottom
            grade3_tv.setCompoundDrawables(null, null, drawableLeft, null);

            Drawable drawableLeft2 = getResources().getDrawable(
                    R.drawable.isign_radiobtn_normal);
            drawableLeft2.setBounds(0, 0, drawableLeft2.getMinimumWidth(), drawableLeft2.getMinimumHeight());
            //绘制图形的显示位置：DrawableLeft, DrawableTop, DrawableRight, DrawableBottom
            grade2_tv.setCompoundDrawables(null, null, drawableLeft2, null);

        }else {

            Drawable drawableLeft = getResources().getDrawable(
                    R.drawable.isign_radiobtn_selected);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            //绘制图形的显示位置：DrawableLeft, DrawableTop, DrawableRight, DrawableBottom
            grade3_tv.setCompoundDrawables(null, null, drawableLeft, null);

            Drawable drawableLeft2 = getResources().getDrawable(
                    R.drawable.isign_radiobtn_normal);
            drawableLeft2.setBounds(0, 0, drawableLeft2.getMinimumWidth(), drawableLeft2.getMinimumHeight());
            //绘制图形的显示位置：DrawableLeft, DrawableTop, DrawableRight, DrawableBottom
            grade2_tv.setCompoundDrawables(null, null, drawableLeft2, null);
        }
    }

    /**
     * Selects subject 2 only when the item list is hidden: it shows the list and swaps the icons.
     * A click while the list is already visible changes nothing.
     */
    final void setGrade2LayoutStatus(){
        if(grade2RecyclerView.getVisibility() == View.GONE){
            grade2RecyclerView.setVisibility(View.VISIBLE);
            Drawable drawableLeft = getResources().getDrawable(
                    R.drawable.isign_radiobtn_normal);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            //绘制图形的显示位置：DrawableLeft, DrawableTop, DrawableRight, DrawableBottom
            grade3_tv.setCompoundDrawables(null, null, drawableLeft, null);

            Drawable drawableLeft2 = getResources().getDrawable(
                    R.drawable.isign_radiobtn_selected);
            drawableLeft2.setBounds(0, 0, drawableLeft2.getMinimumWidth(), drawableLeft2.getMinimumHeight());
            //绘制图形的显示位置：DrawableLeft, DrawableTop, DrawableRight, DrawableBottom
            grade2_tv.setCompoundDrawables(null, null, drawableLeft2, null);
        }
    }

    private void showDialog(){
       // Resets the shared AppContext.localPosition to 0 before the dialog opens.
       AppContext.localPosition = 0;
        CustomDialog.showDialog(mContext, getString(R.string.content_choose_hint_title),
                new ConfirmDialogClickListener(this));
    }

    /**
     * Derives the subject from the item list's visibility. Hidden means "subject3" with an empty
     * item. Shown means "subject2" plus the adapter's chosen index; for example, index 4 gives
     * "item4".
     */
    final void setSendOrderData(){
        if (isChooseSubject){
            //选择科目
            if(grade2RecyclerView.getVisibility() == View.GONE){
                practiceSubject = "subject3";
                practiceItem = "";
            }else {
                practiceSubject = "subject2";
                int item = contentGradeListAdapter.getStatusIsChoose();
                practiceItem = "item"+item;
            }
        } else {
            practiceSubject = "";
        }
        // The address is read from the edit text only at submit time, so edits before that are not
        // tracked.
        addressDetail = addressDetailEt.getText().toString();

        hourTimes = new String[hourTime.length()];
        for(int i=0;i<hourTime.length();i++){
            hourTimes[i] = hourTime.charAt(i)+"";
        }
        // Region, detailed address and subject must all be non-empty. The time fields and
        // practiceItem are not checked here.
        if (!"".equals(region) && !"".equals(addressDetail) && !"".equals(practiceSubject)){
            showDialog();
        }else {
            toastUtils.showToastInfo("no_complete_info");
        }
    }

        /**
         * 获取区域信息
         */
        public ArrayList<LocationInfo> getRegion(Context context){
            AssetsDatabaseManager.initManager(context);
            AssetsDatabaseManager manager = AssetsDatabaseManager.getManager();
            String databaseName = "locationData.db";
            SQLiteDatabase db = manager.getDatabase(databaseName);
            ArrayList<LocationInfo> list = new ArrayList<LocationInfo>();
            Cursor cursor = db.rawQuery("select * from location_info where LOCATION_TYPE='region'  and PARENT_CODE='" + "610100" + "'",
                    null);
            // Each row becomes a new LocationInfo holding only its LOCATION_NAME and LOCATION_CODE
            // columns.
            while (cursor.moveToNext()){
                LocationInfo locationInfo = new LocationInfo();
                String locationName = cursor.getString(cursor.getColumnIndex("LOCATION_NAME"));
                String locationCode = cursor.getString(cursor.getColumnIndex("LOCATION_CODE"));
                locationInfo.setLocationName(locationName);
                locationInfo.setLocationCode(locationCode);
                list.add(locationInfo);
            }
            cursor.close();
            return list;
        }

    /**
     * Grid manager that measures itself rather than auto-measuring. It takes the full width of the
     * given spec and derives its height from the first item only.
     */
    class M1GridLayoutManager extends GridLayoutManager {

        int size;
        public M1GridLayoutManager(Context context, int spanCount, int size) {
            super(context, spanCount);
            // With auto-measure off, RecyclerView defers to the onMeasure override below.
            setAutoMeasureEnabled(false);
            this.size = size;
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            // getViewForPosition(0) needs at least one item in the adapter. The height is that
            // item's measured height less 50 pixels; for example, a 200-pixel item gives 150,
            // whatever the number of rows.
            View view = recycler.getViewForPosition(0);
            if (view != null){
                measureChild(view, widthSpec, heightSpec);
                int measuredWidth = View.MeasureSpec.getSize(widthSpec);
                int measuredHeight = view.getMeasuredHeight();
                setMeasuredDimension(measuredWidth, measuredHeight-50);
            }
        }
    }
}
