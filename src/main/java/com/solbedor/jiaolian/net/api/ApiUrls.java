/*
 * Resolves server endpoint URLs once, when the class is first initialized, by asking the native
 * NetUtils lookup for a URL per key, and keeps the results as string constants. withQuery builds a
 * different kind of URL: HOST, then a caller path, then a query string of app and device details.
 * Static fields run in textual order, so HOST and BACKUP_HOST are filled before the endpoint
 * lookups.
 */
package com.solbedor.jiaolian.net.api;

import com.solbedor.jiaolian.app.util.AppVersion;

/**
 * Api地址
 * 
 */
public class ApiUrls {

	/**
	 * These fields come from native calls, so they are not compile-time constants: other classes
	 * read them at run time, and the first read initializes the class. If the native method is not
	 * linked yet, UnsatisfiedLinkError is thrown during initialization and the class is left
	 * unusable.
	 */
	public static final String HOST = NetUtils.getHost(true);
	/**
	 * This is the same lookup with false. withQuery always prefixes HOST, never BACKUP_HOST.
	 */
	public static final String BACKUP_HOST = NetUtils.getHost(false);

	/**
	 * Built once from the channel meta-data, the app version code and name, and the device model,
	 * SDK level and release, in that order. Values are joined without URL encoding; withQuery only
	 * swaps spaces for underscores. The suffix starts with '?', so a path that already has a query
	 * would end up with two.
	 */
	private static final String QUERY_SUFFIX = "?channel=" + AppVersion.getMetaData("UMENG_CHANNEL") + "&version_code="
			+ AppVersion.getVersionCode() + "&version_name=" + AppVersion.getVersionName() + "&phone_model="
			+ android.os.Build.MODEL + "&os_version_code=" + android.os.Build.VERSION.SDK_INT + "&os_version_name="
			+ android.os.Build.VERSION.RELEASE + "&phone_os=android";

	/**
	 * Each constant is the native lookup result for its key string, fetched once. Constant names
	 * do not always match their keys (COACH_FOLLOW_URL reads COACH_GUANZHU), so search by key when
	 * tracing a request.
	 */
	public static final String VERIFY_CODE_URL = NetUtils.getUrlWithSuffix("VERID_CODE");

	public static final String REGISTER_URL = NetUtils.getUrlWithSuffix("USER_REGIST");

	public static final String COURSE_LIST_BY_COACH_URL = NetUtils.getUrlWithSuffix("COURSE_LIST_BY_COACH");

	public static final String LOGIN_URL = NetUtils.getUrlWithSuffix("USER_LOGIN");

	public static final String COACH_LIST_URL =  NetUtils.getUrlWithSuffix("COACH_LIST");

	public static final String DATE_LIST_URL =  NetUtils.getUrlWithSuffix("DATELIST");

	public static final String COURSE_LIST_URL =  NetUtils.getUrlWithSuffix("COURSE_LIST");

	public static final String HOT_COURSE_LIST_URL =  NetUtils.getUrlWithSuffix("HOT_COURSE_LIST");

	public static final String COURSE_COMMENT_LIST_URL =  NetUtils.getUrlWithSuffix("COMMENT_LIST_OF_COURSE");

	public static final String ORDER_SUBMIT_URL =  NetUtils.getUrlWithSuffix("ORDER_SUBMIT");

	public static final String MY_ORDER_LIST_URL =  NetUtils.getUrlWithSuffix("MY_ORDER_LIST");

	public static final String MY_ORDER_INFO_URL =  NetUtils.getUrlWithSuffix("MY_ORDER_INFO");

	public static final String PUSH_PAID_ORDER_URL =  NetUtils.getUrlWithSuffix("PUSH_PAID_ORDER");

	public static final String CANCEL_ORDER_URL =  NetUtils.getUrlWithSuffix("CANCEL_ORDER");

	public static final String COACH_COMMENT_URL =  NetUtils.getUrlWithSuffix("COACH_COMMENT");

	public static final String ADD_COURSE_COMMENT_URL =  NetUtils.getUrlWithSuffix("ADD_COMMENT_COURSE");

	public static final String MY_FAVORITE_COURSE_LIST_URL =  NetUtils.getUrlWithSuffix("MY_FAVORITE_COURSE_LIST");

	public static final String MY_FAVORITE_COACH_LIST_URL =  NetUtils.getUrlWithSuffix("MY_FAVORITE_COACH_LIST");

	public static final String TOP_AD_LIST_URL =  NetUtils.getUrlWithSuffix("TOP_AD_LIST");

	public static final String MY_COURSE_LIST_URL =  NetUtils.getUrlWithSuffix("My_COURSE_LIST");

	public static final String MY_BALANCE_URL =  NetUtils.getUrlWithSuffix("MY_BALANCE");

	public static final String COACH_FOLLOW_URL =  NetUtils.getUrlWithSuffix("COACH_GUANZHU");

	public static final String COURSE_FAVORITE_URL =  NetUtils.getUrlWithSuffix("COURSE_SHOUCANG");

	public static final String COACH_IS_FOLLOW_URL =  NetUtils.getUrlWithSuffix("COUACH_ISFOLLOW");

	public static final String COURSE_IS_FOLLOW_URL =  NetUtils.getUrlWithSuffix("COURSE_ISFOLLOW");

	public static final String CHECK_CODE_URL =  NetUtils.getUrlWithSuffix("CHECK_CODE");

	public static final String RESET_PASSWORD_URL =  NetUtils.getUrlWithSuffix("RESET_PASSWORD");

	public static final String FIND_PASSWORD_URL =  NetUtils.getUrlWithSuffix("FIND_PASSWORD");

	public static final String CHECK_UPDATE_URL =  NetUtils.getUrlWithSuffix("CHECK_UPDATE");

