/*
 * Tests HttpApi.generalRequest against the stub server, and the input checks and formatters of
 * AppTools. The request helper fills the reply and replyLooper fields from the listener, so that
 * each test can inspect what arrived and on which thread. The first two tests cover a real reply
 * and a refused connection. The rest call AppTools directly with good and bad inputs, including
 * null and empty strings.
 */
package com.lp.recruiment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import android.os.Looper;

import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;

/** The core's own rules the jobs rest on: HttpApi against the stand-in, AppTools' checks. */
public class CoreTest extends AppTestBase {

	/**
	 * Set by the listener; JUnit creates a new instance for each test method, so it starts null in
	 * every test.
	 */
	private String reply;
	private Looper replyLooper;

	/** Sends the form as the callers do and waits until the listener has the reply. */
	private void request(String path, String... namesAndValues) throws Exception {
		// Splits alternating names and values into the two parallel lists generalRequest takes:
		// ("a","1","b","2") gives [a, b] and [1, 2].
		ArrayList<String> param = new ArrayList<>(), value = new ArrayList<>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			param.add(namesAndValues[i]);
			value.add(namesAndValues[i + 1]);
		}
		HttpApi.generalRequest(path, result -> {
			replyLooper = Looper.myLooper();
			reply = result;
		}, param, value, true, false);
		// Sleeps without idling the main looper; if the reply is still null afterwards, the
		// listener was posted to the main thread instead of being called from the network thread.
		Thread.sleep(200);
		assertNull("the reply waits for the main looper", reply);
		waitFor(() -> reply != null);
		assertSame(Looper.getMainLooper(), replyLooper);
	}

	@Test
	public void httpApiSendsTheFormAndHandsTheReplyToTheMainThread() throws Exception {
		// The password holds &, =, a space, + and a non-ASCII character, so it only matches if the
		// form encoding survives the round trip.
		String pw = "p&w=中 +1";
		register("13700002001", pw, 1);
		request(BaseParam.URL_LAND, "account", "13700002001", "passwd", pw, "type", "1");
		JSONObject root = new JSONObject(reply);
		assertEquals(1, root.getInt("status"));
		assertEquals(server.store.find("accounts", "phone", "13700002001").get("token").getAsString(),
				root.getJSONObject("data").getString("token"));
	}

	@Test
	public void httpApiRefusedConnectionReachesTheCallersErrorPath() throws Exception {
		int port;
		// Takes a free port and closes the socket, so nothing listens there and the connection is
		// refused.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		request("http://127.0.0.1:" + port + "/" + BaseParam.URL_LAND, "account", "13700002002");
		// A failed request reaches the listener as an empty string, not as null.
		assertEquals("", reply);
		// the callers parse the reply in a try block whose catch shows network_err
		assertThrows(JSONException.class, () -> new JSONObject(reply));
	}

	@Test
	public void emailCheck() {
		for (String good : Arrays.asList("zhang.san@example.com", "a_b+c@mail.qq.cn", "x-1@sub.do-main.org"))
			assertTrue(good, AppTools.checkEmail(good));
		for (String bad : Arrays.asList("abc", "a@b", "a@@b.com", "a b@c.com", "@c.com", "a@.com", "a@b.c", ""))
			assertFalse(bad, AppTools.checkEmail(bad));
		assertFalse(AppTools.checkEmail(null));
	}

	@Test
	public void phoneCheck() {
		for (String good : Arrays.asList("13812345678", "15900000000", "19912345678")) {
			assertTrue(good, AppTools.chekPhone(good));
			assertTrue(good, AppTools.checkMobileNumber(good));
		}
		// Rejected: a 2 as second digit, 10 or 12 digits, a letter, a leading 1 missing, and a
		// leading space. Both phone checks must reject each of these.
		for (String bad : Arrays.asList("12812345678", "1381234567", "138123456789", "1381234567a", "23812345678",
				" 13812345678", ""))
			assertFalse(bad, AppTools.chekPhone(bad) || AppTools.checkMobileNumber(bad));
		assertFalse(AppTools.chekPhone(null));
	}

	@Test
	public void passwordCheck() {
		assertTrue(AppTools.checkPwdNull("abc123"));
		assertTrue(AppTools.checkPwdNull("中文&*#!"));
		// Any whitespace anywhere fails the check, tabs included, while Chinese and symbols pass.
		for (String bad : Arrays.asList("abc 123", " abc123", "abc123 ", "ab\tc"))
			assertFalse(bad, AppTools.checkPwdNull(bad));
	}

	@Test
	public void jsonKeyCheck() throws Exception {
		JSONObject json = new JSONObject("{\"res_code\":4,\"empty\":null}");
		assertTrue(AppTools.checkJson(json, "res_code"));
		// A key that holds JSON null still counts as present; only a missing key or a null object
		// gives false.
		assertTrue(AppTools.checkJson(json, "empty"));
		assertFalse(AppTools.checkJson(json, "token"));
		assertFalse(AppTools.checkJson(null, "res_code"));
	}

	@Test
	public void timestampFormatting() {
		// GregorianCalendar months start at 0, so this is 2 January at 08:05 local time.
		long ms = new GregorianCalendar(2026, 0, 2, 8, 5).getTimeInMillis();
		// the lists append "000" to the seconds the server sends; the notice passes seconds
		assertEquals("2026-01-02", AppTools.timestampToDate((ms / 1000) + "000"));
		// timestampToDate3 takes seconds and adds the time of day: "2026-01-02 08:05".
		assertEquals("2026-01-02 08:05", AppTools.timestampToDate3("" + ms / 1000));
		for (String bad : Arrays.asList("", "abc", "12x000")) {
			// Text that cannot be parsed gives an empty string instead of throwing, "12x000"
			// included.
			assertEquals(bad, "", AppTools.timestampToDate(bad));
			assertEquals(bad, "", AppTools.timestampToDate3(bad));
		}
	}
}
