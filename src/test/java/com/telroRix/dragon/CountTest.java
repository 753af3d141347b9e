/*
 * Runs a real HTTP server on the host and port that the COUNT_URL meta-data names and records each
 * form posted to it. The tests check that IapCountManager's count requests carry the expected
 * fields and that its log shows their replies. The server thread fills a blocking queue that the
 * test thread drains. status and reply are volatile so that requests served on the server thread
 * see a change a test makes.
 */
package com.telroRix.dragon;

import static com.telroRix.dragon.PlayGame.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evbebex.Mytools;
import com.hs.dt.tj.IapCountManager;
import com.sun.net.httpserver.HttpServer;
import com.u8.sdk.extra.Tools;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The count server, on the address that the manifest's COUNT_URL gives: this machine. */
@RunWith(RobolectricTestRunner.class)
public class CountTest {

	private final BlockingQueue<Map<String, String>> counts = new LinkedBlockingQueue<Map<String, String>>();
	private HttpServer server;
	private volatile int status = 200;
	private volatile String reply = "ok";

	@Before
	public void serve() throws Exception {
		URI uri = URI.create(Tools.getValue(RuntimeEnvironment.getApplication(), "COUNT_URL"));
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext(uri.getPath(), exchange -> {
			Map<String, String> form = new HashMap<String, String>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				// Splitting with limit 2 keeps any '=' inside a value; a field with no '=' is
				// recorded with a null value.
				String[] kv = pair.split("=", 2);
				form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : null);
			}
			counts.add(form);
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			// no kept-alive connection outlives this test's server
			exchange.getResponseHeaders().set("Connection", "close");
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/**
	 * Waits up to 5 s for each form and drops forms of other types. It gives null when no form of
	 * that type arrives, which then fails the caller with a NullPointerException.
	 */
	private Map<String, String> count(String type) throws InterruptedException {
		Map<String, String> form;
		do {
			form = counts.poll(5, TimeUnit.SECONDS);
		} while (form != null && !type.equals(form.get("type")));
		return form;
	}

	private void awaitReply(String line) throws InterruptedException {
		// Polls the log for at most 50 × 100 ms = 5 s, because the reply arrives on a request
		// thread.
		for (int i = 0; i < 50 && !log(IapCountManager.TAG).contains(line); i++) {
			Thread.sleep(100);
		}
		assertTrue(log(IapCountManager.TAG), log(IapCountManager.TAG).contains(line));
	}

	@Test
	public void initAndPayCountsReachTheServerWithTheirFields() throws Exception {
		// No device id is set, so init falls back to the IMSI for user; appid and channel come
		// from the manifest meta-data.
		PlayGame.startGame("460011234567890");
		Map<String, String> init = count("init");
		assertEquals("10001", init.get("appid"));
		assertEquals("148", init.get("channel"));
		assertEquals("460011234567890", init.get("user"));
		awaitReply("count 1 reply = ok");
		// Item 3 goes unpaid through the stubs, so its pay count carries status 2.
		Mytools.pay("3", 0, 0, "", "", 1, 1);
		PlayGame.idle(0);
		Map<String, String> pay = count("pay");
		assertEquals("3", pay.get("payId"));
		assertEquals("2", pay.get("status"));
	}

	@Test
	public void pauseSendsTheSecondsSinceResume() throws Exception {
		PlayGame.setSim(null);
		ActivityController<Staract> game = Robolectric.buildActivity(Staract.class).setup();
		game.pause();
		// setup resumes and pause follows at once, so well under a second passes and the integer
		// division gives 0.
		assertEquals("0", count("online").get("seconds"));
	}

	@Test
	public void repliesOtherThan200OrWithErrReachTheCallBackAsNull() throws Exception {
		// A 500 makes HttpUtils_2 give "-1"; the test expects that reply, and a 200 whose body
		// starts with "err", to reach DataCallBack as null.
		status = 500;
		PlayGame.startGame(null);
		assertEquals("init", count("init").get("type"));
		awaitReply("count 1 reply = null");
		status = 200;
		reply = "err: no app";
		IapCountManager.getInstance().payLog(RuntimeEnvironment.getApplication(), "", "1", 1);
		assertEquals("1", count("pay").get("payId"));
		awaitReply("count 2 reply = null");
	}
}
