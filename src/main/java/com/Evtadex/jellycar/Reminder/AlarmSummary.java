/*
 * When its broadcast arrives, posts a results notification that opens SumActivity with
 * FLAG_ACTIVITY_CLEAR_TOP. It has the default notification sound, the same five-step vibration
 * pattern as AlarmReceiver, and dismisses itself once tapped.
 */
package com.Evtadex.jellycar.Reminder;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;

import com.Evtadex.jellycar.R;
import com.Evtadex.jellycar.Summary.SumActivity;

public class AlarmSummary extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {


        long when = System.currentTimeMillis();
        Intent openIntent = new Intent(context, SumActivity.class);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icon200)
                .setContentTitle(context.getString(R.string.result))
                .setContentText(context.getString(R.string.tip_reminder_alert))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setWhen(when)
                .setContentIntent(PendingIntent.getActivity(context, 124222, openIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});

        // Shares notification id 1000 with AlarmReceiver, so posting this replaces a reminder that
        // is still shown, and the reverse.
        notificationManager.notify(1000, mNotifyBuilder.build());
    }

}
