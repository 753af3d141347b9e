/*
 * Holds the game's static settings and the U8 SDK listener that turns SDK events into game state.
 * onResult sets isGameInitOk on the main thread, and Staract.initProduct sets isGetInfoOk.
 * configToGame does nothing until both flags are true. Payment results are looked up in
 * PayCodeOperator's maps and forwarded to MyGame and Mytools. The exchange-code helpers parse
 * server replies: getExchangeResult reads the status, and transExchangeCode rewrites a flat goods
 * string into a JSON object.
 */
package com.telroRix.dragon;

import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;

import com.evbebex.Mytools;
import com.evbebex.NativeInterFace;
import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.InitResult;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8Code;
import com.u8.sdk.U8SDK;
import com.u8.sdk.extra.MyGame;
import com.u8.sdk.verify.UToken;

import org.json.JSONException;
import org.json.JSONObject;

public class GameConfig {

	public static String app_name = "超级冒险英雄";

	public static Integer[] noMiguChannel = new Integer[] { 0, MyGame.SDK_TEST,
			MyGame.SDK_DXAYX, MyGame.SDK_UNICOM, MyGame.SDK_YDMM3110, MyGame.SDK_YDMM352 };

	public static String gameActivity = "com.telroRix.dragon.Staract";

	/** ================== 双计费配置 ==================== */
	public static int defaultVersion = MyGame.VERSION_EXAM;
	public static int defaultClear = MyGame.CLEAR_CLEAR;
	public static String defaultPaylist = "";
	/**
	 * Reply used when the server returns nothing: succ 2, meaning failure, with an empty goods
	 * object.
	 */
	public static String defaultErrorCode = "{\"succ\":\"2\",\"goods\":\"{}\"}"; //// 默认对上服务器没有结果

	public static boolean isGameInitOk = false;
	public static boolean isGetInfoOk = false; // 获取信息成功

	// U8回调接口
	public static IU8SDKListener u8Listener = new IU8SDKListener() {

		@Override
		public void onAuthResult(UToken token) {
			mylog("onAuthResult");
		}

		@Override
		public void onInitResult(InitResult result) {
			mylog("onInitResult");
		}

		@Override
		public void onLoginResult(String data) {
			mylog("onLoginResult data = " + data);
		}

		@Override
		public void onLogout() {
			mylog("onLogout 退出");
			// migu is set by Staract.setSimType for China Mobile SIMs, and those users exit
			// through the native migu path instead of killing the game.
			if (Staract.migu) {
				NativeInterFace.exit_migu();
			} else {
				MyGame.kill_game();
			}

		}

		@Override
		public void onPayResult(PayResult result) {
			mylog("onPayResult result = " + result.toString());
			payResult(result); // 支付回调
		}

		@Override
		public void onResult(final int code, final String msg) {
			mylog("U8回调码:" + code + "   msg = " + msg);
			// The switch runs on the main thread, so the static flags and EgamePay.initMusic are
			// changed and called from a single thread.
			U8SDK.getInstance().runOnMainThread(new Runnable() {

				@Override
				public void run() {
					switch (code) {
					case U8Code.CODE_INIT_SUCCESS:
						isGameInitOk = true;
						if (Staract.egame) {
							Log.d(TAG, "egame is true");
							EgamePay.initMusic();
							Log.d(TAG, "egame initMusic");
						}
						break;
					case U8Code.CODE_LOGIN_SUCCESS:
						break;
					case U8Code.CODE_LOGIN_FAIL:
						break;
					case U8Code.CODE_PAY_SUCCESS:
						break;
					case U8Code.CODE_PAY_FAIL:
						break;
					case U8Code.CODE_PAY_CANCEL:
						break;
					case U8Code.CODE_INIT_FAIL:
						break;
					case U8Code.CODE_SPLASH_FINISH:
						break;
					}
				}
			});
		}

		@Override
		public void onSwitchAccount() {
			mylog("onSwitchAccount");
		}

		@Override
		public void onSwitchAccount(String data) {
			mylog("onSwitchAccount");
		}
	};

	public static String miguActivity = "cn.cmgame.billing.api.GameOpenActivity";
	public static String egameActivity = "cn.egame.terminal.paysdk.EgameLaunchActivity";
	public static String unicomActivity = "com.unicom.dcLoader.welcomeview";

	public static String TAG = "u8sdk->GameConfig";

	// 输出日志
	public static void mylog(String mStr) {
		Log.i(TAG, mStr);
	}

