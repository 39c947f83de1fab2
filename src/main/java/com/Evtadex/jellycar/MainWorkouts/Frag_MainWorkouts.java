/*
 * Builds the 30-day challenge menu: five workout categories that each open a level list, plus one
 * entry that opens the challenge screen. onCreateView inflates the layout, wires the click
 * handlers, fills the category names from the workout_category string array, binds the day and
 * level views, and then reads progress from the day30 table of the local database. That table is
 * read as 30 rows in five groups of six. Each group's furthest day, and the level of the row that
 * reaches it, are shown in that category's row. Taps replace the content of
 * fragment_container_showplan and push the change on the back stack.
 */
package com.Evtadex.jellycar.MainWorkouts;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Evtadex.jellycar.Challenge.Frag_Challenge;
import com.Evtadex.jellycar.R;

import java.util.ArrayList;

public class Frag_MainWorkouts extends Fragment {

    /**
     * Day labels for the five categories, filled by xulyDuLieu; they stay null until khaiBaoAnhxa
     * runs.
     */
    private TextView txt1;
    private TextView txt2;
    private TextView txt3;
    private TextView txt4;
    private TextView txt5;
    /**
     * Level labels for the five categories; each is hidden while its category has not passed day
     * 1.
     */
    private TextView txtLevel_1;
    private TextView txtLevel_2;
    private TextView txtLevel_3;
    private TextView txtLevel_4;
    private TextView txtLevel_5;


    public Frag_MainWorkouts() {
        // Required empty public constructor
    }


