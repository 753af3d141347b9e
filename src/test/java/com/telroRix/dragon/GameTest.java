/*
 * Drives the game screen and the MyGame, Mytools and GameConfig calls that Lua uses, under
 * Robolectric. Their effects are checked through the log lines the stubbed SDKs write, through the
 * dialogs shown and through the values returned. Every test starts from PlayGame.setSim or
 * startGame, which reset the static state, so the tests can run in any order.
 */
package com.telroRix.dragon;

import static com.telroRix.dragon.PlayGame.idle;
import static com.telroRix.dragon.PlayGame.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;

import com.docfproduct.sdk.ProductSDK;
import com.evbebex.Mytools;
import com.hs.dt.tj.util.IMSInfo;
import com.u8.sdk.U8SDK;
import com.u8.sdk.extra.MyGame;
import com.u8.sdk.plugin.U8Analytics;
import com.u8.sdk.plugin.U8IAPManager;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Checks the newest dialog's message, presses its negative button and runs the looper so the
	 * dismissal takes effect; the dialog is returned so the caller can assert that it closed.
	 */
	private static AlertDialog cancelLatestDialog(String message) throws InterruptedException {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		return dialog;
	}

	@Test
	public void exitDialogsCloseOnCancel() throws Exception {
		Staract game = PlayGame.startGame(null);
		game.onExit(5);
		idle(0);
		assertFalse(cancelLatestDialog("确定退出吗").isShowing());
		MyGame.exit_game(GameConfig.noMiguChannel);
		idle(0);
		assertFalse(cancelLatestDialog("您确定要退出游戏吗?").isShowing());
		// Neither cancel may call back into Lua: nothing containing 5, the value given to onExit,
		// reaches the bridge log.
		assertFalse(log(Cocos2dxLuaJavaBridge.TAG).contains("5"));
	}

	@Test
	public void doubleBillingReplyReachesLua() throws Exception {
		PlayGame.setSim(null);
		// payinfo is itself a JSON string inside the reply, hence the doubled escapes; its version
		// 2 and cleartype 3 must come out as gameVerInfo and clearLv.
		ProductSDK.reply = "{\"poplist\":\"p1\",\"payinfo\":\"{\\\"version\\\":2,\\\"cleartype\\\":3}\"}";
		Robolectric.buildActivity(Staract.class).setup();
		Staract.setGame();
		idle(0);
		String line = log(Cocos2dxLuaJavaBridge.TAG);
		// Parses the JSON that starts at the first brace of the bridge log.
		JSONObject info = new JSONObject(line.substring(line.indexOf('{')));
		assertEquals("2", info.getString("gameVerInfo"));
		assertEquals("3", info.getString("clearLv"));
		GameConfig.configGame("{\"version\":2,\"clear\":3,\"paylist\":\"p1\"}");
		assertTrue(log(GameConfig.TAG).contains("配置成功,版本是2,清晰度是3,埋点是 p1"));
	}

	@Test
	public void configToGameStopsWithoutInitOrServerInfo() {
		// configGame needs both flags; each missing flag stops it with its own log line.
		GameConfig.isGameInitOk = false;
		GameConfig.isGetInfoOk = true;
		GameConfig.configGame("default");
		assertTrue(log(GameConfig.TAG).contains("游戏还未初始化完成!"));
		GameConfig.isGameInitOk = true;
		GameConfig.isGetInfoOk = false;
		GameConfig.configGame("default");
		assertTrue(log(GameConfig.TAG).contains("还未从服务器获取到配置信息!"));
		GameConfig.isGetInfoOk = true;
		// With version 0 the tracking list is logged empty, even though paylist is p1.
		GameConfig.configGame("{\"version\":0,\"clear\":2,\"paylist\":\"p1\"}");
		assertTrue(log(GameConfig.TAG).contains("配置成功,版本是0,清晰度是2,埋点是 \n"));
	}

	@Test
	public void exchangeCodes() throws Exception {
		PlayGame.startGame(null);
		// An empty code is refused with "toExchange error"; a non-empty one is logged with the
		// code.
		MyGame.toExchangeCode("");
		MyGame.toExchangeCode("VIP-8");
		assertTrue(log(U8IAPManager.TAG).contains("toExchange error\ntoExchange VIP-8"));
		assertEquals(1, GameConfig.getExchangeResult("{\"succ\":\"1\",\"goods\":\"{}\"}"));
		assertEquals(2, GameConfig.getExchangeResult("not json"));
		// Goods text of the form {{name,value},...} becomes a JSON object keyed by name: 礼包 maps
		// to LIBAO-001 and 金币 to 100.
		JSONObject goods = new JSONObject(GameConfig.transExchangeCode(
				"{\"succ\":\"1\",\"goods\":\"{{礼包,LIBAO-001},{金币,100}}\"}")).getJSONObject("goods");
		assertEquals("LIBAO-001", goods.getString("礼包"));
		assertEquals("100", goods.getString("金币"));
		// The default error code turns into succ "2" with empty goods.
		assertEquals("{\"succ\":\"2\",\"goods\":{}}", GameConfig.transExchangeCode(GameConfig.defaultErrorCode));
	}

	@Test
	public void fightLogBranches() throws Exception {
		PlayGame.startGame(null);
		// The arguments are type, level, stage name, result, then a number that endPass logs. Type
		// 1 starts a level. Type 2 ends it as finished when result is 1 and as failed when it is
		// 0. Type 3 adds no level lines to analytics.
		MyGame.fightLog(1, 4, "4-1", 0, 0);
		MyGame.fightLog(2, 4, "4-1", 1, 90);
		MyGame.fightLog(2, 5, "5-1", 0, 10);
		MyGame.fightLog(3, 6, "6-1", 1, 10);
		// setDebugMode and onEvent lines are stripped, so only the level calls are compared, in
		// order.
		assertEquals("startLevel 4\nfinishLevel 4\nsetPlayerLevel 4\nfailLevel 5\n", log(U8Analytics.TAG)
				.replaceAll("(setDebugMode|onEvent).*\n", ""));
		assertTrue(log(U8IAPManager.TAG).contains("joinPass 4 4\nendPass 4 4-1 90 1\nendPass 5 5-1 10 0\n"));
	}

	@Test
	public void popupIdIsUsedOnceAndStatsAreSent() throws Exception {
		PlayGame.startGame(null);
		// The "12" stored here is used by the next buyHandler only; the one after it logs 0.
		MyGame.PackageCount(U8SDK.getInstance().getContext(), "礼包", "show", "12");
		MyGame.buyHandler(2, "1", "金币礼包");
		MyGame.buyHandler(1, "1", "金币礼包");
		MyGame.guideLog("第一步", 1, 3);
		MyGame.toBug("标题", "内容");
		String iap = log(U8IAPManager.TAG);
		assertTrue(iap.contains("packageLog 12 1 2\npackageLog 0 1 1\nguideLog 3\ntoBug 标题 内容"));
		String events = log(U8Analytics.TAG);
		assertTrue(events.contains("确认购买"));
		assertTrue(events.contains("取消购买"));
		// guideLog logs its last argument to the IAP manager and sends the step name as an
		// analytics event.
		assertTrue(events.contains("onEvent guide {引导事件=第一步}"));
	}

	@Test
	public void menuSwitchesFollowTheChannel() throws Exception {
		Staract game = PlayGame.startGame("460001234567890");
		// With the channel that startGame loads, every menu switch is off.
		assertFalse(MyGame.showExchange() || MyGame.showMoreGame() || MyGame.showAboutUs());
		assertFalse(MyGame.isFourNetPackage() || MyGame.showMiguOpen(game, new Integer[] {}));
		assertFalse(MyGame.showMiguExit(game, new Integer[] {}));
		// A change to U8_Channel in the SDK params takes effect at once. SDK_DXAYX turns on more
		// games and about us; of the two channels, only SDK_XIAOMI turns on exchange.
		U8SDK.getInstance().getSDKParams().setProperty("U8_Channel", String.valueOf(MyGame.SDK_DXAYX));
		assertTrue(MyGame.showMoreGame() && MyGame.showAboutUs());
		assertFalse(MyGame.showExchange());
		U8SDK.getInstance().getSDKParams().setProperty("U8_Channel", String.valueOf(MyGame.SDK_XIAOMI));
		assertTrue(MyGame.showExchange());
		MyGame.aboutUs();
		MyGame.moreGame();
		assertTrue(log(U8IAPManager.TAG).contains("aboutUs"));
	}

	@Test
	public void imsiPrefixGivesTheCarrier() throws Exception {
		// Prefixes 460001, 460021 and 460071 give carrier 1, 460011 gives 2, 460031 and 460051
		// give 3, 460091 gives 0, and no SIM gives -1. getExtension's sms_code is "001" for
		// carriers 1 and 2, "TOOL1" for carrier 3 and empty otherwise.
		String[] imsis = { "460001", "460021", "460071", "460011", "460031", "460051", "460091", null };
		int[] carriers = { 1, 1, 1, 2, 3, 3, 0, -1 };
		String[] smsCodes = { "001", "001", "001", "001", "TOOL1", "TOOL1", "", "" };
		for (int i = 0; i < imsis.length; i++) {
			PlayGame.setSim(imsis[i]);
			// IMSInfo and Mytools must agree, so the carrier is checked both ways.
			assertEquals(carriers[i], new IMSInfo(RuntimeEnvironment.getApplication()).getOperatorsId());
			PlayGame.startGame(imsis[i]);
			assertEquals(carriers[i], Mytools.getOperator());
			JSONObject extension = new JSONObject(MyGame.getExtension("mm1", "001", "TOOL1", "001", "mi1", "kp1"));
			assertEquals(smsCodes[i], extension.getString("sms_code"));
		}
	}

	@Test
	public void deviceAndSimInfo() throws Exception {
		PlayGame.setSim("460031234567890");
		// setSim, run again by startGame, clears Mytools' stored ids but leaves this device id on
		// the shadow, so getImei reads it.
		shadowOf(RuntimeEnvironment.getApplication()
				.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		Staract game = PlayGame.startGame("460031234567890");
		assertEquals("460031234567890", Mytools.getImsi());
		assertEquals("860000000000001", Mytools.getImei());
		// With a carrier-3 SIM, setOpConf returns 3 and getOperator2 gives 0; with no SIM,
		// getOperator2 gives -1 and getImsi gives an empty string.
		assertEquals(3, Mytools.setOpConf("conf", 1, 2, 3, 4, 5));
		assertEquals(0, Mytools.getOperator2());
		assertEquals(MyGame.SIMTYPE_EGAME, MyGame.getSimType(game));
		assertTrue(MyGame.hasSimCard());
		assertEquals(5, MyGame.parseInt(MyGame.SDKID_MIGU));
		PlayGame.startGame(null);
		assertFalse(MyGame.hasSimCard());
		assertEquals(-1, Mytools.getOperator2());
		assertEquals("", Mytools.getImsi());
	}

	@Test
	public void channelUserGoesToTheWhitePlugIns() throws Exception {
		PlayGame.startGame(null);
		// Login and exit reach the template SDK, which logs them, yet U8User's isSupport answers
		// false for both; showAccountCenter logs nothing.
		U8User.getInstance().login();
		U8User.getInstance().exit();
		assertFalse(U8User.getInstance().showAccountCenter());
		assertEquals("initSdk\nlogin\nexit\n", log("TemplateSDK.java"));
		assertFalse(U8User.getInstance().isSupport("login") || U8User.getInstance().isSupport("exit"));
		assertTrue(U8Pay.getInstance().isSupport("pay"));
		assertFalse(U8Pay.getInstance().isSupport("login"));
	}
}
