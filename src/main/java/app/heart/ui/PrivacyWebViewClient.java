/*
 * Shows a loading dialog on the privacy policy screen while a WebView page loads, and keeps every
 * link navigation inside the same WebView.
 */
package app.heart.ui;

import android.app.ProgressDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evnetra.hearteffectphotovideomaker.ACPhotoEffect_HeartPrivacy_policy;

public class PrivacyWebViewClient extends WebViewClient {
    public final ACPhotoEffect_HeartPrivacy_policy privacyPolicy;
    public ProgressDialog progressDialog;

    public PrivacyWebViewClient(ACPhotoEffect_HeartPrivacy_policy privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    @Override
    public void onLoadResource(WebView webView, String str) {
        // The dialog is created only on the first resource load; the field is never reset, so
        // later pages show no new dialog.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this.privacyPolicy);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.show();
        }
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        // If the page finishes before any resource load, the field is still null and the exception
        // is caught and printed.
        try {
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Returning true tells the WebView the host handled this URL.
        webView.loadUrl(str);
        return true;
    }
}
