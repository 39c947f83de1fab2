/*
 * Shows the screen reached after a workout ends and records that the workout is finished. On
 * creation it reads the sound preference, speaks a completion message if sound is on, shows the
 * total time and wires the reminder and share buttons. It then updates two SQLite databases: the
 * newest Sheet2 row in "myplan5.sqlite" gets the finish time, date, duration, percentage, plan id
 * and feel, and the day30 row in "nw" for the level has its day_done counter raised by one when a
 * new day was finished. The feel column is written first as 0, and the radio group overwrites it
 * when the user picks a rating.
 */
package com.Evtadex.jellycar.MainWorkouts;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.Evtadex.jellycar.MainActivity.SettingAndReminderActivity;
import com.Evtadex.jellycar.MainActivity.ShareIMG;
import com.Evtadex.jellycar.MainActivity.ShutdownWhenSpoken;
import com.Evtadex.jellycar.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Frag_End_30 extends Fragment{

    /**
     * Holds the result of the most recent checkSelfPermission call in checkP; the second check
     * overwrites the first.
     */
    private int permission;
    private TextView txt_totalTime, txbtn_reminder, txbtn_share,txbtn_do_it_again;
    private boolean isSoundOn;
    /**
     * Root layout handed to ShareIMG by the share button, so the shared image comes from this
     * view.
     */
    private LinearLayout linearLayout;
    /**
     * Written to the feel column by ghiDuLieuVaoDataBase; onCreateView sets it to 0 just before
     * that write and nothing else assigns it, so the feel saved at creation is always 0.
     */
    private int feelingLEVEL;
    /**
     * Created only when isSoundOn is true; speak() uses this field.
     */
    private TextToSpeech tts;


    private void batSuKienTrenCactxtButton() {
        txbtn_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),SettingAndReminderActivity.class);
                // Passes "Reminder" under the "ReSe" key for SettingAndReminderActivity to read.
                intent.putExtra("ReSe","Reminder");
                startActivity(intent);

            }
        });

        txbtn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkP only asks for storage permissions that are not yet granted; the share
                // call runs right after it in the same click.
                checkP();
                new ShareIMG().shareIMG(getActivity(), linearLayout);

            }
        });
    }

    private void ghiDuLieuVaoDataBase() {
        ContentValues values = new ContentValues();

        //Lấy Thời gian hiện tại (Giờ : phút)
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        String stime = simpleDateFormat.format(Calendar.getInstance().getTime());
        //Ghi thời gian hiện tại vào cột timeend de xac nhạn là đã tập xong bài tập
        values.put("timeend", stime);



        //Lấy id của dong cuối cùng
        SQLiteDatabase database = getActivity().openOrCreateDatabase("myplan5.sqlite", Context.MODE_PRIVATE, null);
        // With no selection or ordering, moveToLast takes the last row in the order the query
        // returns; Sheet2 needs at least one row, or getString on the empty cursor throws.
        Cursor cursor = database.query("Sheet2", new String[]{"idcheck"}, null, null, null, null, null);
        cursor.moveToLast();
        String last_item_id = cursor.getString(0);
        cursor.close();

        //Lấy ngày quy ra số (Thang ngày năm ) tiếng anh
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM/dd/yyyy");
        String SAVEDDATE = simpleDateFormat2.format(Calendar.getInstance().getTime());

        //Lấy tổng thời gian tập luyện
        int TOTALTIMEs = getArguments().getInt("TOTALTIMEssss",0);


        //Ghi ngày hiện tại vào cột date, tổng thời gian tập luyện vào cột duration,
        // 100 phần trăm vào cột percentage,  id bài tập vào cột idplan và mức độ cảm xúc sau khi tập xong bài tập vào cột feel
        values.put("date", SAVEDDATE);
        // Duration is stored as text in milliseconds, for example 125000 is stored as "125000".
        values.put("duration", TOTALTIMEs+"");
        // The percentage is always 100 because this screen only records finished workouts.
        values.put("percentage", 100);
        values.put("idplan", getArguments().getInt("id_send"));
        values.put("feel", feelingLEVEL);

        // Lưu giá trị vào database
        database.update("Sheet2", values, "idcheck LIKE ?", new String[]{last_item_id});

        //Ghi dữ liệu mới vào bảng day30
        //mở database và khai báo 2 biến id và tên để chỉ định xem ban đang truy cập bảng nào
        SQLiteDatabase nwDatabase = getActivity().openOrCreateDatabase("nw", Context.MODE_PRIVATE, null);
        int workoutId = getArguments().getInt("id_send");
        int day = getArguments().getInt("name_send");


        //lấy dữ liệu ngày tập xong của bài tập hiện tại
        Cursor c = nwDatabase.query("day30", new String[]{"day_done"}, "work_id LIKE ?", new String[]{workoutId + ""}, null, null, null);
        c.moveToFirst();
        int day_done = c.getInt(0);
        c.close();


        //tính xem người dùng đang tập ơ level nào,trong bài tập đó đang tập đến bài tập thứ mấy
        int nextDay = day + 1;

        //Nếu ngày tập bài tập vừa xong lơn hơn ngày tập hiển thị trên dataBase
        // thì thực hiện đoạn code phía dưới
        if (nextDay > day_done) {
            //tăng ngay tập ngày hiển thị trong databse lên 1 đơn vị
            ContentValues v = new ContentValues();
            v.put("day_done", day_done + 1);
            //cập nhật lên databse tương ứng với id cua level tập luyện
            nwDatabase.update("day30", v, "work_id LIKE ?", new String[]{getArguments().getInt("id_send") + ""});
        }
        database.close();
        nwDatabase.close();
    }

    private void khoiTaoVaAnhXa(View view) {
        linearLayout = (LinearLayout) view.findViewById(R.id.lin);
        txt_totalTime = (TextView) view.findViewById(R.id.txt_totalTime);
        long Time_Total = getArguments().getInt("TOTALTIMEssss",0);
        String durationLabel = getString(R.string.duration);
        // Example: 125000 ms gives toMinutes 2 and toSeconds 125 minus 120 = 5, shown as "02:05";
        // %02d only pads, so 100 or more minutes print with extra digits.
        txt_totalTime.setText(durationLabel + " : "
                + String.format("%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(Time_Total),
            TimeUnit.MILLISECONDS.toSeconds(Time_Total)
                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(Time_Total))));

        txbtn_reminder = (TextView) view.findViewById(R.id.button_reminder);
        txbtn_share = (TextView) view.findViewById(R.id.button_share);

    }

    /**
     * Only registers a listener; the rating is saved each time the checked button changes.
     */
    private void onRadioButtonClicked(View view) {

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.feel_level);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the five radio ids to levels 1 through 5; any other id returns before the
                // database is touched, so this listener never writes 0.
                int LEVELs = 0;
                switch (checkedId) {
                    case R.id.feel_level0:
                        LEVELs = 1;
                        break;
                    case R.id.feel_level1:
                        LEVELs = 2;
                        break;
                    case R.id.feel_level2:
                        LEVELs = 3;
                        break;
                    case R.id.feel_level3:
                        LEVELs = 4;
                        break;
                    case R.id.feel_level4:
                        LEVELs = 5;
                        break;
                    default:
                        return;
                }

                // Looks up the last Sheet2 row again on every change and updates only its feel
                // column, so the latest choice replaces the 0 written at creation.
                SQLiteDatabase database = getActivity().openOrCreateDatabase("myplan5.sqlite", Context.MODE_PRIVATE, null);
                Cursor cursor = database.query("Sheet2", new String[]{"idcheck"}, null, null, null, null, null);
                cursor.moveToLast();
                String last_item_id = cursor.getString(0);
                cursor.close();

                ContentValues values = new ContentValues();
                values.put("feel", LEVELs);
                // Lưu giá trị vào database
                database.update("Sheet2", values, "idcheck LIKE ?", new String[]{last_item_id});
                database.close();
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag__end_30, container, false);


        SharedPreferences
             preferencesCu = getActivity().getSharedPreferences("YourPlan", Context.MODE_PRIVATE);

          // Sound defaults to on when "isSoundOnS" was never saved.
          isSoundOn = preferencesCu.getBoolean("isSoundOnS", true);
        String complete = getString(R.string.complete);
        String congratulations = getString(R.string.congratulations);
        playTTS(complete + ". " + congratulations);
        // Views are bound before the listeners are set, because the listeners use the button
        // fields assigned in khoiTaoVaAnhXa.
        khoiTaoVaAnhXa(view);
        batSuKienTrenCactxtButton();
        feelingLEVEL=0;
        onRadioButtonClicked(view);

        getActivity().setTitle(getString(R.string.congratulations));


        // Runs on every view creation: the Sheet2 row is overwritten with fresh values, while the
        // day_done step stays guarded by its comparison.
        ghiDuLieuVaoDataBase();
        return view;
    }



    /**
     * Speech starts only inside onInit, after the engine reports success and accepts a language;
     * with sound off, no engine is created, and a failed engine is shut down.
     */
    private void playTTS(String text) {
        if (isSoundOn) {
            // Read now, while attached: the engine may answer after this screen was left.
            final Locale locale = getResources().getConfiguration().locale;
            try {
                tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {

                    @Override
                    public void onInit(int status) {
                        if (status == TextToSpeech.SUCCESS) {
                            // Uses the device configuration locale; missing data or an unsupported
                            // language is only logged and nothing is spoken.
                            int result = tts.setLanguage(locale);
                            if (result == TextToSpeech.LANG_MISSING_DATA
                                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                Log.e("TTS", "This Language is not supported");
                                tts.shutdown();
                            } else {
                                speak(text);
                            }
                        } else {
                            Log.e("TTS", "Initilization Failed!");
                            tts.shutdown();
                        }
                    }
                });
            }
            catch (Exception c){}

        }
    }

    public void speak(String text) {

        // QUEUE_FLUSH drops any speech already queued before this message. The engine is shut
        // down once the message is spoken, stopped or failed.
        tts.setOnUtteranceProgressListener(new ShutdownWhenSpoken(tts));
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, text);
    }
    public void checkP()
    {
        // Each storage permission is checked and requested separately, both with request code 1,
        // so the activity can receive up to two permission requests from one click.
        permission = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1
            );
        }
        permission = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1
            );
        }

    }
}
