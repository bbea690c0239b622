// Stand-in for Tencent's YSDK (not served by any registry): only what SDKYsdk calls.
package com.tencent.ysdk.module.user;

/** The answer to a relation look-up; SDKYsdk reads nothing of it. */
public class UserRelationRet {
}
