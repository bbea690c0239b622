package com.k3k.sdk.ysdk;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The tests' stand-in for the WeChat app's signature: the fake com.tencent.mm package that a test
 * installs carries none, so the API is made without the signature check.
 */
@Implements(value = WXAPIFactory.class, isInAndroidSdk = false)
public class ShadowWXAPIFactory {

    @Implementation
    public static IWXAPI createWXAPI(Context context, String appId) {
        return WXAPIFactory.createWXAPI(context, appId, false);
    }
}
