/*
 * Tests the employer's talent screens against the base class's test server. Tests check results by
 * reading its store rows (accounts, resumes, jobs, hrfavs) and by posting to its routes. seeker
 * registers a type-1 account and saves a basic resume in a city. employer registers a type-2
 * account, renames its company, marks it as checked directly in the store, optionally posts a job,
 * and logs in as that employer. List helpers draw each row through the adapter to read its texts
 * and click it by position. Reflection reaches private popup and pull-to-refresh fields. Loading
 * is asynchronous, so checks mostly poll with waitFor.
 */
package com.lp.recruiment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lp.recruiment.activity.LoginAct;
import com.lp.recruiment.activity.center.ShieldingCompanyAct;
import com.lp.recruiment.business.activity.*;
import com.lp.recruiment.business.activity.center.*;
import com.lp.recruiment.im.activity.JobMessageActivity;
import com.lp.recruiment.vo.BaseParam;

/** The employer's talent screens (home list, search, resume detail, talent pool, messages). */
public class TalentTest extends AppTestBase {

	/**
	 * One phone can own both a seeker ("1") and an employer ("2") account, so the type picks
	 * between them. Returns null when neither matches.
	 */
	private static String token(String phone, String type) {
		for (JsonObject a : server.store.where("accounts", "phone", phone))
			if (type.equals(a.get("type").getAsString()))
				return a.get("token").getAsString();
		return null;
	}

	/** A seeker whose resume is saved through the seeker's route; returns the resume row. */
	private static JsonObject seeker(String phone, String cityid, String... basic) {
		register(phone, "pw123456", 1);
		// Builds the posted key/value pairs in order: token, type=basic, cityid, then the caller's
		// pairs. basic must therefore come in key, value order with an even length.
		List<String> args = new ArrayList<>(Arrays.asList("token", token(phone, "1"), "type", "basic", "cityid", cityid));
		args.addAll(Arrays.asList(basic));
		post(BaseParam.URL_SET_RESUME, args.toArray(new String[0]));
		// The account found by token gives its id. The resume row is the one whose mid equals that
		// id.
		return server.store.find("resumes", "mid", id(server.store.find("accounts", "token", token(phone, "1"))));
	}

	/** A logged-in employer whose company passed the identity check, with one job if a title is given. */
	private static String employer(String phone, String compname, String job) {
		register(phone, "pw123456", 2);
		String token = token(phone, "2");
		post(BaseParam.URL_NAME_MODIFY, "token", token, "compname", compname);
		// The account row object is changed in place under the store's lock. Copying comp_id into
		// cid and setting isAuth to "1" counts the company as checked without running that screen
		// flow.
		synchronized (server.store) {
			JsonObject a = server.store.find("accounts", "token", token);
			a.addProperty("cid", a.get("comp_id").getAsString());
			a.addProperty("isAuth", "1");
		}
		if (job != null)
			post(BaseParam.URL_EARNDUOBI_RELEASE_LIST, "token", token, "title", job);
		// Logging in last makes this employer the session for screens started afterwards. The
		// token is still returned for direct posts.
		login(phone, "pw123456", 2);
		return token;
	}

	private static String id(JsonObject row) {
		return row.get("id").getAsString();
	}

	private static Intent detail(JsonObject res) {
		// The resume's id goes in the extra that ResumeDetailActivity reads to load it.
		return new Intent(app(), ResumeDetailActivity.class).putExtra(BaseParam.ACT_INTENT_PARAM_PROUCTID, id(res));
	}

	/** The texts of each row of a list, as its adapter draws them. */
	private static List<String> rows(ListView list) {
		List<String> out = new ArrayList<>();
		// A list with no adapter yet yields an empty result, so a polling waitFor keeps waiting.
		// Each row is drawn fresh with a null convertView, and its texts are joined by spaces, so
		// a row showing "a" and "b" becomes "a b".
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			out.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
		return out;
	}

	private static long count(ListView list, String text) {
		// Counts rows by substring, so "深才" matches every row from 深才0 to 深才10.
		return rows(list).stream().filter(r -> r.contains(text)).count();
	}

