/*
 * Narrows an exercise list to the names that contain the query, ignoring case, and hands the
 * result to a ThemHoacXoaBaiTapAdapter. performFiltering rebuilds filteredExerciseList from
 * exerciseList, and publishResults passes that same list object to the adapter's setList and then
 * redraws. The search listener calls the two methods in that order on the UI thread.
 */
package com.Evtadex.jellycar.YourPlan;

import android.widget.Filter;

import com.Evtadex.jellycar.MainActivity.Exercise;

import java.util.ArrayList;
import java.util.List;

public class YourFilter extends Filter {


    private List<Exercise> exerciseList;
    private ThemHoacXoaBaiTapAdapter adapter;
    private List<Exercise> filteredExerciseList = new ArrayList<>();

    public YourFilter(List<Exercise> exerciseList, ThemHoacXoaBaiTapAdapter adapter) {
        this.adapter = adapter;
        this.exerciseList = exerciseList;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {

        // The result list is reused between runs, so it is emptied before each pass.
        filteredExerciseList.clear();
        final FilterResults results = new FilterResults();

        // names are compared in lower case, so the query is lowered too
        String query = constraint.toString().toLowerCase();
        for ( Exercise exercise: exerciseList) {

            // Names are trimmed and lower-cased before the substring test, so "pu" matches "Push
            // up". An empty query matches every exercise.
            if(exercise.getNameExercise().toLowerCase().trim().contains(query))
                filteredExerciseList.add(exercise);

        }

        results.values = filteredExerciseList;
        results.count = filteredExerciseList.size();

        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        adapter.setList(filteredExerciseList);
        adapter.notifyDataSetChanged();
    }

}
