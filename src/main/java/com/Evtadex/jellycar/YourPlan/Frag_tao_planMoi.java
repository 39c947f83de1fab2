/*
 * Lists the user's own plans from the Sheet1 table of "myplan3" through tao_Moi_Adapter, and
 * creates new ones from the floating button. A new plan gets the name typed in the dialog, the
 * lowest plan id from 1 to 500 that neither "myplan3" nor the exercise rows of "dat2" use, a rest
 * time of 15 seconds and today's date as MM/dd/yyyy. The list is read again each time the view is
 * created, so coming back from a plan shows its new exercise count.
 */
package com.Evtadex.jellycar.YourPlan;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtadex.jellycar.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Frag_tao_planMoi extends Fragment {

    private List<Plan> planList;
    private tao_Moi_Adapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tao_plan_moi, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_your_plans);
        FloatingActionButton fab = view.findViewById(R.id.fab_new_plan);

        planList = new ArrayList<>();
        // The adapter casts its context to YourPlanActivity, so it is given the activity.
        adapter = new tao_Moi_Adapter(getActivity(), planList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        SQLiteDatabase db = getActivity().openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);
        Cursor c = db.query("Sheet1", new String[]{"IDPlan", "NamePlan", "Resttime", "Datecreate"}, null, null, null, null, null);
        while (c.moveToNext()) {
            // The rest time goes into the reps slot, where tao_Moi_Adapter reads it.
            planList.add(new Plan(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), ""));
        }
        c.close();
        db.close();
        adapter.notifyDataSetChanged();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewPlanDialog();
            }
        });
        return view;
    }

    /**
     * Asks for the plan name; as in the rename dialog, the listener is set after show() so that
     * empty input keeps the dialog open with a toast.
     */
    private void showNewPlanDialog() {
        final View frame = LayoutInflater.from(getActivity()).inflate(R.layout.newnamedialog, null);
        final EditText text = frame.findViewById(R.id.edit);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(frame);
        builder.setTitle(R.string.work_title);
        builder.setPositiveButton("OK", null);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (text.getText() == null || text.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), R.string.blanck, Toast.LENGTH_LONG).show();
                    return;
                }
                int idPlan = newIdPlan();
                if (idPlan > 500) {
                    Toast.makeText(getActivity(), R.string.plan_limit, Toast.LENGTH_LONG).show();
                    return;
                }
                String name = text.getText().toString();
                String date = new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime());
                ContentValues values = new ContentValues();
                values.put("IDPlan", idPlan);
                values.put("NamePlan", name);
                values.put("Resttime", "15");
                values.put("Datecreate", date);
                SQLiteDatabase db = getActivity().openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);
                db.insert("Sheet1", null, values);
                db.close();
                planList.add(new Plan(idPlan, name, "15", date, ""));
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns the lowest id from 1 up that no plan uses. Ids left in "dat2" are counted as used,
     * because deleting a plan keeps its exercise rows and a new plan must not inherit them.
     */
    private int newIdPlan() {
        Set<Integer> used = new HashSet<>();
        for (Plan plan : planList) used.add(plan.getIdPlan());
        SQLiteDatabase db2 = getActivity().openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);
        Cursor c = db2.query("Sheet1", new String[]{"IDPlan"}, null, null, null, null, null);
        while (c.moveToNext()) used.add(c.getInt(0));
        c.close();
        db2.close();
        int id = 1;
        while (used.contains(id)) id++;
        return id;
    }
}
