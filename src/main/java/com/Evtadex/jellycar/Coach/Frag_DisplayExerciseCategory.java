/*
 * Lists the exercises of one category in a three-column grid, loaded from a local SQLite database
 * using the selection clause and title passed in the fragment arguments. For each matching row, a
 * second query fetches the name and description in the current language. Tapping an exercise
 * pushes Frag_View_Exercise with its name, description and path. A search action filters the grid
 * by name while typing and restores the full list when the search collapses.
 */
package com.Evtadex.jellycar.Coach;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtadex.jellycar.MainActivity.Exercise;
import com.Evtadex.jellycar.MainActivity.LanguageReturn;
import com.Evtadex.jellycar.MainActivity.RecyclerItemClickListener;
import com.Evtadex.jellycar.R;

import java.util.ArrayList;
import java.util.List;

public class Frag_DisplayExerciseCategory extends Fragment {

    RecyclerView recyclerExercises;
    private ExerciseAdapter adapter;
    /**
     * The full loaded list for this category; the adapter starts with this same list object and is
     * given it back when the search collapses.
     */
    private List<Exercise> exerciseList;
    Exercise selectedExercise;

    private List<Exercise> all_list = new ArrayList<>();

    private void addControl(View v){

        recyclerExercises = v.findViewById(R.id.recyclerDisPlayExercise);
        exerciseList = new ArrayList<>();
        adapter = new ExerciseAdapter(getActivity(), exerciseList);
        // Three cards per row.
        recyclerExercises.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerExercises.setItemAnimator(new DefaultItemAnimator());
        recyclerExercises.setAdapter(adapter);

        // Fills exerciseList in place, so the adapter, which holds that same list object, shows the
        // rows without a separate setList call.
        prepareListExercise();

        recyclerExercises.addOnItemTouchListener( new RecyclerItemClickListener(getActivity(), recyclerExercises, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedExercise=adapter.exerciseList.get(position);

                Fragment fragment=new Frag_View_Exercise();

                FragmentTransaction transaction=getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
                transaction.replace(R.id.frag_exercise_coach,fragment);

                Bundle bundle = new Bundle();
                // Frag_View_Exercise reads these name, des and path keys.
                bundle.putString("name", selectedExercise.getNameExercise());
                bundle.putString("des",selectedExercise.getDesExercise());
                bundle.putString("path",selectedExercise.getPathExercise());
                bundle.putInt("WHERE_YOU_FROM",0);
                fragment.setArguments(bundle);

                transaction.addToBackStack(null);
                transaction.commit();

            }

            @Override
            public void onItemLongClick(View view, int position) {}
        }));
    }

    //Lấy dữ liệu từ param + preparing data
    private void prepareListExercise(){
        // The argument is a clause such as "Abs=?"; it is used as the WHERE clause below.
        String selection = getArguments().getString("NAME_SAVE_SEND");
        getActivity().setTitle(getArguments().getString("DES_SAVE_SEND"));
        // Opens the app-private database by name and closes it at the end of this method.
        SQLiteDatabase db = getActivity().openOrCreateDatabase("database1810", Context.MODE_PRIVATE, null);
        Cursor cursor;

        // With "Abs=?" and the argument "True", this returns ID and Path for every Sheet1 row
        // whose Abs column is the text True.
        cursor = db.query("Sheet1", new String[]{"ID","Path"}, selection, new String[]{"True"}, null, null, null);
        // Clearing first means a second call does not append duplicates.
        exerciseList.clear();
        while(cursor.moveToNext()){
            String id = cursor.getString(0);
            String path = cursor.getString(1);

            // One lookup per exercise, matching its id and the language from LanguageReturn; LIKE
            // with no wildcard characters acts as an equality test that ignores case for ASCII
            // letters.
            Cursor langCursor = db.query("exercise", new String[]{"name", "des"}, "id LIKE ? AND lang LIKE ?", new String[]{id, new LanguageReturn(getActivity()).getLanguage()}, null, null, null);
            // Only the first matching translation row is read.
            langCursor.moveToFirst();
            String name = langCursor.getString(0);
            String des = langCursor.getString(1);
            langCursor.close();

            // Only the name, description and path come from the database; the other constructor
            // values are fixed.
            exerciseList.add(new Exercise(0,name,des,path,0));
        }
        cursor.close();
        db.close();
    }

    //Search
    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull MenuInflater inflater) {
        // Inflates menu_food, which must contain the action_search item with a SearchView.
        inflater.inflate(R.menu.menu_food, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Collapses the search box on submit, since the list is already filtered by
                // onQueryTextChange.
                if(!searchView.isIconified()){
                    searchView.setIconified(true);
                }
                searchItem.collapseActionView();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Filters synchronously on the main thread by calling performFiltering and
                // publishResults directly, so the grid updates on every keystroke. An empty text
                // matches every exercise, because every name contains the empty string.
                YourFilterClass filterClass = new YourFilterClass(exerciseList, adapter);
                filterClass.publishResults(text,filterClass.performFiltering(text));
                adapter.notifyDataSetChanged();
                return true;
            }


        });

        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {

                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Hands the full list back to the adapter, undoing any filter.
                adapter.setList(exerciseList);
                adapter.notifyDataSetChanged();
                return true;
            }
        });
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.frag__display_exercise_category,container,false);
        // Builds the grid and loads the data before the view is returned.
        addControl(v);
        return v;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
