/*
 * Checks the share request (type 5) of the Ysdk plug-in against the real WeChat OpenSDK under
 * Robolectric. ShadowWXAPIFactory builds the API without the signature check, and a package entry
 * for WeChat is installed before the session starts so that the plug-in finds it. A share handed
 * to WeChat sends no response. A failure answers false and sends a type 5 response with an error
 * code.
 */
package com.k3k.sdk.ysdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.k3k.sdk.base.GameSession;
import com.k3k.sdk.base.SDKManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Sharing to WeChat on the real OpenSDK, and the lifecycle that registers it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWXAPIFactory.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi.WXAPIFactory")
public class YsdkShareTest extends GameSession {

    /**
     * Ends with the isTimeline key, so each builder appends the boolean and the closing brace.
     */
    private static final String ABOUT = "\"title\":\"Invite\", \"description\":\"A friend invites you\", \"isTimeline\":";

    /** WeChat is installed for each test; withoutWeChatEachShareAnswersFalse takes it away. */
    @Before
    @Override
    public void start() {
        // Overriding start replaces GameSession's @Before, so super.start() runs the session only
        // once WeChat is installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        super.start();
    }

    private static String text(String text) {
        // shareType 3 is text, 2 an image and 1 a web page, as the three builders use them.
        return "{\"shareType\":3, \"text\":\"" + text + "\", " + ABOUT + "false}";
    }

    private static String image(String path, boolean needCompress) {
        return "{\"shareType\":2, \"imagePath\":\"" + path + "\", \"needCompress\":" + needCompress + ", " + ABOUT + "true}";
    }

    private static String webpage(String iconPath) {
        return "{\"shareType\":1, \"webpageURL\":\"https://example.com/game\", \"iconPath\":\"" + iconPath + "\", "
                + ABOUT + "true}";
    }

    /**
     * Writes a solid-colour PNG of the given size to a temporary file and returns its path; the
     * quality 0 is ignored for PNG.
     */
    private static String writePng(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        File file = File.createTempFile("share", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, out);
        }
        return file.getPath();
    }

    @Test
    public void withoutWeChatEachShareAnswersFalse() {
        // Removed after start, so the plug-in was created while WeChat was present.
        shadowOf(mActivity.getPackageManager()).deletePackage("com.tencent.mm");
        assertEquals("false", SDKManager.request("Ysdk", 5, text("Come and play")));
        assertEquals("false", SDKManager.request("Ysdk", 5, image("/no/such.png", false)));
        assertEquals("false", SDKManager.request("Ysdk", 5, webpage("assets/YsdkIconYuanbao.png")));
        // Even the unreadable image gets -1004 and not -1005, so the missing app is reported
        // before the image is read.
        assertEquals(List.of("Ysdk 5 {\"code\":\"-1004\"}", "Ysdk 5 {\"code\":\"-1004\"}", "Ysdk 5 {\"code\":\"-1004\"}"),
                responses);
    }

    @Test
    public void withWeChatTextImageAndWebpageAreHandedToIt() throws Exception {
        // At 1200 by 300, the image is wider than the 1024-pixel bound in Utils.zoomImage; it is
        // shared both with and without needCompress.
        String image = writePng(1200, 300);
        assertEquals("true", SDKManager.request("Ysdk", 5, text("Come and play")));
        assertEquals("true", SDKManager.request("Ysdk", 5, image(image, false)));
        assertEquals("true", SDKManager.request("Ysdk", 5, image(image, true)));
        assertEquals("true", SDKManager.request("Ysdk", 5, webpage("assets/YsdkIconYuanbao.png")));
        // Icons from the app's assets and from a small file both work. None of these shares sends
        // a response.
        assertEquals("true", SDKManager.request("Ysdk", 5, webpage(writePng(32, 32))));
        assertEquals(0, responses.size());
    }

    @Test
    public void unreadableImageAndRefusedSendAnswerFalse() {
        assertEquals("false", SDKManager.request("Ysdk", 5, image("/no/such.png", true)));
        // The empty text is expected to be refused by the send and reported as -1003, after the
        // unreadable image's -1005.
        assertEquals("false", SDKManager.request("Ysdk", 5, text("")));
        assertEquals(List.of("Ysdk 5 {\"code\":\"-1005\"}", "Ysdk 5 {\"code\":\"-1003\"}"), responses);
    }

    @Test
    public void shareTypesOutsideOneToThreeAnswerFalse() {
        assertEquals("false", SDKManager.request("Ysdk", 5, "{\"shareType\":0}"));
        assertEquals("false", SDKManager.request("Ysdk", 5, "{\"shareType\":4}"));
        assertEquals(0, responses.size());
    }

    @Test
    public void lifecycleRegistersWeChatOnCreateAndUnregistersOnDestroy() {
        SDKManager.onNewIntent(new Intent());
        SDKManager.onPause();
        SDKManager.onStop();
        SDKManager.onRestart();
        SDKManager.onResume();
        SDKManager.onActivityResult(1, Activity.RESULT_OK, null);
        SDKManager.onDestroy();
        List<String> sent = new ArrayList<>();
        // Collects an extra from every broadcast the app sent. Only two are expected, so the other
        // lifecycle calls send none.
        for (Intent intent : shadowOf(mActivity.getApplication()).getBroadcastIntents()) {
            sent.add(intent.getStringExtra("_mmessage_content"));
        }
        // Both carry the WeChat app id from sdk_config.json, the same value getConfig returns.
        assertEquals(List.of("weixin://registerapp?appid=wx0000000000000001",
                "weixin://unregisterapp?appid=wx0000000000000001"), sent);
    }
}
