/*
 * Checks that choices made on SettingAndReminderActivity reach the screens that read them through
 * the YourPlan preferences. The language test picks French from the list, marks French rows in the
 * catalogue, then pauses and resumes home so it restarts and shows a marked row. The sound and
 * screen test turns both switches off, runs a workout through startWorkout to check that no
 * text-to-speech is created and FLAG_KEEP_SCREEN_ON is clear, then turns them on and checks again.
 */
package com.Evtadex.jellycar.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.Evtadex.jellycar.AppRun;
import com.Evtadex.jellycar.DoingExercise.DoingActivity;
import com.Evtadex.jellycar.R;
import com.Evtadex.jellycar.WorkoutPlan.WPActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Settings: language, sound and keep-screen-on, as the home and workout screens read them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The preference file both the splash and the settings screen write.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("YourPlan", 0);
    }

    @Test
    public void chosenLanguageIsSavedAndHomeRestartsInIt() {
        MainActivity home = AppRun.home();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_language, 0);
        SettingAndReminderActivity settings = AppRun.next(home, SettingAndReminderActivity.class);
        // Opened for language, the reminder panel is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.layout_reminder).getVisibility());
        ListView list = settings.findViewById(R.id.list_language);
        // Eighteen languages, with the saved one checked.
        assertEquals(18, list.getCount());
        assertEquals(0, list.getCheckedItemPosition()); // English, saved by the splash

        // The French rows get names of their own, so the home screen shows which rows it read.
        SQLiteDatabase db = settings.openOrCreateDatabase("database1810", 0, null);
        // Appends " (fr)" to every French name so the restarted home's name must end with it.
        db.execSQL("UPDATE exercise SET name = name || ? WHERE lang = ?", new Object[]{" (fr)", "fr"});
        db.close();
        // Child 1 is the row at position 1 because the list is laid out from its first item.
        TextView french = (TextView) list.getChildAt(1);
        assertEquals("French", french.getText().toString());
        list.performItemClick(french, 1, list.getItemIdAtPosition(1));
        assertEquals("fr", prefs().getString("NAME_SAVE_SEND", null));
        assertEquals("French", prefs().getString("DES_SAVE_SEND", null));

        // Back on the home screen: it restarts itself and the new one shows a French row.
        settings.finish();
        // Pausing and resuming home stands in for returning to it after the settings screen
        // finishes.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(home);
        instrumentation.callActivityOnResume(home);
        assertTrue(home.isFinishing());
        MainActivity again = AppRun.next(home, MainActivity.class);
        String name = ((TextView) again.findViewById(R.id.txtName)).getText().toString();
        assertTrue(name, name.endsWith(" (fr)"));
    }

    @Test
    public void soundAndKeepScreenOnRuleTheWorkoutScreen() {
        MainActivity home = AppRun.home();
        shadowOf(home).clickMenuItem(R.id.lin_setting);
        SettingAndReminderActivity settings = AppRun.next(home, SettingAndReminderActivity.class);
        assertEquals(View.GONE, settings.findViewById(R.id.layout_reminder).getVisibility());
        Switch sound = settings.findViewById(R.id.switch_sound);
        Switch screen = settings.findViewById(R.id.switch_screen);
        // Both read as on while their keys are absent.
        assertTrue(sound.isChecked() && screen.isChecked()); // on until changed, as the workout screens read them
        sound.performClick();
        screen.performClick();
        // getBoolean defaults to true here, so false proves the click wrote the key.
        assertFalse(prefs().getBoolean("isSoundOnS", true));
        assertFalse(prefs().getBoolean("isScreenS", true));

        DoingActivity workout = startWorkout(home);
        AppRun.idle(25000); // the first break, its countdown and the start of the exercise
        // No TextToSpeech instance was created in this test while sound is off.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The keep-screen-on bit is clear in the window flags.
        assertEquals(0, workout.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Opened again, the screen shows both off; switched on, the next workout speaks and keeps the screen on.
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_setting, 0);
        settings = AppRun.next(home, SettingAndReminderActivity.class);
        sound = settings.findViewById(R.id.switch_sound);
        screen = settings.findViewById(R.id.switch_screen);
        // Both switches read back off from the saved preferences.
        assertFalse(sound.isChecked() || screen.isChecked());
        sound.performClick();
        screen.performClick();
        workout = startWorkout(home);
        // Checked straight after the start, so speech and the flag are set up when the workout
        // screen opens.
        assertNotNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertNotEquals(0, workout.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Home -> workout plans -> first plan -> start. */
    private static DoingActivity startWorkout(MainActivity home) {
        home.findViewById(R.id.l_main_3).performClick();
        WPActivity plans = AppRun.next(home, WPActivity.class);
        RecyclerView rv = plans.findViewById(R.id.rv_songs_workout);
        // The first row must already be laid out; findViewHolderForAdapterPosition would return
        // null otherwise.
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        // Centre of the row in the RecyclerView's coordinates, where the touch events land.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point form a tap through the RecyclerView's own
        // touch handling, selecting the first plan before fab_go starts it.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.idle();
        plans.findViewById(R.id.fab_go).performClick();
        return AppRun.next(plans, DoingActivity.class);
    }
}
