// Stand-in for Tencent's YSDK (not served by any registry): only what SDKYsdk calls.
package com.tencent.ysdk.module.pay;

/** Told the outcome of a recharge. */
public interface PayListener {
    void OnPayNotify(PayRet ret);
}
