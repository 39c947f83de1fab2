/*
 * Drives the challenge part of the app through Robolectric as a user would: openList goes from the
 * home screen into the 30-day program and its challenge entry, a list row opens
 * Activity_showChallenge_2, and playDay walks each break and exercise until the end fragment
 * appears. Results are checked both on screen and straight in the Challenge and DetailChallenge
 * tables of "dat2" through value. The tests cover recording a finished day and resetting it from
 * the row menu, a three-exercise day and its restart, spoken prompts with engine shutdown, and a
 * break paused and resumed with a quit dialog open.
 */
package com.Evtadex.jellycar.Challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtadex.jellycar.AppRun;
import com.Evtadex.jellycar.MainActivity.MainActivity;
import com.Evtadex.jellycar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The day challenges, from the 30-day program's challenge entry. */
@RunWith(RobolectricTestRunner.class)
public class DayChallengeTest {

    /**
     * Formatted once when the class loads, in the MM/dd/yyyy form the date columns are compared
     * in.
     */
    private static final String TODAY = new SimpleDateFormat("MM/dd/yyyy").format(new Date());

    /**
     * The fragment now in the container tells which step is on screen: the list, a break, an
     * exercise or the end.
     */
    private static Fragment shown(FragmentActivity a, int container) {
        return a.getSupportFragmentManager().findFragmentById(container);
    }

