/*
 * Shows the exercises of one workout plan in a three-column grid and starts the workout from a
 * floating button. The plan id, name and description arrive as fragment arguments. onCreateView
 * first wires the RecyclerView and its adapter, then fills the shared list. It does this by
 * reading the plan's rows from the "dat2" database and each exercise's localized name and
 * description from "database1810". A tap on a grid item swaps in an exercise detail fragment on
 * the back stack. The start button passes the plan id, name and rest time to DoingActivity.
 */
package com.Evtadex.jellycar.WorkoutPlan;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtadex.jellycar.Coach.Frag_View_Exercise;
import com.Evtadex.jellycar.DoingExercise.DoingActivity;
import com.Evtadex.jellycar.MainActivity.Exercise;
import com.Evtadex.jellycar.MainActivity.LanguageReturn;
import com.Evtadex.jellycar.MainActivity.RecyclerItemClickListener;
import com.Evtadex.jellycar.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class DoingWorkout extends Fragment {

    private Exercise exercise;
    private List<Exercise> listExerciseOfWorkout;
    private RecyclerView recyclerView;
    /**
     * Overwritten on every plan row read, so after loading it holds the Rest value of the last
     * row. startDoingIntentActivity sends that single value on.
     */
    private int restime;
    private ExerciseWorkoutAdapter adapter;
    private FloatingActionButton float_go;
    private TextView tv_description_work;
    private  TextView txt_go;



    /**
     * Must run before prepareListExercise, which clears and fills listExerciseOfWorkout and
     * notifies adapter; both are created here. The adapter holds the same list object, so later
     * changes to it show up after a notify.
     */
    private void addControll() {
        listExerciseOfWorkout = new ArrayList<>();
        adapter = new ExerciseWorkoutAdapter(getActivity(), listExerciseOfWorkout);
        RecyclerView.LayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // Positions match the adapter's because both read the same list.
                        exercise = listExerciseOfWorkout.get(position);
                        Fragment fragment = new Frag_View_Exercise();
                        FragmentManager manager = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        transaction.replace(R.id.fragment_doing, fragment);
                        Bundle args = new Bundle();
                        args.putString("name", exercise.getNameExercise());
                        args.putString("des", exercise.getDesExercise());
                        args.putString("path", exercise.getPathExercise());
                        // The detail fragment receives these argument keys; the "WHERE_YOU_FROM"
                        // and "showads" values are read only by that fragment.
                        args.putInt("WHERE_YOU_FROM", 2);
                        args.putString("showads", "no");
                        fragment.setArguments(args);
                        // Adding to the back stack makes Back return to this grid instead of
                        // leaving the activity.
                        transaction.addToBackStack("44");
                        transaction.commit();
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }));
    }

    /**
     * LIKE with a plain value and no wildcards matches the plan id exactly, apart from ASCII case.
     * Each matching row yields one Exercise in query order.
     */
    private void prepareListExercise() {
            SQLiteDatabase dbExercisePlan = getActivity().openOrCreateDatabase("dat2",Context.MODE_PRIVATE,null);
            SQLiteDatabase db = getActivity().openOrCreateDatabase("database1810",Context.MODE_PRIVATE,null);
            Cursor c = dbExercisePlan.query("Sheet_Plan",new String[]{"Path","ID","Rest"},"IDPlan LIKE ?",
                    new String[]{getArguments().getString("IDWorkout")},null,null,null);
            // Clearing first keeps a second call from appending duplicate exercises.
            listExerciseOfWorkout.clear();
            while (c.moveToNext()) {
                String Path = c.getString(0);
                int id = c.getInt(1);
                restime = c.getInt(2);
                Cursor nameCursor = db.query("exercise",new String[]{"name","des"},"id LIKE ? AND lang LIKE ?",
                        new String[]{(""+id),new LanguageReturn(getActivity()).getLanguage()},null,null,null);
                nameCursor.moveToFirst();
                String name = nameCursor.getString(0);
                String des = nameCursor.getString(1);
                nameCursor.close();
                listExerciseOfWorkout.add(new Exercise(id,name,des,Path,0));
            }
            c.close();
            dbExercisePlan.close();
            db.close();
            // The adapter is told only once, after the whole list is built, so the grid redraws a
            // single time.
            adapter.notifyDataSetChanged();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doing_workout,container,false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcV_workoutplan);
        // recyclerView is assigned just above because addControll configures it.
        addControll();
        prepareListExercise();
        tv_description_work = (TextView) view.findViewById(R.id.tv_description_workout_plans);
        float_go = (FloatingActionButton) view.findViewById(R.id.fab_go);
        // The description text is shown only for English; in every other language the view is
        // hidden.
        if(new LanguageReturn(getActivity()).getLanguage().equals("en"))
        {
            tv_description_work.setText(getArguments().getString("Description"));
        }
        else {
            tv_description_work.setVisibility(View.GONE);
        }

        float_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 startDoingIntentActivity();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume rather than onCreateView so the title comes back when the user returns
        // from the exercise detail fragment.
        getActivity().setTitle( getArguments().getString("YourNamePlan"));
    }

    /**
     * Sends restime, which is only set once prepareListExercise has read at least one row.
     */
    public void startDoingIntentActivity(){
        Intent doingIntentActivity = new Intent(getActivity(),DoingActivity.class);
        doingIntentActivity.putExtra("breat_time_your_plan",restime);
        doingIntentActivity.putExtra("id_your_plan", getArguments().getString("IDWorkout"));
        doingIntentActivity.putExtra("younameplan", getArguments().getString("YourNamePlan"));
        startActivity(doingIntentActivity);
    }
}
