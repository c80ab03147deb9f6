/*
 * Maps server operations to HTTP calls. A method joins AppContext.LX_API_HOST with a path from
 * Lx_URI, sometimes appending an id or code and a fixed suffix, and hands the URL to ApiHttpClient
 * with the caller's handler. JSON bodies arrive as strings and are wrapped in a StringEntity.
 * Token headers, timestamps and logging come from whichever ApiHttpClient method is chosen, and
 * results reach callers only through the handler.
 */
package com.alvetec.eluxc.app.api.remote;

import android.content.Context;

import com.alvetec.eluxc.app.AppContext;
import com.alvetec.eluxc.app.api.ApiHttpClient;
import com.alvetec.eluxc.app.utils.TLog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;

public class Lx_Api {

    public static void checkUpdate(AsyncHttpResponseHandler handler) {
    }
    public static void uploadLog(String log,AsyncHttpResponseHandler handler){
        RequestParams requestParams = new RequestParams();
        requestParams.put("app", "1");
        requestParams.put("msg",log);
    }
    /**
     * 获取验证码
     */
    public static void getSecuryCode(Context context, RequestParams requestParams, AsyncHttpResponseHandler hander) {
        // Goes through getSecurityCode, which neither sets a token nor adds the random stamp; the
        // path already ends in "?".
        ApiHttpClient.getSecurityCode(context,AppContext.LX_API_HOST+Lx_URI.PUBLIC_AUTHORIZE_SMS_URI, requestParams,hander);
    }
    /**
     * 匿名登录
     * @param context
     * @param params
     * @param hander
     */
    public static void authorize_login(Context context,String params, AsyncHttpResponseHandler hander) {
        // Anonymous login uses postAuthorizeLogin, which sends an empty token.
        String url = AppContext.LX_API_HOST + Lx_URI.PUBLIC_AUTHORIZE_ANONYMITY_LOGIN_URI;
        try {
            // The one-argument StringEntity can throw the checked UnsupportedEncodingException; if
            // it does, only an error is logged and the handler is never called.
            ApiHttpClient.postAuthorizeLogin(context, url, new StringEntity(params), hander);
        } catch (UnsupportedEncodingException e) {
            TLog.error("authorize_login");
        }
    }

    /**
     * 登录
     * @param context
     * @param params
     * @param hander
     */
    public static void login(Context context,String params, AsyncHttpResponseHandler hander){
        String url = AppContext.LX_API_HOST+Lx_URI.PUBLIC_AUTHORIZE_LOGIN_URI;
        try {
            // Unlike authorize_login, this sends the stored token.
            ApiHttpClient.post(context,url, new StringEntity(params),hander);
        } catch (UnsupportedEncodingException e) {
            TLog.error("authorize_login");
        }
    }

    public static void getUserInfo(Context context,RequestParams param,String token,AsyncHttpResponseHandler handler){
        // Passes the caller's token explicitly instead of the stored one.
        ApiHttpClient.get(context, AppContext.LX_API_HOST+Lx_URI.PUBLIC_AUTHORIZE_INFO_URI,param,token,handler);
    }

    public static void getQiniuToken(Context context,String token,AsyncHttpResponseHandler handler){
        // The token becomes the last path segment, e.g. "abc" gives a URL ending in
        // /storage/token/abc.
        ApiHttpClient.get(context,AppContext.LX_API_HOST+Lx_URI.PUBLIC_AUTHORIZE_GETQINIUTOKEN_URI+token,handler);
    }

    public static void changeUserInfo(Context context,String params,String userId,AsyncHttpResponseHandler handler){
        String url =AppContext.LX_API_HOST+Lx_URI.PUBLIC_AUTHORIZE_CHANGEUSERINFO_URI+userId;
        // The two-argument StringEntity declares no checked exception, so no try block is needed;
        // the user id is appended as the last path segment.
        ApiHttpClient.put(context, url, new StringEntity(params,"UTF-8"), handler);
    }

    public static void chooseArea(Context context,AsyncHttpResponseHandler hander){
    }

    public static void userFeedBack(Context context,String params,AsyncHttpResponseHandler handler){
        String url =AppContext.LX_API_HOST+Lx_URI.PUBLIC_AUTHORIZE_USERFEEDBACK_URI;
        ApiHttpClient.post(context, url, new StringEntity(params,"utf-8"), handler);
    }

    public static void orderPayCallback(Context context,String param,AsyncHttpResponseHandler handler){
        // The URL is the charge path, then param, then "/callbacks"; e.g. param 42 gives
        // .../trade/charge/42/callbacks, which is posted with no body.
        String url =AppContext.LX_API_HOST+Lx_URI.PUBLIC_AUTHORIZE_PAYRESULT_URI+param+"/callbacks";
        TLog.error("url"+url);
        ApiHttpClient.post(context, url, handler);
    }

    public static void SignOrderSubmit(Context context,String params,AsyncHttpResponseHandler handler){
        //报名确认
       String url = AppContext.LX_API_HOST + Lx_URI.PUBLIC_AUTHORIZE_PAY_URI;
       // Registration confirmation posts to the registration path with a UTF-8 JSON body.
       ApiHttpClient.post(context, url, new StringEntity(params, "utf-8"), handler);
    }

