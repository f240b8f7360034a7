/*
 * v prints "tag: msg" to standard output only while the system property sns.sdk.debug reads as
 * true.
 */
package com.android.sns.sdk.util;

/**
 * 日志工具：系统属性 sns.sdk.debug=true 时为调试模式，只在调试模式下输出
 */
public class SDKLog {

	private static final String DEBUG_PROPERTY = "sns.sdk.debug";

	// 每次调用时读取，运行中也可以切换
	public static boolean isDebug() {
		return Boolean.getBoolean(DEBUG_PROPERTY);
	}

	public static void v(String tag, String msg) {
		if (isDebug()) {
			System.out.println(tag + ": " + msg);
		}
	}
}
