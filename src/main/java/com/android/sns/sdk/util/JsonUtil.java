/*
 * Null-tolerant readers: a null container, a missing key, a value of the wrong type or an
 * out-of-range index all yield null, so calls can be chained and checked once.
 */
package com.android.sns.sdk.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json读取工具，取不到时返回null
 */
public class JsonUtil {

	public static JSONObject getJsonObject(JSONObject json, String key) {
		return json != null ? json.optJSONObject(key) : null;
	}

	public static JSONArray getJsonArray(JSONObject json, String key) {
		return json != null ? json.optJSONArray(key) : null;
	}

	public static JSONObject getObjectFromArray(JSONArray array, int index) {
		return array != null ? array.optJSONObject(index) : null;
	}
}
