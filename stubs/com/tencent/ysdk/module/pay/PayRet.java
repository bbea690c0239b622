// Stand-in for Tencent's YSDK (not served by any registry): only what SDKYsdk calls.
package com.tencent.ysdk.module.pay;

/** The outcome of a recharge: ret 0 when the request went through, then payState says whether it was paid. */
public class PayRet {
    public int ret;
    public int flag;
    public int payState;
}
