/*
 * Gives fragments empty initView and initData hooks to override and a helper that renders server
 * HTML in a WebView. The helper first prepares the images for preview, then applies the page
 * style, and finally loads the result against the server address.
 */
package com.alvetec.eluxc.app.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.alvetec.eluxc.app.AppContext;
import com.alvetec.eluxc.app.utils.UIHelper;

/**
 * 碎片基类：子类在 onCreateView 中自己调用 initView/initData
 */
public class BaseFragment extends Fragment {

    /**
     * 初始化控件
     */
    public void initView(View view) {
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 显示服务器返回的html正文
     */
    protected void initWebView(WebView webView, String html) {
        // Image preview support is added before the style is applied, so the styling covers the
        // changed markup too.
        String body = UIHelper.setHtmlCotentSupportImagePreview(html);
        body = UIHelper.FormatNewsDsWebStyle(body);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // The server address is the base URL, so relative links and image paths in the HTML
        // resolve against the current server.
        webView.loadDataWithBaseURL(AppContext.LX_API_HOST, body, "text/html", "utf-8", null);
    }
}
