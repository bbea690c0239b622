// Stand-in for Tencent's YSDK (not served by any registry): only what SDKYsdk calls.
package com.tencent.ysdk.module.user;

/** A launch from QQ or WeChat; flag says what the game must do with it. */
public class WakeupRet {
    public int flag;
}
