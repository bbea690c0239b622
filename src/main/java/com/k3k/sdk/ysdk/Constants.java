/*
 * Holds the shared string keys, result codes and share-type numbers for the Ysdk integration, and
 * the app IDs and keys for QQ, WeChat and payment. The key strings name entries in data exchanged
 * elsewhere. The app ID fields are filled once, when the class is first initialized, by asking
 * SDKManager for entries stored under the "Ysdk" name.
 */
package com.k3k.sdk.ysdk;

import com.k3k.sdk.base.SDKManager;

public class Constants {
	
	/**
	 * Used as the section name for each configuration lookup below, so changing it changes where
	 * every app ID and key is read from.
	 */
	public static final String SDK_NAME = "Ysdk";
	
	/**
	 * Session values: the login tokens, user and zone identifiers, and the pf fields that sit
	 * alongside the pay token.
	 */
	public static final String KEY_ACCESS_TOKEN = "accessToken";
	public static final String KEY_REFRESH_TOKEN = "refreshToken";
	public static final String KEY_OPEN_ID = "openID";
	public static final String KEY_ZONE_ID = "zoneID";
	public static final String KEY_PF = "pf";
	public static final String KEY_PF_KEY = "pfKey";
	public static final String KEY_PAY_TOKEN = "payToken";
	public static final String KEY_PLATFORM = "platform";
	
	/**
	 * Parameter names for share requests; shareType carries one of the SHARE_TYPE numbers at the
	 * bottom of this class.
	 */
	public static final String KEY_IMAGE_PATH = "imagePath";
	public static final String KEY_ICON_PATH = "iconPath";
	public static final String KEY_ICON_PATH_SHARE = "iconPath";
	public static final String KEY_WEBPAGE_URL = "webpageURL";
	public static final String KEY_TITLE = "title";
	public static final String KEY_DESCRIPTION = "description";
	public static final String KEY_TEXT = "text";
	public static final String KEY_SHARE_TYPE = "shareType";
	public static final String KEY_TIMELINE = "isTimeline";
	public static final String KEY_NEED_COMPRESS = "needCompress";
	public static final String KEY_EXT_INFO = "extInfo";
	public static final String KEY_SWITCH_USER = "switchUser";
	public static final String KEY_CAN_CHANGE = "canChange";
	public static final String KEY_SAVE_VALUE = "saveValue";
	
	// Config keys read from the SDK configuration
	private static final String KEY_QQ_APP_ID = "QQAppID";
	private static final String KEY_QQ_APP_KEY = "QQAppKey";
	private static final String KEY_WX_APP_ID = "WXAppID";
	private static final String KEY_WX_APP_KEY = "WXAppKey";
	private static final String KEY_PAY_APP_ID = "PayAppID";
	private static final String KEY_PAY_APP_KEY = "PayAppKey";
	private static final String KEY_WEIXIN_APP_ID = "WeixinAppID";
	
	/**
	 * These lower-camel-case keys differ from the private configuration keys only in letter case,
	 * so the two sets are not interchangeable in case-sensitive lookups.
	 */
	public static final String KEY_QQ_APPID = "qqAppID";
	public static final String KEY_QQ_APPKEY = "qqAppKey";
	/**
	 * Not compile-time constants, since they come from a method call, so each holds whatever
	 * getConfig returned at class initialization with null passed as the fallback; being static
	 * final, they are never read again.
	 */
	public static final String QQ_APP_ID = SDKManager.getConfig(SDK_NAME, KEY_QQ_APP_ID, null);
	public static final String QQ_APP_KEY = SDKManager.getConfig(SDK_NAME, KEY_QQ_APP_KEY, null);
	
	public static final String KEY_WX_APPID = "wxAppID";
	public static final String KEY_WX_APPKEY = "wxAppKey";
	public static final String WX_APP_ID = SDKManager.getConfig(SDK_NAME, KEY_WX_APP_ID, null);
	public static final String WX_APP_KEY = SDKManager.getConfig(SDK_NAME, KEY_WX_APP_KEY, null);
	
