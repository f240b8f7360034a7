/*
 * Holds one ad placement's settings read from a JSON source. Annotated fields are filled from
 * short keys, the ADC object becomes a nested extra entry, and the IDS array becomes a list of
 * ChannelEntry objects that each copy this placement's ID and exposure style. callbackInfo
 * flattens a few of these values into a comma-separated string for statistics. Getters return
 * fixed defaults when the optional parts are absent.
 */
package com.android.sns.sdk.entry;

import com.android.sns.sdk.annotation.JsonParse;
import com.android.sns.sdk.util.JsonUtil;
import com.android.sns.sdk.util.SDKLog;
import com.android.sns.sdk.util.StringUtil;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 这里是广告源的脚本解析实体
 */
public class AdvertEntry extends BaseStringEntry implements IBaseMessageEntry {

	private final String TAG ="AdvertEntry";

	/**
	 * Stays null when IDS is missing or empty, so callers of getChannelList must handle null.
	 */
	private LinkedList<ChannelEntry> channelList;

	/**
	 * Null unless the source has an ADC object; getInvokeFrequency and getInvokeDelay then return
	 * 0.
	 */
	private AdvertExtra extra;

	/*
	 * 字段的JsonParse注解内容
	 */
	// 广告
	private final static String	ADVERT_ENABLE								=	"AD";	//boolean
	/**
	 * Short JSON keys used by the JsonParse annotations below; changing a value changes which
	 * source key fills the matching field.
	 */
	private final static String ADVERT_PLACEMENT_ID 						= 	"ID";
	private final static String ADVERT_REQUEST_INTERVAL 					= 	"TI";
	private final static String ADVERT_REQUEST_PROBABILITY 					= 	"SP";
	private final static String ADVERT_AFTER_PROTECT_REQ_PROBABILITY 		= 	"ALSF";
	private final static String ADVERT_CLICK_TIMES 							= 	"TCT";  //int
	private final static String ADVERT_REPEAT_EXPOSURE_INTERVAL 			= 	"RDI";
	private final static String ADVERT_DEFAULT_INSTALL_DATE 				= 	"IND";
	private final static String ADVERT_PROTECT_TIME							=	"NT";
	private final static String ADVERT_PROTECT_CLICK_LIMIT					=	"ACL";
	private final static String ADVERT_BANNER_WIDTH_PERCENT					= 	"BWP";
	private final static String ADVERT_BANNER_HEIGHT_PERCENT  				= 	"BHP";
	private final static String ADVERT_BANNER_DEVIATE_DIP  					= 	"BSP";
	private final static String ADVERT_EXPOSURE_STYLE  						= 	"DF";
	private final static String ADVERT_BTN_WIDTH  							= 	"EBW";
	private final static String ADVERT_BTN_HEIGHT 							= 	"EBH";

	private final static String ADVERT_SLOW_OUT_ENABLE 						= 	"SOS";	//boolean
	private final static String ADVERT_SLOW_OUT_X_ENABLE 					= 	"SOSXS";	//boolean
	private final static String ADVERT_SLOW_OUT_TIME 						= 	"SOT";
	private final static String ADVERT_BLACK_WHITE 							= 	"BW";	//boolean

	/**
	 * Key of the channel array, which parseEntry reads by hand rather than through an annotation.
	 */
	private final static String ADVERT_CHANNEL_LIST 						= 	"IDS";
	//广告extra
	private final static String ADVERT_EXTRA								= 	"ADC";

	@JsonParse(from = ADVERT_ENABLE)
	private boolean adEnable;
	// sns广告位号
	@JsonParse(from = ADVERT_PLACEMENT_ID)
	private String placementID;
	// 一次广告请求成功的时间间隔（s）
	@JsonParse(from = ADVERT_REQUEST_INTERVAL)
	private int requestInterval;
	// 接口请求的概率
	@JsonParse(from = ADVERT_REQUEST_PROBABILITY)
	private int requestProbability;
	// 掉量命中后的接口请求概率
	@JsonParse(from = ADVERT_AFTER_PROTECT_REQ_PROBABILITY)
	private int afterProtectReqProbability;
	// 在一次自然日期内广告位被点击的次数
	@JsonParse(from = ADVERT_CLICK_TIMES)
	private int clickTimes;
	// sns广告位填充符合条件时重复曝光的时间间隔（s）
	@JsonParse(from = ADVERT_REPEAT_EXPOSURE_INTERVAL)
	private int repeatExposureInterval;
	// 默认安装日期
	@JsonParse(from = ADVERT_DEFAULT_INSTALL_DATE)
	private String installDate;
	// 表示黑白名单 true=黑名单，false=白名单
	@JsonParse(from = ADVERT_BLACK_WHITE)
	private boolean blackPkg;
	// 保护期时间
	@JsonParse(from = ADVERT_PROTECT_TIME)
	private int protectTime;
	// 保护期间点击数限制
	@JsonParse(from = ADVERT_PROTECT_CLICK_LIMIT)
	private int protectClickLimit;
	// banner宽的比例
	@JsonParse(from = ADVERT_BANNER_WIDTH_PERCENT)
	private int bannerWidthPercent;
	// banner高的比例
	@JsonParse(from = ADVERT_BANNER_HEIGHT_PERCENT)
	private int bannerHeightPercent;
	// banner在底部的时候需要偏移的值(dp)
	@JsonParse(from = ADVERT_BANNER_DEVIATE_DIP)
	private int bannerDeviateDip;
	// 广告展示形式
	@JsonParse(from = ADVERT_EXPOSURE_STYLE)
	private int exposureStyle;
	// 关闭按钮的宽度(dp)
	@JsonParse(from = ADVERT_BTN_WIDTH)
	private int buttonWidth;
	// 关闭按钮的高度(dp)
	@JsonParse(from = ADVERT_BTN_HEIGHT)
	private int buttonHeight;
	// 是否是慢出
	@JsonParse(from = ADVERT_SLOW_OUT_ENABLE)
	private boolean slowOutEnable;
	// 是否是智能慢出
	@JsonParse(from = ADVERT_SLOW_OUT_X_ENABLE)
	private boolean slowOutXEnable;
	// 智能慢出的时间
	@JsonParse(from = ADVERT_SLOW_OUT_TIME)
	private int slowOutTime;


