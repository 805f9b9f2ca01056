/*
 * Holds the app's shared constants and a few mutable globals: parking point type codes, a click
 * throttle interval, response status codes, keys for reading and storing user fields, error
 * message text, web page addresses and shared map state. The values are read directly from other
 * classes; nothing here runs logic except building unlockhtml once. Addresses that begin with "/"
 * are paths that must be joined to a host. Addresses and paths ending in "=" expect a token,
 * member id, article id or number appended.
 */
package com.obranix.yixing;

import com.amap.api.maps.model.LatLng;
import com.obranix.yixing.util.Url;

/**
 * Des:常量
 */

public class Constant {

    /**
     * Request code for the "my cars" screen. It must stay distinct from other request codes used
     * by the same activity.
     */
    public static final int RUTURN_CARS = 6;  //我的车辆请求码
    /**
     * Parking point type codes 1 to 3. Keep each value unique so a type can be chosen by equality.
     */
    public static final int BIKE_POINT = 1; //单车停车点
    public static final int BIKE_CAR_POINT = 2; //单车+助动车停车点
    public static final int WALK_BABY_POINT = 3; //单车+手推车停车点
    /**
     * Click limit time, paired with tip_time below.
     */
    public static final int CLICKTIME = 3000;  //点击事件限制时间

    /**
     * Status codes are kept as strings, so compare with equals, not ==.
     */
    public static final String DATASUCCESS = "1000";
    public static final String DATAFAILED = "1001";

    /**
     * Key names for fields of a response or stored user data. Changing a value changes the key
     * read or written.
     */
    public static final String STATUS = "status";
    public static final String ACCOUNT = "account";
    public static final String MEMBER_ID = "member_id";
    public static final String TOKEN = "token";
    public static final String NAME = "name";
    public static final String NICKENAME = "nickname";
    public static final String MOBILE = "mobile";
    public static final String REMARK = "remark";
    public static final String FACE = "face";
    public static final String ISACCOUNT = "is_account";
    public static final String ISBANKCARD = "is_bank_card";
    public static final String ISPARTNER = "is_partner";
    public static final String ISDEPOSIT = "is_deposit";
    public static final String SERVICETEL = "service_tel";  //服务电话
    public static final String JOINTEL = "join_tel";    //加盟商电话
    public static final String SAFETYURL = "safety_url";
    public static final String SCANURL = "scan_url"; //扫码跳转网页地址
    public static final String NET_WORK_ERROR = "网络异常,请稍候再试";
    public static final String CAN_NOT_CONNECT_TO_SERVER = "无法连接到服务器";
    public static final String SERVER_ERROR = "服务器错误";
    public static final String TIMEOUT = "连接超时";
    public static final String net_permission = "没有网络权限";
    public static final String EMAIL = "email";
    public static final String CARD = "card";
    public static final String STATE = "state";
    public static final String ALIPAY_CODE = "9000";
    /**
     * Not final: any class can change these values at run time, and the change is seen everywhere.
     */
    public static int TYPE = 1;
    /**
     * The token is appended after "token=", for example HOMEURL + token.
     */
    public static String HOMEURL = "http://portal.alpha.example/h5/#/?token=";//首页网页
    public static final String shop_score_url = "http://score.beta.example";//网页
    public static final String ORDERURL = "http://store.beta.example/h5/#/pages/order/order/order";//网页
    public static String SHOPURL = "http://shop.alpha.example/h5/#/?token=";//首页网页
    /**
     * A path only, with no host, ending in "token=".
     */
    public static final String INVOICE = "/invoice/#/?token=";
    public static final String PANTERURL = "http://partner.beta.example/partner/";//首页网页
    /**
     * A zero latitude and longitude pair is the "no location" value.
     */
    public static final double NO_LONGITUDE = 0.00;//经度
    public static final double NO_LATITUDE = 0.00;//纬度
    /**
     * Relative explain pages that differ only by explain_id. USE_AGREE and USE hold the same path.
     */
    public static final String SECRET = "/index.php/Explain/details?explain_id=3";
    public static final String SOFTWARE_URL = "/index.php/Explain/details?explain_id=2";
    public static final String INTRODUCTION = "/index.php/Explain/details?explain_id=9";
    /**
     * Path ending in "member_id=", so the member id is appended directly.
     */
    public static final String my_coupon_url = "/index.php/Coupon/member?member_id=";//优惠券
    public static final String my_activity_url = "/index.php/Coupon/index?member_id=";//活动
    public static final String HELP_ARTICLE = "/index.php/Article/details?article_id=";//帮助
    public static final String service = "/index.php/service/index";//在线客服
    public static int MODE = 1;
    public static int TOPTYPE = 1;//顶部定位

    /**
     * Name of the local config store.
     */
    public static final String cfgFileName = "EasyGo";

    /**
     * Built once, when Constant is first loaded, from Url.BASE_URL. A number is appended after
     * "number=".
     */
    public static final String unlockhtml = Url.BASE_URL + "/dist/index.html#/gif?number=";
    public static final String USE_AGREE = "/index.php/Explain/details?explain_id=1";
    public static final String USE = "/index.php/Explain/details?explain_id=1";


    /**
     * The same numbers are kept both as strings and as ints, for example ONE is "1" and ONES is 1.
     * Pick the type that matches the value being compared.
     */
    public static final String ONE = "1";
    public static final int TWO = 2;
    public static final String THREE = "3";
    public static final String ZERO = "0";

    public static final String TWOS = "2";
    public static final int ONES = 1;

    public static final int INT_1 = 1;
    public static final int INT_2 = 2;

    public static final String WXAppID = "YOUR_WX_APP_ID";

    /**
     * Starts at 0, so the first click always counts as past the limit.
     */
    public static long tip_time;   //距离上次点击间隔时间


    /**
     * A single literal string. Keep it unbroken, because any change to a character changes the
     * key.
     */
    public static final String RSA = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApkh2QIbsFno7yh9LCad18dW4xpwnZRm/0MSz3Aw7ZIdC4rFgYTrkwowTSt/C5HZnC/ayM+G8xa1Oo9idiQSuYIEpruwLx8u5SOHSj5v2/aJda25W0moSVtxTwWsLyFfjGYW5/xqQOZK0OogCgD2HcGp6FIkIqk/uv2JGzTVcOIrezOt4MaGm6BRiTO/ehf+/rq1AflF8ogfAvn4pm5eOjp3q8esbeBoEGLij9qGPK94rDz02iaH2LYqaYR4PiBRvFElmkKNexonCc+Nv5QckK8120C+tr5eluc/SFy9QcZSTROGiopqWZ6uGezgGR2AON4H3bhiqwzSBAJE4AaRB0wIDAQAB";

    /**
     * Shared last-known map position. It is null until some code assigns it.
     */
    public static LatLng latLng;
}
