/*
 * Shows a live spectrum of a MediaPlayer's audio. setMediaPlayer attaches an
 * android.media.audiofx.Visualizer to the player's audio session. Each FFT capture is stored and
 * triggers invalidate, and onDraw passes the newest bytes and the full view rectangle to every
 * added VisualizerConfig in turn. Nothing is drawn before the first capture arrives, and reset
 * only drops the renderers while the Visualizer keeps running.
 */
package com.evnetra.hearteffectphotovideomaker.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import app.heart.ui.visualizer.VisualizerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the playing song's spectrum: a Visualizer on the player's audio session hands in FFT
 * data, and every renderer draws over the latest data.
 */
public class ACPhotoEffect_HeartVisualizerView extends View {
    /**
     * Drawn in the order they were added, so later renderers paint over earlier ones.
     */
    public final List<VisualizerConfig> renderers = new ArrayList<>();
    /**
     * Reused on every frame, so onDraw allocates nothing.
     */
    public final Rect rect = new Rect();
    public Visualizer visualizer;
    public byte[] fftBytes;

    public ACPhotoEffect_HeartVisualizerView(Context context) {
        super(context);
    }

    public ACPhotoEffect_HeartVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaPlayer(MediaPlayer player) {
        // Each Visualizer holds a native audio effect, so the old one is released before a new
        // player's session is attached.
        if (visualizer != null) {
            visualizer.release();
        }
        visualizer = new Visualizer(player.getAudioSessionId());
        // Index 1 of the range is the largest capture size, which gives the most FFT points and so
        // the most bars per renderer.
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        // Captures at half the maximum rate; the last two flags request FFT data only, so the
        // waveform callback is never used.
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
            }

            @Override
            public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
                // Only the latest capture is kept, and invalidate asks for a redraw that reads it.
                fftBytes = fft;
                invalidate();
            }
        }, Visualizer.getMaxCaptureRate() / 2, false, true);
        visualizer.setEnabled(true);
    }

    public void reset() {
        renderers.clear();
    }

    public void addRenderer(VisualizerConfig renderer) {
        renderers.add(renderer);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (fftBytes == null) {
            return;
        }
        // Renderers get the whole view, from (0,0) to its current width and height.
        rect.set(0, 0, getWidth(), getHeight());
        for (VisualizerConfig renderer : renderers) {
            renderer.render(canvas, fftBytes, rect);
        }
    }
}
