/*
 * Tests of the song list opened from the preview. They reuse `PreviewScreenTest.open`, so the
 * preview starts on song/mysong.mp3 with `selectedSongPath` null. `openList` puts the player 5 s
 * in, taps the song button, checks the request and builds the list from that intent. Choosing a
 * song must copy it over mysong.mp3 and restart the preview on it with a new visualizer renderer.
 * Leaving without a choice must change nothing.
 */
package com.evnetra.hearteffectphotovideomaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.*;
import com.evnetra.animationeffect.photoanimation.lovephotoeffect.photovideomaker.R;
import java.io.*;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.util.DataSource;
import shared.settings.AppConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SongSelectTest {
    /**
     * Kept so that each result can be delivered back against the matching request code 222.
     */
    IntentForResult request;

    /** Taps "song" on the preview, whose player is 5 s into the song, and opens the list it asks for. */
    ACPhotoEffect_HeartSongSelectActivity openList(ACPhotoEffect_HeartPreviewActivity p) {
        // With the player at 5000 ms, later checks can tell a restart (position below 5000) from
        // playback that simply went on (5000 or more).
        shadowOf(p.mediaPlayer).setCurrentPosition(5000);
        p.songButton.performClick();
        request = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(222, request.requestCode);
        assertEquals(ACPhotoEffect_HeartSongSelectActivity.class.getName(), request.intent.getComponent().getClassName());
        var s = Robolectric.buildActivity(ACPhotoEffect_HeartSongSelectActivity.class, request.intent).setup().get();
        PreviewScreenTest.frame();
        return s;
    }

    @Test
    public void aTappedSongIsCopiedAndThePreviewRestartsOnIt() throws Exception {
        var p = PreviewScreenTest.open();
        Object renderer = p.visualizerView.renderers.get(0);
        var s = openList(p);
        assertEquals(5, s.listView.getAdapter().getCount());
        // The list holds five songs, and the banner container must stay empty.
        assertEquals(0, ((LinearLayout) s.findViewById(R.id.banner_container)).getChildCount());
        TextView row = (TextView) s.listView.getChildAt(2);
        assertEquals("Nach De Sare", row.getText().toString());
        s.listView.performItemClick(row, 2, 2);
        // Copying and finishing happen after the click, so frames are run until the list finishes.
        PreviewScreenTest.waitFor(s::isFinishing);

        File song = new File(AppConfig.outputPath + "song/mysong.mp3");
        try (InputStream asset = s.getAssets().open("song/Nach De Sare.mp3")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(song.toPath()));
        }
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        // The result goes back to the preview, which must store the path, reload the player from
        // the start and replace the visualizer renderer.
        shadowOf(p).receiveResult(request.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals(song.getPath(), AppConfig.selectedSongPath);
        assertEquals(DataSource.toDataSource(song.getPath()), shadowOf(p.mediaPlayer).getDataSource());
        assertTrue(p.mediaPlayer.isPlaying() && p.mediaPlayer.isLooping());
        assertTrue(p.mediaPlayer.getCurrentPosition() < 5000);
        assertEquals(1, p.visualizerView.renderers.size());
        // Exactly one renderer remains, and it is a new instance, so the old one was replaced
        // rather than kept alongside.
        assertNotSame(renderer, p.visualizerView.renderers.get(0));
    }

    @Test
    public void backWithoutAChoiceLeavesThePreviewSongAsItWas() throws Exception {
        var p = PreviewScreenTest.open();
        File song = new File(AppConfig.outputPath + "song/mysong.mp3");
        byte[] before = Files.readAllBytes(song.toPath());
        var s = openList(p);
        s.backButton.performClick();
        assertTrue(s.isFinishing());
        // Back without a choice leaves `selectedSongPath` null, mysong.mp3 unchanged and the song
        // playing on past 5 s.
        shadowOf(p).receiveResult(request.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertNull(AppConfig.selectedSongPath);
        assertArrayEquals(before, Files.readAllBytes(song.toPath()));
        assertTrue(p.mediaPlayer.isPlaying());
        assertTrue(p.mediaPlayer.getCurrentPosition() >= 5000);
    }
}
