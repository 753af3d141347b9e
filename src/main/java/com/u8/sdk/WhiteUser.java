/*
 * User plugin whose constructor initialises WhiteSDK with U8SDK's global parameters. After that,
 * each account call is forwarded to the WhiteSDK singleton together with the stored Activity.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.utils.Arrays;

/**用于登陆，登出，切换账号等操作的拓展类。
 * 
 *
 */
public class WhiteUser extends U8UserAdapter{

	/**
	 * Left empty, so isSupportMethod returns false for every method name.
	 */
	private String[] supportedMethods= new String[]{};
	private Activity context = null;
	
	public WhiteUser(Activity activity){
		this.context = activity;
		// Initialising here stores the parameters that WhiteSDK.pay later reads for "payBack".
		WhiteSDK.getInstance().initSDK(context, U8SDK.getInstance().getSDKParams());  
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}

	@Override
	public void login() {
		WhiteSDK.getInstance().login(context);
	}

	@Override
	public void switchLogin() {
		WhiteSDK.getInstance().switchLogin();
	}

	@Override
	public boolean showAccountCenter() {
		WhiteSDK.getInstance().showUserCenter();
		// Reports that no account centre was shown, whatever showUserCenter did.
		return false;
	}

	@Override
	public void logout() {
		WhiteSDK.getInstance().logout();
	}

	@Override
	public void submitExtraData(UserExtraData userExtraData) {
		WhiteSDK.getInstance().submitGameData(userExtraData);
	}
	
	@Override
	public void exit(){
		WhiteSDK.getInstance().exit(context);
	}
	

}
