// Stand-in for Tencent's YSDK (not served by any registry): only what SDKYsdk calls.
package com.tencent.ysdk.module.user;

/** The outcome of a sign-in: flag and ret 0 on success, platform 1 for QQ and 2 for WeChat. */
public class UserLoginRet {
    public int flag;
    public int ret;
    public int platform;
    public String open_id;
    public String pf;
    public String pf_key;
    private final String accessToken;
    private final String refreshToken;
    private final String payToken;

    public UserLoginRet(String accessToken, String refreshToken, String payToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.payToken = payToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getPayToken() {
        return payToken;
    }
}
