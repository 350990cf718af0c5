package com.lantarix.parrottv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import example.videos.VideoServer;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start, no test: runs MainActivity under Robolectric, its host here, and does the host's part only.
// mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        VideoServer server = Host.serveVideos(5);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // With five videos served, the app should start on the newest one, 5.mp4.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        Host.finishBackgroundWork();
        System.out.println("ParrotTV plays " + shadowOf(activity.vidView).getVideoURIString()
                + " (" + activity.toplamDosyaSayisi + " videos), dialog showing: " + activity.pDialog.isShowing());

        // the media player's part: fetch the video, then report it prepared
        try (InputStream video = new URL(activity.videoURL).openStream()) {
            System.out.println("media player read " + video.readAllBytes().length + " bytes of " + activity.videoURL);
        }
        // Only after this does the loading dialog close and the controller show.
        Host.videoPrepared(activity);
        System.out.println("prepared: dialog showing: " + activity.pDialog.isShowing()
                + ", media controller shown: " + activity.mediacontroller.isShowing());
        // The proxy properties stay set after the server stops.
        server.stop();
    }
}
