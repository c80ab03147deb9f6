/*
 * Keeps one shared AsyncHttpClient in a static field and sends API calls through it, most of them
 * reading the auth token from shared preferences under "lxtoken". setHttpClient must run first: it
 * stores the client and sets the default headers, redirect policy and user agent, and every other
 * method, the constructor included, dereferences that field. Headers added here stay on the shared
 * client, so a request that sets no token carries whatever token was set last. postHead builds its
 * own client instead.
 */
package com.alvetec.eluxc.app.api;

import android.content.Context;

import com.alvetec.eluxc.app.AppConfig;
import com.alvetec.eluxc.app.AppContext;
import com.alvetec.eluxc.app.utils.TLog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.HttpEntity;

import java.util.Locale;

public class ApiHttpClient {
    private static String appCookie;
    public final static String GET = "GET";
    public final static String POST = "POST";
    public final static String DELETE = "DELETE";
    public final static String PUT = "PUT";

    /**
     * Shared client, null until setHttpClient assigns it; it is public, so callers may also use it
     * directly.
     */
    public static AsyncHttpClient client;

    /**
     * Applies 60-second (60000 ms) overall, connect and response timeouts to the shared client, so
     * setHttpClient must have been called first.
     */
    public ApiHttpClient()
    {
        client.setTimeout(60000);
        client.setConnectTimeout(60000);  //设置链接超时
        client.setResponseTimeout(60000); //设置响应超时
    }

    public static AsyncHttpClient getHttpClient(){
        return client;
    }

    public static void cancelAll(Context context){
        // The true flag lets requests already running for this context be interrupted, not only
        // queued ones.
        client.cancelRequests(context, true);
    }

    public static void delete(Context context, String url, AsyncHttpResponseHandler handler){
        client.addHeader("token",AppConfig.getSharedPreferences(context).getString("lxtoken", ""));
        client.delete(url, handler);
        log(DELETE+' '+url);
    }

    public static void delete(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler){
        client.addHeader("token",AppConfig.getSharedPreferences(context).getString("lxtoken", ""));
        client.delete(url,params,handler);
        log(DELETE+' '+url);
    }

    public static void get(Context context, String url, final RequestParams params, final AsyncHttpResponseHandler handler){
        // A current-millisecond stamp makes each GET URL differ; it is written into the caller's
        // own params object.
        params.put("random",""+System.currentTimeMillis());
        client.addHeader("token",AppConfig.getSharedPreferences(context).getString("lxtoken",""));
        client.get(url, params, handler);
        log(GET+' '+url+"-"+params);
    }

    /**
     * Sets no token header of its own, so the request carries whichever token the shared client
     * last held, and it adds no random stamp.
     */
    public static void getSecurityCode(Context context, String url, final RequestParams params, final AsyncHttpResponseHandler handler){
        client.get(url, params, handler);
        log(GET+url+"-"+params);
    }

    public static void get(Context context, String url, final AsyncHttpResponseHandler handler){
        RequestParams params = new RequestParams();
        params.put("random",""+(System.currentTimeMillis()));
        client.addHeader("token",AppConfig.getSharedPreferences(context).getString("lxtoken",""));
        client.get(url, params, handler);
        log(GET+' '+url);
    }

    /**
     * Uses the given token instead of the stored one; that token stays on the shared client for
     * later requests that set none.
     */
    public static void get(Context context, String url, RequestParams params, String token, final AsyncHttpResponseHandler handler) {
        client.addHeader("token", token);
        client.get(url, params, handler);
        log(GET + ' ' + url + "-" + params);
    }

    public static void log(String info){
        TLog.log("Test", info);
    }

    public static void post(Context context, String url, HttpEntity params, final AsyncHttpResponseHandler handler){
        client.addHeader("token",AppConfig.getSharedPreferences(context).getString("lxtoken",""));
        client.post(context, url, params, "application/json", handler);
        log("post" + url + "-" + params);
    }

    public static void post(Context context, String url, final AsyncHttpResponseHandler handler) {
        client.addHeader("token", AppConfig.getSharedPreferences(context).getString("lxtoken", ""));
        client.post(url, handler);
        log("post" + url + "-");
    }

    public static void postAuthorizeLogin(Context context, String url, HttpEntity params, final AsyncHttpResponseHandler handler){
        // Clears the token so this login goes out without one; the empty value remains on the
        // shared client afterwards.
        client.addHeader("token","");
        client.post(context, url, params, "application/json", handler);
        log("post"+url+"-"+params);
    }

    public static void postHead(Context context, String url, com.alvetec.eluxc.app.http.RequestParams params, final AsyncHttpResponseHandler handler) {
        // A new local client shadows the shared field, so the shared client's user agent, timeouts
        // and cookie do not apply here.
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("content-Type", "multipart/form-data;boundary=------------MULTIPART_SEPARATOR_LINE");
        client.addHeader("Accept-Language", Locale.getDefault().toString());
        client.addHeader("appKey", "LexingInternalApp");
        client.addHeader("token", AppConfig.getSharedPreferences(context).getString("lxtoken", ""));
        client.post(context, url, params.getEntity(), "multipart/form-data;boundary=------------MULTIPART_SEPARATOR_LINE", handler);
        log("post" + url + "-" + params.getEntity());
    }

    public static void put(Context context, String url, AsyncHttpResponseHandler handler){
        client.addHeader("token", AppConfig.getSharedPreferences(context).getString("lxtoken", ""));
        client.put(url, handler);
        TLog.error("url===" + url);
        log(PUT+' '+url);
    }

    public static void put(Context context, String url, final HttpEntity params, final AsyncHttpResponseHandler handler){
        client.addHeader("token",AppConfig.getSharedPreferences(context).getString("lxtoken",""));
        client.put(context, url, params, "application/json", handler);
        log("put"+url+"-"+params);
    }


    public static void setHttpClient(AsyncHttpClient c) {
        client = c;
        client.addHeader("Accept-Language", Locale.getDefault().toString());
        client.addHeader("appKey", "LexingInternalApp");
        client.addHeader("content-Type","application/json");
        client.addHeader("product", "Easydriving_Mobile_Android");
        // Allows redirect chains that revisit a URL instead of failing them.
        client.getHttpClient().getParams()
                .setParameter("http.protocol.allow-circular-redirects", true);
        // Needs the AppContext singleton to exist, since the agent includes its package info and
        // app id.
        setUserAgent(ApiClientHelper.getUserAgent(AppContext.getInstance()));
    }

    public static void setUserAgent(String userAgent) {
        client.setUserAgent(userAgent);
    }


    public static void setCookie(String cookie) {
        // The cookie header stays on the shared client for all later requests; cleanCookie does
        // not remove it.
        client.addHeader("Cookie", cookie);
    }

    public static void cleanCookie() {
        appCookie = "";
    }

    public static String getCookie(AppContext appContext) {
        // A null or empty cache is refilled from the app property "cookie", so after cleanCookie
        // the next call reads it again.
        if(appCookie == null || appCookie.isEmpty()) {
            appCookie = appContext.getProperty("cookie");
        }
        return appCookie;
    }

}