	public static final String KEY_PAY_APPID = "payAppID";
	public static final String KEY_PAY_APPKEY = "payAppKey";
	public static final String PAY_APP_ID = SDKManager.getConfig(SDK_NAME, KEY_PAY_APP_ID, null);
	public static final String PAY_APP_KEY = SDKManager.getConfig(SDK_NAME, KEY_PAY_APP_KEY, null);
	
	/**
	 * Read from its own configuration entry, "WeixinAppID", separate from WX_APP_ID.
	 */
	public static final String WEIXIN_APP_ID = SDKManager.getConfig(SDK_NAME, KEY_WEIXIN_APP_ID, null);
	
	/**
	 * Result codes are strings, grouped by range: 0 and small negatives are generic outcomes, 1xxx
	 * are QQ, 2xxx are WeChat, 3xxx are login, wake-up and relation, and 4xxx are payment.
	 */
	public static final String ERR_SUCCEED = "0";
	public static final String ERR_COMMON_ERROR = "-1";
	public static final String ERR_CANCELED = "-2";
	public static final String ERR_SENT_FAILED = "-3";
	public static final String ERR_AUTH_DENIED = "-4";
	public static final String ERR_UNSUPPORT = "-5";
	public static final String ERR_GUEST_LOGIN_FAIL = "3000";
	public static final String ERR_LOGIN_NOT_REGISTER_REAL_NAME = "3101";
	public static final String ERR_LOGIN_CHECKING_TOKEN = "3102";
	public static final String ERR_LOGIN_TOKEN_INVALID = "3100";
	public static final String ERR_LOGIN_RETURN_ERROR = "-1000";
	public static final String ERR_WAKEUP_NEED_USER_LOGIN = "3301";
	public static final String ERR_WAKEUP_YSDK_LOGINING = "3302";
	public static final String ERR_WAKEUP_NEED_USER_SELECT_ACCOUNT = "3303";
	public static final String ERR_RELATION_NO_PERSON = "3201";

	public static final String ERR_QQ_USER_CANCEL = "1001";
	public static final String ERR_QQ_LOGIN_FAIL = "1002";
	public static final String ERR_QQ_NETWORK = "1003";
	public static final String ERR_QQ_NOT_INSTALL = "1004";
	public static final String ERR_QQ_NOT_SUPPORT_API = "1005";
	
	public static final String ERR_WX_NOT_INSTALL = "2000";
	public static final String ERR_WX_NOT_SUPPORT_API = "2001";
	public static final String ERR_WX_USER_CANCEL = "2002";
	public static final String ERR_WX_USER_DENY = "2003";
	public static final String ERR_WX_LOGIN_FAIL = "2004";
	
	public static final String ERR_PAY_USER_CANCEL = "4001";
	public static final String ERR_PAY_PARAM_ERROR = "4002";

	/**
	 * Payment-state and launch failures use the negative -1001 to -1005 range next to
	 * ERR_LOGIN_RETURN_ERROR's -1000, apart from the positive 4xxx payment codes.
	 */
	public static final String ERR_PAY_STATE_ERROR = "-1001";
	public static final String ERR_PAY_STATE_UNKNOWN = "-1002";

	public static final String ERR_LAUNCH_FAILED = "-1003";
	public static final String ERR_APP_NOT_EXIST = "-1004";
	public static final String ERR_PIC_NOT_EXIST = "-1005";
	
	/**
	 * MIN (0) and MAX (4) lie just below and above the three share kinds 1 to 3, and neither names
	 * a kind itself.
	 */
	public static final int SHARE_TYPE_MIN = 0;
	public static final int SHARE_TYPE_WEBPAGE = 1;
	public static final int SHARE_TYPE_IMAGE = 2;
	public static final int SHARE_TYPE_TEXT = 3;
	public static final int SHARE_TYPE_MAX = 4;
}
