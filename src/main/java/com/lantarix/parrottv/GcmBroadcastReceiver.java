package com.lantarix.parrottv;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

// takes the push service's message and hands it, holding a wake lock, to GcmMessageHandler
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Whatever component the incoming intent named, it is sent to GcmMessageHandler in this
        // package.
        ComponentName comp = new ComponentName(context.getPackageName(), GcmMessageHandler.class.getName());
        startWakefulService(context, intent.setComponent(comp));
        // Marks the broadcast as handled.
        setResultCode(Activity.RESULT_OK);
    }
}
