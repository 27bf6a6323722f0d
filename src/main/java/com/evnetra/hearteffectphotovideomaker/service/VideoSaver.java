/*
 * Records a ConstraintLayout holding a Lottie animation into an MP4 file. saveVideo prepares the
 * encoder, then posts a Runnable that, on each run, steps the animation, snapshots the layout and
 * feeds it to the encoder, reposting itself until the length chosen by AppConfig.selectedOption is
 * reached. saveWithFallback takes the video size from the layout and retries once at even
 * dimensions if setup fails. The caller's Context hosts the error dialog.
 */
package com.evnetra.hearteffectphotovideomaker.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import androidx.constraintlayout.widget.ConstraintLayout;

import shared.settings.AppConfig;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.io.IOException;

public class VideoSaver extends VideoSaveHelper {

    public ConstraintLayout layout;
    public LottieAnimationView lottieView;
    public Context context;

    /**
     * layout is both the view captured for each frame and the source of the video size.
     */
    public VideoSaver(Context context, ConstraintLayout layout, LottieAnimationView lottieView) {
        this.context = context;
        this.layout = layout;
        this.lottieView = lottieView;
    }

    /**
     * Single-button dialog whose OK only dismisses it.
     */
    public void showDialog(String title, String msg) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        builder.create().show();
    }

    @SuppressLint("NewApi")
    public void saveVideo(File file) {
        setCaptureLayout(layout);
        try {
            prepareEncoder(file);
            // Handler() binds to the calling thread's Looper, so saveVideo must be called on a
            // thread that has one, and each frame runs there.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                // Frame counter kept across runs of this Runnable.
                public int frame = 0;

                @Override
                public void run() {
                    // selectedOption 10 gives a 300-frame limit, 20 gives 600 and any other value
                    // 900; at 30 fps that is 10, 20 and 30 seconds.
                    if (AppConfig.selectedOption == 10)
                    {




                        // Output from earlier frames is drained before a new frame goes in, so
                        // encoder buffers keep moving.
                        drainEncoder(false);
                        // The animation loops: with a max frame of 120, counter 250 shows frame
                        // 10.
                        lottieView.setFrame((int) (frame % lottieView.getMaxFrame()));
                        Bitmap bitmap = captureBitmap(layout);
                        drawFrame(bitmap);
                        // The test uses the value before the increment: runs with frame 0 to 299
                        // draw and repost, and the run at 300 draws once more and then finishes,
                        // so 301 frames are encoded.
                        if (frame++ < (30 * 10)) {
                            // A delay of 0 still queues the next run behind pending messages, so
                            // other work on that thread runs between frames.
                            handler.postDelayed(this, 0);
                            // Progress uses the incremented counter, so the last report is 300 of
                            // 300, which is 100.
                            float percent = progressPercent(frame, (30 * 10));
                            if (listener != null) {
                                listener.onProgress(percent);
                            }
                        } else {
                            // Sends end of stream, drains the rest and frees codec and muxer
                            // before reporting the file as saved.
                            drainEncoder(true);
                            release();
                            if (listener != null) {
                                listener.onSaved(file);
                            }
                        }
                    }
                    else if (AppConfig.selectedOption == 20)
                    {
                        drainEncoder(false);
                        lottieView.setFrame((int) (frame % lottieView.getMaxFrame()));
                        Bitmap bitmap = captureBitmap(layout);
                        drawFrame(bitmap);
                        // Same rule as above: 601 frames in all, finishing on the run where the
                        // counter is 600.
                        if (frame++ < (30 * 20)) {
                            handler.postDelayed(this, 0);
                            float percent = progressPercent(frame, (30 * 20));
                            if (listener != null) {
                                listener.onProgress(percent);
                            }
                        } else {
                            drainEncoder(true);
                            release();
                            if (listener != null) {
                                listener.onSaved(file);
                            }
                        }
                    }
                    else
                    {

                        drainEncoder(false);
                        lottieView.setFrame((int) (frame % lottieView.getMaxFrame()));
                        Bitmap bitmap = captureBitmap(layout);
                        drawFrame(bitmap);
                        // Same rule again: 901 frames in all, finishing on the run where the
                        // counter is 900.
                        if (frame++ < (30 * 30)) {
                            handler.postDelayed(this, 0);
                            float percent = progressPercent(frame, (30 * 30));
                            if (listener != null) {
                                listener.onProgress(percent);
                            }
                        } else {
                            drainEncoder(true);
                            release();
                            if (listener != null) {
                                listener.onSaved(file);
                            }
                        }

                    }

                }
            });
        } catch (IOException e) {
            // Handed on, so that saveWithFallback retries and reports a second failure.
            throw new RuntimeException(e);
        }
    }

    /**
     * Parameter order is height, then width; the cast needs the layout's parent to be a
     * ConstraintLayout, or it throws ClassCastException.
     */
    public void resizeLayout(int height, int width) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
        params.width = width;
        params.height = height;
        layout.setLayoutParams(params);
    }

    /**
     * On a failed save an odd width or height is reduced by one, e.g. 719x1281 becomes 718x1280,
     * and the save is tried once more at that size. New layout params apply on the next layout
     * pass.
     */
    public void saveWithFallback(File file) {
        // The layout's current pixel size becomes the video size; prepareEncoder still makes it
        // even.
        setVideoSize(layout.getHeight(), layout.getWidth());
        try {
            // Only exceptions raised before saveVideo returns, from encoder or muxer setup, reach
            // this catch; the frame runs happen later on the Handler.
            saveVideo(file);
        } catch (Exception e) {
            int height = layout.getHeight();
            int width = layout.getWidth();
            if ((layout.getWidth() % 2 != 0)) {
                width -= 1;
            }
            if (height % 2 != 0) {
                height -= 1;
            }

            try {
                resizeLayout(height, width);
                setVideoSize(height, width);
                saveVideo(file);
            } catch (Exception ex) {
                showDialog("save error", layout.getHeight() + "= height " + layout.getWidth() + "= width");
            }
        }
    }

}
