// Stand-in for the support library's WakefulBroadcastReceiver, which no registry here serves:
// starts a service holding a wake lock, and releases it when the service calls completeWakefulIntent.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.Map;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
    private static final String EXTRA_WAKE_LOCK = "wakeful.lock";
    private static final Map<Integer, PowerManager.WakeLock> wakeLocks = new HashMap<Integer, PowerManager.WakeLock>();
    private static int lastWakeLock;

    public static synchronized ComponentName startWakefulService(Context context, Intent intent) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wakeful");
        // This lock has no timeout, unlike the support library, whose lock lapses after 60
        // seconds.
        wakeLock.acquire();
        wakeLocks.put(++lastWakeLock, wakeLock);
        return context.startService(intent.putExtra(EXTRA_WAKE_LOCK, lastWakeLock));
    }

    public static synchronized boolean completeWakefulIntent(Intent intent) {
        PowerManager.WakeLock wakeLock = wakeLocks.remove(intent.getIntExtra(EXTRA_WAKE_LOCK, 0));
        if (wakeLock == null) {
            return false;
        }
        wakeLock.release();
        return true;
    }
}
