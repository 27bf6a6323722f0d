/*
 * Robolectric tests for the crop screen, with native graphics so bitmaps are really encoded,
 * decoded and cropped. `picture` writes a blank bitmap of a chosen size to a temp PNG or JPEG, and
 * `crop` opens the crop activity on that path and waits until loading ends. The tests then click
 * the frame, rotate and OK buttons and check the pixel sizes of the crops. The static
 * `croppedBitmap` carries the result from the crop screen to later screens, so the first test
 * clears it before OK to prove that OK sets it.
 */
package com.evnetra.hearteffectphotovideomaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropScreenTest {
    /**
     * Polls up to 200 times, idling the main looper and sleeping 25 ms between checks, so it gives
     * up after about 5 s; the final assertion fails the test if the condition never held.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.call());
    }

    private static ACPhotoEffect_HeartCropActivity crop(String path) throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ACPhotoEffect_HeartCropActivity.class);
        ACPhotoEffect_HeartCropActivity c = Robolectric.buildActivity(ACPhotoEffect_HeartCropActivity.class,
                in.putExtra("path", path)).setup().get();
        // The photo is decoded off the main thread, and a GONE progress bar marks that loading has
        // ended, whether it worked or failed.
        await(() -> c.progressBar.getVisibility() == View.GONE);
        return c;
    }

    /**
     * Only the dimensions matter here; the extension is chosen to match the format, and the
     * quality of 90 only changes JPEG output.
     */
    private static String picture(int w, int h, Bitmap.CompressFormat format) throws Exception {
        File f = File.createTempFile("pic", format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg",
                RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(format, 90, out);
        }
        return f.getPath();
    }

    private static void assertSize(int w, int h, Bitmap b) {
        // Comparing "WxH" strings makes one failure message show both dimensions at once.
        assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
    }

    @Test
    public void cropFramesRotateOkCopiesSongAndMainOpensPreview() throws Exception {
        var main = Robolectric.buildActivity(ACPhotoEffect_HeartMainActivity.class).setup().get();
        var c = crop(picture(400, 300, Bitmap.CompressFormat.PNG));
        ACPhotoEffect_HeartCropActivity.croppedBitmap = null;
        // With no frame chosen, the crop covers the whole 400x300 image.
        assertSize(400, 300, c.cropImageView.getCroppedBitmap());
        c.squareButton.performClick();
        // The square frame is bounded by the short side, 300, so the crop is 300x300.
        assertSize(300, 300, c.cropImageView.getCroppedBitmap());
        c.landscapeButton.performClick();
        // Landscape is 16:9 bounded by the width: 400 wide and 400*9/16 = 225 high.
        assertSize(400, 225, c.cropImageView.getCroppedBitmap());
        c.portraitButton.performClick();
        // Portrait is 9:16 bounded by the height of 300: 300*9/16 = 168.75, stored as 168.
        assertSize(168, 300, c.cropImageView.getCroppedBitmap());
        // Rotating turns the image to 300x400, and the portrait frame then fits the 400 height:
        // 400*9/16 = 225, giving the 225x400 checked after OK.
        c.rotateButton.performClick();
        c.okButton.performClick();
        assertSize(225, 400, ACPhotoEffect_HeartCropActivity.croppedBitmap);
        await(c::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());

        // OK also copies the bundled song into the private "myvideo" folder as song/mysong.mp3,
        // and the copy is compared byte for byte with the asset.
        File song = new File(RuntimeEnvironment.getApplication().getDir("myvideo", 0), "song/mysong.mp3");
        try (InputStream asset = c.getAssets().open("song/Ghungroo.mp3")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(song.toPath()));
        }

        // The crop result, with request code 222, goes back to the main activity, which must then
        // start the preview.
        shadowOf(main).callOnActivityResult(222, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        assertEquals(ACPhotoEffect_HeartPreviewActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rotatedJpegKeepsFrameAspect() throws Exception {
        // A 300x400 JPEG rotated once becomes 400x300, and with no frame the crop covers all of
        // it.
        var c = crop(picture(300, 400, Bitmap.CompressFormat.JPEG));
        c.rotateButton.performClick();
        assertSize(400, 300, c.cropImageView.getCroppedBitmap());
        c.landscapeButton.performClick();
        assertSize(400, 225, c.cropImageView.getCroppedBitmap());
        // The landscape frame stays after the second rotation: the image is back to 300 wide, so
        // the crop is 300 by 300*9/16 = 168.75, stored as 168.
        c.rotateButton.performClick();
        assertSize(300, 168, c.cropImageView.getCroppedBitmap());
    }

    @Test
    public void largePhotoIsDecodedScaledDownToTheScreen() throws Exception {
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // The photo is four times the screen in each direction, and the assertion demands that it
        // is decoded down to exactly the screen size.
        var c = crop(picture(screen.widthPixels * 4, screen.heightPixels * 4, Bitmap.CompressFormat.PNG));
        assertSize(screen.widthPixels, screen.heightPixels, c.cropImageView.getCroppedBitmap());
    }

    @Test
    public void undecodablePathShowsCropFail() throws Exception {
        File bad = File.createTempFile("bad", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        // Three bytes form no valid image, so decoding fails; the screen shows a "crop fail" toast
        // and stays open.
        Files.write(bad.toPath(), new byte[]{1, 2, 3});
        var c = crop(bad.getPath());
        assertEquals("crop fail", ShadowToast.getTextOfLatestToast());
        assertFalse(c.isFinishing());
    }
}
