/*
 * Hosts the challenge screen. On creation it loads the layout, attaches a banner ad and a
 * fullscreen ad through AdAdmob, applies the stored configuration, and places a Frag_MainWorkouts
 * into the plan container. Back presses finish the activity with a slide-out animation when the
 * fragment back stack is empty, and otherwise pop one entry.
 */
package com.Evtadex.jellycar.Challenge;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Evtadex.jellycar.AdAdmob;
import com.Evtadex.jellycar.MainActivity.caiDatConfirgution;
import com.Evtadex.jellycar.MainWorkouts.Frag_MainWorkouts;
import com.Evtadex.jellycar.R;

public class Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the banner container lookup returns null.
        setContentView(R.layout.activity_challenge);

        // Load Banner
        AdAdmob adAdmob = new AdAdmob(this);
        RelativeLayout relativeLayoutBannerAd = (RelativeLayout) findViewById(R.id.bannerAd);
        adAdmob.BannerAd(relativeLayoutBannerAd, this);
        adAdmob.FullscreenAd(this);

        new caiDatConfirgution(getApplicationContext()).okSetting();

        FragmentTransaction fc = getSupportFragmentManager().beginTransaction();
        Frag_MainWorkouts mainWorkouts = new Frag_MainWorkouts();

        // Show the main workouts fragment
        fc.replace(R.id.fragment_container_showplan, mainWorkouts);
        fc.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();

        // Both inner branches pop exactly one entry. When the count is 2 the pop goes through
        // popFragment.
        if (fm.getBackStackEntryCount() <= 0) {
            super.onBackPressed();
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        } else {
            if (fm.getBackStackEntryCount() == 2) {
                popFragment();
            } else {
                fm.popBackStack();
            }
        }
    }

    private void popFragment() {
        getSupportFragmentManager().popBackStack();
    }


}
