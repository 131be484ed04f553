package com.u8.sdk;

import java.util.Properties;

/**
 * Stand-in for the U8SDK framework's settings: the keys of developer_config.properties.
 */
public class SDKParams {

	private final Properties properties;

	public SDKParams(Properties properties) {
		this.properties = properties;
	}

	public String getString(String key) {
		return properties.getProperty(key);
	}
}
