/*
 * Starts the more-apps screen under Robolectric against a local HTTP server on port 8099 that
 * serves a given apps.json. It then checks the grid, the intent opened by a click and the ad
 * settings the screen copies into static fields. Each load waits for the progress dialog to close,
 * and resetStatics clears those fields first so that one test's answer cannot satisfy the next.
 */
package com.evnetra.photoeffectanimation.MoreApp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;

import app.heart.common.ads.AppListAdapter;
import appapi.AppApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MoreAppScreenTest {

    @Before
    public void resetStatics() {
        ACPhotoEffect_MoreAppActivity.firstAdNetwork = 0;
        ACPhotoEffect_MoreAppActivity.googleAppId = ACPhotoEffect_MoreAppActivity.appnextId = null;
        ACPhotoEffect_MoreAppActivity.apiBase = ACPhotoEffect_MoreAppActivity.baseUrl = ACPhotoEffect_MoreAppActivity.logoBase = null;
    }

    /** Starts the screen against the stand-in serving dataFile (null: nothing listens) and waits for the dialog to close. */
    private ACPhotoEffect_MoreAppActivity load(Path dataFile) throws Exception {
        // The port is fixed at 8099, which the apiBase assertion below expects. A null file starts
        // no server, so the request finds nothing listening.
        AppApiServer api = dataFile == null ? null : AppApiServer.start(8099, dataFile);
        try {
            ACPhotoEffect_MoreAppActivity a = Robolectric.buildActivity(ACPhotoEffect_MoreAppActivity.class).setup().get();
            // The dialog shown by setup must be the screen's progressDialog.
            assertSame(a.progressDialog, ShadowDialog.getLatestDialog()); // shown on start
            // idle runs posted results on the main thread, and the sleep gives the background
            // request time to finish: up to 750 × 20 ms = 15 s.
            for (int i = 0; i < 750 && a.progressDialog.isShowing(); i++) { // at most 15 s
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertFalse(a.progressDialog.isShowing());
            // A further 100 ms of looper time lets tasks delayed by that much run before the
            // screen is inspected.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return a;
        } finally {
            // Stopping the server in finally frees port 8099 for the next test even when an
            // assertion fails.
            if (api != null) api.stop();
        }
    }

    @Test
    public void fullAnswerFillsFourColumnGridAndAdIds() throws Exception {
        ACPhotoEffect_MoreAppActivity a = load(Paths.get("stubs/appapi/apps.json"));
        assertEquals(4, ((GridLayoutManager) a.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(3, a.recyclerView.getAdapter().getItemCount());
        String[] names = {"Example App One", "Example App Two", "Example App Three"};
        for (int i = 0; i < 3; i++) {
            // The cells must keep the file's order.
            AppListAdapter.Holder cell = (AppListAdapter.Holder) a.recyclerView.findViewHolderForAdapterPosition(i);
            assertEquals(names[i], cell.name.getText().toString());
        }
        a.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Clicking the first cell opens its store page by package id.
        assertEquals("market://details?id=example.app.one", open.getDataString());
        assertEquals(1, ACPhotoEffect_MoreAppActivity.firstAdNetwork);
        assertEquals("test-google-appid", ACPhotoEffect_MoreAppActivity.googleAppId);
        assertEquals("test-appnext-id", ACPhotoEffect_MoreAppActivity.appnextId);
        assertEquals("http://localhost:8099/", ACPhotoEffect_MoreAppActivity.apiBase);
        assertEquals("http://localhost:8099/", ACPhotoEffect_MoreAppActivity.baseUrl);
        assertEquals("heart", ACPhotoEffect_MoreAppActivity.logoBase);
    }

    @Test
    public void lowInterstitialWithoutMytwoStillListsApps() throws Exception {
        Path data = Files.createTempDirectory("appapi").resolve("apps.json");
        // A copy of the data with each "mytwo/" removed: the apps are still listed, but logoBase
        // is left null.
        Files.write(data, new String(Files.readAllBytes(Paths.get("stubs/appapi/apps.json")), "UTF-8")
                .replace("mytwo/", "").getBytes("UTF-8"));
        ACPhotoEffect_MoreAppActivity a = load(data);
        assertEquals(3, a.recyclerView.getAdapter().getItemCount());
        assertNull(ACPhotoEffect_MoreAppActivity.logoBase);
    }

    @Test
    public void answerWithoutAdShowsEmptyGrid() throws Exception {
        Path data = Files.createTempDirectory("appapi").resolve("apps.json");
        // An answer with only an APPS list gets a four-column grid that shows nothing, and no ad
        // id is read.
        Files.write(data, "{\"APPS\":[{\"app_name\":\"A\",\"logo_link\":\"x\",\"app_link\":\"y\"}]}".getBytes("UTF-8"));
        ACPhotoEffect_MoreAppActivity a = load(data);
        assertEquals(4, ((GridLayoutManager) a.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(0, a.recyclerView.getAdapter().getItemCount());
        assertNull(ACPhotoEffect_MoreAppActivity.googleAppId);
    }

    @Test
    public void serverNotAnsweringClosesDialog() throws Exception {
        ACPhotoEffect_MoreAppActivity a = load(null);
        // With no answer the grid never gets an adapter, unlike the empty grid above.
        assertNull(a.recyclerView.getAdapter());
    }
}