	/**
	 * The extra entry is built after super(source) because it reads baseJson.
	 */
	public AdvertEntry(String source) {
		super(source);
		SDKLog.v(TAG,"ad source str " + source);
		JSONObject extraObj = JsonUtil.getJsonObject(baseJson, ADVERT_EXTRA);
		if (extraObj != null && StringUtil.isNotEmptyString(extraObj.toString())){
			extra = new AdvertExtra(extraObj.toString());
		}
	}

	/**
	 * 整合出统计所用的返回数据
	 * @return
	 */
	@Override
	public String callbackInfo(){
		// Five values in a fixed order: the enable flag as 1 or 0, the request interval, the click
		// times, a constant 0 and the invoke frequency. For example, enabled with TI 30, TCT 5 and
		// no extra gives "1,30,5,0,0".
		StringBuilder sb = new StringBuilder();
		sb.append(this.isAdEnable()?"1":"0");
		sb.append(",");
		sb.append(requestInterval);
		sb.append(",");
		sb.append(clickTimes);
		sb.append(",");
		sb.append(0);
		sb.append(",");
		sb.append(getInvokeFrequency());
		SDKLog.v(TAG,"advert return message " + sb.toString());
		return sb.toString();
	}

	@Override
	void parseEntry() {
		// The base parse runs first. Each channel then copies exposureStyle and placementID as
		// they stand at that point, so later changes to these fields do not reach channels already
		// built.
		super.parseEntry();

		JSONArray array = JsonUtil.getJsonArray(baseJson, ADVERT_CHANNEL_LIST);
		// 处理渠道列表（ChannelEntry的列表）
		if (array != null && array.length() > 0) {
			channelList = new LinkedList<ChannelEntry>();
			// Each array element is turned back into a string and parsed as its own ChannelEntry,
			// in array order.
			for (int i=0;i<array.length();i++){
				ChannelEntry channel = new ChannelEntry(
						JsonUtil.getObjectFromArray(array, i).toString());
				channel.setSNSPlacementExposureType(exposureStyle);
				channel.setSNSPlacementID(placementID);
				channelList.add(channel);
			}
		}
	}

	@Override
	public String getID() {
		return placementID;
	}

	public boolean isAdEnable() {
		return adEnable;
	}

	public int getRequestInterval() {
		return requestInterval;
	}

	public int getInvokeFrequency(){
		// Taken from the ADC extra's IDN value, or 0 when there is no extra.
		return extra != null ? extra.invokeFrequency : 0;
	}

	public LinkedList<ChannelEntry> getChannelList() {
		return channelList;
	}


	public int getRepeatExposureInterval() {
		return repeatExposureInterval;
	}

	public boolean isBlackPkg() {
		return blackPkg;
	}

	public int getRequestProbability() {
		return requestProbability;
	}

	public int getAfterProtectReqProbability() {
		// A zero value, which is also the int default, is reported as 100; any other value passes
		// through, so 40 returns 40.
		return afterProtectReqProbability == 0 ? 100 : afterProtectReqProbability;
	}

	public int getProtectTime() {
		return protectTime;
	}

	public int getProtectClickLimit() {
		return protectClickLimit;
	}

	public int getBannerWidthPercent() {
		return bannerWidthPercent;
	}

	public int getBannerHeightPercent() {
		return bannerHeightPercent;
	}

	public int getBannerDeviateDip() {
		return bannerDeviateDip;
	}

	public int getExposureStyle() {
		return exposureStyle;
	}

	public int getInvokeDelay(){
		return extra != null ? extra.invokeDelay : 0;   //没有就用0
	}

	public boolean isSlowOutEnable() {
		return slowOutEnable;
	}

	public boolean isSlowOutXEnable() {
		return slowOutXEnable;
	}

	public int getSlowOutTime() {
		return slowOutTime;
	}

	/**
	 * Nested entry for the ADC object; the outer getters read its two fields directly.
	 */
	private class AdvertExtra extends BaseStringEntry {

		private AdvertExtra(String source){
			super(source);
		}

		private final String INVOKE_FREQUENCY = "IDN";		//int  图文防连续命中次数
		@JsonParse(from = INVOKE_FREQUENCY)
		private int invokeFrequency;

		private final String INVOKE_DELAY = "DRT";			//int 图文防连续延迟时间
		@JsonParse(from = INVOKE_DELAY)
		private int invokeDelay;
	}
}