    /**
     * Registers taps on the six menu rows. The first five call startFragLevel with a base id of
     * 10000 that steps by six per category, matching the six rows per group read in xulyDuLieu.
     * Each also passes the category's title from the same array that setNameWorkot uses.
     */
    private void addEvent(View view) {
        ((LinearLayout) view.findViewById(R.id.rel_warm_up)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFragLevel(10000, getResources().getStringArray(R.array.workout_category)[0]);
            }
        });
        ((LinearLayout) view.findViewById(R.id.rel_skertching)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 10000 + 0 * 6 + 6 gives 10006; the following rows give 10012, 10018 and 10024.
                startFragLevel(10000 + 0 * 6 + 6, getResources().getStringArray(R.array.workout_category)[1]);
            }
        });
        ((LinearLayout) view.findViewById(R.id.rel_your)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFragLevel(10000 + 1 * 6 + 6, getResources().getStringArray(R.array.workout_category)[2]);
            }
        });
        ((LinearLayout) view.findViewById(R.id.rel_ex)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFragLevel(10000 + 2 * 6 + 6, getResources().getStringArray(R.array.workout_category)[3]);
            }
        });
        ((LinearLayout) view.findViewById(R.id.rel_workout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFragLevel(10000 + 3 * 6 + 6, getResources().getStringArray(R.array.workout_category)[4]);
            }
        });
        ((LinearLayout) view.findViewById(R.id.rel_sum)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The summary row opens the challenge screen instead of a level list and passes it
                // no arguments.
                Frag_Challenge fragment = new Frag_Challenge();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                fragmentTransaction.replace(R.id.fragment_container_showplan, fragment).addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
    }

    /**
     * Must run before xulyDuLieu, which writes to these fields.
     */
    private void khaiBaoAnhxa(View view) {
        txt1 = view.findViewById(R.id.txt1);
        txt2 = view.findViewById(R.id.txt2);
        txt3 = view.findViewById(R.id.txt3);
        txt4 = view.findViewById(R.id.txt4);
        txt5 = view.findViewById(R.id.txt5);
        txtLevel_1 = view.findViewById(R.id.txtLV_1);
        txtLevel_2 = view.findViewById(R.id.txtLV_2);
        txtLevel_3 = view.findViewById(R.id.txtLV_3);
        txtLevel_4 = view.findViewById(R.id.txtLV_4);
        txtLevel_5 = view.findViewById(R.id.txtLV_5);

    }

    /**
     * Needs at least five entries in workout_category. The click handlers index the same array, so
     * a row's title and the name passed on for it always match.
     */
    private void setNameWorkot(View view) {
        String[] workouts = getResources().getStringArray(R.array.workout_category);

        ((TextView) view.findViewById(R.id.name1)).setText(workouts[0]);
        ((TextView) view.findViewById(R.id.name2)).setText(workouts[1]);
        ((TextView) view.findViewById(R.id.name3)).setText(workouts[2]);
        ((TextView) view.findViewById(R.id.name4)).setText(workouts[3]);
        ((TextView) view.findViewById(R.id.name5)).setText(workouts[4]);

    }

    /**
     * Loads one DayLevel per row of day30, in the order the query returns them, then summarises
     * five fixed slices of six rows each. Rows 0 to 5 feed the first category, 6 to 11 the second,
     * and so on, so the table must hold at least 30 rows or the list lookups throw.
     */
    private void xulyDuLieu() {
        ArrayList<DayLevel> arrayList = new ArrayList<>();
        SQLiteDatabase db = getActivity().openOrCreateDatabase("nw", Context.MODE_PRIVATE, null);

        Cursor cursor = db.query("day30", new String[]{"work_id", "day_done"},
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            int day = cursor.getInt(1);
            // Asks Workout30Class for the level text of each work_id; a new instance is made for
            // every row.
            Workout30Class workout30Class = new Workout30Class(getActivity());
            arrayList.add(new DayLevel(id, day, workout30Class.getLevelWokrout(id)));
        }
        cursor.close();

        int i;
        int EX1 = 0;//ex bài tập số
        int day1 = 1;//Ngày làm bài tâp chưa làm
        // Finds the highest day_done in the slice. Because the test is strictly greater and starts
        // from 1, ties keep the earliest row, and a slice with no day above 1 keeps index 0.
        // Example: days 1, 4, 4, 2, 1, 1 give day1 = 4 and EX1 = 1.
        for (i = 0; i < 6; i++) {
            if (arrayList.get(i).getDay() > day1) {
                day1 = arrayList.get(i).getDay();
                EX1 = i;
            }
        }
        // A value of 31 is shown as day 30, so the label stays within the 30-day range.
        if (day1 == 31) {
            day1 = 30;
        }
        txt1.setText(getString(R.string.day_with_number, day1 + ""));
        txtLevel_1.setText(arrayList.get(EX1).getLevel());
        // On day 1 the level view is hidden, which is also the case where the loop left EX1 at
        // index 0.
        if (day1 == 1) {
            txtLevel_1.setVisibility(View.GONE);
        }

        int EX2 = 0;
        int day2 = 1;
        // Same search over rows 6 to 11 for the second category; the next three blocks repeat it
        // for 12 to 17, 18 to 23 and 24 to 29.
        for (i = 6; i < 12; i++) {
            if (arrayList.get(i).getDay() > day2) {
                day2 = arrayList.get(i).getDay();
                EX2 = i;
            }
        }
        if (day2 == 31) {
            day2 = 30;
        }
        txt2.setText(getString(R.string.day_with_number, day2 + ""));
        txtLevel_2.setText(arrayList.get(EX2).getLevel());
        if (day2 == 1) {
            txtLevel_2.setVisibility(View.GONE);
        }

        int EX3 = 0;
        int day3 = 1;
        for (i = 12; i < 18; i++) {
            if (arrayList.get(i).getDay() > day3) {
                day3 = arrayList.get(i).getDay();
                EX3 = i;
            }
        }
        if (day3 == 31) {
            day3 = 30;
        }
        txt3.setText(getString(R.string.day_with_number, day3 + ""));
        txtLevel_3.setText(arrayList.get(EX3).getLevel());
        if (day3 == 1) {
            txtLevel_3.setVisibility(View.GONE);
        }

        int EX4 = 0;
        int day4 = 1;
        for (i = 18; i < 24; i++) {
            if (arrayList.get(i).getDay() > day4) {
                day4 = arrayList.get(i).getDay();
                EX4 = i;
            }
        }
        if (day4 == 31) {
            day4 = 30;
        }
        txt4.setText(getString(R.string.day_with_number, day4 + ""));
        txtLevel_4.setText(arrayList.get(EX4).getLevel());
        if (day4 == 1) {
            txtLevel_4.setVisibility(View.GONE);
        }

        int EX5 = 0;
        int day5 = 1;
        for (i = 24; i < 30; i++) {
            if (arrayList.get(i).getDay() > day5) {
                day5 = arrayList.get(i).getDay();
                EX5 = i;
            }
        }
        if (day5 == 31) {
            day5 = 30;
        }
        txt5.setText(getString(R.string.day_with_number, day5 + ""));
        txtLevel_5.setText(arrayList.get(EX5).getLevel());
        if (day5 == 1) {
            txtLevel_5.setVisibility(View.GONE);
        }
        // Closed only after all five groups are shown; the cursor was closed right after reading.
        db.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag__main_workouts, container, false);

        addEvent(view);
        setNameWorkot(view);
        // Binding happens before xulyDuLieu, which writes to the bound fields; addEvent and
        // setNameWorkot look their views up directly on the inflated view.
        khaiBaoAnhxa(view);
        xulyDuLieu();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the activity title each time the fragment returns to the foreground, for example
        // after Back from a level list.
        getActivity().setTitle(getString(R.string.day_challenge));
    }

    /**
     * Opens the level list for one category, passing its id as id_send and its title as name_send.
     * The transaction replaces fragment_container_showplan and is added to the back stack, so Back
     * returns to this menu.
     */
    public void startFragLevel(int id_workout, String name_workout) {
        Fragment fragment = new Frag_Level_Workouts();
        Bundle bundle = new Bundle();
        bundle.putInt("id_send", id_workout);
        bundle.putString("name_send", name_workout);
        fragment.setArguments(bundle);
        androidx.fragment.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        fragmentTransaction.replace(R.id.fragment_container_showplan, fragment).addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Holds one day30 row: its work_id, its day_done and the level text looked up for it. Only
     * getDay and getLevel are read in this file.
     */
    public class DayLevel {
        private int workoutid;
        private int day;
        private String level;

        public DayLevel(int workoutid, int day, String level) {
            this.workoutid = workoutid;
            this.day = day;
            this.level = level;
        }

        public int getDay() {
            return day;
        }

        public String getLevel() {
            return level;
        }

        public int getWorkoutid() {
            return workoutid;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setWorkoutid(int workoutid) {
            this.workoutid = workoutid;
        }
    }
}
