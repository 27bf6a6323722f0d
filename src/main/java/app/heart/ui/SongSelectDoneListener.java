package app.heart.ui;

import android.app.Activity;
import android.content.Intent;

import com.evnetra.hearteffectphotovideomaker.ACPhotoEffect_HeartSongSelectActivity.SongCopyTask;

import app.heart.common.ads.AdHandler;

public class SongSelectDoneListener implements AdHandler.AdCallback {
    public final SongCopyTask songSelect;

    public SongSelectDoneListener(SongCopyTask songSelectActivity) {
        songSelect = songSelectActivity;
    }

    @Override
    public void onDone() {
        // The empty Intent carries no extras, and the activity closes once the ad finishes.
        songSelect.activity.setResult(Activity.RESULT_OK, new Intent());
        songSelect.activity.finish();
    }
}
