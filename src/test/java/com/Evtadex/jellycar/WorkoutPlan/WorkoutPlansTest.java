/*
 * Drives the workout-plan screens from the home screen with Robolectric: the plan list, one plan's
 * grid and detail, the guided workout in DoingActivity, its end screen, and quitting partway.
 * Expected names, descriptions, reps and video ids are read from the app's own SQLite files, so
 * the assertions follow the shipped data instead of copied lists. Speech is checked by answering
 * each TextToSpeech engine's init callback and reading what it was then asked to say. AppRun.idle
 * advances the clock so the break countdown and exercise clock run. Saved sessions are checked in
 * the newest Sheet2 row.
 */
package com.Evtadex.jellycar.WorkoutPlan;

import static com.Evtadex.jellycar.RecyclerRows.tap;
import static com.Evtadex.jellycar.RecyclerRows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtadex.jellycar.AppRun;
import com.Evtadex.jellycar.DoingExercise.DoingActivity;
import com.Evtadex.jellycar.MainActivity.MainActivity;
import com.Evtadex.jellycar.MainActivity.SettingAndReminderActivity;
import com.Evtadex.jellycar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/** Workout plans: plan list -> plan grid -> guided workout (DoingActivity) -> end screen; Sheet2. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutPlansTest {
    /**
     * PLAN is matched by title in the list, while steps() and the session checks use plan id 1007
     * directly, so both must name the same plan.
     */
    private static final String PLAN = "Beginner Full Body"; // 1007: 5 exercises, 30 s rest
    /**
     * The exercise id is appended to build the expected video URI, e.g. id 11 gives
     * ".../raw/ex11".
     */
    private static final String RAW = "android.resource://com.Evtadex.jellycar/raw/ex";

    /**
     * Opens the named database through the activity, binds args to the ? marks, and returns each
     * row as strings; an empty result gives an empty list.
     */
    private static List<String[]> rows(Activity a, String db, String sql, String... args) {
        SQLiteDatabase d = a.openOrCreateDatabase(db, 0, null);
        Cursor c = d.rawQuery(sql, args);
        List<String[]> out = new ArrayList<>();
        while (c.moveToNext()) {
            String[] row = new String[c.getColumnCount()];
            // getString returns numbers as text and SQL NULL as null, which the percentage check
            // on a fresh session depends on.
            for (int i = 0; i < row.length; i++) row[i] = c.getString(i);
            out.add(row);
        }
        c.close();
        // Cursor and database are closed on every call, so calls can nest, as steps() does with
        // one query per plan row.
        d.close();
        return out;
    }

    /** Plan 1007's exercises in play order: name, id, reps (seconds if timed), description. */
    private static List<String[]> steps(Activity a) {
        List<String[]> out = new ArrayList<>();
        // ORDER BY rowid returns the rows in insertion order, which the tests take as play order.
        for (String[] r : rows(a, "dat2", "SELECT ID, Reps FROM Sheet_Plan WHERE IDPlan = 1007 ORDER BY rowid")) {
            // get(0) throws if the exercise has no English row, failing the test at this point.
            String[] e = rows(a, "database1810", "SELECT name, des FROM exercise WHERE id = ? AND lang = 'en'", r[0]).get(0);
            // Layout of each entry: [0] name, [1] exercise id, [2] reps, [3] description.
            out.add(new String[]{e[0], r[0], r[1], e[1]});
        }
        return out;
    }

    /** timestart, timeend, date, duration, percentage, feel, idplan of the newest session. */
    private static List<String> lastSession(Activity a) {
        List<String[]> all = rows(a, "myplan5.sqlite",
                "SELECT timestart, timeend, date, duration, percentage, feel, idplan FROM Sheet2 ORDER BY rowid");
        // Index 0 timestart through 6 idplan, so subList(3, 7) is duration, percentage, feel,
        // idplan; throws if Sheet2 has no rows.
        return Arrays.asList(all.get(all.size() - 1));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click lets posted work such as fragment changes and handlers run before
        // the caller asserts.
        AppRun.idle();
    }

    /** The engine answers the newest TextToSpeech: what it is then asked to say; once said, it is shut down. */
    private static String spoken() {
        return spoken(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    private static String spoken(TextToSpeech tts) {
        // The shadow engine never calls onInit by itself, so the app speaks only after SUCCESS is
        // delivered here.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        AppRun.idle();
        // The app must shut each engine down once it has spoken; a missing shutdown fails here,
        // before the text is read.
        assertTrue(shadowOf(tts).isShutdown());
        return shadowOf(tts).getLastSpokenText();
    }

    /** Presses the back key, then the given button of the quit dialog it raises. */
    private static void quitDialog(Activity a, int button) {
        // A full press, down then up, is sent so the activity handles it as a real back key.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppRun.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        AppRun.idle();
    }

    /** Home -> "Workout plans" card; with open, also taps PLAN in the list. */
    private static WPActivity plans(boolean open) {
        MainActivity home = AppRun.home();
        home.findViewById(R.id.l_main_3).performClick();
        // AppRun.next is given the activity that started the screen and the class the started
        // screen must have.
        WPActivity wp = AppRun.next(home, WPActivity.class);
        RecyclerView list = wp.findViewById(R.id.rv_songs_workout);
        // indexOf gives -1 if PLAN is not listed, so the tap fails instead of opening another
        // plan.
        if (open) tap(list, texts(list, R.id.tv_title).indexOf(PLAN));
        return wp;
    }

    private static DoingActivity start(WPActivity wp) {
        click(wp, R.id.fab_go);
        return AppRun.next(wp, DoingActivity.class);
    }

    @Test
    public void planListShowsTheLanguagesPlansFavouritesFirstAndAPlanOpensItsGrid() {
        WPActivity wp = plans(false);
        RecyclerView list = wp.findViewById(R.id.rv_songs_workout);
        List<String> names = texts(list, R.id.tv_title);
        HashSet<String> all = new HashSet<>();
        for (String[] p : rows(wp, "database1810", "SELECT NamePlan FROM plan WHERE lang = 'en'")) all.add(p[0]);
        // Eight plans per language, and the set check below shows these are exactly the English
        // ones.
        assertEquals(8, names.size()); // 8 plans per language
        assertEquals(all, new HashSet<>(names));
        // The first two positions are the favourites; comparing sets leaves their order between
        // them unchecked.
        assertEquals(new HashSet<>(Arrays.asList("Legs and Glutes", "Fat Burning HIIT")), new HashSet<>(names.subList(0, 2)));

        tap(list, names.indexOf(PLAN));
        assertEquals(PLAN, wp.getTitle().toString());
        assertEquals(rows(wp, "database1810", "SELECT Column2 FROM plan WHERE IDPlan = 1007 AND lang = 'en'").get(0)[0],
                text(wp, R.id.tv_description_workout_plans));
        List<String> expected = new ArrayList<>();
        for (String[] s : steps(wp)) expected.add(s[0]);
        RecyclerView grid = wp.findViewById(R.id.rcV_workoutplan);
        assertEquals(expected, texts(grid, R.id.tv_nameExercise));
        // Tapping the third grid cell opens that exercise's detail: its name and its video built
        // from the exercise id.
        tap(grid, 2);
        assertEquals(expected.get(2), text(wp, R.id.tv_name));
        assertEquals(RAW + steps(wp).get(2)[1], shadowOf((VideoView) wp.findViewById(R.id.img_Gif)).getVideoURIString());
    }

    @Test
    public void startRunsEveryExerciseToTheEndScreenAndSavesTheSession() {
        // Marking English as available lets the app's language check succeed so it goes on to
        // speak.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        // Taken before the run; the date check below also accepts the date after it, in case the
        // day changes during the test.
        String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        DoingActivity doing = start(plans(true));
        List<String[]> steps = steps(doing);

        // First break: "ready" prompt, guide view, then the 30 s countdown runs out into the exercise.
        assertEquals(steps.get(0)[0], text(doing, R.id.txtNameExercise_Break));
        assertEquals("Press start when you are ready. Exercises: " + steps.get(0)[0], spoken());
        // The guide shows the first exercise's name and description; back then returns to the
        // break screen.
        click(doing, R.id.videoGuide);
        assertEquals(steps.get(0)[0], text(doing, R.id.tv_name));
        assertEquals(steps.get(0)[3], text(doing, R.id.txt_des));
        doing.onBackPressed();
        AppRun.idle();
        assertEquals(steps.get(0)[0], text(doing, R.id.txtNameExercise_Break));
        AppRun.idle(28400);
        // Worked timing for the 30 s break: at 28.4 s the "1" engine is newest, at 29.4 s a
        // "Start" engine has replaced it, and at 30.0 s the exercise has taken over.
        TextToSpeech one = ShadowTextToSpeech.getLastTextToSpeechInstance();
        AppRun.idle(1000);
        TextToSpeech start = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertTrue(shadowOf(one).isShutdown()); // "1" had not answered when "Start" replaced it
        AppRun.idle(600); // the exercise replaces the break before that engine answers
        assertEquals("Start", spoken(start));

        for (int i = 0; i < steps.size(); i++) {
            String[] s = steps.get(i);
            if (i > 0) {
                assertEquals(s[0], text(doing, R.id.txtNameExercise_Break));
                assertEquals("Rest time. The next exercise: " + s[0], spoken());
                // Skip ends the rest at once, so only the first break runs its full countdown.
                click(doing, R.id.textButtonSkip);
            }
            // In this plan exercise id 11 is counted in seconds; every other exercise is counted
            // in reps.
            boolean timed = s[1].equals("11");
            assertEquals(s[0], text(doing, R.id.txtnameDoingPlay));
            assertEquals(s[2] + (timed ? " seconds" : " reps"), text(doing, R.id.txtRepTotal));
            assertEquals(s[0] + (timed ? ". " + s[2] + " seconds" : ". repetitions: " + s[2]), spoken());
            assertEquals(RAW + s[1], shadowOf((VideoView) doing.findViewById(R.id.imgDoingPlay)).getVideoURIString());
            // In the first exercise the clock reads 00:02 after these 1.5 s.
            AppRun.idle(1500);
            if (i == 0) { // pause stops the clock until resumed
                assertEquals("00:02", text(doing, R.id.txtTimeRemaining));
                click(doing, R.id.txtPauseResumeDoing);
                // The 5 s spent paused add nothing: 0.5 s after resuming the clock has only
                // reached 00:03.
                AppRun.idle(5000);
                assertEquals("Pause", text(doing, R.id.txtTimeRemaining));
                click(doing, R.id.txtPauseResumeDoing);
                AppRun.idle(500);
                assertEquals("00:03", text(doing, R.id.txtTimeRemaining));
            }
            // Skipping the last exercise leads to the end screen instead of another break.
            click(doing, R.id.txtSkipinDoing);
        }

        assertEquals("Workout complete. Congratulations", spoken());
        // The clock went on across the exercises: 3 s for the first, 2 s for each of the others.
        assertEquals("Duration : 00:11", text(doing, R.id.txt_totalTime));
        List<String> row = lastSession(doing);
        assertTrue(row.get(0).matches("\\d\\d:\\d\\d") && row.get(1).matches("\\d\\d:\\d\\d"));
        assertTrue(row.get(2), row.get(2).equals(today) || row.get(2).equals(new SimpleDateFormat("MM/dd/yyyy").format(new Date())));
        // Duration is stored in milliseconds: 3 + 2 × 4 = 11 s gives 11000; 100 is five of five
        // done; feel stays 0 until a level is chosen.
        assertEquals(Arrays.asList("11000", "100", "0", "1007"), row.subList(3, 7));
        click(doing, R.id.feel_level2);
        // The second feel button stores the value 3 in the feel column of the same session row.
        assertEquals("3", lastSession(doing).get(5));

        click(doing, R.id.button_reminder);
        Intent reminder = shadowOf(doing).getNextStartedActivity();
        assertEquals(SettingAndReminderActivity.class.getName(), reminder.getComponent().getClassName());
        // The reminder screen is opened with "Reminder" in its "ReSe" extra.
        assertEquals("Reminder", reminder.getStringExtra("ReSe"));
        click(doing, R.id.button_share);
        // Share goes through the system chooser, not straight to one app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(doing).getNextStartedActivity().getAction());
        // Do again starts the workout anew: DoingActivity records a new session of the plan.
        int sessions = rows(doing, "myplan5.sqlite", "SELECT idcheck FROM Sheet2").size();
        click(doing, R.id.button_do_it_again);
        // The finished run closes itself and a new DoingActivity is started for the same plan.
        assertTrue(doing.isFinishing());
        doing = AppRun.next(doing, DoingActivity.class);
        List<String[]> after = rows(doing, "myplan5.sqlite", "SELECT nameplan, percentage FROM Sheet2 ORDER BY rowid");
        assertEquals(sessions + 1, after.size());
        assertEquals(PLAN, after.get(sessions)[0]);
        assertEquals(null, after.get(sessions)[1]); // not done yet
    }

    @Test
    public void quittingMidwayRecordsAPartialSession() {
        WPActivity wp = plans(true);
        // In the second break (one of five exercises done): Cancel goes on, Quit records 20 %.
        DoingActivity doing = start(wp);
        // Skipping the first break and the first exercise leaves the screen in the second break.
        click(doing, R.id.textButtonSkip);
        click(doing, R.id.txtSkipinDoing);
        quitDialog(doing, DialogInterface.BUTTON_NEGATIVE);
        // Cancel keeps the workout running; only the positive button ends it.
        assertFalse(doing.isFinishing());
        quitDialog(doing, DialogInterface.BUTTON_POSITIVE);
        assertTrue(doing.isFinishing());
        // 20 is one of five exercises done; the stored duration is 1000 ms.
        assertEquals(Arrays.asList("1000", "20", "0", "1007"), lastSession(doing).subList(3, 7));

        // During the third exercise, turned on its side: 40 %, with the time exercised so far.
        click(wp, R.id.fab_go);
        // Built through a controller, not AppRun.next, so the same run can be recreated below.
        ActivityController<DoingActivity> run = Robolectric.buildActivity(DoingActivity.class, shadowOf(wp).getNextStartedActivity()).setup();
        doing = run.get();
        for (int i = 0; i < 2; i++) {
            click(doing, R.id.textButtonSkip);
            click(doing, R.id.txtSkipinDoing);
        }
        // Two break and exercise pairs skipped, then the third break, so the third exercise is
        // playing.
        click(doing, R.id.textButtonSkip);
        int sessions = rows(doing, "myplan5.sqlite", "SELECT idcheck FROM Sheet2").size();
        // Recreating the activity must keep the current exercise and must not insert another
        // session row, as the next two checks show.
        doing = run.recreate().get();
        AppRun.idle();
        assertEquals(steps(doing).get(2)[0], text(doing, R.id.txtnameDoingPlay));
        assertEquals(sessions, rows(doing, "myplan5.sqlite", "SELECT idcheck FROM Sheet2").size());
        AppRun.idle(2000);
        quitDialog(doing, DialogInterface.BUTTON_POSITIVE);
        assertTrue(doing.isFinishing());
        // 40 is two of five exercises done; the stored duration is 5000 ms.
        assertEquals(Arrays.asList("5000", "40", "0", "1007"), lastSession(doing).subList(3, 7));
    }
}
