package app.heart.ui;

import android.util.Log;

import com.evnetra.hearteffectphotovideomaker.ACPhotoEffect_HeartPreviewActivity;

import d.h.a.a.i_2;

/**
 * b() only logs the failure. The preview activity argument is not kept.
 */
public class LoadFailListener extends i_2 {
    public LoadFailListener(ACPhotoEffect_HeartPreviewActivity preview) {
    }

    @Override
    public void b() {
        Log.e("fffpppp", "fail");
    }
}
