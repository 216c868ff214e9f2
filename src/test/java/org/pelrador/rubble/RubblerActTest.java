package org.pelrador.rubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import com.lorrarix.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrador.rubble.controls.Text_Rubbler;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scratch card against a small lottery server reached through the JVM proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class RubblerActTest {
	private HttpServer server;
	private volatile String closeRequest = "";

	@Before
	public void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/lotteries/", ex -> {
			boolean known = ex.getRequestURI().getPath().equals("/api/lotteries/scratch-1/rounds");
			answer(ex, known ? "{\"id\":\"r7\",\"open_time\":\"t0\",\"close_time\":\"t1\",\"score\":0,\"token\":\"tk7\",\"user_id\":\"u1\"}"
					: "{\"error_code\":30601}");
		});
		server.createContext("/api/lottery_rounds/", ex -> {
			closeRequest = ex.getRequestURI() + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			answer(ex, "{\"items\":[{\"id\":3,\"created\":\"t1\",\"prize\":{\"id\":\"p1\",\"name\":\"Ten beans\","
					+ "\"picture_url\":\"\",\"type\":\"jcode\",\"html\":\"\"}}]}");
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		System.setProperty("http.nonProxyHosts", "");
		// as YLYApplication.onCreate does before any request
		CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
	}

	private static void answer(HttpExchange ex, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private RubblerAct open(String lotteryId) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RubblerAct.class);
		intent.putExtra("Lid", lotteryId);
		intent.putExtra("Intro", "Scratch to win");
		RubblerAct act = Robolectric.buildActivity(RubblerAct.class, intent).setup().get();
		String waiting = act.rubbler.getText().toString();
		for (int i = 0; i < 250 && waiting.equals(act.rubbler.getText().toString()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return act;
	}

	@Test
	public void scratchCardShowsThePrizeDrawnForTheRound() throws Exception {
		RubblerAct act = open("scratch-1");
		assertEquals("Scratch to win", ((TextView) act.findViewById(R.id.rubbler_intro)).getText().toString());
		assertEquals("Ten beans", act.rubbler.getText().toString());
		// the round is closed with the token the server gave it
		assertTrue(closeRequest, closeRequest.contains("/api/lottery_rounds/r7/close ") && closeRequest.contains("tk7"));
		Text_Rubbler card = (Text_Rubbler) act.findViewById(R.id.rubbler);
		long t = SystemClock.uptimeMillis();
		card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 20, 0));
		assertTrue(card.erasing);
	}

	@Test
	public void refusedDrawSaysSo() throws Exception {
		assertEquals("\u5f00\u5956\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", open("spent").rubbler.getText().toString());
	}
}
