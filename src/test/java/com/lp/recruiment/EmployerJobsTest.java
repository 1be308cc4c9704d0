/*
 * Tests the employer side under Robolectric with the RealTabActivity shadows, so that
 * MainBusinessTabAct can really host its child screens. The helpers set up data by posting
 * straight to the stub server: employer registers, names the company, may verify it, and logs in
 * through LoginAct. jobWithApplicant then adds a job and a seeker who applies to it. Each test
 * drives one screen. It picks from dialogs with pick and input, hands child results back with
 * returnResult, and checks the rows in server.store. settleDialogs is called before interacting
 * with screens that load several replies when they open.
 */
package com.lp.recruiment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lp.recruiment.activity.ChoiceIdentityAct;
import com.lp.recruiment.activity.center.FeedbackAct;
import com.lp.recruiment.activity.IndexAdAct;
import com.lp.recruiment.activity.center.ShieldingCompanyAct;
import com.lp.recruiment.business.activity.AddJobActivity;
import com.lp.recruiment.business.activity.BusinessMessageActivity;
import com.lp.recruiment.business.activity.EditorJobActivity;
import com.lp.recruiment.business.activity.HomeAct;
import com.lp.recruiment.business.activity.JobsDutyAct;
import com.lp.recruiment.business.activity.MainBusinessTabAct;
import com.lp.recruiment.business.activity.ReadingDetailsAct;
import com.lp.recruiment.business.activity.RecruimentAct;
import com.lp.recruiment.business.activity.ResumeDetailActivity;
import com.lp.recruiment.business.activity.SelectJobTplActivity;
import com.lp.recruiment.business.activity.TalentAct;
import com.lp.recruiment.business.activity.center.AccountBusinessManagementAct;
import com.lp.recruiment.business.activity.center.BusinessCenterAct;
import com.lp.recruiment.business.activity.center.BusinessFairAct;
import com.lp.recruiment.business.activity.center.BusinessFairDetailsAct;
import com.lp.recruiment.business.activity.center.BusinessInfoAct;
import com.lp.recruiment.business.activity.center.BusinessIntroductionAct;
import com.lp.recruiment.business.activity.center.CardApproveAct;
import com.lp.recruiment.business.activity.center.CollectionListTabAct;
import com.lp.recruiment.business.activity.center.GeoCoderAct;
import com.lp.recruiment.business.activity.center.OtherSettingAct;
import com.lp.recruiment.crop.CropImageActivity;
import com.lp.recruiment.custom.MyApplication;
import com.lp.recruiment.popup.CustomProgressDialog;
import com.lp.recruiment.shadows.RealTabActivity;
import com.lp.recruiment.vo.BaseParam;

/** The employer's tab host, posted jobs, company centre and job fairs. */
@Config(shadows = { RealTabActivity.class, RealTabActivity.Host.class, RealTabActivity.Spec.class, RealTabActivity.Manager.class })
public class EmployerJobsTest extends AppTestBase {

	// Reads a field of a store row as a string; a missing key makes Gson's get return null, so
	// getAsString throws NullPointerException.
	private static String id(JsonObject row, String key) {
		return row.get(key).getAsString();
	}

	/** A logged-in employer with a company; verified: its identity documents were sent, which the stand-in approves. */
	private static JsonObject employer(String phone, String compname, boolean verified) {
		// The login comes last, so the login reply is built after the company name and any
		// verification are already on the server.
		register(phone, "pw123456", 2);
		JsonObject hr = account(phone, "2");
		post(BaseParam.URL_NAME_MODIFY, "token", id(hr, "token"), "compname", compname);
		if (verified)
			post("hr/confirmIdentify", "token", id(hr, "token"), "cardtype", "4", "cardnum", "91110000123456789X", "authimg", "a.png");
		login(phone, "pw123456", 2);
		return hr;
	}