	private static int rowOf(ListView list, String text) {
		List<String> r = rows(list);
		for (int i = 0; i < r.size(); i++)
			if (r.get(i).contains(text))
				return i;
		// The error lists all row texts, which shows what the list held when the text was missing.
		throw new AssertionError(text + " not in " + r);
	}

	private static void click(ListView list, int pos) {
		// Uses pos as both position and row id, with a freshly drawn view rather than the attached
		// child.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
	}

	/** A private field of a screen or view (its popup, its job list, the pull listener). */
	@SuppressWarnings("unchecked")
	private static <T> T field(Object o, String name) {
		// Looks in the runtime class first, then each superclass. The loop has no stop test: a
		// name no class declares makes c null past Object, and the next lookup throws
		// NullPointerException.
		for (Class<?> c = o.getClass();; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (ReflectiveOperationException e) {
			}
	}

	private static ListView popup(Activity a, int id) {
		// The screen keeps its popup in mPopWin. The list is found inside that popup's content
		// view, not the activity's layout.
		ListView l = (ListView) TalentTest.<PopupWindow>field(a, "mPopWin").getContentView().findViewById(id);
		// Returns only once the popup list has at least two rows.
		waitFor(() -> l.getCount() > 1);
		return l;
	}

	/** Picks a province and then one of its cities in the employer home's area popup. */
	private static void pickCity(Activity home, String province, String city) {
		// The location header opens the province popup. A province row click then fills the city
		// list in the same popup field.
		click(home, R.id.include_rl_location);
		ListView provinces = popup(home, R.id.list_erea_p);
		click(provinces, rowOf(provinces, province));
		ListView cities = popup(home, R.id.list_erea_c);
		click(cities, rowOf(cities, city));
	}

	@Test
	public void homeListsTheLocatedCityPagesOnPullUpAndSwitchesCity() {
		// One seeker in city 101 and one in 301. Eleven in 302, with phones 13800080110 to
		// 13800080120, so 302 fills a first page of ten with one left for the second.
		seeker("13800080001", "101", "username", "京才甲");
		seeker("13800080002", "301", "username", "穗才");
		for (int i = 0; i < 11; i++)
			seeker("138000801" + (10 + i), "302", "username", "深才" + i);
		// These coordinates make the home screen pick the city the assertion checks, so only the
		// 101 seeker shows. They are cleared in finally so later tests see no location.
		System.setProperty("recruitment.lat", "39.9042");
		System.setProperty("recruitment.lng", "116.4074");
		try {
			HomeAct home = start(HomeAct.class);
			PullToRefreshListView ptr = (PullToRefreshListView) home.findViewById(R.id.homeListView);
			ListView list = ptr.getRefreshableView();
			waitFor(() -> count(list, "京才甲") == 1 && count(list, "深才") == 0);
			assertEquals("北京市", ((TextView) home.findViewById(R.id.choose_city_tv)).getText().toString());

			pickCity(home, "广东", "深圳");
			waitFor(() -> count(list, "深才") == 10 && count(list, "京才甲") == 0);
			assertEquals("深圳市", ((TextView) home.findViewById(R.id.choose_city_tv)).getText().toString());

			// Calling the private pull listener directly asks for the next page without a swipe
			// gesture.
			PullToRefreshBase.OnRefreshListener2<ListView> pull = field(ptr, "mOnRefreshListener2");
			pull.onPullUpToRefresh(ptr);
			waitFor(() -> count(list, "深才") == 11);
			// Row 1 opens a resume whose passed title is that seeker's name.
			click(list, 1);
			assertTrue(next(home).getStringExtra("title").startsWith("深才"));
			// back from the resume, the list starts again at page 1 instead of repeating page 2
			new Instrumentation().callActivityOnResume(home);
			waitFor(() -> count(list, "深才") == 10);
			// a city picked after a pull-up lists its first page
			pull.onPullUpToRefresh(ptr);
			waitFor(() -> count(list, "深才") == 11);
			pickCity(home, "广东", "广州");
			waitFor(() -> count(list, "穗才") == 1 && count(list, "深才") == 0);
		} finally {
			System.clearProperty("recruitment.lat");
			System.clearProperty("recruitment.lng");
		}
	}

	@Test
	public void searchShowsHotKeywordsAndListsMatchingResumesWithFilters() {
		// Two 沪才 seekers in city 201 differ in degree, salary and experience start. 京才乙 matches
		// the keyword but lives in 101. Nine 沪众 seekers in 201 hold 大专. That gives eleven 201
		// matches: ten on page one, one on page two.
		seeker("13800080201", "201", "username", "沪才甲", "wishjob", "量子工程师", "degree", "本科", "wishsalaryvar", "5000-8000",
				"expdate", "2017-01");
		seeker("13800080202", "201", "username", "沪才乙", "wishjob", "量子工程师", "degree", "硕士", "wishsalaryvar", "10000以上",
				"expdate", "2025-01");
		seeker("13800080203", "101", "username", "京才乙", "wishjob", "量子工程师", "degree", "硕士");
		for (int i = 0; i < 9; i++)
			seeker("138000802" + (10 + i), "201", "username", "沪众" + i, "wishjob", "量子工程师", "degree", "大专");
		BusinessJobsSearchAct search = start(BusinessJobsSearchAct.class,
				new Intent(app(), BusinessJobsSearchAct.class).putExtra("cityid", "201"));
		ListView hot = (ListView) search.findViewById(R.id.busy_listview_search);
		waitFor(() -> count(hot, "热门职位 Java开发") == 1);

		TextView box = (TextView) search.findViewById(R.id.et_search);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // 键盘的搜索键
		// An empty box must be refused with a toast, and no screen opens.
		assertEquals("搜索关键字不能为空！", toast());
		type(search, R.id.et_search, "量子工程师");
		// Once text is typed, the cancel label reads as a search button, and clicking it opens the
		// results screen.
		assertEquals("搜索", ((TextView) search.findViewById(R.id.tv_cancel)).getText().toString());
		click(search, R.id.include_rl_cancel);
		assertEquals(BusinessSearchAct.class.getName(), opened(search));
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent byKey = next(search);
		assertEquals(BusinessSearchAct.class.getName(), byKey.getComponent().getClassName());
		BusinessSearchAct found = start(BusinessSearchAct.class, byKey);
		PullToRefreshListView ptr = (PullToRefreshListView) found.findViewById(R.id.business_listView);
		ListView list = ptr.getRefreshableView();
		// "沪" matches both 沪才 and 沪众 rows, so ten means a full first page drawn only from 201.
		waitFor(() -> count(list, "沪") == 10);
		PullToRefreshBase.OnRefreshListener2<ListView> pull = field(ptr, "mOnRefreshListener2");
		pull.onPullUpToRefresh(ptr);
		// After the pull-up, all eleven 201 seekers show, and the 101 seeker never appears.
		waitFor(() -> count(list, "沪才") == 2 && count(list, "沪众") == 9);
		assertEquals(0, count(list, "京才乙"));

		// Each pair holds a filter tab and the list id inside its popup. Experience options sit in
		// the same list id as salary.
		int[][] tabs = { { R.id.busy_search_ll_salary, R.id.list_lv_salary }, { R.id.busy_search_ll_experience, R.id.list_lv_salary },
				{ R.id.busy_search_ll_degree, R.id.list_lv_degree } };
		// Each option and the only 沪才 seeker that must remain once it is picked. 10000以上 leaves
		// 沪才乙, 5-10年 leaves 沪才甲, 硕士 leaves 沪才乙.
		String[][] picks = { { "10000以上", "沪才乙" }, { "5-10年", "沪才甲" }, { "硕士", "沪才乙" } };
		for (int i = 0; i < 3; i++) {
			click(found, tabs[i][0]);
			ListView options = popup(found, tabs[i][1]);
			click(options, rowOf(options, picks[i][0]));
			String who = picks[i][1];
			// The pick is copied into an effectively final local so the lambda can use it.
			waitFor(() -> count(list, "沪才") == 1 && count(list, who) == 1);
		}
		// a pull keeps the filter picked last
		pull.onPullDownToRefresh(ptr);
		Dialog loading = ShadowDialog.getLatestDialog();
		// The pull shows a loading dialog. Waiting for it to close means the list holds the
		// reloaded page.
		waitFor(() -> !loading.isShowing());
		// After the reload, only 沪才乙 remains. The 大专 rows stay out, so the degree filter still
		// holds.
		assertEquals(Arrays.asList(1L, 1L, 0L), Arrays.asList(count(list, "沪才"), count(list, "沪才乙"), count(list, "沪众")));
	}

	@Test
	public void resumeDetailShowsTheResumeFavouritesInvitesAndOpensTheChat() {
		JsonObject res = seeker("13800080301", "101", "username", "详才", "wishjob", "出纳", "degree", "本科");
		String seeker = token("13800080301", "1");
		post(BaseParam.URL_SET_RESUME, "token", seeker, "type", "edu", "school_name", "北京大学", "degree", "本科", "major", "会计学");
		post(BaseParam.URL_SET_RESUME, "token", seeker, "type", "jobs", "company", "甲公司", "job", "出纳员");
		// The piclist starts with a comma, yet the picture row must hold exactly two images, so
		// the empty first entry draws nothing.
		post(BaseParam.URL_SET_RESUME, "token", seeker, "type", "reward", "title", "奖学金", "piclist", ",upload/a.png,upload/b.png");
		employer("13800080302", "详才科技", "财务出纳");

		ResumeDetailActivity detail = start(ResumeDetailActivity.class, detail(res).putExtra("source", "0"));
		View root = detail.getWindow().getDecorView();
		waitFor(() -> texts(root).containsAll(Arrays.asList("收藏", "邀请", "北京大学")));
		// The school must appear once, even though the detail has several sections.
		assertEquals(1, texts(root).stream().filter("北京大学"::equals).count());
		// Degree and major are joined by a dot, e.g. 本科 and 会计学 show as 本科.会计学.
		assertTrue(texts(root).containsAll(Arrays.asList("出纳", "甲公司", "出纳员", "本科.会计学", "奖学金")));
		assertEquals(2, ((ViewGroup) detail.findViewById(R.id.pic_arr)).getChildCount());

		click(detail, R.id.ic_post_collect);
		waitFor(() -> texts(root).contains("已收藏"));
		assertEquals("收藏成功!", toast());
		// The favourite must reach the store as one hrfavs row for this resume.
		assertEquals(1, server.store.where("hrfavs", "resid", id(res)).size());

		click(detail, R.id.ic_post_resume);
		Dialog yq = ShadowDialog.getLatestDialog();
		// Opens the job picker only after the screen's private job list has loaded, so the picker
		// has rows.
		waitFor(() -> !TalentTest.<List<?>>field(detail, "companyList").isEmpty());
		yq.findViewById(R.id.jobs_et_name).performClick();
		// The picker is a separate dialog, found as the newest one.
		ListView jobs = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView_zw);
		click(jobs, rowOf(jobs, "财务出纳"));
		((TextView) yq.findViewById(R.id.hr_et_name)).setText("王经理");
		((TextView) yq.findViewById(R.id.hr_et_telphone)).setText("010-88886666");
		((TextView) yq.findViewById(R.id.hr_et_adr)).setText("海淀区1号");
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		TextView time = (TextView) yq.findViewById(R.id.hr_tv_time);
		// A time thirty minutes ahead must be refused with the one-hour toast. Two days ahead is
		// then accepted.
		time.setText(f.format(new Date(System.currentTimeMillis() + 30 * 60000L)));
		yq.findViewById(R.id.tv_confirm).performClick();
		assertEquals("邀请面试时间不能在1小时内！", toast());
		time.setText(f.format(new Date(System.currentTimeMillis() + 2 * 86400000L)));
		yq.findViewById(R.id.tv_confirm).performClick();
		waitFor(() -> texts(root).contains("已邀请"));
		assertEquals("成功发送邀请！", toast());
		// The invite shows up in the seeker's own list of type 4, carrying the job title and
		// contact name.
		String invited = post("My/getMyJobList", "token", seeker, "type", "4").toString();
		assertTrue(invited, invited.contains("财务出纳") && invited.contains("王经理"));

		click(detail, R.id.send_message);
		Intent chat = next(detail);
		assertEquals(JobMessageActivity.class.getName(), chat.getComponent().getClassName());
		// The chat is opened with "job_" plus the resume's mid, the seeker's account id.
		assertEquals("job_" + res.get("mid").getAsString(), chat.getStringExtra("userId"));
	}

