/* Small replacement for the U8 channel layer: hands payments to the plug-in that the config names. */
package com.u8.sdk.plugin;

import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;

public class U8Pay {

	private static U8Pay instance;

	private IPay payPlugin;

	public static U8Pay getInstance() {
		if (instance == null) {
			instance = new U8Pay();
		}
		return instance;
	}

	public void init() {
		payPlugin = (IPay) U8SDK.getInstance().newPlugin("U8_Pay");
	}

	public boolean isSupport(String method) {
		return payPlugin != null && payPlugin.isSupportMethod(method);
	}

	public void pay(PayParams data) {
		payPlugin.pay(data);
	}
}
