// Stand-in for the recruitment backend: the job-seeker routes (home list, job detail, my jobs, resume, settings, fairs).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lp.recruiment.vo.BaseParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class SeekerRoutes {
	private static final String[] SECTIONS = { "jobs", "exp", "edu", "mech", "reward" };
	private static final String[] BASIC = { "jobstatus", "username", "gender", "email", "birthday", "contact", "targetaddr",
			"headimg", "expdate", "degree", "wishsalaryvar", "wishjob", "abilitydesc", "abilitylabel", "workexp", "origin",
			"proid", "cityid", "areaid", "townid" };

	private SeekerRoutes() {
	}

	static void register(StubServer s) {
		Store st = s.store;
		// 首页、搜索、地图
		s.route(BaseParam.URL_INVEST_LIST, r -> homeList(st, r));
		s.route(BaseParam.URL_JY_CITY_NAME, r -> cityByName(st, r));
		s.route(BaseParam.URL_HOT_JOBS, r -> StubServer.ok(arr(st, "hotjobs")));
		s.route(BaseParam.URL_INFO_MAP_LIST, r -> mapList(st, r));
		// 职位详情、投递、收藏
		s.route(BaseParam.URL_DETAILSINFO_STATUS, r -> jobStatus(st, r));
		s.route(BaseParam.URL_MYDELIVER, r -> deliver(st, r));
		s.route(BaseParam.URL_MYFAURITE, r -> favourite(st, r));
		s.route("kaisou/getCompInfoByCmd5", r -> companyCard(st, r));
		s.route(BaseParam.URL_BUSINESS_ALLJOB, r -> companyJobs(st, r));
		// 我的职位
		s.route("My/getMyJobList", r -> myJobs(st, r));
		s.route(BaseParam.URL_DELUADDR_DELETE_JOBS, r -> myJobDelete(st, r));
		// 简历
		s.route(BaseParam.URL_MY_RESUME, r -> myResume(st, r));
		s.route(BaseParam.URL_SET_RESUME, r -> setResume(st, r));
		s.route(BaseParam.URL_DELATE_RESUME, r -> deleteResume(st, r));
		s.route(BaseParam.URL_MY_DESC, r -> StubServer.ok(arr(st, "ability")));
		s.route(BaseParam.URL_SET_UPLOAD, r -> setUpload(s, r));
		s.route(BaseParam.URL_UNUPLOAD, r -> unUpload(st, r));
		// 订阅、屏蔽、反馈、更新
		s.route(BaseParam.URL_SET_SUBSCRIBE, r -> subscribe(st, r));
		s.route(BaseParam.URL_GETUADDR_BLACK_LIST, r -> blackList(st, r));
		s.route(BaseParam.URL_SETUINFO_BLACK, r -> blackAdd(st, r));
		s.route(BaseParam.URL_DELUADDR_DELETE, r -> blackDelete(st, r));
		s.route(BaseParam.URL_FEED_BACK, r -> feedback(st, r));
		s.route(BaseParam.URL_GET_UPDATE, r -> StubServer.ok(st.seed.get("version")));
		s.route(s(st.seed.getAsJsonObject("version"), "aosurl"), r -> apk(st));
		// 招聘会与公告
		s.route(BaseParam.URL_JOBS_FAIR, r -> fairs(st, r));
		s.route(BaseParam.URL_CITY_LIST, r -> fairCities(st));
		s.route(BaseParam.URL_NOTICE_IMGLIST, r -> StubServer.ok(arr(st, "banners")));
		s.route(BaseParam.URL_JOBS_FAIR_LIST, r -> fairList(st, r));
		s.route(BaseParam.URL_JOBS_FAIR_INFO, r -> fairInfo(st, r));
		s.route(BaseParam.URL_JOBS_FAIR_COMPANY_LIST, r -> fairCompanies(st, r));
		s.route(BaseParam.URL_NOTICE_GETCONTENT, r -> notice(st, r, s.base()));
		// 收藏夹（WebMarkDetailsConvertAct，module 1/2/3）
		s.route(BaseParam.URL_CHECK_FULI_COLLECTION, r -> markCheck(st, r, "1"));
		s.route(BaseParam.URL_DELTAILS_EARNDUOBI_COLLECTION, r -> earnDetail(st, r));
		s.route(BaseParam.URL_ADD_FULI_COLLECTION, r -> markAdd(st, r, "1"));
		s.route(BaseParam.URL_ADD_EARNDUOBI_COLLECTION, r -> markAdd(st, r, "2"));
		s.route(BaseParam.URL_ADD_CRAZY_COLLECTION, r -> markAdd(st, r, "3"));
		s.route(BaseParam.URL_DEL_FULI_COLLECTION, r -> markDel(st, r, "1"));
		s.route(BaseParam.URL_DEL_EARNDUOBI_COLLECTION, r -> markDel(st, r, "2"));
		s.route(BaseParam.URL_DEL_CRAZY_COLLECTION, r -> markDel(st, r, "3"));
	}

	// ---------- 首页、搜索、地图 ----------

	private static Object homeList(Store st, Request r) {
		String city = r.p("cityid"), key = r.p("skey");
		List<JsonObject> jobs = new ArrayList<>();
		for (JsonObject j : st.table("jobs"))
			if (open(j) && (city.isEmpty() || city.equals(s(j, "cityid")))
					&& (key.isEmpty() || (s(j, "title") + "," + compTitle(st, j)).contains(key)))
				jobs.add(j);
		byDistance(jobs, r.p("lng"), r.p("lat"));
		List<JsonObject> page = page(jobs, r.i("page", 1), r.i("pagesize", 10));
		if (page.isEmpty())
			return StubServer.fail("没有相关数据！");
		JsonArray out = new JsonArray();
		for (JsonObject j : page) {
			JsonObject o = new JsonObject();
			for (String k : new String[] { "id", "provid", "cityid", "title", "salary", "degree", "exp" })
				o.addProperty(k, s(j, k));
			o.addProperty("comp_id", s(j, "comp_id"));
			o.addProperty("comp_md5", md5(st, j));
			o.addProperty("compTitle", compTitle(st, j));
			o.addProperty("areaStr", areaStr(j));
			o.addProperty("resourcetype", s(j, "resourcetype").isEmpty() ? "0" : s(j, "resourcetype"));
			o.addProperty("beginDate", s(j, "beginDate").isEmpty() ? date(s(j, "addtime")) : s(j, "beginDate"));
			o.addProperty("benefit", benefitSvals(st, s(j, "benefit")));
			o.addProperty("longitude", coord(j, "longitude", "lng"));
			o.addProperty("latitude", coord(j, "latitude", "lat"));
			out.add(o);
		}
		return StubServer.ok(out);
	}

	private static Object cityByName(Store st, Request r) {
		String name = r.p("cname");
		if (!name.isEmpty())
			for (JsonObject c : areas(st))
				if ("2".equals(s(c, "level")) && s(c, "title").startsWith(name)) {
					JsonObject o = new JsonObject();
					for (String k : new String[] { "pid", "id", "lng", "lat", "title" })
						o.addProperty(k, s(c, k));
					return StubServer.ok(o);
				}
		return StubServer.fail("没有找到该城市！");
	}

	private static Object mapList(Store st, Request r) {
		double radius = num(r.p("radius"), 0);
		double lng = num(r.p("lng"), Double.NaN), lat = num(r.p("lat"), Double.NaN);
		String city = r.p("cityid");
		List<JsonObject> jobs = new ArrayList<>();
		for (JsonObject j : st.table("jobs")) {
			if (!open(j))
				continue;
			if (radius > 0) {
				if (distance(j, lng, lat) > radius)
					continue;
			} else if (!city.isEmpty() && !city.equals(s(j, "cityid")))
				continue;
			jobs.add(j);
		}
		byDistance(jobs, r.p("lng"), r.p("lat"));
		JsonArray out = new JsonArray();
		for (JsonObject j : page(jobs, 1, r.i("pagesize", 150))) {
			JsonObject o = new JsonObject();
			o.addProperty("id", s(j, "id"));
			o.addProperty("title", s(j, "title"));
			o.addProperty("longitude", num(coord(j, "longitude", "lng"), 0));
			o.addProperty("latitude", num(coord(j, "latitude", "lat"), 0));
			out.add(o);
		}
		return StubServer.ok(out);
	}

	// ---------- 职位详情、投递、收藏 ----------

	private static Object jobStatus(Store st, Request r) {
		String param = r.p("param");
		String jobid = param.substring(param.lastIndexOf('.') + 1);
		String mid = r.p("mid");
		JsonObject o = new JsonObject();
		o.addProperty("delstatus", has(st, "applications", mid, jobid) ? "1" : "0");
		o.addProperty("colstatus", has(st, "favourites", mid, jobid) ? "1" : "0");
		return StubServer.ok(o);
	}

	private static Object deliver(Store st, Request r) {
		JsonObject u = seeker(r);
		if (u == null)
			return StubServer.fail("请先登录求职者账号！");
		JsonObject job = st.find("jobs", "id", r.p("jobid"));
		if (job == null || !open(job))
			return StubServer.fail("该职位不存在或已下线！");
		if (has(st, "applications", s(u, "mid"), s(job, "id")))
			return StubServer.fail("您已投递过该职位！");
		for (JsonObject x : st.where("applications", "mid", s(u, "mid")))
			if (s(job, "id").equals(s(x, "jobid"))) { // HR 邀请时记下的行（hrinvite）：此时才成为求职者的投递
				x.remove("hrinvite");
				x.addProperty("addtime", st.now());
				return StubServer.ok("简历投递成功！", null);
			}
		JsonObject a = new JsonObject();
		a.addProperty("mid", s(u, "mid"));
		a.addProperty("jobid", s(job, "id"));
		a.addProperty("comp_id", s(job, "comp_id"));
		a.addProperty("status", "0");
		a.addProperty("addtime", st.now());
		st.insert("applications", a);
		return StubServer.ok("简历投递成功！", null);
	}

	private static Object favourite(Store st, Request r) {
		JsonObject u = seeker(r);
		if (u == null)
			return StubServer.fail("请先登录求职者账号！");
		JsonObject job = st.find("jobs", "id", r.p("jobid"));
		if (job == null)
			return StubServer.fail("该职位不存在！");
		if (has(st, "favourites", s(u, "mid"), s(job, "id")))
			return StubServer.fail("您已收藏过该职位！");
		JsonObject f = new JsonObject();
		f.addProperty("mid", s(u, "mid"));
		f.addProperty("jobid", s(job, "id"));
		f.addProperty("comp_id", s(job, "comp_id"));
		f.addProperty("addtime", st.now());
		st.insert("favourites", f);
		return StubServer.ok("收藏成功！", null);
	}

	private static Object companyCard(Store st, Request r) {
		JsonObject c = st.find("companies", "cmd5", r.p("cmd5"));
		if (c == null)
			return StubServer.fail("没有相关数据！");
		JsonObject o = c.deepCopy();
		o.remove("hrid");
		JsonArray jobs = new JsonArray();
		for (JsonObject j : companyOpenJobs(st, s(c, "id")))
			jobs.add(jobRow(st, j));
		o.add("jobs", jobs);
		return StubServer.ok(o);
	}

	private static Object companyJobs(Store st, Request r) {
		JsonArray list = new JsonArray();
		for (JsonObject j : page(companyOpenJobs(st, r.p("compid")), r.i("p", 1), r.i("pagesize", 10)))
			list.add(jobRow(st, j));
		JsonObject o = new JsonObject();
		o.add("list", list);
		return StubServer.ok(o);
	}

	private static List<JsonObject> companyOpenJobs(Store st, String compId) {
		List<JsonObject> jobs = new ArrayList<>();
		for (JsonObject j : st.where("jobs", "comp_id", compId))
			if (open(j))
				jobs.add(j);
		jobs.sort(Comparator.comparingLong((JsonObject j) -> lng(s(j, "addtime"))).thenComparingLong(j -> lng(s(j, "id"))).reversed());
		return jobs;
	}

	private static JsonObject jobRow(Store st, JsonObject j) {
		JsonObject o = new JsonObject();
		for (String k : new String[] { "id", "provid", "cityid", "title", "salary", "degree", "exp", "addtime" })
			o.addProperty(k, s(j, k));
		o.addProperty("compTitle", compTitle(st, j));
		o.addProperty("adress", s(j, "adress").isEmpty() ? areaStr(j) : s(j, "adress"));
		return o;
	}

	// ---------- 我的职位 ----------

	private static Object myJobs(Store st, Request r) {
		JsonObject u = seeker(r);
		if (u == null)
			return StubServer.fail("请先登录！");
		String type = r.p("type");
		List<JsonObject> rows = myRows(st, s(u, "mid"), type);
		if (rows == null)
			return StubServer.fail("参数错误！");
		rows.sort(Comparator.comparingLong((JsonObject x) -> lng(s(x, "addtime"))).thenComparingLong(x -> lng(s(x, "rowid"))).reversed());
		int size = Math.max(1, r.i("pagesize", 10)), pageNo = Math.max(1, r.i("page", 1));
		List<JsonObject> page = page(rows, pageNo, size);
		if (page.isEmpty())
			return StubServer.fail("没有相关数据！");
		JsonArray list = new JsonArray();
		for (JsonObject x : page) {
			x.remove("rowid");
			list.add(x);
		}
		JsonObject o = new JsonObject();
		o.add("list", list);
		o.addProperty("page", pageNo);
		o.addProperty("totalPage", (rows.size() + size - 1) / size);
		return StubServer.ok(o);
	}

	/** type 1 收藏、2 被阅、3 投递、4 面试邀请；每行以职位 id 作 id 与 jobid */
	private static List<JsonObject> myRows(Store st, String mid, String type) {
		String table = myTable(type);
		if (table == null)
			return null;
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject rec : st.where(table, "mid", mid)) {
			if ("1".equals(s(rec, "hrinvite")))
				continue; // 求职者没投递过（HR 直接邀请），不算投递，只在面试邀请里
			JsonObject job = recordJob(st, rec);
			JsonObject o = new JsonObject();
			o.addProperty("rowid", s(rec, "id"));
			String jobid = job == null ? s(rec, "jobid") : s(job, "id");
			String compId = !s(rec, "comp_id").isEmpty() ? s(rec, "comp_id") : job == null ? "" : s(job, "comp_id");
			o.addProperty("id", jobid);
			o.addProperty("jobid", jobid);
			o.addProperty("cid", compId);
			JsonObject c = st.find("companies", "id", compId);
			String compname = c != null ? s(c, "compname") : job == null ? "" : compTitle(st, job);
			o.addProperty("comp_md5", c != null ? s(c, "cmd5") : job == null ? "" : s(job, "comp_md5"));
			o.addProperty("provid", job == null ? "" : s(job, "provid"));
			o.addProperty("cityid", job == null ? "" : s(job, "cityid"));
			o.addProperty("jobtitle", job == null ? "" : s(job, "title"));
			o.addProperty("salary", job == null || s(job, "salary").isEmpty() ? "面议" : s(job, "salary"));
			o.addProperty("comptitle", compname);
			o.addProperty("comp_name", compname);
			o.addProperty("areastr", job == null ? "" : areaStr(job));
			o.addProperty("cityname", job == null ? "" : areaTitle(st, s(job, "cityid"), areaStr(job)));
			o.addProperty("degree", job == null ? "" : s(job, "degree"));
			o.addProperty("workexp", job == null ? "" : s(job, "exp"));
			o.addProperty("addtime", s(rec, "addtime"));
			if ("3".equals(type))
				o.addProperty("bustatus", s(rec, "status").isEmpty() ? "0" : s(rec, "status"));
			if ("4".equals(type)) {
				JsonObject b = new JsonObject();
				b.addProperty("nickname", s(rec, "interviewer").isEmpty() ? s(rec, "nickname") : s(rec, "interviewer"));
				for (String k : new String[] { "phone", "address", "datetime" })
					b.addProperty(k, s(rec, k));
				o.add("buinfo", b);
			}
			rows.add(o);
		}
		return rows;
	}

	private static String myTable(String type) {
		switch (type) {
		case "1":
			return "favourites";
		case "2":
			return "views";
		case "3":
			return "applications";
		case "4":
			return "invitations";
		default:
			return null;
		}
	}

	/** 记录对应的职位：有 jobid 取之；被阅记录无 jobid 时取该公司最新的在招职位 */
	private static JsonObject recordJob(Store st, JsonObject rec) {
		if (!s(rec, "jobid").isEmpty())
			return st.find("jobs", "id", s(rec, "jobid"));
		List<JsonObject> jobs = companyOpenJobs(st, s(rec, "comp_id"));
		return jobs.isEmpty() ? null : jobs.get(0);
	}

	private static Object myJobDelete(Store st, Request r) {
		JsonObject u = seeker(r);
		String table = myTable(r.p("type"));
		if (u == null || table == null)
			return StubServer.fail("删除失败！");
		String jobid = r.p("jobid");
		boolean done = false;
		for (JsonObject rec : st.where(table, "mid", s(u, "mid"))) {
			JsonObject job = recordJob(st, rec);
			if (jobid.equals(job == null ? s(rec, "jobid") : s(job, "id")))
				done |= st.delete(table, s(rec, "id"));
		}
		return done ? StubServer.ok("删除成功！", null) : StubServer.fail("删除失败！");
	}

	// ---------- 简历 ----------

	private static Object myResume(Store st, Request r) {
		JsonObject u = seeker(r);
		if (u == null)
			return StubServer.fail("没有相关数据！");
		JsonObject res = resume(st, u);
		JsonObject basic = new JsonObject();
		for (String k : BASIC)
			basic.addProperty(k, s(res, k));
		JsonObject o = new JsonObject();
		o.add("basic", basic);
		for (String k : SECTIONS)
			o.add(k, res.getAsJsonArray(k).deepCopy());
		return StubServer.ok(o);
	}

	private static Object setResume(Store st, Request r) {
		JsonObject u = seeker(r);
		if (u == null)
			return StubServer.fail("请先登录！");
		JsonObject res = resume(st, u);
		String type = r.p("type");
		if (type.equals("basic")) {
			for (Map.Entry<String, String> e : r.params.entrySet())
				if (!e.getKey().equals("token") && !e.getKey().equals("type") && !e.getKey().equals("id") && !e.getKey().equals("mid"))
					res.addProperty(e.getKey(), r.p(e.getKey()));
			if (r.params.containsKey("expdate"))
				res.addProperty("workexp", workYears(r.p("expdate")));
			res.addProperty("uptime", st.now());
			return StubServer.ok("保存成功！", null);
		}
		if (!isSection(type))
			return StubServer.fail("保存失败！");
		JsonArray arr = res.getAsJsonArray(type);
		JsonObject entry;
		String id = r.p("id");
		if (id.isEmpty()) {
			entry = new JsonObject();
			entry.addProperty("id", nextEntryId(res));
			arr.add(entry);
		} else {
			entry = entry(arr, id);
			if (entry == null)
				return StubServer.fail("没有相关数据！");
		}
		for (Map.Entry<String, String> e : r.params.entrySet())
			if (!e.getKey().equals("token") && !e.getKey().equals("type") && !e.getKey().equals("id"))
				entry.addProperty(e.getKey(), r.p(e.getKey()));
		res.addProperty("uptime", st.now());
		return StubServer.ok("保存成功！", null);
	}

	private static Object deleteResume(Store st, Request r) {
		JsonObject u = seeker(r);
		String type = r.p("type");
		if (u == null || !isSection(type))
			return StubServer.fail("删除失败！");
		JsonArray arr = resume(st, u).getAsJsonArray(type);
		JsonObject entry = entry(arr, r.p("id"));
		if (entry == null)
			return StubServer.fail("没有该条记录！");
		arr.remove(entry);
		return StubServer.ok("删除成功！", null);
	}

	private static Object setUpload(StubServer s, Request r) {
		JsonObject u = r.user();
		if (u == null)
			return StubServer.fail("请先登录！");
		String path;
		byte[] file = r.files.get("imgFile");
		if (file != null) {
			String name = r.fileNames.getOrDefault("imgFile", "head.jpg");
			path = "upload/head" + s(u, "id") + "_" + s.store.now() + name.substring(Math.max(0, name.lastIndexOf('.')));
			s.images.put(path, file);
		} else {
			path = r.p("imgUrl").isEmpty() ? r.p("imgFile") : r.p("imgUrl");
		}
		if (path.isEmpty())
			return StubServer.fail("请选择头像图片！");
		u.addProperty("headimg", path);
		if ("2".equals(s(u, "type"))) {
			JsonObject c = s.store.find("companies", "id", s(u, "comp_id"));
			if (c != null)
				c.addProperty("headimg", path);
		} else {
			resume(s.store, u).addProperty("headimg", path);
		}
		JsonObject o = new JsonObject();
		o.addProperty("url", path);
		return StubServer.ok("头像上传成功！", o);
	}

	private static Object unUpload(Store st, Request r) {
		JsonObject u = seeker(r);
		if (u == null)
			return StubServer.fail("删除失败！");
		List<String> gone = new ArrayList<>();
		for (String p : r.p("path").split(","))
			if (!p.isEmpty())
				gone.add(p);
		JsonObject entry = entry(resume(st, u).getAsJsonArray("reward"), r.p("id"));
		if (entry == null)
			return gone.isEmpty() ? StubServer.fail("删除失败！") : StubServer.ok("删除成功！", null);
		StringBuilder keep = new StringBuilder();
		for (String p : s(entry, "piclist").split(","))
			if (!p.isEmpty() && !gone.contains(p))
				keep.append(',').append(p);
		entry.addProperty("piclist", keep.toString());
		return StubServer.ok("删除成功！", null);
	}

	/** 账号的简历所用的 mid：账号的 mid，没有时为账号 id */
	static String mid(JsonObject account) {
		return s(account, "mid").isEmpty() ? s(account, "id") : s(account, "mid");
	}

	/** 求职者的简历行（resumes，按 mid），没有时建一份空简历 */
	static JsonObject resume(Store st, JsonObject account) {
		String mid = mid(account);
		JsonObject res = st.find("resumes", "mid", mid);
		if (res != null)
			return res;
		res = new JsonObject();
		res.addProperty("mid", mid);
		for (String k : BASIC)
			res.addProperty(k, "");
		res.addProperty("jobstatus", "1");
		res.addProperty("gender", "0");
		res.addProperty("username", s(account, "name"));
		res.addProperty("email", s(account, "email"));
		res.addProperty("contact", s(account, "phone"));
		res.addProperty("headimg", s(account, "headimg"));
		res.addProperty("addtime", st.now());
		res.addProperty("uptime", st.now());
		for (String k : SECTIONS)
			res.add(k, new JsonArray());
		return st.insert("resumes", res);
	}

	private static boolean isSection(String type) {
		for (String k : SECTIONS)
			if (k.equals(type))
				return true;
		return false;
	}

	private static JsonObject entry(JsonArray arr, String id) {
		for (JsonElement e : arr)
			if (id.equals(s(e.getAsJsonObject(), "id")))
				return e.getAsJsonObject();
		return null;
	}

	/** 简历内各段条目共用一个递增编号 */
	private static String nextEntryId(JsonObject res) {
		long max = lng(s(res, "lastentry"));
		for (String k : SECTIONS)
			for (JsonElement e : res.getAsJsonArray(k))
				max = Math.max(max, lng(s(e.getAsJsonObject(), "id")));
		res.addProperty("lastentry", String.valueOf(max + 1));
		return String.valueOf(max + 1);
	}

	/** 参加工作时间 yyyy-MM 到今天的整年数 */
	private static String workYears(String expdate) {
		try {
			Calendar from = Calendar.getInstance();
			from.setTime(new SimpleDateFormat("yyyy-MM").parse(expdate));
			Calendar now = Calendar.getInstance();
			int months = (now.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - from.get(Calendar.MONTH);
			return months < 12 ? "应届生" : months / 12 + "年";
		} catch (Exception e) {
			return "";
		}
	}

	// ---------- 订阅、屏蔽、反馈 ----------

	private static Object subscribe(Store st, Request r) {
		JsonObject u = r.user();
		if (u == null)
			return StubServer.fail("请先登录！");
		JsonObject sub = st.find("subscriptions", "mid", s(u, "id"));
		if (sub == null) {
			sub = new JsonObject();
			sub.addProperty("mid", s(u, "id"));
			st.insert("subscriptions", sub);
		}
		for (Map.Entry<String, String> e : r.params.entrySet())
			if (!e.getKey().equals("token") && !e.getKey().equals("mid") && !e.getKey().equals("id"))
				sub.addProperty(e.getKey(), r.p(e.getKey()));
		sub.addProperty("uptime", st.now());
		return StubServer.ok("提交成功！", null);
	}

	private static Object blackList(Store st, Request r) {
		JsonObject u = r.user();
		if (u == null)
			return StubServer.fail("请先登录！");
		JsonArray out = new JsonArray();
		for (JsonObject b : st.where("blacklist", "mid", s(u, "id"))) {
			JsonObject o = new JsonObject();
			o.addProperty("id", s(b, "id"));
			o.addProperty("cname", s(b, "compname"));
			out.add(o);
		}
		return StubServer.ok(out);
	}

	private static Object blackAdd(Store st, Request r) {
		JsonObject u = r.user();
		if (u == null)
			return StubServer.fail("请先登录！");
		String name = r.p("cname").trim();
		if (name.isEmpty())
			return StubServer.fail("请输入要屏蔽的公司名称！");
		for (JsonObject b : st.where("blacklist", "mid", s(u, "id")))
			if (name.equals(s(b, "compname")))
				return StubServer.fail("该公司已在屏蔽列表中！");
		JsonObject b = new JsonObject();
		b.addProperty("mid", s(u, "id"));
		b.addProperty("compname", name);
		b.addProperty("addtime", st.now());
		st.insert("blacklist", b);
		return StubServer.ok("屏蔽成功！", null);
	}

	private static Object blackDelete(Store st, Request r) {
		JsonObject u = r.user();
		JsonObject b = st.find("blacklist", "id", r.p("id"));
		if (u == null || b == null || !s(u, "id").equals(s(b, "mid")))
			return StubServer.fail("删除失败！");
		st.delete("blacklist", s(b, "id"));
		return StubServer.ok("已取消屏蔽！", null);
	}

	/** 安装包（aosurl）：一个 zip，内含当前版本号 */
	private static byte[] apk(Store st) throws java.io.IOException {
		java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(b)) {
			z.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
			z.write(s(st.seed.getAsJsonObject("version"), "max_version").getBytes("UTF-8"));
		}
		return b.toByteArray();
	}

	private static Object feedback(Store st, Request r) {
		if (r.p("comment").trim().isEmpty())
			return StubServer.fail("提交反馈失败！");
		JsonObject u = r.user();
		JsonObject f = new JsonObject();
		f.addProperty("uid", u == null ? "" : s(u, "id"));
		f.addProperty("comment", r.p("comment"));
		f.addProperty("contact", r.p("contact"));
		f.addProperty("addtime", st.now());
		st.insert("feedback", f);
		return StubServer.ok("提交成功！", null);
	}

	// ---------- 招聘会与公告 ----------

	private static Object fairs(Store st, Request r) {
		String city = r.p("cityid");
		JsonArray jf = new JsonArray();
		for (JsonObject f : objs(st, "fairs"))
			if (city.isEmpty() || city.equals(s(f, "cityid")))
				jf.add(fairRow(f));
		JsonObject o = new JsonObject();
		o.add("cglist", arr(st, "faircats"));
		o.add("jflist", jf);
		return StubServer.ok(o);
	}

	private static Object fairCities(Store st) {
		JsonArray out = new JsonArray();
		List<String> seen = new ArrayList<>();
		for (JsonObject f : objs(st, "fairs")) {
			String id = s(f, "cityid");
			if (id.isEmpty() || seen.contains(id))
				continue;
			seen.add(id);
			JsonObject o = new JsonObject();
			o.addProperty("id", id);
			o.addProperty("title", areaTitle(st, id, ""));
			JsonObject c = area(st, id);
			o.addProperty("lng", c == null ? "" : s(c, "lng"));
			o.addProperty("lat", c == null ? "" : s(c, "lat"));
			out.add(o);
		}
		return out.size() == 0 ? StubServer.fail("没有相关数据！") : StubServer.ok(out);
	}

	private static Object fairList(Store st, Request r) {
		List<JsonObject> fs = new ArrayList<>();
		for (JsonObject f : objs(st, "fairs"))
			if (r.p("mkid").equals(s(f, "mkid")))
				fs.add(f);
		JsonArray list = new JsonArray();
		for (JsonObject f : page(fs, r.i("page", 1), r.i("pagesize", 10)))
			list.add(fairRow(f));
		JsonObject o = new JsonObject();
		o.add("list", list);
		return StubServer.ok(o);
	}

	private static JsonObject fairRow(JsonObject f) {
		JsonObject o = new JsonObject();
		for (String k : new String[] { "id", "title", "holdtime", "holdplace" })
			o.addProperty(k, s(f, k));
		return o;
	}

	private static Object fairInfo(Store st, Request r) {
		if (!r.p("zphid").isEmpty()) {
			JsonObject f = fair(st, r.p("zphid"));
			JsonObject u = r.user();
			String compId = r.p("compid");
			if (f == null || compId.isEmpty() || (u != null && !compId.equals(s(u, "comp_id"))) || st.find("companies", "id", compId) == null)
				return StubServer.fail("申请失败！");
			for (JsonObject e : st.where("exhibitors", "zphid", s(f, "id")))
				if (compId.equals(s(e, "compid")))
					return StubServer.fail("已申请过该招聘会！");
			JsonObject e = new JsonObject();
			e.addProperty("zphid", s(f, "id"));
			e.addProperty("compid", compId);
			e.addProperty("compname", r.p("compname"));
			e.addProperty("status", "1"); // 没有审核的人：申请即通过
			e.addProperty("addtime", st.now());
			st.insert("exhibitors", e);
			return StubServer.ok("申请成功，请等待审核！", null);
		}
		JsonObject f = fair(st, r.p("id"));
		return f == null ? StubServer.fail("没有相关数据！") : StubServer.ok(f);
	}

	/** 参展企业：种子中的与 exhibitors 表中已通过的（status 不为 "0"；申请即通过） */
	private static Object fairCompanies(Store st, Request r) {
		String zph = r.p("zphid");
		List<JsonObject> ex = new ArrayList<>();
		for (JsonObject e : objs(st, "exhibitors"))
			if (zph.equals(s(e, "zphid")))
				ex.add(e);
		for (JsonObject e : st.where("exhibitors", "zphid", zph))
			if (!"0".equals(s(e, "status")))
				ex.add(e);
		JsonArray list = new JsonArray();
		for (JsonObject e : page(ex, r.i("page", 1), r.i("pagesize", 10))) {
			JsonObject o = new JsonObject();
			JsonObject c = s(e, "compid").isEmpty() ? st.find("companies", "compname", s(e, "compname")) : st.find("companies", "id", s(e, "compid"));
			o.addProperty("compname", c != null ? s(c, "compname") : s(e, "compname"));
			JsonArray jobs = new JsonArray();
			for (JsonObject j : c == null ? new ArrayList<JsonObject>() : companyOpenJobs(st, s(c, "id"))) {
				JsonObject jo = new JsonObject();
				jo.addProperty("title", s(j, "title"));
				jo.addProperty("salary", s(j, "salary"));
				jobs.add(jo);
			}
			o.add("jobs", jobs);
			list.add(o);
		}
		JsonObject o = new JsonObject();
		o.add("list", list);
		return StubServer.ok(o);
	}

	/** 公告正文里的站内图片（upload/…）给出完整地址 */
	private static Object notice(Store st, Request r, String base) {
		for (JsonObject n : objs(st, "notices"))
			if (r.p("id").equals(s(n, "id"))) {
				JsonObject c = new JsonObject();
				for (String k : new String[] { "title", "addtime" })
					c.addProperty(k, s(n, k));
				c.addProperty("content", s(n, "content").replace("src=\"upload/", "src=\"" + base + "upload/"));
				JsonObject o = new JsonObject();
				o.add("content", c);
				return o;
			}
		return StubServer.fail("没有相关数据！");
	}

	private static JsonObject fair(Store st, String id) {
		for (JsonObject f : objs(st, "fairs"))
			if (id.equals(s(f, "id")))
				return f;
		return null;
	}

	// ---------- 收藏夹（module 1 福利 / 2 赚多币 / 3 疯狂） ----------

	private static String markId(Store st, String module, String uid, String id) {
		for (JsonObject m : st.where("marks", "uid", uid))
			if (module.equals(s(m, "module")) && id.equals(s(m, "itemid")))
				return s(m, "id");
		return "0";
	}

	/** 查询是否已收藏：content 为收藏 id，未收藏为 "0" */
	static JsonObject markCheck(Store st, Request r, String module) {
		JsonObject o = StubServer.ok(null);
		o.addProperty("content", r.p("uid").isEmpty() ? "0" : markId(st, module, r.p("uid"), r.p("id")));
		return o;
	}

	/** 旧详情接口：token+job_id 给职位（JobEntity），uid+id 给收藏状态 */
	private static Object earnDetail(Store st, Request r) {
		if (r.p("job_id").isEmpty())
			return markCheck(st, r, "2");
		JsonObject job = st.find("jobs", "id", r.p("job_id"));
		if (job == null)
			return StubServer.fail("没有相关数据！");
		JsonObject d = job.deepCopy();
		d.addProperty("compTitle", compTitle(st, job));
		d.addProperty("areaStr", areaStr(job));
		JsonObject o = StubServer.ok(d);
		o.addProperty("content", r.p("uid").isEmpty() ? "0" : markId(st, "2", r.p("uid"), r.p("id")));
		return o;
	}

	private static Object markAdd(Store st, Request r, String module) {
		JsonObject o = new JsonObject();
		String uid = r.p("uid"), id = r.p("id");
		if (uid.isEmpty() || st.find("accounts", "id", uid) == null || id.isEmpty()) {
			o.addProperty("error", "1");
			return o;
		}
		String fid = markId(st, module, uid, id);
		if ("0".equals(fid)) {
			JsonObject m = new JsonObject();
			m.addProperty("uid", uid);
			m.addProperty("module", module);
			m.addProperty("itemid", id);
			m.addProperty("addtime", st.now());
			fid = s(st.insert("marks", m), "id");
		}
		o.addProperty("error", "0");
		o.addProperty("fid", fid);
		return o;
	}

	private static Object markDel(Store st, Request r, String module) {
		JsonObject m = st.find("marks", "id", r.p("fid"));
		if (m == null || !module.equals(s(m, "module")) || !r.p("uid").equals(s(m, "uid")))
			return StubServer.fail("取消收藏失败！");
		st.delete("marks", s(m, "id"));
		return StubServer.ok("已取消收藏！", null);
	}

	// ---------- 公用 ----------

	private static JsonObject seeker(Request r) {
		JsonObject u = r.user();
		return u != null && "1".equals(s(u, "type")) ? u : null;
	}

	/** 在招职位：status 为空或 "1" */
	private static boolean open(JsonObject job) {
		String st = s(job, "status");
		return st.isEmpty() || st.equals("1");
	}

	private static boolean has(Store st, String table, String mid, String jobid) {
		if (mid.isEmpty() || jobid.isEmpty())
			return false;
		for (JsonObject x : st.where(table, "mid", mid))
			if (jobid.equals(s(x, "jobid")) && !"1".equals(s(x, "hrinvite")))
				return true;
		return false;
	}

	private static String compTitle(Store st, JsonObject job) {
		JsonObject c = st.find("companies", "id", s(job, "comp_id"));
		return c != null ? s(c, "compname") : s(job, "compTitle");
	}

	private static String md5(Store st, JsonObject job) {
		JsonObject c = st.find("companies", "id", s(job, "comp_id"));
		return c != null ? s(c, "cmd5") : s(job, "comp_md5");
	}

	private static String areaStr(JsonObject job) {
		return s(job, "areaStr").isEmpty() ? s(job, "adress") : s(job, "areaStr");
	}

	/** 福利：职位存的是 ts 字典的 id，首页要的是 sval */
	private static String benefitSvals(Store st, String ids) {
		JsonArray ts = tsItems(st);
		StringBuilder b = new StringBuilder();
		for (String id : ids.split(","))
			for (JsonElement e : ts)
				if (!id.isEmpty() && id.equals(s(e.getAsJsonObject(), "id")))
					b.append(s(e.getAsJsonObject(), "sval")).append(',');
		return b.toString();
	}

	private static JsonArray tsItems(Store st) {
		JsonElement d = st.seed.get("dict");
		if (d != null && d.isJsonObject() && d.getAsJsonObject().has("ts")) {
			JsonElement ts = d.getAsJsonObject().get("ts");
			if (ts.isJsonArray())
				return ts.getAsJsonArray();
			if (ts.isJsonObject() && ts.getAsJsonObject().has("item"))
				return ts.getAsJsonObject().getAsJsonArray("item");
		}
		return new JsonArray();
	}

	/** 种子中的地区（省、市、区县），每行 id、title、pid、lng、lat */
	private static List<JsonObject> areas(Store st) {
		return objs(st, "areas");
	}

	private static JsonObject area(Store st, String id) {
		for (JsonObject a : areas(st))
			if (id.equals(s(a, "id")))
				return a;
		return null;
	}

	private static String areaTitle(Store st, String id, String def) {
		JsonObject a = area(st, id);
		return a == null ? def : s(a, "title");
	}

	private static JsonArray arr(Store st, String key) {
		JsonElement e = st.seed.get(key);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	private static List<JsonObject> objs(Store st, String key) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : arr(st, key))
			if (e.isJsonObject())
				out.add(e.getAsJsonObject());
		return out;
	}

	private static <T> List<T> page(List<T> all, int page, int size) {
		size = Math.max(1, size);
		int from = (Math.max(1, page) - 1) * size;
		return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	private static void byDistance(List<JsonObject> jobs, String lngS, String latS) {
		double lng = num(lngS, Double.NaN), lat = num(latS, Double.NaN);
		if (Double.isNaN(lng) || Double.isNaN(lat))
			return;
		jobs.sort(Comparator.comparingDouble(j -> distance(j, lng, lat)));
	}

	/** 球面距离（米）；职位无坐标时视为无穷远 */
	private static double distance(JsonObject job, double lng, double lat) {
		double jl = num(coord(job, "longitude", "lng"), Double.NaN), ja = num(coord(job, "latitude", "lat"), Double.NaN);
		if (Double.isNaN(jl) || Double.isNaN(ja) || Double.isNaN(lng) || Double.isNaN(lat))
			return Double.MAX_VALUE;
		double p1 = Math.toRadians(lat), p2 = Math.toRadians(ja);
		double dp = p2 - p1, dl = Math.toRadians(jl - lng);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	private static String coord(JsonObject j, String key, String alt) {
		return s(j, key).isEmpty() ? s(j, alt) : s(j, key);
	}

	private static double num(String v, double def) {
		try {
			return Double.parseDouble(v.trim());
		} catch (Exception e) {
			return def;
		}
	}

	private static long lng(String v) {
		try {
			return Long.parseLong(v.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static String date(String seconds) {
		long t = lng(seconds);
		return t == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(t * 1000));
	}

	private static String s(JsonObject o, String key) {
		String v = o == null ? null : Store.str(o, key);
		return v == null ? "" : v;
	}
}
