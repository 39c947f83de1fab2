/*
 * Filters a list of exercises with a case-insensitive substring match on the name and gives the
 * matches to the adapter as its new list.
 */
package com.Evtadex.jellycar.Coach;

import android.widget.Filter;

import com.Evtadex.jellycar.MainActivity.Exercise;

import java.util.ArrayList;
import java.util.List;

public class YourFilterClass extends Filter {

    private ExerciseAdapter adapter;
    private List<Exercise> exerciseList;

    public YourFilterClass(List<Exercise> originalList, ExerciseAdapter adapter){
        super();
        this.adapter = adapter;
        this.exerciseList = originalList; //set the value inside your constructor.
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        // A new list on every run, so a later run never changes the list the adapter was given by
        // an earlier publishResults.
        List<Exercise> filteredExerciseList = new ArrayList<>();
        final FilterResults results = new FilterResults();

        for (Exercise exercise: exerciseList){
            // The name is lowercased and trimmed, but the query is only lowercased; "PUSH", for
            // example, matches an exercise named "Push-up".
            if (exercise.getNameExercise().toLowerCase().trim().contains(constraint.toString().toLowerCase())){
                filteredExerciseList.add(exercise);
            }
        }
        results.values = filteredExerciseList;
        results.count = filteredExerciseList.size();

            return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // Gives the adapter the list of this run, stored in results.values.
        adapter.setList((List<Exercise>) results.values);
        adapter.notifyDataSetChanged();
    }
}
