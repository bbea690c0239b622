/*
 * Bridges a host app's JSON requests to Tencent YSDK for login, logout, user switching and
 * recharge, and to the WeChat open SDK for text, image and webpage sharing. Each handleX method
 * reads fields from the JSON, calls a private helper and returns "true" or "false" as a string.
 * Login and pay results arrive later through the YSDK listeners registered here, which report
 * through sendLoginResponse and sendPayResponse. The WeChat API handle is created in onCreate and
 * released in onDestroy, so onCreate must run before any share call or onDestroy.
 */
package com.k3k.sdk.ysdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.k3k.lib.base.Utils;
import com.k3k.sdk.base.SDKBase;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief SDK-Tencent YSDK
 */
public class SDKYsdk extends SDKBase {

    @Override
    protected String getName() {
        return "Ysdk";
    }

    @Override
    public void onCreate() {
        // YSDK is initialised before the launch intent is handled and before listeners are set, so
        // that intent is processed after setup.
        YSDKApi.onCreate(mActivity);
        YSDKApi.handleIntent(mActivity.getIntent());
        YSDKApi.setUserListener(new UserEventListener());
        YSDKApi.setBuglyListener(new BuglyEventListener());

        // 微信API
        mMsgApi = WXAPIFactory.createWXAPI(mActivity, null);
        // Sharing depends on this registration; mMsgApi stays null until onCreate runs, so share
        // calls and onDestroy made before it would throw NullPointerException.
        mMsgApi.registerApp(Constants.WEIXIN_APP_ID);   /* 将应用的appId注册到微信 */
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Intents delivered while the activity already exists are forwarded here.
        YSDKApi.handleIntent(intent);
    }

    @Override
    public void onStop() {
        YSDKApi.onStop(mActivity);
    }

    @Override
    public void onRestart() {
        YSDKApi.onRestart(mActivity);
    }

    @Override
    public void onPause() {
        YSDKApi.onPause(mActivity);
    }

    @Override
    public void onResume() {
        YSDKApi.onResume(mActivity);
    }

