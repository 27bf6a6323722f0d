/*
 * Robolectric tests for the preview screen. `open` recreates the state that the crop screen
 * leaves: the output folder, song/mysong.mp3 copied from the Ghungroo asset, a media entry for
 * ShadowMediaPlayer and a 40x40 cropped bitmap. The choreographer is paused, so time moves only
 * through `frame` and `waitFor`. The tests cover the photo, the looping animation and song, play
 * and pause, the thumbnail strip, the panel toggles, the colour dialog and how `VisualizerConfig`
 * draws bars. `SongSelectTest` reuses `open`, `frame` and `waitFor`.
 */
package com.evnetra.hearteffectphotovideomaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.*;
import app.heart.ui.adapter.ThumbAdapter;
import app.heart.ui.visualizer.VisualizerConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import i.a.a.*;
import java.io.*;
import java.nio.file.*;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import shared.settings.AppConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewScreenTest {
    /**
     * Opaque red; `accentPixels` counts only exact matches, so the bars must be drawn in exactly
     * this colour.
     */
    static final int ACCENT = 0xFFF44336;

    /** The preview as a crop leaves it: the photo, outputPath and song/mysong.mp3 (Ghungroo). */
    static ACPhotoEffect_HeartPreviewActivity open() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The trailing slash matters because song paths are built by appending "song/mysong.mp3";
        // clearing `selectedSongPath` keeps a choice from an earlier test out of the preview.
        AppConfig.outputPath = app.getDir("myvideo", Context.MODE_PRIVATE) + "/";
        AppConfig.selectedSongPath = null;
        File song = new File(AppConfig.outputPath + "song/mysong.mp3");
        song.getParentFile().mkdirs();
        try (InputStream in = app.getAssets().open("song/Ghungroo.mp3")) {
            Files.copy(in, song.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // ShadowMediaPlayer fails on a data source it has no info for; this entry gives a 60 s
        // duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ACPhotoEffect_HeartCropActivity.croppedBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // Frames come only when a test moves the clock, so the looping animation stays at play.
        ShadowChoreographer.setPaused(true);
        var p = Robolectric.buildActivity(ACPhotoEffect_HeartPreviewActivity.class).setup().get();
        // One frame after setup lets the first layout run, so views have sizes before the tests
        // draw or click them.
        frame();
        return p;
    }

    static void frame() {
        // Advances the paused clock by one frame interval and runs whatever main-thread work is
        // due by then.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    /** Runs frames (a pending layout holds back posted work) until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of one frame plus 10 ms, after which the final assertion fails the
        // test.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            frame();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static int accentPixels(View view) {
        // Draws the view at its current laid-out size; a view that was never laid out has zero
        // size, and `createBitmap` rejects that.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++) n += b.getPixel(x, y) == ACCENT ? 1 : 0;
        return n;
    }

    static void assertAnimation(ACPhotoEffect_HeartPreviewActivity p, int id) throws InterruptedException {
        // Each vid_json/video_N.json names its one layer video_N.
        waitFor(() -> p.animationView.getComposition() != null
                && p.animationView.getComposition().getLayers().get(0).getName().equals("video_" + id));
        // The image folder must follow the same index as the loaded composition.
        assertEquals("vid_img/image" + id + "/", p.animationView.getImageAssetsFolder());
        assertTrue(p.animationView.isAnimating());
        // Robolectric runs an infinite animator once more and keeps the count asked for aside.
        ValueAnimator[] animator = new ValueAnimator[1];
        p.animationView.addAnimatorUpdateListener(a -> animator[0] = a);
        waitFor(() -> animator[0] != null);
        assertEquals(ValueAnimator.INFINITE, shadowOf(animator[0]).getActualRepeatCount());
    }

    @Test
    public void opensWithPhotoAnimationLoopingSongAndBarsFromCapturedData() throws Exception {
        var p = open();
        // `assertSame` requires the very bitmap instance the crop screen left, not a copy.
        assertSame(ACPhotoEffect_HeartCropActivity.croppedBitmap, ((BitmapDrawable) p.editImage.getDrawable()).getBitmap());
        assertAnimation(p, 0);
        assertEquals(DataSource.toDataSource(AppConfig.outputPath + "song/mysong.mp3"), shadowOf(p.mediaPlayer).getDataSource());
        assertTrue(p.mediaPlayer.isPlaying());
        assertTrue(p.mediaPlayer.isLooping());

        assertEquals("no data, no bars", 0, accentPixels(p.visualizerView));
        ShadowVisualizer visualizer = shadowOf(p.visualizerView.visualizer);
        // Every FFT byte is set to 40; `triggerDataCapture` hands that data to the view's capture
        // listener, which must then draw bars.
        visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getFft(byte[] fft) {
                Arrays.fill(fft, (byte) 40);
                return 0;
            }
        });
        visualizer.triggerDataCapture();
        assertTrue(accentPixels(p.visualizerView) > 0);
    }

    @Test
    public void tappingThePhotoPausesAndResumesSongAndAnimation() throws Exception {
        var p = open();
        waitFor(p.animationView::isAnimating);
        // The icon is hidden while playing, and each tap on the photo toggles song, animation and
        // icon together.
        assertEquals(View.GONE, p.playPauseIcon.getVisibility());
        p.editImage.performClick();
        assertFalse(p.mediaPlayer.isPlaying());
        assertFalse(p.animationView.isAnimating());
        assertEquals(View.VISIBLE, p.playPauseIcon.getVisibility());
        p.editImage.performClick();
        assertTrue(p.mediaPlayer.isPlaying());
        assertTrue(p.animationView.isAnimating());
        assertEquals(View.GONE, p.playPauseIcon.getVisibility());
    }

    @Test
    public void thumbnailStripShowsVidThumbAndATapLoadsThatAnimation() throws Exception {
        var p = open();
        // The particle button opens the panel that holds the thumbnail strip, and the extra frame
        // lays out the recycler.
        p.particleButton.performClick();
        frame();
        RecyclerView strip = p.thumbRecycler;
        String[] names = p.getAssets().list("vid_thumb");
        assertTrue(strip.getAdapter() instanceof ThumbAdapter);
        // Requires one child per vid_thumb asset, so every thumbnail must be laid out at once.
        assertEquals(names.length, strip.getChildCount());
        for (int i = 0; i < names.length; i++) {
            ImageView thumb = (ImageView) strip.getChildAt(i);
            waitFor(() -> thumb.getDrawable() != null);
            String uri = "assets://vid_thumb/" + names[i];
            assertSame(MemoryCacheUtils.findCachedBitmapsForImageUri(uri, ImageLoader.getInstance().getMemoryCache()).get(0),
                    ((BitmapDrawable) thumb.getDrawable()).getBitmap());
        }
        // Tapping the second thumbnail must load animation 1.
        strip.getChildAt(1).performClick();
        assertAnimation(p, 1);
    }

    @Test
    public void panelsOpenOneAtATimeAndTheToggleHidesTheBars() throws Exception {
        var p = open();
        // Taps on particle (P) or visualizer (V), and which panels show after each.
        String taps = "PVPPVV", shown[] = {"P", "V", "P", "", "V", ""};
        for (int i = 0; i < taps.length(); i++) {
            (taps.charAt(i) == 'P' ? p.particleButton : p.visualizerButton).performClick();
            assertEquals(shown[i], (p.particleLayout.getVisibility() == View.VISIBLE ? "P" : "")
                    + (p.visualizerLayout.getVisibility() == View.VISIBLE ? "V" : ""));
        }
        // The toggle hides and shows the bar view itself, not the panel.
        p.visualizerToggle.performClick();
        assertEquals(View.GONE, p.visualizerView.getVisibility());
        p.visualizerToggle.performClick();
        assertEquals(View.VISIBLE, p.visualizerView.getVisibility());
    }

    @Test
    public void colourOpensEightSwatchesInFiveColumnsWithTitleAndClosingButtons() throws Exception {
        var p = open();
        p.visualizerButton.performClick();
        // Runs twice to show that each of the first two buttons in the dialog's bottom row closes
        // it.
        for (int button = 0; button < 2; button++) {
            p.colorButton.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof f_2 && dialog.isShowing());
            frame();
            TextView title = dialog.findViewById(i_2.title);
            assertFalse(title.getText().toString().isEmpty());
            // The title's parent holds the title, the swatch grid at index 1 and the button row at
            // index 2.
            ViewGroup root = (ViewGroup) title.getParent();
            RecyclerView grid = (RecyclerView) root.getChildAt(1);
            // Eight swatches in five columns make two rows, five and three, and the colours must
            // match this list in order.
            assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            int[] colours = ((e_2) grid.getAdapter()).d.stream().mapToInt(c -> c.a).toArray();
            assertArrayEquals(Arrays.stream(new String[] {"#82B926", "#a276eb", "#6a3ab2", "#666666", "#FFFF00", "#3C8D2F", "#FA9F00", "#FF0000"})
                    .mapToInt(Color::parseColor).toArray(), colours);
            assertEquals(8, grid.getChildCount());
            ((ViewGroup) root.getChildAt(2)).getChildAt(button).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    /** VisualizerConfig: one bar per point here, from the bottom or the top edge; none where the magnitude is 0 or 1 (0 dB). */
    @Test
    public void barsGrowFromTheChosenEdgeOnlyWhereThereIsSound() {
        // The eight bytes give four points, tested at the centres of four 10 px columns across the
        // 40 px bitmap: (30,30) and (-30,0) have sound, while (0,0) and (1,0) must draw nothing.
        byte[] fft = {30, 30, 0, 0, 1, 0, -30, 0};
        Paint paint = new Paint();
        paint.setColor(ACCENT);
        paint.setStrokeWidth(3);
        for (boolean top : new boolean[] {false, true}) {
            Bitmap b = Bitmap.createBitmap(40, 90, Bitmap.Config.ARGB_8888);
            new VisualizerConfig(1, paint, top).render(new Canvas(b), fft, new Rect(0, 0, 40, 90));
            // Row 89 is the last row of the 90 px bitmap; bars must touch the chosen edge.
            int edge = top ? 0 : 89;
            assertEquals(ACCENT, b.getPixel(5, edge));
            assertEquals(ACCENT, b.getPixel(35, edge));
            assertEquals(0, b.getPixel(15, edge));
            assertEquals(0, b.getPixel(25, edge));
            // The pixel on the opposite edge above the first point stays empty, so a bar never
            // fills the full height.
            assertEquals(0, b.getPixel(5, 89 - edge));
        }
    }
}
