/*
 * Drives the account screens under Robolectric against the stub server, using the AppTestBase
 * helpers to start screens, click, type and poll. Each test walks a flow: registration, login,
 * password reset, password change, phone rebinding or e-mail binding. It checks three things: the
 * toasts shown, the values written to the "settings" preferences, and the account rows in the stub
 * server's store. registerStep1 and backToLogin share the static fields login and toRegister. So
 * backToLogin only works after registerStep1 has run in the same test. Wrong SMS codes are always
 * chosen so they differ from the code the server issued.
 */
package com.lp.recruiment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.google.gson.JsonObject;
import com.lp.recruiment.activity.ForgotPwdAct;
import com.lp.recruiment.activity.IndexAdAct;
import com.lp.recruiment.activity.LoginAct;
import com.lp.recruiment.activity.RegisterAct;
import com.lp.recruiment.activity.RegisterPswAct;
import com.lp.recruiment.activity.RegisterUserPswAct;
import com.lp.recruiment.activity.center.AccountManagementAct;
import com.lp.recruiment.activity.center.BindTelPhoneAct;
import com.lp.recruiment.activity.center.ChangeLoginPwdAct;
import com.lp.recruiment.activity.center.ChangePwdAct;
import com.lp.recruiment.activity.center.EmailAdressAct;
import com.lp.recruiment.activity.center.ResetPwdAct;
import com.lp.recruiment.business.activity.CompanyCheckAct;
import com.lp.recruiment.business.activity.center.AccountBusinessManagementAct;
import com.lp.recruiment.custom.MyApplication;
import com.lp.recruiment.vo.BaseParam;

/** Register, log in, forgot / change password, phone and e-mail, through the account screens. */
public class AccountsTest extends AppTestBase {

	/** Starts the screen the given one opened last, checking its class. */
	private static <T extends Activity> T follow(Activity from, Class<T> cls) {
		// next uses getNextStartedActivity, which removes the intent from the shadow's queue, so a
		// second follow on the same screen sees the next one started, or fails on null.
		Intent i = next(from);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return start(cls, i);
	}

	/**
	 * The toast text changes only once the server reply has been handled on the main looper, so
	 * this polls through waitFor (10 seconds at most) instead of asserting once.
	 */
	private static void waitToast(String text) {
		waitFor(() -> text.equals(toast()));
	}

	/** The login screen registration was opened from, and its request for RegisterAct's result. */
	private static LoginAct login;
	/**
	 * The intent LoginAct used to open RegisterAct, captured before follow consumes it, so that
	 * receiveResult can answer that exact request.
	 */
	private static Intent toRegister;

	/** LoginAct → 注册 → RegisterAct: phone, code from the stand-in, 下一步; returns RegisterAct. */
	private static RegisterAct registerStep1(String phone, int type) {
		// The identity must be set before LoginAct starts, because the flow after it, for example
		// which password screen follows, depends on it.
		MyApplication.loginType = type;
		login = start(LoginAct.class);
		click(login, R.id.include_tv_right);
		// peek leaves the intent in the queue, so the follow on the next line can still take it
		// with next.
		toRegister = shadowOf(login).peekNextStartedActivity();
		RegisterAct reg = follow(login, RegisterAct.class);
		type(reg, R.id.registered_phone, phone);
		((EditText) reg.findViewById(R.id.registered_phone)).onEditorAction(EditorInfo.IME_ACTION_GO);
		assertEquals(phone, text(reg, R.id.registered_phone));
		click(reg, R.id.phone_tv_time);
		waitToast("验证码已发送到手机！");
		// Right after the code is sent, the button shows the first step of the 60-second countdown
		// instead of its normal label.
		assertEquals("60秒后重试", ((TextView) reg.findViewById(R.id.phone_tv_time)).getText().toString());
		// A wrong code that can never equal the real one: if the server issued "000000", "111111"
		// is typed, otherwise "000000".
		type(reg, R.id.verification_et_code, "000000".equals(server.smsCode(phone)) ? "111111" : "000000");
		click(reg, R.id.register_btn_steps);
		waitToast("验证码错误");
		// The real code is then read from the stub server for this phone and submitted again.
		type(reg, R.id.verification_et_code, server.smsCode(phone));
		click(reg, R.id.register_btn_steps);
		// The step that follows starts only when the code check replies, so callers wait for the
		// next started screen themselves.
		return reg;
	}

