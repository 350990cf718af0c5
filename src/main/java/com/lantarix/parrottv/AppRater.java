package com.lantarix.parrottv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

// counts the launches and, from the third on, asks the user to rate the app until he answers
public class AppRater {
    private final static int LAUNCHES_UNTIL_PROMPT = 3;

    public static void app_launched(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
        // Once either button has been pressed, the prompt never shows again and launches are no
        // longer counted.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        // The new count is saved before the check, so launches 1 and 2 return quietly and launch 3
        // and every later one shows the dialog.
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        prefs.edit().putLong("launch_count", launch_count).apply();
        if (launch_count < LAUNCHES_UNTIL_PROMPT) {
            return;
        }
        String appName = context.getResources().getString(R.string.app_name);
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                }
                // Both buttons set the flag, so "No, thanks" also ends the prompting. Cancelling
                // the dialog without pressing a button leaves the flag unset, so it asks again on
                // the next launch.
                prefs.edit().putBoolean("dontshowagain", true).apply();
            }
        };
        new AlertDialog.Builder(context)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy " + appName + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate " + appName, answer)
                .setNegativeButton("No, thanks", answer)
                .show();
    }
}
