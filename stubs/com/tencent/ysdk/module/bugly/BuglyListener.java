// Stand-in for Tencent's YSDK (not served by any registry): only what SDKYsdk calls.
package com.tencent.ysdk.module.bugly;

/** Asked for extra text and data when a crash report is uploaded. */
public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
