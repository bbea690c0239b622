/*
 * Does GameSession's start by hand (listener before init, then onCreate) so that each late
 * response is printed as it arrives. It then sends a login, a pay and a share, and prints the
 * synchronous answer of each.
 */
package com.k3k.sdk.ysdk;

import android.app.Activity;

import com.k3k.sdk.base.SDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the game's part on an activity from Robolectric and prints what comes back.
 * Run it with: mvn -q test -Dtest=YsdkExample
 */
@RunWith(RobolectricTestRunner.class)
public class YsdkExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKManager.setListener((sdkName, type, response) ->
                System.out.println(sdkName + " response to request " + type + ": " + response));
        SDKManager.init(activity);
        SDKManager.onCreate();

        System.out.println("login answered " + SDKManager.request("Ysdk", 1, "{\"platform\":\"WX\"}"));
        // An empty iconPath leaves the recharge with the plug-in's placeholder icon.
        System.out.println("pay answered " + SDKManager.request("Ysdk", 4, "{\"zoneID\":\"1\", \"saveValue\":\"6\","
                + " \"canChange\":true, \"iconPath\":\"\", \"extInfo\":\"order-1\"}"));
        System.out.println("share answered " + SDKManager.request("Ysdk", 5, "{\"shareType\":3, \"text\":\"Come and play\","
                + " \"title\":\"Invite\", \"description\":\"A friend invites you\", \"isTimeline\":false}"));

        // Lets each plug-in run its teardown at the end of the run.
        SDKManager.onDestroy();
    }
}
