/*
 * Exercises the "Your plans" screens with Robolectric: the plan list and a plan's exercise list in
 * YourPlanActivity, the SelectExerciseYourPlan picker, and starting a plan into DoingActivity.
 * Helpers act out the UI: menu builds and selects an options item, popupClick picks from the
 * newest popup, row lays a RecyclerView out so its rows exist, and add types reps into the add
 * dialog. Dialogs are reached as the newest AlertDialog, so each helper works on a dialog right
 * after the click that opened it. Some checks read or change the dat2 database directly, around
 * what the screens show.
 */
package com.Evtadex.jellycar.YourPlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.Evtadex.jellycar.AppRun;
import com.Evtadex.jellycar.DoingExercise.DoingActivity;
import com.Evtadex.jellycar.DoingExercise.DoingBREAK;
import com.Evtadex.jellycar.DoingExercise.DoingPLAY;
import com.Evtadex.jellycar.MainActivity.MainActivity;
import com.Evtadex.jellycar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Your plans: list, create, rename, rest, delete; a plan's exercises; adding them; starting one. */
@RunWith(RobolectricTestRunner.class)
public class YourPlansTest {

    @Test
    public void plansAreCreatedFilledEditedDeletedAndStarted() {
        MainActivity home = AppRun.home();
        home.findViewById(R.id.l_main_2).performClick();
        YourPlanActivity plans = AppRun.next(home, YourPlanActivity.class);

        // create two plans; an empty name keeps the dialog open
        plans.findViewById(R.id.fab_new_plan).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Pressing OK with no name typed must leave the dialog open instead of creating a plan.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        createPlan(plans, "Legs");
        createPlan(plans, "Arms");
        RecyclerView list = plans.findViewById(R.id.rv_your_plans);
        assertEquals(2, list.getAdapter().getItemCount());
        // The second plan is labelled "Workout 2 : Arms", the number followed by the name given.
        assertEquals("Workout 2 : Arms", text(row(list, 1), R.id.title));

        // plan 1 gets two exercises (151 typed gives 15), plan 2 one of plan 1's, found by search
        String[] first = addExercises(plans, 0, null, new int[]{0, 1}, new String[]{"151", "20"});
        // The query is the first name without its first letter and is later upper-cased, so search
        // must ignore case and match inside names; row 0 of the filtered list must be that same
        // exercise.
        String[] second = addExercises(plans, 1, first[0].substring(1), new int[]{0}, new String[]{"30"});
        assertEquals(first[0], second[0]);
        list = plans.findViewById(R.id.rv_your_plans);
        // The count label begins with the number of exercises in the plan.
        assertTrue(text(row(list, 0), R.id.count).startsWith("2 "));

        // the plan shows its exercises, a short description whole; view one; change reps of and
        // delete the one shared with plan 2
        SQLiteDatabase dat2 = plans.openOrCreateDatabase("dat2", 0, null);
        // The exercise's Sheet1 row, found by its name in Action, gets a one-word description so
        // the list's text can be checked exactly.
        dat2.execSQL("UPDATE Sheet1 SET Des = 'Jump.' WHERE Action = ?", new Object[]{first[0]});
        dat2.close();
        row(list, 0).performClick();
        AppRun.idle();
        RecyclerView exercises = plans.findViewById(R.id.rv_plan_exercises);
        assertEquals(2, exercises.getAdapter().getItemCount());
        assertEquals(first[0], text(row(exercises, 0), R.id.title));
        assertEquals("15 reps", text(row(exercises, 0), R.id.count));
        // The short description is shown whole with "..." added, so "Jump." becomes "Jump....".
        assertEquals("Jump....", text(row(exercises, 0), R.id.datecreate));
        row(exercises, 1).performClick();
        AppRun.idle();
        // The detail opens as a Dialog_View_Ex fragment, found by scanning the activity's
        // fragments.
        Dialog_View_Ex view = null;
        for (Fragment f : plans.getSupportFragmentManager().getFragments()) {
            if (f instanceof Dialog_View_Ex) view = (Dialog_View_Ex) f;
        }
        assertNotNull(view);
        // Row 1 is the second exercise added, so the rows keep the order in which they were added.
        assertEquals(first[1], text(view.getView(), R.id.tv_name_ex));
        view.dismiss();
        AppRun.idle();

        row(exercises, 0).findViewById(R.id.overflow).performClick();
        // The overflow button raises a popup menu whose edit-reps item opens a dialog with a reps
        // field.
        popupClick(R.id.action_editreps);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText("42");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertEquals("42 reps", text(row(exercises, 0), R.id.count));
        row(exercises, 0).findViewById(R.id.overflow).performClick();
        popupClick(R.id.action_delete);
        // Deletion is confirmed with the neutral button of the confirm dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppRun.idle();
        assertEquals(1, exercises.getAdapter().getItemCount());
        // Only the exercise not shared with plan 2 is left.
        assertEquals(first[1], text(row(exercises, 0), R.id.title));

        // back to the list: rename and change the rest of plan 2, delete plan 1
        plans.onBackPressed();
        AppRun.idle();
        list = plans.findViewById(R.id.rv_your_plans);
        assertTrue(text(row(list, 0), R.id.count).startsWith("1 "));
        row(list, 1).findViewById(R.id.overflow).performClick();
        // The item with id action_add_favourite opens the rename dialog.
        popupClick(R.id.action_add_favourite);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText("Core");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        row(list, 1).findViewById(R.id.overflow).performClick();
        popupClick(R.id.action_editrest);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText rest = dialog.findViewById(R.id.edit);
        rest.setText("121");
        // "121" leaves the field empty, so the whole value is rejected, while "25" below is
        // accepted.
        assertEquals("", rest.getText().toString());
        rest.setText("25");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertEquals("Workout 2 : Core", text(row(list, 1), R.id.title));
        assertTrue(text(row(list, 1), R.id.count).contains("25"));
        row(list, 0).findViewById(R.id.overflow).performClick();
        // The item with id action_play_next deletes the plan once the neutral button confirms it.
        popupClick(R.id.action_play_next);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppRun.idle();
        assertEquals(1, list.getAdapter().getItemCount());

        // the remaining plan shows its own exercise and starts with it, resting 25 s
        row(list, 0).performClick();
        AppRun.idle();
        exercises = plans.findViewById(R.id.rv_plan_exercises);
        assertEquals(1, exercises.getAdapter().getItemCount());
        // Plan 2 still holds its own row for the exercise with 30 reps, although the same exercise
        // was deleted from plan 1.
        assertEquals(second[0], text(row(exercises, 0), R.id.title));
        assertEquals("30 reps", text(row(exercises, 0), R.id.count));
        menu(plans, R.id.action_start_plan);
        DoingActivity doing = AppRun.next(plans, DoingActivity.class);
        Fragment brk = doing.getSupportFragmentManager().findFragmentById(R.id.fragdo);
        assertTrue(brk instanceof DoingBREAK);
        assertEquals(second[0], text(brk.getView(), R.id.txtNameExercise_Break));
        // At 20 s the break is still showing and by 26 s the exercise has begun, bracketing the 25
        // s rest set above.
        AppRun.idle(20000);
        assertTrue(doing.getSupportFragmentManager().findFragmentById(R.id.fragdo) instanceof DoingBREAK);
        AppRun.idle(6000);
        assertTrue(doing.getSupportFragmentManager().findFragmentById(R.id.fragdo) instanceof DoingPLAY);
    }

