/*
 * Drives MainActivity from the launcher entry and checks the stored defaults, what the WebView
 * loads, the floating button's share and save actions, and the back key rules. WebView client
 * callbacks are called by hand through the shadow. idle() lets posted work such as the snackbar
 * and the fab animation run before each check.
 */
package com.selralix.mongolianews;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    /**
     * A page on the first site's host, so saving or sharing it can be told apart from the start
     * page.
     */
    static final String ARTICLE = "http://montsame.mn/mn/Read/12345";

    @Test
    public void launch_storesDefaultsAndLoadsStartSite() throws Exception {
        launch();

        // A fresh install writes each of these six defaults on first launch; start URL "1" is the
        // first site.
        assertEquals("BEL", prefs.getString("CFG_LANGUAGE", null));
        assertEquals("1", prefs.getString("CFG_START_URL", null));
        assertEquals("SHARE", prefs.getString("CFG_SHOW_FAB", null));
        assertEquals("NO", prefs.getString("CFG_JAVASCRIPT", null));
        assertEquals("NO", prefs.getString("CFG_ZOOM_CTRL", null));
        assertEquals("YES", prefs.getString("CFG_DBL_BACK", null));

        assertEquals("Монгол мэдээ", main.getSupportActionBar().getTitle());
        View header = main.navigationView.getHeaderView(0);
        assertEquals("Монгол мэдээ", ((TextView) header.findViewById(R.id.sbar_line1)).getText().toString());
        assertEquals("App Version 1.1 by QX", ((TextView) header.findViewById(R.id.sbar_line2)).getText().toString());
        Menu menu = main.navigationView.getMenu();
        assertEquals("MONTSAME News Agency", menu.findItem(R.id.nav_site_1).getTitle());
        assertEquals("iKon.MN - Next Horizon", menu.findItem(R.id.nav_site_5).getTitle());
        assertEquals("Хадгалагдсан холбоосууд", menu.findItem(R.id.nav_tool_saved).getTitle());
        assertEquals("Тохиргоо / Settings", menu.findItem(R.id.nav_tool_settings).getTitle());
        assertEquals("Энэ апп-ийн тухай", menu.findItem(R.id.nav_tool_about).getTitle());
        assertTrue(menu.findItem(R.id.nav_site_1).isChecked());

        // The fab stays hidden while the start page loads and shows only after onPageFinished and
        // an idle.
        assertEquals("http://montsame.mn", web().getLastLoadedUrl());
        assertFalse(main.fab.isShown());
        web().getWebViewClient().onPageStarted(main.wv, "http://montsame.mn", null);
        assertEquals("Ачаалж байна http://montsame.mn", snackbar(main));
        assertFalse(main.fab.isShown());
        web().getWebViewClient().onPageFinished(main.wv, "http://montsame.mn");
        idle();
        assertTrue(main.fab.isShown());
    }

    @Test
    public void drawerSite_loadsItsUrlInTheLanguage() throws Exception {
        launch();
        // The drawer item for site 2 both loads that site's URL and records 2 as the current site.
        drawer(R.id.nav_site_2);

        assertEquals("http://news.gogo.mn/", web().getLastLoadedUrl());
        assertEquals(2, (int) MainActivity.currentSite);
    }

    @Test
    public void share_sendsThePageUrl() throws Exception {
        launch();
        main.wv.loadUrl(ARTICLE);
        // With the default SHARE setting, the fab starts a plain-text send intent carrying the
        // WebView's current URL.
        main.fab.performClick();

        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(ARTICLE, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void save_storesSiteUrlAndTitle() throws Exception {
        launch();
        // Picking site 3 first makes the stored value begin with the digit 3.
        drawer(R.id.nav_site_3);
        main.wv.loadUrl(ARTICLE);
        shadowOf(main).clickMenuItem(R.id.action_save);

        Map<String, ?> all = prefs.getAll();
        String key = null;
        for (String k : all.keySet()) if (k.startsWith("SAVED_URL_")) key = k;
        // The key is SAVED_URL_ followed by 14 digits. The value packs site digit, URL, '|' and
        // title, the form CustomExpandableListAdapter splits.
        assertTrue(key, key.matches("SAVED_URL_\\d{14}"));
        // Under Robolectric a page's title is its URL.
        assertEquals("3" + ARTICLE + "|" + ARTICLE, all.get(key));
        assertEquals("Хадгалсан: " + ARTICLE, snackbar(main));
    }

    @Test
    public void fab_followsItsSetting() throws Exception {
        // The setting is stored before launch, so a fab tap saves a link and starts no activity.
        prefs.edit().putString("CFG_SHOW_FAB", "SAVE").commit();
        launch();
        main.fab.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(prefs.getAll().toString().contains("SAVED_URL_"));

        // Clearing also drops the saved link, and the first activity is destroyed before a second
        // launch in the same test.
        prefs.edit().clear().putString("CFG_SHOW_FAB", "HIDE").commit();
        mainController.destroy();
        launch();
        web().getWebViewClient().onPageFinished(main.wv, "http://montsame.mn");
        idle();
        assertFalse(main.fab.isShown());
    }

    @Test
    public void doubleBack_exitsAndNextStartOpensStartSite() throws Exception {
        launch();
        drawer(R.id.nav_site_4);

        // The first press only warns and arms the back timer; a second press inside its window
        // finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Гарахын тулд хоёр удаа дарна уу", snackbar(main));
        main.onBackPressed();
        assertTrue(main.isFinishing());

        mainController.destroy();
        // The back timer goes with the screen.
        assertFalse(main.clickTimer.hasMessagesOrCallbacks());
        launch();
        // After exiting from site 4, the next start loads the start site, site 1, and not the site
        // last viewed.
        assertEquals("http://montsame.mn", web().getLastLoadedUrl());
    }

    @Test
    public void back_rules() throws Exception {
        launch();
        // With web history, back goes back in it.
        web().setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, web().getGoBackInvocations());
        web().setCanGoBack(false);

        // Presses in two different 2 second windows are not a double press.
        main.onBackPressed();
        // Two seconds of idling let the back timer fire between presses, so the second press
        // counts as a first one again.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());

        // With double back off, one press exits.
        MainActivity.CFG_DBL_BACK = "NO";
        // The static field is set directly, skipping preferences, and takes effect on the next
        // press.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
