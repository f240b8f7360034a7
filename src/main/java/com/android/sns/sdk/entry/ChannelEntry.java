/*
 * Describes one ad channel inside a placement. The constructor parses the channel JSON and an
 * optional DFC ecpm range, and AdvertEntry then sets the placement's exposure style and ID through
 * the setters. getChannelUseForm resolves the form code the channel is shown with. An explicit APN
 * value wins; otherwise the old AP code and the exposure style are mapped to a NewChannelFormType
 * value, and the generic by-SNS codes are narrowed by exposure style. Because exposureStyle feeds
 * these mappings, the setter must be called before the form is read.
 */
package com.android.sns.sdk.entry;

import com.android.sns.sdk.annotation.JsonParse;
import com.android.sns.sdk.util.JsonUtil;
import com.android.sns.sdk.util.PropertiesUtils;
import com.android.sns.sdk.util.SDKLog;
import com.android.sns.sdk.util.StringUtil;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 广告源中的渠道信息实体
 */
public class ChannelEntry extends BaseStringEntry {

	private static final String TAG = "ChannelEntry";

	// 对应ecpm排序规则
	private ECPMRange range;

	private static final String CHANNEL_ID = "ID";
	private static final String CHANNEL_FORM = "AP";
	//新的渠道形式
	private static final String CHANNEL_FORM_NEW = "APN";
	private static final String CHANNEL_SHOW_MAX = "SM";
	private static final String CHANNEL_INSURE_ECPM = "IV";
	private static final String CHANNEL_BRUSH = "BV";
	//ECPM范围
	private static final String CHANNEL_ECPM_SORT = "DFC";
	private static final String CHANNEL_FR = "FR";
	private static final String CHANNEL_CLICK_ENABLE = "EF";

	@JsonParse(from = CHANNEL_FR)
	private int fr; //填充过滤设置
	@JsonParse(from = CHANNEL_ID)
	private String channelPosID; //广告源渠道对应渠道位号
	// 旧版本sdk 对应的属性
	@JsonParse(from = CHANNEL_FORM)
	private int channelOldAp;
	// 新的渠道ap字段
	@JsonParse(from = CHANNEL_FORM_NEW)
	private int channelNewAp;
	@JsonParse(from = CHANNEL_SHOW_MAX)
	private int showMax;
	@JsonParse(from = CHANNEL_INSURE_ECPM)
	private int insureEcpm;
	@JsonParse(from = CHANNEL_BRUSH)
	private boolean brush;
	@JsonParse(from = CHANNEL_CLICK_ENABLE)
	private boolean clickEnable;
	/**
	 * 广告类型
	 */
	private int exposureStyle;
	private String placementID;


	public ChannelEntry(String source) {
		super(source);
		SDKLog.v(TAG,"channel source str " + source);
		JSONObject rangeObj = JsonUtil.getJsonObject(baseJson, CHANNEL_ECPM_SORT);
		if (rangeObj != null && StringUtil.isNotEmptyString(rangeObj.toString())){
			range = new ECPMRange(rangeObj.toString());
		}
	}

	public int getChannelNewAp() {
		// A zero APN counts as unset. For example, with APN absent and AP 51 this returns 102.
		return channelNewAp != 0  ? channelNewAp : determineNewApByOld();
	}

	/**
	 *  旧的ap
	 * @return
	 */
	public int getChannelOldAp(){
		return channelOldAp;
	}

	public String getChannelPosID() {
		return channelPosID;
	}


