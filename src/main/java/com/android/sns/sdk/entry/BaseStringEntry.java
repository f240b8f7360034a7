/*
 * Base for script entries: the constructor turns the source into a JSONObject and then fills the
 * subclass's JsonParse fields by reflection. Because parseEntry runs inside this constructor, a
 * subclass field initializer would run afterwards and overwrite the parsed value.
 */
package com.android.sns.sdk.entry;

import com.android.sns.sdk.annotation.JsonParse;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * 脚本解析实体的基类：把脚本字符串解析成json，再按JsonParse注解填充字段
 */
public abstract class BaseStringEntry {

	protected JSONObject baseJson;

	protected BaseStringEntry(String source) {
		try {
			baseJson = new JSONObject(source);
		} catch (Exception e) {
			// 不是json对象时所有字段保持默认值
			baseJson = new JSONObject();
		}
		parseEntry();
	}

	/**
	 * 按字段类型（int、boolean、String）填充本类声明的JsonParse字段，没有的key保持默认值
	 */
	void parseEntry() {
		// Only fields declared on the runtime class are scanned, so annotated fields on an
		// intermediate superclass are never filled.
		for (Field field : getClass().getDeclaredFields()) {
			JsonParse parse = field.getAnnotation(JsonParse.class);
			if (parse == null) {
				continue;
			}
			String key = parse.from();
			field.setAccessible(true);
			try {
				if (field.getType() == int.class) {
					// A missing key gives 0 here, false for boolean fields and null for String
					// fields, through the org.json opt methods.
					field.setInt(this, baseJson.optInt(key));
				} else if (field.getType() == boolean.class) {
					field.setBoolean(this, baseJson.optBoolean(key));
				} else if (field.getType() == String.class) {
					field.set(this, baseJson.optString(key, null));
				}
			} catch (IllegalAccessException e) {
				// 访问失败时保持默认值
			}
		}
	}
}
