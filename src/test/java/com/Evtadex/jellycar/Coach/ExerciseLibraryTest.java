/*
 * Drives the exercise library as a user would: the fourth home card opens ExerciseCoach, a
 * category card fills the exercise grid, and a tap on the grid opens the exercise view. Expected
 * names, ids and descriptions are read from the app's SQLite catalogue by joining Sheet1 flags to
 * English exercise rows, so the assertions follow the data rather than fixed lists. One
 * ExerciseCoach is reused, with back pressed between categories, and the search test relies on the
 * query filtering the grid and a collapse restoring it.
 */
package com.Evtadex.jellycar.Coach;

import static com.Evtadex.jellycar.RecyclerRows.tap;
import static com.Evtadex.jellycar.RecyclerRows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtadex.jellycar.AppRun;
import com.Evtadex.jellycar.MainActivity.MainActivity;
import com.Evtadex.jellycar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Exercise library: category cards -> exercise grid (search) -> exercise view. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseLibraryTest {
    /**
     * Sheet1 flag columns in card order, so card i is checked against COLUMNS[i]; index 1 is Abs
     * and index 6 is Back.
     */
    private static final String[] COLUMNS = {"Full", "Abs", "Butt", "Arm", "Leg", "Chest", "Back"};

    /**
     * Clicks the fourth home card and returns the ExerciseCoach that the click started, taken
     * through AppRun.next.
     */
    private ExerciseCoach openLibrary() {
        MainActivity home = AppRun.home();
        home.findViewById(R.id.l_main_4).performClick();
        return AppRun.next(home, ExerciseCoach.class);
    }

    /** The names the grid shows. */
    private static List<String> shown(ExerciseCoach coach) {
        return texts(coach.findViewById(R.id.recyclerDisPlayExercise), R.id.tv_nameExercise);
    }

    /** Name, id and description (English) of the catalogue rows matching the clause, in table order. */
    private static List<String[]> catalogue(ExerciseCoach coach, String where, String arg) {
        // where is pasted into the SQL, so callers pass only their own clause with a single ?
        // bound to arg. ORDER BY s.rowid gives the table order the grid is expected to match, and
        // each row is name, id, description, the layout assertExerciseView reads.
        SQLiteDatabase db = coach.openOrCreateDatabase("database1810", 0, null);
        Cursor c = db.rawQuery("SELECT e.name, s.ID, e.des FROM Sheet1 s JOIN exercise e ON e.id = s.ID AND e.lang = 'en' WHERE "
                + where + " ORDER BY s.rowid", new String[]{arg});
        List<String[]> out = new ArrayList<>();
        while (c.moveToNext()) out.add(new String[]{c.getString(0), c.getString(1), c.getString(2)});
        c.close();
        db.close();
        return out;
    }

    private static List<String> names(List<String[]> rows) {
        List<String> out = new ArrayList<>();
        for (String[] row : rows) out.add(row[0]);
        return out;
    }

    /**
     * exercise is a catalogue row: [0] name, [1] id, [2] description; the clip URI is the
     * package's raw resource ex plus the id, so id 12 gives .../raw/ex12.
     */
    private static void assertExerciseView(ExerciseCoach coach, String[] exercise) {
        assertEquals(exercise[0], ((TextView) coach.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(exercise[2], ((TextView) coach.findViewById(R.id.tv_des)).getText().toString());
        assertEquals("android.resource://com.Evtadex.jellycar/raw/ex" + exercise[1],
                shadowOf((VideoView) coach.findViewById(R.id.img_Gif)).getVideoURIString());
    }

    @Test
    public void eachCategoryCardOpensItsExercisesAndATapOpensTheExerciseView() {
        ExerciseCoach coach = openLibrary();
        RecyclerView cards = coach.findViewById(R.id.rv_songs);
        // Seven cards, one per entry of COLUMNS, which the loop below walks.
        assertEquals(7, cards.getAdapter().getItemCount());
        for (int i = 0; i < 7; i++) {
            tap(cards, i);
            // The title shown must be the exercise_category string at the same index as the card.
            assertEquals(coach.getResources().getStringArray(R.array.exercise_category)[i], coach.getTitle().toString());
            List<String> expected = names(catalogue(coach, "s." + COLUMNS[i] + " = ?", "True"));
            // Stops the next assert from passing when both lists are empty; the column name is the
            // failure message.
            assertFalse(COLUMNS[i], expected.isEmpty());
            assertEquals(COLUMNS[i], expected, shown(coach));
            // Back returns to the cards, and idling lets that settle before the next card is
            // tapped.
            coach.onBackPressed();
            AppRun.idle();
        }
        // Back category (last card): open its second exercise.
        tap(cards, 6);
        tap(coach.findViewById(R.id.recyclerDisPlayExercise), 1);
        // get(1) matches tapped position 1 because the grid is expected in table order.
        assertExerciseView(coach, catalogue(coach, "s.Back = ?", "True").get(1));
    }

    @Test
    public void searchNarrowsByNameRestoresOnCollapseAndTapOpensTheFoundExercise() {
        ExerciseCoach coach = openLibrary();
        tap(coach.findViewById(R.id.rv_songs), 1); // Abs
        List<String> all = shown(coach);
        Toolbar bar = coach.findViewById(androidx.appcompat.R.id.action_bar);
        MenuItem search = bar.getMenu().findItem(R.id.action_search);
        search.expandActionView();
        SearchView box = (SearchView) search.getActionView();

        // Upper case against a lower-case LIKE pattern: SQLite LIKE ignores ASCII case, so the
        // grid filter is expected to ignore case too, leaving exactly one Abs exercise.
        box.setQuery("TWIST", false);
        List<String[]> found = catalogue(coach, "s.Abs = 'True' AND e.name LIKE ?", "%twist%");
        assertEquals(1, found.size());
        assertEquals(names(found), shown(coach));
        // An empty query must bring back the full Abs list.
        box.setQuery("", false);
        assertEquals(all, shown(coach));

        box.setQuery("twist", false);
        // Collapsing while a query is still set must also restore the full list.
        search.collapseActionView();
        AppRun.idle();
        assertEquals(all, shown(coach));

        // Search again and tap the first shown row: the view is of the exercise found, not of the
        // category's first exercise.
        search.expandActionView();
        box.setQuery("twist", false);
        // Position 0 of the filtered grid must open the found exercise, so the tap is expected to
        // use the filtered list, not the category's full one.
        tap(coach.findViewById(R.id.recyclerDisPlayExercise), 0);
        assertExerciseView(coach, found.get(0));
    }
}
