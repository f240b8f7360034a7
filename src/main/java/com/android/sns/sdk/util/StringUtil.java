/*
 * Null and zero-length strings both count as empty.
 */
package com.android.sns.sdk.util;

/**
 * 字符串工具
 */
public class StringUtil {

	public static boolean isNotEmptyString(String str) {
		return str != null && str.length() > 0;
	}
}
