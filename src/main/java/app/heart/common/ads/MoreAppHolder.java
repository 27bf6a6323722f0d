/*
 * Handles the answer of the more-apps request. It reads the "AD" object into the screen class's
 * static ad ids and the screen's low-interstitial URL, and derives the API, base and logo prefixes
 * from two URLs. It then reads each "APPS" entry into an AppInfo in the screen's list, closes the
 * progress dialog and calls onAppsLoaded. Whether or not parsing succeeded, it finally shows the
 * list in a four-column grid.
 */
package app.heart.common.ads;

import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;

import com.android.volley.Response;
import com.evnetra.photoeffectanimation.MoreApp.ACPhotoEffect_MoreAppActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The more-apps request's listener: it fills the static ad ids and the screen's grid from the
 * JSON answer.
 */
public class MoreAppHolder implements Response.Listener<JSONObject> {
    /**
     * Screen whose appList, progressDialog and recyclerView this answer fills.
     */
    public final ACPhotoEffect_MoreAppActivity activity;

    public MoreAppHolder(ACPhotoEffect_MoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            // Any missing key from here on throws JSONException, which skips every later step of
            // the try, including the app list, while the fields already set keep their new values.
            JSONObject ad = jsonObject.getJSONObject("AD");
            ACPhotoEffect_MoreAppActivity.firstAdNetwork = ad.getInt("first_ad_network");
            ACPhotoEffect_MoreAppActivity.googleAppId = ad.getString("google_appid");
            ACPhotoEffect_MoreAppActivity.googleInterstitial = ad.getString("google_interstitial");
            ACPhotoEffect_MoreAppActivity.googleInterstitial2 = ad.getString("google_interstitial2");
            ACPhotoEffect_MoreAppActivity.googleInterstitial3 = ad.getString("google_interstitial3");
            ACPhotoEffect_MoreAppActivity.googleInterstitial4 = ad.getString("google_interstitial4");
            ACPhotoEffect_MoreAppActivity.googleInterstitial5 = ad.getString("google_interstitial5");
            ACPhotoEffect_MoreAppActivity.googleBanner = ad.getString("google_banner");
            ACPhotoEffect_MoreAppActivity.googleVideo = ad.getString("google_video");
            ACPhotoEffect_MoreAppActivity.googleNative = ad.getString("google_native");
            ACPhotoEffect_MoreAppActivity.facebookInterstitial = ad.getString("facebook_interstitial");
            ACPhotoEffect_MoreAppActivity.facebookInterstitial2 = ad.getString("facebook_interstitial2");
            ACPhotoEffect_MoreAppActivity.facebookInterstitial3 = ad.getString("facebook_interstitial3");
            ACPhotoEffect_MoreAppActivity.facebookInterstitial4 = ad.getString("facebook_interstitial4");
            ACPhotoEffect_MoreAppActivity.facebookInterstitial5 = ad.getString("facebook_interstitial5");
            ACPhotoEffect_MoreAppActivity.facebookBanner = ad.getString("facebook_banner");
            ACPhotoEffect_MoreAppActivity.facebookNative = ad.getString("facebook_native");
            ACPhotoEffect_MoreAppActivity.facebookNativeBanner = ad.getString("facebook_native_banner");
            ACPhotoEffect_MoreAppActivity.appnextId = ad.getString("appnext_id");

            activity.lowInterstitialUrl = ad.getString("google_interstitial_low");
            // apiBase is apiUrl up to its first "AppAPI", e.g. "h/AppAPI/apps.json" gives "h/";
            // without "AppAPI", it is the whole URL.
            ACPhotoEffect_MoreAppActivity.apiBase = activity.apiUrl.split("AppAPI")[0];
            // With "p/mytwo/q/logo/r", baseUrl is "p/" and logoBase is "q". Without
            // anything after "mytwo/", logoBase is null and the app list still loads.
            String[] lowParts = activity.lowInterstitialUrl.split("mytwo/");
            ACPhotoEffect_MoreAppActivity.baseUrl = lowParts[0];
            ACPhotoEffect_MoreAppActivity.logoBase = lowParts.length < 2 ? null : lowParts[1].split("/logo")[0];
            JSONArray apps = jsonObject.getJSONArray("APPS");
            // Entries are appended to whatever appList already holds, so an error on the third app
            // leaves the first two in the list.
            for (int i = 0;i<apps.length();i++) {
                JSONObject app = apps.getJSONObject(i);
                AppInfo appInfo = new AppInfo();
                appInfo.name = app.getString("app_name");
                appInfo.logoLink = app.getString("logo_link");
                appInfo.link = app.getString("app_link");
                activity.appList.add(appInfo);
            }
            Log.e("app_list", "" + activity.appList.size());
            activity.progressDialog.dismiss();
            // Reached only when the whole answer parsed without error.
            ACPhotoEffect_MoreAppActivity.onAppsLoaded(activity);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("fetchfail", e.getMessage());
        }

        // Runs after the catch, so a failed parse still gets a four-column grid showing whatever
        // appList holds, and the second dismiss closes the dialog on that path too.
        activity.recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        AppListAdapter adapter = new AppListAdapter(activity, activity.appList);
        activity.recyclerView.setAdapter(adapter);
        activity.progressDialog.dismiss();
    }
}
