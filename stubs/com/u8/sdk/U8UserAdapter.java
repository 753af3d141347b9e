/* Small replacement for the U8 channel layer: the base of a user plug-in. */
package com.u8.sdk;

public abstract class U8UserAdapter {
	public abstract boolean isSupportMethod(String methodName);

	public abstract void login();

	public abstract void switchLogin();

	public abstract boolean showAccountCenter();

	public abstract void logout();

	public abstract void submitExtraData(UserExtraData extraData);

	public abstract void exit();
}
