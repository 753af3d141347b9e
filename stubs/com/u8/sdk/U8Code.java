/* Small replacement for the U8 channel layer: the result codes it reports. */
package com.u8.sdk;

public class U8Code {
	public static final int CODE_INIT_SUCCESS = 1;
	public static final int CODE_INIT_FAIL = 2;
	public static final int CODE_LOGIN_SUCCESS = 4;
	public static final int CODE_LOGIN_FAIL = 5;
	public static final int CODE_PAY_SUCCESS = 10;
	public static final int CODE_PAY_FAIL = 11;
	public static final int CODE_PAY_CANCEL = 12;
	public static final int CODE_SPLASH_FINISH = 20;
}
