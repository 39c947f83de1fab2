/*
 * Starts a workout session. It shows banner and fullscreen ads through AdAdmob, then, unless the
 * activity is being recreated with its screens restored, places a Frag_Break30 in the plan
 * container with the workout id and day forwarded from the launching intent.
 */
package com.Evtadex.jellycar.MainWorkouts;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Evtadex.jellycar.AdAdmob;
import com.Evtadex.jellycar.R;

public class ChalengeActivi extends AppCompatActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chalenge);

		AdAdmob adAdmob = new AdAdmob(this);
		adAdmob.BannerAd((RelativeLayout)findViewById(R.id.bannerAd),this);
		adAdmob.FullscreenAd(this);
		// Recreated, for example on rotation, the activity keeps the workout screen restored for it.
		if (savedInstanceState != null) {
			return;
		}
		Fragment fragment = new Frag_Break30() ;
		Bundle b = new Bundle() ;
		// A missing extra falls back to 10001 or 1; Frag_Break30 reads these keys back as its
		// workout id and day.
		b.putInt("id_send",getIntent().getIntExtra("id_send",10001));
		b.putInt("name_send",getIntent().getIntExtra("name_send",1));
		// The session always begins at exercise index 0 with zero accumulated time.
		b.putInt("stttttt",0);
		b.putInt("TOTALTIMEssss",0);
		fragment.setArguments(b);

		FragmentManager fm = getSupportFragmentManager() ;
		FragmentTransaction ft = fm.beginTransaction() ;

		ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right) ;
		ft.replace(R.id.fragment_container_showplan,fragment);
		// The commit is allowed after state saving, so this transaction may be lost if the
		// activity is later restored.
		ft.commitAllowingStateLoss() ;
	}
}
