/* Small replacement for the U8 channel layer: the channel config's keys and values. */
package com.u8.sdk;

import java.util.Properties;

public class SDKParams extends Properties {

	public String getString(String key) {
		return getProperty(key);
	}
}
