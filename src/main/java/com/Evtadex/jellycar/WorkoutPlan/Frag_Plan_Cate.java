/*
 * Lists the workout plans for the current app language in a vertical RecyclerView. On each
 * onCreateView it reads the "plan" table from "database1810" into Song objects, with favourites
 * first. It then hands them to a SongAdapter; a tap on a plan opens its DoingWorkout on the back
 * stack. The activity title is reset to the workouts string whenever the fragment resumes.
 */
package com.Evtadex.jellycar.WorkoutPlan;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtadex.jellycar.MainActivity.LanguageReturn;
import com.Evtadex.jellycar.MainActivity.RecyclerItemClickListener;
import com.Evtadex.jellycar.R;

import java.util.ArrayList;
import java.util.List;

public class Frag_Plan_Cate extends Fragment {

    public  Frag_Plan_Cate(){}
    private RecyclerView rvSongs;
    private List<Song> mSongs;
    private SongAdapter mSongAdapter;
    boolean initialized = false;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_show_plan,container,false);
        rvSongs = view.findViewById(R.id.rv_songs_workout);
        mSongs = new ArrayList<>();

        SQLiteDatabase db = getActivity().openOrCreateDatabase("database1810",Context.MODE_PRIVATE,null);
        // Sorting by fav descending puts plans with a higher fav value at the top; the order among
        // equal values is left to SQLite.
        Cursor c = db.query("plan", new String[]{"IDPlan", "NamePlan", "Column2", "Code", "fav"}, "lang LIKE ?",
                new String[]{new LanguageReturn(getActivity()).getLanguage()}, null, null, "fav DESC");
        while (c.moveToNext()) {
            int IDPlan = c.getInt(0);
            String NamePlan = c.getString(1);
            String Des = c.getString(2);
            // The numeric plan id is kept as text in Song, for example 12 becomes "12".
            String id = "" + IDPlan;
            String Code = c.getString(3);
            // Any positive fav value counts as a favourite, so 0 and negative values are both
            // false.
            boolean isFav = (c.getInt(4) > 0);
            // A null description column becomes an empty string so that Song never holds a null
            // Des from this query.
            if (Des == null) {
                Des = "";
            }
            // The image field is always 0 here.
            mSongs.add(new Song(0, NamePlan, Des, id, Code, isFav));

        }
        c.close();
        db.close();

        mSongAdapter = new SongAdapter(getActivity(),mSongs);
        rvSongs.setAdapter(mSongAdapter);
        rvSongs.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        rvSongs.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), rvSongs, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("IDWorkout", mSongs.get(position).getIDPlan());
                bundle.putString("YourNamePlan", mSongs.get(position).getNamePlan());
                bundle.putString("Description", mSongs.get(position).getDes());
                Fragment fragment = new DoingWorkout();
                fragment.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                        .replace(R.id.fragment_container_showplan, fragment).addToBackStack(null).commit();
            }

            @Override public void onItemLongClick(View view, int position) {}
        }));

       return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on resume so the title is restored when this fragment becomes visible again after
        // another one covered it.
        getActivity().setTitle( getString(R.string.workouts));
    }
}
