/*
 * Robolectric tests for the main screen and its picker flow. On launch the screen must request
 * four permissions with code 200 and delete the temp folder. Start opens the gallery picker with
 * code 100, and the picked path reaches the crop screen with code 222. A content URI returned
 * under code 111 is resolved to a file path through the `Photos` provider. The tests also check
 * where the other buttons lead and how `FilePathUtils.getPath` resolves file and content URIs.
 */
package com.evnetra.hearteffectphotovideomaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.evnetra.animationeffect.photoanimation.lovephotoeffect.photovideomaker.R;

import gallery.picker.ui.launch.builder.PickerActivity;
import media.util.file.path.FilePathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /** Answers with a _data column for /pic and no row for anything else. */
    public static class Photos extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Each call builds a new cursor; only the exact path "/pic" gets a row, so any other path
         * yields an empty cursor, which `FilePathUtils.getPath` turns into null.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data"});
            if (u.getPath().equals("/pic")) c.addRow(new Object[]{1, "/sdcard/DCIM/p.jpg"});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * `setup` takes the activity through create, start and resume, so its launch work has run when
     * this returns.
     */
    private static ACPhotoEffect_HeartMainActivity main() {
        return Robolectric.buildActivity(ACPhotoEffect_HeartMainActivity.class).setup().get();
    }

    private static String target(Intent i) {
        return i.getComponent().getClassName();
    }

    @Test
    public void launchShowsLayoutAsksPermissionsAndDeletesTemp() throws Exception {
        // A temp folder holding one file exists before launch, and launching must remove the
        // folder itself, not only its contents.
        File temp = new File(Environment.getExternalStorageDirectory(), "Heart Photo Video/temp");
        temp.mkdirs();
        new FileOutputStream(new File(temp, "old.png")).close();
        var a = main();
        assertNotNull(a.findViewById(R.id.start));
        var asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(200, asked.requestCode);
        assertEquals(4, asked.requestedPermissions.length);
        assertFalse(temp.exists());
    }

    @Test
    public void unlistableFolderIsSkippedNotACrash() {
        // listFiles gives null for a folder that can't be read, as before storage access is granted.
        File locked = new File("/locked") {
            public boolean isDirectory() { return true; }
            public File[] listFiles() { return null; }
        };
        // Neither delete helper may throw when the listing is null; the test has no assertion and
        // passes as long as both calls return.
        main().deleteRecursive(locked);
        new ACPhotoEffect_HeartPlayVideo().deleteRecursively(locked);
    }

    @Test
    public void startPicksPhotoAndOpensCrop() throws Exception {
        // One PNG goes into Pictures, and a JPEG and a text file go into DCIM/Camera, yet the
        // picker is expected to list only two entries, with "a.png" at position 1.
        File pic = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "a.png");
        File cam = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        pic.getParentFile().mkdirs();
        cam.mkdirs();
        new FileOutputStream(new File(cam, "c.jpg")).close();
        new FileOutputStream(new File(cam, "d.txt")).close();
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        var a = main();
        a.startButton.performClick();
        var pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(100, pick.requestCode);
        assertEquals(PickerActivity.class.getName(), target(pick.intent));

        // The picker is built from the same intent the main screen sent, so its title and
        // keep-screen-on flag come from that intent.
        var picker = Robolectric.buildActivity(PickerActivity.class, pick.intent).setup().get();
        assertEquals("Select Image", picker.getTitle());
        assertTrue((picker.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The picker's list is the first child of the content frame.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getCount());
        assertEquals("a.png", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // The result is delivered against `pick.intent`, so it matches request code 100 and the
        // main screen forwards the absolute path to the crop screen.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        var crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(222, crop.requestCode);
        assertEquals(ACPhotoEffect_HeartCropActivity.class.getName(), target(crop.intent));
        assertEquals(pic.getAbsolutePath(), crop.intent.getStringExtra("path"));
    }

    @Test
    public void contentUriResultOpensCropWithItsPath() {
        // Registers the test provider, so content URIs under this authority reach `Photos.query`.
        Robolectric.setupContentProvider(Photos.class, "issue3.photos");
        var a = main();
        // Code 111 is the content-URI branch: the main screen looks up the `_data` column and
        // passes that path on.
        shadowOf(a).callOnActivityResult(111, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://issue3.photos/pic")));
        var crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(222, crop.requestCode);
        assertEquals(ACPhotoEffect_HeartCropActivity.class.getName(), target(crop.intent));
        assertEquals("/sdcard/DCIM/p.jpg", crop.intent.getStringExtra("path"));
    }

    @Test
    public void otherButtonsOpenTheirTargets() {
        var a = main();
        a.rateAppButton.performClick();
        // The rate button opens the market details URI built from the package name.
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        a.shareButton.performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in `EXTRA_INTENT`, which carries the invitation text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey please check this application"));
        a.moreButton.performClick();
        assertEquals(a.getString(R.string.account_link), shadowOf(a).getNextStartedActivity().getDataString());
        a.creationButton.performClick();
        assertEquals(ACPhotoEffect_HeartCreationActivity.class.getName(), target(shadowOf(a).getNextStartedActivity()));
        a.privacyButton.performClick();
        assertEquals(ACPhotoEffect_Privacy.class.getName(), target(shadowOf(a).getNextStartedActivity()));

        // With activity checking on, starting an intent that no activity resolves throws, so the
        // rate button must catch the failure and show a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.rateAppButton.performClick();
        assertEquals("couldn't launch the market", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filePathUtilsResolvesFileAndContentUris() {
        Robolectric.setupContentProvider(Photos.class, "issue3.photos");
        var c = RuntimeEnvironment.getApplication();
        // `Uri.fromFile` encodes the space, and `getPath` has to return the decoded path.
        assertEquals("/x/y z.jpg", FilePathUtils.getPath(c, Uri.fromFile(new File("/x/y z.jpg"))));
        assertEquals("/sdcard/DCIM/p.jpg", FilePathUtils.getPath(c, Uri.parse("content://issue3.photos/pic")));
        assertNull(FilePathUtils.getPath(c, Uri.parse("content://issue3.photos/none")));
        // An authority that no provider serves yields null rather than an exception.
        assertNull(FilePathUtils.getPath(c, Uri.parse("content://issue3.unknown/pic")));
    }
}
