/*
 * Checks that ConfigEntry maps each config script key to its getter, with the protocol and privacy
 * versions read from the nested OSSF object's yhxy and yszc keys.
 */
package com.android.sns.sdk.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConfigEntryTest {

	@Test
	public void parsesConfigScript() {
		ConfigEntry entry = new ConfigEntry("{\"InOneSS\":10,\"RDILD\":60,\"AD\":true,\"LTP\":2,"
				+ "\"FSPP\":true,\"SOSX\":true,\"OSSF\":{\"yhxy\":3,\"yszc\":4}}");
		assertEquals(10, entry.getFirstDelay());
		assertEquals(60, entry.getBlockRequestInterval());
		assertTrue(entry.isGlobalAdEnable());
		assertEquals(2, entry.getUseThirdLogin());
		assertTrue(entry.toastCommentWithoutLogin());
		assertTrue(entry.isSlowOutEnable());
		assertEquals(3, entry.getLastProtoVer());
		assertEquals(4, entry.getLastPrivacyVer());
	}

	@Test
	public void versionsWithoutOssf() {
		// SOS does not set slow-out here; isSlowOutEnable follows SOSX, which is why it was true
		// above and is false now. Without OSSF both versions stay 0.
		ConfigEntry entry = new ConfigEntry("{\"AD\":false,\"SOS\":true}");
		assertFalse(entry.isGlobalAdEnable());
		assertFalse(entry.isSlowOutEnable());
		assertEquals(0, entry.getLastProtoVer());
		assertEquals(0, entry.getLastPrivacyVer());
	}
}
