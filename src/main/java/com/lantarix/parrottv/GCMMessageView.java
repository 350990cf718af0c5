package com.lantarix.parrottv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class GCMMessageView extends Activity {

    String title;
    String message;
    TextView txttitle,txtmsg;
    //Ads Begin **************************************************
    private AdView adView;
    private AdRequest adRequest;
    //Ads End ****************************************************
    //Analytics Begin**********************************************
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            Tracker t = GoogleAnalytics.getInstance(this).newTracker("YOUR_ANALYTICS_TRACKING_ID");
            mTrackers.put(trackerId, t);
        }
        return mTrackers.get(trackerId);
    }
    //Analytics End**********************************************
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gcmmessage_view);
        Intent i = getIntent();
        title = i.getStringExtra("title");
        message = i.getStringExtra("message");

        txtmsg = (TextView)findViewById(R.id.message);
        txttitle = (TextView)findViewById(R.id.title);
        txttitle.setText(title);
        txtmsg.setText(message);

        //Ads Begin ******************************************************************
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        LinearLayout layout = (LinearLayout) findViewById(R.id.myAdsLayout);
        layout.addView(adView);
        adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        //Ads end *****************************************************************
        //Analytics Begin***********************************************************
        Tracker t = getTracker(
                GCMMessageView.TrackerName.APP_TRACKER);
        t.enableAdvertisingIdCollection(true);
        // Set screen name.
        // Where path is a String representing the screen name.
        t.setScreenName("PushMessageOf-" + getResources().getString(R.string.app_name));
        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());
        // Analytics End *************************************************************


    }
    public void GoTips (View view)
    {
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
    }
}
