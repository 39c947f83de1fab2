/*
 * Settings and daily reminder screen. The ReSe extra picks the section: "Reminder" shows the time
 * picker, anything else the settings (sound, keep screen on, language); the other section stays
 * hidden. Every value goes to the YourPlan preferences that the other screens read.
 */
package com.Evtadex.jellycar.MainActivity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Evtadex.jellycar.R;
import com.Evtadex.jellycar.Reminder.AlarmReceiver;
import com.Evtadex.jellycar.Reminder.AlarmSummary;

import java.util.Arrays;
import java.util.Calendar;

public class SettingAndReminderActivity extends AppCompatActivity {
    // Same codes and names, in the same order, as SplashActivity.checkFirsttime.
    private static final String[] LANGUAGE_CODES = {"en","fr","hi","hr","it","ja","ko","nl","bg","da","de","es","pl","ru","sr","tr","uk","pt"};
    private static final String[] LANGUAGE_NAMES = {"English","French","Hindi","Hrvatski","Italiano","Japanese","Korean","Dutch","Bulgarian","Danish","Deutsch","Spanish","Polish","Russian","Serbian","Turkish","Українська","Portuguese"};
    private static final String HOUR_REMINDER = "HOUR_REMINDER";
    private static final String MINUTE_REMINDER = "MINUTE_REMINDER";
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new caiDatConfirgution(getApplicationContext()).okSetting();
        setContentView(R.layout.activity_setting_and_reminder);
        preferences = getSharedPreferences(MainActivity.SHAREPRE, MODE_PRIVATE);
        if ("Reminder".equals(getIntent().getStringExtra("ReSe"))) {
            setTitle(R.string.reminder_title);
            findViewById(R.id.layout_setting).setVisibility(View.GONE);
            xulyReminder();
        } else {
            setTitle(R.string.setting_title);
            findViewById(R.id.layout_reminder).setVisibility(View.GONE);
            xulySetting();
        }
    }

    private void xulySetting() {
        xulySwitch(R.id.switch_sound, KEY_STRING.SOUNDON);
        xulySwitch(R.id.switch_screen, KEY_STRING.SCREENON);

        ListView listLanguage = (ListView) findViewById(R.id.list_language);
        listLanguage.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listLanguage.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, LANGUAGE_NAMES));
        int current = Arrays.asList(LANGUAGE_CODES).indexOf(new LanguageReturn(this).getLanguage());
        if (current >= 0) {
            listLanguage.setItemChecked(current, true);
        }
        // MainActivity sees the new code in onResume and restarts itself in that language.
        listLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                preferences.edit().putString(MainActivity.NAME_SAVE, LANGUAGE_CODES[position])
                        .putString(MainActivity.DES_SAVE, LANGUAGE_NAMES[position]).apply();
            }
        });
    }

    // Both switches default to on, as the workout screens read them.
    private void xulySwitch(int id, final String key) {
        Switch aSwitch = (Switch) findViewById(id);
        aSwitch.setChecked(preferences.getBoolean(key, true));
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.edit().putBoolean(key, isChecked).apply();
            }
        });
    }

    private void xulyReminder() {
        final TimePicker timePicker = (TimePicker) findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);
        // Shows the saved time, or the current time when none was saved yet.
        timePicker.setCurrentHour(preferences.getInt(HOUR_REMINDER, timePicker.getCurrentHour()));
        timePicker.setCurrentMinute(preferences.getInt(MINUTE_REMINDER, timePicker.getCurrentMinute()));
        findViewById(R.id.button_save_reminder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hour = timePicker.getCurrentHour();
                int minute = timePicker.getCurrentMinute();
                preferences.edit().putInt(HOUR_REMINDER, hour).putInt(MINUTE_REMINDER, minute).apply();
                // Next occurrence of that time: today if it is still ahead, else tomorrow.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                // Each receiver has its own request code, so neither alarm replaces the other.
                datLich(AlarmReceiver.class, 100, calendar.getTimeInMillis());
                datLich(AlarmSummary.class, 101, calendar.getTimeInMillis());
                Toast.makeText(SettingAndReminderActivity.this, R.string.reminder_saved, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void datLich(Class<?> receiver, int requestCode, long time) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode,
                new Intent(this, receiver), PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
