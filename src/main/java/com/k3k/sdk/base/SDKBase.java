package com.k3k.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief Base of every SDK plug-in: the game's requests come in through request(), the late
 * results go back to the game through sendResponse().
 */
public abstract class SDKBase {

    protected Activity mActivity;

    protected abstract String getName();

    public void onCreate() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected String handleLogin(JSONObject param) {
        return "false";
    }

    protected String handleLogout(JSONObject param) {
        return "false";
    }

    protected String handleSwitch(JSONObject param) {
        return "false";
    }

    protected String handlePay(JSONObject param) {
        return "false";
    }

    protected String handleShare(JSONObject param) {
        return "false";
    }

    /**
     * @param type  1 login, 2 logout, 3 switch user, 4 pay, 5 share
     * @param param a JSON object as text; null or empty stands for an empty object
     */
    public String request(int type, String param) {
        JSONObject json;
        try {
            json = TextUtils.isEmpty(param) ? new JSONObject() : new JSONObject(param);
        } catch (JSONException e) {
            e.printStackTrace();
            return "false";
        }
        switch (type) {
            case 1:
                return handleLogin(json);
            case 2:
                return handleLogout(json);
            case 3:
                return handleSwitch(json);
            case 4:
                return handlePay(json);
            case 5:
                return handleShare(json);
            default:
                return "false";
        }
    }

    /**
     * Hands {"code": code, fieldNames[i]: fields[i], ...} to the game's listener; false when no
     * listener is set.
     */
    protected boolean sendResponse(int type, String code, String[] fieldNames, Object[] fields) {
        SDKManager.Listener listener = SDKManager.sListener;
        if (null == listener) {
            return false;
        }
        JSONObject response = new JSONObject();
        try {
            response.put("code", code);
            for (int i = 0; null != fieldNames && i < fieldNames.length; i++) {
                response.put(fieldNames[i], fields[i]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        listener.onResponse(getName(), type, response.toString());
        return true;
    }
}
