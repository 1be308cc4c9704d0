/*
 * Covers the seeker's settings screens: job subscription, blocked companies, logout, the about and
 * feedback pages, the update check, job fairs with their map, and an announcement. Tests drive
 * each screen with clicks and dialog picks, wait with waitFor for the server replies, and read
 * results from the screen or from server.store tables such as subscriptions, blacklist and
 * feedback. The helpers hide list plumbing: inner reaches the list inside a pull-to-refresh view,
 * data unwraps a header adapter so counts and rows cover data only, and val reads a JSON field as
 * text with an empty default. The update test changes the shared seed and restores it in a finally
 * block.
 */
package com.lp.recruiment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.lp.recruiment.activity.IndexAdAct;
import com.lp.recruiment.activity.JobsFairAct;
import com.lp.recruiment.activity.JobsFairDetailsAct;
import com.lp.recruiment.activity.JobsFairListAct;
import com.lp.recruiment.activity.LoginAct;
import com.lp.recruiment.activity.center.AboutAct;
import com.lp.recruiment.activity.center.AnnouncementContentAct;
import com.lp.recruiment.activity.center.FeedbackAct;
import com.lp.recruiment.activity.center.JobSubscriptionAct;
import com.lp.recruiment.activity.center.OtherAct;
import com.lp.recruiment.activity.center.ShieldingCompanyAct;
import com.lp.recruiment.business.activity.center.MapLocateActivity;
import com.lp.recruiment.custom.MyApplication;
import com.lp.recruiment.tools.AppStatic;
import com.lp.recruiment.tools.LocationTool;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.CityVo;

public class SeekerSettingsTest extends AppTestBase {

	private static String val(JsonObject o, String k) {
		// A null object or a missing key gives an empty string, so a wait can run before the row
		// exists without throwing.
		return o == null || !o.has(k) ? "" : o.get(k).getAsString();
	}

	private static String uid(String phone) {
		// The account id, which subscription and blacklist rows hold as mid.
		return val(server.store.find("accounts", "phone", phone), "id");
	}

	private static JsonObject sub(String phone) {
		return server.store.find("subscriptions", "mid", uid(phone));
	}

