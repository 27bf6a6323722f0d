package app.heart.common.ads;

import com.android.volley.Response;
import com.evnetra.photoeffectanimation.MoreApp.ACPhotoEffect_MoreAppActivity;

import org.json.JSONObject;

/**
 * The more-apps request's listener: it holds the screen for d.b.b.w.j_2, which fills it on
 * delivery itself.
 */
public class MoreAppHolder implements Response.Listener<JSONObject> {
    public final ACPhotoEffect_MoreAppActivity activity;

    public MoreAppHolder(ACPhotoEffect_MoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
    }
}
