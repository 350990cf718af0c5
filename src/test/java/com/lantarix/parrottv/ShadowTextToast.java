package com.lantarix.parrottv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

// The host's part: a device of the app's era (target below 30) gives a text toast the platform's
// own view, which the app then styles; stock Robolectric gives it none.
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        // At target 30 or above the toast keeps no view, as in stock Robolectric, so code that
        // styles the view would get null.
        if (context.getApplicationInfo().targetSdkVersion < 30) {
            // This is the platform's own layout, whose TextView has the id message.
            View view = LayoutInflater.from(context).inflate(com.android.internal.R.layout.transient_notification, null);
            ((TextView) view.findViewById(android.R.id.message)).setText(text);
            toast.setView(view);
        }
        return toast;
    }
}
