/*
 * Loads the plug-in set from a JSON file in the app's assets, creates one SDKBase subclass per
 * top-level member by reflection, and routes the game's calls to them by name. init() must run
 * first: before it, and after a failed load, the map is empty, so request() answers "false" and
 * lifecycle calls reach no plug-in. Configuration and plug-ins live in static fields shared by all
 * callers, and SDKBase.sendResponse reads the static listener whenever a plug-in answers late.
 */
package com.k3k.sdk.base;

import android.app.Activity;
import android.content.Intent;

import com.k3k.lib.base.Utils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * @brief The game's door to its SDK plug-ins. init() loads assets/sdk_config.json, whose members
 * name the plug-ins and hold their settings, and creates each plug-in; the game's activity then
 * forwards its lifecycle here and sends its requests by plug-in name.
 */
public class SDKManager {

    /** Receives the late results (login, pay, share responses) of the plug-ins. */
    public interface Listener {
        void onResponse(String sdkName, int type, String response);
    }

    private static final String CONFIG_PATH = "assets/sdk_config.json";

    private static JSONObject sConfig = new JSONObject();
    private static final Map<String, SDKBase> sSDKs = new LinkedHashMap<>();
    /**
     * Package-private so that SDKBase.sendResponse can read it at each response; while it is null,
     * responses are dropped.
     */
    static Listener sListener;

    /**
     * Loads the configuration, then creates com.k3k.sdk.<name in lower case>.SDK<name> for each of
     * its members.
     */
    public static void init(Activity activity) {
        // Cleared first so that a second init keeps no plug-in from an earlier configuration.
        sSDKs.clear();
        try {
            // A missing file makes readFile return null and the String constructor throw, so that
            // case lands in the catch like bad JSON and leaves an empty configuration.
            sConfig = new JSONObject(new String(Utils.readFile(CONFIG_PATH), StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            sConfig = new JSONObject();
        }
        for (Iterator<String> names = sConfig.keys(); names.hasNext(); ) {
            String name = names.next();
            try {
                // For the member "Ysdk" this gives com.k3k.sdk.ysdk.SDKYsdk: the package part is
                // lower-cased, while the class part keeps the name as written.
                String className = "com.k3k.sdk." + name.toLowerCase(Locale.ROOT) + ".SDK" + name;
                // The class needs a no-argument constructor and must extend SDKBase; any failure
                // skips this member only, and the loop goes on.
                SDKBase sdk = (SDKBase) Class.forName(className).getDeclaredConstructor().newInstance();
                sdk.mActivity = activity;
                // Keyed by the member name as written, so request() must use that exact case.
                sSDKs.put(name, sdk);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getConfig(String sdkName, String key, String defaultValue) {
        JSONObject config = sConfig.optJSONObject(sdkName);
        return null == config ? defaultValue : config.optString(key, defaultValue);
    }

    public static void setListener(Listener listener) {
        sListener = listener;
    }

    public static String request(String sdkName, int type, String param) {
        SDKBase sdk = sSDKs.get(sdkName);
        return null == sdk ? "false" : sdk.request(type, param);
    }

    public static void onCreate() {
        for (SDKBase sdk : sSDKs.values()) {
            sdk.onCreate();
        }
    }

    public static void onNewIntent(Intent intent) {
        for (SDKBase sdk : sSDKs.values()) {
            sdk.onNewIntent(intent);
        }
    }

    public static void onStop() {
        for (SDKBase sdk : sSDKs.values()) {
            sdk.onStop();
        }
    }

    public static void onRestart() {
        for (SDKBase sdk : sSDKs.values()) {
            sdk.onRestart();
        }
    }

    public static void onPause() {
        for (SDKBase sdk : sSDKs.values()) {
            sdk.onPause();
        }
    }

    public static void onResume() {
        for (SDKBase sdk : sSDKs.values()) {
            sdk.onResume();
        }
    }

    public static void onDestroy() {
        for (SDKBase sdk : sSDKs.values()) {
            sdk.onDestroy();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (SDKBase sdk : sSDKs.values()) {
            sdk.onActivityResult(requestCode, resultCode, data);
        }
    }
}
