/*
 * Entries that report an ID and a statistics string.
 */
package com.android.sns.sdk.entry;

/**
 * 可以返回统计信息的实体
 */
public interface IBaseMessageEntry {

	// 统计所用的返回数据
	String callbackInfo();

	String getID();
}
