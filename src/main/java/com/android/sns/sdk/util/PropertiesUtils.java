/*
 * Loads name.properties from the working directory, first creating it empty if absent, and exposes
 * values through getProperty.
 */
package com.android.sns.sdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取工作目录下的 name.properties 配置，不存在时创建空文件
 */
public class PropertiesUtils {

	private final Properties properties = new Properties();

	private PropertiesUtils() {
	}

	/**
	 * 既不能读取也不能创建时返回null
	 */
	public static PropertiesUtils getPropertiesOrCreate(String name) {
		File file = new File(name + ".properties");
		PropertiesUtils utils = new PropertiesUtils();
		try {
			// This has no effect when the file already exists; it keeps the following
			// FileInputStream from failing on a missing file.
			file.createNewFile();
			try (InputStream in = new FileInputStream(file)) {
				utils.properties.load(in);
			}
		} catch (IOException e) {
			// Any failure to create or load returns null instead of a half-loaded object, so
			// callers must check for null.
			return null;
		}
		return utils;
	}

	public String getProperty(String key) {
		return properties.getProperty(key);
	}
}
