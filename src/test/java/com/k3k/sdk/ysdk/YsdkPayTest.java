/*
 * Checks recharge requests through SDKManager against YSDKApi. YSDKApi keeps the icon bytes it is
 * given in rechargeIcon and reports the outcome a test queued with setNextPayRet, or unpaid when
 * none was queued. Each outcome comes back as a type 4 response whose code the tests pin.
 */
package com.k3k.sdk.ysdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.k3k.sdk.base.GameSession;
import com.k3k.sdk.base.SDKManager;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayRet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Recharge, with its placeholder icon or a PNG file the game names. */
@RunWith(RobolectricTestRunner.class)
public class YsdkPayTest extends GameSession {

    /**
     * Left open so that each test appends iconPath and the closing brace; extInfo is the key the
     * missing-key test leaves out.
     */
    private static final String PAY = "{\"zoneID\":\"1\", \"saveValue\":\"6\", \"canChange\":true, \"extInfo\":\"order-1\", ";

    @Test
    public void payWithTheDefaultIconIsAnsweredUnpaid() {
        assertEquals("true", SDKManager.request("Ysdk", 4, PAY + "\"iconPath\":\"\"}"));
        // No outcome was queued, so YSDKApi reports payState 2, which the plug-in sends as -1001.
        assertEquals(List.of("Ysdk 4 {\"code\":\"-1001\"}"), responses);
        Bitmap icon = BitmapFactory.decodeByteArray(YSDKApi.rechargeIcon, 0, YSDKApi.rechargeIcon.length);
        // The placeholder icon is pinned by its width and the colour at its centre.
        assertEquals(64, icon.getWidth());
        assertEquals(0xFFE6AA00, icon.getPixel(32, 32));
    }

    @Test
    public void payWithAnIconFileHandsItsPng() throws Exception {
        File file = File.createTempFile("icon", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(new int[]{0xFF0000FF, 0xFF00FF00}, 2, 1, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 0, out);
        }
        assertEquals("true", SDKManager.request("Ysdk", 4, PAY + "\"iconPath\":\"" + file.getPath() + "\"}"));
        assertNotNull(YSDKApi.rechargeIcon);
        Bitmap icon = BitmapFactory.decodeByteArray(YSDKApi.rechargeIcon, 0, YSDKApi.rechargeIcon.length);
        // The icon bytes decode to the file's two pixels, in order.
        assertArrayEquals(new int[]{0xFF0000FF, 0xFF00FF00}, new int[]{icon.getPixel(0, 0), icon.getPixel(1, 0)});
    }

    @Test
    public void payOutcomesSendTheirCodes() {
        // Rows are {ret, flag, payState}. Read with the expected list: a paid recharge gives 0,
        // payState -1 gives -1002, payState 1 gives 4001, and a failed ret sends its flag, 4002.
        int[][] outcomes = {{0, 0, 0}, {0, 0, -1}, {0, 0, 1}, {1, 4002, 0}};
        for (int[] outcome : outcomes) {
            PayRet ret = new PayRet();
            ret.ret = outcome[0];
            ret.flag = outcome[1];
            ret.payState = outcome[2];
            // YSDKApi clears the queued result after one recharge, so each row is queued just
            // before its request.
            YSDKApi.setNextPayRet(ret);
            assertEquals("true", SDKManager.request("Ysdk", 4, PAY + "\"iconPath\":\"\"}"));
        }
        assertEquals(List.of("Ysdk 4 {\"code\":\"0\"}", "Ysdk 4 {\"code\":\"-1002\"}", "Ysdk 4 {\"code\":\"4001\"}",
                "Ysdk 4 {\"code\":\"4002\"}"), responses);
    }

    @Test
    public void payWithAKeyMissingAnswersFalse() {
        assertEquals("false", SDKManager.request("Ysdk", 4, "{\"zoneID\":\"1\", \"saveValue\":\"6\", "
                + "\"canChange\":true, \"iconPath\":\"\"}"));
        assertEquals(0, responses.size());
    }
}
