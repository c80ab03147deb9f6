package com.alvetec.eluxc.app.utils.qiniuUtil;

import com.alvetec.eluxc.app.AppContext;
import com.qiniu.android.c.r;

/**
 * 七牛上传：每次上传取一个新的上传管理器
 */
public class QiniuHelper {

    private static QiniuHelper instance;

    private QiniuHelper() {
    }

    public static QiniuHelper getInstance() {
        if (instance == null) {
            instance = new QiniuHelper();
        }
        return instance;
    }

    /**
     * 上传管理器，文件传到当前服务器地址下
     */
    public r getUploadManager() {
        return new r(AppContext.LX_API_HOST);
    }
}
