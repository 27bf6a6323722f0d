/*
 * Shows the app's privacy policy on a screen with a title bar and back button above a WebView. The
 * WebView loads the URL held in the privacy string resource. The bar and button are sized as
 * fractions of a 1080 x 1920 design, and both the back button and the system back key close the
 * screen.
 */
package com.evnetra.hearteffectphotovideomaker;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnetra.animationeffect.photoanimation.lovephotoeffect.photovideomaker.R;

import app.heart.ui.PrivacyWebViewClient;

public class ACPhotoEffect_HeartPrivacy_policy extends Activity {
    public ImageView backButton;
    public RelativeLayout topBar;
    public TextView titleText;
    public WebView webView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.effectvid_heartprivacy_policy);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.topBar = (RelativeLayout) findViewById(R.id.top);
        this.titleText = (TextView) findViewById(R.id.title);
        this.titleText.setTypeface(Typeface.createFromAsset(getAssets(), getString(R.string.font_file)));
        this.webView = (WebView) findViewById(R.id.web);
        this.topBar.setLayoutParams(new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 1080) / 1080, (getResources().getDisplayMetrics().heightPixels * 150) / 1920));
        // Back button is a square 90/1080 of screen width, with a left margin of 20/1080 of width,
        // centred vertically in the bar.
        RelativeLayout.LayoutParams relp = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 90) / 1080, (getResources().getDisplayMetrics().widthPixels * 90) / 1080);
        relp.addRule(RelativeLayout.CENTER_VERTICAL);
        relp.setMargins((getResources().getDisplayMetrics().widthPixels * 20) / 1080, 0, 0, 0);
        this.backButton.setLayoutParams(relp);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ACPhotoEffect_HeartPrivacy_policy.this.onBackPressed();
            }
        });
        // This plain client is replaced by PrivacyWebViewClient before any page loads; only the
        // last client set takes effect.
        this.webView.setWebViewClient(new WebViewClient());
        // JavaScript is turned on before loadUrl, so the policy page's scripts run on its first
        // load.
        this.webView.getSettings().setJavaScriptEnabled(true);
        String privacyPolicyURL = getString(R.string.privacy);
        this.webView.setWebViewClient(new PrivacyWebViewClient(ACPhotoEffect_HeartPrivacy_policy.this));
        this.webView.loadUrl(privacyPolicyURL);
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
