/*
 * Builds display names for workout ids from two string arrays. The category is chosen by id range,
 * and the level comes from the id offset modulo 6; getNameByID joins them as "category - level".
 */
package com.Evtadex.jellycar.MainWorkouts;

import android.content.Context;

import com.Evtadex.jellycar.R;

import java.util.ArrayList;

public class Workout30Class {

    private Context mContext;

    public Workout30Class(Context mContext) {
        this.mContext = mContext;
    }

    public String getLevelWokrout(int id){

        String[] arr_level = mContext.getResources().getStringArray(R.array.td_short_level_name_plan);
        ArrayList<String> lis = new ArrayList<>();

        lis.add(arr_level[0] + " 1");
        lis.add(arr_level[0] + " 2");

        lis.add(arr_level[1] + " 1");
        lis.add(arr_level[1] + " 2");

        lis.add(arr_level[2] + " 1");
        lis.add(arr_level[2] + " 2");

        // Six labels repeat: two per level. For example, 10001 gives index 0 (first level " 1"),
        // 10008 gives 7 % 6 = 1 (first level " 2"), and 10010 gives 9 % 6 = 3 (second level " 2").
        return lis.get((id - 10001) % 6);
    }

    public String getListWorkout(int id){

        String[] arr_work_out_list = mContext.getResources().getStringArray(R.array.workout_category);

        String category ;

        // Blocks of six ids map to a category: below 10007 the first, 10007–10012 the second, and
        // so on, with 10025 and above the fifth.
        if(id < 10007)
            category = arr_work_out_list[0];
        else if(id < 10013)
            category = arr_work_out_list[1];
        else if(id < 10019)
            category = arr_work_out_list[2];
        else if(id < 10025)
            category = arr_work_out_list[3];
        else
            category = arr_work_out_list[4];

        return category;
    }

    public String getNameByID(int id){

        return getListWorkout(id) +" - "+ getLevelWokrout(id);

    }



}
