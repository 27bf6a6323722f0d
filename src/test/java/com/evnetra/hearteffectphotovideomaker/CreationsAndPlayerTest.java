/*
 * Drives the creations screen and the video player under Robolectric against real files in the
 * Video folder named after the app on external storage. Helpers write filler files of a set size,
 * or render a three-second 320x240 test clip with the system ffmpeg. Another helper opens the
 * creations activity and pumps the main looper until its progress dialog closes, and a third opens
 * the player on a path. The tests check which files are listed, the playback controls, the path
 * the player reads from preferences, sharing through the file provider, deleting after
 * confirmation, and that opening the player clears the temp folder.
 */
package com.evnetra.hearteffectphotovideomaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import com.evnetra.animationeffect.photoanimation.lovephotoeffect.photovideomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class CreationsAndPlayerTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder the creations screen lists and the player's test files are written to.
     */
    final File dir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/Video");

    static File bytes(File f, int n) throws Exception {
        f.getParentFile().mkdirs();
        // Writes n zero bytes: enough for size checks, but not a playable video.
        return Files.write(f.toPath(), new byte[n]).toFile();
    }

    static File video(File f) throws Exception {
        f.getParentFile().mkdirs();
        // testsrc with d=3 at r=25 gives 75 frames of 320x240; -y overwrites an existing file, and
        // exit code 0 means ffmpeg succeeded.
        assertEquals(0, new ProcessBuilder("/usr/bin/ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=d=3:s=320x240:r=25", "-pix_fmt", "yuv420p", f.getPath()).inheritIO().start().waitFor());
        // 11 KiB is 11264 bytes, the smallest size the listing test expects to be kept, so the
        // real clip must be larger.
        assertTrue(f.length() > 11 * 1024);
        return f;
    }

    static ACPhotoEffect_HeartCreationActivity creations(Intent intent) throws Exception {
        ACPhotoEffect_HeartCreationActivity a = Robolectric.buildActivity(ACPhotoEffect_HeartCreationActivity.class, intent).setup().get();
        // Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper so the background
        // load can post its result and close the dialog.
        for (int i = 0; i < 500 && a.progressDialog.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails if the dialog was still showing when the wait ran out.
        assertFalse(a.progressDialog.isShowing());
        return a;
    }

    ACPhotoEffect_HeartPlayVideo player(File f) {
        Intent i = new Intent(app, ACPhotoEffect_HeartPlayVideo.class).putExtra("path", f.getAbsolutePath()).putExtra("fromEdit", false);
        return Robolectric.buildActivity(ACPhotoEffect_HeartPlayVideo.class, i).setup().get();
    }

    static void assertStarted(Activity a, Class<?> target) {
        // getNextStartedActivity takes the oldest started intent not yet read and removes it from
        // the queue.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    static int res(View v) {
        // The id of the drawable resource the background was inflated from, so icons can be
        // compared by resource.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void listsBigMp4sTapOpensPlayerBackOpensMain() throws Exception {
        File clip = video(new File(dir, "clip.mp4"));
        // A file of 11264 bytes must be listed and one of 11263 must not; tiny.mp4 and notes.txt
        // must be left out.
        bytes(new File(dir, "edge.mp4"), 11264);
        bytes(new File(dir, "under.mp4"), 11263);
        bytes(new File(dir, "tiny.mp4"), 100);
        bytes(new File(dir, "notes.txt"), 20000);
        List<String> expected = new ArrayList<>();
        // The expected order is the reverse of the order File.list returns for the two kept files,
        // whatever that order is.
        for (String n : dir.list()) if (n.equals("clip.mp4") || n.equals("edge.mp4")) expected.add(n);
        Collections.reverse(expected);

        ACPhotoEffect_HeartCreationActivity a = creations(new Intent());
        ListAdapter grid = a.gridView.getAdapter();
        List<String> shown = new ArrayList<>();
        int clipAt = -1;
        for (int i = 0; i < grid.getCount(); i++) {
            // Each cell is a LinearLayout whose first child is the frame image and whose second is
            // the name text.
            LinearLayout cell = (LinearLayout) grid.getView(i, null, a.gridView);
            assertTrue(cell.getChildAt(0) instanceof ImageView);
            shown.add(((TextView) cell.getChildAt(1)).getText().toString());
            if (shown.get(i).equals("clip.mp4")) clipAt = i;
        }
        assertEquals(expected, shown);

        // Tapping the clip's cell must start the player with the clip's absolute path and fromEdit
        // false.
        grid.getView(clipAt, null, a.gridView).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(ACPhotoEffect_HeartPlayVideo.class.getName(), play.getComponent().getClassName());
        assertEquals(clip.getAbsolutePath(), play.getStringExtra("path"));
        assertFalse(play.getBooleanExtra("fromEdit", true));

        // A fresh creations screen, because the first one has already started the player.
        a = creations(new Intent());
        a.backButton.performClick();
        assertStarted(a, ACPhotoEffect_HeartMainActivity.class);
    }

    @Test
    public void emptyOrMissingFolderGivesEmptyGridAfterAFullOne() throws Exception {
        File f = bytes(new File(dir, "old.mp4"), 20000);
        // A single qualifying file gives a one-cell grid.
        assertEquals(1, creations(new Intent()).gridView.getAdapter().getCount());
        f.delete();
        // After the last file is removed, and again once the folder is gone, no adapter is set at
        // all rather than an empty one.
        assertNull(creations(new Intent()).gridView.getAdapter());
        dir.delete();
        assertNull(creations(new Intent()).gridView.getAdapter());
        // videoPaths is static, so this checks it was cleared rather than left over from the
        // earlier full run.
        assertTrue(ACPhotoEffect_HeartCreationActivity.videoPaths.isEmpty());
    }

    @Test
    public void playerPlaysPausesResumesSeeksAndShowsTimes() throws Exception {
        File f = video(new File(dir, "play.mp4"));
        ACPhotoEffect_HeartPlayVideo p = player(f);
        ShadowVideoView v = shadowOf(p.videoView);
        assertEquals(f.getAbsolutePath(), v.getVideoURIString());
        // 75000 ms is 1 min 15 s, which the player must show as 01:15 and use as the seek bar
        // maximum.
        v.setDuration(75_000);
        // The prepared callback is fired by hand; the player must start playback there.
        v.getOnPreparedListener().onPrepared(null);
        assertTrue(p.videoView.isPlaying());
        // Lets the player's posted updates run for 150 ms so the time labels are filled in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals("01:15", p.totalText.getText().toString());
        assertEquals(75_000, p.seekBar.getMax());

        // The play button toggles: pausing shows the play icon and the overlay, and resuming shows
        // the pause icon and hides the overlay.
        p.playButton.performClick();
        assertFalse(p.videoView.isPlaying());
        assertEquals(R.drawable.playerplay, res(p.playButton));
        assertEquals(View.VISIBLE, p.playPauseOverlay.getVisibility());
        p.playButton.performClick();
        assertTrue(p.videoView.isPlaying());
        assertEquals(R.drawable.playerpause, res(p.playButton));
        assertEquals(View.GONE, p.playPauseOverlay.getVisibility());

        long t = SystemClock.uptimeMillis();
        // A touch down on the video toggles playback the same way the button does.
        p.videoView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(p.videoView.isPlaying());
        assertEquals(R.drawable.playerplay, res(p.playButton));
        assertEquals(View.VISIBLE, p.playPauseOverlay.getVisibility());
        p.videoView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(p.videoView.isPlaying());
        assertEquals(View.GONE, p.playPauseOverlay.getVisibility());

        // Setting the progress alone does not seek; the seek happens when tracking stops, invoked
        // here directly on the listener.
        p.seekBar.setProgress(30_500);
        shadowOf(p.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(p.seekBar);
        assertEquals(30_500, p.videoView.getCurrentPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // 30500 ms shows as 00:30, so seconds are truncated, not rounded.
        assertEquals("00:30", p.progressText.getText().toString());
        assertEquals(30_500, p.seekBar.getProgress());
    }

    @Test
    public void notificationOpenPlaysSavedPath() throws Exception {
        File f = video(new File(dir, "saved.mp4"));
        // Without a path extra, the player falls back to the pathh value in the ajdoe preferences.
        app.getSharedPreferences("ajdoe", 0).edit().putString("pathh", f.getAbsolutePath()).commit();
        ACPhotoEffect_HeartPlayVideo p = Robolectric.buildActivity(ACPhotoEffect_HeartPlayVideo.class).setup().get();
        assertEquals(f.getAbsolutePath(), shadowOf(p.videoView).getVideoURIString());
        shadowOf(p.videoView).getOnPreparedListener().onPrepared(null);
        assertTrue(p.videoView.isPlaying());
    }

    @Test
    public void shareSendsProviderUriResolvingToTheFile() throws Exception {
        File f = video(new File(dir, "share.mp4"));
        // Registers an ACTION_SEND handler for any type so the share intent can resolve.
        ComponentName target = new ComponentName("some.app", "some.app.Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, filter);

        ACPhotoEffect_HeartPlayVideo p = player(f);
        p.shareButton.performClick();
        Intent share = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/mp4", share.getType());
        // The stream must be a content Uri under the app's own provider authority, and reading it
        // must return the file's exact bytes.
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName() + ".provider", uri.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(f.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void deleteAsksCancelKeepsOkDeletes() throws Exception {
        File f = video(new File(dir, "gone.mp4"));
        bytes(new File(dir, "kept.mp4"), 20000);
        ACPhotoEffect_HeartPlayVideo p = player(f);
        p.deleteButton.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Cancel closes the dialog without deleting the file or leaving the screen.
        d.findViewById(R.id.cancel).performClick();
        assertFalse(d.isShowing());
        assertTrue(f.exists());
        assertNull(shadowOf(p).getNextStartedActivity());

        p.deleteButton.performClick();
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.ok).performClick();
        assertFalse(f.exists());
        assertEquals("Delete Successfully...", ShadowToast.getTextOfLatestToast());
        // Deleting also removes the MediaStore row, matched by the file's canonical path as the
        // first selection argument.
        ShadowContentResolver.DeleteStatement row = shadowOf(app.getContentResolver()).getDeleteStatements().get(0);
        assertEquals(MediaStore.Files.getContentUri("external"), row.getUri());
        assertEquals(f.getCanonicalPath(), row.getSelectionArgs()[0]);
        Intent next = shadowOf(p).getNextStartedActivity();
        assertEquals(ACPhotoEffect_HeartCreationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(p.isFinishing());
        // Opening creations with the intent the player started rebuilds the list, so only kept.mp4
        // remains.
        creations(next);
        assertEquals(Arrays.asList("kept.mp4"), ACPhotoEffect_HeartCreationActivity.videoNames);
    }

    @Test
    public void openingRemovesTempFoldersBackOpensMain() throws Exception {
        File temp = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/temp");
        // A file in temp/frames keeps the folder non-empty, so opening the player must remove the
        // whole tree.
        bytes(new File(temp, "frames/f1.jpg"), 10);
        File f = video(new File(dir, "v.mp4"));
        ACPhotoEffect_HeartPlayVideo p = player(f);
        assertFalse(temp.exists());
        assertTrue(f.exists());
        // Back from the player opens the main screen and finishes the player.
        p.backButton.performClick();
        assertStarted(p, ACPhotoEffect_HeartMainActivity.class);
    }
}
