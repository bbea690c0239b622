/*
 * Drives the Ysdk plug-in through SDKManager while YSDKApi signs in at once with random tokens.
 * Requests check the synchronous answer. The listeners YSDKApi keeps in userListener and
 * buglyListener are called directly to play YSDK's late notifications, and each response is
 * checked as the text GameSession records.
 */
package com.k3k.sdk.ysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.k3k.sdk.base.GameSession;
import com.k3k.sdk.base.SDKManager;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** Login, logout, switch user, wake-up and crash-report extras. */
@RunWith(RobolectricTestRunner.class)
public class YsdkAccountTest extends GameSession {

    @Test
    public void loginSendsTheAppIdsAndTheSignInOfEachPlatform() throws Exception {
        for (String platform : new String[]{"WX", "QQ"}) {
            responses.clear();
            assertEquals("true", SDKManager.request("Ysdk", 1, "{\"platform\":\"" + platform + "\"}"));
            assertEquals(1, responses.size());
            JSONObject response = new JSONObject(responses.get(0).substring("Ysdk 1 ".length()));
            // Fourteen members: code, platform, the six app ids and keys, pf and the five tokens
            // checked below.
            assertEquals(14, response.length());
            assertEquals("0", response.getString("code"));
            assertEquals(platform, response.getString("platform"));
            assertEquals("1000000001", response.getString("qqAppID"));
            assertEquals("qq-app-key-sample", response.getString("qqAppKey"));
            assertEquals("wx0000000000000001", response.getString("wxAppID"));
            assertEquals("wx-app-key-sample", response.getString("wxAppKey"));
            assertEquals("1000000001", response.getString("payAppID"));
            assertEquals("pay-app-key-sample", response.getString("payAppKey"));
            assertEquals("android-" + platform.toLowerCase(), response.getString("pf"));
            for (String token : new String[]{"accessToken", "refreshToken", "payToken", "openID", "pfKey"}) {
                // YSDKApi makes each token from a random UUID without its dashes, which is 32 hex
                // characters.
                assertEquals(32, response.getString(token).length());
            }
        }
    }

    @Test
    public void loginWithAnUnknownOrNoPlatformAnswersFalse() {
        assertEquals("false", SDKManager.request("Ysdk", 1, "{\"platform\":\"XX\"}"));
        // Both answer false, and no response is recorded.
        assertEquals("false", SDKManager.request("Ysdk", 1, "{}"));
        assertEquals(0, responses.size());
    }

    @Test
    public void failedSignInsSendTheirCodes() {
        // These results are handed straight to the plug-in's listener. A non-zero flag is sent as
        // its own code, while a non-zero ret or platform 3 gives -1000.
        UserLoginRet flagged = new UserLoginRet(null, null, null);
        flagged.flag = 1004;
        YSDKApi.userListener.OnLoginNotify(flagged);
        UserLoginRet refused = new UserLoginRet(null, null, null);
        refused.ret = 1;
        YSDKApi.userListener.OnLoginNotify(refused);
        UserLoginRet otherPlatform = new UserLoginRet(null, null, null);
        otherPlatform.platform = 3;
        YSDKApi.userListener.OnLoginNotify(otherPlatform);
        assertEquals(List.of("Ysdk 1 {\"code\":\"1004\"}", "Ysdk 1 {\"code\":\"-1000\"}", "Ysdk 1 {\"code\":\"-1000\"}"),
                responses);
    }

    @Test
    public void switchUserAnswersWhetherSomebodyIsSignedIn() {
        // Signs in with QQ so that YSDKApi.switchUser sees a signed-in user and returns true.
        SDKManager.request("Ysdk", 1, "{\"platform\":\"QQ\"}");
        assertEquals("true", SDKManager.request("Ysdk", 3, "{\"switchUser\":true}"));
        assertEquals("true", SDKManager.request("Ysdk", 2, "{}"));
        assertEquals("false", SDKManager.request("Ysdk", 3, "{\"switchUser\":true}"));
        assertEquals("false", SDKManager.request("Ysdk", 3, "{}"));
    }

    @Test
    public void wakeupSendsItsFlagUnlessItAsksToSwitchUser() {
        WakeupRet switching = new WakeupRet();
        switching.flag = 3303;
        // Flag 3303 sends nothing, while flag 3301 goes out as a type 1 response with the flag as
        // its code.
        YSDKApi.userListener.OnWakeupNotify(switching);
        assertEquals(0, responses.size());
        WakeupRet needLogin = new WakeupRet();
        needLogin.flag = 3301;
        YSDKApi.userListener.OnWakeupNotify(needLogin);
        assertEquals(List.of("Ysdk 1 {\"code\":\"3301\"}"), responses);
    }

    @Test
    public void crashReportExtrasAreATimedMessageAndNoData() {
        String message = YSDKApi.buglyListener.OnCrashExtMessageNotify();
        // The message ends with a date and a time to the second.
        assertTrue(message, message.matches("New upload extra crashing message for bugly on "
                + "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertNull(YSDKApi.buglyListener.OnCrashExtDataNotify());

        // In a zone where it is now 15:xx, the time reads as afternoon and not as 03:xx.
        TimeZone zone = TimeZone.getDefault();
        // Picks a zone where the local hour is 15. At 20:xx UTC, 15 - 20 wraps to 19, which
        // exceeds 14 and becomes -5, giving GMT-05:00; at 03:xx UTC it gives GMT+12:00. Offsets
        // stay between -9 and +14.
        int offset = Math.floorMod(15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY), 24);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 14 ? offset - 24 : offset)));
        try {
            // Word 9 of the message is the time, after eight words and the date. Its first two
            // digits are the hour, so 03 would show a 12-hour clock.
            String hour = YSDKApi.buglyListener.OnCrashExtMessageNotify().split(" ")[9].substring(0, 2);
            assertTrue(hour, Integer.parseInt(hour) >= 15);
        } finally {
            // Restores the default zone so that later tests run in the usual one.
            TimeZone.setDefault(zone);
        }
    }
}
