/* Small replacement for the U8 channel layer: hands user calls to the plug-in that the config names. */
package com.u8.sdk.plugin;

import com.u8.sdk.U8SDK;
import com.u8.sdk.U8UserAdapter;

public class U8User {

	private static U8User instance;

	private U8UserAdapter userPlugin;

	public static U8User getInstance() {
		if (instance == null) {
			instance = new U8User();
		}
		return instance;
	}

	public void init() {
		userPlugin = (U8UserAdapter) U8SDK.getInstance().newPlugin("U8_User");
	}

	public boolean isSupport(String method) {
		return userPlugin != null && userPlugin.isSupportMethod(method);
	}

	public void login() {
		userPlugin.login();
	}

	public void exit() {
		userPlugin.exit();
	}

	public boolean showAccountCenter() {
		return userPlugin.showAccountCenter();
	}
}
