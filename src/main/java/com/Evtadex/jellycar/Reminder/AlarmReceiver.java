/*
 * When the alarm broadcast arrives, posts a reminder notification with the default notification
 * sound and a vibration pattern. A tap opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP, and the
 * notification dismisses itself once tapped.
 */
package com.Evtadex.jellycar.Reminder;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;

import com.Evtadex.jellycar.MainActivity.MainActivity;
import com.Evtadex.jellycar.R;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        long when = System.currentTimeMillis();
        Intent openIntent = new Intent(context, MainActivity.class);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icon200)
                .setContentTitle(context.getString(R.string.get_ready))
                .setContentText(context.getString(R.string.do_the_exercise))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setWhen(when)
                .setContentIntent(PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});

        // Uses notification id 1000, the same as AlarmSummary, so each one replaces the other's
        // notification while it is still shown.
        notificationManager.notify(1000, mNotifyBuilder.build());
    }

}
