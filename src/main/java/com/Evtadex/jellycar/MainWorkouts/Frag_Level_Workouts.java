/*
 * Lists the six levels of a plan, easy 1 and 2, medium 1 and 2, and hard 1 and 2, and shows how
 * far the user has progressed in each. The plan's base id and name come from the fragment
 * arguments. Each level id is the base id plus 1 to 6, and each level's day_done count is read
 * from the day30 table in the "nw" database. Tapping a row replaces this fragment with
 * Frag_Prepare_Workout for that level id. The replacement is added to the back stack.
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
import androidx.fragment.app.FragmentTransaction;

import com.Evtadex.jellycar.R;

import java.util.ArrayList;

public class Frag_Level_Workouts extends Fragment {

    /**
     * Progress labels in level order: day1 shows id_base+1 and day6 shows id_base+6.
     */
    private TextView  day1,day2,day3,day4,day5,day6;
    private int id_base;
    private String name;

    /**
     * For each of the six rows, builds the label from td_short_level_name_plan (index 0 easy, 1
     * medium, 2 hard) plus " 1" or " 2", and sets a click handler that opens that level's id.
     */
    private void AddControl(View view) {
        TextView txtName = (TextView) view.findViewById(R.id.txtView);
        txtName.setText(name);

        day1 = (TextView) view.findViewById(R.id.day_easy_1);
        day2 = (TextView) view.findViewById(R.id.day_easy_2);
        day3 = (TextView) view.findViewById(R.id.day_medium_1);
        day4 = (TextView) view.findViewById(R.id.day_medium_2);
        day5 = (TextView) view.findViewById(R.id.day_hard_1);
        day6= (TextView) view.findViewById(R.id.day_hard_2);

        TextView easy_1 = (TextView) view.findViewById(R.id.level_easy_1);
        String level_easy_1=  getResources().getStringArray(R.array.td_short_level_name_plan)[0];
        easy_1.setText(level_easy_1+" 1");
        LinearLayout li1 = (LinearLayout) view.findViewById(R.id.lin1);
        li1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is read again from resources at click time; with id_base 10, this row
                // opens level 11.
                String level = getResources().getStringArray(R.array.td_short_level_name_plan)[0];

                startWorkout30Activiti(id_base+1,level+" 1");
            }
        });

        TextView easy_2 = (TextView) view.findViewById(R.id.level_easy_2);
        String level_easy_2=  getResources().getStringArray(R.array.td_short_level_name_plan)[0];
        easy_2.setText(level_easy_2+" 2");
        LinearLayout li2 = (LinearLayout) view.findViewById(R.id.lin2);
        li2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String level_easy_2=  getResources().getStringArray(R.array.td_short_level_name_plan)[0];

                startWorkout30Activiti(id_base+2,level_easy_2+" 2");
            }
        });

        TextView medium_1 = (TextView) view.findViewById(R.id.level_medium_1);
        String level_medium_1=  getResources().getStringArray(R.array.td_short_level_name_plan)[1];
        medium_1.setText(level_medium_1+" 1");
        LinearLayout li3 = (LinearLayout) view.findViewById(R.id.lin3);
        li3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String level_medium_1=  getResources().getStringArray(R.array.td_short_level_name_plan)[1];
                startWorkout30Activiti(id_base+3,level_medium_1+" 1");
            }
        });


        TextView medium_2 = (TextView) view.findViewById(R.id.level_medium_2);
        String level_medium_2=  getResources().getStringArray(R.array.td_short_level_name_plan)[1];
        medium_2.setText(level_medium_2+" 2");
        LinearLayout li4 = (LinearLayout) view.findViewById(R.id.lin4);
        li4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String level_medium_2=  getResources().getStringArray(R.array.td_short_level_name_plan)[1];
                startWorkout30Activiti(id_base+4,level_medium_2+" 2");
            }
        });

        TextView hard_1 = (TextView) view.findViewById(R.id.level_hard_1);
        String level_hard_1=  getResources().getStringArray(R.array.td_short_level_name_plan)[2];
        hard_1.setText(level_hard_1+" 1");
        LinearLayout li5 = (LinearLayout) view.findViewById(R.id.lin5);
        li5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String level_hard_1=  getResources().getStringArray(R.array.td_short_level_name_plan)[2];
                startWorkout30Activiti(id_base+5,level_hard_1+" 1");
            }
        });


        TextView hard_2 = (TextView) view.findViewById(R.id.level_hard_2);
        String level_hard_2=  getResources().getStringArray(R.array.td_short_level_name_plan)[2];
        hard_2.setText(level_hard_2+" 2");
        LinearLayout li6 = (LinearLayout) view.findViewById(R.id.lin6);
        li6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String level_hard_2=  getResources().getStringArray(R.array.td_short_level_name_plan)[2];
                startWorkout30Activiti(id_base+6,level_hard_2+" 2");
            }
        });
    }

    private void docDuLieu() {
        ArrayList<String> arrayList=new ArrayList<>();
        SQLiteDatabase database=getActivity().openOrCreateDatabase("nw",Context.MODE_PRIVATE,null);
        // Covers exactly six ids; for example id_base 10 reads work_id 11 through 16, in the same
        // order as day1 to day6.
        for (int i=id_base+1;i<id_base+7;i++) {
            Cursor c = database.query("day30", new String[]{"day_done"}, "work_id LIKE ?", new String[]{i + ""}, null, null, null);
            c.moveToFirst();
            // Each of the six ids needs a row in day30; with none, getInt on the empty cursor
            // throws.
            int day_done = c.getInt(0);
            c.close();

                // A day_done of 31 shows the done text; any other value is put into
                // day_with_number, so 4 is shown through that string with "4".
                if (day_done==31)
                {
                    arrayList.add(getString(R.string.done));
                }
                else
                {
                    arrayList.add(getString(R.string.day_with_number,day_done+""));
                }
        }
        // List index 0 to 5 matches the loop order, so each label gets its own level's progress.
        day1.setText(arrayList.get(0));
        day2.setText(arrayList.get(1));
        day3.setText(arrayList.get(2));
        day4.setText(arrayList.get(3));
        day5.setText(arrayList.get(4));
        day6.setText(arrayList.get(5));
        database.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag__level, container, false);
        // Requires arguments holding "id_send" as an int and "name_send" as a string; the level
        // ids and the title both come from them.
        id_base=getArguments().getInt("id_send");
        name= getArguments().getString("name_send");

        AddControl(view);

        docDuLieu();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the plan name as the title again on every resume, because other screens such as the
        // completion screen set their own title.
        getActivity().setTitle(getArguments().getString("name_send"));
    }

    public void startWorkout30Activiti(int id, String level) {

        Fragment someFragment = new Frag_Prepare_Workout();
        Bundle bundle = new Bundle();
        // The next fragment gets the level id, the plan name and the level label, for example the
        // easy name followed by " 1".
        bundle.putInt("id_send", id);
        bundle.putString("name_send", name);
        bundle.putString("levellll_send", level);
        someFragment.setArguments(bundle);
        FragmentTransaction transaction;
// get the support fragement manager
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Enter and exit animations are used when moving forward; the last two play when the back
        // stack is popped.
        transaction.setCustomAnimations( R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right );
        // replace removes this fragment's view, so on back onCreateView runs again and docDuLieu
        // reloads the progress labels.
        transaction.replace(R.id.fragment_container_showplan, someFragment).addToBackStack(null);
        transaction.commit();
    }





    }
