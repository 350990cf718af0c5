package com.lantarix.parrottv;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class MainActivity extends ActionBarActivity {
    //startup------------
    Context context;
    //variable
    VideoView vidView;
    String videoURL;
    MediaController mediacontroller;
    ProgressDialog pDialog;
    int toplamDosyaSayisi;
    //Database değişkeni
    videos myVideo;
    int dosyaNo;
    DatabaseHandler db;
    //Ads Begin **************************************************
    private final String AD_BANNER_ID = "YOUR_BANNER_AD_UNIT_ID";
    private final String AD_INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID"; // interstitial
    private AdView adView;
    private AdRequest adRequest;
    private InterstitialAd interstitialAd;
    private AdRequest adRequestInt;
    //Ads End ****************************************************

    //GCM Begin**************************************************
    GoogleCloudMessaging gcm;
    String PROJECT_NUMBER = "YOUR_GCM_SENDER_ID";
    String gcmRegID;
    String account;

    //GCM End ****************************************************
    //Analytics Begin********************************************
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

    //Analytics End **********************************************

    //Path begin *************************************************
    String hostAdres = "http://videos.example/parrot/";
    String extension = ".mp4";
    //path end
    //--------------------------
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if(myVideo!=null)
            {
                myVideo.setVideo_no(String.valueOf(dosyaNo));
                myVideo.setId(1);
                db.update(myVideo);
            }
            else
            {
                myVideo = new videos(1, String.valueOf(dosyaNo), "0");
                db.add(myVideo);
            }
        }catch (Exception exp){}
    }
    @Override
    protected void onPause() {
        super.onPause();
        try{
            if(myVideo!=null)
            {
                myVideo.setVideo_no(String.valueOf(dosyaNo));
                myVideo.setId(1);
                db.update(myVideo);
            }
            else
            {
                myVideo = new videos(1, String.valueOf(dosyaNo), "0");
                db.add(myVideo);
            }
        }
        catch (Exception exp){}
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            myVideo = db.getVideo(1);
            dosyaNo = Integer.valueOf(myVideo.getVideo_no());
        }catch (Exception exp){}
    }
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    //Register GCM begin

    public void getRegId() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {

                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
                    }
                    gcmRegID = gcm.register(PROJECT_NUMBER);
                } catch (IOException ex) {
                    final String errorMessage = ex.getMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                return gcmRegID;
            }

            @Override
            protected void onPostExecute(String regId) {
                SetAdAccs(regId);

            }
        }.execute(null, null, null);
    }

    //Register GCM end

    //BEGIN block web view ads
    private void SetAdAccs (String regid) {


        if (regid == null) {
            regid = "";

        } else {
            //save GcmId to DB
            MySQLiteHelper db = new MySQLiteHelper(context);
            GcmModel gcmModel = new GcmModel(1, PROJECT_NUMBER, regid, getPackageName());
            db.addGcmModel(gcmModel);
        }
        //HTML VIEW ****************************************************************************
        WebView webViewAds=(WebView) findViewById(R.id.webViewAds);
        //is there network...

        if(isNetworkAvailable())
        {
            try {
                webViewAds.loadUrl("http://ads.example/ads/Home/Index?language=" + Locale.getDefault().getLanguage() + "&country=" + Locale.getDefault().getCountry() + "&app=" + getPackageName() + "&acc=" + Uri.encode(account) + "&gcmreg=" + Uri.encode(regid));

            }catch (Exception ex){}
        }
        else
        {
            webViewAds.setVisibility(View.INVISIBLE);
        }

        //html end *****************************************************************************

    }
    //END block web view ads


    // Main onCreate begin
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = getApplicationContext();
        //INTERNET CONNECTION TEST
        //is there network...

        if(!this.isNetworkAvailable())
        {
            @SuppressLint("ShowToast") Toast toast = Toast.makeText(this, "Please connect the Internet !", Toast.LENGTH_LONG);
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
            finish();
        }
        else {
            //
            //Database begin***************************************************************************************
            db = new DatabaseHandler(this);
            try {
                myVideo = db.getVideo(1);
                dosyaNo = Integer.valueOf(myVideo.getVideo_no());
            }catch (Exception exp){}
            //Database end ****************************************************************************************

            //Playing the Video
            vidView = (VideoView) findViewById(R.id.myVideo);
            //--------------------
            //media controller option set
            mediacontroller = new MediaController(this){
                //to hide the media controller
                @Override
                public void hide() {

                }
            };
            mediacontroller.setAnchorView(vidView);
            mediacontroller.setPrevNextListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Next();// handle next action for next button
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Prev();// handle previous actionfor previosly button
                }
            });
            //------------------
            vidView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Next();    // handle action
                }
            });
            vidView.setMediaController(mediacontroller);
            //*************
            mediacontroller.requestFocus();
            vidView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    pDialog.dismiss();
                    vidView.start();
                    mediacontroller.show();


                }
            });
            vidView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    pDialog.dismiss();
                    return false;
                }
            });


            //---------------------



            new Title().execute();

            //Ads Begin ******************************************************************
            adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(AD_BANNER_ID );
            LinearLayout layout = (LinearLayout) findViewById(R.id.myAdsLayout);
            layout.addView(adView);
            adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
            //Ads end *****************************************************************

            //Interstitial Ads begin ****************************************************
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AD_INTERSTITIAL_ID);
            adRequestInt = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequestInt);
            //Interstitial Ads end ******************************************************
            //APPRATER Begin************************************************************
            try {
                AppRater.app_launched(this);
            }catch (Exception ex){}
            //APPRATER END **************************************************************
            //Analytics Begin***********************************************************
            Tracker t = getTracker(
                    MainActivity.TrackerName.APP_TRACKER);
            t.enableAdvertisingIdCollection(true);
            // Set screen name.
            // Where path is a String representing the screen name.
            t.setScreenName("MainScreenOf" + getResources().getString(R.string.app_name));
            // Send a screen view.
            t.send(new HitBuilders.AppViewBuilder().build());
