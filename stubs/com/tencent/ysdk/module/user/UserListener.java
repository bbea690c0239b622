// Stand-in for Tencent's YSDK (not served by any registry): only what SDKYsdk calls.
package com.tencent.ysdk.module.user;

/** Told of sign-ins, wake-ups from QQ or WeChat, and relation look-ups. */
public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(UserRelationRet ret);
}
