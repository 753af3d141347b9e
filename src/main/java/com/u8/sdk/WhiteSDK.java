/*
 * A lazily created singleton that stores the channel parameters, reports init success at once, and
 * answers each pay call synchronously. The reply comes from the "payBack" parameter, not from a
 * real transaction. The two-argument initSDK must run before pay, because pay reads the stored
 * parameters. The login, logout, user centre, game data and exit entry points only log or do
 * nothing, and the registered activity callback has empty handlers.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**这个类用于接入第三方SDK，或者辅助IPay,IUser进行初始化，登录等。
 * 
 * 
 */
public class WhiteSDK {

	/**
	 * Created on first getInstance call; WhitePay and WhiteUser both reach the same object through
	 * it.
	 */
	private static WhiteSDK instance;
	private String TAG = "TemplateSDK.java";
	/**
	 * Set only by parseSDKParams and read by pay; stays null until the two-argument initSDK runs.
	 */
	private SDKParams sdk_info;

	public static WhiteSDK getInstance(){
		if(instance == null){
			instance = new WhiteSDK();
		}
		return instance;
	}
	
	private WhiteSDK(){}
	
	/**
	 * Stores the parameters first, then reports init success, then registers the lifecycle
	 * callback with U8SDK.
	 */
	public void initSDK(final Activity context,SDKParams sdkparams){
		parseSDKParams(sdkparams);
		initSDK(context);
		U8SDK.getInstance().setActivityCallback(mActivityCallback);
	}
	
	public void initSDK(final Activity context){
		Log.d(TAG, "initSdk");
		// Init success is sent to the U8SDK listener with no further checks.
		U8SDK.getInstance().onResult(U8Code.CODE_INIT_SUCCESS, "init success");
	}
	
	private void parseSDKParams(SDKParams sdkParams)
	{
		sdk_info = sdkParams;
	}
	
	public void login(Activity context){
		Log.d(TAG, "login");
	}
	
	public void switchLogin(){
		
	}
	
	public void logout(){
		
	}
	
	public void showUserCenter(){
		
	}
	
	public void submitGameData(UserExtraData aData){
		
	}
	
	public void exit(final Activity context){
		Log.d(TAG, "exit");
	}
	
	/**
	 * Copies the product id, name and extension from the order into a new result and adds the
	 * success flag.
	 */
	public PayResult getResult(PayParams payParams,boolean isSuccess){
		PayResult result = new PayResult();
		result.setProductID(payParams.getProductId());
		result.setProductName(payParams.getProductName());
		result.setExtension(payParams.getExtension());
		result.setPayResult(isSuccess);
		return result;
	}
	
	public void pay(Activity context,PayParams mPayParams){
		Log.d(TAG, "pay");
		// Throws if initSDK(context, params) has not run yet, since sdk_info is then null.
		String payBack =sdk_info.getString("payBack");
		Log.i(TAG,"payback = " +payBack);
		// Only the exact value "success" gives a successful result; any other value, for example
		// "fail", reports failure for the same order.
		if(payBack.equals("success")){
			U8SDK.getInstance().onPayResult(getResult(mPayParams, true));
		}else{
			U8SDK.getInstance().onPayResult(getResult(mPayParams, false));
		}
	}
	
	/**
	 * Registered in the two-argument initSDK; every lifecycle handler is empty.
	 */
	private IActivityCallback mActivityCallback = new IActivityCallback(){
		
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			
		}

		@Override
		public void onCreate() {
			
		}

		@Override
		public void onStart() {
			
		}

		@Override
		public void onPause() {
			
		}

		@Override
		public void onResume() {
			
		}

		
		@Override
		public void onNewIntent(Intent intent) {
		
		}

		@Override
		public void onStop() {
		
		}

		@Override
		public void onDestroy() {
			
		}

		@Override
		public void onRestart() {
			
		}

		
		@Override
		public void onBackPressed() {
			
		}
		
	};
}
