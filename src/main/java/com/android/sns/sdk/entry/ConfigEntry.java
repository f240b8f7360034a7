/*
 * Holds global SDK settings read from a JSON source through JsonParse-annotated fields. An
 * optional OSSF object is parsed into a nested entry that supplies version numbers for the user
 * protocol and the privacy policy. The constructor builds the nested entry after the base entry.
 * Its two getters return 0 when it is absent.
 */
package com.android.sns.sdk.entry;

import com.android.sns.sdk.annotation.JsonParse;
import com.android.sns.sdk.util.JsonUtil;
import com.android.sns.sdk.util.SDKLog;
import com.android.sns.sdk.util.StringUtil;

import org.json.JSONObject;

/**
 * 这里是配置的脚本解析实体
 */
public class ConfigEntry extends BaseStringEntry {

	private final String TAG = "ConfigEntry";

	private final static String CONFIG_FIRST_DELAY							=	"InOneSS";
	private final static String CONFIG_BLOCK_REQ_INTERVAL					=	"RDILD";
	private final static String CONFIG_OSS_EXTRA							=	"OSSF";
	private final static String CONFIG_USE_THIRD_LOGIN						=	"LTP";
	private final static String CONFIG_AD_ENABLE							=	"AD";
	//全星评价开关
	private final static String CONFIG_FULL_STAR_COMMENT					=	"FSPP";
	//慢出开关
	private final static String CONFIG_SLOW_OUT_X_ENABLE					= 	"SOSX";


	//首次延迟
	@JsonParse(from = CONFIG_FIRST_DELAY)
	private int firstDelay;
	@JsonParse(from = CONFIG_BLOCK_REQ_INTERVAL)
	private int blockRequestInterval;
	/**
	 * The annotation applies to the field below the comment, which holds the global ad switch.
	 */
	@JsonParse(from = CONFIG_AD_ENABLE)
	//全局广告开关
	private boolean globalAdEnable;
	@JsonParse(from = CONFIG_USE_THIRD_LOGIN)
	//是否使用三方登录
	private int useThirdLogin;


	@JsonParse(from = CONFIG_FULL_STAR_COMMENT)
	private boolean fullStarComment;
	@JsonParse(from = CONFIG_SLOW_OUT_X_ENABLE)
	private boolean slowOutEnable;


	private OSSExtra ossExtra;


	public ConfigEntry(String source) {
		super(source);
		SDKLog.v(TAG,"config source str " + source);
		JSONObject ossObj = JsonUtil.getJsonObject(baseJson, CONFIG_OSS_EXTRA);
		// ossExtra is only created when OSSF is an object with non-empty text, and otherwise stays
		// null.
		if (ossObj != null && StringUtil.isNotEmptyString(ossObj.toString())){
			ossExtra = new OSSExtra(ossObj.toString());
		}
	}

	public int getFirstDelay() {
		return firstDelay;
	}

	public int getBlockRequestInterval() {
		return blockRequestInterval;
	}

	public boolean isGlobalAdEnable() {
		return globalAdEnable;
	}

	public int getUseThirdLogin() {
		return useThirdLogin;
	}

	/**
	 * 是否开启慢出
	 * @return
	 */
	public boolean isSlowOutEnable() {
		return slowOutEnable;
	}

	/**
	 * 全星评价开关
	 * @return
	 */
	public boolean toastCommentWithoutLogin(){
		return fullStarComment;
	}

	public int getLastProtoVer() {
		// Returns 0 when there is no OSSF object, so a caller that compares versions gets 0 rather
		// than an exception.
		return ossExtra != null ? ossExtra.protoLv : 0;
	}

	public int getLastPrivacyVer() {
		return ossExtra != null ? ossExtra.privacyLv : 0;
	}

	/**
	 * Nested entry for the OSSF object; the outer getters read protoLv and privacyLv directly.
	 */
	private class OSSExtra extends BaseStringEntry {
		private static final String CONFIG_LV_PROTO = "yhxy";    // (user protocol) 用户协议
		private static final String CONFIG_LV_PRIVACY = "yszc";  // （privacy policy）隐私政策
		@JsonParse(from = CONFIG_LV_PROTO)
		private int protoLv;
		@JsonParse(from = CONFIG_LV_PRIVACY)
		private int privacyLv;

		private OSSExtra (String source) { super(source); }
	}
}
