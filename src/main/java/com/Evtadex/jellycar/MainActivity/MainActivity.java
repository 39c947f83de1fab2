/*
 * Runs the home screen: a toolbar with a navigation drawer, six cards that open other screens, an
 * options menu, and one random exercise shown with its name, description and looping video. Cards,
 * menu and drawer all route into switchFuntionNow, which maps small integer codes to target
 * activities. The language saved at creation is checked again in onResume, and the activity
 * restarts itself if it changed. The exercise card is filled once in onCreate from database1810,
 * and the video stops and starts with the activity lifecycle.
 */
package com.Evtadex.jellycar.MainActivity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.Evtadex.jellycar.AdAdmob;
import com.Evtadex.jellycar.Challenge.Activity;
import com.Evtadex.jellycar.Coach.ExerciseCoach;
import com.Evtadex.jellycar.R;
import com.Evtadex.jellycar.Summary.SumActivity;
import com.Evtadex.jellycar.Weight.WeightActivivy;
import com.Evtadex.jellycar.WorkoutPlan.WPActivity;
import com.Evtadex.jellycar.YourPlan.YourPlanActivity;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends AppCompatActivity
		implements NavigationView.OnNavigationItemSelectedListener {
	/**
	 * onBackPressed uses this to decide whether Back closes the drawer or opens the quit dialog.
	 */
	DrawerLayout drawerLayout;
	/**
	 * Language code read once in onCreate; onResume compares the stored value with it to detect a
	 * change.
	 */
	private String currentLanguage;
	// make database path
	public  static final String DATABASE_NAME = "database1810";
	public  static final String DATABASE_NAME_2 = "dat2";
	public  static final String DATABASE_NAME_3= "myplan3";
	/**
	 * Fragment_End opens this same file by its literal name, so the two names must stay equal.
	 */
	public  static final String DATABASE_NAME_4= "myplan5.sqlite";
	// make table name
	public  static final String TABLE_CHALLENGE = "challenge";
	public  static final String TABLE_EXERCISE = "exercise";
	public  static final String TABLE_WORKOUTPLAN = "plan";
	/**
	 * Preference key for the language code inside the SHAREPRE file; LanguageReturn reads the same
	 * pair.
	 */
	public static  final   String NAME_SAVE="NAME_SAVE_SEND";
	public static  final   String DES_SAVE="DES_SAVE_SEND";
	public static  final   String SHAREPRE="YourPlan";
	public static  final   String WHERE_YOU_FROM="WHERE_YOU_FROM";
	/**
	 * Plays a video. It is set in xulyViewPager and is null until then, which onResume and onPause
	 * check.
	 */
	private VideoView exerciseVideo;
	public static final String DB_PATH_SUFFIX = "/databases/";
	private int permission;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, so the layout is inflated only after it returns.
		caiDatConfirgution setting=new caiDatConfirgution(getApplicationContext());
		setting.okSetting();
		setContentView(R.layout.activity_main);
		// Xử lý quảng cáo Google admod
		final AdAdmob adAdmob=new AdAdmob(this);
		adAdmob.BannerAd((RelativeLayout)findViewById(R.id.bannerAd ),this);
		currentLanguage = getSharedPreferences(SHAREPRE, MODE_PRIVATE).getString(NAME_SAVE, "en");
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The same string resource is passed for the open and the close descriptions. The toggle
		// draws the drawer icon, and syncState matches it to the drawer's current state.
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.day_challenge, R.string.day_challenge);
		drawerLayout.setDrawerListener(toggle);
		toggle.syncState();
		xulyCard();
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
		// hiển thị bài tập random
		xulyViewPager();

	}
	private void showAdsFull(int stt){
		switch (stt){
			case 0:
			default:
				break;

		}
	}
	@Override
	public void onBackPressed() {
		// Back first closes an open drawer. Only when the drawer is closed does it show the
		// rate/quit dialog.
		if (drawerLayout.isDrawerOpen(GravityCompat.START))
			drawerLayout.closeDrawer(GravityCompat.START);

		else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.rate_us);
			builder.setMessage(R.string.rate_message);
			builder.setNegativeButton(R.string.cancel, null);
			builder.setNeutralButton(R.string.rate_us, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
					try {
						// Tries the store app's market scheme first. If no app can handle it,
						// ActivityNotFoundException falls back to the web page for the same
						// package.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
					} catch (android.content.ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
					}
				}
			});
			builder.setPositiveButton(R.string.quit, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Calls the superclass directly so the default Back behaviour runs, rather
					// than this override, which would show the dialog again.
					MainActivity.super.onBackPressed();
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();

		// Reminder and setting open the same activity, told apart by the ReSe extra.
		if (id == R.id.nav_reminder) {
			Intent intent = new Intent(this, SettingAndReminderActivity.class);
			intent.putExtra("ReSe","Reminder");
			startActivity(intent);
			overridePendingTransition(R.anim.enter_from_right,R.anim.exit_to_left);


		} else if (id == R.id.nav_setting) {
			Intent intent = new Intent(this, SettingAndReminderActivity.class);
			intent.putExtra("ReSe","Setting");
			startActivity(intent);
			overridePendingTransition(R.anim.enter_from_right,R.anim.exit_to_left);


		} else if (id == R.id.nav_share) {

			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			// Shares plain text: the share message, a blank line, then the store link built from
			// this package name.
			sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_mesage) + "\n" + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
			sendIntent.setType("text/plain");
			startActivity(sendIntent);

		} else if (id == R.id.nav_rating) {
			String appPackageName = getPackageName();
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
			} catch (android.content.ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
			}

		}else if(id == R.id.nav_language){
			// The language entry opens the settings screen through code 7.
			starnewAction(7);

		}
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The drawer closes after any item, and returning true marks the item handled even when no
		// branch matched.
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Setting and reminder go through codes 7 and 8. Rate and share repeat the drawer's
		// behaviour.
		switch (item.getItemId()) {
			case R.id.lin_setting: {
				starnewAction(7);
				return true;
			}
			case R.id.lin_reminder: {
				starnewAction(8);
				return true;
			}
			case R.id.lin_rate: {
				String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
				} catch (android.content.ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
				}
				return true;
			}
			case R.id.lin_share: {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_mesage) + "\n" + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
				sendIntent.setType("text/plain");
				startActivity(sendIntent);
				return true;
			}

			default:
				return super.onOptionsItemSelected(item);
		}
	}



	/**
	 * Thin wrapper; the codes are those of switchFuntionNow.
	 */
	private void starnewAction(int code){
		switchFuntionNow(code);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}



	@Override
	public void onResume() {
		super.onResume();
		Log.d(KEY_STRING.LOG_TAG, "onResume");
		// onCreate assigns exerciseVideo, so it is normally set by the first resume. After onPause stops
		// playback, resume reopens the same video and start plays it again here.
		if (exerciseVideo != null) {
			exerciseVideo.setVisibility(View.VISIBLE);
			exerciseVideo.resume();
			exerciseVideo.start();
		}
		// get current language
		SharedPreferences sharedPreferences = getSharedPreferences(SHAREPRE, Context.MODE_PRIVATE);
		String language = sharedPreferences.getString(NAME_SAVE, "en");
		// Example: "en" is saved at creation, and the user then picks another language in
		// settings. On return the values differ, so a fresh MainActivity starts and this one
		// finishes, which rebuilds every view in the new language.
		if (!language.equals(currentLanguage)) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(exerciseVideo!=null){
			exerciseVideo.stopPlayback();
		}

	}
	/**
	 * Card-to-code mapping: l_main_1→5, l_main_2→3, l_main_3→2, l_main_4→4, l_main_5→1,
	 * l_main_6→6.
	 */
	private void xulyCard(){
		LinearLayout linear=(LinearLayout)findViewById(R.id.l_main_1);
		linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				switchFuntionNow(5);
			}
		});
		LinearLayout linear2=(LinearLayout)findViewById(R.id.l_main_2);
		linear2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchFuntionNow(3);
			}
		});
		LinearLayout linear3=(LinearLayout)findViewById(R.id.l_main_3);
		linear3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchFuntionNow(2);
			}
		});
		LinearLayout linear4=(LinearLayout)findViewById(R.id.l_main_4);
		linear4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchFuntionNow(4);
			}
		});
		LinearLayout linear5=(LinearLayout)findViewById(R.id.l_main_5);
		linear5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchFuntionNow(1);
			}
		});
		LinearLayout linear6=(LinearLayout)findViewById(R.id.l_main_6);
		linear6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchFuntionNow(6);
			}
		});
	}
	/**
	 * Codes 1 to 8 each start one activity; 7 and 8 both open SettingAndReminderActivity, with
	 * ReSe set to Setting or Reminder. Any other code returns early, skipping both the start and
	 * the slide transition.
	 */
	public void switchFuntionNow(int stt){
		Intent intent;
		switch (stt){
			case 1:{
				 intent= new Intent(MainActivity.this, WeightActivivy.class);
				startActivity(intent);
				break;
			}
			case 2:
				 intent= new Intent(MainActivity.this, WPActivity.class);
				startActivity(intent);

				break;
			case 3:
				intent= new Intent(MainActivity.this, YourPlanActivity.class);
				startActivity(intent);

				break;
			case 4:
				intent= new Intent(MainActivity.this, ExerciseCoach.class);
				startActivity(intent);

				break;
			case 5:{
				intent= new Intent(MainActivity.this, Activity.class);
				startActivity(intent);
				break;
			}
			case 6:
				intent= new Intent(MainActivity.this, SumActivity.class);
				startActivity(intent);

				break;
			case 7:
				intent = new Intent(this, SettingAndReminderActivity.class);
				intent.putExtra("ReSe","Setting");
				startActivity(intent);

				break;
			case 8:
				intent = new Intent(this, SettingAndReminderActivity.class);
				intent.putExtra("ReSe","Reminder");
				startActivity(intent);

				break;
			default:
				return;

		}

		// Applied after startActivity so the slide animation belongs to the transition just
		// started.
		overridePendingTransition(R.anim.enter_from_right,R.anim.exit_to_left);

	}
	/**
	 * Lists every Sheet1 row and looks up each one's name and description in the exercise table
	 * for the saved language. It then shows one entry at random. Every Sheet1 id needs a row in
	 * that language, because getString on an empty cursor has no row to read. Sheet1 must also be
	 * non-empty, because nextInt(0) throws.
	 */
	private void xulyViewPager(){

		SQLiteDatabase sqLiteDatabase = openOrCreateDatabase(DATABASE_NAME,Context.MODE_PRIVATE,null);
		Cursor cursor = sqLiteDatabase.query("Sheet1",
				new String[]{"ID","Path"},null,null,null,null,null);
		ArrayList<Exercise> arrayList = new ArrayList<>();
		while (cursor.moveToNext()){
			String id = cursor.getString(0);
			String path = cursor.getString(1);

			// Runs one query per Sheet1 row. LanguageReturn re-reads the preference each time and
			// returns the same code throughout the loop.
			Cursor cursor1 = sqLiteDatabase.query(TABLE_EXERCISE,
					new String[]{"name","des"},"id LIKE ? AND lang LIKE ?",new String[]{id,new LanguageReturn(this).getLanguage()},null,null,null);
			cursor1.moveToFirst();
			String name = cursor1.getString(0);

			String des = cursor1.getString(1);
			cursor1.close();

			// Id and sound number are not read from the database; only name, description and path
			// are used here.
			Exercise exercise = new Exercise(0,name,des,path,0);
			arrayList.add(exercise);
		}
		cursor.close();
		sqLiteDatabase.close();

		Random r = new Random();
		int stt = r.nextInt(arrayList.size());

		TextView textView = (TextView) findViewById(R.id.txtView);
		exerciseVideo = (VideoView) findViewById(R.id.imageView);
		textView.setText(arrayList.get(stt).getDesExercise());
		textView.setMovementMethod(new ScrollingMovementMethod());
		TextView txtName = (TextView) findViewById(R.id.txtName);
		txtName.setText(arrayList.get(stt).getNameExercise());
		String uri = "android.resource://" + getPackageName() + "/raw/"
				+ arrayList.get(stt).getPathExercise().substring(arrayList.get(stt).getPathExercise().indexOf("/")+1);

		exerciseVideo.setVideoURI(Uri.parse(uri));
		// Turns on looping once the player is prepared, so the video keeps repeating.
		exerciseVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mediaPlayer) {
				mediaPlayer.setLooping(true);
			}
		});
		// A single 100 ms countdown delays the start and the visibility change; onTick does
		// nothing.
		new CountDownTimer(100, 100) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				exerciseVideo.start();
				exerciseVideo.setVisibility(View.VISIBLE);
			}
		}.start();
	}
	private void showDigLogAbout(){
		new AlertDialog.Builder(this)
				.setTitle("What we do")
				.setMessage(R.string.aboutus_mes)

				// The dialog is automatically dismissed when a dialog button is clicked.
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {



					}
				})

				.show();

	}
}
