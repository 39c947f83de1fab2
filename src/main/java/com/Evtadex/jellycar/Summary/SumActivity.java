/*
 * Hosts Fragment_Summary in an otherwise empty layout, applying caiDatConfirgution settings before
 * the fragment is added. Back presses first pop fragment back-stack entries, and only when none
 * remain do they leave with a left-to-right slide.
 */
package com.Evtadex.jellycar.Summary;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.Evtadex.jellycar.MainActivity.caiDatConfirgution;
import com.Evtadex.jellycar.R;

public class SumActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        FragmentManager fm = getFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);

        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView ( R.layout.activity_null );
        new caiDatConfirgution(getApplicationContext()).okSetting();
        Fragment fragment = new Fragment_Summary ();
        // Must be set before the commit so that the fragment's share menu is built.
        fragment.setHasOptionsMenu(true);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

        fragmentTransaction.replace ( R.id.frag_null_activity, fragment );
        fragmentTransaction.commit ();


    }

}
