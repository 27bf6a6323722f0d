package app.heart.ui;

import com.evnetra.hearteffectphotovideomaker.ACPhotoEffect_HeartPreviewActivity.ExportTask;

import app.heart.common.ads.AdHandler;

/**
 * Ignores the export task passed in, and onDone does nothing.
 */
public class PreviewDoneListener implements AdHandler.AdCallback {
    public PreviewDoneListener(ExportTask.ResultHandler exportTask) {
    }

    @Override
    public void onDone() {

    }
}