	/** A job of the employer with one application from a seeker named name. */
	private static JsonObject jobWithApplicant(JsonObject hr, String title, String seekerPhone, String name) {
		// Posts the job through the release route with every required field filled.
		post(BaseParam.URL_EARNDUOBI_RELEASE_LIST, "token", id(hr, "token"), "title", title, "salary", "5000-8000", "address",
				"北京北京市海淀区", "jobnum", "3", "jobduty", "写代码", "jobdesc", "本科");
		List<JsonObject> jobs = server.store.where("jobs", "comp_id", id(hr, "comp_id"));
		// Treats the last of the company's job rows as the one just posted.
		JsonObject job = jobs.get(jobs.size() - 1);
		register(seekerPhone, "pw123456", 1);
		String token = id(account(seekerPhone, "1"), "token");
		// The seeker's resume name is set before the application, so the applicant list can show
		// it.
		post(BaseParam.URL_SET_RESUME, "token", token, "type", "basic", "username", name);
		post(BaseParam.URL_MYDELIVER, "token", token, "jobid", id(job, "id"));
		return job;
	}

	private static void clickRow(ListView l, int i) {
		// Clicks with a freshly built row view; the position and the row id are both i.
		l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
	}

	/** Picks row i of the list with that id in the latest dialog, once it has rows. */
	private static void pick(int listId, int i) {
		ListView l = (ListView) ShadowDialog.getLatestDialog().findViewById(listId);
		// Dialog lists fill from asynchronous replies, so this waits until row i exists.
		waitFor(() -> l.getAdapter().getCount() > i);
		clickRow(l, i);
	}

	// Province, city and district are chosen in that order, and each pick waits for the next list
	// to fill.
	private static void pickArea() {
		pick(R.id.list_erea_pro, 0); // 北京
		pick(R.id.list_erea_city, 0);
		pick(R.id.list_erea_ar, 0);
	}

