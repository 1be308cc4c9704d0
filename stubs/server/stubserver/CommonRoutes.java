// Stand-in for the recruitment backend: common data (api.md §4: areas, dictionaries, industries, upload, images) and the §5 web pages.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lp.recruiment.vo.BaseParam;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class CommonRoutes {
	interface Page {
		String html(Store st, Request r, String arg);
	}

	static void register(StubServer s) throws IOException {
		Store st = s.store;
		// 地区：不带 areaid 时 data 为以 "0".."n-1" 为键的省份对象，带 areaid 时为下级数组
		s.route(BaseParam.URL_PLIST_ALL, r -> {
			List<JsonObject> list = children(st, r.p("areaid").isEmpty() ? "0" : r.p("areaid"));
			if (list.isEmpty())
				return StubServer.fail("没有相关数据！");
			if (!r.p("areaid").isEmpty())
				return StubServer.ok(list);
			JsonObject data = new JsonObject();
			for (int i = 0; i < list.size(); i++)
				data.add(String.valueOf(i), list.get(i));
			return StubServer.ok(data);
		});
		s.route(BaseParam.URL_PLIST, r -> areaList(st, "0"));
		s.route(BaseParam.URL_CLIST, r -> areaList(st, r.p("pid")));
		s.route(BaseParam.URL_ALIST, r -> areaList(st, r.p("pid")));
		s.route(BaseParam.URL_TLIST, r -> areaList(st, r.p("pid")));
		// 编码字典：type 为逗号分隔的代码，data.<代码>.item 为 [{id,title,sval}]
		s.route("Zp/getClassotherList", r -> {
			JsonObject data = new JsonObject();
			for (String code : r.p("type").split(",")) {
				code = code.trim();
				if (code.isEmpty())
					continue;
				JsonArray items = dict(st, code);
				if (items == null)
					return StubServer.fail("没有相关数据！");
				JsonObject o = new JsonObject();
				o.add("item", items);
				data.add(code, o);
			}
			return data.size() == 0 ? StubServer.fail("没有相关数据！") : StubServer.ok(data);
		});
		// 行业（两级）
		s.route("kaisou/getClassOther", r -> {
			JsonObject data = new JsonObject();
			data.add("hy", st.seed.getAsJsonArray("hy").deepCopy());
			return StubServer.ok(data);
		});
		s.route(BaseParam.URL_SALARY, r -> StubServer.ok(dict(st, "yx")));
		s.route(BaseParam.URL_DEGREE, r -> StubServer.ok(dict(st, "xl")));
		s.route(BaseParam.URL_JY_LEI, r -> {
			JsonObject jy = new JsonObject();
			jy.add("item", dict(st, "jy"));
			JsonObject data = new JsonObject();
			data.add("jy", jy);
			return StubServer.ok(data);
		});
		// 图片上传：保存在内存，返回相对路径
		s.route("upload/upload_file", r -> {
			if (r.files.isEmpty())
				return StubServer.fail("没有上传文件");
			String field = r.files.containsKey("imgFile") ? "imgFile" : r.files.keySet().iterator().next();
			String name = r.fileNames.getOrDefault(field, "");
			String ext = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
			if (!ext.matches("\\.[a-z0-9]{1,5}"))
				ext = ".jpg";
			String path = "upload/" + System.currentTimeMillis() + "_" + (s.images.size() + 1) + ext;
			s.images.put(path, r.files.get(field));
			JsonObject data = new JsonObject();
			data.addProperty("url", path);
			data.addProperty("thumb_url", path);
			return StubServer.ok("上传成功", data);
		});
		// 种子图片：招聘会横幅与默认头像
		for (String key : new String[] { "banners", "fairs" })
			for (JsonElement e : st.seed.getAsJsonArray(key)) {
				JsonObject o = e.getAsJsonObject();
				String color = Store.str(o, "color");
				s.images.put(Store.str(o, "pic"), png(640, 240, color == null ? 0x2d9ba1 : Integer.parseInt(color.substring(1), 16)));
			}
		String avatar = StubServer.norm(BaseParam.URL_IMG);
		if (!avatar.isEmpty())
			s.images.put(avatar, png(120, 120, 0xcccccc));

		// 网页
		Map<String, Page> pages = new LinkedHashMap<>();
		pages.put(BaseParam.WEB_GET_DETAILS, CommonRoutes::jobPage);
		pages.put(BaseParam.WEB_GET_COMPINFO, CommonRoutes::companyPage);
		pages.put(BaseParam.WEB_GET_PRIZE_DETAIL, CommonRoutes::resumePage);
		pages.put(BaseParam.WEB_GET_AGREEMENT, (t, q, a) -> textPage("用户协议", Store.str(t.seed.getAsJsonObject("pages"), "agreement")));
		pages.put(BaseParam.WEB_GET_CONTENT, (t, q, a) -> textPage("关于我们", Store.str(t.seed.getAsJsonObject("pages"), "about")));
		pages.put(BaseParam.WEB_GET_CONTENTIMES, CommonRoutes::exchangePage);
		for (String url : pages.keySet()) {
			String path = StubServer.norm(url);
			if (path.isEmpty())
				continue;
			StubServer.Handler h = r -> {
				// 同一路径可能对应多个页面：带查询参数的按参数是否出现区分，路径后接参数的取最长前缀
				Page fallback = null, best = null;
				String bestKey = "";
				for (Map.Entry<String, Page> e : pages.entrySet()) {
					String key = StubServer.norm(e.getKey()), name = argName(e.getKey());
					if (name != null && key.equals(r.path)) {
						if (r.params.containsKey(name))
							return e.getValue().html(st, r, r.p(name));
						if (fallback == null)
							fallback = e.getValue();
					} else if (name == null && r.path.startsWith(key) && key.length() >= bestKey.length()) {
						best = e.getValue();
						bestKey = key;
					}
				}
				if (best != null)
					return best.html(st, r, r.path.substring(bestKey.length()).replaceFirst("^/", ""));
				return fallback == null ? null : fallback.html(st, r, "");
			};
			if (url.indexOf('?') < 0)
				s.prefix(path, h);
			else
				s.route(path, h);
		}
	}

	/** 常量里最后一个查询参数名（"...?id=" → "id"），无查询串时为 null */
	private static String argName(String url) {
		int q = url.indexOf('?');
		if (q < 0)
			return null;
		String qs = url.substring(q + 1);
		qs = qs.substring(qs.lastIndexOf('&') + 1);
		int eq = qs.indexOf('=');
		return eq < 0 ? qs : qs.substring(0, eq);
	}

	private static List<JsonObject> children(Store st, String pid) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : st.seed.getAsJsonArray("areas")) {
			JsonObject a = e.getAsJsonObject();
			if (pid.equals(Store.str(a, "pid")))
				out.add(a.deepCopy());
		}
		return out;
	}

	private static Object areaList(Store st, String pid) {
		List<JsonObject> list = pid.isEmpty() ? new ArrayList<>() : children(st, pid);
		return list.isEmpty() ? StubServer.fail("没有相关数据！") : StubServer.ok(list);
	}

	private static JsonArray dict(Store st, String code) {
		JsonArray a = st.seed.getAsJsonObject("dict").getAsJsonArray(code);
		return a == null ? null : a.deepCopy();
	}

	private static String dictTitle(Store st, String code, String key, String val) {
		JsonArray a = dict(st, code);
		if (a != null)
			for (JsonElement e : a)
				if (val.equals(Store.str(e.getAsJsonObject(), key)))
					return Store.str(e.getAsJsonObject(), "title");
		return "";
	}

	// ---------- 网页 ----------

	private static String jobPage(Store st, Request r, String id) {
		JsonObject j = st.find("jobs", "id", id.trim());
		if (j == null)
			return page("职位详情", "<p>该职位不存在或已下线。</p>");
		StringBuilder benefits = new StringBuilder();
		for (String b : v(j, "benefit").split(","))
			if (!b.isEmpty()) {
				String t = dictTitle(st, "ts", "id", b);
				benefits.append(benefits.length() > 0 && !t.isEmpty() ? "，" : "").append(t);
			}
		JsonObject c = st.find("companies", "id", v(j, "comp_id"));
		String comp = c != null ? v(c, "compname") : v(j, "compTitle");
		StringBuilder b = new StringBuilder();
		b.append("<h2>").append(esc(v(j, "title"))).append("</h2>");
		b.append("<p class=\"salary\">").append(esc(v(j, "salary"))).append("</p>");
		row(b, "公司", comp);
		row(b, "工作地点", v(j, "adress").isEmpty() ? v(j, "areaStr") : v(j, "adress"));
		row(b, "工作性质", dictTitle(st, "lx", "sval", v(j, "schtype")));
		row(b, "学历要求", v(j, "degree"));
		row(b, "工作经验", v(j, "exp"));
		row(b, "招聘人数", v(j, "jobnum").isEmpty() ? "" : v(j, "jobnum") + "人");
		row(b, "职位福利", benefits.toString());
		row(b, "发布时间", date(v(j, "addtime")));
		b.append("<h3>岗位职责</h3><p>").append(text(v(j, "jobduty"))).append("</p>");
		b.append("<h3>任职要求</h3><p>").append(text(v(j, "jobdesc"))).append("</p>");
		return page(v(j, "title"), b.toString());
	}

	private static String companyPage(Store st, Request r, String cmd5) {
		JsonObject c = st.find("companies", "cmd5", cmd5.trim());
		if (c == null)
			return page("企业简介", "<p>该企业不存在。</p>");
		StringBuilder b = new StringBuilder();
		b.append("<h2>").append(esc(v(c, "compname"))).append("</h2>");
		row(b, "企业性质", v(c, "comp_typevar"));
		row(b, "企业规模", v(c, "comp_size"));
		row(b, "所属行业", v(c, "hyname"));
		row(b, "企业地址", v(c, "address"));
		row(b, "企业网址", v(c, "url"));
		b.append("<h3>企业简介</h3><p>").append(v(c, "compinfo").isEmpty() ? "暂无简介" : text(v(c, "compinfo"))).append("</p>");
		b.append("<h3>在招职位</h3><ul>");
		int n = 0;
		for (JsonObject j : st.where("jobs", "comp_id", v(c, "id"))) {
			b.append("<li>").append(esc(v(j, "title"))).append(" ").append(esc(v(j, "salary"))).append("</li>");
			n++;
		}
		b.append(n == 0 ? "<li>暂无在招职位</li>" : "").append("</ul>");
		return page(v(c, "compname"), b.toString());
	}

	private static String resumePage(Store st, Request r, String token) {
		JsonObject a = token.isEmpty() ? null : st.find("accounts", "token", token.trim());
		if (a == null)
			return page("我的简历", "<p>请先登录。</p>");
		JsonObject res = st.find("resumes", "mid", SeekerRoutes.mid(a));
		if (res == null)
			return page("我的简历", "<p>您还没有填写简历。</p>");
		String[] status = { "关闭简历", "急寻新工作", "在职，查看新机会" };
		String[] gender = { "保密", "男", "女" };
		StringBuilder b = new StringBuilder();
		b.append("<h2>").append(esc(v(res, "username"))).append("</h2>");
		row(b, "求职状态", pick(status, v(res, "jobstatus")));
		row(b, "性别", pick(gender, v(res, "gender")));
		row(b, "出生年月", v(res, "birthday"));
		row(b, "最高学历", v(res, "degree"));
		row(b, "参加工作", v(res, "expdate"));
		row(b, "联系电话", v(res, "contact"));
		row(b, "邮箱", v(res, "email"));
		row(b, "期望地点", v(res, "targetaddr"));
		row(b, "期望职位", v(res, "wishjob"));
		row(b, "期望月薪", v(res, "wishsalaryvar"));
		if (!v(res, "abilitydesc").isEmpty())
			b.append("<h3>自我描述</h3><p>").append(text(v(res, "abilitydesc"))).append("</p>");
		section(b, res, "jobs", "工作经历", "company", "job", "jobdesc");
		section(b, res, "exp", "项目经验", "project", "job", "jobdesc");
		section(b, res, "edu", "教育经历", "school_name", "degree", "major");
		section(b, res, "mech", "培训经历", "mechname", "major", null);
		section(b, res, "reward", "附加信息", "title", null, null);
		return page(v(res, "username").isEmpty() ? "我的简历" : v(res, "username"), b.toString());
	}

	private static void section(StringBuilder b, JsonObject res, String key, String title, String k1, String k2, String k3) {
		JsonArray arr = res.getAsJsonArray(key);
		if (arr == null || arr.size() == 0)
			return;
		b.append("<h3>").append(title).append("</h3>");
		for (JsonElement e : arr) {
			JsonObject o = e.getAsJsonObject();
			b.append("<p>");
			if (!v(o, "starttime").isEmpty())
				b.append(esc(v(o, "starttime"))).append(" 至 ").append(esc(v(o, "endtime").isEmpty() ? "今" : v(o, "endtime"))).append(" ");
			b.append(esc(v(o, k1)));
			if (k2 != null)
				b.append(" ").append(esc(v(o, k2)));
			if (k3 != null && !v(o, k3).isEmpty())
				b.append("<br>").append(text(v(o, k3)));
			for (String pic : v(o, "piclist").split(",")) // 附加信息的图片
				if (!pic.isEmpty())
					b.append("<br><img src=\"/").append(esc(pic)).append("\">");
			b.append("</p>");
		}
	}

	/** 我的兑换（应用内无入口）：按 uid 找账号 */
	private static String exchangePage(Store st, Request r, String arg) {
		JsonObject a = st.find("accounts", "id", r.p("uid").replaceAll("\\D.*", ""));
		return page("我的兑换", a == null ? "<p>请先登录。</p>" : "<p>" + esc(v(a, "phone")) + "：暂无兑换记录。</p>");
	}

	private static String textPage(String title, String text) {
		return page(title, "<p>" + text(text == null ? "" : text) + "</p>");
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
				+ esc(title) + "</title></head><body>" + body + "</body></html>";
	}

	private static void row(StringBuilder b, String label, String value) {
		if (!value.isEmpty())
			b.append("<p>").append(label).append("：").append(esc(value)).append("</p>");
	}

	private static String pick(String[] labels, String index) {
		try {
			return labels[Integer.parseInt(index)];
		} catch (Exception e) {
			return "";
		}
	}

	private static String v(JsonObject o, String key) {
		String s = Store.str(o, key);
		return s == null ? "" : s;
	}

	private static String date(String seconds) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(seconds) * 1000));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String text(String s) {
		return esc(s).replace("\n", "<br>");
	}

	/** 单色 PNG */
	static byte[] png(int w, int h, int rgb) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
			byte[] line = new byte[1 + w * 3];
			for (int x = 0; x < w; x++) {
				line[1 + x * 3] = (byte) (rgb >> 16);
				line[2 + x * 3] = (byte) (rgb >> 8);
				line[3 + x * 3] = (byte) rgb;
			}
			for (int y = 0; y < h; y++)
				z.write(line);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(out);
		d.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream hd = new DataOutputStream(ihdr);
		hd.writeInt(w);
		hd.writeInt(h);
		hd.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(d, "IHDR", ihdr.toByteArray());
		chunk(d, "IDAT", raw.toByteArray());
		chunk(d, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes("US-ASCII");
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}
}
