/*
 * Shows the about screen. Its title and heading come from langs under keys suffixed with
 * CFG_LANGUAGE, and the body is ABOUT_TEXT.
 */
package com.selralix.mongolianews;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import static com.selralix.mongolianews.MainActivity.ABOUT_TEXT;
import static com.selralix.mongolianews.MainActivity.CFG_LANGUAGE;
import static com.selralix.mongolianews.MainActivity.langs;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // For example, language "ENG" reads the key "APP_NAME_ENG".
        getSupportActionBar().setTitle(langs.get("APP_NAME_"+CFG_LANGUAGE));

        ((TextView)findViewById(R.id.title_about)).setText(langs.get("ABOUT_"+CFG_LANGUAGE));
        ((TextView)findViewById(R.id.text_about)).setText(ABOUT_TEXT);
    }

}
