/*
 * Holds the running Application in a static field, so static helpers can reach preferences and
 * show toasts without a Context being passed in. onCreate must run first: it stores the instance,
 * picks the server address and installs the shared HTTP client. The public static fields are
 * process-wide flags and picker positions that pages set and read to coordinate navigation; they
 * live only in memory, so they reset when the process restarts. The instance methods read package
 * info, create a persistent app id and wipe cache folders.
 */
package com.alvetec.eluxc.app;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import com.alvetec.eluxc.app.api.ApiHttpClient;
import com.alvetec.eluxc.app.api.remote.Lx_URI;
import com.alvetec.eluxc.app.utils.MethodsCompat;
import com.alvetec.eluxc.app.utils.RegexCheckUtil;
import com.loopj.android.http.AsyncHttpClient;

import org.kymjs.kjframe.b.r;
import org.kymjs.kjframe.c.c;

import java.io.File;
import java.util.UUID;

/**
 * 全局应用程序类：保存运行中的实例、服务器地址和各页面之间共用的状态
 */
public class AppContext extends Application {

    /**
     * Set in onCreate; get, set and showToastShort use it, so calling them before onCreate has run
     * passes them a null context.
     */
    private static AppContext instance;

    /** 服务器地址，启动时取设置页保存的地址，没有则用默认地址 */
    public static String LX_API_HOST = Lx_URI.LX_API_HOST;

    /** 调试模式：请求返回时弹出状态和信息 */
    public static boolean DEBUGMODEL = false;

    /** 首页第一次显示 */
    public static boolean isMainFirst = true;
    /** 订单列表需要从头重新加载 */
    public static boolean isOrderLoading = false;
    /** 预约成功后跳到订单页 */
    public static boolean isBookToOrder = false;
    /** 跳到报名页 */
    public static boolean isSign = false;
    /** 支付后跳到报名页 */
    public static boolean isPayOrderToSign = false;

    /** 区域选择器选中的行 */
    public static int localPosition = 0;
    /** 科目选择器选中的行 */
    public static int coursePosition = 0;
    /** 确认选中的科目，-1 表示未选择 */
    public static int courseChoosePosition = -1;

    /**
     * Preference key for the generated app id, stored in the same file as every other setting.
     */
    private static final String APP_UNIQUEID = "APP_UNIQUEID";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // An empty string stands for no saved address, e.g. a saved "" or a missing key both fall
        // back to Lx_URI.LX_API_HOST.
        String host = AppConfig.getSharedPreferences(this).getString(RegexCheckUtil.HOST_URI, "");
        LX_API_HOST = "".equals(host) ? Lx_URI.LX_API_HOST : host;
        // One client is installed per process, before any page can send a request.
        ApiHttpClient.setHttpClient(new AsyncHttpClient());
    }

    /**
     * 获得当前app运行的AppContext
     */
    public static AppContext getInstance() {
        return instance;
    }

    public static boolean get(String key, boolean defValue) {
        return AppConfig.getSharedPreferences(instance).getBoolean(key, defValue);
    }

    public static void set(String key, boolean value) {
        AppConfig.getSharedPreferences(instance).edit().putBoolean(key, value).apply();
    }

    public static void showToastShort(String message) {
        Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 判断当前版本是否兼容目标版本的方法
     */
    public static boolean isMethodsCompat(int versionCode) {
        return Build.VERSION.SDK_INT >= versionCode;
    }

    /**
     * 获取App安装包信息
     */
    public PackageInfo getPackageInfo() {
        // Never returns null: if the package lookup fails, an empty PackageInfo is returned, with
        // default fields such as versionCode 0.
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        if (info == null)
            info = new PackageInfo();
        return info;
    }

    /**
     * 获取App唯一标识：第一次调用时生成并保存
     */
    public String getAppId() {
        String uniqueID = getProperty(APP_UNIQUEID);
        // An empty stored value counts as missing, so it is replaced by a fresh id.
        if (uniqueID == null || uniqueID.length() == 0) {
            uniqueID = UUID.randomUUID().toString();
            // apply writes to disk in the background, but the in-memory preferences are updated at
            // once, so the next getProperty call already returns this id.
            AppConfig.getSharedPreferences(this).edit().putString(APP_UNIQUEID, uniqueID).apply();
        }
        return uniqueID;
    }

    public String getProperty(String key) {
        return AppConfig.getSharedPreferences(this).getString(key, null);
    }

    /**
     * 清除app缓存：设置页计入缓存大小的文件目录、内部缓存目录、外部缓存目录和图片缓存目录，删除失败时抛出异常
     */
    public void clearAppCache() {
        // Folders are cleared in this order; if a delete throws, the folders after it are left as
        // they were.
        clearCacheFolder(getFilesDir());
        clearCacheFolder(getCacheDir());
        if (isMethodsCompat(Build.VERSION_CODES.FROYO)) {
            clearCacheFolder(MethodsCompat.getExternalCacheDir(this));
            // This folder is only cleared when the FROYO check above passes, together with the
            // external cache.
            clearCacheFolder(new File(c.b() + File.separator + r.b));
        }
    }

    /**
     * 删除目录下的全部文件和子目录，目录本身保留
     */
    private void clearCacheFolder(File dir) {
        if (dir == null || !dir.isDirectory())
            return;
        File[] children = dir.listFiles();
        if (children == null)
            return;
        // Each subdirectory is emptied first, because a directory can only be deleted once it has
        // no children.
        for (File child : children) {
            if (child.isDirectory())
                clearCacheFolder(child);
            if (!child.delete())
                throw new IllegalStateException("cannot delete " + child);
        }
    }
}
