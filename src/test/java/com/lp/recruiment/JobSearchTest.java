/*
 * Drives the job seeker's screens end to end under Robolectric, checking both the views and the
 * records in the server object's store. Each test first seeds data with employer() and job(),
 * which post through the app's own routes and read the new records back from the store. Some tests
 * then fix the device location through system properties. Each test starts an activity and polls
 * with waitFor until asynchronous replies update the views. Reflection helpers read private
 * listener and popup fields so that pulls and area picks can be driven directly, and the @After
 * hook clears the location properties.
 */
package com.lp.recruiment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.easemob.chatuidemo.ui.ChatActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lp.recruiment.activity.*;
import com.lp.recruiment.tools.AppStatic;
import com.lp.recruiment.vo.BaseParam;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;

/** The seeker's home list, search, job and company details, apply, favourite, share, chat, map, web pages. */
public class JobSearchTest extends AppTestBase {

	/**
	 * Clearing both properties after every test stops a location set by locateAt from carrying
	 * into the next test.
	 */
	@After
	public void homeAgain() {
		System.clearProperty("recruitment.lat");
		System.clearProperty("recruitment.lng");
	}

	/** An employer whose identity check is passed; returns {token, company id}. */
	private static String[] employer(String phone, String compname) {
		// Role 2 is the same role number used later to log in as the employer. get(0) relies on
		// the phone being unique in accounts, so each test passes its own number.
		register(phone, "pw123456", 2);
		JsonObject hr = server.store.where("accounts", "phone", phone).get(0);
		post(BaseParam.URL_NAME_MODIFY, "token", hr.get("token").getAsString(), "compname", compname);
		// The stored account record is edited in place so it reads as authenticated and bound to
		// its company; the home list test then expects the certified badge on this employer's job.
		hr.addProperty("cid", hr.get("comp_id").getAsString());
		hr.addProperty("isAuth", "1");
		return new String[] { hr.get("token").getAsString(), hr.get("comp_id").getAsString() };
	}

	/** Posts a job through the employer's route; returns its id. */
	private static String job(String[] e, String title, String provid, String cityid, double lat, double lng) {
		// The coordinates are sent as strings, for example "" + 22.544 gives "22.544". The benefit
		// value "1,5" is what the home list later shows as two benefit labels.
		post(BaseParam.URL_EARNDUOBI_RELEASE_LIST, "token", e[0], "title", title, "salary", "5000-8000", "benefit", "1,5",
				"provid", provid, "cityid", cityid, "latitude", "" + lat, "longitude", "" + lng, "address", "科技园1号");
		// The new id is taken from the last job stored for the company, which relies on the store
		// keeping insertion order; two calls in a row therefore return two different ids.
		List<JsonObject> jobs = server.store.where("jobs", "comp_id", e[1]);
		return jobs.get(jobs.size() - 1).get("id").getAsString();
	}

	private static void locateAt(double lat, double lng) {
		// Tests call this before starting the screen whose location it should fix; homeAgain
		// removes both values afterwards.
		System.setProperty("recruitment.lat", "" + lat);
		System.setProperty("recruitment.lng", "" + lng);
	}

