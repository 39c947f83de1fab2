/*
 * Tests the reminder screen under Robolectric. Saving a time in SettingAndReminderActivity must
 * leave exactly two daily alarms, one whose PendingIntent targets AlarmReceiver and one
 * AlarmSummary. The save helper keys them by that class name, so one test checks when each fires
 * and the other fires each through ShadowAlarmManager and reads the notification posted. Both
 * tests reach the screen from home's options menu, and the second test also reopens it from the
 * drawer.
 */
package com.Evtadex.jellycar.Reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TimePicker;

import com.Evtadex.jellycar.AppRun;
import com.Evtadex.jellycar.MainActivity.MainActivity;
import com.Evtadex.jellycar.MainActivity.SettingAndReminderActivity;
import com.Evtadex.jellycar.R;
import com.Evtadex.jellycar.Summary.SumActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Reminders: the daily time schedules AlarmReceiver and AlarmSummary, whose notifications open home and summary. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private static ShadowAlarmManager alarms() {
        // Alarm state lives on the application's AlarmManager shadow, so a later save is checked
        // against the same store as the first.
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** Sets the picker of an open reminder screen to hour:minute and saves; returns the alarms by receiver. */
    private static Map<String, ScheduledAlarm> save(SettingAndReminderActivity reminder, int hour, int minute) {
        TimePicker picker = reminder.findViewById(R.id.time_picker);
        picker.setHour(hour);
        picker.setMinute(minute);
        // The picker is set before saving, since the save button stores whatever time the picker
        // shows.
        reminder.findViewById(R.id.button_save_reminder).performClick();
        Map<String, ScheduledAlarm> byReceiver = new HashMap<>();
        // Each alarm is keyed by the class its PendingIntent targets; the size check on the
        // shadow's own list, not the map, makes sure two alarms exist even if both were to target
        // one class.
        for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            byReceiver.put(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName(), alarm);
        }
        assertEquals(2, alarms().getScheduledAlarms().size());
        return byReceiver;
    }

    private static SettingAndReminderActivity openFromMenu(MainActivity home) {
        // clickMenuItem acts on home's options menu; a hidden layout_setting shows the screen
        // opened in its reminder mode.
        shadowOf(home).clickMenuItem(R.id.lin_reminder);
        SettingAndReminderActivity reminder = AppRun.next(home, SettingAndReminderActivity.class);
        assertEquals(View.GONE, reminder.findViewById(R.id.layout_setting).getVisibility());
        return reminder;
    }

    @Test
    public void savedTimeSchedulesBothDailyAlarmsAtItsNextOccurrence() {
        MainActivity home = AppRun.home();
        // Taken before any save, so every trigger time must lie after it.
        long now = System.currentTimeMillis();
        // One hour ahead of now and one hour behind it; near midnight the hour ahead falls on the
        // next day, which the hour, minute and one-day window still accept.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.HOUR_OF_DAY, 1);
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.HOUR_OF_DAY, -1);
        SettingAndReminderActivity reminder = openFromMenu(home);
        // A time still ahead today, then one already past (next: tomorrow); the second save replaces the first.
        for (Calendar at : new Calendar[]{later, earlier}) {
            Map<String, ScheduledAlarm> scheduled = save(reminder, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
            for (String receiver : new String[]{AlarmReceiver.class.getName(), AlarmSummary.class.getName()}) {
                ScheduledAlarm alarm = scheduled.get(receiver);
                // Both alarms repeat once a day.
                assertEquals(receiver, AlarmManager.INTERVAL_DAY, alarm.interval);
                Calendar trigger = Calendar.getInstance();
                trigger.setTimeInMillis(alarm.triggerAtTime);
                assertEquals(at.get(Calendar.HOUR_OF_DAY), trigger.get(Calendar.HOUR_OF_DAY));
                assertEquals(at.get(Calendar.MINUTE), trigger.get(Calendar.MINUTE));
                // The next occurrence lies within the coming day: at 10:30, a time of 09:30
                // triggers tomorrow at 09:30, 23 hours ahead, and 11:30 triggers today.
                assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
            }
        }
        // The drawer's entry opens the same screen showing the saved time.
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_reminder, 0);
        // The drawer entry opens the same screen with the picker on the last saved time, the hour
        // behind now.
        TimePicker picker = AppRun.next(home, SettingAndReminderActivity.class).findViewById(R.id.time_picker);
        assertEquals(earlier.get(Calendar.HOUR_OF_DAY), picker.getHour());
        assertEquals(earlier.get(Calendar.MINUTE), picker.getMinute());
    }

    @Test
    public void firedAlarmsPostNotificationsOpeningHomeAndSummary() {
        MainActivity home = AppRun.home();
        // Schedules both alarms at 08:00; only the firing matters here, not the time.
        Map<String, ScheduledAlarm> scheduled = save(openFromMenu(home), 8, 0);
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Maps each receiver's class name to the activity its notification must open.
        Map<String, Class<?>> opens = new HashMap<>();
        opens.put(AlarmReceiver.class.getName(), MainActivity.class);
        opens.put(AlarmSummary.class.getName(), SumActivity.class);
        for (Map.Entry<String, Class<?>> e : opens.entrySet()) {
            // Map order is unspecified, but whichever alarm fires second, the manager still lists
            // exactly one notification, and it opens that alarm's activity.
            alarms().fireAlarm(scheduled.get(e.getKey()));
            AppRun.idle();
            List<Notification> posted = new ArrayList<>(shadowOf(manager).getAllNotifications());
            assertEquals(e.getKey(), 1, posted.size());
            assertEquals(e.getKey(), e.getValue().getName(),
                    shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }
}
