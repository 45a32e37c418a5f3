/*
 * Base activity for the app's screens. It holds the bottom menu, whose highlighted tab comes from
 * the static selectedMenu that the open methods set to 2. It shows an install dialog when neither
 * of two companion packages is installed and records analytics page views chosen by package name.
 * It launches other apps or their market page, and copies preferences into static AppState and
 * AppConfig fields. loadPreferences must run before any preference change reaches
 * onSharedPreferenceChanged, because it sets prefs and registers the listener. setupMenu and
 * setupSmartLinks look up views, so they need the content view set first.
 */
package com.belrelia.mytube;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.belrelia.mytube.cate.CategoryActivity;
import com.belrelia.mytube.config.AppConfig;
import com.belrelia.mytube.ggio.GGIOActivity;
import com.belrelia.mytube.kpop.KpopActivity;
import com.belrelia.mytube.movie.MovieActivity;
import com.belrelia.mytube.state.AppState;
import com.belrelia.video.AppInstallChecker;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.List;

public class SuperActivity extends Activity implements
		OnSharedPreferenceChangeListener {

	private SharedPreferences prefs;
	private Editor prefsEditor;
	/**
	 * Dialog id that setupMenu passes to showDialog and that onCreateDialog matches.
	 */
	private final int installDialogId = 14;
	/**
	 * Static, so the tab chosen on one screen carries over to the next; -1 matches no case in
	 * setupMenu, which then changes no selection.
	 */
	public static int selectedMenu = -1;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(AnimRes.trans, 0);
	}

	/**
	 * featureEnabled is static: if it is false, it becomes true unless buildType is 3, and once
	 * true it is never reset here.
	 */
	public SuperActivity(int selected) {
		if (!AppState.featureEnabled) {
			if (AppState.buildType == 3)
				AppState.featureEnabled = false;
			else
				AppState.featureEnabled = true;
		}
	}

	protected final void setupMenu() {
		boolean installStatus = AppInstallChecker.isInstalled(this,
				"com.belrelia.video.free")
				|| AppInstallChecker.isInstalled(this,
						"com.belrelia.video.full");
		// showDialog calls onCreateDialog with this id, which builds the non-cancelable install
		// prompt.
		if (!installStatus)
			showDialog(installDialogId);
		
        // Creates the static tracker that the track methods rely on; they call it without a null
        // check.
        if (AppConfig.analyticsEnabled && AppConfig.tracker == null) {
            AppConfig.tracker = GoogleAnalyticsTracker.getInstance();
            AppConfig.tracker.startNewSession("UA-00000000-0", 30, this);
        }
        
        ImageButton search = (ImageButton) findViewById(ViewIds.menu_search);
        ImageButton category = (ImageButton) findViewById(ViewIds.menu_cat);
        ImageButton favor = (ImageButton) findViewById(ViewIds.menu_favor);
        ImageButton download = (ImageButton) findViewById(ViewIds.menu_down);
        // These look up the same ids as the four buttons above, so they refer to the same views.
        ImageButton searchS = (ImageButton) findViewById(ViewIds.menu_search);
        ImageButton catS = (ImageButton) findViewById(ViewIds.menu_cat);
        ImageButton favorS = (ImageButton) findViewById(ViewIds.menu_favor);
        ImageButton downS = (ImageButton) findViewById(ViewIds.menu_down);
        // Each case selects one button and clears one other, and the rest keep their state. For
        // example, after openCategory sets 2, Category is selected and Search cleared, while
        // Favorite and Download stay as they were. Case 5 acts like 1, and cases 6 to 9 act like
        // 2.
        switch (selectedMenu) {
        case 1: // Search
            searchS.setSelected(true);
            catS.setSelected(false);
            break;
        case 2: // CATEGORY
            catS.setSelected(true);
            searchS.setSelected(false);
            break;
        case 3: // FAVORITE
            downS.setSelected(false);
            favorS.setSelected(true);
            break;
        case 4: // Download
            favorS.setSelected(false);
            downS.setSelected(true);
            break;
        case 5:
            catS.setSelected(false);
            searchS.setSelected(true);
            break;
        case 6: // Category
        case 7: // Category
        case 8: // Category
        case 9: // Category
            catS.setSelected(true);
            searchS.setSelected(false);
            break;
        }
        category.setOnClickListener(new CategoryClickListener(this));
        search.setOnClickListener(new SearchClickListener(this));
        favor.setOnClickListener(new FavorClickListener(this));
        download.setOnClickListener(new DownClickListener(this));
}

	/**
	 * The first package-name substring that matches picks the page; with analytics off or no
	 * match, nothing is recorded.
	 */
	void trackMenuSearch() {
		String packageName = getPackageName();
		if (AppConfig.analyticsEnabled) {
			if (packageName != null && packageName.contains("tube.kpop")) {
				AppConfig.tracker.trackPageView("/tubeKpopMenuSearch");
			} else if (packageName != null && packageName.contains("tube.script")) {
				AppConfig.tracker.trackPageView("/tubeCaptionMenuSearch");
			} else if (packageName != null && packageName.contains("tube.movie")) {
				AppConfig.tracker.trackPageView("/tubeMovieMenuSearch");
			} else if (packageName != null && packageName.contains("tube.ggio")) {
				AppConfig.tracker.trackPageView("/tubeGGiomMenuSearch");
			}
		}
	}

	void trackMenuDown() {
		String packageName = getPackageName();
		if (AppConfig.analyticsEnabled) {
			if (packageName != null && packageName.contains("tube.kpop")) {
				AppConfig.tracker.trackPageView("/tubeKpopMenuDown");
			} else if (packageName != null && packageName.contains("tube.script")) {
				AppConfig.tracker.trackPageView("/tubeCaptionMenuDown");
			} else if (packageName != null && packageName.contains("tube.movie")) {
				AppConfig.tracker.trackPageView("/tubeMovieMenuDown");
			} else if (packageName != null && packageName.contains("tube.ggio")) {
				AppConfig.tracker.trackPageView("/tubeGGiomMenuDown");
			}
		}
	}

	void trackMenuFavor() {
		String packageName = getPackageName();
		if (AppConfig.analyticsEnabled) {
			if (packageName != null && packageName.contains("tube.kpop")) {
				AppConfig.tracker.trackPageView("/tubeKpopMenuFavor");
			} else if (packageName != null && packageName.contains("tube.script")) {
				AppConfig.tracker.trackPageView("/tubeCaptionMenuFavor");
			} else if (packageName != null && packageName.contains("tube.movie")) {
				AppConfig.tracker.trackPageView("/tubeMovieMenuFavor");
			} else if (packageName != null && packageName.contains("tube.ggio")) {
				AppConfig.tracker.trackPageView("/tubeGGiomFavorMenu");
			}
		}
	}

	/**
	 * SINGLE_TOP with CLEAR_TOP reuses an existing instance on the back stack and closes the
	 * activities above it; all four open methods set selectedMenu to 2, which highlights the
	 * Category tab.
	 */
	void openMovie() {
		Intent intent = new Intent(this, MovieActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		selectedMenu = 2;
		startActivity(intent);
	}

	void openCategory() {
		Intent intent = new Intent(this, CategoryActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		selectedMenu = 2;
		startActivity(intent);
	}

	void openGgio() {
		Intent intent = new Intent(this, GGIOActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		selectedMenu = 2;
		startActivity(intent);
	}

	void openKpop() {
		Intent intent = new Intent(this, KpopActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		selectedMenu = 2;
		startActivity(intent);
	}
	
    @Override
    protected Dialog onCreateDialog(int id) {
            Dialog dialog = null;
            switch (id) {
            // Only the install id builds a dialog; any other id returns null.
            case installDialogId:
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setIcon(DrawableIds.smart_video);
                    builder.setTitle(ResourceIds.sv_install);
                    builder.setMessage(ResourceIds.sv_install_info);
                    // Not cancelable, so the dialog closes only through one of its two buttons.
                    builder.setCancelable(false);
                    builder.setPositiveButton(ResourceIds.market_dialog_install,
                                    new InstallConfirmListener(this));
                    builder.setNegativeButton(ResourceIds.market_dialog_no,
                                    new InstallCancelListener(this));
                    dialog = builder.create();
            }
            return dialog;
    }

	protected final void setupSmartLinks() {
		ImageView smartTed = (ImageView) findViewById(ViewIds.smart_ted);
		ImageView smartMovie = (ImageView) findViewById(ViewIds.smart_movie);
		ImageView smartKpop = (ImageView) findViewById(ViewIds.smart_kpop);
		ImageView smartCaption = (ImageView) findViewById(ViewIds.smart_caption);

		// If a view is missing, setOnClickListener throws; the catch prints it, and the listeners
		// after that view are not set.
		try {
		smartTed.setOnClickListener(new TedClickListener(this));
		smartMovie.setOnClickListener(new MovieClickListener(this));
		smartKpop.setOnClickListener(new KpopClickListener(this));
		smartCaption.setOnClickListener(new CaptionClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 오픈할 수 있는 APP를 기동해 준다.
	public final void openApp(String packageName) {
		// Lists every launcher activity, starts the first whose package matches the name without
		// regard to case, and otherwise opens the market page; any exception also falls back to
		// the market page.
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			
			
			List<ResolveInfo> list = getPackageManager()
					.queryIntentActivities(intent, 0);

			for (ResolveInfo info : list) {
				if (info.activityInfo.packageName.equalsIgnoreCase(packageName)) {
					String pkName = info.activityInfo.packageName;
		            String clName = info.activityInfo.name;
					intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					intent.setComponent(new ComponentName(pkName, clName));
					// NEW_TASK starts the other app in its own task, not on top of this one.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					return;
				}
			}
			
			openMarket(packageName);
		} catch (Exception e) {
			openMarket(packageName);
		}
	}

	/**
	 * Opens the store page for the package through a market: URI in a new task.
	 */
	private void openMarket(String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://details?id=" + packageName));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Uses the prefs field, which only loadPreferences sets; the defaults match those in
	 * loadPreferences.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if (key.equals("SEARCH_SUBTITLE")) {
			AppState.searchSubtitle = prefs.getBoolean("SEARCH_SUBTITLE",
					true);
		} else if (key.equals("SEARCH_TIME")) {
			AppConfig.searchTime = prefs.getString("SEARCH_TIME",
					"all_time");
		}
	}

	protected final void loadPreferences() {
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.registerOnSharedPreferenceChangeListener(this);
		prefsEditor = prefs.edit();
		AppState.searchSubtitle = prefs.getBoolean(
				"SEARCH_SUBTITLE", true);
		AppConfig.searchTime = prefs.getString("SEARCH_TIME",
				"all_time");
		// STANDARD_FEED is not handled in onSharedPreferenceChanged, so a change to it applies
		// only on the next loadPreferences call.
		AppConfig.standardFeed = prefs.getString(
						"STANDARD_FEED", "top_favorites");

	}

}
