/*
 * Tests the app's launch path under Robolectric. The splash screen is started, the main looper is
 * advanced three seconds, and the intent the splash fires decides the next screen. One test walks
 * a first start through the identity choice into both tab hosts. One seeds a saved token and login
 * type before rerunning the application's onCreate. One signs out from settings and checks that
 * the next launch asks for an identity again. The shadows named in @Config apply to every test in
 * this class.
 */
package com.lp.recruiment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lp.recruiment.activity.ChoiceIdentityAct;
import com.lp.recruiment.activity.HomeCenterAct;
import com.lp.recruiment.activity.LoginingAct;
import com.lp.recruiment.activity.center.OtherAct;
import com.lp.recruiment.activity.MainTabAct;
import com.lp.recruiment.business.activity.HomeAct;
import com.lp.recruiment.business.activity.MainBusinessTabAct;
import com.lp.recruiment.custom.MyApplication;
import com.lp.recruiment.shadows.RealTabActivity;

/** The start: splash, identity choice, tab host. Also the README's start command. */
@Config(shadows = { RealTabActivity.class, RealTabActivity.Host.class, RealTabActivity.Spec.class,
		RealTabActivity.Manager.class })
public class StartTest extends AppTestBase {

	/** Shows the screen the launcher opens after its splash, and returns that screen's intent. */
	private Intent launch() {
		Activity splash = start(LoginingAct.class);
		// Moves the paused main looper forward three seconds so work the splash posts with a delay
		// can run before its started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		Intent next = next(splash);
		// Prints the backend address and the chosen screen so a run's output shows where the
		// launch went.
		System.out.println("backend stand-in: " + server.base());
		System.out.println("opened: " + next.getComponent().getClassName());
		return next;
	}

	@Test
	public void firstStartChoosesIdentityThenOpensTheSeekerTabs() {
		Intent next = launch();
		assertEquals(ChoiceIdentityAct.class.getName(), next.getComponent().getClassName());
		// The choice screen is started with the splash's own intent, so any extras that intent
		// carries reach it.
		Activity choice = start(ChoiceIdentityAct.class, next);
		System.out.println("texts: " + texts(choice.getWindow().getDecorView()));
		assertTrue(texts(choice.getWindow().getDecorView()).size() >= 2);

		// The seeker button must set the global login type to 1 before the seeker tab host opens.
		// The employer button later in this test sets 2.
		click(choice, R.id.btn_tv_work);
		assertEquals(1, MyApplication.loginType);
		Intent tabs = next(choice);
		assertEquals(MainTabAct.class.getName(), tabs.getComponent().getClassName());
		MainTabAct host = start(MainTabAct.class, tabs);
		// The seeker host's first tab must be the seeker home, HomeCenterAct.
		assertTrue(host.getCurrentActivity() instanceof HomeCenterAct);
		System.out.println("home tab: " + texts(host.getCurrentActivity().getWindow().getDecorView()));

		// A second choice screen, started without an intent, covers the employer branch in the
		// same run.
		Activity again = start(ChoiceIdentityAct.class);
		click(again, R.id.btn_tv_jobs);
		assertEquals(2, MyApplication.loginType);
		Intent business = next(again);
		assertEquals(MainBusinessTabAct.class.getName(), business.getComponent().getClassName());
		MainBusinessTabAct employer = start(MainBusinessTabAct.class, business);
		assertTrue(employer.getCurrentActivity() instanceof HomeAct);
	}

	@Test
	public void savedLoginGoesStraightToTheTabsOfItsIdentity() {
		// Stores a saved token and the employer login type 2. Rerunning onCreate lets the
		// application read them the way a cold start would before the launch.
		prefs().edit().putString("token", "t1").putInt("loginType", 2).commit();
		MyApplication.getInstance().onCreate();
		assertEquals(MainBusinessTabAct.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void loggingOutLastsAcrossARestart() {
		signIn("13901000031", 1);
		Activity settings = start(OtherAct.class);
		click(settings, R.id.other_btn_exit);
		inDialog(R.id.dialog_btn_ensure).performClick();
		// Rerunning onCreate after the exit dialog is confirmed checks that the logout is stored
		// and survives a restart, not just the current process.
		MyApplication.getInstance().onCreate();
		assertEquals(ChoiceIdentityAct.class.getName(), launch().getComponent().getClassName());
	}
}
