// Stand-in for Tencent's YSDK (not served by any registry): only what SDKYsdk calls.
package com.tencent.ysdk.framework.common;

/** The platforms a user signs in with. */
public enum ePlatform {
    QQ, WX
}
