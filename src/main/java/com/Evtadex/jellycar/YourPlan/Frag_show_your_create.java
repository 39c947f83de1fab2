/*
 * Shows one of the user's plans: the description tao_Moi_Adapter built and, through
 * show_Your_adapter, the plan's exercise rows from the Sheet1 table of "dat2". The rows are read
 * again in onResume, so exercises added in SelectExerciseYourPlan appear on return. The options
 * menu opens SelectExerciseYourPlan for this plan, with its exercises marked selected, or starts
 * the plan in DoingActivity; a plan without exercises is not started.
 */
package com.Evtadex.jellycar.YourPlan;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtadex.jellycar.DoingExercise.DoingActivity;
import com.Evtadex.jellycar.R;

import java.util.ArrayList;
import java.util.List;

public class Frag_show_your_create extends Fragment {

    private int idPlan;
    private List<Plan> exerciseList;
    private show_Your_adapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_your_create, container, false);
        idPlan = getArguments().getInt("IDPLANSELECT");
        TextView describe = view.findViewById(R.id.tv_describe_plan);
        describe.setText(getArguments().getString("DescribePlan"));

        RecyclerView recyclerView = view.findViewById(R.id.rv_plan_exercises);
        exerciseList = new ArrayList<>();
        // The adapter casts its context to YourPlanActivity, so it is given the activity.
        adapter = new show_Your_adapter(getActivity(), exerciseList, idPlan);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        SQLiteDatabase db = getActivity().openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);
        Cursor c = db.query("Sheet1", new String[]{"ID", "Action", "Reps", "Path", "Des"}, "IDPlan LIKE ?",
                new String[]{idPlan + ""}, null, null, null);
        exerciseList.clear();
        while (c.moveToNext()) {
            // show_Your_adapter reads the exercise id from the id slot and the path from the
            // date slot.
            exerciseList.add(new Plan(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)));
        }
        c.close();
        db.close();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_your_plan, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add_exercises:
                // The "selected" flags of database1810 are shared by all plans; they are set to
                // this plan's exercises so that SelectExerciseYourPlan shows its add and delete
                // icons for this plan.
                SQLiteDatabase catalogue = getActivity().openOrCreateDatabase("database1810", Context.MODE_PRIVATE, null);
                ContentValues flag = new ContentValues();
                flag.put("selected", "0");
                catalogue.update("Sheet1", flag, null, null);
                flag.put("selected", "1");
                for (Plan exercise : exerciseList) {
                    catalogue.update("Sheet1", flag, "ID LIKE ?", new String[]{exercise.getIdPlan() + ""});
                }
                catalogue.close();
                Intent select = new Intent(getActivity(), SelectExerciseYourPlan.class);
                select.putExtra("planDangXuLy", idPlan);
                startActivity(select);
                return true;
            case R.id.action_start_plan:
                // DoingActivity reads the first exercise row at once, so an empty plan stops here.
                if (exerciseList.isEmpty()) {
                    Toast.makeText(getActivity(), R.string.no_exercise_in_plan, Toast.LENGTH_SHORT).show();
                    return true;
                }
                Intent doing = new Intent(getActivity(), DoingActivity.class);
                doing.putExtra("id_your_plan", idPlan + "");
                doing.putExtra("breat_time_your_plan", getArguments().getInt("RESTTIMESELECT"));
                doing.putExtra("younameplan", getArguments().getString("YourNamePlan2"));
                startActivity(doing);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
