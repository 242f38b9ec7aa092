/*
 * Changes each kind of setting in SettingsActivity and checks that every choice is stored at once
 * and the screen relabels itself in English. It then returns to MainActivity and checks that it
 * picks up the new settings.
 */
package com.selralix.mongolianews;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsActivityTest extends AppTestBase {

    @Test
    public void choices_areStored_andMainReloadsOnReturn() throws Exception {
        launch();
        // Main finishes a page load before Settings opens.
        web().performSuccessfulPageLoadClientCallbacks();
        drawer(R.id.nav_tool_settings);
        SettingsActivity settings = startNext(SettingsActivity.class);
        assertEquals("Тохиргоо / Settings", text(settings, R.id.title_settings));
        assertTrue(settings.radio_start_1.isChecked());

        // Choosing the third language relabels the screen and its action bar without reopening it.
        settings.lang_rb3.performClick();
        assertEquals("Settings / Тохиргоо", text(settings, R.id.title_settings));
        assertEquals("Floating Button Action", text(settings, R.id.settings_title_fab));
        assertEquals("Mongolia News", settings.getSupportActionBar().getTitle());
        settings.radio_start_2.performClick();
        assertFalse(settings.radio_start_1.isChecked());
        settings.radio_fab_save.performClick();
        settings.switch_javascript.performClick();
        assertEquals("ENG", prefs.getString("CFG_LANGUAGE", null));
        assertEquals("2", prefs.getString("CFG_START_URL", null));
        assertEquals("SAVE", prefs.getString("CFG_SHOW_FAB", null));
        assertEquals("YES", prefs.getString("CFG_JAVASCRIPT", null));

        // Back finishes Settings. On return, MainActivity takes the English labels, turns
        // JavaScript on, clears WebView history and resets prevAct to empty.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        backToMain();
        assertEquals("Mongolia News", main.getSupportActionBar().getTitle());
        assertEquals("Saved links", main.navigationView.getMenu().findItem(R.id.nav_tool_saved).getTitle());
        assertTrue(main.wv.getSettings().getJavaScriptEnabled());
        assertTrue(web().wasClearHistoryCalled());
        assertEquals("", MainActivity.prevAct);
    }
}