	/**
	 * 新的ap为空时，根据旧的ap和广告类型推断新的ap
	 * @return
	 */
	private int determineNewApByOld(){
		// Fixed AP codes are checked before the exposure style, so an old AP in viPipe maps to a
		// video interstitial whatever the style is.
		if (viPipe.contains(channelOldAp)) {
			return NewChannelFormType.NORMAL_VIDEO_INTERSTITIAL;
		}
		if (modulePipe.contains(channelOldAp)) {
			return NewChannelFormType.NATIVE_TEMPLATE;
		}
		if (channelOldAp == NORMAL_INTERSTITIAL) {
			return NewChannelFormType.NORMAL_INTERSTITIAL;
		}
		if (channelOldAp == NORMAL_SPLASH) {
			return NewChannelFormType.NORMAL_SPLASH;
		}
		if (channelOldAp == NATIVE_POSTER) {
			return NewChannelFormType.NATIVE_POSTER;
		}
		// Codes left over are split by exposure style, and nativePipe membership picks the native
		// variant. For example, style 3 with AP 11 gives 107, while AP 20 gives 102. An unlisted
		// style gives 0.
		switch (exposureStyle) {
			case 1:
				return nativePipe.contains(channelOldAp) ? NewChannelFormType.NATIVE_BANNER : NewChannelFormType.NORMAL_BANNER;
			case 2:
			case 6:
				return nativePipe.contains(channelOldAp) ? NewChannelFormType.NATIVE_SPLASH : NewChannelFormType.NORMAL_SPLASH;
			case 3:
				return nativePipe.contains(channelOldAp) ? NewChannelFormType.NATIVE_INTERSTITIAL : NewChannelFormType.NORMAL_INTERSTITIAL;
			case 4:
				return NewChannelFormType.NORMAL_REWARD_VIDEO;
			case 7:
				return NewChannelFormType.NATIVE_POSTER;
			case 8:
				return NewChannelFormType.NORMAL_FLOAT_ICON;
			default:
				return 0;
		}
	}

	/**
	 * Old AP codes recognised by determineNewApByOld; a code in none of these lists falls through
	 * to the exposure-style switch.
	 */
	private final int NORMAL_SPLASH = 56, NORMAL_INTERSTITIAL = 51, NATIVE_POSTER = 54;
	private final List<Integer> modulePipe = Arrays.asList(52, 9);
	private final List<Integer> nativePipe = Arrays.asList(55, 50, 48, 45, 43, 39, 37, 28, 25, 11, 10);
	private final List<Integer> viPipe = Arrays.asList(30, 36, 38, 41, 42, 44, 47, 53);

	/**
	 * Form codes 101 to 114 returned by getChannelUseForm; 111 and 113 are replaced by
	 * determineChannelUseForm according to the exposure style.
	 */
	public interface NewChannelFormType {
		int NORMAL_BANNER = 101;          //普通形式：横幅
		int NORMAL_INTERSTITIAL = 102;    //普通形式：插全屏
		int NORMAL_VIDEO_INTERSTITIAL = 103;  //普通形式：插全屏视频
		int NORMAL_SPLASH = 104;    //普通形式：开屏
		int NORMAL_REWARD_VIDEO = 105;     //普通形式：激励视频
		int NATIVE_BANNER = 106;    //原生形式：横幅
		int NATIVE_INTERSTITIAL = 107;     //原生形式：插全屏
		int NATIVE_SPLASH = 108;     //原生形式：开屏
		int NATIVE_POSTER = 109;          //原生形式：应用海报
		int NATIVE_TEMPLATE = 110;   //原生形式：模板渲染
		int NATIVE_BY_SNS = 111;  //原生形式，具体类型由广告类型决定
		int NORMAL_FLOAT_ICON = 112;  //浮窗
		int NORMAL_BY_SNS = 113;  //普通形式，具体类型由广告类型决定
		int NORMAL_STEAM = 114;
	}

	/**
	 *  获取渠道使用形式
	 * @return
	 */
	public int getChannelUseForm(){

		return determineChannelUseForm();
	}

	/**
	 * For example, APN 113 with exposure style 1 resolves to 101, while APN 0 with AP 51 resolves
	 * straight to 102.
	 */
	private int determineChannelUseForm(){
		//由于sns管理会有unknown类型，所以根据父类寻找正确的类型
		if (getChannelNewAp() == NewChannelFormType.NORMAL_BY_SNS){

			// getChannelNewAp is evaluated again in each branch test, and each call reruns the
			// old-AP mapping when APN is 0.
			return determineNormalUseForm();

		}else if (getChannelNewAp() == NewChannelFormType.NATIVE_BY_SNS){

			return determineNativeUseForm();

		}
		//新的ap为空时会根据旧的ap推断
		return getChannelNewAp();
	}

