/*
 * Shows a four-column grid of other apps loaded from the URL in the more_apps_api string. onCreate
 * makes a RecyclerView the whole content, shows a progress dialog and queues a Volley GET whose
 * JSON answer goes to MoreAppHolder. That listener writes the static ad ids and base URLs, appends
 * to appList, installs the adapter and closes the dialog. The error listener only closes the
 * dialog, so a failed request leaves an empty screen.
 */
package com.evnetra.photoeffectanimation.MoreApp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evnetra.animationeffect.photoanimation.lovephotoeffect.photovideomaker.R;

import app.heart.common.ads.AppInfo;
import app.heart.common.ads.MoreAppHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the maker's other apps from the app API; MoreAppHolder fills the static ad ids and the grid
 * when the answer arrives.
 */
public class ACPhotoEffect_MoreAppActivity extends Activity {
    /**
     * Written only by MoreAppHolder from the AD object; until an answer arrives these statics keep
     * the Java defaults, 0 and null.
     */
    public static int firstAdNetwork;
    public static String googleAppId, googleInterstitial, googleInterstitial2, googleInterstitial3,
            googleInterstitial4, googleInterstitial5, googleBanner, googleVideo, googleNative;
    public static String facebookInterstitial, facebookInterstitial2, facebookInterstitial3,
            facebookInterstitial4, facebookInterstitial5, facebookBanner, facebookNative, facebookNativeBanner;
    public static String appnextId;
    /**
     * Derived by splitting apiUrl and google_interstitial_low rather than read directly from the
     * answer.
     */
    public static String apiBase, baseUrl, logoBase;

    public String apiUrl;
    public String lowInterstitialUrl;
    /**
     * MoreAppHolder appends to this list and hands the same list to the adapter.
     */
    public List<AppInfo> appList = new ArrayList<>();
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;

    /** Called by MoreAppHolder once the whole answer has been read. */
    public static void onAppsLoaded(ACPhotoEffect_MoreAppActivity activity) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = new RecyclerView(this);
        setContentView(recyclerView);
        // Must be set before the request is queued, since MoreAppHolder splits it on "AppAPI" to
        // get apiBase.
        apiUrl = getString(R.string.more_apps_api);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // Volley delivers the answer on the main thread, where MoreAppHolder touches the views; a
        // new request queue is made on each onCreate.
        Volley.newRequestQueue(this).add(new JsonObjectRequest(Request.Method.GET, apiUrl, null, new MoreAppHolder(this),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // No adapter is set on this path, so the grid stays empty.
                        progressDialog.dismiss();
                    }
                }));
    }
}
