/* Small replacement for the U8 channel layer: what it reports to the game. */
package com.u8.sdk;

import com.u8.sdk.verify.UToken;

public interface IU8SDKListener {
	void onResult(int code, String msg);

	void onInitResult(InitResult result);

	void onLoginResult(String data);

	void onSwitchAccount();

	void onSwitchAccount(String data);

	void onLogout();

	void onAuthResult(UToken token);

	void onPayResult(PayResult result);
}