	/** Hands a finished child screen's result back to the screen that started it. */
	private static void returnResult(Activity parent, Intent started, Activity child) {
		shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Lets the replies under way come in, then waits until every progress dialog shown so far is closed. */
	private static void settleDialogs() {
		// settle idles for about 500 ms so late replies can open their progress dialogs; the wait
		// then covers every progress dialog shown since.
		settle();
		waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof CustomProgressDialog && d.isShowing()));
	}

	private static File png(String name) throws Exception {
		// Writes a 40×30 PNG into the cache directory, for the tests that hand it back as a picked
		// or photographed image.
		File f = new File(app().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	@Test
	public void tabHostSwitchesTabsAsksForLoginAndExitsOnSecondBack() {
		// Opens the employer tab host before logging in, so the posted-jobs tab is guarded.
		MyApplication.loginType = 2;
		TabActivity host = start(MainBusinessTabAct.class);
		assertTrue(host.getCurrentActivity() instanceof HomeAct);
		click(host, R.id.main_ll_asset); // not logged in: a prompt to log in
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The guarded tab leaves the home tab showing, while the account tab opens without login.
		assertTrue(host.getCurrentActivity() instanceof HomeAct);
		click(host, R.id.main_ll_account);
		assertTrue(host.getCurrentActivity() instanceof BusinessCenterAct);

		employer("13909000001", "九号甲公司", false);
		// A new host is started after logging in, so the posted-jobs tab opens instead of the
		// prompt.
		host = start(MainBusinessTabAct.class);
		click(host, R.id.main_ll_asset);
		assertTrue(host.getCurrentActivity() instanceof RecruimentAct);
		click(host, R.id.main_ll_log);
		assertTrue(host.getCurrentActivity() instanceof BusinessMessageActivity);
		// The first back press only shows the exit toast; the second, made while that toast is
		// still recent, finishes the host.
		host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(host.getString(R.string.home_exit), toast());
		assertFalse(host.isFinishing());
		host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(host.isFinishing());
	}

	@Test
	public void postedJobsShowResumeCountsAndOpenAddApplicantsAndEdit() {
		JsonObject job = jobWithApplicant(employer("13909000002", "九号乙公司", true), "测试工程师", "13809000002", "张三");
		Activity a = start(RecruimentAct.class);
		ListView list = (ListView) a.findViewById(R.id.recruiment_list);
		waitFor(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		// The first text of the row joins the title and the resume count, which comes from the
		// single application.
		assertEquals("测试工程师\n已收到简历 1 份", texts(row).get(0));
		click(a, R.id.recruiment_btn_add);
		assertEquals(AddJobActivity.class.getName(), opened(a));
		clickRow(list, 0);
		Intent talent = next(a);
		assertEquals(TalentAct.class.getName(), talent.getComponent().getClassName());
		// The applicants screen receives the job id and the resume count as string extras; they
		// are compared as "id/1".
		assertEquals(id(job, "id") + "/1", talent.getStringExtra("id") + "/" + talent.getStringExtra("resume_num"));
		((ViewGroup) row).getChildAt(1).performClick();
		Intent edit = next(a);
		assertEquals(EditorJobActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(id(job, "id"), edit.getStringExtra("id"));
	}

	@Test
	public void postJobWithEveryFieldAndATemplate() {
		JsonObject hr = employer("13909000003", "九号丙公司", true);
		// AddJobActivity loads several lists when it opens, so progress dialogs are allowed to
		// close before any click.
		AddJobActivity a = start(AddJobActivity.class);
		settleDialogs();
		click(a, R.id.add_rl_name);
		input("安卓开发");
		click(a, R.id.add_rl_address);
		pickArea();
		String address = text(a, R.id.tv_address);
		assertTrue(address, address.startsWith("北京北京市"));
		// Each pair holds a row to click and the position to pick in the list dialog that row
		// opens.
		int[][] lists = { { R.id.add_rl_degree, 4 }, { R.id.add_rl_nature, 0 }, { R.id.add_rl_request, 2 }, { R.id.add_rl_salary, 5 } };
		for (int[] l : lists) {
			click(a, l[0]);
			pick(R.id.repayment_list, l[1]);
		}
		click(a, R.id.add_rl_number);
		input("5");
		click(a, R.id.add_rl_good);
		((ViewGroup) ((ViewGroup) inDialog(R.id.flowLayout)).getChildAt(0)).getChildAt(1).performClick(); // 包吃
		inDialog(R.id.confirm).performClick();
		// Choosing a benefit and confirming changes the benefits row's summary text.
		assertEquals("完整", text(a, R.id.tv_favourite));
		// 模板：选分类下的模板，带回职责与要求
		click(a, R.id.include_tv_right);
		// The intent is kept so the template screen's result can answer it.
		Intent tplIntent = next(a);
		SelectJobTplActivity tpl = start(SelectJobTplActivity.class, tplIntent);
		ListView tpls = (ListView) tpl.findViewById(R.id.tpl_list);
		waitFor(() -> tpls.getAdapter().getCount() == 1);
		View group = tpls.getAdapter().getView(0, null, tpls);
		// A category group shows its name followed by its two templates.
		assertEquals(Arrays.asList("技术", "Java开发工程师", "Android开发工程师"), texts(group));
		((ViewGroup) ((ViewGroup) group.findViewById(R.id.jobList)).getChildAt(0)).getChildAt(1).performClick();
		returnResult(a, tplIntent, tpl);
		// The template fills both duty and requirements once its result is handled.
		waitFor(() -> text(a, R.id.tv_jobduty).contains("安卓客户端"));
		assertTrue(text(a, R.id.tv_desc).contains("Android SDK"));
		click(a, R.id.add_rl_task);
		Intent dutyIntent = next(a);
		Activity duty = start(JobsDutyAct.class, dutyIntent);
		type(duty, R.id.jobs_et_duty, "负责安卓客户端");
		click(duty, R.id.include_rl_left);
		// Leaving the duty screen through its left header button returns the typed text, which
		// replaces the template's duty.
		returnResult(a, dutyIntent, duty);
		click(a, R.id.land_btn_release);
		waitFor(() -> a.isFinishing());
		assertEquals(a.getString(R.string.submit_jobs_success), toast());
		JsonObject job = server.store.where("jobs", "comp_id", id(hr, "comp_id")).get(0);
		// Every stored field is joined into one string, so a single assert shows all the
		// mismatches together.
		assertEquals("安卓开发|" + address + "|本科|0|5|2,|1-3年|负责安卓客户端|1", String.join("|", id(job, "title"), id(job, "adress"),
				id(job, "degree"), id(job, "schtype"), id(job, "jobnum"), id(job, "benefit"), id(job, "exp"), id(job, "jobduty"), id(job, "provid")));
		assertTrue(id(job, "jobdesc").contains("Android SDK"));
		// The new job appears in the job list for its city, which seekers see on their home
		// screen.
		assertTrue(post(BaseParam.URL_INVEST_LIST, "cityid", id(job, "cityid")).toString().contains("安卓开发")); // 求职者首页
	}

	@Test
	public void editJobLoadsItAndSavesEachChangedField() {
		JsonObject job = jobWithApplicant(employer("13909000004", "九号丁公司", true), "销售代表", "13809000004", "李四");
		Activity a = start(EditorJobActivity.class, new Intent(app(), EditorJobActivity.class).putExtra("id", id(job, "id")));
		waitFor(() -> "销售代表".equals(text(a, R.id.com_tv_name)));
		settleDialogs();
		// The editor shows the stored address and head count once the job has loaded.
		assertEquals("北京北京市海淀区|3", text(a, R.id.tv_address) + "|" + text(a, R.id.tv_people));
		click(a, R.id.add_rl_name);
		input("大客户销售");
		// The editor saves each field as soon as it is changed, so the toast and the store update
		// without a release button.
		waitFor(() -> a.getString(R.string.submit_success).equals(toast()));
		assertEquals("大客户销售", id(job, "title"));
		click(a, R.id.add_rl_degree);
		pick(R.id.repayment_list, 3);
		waitFor(() -> "大专".equals(id(job, "degree")));
		click(a, R.id.add_rl_number);
		input("12345678901");
		// An 11-digit head count is refused with a toast, and the stored count stays 3.
		assertEquals("招聘人数不能大于100|3", toast() + "|" + id(job, "jobnum"));
	}

	@Test
	public void applicantsOfAJobListTheirResumesAndOpenThePage() {
		JsonObject job = jobWithApplicant(employer("13909000005", "九号戊公司", true), "行政专员", "13809000005", "王五");
		Activity a = start(TalentAct.class, new Intent(app(), TalentAct.class).putExtra("id", id(job, "id")).putExtra("resume_num", "1"));
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.tatent_listView)).getRefreshableView();
		// The pull-to-refresh list adds a header and a footer, so one applicant gives a count of
		// 3.
		waitFor(() -> list.getAdapter().getCount() == 3); // header, one row, footer
		assertEquals("5000-8000|1", text(a, R.id.del_tv_money) + "|" + text(a, R.id.del_tv_nums));
		assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("王五"));
		clickRow(list, 1);
		Intent detail = next(a);
		assertEquals(ResumeDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen gets the applicant's resume id, found in the store through the
		// seeker's mid.
		assertEquals(id(server.store.find("resumes", "mid", id(account("13809000005", "1"), "mid")), "id"),
				detail.getStringExtra(BaseParam.ACT_INTENT_PARAM_PROUCTID));
		click(a, R.id.details_tv_look);
		Activity page = start(ReadingDetailsAct.class, next(a));
		// The detail page loads the job-details web address with the job id appended.
		assertEquals(BaseParam.WEB_GET_DETAILS + id(job, "id"), shadowOf((WebView) page.findViewById(R.id.details_web_view3)).getLastLoadedUrl());
	}

	@Test
	public void companyCentreShowsHrChangesHeadPictureOpensItsScreensAndSwitchesIdentity() throws Exception {
		JsonObject hr = employer("13909000006", "九号己公司", true);
		// The nickname is set directly in the store and is read back by the centre screen.
		server.store.find("companies", "id", id(hr, "comp_id")).addProperty("nickname", "赵人事");
		File picked = png("head.png");
		BusinessCenterAct me = start(BusinessCenterAct.class);
		waitFor(() -> "九号己公司".equals(text(me, R.id.company_tv_name)));
		assertEquals("赵人事", text(me, R.id.company_tv_business_name));
		click(me, R.id.company_iv_business_head);
		inDialog(R.id.choose_img).performClick();
		// The album pick comes back as a file URI, and the screen then starts the crop screen with
		// it.
		shadowOf(me).receiveResult(next(me), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = next(me);
		CropImageActivity cropper = start(CropImageActivity.class, crop);
		((ViewGroup) ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getChildAt(1).performClick(); // 确定
		returnResult(me, crop, cropper);
		waitFor(() -> "头像上传成功！".equals(toast()));
		// After the upload the account's headimg holds a path under "upload/".
		assertTrue(id(hr, "headimg").startsWith("upload/"));
		// rows and screens are parallel arrays: clicking rows[i] must open screens[i].
		int[] rows = { R.id.company_ll_company_info, R.id.company_ll_jianjie, R.id.company_ll_card, R.id.company_ll_rck,
				R.id.company_ll_job_fair, R.id.company_ll_account, R.id.company_ll_system_setting };
		Class<?>[] screens = { BusinessInfoAct.class, BusinessIntroductionAct.class, CardApproveAct.class, CollectionListTabAct.class,
				BusinessFairAct.class, AccountBusinessManagementAct.class, OtherSettingAct.class };
		for (int i = 0; i < rows.length; i++) {
			click(me, rows[i]);
			assertEquals(screens[i].getName(), opened(me));
		}
		click(me, R.id.company_ll_change_account);
		inDialog(R.id.dialog_btn_ensure).performClick();
		// Switching identity after confirming clears the login data and opens the identity choice
		// screen.
		assertNull(MyApplication.getInstance().getLandParam());
		assertEquals(ChoiceIdentityAct.class.getName(), opened(me));
	}

	@Test
	public void companyInfoLoadsAndSavesEveryFieldShowsTheMapAndIntroduction() {
		JsonObject hr = employer("13909000007", "九号庚公司", true);
		JsonObject c = server.store.find("companies", "id", id(hr, "comp_id"));
		c.addProperty("nickname", "钱经理");
		c.addProperty("qq", "12345");
		BusinessInfoAct a = start(BusinessInfoAct.class);
		waitFor(() -> "钱经理".equals(text(a, R.id.information_tv_username)));
		// The info screen issues several loads when it opens, so its dialogs are allowed to close
		// before fields are picked.
		settleDialogs();
		assertEquals("九号庚公司|12345", text(a, R.id.basic_tv_unitname) + "|" + text(a, R.id.information_tv_qq));
		type(a, R.id.information_tv_tel, "010-88886666");
		// Each pair holds an info row and the position to pick in the list dialog it opens.
		int[][] lists = { { R.id.information_ll_sex, 1 }, { R.id.basic_ll_company_xz, 0 }, { R.id.basic_ll_company_scope, 1 } };
		for (int[] l : lists) {
			click(a, l[0]);
			pick(R.id.repayment_list, l[1]);
		}
		click(a, R.id.basic_ll_vocation);
		((ViewGroup) inDialog(R.id.left)).getChildAt(0).performClick(); // 互联网/IT
		((ViewGroup) inDialog(R.id.right)).getChildAt(0).performClick(); // 软件开发
		click(a, R.id.basic_ll_address);
		pickArea();
		String address = text(a, R.id.basic_tv_adr);
		click(a, R.id.basic_ll_loc);
		Intent geo = next(a);
		// The map screen receives the address picked just before as an extra.
		assertEquals(address, geo.getStringExtra("address"));
		GeoCoderAct map = start(GeoCoderAct.class, geo);
		// Idles the main looper so the geocoding result is drawn before the map is read.
		shadowOf(Looper.getMainLooper()).idle();
		BaiduMap bmap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		assertEquals(1, bmap.getOverlays().size());
		// The map shows one overlay and is centred within 0.001 degrees of latitude 39.9042.
		assertEquals(39.9042, bmap.getMapStatus().target.latitude, 0.001); // 北京
		click(a, R.id.include_tv_right);
		waitFor(() -> a.isFinishing());
		assertEquals("提交企业信息成功！", toast());
		// Every saved company field is joined into one string and compared against the values
		// picked above.
		assertEquals("010-88886666|1|软件开发|101|" + address + "|1|国有企业|20-99人", String.join("|", id(c, "telphone"), id(c, "gender"),
				id(c, "hyname"), id(c, "hy_cid"), id(c, "address"), id(c, "proid"), id(c, "comp_typevar"), id(c, "comp_size")));
		c.addProperty("compinfo", "老简介\n第二行");
		Activity intro = start(BusinessIntroductionAct.class);
		// The introduction screen loads the stored text, line break included, and saves the
		// replacement when the right header button is clicked.
		waitFor(() -> "老简介\n第二行".equals(text(intro, R.id.business_tv_introduction)));
		type(intro, R.id.business_tv_introduction, "做软件的公司");
		click(intro, R.id.include_tv_right);
		waitFor(() -> "做软件的公司".equals(id(c, "compinfo")));
	}

	@Test
	public void identityVerificationUploadsPhotosSubmitsThenShowsReviewOrRemark() throws Exception {
		JsonObject hr = employer("13909000008", "九号辛公司", false);
		File picked = png("card.png");
		CardApproveAct a = start(CardApproveAct.class);
		// The screen first shows the default document type, before another one is chosen.
		waitFor(() -> "身份证".equals(text(a, R.id.editor_tv_describe)));
		click(a, R.id.rank_ll_approve);
		((ViewGroup) inDialog(R.id.credLayout)).getChildAt(3).performClick();
		assertEquals("营业执照", text(a, R.id.editor_tv_describe));
		type(a, R.id.cardNum, "91110000123456789X");
		ViewGroup thumbs = (ViewGroup) a.findViewById(R.id.imgThumbContainer);
		// The thumbnail count is taken first, so each added picture is checked as one more than
		// before.
		int before = thumbs.getChildCount();
		click(a, R.id.addPic);
		inDialog(R.id.choose_img).performClick(); // 相册
		shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		waitFor(() -> thumbs.getChildCount() == before + 1);
		// External storage is marked mounted before the camera option is chosen.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(a, R.id.addPic);
		inDialog(R.id.choose_phone).performClick(); // 拍照
		Intent camera = next(a);
		// Writes the PNG to the output file the screen asked the camera for, then returns
		// RESULT_OK with no data, as a camera app does.
		Files.copy(picked.toPath(), new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath());
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		waitFor(() -> thumbs.getChildCount() == before + 2);
		click(a, R.id.include_tv_right);
		waitFor(() -> a.isFinishing());
		assertEquals("提交成功，请等待审核!", toast());
		JsonObject auth = server.store.find("auths", "accid", id(hr, "id"));
		// The submission is stored with austatus, cardtype, two image paths and the company id in
		// cid.
		assertEquals("3|4|2|" + id(hr, "comp_id"), id(auth, "austatus") + "|" + id(auth, "cardtype") + "|"
				+ id(auth, "authimg").split(",").length + "|" + id(hr, "cid"));
		CardApproveAct again = start(CardApproveAct.class);
		waitFor(() -> "营业执照".equals(text(again, R.id.editor_tv_describe)));
		assertEquals("恭喜，您已经审核通过了|91110000123456789X", text(again, R.id.auditInfo) + "|" + text(again, R.id.cardNum));
		// Once approved, the screen hides the submit button.
		assertEquals(View.GONE, again.findViewById(R.id.include_tv_right).getVisibility());
		// 通过后重新登录即可发布职位
		login("13909000008", "pw123456", 2);
		AddJobActivity add = start(AddJobActivity.class);
		settleDialogs();
		click(add, R.id.land_btn_release);
		// After verification the release button responds and runs the validation, which stops at
		// the empty job name.
		assertEquals("职位名称不能为空！", toast());
		auth.addProperty("austatus", "2"); // 被拒：显示备注，可重新提交
		auth.addProperty("remark", "证件照片不清晰");
		CardApproveAct rejected = start(CardApproveAct.class);
		waitFor(() -> "证件照片不清晰".equals(text(rejected, R.id.auditInfo)));
		// After a rejection the remark is shown and the submit button is visible again.
		assertEquals(View.VISIBLE, rejected.findViewById(R.id.include_tv_right).getVisibility());
	}

	@Test
	public void settingsOpenTheirScreensCheckForUpdatesAndLogOut() {
		employer("13909000009", "九号壬公司", true);
		Activity a = start(OtherSettingAct.class);
		settleDialogs();
		// rows and screens pair up by index, as in the company centre test.
		int[] rows = { R.id.seting_other_ll_help, R.id.seting_other_ll_about, R.id.seting_other_ll_feedback };
		Class<?>[] screens = { ShieldingCompanyAct.class, IndexAdAct.class, FeedbackAct.class };
		for (int i = 0; i < rows.length; i++) {
			click(a, rows[i]);
			assertEquals(screens[i].getName(), opened(a));
		}
		click(a, R.id.seting_other_ll_updata);
		waitFor(() -> "当前版本已是最新版本！".equals(toast()));
		click(a, R.id.seting_other_btn_exit);
		inDialog(R.id.dialog_btn_ensure).performClick();
		// Logging out clears the login data and closes the settings screen.
		assertNull(MyApplication.getInstance().getLandParam());
		assertTrue(a.isFinishing());
	}

	@Test
	public void jobFairsOfTheCityOpenDetailsWhereApplyingListsTheCompany() {
		employer("13909000010", "九号癸公司", true);
		Activity a = start(BusinessFairAct.class);
		ListView fairs = (ListView) a.findViewById(R.id.fair_list);
		waitFor(() -> fairs.getAdapter().getCount() > 0);
		settleDialogs();
		click(a, R.id.include_tv_right); // 切换城市：杭州
		ListView cities = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// Walks the city list until it finds 杭州市; if the city is missing, the loop runs past the
		// end and getItem throws.
		int hz = 0;
		while (!"杭州市".equals(cities.getAdapter().getItem(hz).toString()))
			hz++;
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(hz);
		// After the city switch the list holds exactly one fair.
		waitFor(() -> fairs.getAdapter().getCount() == 1);
		clickRow(fairs, 0);
		Activity d = start(BusinessFairDetailsAct.class, next(a));
		waitFor(() -> "杭州高校毕业生校园招聘会".equals(text(d, R.id.mer_tv_title)));
		click(d, R.id.include_tv_right); // 申请在线参展
		// The apply request is asynchronous, so this waits for an exhibitors row with zphid "2".
		waitFor(() -> !server.store.where("exhibitors", "zphid", "2").isEmpty());
		settleDialogs();
		click(d, R.id.businessOfficeText_fair); // 参展企业
		GridView grid = ((PullToRefreshGridView) d.findViewById(R.id.company_gridview)).getRefreshableView();
		// The exhibitors tab lists the company that has just applied.
		waitFor(() -> grid.getAdapter().getCount() == 1);
		assertTrue(texts(grid.getAdapter().getView(0, null, grid)).contains("九号癸公司"));
	}

	@Test
	public void postingNeedsVerificationAndTheRequiredFields() {
		JsonObject hr = employer("13909000011", "九号子公司", false);
		AddJobActivity a = start(AddJobActivity.class);
		settleDialogs();
		click(a, R.id.add_rl_name);
		input("前台接待");
		String before = toast();
		click(a, R.id.land_btn_release); // 未认证：按钮不响应
		// An unchanged toast shows that the release button did nothing for an unverified employer.
		assertEquals(before, toast());
		post("hr/confirmIdentify", "token", id(hr, "token"), "cardtype", "4", "cardnum", "", "authimg", "a.png");
		// With an empty card number the verification is not approved, and cid stays "0".
		assertEquals("0", id(hr, "cid")); // 资料不全：不予通过
		// Clearing the preferences removes the first employer's login before the second one signs
		// in.
		prefs().edit().clear().commit();
		employer("13909000012", "九号丑公司", true);
		AddJobActivity b = start(AddJobActivity.class);
		settleDialogs();
		click(b, R.id.add_rl_name);
		input("前台接待");
		click(b, R.id.land_btn_release);
		assertEquals("工作地点不能为空！", toast());
		click(b, R.id.add_rl_address);
		pickArea();
		click(b, R.id.add_rl_number);
		input("12345678901");
		click(b, R.id.land_btn_release);
		// With a name and an address filled in, the 11-digit head count is the next field refused.
		assertEquals("招聘人数不能大于100", toast());
	}
}
