/*
 * Main Cocos2d-x activity that brings up native code, the U8 SDK, the operator billing SDK and the
 * remote pay configuration. onCreate shows a splash, creates the helpers, registers MyGame with
 * GameConfig's listener and the pay-code maps, and sets one operator flag with setSimType. It then
 * calls init_sdk, which branches on that flag and then starts counting and product lookup.
 * Lifecycle callbacks are forwarded to U8SDK and IapCountManager. The static version/clear pair
 * and GameConfig.isGetInfoOk are filled in by initProduct and sent to Lua by setGame.
 */
package com.telroRix.dragon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.docfproduct.sdk.OnResultListener;
import com.docfproduct.sdk.ProductSDK;
import com.hs.dt.tj.IapCountManager;
import com.evbebex.ConnectionChangeReceiver;
import com.evbebex.Mytools;
import com.evbebex.NativeInterFace;
import com.u8.sdk.U8SDK;
import com.u8.sdk.extra.MyGame;
import com.u8.sdk.extra.Tools;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.ci.lqap;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.utils.PSNative;
import org.cocos2dx.utils.PSNetwork;
import org.json.JSONException;
import org.json.JSONObject;

public class Staract extends Cocos2dxActivity {

	/**
	 * Exactly one of the first four flags is set by setSimType. They are static, so GameConfig's
	 * listener can read them too.
	 */
	public static boolean egame = false, unicom = false, migu = false,
			unknow = false, isLogin = false;
	public static int clear = MyGame.CLEAR_CLEAR, version = MyGame.VERSION_EXAM;
	public static String TAG = "u8sdk->Staract", sdkid = "";
	protected Cocos2dxActivity activity;
	private Mytools mSmsListener = null;
	public String appid = "", appchannel = "", username = "";
	private Staract mActivity;
	public int initCode = -1;
	private ConnectionChangeReceiver connectionChangeReceiver;

	static {
		// Loads the native game library when the class is first loaded, before any activity code
		// runs.
		System.loadLibrary("game");
	}

