/*
 * Checks, on the start GameSession makes, that the configured plug-in is created, answers its
 * requests by name and exposes its settings.
 */
package com.k3k.sdk.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start from assets/sdk_config.json, requests by plug-in name, configuration look-up. */
@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest extends GameSession {

    @Test
    public void startCreatesTheConfiguredPluginAndItsRequestsReachIt() {
        // Logout answers true but sends nothing; only the login that follows adds a response.
        assertEquals("true", SDKManager.request("Ysdk", 2, null));
        assertEquals("true", SDKManager.request("Ysdk", 1, "{\"platform\":\"QQ\"}"));
        assertEquals(1, responses.size());
        // The first 18 characters cover "Ysdk 1 " and the code member; the rest holds tokens that
        // differ on each run.
        assertEquals("Ysdk 1 {\"code\":\"0\"", responses.get(0).substring(0, 18));
    }

    @Test
    public void getConfigAnswersTheConfiguredValueElseTheDefault() {
        assertEquals("wx0000000000000001", SDKManager.getConfig("Ysdk", "WeixinAppID", null));
        assertEquals("none", SDKManager.getConfig("Ysdk", "NoSuchKey", "none"));
        assertEquals("none", SDKManager.getConfig("NoSuchSdk", "WeixinAppID", "none"));
    }

    @Test
    public void unknownPluginBadParamAndUnknownTypeAnswerFalse() {
        assertEquals("false", SDKManager.request("NoSuchSdk", 2, "{}"));
        // Unparsable text, an unknown plug-in and type 6 all answer false without any response.
        assertEquals("false", SDKManager.request("Ysdk", 2, "not json"));
        assertEquals("false", SDKManager.request("Ysdk", 6, "{}"));
        assertEquals(0, responses.size());
    }
}