	@Test
	public void resumeDetailClosesOnAClosedResumeAndSendsAGuestToLogIn() {
		// A resume saved with jobstatus "0" must close the screen with a toast.
		ResumeDetailActivity closed = start(ResumeDetailActivity.class, detail(seeker("13800080401", "101", "username", "关才", "jobstatus", "0")));
		waitFor(closed::isFinishing);
		assertEquals("该简历已关闭！", toast());

		JsonObject open = seeker("13800080402", "101", "username", "游才");
		ResumeDetailActivity guest = start(ResumeDetailActivity.class, detail(open));
		waitFor(() -> texts(guest.getWindow().getDecorView()).contains("收藏"));
		// With no employer logged in, the favourite button opens LoginAct, and no hrfavs row is
		// written.
		click(guest, R.id.ic_post_collect);
		assertEquals(LoginAct.class.getName(), next(guest).getComponent().getClassName());
		assertTrue(server.store.where("hrfavs", "resid", id(open)).isEmpty());
	}

	@Test
	public void talentPoolTabsListOpenAndRemoveRows() {
		String token = employer("13800080501", "池才科技", "量子测试员");
		String job = id(server.store.where("jobs", "title", "量子测试员").get(0));
		JsonObject got = seeker("13800080502", "101", "username", "投才");
		// Fills one tab each: a seeker applies to the job, another is invited, a third is
		// favourited, and a fourth's wishjob matches the job title for the recommended tab.
		post(BaseParam.URL_MYDELIVER, "token", token("13800080502", "1"), "jobid", job);
		JsonObject inv = seeker("13800080503", "101", "username", "邀才");
		post(BaseParam.URL_HRDEY_INTERVIEW, "token", token, "resid", id(inv), "jobid", job, "nickname", "李主管", "phone", "123",
				"address", "某地", "datetime", "2030-01-01 10:00");
		JsonObject fav = seeker("13800080504", "101", "username", "藏才");
		post("Hrfav/addCollect", "token", token, "resid", id(fav));
		JsonObject tj = seeker("13800080505", "101", "username", "荐才", "wishjob", "量子测试员");

		// Each entry gives a tab screen, the text its single row must show, and the resume row
		// whose id a row click must pass.
		Object[][] tabs = { { TalentPoolSdAct.class, "投才", got }, { TalentPoolAct.class, "联系人：李主管", inv },
				{ TalentPoolScAct.class, "藏才", fav }, { TalentPoolSystemTjAct.class, "荐才", tj } };
		for (Object[] t : tabs) {
			@SuppressWarnings("unchecked")
			Activity tab = start((Class<Activity>) t[0]);
			ListView list = (ListView) tab.findViewById(R.id.rencaiListView);
			String name = (String) t[1];
			waitFor(() -> count(list, name) == 1);
			settle(); // the screen loads twice on opening (onCreate and onResume)
			click(list, rowOf(list, name));
			assertEquals(id((JsonObject) t[2]), next(tab).getStringExtra(BaseParam.ACT_INTENT_PARAM_PROUCTID));

			ArrayList<View> menu = new ArrayList<>();
			// The delete button is looked up in a freshly drawn copy of the row, by its text.
			list.getAdapter().getView(rowOf(list, name), null, list).findViewsWithText(menu, "删除", View.FIND_VIEWS_WITH_TEXT);
			menu.get(0).performClick(); // the button a swipe reveals
			// Clears earlier toasts so the wait sees the delete toast from this row, not one left
			// over from an earlier tab.
			ShadowToast.reset();
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ensure).performClick();
			waitFor(() -> "删除成功！".equals(toast()) && count(list, name) == 0);
		}
	}

	@Test
	public void recommendedTalentLeavesOutSeekersWhoBlockedTheCompany() {
		// Both employers post the same job title, and both seekers wish for it. Only the block
		// separates the results.
		employer("13800080801", "避才科技", "量子焊工");
		employer("13800080802", "迎才科技", "量子焊工");
		seeker("13800080803", "101", "username", "留才", "wishjob", "量子焊工");
		seeker("13800080804", "101", "username", "避才", "wishjob", "量子焊工");
		login("13800080804", "pw123456", 1);
		ShieldingCompanyAct block = start(ShieldingCompanyAct.class);
		// The seeker blocks the first company by its exact name while logged in as that seeker.
		type(block, R.id.other_et_company, "避才科技");
		click(block, R.id.other_btn_add);
		waitFor(() -> "屏蔽成功！".equals(toast()));

		login("13800080801", "pw123456", 2);
		ListView blocked = (ListView) start(TalentPoolSystemTjAct.class).findViewById(R.id.rencaiListView);
		waitFor(() -> count(blocked, "留才") == 1);
		// The blocking seeker must be left out only for the blocked company. The second employer
		// must still see that seeker.
		assertEquals(0, count(blocked, "避才"));
		login("13800080802", "pw123456", 2);
		ListView other = (ListView) start(TalentPoolSystemTjAct.class).findViewById(R.id.rencaiListView);
		waitFor(() -> count(other, "避才") == 1);
	}

	@Test
	public void messagesTabListsTheEmployersConversationsNewestFirst() {
		employer("13800080601", "信才科技", null);
		BusinessMessageActivity empty = start(BusinessMessageActivity.class);
		// With no conversations yet, the empty label shows.
		assertEquals(View.VISIBLE, empty.findViewById(R.id.message_tv_empty).getVisibility());

		for (String who : new String[] { "job_9001", "job_9002" }) {
			View chat = start(JobMessageActivity.class, new Intent(app(), JobMessageActivity.class).putExtra("userId", who))
					.getWindow().getDecorView();
			((TextView) chat.findViewWithTag("chat_input")).setText("你好" + who);
			chat.findViewWithTag("chat_send").performClick();
		}
		BusinessMessageActivity tab = start(BusinessMessageActivity.class);
		ListView list = (ListView) tab.findViewById(R.id.message_list);
		// Each row reads "id message", and the later conversation comes first.
		assertEquals(Arrays.asList("job_9002 你好job_9002", "job_9001 你好job_9001"), rows(list));
		assertNotEquals(View.VISIBLE, tab.findViewById(R.id.message_tv_empty).getVisibility());
		click(list, 0);
		Intent open = next(tab);
		assertEquals(JobMessageActivity.class.getName(), open.getComponent().getClassName());
		// Clicking the top row reopens the chat with that row's id.
		assertEquals("job_9002", open.getStringExtra("userId"));
	}

	@Test
	public void viewingAResumeShowsTheCompanyInTheSeekersViewedList() {
		JsonObject res = seeker("13800080701", "101", "username", "阅才");
		employer("13800080702", "阅才科技", "前台");
		// Opening the detail as a logged-in employer must record the view.
		ResumeDetailActivity detail = start(ResumeDetailActivity.class, detail(res).putExtra("source", "0"));
		waitFor(() -> texts(detail.getWindow().getDecorView()).contains("邀请"));
		// The seeker's list of type 2 must then name the viewing company.
		String viewed = post("My/getMyJobList", "token", token("13800080701", "1"), "type", "2").toString();
		assertTrue(viewed, viewed.contains("阅才科技"));
	}
}
