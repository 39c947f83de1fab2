/*
 * Hosts the weight screen by placing Fragment_weight, a framework Fragment, into the activity's
 * empty container. On creation it requests a fullscreen ad and applies the app settings before the
 * fragment is attached. Back presses pop this activity's framework fragment back stack first and
 * finish with a slide transition only once that stack is empty.
 */
package com.Evtadex.jellycar.Weight;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.Evtadex.jellycar.AdAdmob;
import com.Evtadex.jellycar.MainActivity.caiDatConfirgution;
import com.Evtadex.jellycar.R;

public class WeightActivivy extends AppCompatActivity {


    @Override
    public void onBackPressed() {
        FragmentManager fm = getFragmentManager();
        // This uses the framework FragmentManager, matching how the fragment is added in onCreate;
        // entries from the support manager would not be counted here.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_null);
        new AdAdmob(this).FullscreenAd(this);
        new caiDatConfirgution(getApplicationContext()).okSetting();
        Fragment fragment = new Fragment_weight();
        // Lets the fragment contribute items to this activity's options menu.
        fragment.setHasOptionsMenu(true);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frag_null_activity, fragment);
        transaction.commit();
    }
}