	/** The adapter behind a list, without the pull-to-refresh header rows. */
	private static BaseAdapter data(AdapterView<?> v) {
		Adapter a = v.getAdapter();
		// Unwraps the header adapter so positions and counts cover data rows only; any other
		// adapter is cast as it is.
		return (BaseAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
	}

	private static AdapterView<?> inner(Activity a, int id) {
		return ((PullToRefreshAdapterViewBase<?>) a.findViewById(id)).getRefreshableView();
	}

	private static View row(AdapterView<?> v, int i) {
		return data(v).getView(i, null, v);
	}

	/**
	 * Clicks by position with a null view. The position is counted as the AdapterView sees it, so
	 * header rows are included.
	 */
	private static void pick(View list, int i) {
		((AdapterView<?>) list).performItemClick(null, i, i);
	}

	@Test
	public void subscriptionSavesEachSetting() {
		String phone = "13970000001";
		signIn(phone, 1);
		JobSubscriptionAct a = start(JobSubscriptionAct.class);
		click(a, R.id.jobs_ll_target);
		input("Java开发");
		// The target job is saved to the subscription row once it is entered.
		waitFor(() -> val(sub(phone), "job").equals("Java开发"));

		click(a, R.id.jobs_ll_address);
		// The province, city and district lists cascade; each waits for its own load before row 0
		// is picked.
		for (int id : new int[] { R.id.list_erea_pro, R.id.list_erea_city, R.id.list_erea_ar }) {
			ListView l = inDialog(id);
			waitFor(() -> l.getAdapter().getCount() > 0);
			pick(l, 0);
		}
		waitFor(() -> !val(sub(phone), "areaid").isEmpty());
		JsonObject sub = sub(phone);
		// Picking row 0 at each level gives these three ids and the joined address text.
		assertEquals("1|101|20101", val(sub, "proid") + "|" + val(sub, "cityid") + "|" + val(sub, "areaid"));
		assertEquals("北京北京市东城区", text(a, R.id.jobs_tv_address));

		click(a, R.id.jobs_ll_wish_salary);
		// Row 4 of the salary list stores the range checked at the end.
		pick(inDialog(R.id.repayment_list), 4);
		click(a, R.id.jobs_ll_email);
		// An invalid email is refused with a toast; the next input call supplies a valid address.
		input("not-a-mail");
		assertEquals("邮箱格式不正确", toast());
		input("me@example.com");
		click(a, R.id.jobs_ll_rate);
		// Row 2 of the rate list stores the weekly frequency.
		pick(inDialog(R.id.repayment_list), 2);
		waitFor(() -> val(sub, "fre").equals("每周"));
		assertEquals("3000-5000|me@example.com", val(sub, "salary") + "|" + val(sub, "email"));
	}

	@Test
	public void blockedCompaniesThenLogOut() {
		String phone = "13970000002";
		signIn(phone, 1);
		OtherAct o = start(OtherAct.class);
		// For a signed-in seeker this row opens the blocked companies screen; for a guest it opens
		// login instead.
		click(o, R.id.other_ll_help);
		ShieldingCompanyAct a = start(ShieldingCompanyAct.class, next(o));
		click(a, R.id.other_btn_add);
		// An empty name is refused with a toast.
		assertEquals("企业名称不能为空！", toast());
		type(a, R.id.other_et_company, "黑心科技有限公司");
		click(a, R.id.other_btn_add);
		AdapterView<?> list = inner(a, R.id.company_list);
		waitFor(() -> data(list).getCount() == 1);
		assertTrue(texts(row(list, 0)).contains("黑心科技有限公司"));

		// The row's delete icon unblocks the company with no confirmation dialog.
		row(list, 0).findViewById(R.id.black_iv_del).performClick();
		waitFor(() -> "已取消屏蔽！".equals(toast()) && data(list).getCount() == 0);
		assertEquals(0, server.store.where("blacklist", "mid", uid(phone)).size());

		// Logging out asks for confirmation, then clears the sign-in data and finishes the
		// settings screen.
		click(o, R.id.other_btn_exit); // 退出登录
		inDialog(R.id.dialog_btn_ensure).performClick();
		assertTrue(o.isFinishing());
		assertEquals(null, MyApplication.getInstance().getLandParam());
	}

	@Test
	public void guestSettingsOpenLoginAndTheAboutPages() throws Exception {
		OtherAct o = start(OtherAct.class);
		click(o, R.id.other_ll_help);
		assertEquals(LoginAct.class.getName(), next(o).getComponent().getClassName());
		click(o, R.id.other_ll_about);
		IndexAdAct web = start(IndexAdAct.class, next(o));
		String url = shadowOf((WebView) web.findViewById(R.id.include_web_view)).getLastLoadedUrl();
		assertEquals(BaseParam.WEB_GET_CONTENT, url);
		// The about row opens the web screen on the content URL, whose page includes the about
		// heading.
		assertTrue(new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8").contains("关于我们"));

		AboutAct about = start(AboutAct.class);
		// The phone number and the site shown come from string resources.
		String phone = about.getString(R.string.app_phone);
		assertEquals(phone, text(about, R.id.about_tv_phone));
		assertEquals(about.getString(R.string.app_url), text(about, R.id.about_tv_url));
		click(about, R.id.about_tv_phone);
		// Dialing needs confirmation, and the result is a dial intent rather than a call.
		inDialog(R.id.dialog_btn_ensure).performClick();
		Intent dial = next(about);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + phone, dial.getDataString());
	}

	@Test
	public void feedbackNeedsACommentAndAContact() {
		// Rows are counted first because other tests may have added feedback; the new row is then
		// found at that index.
		int before = server.store.table("feedback").size();
		OtherAct o = start(OtherAct.class);
		click(o, R.id.other_ll_feedback);
		FeedbackAct f = start(FeedbackAct.class, next(o));
		click(f, R.id.feedback_btn_send);
		type(f, R.id.feedback_et_content, "希望增加夜班岗位筛选");
		click(f, R.id.feedback_btn_send);
		assertEquals("联系信息不能为空！", toast());
		// Neither the empty send nor the send without a contact stored anything.
		assertEquals(before, server.store.table("feedback").size());
		type(f, R.id.email_or_qq_et, "qq 12345");
		click(f, R.id.feedback_btn_send);
		waitFor(f::isFinishing);
		assertEquals("您的反馈已提交，谢谢您的宝贵意见！", toast());
		JsonObject row = server.store.table("feedback").get(before);
		assertEquals("希望增加夜班岗位筛选|qq 12345", val(row, "comment") + "|" + val(row, "contact"));
	}

	@Test
	public void updateCheckBadgeNewestAndDownload() throws Exception {
		OtherAct o = start(OtherAct.class);
		// With the seeded version unchanged, no update badge shows and the check reports that the
		// app is current.
		waitFor(() -> o.findViewById(R.id.update_iv_status).getVisibility() == View.GONE);
		click(o, R.id.other_ll_updata);
		waitFor(() -> "当前版本已是最新版本！".equals(toast()));

		JsonObject version = server.store.seed.getAsJsonObject("version");
		// Raising max_version in the shared seed makes the next settings screen see a newer
		// version.
		version.addProperty("max_version", "2");
		try {
			OtherAct n = start(OtherAct.class);
			waitFor(() -> n.findViewById(R.id.update_iv_status).getVisibility() == View.VISIBLE);
			click(n, R.id.other_ll_updata);
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("发现新版本，是否立即更新？", shadowOf(d).getMessage().toString());
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Accepting starts a download shown with a progress dialog, and the install intent
			// follows once the download ends.
			waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
			Intent[] in = new Intent[1];
			// The one-element array keeps the intent the lambda found, so it can be read after the
			// wait.
			waitFor(() -> (in[0] = next(n)) != null);
			assertEquals("application/vnd.android.package-archive", in[0].getType());
			assertTrue(new File(in[0].getData().getPath()).length() > 0);
		} finally {
			// Restored even when an assertion fails, so later tests see the original version.
			version.addProperty("max_version", "1");
		}
	}

	/** An approved exhibitor of a fair whose company has open jobs (the later ones come first). */
	private static void exhibitor(String fair, String name, String... jobs) {
		JsonObject c = new JsonObject();
		c.addProperty("compname", name);
		String id = val(server.store.insert("companies", c), "id");
		for (int i = 0; i < jobs.length; i++) {
			JsonObject j = new JsonObject();
			j.addProperty("comp_id", id);
			j.addProperty("title", jobs[i]);
			j.addProperty("salary", "5000-8000");
			// addtime ends in the job's index, so later jobs get larger values: with three jobs,
			// the third ends in 2 and sorts first.
			j.addProperty("addtime", "176722560" + i);
			server.store.insert("jobs", j);
		}
		JsonObject e = new JsonObject();
		e.addProperty("zphid", fair);
		e.addProperty("compid", id);
		// Status 1 marks the exhibitor as approved.
		e.addProperty("status", "1");
		server.store.insert("exhibitors", e);
	}

	@Test
	public void jobFairsByCityCategoryDetailsAndMap() {
		exhibitor("1", "参展测试科技有限公司", "前端工程师", "测试工程师", "运维工程师");
		JobsFairAct a = start(JobsFairAct.class);
		ListView fairs = a.findViewById(R.id.home_list_view);
		AdapterView<?> cats = a.findViewById(R.id.grid_list);
		ViewPager pager = a.findViewById(R.id.home_tabPager);
		// Three fairs, three categories and two banner pages come from the seed.
		waitFor(() -> fairs.getAdapter().getCount() == 3 && cats.getAdapter().getCount() == 3
				&& pager.getAdapter().getCount() == 2);
		assertEquals(Arrays.asList("北京春季综合人才招聘会", "03-14", "(北京市朝阳区国家会议中心)"),
				texts(fairs.getAdapter().getView(0, null, fairs)));
		// Banner images load asynchronously; the first page's ImageView gets a drawable once its
		// image is loaded.
		waitFor(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);

		click(a, R.id.include_tv_right);
		// The city picker is a popup window holding a list of CityVo items.
		ListView cities = shadowOf((Application) app()).getLatestPopupWindow().getContentView().findViewById(R.id.list_erea_c);
		waitFor(() -> cities.getAdapter().getCount() == 3);
		int hz = 0;
		// Finds the row for Hangzhou by its title; if that row is missing, the loop runs past the
		// end and fails.
		while (!"杭州市".equals(((CityVo) cities.getAdapter().getItem(hz)).getTitle()))
			hz++;
		pick(cities, hz);
		// Choosing a city reloads the fairs for it and shows the city in the header.
		waitFor(() -> fairs.getAdapter().getCount() == 1);
		assertTrue(texts(fairs.getAdapter().getView(0, null, fairs)).contains("杭州高校毕业生校园招聘会"));
		assertEquals("杭州市", text(a, R.id.include_tv_right));

		// Category 0 opens its fair list, titled with the category name.
		pick(cats, 0);
		JobsFairListAct l = start(JobsFairListAct.class, next(a));
		assertEquals("综合招聘会", text(l, R.id.include_tv_title));
		AdapterView<?> list = inner(l, R.id.jobs_list);
		waitFor(() -> data(list).getCount() == 1);
		// Position 1 is the single data row, because the list's positions count its pull header
		// first.
		pick(list, 1);
		JobsFairDetailsAct d = start(JobsFairDetailsAct.class, next(l));
		waitFor(() -> text(d, R.id.app_tv_title).equals("北京春季综合人才招聘会"));
		// The detail screen shows the fair's time formatted to the minute.
		assertEquals("2026-03-14 09:00", text(d, R.id.app_tv_time));
		waitFor(() -> text(d, R.id.app_jobs_unit).contains("本次招聘会面向各类求职者"));

		click(d, R.id.jobsOfficeText_fair);
		AdapterView<?> grid = inner(d, R.id.company_gridview);
		// The company tab lists the seeded exhibitors as well as the one added here, so the row is
		// searched for.
		waitFor(() -> data(grid).getCount() >= 3);
		Object mine = null;
		for (int i = 0; i < data(grid).getCount(); i++)
			if (texts(row(grid, i)).contains("参展测试科技有限公司"))
				mine = texts(row(grid, i));
		// The exhibitor row shows the company and then two jobs, newest first by addtime; the
		// oldest of the three does not appear.
		assertEquals(Arrays.asList("参展测试科技有限公司", "运维工程师", "5000-8000", "测试工程师", "5000-8000"), mine);

		click(d, R.id.include_tv_right);
		Intent map = next(d);
		assertEquals(MapLocateActivity.class.getName(), map.getComponent().getClassName());
		// the position the home screen stores at start
		new LocationTool((Application) app(), app(), new Handler()).getLocation(false);
		// The location lookup is asynchronous; the map reads the stored coordinates once they are
		// set.
		waitFor(() -> AppStatic.latitude != null);
		MapLocateActivity m = start(MapLocateActivity.class, map);
		Marker marker = (Marker) ((MapView) m.findViewById(R.id.bmapView)).getMap().getOverlays().get(0);
		// The first overlay is a marker at exactly the stored position.
		assertEquals(AppStatic.latitude, marker.getPosition().latitude, 1e-9);
		assertEquals(AppStatic.longitude, marker.getPosition().longitude, 1e-9);
	}

	@Test
	public void announcementShowsTitleTimeBodyAndPicture() {
		Intent i = new Intent(app(), AnnouncementContentAct.class).putExtra("id", "1");
		AnnouncementContentAct a = start(AnnouncementContentAct.class, i);
		waitFor(() -> text(a, R.id.noticecontent_tv_title).equals("春季招聘会报名通知"));
		// Formats the same epoch milliseconds with the default time zone, so the check holds in
		// any zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1767225600000L)),
				text(a, R.id.noticecontent_tv_addtime));
		TextView body = a.findViewById(R.id.noticecontent_tv_content);
		assertTrue(body.getText().toString().contains("春季综合人才招聘会现已开放企业报名"));
		// The first image span in the body holds the picture. Its bounds start empty, and the wait
		// below accepts, for example, width 320 with height 120, since 320 * 240 / 640 = 120.
		ImageSpan pic = ((Spanned) body.getText()).getSpans(0, body.getText().length(), ImageSpan.class)[0];
		// the banner picture (640 x 240) replaces the placeholder once loaded
		waitFor(() -> pic.getDrawable().getBounds().width() > 0
				&& pic.getDrawable().getBounds().width() * 240 / 640 == pic.getDrawable().getBounds().height());
	}
}
