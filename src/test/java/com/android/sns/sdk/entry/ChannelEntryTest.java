/*
 * Builds single-channel placements through AdvertEntry with a chosen DF, then checks how the
 * channel's use form is resolved, how the ECPM bounds come from DFC, and how localEcpm.properties
 * in the working directory overrides them only in debug mode.
 */
package com.android.sns.sdk.entry;

import static org.junit.Assert.assertEquals;

import com.android.sns.sdk.entry.ChannelEntry.NewChannelFormType;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;

public class ChannelEntryTest {

	private static final File LOCAL_ECPM = new File("localEcpm.properties");

	/**
	 * 和SDK一样，通过广告源脚本得到渠道
	 */
	private static ChannelEntry channel(int style, String channelJson) {
		// getFirst relies on IDS holding exactly one channel; an empty IDS gives a null list, so
		// every caller passes one object.
		return new AdvertEntry("{\"ID\":\"P1\",\"DF\":" + style + ",\"IDS\":[" + channelJson + "]}")
				.getChannelList().getFirst();
	}

	private static int useForm(int style, int oldAp) {
		return channel(style, "{\"AP\":" + oldAp + "}").getChannelUseForm();
	}

	/**
	 * Clears the debug property and deletes the local file so that an override set in one test
	 * cannot affect the next.
	 */
	@After
	public void cleanUp() {
		System.clearProperty("sns.sdk.debug");
		LOCAL_ECPM.delete();
	}

	@Test
	public void newApWhenSet() {
		// With AP 30 alone the form would be NORMAL_VIDEO_INTERSTITIAL (next test), but APN 108 is
		// used as given and wins.
		ChannelEntry entry = channel(1, "{\"AP\":30,\"APN\":108}");
		assertEquals(30, entry.getChannelOldAp());
		assertEquals(NewChannelFormType.NATIVE_SPLASH, entry.getChannelNewAp());
		assertEquals(NewChannelFormType.NATIVE_SPLASH, entry.getChannelUseForm());
	}

	@Test
	public void newApInferredFromOldApThenStyle() {
		// 先查列表，再查单个编号，最后才看广告类型
		assertEquals(NewChannelFormType.NORMAL_VIDEO_INTERSTITIAL, useForm(1, 30));
		assertEquals(NewChannelFormType.NATIVE_TEMPLATE, useForm(1, 52));
		assertEquals(NewChannelFormType.NORMAL_INTERSTITIAL, useForm(1, 51));
		assertEquals(NewChannelFormType.NORMAL_SPLASH, useForm(1, 56));
		assertEquals(NewChannelFormType.NATIVE_POSTER, useForm(1, 54));
		assertEquals(NewChannelFormType.NATIVE_BANNER, useForm(1, 28));
		// AP 1 is in neither lookup, so DF decides: banner for DF 1, interstitial for DF 3, float
		// icon for DF 8, and 0 for DF 0.
		assertEquals(NewChannelFormType.NORMAL_BANNER, useForm(1, 1));
		assertEquals(NewChannelFormType.NATIVE_SPLASH, useForm(6, 10));
		assertEquals(NewChannelFormType.NORMAL_INTERSTITIAL, useForm(3, 1));
		// AP 28 also depends on DF: native banner for DF 1, reward video for DF 4, and native
		// interstitial for DF 3 in AdvertEntryTest.
		assertEquals(NewChannelFormType.NORMAL_REWARD_VIDEO, useForm(4, 28));
		assertEquals(NewChannelFormType.NORMAL_FLOAT_ICON, useForm(8, 1));
		assertEquals(0, useForm(0, 1));
	}

	@Test
	public void bySnsFormsResolvedByStyle() {
		// APN 113 and 111 are not used as given but resolved by DF: 113 gives a normal
		// interstitial for DF 3 and a native poster for DF 7.
		String normal = "{\"APN\":113}", nativeForm = "{\"APN\":111}";
		assertEquals(NewChannelFormType.NORMAL_INTERSTITIAL, channel(3, normal).getChannelUseForm());
		assertEquals(NewChannelFormType.NATIVE_POSTER, channel(7, normal).getChannelUseForm());
		assertEquals(NewChannelFormType.NATIVE_BANNER, channel(1, nativeForm).getChannelUseForm());
		assertEquals(NewChannelFormType.NORMAL_REWARD_VIDEO, channel(4, nativeForm).getChannelUseForm());
		assertEquals(NewChannelFormType.NATIVE_POSTER, channel(0, nativeForm).getChannelUseForm());
	}

	@Test
	public void ecpmRangeFromDfc() {
		// EMAX becomes the high bound and EMIN the bottom bound.
		ChannelEntry ranged = channel(1, "{\"AP\":1,\"DFC\":{\"EMAX\":300,\"EMIN\":20}}");
		assertEquals(300, ranged.getEcpmHigh());
		assertEquals(20, ranged.getEcpmBottom());

		// Without DFC the range runs from 0 to Integer.MAX_VALUE.
		ChannelEntry open = channel(1, "{\"AP\":1}");
		assertEquals(Integer.MAX_VALUE, open.getEcpmHigh());
		assertEquals(0, open.getEcpmBottom());
	}

	@Test
	public void localEcpmOverridesInDebugOnly() throws IOException {
		String dfc = "{\"DFC\":{\"EMAX\":300,\"EMIN\":20}}";
		writeLocalEcpm("high=500\nlow=50\n");
		// The file exists but debug is off, so the script's 300 is kept.
		assertEquals(300, channel(1, dfc).getEcpmHigh());

		System.setProperty("sns.sdk.debug", "true");
		ChannelEntry local = channel(1, dfc);
		assertEquals(500, local.getEcpmHigh());
		assertEquals(50, local.getEcpmBottom());
		// Even in debug mode a channel without DFC keeps Integer.MAX_VALUE, so the file only
		// replaces bounds that DFC supplied.
		assertEquals(Integer.MAX_VALUE, channel(1, "{}").getEcpmHigh());

		// low 不是数字：上限已替换，下限保留脚本的值
		writeLocalEcpm("high=500\nlow=abc\n");
		ChannelEntry partial = channel(1, dfc);
		assertEquals(500, partial.getEcpmHigh());
		assertEquals(20, partial.getEcpmBottom());
	}

	private static void writeLocalEcpm(String text) throws IOException {
		// FileWriter truncates the file, so each call replaces the previous contents.
		try (FileWriter writer = new FileWriter(LOCAL_ECPM)) {
			writer.write(text);
		}
	}
}
