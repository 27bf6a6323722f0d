package app.heart.ui;

import android.util.Log;

import com.evnetra.hearteffectphotovideomaker.ACPhotoEffect_HeartPreviewActivity;

import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

/**
 * onFailure() only logs the failure. The preview activity argument is not kept.
 */
public class LoadFailListener extends LoadBinaryResponseHandler {
    public LoadFailListener(ACPhotoEffect_HeartPreviewActivity preview) {
    }

    @Override
    public void onFailure() {
        Log.e("fffpppp", "fail");
    }
}
