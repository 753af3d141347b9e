/* Small replacement for the U8 channel layer: a pay plug-in. */
package com.u8.sdk;

public interface IPay {
	boolean isSupportMethod(String methodName);

	void pay(PayParams data);
}
