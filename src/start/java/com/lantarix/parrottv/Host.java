package com.lantarix.parrottv;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import example.videos.VideoServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

// The host's part that the start and the tests share: the video server and the app's background work
final class Host {
    private Host() {
    }

    // serves a folder "parrot" of that many placeholder videos, as the JVM's http proxy
    static VideoServer serveVideos(int count) throws IOException {
        // The app's URLs under /parrot/ map to files in this folder. For example, count 4 gives
        // 1.mp4 to 4.mp4, and the list page reports 4.
        File root = Files.createTempDirectory("videos").toFile();
        File parrot = new File(root, "parrot");
        parrot.mkdir();
        // deleteOnExit deletes in reverse order of registration, so the videos go first, then
        // parrot, then root. A directory is only deleted once it is empty.
        root.deleteOnExit();
        parrot.deleteOnExit();
        for (int i = 1; i <= count; i++) {
            File video = new File(parrot, i + ".mp4");
            Files.write(video.toPath(), ("placeholder video " + i).getBytes(StandardCharsets.UTF_8));
            video.deleteOnExit();
        }
        VideoServer server = new VideoServer(root);
        // This sets JVM-wide properties, so the server started last receives every later plain
        // http connection.
        server.useAsProxy();
        return server;
    }

    // the media player's part once it has the video: the video view hands itself to its controller
    // as the player to control, then reports the video prepared
    static void videoPrepared(MainActivity activity) {
        // The controller gets its player before the prepared listener runs, because that listener
        // shows the controller.
        activity.mediacontroller.setMediaPlayer(activity.vidView);
        shadowOf(activity.vidView).getOnPreparedListener().onPrepared(null);
        // Runs what the prepared listener posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // waits for the AsyncTasks started so far, then runs what they posted to the main thread
    static void finishBackgroundWork() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this countdown happens only after
        // the tasks queued before it have finished.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // After 30 seconds this goes on regardless, because the result of await is ignored.
        done.await(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
