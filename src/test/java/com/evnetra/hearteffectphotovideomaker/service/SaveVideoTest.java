/*
 * Drives the preview screen under Robolectric, starting from the state a crop leaves behind and
 * ending with a saved video. setUp fills the statics and files that state needs. chooseSong and
 * pickOption press the screen's buttons. captureFrames steps the main looper through the frame
 * capture, and awaitMerge polls the FFmpeg instance until it is idle. The output checks run
 * ffprobe and ffmpeg from the host PATH, so both must be installed.
 */
package com.evnetra.hearteffectphotovideomaker.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evnetra.animationeffect.photoanimation.lovephotoeffect.photovideomaker.R;
import com.evnetra.hearteffectphotovideomaker.ACPhotoEffect_HeartCropActivity;
import com.evnetra.hearteffectphotovideomaker.ACPhotoEffect_HeartPlayVideo;
import com.evnetra.hearteffectphotovideomaker.ACPhotoEffect_HeartPreviewActivity;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import shared.settings.AppConfig;

/** Saving from the preview: "done", the option dialog, the captured frames, the merge with the song. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h320dp-mdpi")
public class SaveVideoTest {
    Application app;
    ACPhotoEffect_HeartPreviewActivity preview;
    /**
     * song is the copy at the output folder's song/mysong.mp3. appDir is the folder named after
     * app_name in external storage, where the tests expect the temp and Video folders.
     */
    File song, appDir;
    /**
     * The tests drive the main looper by hand with runOneTask, idle and idleFor, so nothing posted
     * to it runs until they do.
     */
    ShadowLooper main = shadowOf(Looper.getMainLooper());

    /** As after a crop: photo, copied song, app folder. */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A 40x40 solid blue photo, passed through the crop screen's static field, so the photo's
        // blue pixels can be told apart from the red heart checked later.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        ACPhotoEffect_HeartCropActivity.croppedBitmap = photo;
        // The trailing slash matters because the paths below are built by plain concatenation.
        AppConfig.outputPath = app.getDir("myvideo", 0) + "/";
        // No song is chosen yet, which withoutSongEachOptionOnlyWarns relies on.
        AppConfig.selectedSongPath = null;
        song = new File(AppConfig.outputPath + "song/mysong.mp3");
        song.getParentFile().mkdirs();
        // Copies the first asset in the song folder, and throws if that folder is empty.
        try (InputStream in = app.getAssets().open("song/" + app.getAssets().list("song")[0])) {
            Files.copy(in, song.toPath());
        }
        appDir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        // The folder starts empty, which later checks rely on: list() must give 0 and delete()
        // must succeed.
        appDir.mkdirs();
        // Every media source reports a 3000 ms duration and no preparation delay, so players
        // prepare without real decoding.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        preview = Robolectric.buildActivity(ACPhotoEffect_HeartPreviewActivity.class).setup().get();
    }

    void chooseSong() {
        preview.findViewById(R.id.song).performClick();
        // The song button must start another screen; answering it with RESULT_OK and an empty
        // Intent counts as picking the song in these tests.
        Intent list = shadowOf(preview).getNextStartedActivity();
        shadowOf(preview).receiveResult(list, Activity.RESULT_OK, new Intent());
    }

    void pickOption(int id) {
        preview.findViewById(R.id.done).performClick();
        // The dialog opened by done holds the ten, ok and cancel views, found by id.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    static String probe(File file, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("ffprobe", "-v", "error"));
        cmd.addAll(List.of(args));
        cmd.add(file.getPath());
        // Stderr is merged so that ffprobe errors come back in the result and fail the equality
        // checks. The output is read in full before waitFor, so a full pipe cannot stall the
        // process.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return out;
    }

    /** Runs the frame loop one message at a time; the progress must rise by whole percents to 100 before the merge starts. */
    void captureFrames() {
        SeekBar seek = preview.findViewById(R.id.pro_seek);
        TextView status = preview.findViewById(R.id.no_txt1), percent = preview.findViewById(R.id.txt_pro);
        int last = 0, steps = 0;
        // Stops once the status turns to the merge text, or after 3000 tasks.
        for (int i = 0; i < 3000 && !"Analyzing data...".equals(status.getText().toString()); i++) {
            main.runOneTask();
            int p = seek.getProgress();
            assertTrue(p >= last);
            // After every single task, the percent label must match the bar.
            assertEquals(p + "%", percent.getText().toString());
            steps += p > last ? 1 : 0;
            last = p;
        }
        assertEquals("Analyzing data...", status.getText().toString());
        assertEquals(100, last);
        // The bar starts at 0, never falls and ends at 100, so 100 rises can only be steps of
        // exactly 1 (0, 1, 2 … 100). A jump such as 40 to 42 would leave fewer than 100 rises.
        assertEquals(100, steps);
    }

    /** Idles the main looper (without moving its clock) while ffmpeg runs and for 1 s after. */
    void awaitMerge() throws Exception {
        // Makes up to 1200 polls of 50 ms (about 60 s). It ends once 20 polls in total, about 1 s,
        // have found no ffmpeg command running.
        for (int i = 0, after = 0; i < 1200 && after < 20; i++) {
            // idle runs only tasks that are already due, so delayed posts such as the player start
            // wait for a later idleFor.
            main.idle();
            Thread.sleep(50);
            after += FFmpeg.getInstance(app).isFFmpegCommandRunning() ? 0 : 1;
        }
    }

    String storedPath() {
        // Null when nothing has been stored under pathh.
        return preview.getSharedPreferences("ajdoe", 0).getString("pathh", null);
    }

    Notification notification() {
        // Null when no notification with id 1010 has been posted.
        return shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getNotification(1010);
    }

    @Test
    public void withoutSongEachOptionOnlyWarns() {
        int[] options = {R.id.ten, R.id.ok, R.id.cancel};
        for (int i = 0; i < options.length; i++) {
            // Each pass reopens the dialog through done. The toast count must grow by exactly one,
            // the dialog must close, and after idling nothing may be written into appDir.
            pickOption(options[i]);
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals("First select song", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            main.idle();
            assertEquals(0, appDir.list().length);
        }
        assertEquals(View.GONE, preview.findViewById(R.id.rl_progress).getVisibility());
    }

    @Test
    public void tenSecondsWithSongSavesMergedVideoNotifiesAndOpensPlayer() throws Exception {
        chooseSong();
        pickOption(R.id.ten);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.rl_progress).getVisibility());
        captureFrames();
        File temp = new File(appDir, "temp/myvideo.mp4");
        // With -count_frames, ffprobe decodes every frame and prints only the count.
        assertEquals("301", probe(temp, "-count_frames", "-show_entries", "stream=nb_read_frames", "-of", "csv=p=0"));
        File frame = new File(temp.getParent(), "first.png");
        // Extracts the first frame as a PNG with the host ffmpeg so its pixels can be read back.
        new ProcessBuilder("ffmpeg", "-v", "error", "-i", temp.getPath(), "-frames:v", "1", frame.getPath()).start().waitFor();
        Bitmap first = BitmapFactory.decodeFile(frame.getPath());
        // At mdpi one dp is one pixel, so the frame must be exactly as wide as the main_save view.
        assertEquals(preview.findViewById(R.id.main_save).getWidth(), first.getWidth());
        // The pixel at (2,2) must be the blue photo, and the centre pixel the red heart.
        int photo = first.getPixel(2, 2), heart = first.getPixel(first.getWidth() / 2, first.getHeight() / 2);
        assertTrue(Color.blue(photo) > 200 && Color.red(photo) < 60);
        assertTrue(Color.red(heart) > 200 && Color.blue(heart) < 60);

        awaitMerge();
        File[] saved = new File(appDir, "Video").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("myvideo_[0-9-_]+\\.mp4"));
        // Each stream gives one csv line of the form "type,duration". Video must come first, then
        // audio, both within 0.1 s of 10 s.
        String[] streams = probe(saved[0], "-show_entries", "stream=codec_type,duration", "-of", "csv=p=0").split("\n");
        assertEquals(2, streams.length);
        for (int i = 0; i < 2; i++) {
            assertEquals(i == 0 ? "video" : "audio", streams[i].split(",")[0]);
            assertEquals(10.0, Double.parseDouble(streams[i].split(",")[1]), 0.1);
        }
        String path = saved[0].getAbsolutePath();
        assertEquals(path, storedPath());

        // The notification's tap intent and the started player must carry the same absolute path
        // that was stored.
        Intent tap = shadowOf(notification().contentIntent).getSavedIntent();
        assertEquals(ACPhotoEffect_HeartPlayVideo.class.getName(), tap.getComponent().getClassName());
        assertEquals(path, tap.getStringExtra("path"));

        // Nothing is started while the looper clock stands still. The player opens only after 1000
        // ms of looper time, and the preview then finishes.
        assertNull(shadowOf(preview).getNextStartedActivity());
        main.idleFor(Duration.ofMillis(1000));
        Intent player = shadowOf(preview).getNextStartedActivity();
        assertEquals(ACPhotoEffect_HeartPlayVideo.class.getName(), player.getComponent().getClassName());
        assertEquals(path, player.getStringExtra("path"));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void notificationOfLaterSaveOpensLaterVideo() {
        preview.showVideoNotification("/saved/first.mp4");
        preview.showVideoNotification("/saved/second.mp4");
        // notification() reads id 1010. After two posts, its tap intent must carry the second
        // path, not the first.
        assertEquals("/saved/second.mp4", shadowOf(notification().contentIntent).getSavedIntent().getStringExtra("path"));
    }

    @Test
    public void failingMergeStoresNothingAndOpensNoPlayer() throws Exception {
        chooseSong();
        // Deleting the song after it was chosen leaves the merge without its audio input.
        assertTrue(song.delete());
        pickOption(R.id.ten);
        captureFrames();
        awaitMerge();
        // Two seconds of looper time is longer than the 1000 ms delay before the player opens in
        // the success case, so the nulls below mean nothing was scheduled.
        main.idleFor(Duration.ofSeconds(2));
        assertNull(storedPath());
        assertEquals(0, new File(appDir, "Video").list().length);
        assertNull(notification());
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertFalse(preview.isFinishing());
        assertEquals(View.GONE, preview.findViewById(R.id.rl_progress).getVisibility());
        assertEquals("Video save failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unwritableTargetIsTriedTwiceAtEvenSizeThenReported() {
        chooseSong();
        // Removing the empty app folder leaves the save without a target.
        assertTrue(appDir.delete());
        pickOption(R.id.ten);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertEquals("save error", shadowOf(error).getTitle());
        ViewGroup.LayoutParams size = preview.findViewById(R.id.main_save).getLayoutParams();
        // The main_save layout size left behind must be even in both directions, e.g. 240 or 238
        // but not 239.
        assertEquals(0, size.width % 2);
        assertEquals(0, size.height % 2);
    }
}
