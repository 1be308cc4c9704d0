/*
 * Exercises the seeker's tab host, the me page, the head picture flow (pick, crop, upload), the
 * resume web page with its editor, and each resume section screen. Results are checked in the
 * resume row the server stores. The Config installs the RealTabActivity shadows for the tab
 * activity, host, spec and manager, which the tab host checks depend on. Most checks go through
 * resume(), which posts a resume read and then finds the row by the signed-in token's mid, and
 * saved() polls that until an edit lands. Screens that start other screens are followed by hand:
 * follow() starts the class an intent names, and results go back through receiveResult because
 * nothing delivers them here on its own.
 */
package com.lp.recruiment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lp.recruiment.activity.ChoiceIdentityAct;
import com.lp.recruiment.activity.HomeCenterAct;
import com.lp.recruiment.activity.JobsFairAct;
import com.lp.recruiment.activity.LoginAct;
import com.lp.recruiment.activity.MainTabAct;
import com.lp.recruiment.activity.PersonalCenterAct;
import com.lp.recruiment.activity.WebMarkDetailAct;
import com.lp.recruiment.activity.WebMarkDetailsAct;
import com.lp.recruiment.activity.center.AbilityDescribeAct;
import com.lp.recruiment.activity.center.AccountManagementAct;
import com.lp.recruiment.activity.center.AddWishJobsAct;
import com.lp.recruiment.activity.center.EditorMyResumeAct;
import com.lp.recruiment.activity.center.ExtraInfomationAct;
import com.lp.recruiment.activity.center.JobsDescAct;
import com.lp.recruiment.activity.center.JobsExpAct;
import com.lp.recruiment.activity.center.MyRecruimentAct;
import com.lp.recruiment.activity.center.OtherAct;
import com.lp.recruiment.activity.center.ProExperienceAct;
import com.lp.recruiment.activity.center.ProjectExperienceAct;
import com.lp.recruiment.activity.center.StudyTrainedExperienceAct;
import com.lp.recruiment.activity.center.TrainedExperienceAct;
import com.lp.recruiment.activity.center.JobSubscriptionAct;
import com.lp.recruiment.crop.CropImageActivity;
import com.lp.recruiment.shadows.RealTabActivity;
import com.lp.recruiment.vo.BaseParam;

/** The seeker's tab host, "me", the head picture and the resume with its sections. */
@Config(shadows = { RealTabActivity.class, RealTabActivity.Host.class, RealTabActivity.Spec.class,
		RealTabActivity.Manager.class })
public class ResumeTest extends AppTestBase {

	private static String token() {
		// Token of the signed-in account from preferences, with an empty default when no one is
		// signed in.
		return prefs().getString("token", "");
	}

	/** The signed-in seeker's resume row on the stand-in. */
	private static JsonObject resume() {
		// The read creates the resume on first use, so this post must come before the find. It
		// also makes every call a server round trip.
		post(BaseParam.URL_MY_RESUME, "token", token());
		// The account is found by the stored token, and the resume by that account's mid.
		JsonObject a = server.store.find("accounts", "token", token());
		return server.store.find("resumes", "mid", a.get("mid").getAsString());
	}

	private static String res(String key) {
		// Fails when the key is absent, because get returns null; callers ask only for keys the
		// resume row holds.
		return resume().get(key).getAsString();
	}

	private static void saved(String key, String value) {
		// Polls until the key holds the value, re-reading the row from the server on each poll.
		waitFor(() -> res(key).equals(value));
	}

	private static Dialog dialog() {
		// Robolectric's latest dialog, so call it only after the click that shows the dialog you
		// want.
		return ShadowDialog.getLatestDialog();
	}

