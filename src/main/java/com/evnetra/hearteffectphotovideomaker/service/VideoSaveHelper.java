/*
 * Turns a sequence of bitmaps into an H.264 MP4 file. prepareEncoder creates a MediaCodec encoder
 * fed through an input Surface, plus a MediaMuxer; drawFrame paints each bitmap onto that Surface,
 * drainEncoder moves encoded output into the muxer, and release shuts everything down. Calls must
 * follow that order, with one final drainEncoder(true) before release so the end-of-stream flag
 * reaches the file. videoWidth and videoHeight are static, so a size set through one instance
 * applies to all of them, and listener is only stored here for subclasses to call.
 */
package com.evnetra.hearteffectphotovideomaker.service;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoSaveHelper extends AppCompatActivity {


    /**
     * Static default of 1920x1080; overwritten by setVideoSize and made even by prepareEncoder.
     */
    public static int videoHeight = 1080;
    public static int videoWidth = 1920;

    public MediaCodec encoder;
    public Surface inputSurface;
    public MediaMuxer muxer;
    public MediaCodec.BufferInfo bufferInfo;
    /**
     * Muxer track for the video; -1 until drainEncoder sees the encoder's output format.
     */
    public int trackIndex;
    public boolean muxerStarted;
    /**
     * Presentation time for the next written sample in microseconds; starts at 0 and grows by
     * 33333 per sample.
     */
    public long frameTimeUs;
    public ConstraintLayout captureLayout;

    public SaveProgressListener listener;


    /**
     * Whole-number percentage, because the division is done on ints before the float return: 1 of
     * 300 gives 0, 150 of 300 gives 50. A zero max returns 0 instead of dividing by zero.
     */
    public float progressPercent(int value, int max) {
        if (max == 0) {
            return 0;
        }
        return (value * 100 / max);
    }

    /**
     * Locks the whole input surface, draws the bitmap unscaled at the top-left and posts it, which
     * queues it as the next encoder input; the finally block unlocks even if drawing throws, so
     * the surface is never left locked.
     */
    public void drawFrame(android.graphics.Bitmap bitmap) {
        Canvas canvas = inputSurface.lockCanvas(null);
        try {
            canvas.drawBitmap(bitmap, 0, 0, null); // Draw the frame on the surface
        } finally {
            inputSurface.unlockCanvasAndPost(canvas);
        }
    }

    public void setCaptureLayout(ConstraintLayout layout) {
        this.captureLayout = layout;
    }

    public void setProgressListener(SaveProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Odd sizes are lowered by one, e.g. 1081 becomes 1080, since H.264 with 4:2:0 chroma needs
     * even dimensions. COLOR_FormatSurface makes the encoder take input from a Surface, which
     * MediaCodec requires to be created after configure and before start.
     */
    @SuppressLint("WrongConstant")
    public void prepareEncoder(File file) throws IOException {
        bufferInfo = new MediaCodec.BufferInfo();

        if (videoWidth % 2 != 0) {
            videoWidth -= 1;
        }
        if (videoHeight % 2 != 0) {
            videoHeight -= 1;
        }


        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, videoWidth, videoHeight);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 2000000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);    // Frame rate
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 30); // I-frame every 30 frames

        encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        inputSurface = encoder.createInputSurface();
        encoder.start();

        // The muxer is not started here. It can only start once drainEncoder receives the
        // encoder's output format; until then trackIndex stays -1.
        muxer = new MediaMuxer(file.toString(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        trackIndex = -1;
        muxerStarted = false;
    }

    /**
     * Renders v into a new ARGB_8888 bitmap sized by captureLayout, not by v, so setCaptureLayout
     * must be called first; at 1080x1920 and 4 bytes per pixel each frame is 8,294,400 bytes.
     */
    public Bitmap captureBitmap(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(captureLayout.getWidth(),
                captureLayout.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        v.draw(canvas);
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        return returnedBitmap;
    }


    /**
     * Arguments are height first, then width; both fields are static, so every instance sees the
     * change.
     */
    public void setVideoSize(int height, int width) {
        videoHeight = height;
        videoWidth = width;
    }

    /**
     * Writes whatever encoded output is ready to the muxer. With endOfStream false it returns as
     * soon as a 10 ms wait yields nothing; with true it first signals end of input and keeps
     * waiting until a buffer carries the end-of-stream flag.
     */
    public void drainEncoder(boolean endOfStream) {
        final int TIMEOUT_USEC = 10000;

        Log.d("view_for_video", "drainEncoder(" + endOfStream + ")");

        if (endOfStream) {
            Log.d("view_for_video", "sending EOS to encoder");
            encoder.signalEndOfInputStream();
        }
        ByteBuffer[] encoderOutputBuffers = encoder.getOutputBuffers();

        while (true) {
            int encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    break;      // out of while
                } else {
                    Log.d("view_for_video", "no output available, spinning to await EOS");
                }

            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                encoderOutputBuffers = encoder.getOutputBuffers();

            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // A muxer accepts tracks only before start, so a second format change cannot be
                // handled.
                if (muxerStarted) {
                    throw new RuntimeException("format changed twice");
                }
                MediaFormat newFormat = encoder.getOutputFormat();
                Log.d("view_for_video", "encoder output format changed: " + newFormat);
                // The first format change adds the single track and starts the muxer; no sample
                // can be written before this point.
                trackIndex = muxer.addTrack(newFormat);
                muxer.start();
                muxerStarted = true;

            } else if (encoderStatus < 0) {
                Log.w("view_for_video", "unexpected result from encoder.dequeueOutputBuffer: " +
                        encoderStatus);

            } else { // encoderStatus >= 0
                ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus +
                            " was null");
                }

                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Codec config data is not written as a sample.
                    Log.d("view_for_video", "ignoring BUFFER_FLAG_CODEC_CONFIG");
                    bufferInfo.size = 0;
                }

                if (bufferInfo.size != 0) {
                    if (!muxerStarted) {
                        throw new RuntimeException("muxer hasn't started");
                    }

                    // adjust the ByteBuffer values to match BufferInfo
                    encodedData.position(bufferInfo.offset);
                    encodedData.limit(bufferInfo.offset + bufferInfo.size);

                    // Timestamps come from this counter, not from the encoder: steps are 1000000 /
                    // 30 = 33333 microseconds, so the fourth sample written is stamped 99999.
                    bufferInfo.presentationTimeUs = frameTimeUs;
                    frameTimeUs += 1000000L / 30;
                    muxer.writeSampleData(trackIndex, encodedData, bufferInfo);
                    Log.d("view_for_video", "sent " + bufferInfo.size + " bytes to muxer");
                }

                // Each dequeued index is handed back, zero-size config buffers included, so the
                // encoder keeps free output buffers.
                encoder.releaseOutputBuffer(encoderStatus, false);

                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;      // out of while
                }
            }
        }
    }

    /**
     * Stops and frees the encoder, then its input surface, then the muxer; each field is nulled,
     * so a repeated call skips what is already gone.
     */
    public void release() {
        if (encoder != null) {
            encoder.stop();
            encoder.release();
            encoder = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        if (muxer != null) {
            muxer.stop();
            muxer.release();
            muxer = null;
        }
    }


    /**
     * onProgress receives a value from 0 to 100; onSaved receives the finished file.
     */
    public interface SaveProgressListener {
        void onProgress(float percent);

        void onSaved(File file);
    }


}