	// 支付回调
	public static void payResult(PayResult result) {
		// The product ID is the key into all three PayCodeOperator maps. It is also parsed as an
		// int, so it must be numeric. Status 1 means success and 2 means failure for both MyGame
		// and Mytools.
		String pcode = result.getProductID();
		String billingid = PayCodeOperator.SubjectPayCodes.get(pcode);
		String pushcode = PayCodeOperator.BodyPayCodes.get(pcode);
		String price = PayCodeOperator.priceHashMap.get(pcode);
		if (result.getPayResult()) {
			mylog("支付成功~");
			MyGame.payresult(pcode, 1, billingid, pushcode, price);
			Mytools.payResult(Integer.parseInt(pcode), 1);
		} else {
			mylog("支付失败");
			MyGame.payresult(pcode, 2, billingid, pushcode, price);
			Mytools.payResult(Integer.parseInt(pcode), 2);
		}
	}

	// 配置双计费
	public static void configGame(String defaultString

	) {
		mylog("configGame");
		// The literal "default" skips parsing and applies the three defaults. Otherwise the fields
		// are read one by one, so if parsing fails partway, the fields read before the failure are
		// kept and the rest fall back to their defaults.
		if (defaultString.equals("default")) {
			configToGame(defaultVersion, defaultClear, defaultPaylist);
		} else {
			int version = defaultVersion;
			int clear = defaultClear;
			String paylist = defaultPaylist;
			try {
				JSONObject json = new JSONObject(defaultString);
				version = json.getInt("version");
				clear = json.getInt("clear");
				paylist = json.getString("paylist");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// In the VERSION_EXAM version the paylist is always cleared, whatever the server sent.
			if (version == MyGame.VERSION_EXAM) {
				paylist = "";
			}
			configToGame(version, clear, paylist);
		}
	}

	// 输出双计费
	public static void configToGame(int version, int clear, String paylist) {
		mylog("configToGame");
		// Both flags must be true, which means SDK init has succeeded and product info has
		// arrived. Calls made before that are only logged and dropped, and nothing calls
		// configToGame again later.
		if (!isGameInitOk) {
			mylog("游戏还未初始化完成!");
			return;
		}
		if (!isGetInfoOk) {
			mylog("还未从服务器获取到配置信息!");
			return;
		}
		mylog("配置成功,版本是" + version + ",清晰度是" + clear + ",埋点是 " + paylist);

		/**
		 * 游戏请在此处写逻辑
		 */

	}

	// 兑换码输出格式
	public static void exchangeResult(String source) {
	}

	/**
	 * 
	 * @return 2失败 1成功
	 */
	public static int getExchangeResult(String reply) {
		mylog("getExchangeResult");
		// Starts at 2 (failure), so an unparsable reply counts as failed. org.json's getInt also
		// accepts a quoted number such as "1".
		int result = 2;
		try {
			JSONObject json = new JSONObject(reply);
			result = json.getInt("succ");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mylog("兑换状态 = " + result);
		return result;
	}

	/**
	 * 转换同步获取兑换码消息 {"succ":"1","goods":"{"礼包":"LIBAO-001"}"}
	 * 
	 * @return {"succ":"1","goods":{"礼包":"LIBAO-001"}}
	 */
	public static String transExchangeCode(String reply

	) {
		mylog("transExchangeCode");
		/*
		 * {"succ":"1","goods":"{"礼包":"LIBAO-001"}"} 变成
		 * {"succ":"1","goods":{"礼包":"LIBAO-001"}}
		 */

		mylog("input = " + reply);
		String result = "";
		try {
			JSONObject json = new JSONObject(reply);
			int succ = json.getInt("succ");
			mylog("succ = " + succ);
			String goods = "{}";
			// Example: goods "{{A,B},{C,D}}" loses its outer braces, giving "{A,B},{C,D}". Then
			// "}," becomes "}#", giving "{A,B}#{C,D}". Braces are dropped and commas become
			// colons, giving "A:B#C:D". Separators are quoted, giving "A":"B"#"C":"D" once it is
			// wrapped in quotes. Finally # becomes a comma, giving {"A":"B","C":"D"} after
			// bracing.
			if (succ == 1) {
				goods = json.getString("goods");
				mylog("goods = " + goods);
				goods = goods.substring(1, goods.length() - 1);
				mylog("goods = " + goods);
				goods = goods.replace("},", "}#");
				mylog("goods = " + goods);
				goods = goods.replace("{", "").replace("}", "")
						.replace(",", ":");
				mylog("goods = " + goods);
				goods = goods.replace(":", "\":\"").replace("#",
						"\"#\"");
				mylog("goods = " + goods);
				goods = "\"" + goods + "\"";
				mylog("goods = " + goods);
				goods = goods.replace("#", ",");
				mylog("goods = " + goods);
				goods = "{" + goods + "}";
				mylog("goods = " + goods);
			}
			// When succ is not 1, goods stays "{}". If the reply cannot be parsed at all, result
			// stays the empty string.
			result = "{\"succ\":\"" + succ + "\",\"goods\":" + goods + "}";
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mylog("output = " + result);
		return result;
	}
}
