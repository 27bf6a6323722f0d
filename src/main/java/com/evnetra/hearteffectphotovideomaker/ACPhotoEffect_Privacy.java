/*
 * Shows the page whose URL is the "privacy" string resource in a WebView with zoom controls and
 * JavaScript on, keeping link loads inside the view through PrivacyWebViewClient. Back always
 * opens the main screen and closes this one.
 */
package com.evnetra.hearteffectphotovideomaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.evnetra.animationeffect.photoanimation.lovephotoeffect.photovideomaker.R;

public class ACPhotoEffect_Privacy extends AppCompatActivity {
    public WebView webView;



    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.effectvid_heartactivity_privacy);
        getSupportActionBar().hide();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = this.webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new PrivacyWebViewClient());
        this.webView.loadUrl(getResources().getString(R.string.privacy));
    }

    public class PrivacyWebViewClient extends WebViewClient {
        /**
         * The base implementation returns false, so each link loads in this WebView rather than
         * being handed to another app.
         */
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            return super.shouldOverrideUrlLoading(webView, str);
        }

        public PrivacyWebViewClient() {
        }
    }

    /**
     * Replaces the default back action, so it never steps back through WebView history.
     */
    public void onBackPressed() {
        startActivity(new Intent(this, ACPhotoEffect_HeartMainActivity.class));
        finish();
    }


    public void onResume() {
        super.onResume();
    }
}
