/*
 * Plays back one finished video in full screen and lets the user scrub, pause, share or delete it.
 * onCreate picks the file path, sizes the controls as fractions of a 1080 x 1920 design, wires the
 * listeners and starts loading; PreparedListener begins playback once the player is ready. The
 * play, touch, seek, prepared and completion handlers share one Handler and one progressRunnable.
 * That runnable refreshes the seek bar and time labels every 100 ms while the video plays, and it
 * is removed before a drag or pause so it stops updating. Deleting goes through a confirmation
 * dialog to deleteVideo, which removes the file and its media-store row and then leaves for the
 * creation screen.
 */
package com.evnetra.hearteffectphotovideomaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.evnetra.animationeffect.photoanimation.lovephotoeffect.photovideomaker.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ACPhotoEffect_HeartPlayVideo extends Activity {
    public ImageView deleteButton;
    public ImageView playButton;
    public ImageView shareButton;
    public VideoView videoView;
    public RelativeLayout cardView;
    public RelativeLayout topBar;
    public RelativeLayout bottomBar;
    public ImageLoader imageLoader;
    public TextView progressText;
    public TextView totalText;
    public SeekBar seekBar;
    public Typeface typeface;
    public Bitmap thumbBitmap;
    /**
     * Edge length in pixels of the seek-bar thumb, computed in onCreate from the screen width.
     */
    public int thumbSize;
    public ImageView playPauseOverlay;
    /**
     * File-system path of the video on screen; playback, sharing and deletion all use this one
     * value.
     */
    public String videoPath;
    /**
     * True when the path is read from shared preferences rather than the launching intent;
     * onCreate overwrites it from the "fromEdit" extra, which also defaults to true.
     */
    public boolean fromEdit = true;
    /**
     * Main-thread handler that carries every post of progressRunnable, so removeCallbacks on it
     * cancels the pending tick of the update loop.
     */
    public Handler handler;
    public ImageView backButton;

    /**
     * Tapping the video toggles play and pause just as PlayClickListener does, and also reveals
     * the bottom control bar, scheduling HideControlsRunnable to hide it again 4 seconds later.
     */
    class VideoTouchListener implements View.OnTouchListener {
        VideoTouchListener() {
        }
        @SuppressLint("WrongConstant")
        public boolean onTouch(View v, MotionEvent event) {
            if (ACPhotoEffect_HeartPlayVideo.this.videoView.isPlaying()) {
                playButton.setBackgroundResource(R.drawable.playerplay);
                playPauseOverlay.setVisibility(View.VISIBLE);
                videoView.pause();
                handler.removeCallbacks(progressRunnable);
            } else {
                playButton.setBackgroundResource(R.drawable.playerpause);
                playPauseOverlay.setVisibility(View.GONE);
                videoView.start();
                handler.postDelayed(progressRunnable, 100);
            }
            ACPhotoEffect_HeartPlayVideo.this.bottomBar.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new HideControlsRunnable(), 4000);
            // Returning false leaves the event unconsumed, so the VideoView's own onTouchEvent
            // still runs after this listener.
            return false;
        }
    }

    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }
        public void onClick(View v) {
            ACPhotoEffect_HeartPlayVideo.this.onBackPressed();
        }
    }

    /**
     * Lets the user scrub: the update loop is stopped for the drag so it doesn't pull the thumb
     * back, and on release playback resumes at the chosen point.
     */
    class SeekListener implements SeekBar.OnSeekBarChangeListener {
        SeekListener() {
        }
        /**
         * Intermediate drag positions are ignored; the seek happens only once, on release.
         */
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        }
        public void onStartTrackingTouch(SeekBar s) {
            ACPhotoEffect_HeartPlayVideo.this.handler.removeCallbacks(progressRunnable);
        }
        public void onStopTrackingTouch(SeekBar s) {
            // Releasing the thumb also resumes a paused video, switching the button to the pause
            // icon and hiding the overlay.
            if (!ACPhotoEffect_HeartPlayVideo.this.videoView.isPlaying()) {
                playButton.setBackgroundResource(R.drawable.playerpause);
                playPauseOverlay.setVisibility(View.GONE);
                ACPhotoEffect_HeartPlayVideo.this.videoView.start();
            }
            // Clears any pending tick before posting a new one, so after the seek exactly one tick
            // is pending.
            ACPhotoEffect_HeartPlayVideo.this.handler.removeCallbacks(progressRunnable);
            // Progress is in milliseconds because ProgressRunnable sets the bar's max to
            // getDuration(); releasing at 30000 of 60000 seeks to the 30-second mark.
            ACPhotoEffect_HeartPlayVideo.this.videoView.seekTo(s.getProgress());
            ACPhotoEffect_HeartPlayVideo.this.handler.postDelayed(progressRunnable, 100);
        }
    }

    class CompletionListener implements MediaPlayer.OnCompletionListener {
        CompletionListener() {
        }
        /**
         * Resets the controls to the start; isPlaying is now false, so progressRunnable stops
         * rescheduling itself at its next tick.
         */
        public void onCompletion(MediaPlayer player) {
            ACPhotoEffect_HeartPlayVideo.this.playButton.setBackgroundResource(R.drawable.playerplay);
            ACPhotoEffect_HeartPlayVideo.this.progressText.setText("00:00");
            ACPhotoEffect_HeartPlayVideo.this.seekBar.setProgress(0);
        }
    }

    /**
     * Toggles playback from the bottom-bar button; the icon always shows the action the next click
     * performs: play while paused, pause while playing.
     */
    class PlayClickListener implements View.OnClickListener {
        PlayClickListener() {
        }
        @SuppressLint("WrongConstant")
        public void onClick(View v) {
            if (ACPhotoEffect_HeartPlayVideo.this.videoView.isPlaying()) {
                playButton.setBackgroundResource(R.drawable.playerplay);
                playPauseOverlay.setVisibility(View.VISIBLE);
                videoView.pause();
                handler.removeCallbacks(progressRunnable);
                return;
            }
            playButton.setBackgroundResource(R.drawable.playerpause);
            playPauseOverlay.setVisibility(View.GONE);
            videoView.start();
            handler.postDelayed(progressRunnable, 100);
        }
    }

    class PreparedListener implements MediaPlayer.OnPreparedListener {
        PreparedListener() {
        }
        /**
         * Playback starts on its own once loading finishes; the post restarts the update loop,
         * which the early tick from onCreate ends if the video was not yet playing.
         */
        public void onPrepared(MediaPlayer player) {
            ACPhotoEffect_HeartPlayVideo.this.videoView.start();
            ACPhotoEffect_HeartPlayVideo.this.handler.postDelayed(progressRunnable, 100);
        }
    }

    /**
     * Shares the video through a content URI rather than a raw path and grants the receiving app
     * read access to that URI.
     */
    class ShareClickListener implements View.OnClickListener {
        ShareClickListener() {
        }
        @SuppressLint("WrongConstant")
        public void onClick(View v) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File imageFileToShare = new File(ACPhotoEffect_HeartPlayVideo.this.videoPath);
            // getUriForFile needs a FileProvider registered under the package name plus
            // ".provider" whose configured paths cover videoPath; otherwise it throws
            // IllegalArgumentException.
            Uri photoURI = FileProvider.getUriForFile(ACPhotoEffect_HeartPlayVideo.this.getApplicationContext(), ACPhotoEffect_HeartPlayVideo.this.getPackageName() + ".provider", imageFileToShare);
            share.setType("video/mp4");
            share.putExtra(Intent.EXTRA_STREAM, photoURI);
            // If no installed app accepts a video/mp4 send, the click does nothing.
            if (share.resolveActivity(ACPhotoEffect_HeartPlayVideo.this.getApplicationContext().getPackageManager()) != null) {
                ACPhotoEffect_HeartPlayVideo.this.startActivity(share);
            }
        }
    }

    class DeleteClickListener implements View.OnClickListener {
        DeleteClickListener() {
        }
        public void onClick(View v) {
            ACPhotoEffect_HeartPlayVideo.this.showDeleteDialog();
        }
    }
    /**
     * One shared instance, so removeCallbacks with this reference cancels whichever post of the
     * loop is pending.
     */
    public Runnable progressRunnable = new ProgressRunnable();

    class HideControlsRunnable implements Runnable {
        HideControlsRunnable() {
        }
        @SuppressLint("WrongConstant")
        public void run() {
            // INVISIBLE keeps the bar's space in the layout, unlike GONE, so the video does not
            // shift when the controls hide.
            ACPhotoEffect_HeartPlayVideo.this.bottomBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Self-rescheduling tick: while the video plays, it copies the duration and position to the
     * seek bar and both labels and posts itself 100 ms later. The first tick that finds the video
     * paused, finished or not yet started ends the loop; the play, touch, seek and prepared
     * handlers restart it.
     */
    class ProgressRunnable implements Runnable {
        ProgressRunnable() {
        }
        public void run() {
            if (ACPhotoEffect_HeartPlayVideo.this.videoView != null && ACPhotoEffect_HeartPlayVideo.this.videoView.isPlaying()) {
                // Max is set on each tick instead of once in onCreate because the duration is only
                // known once the player is ready; it keeps seek-bar units in milliseconds.
                ACPhotoEffect_HeartPlayVideo.this.seekBar.setMax(ACPhotoEffect_HeartPlayVideo.this.videoView.getDuration());
                int curTime = ACPhotoEffect_HeartPlayVideo.this.videoView.getCurrentPosition();
                ACPhotoEffect_HeartPlayVideo.this.seekBar.setProgress(curTime);
                ACPhotoEffect_HeartPlayVideo.this.totalText.setText(ACPhotoEffect_HeartPlayVideo.formatTime(ACPhotoEffect_HeartPlayVideo.this.videoView.getDuration()));
                try {
                    ACPhotoEffect_HeartPlayVideo.this.progressText.setText(ACPhotoEffect_HeartPlayVideo.formatTime(curTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                ACPhotoEffect_HeartPlayVideo.this.handler.postDelayed(ACPhotoEffect_HeartPlayVideo.this.progressRunnable, 100);
            }
        }
    }

    /**
     * Removes the video file, then deletes its row in the MediaStore Files table so media listings
     * drop it. The row is matched on the _data column, first by canonical path. Only if nothing
     * matched and the absolute path differs (through a symlink or "..") is it matched by absolute
     * path. Whether or not the file existed, it shows a success toast, opens the creation screen
     * with CLEAR_TOP and CLEAR_TASK, and finishes this activity.
     */
    @SuppressLint("WrongConstant")
    public void deleteVideo() {
        String myFolderName = getResources().getString(R.string.app_name);
        File file_g = new File(this.videoPath);
        if (file_g.exists()) {
            file_g.delete();
            // Remove the deleted file's entry from the media store as well
            ContentResolver contentResolver = getContentResolver();
            String canonicalPath = "";
            try {
                canonicalPath = file_g.getCanonicalPath();
            } catch (IOException e) {
                canonicalPath = file_g.getAbsolutePath();
            }
            Uri filesUri = MediaStore.Files.getContentUri("external");
            if (contentResolver.delete(filesUri, "_data=?", new String[]{canonicalPath}) == 0) {
                String absolutePath = file_g.getAbsolutePath();
                if (!absolutePath.equals(canonicalPath)) {
                    contentResolver.delete(filesUri, "_data=?", new String[]{absolutePath});
                }
            }
        }
        Toast.makeText(getApplicationContext(), "Delete Successfully...", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(getApplicationContext(), ACPhotoEffect_HeartCreationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Reads the video path, sizes and wires the views, starts loading the video, and finally
     * deletes the app's temporary working folders. The path comes from the "pathh" shared
     * preference when fromEdit is true, which is also the default when the extra is absent.
     * Otherwise it comes from the "path" extra.
     */
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.effectvid_heartactivity_playanimatio);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.cardView = (RelativeLayout) findViewById(R.id.card_view);
        RelativeLayout rl_card0 = (RelativeLayout) findViewById(R.id.rl_card0);
        this.playPauseOverlay = (ImageView) findViewById(R.id.play_pause);
        TextView textView1 = (TextView) findViewById(R.id.textView1);
        this.typeface = Typeface.createFromAsset(getAssets(), getString(R.string.font_file));
        textView1.setTypeface(this.typeface);
        // Sets the ImageLoader singleton's default display options: cache in memory and on disk,
        // and reset the target view before each load.
        this.imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.resetViewBeforeLoading(true);
        config.defaultDisplayImageOptions(builder.build());
        this.imageLoader.init(config.build());
        this.fromEdit = getIntent().getBooleanExtra("fromEdit", true);
        if (this.fromEdit) {
            this.videoPath = getSharedPreferences("ajdoe", Context.MODE_PRIVATE).getString("pathh", "");
        } else {
            this.videoPath = getIntent().getStringExtra("path");
        }
        this.videoView = (VideoView) findViewById(R.id.grid);
        this.deleteButton = (ImageView) findViewById(R.id.delete);
        this.shareButton = (ImageView) findViewById(R.id.share);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.bottomBar = (RelativeLayout) findViewById(R.id.vidbtm);
        this.totalText = (TextView) findViewById(R.id.total);
        this.progressText = (TextView) findViewById(R.id.prog);
        this.seekBar = (SeekBar) findViewById(R.id.seekBar);
        this.totalText.setTypeface(this.typeface);
        this.progressText.setTypeface(this.typeface);
        this.thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.thumb);
        // A thumb of 40/1080 of screen width; on a 720-pixel-wide screen, 28800 / 1080 truncates
        // to 26 px.
        this.thumbSize = (getResources().getDisplayMetrics().widthPixels * 40) / 1080;
        this.seekBar.setThumb(new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(this.thumbBitmap, this.thumbSize, this.thumbSize, false)));
        this.videoView.setOnTouchListener(new VideoTouchListener());
        this.backButton.setOnClickListener(new BackClickListener());
        this.seekBar.setOnSeekBarChangeListener(new SeekListener());
        this.playButton = (ImageView) findViewById(R.id.play);
        // Play button is a square 66/1080 of screen width, for example 66 px at width 1080 and 44
        // px at width 720 (47520 / 1080), with side margins of 20/1080 of width.
        RelativeLayout.LayoutParams PRplay = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 66) / 1080, (getResources().getDisplayMetrics().widthPixels * 66) / 1080);
        PRplay.addRule(RelativeLayout.CENTER_VERTICAL);
        PRplay.setMargins((getResources().getDisplayMetrics().widthPixels * 20) / 1080, 0, (getResources().getDisplayMetrics().widthPixels * 20) / 1080, 0);
        this.playButton.setLayoutParams(PRplay);
        // Bottom bar is 143/1920 of screen height and is aligned to the video view's left and
        // right edges, sitting at the bottom of its parent.
        RelativeLayout.LayoutParams PRbtm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (getResources().getDisplayMetrics().heightPixels * 143) / 1920);
        PRbtm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        PRbtm.addRule(RelativeLayout.ALIGN_LEFT, R.id.grid);
        PRbtm.addRule(RelativeLayout.ALIGN_RIGHT, R.id.grid);
        PRbtm.setMargins(0, 0, 0, (getResources().getDisplayMetrics().heightPixels * 1) / 1920);
        this.bottomBar.setLayoutParams(PRbtm);
        // Created before the first post below; the touch and seek listeners attached earlier read
        // it only when an event arrives, after onCreate has returned.
        this.handler = new Handler();
        this.videoView.setOnCompletionListener(new CompletionListener());
        this.playButton.setOnClickListener(new PlayClickListener());
        // Controls are visible at launch and are hidden 4 seconds later, the same delay used after
        // each touch.
        new Handler().postDelayed(new HideControlsRunnable(), 4000);
        this.videoView.setVisibility(View.VISIBLE);
        this.videoView.setVideoURI(Uri.parse(this.videoPath));
        this.videoView.setOnPreparedListener(new PreparedListener());
        // This early tick runs before playback if the video is not yet prepared and then ends the
        // loop; PreparedListener posts it again.
        this.handler.postDelayed(this.progressRunnable, 100);
        this.shareButton.setOnClickListener(new ShareClickListener());
        this.deleteButton.setOnClickListener(new DeleteClickListener());
        this.topBar = (RelativeLayout) findViewById(R.id.rll);
        // widthPixels * 1080 / 1080 is simply the full screen width; the height is 150/1920 of the
        // screen, for example 100 px on a screen 1280 pixels high.
        this.topBar.setLayoutParams(new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 1080) / 1080, (getResources().getDisplayMetrics().heightPixels * 150) / 1920));
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 90) / 1080, (getResources().getDisplayMetrics().widthPixels * 90) / 1080);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins((getResources().getDisplayMetrics().widthPixels * 20) / 1080, 0, 0, 0);
        this.backButton.setLayoutParams(layoutParams);
        // Share sits to the left of delete, which is pinned to the right edge, so the two buttons
        // line up from the right.
        RelativeLayout.LayoutParams PRshare = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 90) / 1080, (getResources().getDisplayMetrics().widthPixels * 90) / 1080);
        PRshare.addRule(RelativeLayout.LEFT_OF, R.id.delete);
        PRshare.addRule(RelativeLayout.CENTER_VERTICAL);
        PRshare.setMargins((getResources().getDisplayMetrics().widthPixels * 20) / 1080, 0, 0, 0);
        this.shareButton.setLayoutParams(PRshare);
        RelativeLayout.LayoutParams PRdelete = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 90) / 1080, (getResources().getDisplayMetrics().widthPixels * 90) / 1080);
        PRdelete.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        PRdelete.addRule(RelativeLayout.CENTER_VERTICAL);
        PRdelete.setMargins(0, 0, (getResources().getDisplayMetrics().widthPixels * 20) / 1080, 0);
        this.deleteButton.setLayoutParams(PRdelete);
        // Card holding the video is 1032/1080 of screen width by 1683/1920 of height, centred
        // horizontally.
        RelativeLayout.LayoutParams PRcard = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 1032) / 1080, (getResources().getDisplayMetrics().heightPixels * 1683) / 1920);
        PRcard.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.cardView.setLayoutParams(PRcard);
        RelativeLayout.LayoutParams PR = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        PR.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.videoView.setLayoutParams(PR);
        RelativeLayout.LayoutParams relp = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 110) / 1080, (getResources().getDisplayMetrics().widthPixels * 110) / 1080);
        relp.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.playPauseOverlay.setLayoutParams(relp);
        // Clean up the temporary working folders
        String myFolderPath = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/" + getString(R.string.temp_folder);
        if (myFolderPath != null) {
            File f = new File(myFolderPath);
            if (f.exists()) {
                deleteRecursively(f);
            }
        }
        // A second, fixed "temp" folder under the same app directory is removed too; both
        // deletions run on every launch of this screen.
        myFolderPath = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/temp";
        File fTemp = new File(new File(myFolderPath).getAbsolutePath());
        if (fTemp.exists()) {
            deleteRecursively(fTemp);
        }
    }

    @SuppressLint({"NewApi"})
    public static String formatTime(long time) throws ParseException {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(time), TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time)));
    }

    /**
     * Depth-first delete of a file or a whole folder tree; nothing is reported back, so the caller
     * can't tell whether anything was left behind.
     */
    public void deleteRecursively(File fileOrDirectory) {
        // Children are deleted first because File.delete fails on a directory that is not empty.
        // Failed deletes are ignored, and so is a folder that can't be listed (null).
        File[] children = fileOrDirectory.listFiles();
        if (fileOrDirectory.isDirectory() && children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * Shows a full-screen confirmation dialog. Cancel only dismisses it; OK calls deleteVideo,
     * which deletes the file and leaves this screen, and then dismisses it. The back key and taps
     * outside also cancel, because the dialog is cancelable.
     */
    public void showDeleteDialog() {
        View sheetView = getLayoutInflater().inflate(R.layout.effectvid_heartdelete_dialog, null);
        final Dialog materialDesignDialog = new Dialog(this, R.style.MaterialDialogSheet);
        materialDesignDialog.setContentView(sheetView);
        materialDesignDialog.setCancelable(true);
        materialDesignDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        materialDesignDialog.getWindow().setGravity(Gravity.CENTER);
        materialDesignDialog.show();
        RelativeLayout mainDialog = (RelativeLayout) sheetView.findViewById(R.id.main_lay);
        // Visible box is 1050/1080 of screen width by 685/1920 of height, centred inside the
        // full-screen dialog window.
        RelativeLayout.LayoutParams layout_dialog = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 1050) / 1080, (getResources().getDisplayMetrics().heightPixels * 685) / 1920);
        layout_dialog.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainDialog.setLayoutParams(layout_dialog);
        TextView dialogMsg = (TextView) sheetView.findViewById(R.id.msg);
        ImageView dialogTag = (ImageView) sheetView.findViewById(R.id.title);
        dialogMsg.setTypeface(Typeface.createFromAsset(getAssets(), getString(R.string.font_file)));
        RelativeLayout.LayoutParams layoutParamsMsg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsMsg.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Message sits 270/1920 of screen height below the top of the box.
        layoutParamsMsg.setMargins(0, (getResources().getDisplayMetrics().heightPixels * 270) / 1920, 0, 0);
        dialogMsg.setLayoutParams(layoutParamsMsg);
        ((ImageView) sheetView.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialDesignDialog.dismiss();
            }
        });
        final ImageView okbtn = (ImageView)sheetView.findViewById(R.id.ok);
         okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteVideo();
                materialDesignDialog.dismiss();
            }
        });
        // Both buttons are 284/1080 of width by 120/1920 of height with a 10-pixel bottom margin;
        // cancel gets a right margin of 35/1080 of width and OK gets 25/1080.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 284) / 1080, (getResources().getDisplayMetrics().heightPixels * 120) / 1920);
        layoutParams1.setMargins(0, 0, (getResources().getDisplayMetrics().widthPixels * 35) / 1080, 10);
        ((ImageView) sheetView.findViewById(R.id.cancel)).setLayoutParams(layoutParams1);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 284) / 1080, (getResources().getDisplayMetrics().heightPixels * 120) / 1920);
        layoutParams2.setMargins(0, 0, (getResources().getDisplayMetrics().widthPixels * 25) / 1080, 10);
        ((ImageView) sheetView.findViewById(R.id.ok)).setLayoutParams(layoutParams2);
    }

    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent1 = new Intent(getApplicationContext(), ACPhotoEffect_HeartMainActivity.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent1);
        finish();
    }
}
