/*
 * Drives the seeker's job lists, the job and invitation detail screens, the messages list and the
 * handling of opened push notifications end to end against the test server. Each test first writes
 * the data it needs through post() calls or server.store. It then starts a screen, polls with
 * waitFor until the screen's asynchronous load shows the expected rows, and checks both the UI and
 * the store. employer and resumeId build the fixtures, rows reads what a list displays, and
 * openFirst and confirm carry out the tap-then-dialog steps the screens need. The tests use
 * distinct phone numbers, so store lookups by account or company land on rows that test created.
 */
package com.lp.recruiment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.easemob.chatuidemo.ui.ChatActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lp.recruiment.activity.MessageActivity;
import com.lp.recruiment.activity.OfficeDetailActivity;
import com.lp.recruiment.activity.OfficeYqDetailsActivity;
import com.lp.recruiment.activity.WebMarkDetailAct;
import com.lp.recruiment.common.activity.NotificationDetailActivity;
import com.lp.recruiment.vo.BaseParam;

/** The seeker's my-jobs lists, messages tab and push notifications. */
public class MyJobsTest extends AppTestBase {

	/** An employer with a verified company and one open job; returns {hr token, company id, job id}. */
	private static String[] employer(String phone, String compname, String title) {
		// Registers the number with type 2 and reads that account back with the same type. Its
		// token authorises the later employer calls, and its comp_id names the company they act
		// on.
		register(phone, "pw123456", 2);
		JsonObject hr = account(phone, "2");
		String token = hr.get("token").getAsString();
		// The company name is set before the job is posted, so the job rows on the seeker's
		// screens carry this name.
		post(BaseParam.URL_NAME_MODIFY, "token", token, "compname", compname);
		String compId = hr.get("comp_id").getAsString();
		hr.addProperty("cid", compId); // the identity check, passed by the site's staff
		hr.addProperty("isAuth", "1");
		// Salary, degree and experience are fixed; only the title differs between employers.
		post(BaseParam.URL_EARNDUOBI_RELEASE_LIST, "token", token, "title", title, "salary", "5000-8000", "degree", "本科",
				"exp", "3-5年");
		// The first job stored for this company is taken as the new one. An account built by this
		// helper has just the one job, and get(0) throws if the post stored none.
		String jobId = server.store.where("jobs", "comp_id", compId).get(0).get("id").getAsString();
		return new String[] { token, compId, jobId };
	}

	/** The seeker's resume id (made on first read of the resume). */
	private static String resumeId(String phone) {
		// Reading the resume is what creates it, so this post must come before the find below,
		// which would otherwise find no row.
		post(BaseParam.URL_MY_RESUME, "token", prefs().getString("token", ""));
		// The resume is keyed by the mid of the seeker account, which is read with type 1.
		return server.store.find("resumes", "mid", account(phone, "1").get("mid").getAsString()).get("id").getAsString();
	}

	/** The rows the list of a tab shows, each as its visible texts. */
	private static List<List<String>> rows(Activity a, int listId) {
		// The pull-to-refresh wrapper holds the real ListView, whose adapter also counts header
		// and footer views.
		ListView list = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView();
		ListAdapter ad = list.getAdapter();
		List<List<String>> out = new ArrayList<>();
		// Positions run from the first data row to the last one before the footers. With one
		// header, two data rows and one footer the count is 4, so i takes 1 and 2. A null adapter,
		// before the first load, gives an empty list.
		for (int i = list.getHeaderViewsCount(); ad != null && i < ad.getCount() - list.getFooterViewsCount(); i++)
			out.add(texts(ad.getView(i, null, list)));
		return out;
	}

	@Test
	public void myJobsListsShowWhatSeekerAndEmployersDid() {
		String[] e = employer("13905000001", "甲科技公司", "安卓开发");
		String[] f = employer("13905000002", "乙网络公司", "测试工程师");
		signIn("13805000001", 1);
		String token = prefs().getString("token", "");
		String res = resumeId("13805000001");
		// Applies to the first employer's job; the first tab lists this application.
		post(BaseParam.URL_MYDELIVER, "token", token, "jobid", e[2]);
		// Favourites the second employer's job, which the second tab lists.
		post(BaseParam.URL_MYFAURITE, "token", token, "cid", f[1], "jobid", f[2]);
		// Links the resume to the second company by its id; the third tab lists that company.
		post(BaseParam.URL_BASIC, "id", res, "cid", f[1]);
		// The first employer invites the resume for the job the seeker already applied to. This
		// turns the application row to its invited state and gives the fourth tab an interview
		// row.
		post(BaseParam.URL_HRDEY_INTERVIEW, "token", e[0], "resid", res, "jobid", e[2], "nickname", "王经理", "phone",
				"010-1234", "address", "中关村1号", "datetime", "2030-01-02 10:00");

		WebMarkDetailAct a = start(WebMarkDetailAct.class);
		// The first tab loads when the screen starts. The rows are read again after the wait
		// because rows() builds fresh views on each call.
		waitFor(() -> rows(a, R.id.tdListView).size() == 1);
		List<String> td = rows(a, R.id.tdListView).get(0);
		assertTrue(td.toString(), td.contains("安卓开发") && td.contains("甲科技公司") && td.contains("已邀请"));

		// Each tab click starts that tab's own load, so each check waits on the list of the tab
		// just chosen.
		click(a, R.id.scz);
		waitFor(() -> rows(a, R.id.scListView).size() == 1);
		assertTrue(rows(a, R.id.scListView).get(0).contains("测试工程师"));

		click(a, R.id.dyz);
		waitFor(() -> rows(a, R.id.dyListView).size() == 1);
		assertTrue(rows(a, R.id.dyListView).get(0).contains("乙网络公司"));

		click(a, R.id.yq_ll);
		waitFor(() -> rows(a, R.id.yqListView).size() == 1);
		List<String> yq = rows(a, R.id.yqListView).get(0);
		// The invitation row shows the contact name with the phone in brackets, and prefixes the
		// address and the time, each as a separate text.
		assertTrue(yq.toString(), yq.contains("联系人：王经理(010-1234)") && yq.contains("面试地址：中关村1号")
				&& yq.contains("面试时间：2030-01-02 10:00"));
	}

