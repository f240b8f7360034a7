/*
 * Builds AdvertEntry objects from script strings and checks each getter, the channel list built
 * from IDS, callbackInfo, and the defaults for non-JSON or sparse input.
 */
package com.android.sns.sdk.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.LinkedList;

import org.junit.Test;

public class AdvertEntryTest {

	/**
	 * Each top-level key pairs with one getter below. ADC is a nested object whose IDN 2 and DRT
	 * 600 come back as invoke frequency and invoke delay. IDS holds two channels, C1 with only AP
	 * and C2 with only APN.
	 */
	private static final String SCRIPT = "{\"AD\":true,\"ID\":\"P100\",\"TI\":30,\"SP\":80,\"ALSF\":40,\"TCT\":5,"
			+ "\"RDI\":15,\"BW\":true,\"NT\":3600,\"ACL\":2,\"BWP\":90,\"BHP\":12,\"BSP\":8,\"DF\":3,"
			+ "\"SOS\":true,\"SOSXS\":true,\"SOT\":1500,\"ADC\":{\"IDN\":2,\"DRT\":600},"
			+ "\"IDS\":[{\"ID\":\"C1\",\"AP\":28},{\"ID\":\"C2\",\"APN\":105}]}";

	@Test
	public void parsesPlacementScript() {
		AdvertEntry entry = new AdvertEntry(SCRIPT);
		assertTrue(entry.isAdEnable());
		assertEquals("P100", entry.getID());
		assertEquals(30, entry.getRequestInterval());
		assertEquals(80, entry.getRequestProbability());
		assertEquals(40, entry.getAfterProtectReqProbability());
		assertEquals(15, entry.getRepeatExposureInterval());
		assertTrue(entry.isBlackPkg());
		assertEquals(3600, entry.getProtectTime());
		assertEquals(2, entry.getProtectClickLimit());
		assertEquals(90, entry.getBannerWidthPercent());
		assertEquals(12, entry.getBannerHeightPercent());
		assertEquals(8, entry.getBannerDeviateDip());
		assertEquals(3, entry.getExposureStyle());
		assertTrue(entry.isSlowOutEnable());
		assertTrue(entry.isSlowOutXEnable());
		assertEquals(1500, entry.getSlowOutTime());
		assertEquals(2, entry.getInvokeFrequency());
		assertEquals(600, entry.getInvokeDelay());
	}

	@Test
	public void channelsCarryPlacementStyleAndID() {
		LinkedList<ChannelEntry> channels = new AdvertEntry(SCRIPT).getChannelList();
		assertEquals(2, channels.size());
		assertEquals("C1", channels.get(0).getChannelPosID());
		assertEquals("C2", channels.get(1).getChannelPosID());
		for (ChannelEntry channel : channels) {
			// Every channel takes the placement's DF 3 as its exposure type and the placement ID
			// P100, whatever its own keys.
			assertEquals(3, channel.getSNSPlacementExposureType());
			assertEquals("P100", channel.getSNSPlacementID());
		}
		// AP 28 是原生形式，DF 3 推断为原生插屏
		assertEquals(ChannelEntry.NewChannelFormType.NATIVE_INTERSTITIAL, channels.get(0).getChannelUseForm());
	}

	@Test
	public void callbackInfoJoinsStatistics() {
		// The leading 1 stands for AD true, and 30 and 5 match the script's TI and TCT values.
		assertEquals("1,30,5,0,2", new AdvertEntry(SCRIPT).callbackInfo());
	}

	@Test
	public void defaultsForMissingValues() {
		// Input that is not JSON leaves every field at its default: false, a null ID, a null
		// channel list and all five statistics at 0.
		AdvertEntry notJson = new AdvertEntry("not a script");
		assertFalse(notJson.isAdEnable());
		assertNull(notJson.getID());
		assertNull(notJson.getChannelList());
		assertEquals("0,0,0,0,0", notJson.callbackInfo());

		// ALSF 为0时按100处理，没有ADC时为0
		AdvertEntry bare = new AdvertEntry("{\"AD\":true,\"ALSF\":0,\"IDS\":[]}");
		assertEquals(100, bare.getAfterProtectReqProbability());
		assertEquals(0, bare.getInvokeFrequency());
		assertEquals(0, bare.getInvokeDelay());
		assertNull(bare.getChannelList());
	}
}