	// map转json串
	public static String hashMapToJson(HashMap<String, Object> map) {
		// Every value is written as a quoted string, and null becomes "". For example,
		// {gameVerInfo=1, clearLv=2} gives {"gameVerInfo":"1","clearLv":"2"}, with entries in
		// HashMap iteration order. The last step cuts off the trailing comma.
		String string = "{";
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			string += "\"" + e.getKey() + "\":";
			string += "\"" + (e.getValue() == null ? "" : e.getValue())
					+ "\",";
		}
		string = string.substring(0, string.lastIndexOf(","));
		string += "}";
		return string;
	}

	// 输出数据
	public static void mylog(String mStr) {
		Log.i(TAG, mStr);
	}

	// 注册广播
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter(
				"android.net.conn.CONNECTIVITY_CHANGE");
		connectionChangeReceiver = new ConnectionChangeReceiver();
		registerReceiver(connectionChangeReceiver, intentFilter);
	}

	// 向lua层传双计费
	public static void setGame() {
		mylog("setGame");
		mylog("version = " + version);
		mylog("clear = " + clear);
		// The Lua call is queued on the GL thread, where the Lua bridge runs. It sends whatever
		// version and clear hold at the moment it runs.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> param = new HashMap<String, Object>();
				param.put("gameVerInfo", version);
				param.put("clearLv", clear);
				String jsonStr = hashMapToJson(param);
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
						"getSwitchInfo", jsonStr);
			}
		});
	}

	// 等待显示图片
	private void showSplash() {
		FrameLayout.LayoutParams framelp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		framelp.topMargin = 0;
		framelp.gravity = Gravity.CENTER;
		// The layout and the view ID are both looked up by the name "splash", so both must exist
		// in the resources.
		View v = this.getLayoutInflater().inflate(
				this.getResources().getIdentifier("splash", "layout",
						getPackageName()), null);
		addContentView(v, framelp); // 等待加载画面
		// 关闭等待画面（2秒）
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				int splash_id = getResources().getIdentifier("splash", "id",
						getPackageName());
				LinearLayout layout = (LinearLayout) findViewById(splash_id);
				// If the view is already gone, the timed removal does nothing.
				if (layout != null) {
					ViewGroup group = (ViewGroup) (layout.getParent());
					group.removeView(layout);
				}
			}
		}, 2000);

	}

	// 上传计数
	public void initCounter(Context _mctx) {
		mylog("initOnActivity");
		appid = Tools.getValue(mActivity, "LY_APPID");
		appchannel = Tools.getValue(mActivity, "LY_CHANNEL");
		username = Tools.GetImei(mActivity);
		// Falls back to the IMSI when the IMEI is empty.
		if ("".equals(username)) {
			username = Tools.GetImsi(mActivity);
		}
		mylog("appid = " + appid);
		mylog("appchannel = " + appchannel);
		mylog("username = " + username);
		// init_sdk calls this before initProduct, so appid is already read from metadata when
		// initProduct receives it.
		IapCountManager.getInstance().init(mActivity, sdkid);
	}

	// 获取双计费
	public void initProduct(Context _mctx, String appid) {
		mylog("initProduct   appid = " + appid);
		ProductSDK.init(_mctx, appid, new OnResultListener() {

			@Override
			public void onResult(int code, String jsonAll, int type) {
				mylog("initProduct -> onResult");
				Log.d(TAG, "code=" + code + ", data=" + jsonAll + ", type=" + type);
				// Only code 0 with a non-empty body is used. payinfo is itself a JSON string and
				// is parsed a second time to get version and cleartype.
				if (code == 0) {
					Log.d(TAG, "config=" + jsonAll);
					if (jsonAll == null || "".equals(jsonAll)) {
						return;
					}
					try {
						mylog("json");
						String payinfo = "", poplist = "";
						int versiontype = 0, cleartype = 0;
						JSONObject json = new JSONObject(jsonAll);
						poplist = json.getString("poplist");
						payinfo = json.getString("payinfo");
						Log.d(TAG, ",versiontype:" + payinfo);
						Log.d(TAG, "paylist:" + poplist);

						json = new JSONObject(payinfo);
						versiontype = json.getInt("version");
						cleartype = json.getInt("cleartype");

						Log.d(TAG, "version:" + versiontype);
						Log.d(TAG, "cleartype:" + cleartype);

						JSONObject json2 = new JSONObject();
						try {
							json2.put("version", versiontype);
							json2.put("clear", cleartype);
							json2.put("paylist", poplist);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The flag is set only after every field has been read. Any missing key
						// throws, which leaves version, clear and the flag unchanged.
						version = versiontype;
						clear = cleartype;
						GameConfig.isGetInfoOk = true;
					} catch (Exception e) {
						Log.i(TAG, "异常：" + e.getMessage());
					}
				}

			}
		});
	}

	// 初始化计费sdk
	public void init_sdk() {
		// The branches follow the flags set by setSimType, so setSimType must run first. With an
		// unknown operator no billing SDK is set up, but counting and product lookup still run.
		if (migu) {
			lqap.dm(mActivity);
			GameInterface.initializeApp(mActivity, null, null);
		} else if (unicom) {
			Utils.getInstances().initPayContext(mActivity,
					new Utils.UnipayPayResultListener() {
						@Override
						public void PayResult(String arg0, int arg1, int arg2,
								String arg3) {
						}
					});
		} else if (egame) {
			EgamePay.init(mActivity);
			lqap.dm(mActivity);
		}

		initCounter(mActivity);
		initProduct(mActivity, appid);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		lqap.dm(this);
		showSplash(); // 显示闪屏
		new Mytools(this);
		NativeInterFace.s_instance = this;
		activity = this;
		PSNative.init(this);
		PSNetwork.init(this);
		registerReceiver();
		mSmsListener = new Mytools(this);
		mActivity = this;
		// Passes the U8 listener and all pay-code maps. GameConfig.payResult later reads those
		// same maps.
		MyGame.init(this, GameConfig.u8Listener, PayCodeOperator.EgameHashMap,
				PayCodeOperator.WOHashMap, PayCodeOperator.JDHashMap,
				PayCodeOperator.MMHashMap, PayCodeOperator.priceHashMap,
				PayCodeOperator.SubjectPayCodes, PayCodeOperator.BodyPayCodes);
		setSimType();

		init_sdk();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Staract should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration done in onCreate through registerReceiver().
		unregisterReceiver(connectionChangeReceiver);
		U8SDK.getInstance().onDestroy();
	}

	// 退出游戏
	public void onExit(final int callback) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("提示");
				builder.setMessage("确定退出吗");
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The Lua exit callback is called, then released, and then the process
						// ends, all on the GL thread. finish() on the UI thread can run before
						// that.
						activity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								System.out.println("call lua exit");
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
										callback, "");
								Cocos2dxLuaJavaBridge
										.releaseLuaFunction(callback);
								System.exit(0);
							}
						});
						activity.finish();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		U8SDK.getInstance().onPause();
		IapCountManager.getInstance().onPause(mActivity, "");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		U8SDK.getInstance().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		U8SDK.getInstance().onResume();
		IapCountManager.getInstance().onResume(mActivity);
	}

	@Override
	protected void onStart() {
		super.onStart();
		U8SDK.getInstance().onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		U8SDK.getInstance().onStop();
	}

	// 判断运营商
	public void setSimType() {
		mylog("setSimType");
		int ptn = MyGame.getSimType(this);
		// China Mobile maps to migu, the egame operator type to egame, and Unicom to unicom. Any
		// other result sets unknow.
		if (ptn == MyGame.SIMTYPE_CHINAMOBILE) {
			migu = true;
			mylog("migu");
		} else if (ptn == MyGame.SIMTYPE_EGAME) {
			egame = true;
			mylog("egame");
		} else if (ptn == MyGame.SIMTYPE_UNICOM) {
			unicom = true;
			mylog("unicom");
		} else {
			unknow = true;
			mylog("unknow");
		}
	}
}