    @Override
    public void onDestroy() {
        YSDKApi.onDestroy(mActivity);
        // Releases the WeChat registration made in onCreate.
        mMsgApi.unregisterApp();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String handleLogin(JSONObject param) {
        // Any failure leaves the result as "false", including a missing "platform" key.
        String result = "false";
        try {
            /* {"platform":"WX"} */
            String platform = param.getString("platform");
            // 登陆
            result = login(ePlatform.valueOf(platform));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A platform name that ePlatform.valueOf does not recognise throws
        // IllegalArgumentException, which the broad catch turns into "false".
        return result;
    }

    @Override
    protected String handleLogout(JSONObject param) {
        // 登出
        return logout();
    }

    @Override
    protected String handleSwitch(JSONObject param) {
        // "false" is also returned when "switchUser" is missing or is not a boolean.
        String result = "false";
        try {
            /* {"switchUser":true} */
            boolean switchUser = param.getBoolean("switchUser");
            // 切换用户
            result = switchUser(switchUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected String handlePay(JSONObject param) {
        // Only JSONException is caught, so any of the five keys being absent makes the call return
        // "false" without starting a recharge.
        String result = "false";
        try {
            /* 
             {"zoneID":"1", "saveValue":"6", "canChange":true, "iconPath":"assets/payIcon.png", "extInfo":"..."}
             */
            String zoneID = param.getString("zoneID");
            String saveValue = param.getString("saveValue");
            boolean canChange = param.getBoolean("canChange");
            String iconPath = param.getString("iconPath");
            // iconPath must be present in the JSON, but an empty value is still accepted because
            // pay falls back to a default icon.
            String extInfo = param.getString("extInfo");
            // 购买
            result = pay(zoneID, saveValue, canChange, iconPath, extInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected String handleShare(JSONObject param) {
        String result = "false";
        try {
            /*
             {"shareType":3, "text":"...", "title":"...", "description":"...", "isTimeline":false}
             {"shareType":1, "webpageURL":"...", "iconPath":"assets/shareIcon.png", "title":"...", "description":"...", "isTimeline":true}
             {"shareType":2, "imagePath":"/sdcard/1.jpg", "needCompress":false, "title":"...", "description":"...", "isTimeline":true}
             */
            int shareType = param.getInt("shareType");
            // The bounds are exclusive, so shareType must lie strictly between SHARE_TYPE_MIN and
            // SHARE_TYPE_MAX; anything outside skips sharing and returns "false" without sending a
            // share response.
            if (shareType > Constants.SHARE_TYPE_MIN && Constants.SHARE_TYPE_MAX > shareType) {
                // 微信分享
                String title = param.getString("title");
                String description = param.getString("description");
                // title, description and isTimeline are read for every share type, so a request
                // missing any of them returns "false" before the type-specific fields are read.
                boolean isTimeline = param.getBoolean("isTimeline");
                switch (shareType) {
                    case Constants.SHARE_TYPE_TEXT: {
                        String text = param.getString("text");
                        result = shareText(text, title, description, isTimeline);
                    }
                    break;
                    case Constants.SHARE_TYPE_IMAGE: {
                        /* 图片分享, 如果图片过大也可以通过 needCompress 对图片进行压缩 */
                        String imagePath = param.getString("imagePath");
                        boolean needCompress = param.getBoolean("needCompress");
                        result = shareImage(imagePath, title, description, needCompress, isTimeline);
                    }
                    break;
                    case Constants.SHARE_TYPE_WEBPAGE: {
                        String webpageURL = param.getString("webpageURL");
                        String iconPath = param.getString("iconPath");
                        result = shareWebpage(webpageURL, title, description, iconPath, isTimeline);
                    }
                    break;
                    // Reached for a value inside the range that matches none of the three share
                    // types.
                    default:
                        result = "false";
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Login results are forwarded to the base class with the fixed value 1, together with optional
     * parallel name and value arrays.
     */
    public boolean sendLoginResponse(String code, String[] fieldNames, Object[] fields) {
        return sendResponse(1, code, fieldNames, fields);
    }

    public boolean sendPayResponse(String code, String[] fieldNames, Object[] fields) {
        // Pay results go out with the fixed value 4.
        return sendResponse(4, code, fieldNames, fields);
    }

    public boolean sendShareResponse(String code) {
        // Share results carry only a code, sent with the fixed value 5.
        return sendResponse(5, code, null, null);
    }

    private String login(ePlatform platform) {
        // "true" means only that the request was started; the outcome arrives later in
        // UserEventListener.OnLoginNotify.
        YSDKApi.login(platform);
        return "true";
    }

    private String logout() {
        YSDKApi.logout();
        return "true";
    }

    private String switchUser(boolean isAuto) {
        // Unlike login and logout, this returns the boolean that YSDK reports immediately.
        return YSDKApi.switchUser(isAuto) ? "true" : "false";
    }

    private String pay(String zoneId, String saveValue, boolean isCanChange, String iconPath, String extInfo) {
        // A null or empty iconPath falls back to the bundled asset icon, so a caller can send ""
        // to use the default.
        byte[] iconData = Utils.png2Bytes(TextUtils.isEmpty(iconPath) ? "assets/YsdkIconYuanbao.png" : iconPath, false, 0);
        // A new listener is created for each recharge, and the result is reported through
        // PayEventListener rather than this return value.
        YSDKApi.recharge(zoneId, saveValue, isCanChange, iconData, extInfo, new PayEventListener());
        return "true";
    }

    private String shareWebpage(String url, String title, String description, String iconPath, boolean timeline) {
        // Each share helper checks for the WeChat app first and reports ERR_APP_NOT_EXIST before
        // building a message.
        if (!mMsgApi.isWXAppInstalled()) {
            sendShareResponse(Constants.ERR_APP_NOT_EXIST);
            return "false";
        }

        WXWebpageObject webpage = new WXWebpageObject(url);
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;
        msg.description = description;
        // The thumbnail is the raw content of the file at iconPath, read through Utils.
        msg.thumbData = Utils.readFile(iconPath);

        // 发送分享请求
        if (!sendShareRequest(msg, timeline)) {
            // A failed dispatch sends ERR_LAUNCH_FAILED; a successful one returns "true" without
            // sending any share response from this class.
            sendShareResponse(Constants.ERR_LAUNCH_FAILED);
            return "false";
        }
        return "true";
    }

    private String shareImage(String imagePath, String title, String description, boolean needCompress, boolean timeline) {
        if (!mMsgApi.isWXAppInstalled()) {
            sendShareResponse(Constants.ERR_APP_NOT_EXIST);
            return "false";
        }

        // With needCompress the bitmap is produced by Utils.zoomImage; otherwise
        // BitmapFactory.decodeFile loads it directly and returns null when the file cannot be
        // decoded.
        Bitmap bmp = needCompress ? Utils.zoomImage(imagePath) : BitmapFactory.decodeFile(imagePath);
        if (null == bmp) {
            // A null bitmap from either path, for example a wrong imagePath, is reported as
            // ERR_PIC_NOT_EXIST.
            sendShareResponse(Constants.ERR_PIC_NOT_EXIST);
            return "false";
        }
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage(imgObj);
        msg.title = title;
        msg.description = description;
        // The thumbnail is built separately from the same path, whether or not the main image was
        // compressed.
        msg.thumbData = Utils.thumbWithImage(imagePath, 0);

        // 发送分享请求
        if (!sendShareRequest(msg, timeline)) {
            sendShareResponse(Constants.ERR_LAUNCH_FAILED);
            return "false";
        }
        return "true";
    }

    private String shareText(String text, String title, String description, boolean timeline) {
        if (!mMsgApi.isWXAppInstalled()) {
            sendShareResponse(Constants.ERR_APP_NOT_EXIST);
            return "false";
        }

        // A text share has no thumbnail; only title and description are added to the message.
        WXTextObject textObj = new WXTextObject(text);
        WXMediaMessage msg = new WXMediaMessage(textObj);
        msg.title = title;
        msg.description = description;

        // 发送分享请求
        if (!sendShareRequest(msg, timeline)) {
            sendShareResponse(Constants.ERR_LAUNCH_FAILED);
            return "false";
        }
        return "true";
    }

    private boolean sendShareRequest(WXMediaMessage msg, boolean isTimeline) {
        /* 向微信请求 */
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // isTimeline true posts to the WeChat moments timeline and false sends to a chat session.
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The boolean only says whether WeChat accepted the request for dispatch.
        return mMsgApi.sendReq(req);
    }

    /**
     * @brief 用户行为监听器
     */
    private class UserEventListener implements UserListener {

        @Override
        public void OnLoginNotify(UserLoginRet ret) {
            // A non-zero flag is sent back unchanged as the response code, so the caller can see
            // the YSDK flag value itself.
            if (0 != ret.flag) {
                // 登陆失败, 检测 flag 定位
                sendLoginResponse(String.valueOf(ret.flag), null, null);
            } else {
                // When flag is 0, ret.ret is checked as well; a non-zero value is reported with
                // the generic ERR_LOGIN_RETURN_ERROR.
                if (0 != ret.ret) {
                    // 登陆失败, 检测 ret 定位
                    sendLoginResponse(Constants.ERR_LOGIN_RETURN_ERROR, null, null);
                } else {
                    // 登陆成功
                    if (ret.platform == 1 || ret.platform == 2) {
                        // Platform 1 maps to QQ and 2 maps to WX; any other value falls to the
                        // else branch below.
                        ePlatform platform = ret.platform == 1 ? ePlatform.QQ : ePlatform.WX;
                        String[] fieldNames = new String[]{
                                "platform",
                                "qqAppID", "qqAppKey",
                                "wxAppID", "wxAppKey",
                                "payAppID", "payAppKey",
                                "accessToken", "refreshToken", "payToken",
                                "openID", "pf", "pfKey",};
                        // The values must stay in the same order as fieldNames, thirteen entries
                        // each, because the two arrays are paired by index; for example index 7
                        // pairs "accessToken" with ret.getAccessToken().
                        Object[] fields = new Object[]{
                                platform.name(),
                                Constants.QQ_APP_ID, Constants.QQ_APP_KEY,
                                Constants.WX_APP_ID, Constants.WX_APP_KEY,
                                Constants.PAY_APP_ID, Constants.PAY_APP_KEY,
                                ret.getAccessToken(), ret.getRefreshToken(), ret.getPayToken(),
                                ret.open_id, ret.pf, ret.pf_key};
                        sendLoginResponse(Constants.ERR_SUCCEED, fieldNames, fields);
                    } else {
                        // 登陆平台不成功
                        sendLoginResponse(Constants.ERR_LOGIN_RETURN_ERROR, null, null);
                    }
                }
            }
        }

        @Override
        public void OnWakeupNotify(WakeupRet ret) {
            switch (ret.flag){
                // For this flag the user is switched without auto mode, the boolean result is
                // discarded and no login response is sent; every other flag is reported as its
                // numeric string.
                case 3303: // 唤醒(登录中), 直接切换用户
                    switchUser(false);
                    break;
                default:
                    sendLoginResponse(String.valueOf(ret.flag), null, null);
                    break;
            }
        }

        /**
         * Relation notifications are received but not used.
         */
        @Override
        public void OnRelationNotify(UserRelationRet ret) {
        }
    }

    /**
     * @brief Pay event listener
     */
    private class PayEventListener implements PayListener {
        @Override
        public void OnPayNotify(PayRet ret) {
            // When ret.ret is non-zero, ret.flag becomes the response code and payState is not
            // examined.
            if (0 != ret.ret) {
                sendPayResponse(String.valueOf(ret.flag), null, null);
                return;
            }
            // payState 0 is success, -1 maps to an unknown state, 1 maps to user cancel, and any
            // other value maps to the generic pay error.
            if (0 == ret.payState) {
                sendPayResponse(Constants.ERR_SUCCEED, null, null);
            } else {
                String code;
                switch (ret.payState) {
                    case -1:
                        code = Constants.ERR_PAY_STATE_UNKNOWN;
                        break;
                    case 1:
                        code = Constants.ERR_PAY_USER_CANCEL;
                        break;
                    default:
                        code = Constants.ERR_PAY_STATE_ERROR;
                        break;
                }
                sendPayResponse(code, null, null);
            }
        }
    }

    /**
     * @brief bugly事件监听器
     */
    private class BuglyEventListener implements BuglyListener {
        @Override
        public String OnCrashExtMessageNotify() {
            // 获取上报时间
            Date nowTime = new Date();
            // A new formatter is created on every call, giving a 24-hour year-month-day
            // hour:minute:second stamp in the device locale.
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            // The returned text is attached to crash reports as extra information, tagged with the
            // time of the report.
            return "New upload extra crashing message for bugly on " + timeFormat.format(nowTime);
        }

        @Override
        public byte[] OnCrashExtDataNotify() {
            // No extra binary data is supplied for crash reports.
            return null;
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // 微信分享API
    private IWXAPI mMsgApi;
}
