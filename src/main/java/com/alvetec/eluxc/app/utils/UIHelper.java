/*
 * Static helpers used by screens: they rewrite HTML bodies, append a styled heading, clear the app
 * cache off the calling thread, show an exit-on-click crash dialog, and open pages inside
 * SimpleBackActivity. When a page needs login, page navigation reads "userId" from the app's
 * shared preferences. If that value is empty, it sends the user to ILoginActivity instead. Nothing
 * here keeps state between calls.
 */
package com.alvetec.eluxc.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alvetec.eluxc.app.AppConfig;
import com.alvetec.eluxc.app.AppContext;
import com.alvetec.eluxc.app.ui.activity.ILoginActivity;
import com.alvetec.eluxc.app.ui.activity.SimpleBackActivity;
import com.alvetec.eluxc.app.ui.enumClass.SimpleBackPage;
import com.alvetec.eluxc.app.ui.widget.dialog.DialogHelp;

public class UIHelper {

    /**
     * 用来格式化正文解析显示图片
     *
     * @param body
     * @return String
     */
    public static String setHtmlCotentSupportImagePreview(String body) {
        // 读取用户设置：是否加载文章图片--默认有wifi下始终加载图片
        if (!AppContext.get("KEY_LOAD_IMAGE", true)
                && !TDevice.isWifiOpen()) {
            // Reached only when the KEY_LOAD_IMAGE setting (default true) is off and TDevice
            // reports that wifi is not open. Every img tag is then removed outright, so <p>a<img
            // src="x.png">b</p> becomes <p>ab</p>.
            return body.replaceAll("<\\s*img\\s+([^>]*)\\s*>", "");
        } else {
            // 过滤img标签的width,height属性
            body = body.replaceAll("(<img[^>]*?)\\s+width\\s*=\\s*[^\\s>]+", "$1");
            // Width and height values end at whitespace or at the tag's closing bracket, so
            // width="300" is dropped whole. The page layout then sizes the images.
            body = body.replaceAll("(<img[^>]*?)\\s+height\\s*=\\s*[^\\s>]+", "$1");
            // 添加点击事件
            body = body
                    .replaceAll(
                            "(<img[^>]+src=\")(\\S+)\"",
                            "$1$2\" onClick=\"showImagePreview('$2')\"");
            // By now each img tag with a double-quoted src also calls showImagePreview with that
            // src when clicked. For example, <img src="a.png"> becomes <img src="a.png"
            // onClick="showImagePreview('a.png')">. The page showing this HTML must define that
            // function for the click to do anything.
            return body;
        }
    }

    /**
     * web页面末尾追加样式
     *@param body
     */
    public static String FormatNewsDsWebStyle(String body) {
        // An empty, inline-styled h1 is appended after the body. A null body yields text starting
        // with "null", because Java string concatenation turns null into that word.
        String heading = "<h1 style='font-size:13pt; color:#f5a623; font-weight:normal;" +
                " line-height:10pt; padding-top:0pt; padding-bottom:0pt; padding-left:10pt;'></h1>";
        body += heading;
        return body;
    }

    /**
     * 清除app缓存
     *
     * @param activity
     */
    public static void clearAppCache(Activity activity) {
        // The no-argument Handler binds to the calling thread's Looper, so this method must be
        // called from a Looper thread, normally the main one. The result toast is then shown on
        // that thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what is 1 only when clearAppCache returned without throwing. The two toasts read
                // "cache cleared successfully" and "cache clearing failed".
                if (msg.what == 1) {
                    AppContext.showToastShort("缓存清除成功");
                } else {
                    AppContext.showToastShort("缓存清除失败");
                }
            }
        };
        // Cache clearing runs on a new background thread so that file work does not block the
        // caller. The thread reports back only through handler.
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    AppContext.getInstance().clearAppCache();
                    msg.what = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 显示程序异常对话框，点击后退出程序
     *
     * @param cont
     */
    public static void sendAppCrashReport(final Context cont) {
        DialogInterface.OnClickListener dialogHandler = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Any button ends the whole process with exit status -1. The dialog's message
                // reads "an exception occurred in the program".
                System.exit(-1);
            }
        };
        DialogHelp.getConfirmDialog(cont, "程序发生异常", dialogHandler).show();
    }

    /**
     * 显示页面
     *
     * @param context
     * @param page
     */
    public static void showSimpleBack(Context context, SimpleBackPage page) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        // Pages that do not require login open at once. Otherwise a non-empty "userId" in
        // AppConfig's shared preferences counts as logged in. An empty or missing userId opens the
        // login screen instead, and this intent is dropped.
        if (!page.isNeedIsLogin()) {
            context.startActivity(intent);
        } else {
            if (!AppConfig.getSharedPreferences(context).getString("userId", "")
                    .equals("")) {
                context.startActivity(intent);
            } else {
                showLoginActivity(context);
            }
        }
    }

    /**
     * Same login gating as the two-argument overload, but it also hands args to the page under
     * "BUNDLE_KEY_ARGS".
     */
    public static void showSimpleBack(Context context, SimpleBackPage page,
                                      Bundle args) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        if (!page.isNeedIsLogin()) {
            context.startActivity(intent);
        } else {
            if (!AppConfig.getSharedPreferences(context).getString("userId", "")
                    .equals("")) {
                context.startActivity(intent);
            } else {
                showLoginActivity(context);
            }
        }
    }

    /**
     * 显示登录界面
     *
     * @param context
     */
    public static void showLoginActivity(Context context) {
        // No new-task flag is added here or in showSimpleBack, so the context passed to these
        // methods should be an Activity.
        Intent intent = new Intent(context, ILoginActivity.class);
        context.startActivity(intent);
    }
}
