/*
 * Lists the app's saved videos and lets the user open one. onCreate configures the shared
 * ImageLoader, sizes the header and back button from the screen metrics, and starts
 * LoadVideosTask. That task shows a progress dialog and calls loadVideos on a background thread to
 * collect MP4 files from "<app_name>/Video" on external storage. It then reverses the results and
 * hands them to a VideoAdapter on the grid. The public static videoPaths and videoNames lists are
 * the shared state, and playVideo reads a path from them by position.
 */
package com.evnetra.hearteffectphotovideomaker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnetra.animationeffect.photoanimation.lovephotoeffect.photovideomaker.R;

import app.heart.ui.adapter.VideoAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ACPhotoEffect_HeartCreationActivity extends Activity {
    /**
     * Parallel lists: index i of videoPaths and videoNames describes the same file, so every
     * clear, add and reverse is applied to both. Being static, they are shared by every instance
     * and outlive this activity.
     */
    public static ArrayList<String> videoPaths = new ArrayList();
    public static ArrayList<String> videoNames = new ArrayList();
    public Context context;
    public ImageView backButton;
    public GridView gridView;
    public RelativeLayout header;
    public ImageLoader imageLoader;
    public ProgressDialog progressDialog;
    public TextView titleView;

    public class LoadVideosTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        public Boolean doInBackground(Void... params) {
            loadVideos();
            return Boolean.valueOf(true);
        }

        @Override
        public void onPreExecute() {
            // Replaces the dialog created in onCreate; onPreExecute runs on the UI thread inside
            // execute(), before doInBackground starts.
            progressDialog = new ProgressDialog(ACPhotoEffect_HeartCreationActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(Boolean result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Reverses whatever order File.listFiles returned, and that method does not guarantee
            // any sorting.
            Collections.reverse(videoPaths);
            Collections.reverse(videoNames);
            // With no qualifying files no adapter is set and the grid stays empty.
            if (videoPaths.size() != 0) {
                gridView.setAdapter(new VideoAdapter(context, imageLoader, videoPaths, videoNames));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.effectvid_heartmy_creation);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this);
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.resetViewBeforeLoading(true);
        configBuilder.defaultDisplayImageOptions(optionsBuilder.build());
        imageLoader.init(configBuilder.build());
        header = (RelativeLayout) findViewById(R.id.header);
        gridView = (GridView) findViewById(R.id.lvImageList);
        progressDialog = new ProgressDialog(this);
        new LoadVideosTask().execute(new Void[0]);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setTypeface(Typeface.createFromAsset(getAssets(), getString(R.string.font_file)));
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Width stays the full screen width (×1080/1080); height is 150/1920 of the screen height,
        // e.g. a 2340 px tall screen gives 182 px after integer division.
        header.setLayoutParams(new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 1080) / 1080, (getResources().getDisplayMetrics().heightPixels * 150) / 1920));
        // A square whose side is 90/1080 of the screen width, e.g. 60 px on a 720 px wide screen.
        RelativeLayout.LayoutParams lpBack = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 90) / 1080, (getResources().getDisplayMetrics().widthPixels * 90) / 1080);
        lpBack.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lpBack.addRule(RelativeLayout.CENTER_VERTICAL);
        lpBack.setMargins(10, 0, 0, 0);
        backButton.setLayoutParams(lpBack);
    }

    public void loadVideos() {
        videoPaths.clear();
        videoNames.clear();
        // A missing directory, or a listing that listFiles returns as null, leaves both lists
        // empty.
        File directoryStart = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + "/Video");
        if (directoryStart.exists()) {
            File[] list = directoryStart.listFiles();
            if (list != null) {
                int i = 0;
                while (i < list.length) {
                    // The size test uses whole kilobytes, so a file needs at least 11 KB (11,264
                    // bytes); 11,000 bytes gives 10 and is skipped. The suffix check is
                    // case-sensitive and has no dot.
                    if (list[i].getName().endsWith("mp4") && list[i].length() / 1024 > 10) {
                        videoPaths.add(list[i].getAbsolutePath());
                        videoNames.add(list[i].getName());
                    }
                    i++;
                }
            }
        }
    }

    public void playVideo(int pos) {
        // pos must be a valid index into videoPaths as filled by the last load.
        File outFile = new File(videoPaths.get(pos));
        Intent intent = new Intent(this, ACPhotoEffect_HeartPlayVideo.class);
        intent.putExtra("fromEdit", false);
        intent.putExtra("path", outFile.getAbsolutePath());
        startActivity(intent);
        // finish removes this screen, so leaving the player does not return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ACPhotoEffect_HeartMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Opens the main screen and finishes this one rather than returning to the previous
        // activity.
        startActivity(intent);
        finish();
    }
}
