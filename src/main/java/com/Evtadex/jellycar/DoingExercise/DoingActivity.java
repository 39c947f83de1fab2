/*
 * Runs the start of a workout. It reads the chosen plan's exercise rows (ID and reps) from the
 * dat2 database and opens a DoingBREAK fragment in the fragdo container for the first exercise. It
 * also appends a start record (idcheck, start time, plan name) to Sheet2 of myplan5.sqlite.
 * DoingBREAK's quit dialog later finds the last Sheet2 row and fills in its end time, duration and
 * percentage. The options menu opens the settings screen or a share chooser.
 */
package com.Evtadex.jellycar.DoingExercise;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.Evtadex.jellycar.AdAdmob;
import com.Evtadex.jellycar.MainActivity.SettingAndReminderActivity;
import com.Evtadex.jellycar.MainActivity.caiDatConfirgution;
import com.Evtadex.jellycar.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DoingActivity extends AppCompatActivity {


    private List<ExerciseDangPlay> listPlay;

    private Cursor cursor;

    public static String MY_TAG ="TAG";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doing);
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.bannerAd);
        AdAdmob adAdmob = new AdAdmob(this);
        adAdmob.BannerAd(layout,this);



        new caiDatConfirgution(getApplicationContext()).okSetting();
        getSupportActionBar().setHomeButtonEnabled(true);
        // Recreated, for example on rotation, the activity keeps the workout screen restored for it
        // and the session row it already added.
        if (savedInstanceState != null) return;


        Fragment ft = new DoingBREAK();
        FragmentTransaction transaction= getSupportFragmentManager().beginTransaction();
        // A missing extra gives a 15-second break.
        int break_Time =getIntent().getIntExtra("breat_time_your_plan",15);
        // idplan must be a numeric string, because the next statements parse it with
        // Integer.parseInt, which throws on null or non-digit text.
        String idplan= getIntent().getStringExtra("id_your_plan");
        String nameYourPlan = getIntent().getStringExtra("younameplan");


        //mở database và cho tất cả dữ liêu vào listPlay
        listPlay=new ArrayList<>();
        SQLiteDatabase dbPlan= this.openOrCreateDatabase("dat2",MODE_PRIVATE,null);

        String sheetname ="Sheet1";
        // Plan IDs above 500 live in Sheet_Plan and the rest in Sheet1, so 501 reads Sheet_Plan
        // and 500 reads Sheet1. DoingBREAK applies the same rule so both screens read the same
        // table.
        if(Integer.parseInt(idplan)>500) sheetname="Sheet_Plan";

        cursor=dbPlan.query(sheetname,new String[]{"ID","Reps"},"IDPlan LIKE ?",new String[]{idplan},null,null,null);

        while (cursor.moveToNext()){
            // Only the ID and reps are filled here. DoingBREAK loads the name, path and
            // description itself from the exercise ID it is given.
            ExerciseDangPlay doing =new ExerciseDangPlay(cursor.getInt(0), cursor.getInt(1),2,"","","");
            listPlay.add(doing);
        }
        cursor.close();


        Bundle bundle =new Bundle();
        // TotalTime 0 and STTREST 0 mark the very first break. DoingBREAK uses STTREST 0 to speak
        // its "ready" prompt instead of the rest prompt.
        bundle.putInt("TotalTime",0);
        bundle.putInt("STTREST",0);
        // With no matching rows, listPlay is empty and get(0) throws IndexOutOfBoundsException.
        bundle.putInt("idExerciseCurrent",listPlay.get(0).getIdExercise());
        bundle.putInt("break2",break_Time);
        bundle.putString("id2plan",idplan);
        ft.setArguments(bundle);
        dbPlan.close();

        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        // The fragment is tagged MY_TAG and pushed on the back stack.
        transaction.replace(R.id.fragdo,ft,MY_TAG).addToBackStack(null).commit();

        SQLiteDatabase db2 = this.openOrCreateDatabase("myplan5.sqlite",MODE_PRIVATE,null);
        Cursor temp = db2.query("Sheet2",null,null,null,null,null,null);
        ContentValues values = new ContentValues();
        // idcheck is the row count before the insert: an empty table gives 0, and three existing
        // rows give 3.
        values.put("idcheck",temp.getCount());
        temp.close();
        // Only hours and minutes are stored; the date is written later by the quit dialog.
        values.put("timestart",new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime()));
        values.put("nameplan",nameYourPlan);

        db2.insert("Sheet2",null,values);

        db2.close();






    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.doing_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent intent;

        // Both handled cases assign intent and fall through to the shared startActivity. The
        // default case returns early, so intent is always set when it is used.
        switch (item.getItemId()) {
            case R.id.action_settings2:
                intent = new Intent(this, SettingAndReminderActivity.class);
                intent.putExtra("ReSe","Setting");
                break;
            case R.id.menu_item_share_2:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String shareBody = getString(R.string.share_mesage) +"\n"+"\n"+"https://play.google.com/store/apps/details?id="+getPackageName();
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sendIntent.setType("text/plain");
                intent=Intent.createChooser(sendIntent, getString(R.string.abc_shareactionprovider_share_with));

                break;

            default:
                return super.onOptionsItemSelected(item);

        }
        startActivity(intent);

        return true;
    }




    /**
     * Adds nothing beyond the base behaviour.
     */
    @Override
    public void onPause() {
        super.onPause();
    }


}