	/** Hands RegisterAct's result back to the login screen that opened it, which signs the new account in. */
	private static void backToLogin(RegisterAct reg, String phone, String type) {
		// Passes the registration screen's own result code and data to LoginAct, as the framework
		// would once RegisterAct finishes.
		shadowOf(login).receiveResult(toRegister, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		waitFor(login::isFinishing);
		// The sign-in counts as done when the stored token equals the one the server holds for
		// that phone and identity.
		assertEquals(account(phone, type).get("token").getAsString(), prefs().getString("token", ""));
	}

	/**
	 * A job seeker registers end to end, is refused on mismatched passwords, and can open the user
	 * agreement page.
	 */
	@Test
	public void seekerRegistersWithSmsCodeAndPasswordAndSeesTheAgreement() throws Exception {
		RegisterAct reg = registerStep1("13900030001", 1);
		// The code check replies asynchronously, so this waits until RegisterAct has started the
		// next screen, without consuming its intent.
		waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
		RegisterUserPswAct psw = follow(reg, RegisterUserPswAct.class);
		type(psw, R.id.register_et_psw, "abc123");
		type(psw, R.id.register_et_confim_psw, "abc124");
		click(psw, R.id.register_tv_steps);
		// A plain assertEquals works here because the mismatch is caught on the screen before any
		// request is sent.
		assertEquals("两次输入密码不一致！", toast());
		type(psw, R.id.register_et_confim_psw, "abc123");
		click(psw, R.id.register_tv_steps);
		waitToast("注册成功！");
		// A successful registration closes both the password screen and the screen before it.
		assertTrue(psw.isFinishing() && reg.isFinishing());
		assertEquals("abc123", account("13900030001", "1").get("password").getAsString());
		backToLogin(reg, "13900030001", "1");

		// The agreement link is clicked on RegisterAct after it has finished; the click still
		// opens the web page screen.
		click(reg, R.id.registered_tv_service);
		IndexAdAct page = follow(reg, IndexAdAct.class);
		String url = shadowOf((WebView) page.findViewById(R.id.include_web_view)).getLastLoadedUrl();
		assertEquals(BaseParam.WEB_GET_AGREEMENT, url);
		// Fetches the agreement URL over HTTP from the stub server and checks that the page really
		// carries the agreement text.
		String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(html.contains("用户协议"));
	}

	@Test
	public void employerRegistersAndNamesAFreeCompany() {
		// A second employer account that will already hold a company name when the new employer
		// tries it.
		register("13900030011", "pw123456", 2);
		RegisterAct reg = registerStep1("13900030012", 2);
		waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
		RegisterPswAct psw = follow(reg, RegisterPswAct.class);
		type(psw, R.id.register_et_psw, "abc123");
		type(psw, R.id.register_et_confim_psw, "abc123");
		click(psw, R.id.register_tv_steps);
		waitFor(() -> shadowOf(psw).peekNextStartedActivity() != null);
		CompanyCheckAct check = follow(psw, CompanyCheckAct.class);
		TextView pass = check.findViewById(R.id.check_tv_pass);

		click(check, R.id.check_tv_btn);
		// An empty company name is refused locally, so the toast is there at once.
		assertEquals("企业名不能为空！", toast());
		// a name another employer holds: shown taken, and refused on submit
		signIn("13900030011", 2);
		post(BaseParam.URL_NAME_MODIFY, "compname", "甲公司", "token", prefs().getString("token", ""));
		type(check, R.id.check_et_company_name, "甲公司");
		click(check, R.id.check_tv_btn);
		// The availability check is asynchronous and its label starts with the taken message, so
		// this polls with a prefix match.
		waitFor(() -> pass.getText().toString().startsWith("企业名已被注册"));
		click(check, R.id.commit_tv_btn);
		waitToast("该企业名已被注册");

		type(check, R.id.check_et_company_name, "乙公司");
		click(check, R.id.check_tv_btn);
		// A free name gives an exact success label, and only then does commit go through.
		waitFor(() -> "企业名可以注册使用。".equals(pass.getText().toString()));
		click(check, R.id.commit_tv_btn);
		waitFor(check::isFinishing);
		assertTrue(psw.isFinishing() && reg.isFinishing());
		backToLogin(reg, "13900030012", "2");
		JsonObject a = account("13900030012", "2");
		assertEquals("乙公司", a.get("compname").getAsString());
		// The new company row is linked back to the employer: its hrid equals the account id.
		assertEquals(a.get("id").getAsString(),
				server.store.find("companies", "id", a.get("comp_id").getAsString()).get("hrid").getAsString());
	}

	/**
	 * A seeker and then an employer log in; empty and wrong input is refused, and the stored ids,
	 * company data and chat user are checked.
	 */
	@Test
	public void loginOfBothIdentitiesStoresTheIdsAndRefusesBadInput() {
		register("13900030021", "pw123456", 1);
		LoginAct a = start(LoginAct.class);
		click(a, R.id.land_btn_land);
		// Empty account and empty password are each refused locally, before any request.
		assertEquals("账户不能为空！", toast());
		type(a, R.id.land_et_name, "13900030021");
		click(a, R.id.land_btn_land);
		assertEquals("密码不能为空！", toast());
		type(a, R.id.land_et_password, "wrong");
		click(a, R.id.land_btn_land);
		waitToast("用户名或密码错误！");
		// A failed login writes no token.
		assertEquals("", prefs().getString("token", ""));

		// A saved password left in the preferences is removed by the successful login below.
		prefs().edit().putString("passWord", "saved before").commit();
		login("13900030021", "pw123456", 1);
		assertFalse(prefs().contains("passWord"));
		JsonObject seeker = account("13900030021", "1");
		assertEquals(seeker.get("token").getAsString(), prefs().getString("token", ""));
		assertEquals(seeker.get("id").getAsString(), prefs().getString("mid", ""));
		// Seekers are signed in to the chat service as "job_" plus their account id.
		assertEquals("job_" + seeker.get("id").getAsString(), EMChatManager.getInstance().getCurrentUser());

		register("13900030022", "pw123456", 2);
		post(BaseParam.URL_NAME_MODIFY, "compname", "丙公司", "token", account("13900030022", "2").get("token").getAsString());
		// Clearing the preferences first means the seeker's earlier login cannot satisfy the
		// employer asserts.
		prefs().edit().clear().commit();
		login("13900030022", "pw123456", 2);
		JsonObject hr = account("13900030022", "2");
		assertEquals(hr.get("comp_id").getAsString(), prefs().getString(BaseParam.COMPANAYID, ""));
		assertEquals("丙公司", prefs().getString(BaseParam.COMPANAYNAME, ""));
		// Each default is the opposite of the expected value, so these asserts prove the login
		// wrote the value: 2 for loginType and false for isAuth.
		assertEquals(2, prefs().getInt("loginType", 1));
		assertFalse(prefs().getBoolean("isAuth", true));
		// once verified (cid set) the employer is marked authorised and logs in to the IM service
		hr.addProperty("cid", hr.get("comp_id").getAsString());
		prefs().edit().clear().commit();
		login("13900030022", "pw123456", 2);
		assertTrue(prefs().getBoolean("isAuth", false));
		// Verified employers are signed in to chat as "bus_" plus the company id held in cid.
		assertEquals("bus_" + hr.get("cid").getAsString(), EMChatManager.getInstance().getCurrentUser());
	}

	/**
	 * A seeker resets a forgotten password; an unregistered phone and a wrong code are refused
	 * first.
	 */
	@Test
	public void forgottenPasswordIsResetWithAnSmsCode() {
		register("13900030031", "oldpw1", 1);
		LoginAct login = start(LoginAct.class);
		click(login, R.id.land_tv_forgotPassword);
		ForgotPwdAct forgot = follow(login, ForgotPwdAct.class);
		type(forgot, R.id.forgot_pwd_et_retrieve, "13900030039");
		click(forgot, R.id.phone_tv_time_huoqu_code);
		// The code is refused for a phone that has no account.
		waitToast("该手机号未注册");
		type(forgot, R.id.forgot_pwd_et_retrieve, "13900030031");
		click(forgot, R.id.phone_tv_time_huoqu_code);
		waitToast("验证码已发送,请注意查收短信！");
		String code = server.smsCode("13900030031");
		type(forgot, R.id.forgot_et_code, code.equals("000000") ? "111111" : "000000");
		click(forgot, R.id.forgot_pwd_btn_next_step);
		waitToast("验证码有误！");
		type(forgot, R.id.forgot_et_code, code);
		click(forgot, R.id.forgot_pwd_btn_next_step);
		waitFor(() -> shadowOf(forgot).peekNextStartedActivity() != null);
		// Kept in i because it is the request that ResetPwdAct's result must answer at
		// receiveResult below.
		Intent i = next(forgot);
		ResetPwdAct reset = start(ResetPwdAct.class, i);
		type(reset, R.id.reset_et_pwd, "newpw1");
		type(reset, R.id.reset_et_confim_pwd, "newpw1");
		click(reset, R.id.reset_tv_steps);
		waitToast("重置密码成功！");
		assertTrue(reset.isFinishing());
		shadowOf(forgot).receiveResult(i, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
		// ForgotPwdAct closes itself once it gets ResetPwdAct's result.
		assertTrue(forgot.isFinishing());

		LoginAct again = start(LoginAct.class);
		type(again, R.id.land_et_name, "13900030031");
		type(again, R.id.land_et_password, "oldpw1");
		click(again, R.id.land_btn_land);
		// After the reset the old password is refused, and the login helper then succeeds with the
		// new one.
		waitToast("用户名或密码错误！");
		login("13900030031", "newpw1", 1);
	}

	@Test
	public void loggedInSeekerChangesPasswordFromAccountSettings() {
		signIn("13900030041", 1);
		AccountManagementAct acc = start(AccountManagementAct.class);
		TextView phone = acc.findViewById(R.id.personal_tv_phone);
		// The account screen masks the phone, keeping the first three and last four digits:
		// 13900030041 shows as 139****0041.
		waitFor(() -> "139****0041".equals(phone.getText().toString()));
		click(acc, R.id.account_ll_change_pwd);
		ChangeLoginPwdAct ch = follow(acc, ChangeLoginPwdAct.class);
		type(ch, R.id.original_et_pwd, "bad123");
		type(ch, R.id.input_et_pwd, "newpw2");
		type(ch, R.id.input_et_new_pwd, "newpw2");
		click(ch, R.id.change_btn_submit);
		// Both new-password fields match, so the refusal comes only from the wrong original
		// password.
		waitToast("原密码错误");
		type(ch, R.id.original_et_pwd, "pw123456");
		click(ch, R.id.change_btn_submit);
		waitToast("密码修改成功！");
		assertTrue(ch.isFinishing());
		assertEquals("newpw2", account("13900030041", "1").get("password").getAsString());
	}

	@Test
	public void employerSettingsShowMaskedPhoneAndPasswordMenuOpensChange() {
		signIn("13900030051", 2);
		AccountBusinessManagementAct acc = start(AccountBusinessManagementAct.class);
		TextView phone = acc.findViewById(R.id.personal_tv_phone);
		waitFor(() -> "139****0051".equals(phone.getText().toString()));
		click(acc, R.id.account_ll_change_pwd);
		// The employer's password row leads to the same change screen as the seeker's; only the
		// started class is checked.
		assertEquals(ChangeLoginPwdAct.class.getName(), next(acc).getComponent().getClassName());
		// ChangePwdAct is started on its own to check that its login-password row opens the same
		// screen.
		ChangePwdAct menu = start(ChangePwdAct.class);
		click(menu, R.id.change_ll_login_password);
		assertEquals(ChangeLoginPwdAct.class.getName(), next(menu).getComponent().getClassName());
	}

	@Test
	public void boundPhoneIsChangedWithAnSmsCode() {
		signIn("13900030061", 1);
		AccountManagementAct acc = start(AccountManagementAct.class);
		click(acc, R.id.account_ll_change_phone_number);
		BindTelPhoneAct bind = follow(acc, BindTelPhoneAct.class);
		// The number is typed with a trailing space, while the code is looked up for the number
		// without it. The screen must therefore send the stripped number.
		type(bind, R.id.bind_et_telphone, "13900030062 ");
		click(bind, R.id.bind_tv_time_code);
		waitToast("验证码已发送,请注意查收短信！");
		String code = server.smsCode("13900030062");
		type(bind, R.id.bind_et_code, code.equals("000000") ? "111111" : "000000");
		click(bind, R.id.bind_btn_next_step);
		waitToast("验证码错误");
		type(bind, R.id.bind_et_code, code);
		click(bind, R.id.bind_btn_next_step);
		waitFor(bind::isFinishing);
		// Rebinding moves the seeker account: nothing is left under the old phone, and the new
		// phone keeps the old password.
		assertNull(account("13900030061", "1"));
		assertEquals("pw123456", account("13900030062", "1").get("password").getAsString());
		AccountManagementAct again = start(AccountManagementAct.class);
		TextView phone = again.findViewById(R.id.personal_tv_phone);
		waitFor(() -> "139****0062".equals(phone.getText().toString()));
	}

	@Test
	public void employerSettingsShowTheNewlyBoundPhone() {
		signIn("13900030063", 2);
		String token = account("13900030063", "2").get("token").getAsString();
		// The company name is set, a code is requested for the new phone, and the bind route is
		// called with that code, all as direct posts to the server.
		post(BaseParam.URL_NAME_MODIFY, "token", token, "compname", "三号换号公司");
		post(BaseParam.URL_PHONE_CODE, "phone", "13900030064", "type", "2");
		post(BaseParam.URL_BIND_PHONE, "token", token, "account", "13900030064", "code", server.smsCode("13900030064"));
		AccountBusinessManagementAct acc = start(AccountBusinessManagementAct.class);
		TextView phone = acc.findViewById(R.id.personal_tv_phone);
		// The employer settings screen then shows the new number masked.
		waitFor(() -> "139****0064".equals(phone.getText().toString()));
	}

	@Test
	public void emailIsBoundOnlyWhenWellFormed() {
		signIn("13900030071", 1);
		AccountManagementAct acc = start(AccountManagementAct.class);
		click(acc, R.id.account_ll_change_email);
		EmailAdressAct mail = follow(acc, EmailAdressAct.class);
		type(mail, R.id.email_et_bind, "not-an-address");
		click(mail, R.id.email_btn_submit);
		// A malformed address shows no toast at all, and nothing is bound.
		assertNull(toast());
		type(mail, R.id.email_et_bind, "me@example.com");
		click(mail, R.id.email_btn_submit);
		waitFor(mail::isFinishing);
		// The success toast is read after the screen has finished, since the binding reply both
		// closes it and shows the toast.
		assertEquals("邮箱绑定成功", toast());
		assertEquals("me@example.com", account("13900030071", "1").get("email").getAsString());
	}
}
