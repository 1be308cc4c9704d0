// Stand-in for the recruitment backend: the HR / business routes (company profile, identity check, jobs, talent lists, invitations).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lp.recruiment.vo.BaseParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class BusinessRoutes {
	/** 企业资料页读取的键（BusinessInfoAct 全部 getString） */
	private static final String[] INFO = { "nickname", "compname", "telphone", "qq", "comp_typevar", "comp_type", "comp_size",
			"comp_sizeval", "address", "url", "email", "phone", "longitude", "latitude", "gender", "proid", "cityid", "areaid",
			"hyname", "hyid", "hy_cid", "compinfo", "headimg" };
	/** 企业资料提交的键（lng/lat 另存为 longitude/latitude） */
	private static final String[] EDIT = { "nickname", "gender", "phone", "qq", "telphone", "email", "proid", "cityid", "areaid",
			"townid", "hyname", "hyid", "hy_cid", "comp_typevar", "comp_type", "comp_sizeval", "comp_size", "address", "url" };
	/** 发布、修改职位时按原样保存的键 */
	private static final String[] JOB = { "title", "degree", "degree_val", "schtype", "jobnum", "benefit", "exp", "exp_val", "salary",
			"salary_val", "jobduty", "jobdesc", "isschool" };
	/** 简历详情 basic 的键 */
	private static final String[] BASIC = { "mid", "headimg", "jobstatus", "gender", "birthday", "degree", "targetaddr", "workexp",
			"contact", "email", "wishjob", "wishsalaryvar", "abilitydesc" };
	/** 人才列表行的键（HomeBusiParam / HomeBusiVo） */
	private static final String[] ROW = { "username", "headimg", "gender", "birthday", "degree", "workexp", "wishjob" };

	private BusinessRoutes() {
	}

	static void register(StubServer s) {
		Store st = s.store;
		// 企业资料
		s.route(BaseParam.URL_COMPANY_INFO, r -> companyInfo(st, r));
		s.route(BaseParam.URL_HR_HEADING, r -> heading(st, r));
		s.route(BaseParam.URL_COMPANY_INTRO, r -> intro(st, r));
		s.route(BaseParam.URL_EARNDUOBI_COLLECTION_INFO, r -> companyInfo(st, r));
		s.route(BaseParam.URL_EARNDUOBI_EDIT_INFO, r -> editInfo(st, r));
		// 身份认证
		s.route("hr/getAuthInfo", r -> authInfo(st, r));
		s.route("hr/getCardTypeList", r -> StubServer.ok(arr(st, "cardtypes")));
		s.route("hr/confirmIdentify", r -> confirmIdentify(st, r));
		// 职位
		s.route(BaseParam.URL_EARNDUOBI_RELEASE_LIST, r -> saveJob(st, r, null));
		s.route("Zp/editJob", r -> saveJob(st, r, r.p("job_id")));
		s.route("Zp/getJobInfoById", r -> jobInfo(st, r));
		s.route("Zp/getPositionthemeList", r -> templates(st, r));
		s.route("Zp/getPositionthemeInfoByID", r -> template(st, r));
		s.route("Zp/getJobAll", r -> jobAll(st, r));
		// 人才
		s.route(BaseParam.URL_BASIC_LIST, r -> talentList(st, r));
		s.route(BaseParam.URL_BASIC, r -> resumeDetail(st, r));
		s.route("Hrfav/addCollect", r -> collect(st, r));
		s.route(BaseParam.URL_HRDEY_INTERVIEW, r -> invite(st, r));
		s.route(BaseParam.URL_FULI_COLLECTION_LIST, r -> jobResumes(st, r));
		s.route(BaseParam.URL_CRAZY_COLLECTION_LIST, r -> poolList(st, r));
		s.route(BaseParam.URL_DEL_HRDEY, r -> poolDelete(st, r));
		s.route(BaseParam.URL_CHECK_CRAZY_COLLECTION, r -> collectList(st, r));
		s.route(BaseParam.URL_DEL_COLLECT, r -> collectDelete(st, r));
	}

	// ---------- 企业资料 ----------

	private static Object companyInfo(Store st, Request r) {
		JsonObject u = hr(r);
		if (u == null)
			return StubServer.fail("请先登录企业账号！");
		JsonObject c = company(st, u);
		JsonObject o = new JsonObject();
		for (String k : INFO)
			o.addProperty(k, c == null ? "" : s(c, k));
		if (c != null)
			o.addProperty("id", s(c, "id"));
		if (s(o, "compname").isEmpty())
			o.addProperty("compname", s(u, "compname"));
		if (s(o, "phone").isEmpty())
			o.addProperty("phone", s(u, "phone"));
		if (s(o, "gender").isEmpty())
			o.addProperty("gender", "0");
		o.addProperty("headimg", head(u, c));
		return StubServer.ok(o);
	}

	/** HR 头像：只有 data（相对路径），没有 status */
	private static Object heading(Store st, Request r) {
		JsonObject u = hr(r);
		JsonObject o = new JsonObject();
		o.addProperty("data", u == null ? "" : head(u, company(st, u)));
		return o;
	}

	private static Object intro(Store st, Request r) {
		JsonObject c = company(st, hr(r));
		if (c == null)
			return StubServer.fail("请先登录企业账号！");
		c.addProperty("compinfo", r.p("compinfo"));
		return StubServer.ok("企业简介提交成功！", null);
	}

	private static Object editInfo(Store st, Request r) {
		JsonObject c = company(st, hr(r));
		if (c == null)
			return StubServer.fail("请先登录企业账号！");
		if (r.p("nickname").isEmpty())
			return StubServer.fail("请填写联系人！");
		for (String k : EDIT)
			c.addProperty(k, r.p(k));
		c.addProperty("lng", r.p("lng"));
		c.addProperty("lat", r.p("lat"));
		c.addProperty("longitude", r.p("lng"));
		c.addProperty("latitude", r.p("lat"));
		return StubServer.ok("提交企业信息成功！", null);
	}

	// ---------- 身份认证 ----------

	/** 认证记录（auths，按 HR 账号 accid）：austatus 1 审核中、2 被拒、3 已通过；资料齐全的提交由替身当即审核通过 */
	private static Object authInfo(Store st, Request r) {
		JsonObject u = hr(r);
		JsonObject a = u == null ? null : st.find("auths", "accid", s(u, "id"));
		if (a == null)
			return StubServer.fail("尚未提交认证信息！");
		JsonObject o = new JsonObject();
		for (String k : new String[] { "austatus", "cardtype", "cardnum", "remark", "authimg" })
			o.addProperty(k, s(a, k));
		return StubServer.ok(o);
	}

	private static Object confirmIdentify(Store st, Request r) {
		JsonObject u = hr(r);
		if (u == null)
			return StubServer.fail("请先登录企业账号！");
		JsonObject type = null;
		for (JsonObject t : objs(arr(st, "cardtypes")))
			if (r.p("cardtype").equals(s(t, "id")))
				type = t;
		if (type == null)
			return StubServer.fail("请选择证件类型！");
		if (r.p("cardnum").isEmpty())
			return StubServer.fail("请填写证件号码！");
		if (r.p("authimg").replace(",", "").isEmpty())
			return StubServer.fail("请上传证件照片！");
		JsonObject a = st.find("auths", "accid", s(u, "id"));
		if (a != null && "3".equals(s(a, "austatus")))
			return StubServer.fail("您已通过认证！");
		if (a == null) {
			a = new JsonObject();
			a.addProperty("accid", s(u, "id"));
			st.insert("auths", a);
		}
		a.addProperty("comp_id", s(u, "comp_id"));
		a.addProperty("cardtype", s(type, "sval"));
		a.addProperty("cardnum", r.p("cardnum"));
		a.addProperty("authimg", r.p("authimg"));
		// 后台审核员的替身：资料齐全即通过（austatus 3），cid 取企业 id，同认证过的账号
		a.addProperty("austatus", "3");
		a.addProperty("remark", "");
		a.addProperty("addtime", st.now());
		u.addProperty("cid", s(u, "comp_id"));
		System.out.println("Identity of " + s(u, "phone") + " approved, cid " + s(u, "cid"));
		return StubServer.ok("提交成功，请等待审核!", null);
	}

	// ---------- 职位 ----------

	/** 发布（jobId 为 null）或修改职位；坐标和区县取企业资料，企业未设坐标时取所选省份的 */
	private static Object saveJob(Store st, Request r, String jobId) {
		JsonObject u = hr(r);
		JsonObject c = company(st, u);
		if (c == null)
			return StubServer.fail("请先登录企业账号！");
		if (!verified(u))
			return StubServer.fail("请先通过身份认证！");
		JsonObject j;
		if (jobId == null) {
			j = new JsonObject();
			j.addProperty("comp_id", s(c, "id"));
			j.addProperty("status", "1");
			j.addProperty("addtime", st.now());
			j.addProperty("beginDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
		} else {
			j = st.find("jobs", "id", jobId);
			if (j == null || !s(c, "id").equals(s(j, "comp_id")))
				return StubServer.fail("没有该职位！");
		}
		if (r.p("title").isEmpty())
			return StubServer.fail("请填写职位名称！");
		for (String k : JOB)
			j.addProperty(k, r.p(k));
		j.addProperty("provid", r.p("provid").isEmpty() ? s(c, "proid") : r.p("provid"));
		j.addProperty("cityid", r.p("cityid").isEmpty() ? s(c, "cityid") : r.p("cityid"));
		j.addProperty("areaid", s(c, "areaid"));
		String lng = s(c, "longitude").isEmpty() ? r.p("longitude") : s(c, "longitude");
		String lat = s(c, "latitude").isEmpty() ? r.p("latitude") : s(c, "latitude");
		j.addProperty("longitude", lng);
		j.addProperty("latitude", lat);
		j.addProperty("lng", lng);
		j.addProperty("lat", lat);
		j.addProperty("adress", r.p("address"));
		j.addProperty("areaStr", r.p("address"));
		j.addProperty("compTitle", s(c, "compname"));
		j.addProperty("comp_md5", s(c, "cmd5"));
		j.addProperty("hy_id", s(c, "hyid"));
		j.addProperty("hy_cid", s(c, "hy_cid"));
		j.addProperty("comptype", s(c, "comp_typevar"));
		j.addProperty("compsize", s(c, "comp_size"));
		j.addProperty("resourcetype", "1");
		j.addProperty("uptime", st.now());
		if (jobId == null)
			st.insert("jobs", j);
		return StubServer.ok("提交成功！", null);
	}

	/** 编辑页读 adress，TalentAct 读 areaStr：两者都给 */
	private static Object jobInfo(Store st, Request r) {
		JsonObject j = st.find("jobs", "id", r.p("job_id"));
		if (j == null)
			return StubServer.fail("没有相关数据！");
		JsonObject o = j.deepCopy();
		String area = s(j, "adress").isEmpty() ? s(j, "areaStr") : s(j, "adress");
		o.addProperty("adress", area);
		o.addProperty("areaStr", s(j, "areaStr").isEmpty() ? area : s(j, "areaStr"));
		for (String k : JOB)
			o.addProperty(k, s(j, k));
		for (String k : new String[] { "provid", "cityid", "longitude", "latitude" })
			o.addProperty(k, s(j, k));
		return StubServer.ok(o);
	}

	/** 模板分类 hy_id（Zp/getClassotherList type=hy 的 id，即种子 templates 的分组 id）下的模板；未给时全部 */
	private static Object templates(Store st, Request r) {
		JsonArray out = new JsonArray();
		for (JsonObject g : objs(arr(st, "templates")))
			if (r.p("hy_id").isEmpty() || r.p("hy_id").equals(s(g, "id")))
				out.add(g.deepCopy());
		return out.size() == 0 ? StubServer.fail("没有相关数据！") : StubServer.ok(out);
	}

	/** 职位模板：mid 为模板 id，在种子 templates 的子项里找 */
	private static Object template(Store st, Request r) {
		for (JsonObject g : objs(arr(st, "templates")))
			for (JsonObject t : objs(g.getAsJsonArray("info")))
				if (r.p("mid").equals(s(t, "id"))) {
					JsonObject o = new JsonObject();
					o.addProperty("jobduty", s(t, "jobduty"));
					o.addProperty("jobdesc", s(t, "jobdesc"));
					return StubServer.ok(o);
				}
		return StubServer.fail("没有相关数据！");
	}

	/** 本企业的全部职位（resault），附收到的简历数 resume_num */
	private static Object jobAll(Store st, Request r) {
		JsonObject c = company(st, hr(r));
		if (c == null)
			return StubServer.fail("请先登录企业账号！");
		List<JsonObject> jobs = st.where("jobs", "comp_id", s(c, "id"));
		jobs.sort(Comparator.comparingLong((JsonObject j) -> num(s(j, "id"))).reversed());
		JsonArray list = new JsonArray();
		for (JsonObject j : jobs) {
			JsonObject o = j.deepCopy();
			o.addProperty("status", s(j, "status").isEmpty() ? "1" : s(j, "status"));
			o.addProperty("resume_num", String.valueOf(st.where("applications", "jobid", s(j, "id")).size()));
			list.add(o);
		}
		JsonObject o = new JsonObject();
		o.add("resault", list);
		return StubServer.ok(o);
	}

	// ---------- 人才列表、简历详情 ----------

	/** 人才首页与搜索：公开的简历（jobstatus 不为 "0"），按城市、关键字、薪资/经验/学历筛选 */
	private static Object talentList(Store st, Request r) {
		String city = r.p("cityid"), key = r.p("skey");
		String salary = label(st, "yx", r.p("salary"));
		String degree = label(st, "xl", r.p("degree"));
		String exp = label(st, "jy", r.p("workexp"));
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject res : st.table("resumes")) {
			if (!open(res) || s(res, "username").isEmpty() || !city.isEmpty() && !city.equals(s(res, "cityid")))
				continue;
			if (salary != null && !salary.equals(s(res, "wishsalaryvar")) || degree != null && !degree.equals(s(res, "degree")))
				continue;
			if (exp != null && !expMatches(exp, s(res, "workexp")))
				continue;
			if (!key.isEmpty() && !(s(res, "wishjob") + "," + s(res, "username") + "," + major(res) + "," + s(res, "targetaddr"))
					.contains(key))
				continue;
			found.add(res);
		}
		found.sort(Comparator.comparingLong((JsonObject x) -> num(s(x, "uptime"))).thenComparingLong(x -> num(s(x, "id"))).reversed());
		JsonArray out = new JsonArray();
		for (JsonObject res : page(found, r.i("page", 1), r.i("pagesize", 10)))
			out.add(row(res, s(res, "id")));
		if (out.size() == 0)
			return StubServer.fail("没有相关数据！");
		return StubServer.ok(out);
	}

	/** 简历详情：cid 为企业 HR 的 cid；记下被阅并把投递标为已查看；已关闭的简历回 errorcode 30033 */
	private static Object resumeDetail(Store st, Request r) {
		JsonObject res = st.find("resumes", "id", r.p("id"));
		if (res == null)
			return StubServer.fail("该简历不存在！");
		if (!open(res)) {
			JsonObject o = StubServer.fail("该简历已关闭！");
			o.addProperty("errorcode", 30033);
			return o;
		}
		String mid = s(res, "mid");
		JsonObject c = companyByCid(st, r.p("cid"));
		String compId = c == null ? "" : s(c, "id");
		if (c != null) {
			JsonObject v = null;
			for (JsonObject x : st.where("views", "mid", mid))
				if (compId.equals(s(x, "comp_id")))
					v = x;
			if (v == null) {
				v = new JsonObject();
				v.addProperty("mid", mid);
				v.addProperty("comp_id", compId);
				v.addProperty("compname", s(c, "compname"));
				st.insert("views", v);
			}
			v.addProperty("addtime", st.now());
			for (JsonObject a : st.where("applications", "mid", mid))
				if (compId.equals(s(a, "comp_id")) && "0".equals(s(a, "status")))
					a.addProperty("status", "1");
		}
		JsonObject basic = new JsonObject();
		for (String k : BASIC)
			basic.addProperty(k, s(res, k));
		basic.addProperty("addtime", s(res, "uptime").isEmpty() ? s(res, "addtime") : s(res, "uptime"));
		JsonObject o = new JsonObject();
		o.add("basic", basic);
		for (String k : new String[] { "jobs", "exp", "edu", "reward" })
			o.add(k, res.get(k) != null && res.get(k).isJsonArray() ? res.get(k).deepCopy() : new JsonArray());
		o.addProperty("delstatus", invitation(st, compId, mid, null) != null ? "1" : "0");
		o.addProperty("colstatus", fav(st, compId, s(res, "id")) != null ? "1" : "0");
		return StubServer.ok(o);
	}

	private static Object collect(Store st, Request r) {
		JsonObject c = company(st, hr(r));
		if (c == null)
			return StubServer.fail("请先登录企业账号！");
		JsonObject res = st.find("resumes", "id", r.p("resid"));
		if (res == null)
			return StubServer.fail("该简历不存在！");
		if (fav(st, s(c, "id"), s(res, "id")) != null)
			return StubServer.fail("您已收藏过该简历！");
		JsonObject f = new JsonObject();
		f.addProperty("comp_id", s(c, "id"));
		f.addProperty("resid", s(res, "id"));
		f.addProperty("mid", s(res, "mid"));
		f.addProperty("addtime", st.now());
		st.insert("hrfavs", f);
		return StubServer.ok("收藏成功!", null);
	}

	/** 邀请面试：存一条 invitations，把该求职者对此职位的投递标为已邀请（没投递过则记一条 HR 发起的投递） */
	private static Object invite(Store st, Request r) {
		JsonObject c = company(st, hr(r));
		if (c == null)
			return StubServer.fail("请先登录企业账号！");
		JsonObject res = st.find("resumes", "id", r.p("resid"));
		if (res == null || !open(res))
			return StubServer.fail("该简历不存在或已关闭！");
		JsonObject job = st.find("jobs", "id", r.p("jobid"));
		if (job == null || !s(c, "id").equals(s(job, "comp_id")))
			return StubServer.fail("请选择面试职位！");
		if (r.p("datetime").isEmpty() || r.p("address").isEmpty())
			return StubServer.fail("请填写面试时间和地点！");
		String mid = s(res, "mid");
		if (invitation(st, s(c, "id"), mid, null) != null)
			return StubServer.fail("已邀请过该求职者！");
		JsonObject i = new JsonObject();
		i.addProperty("mid", mid);
		i.addProperty("resid", s(res, "id"));
		i.addProperty("jobid", s(job, "id"));
		i.addProperty("comp_id", s(c, "id"));
		i.addProperty("interviewer", r.p("nickname"));
		i.addProperty("nickname", r.p("nickname"));
		i.addProperty("phone", r.p("phone"));
		i.addProperty("address", r.p("address"));
		i.addProperty("datetime", r.p("datetime"));
		i.addProperty("addtime", st.now());
		st.insert("invitations", i);
		JsonObject a = null;
		for (JsonObject x : st.where("applications", "mid", mid))
			if (s(job, "id").equals(s(x, "jobid")))
				a = x;
		if (a == null) {
			a = new JsonObject();
			a.addProperty("mid", mid);
			a.addProperty("jobid", s(job, "id"));
			a.addProperty("comp_id", s(c, "id"));
			a.addProperty("hrinvite", "1");
			a.addProperty("addtime", st.now());
			st.insert("applications", a);
		}
		a.addProperty("status", "2");
		a.remove("hrdel");
		return StubServer.ok("成功发送邀请！", null);
	}

	/** 某职位收到的简历（投递记录）：id 为投递记录，resid 为简历 */
	private static Object jobResumes(Store st, Request r) {
		JsonObject c = company(st, hr(r));
		if (c == null)
			return StubServer.fail("请先登录企业账号！");
		JsonObject job = st.find("jobs", "id", r.p("job_id"));
		if (job == null || !s(c, "id").equals(s(job, "comp_id")))
			return StubServer.fail("没有该职位！");
		List<JsonObject[]> rows = new ArrayList<>();
		for (JsonObject a : newest(st.where("applications", "jobid", s(job, "id")))) {
			JsonObject res = st.find("resumes", "mid", s(a, "mid"));
			if (res != null && !"1".equals(s(a, "hrdel")))
				rows.add(new JsonObject[] { a, res });
		}
		int size = Math.max(1, r.i("pagesize", 10));
		JsonArray list = new JsonArray();
		for (JsonObject[] x : page(rows, r.i("page", 1), size))
			list.add(row(x[1], s(x[0], "id")));
		JsonObject o = new JsonObject();
		o.addProperty("pageCount", (rows.size() + size - 1) / size);
		o.add("resumes", list);
		return StubServer.ok(o);
	}

	/** 人才库：status 为逗号分隔的投递状态（"0,1" 收到的简历，"2" 面试邀请）；面试行带 buinfo */
	private static Object poolList(Store st, Request r) {
		JsonObject c = company(st, hr(r));
		if (c == null)
			return StubServer.fail("请先登录企业账号！");
		List<String> want = Arrays.asList(r.p("status").split(","));
		JsonArray list = new JsonArray();
		List<JsonObject[]> rows = new ArrayList<>();
		for (JsonObject a : newest(st.where("applications", "comp_id", s(c, "id")))) {
			JsonObject res = st.find("resumes", "mid", s(a, "mid"));
			String status = s(a, "status").isEmpty() ? "0" : s(a, "status");
			if (res != null && !"1".equals(s(a, "hrdel")) && (r.p("status").isEmpty() || want.contains(status)))
				rows.add(new JsonObject[] { a, res });
		}
		for (JsonObject[] x : page(rows, r.i("page", 1), r.i("pagesize", 10))) {
			JsonObject o = row(x[1], s(x[0], "id"));
			JsonObject i = invitation(st, s(c, "id"), s(x[0], "mid"), s(x[0], "jobid"));
			JsonObject b = new JsonObject();
			b.addProperty("nickname", i == null ? "" : s(i, "nickname"));
			for (String k : new String[] { "phone", "address", "datetime" })
				b.addProperty(k, i == null ? "" : s(i, k));
			o.add("buinfo", b);
			o.addProperty("status", s(x[0], "status"));
			list.add(o);
		}
		JsonObject o = new JsonObject();
		o.add("resumes", list);
		return StubServer.ok(o);
	}

	/** 从人才库移除：只对本企业隐藏该投递记录，求职者那边不动 */
	private static Object poolDelete(Store st, Request r) {
		JsonObject c = company(st, hr(r));
		JsonObject a = st.find("applications", "id", r.p("id"));
		if (c == null || a == null || !s(c, "id").equals(s(a, "comp_id")) || "1".equals(s(a, "hrdel")))
			return StubServer.fail("删除失败！");
		a.addProperty("hrdel", "1");
		return StubServer.ok("删除成功！", null);
	}

	/**
	 * 收藏的简历（type 空）或系统推荐（type=2：意向职位与本企业职位名称相近、未收藏、未移除的公开简历）；id 为简历 id。
	 * 无 token 而带 uid 时是旧收藏夹的查询（content），交给 SeekerRoutes.markCheck
	 */
	private static Object collectList(Store st, Request r) {
		JsonObject c = company(st, hr(r));
		if (c == null && r.p("token").isEmpty() && !r.p("uid").isEmpty())
			return SeekerRoutes.markCheck(st, r, "3");
		if (c == null)
			return StubServer.fail("请先登录企业账号！");
		String compId = s(c, "id");
		List<JsonObject[]> rows = new ArrayList<>();
		if ("2".equals(r.p("type"))) {
			List<JsonObject> jobs = st.where("jobs", "comp_id", compId);
			for (JsonObject res : st.table("resumes"))
				if (open(res) && !s(res, "username").isEmpty() && fav(st, compId, s(res, "id")) == null && !dismissed(st, compId, s(res, "id")) && suits(res, jobs)
						&& !blocked(st, c, res))
					rows.add(new JsonObject[] { res, res });
		} else {
			for (JsonObject f : newest(st.where("hrfavs", "comp_id", compId))) {
				JsonObject res = st.find("resumes", "id", s(f, "resid"));
				if (res != null)
					rows.add(new JsonObject[] { f, res });
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject[] x : page(rows, r.i("page", 1), r.i("pagesize", 10))) {
			JsonObject o = row(x[1], s(x[1], "id"));
			o.addProperty("idkey", s(x[0], "id"));
			list.add(o);
		}
		JsonObject o = new JsonObject();
		o.add("resume", list);
		return StubServer.ok(o);
	}

	/** 简历的主人屏蔽了该企业（blacklist：求职者 mid 与企业名） */
	private static boolean blocked(Store st, JsonObject c, JsonObject res) {
		for (JsonObject b : st.where("blacklist", "mid", s(res, "mid")))
			if (s(c, "compname").equals(s(b, "compname")))
				return true;
		return false;
	}

	/** 取消收藏；不在收藏里的（系统推荐）记为不再推荐 */
	private static Object collectDelete(Store st, Request r) {
		JsonObject c = company(st, hr(r));
		JsonObject res = st.find("resumes", "id", r.p("resid"));
		if (c == null || res == null)
			return StubServer.fail("删除失败！");
		JsonObject f = fav(st, s(c, "id"), s(res, "id"));
		if (f != null) {
			st.delete("hrfavs", s(f, "id"));
			return StubServer.ok("删除成功！", null);
		}
		if (dismissed(st, s(c, "id"), s(res, "id")))
			return StubServer.fail("删除失败！");
		JsonObject d = new JsonObject();
		d.addProperty("comp_id", s(c, "id"));
		d.addProperty("resid", s(res, "id"));
		d.addProperty("addtime", st.now());
		st.insert("hrdismiss", d);
		return StubServer.ok("删除成功！", null);
	}

	// ---------- 公用 ----------

	private static JsonObject hr(Request r) {
		JsonObject u = r.user();
		return u != null && "2".equals(s(u, "type")) ? u : null;
	}

	private static JsonObject company(Store st, JsonObject u) {
		return u == null || s(u, "comp_id").isEmpty() ? null : st.find("companies", "id", s(u, "comp_id"));
	}

	/** 已通过认证：cid 不为空且不为 "0"（登录据此给出 isAuth） */
	private static boolean verified(JsonObject u) {
		String cid = s(u, "cid");
		return !cid.isEmpty() && !cid.equals("0");
	}

	/** 按 HR 的 cid 找企业（未认证的 cid 为 "0"，找不到） */
	private static JsonObject companyByCid(Store st, String cid) {
		if (cid.isEmpty() || cid.equals("0"))
			return null;
		for (JsonObject u : st.where("accounts", "cid", cid))
			if ("2".equals(s(u, "type")) && !s(u, "comp_id").isEmpty())
				return st.find("companies", "id", s(u, "comp_id"));
		return null;
	}

	private static String head(JsonObject u, JsonObject c) {
		return !s(u, "headimg").isEmpty() || c == null ? s(u, "headimg") : s(c, "headimg");
	}

	private static boolean open(JsonObject res) {
		return !"0".equals(s(res, "jobstatus"));
	}

	/** 人才列表的一行：id 为 id 参数，resid 为简历 id */
	private static JsonObject row(JsonObject res, String id) {
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("resid", s(res, "id"));
		o.addProperty("mid", s(res, "mid"));
		for (String k : ROW)
			o.addProperty(k, s(res, k));
		if (s(o, "gender").isEmpty())
			o.addProperty("gender", "0");
		o.addProperty("major", major(res));
		return o;
	}

	/** 专业：教育经历中最近一条的 major */
	private static String major(JsonObject res) {
		String major = "";
		JsonElement edu = res.get("edu");
		if (edu != null && edu.isJsonArray())
			for (JsonObject e : objs(edu.getAsJsonArray()))
				if (!s(e, "major").isEmpty())
					major = s(e, "major");
		return major;
	}

	private static JsonObject invitation(Store st, String compId, String mid, String jobid) {
		JsonObject found = null;
		if (!compId.isEmpty())
			for (JsonObject i : st.where("invitations", "mid", mid))
				if (compId.equals(s(i, "comp_id")) && (jobid == null || jobid.equals(s(i, "jobid"))))
					found = i;
		return found;
	}

	private static JsonObject fav(Store st, String compId, String resid) {
		for (JsonObject f : st.where("hrfavs", "resid", resid))
			if (compId.equals(s(f, "comp_id")))
				return f;
		return null;
	}

	private static boolean dismissed(Store st, String compId, String resid) {
		for (JsonObject d : st.where("hrdismiss", "resid", resid))
			if (compId.equals(s(d, "comp_id")))
				return true;
		return false;
	}

	/** 意向职位与企业某职位名称互相包含 */
	private static boolean suits(JsonObject res, List<JsonObject> jobs) {
		for (String w : s(res, "wishjob").split(","))
			for (JsonObject j : jobs) {
				String t = s(j, "title");
				if (!w.isEmpty() && !t.isEmpty() && (t.contains(w) || w.contains(t)))
					return true;
			}
		return false;
	}

	/** 筛选值 sval 对应的字典名称；未给或字典里没有（如「不限」）时为 null（不筛选） */
	private static String label(Store st, String code, String sval) {
		if (sval.isEmpty())
			return null;
		for (JsonObject e : objs(dict(st, code)))
			if (sval.equals(s(e, "sval")))
				return s(e, "title");
		return null;
	}

	/** 工作经验筛选：名称里的年数范围（如「1-3年」「3年以上」「应届生」）包含简历的工作年数 */
	private static boolean expMatches(String title, String workexp) {
		if (title.equals(workexp) || workexp.isEmpty())
			return title.equals(workexp);
		int years = workexp.endsWith("年") ? (int) num(workexp.substring(0, workexp.length() - 1)) : 0;
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)(?:\\D+(\\d+))?").matcher(title);
		if (!m.find())
			return years == 0 && !workexp.isEmpty() && title.contains("应届");
		int lo = Integer.parseInt(m.group(1));
		if (m.group(2) != null)
			return years >= lo && years <= Integer.parseInt(m.group(2));
		if (title.contains("以上"))
			return years >= lo;
		if (title.contains("以下") || title.contains("以内"))
			return years <= lo;
		return years == lo;
	}

	/** 种子字典 dict 下的 code（yx 薪资、xl 学历、jy 经验） */
	private static JsonArray dict(Store st, String code) {
		JsonElement e = st.seed.getAsJsonObject("dict").get(code);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	private static JsonArray arr(Store st, String key) {
		JsonElement e = st.seed.get(key);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	private static List<JsonObject> objs(JsonArray a) {
		List<JsonObject> out = new ArrayList<>();
		if (a != null)
			for (JsonElement e : a)
				if (e.isJsonObject())
					out.add(e.getAsJsonObject());
		return out;
	}

	private static List<JsonObject> newest(List<JsonObject> rows) {
		rows.sort(Comparator.comparingLong((JsonObject x) -> num(s(x, "addtime"))).thenComparingLong(x -> num(s(x, "id"))).reversed());
		return rows;
	}

	private static <T> List<T> page(List<T> all, int page, int size) {
		size = Math.max(1, size);
		int from = (Math.max(1, page) - 1) * size;
		return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	private static long num(String v) {
		try {
			return Long.parseLong(v.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static String s(JsonObject o, String key) {
		String v = o == null ? null : Store.str(o, key);
		return v == null ? "" : v;
	}
}
