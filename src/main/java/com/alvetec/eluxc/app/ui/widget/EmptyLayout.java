/*
 * Acts as a full-size overlay that switches between a spinner with a loading message, a text-only
 * message, and being gone, according to the state passed to setErrorType. It starts in the loading
 * state and listens for its own clicks, forwarding them to the layout click listener only in the
 * error and not-logged-in states. setTextbg only restyles the message text and does not change the
 * state.
 */
package com.alvetec.eluxc.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvetec.eluxc.app.R;

/**
 * 盖在页面内容上的加载状态层。
 * setErrorType: 1 加载失败（点击重试）, 2 加载中, 3 没有数据, 4 隐藏, 6 未登录（点击登录）.
 * A tap reaches the listener given to setOnLayoutClickListener only in states 1 and 6; a
 * listener given to setOnClickListener replaces that and hears every tap.
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    /**
     * State codes accepted by setErrorType. Any other value is treated like HIDE_LAYOUT.
     */
    private static final int NETWORK_ERROR = 1;
    private static final int NETWORK_LOADING = 2;
    private static final int NODATA = 3;
    private static final int HIDE_LAYOUT = 4;
    private static final int NO_LOGIN = 6;

    private ProgressBar progressBar;
    private TextView textView;
    /**
     * Last value passed to setErrorType. It is stored even when unknown, so an unknown state also
     * blocks forwarded taps.
     */
    private int errorType = NETWORK_LOADING;
    private OnClickListener layoutClickListener;

    public EmptyLayout(Context context) {
        super(context);
        init(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.color.page_bg);
        LayoutInflater.from(context).inflate(R.layout.view_empty_layout, this, true);
        progressBar = (ProgressBar) findViewById(R.id.empty_layout_progress);
        textView = (TextView) findViewById(R.id.empty_layout_text);
        // 可点击：同时挡住下面的内容
        setOnClickListener(this);
        setErrorType(NETWORK_LOADING);
    }

    @Override
    public void onClick(View v) {
        // Taps in the loading, no-data or hidden states are swallowed here, so the listener cannot
        // fire while a load is still running.
        if (layoutClickListener != null
                && (errorType == NETWORK_ERROR || errorType == NO_LOGIN)) {
            layoutClickListener.onClick(v);
        }
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        layoutClickListener = listener;
    }

    /**
     * true: 提示文字显示成按钮样式（蓝底白字），用于“点击登录/重试”。
     */
    public void setTextbg(boolean textbg) {
        if (textbg) {
            textView.setBackgroundResource(R.color.main_blue);
            textView.setTextColor(getResources().getColor(R.color.white));
        } else {
            // Resource id 0 removes the background, restoring the plain gray message style.
            textView.setBackgroundResource(0);
            textView.setTextColor(getResources().getColor(R.color.gray_text));
        }
    }

    /**
     * The view is made visible first, and only the hide case turns it off again. When hiding, the
     * progress bar and text keep their last values, but each visible state sets both afresh.
     */
    public void setErrorType(int type) {
        errorType = type;
        setVisibility(View.VISIBLE);
        switch (type) {
            case NETWORK_ERROR:
                progressBar.setVisibility(View.GONE);
                textView.setText(R.string.empty_layout_error);
                break;
            case NETWORK_LOADING:
                progressBar.setVisibility(View.VISIBLE);
                textView.setText(R.string.empty_layout_loading);
                break;
            case NODATA:
                progressBar.setVisibility(View.GONE);
                textView.setText(R.string.empty_layout_no_data);
                break;
            case NO_LOGIN:
                progressBar.setVisibility(View.GONE);
                textView.setText(R.string.empty_layout_no_login);
                break;
            case HIDE_LAYOUT:
            default:
                setVisibility(View.GONE);
                break;
        }
    }
}
