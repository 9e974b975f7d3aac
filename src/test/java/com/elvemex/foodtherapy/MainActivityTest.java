/*
 * Robolectric tests that build MainActivity through its lifecycle and check its views, its dialogs
 * and the player row it keeps through AppDataSource. Delayed steps such as the splash and the
 * loading overlay run only when a test advances the paused main looper with idle. The tests rely
 * on each test starting with an empty database, and within a test the row outlives the activity,
 * so a second start sees what the first stored.
 */
package com.elvemex.foodtherapy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.LoadAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * These are the menu buttons expected to open an asset page; mm_btn12 is left out because it
     * opens the language panel.
     */
    private static final int[] PAGE_BUTTONS = {R.id.mm_btn1, R.id.mm_btn2, R.id.mm_btn3, R.id.mm_btn4,
            R.id.mm_btn5, R.id.mm_btn6, R.id.mm_btn7, R.id.mm_btn8, R.id.mm_btn9, R.id.mm_btn10, R.id.mm_btn11,
            R.id.mm_btn14, R.id.mm_btn13};

    /**
     * setup() runs create, start, postCreate and resume, then makes the window visible; each call
     * builds a new activity over the same database.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs the main-looper tasks that fall due within the given seconds, such as postDelayed
     * steps.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Reads the rows MainActivity writes, because the helper always opens foodtherapy.db.
     */
    private static AppDataSource openDatabase() {
        AppDataSource datasource = new AppDataSource(RuntimeEnvironment.getApplication());
        datasource.open();
        return datasource;
    }

    private static boolean shown(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(MainActivity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    /**
     * Casts the most recent dialog; this gives null before any dialog has been shown.
     */
    private static MaterialDialog latestDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void noNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, getActiveNetworkInfo returns null, which these tests use as
        // no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /**
     * Counts entries under the tag "Jordan:" whose message is NO_AD_SERVICE, the message every
     * failed interstitial load carries.
     */
    private static long adErrorsLogged() {
        return ShadowLog.getLogsForTag("Jordan:").stream()
                .filter(log -> LoadAdError.NO_AD_SERVICE.equals(log.msg)).count();
    }

    @Test
    public void startCreatesPlayerAndShowsSplashThenMenu() {
        MainActivity activity = start();
        Player player = openDatabase().GetPlayer(1);
        // A fresh row stores level "0" and rate "0", and the menu texts come from row 1 of
        // btn_mm_food, except mm_btn13, which shows row 0's entry 15.
        assertEquals("0", player.get_user_level());
        assertEquals("0", player.get_user_rate());
        assertEquals(AllConstants.btn_mm_food[1][0], text(activity, R.id.mm_btn1));
        assertEquals(AllConstants.btn_mm_food[0][15], text(activity, R.id.mm_btn13));
        assertTrue(shown(activity, R.id.rl_logo));
        assertTrue(shown(activity, R.id.rl_loading));

        // After 5 s the logo is gone while the loading overlay stays; after 10 s in all the menu
        // shows and neither the overlay nor the page does.
        idle(5);
        assertFalse(shown(activity, R.id.rl_logo));
        assertTrue(shown(activity, R.id.rl_loading));

        idle(5);
        assertTrue(shown(activity, R.id.sv_mm));
        assertFalse(shown(activity, R.id.rl_loading));
        assertFalse(shown(activity, R.id.rl_wv));
    }

    @Test
    public void restartKeepsSavedLevelAndReplacesOthersFromLocale() {
        start();
        // A valid saved level ("2", English) survives a restart and sets the menu texts.
        openDatabase().updatePlayerLevel(1, "2");
        MainActivity activity = start();
        assertEquals("2", openDatabase().GetPlayer(1).get_user_level());
        assertEquals(AllConstants.btn_mm_food[2][0], text(activity, R.id.mm_btn1));

        String[][] localeLevels = {{"zh-rCN", "0"}, {"zh-rTW", "1"}, {"en-rUS", "2"}};
        for (String[] localeLevel : localeLevels) {
            RuntimeEnvironment.setQualifiers(localeLevel[0]);
            // Level "9" is outside 0..2, so start is expected to replace it with the locale's
            // level; for example, zh-rTW gives "1", and mm_btn13 then reads btn_mm_food[1][15].
            openDatabase().updatePlayerLevel(1, "9");
            activity = start();
            assertEquals(localeLevel[0], localeLevel[1], openDatabase().GetPlayer(1).get_user_level());
            assertEquals(AllConstants.btn_mm_food[Integer.parseInt(localeLevel[1])][15], text(activity, R.id.mm_btn13));
        }
    }

    @Test
    public void eachMenuButtonOpensItsPageAfterTheOverlay() throws Exception {
        MainActivity activity = start();
        idle(10);
        click(activity, R.id.lang_btn2, 1); // the pages are in Traditional Chinese
        WebView webView = activity.findViewById(R.id.wv);
        for (int id : PAGE_BUTTONS) {
            // Going home first means each button is clicked from the menu rather than from the
            // previous page.
            click(activity, R.id.ib_home, 1);
            click(activity, id, 1);
            assertTrue(shown(activity, R.id.rl_loading));
            idle(5);
            assertFalse(shown(activity, R.id.rl_loading));
            assertFalse(shown(activity, R.id.sv_mm));
            assertTrue(shown(activity, R.id.rl_wv));
            String url = shadowOf(webView).getLastLoadedUrl();
            try (InputStream page = activity.getAssets().open(url.substring("file:///android_asset/".length()))) {
                String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
                // Each page must carry its button's text as its heading; for example, mm_btn1 in
                // Traditional Chinese needs "<h1>T01 流鼻血</h1>".
                assertTrue(url, html.contains("<h1>" + text(activity, id) + "</h1>"));
            }
        }
    }

    @Test
    public void assetPageShowsWithoutNetwork() {
        MainActivity activity = start();
        idle(10);
        // Pages come from assets, so a lost network must not stop mm_btn1's page from showing.
        noNetwork();
        click(activity, R.id.mm_btn1, 1);
        idle(5);
        assertTrue(shown(activity, R.id.rl_wv));
    }

    @Test
    public void homeButtonAndBackKeyReturnToMenu() {
        MainActivity activity = start();
        idle(10);
        click(activity, R.id.mm_btn2, 1);
        idle(5);
        click(activity, R.id.ib_home, 1);
        assertTrue(shown(activity, R.id.sv_mm));
        assertFalse(shown(activity, R.id.rl_wv));

        click(activity, R.id.mm_btn2, 1);
        idle(5);
        // Back on a page returns to the menu without the exit dialog that back on the menu shows.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shown(activity, R.id.sv_mm));
        assertFalse(shown(activity, R.id.rl_wv));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void arrowsScrollMenuToBottomAndTop() {
        MainActivity activity = start();
        idle(10);
        ScrollView menu = activity.findViewById(R.id.sv_mm);
        // The largest scrollY the menu can reach is content height minus viewport height, and
        // ib_down is expected to land there.
        int bottom = menu.getChildAt(0).getHeight() - menu.getHeight();
        click(activity, R.id.ib_down, 1);
        idle(1);
        menu.computeScroll(); // the frame that ends the smooth scroll: Robolectric draws none
        assertEquals(bottom, menu.getScrollY());
        click(activity, R.id.ib_up, 1);
        idle(1);
        menu.computeScroll();
        assertEquals(0, menu.getScrollY());
    }

    @Test
    public void backOnMenuAsksBeforeQuitting() {
        MainActivity activity = start();
        // Keys other than back are not consumed and open no dialog.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertNull(ShadowDialog.getLatestDialog());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MaterialDialog dialog = latestDialog();
        assertEquals(AllConstants.dialog_main_exit[0][1], dialog.getContentView().getText().toString());
        // Cancel dismisses the dialog and keeps the activity; the quit button then finishes it.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sixthClickAsksForRatingAndRateOpensStore() {
        MainActivity activity = start();
        // Five taps on ib_down show no dialog; the sixth brings up the rating dialog.
        click(activity, R.id.ib_down, 5);
        assertNull(ShadowDialog.getLatestDialog());
        click(activity, R.id.ib_down, 1);
        // Rate stores "1" and opens the market page for this package.
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("1", openDatabase().GetPlayer(1).get_user_rate());
        assertEquals("market://details?id=com.elvemex.foodtherapy",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // After rating, six more taps leave the old dialog dismissed, and the thirteenth tap in
        // all shows a dialog again.
        click(activity, R.id.ib_down, 6);
        assertFalse(latestDialog().isShowing());
        click(activity, R.id.ib_down, 1);
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void rateWithoutNetworkSaysSoAndSavesNothing() {
        MainActivity activity = start();
        noNetwork();
        // With no connection, the rate button shows the no-internet notice instead of saving or
        // opening the store.
        click(activity, R.id.ib_down, 6);
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(AllConstants.dialog_box_content[0][5], latestDialog().getContentView().getText().toString());
        assertEquals("0", openDatabase().GetPlayer(1).get_user_rate());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void languageButtonsSetTextsAndSaveLevel() {
        MainActivity activity = start();
        idle(10);
        // mm_btn12 swaps the menu for the language panel.
        click(activity, R.id.mm_btn12, 1);
        assertTrue(shown(activity, R.id.ll_lang));
        assertFalse(shown(activity, R.id.sv_mm));
        // lang_btn3 relabels the menu, the language buttons and tv_lang in English, saves "2" and
        // returns to the menu; the exit dialog then shows English too.
        click(activity, R.id.lang_btn3, 1);
        assertEquals("T01 Nosebleed", text(activity, R.id.mm_btn1));
        assertEquals("English", text(activity, R.id.lang_btn3));
        assertEquals("Language", text(activity, R.id.tv_lang));
        assertEquals("2", openDatabase().GetPlayer(1).get_user_level());
        assertTrue(shown(activity, R.id.sv_mm));
        assertFalse(shown(activity, R.id.ll_lang));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Do you want to quit?", latestDialog().getContentView().getText().toString());

        // performClick also works on the hidden panel's button, switching back to Simplified
        // Chinese and saving "0".
        click(activity, R.id.lang_btn1, 1);
        assertEquals(AllConstants.btn_mm_food[0][1], text(activity, R.id.mm_btn2));
        assertEquals("0", openDatabase().GetPlayer(1).get_user_level());
    }

    @Test
    public void adsAreRequestedAtStartAndOnEachPageTap() {
        MainActivity activity = start();
        // The start logs one banner load and one failed interstitial, and each page tap adds one
        // more failed interstitial.
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        assertEquals(1, adErrorsLogged());
        click(activity, R.id.mm_btn5, 1);
        assertEquals(2, adErrorsLogged());
    }

    @Test
    public void updatesLeaveMissingRowMissingAndOtherColumnsAlone() {
        AppDataSource datasource = openDatabase();
        // With no row yet, the update matches nothing and creates no row.
        datasource.updatePlayerLevel(1, "2");
        assertFalse(datasource.CheckPlayer(1));
        assertNull(datasource.GetPlayer(1));

        start();
        // Updating the rate leaves the level at "0", and only row 1 exists, so CheckPlayer(2) is
        // false.
        datasource.updatePlayerRateStatus(1, "1");
        assertEquals("0", datasource.GetPlayer(1).get_user_level());
        assertFalse(datasource.CheckPlayer(2));
    }
}
