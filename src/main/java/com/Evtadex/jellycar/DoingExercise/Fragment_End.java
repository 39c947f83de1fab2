/*
 * Shows the end-of-workout screen and records the finished session in the Sheet2 table of
 * myplan5.sqlite. onCreateView inflates the layout and fills the duration label from the TotalTime
 * argument. It then wires the buttons and the feeling RadioGroup, and writes the session row. Both
 * database methods update the last row the Sheet2 query returns, so they expect that row to have
 * been inserted by an earlier step. The feeling choice is saved later, one update per radio
 * change, over the same row the first write completed.
 */
package com.Evtadex.jellycar.DoingExercise;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.Evtadex.jellycar.MainActivity.SettingAndReminderActivity;
import com.Evtadex.jellycar.MainActivity.ShareIMG;
import com.Evtadex.jellycar.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class Fragment_End extends Fragment {
    /**
     * These text views act as buttons. khoiTaoVaAnhXa finds them, and that must happen before
     * batSuKienTrenCactxtButton attaches listeners, which is the call order in onCreateView.
     */
    private TextView txbtn_do_it_again,txbtn_reminder,txbtn_share;

    /**
     * Holds only the result of the latest permission check inside checkP; nothing else reads it.
     */
    private int permission;
    private TextView txt_totalTime;
    /**
     * Root view of the result card, handed to ShareIMG when sharing from either the text button or
     * the menu item.
     */
    private LinearLayout linearLayout;
    /**
     * Set to 0 in onCreateView before the first database write, so that write stores feel 0. Radio
     * changes go straight to updateDatabase and never change this field.
     */
    private int feelingLEVEL;
    private void batSuKienTrenCactxtButton(){
        txbtn_do_it_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the same workout again in a new activity, which adds a new session row.
                startActivity(getActivity().getIntent());
                getActivity().finish();
            }
        });
        txbtn_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),SettingAndReminderActivity.class);
                intent.putExtra("ReSe","Reminder");
                startActivity(intent);
            }
        });
        txbtn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkP();
                // Shares the result card view through ShareIMG right after checkP has sent any
                // needed storage permission requests.
                new ShareIMG().shareIMG(getActivity(),linearLayout);
            }
        });
    }
    /**
     * Completes the current session row with the end time as HH:mm, the date as MM/dd/yyyy, the
     * duration, percentage 100, the plan id from the id2plan argument and the feel value. Sheet2
     * must hold at least one row, because getString on a cursor with no row throws. The query has
     * no ordering, so "current" means whichever row the cursor yields last.
     */
    private void ghiDuLieuVaoDataBase(){
        ContentValues newValues = new ContentValues();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        newValues.put("timeend",df.format(Calendar.getInstance().getTime()));

        SQLiteDatabase database=getActivity().openOrCreateDatabase("myplan5.sqlite", Context.MODE_PRIVATE,null);
        Cursor cursor=database.query("Sheet2",new String[]{"idcheck"},null
                ,null,null,null,null);
        cursor.moveToLast();
        String idhienco=cursor.getString(0);
        cursor.close();
        String date;
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date dateNow = Calendar.getInstance().getTime();
        date = dateFormat.format(dateNow);


        int totalTime;
        // TotalTime is stored as raw milliseconds, the same unit the label reads: 125000 is
        // written as the text "125000". A missing argument gives 0.
        totalTime=this.getArguments().getInt("TotalTime",0);

        newValues.put("date", date);
        newValues.put("duration", ""+totalTime);
        newValues.put("percentage", 100);
        String idplanhientai=getArguments().getString("id2plan");
        newValues.put("idplan",idplanhientai);
        newValues.put("feel",feelingLEVEL);

        // Updates only rows whose idcheck matches the id read above. The time of day and the date
        // come from two separate Calendar reads.
        database.update("Sheet2",newValues,"idcheck LIKE ?",new String[]{idhienco});
        database.close();
    }

    private void khoiTaoVaAnhXa(View view){
        txt_totalTime = (TextView) view.findViewById(R.id.txt_totalTime);
        // Converts milliseconds to mm:ss. For 125000 ms, minutes = 2 and seconds = 125 - 120 = 5,
        // giving "02:05". Minutes are not capped, so 6000000 ms shows as "100:00".
        long time = this.getArguments().getInt("TotalTime",0);
        txt_totalTime.setText(getString(R.string.duration)+" : " + String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(time),
                TimeUnit.MILLISECONDS.toSeconds(time) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time))));
        txbtn_do_it_again = (TextView) view.findViewById(R.id.button_do_it_again);
        txbtn_reminder = (TextView) view.findViewById(R.id.button_reminder);
        txbtn_share = (TextView) view.findViewById(R.id.button_share);
        // This back button finishes the whole hosting activity rather than removing only the
        // fragment.
        Button button = (Button) view.findViewById(R.id.backToback);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
    /**
     * Asks for write and then read external storage separately, each only when not yet granted,
     * and both with request code 1. The method returns as soon as the requests are sent.
     */
    public void checkP() {
        //check Permission
        permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            //Nếu chưa dc cấp quyền thì xin
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            //Nếu chưa dc cấp quyền thì xin
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu,MenuInflater menuInflater){
        // Adds the share item that onOptionsItemSelected handles.
        menuInflater.inflate(R.menu.share_img,menu);
        super.onCreateOptionsMenu(menu,menuInflater);

    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment__end_doing,container,false);
        linearLayout=(LinearLayout) view.findViewById(R.id.lin);
        khoiTaoVaAnhXa(view);
        batSuKienTrenCactxtButton();
        feelingLEVEL=0;
        onRadioButtonClicked(view);
        getActivity().setTitle(getString(R.string.congratulations));
        // The session row is written every time the view is created.
        ghiDuLieuVaoDataBase();
        return view;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than share goes to the superclass, so the activity or other fragments can
        // handle it.
        if(item.getItemId()!=R.id.menu_item_share){
            return super.onOptionsItemSelected(item);
        }
        checkP();
       new ShareIMG().shareIMG(getActivity(),linearLayout);
        return true;
    }
    /**
     * Only attaches a change listener. The five radio ids map to feel values 1 to 5, so
     * feel_level2 stores 3; any other id writes nothing.
     */
    public void onRadioButtonClicked(View view) {
        RadioGroup radioGroup = (RadioGroup)view.findViewById(R.id.feel_level);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.feel_level0:
                        updateDatabase(1);
                        break;
                    case R.id.feel_level1:
                        updateDatabase(2);
                        break;
                    case R.id.feel_level2:
                        updateDatabase(3);
                        break;
                    case R.id.feel_level3:
                        updateDatabase(4);
                        break;
                    case R.id.feel_level4:
                        updateDatabase(5);
                        break;
                }
            }
        });

    }
    /**
     * Writes only the feel column of the last Sheet2 row the query returns, opening the database
     * itself each call. It has the same non-empty-table requirement as ghiDuLieuVaoDataBase.
     */
    public void updateDatabase(int feelingLevel) {
        SQLiteDatabase db = getActivity().openOrCreateDatabase("myplan5.sqlite",Context.MODE_PRIVATE,null);
        Cursor cursor=db.query("Sheet2",new String[]{"idcheck"},null
                ,null,null,null,null);
        cursor.moveToLast();
        String idhienco=cursor.getString(0);
        cursor.close();

        ContentValues cv = new ContentValues();
        cv.put("feel", feelingLevel);
        db.update("Sheet2", cv, "idcheck LIKE ?", new String[]{idhienco});
        db.close();
    }

}