	private static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
	}

	@Test
	public void tabHostSwitchesTabsAndAsksGuestsToLogIn() {
		MainTabAct host = start(MainTabAct.class);
		// The home tab is current when the host starts.
		assertTrue(host.getCurrentActivity() instanceof HomeCenterAct);
		// As a guest, the asset tab does not switch: the host stays on tab 0 and shows a login
		// reminder instead.
		click(host, R.id.main_ll_asset);
		assertEquals(0, host.getTabHost().getCurrentTab());
		click(dialog(), R.id.dialog_btn_remind);
		// The reminder's button starts the login screen.
		assertEquals(LoginAct.class.getName(), opened(host));
		click(host, R.id.main_ll_account);
		Activity me = host.getCurrentActivity();
		assertTrue(me instanceof PersonalCenterAct);
		// For a guest, the me page shows the login prompt in place of a name and hides the account
		// row.
		assertEquals("登录/注册", text(me, R.id.personal_tv_name));
		assertEquals(View.GONE, me.findViewById(R.id.personal_ll_account).getVisibility());
		click(me, R.id.personal_iv_center_head);
		click(dialog(), R.id.dialog_btn_remind);
		assertEquals(LoginAct.class.getName(), opened(me));

		signIn("13906000001", 1);
		// After signing in, a new host lets the asset tab switch to the job lists screen.
		MainTabAct in = start(MainTabAct.class);
		click(in, R.id.main_ll_asset);
		assertTrue(in.getCurrentActivity() instanceof WebMarkDetailAct);
		click(in, R.id.main_ll_home);
		assertTrue(in.getCurrentActivity() instanceof HomeCenterAct);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only shows the exit toast and keeps the host open; the second press
		// finishes it.
		in.dispatchKeyEvent(back);
		assertEquals(app().getString(R.string.home_exit), toast());
		assertFalse(in.isFinishing());
		in.dispatchKeyEvent(back);
		assertTrue(in.isFinishing());
	}

	@Test
	public void meShowsTheResumeAndOpensItsScreens() {
		signIn("13906000002", 1);
		// Sets the name directly on the server so the me page has something to show.
		post(BaseParam.URL_SET_RESUME, "token", token(), "type", "basic", "username", "张三");
		PersonalCenterAct me = start(PersonalCenterAct.class);
		waitFor(() -> texts(me.findViewById(R.id.personal_tv_name)).contains("张三"));
		click(me, R.id.personal_ll_myresume);
		// The resume row opens the web page screen with the resume page base URL as its extra; the
		// loaded page adds the token to it.
		assertEquals(BaseParam.WEB_GET_PRIZE_DETAIL, next(me).getStringExtra("url"));
		click(me, R.id.personal_ll_position);
		assertEquals(JobSubscriptionAct.class.getName(), opened(me));
		click(me, R.id.personal_ll_account);
		assertEquals(AccountManagementAct.class.getName(), opened(me));
		click(me, R.id.personal_ll_job_fair);
		assertEquals(JobsFairAct.class.getName(), opened(me));
		click(me, R.id.personal_ll_setting);
		assertEquals(OtherAct.class.getName(), opened(me));

		click(me, R.id.personal_ll_change_account);
		// Switching account asks for confirmation. After it, the sign-in data is cleared, the
		// identity choice screen opens and the me page finishes.
		click(dialog(), R.id.dialog_btn_ensure);
		assertEquals(ChoiceIdentityAct.class.getName(), opened(me));
		assertNull(me.myApp.getLandParam());
		assertTrue(me.isFinishing());
	}

	@Test
	public void headPictureIsPickedCroppedUploadedAndSaved() throws Exception {
		signIn("13906000003", 1);
		PersonalCenterAct me = start(PersonalCenterAct.class);
		click(me, R.id.personal_iv_center_head);
		click(dialog(), R.id.choose_img);
		// Feeding back a cancelled result starts nothing further.
		shadowOf(me).receiveResult(next(me), Activity.RESULT_CANCELED, null); // a cancelled pick
		assertNull(next(me));
		click(me, R.id.personal_iv_center_head);
		click(dialog(), R.id.choose_img);
		Intent pick = next(me);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A picked image goes straight to the crop screen.
		shadowOf(me).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
		Intent crop = next(me);
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());

		CropImageActivity cropper = start(CropImageActivity.class, crop);
		// The confirm button is found by its text.
		find(cropper, "确定").performClick();
		String path = shadowOf(cropper).getResultIntent().getStringExtra("path");
		Bitmap square = BitmapFactory.decodeFile(path);
		// The picture is 40 by 30, but the cropped file comes out square.
		assertEquals(square.getWidth(), square.getHeight());
		// The crop screen's result is passed back by hand, which triggers the upload.
		shadowOf(me).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
		waitFor(() -> "头像上传成功！".equals(toast()));
		String head = res("headimg");
		// The stored headimg name, appended to the head image base URL, must serve a non-empty
		// file.
		assertTrue(new URL(BaseParam.URL_IMGHEADING + head).openStream().readAllBytes().length > 0);

		// a photo reaches the crop screen even when the system ends the app while the camera is open
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(me, R.id.personal_iv_center_head);
		click(dialog(), R.id.choose_phone);
		ShadowActivity.IntentForResult camera = shadowOf(me).getNextStartedActivityForResult();
		Bundle saved = new Bundle();
		// Saves the me page's state as the system would before ending the app.
		new Instrumentation().callActivityOnSaveInstanceState(me, saved);
		// The static temp file name is cleared, so only the saved Bundle can carry the camera
		// file's path into the new instance.
		ReflectionHelpers.setStaticField(PersonalCenterAct.class, "localTempImageFileName", "");
		// A new instance is built from the saved Bundle, as after the app restarts.
		PersonalCenterAct back = Robolectric.buildActivity(PersonalCenterAct.class).setup(saved).get();
		// The camera result arrives with no data; the photo is the file named by the camera
		// intent's EXTRA_OUTPUT.
		shadowOf(back).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
		// The crop intent's path must point to that same file.
		assertEquals(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), next(back).getStringExtra("path"));
	}

	@Test
	public void resumePageOpensTheEditorWhichSavesEachBasicField() throws Exception {
		signIn("13906000005", 1);
		post(BaseParam.URL_SET_RESUME, "token", token(), "type", "basic", "username", "赵六");
		Intent page = new Intent(app(), WebMarkDetailsAct.class).putExtra("url", BaseParam.WEB_GET_PRIZE_DETAIL);
		WebMarkDetailsAct web = start(WebMarkDetailsAct.class, page);
		String url = shadowOf((WebView) web.findViewById(R.id.include_web_view_html)).getLastLoadedUrl();
		// The page URL is the resume page base with the token appended.
		assertEquals(BaseParam.WEB_GET_PRIZE_DETAIL + token(), url);
		// Fetching the page shows it is rendered from the stored resume.
		assertTrue(new String(new URL(url).openStream().readAllBytes(), "UTF-8").contains("赵六"));
		click(web, R.id.editor_ll_my_view);
		// The page's edit row opens the editor, which is followed by hand.
		EditorMyResumeAct ed = follow(next(web));
		// Waiting for the status label confirms that the editor's first load has finished.
		waitFor(() -> text(ed, R.id.editor_tv_chance).equals("急寻新工作"));

		click(ed, R.id.editor_ll_status);
		// Row 2 of the list dialog stores jobstatus 2; its label is checked later on the reopened
		// editor.
		item(2);
		saved("jobstatus", "2");
		click(ed, R.id.editor_ll_username);
		input("李四");
		saved("username", "李四");
		click(ed, R.id.editor_ll_sex);
		item(2);
		saved("gender", "2");
		// The birthday is saved as year and month only.
		month(ed, R.id.editor_ll_birthday, 1990, 5);
		saved("birthday", "1990-05");
		Calendar now = Calendar.getInstance();
		// Calendar months start at 0, so one is added to match the picker. The current month is
		// refused: a toast explains why, and the label keeps the earlier value.
		month(ed, R.id.editor_ll_birthday, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
		assertEquals("必须小于当前年或者月！|1990-05", toast() + "|" + text(ed, R.id.editor_tv_birthday));
		month(ed, R.id.editor_ll_join_work_date, 2012, 7);
		saved("expdate", "2012-07");
		click(ed, R.id.editor_ll_max);
		item(4);
		saved("degree", "本科");
		click(ed, R.id.editor_ll_phone);
		input("13800138000");
		saved("contact", "13800138000");
		click(ed, R.id.editor_ll_email);
		input("li@example.com");
		saved("email", "li@example.com");
		click(ed, R.id.editor_ll_wish_money);
		item(5);
		saved("wishsalaryvar", "5000-8000");

		click(ed, R.id.editor_ll_work_address);
		// The address dialog holds four cascading lists, and each list loads only after a pick in
		// the one before it.
		Dialog d = dialog();
		ListView pro = d.findViewById(R.id.list_erea_pro), city = d.findViewById(R.id.list_erea_city),
				area = d.findViewById(R.id.list_erea_ar), town = d.findViewById(R.id.list_erea_street);
		waitFor(() -> pro.getAdapter().getCount() > 0);
		// Items are clicked by position with a null view.
		pro.performItemClick(null, 0, 0);
		waitFor(() -> city.getAdapter().getCount() > 0);
		city.performItemClick(null, 0, 0);
		waitFor(() -> area.getAdapter().getCount() > 2);
		area.performItemClick(null, 2, 2); // 海淀区 has streets
		waitFor(() -> town.getAdapter().getCount() > 0);
		town.performItemClick(null, 0, 0);
		// The save happens on the street pick. The district's areaid, the street's townid and the
		// joined address text are stored together.
		saved("areaid", "10103");
		assertTrue(res("targetaddr").startsWith("北京北京市海淀区"));
		assertFalse(res("townid").isEmpty());

		// A fresh editor reads the saved values back from the server.
		EditorMyResumeAct again = start(EditorMyResumeAct.class);
		waitFor(() -> text(again, R.id.editor_tv_username).equals("李四"));
		assertEquals("女", text(again, R.id.editor_tv_sex));
		assertEquals("1990-05", text(again, R.id.editor_tv_birthday));
		assertEquals("在职，查看新机会", text(again, R.id.editor_tv_chance));
	}

	@Test
	public void wishedJobsAndAbilityDescriptionAreSaved() {
		signIn("13906000006", 1);
		AddWishJobsAct wish = start(AddWishJobsAct.class);
		type(wish, R.id.yx1, "安卓开发");
		type(wish, R.id.yx3, "测试");
		// Only the first and third boxes are filled. The empty middle box is left out, giving the
		// two names joined by one comma.
		click(wish, R.id.include_tv_right);
		saved("wishjob", "安卓开发,测试");

		AbilityDescribeAct ability = start(AbilityDescribeAct.class);
		// The labels arrive from the server, and clicking before they exist would find nothing.
		waitFor(() -> ((android.view.ViewGroup) ability.findViewById(R.id.flowLayout_content)).getChildCount() > 0);
		find(ability, "团队合作").performClick();
		type(ability, R.id.feedback_et_content, "踏实肯干");
		click(ability, R.id.include_tv_right);
		// Saving finishes the screen; the store then holds both the typed text and the chosen
		// label.
		waitFor(ability::isFinishing);
		assertEquals("踏实肯干", res("abilitydesc"));
		assertEquals("团队合作", res("abilitylabel"));
	}

	@Test
	public void workExperienceIsAddedEditedAndDeleted() {
		signIn("13906000007", 1);
		// Work entries go into the jobs array; after the edit, the company field must read the new
		// name.
		section(ProjectExperienceAct.class, R.id.add_ll_projects, R.id.exlist, "jobs", d -> {
			type(d, R.id.desc_et_company, "甲公司");
			type(d, R.id.desc_et_post, "工程师");
			month(d, R.id.desc_ll_in_date, 2015, 3);
			month(d, R.id.desc_ll_out_date, 2018, 6);
			// This description screen is left by its left header button and still hands its text
			// back.
			editText(d, R.id.desc_ll_jobs_edit, JobsDescAct.class, R.id.jobs_et_content, "写代码", R.id.include_rl_left);
		}, e -> type(e, R.id.editor_desc_et_company, "乙公司"), "company", "乙公司");
	}

	@Test
	public void projectExperienceIsAddedEditedAndDeleted() {
		signIn("13906000008", 1);
		section(ProExperienceAct.class, R.id.add_ll_projects_pro, R.id.exPlist, "exp", d -> {
			type(d, R.id.descye_et_name, "招聘系统");
			type(d, R.id.descye_et_zw, "组长");
			month(d, R.id.descye_ll_in_date, 2016, 1);
			month(d, R.id.descye_ll_out_date, 2017, 1);
			// The project description screen is left by its right header button, and its text then
			// shows on the form.
			editText(d, R.id.descye_ll_pro_describe, JobsExpAct.class, R.id.jobs_exp_et_content, "负责后端", R.id.include_tv_right);
			assertEquals("负责后端", text(d, R.id.desc_tv_pro_describe));
		}, e -> type(e, R.id.modify_descye_et_name, "支付系统"), "project", "支付系统");
	}

	@Test
	public void educationAndTrainingAreAddedEditedAndDeleted() {
		signIn("13906000009", 1);
		// Education and training go into separate arrays, edu and mech, within the same resume.
		section(StudyTrainedExperienceAct.class, R.id.add_ll_study, R.id.studylist, "edu", d -> {
			type(d, R.id.school_et_name, "某大学");
			type(d, R.id.school_et_post, "计算机");
			click(d, R.id.school_ll_degree);
			item(4);
			month(d, R.id.school_ll_start_time, 2008, 9);
			month(d, R.id.school_ll_end_time, 2012, 7);
		}, e -> type(e, R.id.edit_school_et_post, "软件工程"), "major", "软件工程");
		section(TrainedExperienceAct.class, R.id.add_ll_Train, R.id.trined_list, "mech", d -> {
			type(d, R.id.train_et_name, "某培训");
			type(d, R.id.train_et_post, "安卓");
			month(d, R.id.train_ll_start_time, 2013, 1);
			month(d, R.id.train_ll_end_time, 2013, 3);
		}, e -> type(e, R.id.px_train_et_name, "新培训"), "mechname", "新培训");
	}

	/** Opens the text screen of the given class from a row, types the text, leaves by the given view and hands its result back. */
	private static void editText(Activity d, int row, Class<? extends Activity> cls, int field, String text, int leave) {
		click(d, row);
		Intent i = next(d);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		Activity editor = follow(i);
		type(editor, field, text);
		click(editor, leave);
		// The editor's result code and intent are passed to the form through receiveResult, since
		// nothing delivers them here automatically.
		shadowOf(d).receiveResult(i, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	/** Adds an entry through the list's add row, edits it in the editor the row opens, deletes it by swipe. */
	private void section(Class<? extends Activity> listCls, int addId, int listId, String key, Consumer<Activity> fill,
			Consumer<Activity> edit, String field, String edited) {
		// The flow runs add, then edit, then delete, each on a freshly started list screen so
		// every step reloads from the server.
		Activity list = start(listCls);
		click(list, addId);
		Activity details = follow(next(list));
		fill.accept(details);
		click(details, R.id.include_tv_right);
		waitFor(details::isFinishing);
		// Exactly one entry exists after saving.
		assertEquals(1, resume().getAsJsonArray(key).size());

		ListView rows = start(listCls).findViewById(listId);
		waitFor(() -> rows.getAdapter().getCount() == 1);
		rows.performItemClick(null, 0, 0);
		// The list view's context is the list activity, whose next started intent opens the editor
		// for the tapped entry.
		Activity editor = follow(next((Activity) rows.getContext()));
		edit.accept(editor);
		click(editor, R.id.include_tv_right);
		// The wait is on the store, where the edited field must land.
		waitFor(() -> entry(key).get(field).getAsString().equals(edited));
		// Still one entry: the edit updates the existing entry instead of adding a new one.
		assertEquals(1, resume().getAsJsonArray(key).size());

		ListView again = start(listCls).findViewById(listId);
		waitFor(() -> again.getAdapter().getCount() == 1);
		assertTrue(texts(again.getAdapter().getView(0, null, again)).toString().contains(edited));
		ArrayList<View> menu = new ArrayList<>();
		// The delete item is found by its text in a freshly built row view, then confirmed in the
		// dialog.
		again.getAdapter().getView(0, null, again).findViewsWithText(menu, "删除", View.FIND_VIEWS_WITH_TEXT);
		menu.get(0).performClick();
		click(dialog(), R.id.dialog_btn_ensure);
		// Both the empty array and the success toast are awaited.
		waitFor(() -> resume().getAsJsonArray(key).size() == 0);
		waitFor(() -> "删除成功！".equals(toast()));
	}

	private static JsonObject entry(String key) {
		// Returns the first entry of the array; fails when the array is empty.
		return resume().getAsJsonArray(key).get(0).getAsJsonObject();
	}

	@Test
	public void extraInformationUploadsSavesAndDeletesPictures() throws Exception {
		signIn("13906000010", 1);
		ExtraInfomationAct extra = start(ExtraInfomationAct.class);
		// Each call waits until the thumbnail count reaches its argument, so the uploads finish
		// one at a time.
		addPicture(extra, 1);
		addPicture(extra, 2);
		type(extra, R.id.other_et_content, "获奖证书");
		click(extra, R.id.include_tv_right);
		waitFor(() -> resume().getAsJsonArray("reward").size() == 1);
		assertEquals("获奖证书", entry("reward").get("title").getAsString());
		// piclist starts with a comma: ",a,b" splits into "", "a" and "b". Two pictures therefore
		// give three parts, with the names at indexes 1 and 2.
		String[] pics = entry("reward").get("piclist").getAsString().split(",");
		assertEquals(3, pics.length);
		String page = new String(new URL(BaseParam.WEB_GET_PRIZE_DETAIL + token()).openStream().readAllBytes(), "UTF-8");
		// The resume page shows each saved picture as an img tag with a root-relative path.
		assertTrue(page, page.contains("<img src=\"/" + pics[1] + "\">") && page.contains("<img src=\"/" + pics[2] + "\">"));

		// 重开：删一张已保存的只删它；新选一张再删掉不保存；再按完成保留剩下的
		ExtraInfomationAct shown = start(ExtraInfomationAct.class);
		waitFor(() -> text(shown, R.id.other_et_content).equals("获奖证书"));
		LinearLayout old = shown.findViewById(R.id.imgThumbContainer1);
		// Both saved pictures are shown again on reopening.
		waitFor(() -> old.getChildCount() == 2);
		old.getChildAt(0).findViewById(R.id.img_del).performClick();
		waitFor(() -> "删除成功！".equals(toast()));
		// Deleting a saved picture updates the store at once, leaving only the second name after
		// the leading comma.
		assertEquals("," + pics[2], entry("reward").get("piclist").getAsString());
		addPicture(shown, 2);
		old.getChildAt(1).findViewById(R.id.img_del).performClick();
		type(shown, R.id.other_et_content, "年度优秀员工");
		click(shown, R.id.include_tv_right);
		waitFor(() -> "年度优秀员工".equals(entry("reward").get("title").getAsString()));
		// The picture that was added and removed before saving leaves piclist as it was.
		assertEquals("," + pics[2], entry("reward").get("piclist").getAsString());
	}

	/** 选一张图片上传，等到显示 count 张 */
	private void addPicture(ExtraInfomationAct act, int count) throws Exception {
		LinearLayout thumbs = act.findViewById(R.id.imgThumbContainer1);
		click(act, R.id.addPic1);
		click(dialog(), R.id.choose_img);
		Intent pick = next(act);
		shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
		// The upload is asynchronous, and the thumbnail appears only once it completes.
		waitFor(() -> thumbs.getChildCount() == count);
	}

	@Test
	public void myRecruimentShowsTheResume() {
		signIn("13906000011", 1);
		// The resume fields and a work entry are posted directly, without going through the
		// editor.
		post(BaseParam.URL_SET_RESUME, "token", token(), "type", "basic", "username", "王五", "gender", "1",
				"degree", "硕士", "wishjob", "产品经理");
		post(BaseParam.URL_SET_RESUME, "token", token(), "type", "jobs", "company", "丙公司", "job", "产品",
				"starttime", "2019-01", "endtime", "2020-01", "jobdesc", "需求");
		MyRecruimentAct mine = start(MyRecruimentAct.class);
		// The page title is the resume's username.
		waitFor(() -> text(mine, R.id.include_tv_title).equals("王五"));
		List<String> shown = texts(mine.getWindow().getDecorView());
		// Gender 1 shows as its label, next to the degree, wished job and work entry fields.
		assertTrue(shown.containsAll(Arrays.asList("男", "硕士", "产品经理", "丙公司", "产品", "需求")));
		click(mine, R.id.editor_ll_resume);
		assertEquals(EditorMyResumeAct.class.getName(), opened(mine));
	}

	private static File picture() throws Exception {
		// The same file is used on every call and rewritten each time, so every pick sends a fresh
		// 40 by 30 PNG.
		File f = new File(app().getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T follow(Intent i) {
		try {
			// The intent's own extras reach the new screen. A class name that cannot be loaded is
			// rethrown as an unchecked exception.
			return start((Class<T>) Class.forName(i.getComponent().getClassName()), i);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Picks a row of the latest list dialog (GetDialog's repayment dialog). */
	private static void item(int row) {
		ListView l = dialog().findViewById(R.id.repayment_list);
		// Both position and id are the row index, and the view is null.
		l.performItemClick(null, row, row);
	}

	/** Opens a month picker by its row and confirms the given year and month. */
	private static void month(Activity a, int row, int year, int month) {
		click(a, row);
		// The picker opens as a popup window, the latest one the application shadow has seen.
		View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((NumberPicker) v.findViewWithTag("year")).setValue(year);
		((NumberPicker) v.findViewWithTag("month")).setValue(month);
		((NumberPicker) v.findViewWithTag("day")).setValue(1);
		// Day is set to 1, but only year and month appear in the saved values the tests check.
		v.findViewWithTag("confirm").performClick();
	}

	private static View find(Activity a, String text) {
		ArrayList<View> out = new ArrayList<>();
		a.getWindow().getDecorView().findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
		// Returns the first view whose text contains the given text, ignoring case; fails if there
		// is none.
		return out.get(0);
	}
}
