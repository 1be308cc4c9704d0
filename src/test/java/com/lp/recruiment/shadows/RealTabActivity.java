package com.lp.recruiment.shadows;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

/**
 * Lets TabActivity and TabHost run their real code (Robolectric's own fakes hand out an empty
 * TabHost and start no tab); each tab's activity is started by Robolectric, as the system would.
 * Use with @Config(shadows = {RealTabActivity.class, RealTabActivity.Host.class,
 * RealTabActivity.Spec.class, RealTabActivity.Manager.class}).
 */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivityGroup {

	@RealObject
	private TabActivity real;

	@Implementation
	@Override
	protected Activity getCurrentActivity() {
		return real.getLocalActivityManager().getCurrentActivity();
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(LocalActivityManager.class)
	public static class Manager {
		private final Map<String, Activity> started = new HashMap<>();
		private Activity current;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			current = started.get(id);
			if (current == null) {
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				// created and resumed, not shown: its decor view goes into the tab host
				current = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume().get();
				started.put(id, current);
			}
			return current.getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current;
		}

		@Implementation
		protected Activity getActivity(String id) {
			return started.get(id);
		}
	}
}
