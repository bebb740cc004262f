/*
 * Part of the host for the start and the tests (never built with the app): Robolectric fakes the
 * tab widgets and never starts a tab's activity. These shadows, named in robolectric.properties,
 * take the place of its fakes and shadow nothing, so Android's own TabHost, TabSpec, ActivityGroup
 * and TabActivity run.
 */
package provider;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

public class RealTabs {

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ChildFinish {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}

	/**
	 * An activity that a tab holds has the tab screen as its parent, and finishes through it, as
	 * Android's Activity does; Robolectric's knows no parent that it did not set itself.
	 */
	@Implements(Activity.class)
	public static class ChildFinish extends ShadowActivity {
		@RealObject
		Activity activity;

		@Implementation
		@Override
		protected Activity getParent() {
			return ReflectionHelpers.getField(activity, "mParent");
		}

		@Implementation
		@Override
		protected void finish() {
			if (getParent() == null)
				super.finish();
			else
				getParent().finishFromChild(activity);
		}
	}

	/** A tab's activity is no SDK sandbox's; Android asks its system context, which Robolectric lacks. */
	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class NoSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
