/*
 * Checks that CategoryActivity's category button opens the section that matches the app's package
 * name, or CategoryActivity itself for the base package, and that each opened section builds with
 * that button selected. It then asks the package manager for each section's activity info, which
 * throws NameNotFoundException if the host app does not declare it.
 */
package com.belrelia.mytube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;

import com.belrelia.ggss.kpop.GetLyricsActivity;
import com.belrelia.mytube.cate.CategoryActivity;
import com.belrelia.mytube.game.WoWActivity;
import com.belrelia.mytube.ggio.GGIOActivity;
import com.belrelia.mytube.kpop.KpopActivity;
import com.belrelia.mytube.movie.MovieActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SectionOpenersTest {

	// the screen as it runs in a flavour app: its context answers that app's package name
	private static void inFlavour(Activity activity, String packageName) {
		// Replaces the activity's base context through ContextWrapper's private mBase field with a
		// wrapper that changes only getPackageName, so every other context call goes to the real
		// base.
		ReflectionHelpers.setField(ContextWrapper.class, activity, "mBase", new ContextWrapper(activity.getBaseContext()) {
			@Override
			public String getPackageName() {
				return packageName;
			}
		});
	}

	@Before
	public void noLyricsIndex() {
		// the K-pop screen starts the lyrics index: a closed port, so it ends at once
		GetLyricsActivity.spreadsheetHost = "http://127.0.0.1:1";
		GetLyricsActivity.loginProtocol = "http";
		GetLyricsActivity.loginDomain = "127.0.0.1:1";
	}

	@Test
	public void theCategoryButtonOpensTheFlavoursSectionElseTheCategoriesAndTheHostRunsIt() throws Exception {
		Object[][] flavours = { { "com.belrelia.tube.movie", MovieActivity.class }, { "com.belrelia.tube.kpop", KpopActivity.class },
				{ "com.belrelia.tube.ggio", GGIOActivity.class }, { "com.belrelia.mytube", CategoryActivity.class } };
		for (Object[] flavour : flavours) {
			// Each row pairs a package name with the section class it should open; asSubclass lets
			// that class be passed to buildActivity.
			Class<? extends Activity> section = ((Class<?>) flavour[1]).asSubclass(Activity.class);
			// A new home screen for each flavour, so an intent left over from the previous round
			// cannot be read by mistake.
			CategoryActivity home = Robolectric.setupActivity(CategoryActivity.class);
			inFlavour(home, (String) flavour[0]);
			home.findViewById(ViewIds.menu_cat).performClick();
			Intent opened = shadowOf(home).getNextStartedActivity();
			assertEquals(section.getName(), opened.getComponent().getClassName());

			// The intent the button sent is reused to build the section, so whatever extras it
			// carries reach the new screen.
			Activity shown = Robolectric.buildActivity(section, opened.setComponent(null)).setup().get();
			assertTrue(shown.findViewById(ViewIds.menu_cat).isSelected());
		}
		// WoWActivity is only checked for being declared; no row of the table above opens it.
		for (Class<?> section : new Class<?>[] { MovieActivity.class, KpopActivity.class, GGIOActivity.class, WoWActivity.class })
			RuntimeEnvironment.getApplication().getPackageManager()
					.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), section), 0);
	}
}