	private static ListView list(Activity a, int id) {
		// The pull-to-refresh wrapper is unwrapped to its inner ListView, which owns the adapter,
		// header views and footer views.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** The rows a pull-to-refresh list shows, each as its visible texts. */
	private static List<List<String>> rows(Activity a, int id) {
		ListView list = list(a, id);
		List<List<String>> out = new ArrayList<>();
		// Header and footer views are skipped. For example, with one header, one footer and an
		// adapter count of 12, indices 1 to 10 give 10 rows. Each row is built fresh with no
		// recycled view, so its texts reflect the adapter's current data.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++)
			out.add(texts(list.getAdapter().getView(i, null, list)));
		return out;
	}

	/** Releases a pull from the end of the list, as the user's drag does. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static void pullUp(Activity a, int id) throws Exception {
		((OnRefreshListener2) field(a.findViewById(id), PullToRefreshBase.class, "mOnRefreshListener2"))
				.onPullUpToRefresh((PullToRefreshBase) a.findViewById(id));
	}

	private static Object field(Object o, Class<?> c, String name) throws Exception {
		// The field is looked up on the given class c rather than on o's runtime class, so a
		// private field declared in a superclass such as PullToRefreshBase can still be read.
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static void tap(ListView list, int pos) {
		// The position counts header views, so with one header the first data row is position 1;
		// this is why the tests tap 1 for the first job.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, 0);
	}

	/** Picks a province and then a city in the screen's area popup (field mPopWin). */
	private static void pickCity(Activity a, int opener, int province, int cities, int city) throws Exception {
		click(a, opener);
		// mPopWin is looked up on the activity's own class, so it must be declared there and not
		// in a superclass.
		View pop = ((PopupWindow) field(a, a.getClass(), "mPopWin")).getContentView();
		ListView p = pop.findViewById(R.id.list_erea_p), c = pop.findViewById(R.id.list_erea_c);
		// The wait on the city count makes the tap land on the cities of the province just chosen,
		// not on an older list. For example, pickCity(a, x, 3, 2, 1) taps province index 3, waits
		// for 2 cities, then taps city index 1.
		waitFor(() -> p.getAdapter().getCount() == 5);
		tap(p, province);
		waitFor(() -> c.getAdapter().getCount() == cities);
		tap(c, city);
	}

	@Test
	public void homeListLocatesTheCityListsByDistancePagesAndSwitchesCity() throws Exception {
		String[] e = employer("13904000001", "深南科技");
		// This job lies 0.0009° of latitude north of the located point, about 0.0009 × 111 km ≈
		// 100 m, which gives the "100m" label on the first row. Ten farther jobs in city 302 and
		// one in city 402 fill the first page.
		String near = job(e, "前端开发", "3", "302", 22.5440, 114.0580);
		for (int i = 0; i < 10; i++)
			job(e, "远郊岗位" + i, "3", "302", 22.70 + i * 0.01, 114.30);
		job(e, "宁波仓管", "4", "402", 29.8684, 121.5498);
		locateAt(22.5431, 114.0579);
		HomeCenterAct a = start(HomeCenterAct.class);
		waitFor(() -> rows(a, R.id.home_list).size() == 10);
		assertEquals("深圳市", text(a, R.id.choose_city_tv));
		List<String> row = rows(a, R.id.home_list).get(0);
		assertTrue(row.toString(), row.containsAll(Arrays.asList("前端开发", "￥ 5000-8000", "深南科技", "科技园1号", "100m", "五险一金", "周末双休")));
		ListView list = list(a, R.id.home_list);
		// Position 1 is the first data row below the list header.
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.recruiment_iv_certified).getVisibility());
		tap(list, 1);
		assertEquals(near, next(a).getStringExtra("id"));

		// total counts every job in city 302, here 11. The second page therefore stops at min(20,
		// 11) = 11 rows, and a further pull finds nothing and shows the no-data toast.
		int total = server.store.where("jobs", "cityid", "302").size();
		pullUp(a, R.id.home_list);
		waitFor(() -> rows(a, R.id.home_list).size() == Math.min(20, total));
		pullUp(a, R.id.home_list);
		waitFor(() -> "没有相关数据！".equals(toast()));

