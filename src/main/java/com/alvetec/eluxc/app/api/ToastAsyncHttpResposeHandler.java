/*
 * Wraps a ToastCallBack as a response handler. In debug mode it first shows the response as a
 * toast: status and message on success, or the raw body on failure. It then forwards every event
 * to the callback.
 */
package com.alvetec.eluxc.app.api;

import android.widget.Toast;

import com.alvetec.eluxc.app.AppContext;
import com.alvetec.eluxc.app.utils.TLog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ToastAsyncHttpResposeHandler extends AsyncHttpResponseHandler{

    private ToastCallBack toastCallBack;

    public ToastAsyncHttpResposeHandler(ToastCallBack toastCallBack) {
        this.toastCallBack = toastCallBack;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // A body that is not JSON only logs an error; the callback still runs.
        if(AppContext.DEBUGMODEL && bytes != null){
            try {
                String json = new String(bytes);
                JSONObject jsonObject = new JSONObject(json);
                // optString gives an empty string for a missing key, so e.g. {"status":"ok"} shows
                // "ok,".
                String status = jsonObject.optString("status");
                String message = jsonObject.optString("message");
                Toast.makeText(AppContext.getInstance(), status+","+message,Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                TLog.error("ToastAsyncHttpResposeHandler");
            }
        }
        toastCallBack.ToastOnSuccess(i, headers, bytes);
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // Failure bodies are shown raw, without JSON parsing.
        if(AppContext.DEBUGMODEL && bytes != null){
            String json = new String(bytes);
            Toast.makeText(AppContext.getInstance(), json, Toast.LENGTH_SHORT).show();
        }
        toastCallBack.ToastOnFailure(i, headers, bytes);
    }

    @Override
    public void onStart() {
        // The callback runs before the library's own start handling.
        toastCallBack.ToastOnStart();
        super.onStart();
    }

    public interface ToastCallBack{
        public void ToastOnStart();
        public void ToastOnSuccess(int i, Header[] headers, byte[] bytes);
        public void ToastOnFailure(int i, Header[] headers, byte[] bytes);
    }
}
