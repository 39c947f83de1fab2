/*
 * Hosts the workout plan screens by placing Frag_Plan_Cate into its container on creation, after
 * requesting a fullscreen ad and applying app settings. Back presses walk the support fragment
 * back stack. Only when the stack is empty does the activity finish, with a slide transition.
 */
package com.Evtadex.jellycar.WorkoutPlan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Evtadex.jellycar.AdAdmob;
import com.Evtadex.jellycar.MainActivity.Exercise;
import com.Evtadex.jellycar.MainActivity.caiDatConfirgution;
import com.Evtadex.jellycar.R;

import java.util.List;

public class WPActivity extends AppCompatActivity {



    private int[] id_exercise_wp_1={33,84,0,12,18,20,21,26,12,59};
    private List<Exercise> list ;
    /**
     * Static, so the list is shared by every instance and outlives any single activity.
     */
    public static List<Exercise> listExercise;


    /**
     * Pops one back stack entry.
     */
    private void popFragment(){
          getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBackPressed() {

        FragmentManager fm = getSupportFragmentManager();
        int countfrag = fm.getBackStackEntryCount();
        // With no entries left, Back closes the activity. A count of exactly 2 goes through
        // popFragment, while any other count pops directly; both paths pop one entry.
        if (countfrag <= 0) {
            super.onBackPressed();
            overridePendingTransition(R.anim.enter_from_left,R.anim.exit_to_right);
        } else if(countfrag == 2){
            popFragment();
        }else
            fm.popBackStack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_plan);
        new AdAdmob(this).FullscreenAd(this);
        new caiDatConfirgution(getApplicationContext()).okSetting();
        Frag_Plan_Cate fragment = new Frag_Plan_Cate();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replacing rather than adding keeps a single plan list in the container; this transaction
        // is not put on the back stack, so Back never removes it.
        transaction.replace(R.id.fragment_container_showplan,fragment);
        transaction.commit();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
