package d.b.b.w;

import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;

import com.evnetra.photoeffectanimation.MoreApp.ACPhotoEffect_MoreAppActivity;

import app.heart.common.ads.AppInfo;
import app.heart.common.ads.AppListAdapter;
import app.heart.common.ads.MoreAppHolder;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request whose string body is sent as UTF-8. On delivery it fills the more-apps screen from the
 * JSON response.
 */
public abstract class j_2<T> extends Request<T>{
    static {
        String.format("application/json; charset=%s", "utf-8");
    }

    /**
     * Lock guarding r. The listener is read under it.
     */
    public final Object q = new Object();

    public final String s;
    public Response.Listener<T> r;

    public j_2(int method, String url, String body, Response.Listener<T> listener, Response.ErrorListener errorListener){
        super(method, url, errorListener);
        this.r = listener;
        this.s = body;
    }

    @Override
    public void deliverResponse(T response) {
        Response.Listener<T> listener;
        // Copy r under the lock and call back outside it, so a concurrent change to r is seen as a
        // whole value.
        synchronized (q) {
            listener = this.r;
        }
        if (listener != null) {
            // The listener is always the "more apps" holder; parse the ad ids and app list here
            MoreAppHolder holder = (MoreAppHolder) listener;
            // The response must be a JSONObject; any other T throws ClassCastException here.
            JSONObject jsonObject = (JSONObject)response;
            {
                try {
                    // A missing key throws JSONException. That skips every later assignment and
                    // the app list, but fields already set keep their new values.
                    JSONObject object = jsonObject.getJSONObject("AD");
                    ACPhotoEffect_MoreAppActivity.firstAdNetwork = object.getInt("first_ad_network");
                    ACPhotoEffect_MoreAppActivity.googleAppId = object.getString("google_appid");
                    ACPhotoEffect_MoreAppActivity.googleInterstitial = object.getString("google_interstitial");
                    ACPhotoEffect_MoreAppActivity.googleInterstitial2 = object.getString("google_interstitial2");
                    ACPhotoEffect_MoreAppActivity.googleInterstitial3 = object.getString("google_interstitial3");
                    ACPhotoEffect_MoreAppActivity.googleInterstitial4 = object.getString("google_interstitial4");
                    ACPhotoEffect_MoreAppActivity.googleInterstitial5 = object.getString("google_interstitial5");
                    ACPhotoEffect_MoreAppActivity.googleBanner = object.getString("google_banner");
                    ACPhotoEffect_MoreAppActivity.googleVideo = object.getString("google_video");
                    ACPhotoEffect_MoreAppActivity.googleNative = object.getString("google_native");
                    ACPhotoEffect_MoreAppActivity.facebookInterstitial = object.getString("facebook_interstitial");
                    ACPhotoEffect_MoreAppActivity.facebookInterstitial2 = object.getString("facebook_interstitial2");
                    ACPhotoEffect_MoreAppActivity.facebookInterstitial3 = object.getString("facebook_interstitial3");
                    ACPhotoEffect_MoreAppActivity.facebookInterstitial4 = object.getString("facebook_interstitial4");
                    ACPhotoEffect_MoreAppActivity.facebookInterstitial5 = object.getString("facebook_interstitial5");
                    ACPhotoEffect_MoreAppActivity.facebookBanner = object.getString("facebook_banner");
                    ACPhotoEffect_MoreAppActivity.facebookNative = object.getString("facebook_native");
                    ACPhotoEffect_MoreAppActivity.facebookNativeBanner = object.getString("facebook_native_banner");
                    ACPhotoEffect_MoreAppActivity.appnextId = object.getString("appnext_id");

                    holder.activity.lowInterstitialUrl = object.getString("google_interstitial_low");
                    // Keeps the text before "AppAPI", e.g. "a/AppAPI/b" gives "a/".
                    ACPhotoEffect_MoreAppActivity.apiBase = holder.activity.apiUrl.split("AppAPI")[0];
                    // With "p/mytwo/q/logo/r", baseUrl is "p/" and logoBase is "q". Without
                    // anything after "mytwo/", logoBase is null and the app list still loads.
                    String[] lowParts = holder.activity.lowInterstitialUrl.split("mytwo/");
                    ACPhotoEffect_MoreAppActivity.baseUrl = lowParts[0];
                    ACPhotoEffect_MoreAppActivity.logoBase = lowParts.length < 2 ? null : lowParts[1].split("/logo")[0];
                    JSONArray jsonArray1 = jsonObject.getJSONArray("APPS");
                    for (int i = 0;i<jsonArray1.length();i++) {
                        JSONObject object1 = jsonArray1.getJSONObject(i);
                        String app_name = object1.getString("app_name");
                        String logo_link = object1.getString("logo_link");
                        String app_link = object1.getString("app_link");
                        AppInfo appInfo = new AppInfo();
                        appInfo.name = app_name;
                        appInfo.logoLink = logo_link;
                        appInfo.link = app_link;
                        // Appends without clearing, so entries add up across repeated deliveries.
                        holder.activity.appList.add(appInfo);
                    }
                    Log.e("app_list", "" + holder.activity.appList.size());
                    holder.activity.progressDialog.dismiss();
                    ACPhotoEffect_MoreAppActivity.onAppsLoaded(holder.activity);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("fetchfail", e.getMessage());
                }

                // Runs after a parse failure too, so the four-column grid shows whatever entries
                // were added before the exception.
                holder.activity.recyclerView.setLayoutManager(new GridLayoutManager(holder.activity, 4));
                AppListAdapter adapter = new AppListAdapter(holder.activity, holder.activity.appList);
                holder.activity.recyclerView.setAdapter(adapter);
                // Repeated here so the dialog also closes on the failure path.
                holder.activity.progressDialog.dismiss();
            }
        }
    }

    @Override
    public byte[] getBody() {
        // A null body yields null, meaning the request sends no body.
        byte[] bytes = null;
        try {
            bytes = s == null ? null : s.getBytes("utf-8");
            return bytes;
        } catch (UnsupportedEncodingException e) {
            // The Java platform always supports UTF-8, so this branch is not reached in practice.
            Log.wtf("Volley", String.format("Unsupported Encoding while trying to get the bytes of %s using %s", s, "utf-8"));
            return null;
        }
    }
}
