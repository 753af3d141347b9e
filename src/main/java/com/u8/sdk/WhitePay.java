/*
 * Card-free payment plugin: isSupportMethod accepts only "pay", and pay hands the held Activity
 * and order to the WhiteSDK singleton.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.utils.Arrays;

/**
 * IPay接口的实现类。实现类需要在具体的支付回调里手动调用U8SDK.getInstance().onPayResult。
 * 
 *
 */
public class WhitePay implements IPay {

	/**
	 * 当前所在的Android Activity对象。
	 */
	private Activity context = null;
	
	/**
	 * 该实现类所支持的方法名。
	 */
	private String[] supportedMethods = { 
			"pay"
	};
	
	public WhitePay(Activity activity) {
		this.context = activity;
	}
	
	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}

	@Override
	public void pay(PayParams data) {
		// The result comes back through U8SDK.onPayResult, called inside WhiteSDK.pay.
		WhiteSDK.getInstance().pay(context, data);
	}
}
