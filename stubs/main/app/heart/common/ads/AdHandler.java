package app.heart.common.ads;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad networks' handler: it shows no banner and no interstitial; an interstitial
 * request calls back at once, as when no ad is available.
 */
public class AdHandler {
    public static AdHandler instance;

    public static AdHandler getInstance() {
        if (instance == null) {
            instance = new AdHandler();
        }
        return instance;
    }

    public void init(Activity activity) {
    }

    /** No ad network: the container stays empty. */
    public void showBanner(Activity activity, LinearLayout container) {
    }

    /** No ad to show: the caller goes on at once. */
    public void showInterstitial(AdCallback callback) {
        callback.onDone();
    }

    public interface AdCallback {
        void onDone();
    }
}
