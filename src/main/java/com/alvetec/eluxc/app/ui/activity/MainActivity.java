/*
 * Hosts the app's main screen: a tab host with one tab per MainTab value, a title bar bound by
 * ButterKnife, and a double-press back exit. initTab builds the tabs and caches the icon and label
 * views of the first four tab indicators. onTabChanged then restyles those cached views and the
 * title for the selected tab, keyed by the tab's tag string. onResume reads three static flags on
 * AppContext to jump to a given tab, and clears only the flag it acted on. Touching the tab
 * already shown asks its fragment to refresh, and onActivityResult passes three request codes on
 * to the current fragment.
 */
package com.alvetec.eluxc.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.b.a.g;
import com.alvetec.eluxc.app.AppConfig;
import com.alvetec.eluxc.app.AppContext;
import com.alvetec.eluxc.app.AppManager;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.interf.OnTabReselectListener;
import com.alvetec.eluxc.app.ui.enumClass.MainTab;
import com.alvetec.eluxc.app.ui.enumClass.SimpleBackPage;
import com.alvetec.eluxc.app.ui.fragment.PersonFragment;
import com.alvetec.eluxc.app.ui.server.LoginService;
import com.alvetec.eluxc.app.ui.view.MyFragmentTabHost;
import com.alvetec.eluxc.app.ui.widget.status.StatusBarCompat;
import com.alvetec.eluxc.app.utils.DoubleClickExitHelper;
import com.alvetec.eluxc.app.utils.UIHelper;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener,
        TabHost.OnTabChangeListener {

    /**
     * Found in initTab under android.R.id.tabhost, and used afterwards to read the current tab and
     * fragment tag.
     */
    private MyFragmentTabHost mTabHost;

    // 首页
    private ImageView imageViewFirst;
    /**
     * Together with imageViewFirst, this comes from the indicator of tab 0, and the other pairs
     * come from tabs 1 to 3. All eight stay null until initTab has run.
     */
    private TextView textViewFirst;
    // 报名
    private ImageView imageViewSign;
    private TextView textViewSign;

    // 订单
    private ImageView imageViewOrder;
    private TextView textViewOrder;
    // 个人
    private ImageView imageViewUser;
    private TextView textViewUser;

    /**
     * Created in initView; onKeyDown hands the back key to it.
     */
    private DoubleClickExitHelper mDoubleClickExit;

    private LayoutInflater mLayoutInflater;
    Context mContext;
    private SharedPreferences preferences;

    /**
     * These fields are public because MainActivity$$ViewBinder assigns them directly.
     */
    @Bind(R.id.ll_title_layout)
    public RelativeLayout actionBarLayout;

    @Bind(R.id.tv_actionbar_title)
    public TextView titleNameTv;

    @Bind(R.id.btn_menu)
    public ImageButton rightBtn;

    /**
     * setContentView must come before ButterKnife.bind, since bind looks the views up in that
     * layout. bind must come before initView, because initStatusBar writes to actionBarLayout and
     * titleNameTv.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        preferences = AppConfig.getSharedPreferences(mContext);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * Resets LoginService's static flag through destroyFlag and then calls g.e with this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyFlag();
        g.e(this);
    }

    /**
     * Clears a static flag held on LoginService each time this activity is destroyed.
     */
    private void destroyFlag() {
        LoginService.swich_ser_flag = false;
    }

    private void initView() {
        mDoubleClickExit = new DoubleClickExitHelper(this);
        initStatusBar();
        initTab();
    }

    /**
     * The title text and colour set here are the same ones changFirstTabImageBg uses, so the bar
     * matches tab 0 before any tab change happens.
     */
    private void initStatusBar() {
        //状态栏颜色
        StatusBarCompat.compat(this);

        actionBarLayout.setBackgroundResource(R.color.black);
        titleNameTv.setText(getResources().getString(R.string.main_actionbar_title));
        titleNameTv.setTextColor(getResources().getColor(R.color.main_actionbar_title_color));

    }

    /**
     * Builds one indicator per MainTab from tab_item_view, holding the tab's icon and its name.
     * Each tab's tag is its name string, and each indicator forwards touches to onTouch. The first
     * four indicators' image and text views are then cached for the restyling methods.
     */
    private void initTab() {
        mLayoutInflater = LayoutInflater.from(this);
        mTabHost = (MyFragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.setCurrentTab(0);
        mTabHost.setOnTabChangedListener(this);
        MainTab[] tabs = MainTab.values();
        final int size = tabs.length;
        for (int i = 0; i < size; i++) {
            MainTab mainTab = tabs[i];
            // The tag is the string behind the tab's name resource. onTabChanged and
            // getCurrentFragment both depend on this tag.
            TabHost.TabSpec tab = mTabHost.newTabSpec(getString(mainTab
                    .getResName()));
            View indicator = mLayoutInflater.inflate(
                    R.layout.tab_item_view, null);
            ImageView icon = (ImageView) indicator
                    .findViewById(R.id.imageview);
            icon.setImageResource(mainTab.getResIcon());
            TextView text = (TextView) indicator.findViewById(R.id.textview);
            text.setText(mainTab.getResName());
            tab.setIndicator(indicator);
            // Returns an empty View; the page itself comes from the class handed to addTab below.
            tab.setContent(new TabHost.TabContentFactory() {

                @Override
                public View createTabContent(String tag) {
                    return new View(MainActivity.this);
                }
            });
            Class<?> clazz = mainTab.getClz();
            mTabHost.addTab(tab, clazz, null);
            // Tab 0 starts with the pressed icon and blue text, matching the styling
            // changFirstTabImageBg would apply.
            if (i == 0) {
                icon.setImageResource(R.drawable.icon_home_pressed);
                text.setTextColor(getResources().getColor(R.color.main_blue));
            }
            mTabHost.getTabWidget().setDividerDrawable(null);
            // 监听
            mTabHost.getTabWidget().getChildAt(i).setOnTouchListener(this);
        }

        // The fixed indexes 0 to 3 need MainTab to have at least four values. With fewer,
        // getChildAt returns null and the findViewById call on it throws.
        imageViewFirst = (ImageView) mTabHost.getTabWidget().getChildAt(0)
                .findViewById(R.id.imageview);
        imageViewSign = (ImageView) mTabHost.getTabWidget().getChildAt(1)
                .findViewById(R.id.imageview);
        imageViewOrder = (ImageView) mTabHost.getTabWidget().getChildAt(2)
                .findViewById(R.id.imageview);
        imageViewUser = (ImageView) mTabHost.getTabWidget().getChildAt(3)
                .findViewById(R.id.imageview);

        textViewFirst = (TextView) mTabHost.getTabWidget().getChildAt(0)
                .findViewById(R.id.textview);
        textViewSign = (TextView) mTabHost.getTabWidget().getChildAt(1)
                .findViewById(R.id.textview);
        textViewOrder = (TextView) mTabHost.getTabWidget().getChildAt(2)
                .findViewById(R.id.textview);
        textViewUser = (TextView) mTabHost.getTabWidget().getChildAt(3)
                .findViewById(R.id.textview);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * The back key goes to mDoubleClickExit only while the KEY_DOUBLE_CLICK_EXIT setting is true,
     * which is also its default, and the helper's return value decides whether the key is
     * consumed. All other keys, and back with the setting off, go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 双击退出事件
        if (keyCode == KeyEvent.KEYCODE_BACK
                && AppContext.get("KEY_DOUBLE_CLICK_EXIT", true)) {
            return mDoubleClickExit.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when the current fragment handled the refresh, which consumes the
     * ACTION_DOWN. In every other case it returns false so the normal tab switch goes ahead. For
     * example, touching "首页" while it is already shown calls onTabReselect on its fragment if that
     * fragment implements OnTabReselectListener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 如果是按下事件，并且当前触摸的tab与当前显示的tab一样，则进行刷新操作！
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && v.equals(mTabHost.getCurrentTabView())) {
            Fragment fragment = getCurrentFragment();
            if (fragment != null
                    && fragment instanceof OnTabReselectListener) {
                OnTabReselectListener listener = (OnTabReselectListener) fragment;
                listener.onTabReselect();
                return true;
            }
        }
        return false;
    }

    /**
     * Fragments are stored under the current tab's tag. The result is null when no fragment has
     * been added under that tag.
     */
    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentByTag(
                mTabHost.getCurrentTabTag());
    }

    // -----------------------------------------------
    //导航栏选中事件监听
    @Override
    public void onTabChanged(String tabId) {

        // Hidden on every change; only changUserTabImageBg shows it again, so it is visible on the
        // "我的" tab alone.
        rightBtn.setVisibility(View.GONE);

        // These literals only match when a tab's tag equals them exactly. Any other tag just hides
        // rightBtn and refreshes the menu.
        switch (tabId) {
            case "首页":
                changFirstTabImageBg();
                break;
            case "报名":
                changDiaryTabImageBg();
                break;
            case "订单":
                changQustionTabImageBg();
                break;
            case "我的":
                changUserTabImageBg();
                break;
        }
        // Asks the support action bar to rebuild the options menu for the new tab.
        supportInvalidateOptionsMenu();
    }

    /**
     * Each chang…Bg method gives one tab the pressed icon and main_blue text, and the other three
     * the default icon and main_black text. It also sets the title text and colour. The null check
     * skips the work if initTab has not yet cached the views.
     */
    private void changFirstTabImageBg() {
        if (imageViewFirst != null && imageViewSign != null
                && imageViewOrder != null && imageViewUser != null) {
            imageViewFirst.setImageResource(R.drawable.icon_home_pressed);
            imageViewSign.setImageResource(R.drawable.icon_sign_default);
            imageViewOrder.setImageResource(R.drawable.icon_order_default);
            imageViewUser.setImageResource(R.drawable.icon_me_default);
            textViewFirst.setTextColor(getResources().getColor(R.color.main_blue));
            textViewSign.setTextColor(getResources().getColor(R.color.main_black));
            textViewOrder.setTextColor(getResources().getColor(R.color.main_black));
            textViewUser.setTextColor(getResources().getColor(R.color.main_black));
            titleNameTv.setText(getResources().getString(R.string.main_actionbar_title));
            titleNameTv.setTextColor(getResources().getColor(R.color.main_actionbar_title_color));
        }
    }

    private void changDiaryTabImageBg() {
        if (imageViewFirst != null && imageViewSign != null
                && imageViewOrder != null && imageViewUser != null) {
            imageViewFirst.setImageResource(R.drawable.icon_home_default);
            imageViewSign.setImageResource(R.drawable.icon_sign_pressed);
            imageViewOrder.setImageResource(R.drawable.icon_order_default);
            imageViewUser.setImageResource(R.drawable.icon_me_default);
            textViewFirst.setTextColor(getResources().getColor(R.color.main_black));
            textViewSign.setTextColor(getResources().getColor(R.color.main_blue));
            textViewOrder.setTextColor(getResources().getColor(R.color.main_black));
            textViewUser.setTextColor(getResources().getColor(R.color.main_black));
            titleNameTv.setText(getResources().getString(R.string.main_tab_name_signUp));
            titleNameTv.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void changQustionTabImageBg() {
        if (imageViewFirst != null && imageViewSign != null
                && imageViewOrder != null && imageViewUser != null) {
            imageViewFirst.setImageResource(R.drawable.icon_home_default);
            imageViewSign.setImageResource(R.drawable.icon_sign_default);
            imageViewOrder.setImageResource(R.drawable.icon_order_pressed);
            imageViewUser.setImageResource(R.drawable.icon_me_default);
            textViewFirst.setTextColor(getResources().getColor(R.color.main_black));
            textViewSign.setTextColor(getResources().getColor(R.color.main_black));
            textViewOrder.setTextColor(getResources().getColor(R.color.main_blue));
            textViewUser.setTextColor(getResources().getColor(R.color.main_black));
            titleNameTv.setText(getResources().getString(R.string.main_tab_name_order));
            titleNameTv.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Besides the tab styling, this method shows rightBtn with a settings icon and sets a new
     * click listener that opens the SETTING page through UIHelper.showSimpleBack.
     */
    private void changUserTabImageBg() {

        imageViewFirst.setImageResource(R.drawable.icon_home_default);
        imageViewSign.setImageResource(R.drawable.icon_sign_default);
        imageViewOrder.setImageResource(R.drawable.icon_order_default);
        imageViewUser.setImageResource(R.drawable.icon_me_pressed);
        textViewFirst.setTextColor(getResources().getColor(R.color.main_black));
        textViewSign.setTextColor(getResources().getColor(R.color.main_black));
        textViewOrder.setTextColor(getResources().getColor(R.color.main_black));
        textViewUser.setTextColor(getResources().getColor(R.color.main_blue));
        titleNameTv.setText(getResources().getString(R.string.main_tab_name_my));
        titleNameTv.setTextColor(getResources().getColor(R.color.white));
        rightBtn.setImageResource(R.drawable.ic_setting_righ_img);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showSimpleBack(mContext, SimpleBackPage.SETTING);
            }
        });
    }

    /**
     * The flags are checked in priority order: isPayOrderToSign, then isBookToOrder, then isSign,
     * and only the matched flag is cleared. For example, with isPayOrderToSign and isSign both
     * true, this resume opens tab 1 and clears the first flag. The next resume sees isSign, opens
     * tab 1 again and clears it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        g.b(this);
        if (AppContext.isPayOrderToSign) { //支付订单成功直接跳转到报名页面
            // onTabChanged is also called directly, so the indicators and title get restyled even
            // when the host does not report a change, for instance when tab 1 is already current.
            mTabHost.setCurrentTab(1);
            onTabChanged("报名");
            AppContext.isPayOrderToSign = false;
        } else if (AppContext.isBookToOrder) {
            mTabHost.setCurrentTab(2);//我要订车跳转到订单页面
            onTabChanged("订单");
            AppContext.isBookToOrder = false;
        } else if (AppContext.isSign) {
            mTabHost.setCurrentTab(1);//我要报名跳转到报名页面
            onTabChanged("报名");
            AppContext.isSign = false;
        }
    }

    /**
     * Request codes 3001 to 3003 with RESULT_OK are passed to the fragment of the current tab,
     * cast to PersonFragment. Other codes, and any result other than RESULT_OK, are only given to
     * the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 转交给当前的个人页面处理
        switch (requestCode) {
            case 3001:
            case 3002:
            case 3003:
                if (resultCode == RESULT_OK) {
                    PersonFragment fragment = (PersonFragment) getCurrentFragment();
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }

    }

    /**
     * Calls g.a with this activity on every pause, next to the g.b call in onResume and the g.e
     * call in onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        g.a(this);
    }
}
