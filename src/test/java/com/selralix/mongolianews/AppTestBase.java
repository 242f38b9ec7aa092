package com.selralix.mongolianews;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as a user does, from the manifest's launcher entry, with Robolectric as its host. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<MainActivity> mainController;
    protected MainActivity main;
    protected SharedPreferences prefs;

    @Before
    public void resetStaticState() {
        // MainActivity's static fields outlive an activity, as in the app; each test is a fresh install.
        MainActivity.langs = null;
        MainActivity.CFG_LANGUAGE = MainActivity.CFG_START_URL = MainActivity.CFG_SHOW_FAB = "";
        MainActivity.CFG_JAVASCRIPT = MainActivity.CFG_ZOOM_CTRL = MainActivity.CFG_DBL_BACK = "";
        MainActivity.lastUrl = MainActivity.prevAct = "";
        MainActivity.clickBack = 0;
        MainActivity.currentSite = 0;
        MainActivity.sharedPrefEditor = null;
        // Robolectric gives each test a fresh application, so these preferences start empty.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @SuppressWarnings("unchecked")
    protected MainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launcher entry, so a changed entry fails here. The
        // launcher must be MainActivity; otherwise assigning get() to main throws
        // ClassCastException.
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the start page has already been asked for when
        // this returns.
        mainController = (ActivityController<MainActivity>) Robolectric.buildActivity(launcher, intent).setup();
        main = mainController.get();
        return main;
    }

    protected ShadowWebView web() {
        return shadowOf(main.wv);
    }

    /** Lets posted work and short animations run; MainActivity's back timer fires every 2 s. */
    protected static void idle() {
        // 500 ms stays below the 2 s back timer, so a plain idle never resets a pending double
        // back.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** Taps a drawer item as NavigationView does. */
    protected void drawer(int id) {
        main.navigationView.getMenu().performIdentifierAction(id, 0);
    }

    /** Starts the screen MainActivity asked for, which then covers MainActivity. */
    protected <T extends Activity> T startNext(Class<T> screen) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Pausing and stopping MainActivity is what covering it does. backToMain needs it stopped
        // before it can restart it.
        mainController.pause().stop();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** MainActivity comes back to the front once the screen above it has closed. */
    protected void backToMain() {
        // Restart, start, resume is the order a stopped activity takes to come back to the front.
        mainController.restart().start().resume();
        idle();
    }

    protected static String snackbar(Activity activity) {
        // Idles first, so a snackbar posted by the last action is on screen.
        idle();
        TextView text = (TextView) activity.getWindow().getDecorView()
                .findViewById(android.support.design.R.id.snackbar_text);
        // null when no snackbar is showing.
        return text == null ? null : text.getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
