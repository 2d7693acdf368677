/*
 * Posts a system notification that the connection was lost, which opens the device list when
 * tapped, unless the user has turned notifications off in MAIN_PREFERENCES, where they default to
 * on.
 */
package be.normero.ewon.helpers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;

import be.normero.ewon.activity.EwonsListActivity;

import se.hms.ewon.talk2m.eCatcher.R;

public class NotificationManager {

    private int notificationId;
    private Context ctx;


    public NotificationManager(Context ctx) {
        this.ctx = ctx;
        // The id never changes, so each new notification replaces the previous one instead of
        // adding another.
        notificationId = 1;
    }

    public void sendNotificationDisconnected() {
        sendNotification(ctx.getString(R.string.noti_title), ctx.getString(R.string.noti_content));
    }

    private void sendNotification(String title, String content) {
        SharedPreferences preferences = ctx.getSharedPreferences("MAIN_PREFERENCES", Context.MODE_PRIVATE);
        if (!preferences.getBoolean(ctx.getString(R.string.und_notification_enable), true)) {
            return;
        }
        Intent intent = new Intent(ctx, EwonsListActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("vpn_disconnected", true);
        // The request code equals the notification id; FLAG_CANCEL_CURRENT cancels the earlier
        // PendingIntent and creates a new one carrying this intent's extras.
        PendingIntent pIntent = PendingIntent.getActivity(ctx, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx)
                .setSmallIcon(R.drawable.notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_launcher))
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(content))
                .setContentText(content);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setContentIntent(pIntent);
        android.app.NotificationManager systemNotificationManager = (android.app.NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        systemNotificationManager.notify(notificationId, builder.build());
    }
}
