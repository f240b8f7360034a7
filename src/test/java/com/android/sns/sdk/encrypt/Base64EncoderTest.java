/*
 * Checks Base64Encoder against fixed outputs for inputs of three, four, two, one and zero bytes,
 * covering no padding, one '=' and two '='.
 */
package com.android.sns.sdk.encrypt;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Base64EncoderTest {

	private static String encode(String text) {
		return Base64Encoder.encode(text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void encodesWithSdkAlphabet() {
		// 数字排在小写字母前面
		assertEquals("TWFk", encode("Man"));
		assertEquals("TWFk4Q==", encode("Many"));
		assertEquals("TWE=", encode("Ma"));
		assertEquals("TQ==", encode("M"));
		assertEquals("", encode(""));
	}

	@Test
	public void encodesNegativeBytes() {
		// A negative byte must be encoded from its eight bits, here 0xFF, and not from a
		// sign-extended int.
		assertEquals("/m==", Base64Encoder.encode(new byte[] {-1}));
	}
}
