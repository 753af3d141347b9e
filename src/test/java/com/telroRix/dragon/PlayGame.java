/*
 * Gives the tests, and a person at the console, one way to start the app under Robolectric: put in
 * a SIM, restart the Application, open the launcher or the game screen, run the main looper, then
 * read what was logged. The app keeps its state in statics, so setSim must run before each start;
 * startGame and launch both build on it. log and lua read ShadowLog, which holds posted work's
 * lines only after idle has run it.
 */
package com.telroRix.dragon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.docfproduct.sdk.ProductSDK;
import com.evbebex.Mytools;
import com.u8.sdk.extra.MyGame;
import com.unicom.dcLoader.Utils;

import java.lang.reflect.Field;
import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as the Android host would, under Robolectric, and prints the app's log lines:
 * mvn -q test -Dtest=PlayGame [-Dimsi=460001234567890] [-Dbuy=1]
 * imsi puts in a SIM (none by default); buy makes Lua buy that item through Mytools.pay.
 * The tests start the game through the same steps.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {

	@Test
	public void play() throws Exception {
		// Log lines go to standard output, so a console run shows them.
		ShadowLog.stream = System.out;
		setSim(System.getProperty("imsi"));
		Activity game = launch();
		String buy = System.getProperty("buy");
		if (buy != null) {
			Mytools.pay(buy, 0, 0, "", "", 7, 1);
			// The result only reaches the log; idle(1000) lets the pay threads and posted work
			// finish first.
			idle(1000);
		}
		System.out.println("game screen: " + game.getClass().getName());
	}

	/** A new phone with that SIM (null: none): the state of a fresh app process, then the Application's start. */
	public static void setSim(String imsi) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
		// A null IMSI also marks the SIM absent, which is how the tests model a phone without a
		// card.
		shadowOf(telephony).setSubscriberId(imsi);
		shadowOf(telephony).setSimState(imsi == null ? TelephonyManager.SIM_STATE_ABSENT
				: TelephonyManager.SIM_STATE_READY);
		for (String name : new String[] { "imsi", "imei" }) {
			// The static imsi and imei fields of Mytools are cleared by reflection, so the next
			// read takes the new SIM.
			Field field = Mytools.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		// Flags, stub answers and config state left by an earlier test are reset, so no test sees
		// another test's purchase or init.
		Staract.migu = Staract.unicom = Staract.egame = Staract.unknow = false;
		GameInterface.paid = EgamePay.paid = Utils.paid = false;
		ProductSDK.reply = null;
		GameConfig.isGameInitOk = GameConfig.isGetInfoOk = false;
		MyGame.setPayStatus(false);
		// Robolectric made the Application before the test could put the SIM in
		app.onCreate();
	}

	/** The game screen as the launcher opens it on a phone with that SIM, its start run through. */
	public static Staract startGame(String imsi) throws Exception {
		setSim(imsi);
		// setup runs create, start and resume; idle then runs what they posted.
		Staract game = Robolectric.buildActivity(Staract.class).setup().get();
		idle(0);
		return game;
	}

	/** What the app logged under tag, one line each. */
	public static String log(String tag) {
		StringBuilder lines = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.append(item.msg).append('\n');
		}
		return lines.toString();
	}

	/** What Lua's function fn was handed last, as JSON. */
	public static JSONObject lua(int fn) throws JSONException {
		// Bridge lines read "callLuaFunctionWithString <fn> <json>". The last line for fn wins; if
		// there is none, json stays null.
		String head = "callLuaFunctionWithString " + fn + " ";
		String json = null;
		for (String line : log(Cocos2dxLuaJavaBridge.TAG).split("\n")) {
			if (line.startsWith(head)) {
				json = line.substring(head.length());
			}
		}
		return new JSONObject(json);
	}

	/** Starts the launcher and follows each activity it opens; gives the last one. */
	public static Activity launch() throws Exception {
		Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next;
		while ((next = nextStarted(activity)) != null) {
			// Each started intent is built as the next activity, so chains such as launcher,
			// splash, game are followed to the end.
			activity = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		return activity;
	}

	/** Runs the main looper for up to 3 s, until the activity opens another. */
	public static Intent nextStarted(Activity activity) throws InterruptedException {
		// 30 × 100 ms gives the 3 s limit; null means the activity started nothing in that time.
		for (int i = 0; i < 30; i++) {
			idle(100);
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
		}
		return null;
	}

	/** Lets background threads post, then runs the main looper ms further. */
	public static void idle(long ms) throws InterruptedException {
		// The short real sleep lets request threads post to the main looper before idleFor runs
		// it. idleFor also moves the clock ms forward, which delayed posts need.
		Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
