/*
 * Buys items the way Lua does, through Mytools.pay, on phones with each carrier's SIM or with
 * none. Each test reads the result handed to Lua function 7 and the log lines of the billing
 * stubs. Whether a purchase succeeds is set by the stubs' paid flags or by the payBack SDK param.
 */
package com.telroRix.dragon;

import static com.telroRix.dragon.PlayGame.idle;
import static com.telroRix.dragon.PlayGame.log;
import static com.telroRix.dragon.PlayGame.lua;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.evbebex.Mytools;
import com.u8.sdk.U8SDK;
import com.u8.sdk.extra.MyGame;
import com.u8.sdk.plugin.U8Analytics;
import com.u8.sdk.plugin.U8IAPManager;
import com.u8.sdk.plugin.U8Pay;
import com.unicom.dcLoader.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	/**
	 * These IMSIs give carrier ids 1, 2 and 3 in that order, so SIMS[op - 1] belongs to carrier
	 * op.
	 */
	private static final String[] SIMS = { "460001234567890", "460011234567890", "460031234567890" };

	private JSONObject luaBuys(String item) throws Exception {
		// 42 comes back to Lua as randNum, and 7 names the Lua function that receives the result.
		Mytools.pay(item, 0, 0, "", "", 42, 7);
		idle(0);
		return lua(7);
	}

	@Test
	public void carrierPaidGivesLuaResult0() throws Exception {
		for (int op = 1; op <= 3; op++) {
			PlayGame.startGame(SIMS[op - 1]);
			GameInterface.paid = Utils.paid = EgamePay.paid = true;
			JSONObject result = luaBuys("2");
			assertEquals("0", result.getString("result"));
			assertEquals(String.valueOf(op), result.getString("operator"));
			assertEquals("2", result.getString("payType"));
			assertEquals("42", result.getString("randNum"));
			assertEquals("0", result.getString("simulation"));
		}
		// Item 2 is billed with its PayCodeOperator codes: "002" from JDHashMap or WOHashMap, and
		// TOOL2 from EgameHashMap.
		assertTrue(log(GameInterface.TAG).contains("doBilling 002"));
		assertTrue(log(Utils.TAG).contains("pay 002"));
		assertTrue(log(EgamePay.TAG).contains("TOOL2"));
	}

	@Test
	public void unpaidAndNoSimFallBackToTheShippedUnpaidChannel() throws Exception {
		for (String sim : new String[] { SIMS[0], SIMS[1], SIMS[2], null }) {
			PlayGame.startGame(sim);
			// Unpaid carriers and the phone without a SIM all end in result 1, through the
			// template SDK's failed payback.
			assertEquals("1", luaBuys("3").getString("result"));
		}
		assertTrue(log("TemplateSDK.java").contains("payback = fail"));
		// payLog carries the item and then status 2 for a failure; the success test sees status 1.
		assertTrue(log(U8IAPManager.TAG).contains("payLog 3 2"));
	}

	@Test
	public void channelSetToPayByTheTestGivesResult0() throws Exception {
		PlayGame.startGame(null);
		U8SDK.getInstance().getSDKParams().setProperty("payBack", "success");
		assertEquals("0", luaBuys("1").getString("result"));
		// 6.0 is item 1's price of 600 fen divided by 100.
		assertTrue(log(U8Analytics.TAG).contains("pay 6.0 1 1 1 21"));
		assertTrue(log(U8IAPManager.TAG).contains("payLog 1 1"));
		assertEquals("购买道具：[金币礼包] 成功！获得 10000金币", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buyItemRefusesASecondPurchaseUntilTheResult() throws Exception {
		PlayGame.startGame(null);
		MyGame.buyItem("1", "金币礼包", "600", "p", "v");
		MyGame.buyItem("2", "钻石礼包", "1000", "p", "v");
		// The second call, made while the first is still pending, is refused with this toast.
		assertEquals("正在支付中...", ShadowToast.getTextOfLatestToast());
		assertTrue(log(U8Analytics.TAG).contains("onEvent pay_start"));
		idle(0);
		assertEquals("购买道具：[金币礼包] 失败！", ShadowToast.getTextOfLatestToast());
		// Once the first result is in, the pay status is free again, so item 2 now goes through to
		// its own result.
		MyGame.buyItem("2", "钻石礼包", "1000", "p", "v");
		idle(0);
		assertEquals("购买道具：[钻石礼包] 失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buyItemWithoutChannelPayAsksForTheSim() throws Exception {
		PlayGame.startGame(null);
		// Without U8_Pay, re-initialising U8Pay leaves no pay plug-in; buyItem then shows the SIM
		// toast and ends in failure.
		U8SDK.getInstance().getSDKParams().remove("U8_Pay");
		U8Pay.getInstance().init();
		MyGame.buyItem("1", "金币礼包", "600", "p", "v");
		assertTrue(ShadowToast.showedToast("请检查SIM卡"));
		idle(0);
		assertEquals("购买道具：[金币礼包] 失败！", ShadowToast.getTextOfLatestToast());
	}
}