    public static void getRecommendIsUse(Context context,String recommendCord,AsyncHttpResponseHandler handler){
       // Checks a code with a GET on .../invitecode/{code}/available; ApiHttpClient adds the
       // random stamp as the query.
       String url = AppContext.LX_API_HOST+Lx_URI.PUBLIC_AUTHORIZE_RECOMMENDCODE_URI+recommendCord+"/available";
       ApiHttpClient.get(context, url, handler);
    }

    public static void getAppointTime(Context context,AsyncHttpResponseHandler handler){
        String url = AppContext.LX_API_HOST+Lx_URI.PUBLIC_AUTHORIZE_APPOINTTIME_URI;
        ApiHttpClient.get(context, url, handler);
        // Logs only the literal "url", not the address.
        TLog.error("url");
    }

    public static void sendOrderInfo(Context context,String params,AsyncHttpResponseHandler handler){
        String url = AppContext.LX_API_HOST+Lx_URI.PUBLIC_AUTHORIZE_SENDORDER_URI;
        // Creates a practice order on the same base path that putCancelOrder extends with an id.
        ApiHttpClient.post(context, url, new StringEntity(params, "utf-8"), handler);
    }

    public static void putCancelOrder(Context context,String params,String ID,AsyncHttpResponseHandler handler){
        // The cancel URL is .../order/practice/{ID}/public/cancelation, sent as a PUT with the
        // JSON body.
        String url = AppContext.LX_API_HOST+Lx_URI.PUBLIC_AUTHORIZE_PUTCANCELORDER_URI+ID+"/public/cancelation";
        ApiHttpClient.put(context, url, new StringEntity(params,"UTF-8"), handler);
    }

    public static void getOrderList(Context context,RequestParams params,AsyncHttpResponseHandler handler){
        String url = AppContext.LX_API_HOST+Lx_URI.PUBLIC_AUTHORIZE_ORDERLIST_URI;
        // The caller's params gain a random stamp before being sent as the query.
        ApiHttpClient.get(context, url, params, handler);
        TLog.error("url");
    }

    public static void userComment(Context context,String params,AsyncHttpResponseHandler handler){
        String url = AppContext.LX_API_HOST+Lx_URI.PUBLIC_AUTHORIZE_USERCOMMENT_URI;
        ApiHttpClient.post(context, url, new StringEntity(params, "utf-8"), handler);
    }

    public static void sendBookPlatForm(Context context,String params,AsyncHttpResponseHandler handler){
        String url = AppContext.LX_API_HOST+Lx_URI.PUBLIC_AUTHORIZE_SENDBOOKPLATFORM_URI;
        ApiHttpClient.post(context, url, new StringEntity(params, "utf-8"), handler);
    }

    public static void getInformation(Context context,String param,AsyncHttpResponseHandler handler){
        // param becomes the path segment after /content/information/.
        String url = AppContext.LX_API_HOST+Lx_URI.PUBLIC_AUTHORIZE_INFORMATION_URI+param;
        ApiHttpClient.get(context, url, handler);
    }

    public static void getCommonProblem(Context context,AsyncHttpResponseHandler handler){
        String url = AppContext.LX_API_HOST+Lx_URI.PUBLIC_AUTHORIZE_COMMENPROBLEM_URI;
        ApiHttpClient.get(context, url,handler);
    }

    public static void getTakingWayData(Context context,AsyncHttpResponseHandler handler){
        String url = AppContext.LX_API_HOST+Lx_URI.PUBLIC_AUTHORIZE_TAKINGWAY_URI;
        ApiHttpClient.get(context, url, handler);
    }

    public static void getErweiCode(Context context,AsyncHttpResponseHandler handler){
        // Banner, FAQ, QR code and route lookups are plain GETs with only the random stamp as the
        // query.
        String url = AppContext.LX_API_HOST+Lx_URI.PUBLIC_AUTHORIZE_ERWEICODE_URI;
        ApiHttpClient.get(context, url, handler);
    }

    public static void getLearnCord(Context context,RequestParams params,AsyncHttpResponseHandler handler){
        String url = AppContext.LX_API_HOST+Lx_URI.PUBLIC_AUTHORIZE_LEARNCORD_URI;
        // Same query pattern as getOrderList, against the order history path.
        ApiHttpClient.get(context, url, params, handler);
    }

    public static void getSignDsList(Context context,RequestParams params,AsyncHttpResponseHandler handler){
        String url = AppContext.LX_API_HOST+Lx_URI.PUBLIC_AUTHORIZE_SIGNDSLIST_URI;
        ApiHttpClient.get(context, url, params, handler);
        TLog.error("url");
    }

    public static void getBanner(Context context,AsyncHttpResponseHandler handler){
        String url = AppContext.LX_API_HOST+Lx_URI.PUBLIC_AUTHORIZE_BANNER_URI;
        ApiHttpClient.get(context, url, handler);
    }
}