		pickCity(a, R.id.include_rl_location, 3, 2, 1); // 浙江 宁波市
		waitFor(() -> rows(a, R.id.home_list).size() == 1);
		assertEquals("宁波市", text(a, R.id.choose_city_tv));
		assertEquals("宁波仓管", rows(a, R.id.home_list).get(0).get(0));
		// The toast record is reset so that the next no-data wait cannot pass on the toast shown
		// earlier.
		org.robolectric.shadows.ShadowToast.reset();
		pickCity(a, R.id.include_rl_location, 4, 3, 2); // 江苏 无锡市：无职位
		waitFor(() -> "没有相关数据！".equals(toast()));
	}

	@Test
	public void searchByHotKeywordOrTypedTextListsMatchingJobsOfTheCity() throws Exception {
		String[] e = employer("13904000002", "羊城软件");
		// Two titles contain "Java开发" but lie in different cities. Only the city-301 one may
		// appear, because the user is located in city 301.
		String java = job(e, "Java开发工程师", "3", "301", 23.13, 113.27);
		job(e, "销售主管", "3", "301", 23.13, 113.27);
		job(e, "Java开发（深圳）", "3", "302", 22.54, 114.05);
		locateAt(23.1291, 113.2644);
		HomeCenterAct home = start(HomeCenterAct.class);
		waitFor(() -> rows(home, R.id.home_list).size() > 0);
		click(home, R.id.et_search);
		PositionSearchAct s = start(PositionSearchAct.class, next(home));
		ListView groups = list(s, R.id.listview_search);
		waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() > 2);
		// Group 1 of the search list is the hot-jobs group, and the first child of its first row
		// acts as a hot keyword.
		View group = groups.getAdapter().getView(1, null, groups);
		assertEquals("热门职位", texts(group).get(0));
		ViewGroup firstRow = (ViewGroup) ((ViewGroup) group.findViewById(R.id.jobList)).getChildAt(0);
		firstRow.getChildAt(0).performClick(); // Java开发

		// The latitude is cleared before the results screen starts, so distances render as "未知",
		// and it is restored afterwards for the code that follows.
		Double located = AppStatic.latitude;
		AppStatic.latitude = null; // 位置未知：距离显示“未知”
		HomeSearchAct r = start(HomeSearchAct.class, next(s));
		waitFor(() -> rows(r, R.id.search_list).size() > 0);
		assertTrue(rows(r, R.id.search_list).get(0).contains("未知"));
		AppStatic.latitude = located;
		List<String> titles = new ArrayList<>();
		for (List<String> row : rows(r, R.id.search_list))
			titles.add(row.get(0));
		assertTrue(titles.toString(), titles.stream().allMatch(t -> t.contains("Java开发") && !t.contains("深圳")));
		// One is added for the header view, matching the ListView position of that title's row.
		tap(list(r, R.id.search_list), 1 + titles.indexOf("Java开发工程师"));
		assertEquals(java, next(r).getStringExtra("id"));

		// Typing and then tapping cancel on the search screen hands the typed text to the next
		// screen under et_title.
		type(s, R.id.et_search, "销售");
		click(s, R.id.include_rl_cancel);
		assertEquals("销售", next(s).getStringExtra("et_title"));
	}

	/** The job detail screen, opened as the home list opens it. */
	private static PositionDetailsAct detail(String id, String compId) {
		// The company's cmd5 is read from its stored record and passed along with fixed province
		// and city ids, matching the extras the home list sends.
		String cmd5 = server.store.find("companies", "id", compId).get("cmd5").getAsString();
		return start(PositionDetailsAct.class, new Intent(app(), PositionDetailsAct.class).putExtra("id", id).putExtra("cmd5", cmd5)
				.putExtra("cid", compId).putExtra("url", BaseParam.WEB_GET_DETAILS).putExtra("comp_url", BaseParam.WEB_GET_COMPINFO)
				.putExtra("prov_id", "1").putExtra("city_id", "101"));
	}

	/** The page a web view of the screen loaded, as the stand-in serves it. */
	private static String page(Activity a, int id) throws Exception {
		// The last URL loaded by the WebView is fetched again, and the URL, a newline and the body
		// are returned, so assertions can check both the address and the content.
		String url = shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
		return url + "\n" + new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8");
	}

	@Test
	public void jobDetailShowsJobAndCompanyPagesAppliesAndFavouritesOnce() throws Exception {
		String[] e = employer("13904000003", "京华传媒");
		String first = job(e, "新媒体编辑", "1", "101", 39.90, 116.40);
		String second = job(e, "视频剪辑", "1", "101", 39.91, 116.41);
		signIn("13804000003", 1);
		PositionDetailsAct a = detail(first, e[1]);
		String page = page(a, R.id.details_web_view);
		assertTrue(page.startsWith(BaseParam.WEB_GET_DETAILS + first + "\n") && page.contains("新媒体编辑"));

		click(a, R.id.businessDetail);
		waitFor(() -> "京华传媒".equals(text(a, R.id.compname)));
		settle(); // the company page is set up again by the second reply
		assertTrue(page(a, R.id.comp_webView).startsWith(BaseParam.WEB_GET_COMPINFO));
		assertTrue(page(a, R.id.comp_webView).contains("视频剪辑"));
		click(a, R.id.businessOfficeText);
		// Rows are listed newest first: row 0 is 视频剪辑, so tapping list position 1, the first data
		// row after the header, opens the second job.
		waitFor(() -> rows(a, R.id.businessOfficeListView).size() == 2);
		assertEquals("新媒体编辑", rows(a, R.id.businessOfficeListView).get(1).get(0));
		tap(list(a, R.id.businessOfficeListView), 1);
		Intent item = next(a);
		assertEquals(second, item.getStringExtra("_id"));

		click(a, R.id.main_ll_deliver);
		// Applying asks for confirmation first; the ensure button sends the application.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ensure).performClick();
		waitFor(() -> "已投递".equals(text(a, R.id.status_post_resume_tv)));
		assertEquals("简历投递成功！", toast());
		click(a, R.id.main_ll_collection);
		waitFor(() -> "已收藏".equals(text(a, R.id.sta_main_tv_asset)));
		assertEquals("收藏成功！", toast());
		// After success both buttons are disabled, so a repeated tap cannot apply or favourite a
		// second time.
		assertFalse(a.findViewById(R.id.main_ll_deliver).isEnabled() || a.findViewById(R.id.main_ll_collection).isEnabled());
		// The seeker's mid from preferences is the key their favourites and applications are
		// stored under.
		String mid = prefs().getString("mid", "");
		assertEquals(first, server.store.where("favourites", "mid", mid).get(0).get("jobid").getAsString());

		// 同一职位在公司职位页再打开：已投递、已收藏，不能再投
		PositionDetailsItemAct again = start(PositionDetailsItemAct.class, new Intent(item).putExtra("_id", first));
		waitFor(() -> "已投递".equals(text(again, R.id.status_tv_resume1)));
		assertTrue(page(again, R.id.details_web_view1).contains("新媒体编辑"));
		assertEquals("已收藏", text(again, R.id.main_tv_asset_status));
		assertFalse(again.findViewById(R.id.main_ll_deliver).isEnabled());
		// Exactly one application record shows that reopening the job did not send another.
		assertEquals(1, server.store.where("applications", "mid", mid).size());
	}

	@Test
	public void guestIsSentToLoginToApplyFavouriteOrChat() {
		String[] e = employer("13904000004", "申城物流");
		PositionDetailsAct a = detail(job(e, "调度员", "2", "201", 31.23, 121.47), e[1]);
		// Applying and favouriting first show a dialog whose remind button leads to login;
		// chatting goes to login directly, which is why it skips the dialog.
		for (int id : new int[] { R.id.main_ll_deliver, R.id.main_ll_collection, R.id.main_ll_send_msg }) {
			click(a, id);
			if (id != R.id.main_ll_send_msg)
				ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_remind).performClick();
			assertEquals(LoginAct.class.getName(), next(a).getComponent().getClassName());
		}
		// A guest's taps must leave no application behind for the company.
		assertTrue(server.store.where("applications", "comp_id", e[1]).isEmpty());
	}

	/** What the last share panel was opened with, from which screen. */
	private static void assertShared(Activity a, String url) {
		// The share service records the last activity and media it was opened with in static
		// fields, and these are compared here.
		assertEquals(a, UMSocialService.lastShareActivity);
		assertEquals(url, ((BaseShareContent) UMSocialService.lastShareMedia.get(0)).getTargetUrl());
	}

	/** The messages a chat screen lists. */
	private static List<Object> lines(ChatActivity c) {
		// The chat screen's views are found by tag instead of by resource id.
		ListView list = (ListView) c.getWindow().getDecorView().findViewWithTag("chat_list");
		List<Object> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.add(list.getAdapter().getItem(i));
		return out;
	}

	@Test
	public void shareTheJobAndChatWithTheEmployer() {
		String[] e = employer("13904000005", "西湖茶业");
		String id = job(e, "茶艺师", "4", "401", 30.27, 120.15);
		signIn("13804000005", 1);
		// Chat ids are built from prefixes: "job_" plus the seeker's mid, and "bus_" plus the
		// company id for the employer.
		String me = "job_" + prefs().getString("mid", "");
		PositionDetailsAct a = detail(id, e[1]);
		click(a, R.id.main_ll_share);
		assertShared(a, BaseParam.WEB_GET_DETAILS + id);

		click(a, R.id.main_ll_send_msg);
		ChatActivity chat = start(ChatActivity.class, next(a));
		View root = chat.getWindow().getDecorView();
		assertEquals("bus_" + e[1], ((TextView) root.findViewWithTag("chat_title")).getText().toString());
		((TextView) root.findViewWithTag("chat_input")).setText("您好，职位还招吗？");
		root.findViewWithTag("chat_send").performClick();
		assertTrue(lines(chat).contains("我：您好，职位还招吗？"));

		// Logging in as the employer with role 2 and opening a chat with the seeker's id shows the
		// message prefixed with the sender's id.
		login("13904000005", "pw123456", 2);
		ChatActivity hr = start(ChatActivity.class, new Intent(app(), ChatActivity.class).putExtra("userId", me));
		assertTrue(lines(hr).contains(me + "：您好，职位还招吗？"));
	}

	/** Whether the map shows a marker at "lat,lng". */
	private static boolean marker(LocationMapAct m, String at) {
		// Positions are compared as the string form of the two doubles, so "39.91,116.41" matches
		// only if the stored values print exactly like that.
		for (Overlay o : ((MapView) m.findViewById(R.id.bmapView)).getMap().getOverlays())
			if (o instanceof Marker && at.equals(((Marker) o).getPosition().latitude + "," + ((Marker) o).getPosition().longitude))
				return true;
		return false;
	}

	@Test
	public void nearbyMapShowsJobsWithinTheRadiusOrTheCityAndMovesWithTheCity() throws Exception {
		String[] e = employer("13904000006", "燕山电子");
		job(e, "装配工", "1", "101", 39.91, 116.41);
		// This job is about 0.35° north and 0.34° east of the located point, roughly 38 km and 29
		// km, so near 48 km away. It only appears once the range covers the whole city.
		job(e, "仓库文员", "1", "101", 40.25, 116.75);
		job(e, "质检员", "3", "302", 22.55, 114.06);
		locateAt(39.9042, 116.4074);
		LocationMapAct m = start(LocationMapAct.class, new Intent(app(), LocationMapAct.class).putExtra("pid", "1")
				.putExtra("cid", "101").putExtra("lon", "116.4074").putExtra("lat", "39.9042"));
		waitFor(() -> marker(m, "39.91,116.41"));
		assertFalse(marker(m, "40.25,116.75") || marker(m, "22.55,114.06"));

		click(m, R.id.range);
		// The popup is read from LocationMapAct's private field, and row 1 of its setting list
		// widens the range to the current city.
		tap((ListView) ((PopupWindow) field(m, LocationMapAct.class, "popup")).getContentView().findViewById(R.id.settingList), 1); // 本市
		waitFor(() -> marker(m, "40.25,116.75"));
		assertTrue(marker(m, "39.91,116.41") && !marker(m, "22.55,114.06"));

		// Province index 2 has 2 cities, and city 1 moves the map to city 302, so the Beijing
		// markers must go.
		pickCity(m, R.id.include_tv_right, 2, 2, 1); // 广东 深圳市
		waitFor(() -> marker(m, "22.55,114.06"));
		assertEquals("深圳市", text(m, R.id.include_tv_right));
		assertFalse(marker(m, "39.91,116.41"));
	}

	@Test
	public void webPagesLoadByGetOrPostAndTheMarkedPageIsFavouritedRemovedAndShared() throws Exception {
		String[] e = employer("13904000007", "金陵书局");
		String id = job(e, "图书编辑", "5", "501", 32.06, 118.79);
		Intent get = new Intent(app(), IndexAdAct.class).putExtra("url", BaseParam.WEB_GET_DETAILS + id).putExtra("title", "职位详情");
		IndexAdAct ad = start(IndexAdAct.class, get);
		assertEquals("职位详情", text(ad, R.id.include_tv_title));
		assertTrue(page(ad, R.id.include_web_view).contains("图书编辑"));
		// Adding postDate makes the screen load the page with that data posted, while the loaded
		// URL still starts with WEB_GET_CONTENT.
		IndexAdAct posted = start(IndexAdAct.class, new Intent(get).putExtra("url", BaseParam.WEB_GET_CONTENT).putExtra("postDate", "?id=1"));
		assertTrue(page(posted, R.id.include_web_view).startsWith(BaseParam.WEB_GET_CONTENT));

		signIn("13804000007", 1);
		// The signed-in seeker's uid is the key that marks are stored under.
		String uid = prefs().getString("uid", "");
		WebMarkDetailsConvertAct w = start(WebMarkDetailsConvertAct.class,
				new Intent(get).setClass(app(), WebMarkDetailsConvertAct.class).putExtra("id", id).putExtra("module", "2"));
		assertTrue(page(w, R.id.include_web_view).contains("图书编辑"));
		View collect = w.findViewById(R.id.include_tv_right1);
		// The favourite button becomes visible only after the screen has loaded its mark state, so
		// the test waits before clicking.
		waitFor(() -> collect.getVisibility() == View.VISIBLE);
		collect.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("收藏成功"));
		// The solid drawable shows the page is now marked; the stored mark's itemid must be the
		// job id.
		assertEquals(R.drawable.collect_solid, shadowOf(collect.getBackground()).getCreatedFromResId());
		assertEquals(id, server.store.where("marks", "uid", uid).get(0).get("itemid").getAsString());
		// A second click removes the mark, and the test waits until the store holds none for this
		// uid.
		collect.performClick();
		waitFor(() -> server.store.where("marks", "uid", uid).isEmpty());

		click(w, R.id.include_tv_right);
		assertShared(w, BaseParam.WEB_GET_DETAILS + id);
	}
}
