/*
 * Lets the user edit the settings, which are static strings in MainActivity: CFG_LANGUAGE,
 * CFG_START_URL, CFG_SHOW_FAB, CFG_JAVASCRIPT, CFG_ZOOM_CTRL and CFG_DBL_BACK. onCreate binds each
 * control, sets its checked state from the current value and attaches a click handler. The handler
 * updates the static and commits it through the shared sharedPrefEditor under a key of the same
 * name. Labels that depend on the language are set in init, which onCreate calls last and each
 * language button calls again so the screen relabels at once. Pressing back sets prevAct to
 * "SETTINGS".
 */
package com.selralix.mongolianews;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import static com.selralix.mongolianews.MainActivity.CFG_DBL_BACK;
import static com.selralix.mongolianews.MainActivity.CFG_JAVASCRIPT;
import static com.selralix.mongolianews.MainActivity.CFG_LANGUAGE;
import static com.selralix.mongolianews.MainActivity.CFG_SHOW_FAB;
import static com.selralix.mongolianews.MainActivity.CFG_START_URL;
import static com.selralix.mongolianews.MainActivity.CFG_ZOOM_CTRL;
import static com.selralix.mongolianews.MainActivity.langs;
import static com.selralix.mongolianews.MainActivity.prevAct;
import static com.selralix.mongolianews.MainActivity.sharedPrefEditor;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Headings whose text depends on the language; init fills them in.
     */
    public TextView title, settings_title_start, settings_title_fab;

    public Switch switch_javascript, switch_zoom_ctrl, switch_dbl_back;

    public RadioButton radio_start_1, radio_start_2, radio_start_3, radio_start_4, radio_start_5;

    public RadioButton radio_fab_hide, radio_fab_share, radio_fab_save;

    /**
     * Language section: a heading plus one button for each of the codes RUS, BEL and ENG.
     */
    public TextView lang_sel;
    public RadioButton lang_rb1, lang_rb2, lang_rb3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        title = (TextView)findViewById(R.id.title_settings);

        lang_sel = (TextView)findViewById(R.id.settings_title_lang);
        // These labels use keys without a language suffix, so they stay the same after a language
        // change and init leaves them alone.
        lang_sel.setText(langs.get("LANG_SEL"));

        lang_rb1 = (RadioButton)findViewById(R.id.radio_lang_1);
        lang_rb1.setText(langs.get("LANG_RUS"));

        lang_rb2 = (RadioButton)findViewById(R.id.radio_lang_2);
        lang_rb2.setText(langs.get("LANG_BEL"));

        lang_rb3 = (RadioButton)findViewById(R.id.radio_lang_3);
        lang_rb3.setText(langs.get("LANG_ENG"));

        // Each language button stores its code, commits it synchronously and reruns init to
        // relabel the screen. The handlers need sharedPrefEditor to already hold an editor,
        // because this class never creates one.
        lang_rb1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CFG_LANGUAGE = "RUS";
                sharedPrefEditor.putString("CFG_LANGUAGE", CFG_LANGUAGE).commit();
                init();
            }
        });

        lang_rb2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CFG_LANGUAGE = "BEL";
                sharedPrefEditor.putString("CFG_LANGUAGE", CFG_LANGUAGE).commit();
                init();
            }
        });

        lang_rb3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CFG_LANGUAGE = "ENG";
                sharedPrefEditor.putString("CFG_LANGUAGE", CFG_LANGUAGE).commit();
                init();
            }
        });

        radio_start_1 = (RadioButton)findViewById(R.id.radio_start_1);
        // Site names use the unsuffixed keys SITE1_DOM to SITE5_DOM, the same titles SavedActivity
        // uses as group headings.
        radio_start_1.setText(langs.get("SITE1_DOM"));

        radio_start_2 = (RadioButton)findViewById(R.id.radio_start_2);
        radio_start_2.setText(langs.get("SITE2_DOM"));

        radio_start_3 = (RadioButton)findViewById(R.id.radio_start_3);
        radio_start_3.setText(langs.get("SITE3_DOM"));

        radio_start_4 = (RadioButton)findViewById(R.id.radio_start_4);
        radio_start_4.setText(langs.get("SITE4_DOM"));

        radio_start_5 = (RadioButton)findViewById(R.id.radio_start_5);
        radio_start_5.setText(langs.get("SITE5_DOM"));

        // Each start button is cleared and then checked only if CFG_START_URL is its digit. A
        // value outside "1" to "5" leaves no button checked.
        radio_start_1.setChecked(false);
        if (CFG_START_URL.equalsIgnoreCase("1"))  radio_start_1.setChecked(true);

        radio_start_2.setChecked(false);
        if (CFG_START_URL.equalsIgnoreCase("2"))  radio_start_2.setChecked(true);

        radio_start_3.setChecked(false);
        if (CFG_START_URL.equalsIgnoreCase("3"))  radio_start_3.setChecked(true);

        radio_start_4.setChecked(false);
        if (CFG_START_URL.equalsIgnoreCase("4"))  radio_start_4.setChecked(true);

        radio_start_5.setChecked(false);
        if (CFG_START_URL.equalsIgnoreCase("5"))  radio_start_5.setChecked(true);

        // Each handler sets all five check states itself, so after any click exactly one button is
        // checked and it matches the stored CFG_START_URL.
        radio_start_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CFG_START_URL = "1";
                sharedPrefEditor.putString("CFG_START_URL", CFG_START_URL).commit();
                radio_start_1.setChecked(true);
                radio_start_2.setChecked(false);
                radio_start_3.setChecked(false);
                radio_start_4.setChecked(false);
                radio_start_5.setChecked(false);
            }
        });

        radio_start_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CFG_START_URL = "2";
                sharedPrefEditor.putString("CFG_START_URL", CFG_START_URL).commit();
                radio_start_1.setChecked(false);
                radio_start_2.setChecked(true);
                radio_start_3.setChecked(false);
                radio_start_4.setChecked(false);
                radio_start_5.setChecked(false);
            }
        });

        radio_start_3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CFG_START_URL = "3";
                sharedPrefEditor.putString("CFG_START_URL", CFG_START_URL).commit();
                radio_start_1.setChecked(false);
                radio_start_2.setChecked(false);
                radio_start_3.setChecked(true);
                radio_start_4.setChecked(false);
                radio_start_5.setChecked(false);
            }
        });

        radio_start_4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CFG_START_URL = "4";
                sharedPrefEditor.putString("CFG_START_URL", CFG_START_URL).commit();
                radio_start_1.setChecked(false);
                radio_start_2.setChecked(false);
                radio_start_3.setChecked(false);
                radio_start_4.setChecked(true);
                radio_start_5.setChecked(false);
            }
        });

        radio_start_5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CFG_START_URL = "5";
                sharedPrefEditor.putString("CFG_START_URL", CFG_START_URL).commit();
                radio_start_1.setChecked(false);
                radio_start_2.setChecked(false);
                radio_start_3.setChecked(false);
                radio_start_4.setChecked(false);
                radio_start_5.setChecked(true);
            }
        });

        radio_fab_share = (RadioButton)findViewById(R.id.radio_fab_share);
        radio_fab_save = (RadioButton)findViewById(R.id.radio_fab_save);
        radio_fab_hide = (RadioButton)findViewById(R.id.radio_fab_hide);

        // Same pattern for the floating button mode, with the values "SHARE", "SAVE" and "HIDE".
        // Any other value leaves all three unchecked.
        radio_fab_share.setChecked(false);
        if (CFG_SHOW_FAB.equalsIgnoreCase("SHARE"))  radio_fab_share.setChecked(true);

        radio_fab_save.setChecked(false);
        if (CFG_SHOW_FAB.equalsIgnoreCase("SAVE"))  radio_fab_save.setChecked(true);

        radio_fab_hide.setChecked(false);
        if (CFG_SHOW_FAB.equalsIgnoreCase("HIDE"))  radio_fab_hide.setChecked(true);

        // As with the start buttons, each handler sets all three check states, so only the chosen
        // mode shows as checked.
        radio_fab_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CFG_SHOW_FAB = "SHARE";
                sharedPrefEditor.putString("CFG_SHOW_FAB", CFG_SHOW_FAB).commit();
                radio_fab_share.setChecked(true);
                radio_fab_save.setChecked(false);
                radio_fab_hide.setChecked(false);
            }
        });

        radio_fab_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CFG_SHOW_FAB = "SAVE";
                sharedPrefEditor.putString("CFG_SHOW_FAB", CFG_SHOW_FAB).commit();
                radio_fab_share.setChecked(false);
                radio_fab_save.setChecked(true);
                radio_fab_hide.setChecked(false);
            }
        });

        radio_fab_hide.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CFG_SHOW_FAB = "HIDE";
                sharedPrefEditor.putString("CFG_SHOW_FAB", CFG_SHOW_FAB).commit();
                radio_fab_share.setChecked(false);
                radio_fab_save.setChecked(false);
                radio_fab_hide.setChecked(true);
            }
        });

        switch_javascript = (Switch)findViewById(R.id.switch_javascript);
        switch_zoom_ctrl  = (Switch)findViewById(R.id.switch_zoom_ctrl);
        switch_dbl_back   = (Switch)findViewById(R.id.switch_dbl_back);

        // Each switch is on only when its value equals "YES", ignoring case.
        switch_javascript.setChecked(false);
        if (CFG_JAVASCRIPT.equalsIgnoreCase("YES"))  switch_javascript.setChecked(true);

        switch_zoom_ctrl.setChecked(false);
        if (CFG_ZOOM_CTRL.equalsIgnoreCase("YES"))  switch_zoom_ctrl.setChecked(true);

        switch_dbl_back.setChecked(false);
        if (CFG_DBL_BACK.equalsIgnoreCase("YES"))  switch_dbl_back.setChecked(true);

        // The handler flips the stored string instead of reading the switch, so the two agree only
        // while they started in step. Example: "yes" shows on, one click stores "NO", and a second
        // click stores "YES". A value such as "off" shows off and becomes "YES" on the first
        // click, which again matches the now-on switch.
        switch_javascript.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CFG_JAVASCRIPT = (CFG_JAVASCRIPT.equalsIgnoreCase("YES"))?"NO":"YES";
                sharedPrefEditor.putString("CFG_JAVASCRIPT", CFG_JAVASCRIPT).commit();
            }
        });

        switch_zoom_ctrl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CFG_ZOOM_CTRL = (CFG_ZOOM_CTRL.equalsIgnoreCase("YES"))?"NO":"YES";
                sharedPrefEditor.putString("CFG_ZOOM_CTRL", CFG_ZOOM_CTRL).commit();
            }
        });

        switch_dbl_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CFG_DBL_BACK = (CFG_DBL_BACK.equalsIgnoreCase("YES"))?"NO":"YES";
                sharedPrefEditor.putString("CFG_DBL_BACK", CFG_DBL_BACK).commit();
            }
        });

        // Called last because init uses title, the language buttons, the FAB buttons and the
        // switches, all of which are assigned above.
        init();
    }

    /**
     * Sets every label whose text depends on the language by appending CFG_LANGUAGE to a key. For
     * example, "ENG" gives "SETTINGS_ENG", "START_SITE_ENG" and "FAB_SAVE_ENG". It also resets the
     * language buttons so they match the current code.
     */
    public void init() {
        getSupportActionBar().setTitle(langs.get("APP_NAME_"+CFG_LANGUAGE));
        title.setText(langs.get("SETTINGS_"+CFG_LANGUAGE));

        // The two headings are looked up again on every call. The lookups return the same views,
        // so repeated calls only change their text.
        settings_title_start = (TextView)findViewById(R.id.settings_title_start);
        settings_title_start.setText(langs.get("START_SITE_"+CFG_LANGUAGE));

        settings_title_fab = (TextView)findViewById(R.id.settings_title_fab);
        settings_title_fab.setText(langs.get("SETTINGS_TITLE_FAB_"+CFG_LANGUAGE));

        // All three are cleared before the current one is checked, so choosing a language also
        // unchecks the one chosen before.
        lang_rb1.setChecked(false);
        if (CFG_LANGUAGE.equalsIgnoreCase("RUS"))  lang_rb1.setChecked(true);

        lang_rb2.setChecked(false);
        if (CFG_LANGUAGE.equalsIgnoreCase("BEL"))  lang_rb2.setChecked(true);

        lang_rb3.setChecked(false);
        if (CFG_LANGUAGE.equalsIgnoreCase("ENG"))  lang_rb3.setChecked(true);

        radio_fab_share.setText(langs.get("FAB_SHARE_"+CFG_LANGUAGE));
        radio_fab_save.setText(langs.get("FAB_SAVE_"+CFG_LANGUAGE));
        radio_fab_hide.setText(langs.get("FAB_HIDE_"+CFG_LANGUAGE));

        switch_javascript.setText(langs.get("JAVASCRIPT_"+CFG_LANGUAGE));
        switch_zoom_ctrl.setText(langs.get("ZOOM_CTRL_"+CFG_LANGUAGE));
        switch_dbl_back.setText(langs.get("DBL_BACK_"+CFG_LANGUAGE));
    }

    /**
     * Reduces a label to its leading part: it trims and lower-cases the text, then cuts it at the
     * first " - " if there is one. Example: "  Abc.XYZ - News " becomes "abc.xyz - news" and then
     * "abc.xyz".
     */
    public String getDomain(String url) {
        String domain = url.trim().toLowerCase();
        if (domain.contains(" - "))
            domain = domain.split(" - ")[0].trim();
        return domain;
    }

    @Override
    public void onBackPressed() {
        // Records this screen as the one being left before the default back handling closes it.
        prevAct = "SETTINGS";
        super.onBackPressed();
    }
}
