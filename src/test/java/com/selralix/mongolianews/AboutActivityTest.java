/*
 * Opens the about screen from the drawer and checks that its heading matches the drawer label and
 * its body matches MainActivity.ABOUT_TEXT.
 */
package com.selralix.mongolianews;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AboutActivityTest extends AppTestBase {

    @Test
    public void about_showsHeadingInLanguageAndText() throws Exception {
        launch();
        drawer(R.id.nav_tool_about);
        AboutActivity about = startNext(AboutActivity.class);

        assertEquals("Энэ апп-ийн тухай", text(about, R.id.title_about));
        assertEquals(MainActivity.ABOUT_TEXT, text(about, R.id.text_about));
    }
}
