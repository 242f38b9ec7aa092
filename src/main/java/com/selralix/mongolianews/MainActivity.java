/*
 * Runs a news reader that shows one of five sites in a WebView, with a navigation drawer, an
 * options menu and a floating button, and it labels these in the language chosen in shared
 * preferences. onCreate fills a string table whose keys are a name plus a language suffix. It then
 * copies the stored settings into static CFG_ fields, and last it wires up the views and loads the
 * page. The interface code reads both the table and those fields, so this order must hold. When
 * the screen resumes with prevAct set to SETTINGS or SAVEDLINKS, it reloads the settings and
 * rebuilds the views. The button or the menu shares the current URL or saves it with its title
 * into preferences, and a back press steps through page history before an optional two-press exit.
 */
package com.selralix.mongolianews;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * ABOUT_TEXT reads this when the class initialises and init_languages reads it when building
     * the APP_VER_ entries, so a change made later does not reach text that is already built.
     */
    public static String APP_VER = "1.1";
    /**
     * Only YES makes init_configuration wipe every stored preference on each call, and that
     * includes the SAVED_URL_ entries written by linkSave.
     */
    public final String DEF_CLEAR_ALL = "NO";

    // default settings
    public final String DEF_LANGUAGE = "BEL";
    /**
     * This is a site number, not a URL. It becomes part of the keys SITE<n>_<lang> and
     * nav_site_<n> and is parsed as an integer, so it must be a digit from 1 to 5.
     */
    public final String DEF_START_URL = "1";
    /**
     * The accepted values are SHARE, SAVE and HIDE, compared ignoring case. Any other value leaves
     * the button showing but doing nothing.
     */
    public final String DEF_SHOW_FAB = "SHARE";
    /**
     * For this and the next two flags, only YES (ignoring case) turns the option on, and any other
     * string counts as off.
     */
    public final String DEF_JAVASCRIPT = "NO";
    public final String DEF_ZOOM_CTRL = "NO";
    public final String DEF_DBL_BACK = "YES";

    public static String ABOUT_TEXT = "Mongolia News Ver." + APP_VER + " by QX\n\nAndroid Studio 2.2.3 Build #AI-145.3537739\nJRE: 1.8.0_76-release-b03 amd64\nJVM: OpenJDK 64-Bit Server VM by JetBrains s.r.o\n\nLinux 3.16.0-4-amd64 #1 SMP\nDebian 3.16.43-2+deb8u3 x86_64 GNU/Linux\nBunsenLabs GNU/Linux 8.7 (Hydrogen)\n\nDeveloped: April 25 - April 29, 2018\n\nTHE SOFTWARE IS FREE AND PROVIDED \"AS IS\", WITHOUT WARRANTY OF ANY KIND, EXPRESS OR IMPLIED, INCLUDING BUT NOT LIMITED TO THE WARRANTIES OF MERCHANTABILITY, FITNESS FOR A PARTICULAR PURPOSE AND NONINFRINGEMENT. IN NO EVENT SHALL THE AUTHORS OR COPYRIGHT HOLDERS BE LIABLE FOR ANY CLAIM, DAMAGES OR OTHER LIABILITY, WHETHER IN AN ACTION OF CONTRACT, TORT OR OTHERWISE, ARISING FROM, OUT OF OR IN CONNECTION WITH THE SOFTWARE OR THE USE OR OTHER DEALINGS IN THE SOFTWARE. IF YOU DO NOT AGREE - UNINSTALL THIS APP RIGHT NOW.\n\n\n";
    /**
     * init_languages fills this table. Most keys are a name, an underscore and a language code
     * (RUS, BEL or ENG). SITEn_DOM and LANG_SEL hold one text for every language. A key built with
     * any other language code gets null from get.
     */
    public static Map<String, String> langs = null;
    /**
     * These hold the current settings. init_configuration copies them from preferences and the
     * interface code reads them, so they stay empty until it has run.
     */
    public static String CFG_LANGUAGE = "";
    public static String CFG_START_URL = "";
    public static String CFG_SHOW_FAB = "";
    public static String CFG_JAVASCRIPT = "";
    public static String CFG_ZOOM_CTRL = "";
    public static String CFG_DBL_BACK = "";
    /**
     * This holds the URL of the last page that finished loading. The field is static, so it
     * outlives a recreated activity for as long as the process lives, and init_interface reloads
     * it in place of the start site. The exit path clears it so the next launch opens the start
     * site.
     */
    public static String lastUrl = "";
    /**
     * onResume checks this, and so does onPageFinished. SAVEDLINKS is cleared at once in onResume.
     * SETTINGS stays set until the reloaded page finishes.
     */
    public static String prevAct = "";
    /**
     * Counts back presses since the repeating timer last reset the count to 0.
     */
    public static Integer clickBack = 0;
    /**
     * Holds the number of the site on screen, from 1 to 5. linkSave writes it as the first
     * character of each saved link.
     */
    public static Integer currentSite = 0;

    public SharedPreferences sharedPref = null;
    /**
     * Each init_configuration call replaces this with a fresh editor on the current preferences.
     */
    public static SharedPreferences.Editor sharedPrefEditor = null;

    public Toolbar toolbar = null;
    public FloatingActionButton fab = null;
    public DrawerLayout drawer = null;
    public NavigationView navigationView = null;
    public WebView wv = null;
    public Handler clickTimer = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A Handler built with no arguments uses the main thread's looper. The reset task
        // therefore runs on the same thread as onBackPressed, and both touch clickBack without
        // locking.
        clickTimer = new Handler();
        // This repeating task sets clickBack back to 0 every 2000 ms, so two back presses count as
        // a double press only when both land in the same 2 second window. It reschedules itself
        // until onDestroy removes it.
        clickTimer.postDelayed(new Runnable() { public void run() {
            clickBack = 0;
            clickTimer.postDelayed(this,2000);
        } }, 2000);

        // init_interface reads both langs and the CFG_ values, so these two calls must come before
        // it.
        init_languages();
        init_configuration();
        init_interface();

    } // end onCreate


    @Override
    protected void onDestroy() {
        // Stops the back timer with this screen, and clears the count it would have cleared.
        clickTimer.removeCallbacksAndMessages(null);
        clickBack = 0;
        super.onDestroy();
    } // end onDestroy


    @Override
    protected void onResume() {
        super.onResume();
        // This branch leaves prevAct set, so onPageFinished can still clear the history and cache
        // once the rebuilt view has loaded its page.
        if ( prevAct.equalsIgnoreCase("SETTINGS") ) {
            init_configuration();
            init_interface();
        }
        // Returning from the saved links screen rebuilds the view. It clears the marker at once,
        // because nothing on page load depends on it.
        if ( prevAct.equalsIgnoreCase("SAVEDLINKS") ) {
            init_configuration();
            init_interface();
            prevAct = "";
        }
    } // end onResume


    public void init_languages() {

        // Each call replaces the map, so calling it again rebuilds the table from scratch.
        langs = new HashMap<String, String>();

        // The SITEn_DOM entries are drawer titles shown the same in every language. The BEL, RUS
        // and ENG entries are the address loaded for that language.
        langs.put("SITE1_DOM", "MONTSAME News Agency");
        langs.put("SITE1_BEL", "http://montsame.mn");
        langs.put("SITE1_RUS", "http://montsame.mn/ru/");
        langs.put("SITE1_ENG", "http://montsame.mn/en");
        langs.put("SITE2_DOM", "GoGo Mongolia");
        langs.put("SITE2_BEL", "http://news.gogo.mn/");
        langs.put("SITE2_RUS", "http://news.gogo.mn/");
        langs.put("SITE2_ENG", "http://mongolia.gogo.mn/");
        langs.put("SITE3_DOM", "Монголия Сейчас");
        langs.put("SITE3_BEL", "http://www.mongolnow.com/");
        langs.put("SITE3_RUS", "http://www.mongolnow.com/");
        langs.put("SITE3_ENG", "http://www.mongolnow.com/");
        langs.put("SITE4_DOM", "Планета Монголия");
        langs.put("SITE4_BEL", "http://mongol.su/");
        langs.put("SITE4_RUS", "http://mongol.su/");
        langs.put("SITE4_ENG", "http://mongol.su/");
        langs.put("SITE5_DOM", "iKon.MN - Next Horizon");
        langs.put("SITE5_BEL", "https://ikon.mn/");
        langs.put("SITE5_RUS", "https://ikon.mn/");
        langs.put("SITE5_ENG", "https://ikon.mn/");

        langs.put("START_SITE_RUS", "Сайт по умолчанию");
        langs.put("START_SITE_BEL", "Анхдагч сайт");
        langs.put("START_SITE_ENG", "Default site");

        langs.put("LANG_SEL", "Хэл / Язык / Language");
        langs.put("LANG_RUS", "RUS - Русский язык");
        langs.put("LANG_BEL", "MNG - Монгол хэл");
        langs.put("LANG_ENG", "ENG - English language");

        langs.put("APP_NAME_RUS", "Новости Монголии");
        langs.put("APP_NAME_BEL", "Монгол мэдээ");
        langs.put("APP_NAME_ENG", "Mongolia News");

        langs.put("APP_VER_RUS", "App Version " + APP_VER + " by QX");
        langs.put("APP_VER_BEL", "App Version " + APP_VER + " by QX");
        langs.put("APP_VER_ENG", "App Version " + APP_VER + " by QX");

        langs.put("ABOUT_RUS", "О программе");
        langs.put("ABOUT_BEL", "Энэ апп-ийн тухай");
        langs.put("ABOUT_ENG", "About this App");

        langs.put("DIALOG_YES_RUS", "ДА");
        langs.put("DIALOG_YES_BEL", "Тиймээ");
        langs.put("DIALOG_YES_ENG", "YES");
        langs.put("DIALOG_NO_RUS", "НЕТ");
        langs.put("DIALOG_NO_BEL", "Үгүй");
        langs.put("DIALOG_NO_ENG", "NO");

        langs.put("DIALOG_DELETE_LINK_TTL_RUS", "Удалить ссылку");
        langs.put("DIALOG_DELETE_LINK_TTL_BEL", "Холбоос устгах");
        langs.put("DIALOG_DELETE_LINK_TTL_ENG", "Delete Link");

        langs.put("DIALOG_DELETE_LINK_TXT_RUS", "Вы действительно хотите удалить эту ссылку из Избранного?");
        langs.put("DIALOG_DELETE_LINK_TXT_BEL", "Та Дуртай газраас энэ линкийг устгахыг хүсч байна уу?");
        langs.put("DIALOG_DELETE_LINK_TXT_ENG", "Are you sure you want to Delete this Link from Favorites?");

        langs.put("LOADING_RUS", "Загружается");
        langs.put("LOADING_BEL", "Ачаалж байна");
        langs.put("LOADING_ENG", "Loading");

        langs.put("LINK_SHARE_RUS", "Поделиться ссылкой");
        langs.put("LINK_SHARE_BEL", "Хуваалцах холбоос");
        langs.put("LINK_SHARE_ENG", "Share link");

        langs.put("LINK_SAVE_RUS", "Сохранить в избранные");
        langs.put("LINK_SAVE_BEL", "Дуртай зүйлс рүүгээ хадгалах");
        langs.put("LINK_SAVE_ENG", "Save to Favorites");

        langs.put("SAVED_LINKS_RUS", "Сохраненные ссылки");
        langs.put("SAVED_LINKS_BEL", "Хадгалагдсан холбоосууд");
        langs.put("SAVED_LINKS_ENG", "Saved links");

        langs.put("SAVED_RUS", "Сохранено");
        langs.put("SAVED_BEL", "Хадгалсан");
        langs.put("SAVED_ENG", "Saved");

        langs.put("SETTINGS_RUS", "Настройки / Settings");
        langs.put("SETTINGS_BEL", "Тохиргоо / Settings");
        langs.put("SETTINGS_ENG", "Settings / Тохиргоо");

        langs.put("SETTINGS_TITLE_FAB_RUS", "Плавающая кнопка");
        langs.put("SETTINGS_TITLE_FAB_BEL", "Хөвчний товчлуурын үйлдэл");
        langs.put("SETTINGS_TITLE_FAB_ENG", "Floating Button Action");

        langs.put("FAB_SHARE_RUS", "Поделиться ссылкой");
        langs.put("FAB_SHARE_BEL", "Энэ холбоосыг хуваалц");
        langs.put("FAB_SHARE_ENG", "Share this link");

        langs.put("FAB_SAVE_RUS", "Сохранить в избранные");
        langs.put("FAB_SAVE_BEL", "Дуртай зүйлд хадгал");
        langs.put("FAB_SAVE_ENG", "Save to favorites");

        langs.put("FAB_HIDE_RUS", "Спрятать кнопку");
        langs.put("FAB_HIDE_BEL", "Товчийг нуух");
        langs.put("FAB_HIDE_ENG", "Hide Button");

        langs.put("JAVASCRIPT_RUS", "Выполнять Javascript");
        langs.put("JAVASCRIPT_BEL", "Javascript-г ажиллуулах");
        langs.put("JAVASCRIPT_ENG", "Execute Javascript");

        langs.put("ZOOM_CTRL_RUS", "Масштабирование");
        langs.put("ZOOM_CTRL_BEL", "Zoom Control");
        langs.put("ZOOM_CTRL_ENG", "Zoom Control");

        langs.put("DBL_BACK_RUS", "Двойной клик для выхода");
        langs.put("DBL_BACK_BEL", "Гарахын тулд хоёр удаа дарна уу");
        langs.put("DBL_BACK_ENG", "Make double click to exit");

    } // end init_languages()


    public void init_configuration() {

        // The default preferences file also holds the saved links.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPrefEditor = sharedPref.edit();

        if ( DEF_CLEAR_ALL.equalsIgnoreCase("YES") )
            sharedPrefEditor.clear().commit();

        // Each setting is read with its default and written straight back, so after the first run
        // every key exists in the file. On a fresh install, for example, CFG_START_URL is missing,
        // getString returns "1", that value is committed and currentSite becomes 1.
        CFG_START_URL = sharedPref.getString("CFG_START_URL", DEF_START_URL);
        sharedPrefEditor.putString("CFG_START_URL", CFG_START_URL).commit();
        // Integer.parseInt throws NumberFormatException if the stored value is not a whole number.
        currentSite = Integer.parseInt( CFG_START_URL );

        CFG_SHOW_FAB = sharedPref.getString("CFG_SHOW_FAB", DEF_SHOW_FAB);
        sharedPrefEditor.putString("CFG_SHOW_FAB", CFG_SHOW_FAB).commit();

        CFG_LANGUAGE = sharedPref.getString("CFG_LANGUAGE", DEF_LANGUAGE);
        sharedPrefEditor.putString("CFG_LANGUAGE", CFG_LANGUAGE).commit();

        CFG_JAVASCRIPT = sharedPref.getString("CFG_JAVASCRIPT", DEF_JAVASCRIPT);
        sharedPrefEditor.putString("CFG_JAVASCRIPT", CFG_JAVASCRIPT).commit();

        CFG_ZOOM_CTRL = sharedPref.getString("CFG_ZOOM_CTRL", DEF_ZOOM_CTRL);
        sharedPrefEditor.putString("CFG_ZOOM_CTRL", CFG_ZOOM_CTRL).commit();

        CFG_DBL_BACK = sharedPref.getString("CFG_DBL_BACK", DEF_DBL_BACK);
        sharedPrefEditor.putString("CFG_DBL_BACK", CFG_DBL_BACK).commit();

    } // end init_configuration()


    public void init_interface() {

            toolbar = (Toolbar) findViewById(R.id.toolBar);
            setSupportActionBar(toolbar);

            fab = (FloatingActionButton) findViewById(R.id.fab);
            // The button stays hidden while a page loads. onPageFinished shows it again unless the
            // mode is HIDE.
            fab.hide();
            // In HIDE mode neither image is set, and the button is never shown.
            if ( CFG_SHOW_FAB.equalsIgnoreCase("SHARE") )
                 fab.setImageResource(R.drawable.share_128x128);
            if ( CFG_SHOW_FAB.equalsIgnoreCase("SAVE") )
                 fab.setImageResource(R.drawable.save_128x128);

            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fabAction();
                }
            });

            wv = (WebView) findViewById(R.id.webView);
            WebSettings webSettings = wv.getSettings();
            // These setting changes reach only pages loaded after this point. init_interface loads
            // a page at its end, so they take effect there.
            if ( CFG_JAVASCRIPT.equalsIgnoreCase("YES") )
                 webSettings.setJavaScriptEnabled(true);
            else webSettings.setJavaScriptEnabled(false);

            // The app cache and the HTTP cache are both off, so every load fetches the page from
            // the network.
            webSettings.setAppCacheEnabled(false);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setUseWideViewPort(true);
            if ( CFG_ZOOM_CTRL.equalsIgnoreCase("YES") )
                 wv.getSettings().setBuiltInZoomControls(true);
            else wv.getSettings().setBuiltInZoomControls(false);
            // With the wide viewport on, a scale of 1 percent asks the view to start the page as
            // far zoomed out as it allows.
            wv.setInitialScale(1);

            wv.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    Snackbar.make( view, langs.get("LOADING_" + CFG_LANGUAGE) + " " + url, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    fab.hide();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Only pages that finish loading are recorded here, so a rebuild reopens the
                    // last page that fully loaded.
                    lastUrl = url;
                    if ( !CFG_SHOW_FAB.equalsIgnoreCase("HIDE") ) fab.show();
                    // After settings change, the history is cleared so Back cannot return to pages
                    // loaded under the old settings. clearCache(true) also removes files on disk.
                    if ( prevAct.equalsIgnoreCase("SETTINGS") ) {
                        wv.clearHistory();
                        wv.clearCache(true);
                        prevAct = "";
                    }
                }

            });

            drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            // The toggle links the drawer to the toolbar's hamburger icon. syncState makes the
            // icon match the drawer's current open or closed state.
            drawer.setDrawerListener(toggle);
            toggle.syncState();
            getSupportActionBar().setTitle( langs.get("APP_NAME_" + CFG_LANGUAGE) );

            navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

            // The header view at index 0 holds the two text lines that show the app name and
            // version in the current language.
            View headView = navigationView.getHeaderView(0);
            TextView sbar_line1 = (TextView) headView.findViewById(R.id.sbar_line1);
            TextView sbar_line2 = (TextView) headView.findViewById(R.id.sbar_line2);
            sbar_line1.setText( langs.get("APP_NAME_" + CFG_LANGUAGE) );
            sbar_line2.setText( langs.get("APP_VER_" + CFG_LANGUAGE) );

            Menu  menu = navigationView.getMenu();
            // Site titles use the _DOM keys, so they do not change with the language setting.
            menu.findItem(R.id.nav_site_1).setTitle( langs.get("SITE1_DOM") );
            menu.findItem(R.id.nav_site_2).setTitle( langs.get("SITE2_DOM") );
            menu.findItem(R.id.nav_site_3).setTitle( langs.get("SITE3_DOM") );
            menu.findItem(R.id.nav_site_4).setTitle( langs.get("SITE4_DOM") );
            menu.findItem(R.id.nav_site_5).setTitle( langs.get("SITE5_DOM") );
            menu.findItem(R.id.nav_tool_saved).setTitle(
                    langs.get("SAVED_LINKS_" + CFG_LANGUAGE) );
            menu.findItem(R.id.nav_tool_settings).setTitle(
                    langs.get("SETTINGS_" + CFG_LANGUAGE) );
            menu.findItem(R.id.nav_tool_about).setTitle(
                    langs.get("ABOUT_" + CFG_LANGUAGE) );

            // When lastUrl is empty, the start site is used. For example, CFG_START_URL "1" and
            // CFG_LANGUAGE "BEL" build the key "SITE1_BEL". Otherwise the last finished page
            // reloads, which keeps the same page after a rebuild from onResume.
            if ( lastUrl.isEmpty() )
                 lastUrl = langs.get("SITE" + CFG_START_URL + "_" + CFG_LANGUAGE);
            wv.loadUrl( lastUrl );

            // The id is looked up by name. For example, CFG_START_URL "3" resolves
            // R.id.nav_site_3, and that item is marked checked in the drawer.
            int resid = getResources().getIdentifier("nav_site_" +
                    CFG_START_URL, "id", getPackageName());
            menu.findItem( resid ).setChecked(true);

    } // end init_interface()

    public void fabAction() {
        // The HIDE case does nothing, and the button is never shown in that mode.
        if ( CFG_SHOW_FAB.equalsIgnoreCase("SHARE") ) linkShare();
        if ( CFG_SHOW_FAB.equalsIgnoreCase("SAVE") ) linkSave();
        if ( CFG_SHOW_FAB.equalsIgnoreCase("HIDE") ) ;
    } // end fabAction()

    public void linkSave() {
        // The key uses the 24-hour "HH". Saves made within the same second overwrite each other.
        String timeStamp = new SimpleDateFormat("ddMMyyyyHHmmss").format(new Date());
        String savedLink = currentSite.toString() + wv.getUrl().toString() +
                "|" + wv.getTitle().toString();
        // The key is "SAVED_URL_" plus 14 digits of day, month, year, hour, minute and second.
        sharedPrefEditor.putString("SAVED_URL_" + timeStamp, savedLink).commit();

        Snackbar.make(wv, langs.get("SAVED_" + CFG_LANGUAGE) + ": " +
                wv.getTitle().toString(), Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    } // end linkSave()

    public void linkShare() {
        // A plain-text ACTION_SEND of the current URL is started directly, without a chooser. If
        // no installed app can handle it, startActivity throws ActivityNotFoundException.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, wv.getUrl().toString());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    } // linkShare()


    @Override
    public void onBackPressed() {
        // Back works in this order: close an open drawer, then step back in page history, and only
        // on the first page move toward exit.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if ( wv.canGoBack() ) { wv.goBack(); } else {
                // The first press sets clickBack to 1 and shows a hint. A second press before the
                // next 2000 ms tick makes it 2 and exits. The window is the fixed tick, not two
                // seconds from the first press. Presses 1.9 s and 2.1 s after a tick fall on
                // either side of a reset, so the second press only shows the hint again.
                if ( CFG_DBL_BACK.equalsIgnoreCase("YES") ) {
                    clickBack++;
                    if ( clickBack == 1 )
                        Snackbar.make( wv, langs.get("DBL_BACK_" + CFG_LANGUAGE), Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    if ( clickBack > 1 ) {
                        // lastUrl is static and would outlive the activity, so clearing it makes
                        // the next launch open the start site.
                        lastUrl = "";
                        super.onBackPressed();
                        finish();
                    }
                } else { lastUrl = ""; super.onBackPressed(); finish(); }
            }
        }
    } // end onBackPressed()


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        // Titles are set by position, so this code follows the order of the items in the main menu
        // resource.
        menu.getItem(0).setTitle( langs.get("LINK_SHARE_" + CFG_LANGUAGE) );
        menu.getItem(1).setTitle( langs.get("LINK_SAVE_" + CFG_LANGUAGE) );
        menu.getItem(2).setTitle( langs.get("SETTINGS_" + CFG_LANGUAGE) );
        return true;

    } // end onCreateOptionsMenu(Menu)


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Share and Save call the same methods as the floating button, whatever button mode is
        // set.
        if (id == R.id.action_share) linkShare();
        if (id == R.id.action_save) linkSave();

        if ( id == R.id.action_settings ) {
            Intent openSettings = new Intent(this, SettingsActivity.class);
            startActivity(openSettings);
        }
        // For every item, the result comes from the superclass, including the three handled above.
        return super.onOptionsItemSelected(item);

    } // end onOptionsItemSelected(MenuItem)


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if ( id != 1234567890 ) {
            // Each site item sets currentSite before loading, so later saves are tagged with the
            // right site. The URL comes from the table for the current language.
            if (id == R.id.nav_site_1) {
                currentSite = 1; wv.loadUrl(langs.get("SITE1_" + CFG_LANGUAGE));
            }
            else if (id == R.id.nav_site_2) {
                currentSite = 2; wv.loadUrl(langs.get("SITE2_" + CFG_LANGUAGE));
            }
            else if (id == R.id.nav_site_3) {
                currentSite = 3; wv.loadUrl(langs.get("SITE3_" + CFG_LANGUAGE));
            }
            else if (id == R.id.nav_site_4) {
                currentSite = 4; wv.loadUrl(langs.get("SITE4_" + CFG_LANGUAGE));
            }
            else if (id == R.id.nav_site_5) {
                currentSite = 5; wv.loadUrl(langs.get("SITE5_" + CFG_LANGUAGE));
            }
            else if (id == R.id.nav_tool_saved) {
                // The Saved links, Settings and About items each open their own screen. On return,
                // onResume rebuilds this screen if prevAct names SETTINGS or SAVEDLINKS.
                startActivity(new Intent(this, SavedActivity.class));
            }
            else if (id == R.id.nav_tool_settings) {
                startActivity(new Intent(this, SettingsActivity.class));
            }
            else if (id == R.id.nav_tool_about) {
                startActivity(new Intent(this, AboutActivity.class));
            }
        }

        // The drawer closes for every item. Returning true shows the tapped item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    } // end onNavigationItemSelected(MenuItem)


} // end MainActivity
