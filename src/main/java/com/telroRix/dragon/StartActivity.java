/*
 * Launcher that waits briefly and then opens one of two activities by class name, chosen by SIM
 * operator. China Mobile goes to miguActivity and every other operator goes to the game activity.
 * It finishes itself after starting the next one.
 */
package com.telroRix.dragon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.u8.sdk.extra.MyGame;

public class StartActivity extends Activity {
	public static String miguActivity = "cn.cmgame.billing.api.GameOpenActivity";
	public static String egameActivity = "cn.egame.terminal.paysdk.EgameLaunchActivity";
	public static String unicomActivity = "com.unicom.dcLoader.welcomeview";
	public static String gameActivity = "com.telroRix.dragon.Staract";
	private Activity mActivity;
	private String packageName;

	// -------------------------------------【测试
	private String TAG = "u8sdk -> StartActivity";

	public void mylog(String mStr) {
		Log.i(TAG, mStr);
	}

	// -------------------------------------【handler
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mylog("packageName = " + packageName);
				// Each branch finishes this activity, so back navigation skips the launcher.
				int simType = MyGame.getSimType(mActivity);
				mylog("simType = " + simType);
				if (simType == MyGame.SIMTYPE_CHINAMOBILE) {
					mylog("migu open splash");
					Intent intent = new Intent();
					intent.setClassName(packageName, miguActivity);
					startActivity(intent);
					finish();
				} else {
					mylog("game open splash  ");
					Intent intent = new Intent();
					intent.setClassName(packageName, gameActivity);
					startActivity(intent);
					finish();
				}

				break;
			}
		}
	};

	// -------------------------------------【onCreate
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("u8sdk", "start activity");
		super.onCreate(savedInstanceState);
		mActivity = this;
		packageName = this.getPackageName();
		new Thread() {
			public void run() {
				// Message 0 is delivered about 100 ms later and starts the routing above.
				handler.sendEmptyMessageDelayed(0, 100);
			};
		}.start();
	}

}
