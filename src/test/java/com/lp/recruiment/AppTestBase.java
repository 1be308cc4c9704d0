package com.lp.recruiment;

import static org.robolectric.Shadows.shadowOf;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lp.recruiment.activity.LoginAct;
import com.lp.recruiment.custom.MyApplication;
import com.lp.recruiment.vo.BaseParam;

import stubserver.StubServer;

/** Shared test set-up: the stand-in server on a free loopback port, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static StubServer server;

	static {
		// The address is set before the server starts: its routes read the app's BaseParam.
		try (ServerSocket free = new ServerSocket(0)) {
			System.setProperty("recruitment.baseUrl", "http://127.0.0.1:" + free.getLocalPort() + "/");
			free.close();
			server = StubServer.start(free.getLocalPort());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs before the application starts, so that the app reads the stand-in's address. */
	@BeforeClass
	public static void startServer() {
	}

	@Before
	public void resetIdentity() {
		MyApplication.loginType = 1;
	}

	/** A form POST to the stand-in, as the app sends it; the reply as JSON. */
	protected static JsonObject post(String path, String... namesAndValues) {
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < namesAndValues.length; i += 2) {
				body.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
						.append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(server.base() + path).openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
			return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
					.getAsJsonObject();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Registers an account of the given identity (1 seeker, 2 employer) through the stand-in's routes. */
	protected static void register(String phone, String password, int type) {
		post(BaseParam.URL_PHONE_CODE, "phone", phone, "type", "" + type);
		post(BaseParam.URL_PHONE_REGISTER, "account", phone, "code", server.smsCode(phone), "passwd", password,
				"type", "" + type);
	}

	/** Logs in through LoginAct, as a user does, and waits until it has stored the token. */
	protected static void login(String phone, String password, int type) {
		MyApplication.loginType = type;
		prefs().edit().remove("token").commit();
		Activity a = start(LoginAct.class);
		type(a, R.id.land_et_name, phone);
		type(a, R.id.land_et_password, password);
		click(a, R.id.land_btn_land);
		waitFor(() -> !prefs().getString("token", "").isEmpty());
	}

	/** Registers and logs in a new account. */
	protected static void signIn(String phone, int type) {
		register(phone, "pw123456", type);
		login(phone, "pw123456", type);
	}

	@After
	public void idleAfter() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	protected static android.content.SharedPreferences prefs() {
		return app().getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	/** Runs the main looper until the condition holds (replies come back from the server thread). */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("timed out waiting");
	}

	/** Lets the replies still under way come in (screens that load twice on opening). */
	protected static void settle() {
		long end = System.currentTimeMillis() + 500;
		while (System.currentTimeMillis() < end) {
			waitFor(() -> true);
		}
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(app(), cls));
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		return c.get();
	}

	/** The activity the given one started last, or null. */
	protected static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts of the visible TextViews under a view, in order. */
	protected static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) {
				out.add(t.toString());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The class name of the screen the given one opened last. */
	protected static String opened(Activity a) {
		return next(a).getComponent().getClassName();
	}

	/** The stand-in's account of that phone and identity ("1" seeker, "2" employer), or null. */
	protected static JsonObject account(String phone, String type) {
		for (JsonObject a : server.store.where("accounts", "phone", phone)) {
			if (type.equals(a.get("type").getAsString())) {
				return a;
			}
		}
		return null;
	}

	/** A view of the dialog shown last. */
	protected static <T extends View> T inDialog(int id) {
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	/** Types into the input dialog shown last and confirms it. */
	protected static void input(String text) {
		((TextView) inDialog(R.id.dialog_tv_input)).setText(text);
		inDialog(R.id.dialog_btn_input_ensure).performClick();
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}
}
