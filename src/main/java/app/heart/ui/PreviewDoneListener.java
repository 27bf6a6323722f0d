package app.heart.ui;

import com.evnetra.hearteffectphotovideomaker.ACPhotoEffect_HeartPreviewActivity;

import app.heart.common.ads.AdHandler;

/**
 * Ignores the preview activity passed in, and onDone does nothing.
 */
public class PreviewDoneListener implements AdHandler.AdCallback {
    public PreviewDoneListener(ACPhotoEffect_HeartPreviewActivity preview) {
    }

    @Override
    public void onDone() {

    }
}
