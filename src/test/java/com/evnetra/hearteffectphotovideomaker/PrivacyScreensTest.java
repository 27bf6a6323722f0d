/*
 * Robolectric tests for the two privacy screens. `ACPhotoEffect_Privacy` hides its action bar,
 * loads the privacy string URL with JavaScript and zoom enabled, and on back starts the main
 * screen and finishes. `ACPhotoEffect_HeartPrivacy_policy` loads the same URL through
 * `PrivacyWebViewClient`, which shows one "Loading..." dialog for the first resource, dismisses it
 * when the page finishes and keeps followed links inside the web view.
 */
package com.evnetra.hearteffectphotovideomaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evnetra.animationeffect.photoanimation.lovephotoeffect.photovideomaker.R;

import app.heart.ui.PrivacyWebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyScreensTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void privacyShowsPageWithoutBarAndBackOpensMain() {
        ACPhotoEffect_Privacy a = Robolectric.buildActivity(ACPhotoEffect_Privacy.class).setup().get();
        // The action bar exists but must not be showing.
        assertFalse(a.getSupportActionBar().isShowing());
        assertTrue(a.webView.getSettings().getJavaScriptEnabled());
        assertTrue(a.webView.getSettings().getBuiltInZoomControls());
        assertEquals(app.getString(R.string.privacy), shadowOf(a.webView).getLastLoadedUrl());
        a.onBackPressed();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ACPhotoEffect_HeartMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void policyLoadsThroughClientWithLoadingDialogAndBackCloses() {
        Intent open = new Intent(app, ACPhotoEffect_HeartPrivacy_policy.class);
        // A non-null resolution shows the policy activity is declared in the manifest.
        assertNotNull(app.getPackageManager().resolveActivity(open, 0));
        ACPhotoEffect_HeartPrivacy_policy a = Robolectric.buildActivity(ACPhotoEffect_HeartPrivacy_policy.class, open).setup().get();
        assertEquals("Privacy Policy", a.titleText.getText().toString());
        WebView web = a.webView;
        String url = app.getString(R.string.privacy);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client instanceof PrivacyWebViewClient);

        client.onPageFinished(web, url); // before any resource: nothing to dismiss, no crash
        client.onLoadResource(web, url);
        ProgressDialog d = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Loading...", shadowOf(d).getMessage().toString());
        // A second resource must reuse the open dialog instead of showing another.
        client.onLoadResource(web, url + "/style.css");
        assertSame(d, ShadowDialog.getLatestDialog());
        client.onPageFinished(web, url);
        assertFalse(d.isShowing());

        String link = "https://example.com/terms.html";
        // Returning true means the client handled the link itself by loading it into the same web
        // view.
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());

        // The back button only finishes, unlike the other screen, which also starts the main
        // screen.
        a.backButton.performClick();
        assertTrue(a.isFinishing());
    }
}
