package com.lantarix.parrottv;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.Timer;
import java.util.TimerTask;

public class GcmMessageHandler extends IntentService {
    String mes;
    private Handler handler;
    String tit;
    Context context;
    Notification notification;

    public GcmMessageHandler() {

        super("GcmMessageHandler");
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        context = getApplicationContext();
        handler = new Handler();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging.getInstance(this);
        tit = extras.getString("title");
        mes = extras.getString("message");
        raiseMessage(context,tit, mes);
        showToast();
        GcmBroadcastReceiver.completeWakefulIntent(intent);

    }
    private void raiseMessage(Context context, String title,String message)
    {
        Intent intent = new Intent(this, GCMMessageView.class);
        intent.putExtra("title", title);
        intent.putExtra("message",message);
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notify);
        long[] vibratepattern = {500,500,500,500,500};
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            notification = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.logosmall)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(pIntent)
                    .setLights(Color.BLUE, 500, 500)
                    .setSound(soundUri)
                    .setVibrate(vibratepattern)
                    .getNotification();
        }
        else
        {
            notification = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.logosmall)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(pIntent)
                    .setLights(Color.BLUE, 500, 500)
                    .setSound(soundUri)
                    .setVibrate(vibratepattern)
                    .build();
        }

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(R.string.app_name, notification);
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        final PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "GCM_PUSH");
        mWakelock.acquire();
        // release the wake lock after 30 seconds
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                mWakelock.release();
                timer.cancel();
            }
        };
        timer.schedule(task, 30000);

    }
    public void showToast(){
        final String mes = this.mes;

        handler.post(new Runnable() {

            @Override
            public void run() {

                @SuppressLint("ShowToast") Toast toast = Toast.makeText(context, mes, Toast.LENGTH_LONG);
                View toastView = toast.getView(); // This'll return the default View of the Toast.

                /* And now you can get the TextView of the default View of the Toast. */
                TextView toastMessage = (TextView) toastView.findViewById(android.R.id.message);
                toastMessage.setTextSize(25);
                toastMessage.setTextColor(Color.WHITE);
                toastMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logosmall, 0, 0, 0);
                toastMessage.setGravity(Gravity.CENTER);
                toastMessage.setCompoundDrawablePadding(16);
                toastView.setBackgroundColor(getResources().getColor(R.color.gray));
                toast.show();
            }
        });
    }

}
