/*
 * Lazily created singleton that builds a new Qiniu UploadManager on each call, with both zone
 * addresses set to the current AppContext.LX_API_HOST.
 */
package com.alvetec.eluxc.app.utils.qiniuUtil;

import com.alvetec.eluxc.app.AppContext;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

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
    public UploadManager getUploadManager() {
        // The host is read on each call, so a host changed through saveHostUri applies to the next
        // upload manager.
        ServiceAddress host = new ServiceAddress(AppContext.LX_API_HOST);
        return new UploadManager(new Configuration.Builder().zone(new Zone(host, host)).build());
    }
}