	/**
	 * 普通形式：根据广告类型确定渠道使用形式
	 * @return
	 */
	private int determineNormalUseForm(){
		// Styles not listed here, such as 5 and 7, fall to the native poster code 109.
		switch (exposureStyle){
			case 1:
				return NewChannelFormType.NORMAL_BANNER;
			case 2:
			case 6:
				return NewChannelFormType.NORMAL_SPLASH;
			case 3:
				return NewChannelFormType.NORMAL_INTERSTITIAL;
			case 4:
				return NewChannelFormType.NORMAL_REWARD_VIDEO;
			case 8:
				return NewChannelFormType.NORMAL_FLOAT_ICON;
			default:
				return NewChannelFormType.NATIVE_POSTER;
		}
	}

	/**
	 * 原生形式：根据广告类型确定渠道使用形式
	 * @return
	 */
	private int determineNativeUseForm(){
		// Differs from the normal mapping only by choosing the native banner, splash and
		// interstitial codes; reward video and float icon stay normal.
		switch (exposureStyle){
			case 1:
				return NewChannelFormType.NATIVE_BANNER;
			case 2:
			case 6:
				return NewChannelFormType.NATIVE_SPLASH;
			case 3:
				return NewChannelFormType.NATIVE_INTERSTITIAL;
			case 4:
				return NewChannelFormType.NORMAL_REWARD_VIDEO;
			case 8:
				return NewChannelFormType.NORMAL_FLOAT_ICON;
			default:
				return NewChannelFormType.NATIVE_POSTER;
		}
	}

	/**
	 * 获取ecpm最高
	 * @return
	 */
	public int getEcpmHigh(){
		// The log prints 0 when range is missing, while the method then returns Integer.MAX_VALUE.
		SDKLog.v("mikoto","ecpm high "+(range != null ? range.ecpmTop : 0));
		return range != null ? range.ecpmTop : Integer.MAX_VALUE;
	}

	/**
	 * 获取ecpm最低
	 * @return
	 */
	public int getEcpmBottom(){
		SDKLog.v("mikoto","ecpm bottom "+(range != null ? range.ecpmBottom : 0));
		return  range != null ? range.ecpmBottom : 0;
	}

	/**
	 * 填充过滤设置
	 * @return
	 */
	public int getFr(){
		return fr;
	}

	/**
	 * 保底ecpm
	 * @return
	 */
	public int getInsureEcpm(){
		return insureEcpm;
	}

	/**
	 * 广告类型
	 */
	public void setSNSPlacementExposureType(int exposureType){
		// Called by AdvertEntry after construction; until then the style is 0 and the use-form
		// mappings fall to their default branches.
		exposureStyle = exposureType;
	}


	public int getSNSPlacementExposureType (){

		return  exposureStyle;
	}

	public void setSNSPlacementID(String placementID){
		this.placementID = placementID;
	}

	public String getSNSPlacementID(){

		return placementID;
	}

	public int getShowMax () {
		return showMax;
	}

	public boolean isBrush () {
		return brush;
	}

	public boolean isClickEnable () {
		return clickEnable;
	}


	/**
	 * Nested entry for the DFC object, holding the EMAX and EMIN bounds.
	 */
	private class ECPMRange extends BaseStringEntry{

		public ECPMRange(String source) {
			super(source);
			// Runs after super(source), so in debug mode the localEcpm properties overwrite
			// whatever values the fields hold at that point.
			localInterfere();
		}

		/**
		 * 本地干扰：调试模式下用 localEcpm 配置中的 high/low 覆盖ecpm范围
		 */
		private void localInterfere(){
			if (SDKLog.isDebug())
			{
				PropertiesUtils properties = PropertiesUtils.getPropertiesOrCreate("localEcpm");
				if (properties != null){
					// A missing or non-numeric high or low throws inside the try and is ignored;
					// if high parses but low fails, only the top bound is replaced.
					try {
						String high = properties.getProperty("high");
						String low = properties.getProperty("low");
						SDKLog.v("mikoto","ecpm local "+high+"   "+low);
						ecpmTop = Integer.valueOf(high);
						ecpmBottom = Integer.valueOf(low);
						SDKLog.v("mikoto","ecpm local "+ecpmTop+"   "+ecpmBottom);
					}catch (Exception e){

					}
				}
			}

		}

		private final String RANGE_TOP = "EMAX";
		private final String RANGE_BOTTOM = "EMIN";
		@JsonParse(from = RANGE_TOP)
		private int ecpmTop;    // ecpm上限
		@JsonParse(from = RANGE_BOTTOM)
		private int ecpmBottom;
	}

}
