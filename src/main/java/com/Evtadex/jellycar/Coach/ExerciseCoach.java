/*
 * Shows seven exercise category cards in a list with a banner ad. Tapping a card pushes a fragment
 * that lists the exercises of that category, passing a database selection clause and a title in
 * its arguments. Back first pops pushed fragments one at a time, and only closes the activity,
 * with a slide animation, once the back stack is empty.
 */
package com.Evtadex.jellycar.Coach;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtadex.jellycar.AdAdmob;
import com.Evtadex.jellycar.MainActivity.RecyclerItemClickListener;
import com.Evtadex.jellycar.MainActivity.caiDatConfirgution;
import com.Evtadex.jellycar.R;
import com.Evtadex.jellycar.WorkoutPlan.Song;
import com.Evtadex.jellycar.WorkoutPlan.SongAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExerciseCoach extends AppCompatActivity {
    private List<Song> mSongs;
    private RecyclerView rvSongs;
    private SongAdapter mSongAdapter;
    /**
     * Set by the card tap handler just before the category fragment is created, then copied into
     * its arguments.
     */
    String querySelection,categoryTitle;

    /**
     * Pops a single back stack entry, the same effect as the other branch in onBackPressed.
     */
    private void popFragment() {

        FragmentManager manager = getSupportFragmentManager();
        manager.popBackStack();

    }

    /**
     * With a category list and an exercise view pushed, the count is 2 and one pop returns to the
     * category list; at count 1 the next back returns to the cards; at 0 the activity closes.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = this.getSupportFragmentManager();

        if (fm.getBackStackEntryCount() > 0) {
            if (fm.getBackStackEntryCount()==2){
                popFragment();
            }else {
                fm.popBackStack();
            }

        } else {
            super.onBackPressed();
            // Plays a left-to-right slide as the activity leaves, the reverse of the forward
            // transition used for fragments.
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);

        }
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_coach);

        // The ad container must exist in activity_exercise_coach before BannerAd is given it.
        RelativeLayout bannerLayout=findViewById(R.id.bannerAd);
        AdAdmob adAdmob=new AdAdmob(this);
        adAdmob.BannerAd(bannerLayout,this);

        caiDatConfirgution caiDatConfirgution=new caiDatConfirgution(getApplicationContext());
        caiDatConfirgution.okSetting();

        rvSongs=findViewById(R.id.rv_songs);

        rvSongs.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), rvSongs, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // Positions 0 to 6 match the order of the cards added below and the indexes of
                // exercise_category. Each clause names a column and is paired with the argument
                // "True" in the category fragment's query; any other position leaves both fields
                // at their previous values.
                switch (position){
                    case 0:
                        querySelection="Full=?";
                        categoryTitle=getResources().getStringArray(R.array.exercise_category)[0];
                        break;
                    case 1:
                        querySelection="Abs=?";
                        categoryTitle=getResources().getStringArray(R.array.exercise_category)[1];
                        break;
                    case 2:
                        querySelection="Butt=?";
                        categoryTitle=getResources().getStringArray(R.array.exercise_category)[2];
                        break;
                    case 3:
                        querySelection="Arm=?";
                        categoryTitle=getResources().getStringArray(R.array.exercise_category)[3];
                        break;
                    case 4:
                        querySelection="Leg=?";
                        categoryTitle=getResources().getStringArray(R.array.exercise_category)[4];
                        break;
                    case 5:
                        querySelection="Chest=?";
                        categoryTitle=getResources().getStringArray(R.array.exercise_category)[5];
                        break;
                    case 6:
                        querySelection="Back=?";
                        categoryTitle=getResources().getStringArray(R.array.exercise_category)[6];
                        break;
                }
                Fragment fragment=new Frag_DisplayExerciseCategory();
                Bundle bundle = new Bundle();
                // These keys must match the ones read in
                // Frag_DisplayExerciseCategory.prepareListExercise.
                bundle.putString("NAME_SAVE_SEND", querySelection);
                bundle.putString("DES_SAVE_SEND", categoryTitle);
                fragment.setArguments(bundle);

                // Needed so the fragment's onCreateOptionsMenu runs and the search item appears.
                fragment.setHasOptionsMenu(true);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The first pair animates this forward replace; the second pair plays when the
                // entry is popped by back.
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
                transaction.replace(R.id.frag_exercise_coach,fragment);
                // Each tap adds one entry, which is what onBackPressed counts.
                transaction.addToBackStack(null);
                transaction.commit();
            }

            @Override public void onItemLongClick(View view, int position) {}
        }));

        // The cards must stay in this order, because the tap handler maps positions to categories
        // by index.
        mSongs=new ArrayList<>();
        // Each card's title comes from exercise_category at the same index as its case in the
        // switch above.
        mSongs.add(new Song(R.drawable.fullbody,getResources().getStringArray(R.array.exercise_category)[0],"Help you save time and still train all muscle groupss",getString(R.string.day_challenge),"",true));
        mSongs.add(new Song(R.drawable.abs,getResources().getStringArray(R.array.exercise_category)[1],"Help you sculpt six-pack abs, build core strength, and get rid of belly fat","abs","",true));
        mSongs.add(new Song(R.drawable.butt,getResources().getStringArray(R.array.exercise_category)[2],"These exercises will tone & firm up your glutes & thighs fast","butt","",true));
        mSongs.add(new Song(R.drawable.arm,getResources().getStringArray(R.array.exercise_category)[3],"Strengthen and grow your arms with essential bicep, tricep, and forearm exercises","arm","",true));
        mSongs.add(new Song(R.drawable.leg,getResources().getStringArray(R.array.exercise_category)[4],"Work your core muscles, improve your balance, and grant your grip strength","leg","",true));
        mSongs.add(new Song(R.drawable.chest,getResources().getStringArray(R.array.exercise_category)[5],"Get a powerful-looking upper body starts with a chiseled chest","chest","",true));
        mSongs.add(new Song(R.drawable.back,getResources().getStringArray(R.array.exercise_category)[6],"Burn back fat and sculpt a sexy back and shoulders","back","",true));

        mSongAdapter=new SongAdapter(ExerciseCoach.this,mSongs);
        rvSongs.setAdapter(mSongAdapter);
    }
}
