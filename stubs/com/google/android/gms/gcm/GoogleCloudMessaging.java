// Stand-in for Google Cloud Messaging (Play services are served by no registry here): no network;
// register hands out a new id, or fails as the service does when the device has no Google account.
package com.google.android.gms.gcm;

import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /**
     * The sender ids are ignored here.
     */
    public String register(String... senderIds) throws IOException {
        if (AccountManager.get(context).getAccountsByType("com.google").length == 0) {
            throw new IOException("ACCOUNT_MISSING");
        }
        return UUID.randomUUID().toString();
    }
}
