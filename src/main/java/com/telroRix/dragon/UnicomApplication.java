/*
 * Application class that forwards its attach, configuration and create events to U8SDK before
 * anything else runs. On create it also loads the native library "megjb", but only when the SIM
 * operator is China Mobile.
 */
package com.telroRix.dragon;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.hs.dt.tj.util.IMSInfo;
import com.u8.sdk.U8SDK;
import com.u8.sdk.extra.MyGame;
import com.unicom.shield.UnicomApplicationWrapper;

public class UnicomApplication extends UnicomApplicationWrapper {

	public static String TAG = "u8sdk->UnicomApplication";

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Passes both the application and the base context, after the wrapper has attached.
		U8SDK.getInstance().onAppAttachBaseContext(this, base);
	}
	
	// -------------------------------------【测试
	public void mylog(String mStr) {
		Log.i(TAG, mStr);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		U8SDK.getInstance().onAppConfigurationChanged(this, newConfig);
	}

	// -------------------------------------【onCreate
	@Override
	public void onCreate() {
		super.onCreate();
		U8SDK.getInstance().onAppCreate(this);
		IMSInfo inf = new IMSInfo(this);
		mylog("onCreate : " + inf.getOperatorsId());
		// The operator ID is compared to the same SIMTYPE_CHINAMOBILE constant used by Staract and
		// StartActivity.
		if (inf.getOperatorsId() == MyGame.SIMTYPE_CHINAMOBILE) {
			mylog("load migu library");
			System.loadLibrary ( "megjb" );  
		}
		
		Log.i("u8sdk->IAPApplication", "application init");
	}

}
