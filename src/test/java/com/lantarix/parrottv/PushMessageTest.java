package com.lantarix.parrottv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // the push service's broadcast, then the service that the receiver starts, as the system runs it
    private Notification receivePush() {
        // The category is the package name, as the push service sends it.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("title", "New parrot").putExtra("message", "Polly sings"));
        // Delivers the broadcast to the receiver on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmMessageHandler.class.getName(), started.getComponent().getClassName());
        // This is the lock from startWakefulService. It stays held until the handler calls
        // completeWakefulIntent.
        PowerManager.WakeLock receiverLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(receiverLock.isHeld());

        // Robolectric does not run started services by itself, so the service is built here with
        // the same intent, which carries the lock's key.
        Robolectric.buildIntentService(GcmMessageHandler.class, started).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver's lock is released, while a different, newer lock is still held after
        // handling.
        assertFalse(receiverLock.isHeld());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is raised per message.
        assertEquals(1, shadowOf(notifications).size());
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    @Test
    public void pushMessageRaisesNotificationAndToast() {
        Notification notification = receivePush();
        assertEquals("New parrot", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Polly sings", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(Uri.parse("android.resource://com.lantarix.parrottv/" + R.raw.notify), notification.sound);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(GCMMessageView.class.getName(), opens.getComponent().getClassName());
        assertEquals("Polly sings", opens.getStringExtra("message"));
        // The toast shows the message text, not the title.
        assertEquals("Polly sings", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageScreenShowsMessageAndGoesToVideos() {
        Intent opens = shadowOf(receivePush().contentIntent).getSavedIntent();
        GCMMessageView screen = Robolectric.buildActivity(GCMMessageView.class, opens).setup().get();
        assertEquals("New parrot", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals("Polly sings", ((TextView) screen.findViewById(R.id.message)).getText().toString());
        assertTrue(((LinearLayout) screen.findViewById(R.id.myAdsLayout)).getChildAt(0) instanceof AdView);

        // Clicks every Button directly under the screen's root layout. One of them must open
        // MainActivity.
        ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof Button) {
                child.performClick();
            }
        }
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
