// Stand-in for Tencent's YSDK, the sign-in and payment service, which no registry serves: only what SDKYsdk
// calls. It signs in at once with made-up tokens, and a recharge answers unpaid unless a test sets the outcome.
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

public class YSDKApi {

    /** Kept as given, so that a test can play YSDK's part (a wake-up, a crash report). */
    public static UserListener userListener;
    public static BuglyListener buglyListener;
    /** The icon bytes of the last recharge. */
    public static byte[] rechargeIcon;

    private static ePlatform sSignedIn;
    private static PayRet sNextPayRet;

    public static void onCreate(Activity activity) {
    }

    public static void handleIntent(Intent intent) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void login(ePlatform platform) {
        sSignedIn = platform;
        UserLoginRet ret = new UserLoginRet(newToken(), newToken(), newToken());
        ret.platform = platform == ePlatform.QQ ? 1 : 2;
        ret.open_id = newToken();
        ret.pf = "android-" + platform.name().toLowerCase();
        ret.pf_key = newToken();
        userListener.OnLoginNotify(ret);
    }

    public static void logout() {
        sSignedIn = null;
    }

    public static boolean switchUser(boolean isAuto) {
        return sSignedIn != null;
    }

    /** Sets the outcome of the next recharge only; called by tests alone. */
    public static void setNextPayRet(PayRet ret) {
        sNextPayRet = ret;
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData,
                                String midasExt, PayListener listener) {
        rechargeIcon = appResData;
        PayRet ret = sNextPayRet;
        sNextPayRet = null;
        if (ret == null) {
            ret = new PayRet();
            ret.payState = 2;
        }
        listener.OnPayNotify(ret);
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
