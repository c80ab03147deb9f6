/*
 * Sorts a failed response body into one of three callbacks. A null or empty body calls timeout, a
 * JSON body with a non-empty message calls errorMessage, and anything else calls failture.
 */
package com.alvetec.eluxc.app.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求失败处理：按返回内容区分服务器错误信息、超时（没有返回内容）和其它失败
 */
public class RequestFailureUtil {

    /**
     * Each failureResolve call invokes exactly one of these.
     */
    public interface ErrorMesCallBack {
        void failture();

        void errorMessage(String message);

        void timeout();
    }

    public static void failureResolve(Context context, byte[] responseBody, ErrorMesCallBack callBack) {
        // 没有返回内容：连接或响应超时
        if (responseBody == null || responseBody.length == 0) {
            callBack.timeout();
            return;
        }
        String message = "";
        try {
            // optString gives "" when the key is missing; a body that isn't a JSON object throws,
            // is logged and leaves message empty.
            message = new JSONObject(new String(responseBody)).optString("message");
        } catch (JSONException e) {
            TLog.error("failureResolve" + e.getMessage());
        }
        if (message.length() > 0) {
            callBack.errorMessage(message);
        } else {
            callBack.failture();
        }
    }
}
