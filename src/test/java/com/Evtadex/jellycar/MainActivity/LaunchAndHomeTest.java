/*
 * Starts the app from SplashActivity or through AppRun.home and checks first-run work and the home
 * screen. The splash is expected to copy five databases, save a listed device language to the
 * YourPlan preferences and start MainActivity after three seconds. Home is then checked for its
 * random exercise and clip, its cards, drawer and menu actions, back handling, and its restart
 * when the saved language changes. query and update open app databases by name to read or seed
 * rows, and the default Locale that tests change is put back after each one.
 */
package com.Evtadex.jellycar.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.Evtadex.jellycar.AppRun;
import com.Evtadex.jellycar.Challenge.Activity;
import com.Evtadex.jellycar.Coach.ExerciseCoach;
import com.Evtadex.jellycar.R;
import com.Evtadex.jellycar.Summary.SumActivity;
import com.Evtadex.jellycar.Weight.WeightActivivy;
import com.Evtadex.jellycar.WorkoutPlan.WPActivity;
import com.Evtadex.jellycar.YourPlan.YourPlanActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

/** Launch and home, run from the splash as a user starts the app. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndHomeTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before any test sets its own locale.
     */
    private final Locale deviceLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // Locale.setDefault is JVM-wide, so without this later tests would start in French or
        // Swedish.
        Locale.setDefault(deviceLocale);
    }

    /**
     * Returns the column of the first matching row, or null when none matches; database and cursor
     * are closed before returning.
     */
    private String query(String db, String table, String column, String where, String... args) {
        SQLiteDatabase database = app.openOrCreateDatabase(db, 0, null);
        Cursor c = database.query(table, new String[]{column}, where, args, null, null, null);
        String value = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        database.close();
        return value;
    }

    /**
     * Sets one column to value on every row that matches where.
     */
    private void update(String db, String table, String column, String value, String where, String... args) {
        SQLiteDatabase database = app.openOrCreateDatabase(db, 0, null);
        ContentValues values = new ContentValues();
        values.put(column, value);
        database.update(table, values, where, args);
        database.close();
    }

    @Test
    public void firstLaunchCopiesDatabasesRecordsListedLanguageRewritesPathAndOpensHomeAfter3s() {
        // Set before the splash is built so it reads French as the device language.
        Locale.setDefault(Locale.FRENCH);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (String name : new String[]{"database1810", "nw", "dat2", "myplan3", "myplan5.sqlite"}) {
            assertTrue(name, app.getDatabasePath(name).exists());
        }
        // The splash stores the language code under NAME_SAVE_SEND and its English name under
        // DES_SAVE_SEND.
        assertEquals("fr", app.getSharedPreferences("YourPlan", 0).getString("NAME_SAVE_SEND", null));
        assertEquals("French", app.getSharedPreferences("YourPlan", 0).getString("DES_SAVE_SEND", null));
        // At 2900 ms nothing has started; 100 ms more reaches 3000 ms, when the splash must finish
        // and start home, pinning the delay to three seconds.
        AppRun.idle(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        AppRun.idle(100);
        assertTrue(splash.isFinishing());
        AppRun.next(splash, MainActivity.class);

        // The copies are kept; a first run (flag cleared) points each row's Path at img_/exN again.
        update("database1810", "Sheet1", "Path", "old/path", "ID LIKE ?", "7");
        // Clearing check_30_1 makes the next splash act as a first run, which rewrites Path to
        // img_/ex plus the row's ID.
        app.getSharedPreferences("YourPlan", 0).edit().putInt("check_30_1", 0).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("img_/ex7", query("database1810", "Sheet1", "Path", "ID LIKE ?", "7"));
    }

    @Test
    public void unlistedDeviceLanguageLeavesTheFirstRunFlagUnset() {
        // Swedish is not among the listed languages, so no language is saved.
        Locale.setDefault(new Locale("sv"));
        MainActivity home = AppRun.home();
        assertEquals(0, app.getSharedPreferences("YourPlan", 0).getInt("check_30_1", 0));
        assertFalse(app.getSharedPreferences("YourPlan", 0).contains("NAME_SAVE_SEND"));
        String name = ((TextView) home.findViewById(R.id.txtName)).getText().toString();
        // The shown name is looked up among English rows; query returns that same name only if an
        // English row has it, else null.
        assertEquals(name, query("database1810", "exercise", "name", "name LIKE ? AND lang LIKE ?", name, "en"));
    }

    @Test
    public void homeShowsARandomExerciseInTheSavedLanguageWithItsClip() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Every German row gets the same name, so whichever row home picks at random shows
        // Kniebeuge once de is saved.
        update("database1810", "exercise", "name", "Kniebeuge", "lang LIKE ?", "de");
        app.getSharedPreferences("YourPlan", 0).edit().putString("NAME_SAVE_SEND", "de").commit();
        AppRun.idle(3000);
        MainActivity home = AppRun.next(splash, MainActivity.class);
        assertEquals("Kniebeuge", ((TextView) home.findViewById(R.id.txtName)).getText().toString());
        String des = ((TextView) home.findViewById(R.id.txtView)).getText().toString();
        // The description identifies the German row shown, whose id the clip URI must end with.
        String id = query("database1810", "exercise", "id", "des LIKE ? AND lang LIKE ?", des, "de");
        assertTrue(shadowOf((VideoView) home.findViewById(R.id.imageView)).getVideoURIString().endsWith("/raw/ex" + id));
    }

    @Test
    public void cardsDrawerAndMenuOpenTheirScreens() {
        MainActivity home = AppRun.home();
        // Cards and screens are paired by index.
        int[] cards = {R.id.l_main_1, R.id.l_main_2, R.id.l_main_3, R.id.l_main_4, R.id.l_main_5, R.id.l_main_6};
        Class<?>[] screens = {Activity.class, YourPlanActivity.class, WPActivity.class, ExerciseCoach.class, WeightActivivy.class, SumActivity.class};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        NavigationView nav = home.findViewById(R.id.nav_view);
        int[] settings = {R.id.nav_setting, R.id.nav_language, R.id.nav_reminder};
        // Settings and language both open the settings screen with ReSe "Setting"; reminder passes
        // "Reminder".
        String[] extras = {"Setting", "Setting", "Reminder"};
        for (int i = 0; i < settings.length; i++) {
            // performIdentifierAction returns true only when an item with that id was found and
            // handled.
            assertTrue(nav.getMenu().performIdentifierAction(settings[i], 0));
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(SettingAndReminderActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(extras[i], intent.getStringExtra("ReSe"));
        }
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(home.getPackageName()));
        nav.getMenu().performIdentifierAction(R.id.nav_rating, 0);
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());

        // The options menu repeats the drawer's reminder, setting, share and rate actions.
        shadowOf(home).clickMenuItem(R.id.lin_reminder);
        assertEquals("Reminder", shadowOf(home).getNextStartedActivity().getStringExtra("ReSe"));
        shadowOf(home).clickMenuItem(R.id.lin_setting);
        assertEquals("Setting", shadowOf(home).getNextStartedActivity().getStringExtra("ReSe"));
        shadowOf(home).clickMenuItem(R.id.lin_share);
        assertEquals(Intent.ACTION_SEND, shadowOf(home).getNextStartedActivity().getAction());
        shadowOf(home).clickMenuItem(R.id.lin_rate);
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void backClosesTheOpenDrawerElseAsksToRateOrQuit() {
        MainActivity home = AppRun.home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Opened without animation, but the close on back is animated, hence the frame loop below.
        drawer.openDrawer(GravityCompat.START, false);
        AppRun.idle();
        home.onBackPressed();
        // Sixty 16 ms steps, about one second, with computeScroll advancing the drawer's slide
        // each step.
        for (int frame = 0; frame < 60; frame++) { // the drawer slides as frames are drawn
            AppRun.idle(16);
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back only closes it and shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With the drawer closed, back shows the dialog, whose neutral button opens the store
        // page.
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AppRun.idle();
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void aLanguageChangeRestartsHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppRun.idle(3000);
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        // A pause and resume with the saved language unchanged must start nothing.
        controller.pause().resume();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // Once the saved language differs, the next resume finishes home and starts a new
        // MainActivity.
        app.getSharedPreferences("YourPlan", 0).edit().putString("NAME_SAVE_SEND", "es").commit();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        AppRun.next(controller.get(), MainActivity.class);
    }
}
