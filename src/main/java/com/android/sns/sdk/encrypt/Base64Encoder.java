/*
 * Encodes a byte array as text: encode walks the input three bytes at a time, and encodeGroup
 * packs each group into a 24-bit int and splits it into four 6-bit indexes into the alphabet. This
 * alphabet puts digits before lowercase letters.
 */
package com.android.sns.sdk.encrypt;

/**
 * Base64编码类
 */
public class Base64Encoder {

	private static String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvwxyz+/";

	// 编码字节数组
	public static String encode(byte[] data) {
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < data.length; i += 3) {
			out.append(encodeGroup(data, i));
		}
		return out.toString();
	}

	/**
	 * 把3个字节转换成4个字符
	 */
	protected static char[] encodeGroup(byte[] data, int offset) {
		int group = 0;
		int last = data.length - offset - 1;
		if (last >= 2) {
			last = 2;
		}
		for (int i = 0; i <= last; i++) {
			int b = data[offset + i];
			if (b < 0) {
				b = b + 256;
			}
			group += b << (8 * (2 - i));
		}
		char[] outc = new char[4];
		for (int i = 0; i < 4; i++) {
			int ndx = (group >>> (6 * (3 - i))) & 0x3f;
			outc[i] = sixBitToChar(ndx);
		}
		// last is the index of the final real byte in this group, so one leftover byte (last 0)
		// gives two '=' and two leftover bytes (last 1) give one.
		if (last < 1) {
			outc[2] = '=';
		}
		if (last < 2) {
			outc[3] = '=';
		}
		return outc;
	}

	/**
	 * 转换6位长度的字节到字符
	 */
	protected static char sixBitToChar(int b) {
		return alphabet.charAt(b);
	}
}
