/*
 * Checks the launch path for each kind of SIM: which activity the launcher opens, whether the
 * Application loads the migu library, and what the game screen starts. It also checks that a
 * connectivity broadcast reaches the receiver.
 */
package com.telroRix.dragon;

import static com.telroRix.dragon.PlayGame.idle;
import static com.telroRix.dragon.PlayGame.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.cmgame.billing.api.GameOpenActivity;

import com.evbebex.Mytools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private static final String MOBILE = "460001234567890", TELECOM = "460031234567890";

	@Test
	public void launcherOpensGameScreenWithoutSim() throws Exception {
		PlayGame.setSim(null);
		Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next = PlayGame.nextStarted(start);
		assertEquals(Staract.class.getName(), next.getComponent().getClassName());
		// The Application start inside setSim logged no library load, since there is no SIM.
		assertFalse(log(UnicomApplication.TAG).contains("load migu library"));
	}

	@Test
	public void chinaMobileSimLoadsMegjbAndOpensSplashBeforeGame() throws Exception {
		PlayGame.setSim(MOBILE);
		// The library line comes from the Application start inside setSim, before any activity
		// exists.
		assertTrue(log(UnicomApplication.TAG).contains("load migu library"));
		Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent splash = PlayGame.nextStarted(start);
		assertEquals(GameOpenActivity.class.getName(), splash.getComponent().getClassName());
		// The splash is built from the launcher's intent, so it sees what it was started with.
		Activity open = Robolectric.buildActivity(GameOpenActivity.class, splash).setup().get();
		assertEquals(Staract.class.getName(), PlayGame.nextStarted(open).getComponent().getClassName());
	}

	@Test
	public void gameScreenShowsSplashAndStartsTheCarrierSdk() throws Exception {
		Staract game = PlayGame.startGame(TELECOM);
		assertNotNull(game.findViewById(R.id.splash));
		// A carrier-3 SIM sets only the egame flag, and Mytools reports carrier 3.
		assertTrue(Staract.egame);
		assertFalse(Staract.migu || Staract.unicom || Staract.unknow);
		assertEquals(3, Mytools.getOperator());
		assertTrue(GameConfig.isGameInitOk);
		assertTrue(log("EgamePay").contains("initMusic"));
		// Two seconds of looper time are enough for the splash view to be removed.
		idle(2000);
		assertNull(game.findViewById(R.id.splash));
	}

	@Test
	public void networkChangeReachesTheReceiver() throws Exception {
		Staract game = PlayGame.startGame(null);
		// The receiver's line starts with this text whatever the network state, since it only
		// appends the availability flag.
		game.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		idle(0);
		assertTrue(log(Mytools.TAG).contains("network connected = "));
	}
}
