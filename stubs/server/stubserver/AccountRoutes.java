// Stand-in for the recruitment backend: account routes (api.md §1): SMS codes, register, login, passwords, phone and email binding.
package stubserver;

import com.google.gson.JsonObject;
import com.lp.recruiment.vo.BaseParam;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;

final class AccountRoutes {
	private static final SecureRandom RANDOM = new SecureRandom();

	static void register(StubServer s) {
		Store st = s.store;
		// 发送短信验证码：task=reg 注册/换绑（号码须未注册），task=zf 找回密码（号码须已注册）
		s.route(BaseParam.URL_PHONE_CODE, r -> {
			String phone = r.p("phone");
			if (phone.isEmpty())
				return StubServer.fail("请输入手机号");
			boolean exists = account(st, phone, r.p("type")) != null;
			if (r.p("task").equals("zf") && !exists)
				return StubServer.fail("该手机号未注册");
			if (!r.p("task").equals("zf") && exists)
				return StubServer.fail("该手机号已注册");
			s.newCode(phone);
			return StubServer.ok("验证码已发送", null);
		});
		s.route(BaseParam.URL_CHECK_CODE, r -> codeOk(s, r.p("phone"), r.p("code"))
				? StubServer.ok("验证成功", null) : StubServer.fail("验证码错误"));
		s.route(BaseParam.URL_PHONE_REGISTER, r -> {
			String phone = r.p("account");
			String type = r.p("type").equals("2") ? "2" : "1";
			if (!codeOk(s, phone, r.p("code")))
				return StubServer.fail("验证码错误");
			if (account(st, phone, type) != null)
				return StubServer.fail("该手机号已注册");
			if (r.p("passwd").isEmpty())
				return StubServer.fail("请输入密码");
			JsonObject a = new JsonObject();
			a.addProperty("phone", phone);
			a.addProperty("password", r.p("passwd"));
			a.addProperty("type", type);
			a.addProperty("token", new BigInteger(128, RANDOM).toString(16));
			a.addProperty("email", "");
			a.addProperty("comp_id", "");
			a.addProperty("compname", "");
			a.addProperty("cid", "0");
			a.addProperty("isAuth", "0");
			a.addProperty("headimg", "");
			a.addProperty("name", "");
			a.addProperty("addtime", st.now());
			st.insert("accounts", a);
			a.addProperty("mid", type.equals("1") ? a.get("id").getAsString() : "");
			JsonObject data = new JsonObject();
			data.addProperty("token", a.get("token").getAsString());
			return StubServer.ok("注册成功", data);
		});
		// 企业名是否可用：1 可用，2 已被注册
		s.route(BaseParam.URL_NAME_CODE_MODIFY, r -> {
			String name = r.p("compname").trim();
			if (name.isEmpty())
				return StubServer.fail("请输入企业名称");
			return st.find("companies", "compname", name) == null
					? StubServer.ok("企业名可以注册使用", null) : status("2", "该企业名已被注册");
		});
		// 设置企业名，完成企业注册
		s.route(BaseParam.URL_NAME_MODIFY, r -> {
			JsonObject a = r.user();
			String name = r.p("compname").trim();
			if (a == null || !"2".equals(Store.str(a, "type")))
				return StubServer.fail("请先注册企业账号");
			if (name.isEmpty())
				return StubServer.fail("请输入企业名称");
			JsonObject c = st.find("companies", "compname", name);
			if (c != null && !Store.str(c, "id").equals(Store.str(a, "comp_id")))
				return StubServer.fail("该企业名已被注册");
			if (c == null)
				c = st.find("companies", "id", Store.str(a, "comp_id"));
			if (c == null) {
				c = new JsonObject();
				for (String k : new String[] { "nickname", "telphone", "qq", "comp_typevar", "comp_type", "comp_size",
						"comp_sizeval", "address", "url", "email", "longitude", "latitude", "lng", "lat", "proid",
						"cityid", "areaid", "hyname", "hyid", "hy_cid", "compinfo", "headimg" })
					c.addProperty(k, "");
				c.addProperty("gender", "0");
				c.addProperty("hrid", Store.str(a, "id"));
				c.addProperty("phone", Store.str(a, "phone"));
				c.addProperty("addtime", st.now());
				st.insert("companies", c);
			}
			c.addProperty("compname", name);
			c.addProperty("cmd5", md5(Store.str(c, "id") + name));
			a.addProperty("comp_id", Store.str(c, "id"));
			a.addProperty("compname", name);
			return StubServer.ok("注册成功", null);
		});
		s.route(BaseParam.URL_LAND, r -> {
			JsonObject a = account(st, r.p("account"), r.p("type"));
			if (a == null || !Store.str(a, "password").equals(r.p("passwd")))
				return StubServer.fail("用户名或密码错误");
			JsonObject o = land(a);
			o.add("data", land(a));
			o.addProperty("status", 1);
			o.addProperty("msg", "登录成功");
			return o;
		});
		// 找回密码
		s.route(BaseParam.URL_GET_PWD, r -> {
			JsonObject a = account(st, r.p("phone"), r.p("type"));
			if (a == null)
				return StubServer.fail("该手机号未注册");
			if (!codeOk(s, r.p("phone"), r.p("code")))
				return StubServer.fail("验证码错误");
			if (r.p("passwd").isEmpty())
				return StubServer.fail("请输入密码");
			a.addProperty("password", r.p("passwd"));
			return StubServer.ok("重置密码成功", null);
		});
		// 修改登录密码
		s.route(BaseParam.URL_RESET_PASSWORD, r -> {
			JsonObject a = r.user();
			if (a == null)
				return StubServer.fail("请先登录");
			if (!Store.str(a, "password").equals(r.p("oldpwd")))
				return StubServer.fail("原密码错误");
			if (r.p("newpwd").isEmpty())
				return StubServer.fail("请输入新密码");
			a.addProperty("password", r.p("newpwd"));
			return StubServer.ok("密码修改成功", null);
		});
		// 绑定（更换）手机号
		s.route(BaseParam.URL_BIND_PHONE, r -> {
			JsonObject a = r.user();
			String phone = r.p("account");
			if (a == null)
				return StubServer.fail("请先登录");
			if (!codeOk(s, phone, r.p("code")))
				return StubServer.fail("验证码错误");
			JsonObject other = account(st, phone, Store.str(a, "type"));
			if (other != null && other != a)
				return StubServer.fail("该手机号已被绑定");
			// 简历的联系电话（求职者）、企业资料的电话（企业）仍是旧号码的，随之换成新号码
			boolean hr = Store.str(a, "type").equals("2");
			JsonObject held = hr ? st.find("companies", "id", Store.str(a, "comp_id")) : st.find("resumes", "mid", SeekerRoutes.mid(a));
			String key = hr ? "phone" : "contact";
			if (held != null && Store.str(held, key).equals(Store.str(a, "phone")))
				held.addProperty(key, phone);
			a.addProperty("phone", phone);
			return StubServer.ok("手机号绑定成功", null);
		});
		// 绑定邮箱：提示读 res_msg
		s.route(BaseParam.URL_ACCOUNT_EMAIL, r -> {
			JsonObject a = r.user();
			String email = r.p("param").trim();
			JsonObject o;
			if (a == null)
				o = StubServer.fail("请先登录");
			else if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
				o = StubServer.fail("邮箱格式不正确");
			else {
				a.addProperty("email", email);
				o = StubServer.ok("邮箱绑定成功", null);
			}
			o.addProperty("res_msg", o.get("msg").getAsString());
			return o;
		});
		// 刷新登录信息：无 res_code 时整个根作为 LandParam，res_code=4 为登录失效
		s.route(BaseParam.URL_REPLACE, r -> {
			JsonObject a = r.user();
			if (a != null) {
				JsonObject o = land(a);
				o.addProperty("status", 1);
				return o;
			}
			JsonObject o = new JsonObject();
			o.addProperty("res_code", 4);
			o.addProperty("res_msg", "登录已失效，请重新登录");
			return o;
		});
		// 启动页数据（应用内无调用）：{error:0, content:{公告}}
		s.route(BaseParam.URL_INVEST_INDEX, r -> {
			JsonObject o = new JsonObject();
			o.addProperty("error", 0);
			JsonObject content = new JsonObject();
			content.add("list", st.seed.get("notices"));
			o.add("content", content);
			return o;
		});
	}

	/** 按手机号和身份（1 求职者 / 2 企业）找账号 */
	static JsonObject account(Store st, String phone, String type) {
		String t = "2".equals(type) ? "2" : "1";
		for (JsonObject a : st.where("accounts", "phone", phone))
			if (t.equals(Store.str(a, "type")))
				return a;
		return null;
	}

	private static boolean codeOk(StubServer s, String phone, String code) {
		return !code.isEmpty() && code.equals(s.smsCode(phone));
	}

	private static JsonObject status(String status, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("msg", msg);
		return o;
	}

	/** 登录应答：LandParam 与 LoginAct 读取的字段 */
	private static JsonObject land(JsonObject a) {
		JsonObject o = new JsonObject();
		o.addProperty("uid", Store.str(a, "id"));
		for (String k : new String[] { "token", "type", "phone", "email", "mid", "comp_id", "compname", "cid", "isAuth", "headimg", "name" })
			o.addProperty(k, Store.str(a, k));
		return o;
	}

	static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, d));
	}
}
