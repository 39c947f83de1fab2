/*
 * Hosts the plan screens. onCreate applies the caiDatConfirgution settings, requests a full-screen
 * ad and places a new Frag_tao_planMoi in the frag_show container. A back press pops the fragment
 * back stack first; only when the stack is empty does the activity close, with a left-to-right
 * slide.
 */
package com.Evtadex.jellycar.YourPlan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Evtadex.jellycar.AdAdmob;
import com.Evtadex.jellycar.MainActivity.caiDatConfirgution;
import com.Evtadex.jellycar.R;

public class YourPlanActivity extends AppCompatActivity  {

    @Override
    public void onBackPressed() {

        FragmentManager fm = this.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            super.onBackPressed();
            // The transition override follows super.onBackPressed, so it applies to the closing of
            // this activity.
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_plan);

        caiDatConfirgution cai=new caiDatConfirgution(getApplicationContext());
        cai.okSetting();

        AdAdmob admob=new AdAdmob(this);
        admob.FullscreenAd(this);
        Frag_tao_planMoi planMoi=new Frag_tao_planMoi();

        FragmentManager manager= getSupportFragmentManager();
       FragmentTransaction transaction=manager.beginTransaction();
       // replace removes whatever fragment the container holds; the transaction is not added to
       // the back stack, so back does not return to an empty container.
       transaction.replace(R.id.frag_show,planMoi);
       transaction.commit();


    }
}