	public static final String COURSE_IS_TAKEN_URL =  NetUtils.getUrlWithSuffix("COURSE_ISTAKE");

	public static final String TAKE_COURSE_URL =  NetUtils.getUrlWithSuffix("TAKE_COURSE");

	public static final String COURSE_REMIND_URL = NetUtils.getUrlWithSuffix("COURSE_REMIND");

	public static final String SHARE_ICON_URL =  NetUtils.getUrlWithSuffix("SHARE_ICON");

	public static final String BOOK_TIME_URL =  NetUtils.getUrlWithSuffix("BOOK_TIME");

	/**
	 * BOOK_COURSE has no _URL suffix but is resolved the same way as its neighbours.
	 */
	public static final String BOOK_COURSE =  NetUtils.getUrlWithSuffix("BOOK_COURSE");

	public static final String UPLOAD_AVATAR_URL =  NetUtils.getUrlWithSuffix("UPLOAD_AVATAR");

	public static final String LOAD_AVATAR_URL =  NetUtils.getUrlWithSuffix("LOAD_AVATAR");

	public static final String HOT_COACH_LIST_URL =  NetUtils.getUrlWithSuffix("HOT_COACH_LIST");

	public static final String HOME_COURSE_LIST_URL =  NetUtils.getUrlWithSuffix("HOME_COURSE_LIST");

	public static final String COURSE_SEARCH_URL =  NetUtils.getUrlWithSuffix("COURSE_LIST_SEARCH");

	public static final String SHARE_COURSE_URL =  NetUtils.getUrlWithSuffix("SHARE_COURSE");

	public static final String SHARE_COACH_URL =  NetUtils.getUrlWithSuffix("SHARE_COACH");

	public static final String PAY_BY_BALANCE_URL =  NetUtils.getUrlWithSuffix("PAY_BY_BALANCE");

	public static final String RECHARGE_URL =  NetUtils.getUrlWithSuffix("RECHARGE");
	public static final String FEEDBACK_WANT_URL = NetUtils.getUrlWithSuffix("FEEDBACK_WANT");
	public static final String FEEDBACK_SAY_URL = NetUtils.getUrlWithSuffix("FEEDBACK_SAY");

	public static final String CHECK_ORDER_STATUS_URL = NetUtils.getUrlWithSuffix("CHECK_ORDER_STATUS");
	public static final String MY_COUPON_URL = NetUtils.getUrlWithSuffix("MY_COUPON");

	public static final String USE_COUPON_URL = NetUtils.getUrlWithSuffix("USE_COUPON");

	/**
	 * SPORT_TYPE_LIST_URL and SPORTS_TYPE_LIST_URL below use different keys and are resolved
	 * separately.
	 */
	public static final String SPORT_TYPE_LIST_URL = NetUtils.getUrlWithSuffix("SPORT_TYPE_LIST");

	public static final String APPLY_REMAIN_COURSES_URL = NetUtils.getUrlWithSuffix("APPLY_REMAIN_COURSES");

	public static final String SINGLE_COURSE_INFO_URL = NetUtils.getUrlWithSuffix("SINGLE_COURSE_INFO");

	public static final String MY_UNHANDLED_COUNT_URL = NetUtils.getUrlWithSuffix("MY_UNHANDLED_COUNT");
	public static final String MY_INFO_URL = NetUtils.getUrlWithSuffix("MY_INFO");
	public static final String MODIFY_MY_INFO_URL = NetUtils.getUrlWithSuffix("MODIFY_MY_INFO");
	public static final String ALL_SPORT_HOBBY_URL = NetUtils.getUrlWithSuffix("ALL_SPORT_HOBY");
	public static final String ENSURE_UNTIME_CLASS_URL = NetUtils.getUrlWithSuffix("ENSURE_UNTIME_CLASSED");

	public static final String SPORTS_TYPE_LIST_URL = NetUtils.getUrlWithSuffix("SPORTS_TYPE_LIST");
	public static final String COURSE_AREA_LIST_URL = NetUtils.getUrlWithSuffix("COURSE_AREA_LIST");
	public static final String COURSE_DATE_LIST_URL = NetUtils.getUrlWithSuffix("COURSE_DATE_LIST");
	public static final String COURSE_LABEL_LIST_URL = NetUtils.getUrlWithSuffix("COURSE_LABEL_LIST");

	/**
	 * Like every field here, these are fixed for the life of the loaded class; a later change in
	 * what the native lookup returns is not picked up.
	 */
	public static final String MSG_CENTER_URL = NetUtils.getUrlWithSuffix("MSG_CENTER");
	public static final String UPLOAD_USER_INFO_URL = NetUtils.getUrlWithSuffix("UPLOAD_USER_INFO");
	public static final String UPLOAD_MACHINE_CODE_URL = NetUtils.getUrlWithSuffix("UPLOAD_MACHINE_CODE");
	public static final String EXCHANGE_COUPON_URL = NetUtils.getUrlWithSuffix("EXCHANGE_COUPON");
	public static final String READ_MSG_URL = NetUtils.getUrlWithSuffix("READ_MSG");
	public static final String DELETE_MSG_URL = NetUtils.getUrlWithSuffix("DELETE_MSG");
	public static final String CHECK_USER_PICKED_URL = NetUtils.getUrlWithSuffix("CHECK_USER_PICKED");

	/**
	 * Returns HOST, then url unchanged, then the suffix with each space turned into '_'.
	 * replaceAll treats its pattern as a regex, but a single space matches literally. Example: a
	 * model reported as "AB 12" gives phone_model=AB_12. A null url is concatenated as the text
	 * null.
	 */
	public static String withQuery(String url) {
		return HOST + url + QUERY_SUFFIX.replaceAll(" ", "_");
	}

}
