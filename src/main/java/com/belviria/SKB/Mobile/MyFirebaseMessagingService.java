/*
 * Turns incoming push data messages into system notifications. onMessageReceived loads the
 * "skb_pref" preferences and stored token into fields and refreshes a running MainMenuActivity or
 * SendresultActivity. For the receive and send-result actions it then checks that type's enable
 * flag and calls showNotification. showNotification depends on those fields: resolveTargetIntent
 * picks the tap target from the token and action. On Android O and later the notification goes
 * through a channel named by the action, while older versions add vibration by ringer mode and
 * stored settings.
 */
package com.belviria.SKB.Mobile;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.belviria.SKB.Mobile.Renewal.New_SKBMain;
import com.belviria.SKB.Mobile.Renewal.New_SKBWebFax;
import com.belviria.SKB.Mobile.receivefax.ReceiveActivity;
import com.belviria.SKB.Mobile.sendresult.SendresultActivity;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Copy of the "Token" preference set per message; when null, every notification tap opens
     * New_SKBWebFax.
     */
    private String token;
    /**
     * Fetched on first use in showNotification, then reused.
     */
    NotificationManager notificationManager;
    /**
     * Rebuilt by resolveTargetIntent for each notification and wrapped in its PendingIntent.
     */
    Intent targetIntent;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    public static void updateBadgeCount (Context context, int badgeCount) {
        // The count goes out in a broadcast for the badge update action, naming this package and
        // the New_SKBWebFax class; only receivers registered for that action get it.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count_package_name", "com.belviria.SKB.Mobile");
        intent.putExtra("badge_count_class_name", "com.belviria.SKB.Mobile.Renewal.New_SKBWebFax");
        intent.putExtra("badge_count", badgeCount);
        context.sendBroadcast(intent);
    }

    private void showNotification(String title, String body, String click_action) {
        // Defaults to 1; read only before O in normal ringer mode, where 0 or less stops
        // send-result vibration.
        int ring_item = preferences.getInt("ring_item_sendresult",1);
        resolveTargetIntent(click_action);

        if (notificationManager == null) {
            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        androidx.core.app.NotificationCompat.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the click_action, so each action gets one channel, created once
            // with the first message's title as its name, high importance and vibration; later
            // messages reuse its settings.
            NotificationChannel channel = notificationManager.getNotificationChannel(click_action);

             if (channel == null) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build();

                channel = new NotificationChannel(click_action, title, importance);
                channel.enableVibration(true);
                long[] pattern = new long[]{100};
                channel.setVibrationPattern(pattern);
                 notificationManager.createNotificationChannel(channel);
            }
            builder = new androidx.core.app.NotificationCompat.Builder(this,click_action);
            // If the target activity is already in the task, the activities above it are cleared
            // and it receives the intent instead of a new copy starting.
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent contentIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0 , targetIntent, PendingIntent.FLAG_IMMUTABLE);
            builder.setContentTitle(title);
            builder.setSmallIcon(R.drawable.skb_icon_push);
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setAutoCancel(true);
            builder.setContentText(body);
            builder.setContentIntent(contentIntent);
            builder.setTicker(body);
            builder.setVibrate(new long[]{100});

        } else {
            // Before O there are no channels, so the builder's HIGH priority sets how prominently
            // the notification shows.
            builder = new androidx.core.app.NotificationCompat.Builder(this);
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent contentIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0 , targetIntent, PendingIntent.FLAG_IMMUTABLE);
            builder.setContentTitle(title);
            builder.setSmallIcon(R.drawable.skb_icon_push);
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setAutoCancel(true);
            builder.setContentText(body);
            builder.setContentIntent(contentIntent);
            builder.setTicker(body);
            builder.setVibrate(new long[]{100});
            builder.setPriority(Notification.PRIORITY_HIGH);
        }

        Notification notification = builder.build();

        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

       // Before O only: in normal mode receive alerts vibrate when saveviber is true, and send
       // results when ring_item is above 0 and saveviber_sendresult is true; vibrate mode drops
       // the ring_item check; silent mode adds nothing; both flags default to true.
       if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
           switch (audioManager.getRingerMode()) {
               case AudioManager.RINGER_MODE_NORMAL :
                   if (click_action.equals("skbwebfax://receivefax")) {
                       if (preferences.getBoolean("saveviber", true)) {
                           notification.defaults |= Notification.DEFAULT_VIBRATE;
                       }
                   }
                   else if (click_action.equals("skbwebfax://sendlist")) {
                       if (ring_item > 0 && preferences.getBoolean("saveviber_sendresult", true)) {
                           notification.defaults |= Notification.DEFAULT_VIBRATE;
                       }
                   }
                   break;

               case AudioManager.RINGER_MODE_VIBRATE:
                   if (click_action.equals("skbwebfax://receivefax")) {
                       if (preferences.getBoolean("saveviber", true)) {
                           notification.defaults |= Notification.DEFAULT_VIBRATE;
                       }
                   }
                   else if (click_action.equals("skbwebfax://sendlist")) {
                       if (preferences.getBoolean("saveviber_sendresult", true)) {
                           notification.defaults |= Notification.DEFAULT_VIBRATE;
                       }
                   }
                   break;

               case AudioManager.RINGER_MODE_SILENT:
                   break;
           }
       }
        // The fixed id 0 makes each new notification replace the previous one, so only the latest
        // shows.
        notificationManager.notify(0, notification);
    }

    @Override
    public void onMessageReceived(com.google.firebase.messaging.RemoteMessage remoteMessage) {
        String click_action, bodyText, badge;

        // Preferences and token are loaded on every message before anything else, since
        // showNotification and resolveTargetIntent read these fields.
        preferences = getSharedPreferences("skb_pref", MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        this.token = preferences.getString("Token", null);

        Map<String,String> data = remoteMessage.getData();

        bodyText = data.get("body");
        click_action = data.get("click_action");
        badge = data.get("badge");

        // appContext is a static reference held by those activities; when one is set, it is
        // refreshed on every message, whether or not a notification follows.
        MainMenuActivity mainmenu = (MainMenuActivity)MainMenuActivity.appContext;
            if (mainmenu != null) {
                mainmenu.requestLogin();
           }

        SendresultActivity sendresult = (SendresultActivity)SendresultActivity.appContext;
        if (sendresult != null) {
            sendresult.loadList();
        }

        // Both switches default to true, so pushes show until turned off.
        Boolean ispush_rd = preferences.getBoolean("receivepush_usable", true);
        Boolean ispush_sd = preferences.getBoolean("sendresultpush_usable", true);
        // equals is called on the literal, so a null click_action matches neither branch and no
        // notification is shown; the same goes for any other action.
        if ("skbwebfax://receivefax".equals(click_action) || click_action == "skbwebfax://receivefax") {
            if (ispush_rd) {
                showNotification("수신알림", bodyText, click_action);
                if (badge != null) {
                    // The badge is updated only for receive alerts; example: " 3 " is trimmed to
                    // 3, while a non-numeric value throws NumberFormatException after the
                    // notification has been posted.
                    updateBadgeCount(this, Integer.parseInt(badge.trim()));
                }
            }
        }
        else if ("skbwebfax://sendlist".equals(click_action) || click_action == "skbwebfax://sendlist") {
            if (ispush_sd) {
                showNotification("전송알림", bodyText, click_action);
            }
        }
    }

    /**
     * Without a token the target is New_SKBWebFax whatever the action; otherwise receivefax goes
     * to ReceiveActivity, sendlist to SendresultActivity and any other action to New_SKBMain, so
     * click_action must be non-null once a token exists.
     */
    public void resolveTargetIntent(String click_action){
        //푸쉬 수신시 Intent를 근소언하여 activity를 이동하도록 한다.
        if (this.token == null) {
            targetIntent = new Intent(this, New_SKBWebFax.class);
        }else if (click_action.equals("skbwebfax://receivefax")|| click_action == "skbwebfax://receivefax"){
            targetIntent = new Intent(this, ReceiveActivity.class);
        } else if (click_action.equals("skbwebfax://sendlist") || click_action == "skbwebfax://sendlist" ){
            targetIntent = new Intent(this, SendresultActivity.class);
        } else {
            targetIntent = new Intent(this, New_SKBMain.class);
        }

    }
}
