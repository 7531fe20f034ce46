/*
 * Holds SharedPreferences key names. Most are fixed constants, but six settings keys live in
 * private static fields. These start as the bare key and are rewritten per account by
 * initAccountSPKeyCode, so each account reads and writes its own preference entries. For those
 * six, callers must use the getters rather than the constants and must call initAccountSPKeyCode
 * after each account switch. Before the first call, the getters return the shared bare key.
 */
package com.welvefen.remote_desktop_flutter.remotedesktop;

/**
 * 保存在SharedPreferences中的keyCode
 */
public class SPKeyCode {

	// 0 记录不是从其它页面跳入 1, 从其他也面跳入 null 无返回值
	public static final String ISBACK = "isBack";

	public static final String ISSHOWBINDDIALOG = "isShowBindDialog";

	/**
	 * 记录是否登陆
	 */
	public static final String ISLOGIN = "isLogin";

	/**
	 * 记录是否退出登录
	 */
	public static final String ISLOGINOUT = "isLogout";

	public static final String NOTICENOWIFI = "NoticeNoWifi";
	/**
	 * 是否分享已经设置了刷新控制
	 */
	public static final String ISHAVASHARE = "isHaveShare";

	public static final String ISSHARE = "isshare";
	/**
	 * 分享时间
	 */
	public static final String LASTSHARETIME = "lastsharetime";
	/**
	 * 是否切换账号登陆成功
	 */
	public static final String SWITCH_ACCOUNT_SUCCESS = "switchAccountSuccess";
	/**
	 * 上次登录类型
	 */
	public static final String LAST_LOGIN_TYPE = "last_login_type";
	/**
	 * 页面调转到自己 不重新刷新页面标识
	 */
	public static final String ISKEEPORIGIN = "isKeepOrigin";

	public static final String ISVERFYPHONE = "isVerfyphone";
	public static final String ISVERFYMOBILE = "isVerfyMobile";
	/**
	 * 用来保存输入框记住密码
	 */
	public static final String REGISTER_PASSWORD = "register_password";
	public static final String REGISTER_USERNAME = "register_username";

	/**
	 * 判断从订阅主机页面跳转到管理账号页面 登录成功之后在弹出支付界面
	 */
	public static final String IS_FROM_MANAGER = "is_from_manager";
	/**
	 * 记住当前分享页面会话
	 */
	public static final String IS_HAVA_SESSION = "is_session";

//	订阅功能；

	public static final String IS_SKIP = "isSkip";
	public static final String IS_LOGIN_TO_MORE = "isLoginToMore";

	public static final String IS_BACK_REMOTEHELP = "is_back_remote";
	public static final String IS_REMOTE_HELP_COMPLIET = "is_remote_help_complite";
	public static final String IS_HOST_SERVICE_COMPLITE = "is_host_service_compilte";
	public static final String KVM_HOST = "is_kvm_host";
	public static final String IS_BUY_SUCCESS = "is_buy_success";

	/**
	 * Bare forms of per-account keys; the getters, not these constants, give the key for the
	 * current account.
	 */
	public static final String SHOWOFFLINEHOST = "showOfflineHost";
	public static final String NOTIFIHOSTONOFF = "notifiHotsOnOff";
	public static final String TRANSFERONLYWIFI = "TransferOnlyWifi";
	public static final String HOSTLIST_ORDER = "hostlistOrder";

	public static final String TOPIDS = "topids";
	public static final String ISCHANGECHECK = "isChangeCheck";

	/**
	 * Current per-account keys, shared by every caller in the process; each starts as its bare
	 * constant.
	 */
	private static String mHostlistOrderKey = HOSTLIST_ORDER;
	private static String mShowOfflineHost = SHOWOFFLINEHOST;
	private static String mNoticeNoWifi = NOTICENOWIFI;
	private static String mNoticeHostOnOff = NOTIFIHOSTONOFF;
	private static String mTransferOnlyWifi = TRANSFERONLYWIFI;
	private static String mTopHostIds = TOPIDS;

	/**
	 * 初始化用户sharepreferances Key 每次切换账号初始化一次
	 */

	public static void initAccountSPKeyCode(String account) {

		// Each key is rebuilt from the constant, not from its current value, so repeated calls do
		// not stack suffixes. Account u1 gives hostlistOrder_u1 both times, and switching to u2
		// gives hostlistOrder_u2. A null account becomes the text null, e.g. hostlistOrder_null.
		setHostListOrderKey(HOSTLIST_ORDER + "_" + account);

		setTransferOnlyWifiKey(TRANSFERONLYWIFI + "_" + account);

		setNoticeNoWifi(NOTICENOWIFI + "_" + account);

		setShowOfflineHost(SHOWOFFLINEHOST + "_" + account);

		setNoticeHostOnOff(NOTIFIHOSTONOFF + "_" + account);

		setTopHostIds(TOPIDS + "_" + account);
	}

	public static String getTopHostIds() {
		return mTopHostIds;
	}

	/**
	 * Setters replace the key outright, and a key set this way is overwritten by the next
	 * initAccountSPKeyCode call.
	 */
	public static void setTopHostIds(String key) {
		mTopHostIds = key;
	}

	/***
	 * 返回当前设置的排序key
	 * */

	public static String getHostlistOrderKey() {

		return mHostlistOrderKey;
	}

	public static void setHostListOrderKey(String setting) {

		mHostlistOrderKey = setting;
	}

	/***
	 * 返回是否仅wifi下传输文件
	 * */
	public static String getTransferOnlyWifiKey() {

		return mTransferOnlyWifi;
	}

	public static void setTransferOnlyWifiKey(String setting) {

		mTransferOnlyWifi = setting;
	}

	public static String getNoticeNoWifi() {
		return mNoticeNoWifi;
	}

	public static void setNoticeNoWifi(String mNoticeNoWifi) {
		SPKeyCode.mNoticeNoWifi = mNoticeNoWifi;
	}

	public static String getNoticeHostOnOff() {
		return mNoticeHostOnOff;
	}

	public static void setNoticeHostOnOff(String mNoticeHostOnOff) {
		SPKeyCode.mNoticeHostOnOff = mNoticeHostOnOff;
	}

	public static String getShowOfflineHost() {
		return mShowOfflineHost;
	}

	public static void setShowOfflineHost(String showOfflineHost) {
		SPKeyCode.mShowOfflineHost = showOfflineHost;
	}

}
