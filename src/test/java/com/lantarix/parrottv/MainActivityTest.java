package com.lantarix.parrottv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import example.videos.VideoServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This host name is never resolved: every request goes through the proxy that Host.serveVideos
     * sets, which serves root/parrot.
     */
    private static final String VIDEOS = "http://videos.example/parrot/";
    /**
     * Robolectric gives each test a fresh application, so databases, preferences and shown dialogs
     * start empty in every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private VideoServer server;

    @Before
    public void serveFourVideos() throws Exception {
        server = Host.serveVideos(4);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Uses the launcher intent, then waits for the list request and runs the results it posted.
     */
    private ActivityController<MainActivity> launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        Host.finishBackgroundWork();
        return controller;
    }

    private static String playing(MainActivity activity) {
        return shadowOf(activity.vidView).getVideoURIString();
    }

    private static void press(MainActivity activity, String button) {
        // The framework ids live in Resources.getSystem, so "next" and "prev" find
        // MediaController's own buttons.
        activity.mediacontroller.findViewById(Resources.getSystem().getIdentifier(button, "id", "android")).performClick();
    }

    @Test
    public void startPlaysNewestVideoUnderLoadingDialog() throws Exception {
        MainActivity activity = launch().get();
        // The newest video has the highest number: with four served, the start plays 4.mp4.
        assertEquals(VIDEOS + "4.mp4", playing(activity));
        assertTrue(activity.pDialog.isShowing());
        // The banner is the first child in myAdsLayout.
        assertTrue(((LinearLayout) activity.findViewById(R.id.myAdsLayout)).getChildAt(0) instanceof AdView);

        Host.videoPrepared(activity);
        assertFalse(activity.pDialog.isShowing());
        assertTrue(activity.mediacontroller.isShowing());
    }

    @Test
    public void videoThatFailsToLoadTakesDownLoadingDialog() throws Exception {
        MainActivity activity = launch().get();
        shadowOf(activity.vidView).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(activity.pDialog.isShowing());
    }

    @Test
    public void listPageWithoutCountStillPlaysWhereTheUserLeft() throws Exception {
        // The saved row points at video 2. The page served below has no span#count.
        new DatabaseHandler(app).add(new videos(1, "2", "0"));
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            byte[] body = "<html><body>busy</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        System.setProperty("http.proxyPort", String.valueOf(page.getAddress().getPort()));
        assertEquals(VIDEOS + "2.mp4", playing(launch().get()));
        page.stop(0);
    }

    @Test
    public void startWithoutConnectionShowsStyledToastAndFinishes() {
        // Null network info means no connection. No background work is started, so there is
        // nothing to wait for.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Please connect the Internet !", ShadowToast.getTextOfLatestToast());
        // The toast has a view here only because of ShadowTextToast.
        assertEquals(app.getResources().getColor(R.color.gray),
                ((ColorDrawable) ShadowToast.getLatestToast().getView().getBackground()).getColor());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextAndPreviousMoveThroughVideos() throws Exception {
        MainActivity activity = launch().get();
        // "next" moves down by one: 4 to 3. Finishing a video also moves down, 3 to 2, and "prev"
        // moves back up, 2 to 3.
        press(activity, "next");
        assertEquals(VIDEOS + "3.mp4", playing(activity));
        shadowOf(activity.vidView).getOnCompletionListener().onCompletion(null);
        assertEquals(VIDEOS + "2.mp4", playing(activity));
        press(activity, "prev");
        assertEquals(VIDEOS + "3.mp4", playing(activity));
    }

    @Test
    public void nextAndPreviousWrapAtBothEnds() throws Exception {
        MainActivity activity = launch().get();
        // "prev" from the top wraps round: 4 gives 1. "next" from 1 gives 4.
        press(activity, "prev");
        assertEquals(VIDEOS + "1.mp4", playing(activity));
        press(activity, "next");
        assertEquals(VIDEOS + "4.mp4", playing(activity));
    }

    @Test
    public void nextOntoThirdVideoShowsInterstitialElseAsksForItAgain() throws Exception {
        MainActivity activity = launch().get();
        // The field is private, so it is read by reflection. In the stub, a load makes the ad
        // ready at once.
        InterstitialAd interstitial = ReflectionHelpers.getField(activity, "interstitialAd");
        assertTrue(interstitial.isLoaded());
        // The first landing on 3.mp4 shows the ad and uses it up. By the second landing on 3.mp4
        // it is loaded again.
        press(activity, "next");
        assertFalse(interstitial.isLoaded());
        press(activity, "prev");
        press(activity, "next");
        assertTrue(interstitial.isLoaded());
    }

    @Test
    public void carriesOnWhereTheUserLeft() throws Exception {
        // There is no saved position before the first start.
        assertNull(new DatabaseHandler(app).getVideo(1));
        ActivityController<MainActivity> first = launch();
        press(first.get(), "next");
        // Playback is saved on pause. Only one row exists at the end, so each save replaces row 1
        // instead of adding a row.
        first.pause().resume();
        press(first.get(), "next");
        first.pause().stop().destroy();

        DatabaseHandler db = new DatabaseHandler(app);
        assertEquals("2", db.getVideo(1).getVideo_no());
        assertEquals(1, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "CatVideos"));
        // A new launch resumes at 2.mp4, not at the newest of the four videos.
        assertEquals(VIDEOS + "2.mp4", playing(launch().get()));
    }

    @Test
    public void firstStartRegistersForPushAndLoadsAdsPage() throws Exception {
        // The account lets the stub's register succeed. Its name appears URL-encoded in the ads
        // URL: "+" becomes %2B and "@" becomes %40.
        shadowOf(AccountManager.get(app)).addAccount(new Account("polly+tv@example.com", "com.google"));
        MainActivity activity = launch().get();
        GcmModel stored = new MySQLiteHelper(app).getGcmModel("YOUR_GCM_SENDER_ID", "com.lantarix.parrottv");
        assertNotNull(stored.getGcmId());
        assertEquals("http://ads.example/ads/Home/Index?language=en&country=US&app=com.lantarix.parrottv"
                        + "&acc=polly%2Btv%40example.com&gcmreg=" + stored.getGcmId(),
                shadowOf((WebView) activity.findViewById(R.id.webViewAds)).getLastLoadedUrl());
    }

    @Test
    public void storedRegistrationIsReusedForAdsPage() throws Exception {
        // A stored row means no new registration, so the table still holds exactly one row
        // afterwards.
        new MySQLiteHelper(app).addGcmModel(new GcmModel(1, "YOUR_GCM_SENDER_ID", "stored-id", "com.lantarix.parrottv"));
        MainActivity activity = launch().get();
        assertEquals("stored-id", activity.gcmRegID);
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.webViewAds)).getLastLoadedUrl().endsWith("&gcmreg=stored-id"));
        assertEquals(1, DatabaseUtils.queryNumEntries(new MySQLiteHelper(app).getReadableDatabase(), "gcm"));
    }

    @Test
    public void registeringErrorShowsAsToast() throws Exception {
        // With no Google account the stub's register throws IOException("ACCOUNT_MISSING"). The
        // idle call below runs the toast that was posted, and gcmreg stays empty.
        MainActivity activity = launch().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ACCOUNT_MISSING", ShadowToast.getTextOfLatestToast());
        assertNull(new MySQLiteHelper(app).getGcmModel("YOUR_GCM_SENDER_ID", "com.lantarix.parrottv"));
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.webViewAds)).getLastLoadedUrl().endsWith("&gcmreg="));
    }

    /**
     * Every shown dialog except the loading ProgressDialog is taken as a rate prompt. The list
     * grows across the launches within one test.
     */
    private static List<AlertDialog> ratePrompts() {
        List<AlertDialog> prompts = new ArrayList<AlertDialog>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!(dialog instanceof ProgressDialog)) {
                prompts.add((AlertDialog) dialog);
            }
        }
        return prompts;
    }

    @Test
    public void ratePromptShowsFromTheThirdStart() throws Exception {
        // The launch count is kept in preferences across launches, so the third one shows the
        // prompt.
        launch();
        launch();
        assertTrue(ratePrompts().isEmpty());
        launch();
        assertTrue(ratePrompts().get(0).isShowing());
    }

    @Test
    public void agreeingToRateOpensStorePageAndAsksNoMore() throws Exception {
        launch();
        launch();
        MainActivity activity = launch().get();
        ratePrompts().get(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.lantarix.parrottv", store.getDataString());
        // A fourth launch adds no prompt, because the positive button set dontshowagain.
        launch();
        assertEquals(1, ratePrompts().size());
    }
}
