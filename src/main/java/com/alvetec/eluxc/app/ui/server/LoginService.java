package com.alvetec.eluxc.app.ui.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alvetec.eluxc.app.utils.TLog;

/**
 * 登录成功后启动的服务（extra login = "onSuccess"）。
 * It records in swich_ser_flag that this session has logged in; MainActivity clears the flag
 * when it is destroyed. The service has nothing to keep running, so it stops itself.
 */
public class LoginService extends Service {

    public static boolean swich_ser_flag = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "onSuccess".equals(intent.getStringExtra("login"))) {
            swich_ser_flag = true;
            TLog.log("LoginService", "login onSuccess");
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