	/** Taps the first row of a list and starts the screen it opens. */
	private static Activity openFirst(Activity a, int listId, Class<? extends Activity> cls) {
		ListView list = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView();
		// The first data position comes just past the headers, so the tap hits the first real row
		// rather than the pull header.
		int pos = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, 0);
		Intent next = next(a);
		// The started intent is checked for the target class and then reused to start it, so its
		// extras reach the new screen.
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return start(cls, next);
	}

	private static void confirm() {
		// Presses the ensure button of the newest dialog, so it must follow the click that opened
		// that dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ensure).performClick();
	}

	@Test
	public void rowOpensJobDetailWithCompanyJobsFavouriteAndChat() {
		String[] e = employer("13905000003", "丙软件公司", "后端开发");
		signIn("13805000003", 1);
		String token = prefs().getString("token", "");
		// Linking the resume to the company gives the third tab one row to open.
		post(BaseParam.URL_BASIC, "id", resumeId("13805000003"), "cid", e[1]);

		WebMarkDetailAct list = start(WebMarkDetailAct.class);
		click(list, R.id.dyz);
		waitFor(() -> rows(list, R.id.dyListView).size() == 1);
		Activity d = openFirst(list, R.id.dyListView, OfficeDetailActivity.class);
		WebView web = (WebView) d.findViewById(R.id.details_web_view);
		// The detail page is a web view whose URL is the details base followed by the job id.
		assertEquals(BaseParam.WEB_GET_DETAILS + e[2], shadowOf(web).getLastLoadedUrl());
		// For a job the seeker has neither favourited nor applied to, both status labels show
		// their not-done text.
		waitFor(() -> text(d, R.id.status_tv_collect).equals("收藏") && text(d, R.id.status_tv_resume).equals("投简历"));

		click(d, R.id.ic_post_collect);
		waitFor(() -> text(d, R.id.status_tv_collect).equals("已收藏"));
		// The favourite is checked in the store as well as on screen.
		assertEquals(1, server.store.where("favourites", "jobid", e[2]).size());
		click(d, R.id.ic_post_resume);
		// Applying asks for confirmation first. The label and the toast change only after the
		// ensure button is pressed.
		confirm();
		waitFor(() -> text(d, R.id.status_tv_resume).equals("已投递"));
		assertEquals("简历投递成功！", toast());

		click(d, R.id.businessDetail);
		// The company view may not exist yet when the wait begins, so it is null-checked before
		// its text is read.
		waitFor(() -> d.findViewById(R.id.compname) != null && text(d, R.id.compname).equals("丙软件公司"));
		settle(); // the company page is set up again by the second reply
		click(d, R.id.businessOfficeText);
		waitFor(() -> rows(d, R.id.businessOfficeListView).size() == 1);
		assertTrue(rows(d, R.id.businessOfficeListView).get(0).contains("后端开发"));

		click(d, R.id.send_message);
		Intent chat = next(d);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat partner id for a company is bus_ followed by its company id.
		assertEquals("bus_" + e[1], chat.getStringExtra("userId"));
	}

	/** An invitation to a seeker who never applied is not an application until the seeker applies. */
	@Test
	public void invitationWithoutApplicationOpensInvitationDetailWhereSeekerApplies() {
		String[] e = employer("13905000004", "丁咨询公司", "产品经理");
		signIn("13805000004", 1);
		// The employer invites the fresh resume, which has no application behind it.
		post(BaseParam.URL_HRDEY_INTERVIEW, "token", e[0], "resid", resumeId("13805000004"), "jobid", e[2], "nickname",
				"李主管", "phone", "021-5678", "address", "人民路2号", "datetime", "2030-02-03 14:00");

		WebMarkDetailAct list = start(WebMarkDetailAct.class);
		click(list, R.id.yq_ll);
		waitFor(() -> rows(list, R.id.yqListView).size() == 1);
		// A row from the invitation tab opens the invitation detail screen, not the job detail
		// screen.
		Activity d = openFirst(list, R.id.yqListView, OfficeYqDetailsActivity.class);
		// With no application yet, the apply label shows its initial text.
		waitFor(() -> text(d, R.id.status_tv_resume).equals("投简历"));
		click(d, R.id.ic_post_resume);
		confirm();
		waitFor(() -> "简历投递成功！".equals(toast()));

		// A new screen instance reloads from the server, so the first tab now lists the
		// application in the invited state.
		WebMarkDetailAct again = start(WebMarkDetailAct.class);
		waitFor(() -> rows(again, R.id.tdListView).size() == 1);
		assertTrue(rows(again, R.id.tdListView).get(0).contains("已邀请"));
	}

	@Test
	public void emptyListsAndRemovingARowAfterConfirming() {
		String[] e = employer("13905000005", "戊物流公司", "仓库主管");
		signIn("13805000005", 1);
		WebMarkDetailAct empty = start(WebMarkDetailAct.class);
		click(empty, R.id.scz);
		// An empty reply is reported with a toast; the waits then confirm that both the first and
		// the second list stay empty.
		waitFor(() -> "没有相关数据！".equals(toast()));
		assertTrue(rows(empty, R.id.tdListView).isEmpty() && rows(empty, R.id.scListView).isEmpty());

		post(BaseParam.URL_MYFAURITE, "token", prefs().getString("token", ""), "cid", e[1], "jobid", e[2]);
		WebMarkDetailAct a = start(WebMarkDetailAct.class);
		click(a, R.id.scz);
		waitFor(() -> rows(a, R.id.scListView).size() == 1);
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.scListView)).getRefreshableView();
		// Presses the delete button inside the first data row's view; nothing is removed until the
		// dialog is confirmed.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.reJobs_tv_delete).performClick();
		confirm();
		// Both the toast and the emptied list are awaited before the store is checked.
		waitFor(() -> "删除成功！".equals(toast()) && rows(a, R.id.scListView).isEmpty());
		assertTrue(server.store.where("favourites", "jobid", e[2]).isEmpty());
	}

	/** Sends a chat message to another user through the chat screen. */
	private static void chat(String to, String text) {
		// Opens a chat screen for the given user id; the input and send views are found in the
		// window by their tags.
		ChatActivity c = start(ChatActivity.class, new Intent(app(), ChatActivity.class).putExtra("userId", to));
		((TextView) c.getWindow().getDecorView().findViewWithTag("chat_input")).setText(text);
		c.getWindow().getDecorView().findViewWithTag("chat_send").performClick();
	}

	@Test
	public void messagesTabListsConversationsNewestFirstAndOpensChat() {
		signIn("13805000006", 1);
		MessageActivity none = start(MessageActivity.class);
		// With no conversations, the empty-state text is visible.
		assertEquals(View.VISIBLE, none.findViewById(R.id.message_tv_empty).getVisibility());

		// Two chats are sent in order, so the second conversation is the newer one.
		chat("bus_91", "您好，职位还招吗？");
		chat("bus_92", "请问面试时间？");
		MessageActivity m = start(MessageActivity.class);
		ListView list = (ListView) m.findViewById(R.id.message_list);
		assertEquals(2, list.getAdapter().getCount());
		// Newest first: the later conversation sits at position 0, and each row shows the partner
		// id and the last message.
		assertEquals(Arrays.asList("bus_92", "请问面试时间？"), texts(list.getAdapter().getView(0, null, list)));
		assertEquals(Arrays.asList("bus_91", "您好，职位还招吗？"), texts(list.getAdapter().getView(1, null, list)));
		// Tapping a conversation opens the chat with that partner's id.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent next = next(m);
		assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("bus_92", next.getStringExtra("userId"));
	}

	private static Intent opened(String extra) {
		// The notification-opened action, the app's package as category and an explicit package
		// aim the broadcast at the app. EXTRA_EXTRA carries the given payload and EXTRA_ALERT
		// carries the alert text.
		return new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app().getPackageName())
				.setPackage(app().getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra)
				.putExtra(JPushInterface.EXTRA_ALERT, "您有新的面试邀请");
	}

	@Test
	public void openedNotificationShowsItsAlertAndInvalidExtrasOpenNothing() {
		app().sendBroadcast(opened("{\"myKey\":\"1\"}"));
		// Broadcasts are delivered on the main looper, so it is run until idle before the test
		// looks for a started activity.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf((Application) app()).getNextStartedActivity();
		assertEquals(NotificationDetailActivity.class.getName(), next.getComponent().getClassName());
		Activity d = start(NotificationDetailActivity.class, next);
		// The detail screen shows the alert text from the notification.
		assertEquals("您有新的面试邀请", text(d, R.id.content));

		app().sendBroadcast(opened("不是JSON"));
		shadowOf(Looper.getMainLooper()).idle();
		// A payload that is not JSON starts no screen.
		assertNull(shadowOf((Application) app()).getNextStartedActivity());
	}
}