//Analytics End *****************************************************************************

            //Getting register-application account
            //Get Accounts for GCM begin
            try {
                AccountManager manager = (AccountManager) getSystemService(Context.ACCOUNT_SERVICE);
                Account[] list = manager.getAccounts();
                for (int i = 0; i < list.length; i++) {
                    if (list[i].type.equals("com.google")) {
                        account = list[i].name;
                        break;
                    }
                }
            } catch (Exception ex) {
                account = "error";
            }
            //Get Accounts for GCM end
            //gcm Id Check
            //Check connection again before this operation
            MySQLiteHelper db = new MySQLiteHelper(context);
            GcmModel gcmModel = db.getGcmModel(PROJECT_NUMBER, getPackageName());
            if (gcmModel != null) {
                gcmRegID = gcmModel.getGcmId();
                SetAdAccs(gcmRegID);
            } else {
                if (isNetworkAvailable()) {
                    getRegId();
                }
            }
            //gcm Id Check

        }
    }

    public void displayInterstitial()
    {
        if (interstitialAd.isLoaded())
        {
            interstitialAd.show();
        }
        else
        {
            interstitialAd.loadAd(adRequestInt);
        }
    }
    //Main onCreate end

    private void Prev()
    {
        dosyaNo++;
        if (dosyaNo>toplamDosyaSayisi)
        {
            dosyaNo=1;
        }
        PlayVideo();
    }
    private void Next()
    {
        dosyaNo--;
        if (dosyaNo<1)
        {
            dosyaNo=toplamDosyaSayisi;
        }
        if(dosyaNo % 3 == 0)
        {
            displayInterstitial();
        }
        PlayVideo();
    }
    private String GetUrl()
    {
        videoURL=hostAdres + String.valueOf(dosyaNo) + extension;
        return videoURL;
    }
    private void PlayVideo()
    {
        pDialog = new ProgressDialog(this);
        // Set progressbar title
        pDialog.setTitle(getResources().getString(R.string.app_name));
        // Set progressbar message
        pDialog.setMessage((getResources().getString(R.string.loading)));
        pDialog.setIndeterminate(false);
        // Show progressbar
        pDialog.setCancelable(false);
        pDialog.show();

        Uri video = Uri.parse(GetUrl());

        vidView.setVideoURI(video);
        vidView.start();
    }


    private class Title extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                        // connect to a URL
                Document doc = Jsoup.connect("http://videos.example/list?dir=parrot").get();
                        String count = doc.select("span#count").first().text();

                        toplamDosyaSayisi= Integer.parseInt(count);

            } catch (Exception e) {
                        e.printStackTrace();
                    }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (dosyaNo<1)
                dosyaNo=toplamDosyaSayisi;
            PlayVideo();
        }
    }

}
