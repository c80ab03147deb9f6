/*
 * Holds a server base address and the relative API paths that Lx_Api joins onto a host. Most paths
 * ending in "/" get an id or code appended by Lx_Api. Paths ending in "?" take their query from
 * the request parameters.
 */
package com.alvetec.eluxc.app.api.remote;

public class Lx_URI {
    /**
     * 乐行c端服务器
     */
    public static final String LX_API_HOST = "https://203.0.113.10";

    /**
     * The trailing "?" lets the request parameters follow the path directly.
     */
    public static final String PUBLIC_AUTHORIZE_SMS_URI = "/apis/1/sms/identifyingcode/mobile?";
    //匿名登录
    public static final String PUBLIC_AUTHORIZE_ANONYMITY_LOGIN_URI ="/apis/1/auth/public";
    //信任登录
    public static final String PUBLIC_AUTHORIZE_LOGIN_URI = "/apis/1/auth/trustaccount";
    //获取用户信息
    public static final String PUBLIC_AUTHORIZE_INFO_URI = "/apis/1/publicusers/me";
    //设置授权信息,修改用户信息
    public static final String PUBLIC_AUTHORIZE_CHANGEUSERINFO_URI = "/apis/1/publicusers/";
    //获取七牛云token
    public static final String PUBLIC_AUTHORIZE_GETQINIUTOKEN_URI = "/apis/1/storage/token/";
    //意见反馈
    public static final String PUBLIC_AUTHORIZE_USERFEEDBACK_URI = "/apis/1/feedback";
    //取消订单
    public static final String PUBLIC_AUTHORIZE_PUTCANCELORDER_URI = "/apis/1/order/practice/";
    //获取预约时间安排
    public static final String PUBLIC_AUTHORIZE_APPOINTTIME_URI = "/apis/1/scheduletemplate";
    //获取资讯
    public static final String PUBLIC_AUTHORIZE_INFORMATION_URI = "/apis/1/content/information/";
    //发送订单
    public static final String PUBLIC_AUTHORIZE_SENDORDER_URI = "/apis/1/order/practice";
    /**
     * Queried by getOrderList with the caller's params plus a random stamp.
     */
    public static final String PUBLIC_AUTHORIZE_ORDERLIST_URI = "/apis/1/order/subscribe/orderinfo?";
    public static final String PUBLIC_AUTHORIZE_PAY_URI = "/apis/1/order/registration";//订单信息确定
    /**
     * orderPayCallback appends its param and "/callbacks".
     */
    public static final String PUBLIC_AUTHORIZE_PAYRESULT_URI="/apis/1/trade/charge/";//支付结果通知
    //用户点评
    public static final String PUBLIC_AUTHORIZE_USERCOMMENT_URI = "/apis/1/comment";
    /**
     * getRecommendIsUse appends the code and "/available".
     */
    public static final String PUBLIC_AUTHORIZE_RECOMMENDCODE_URI = "/apis/1/publicusers/invitecode/";//推荐码是否可用
    // 发送预约平台
    public static final String PUBLIC_AUTHORIZE_SENDBOOKPLATFORM_URI = "/apis/1/reservation";
    //获取常见问题
    public static final String PUBLIC_AUTHORIZE_COMMENPROBLEM_URI = "/apis/1/advertisements/faq";
    //获取考试路线
    public static final String PUBLIC_AUTHORIZE_TAKINGWAY_URI = "/apis/1/licenseroad/";
    //获取二维码
    public static final String PUBLIC_AUTHORIZE_ERWEICODE_URI = "/apis/1/publicusers/me/app/qrcode";
    //获取产品记录
    public static final String PUBLIC_AUTHORIZE_LEARNCORD_URI = "/apis/1/order/subscribe/orderhistory?";
    //获取我的报名推荐码详情
    public static final String PUBLIC_AUTHORIZE_SIGNDSLIST_URI = "/apis/1/publicusers/invitedetail/me";
    //获取banner
    public static final String PUBLIC_AUTHORIZE_BANNER_URI = "/apis/1/advertisements/banner";
    public static final String PUBLIC_AUTHORIZE_SHARE_URI = "/apis/sharelink?";
}