    @Test
    public void anEmptyPlanIsNotStarted() {
        YourPlanActivity plans = newPlanOpened("Empty");
        menu(plans, R.id.action_start_plan);
        // An empty plan starts no activity and shows the no_exercise_in_plan toast instead.
        assertNull(shadowOf(plans).getNextStartedActivity());
        assertEquals(plans.getString(R.string.no_exercise_in_plan), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExerciseAddedAgainFromAPageBuiltBeforeIsInThePlanOnce() {
        YourPlanActivity plans = newPlanOpened("Legs");
        menu(plans, R.id.action_add_exercises);
        SelectExerciseYourPlan select = AppRun.next(plans, SelectExerciseYourPlan.class);
        // Page 0 is the "all" tab and page 1 the "Full body" tab.
        List<Fragment> pages = select.getSupportFragmentManager().getFragments();
        // row 3 of "all" and row 0 of "Full body" (built beside it, before the add) are exercise 3
        String name = add((RecyclerView) pages.get(0).getView().findViewById(R.id.recyclerDisPlayExercises), 3, "10");
        assertEquals(name, add((RecyclerView) pages.get(1).getView().findViewById(R.id.recyclerDisPlayExercises), 0, "12"));
        SQLiteDatabase dat2 = select.openOrCreateDatabase("dat2", 0, null);
        // group_concat would give "10,12" for two rows, so "12" shows the second add replaced the
        // reps of the one row instead of adding another.
        assertEquals("12", DatabaseUtils.stringForQuery(dat2, "SELECT group_concat(Reps) FROM Sheet1 WHERE ID = 3", null));
        dat2.close();
    }

    /** Home -> "Your plans", creates the plan {@code name} as the only one and opens it. */
    private static YourPlanActivity newPlanOpened(String name) {
        MainActivity home = AppRun.home();
        home.findViewById(R.id.l_main_2).performClick();
        YourPlanActivity plans = AppRun.next(home, YourPlanActivity.class);
        createPlan(plans, name);
        // Row 0 is the new plan only because it is the only plan in the list.
        row(plans.findViewById(R.id.rv_your_plans), 0).performClick();
        AppRun.idle();
        return plans;
    }

    private static void createPlan(YourPlanActivity plans, String name) {
        plans.findViewById(R.id.fab_new_plan).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText(name);
        // No check that the dialog closed: callers go on to the list, where a plan that was not
        // created shows as a missing row.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }

    /** Opens plan {@code pos}, searches, adds rows of the "all" tab typing the given reps key by key, goes back. */
    private static String[] addExercises(YourPlanActivity plans, int pos, String query, int[] rows, String[] reps) {
        row(plans.findViewById(R.id.rv_your_plans), pos).performClick();
        AppRun.idle();
        menu(plans, R.id.action_add_exercises);
        SelectExerciseYourPlan select = AppRun.next(plans, SelectExerciseYourPlan.class);
        ViewPager pager = select.findViewById(R.id.container);
        // The picker has eight tabs; fragment 0 holds the "all" list the rows are taken from.
        assertEquals(8, pager.getAdapter().getCount());
        RecyclerView all = (RecyclerView) select.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.recyclerDisPlayExercises);
        if (query != null) {
            int before = all.getAdapter().getItemCount();
            MenuItem search = ((Toolbar) select.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
            search.expandActionView();
            ((SearchView) search.getActionView()).setQuery(query.toUpperCase(), false);
            // Searching must shrink the "all" list, which shows the filter was applied to it.
            assertTrue(all.getAdapter().getItemCount() < before);
        }
        String[] names = new String[rows.length];
        for (int i = 0; i < rows.length; i++) names[i] = add(all, rows[i], reps[i]);
        // Finishing the picker and pressing back returns from the plan's exercises to the plan
        // list.
        select.finish();
        plans.onBackPressed();
        AppRun.idle();
        return names;
    }

    /** Taps the add button of row {@code pos} of a picker page and types {@code reps} key by key; the name added. */
    private static String add(RecyclerView page, int pos, String reps) {
        View r = row(page, pos);
        String name = text(r, R.id.tv_nameExercise);
        r.findViewById(R.id.txtaddtobttn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The exercise name is the failure message if no add dialog opened for that row.
        assertTrue(name, dialog.isShowing());
        EditText edit = dialog.findViewById(R.id.edit);
        for (char c : reps.toCharArray()) edit.getText().append(c);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog closes only when the typed reps are accepted.
        assertFalse(dialog.isShowing());
        return name;
    }

    private static void menu(Activity activity, int id) {
        Menu menu = new MenuBuilder(activity);
        // The activity fills a fresh menu as for the options panel; selecting through
        // onMenuItemSelected runs the same path as a tap.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        MenuItem item = menu.findItem(id);
        assertNotNull(item);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        AppRun.idle();
    }

    /** Clicks the item of the popup menu last shown (an androidx PopupMenu, so a list in a PopupWindow). */
    private static void popupClick(int id) {
        // The popup menu's items are a ListView inside the newest PopupWindow the application
        // shadow recorded.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) window.getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == id) {
                // performItemClick with no view still runs the list's item listener, which selects
                // that menu item.
                items.performItemClick(null, i, 0);
                AppRun.idle();
                return;
            }
        }
        // Reached only when no item in the popup has the given id.
        fail("no popup item " + id);
    }

    private static View row(RecyclerView rv, int pos) {
        // Without a measure and layout, RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null; 4000 px leaves room for every row these
        // tests use.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("no row " + pos, holder);
        return holder.itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