    /**
     * performClick is true only when a click listener ran, so the assertion catches a view without
     * a handler; idling then runs the fragment changes and posted work the click started before
     * the next check.
     */
    private static void click(View v) {
        assertTrue(v.performClick());
        AppRun.idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searching from the decor view also finds ids inside the activity's fragments.
     */
    private static String text(FragmentActivity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Home -> 30-day program -> challenge entry: the program activity showing the list. */
    private static Activity openList() {
        MainActivity home = AppRun.home();
        click(home.findViewById(R.id.l_main_1));
        Activity program = AppRun.next(home, Activity.class);
        click(program.findViewById(R.id.rel_sum));
        assertTrue(shown(program, R.id.fragment_container_showplan) instanceof Frag_Challenge);
        return program;
    }

    /**
     * Back pops the challenge fragment and tapping rel_sum builds it anew, so the rows show the
     * database as a test has just changed it.
     */
    private static void reopenList(Activity program) {
        program.onBackPressed();
        AppRun.idle();
        click(program.findViewById(R.id.rel_sum));
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position without a laid-out row, so only
     * rows on screen can be asked for.
     */
    private static View row(Activity program, int pos) {
        RecyclerView rv = program.findViewById(R.id.list_Challenge);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Starts the day and plays it to the end screen; returns the exercises done. */
    private static int playDay(Activity_showChallenge_2 screen) {
        // The day starts with a break; each loop turn checks for a break, waits out its 15 s
        // countdown, gives the exercise 4 s and skips it. A day of n exercises turns the loop n
        // times, for example 3 for Squat day 21.
        click(screen.findViewById(R.id.txtTryAgainOrGo));
        int steps = 0;
        while (!(shown(screen, R.id.frag_challenactivity) instanceof Frag_End_Challenge)) {
            assertTrue(shown(screen, R.id.frag_challenactivity) instanceof Doing_Break);
            AppRun.idle(15000); // the rest countdown opens the exercise by itself
            Fragment play = shown(screen, R.id.frag_challenactivity);
            assertTrue(play instanceof Doing_Play);
            AppRun.idle(4000);
            click(play.getView().findViewById(R.id.txtSkipinDoing));
            steps++;
        }
        return steps;
    }

    /** The engine {@code tts} answers: what it then says; once said, the engine is shut down. */
    private static String spoken(TextToSpeech tts) {
        // The shadow engine never calls back by itself; answering its init listener with SUCCESS
        // lets the prompt be spoken, and the shutdown assertion requires that speaking it also
        // shut the engine down.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        AppRun.idle();
        assertTrue(shadowOf(tts).isShutdown());
        return shadowOf(tts).getLastSpokenText();
    }

    /** One value from dat2, as text (null for NULL). */
    private static String value(String sql, String... args) {
        // stringForQuery returns the first column of the first row, null for SQL NULL, and throws
        // when no row matches.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);
        String v = DatabaseUtils.stringForQuery(db, sql, args);
        db.close();
        return v;
    }

    private static String challenge(String column, int id) {
        // Only the id is bound; the column name goes into the SQL as given, so it must be a real
        // column of the table.
        return value("SELECT " + column + " FROM Challenge WHERE idchallenge = ?", id + "");
    }

    private static String detail(String column, int id, int day) {
        return value("SELECT " + column + " FROM DetailChallenge WHERE idchallenge = ? AND day = ?", id + "", day + "");
    }

    /** Taps the overflow of row {@code pos} and then item {@code item} of the popup menu it opens. */
    private static void menu(Activity program, int pos, int item) {
        // The overflow opens a popup in its own window, which is the last view the window manager
        // holds; its ListView is found by walking down that view tree.
        click(row(program, pos).findViewById(R.id.overflow));
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(program.getWindowManager())).getViews();
        ListView items = findList(windows.get(windows.size() - 1));
        // In the first test item 1 shows the progress end screen and item 0 opens the reset
        // confirmation.
        assertTrue(items.performItemClick(items.getChildAt(item), item, items.getAdapter().getItemId(item)));
        AppRun.idle();
    }

    /**
     * Depth-first search that returns the first ListView met, or null when the tree holds none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = findList(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    @Test
    public void aChallengeDayIsDoneRecordedAndTheRowMenuResetsIt() {
        Activity program = openList();
        String[] names = {"Plank Challenge", "Squat Challenge", "Push-Up Challenge", "Abs Challenge"};
        // The four challenges are listed in this fixed order.
        assertEquals(4, ((RecyclerView) program.findViewById(R.id.list_Challenge)).getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) assertEquals(names[i], text(row(program, i), R.id.title));
        // A challenge not yet started shows no overflow menu.
        assertEquals(View.GONE, row(program, 0).findViewById(R.id.overflow).getVisibility());

        click(row(program, 0));
        Activity_showChallenge_2 screen = AppRun.next(program, Activity_showChallenge_2.class);
        assertEquals("Plank Challenge", screen.getTitle().toString());
        assertEquals("Day 1", text(screen, R.id.txtDayBig));
        assertTrue(text(screen, R.id.txtDesDay).startsWith("Plank : 20 "));
        // Plank day 1 holds a single exercise.
        assertEquals(1, playDay(screen));

        // Finishing day 1 stores today's date and a positive time for that day, moves the
        // challenge to day 2 and stamps today and datecreate.
        assertEquals(TODAY, detail("datedone", 1, 1));
        assertTrue(Integer.parseInt(detail("timedoing", 1, 1)) > 0);
        assertEquals("2", challenge("day", 1));
        assertEquals(TODAY, challenge("today", 1));
        assertEquals(TODAY, challenge("datecreate", 1));
        View end = shown(screen, R.id.frag_challenactivity).getView();
        assertEquals("Plank Challenge", text(end, R.id.nameChale));
        ListView history = end.findViewById(R.id.listViewEnd);
        // One history row per day of the 30.
        assertEquals(30, history.getAdapter().getCount());
        View first = history.getAdapter().getView(0, null, history);
        assertEquals(TODAY, text(first, R.id.datecreatef));
        assertTrue(text(first, R.id.timef).matches("\\d\\d:\\d\\d"));
        assertEquals("", text(history.getAdapter().getView(1, first, history), R.id.timef)); // a reused row
        click(end.findViewById(R.id.txtClose));
        assertTrue(screen.isFinishing());

        // Plank is now started on day 2, and on the same date its screen offers a restart.
        reopenList(program);
        assertEquals("Day 2", text(row(program, 0), R.id.thumbnail));
        assertEquals(program.getString(R.string.date_started) + " " + TODAY, text(row(program, 0), R.id.datecreate));
        click(row(program, 0));
        screen = AppRun.next(program, Activity_showChallenge_2.class);
        assertEquals("Day 2", text(screen, R.id.txtDayBig));
        // Day 1 was done on this date, so the start button offers a restart.
        assertEquals(screen.getString(R.string.restart), text(screen, R.id.txtTryAgainOrGo));

        // The row menu: progress shows the end screen, reset clears the challenge.
        menu(program, 0, 1);
        assertTrue(shown(program, R.id.fragment_container_showplan) instanceof Frag_End_Challenge);
        program.onBackPressed();
        AppRun.idle();
        menu(program, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertEquals("1", challenge("day", 1));
        assertNull(challenge("today", 1));
        assertNull(challenge("datecreate", 1));
        assertNull(detail("datedone", 1, 1));
        assertNull(detail("timedoing", 1, 1));
        assertEquals(program.getString(R.string.get_ready), text(row(program, 0), R.id.count));
    }

    @Test
    public void aThreeExerciseDayRunsThroughItsBreaksAndARestartReplaysItWithoutAdvancing() {
        Activity program = openList();
        // Moves Squat straight to day 21, a day with three exercises, without playing days 1 to
        // 20.
        SQLiteDatabase db = program.openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);
        ContentValues v = new ContentValues();
        v.put("day", 21);
        db.update("Challenge", v, "idchallenge = ?", new String[]{"2"});
        db.close();
        reopenList(program);
        assertEquals("Squat Challenge", text(row(program, 0), R.id.title));
        click(row(program, 0));
        Activity_showChallenge_2 screen = AppRun.next(program, Activity_showChallenge_2.class);
        assertEquals("Day 21", text(screen, R.id.txtDayBig));
        String des = text(screen, R.id.txtDesDay);
        assertTrue(des, des.contains("Squats : 50 ") && des.contains("Sumo Squats : 20 ") && des.contains("Wall Sit : 20 "));
        assertEquals(3, playDay(screen));
        // Finishing day 21 advances the challenge to 22.
        assertEquals("22", challenge("day", 2));

        // The same date: the screen shows day 22, but a restart replays day 21 and does not advance.
        click(row(program, 0));
        screen = AppRun.next(program, Activity_showChallenge_2.class);
        assertEquals("Day 22", text(screen, R.id.txtDayBig));
        assertEquals(3, playDay(screen));
        assertEquals("22", challenge("day", 2));
        assertEquals(TODAY, detail("datedone", 2, 21));
        // The restart records day 21 again, so day 22 still has no date.
        assertNull(detail("datedone", 2, 22));
    }

    @Test
    public void promptsAnsweredAfterTheirScreenWasReplacedAreSpokenAndEachEngineShutDown() {
        // Registers English as available on the shadow engine, so a language check against it
        // succeeds.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        Activity program = openList();
        click(row(program, 0));
        Activity_showChallenge_2 screen = AppRun.next(program, Activity_showChallenge_2.class);
        click(screen.findViewById(R.id.txtTryAgainOrGo));
        // The rest prompt's engine is kept before the skip replaces the break and is answered only
        // afterwards, so its prompt is spoken after its screen is gone.
        TextToSpeech rest = ShadowTextToSpeech.getLastTextToSpeechInstance();
        click(shown(screen, R.id.frag_challenactivity).getView().findViewById(R.id.textButtonSkip));
        Fragment play = shown(screen, R.id.frag_challenactivity);
        assertTrue(play instanceof Doing_Play);
        assertEquals("Rest time. The next exercise : Plank", spoken(rest));
        // Each prompt has its own engine; the exercise prompt comes from the newest instance.
        assertEquals("Plank. 20 seconds", spoken(ShadowTextToSpeech.getLastTextToSpeechInstance()));
        click(play.getView().findViewById(R.id.txtSkipinDoing));
        assertTrue(shown(screen, R.id.frag_challenactivity) instanceof Frag_End_Challenge);
        assertEquals("Workout complete. Congratulations", spoken(ShadowTextToSpeech.getLastTextToSpeechInstance()));
    }

    @Test
    public void aBreakLeftForAnotherAppGoesOnWhereItStoppedAndAnOpenQuitDialogClosesWithIt() {
        Activity program = openList();
        click(row(program, 0));
        // Built by hand so the test holds the controller and can pause and resume the screen like
        // a switch to another app.
        ActivityController<Activity_showChallenge_2> day = Robolectric.buildActivity(
                Activity_showChallenge_2.class, shadowOf(program).getNextStartedActivity()).setup();
        click(day.get().findViewById(R.id.txtTryAgainOrGo));
        // 5 s of the 15 s break pass before the pause, leaving 10 s.
        AppRun.idle(5000);
        day.pause();
        // A minute paused counts nothing down; the break is still shown.
        AppRun.idle(60000);
        assertTrue(shown(day.get(), R.id.frag_challenactivity) instanceof Doing_Break);
        day.resume();
        // The quit dialog that back opens is left open.
        day.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        // Of the 10 s left, 9 s leave the break on screen, and 1.5 s more run it out into the
        // exercise.
        AppRun.idle(9000);
        assertTrue(shown(day.get(), R.id.frag_challenactivity) instanceof Doing_Break);
        AppRun.idle(1500); // the ten seconds it had left
        assertTrue(shown(day.get(), R.id.frag_challenactivity) instanceof Doing_Play);
        assertFalse(quit.isShowing()); // closed with the break, whose Quit could no longer act
    }
}
