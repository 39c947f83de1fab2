/*
 * Drives the 30-day program through its screens under Robolectric. The home card opens the program
 * Activity, whose container R.id.fragment_container_showplan in turn holds the category menu, a
 * level's list, the day grid and a day's detail; ChalengeActivi then cycles rest and exercise
 * screens up to the end screen. Every helper looks up views inside whichever fragment currently
 * fills that container, so each click or read acts on the screen the previous step left showing.
 * Progress is read and written directly in the "nw" database's day30 table, and session history in
 * "myplan5.sqlite" Sheet2, so tests can start mid-program and check what the screens stored.
 */
package com.Evtadex.jellycar.MainWorkouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.Evtadex.jellycar.AppRun;
import com.Evtadex.jellycar.Challenge.Activity;
import com.Evtadex.jellycar.MainActivity.SettingAndReminderActivity;
import com.Evtadex.jellycar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The 30-day program, from the home card to the end screen. */
@RunWith(RobolectricTestRunner.class)
public class ThirtyDayProgramTest {

    /**
     * The fragment now in the program container; helpers reach views through its getView(), so
     * they need an attached fragment with a view there.
     */
    private static Fragment shown(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container_showplan);
    }

    private static void click(FragmentActivity a, int id) {
        // performClick returns true only when a click listener is set, so a view that silently
        // ignores taps fails here; idling afterwards puts the listener's screen change in place
        // before the next lookup.
        assertTrue(shown(a).getView().findViewById(id).performClick());
        AppRun.idle();
    }

    private static String text(FragmentActivity a, int id) {
        return ((TextView) shown(a).getView().findViewById(id)).getText().toString();
    }

    private static void tapDay(FragmentActivity a, int pos) {
        GridView grid = shown(a).getView().findViewById(R.id.gridView_my);
        // The cell view is built straight from the adapter, so it need not be laid out; position
        // and id are both pos, and position 0 is day 1.
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
        AppRun.idle();
    }

    /** Opens a category and one of its levels, taps day 1 and starts its workout. */
    private static void startDayOne(Activity program, int category, int level) {
        // category and level are view ids clicked on the menu and then on the level list; the
        // workout Intent is left for the caller to pick up.
        click(program, category);
        click(program, level);
        tapDay(program, 0);
        click(program, R.id.float_go);
    }

    /**
     * Tapping the l_main_1 card on home starts the program Activity, which AppRun.next returns.
     */
    private static Activity openProgram() {
        FragmentActivity home = AppRun.home();
        home.findViewById(R.id.l_main_1).performClick();
        return AppRun.next(home, Activity.class);
    }

    private static SQLiteDatabase db(String name) {
        return RuntimeEnvironment.getApplication().openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
    }

    /**
     * Reads one number from the first row; DatabaseUtils.longForQuery throws when the query yields
     * no row, so the WHERE clause must match.
     */
    private static long number(String name, String sql, String... args) {
        SQLiteDatabase db = db(name);
        long n = DatabaseUtils.longForQuery(db, sql, args);
        db.close();
        return n;
    }

    /**
     * The test reads this as the next day to play: 1 on a fresh program, 2 once day 1 is done.
     */
    private static long dayDone(int workId) {
        return number("nw", "SELECT day_done FROM day30 WHERE work_id = ?", workId + "");
    }

    /**
     * Lets a test jump ahead, e.g. 4 makes the level list show "Day 4" without playing three days.
     */
    private static void setDayDone(int workId, int day) {
        SQLiteDatabase nw = db("nw");
        nw.execSQL("UPDATE day30 SET day_done = ? WHERE work_id = ?", new Object[]{day, workId});
        nw.close();
    }

    private static void confirm() {
        // The latest dialog must be open; its positive button is pressed and the result settles
        // before the caller checks it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }

    /** The newest speech engine starts: what it says; once said, the engine is shut down. */
    private static String spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The init listener is called by hand with SUCCESS; the screen speaks and shuts its engine
        // down inside that callback, so isShutdown must already hold when it returns.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        AppRun.idle();
        assertTrue(shadowOf(tts).isShutdown());
        return shadowOf(tts).getLastSpokenText();
    }

    private static void back(FragmentActivity a) {
        // Each press pops one program screen, which the first test uses to walk back from the grid
        // to the menu.
        a.onBackPressed();
        AppRun.idle();
    }

    @Test
    public void dayOneOfAFirstLevelIsPlayedRecordedAndAdvancesTheMenu() {
        // Makes the shadow engine report English as available in this test, whose assertions read
        // what is spoken.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        Activity program = openProgram();
        assertEquals("Day 1", text(program, R.id.txt1));
        // On a fresh program the category card reads Day 1 and keeps its level label hidden.
        assertEquals(View.GONE, shown(program).getView().findViewById(R.id.txtLV_1).getVisibility());

        click(program, R.id.rel_warm_up);
        assertTrue(shown(program) instanceof Frag_Level_Workouts);
        assertEquals("Day 1", text(program, R.id.day_easy_1));
        click(program, R.id.lin1);
        assertTrue(shown(program) instanceof Frag_Prepare_Workout);
        // Thirty days are left before any day is done.
        assertEquals("30", text(program, R.id.txt_dayleft));

        // Day 2 (position 1) is locked until day 1 is done: the toast shows and the grid stays.
        tapDay(program, 1);
        assertEquals(program.getString(R.string.td_toast_complete_pre_days), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(program) instanceof Frag_Prepare_Workout);

        tapDay(program, 0);
        assertTrue(shown(program) instanceof Frag_Detail_Day);
        ListView exercises = shown(program).getView().findViewById(R.id.listExericse);
        assertEquals(4, exercises.getAdapter().getCount()); // header + 3 exercises of easy 1, day 1
        click(program, R.id.float_go);

        ChalengeActivi workout = AppRun.next(program, ChalengeActivi.class);
        // One pass per exercise: the rest screen names the coming exercise after ": ", Skip opens
        // the exercise screen, whose speech begins with its name, and the loop ends when
        // Frag_End_30 replaces them.
        int steps = 0;
        while (!(shown(workout) instanceof Frag_End_30)) {
            assertTrue(shown(workout) instanceof Frag_Break30);
            assertTrue(spoken().endsWith(": " + text(workout, R.id.txtNameExercise_Break)));
            click(workout, R.id.textButtonSkip);
            assertTrue(shown(workout) instanceof Frag_Play30);
            assertTrue(spoken().startsWith(text(workout, R.id.txtnameDoingPlay)));
            // This wait sets the time counted per exercise; with 5 s each exercise counts 6 s, so
            // changing it changes the 00:18 total checked below.
            AppRun.idle(5000);
            click(workout, R.id.txtSkipinDoing);
            steps++;
        }
        // Three exercises, matching the four list rows minus the header.
        assertEquals(3, steps);
        assertEquals("Workout complete. Congratulations", spoken());
        // Each exercise's stopwatch ticks once on start and then every second: 3 x 6 s.
        assertEquals(workout.getString(R.string.duration) + " : 00:18", text(workout, R.id.txt_totalTime));
        // Rating the workout writes the Sheet2 row below; feel_level3 is stored as feel 4.
        shown(workout).getView().findViewById(R.id.feel_level3).performClick();

        // The stored duration of 18000 ms is the 00:18 shown, the date is today's in MM/dd/yyyy,
        // and the end time is kept as HH:mm.
        SQLiteDatabase history = db("myplan5.sqlite");
        Cursor s = history.rawQuery("SELECT idplan, date, duration, percentage, feel, timeend FROM Sheet2", null);
        assertEquals(1, s.getCount());
        s.moveToFirst();
        assertEquals(10001, s.getInt(0));
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date()), s.getString(1));
        assertEquals(18000, s.getInt(2));
        assertEquals(100, s.getInt(3));
        assertEquals(4, s.getInt(4));
        assertTrue(s.getString(5).matches("\\d\\d:\\d\\d"));
        s.close();
        history.close();
        // Finishing day 1 moves day_done from 1 to 2.
        assertEquals(2, dayDone(10001));

        click(workout, R.id.button_reminder);
        // The end screen's reminder button opens the settings screen in its reminder mode, flagged
        // by the "ReSe" extra.
        Intent reminder = shadowOf(workout).getNextStartedActivity();
        assertEquals(SettingAndReminderActivity.class.getName(), reminder.getComponent().getClassName());
        assertEquals("Reminder", reminder.getStringExtra("ReSe"));

        // Back through the program's screens: each shows the new day.
        back(program);
        // Day detail, then level list, then menu: the menu's level label now reads the first short
        // level name plus " 1" and is shown.
        assertEquals("Day 2", text(program, R.id.txt_progess));
        back(program);
        assertEquals("Day 2", text(program, R.id.day_easy_1));
        back(program);
        assertEquals("Day 2", text(program, R.id.txt1));
        assertEquals(program.getResources().getStringArray(R.array.td_short_level_name_plan)[0] + " 1", text(program, R.id.txtLV_1));
        assertEquals(View.VISIBLE, shown(program).getView().findViewById(R.id.txtLV_1).getVisibility());
    }

    @Test
    public void quittingDuringTheRestDropsTheSessionAndLeaves() {
        Activity program = openProgram();
        // rel_ex with lin6 is the level stored under work id 10024, checked at the end.
        startDayOne(program, R.id.rel_ex, R.id.lin6);
        ChalengeActivi workout = AppRun.next(program, ChalengeActivi.class);
        // A Sheet2 row already exists as soon as the workout starts, before any exercise is
        // played.
        assertEquals(1, number("myplan5.sqlite", "SELECT count(*) FROM Sheet2"));

        // The back key goes to the rest fragment's view, not the activity, and raises the quit
        // dialog that confirm accepts.
        shown(workout).getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        confirm();
        // Quitting deletes the started row, finishes the workout and leaves day_done at 1.
        assertEquals(0, number("myplan5.sqlite", "SELECT count(*) FROM Sheet2"));
        assertTrue(workout.isFinishing());
        assertEquals(1, dayDone(10024));
    }

    @Test
    public void aWorkoutKeepsItsScreenOnRotationAndLeftScreensStopTheirClockAndSpeech() {
        Activity program = openProgram();
        startDayOne(program, R.id.rel_warm_up, R.id.lin1);
        // Built by hand from the started Intent through an ActivityController so the test can
        // recreate it.
        ActivityController<ChalengeActivi> run = Robolectric.buildActivity(ChalengeActivi.class, shadowOf(program).getNextStartedActivity()).setup();
        AppRun.idle();
        // Skipped before its speech engine has started: the engine answers a screen that is gone.
        TextToSpeech late = ShadowTextToSpeech.getLastTextToSpeechInstance();
        click(run.get(), R.id.textButtonSkip);
        // The test passes only if this late success on the replaced rest screen throws nothing.
        shadowOf(late).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        AppRun.idle(3000);

        // Rotated: the exercise screen stays, and the clock of the one it replaced stands still.
        TextView clock = shown(run.get()).getView().findViewById(R.id.txtTimeRemaining);
        // The clock view belongs to the fragment instance the recreation discards; three idle
        // seconds afterwards must leave its text unchanged.
        run.recreate();
        AppRun.idle();
        assertTrue(shown(run.get()) instanceof Frag_Play30);
        String stopped = clock.getText().toString();
        AppRun.idle(3000);
        assertEquals(stopped, clock.getText().toString());

        // The second rest: a row view reused for a row after the next one shows no mark.
        click(run.get(), R.id.txtSkipinDoing);
        ListView rows = shown(run.get()).getView().findViewById(R.id.listView30);
        // The view made for row 1 is passed back as convertView for row 2; its done/current image
        // must come back cleared to null.
        View next = rows.getAdapter().getView(1, null, rows);
        assertNull(((ImageView) rows.getAdapter().getView(2, next, rows).findViewById(R.id.imgDoneOrCurrent)).getDrawable());
    }

    @Test
    public void restDayDoneAdvancesOnlyFromTheReachedDayAndResetReturnsToDayOne() {
        Activity program = openProgram();
        // Work id 10007 is the level under rel_skertching and lin1 used below; day_done 4 opens it
        // on day 4.
        setDayDone(10007, 4);
        click(program, R.id.rel_skertching);
        assertEquals("Day 4", text(program, R.id.day_easy_1));
        click(program, R.id.lin1);
        // Day 4 is a rest day: the detail shows the rest panel and hides the start button.
        tapDay(program, 3);
        assertTrue(shown(program) instanceof Frag_Detail_Day);
        assertEquals(View.VISIBLE, shown(program).getView().findViewById(R.id.relative_restday).getVisibility());
        assertEquals(View.GONE, shown(program).getView().findViewById(R.id.float_go).getVisibility());
        // Marking the reached rest day done moves day_done from 4 to 5 and returns to the grid.
        click(program, R.id.txtDoneRestDay);
        assertEquals(5, dayDone(10007));
        assertTrue(shown(program) instanceof Frag_Prepare_Workout);
        assertEquals("Day 5", text(program, R.id.txt_progess));

        // A rest day behind the reached day leaves the counter alone.
        setDayDone(10007, 9);
        // Back to the level list and into lin1 again, so the grid is rebuilt from day_done 9.
        back(program);
        click(program, R.id.lin1);
        // Day 4 is now behind day 9, so marking it done keeps the count at 9.
        tapDay(program, 3);
        click(program, R.id.txtDoneRestDay);
        assertEquals(9, dayDone(10007));

        // Reset asks for confirmation; accepting sets day_done back to 1.
        click(program, R.id.textViewReset);
        confirm();
        assertEquals(1, dayDone(10007));
        // Clears earlier toasts so the next check sees only the one the locked tap raises.
        ShadowToast.reset();
        tapDay(program, 4); // day 5 was open before the reset
        assertEquals(program.getString(R.string.td_toast_complete_pre_days), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(program) instanceof Frag_Prepare_Workout);
        // The level list and then the menu are rebuilt from the reset counter: Day 1, with the
        // menu's level label hidden again.
        back(program);
        assertEquals("Day 1", text(program, R.id.day_easy_1));
        back(program);
        assertEquals("Day 1", text(program, R.id.txt2));
        assertEquals(View.GONE, shown(program).getView().findViewById(R.id.txtLV_2).getVisibility());
    }
}
