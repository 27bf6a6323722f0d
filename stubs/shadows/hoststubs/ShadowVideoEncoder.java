// Stand-in for the device's hardware video encoder under Robolectric: MediaCodec with an input Surface whose frames are queued as JPEG input buffers and passed through unchanged to the output.
package hoststubs;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * Everything but the input Surface and end of stream is Robolectric's ShadowMediaCodec in
 * synchronous mode: the first dequeueOutputBuffer reports INFO_OUTPUT_FORMAT_CHANGED with the
 * configured format, and each queued input buffer comes out as one output buffer.
 */
@Implements(MediaCodec.class)
public class ShadowVideoEncoder extends ShadowMediaCodec {
    /** Room for one frame: a JPEG of a frame stays below the frame's 1080x1920 ARGB pixels. */
    public static final int FRAME_BYTES = 1080 * 1920 * 4;

    /** Copies each input buffer to its output buffer. */
    public static final CodecConfig PASS_THROUGH =
            new CodecConfig(FRAME_BYTES, FRAME_BYTES, (in, out) -> out.put(in));

    @RealObject
    public MediaCodec codec;

    /**
     * Registers the pass-through "video/avc" encoder on every construction, because
     * ShadowMediaCodec's resetter clears the registered codecs after each test.
     */
    @Implementation
    protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
        addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, PASS_THROUGH);
        super.__constructor__(name, nameIsType, encoder);
    }

    /** A Surface of the configured width and height that feeds this codec. */
    @Implementation
    protected Surface createInputSurface() {
        MediaFormat format = getInputFormat();
        return new EncoderInputSurface(codec,
                format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT));
    }

    /** Queues an empty input buffer flagged END_OF_STREAM, which comes out with that flag. */
    @Implementation
    protected void signalEndOfInputStream() {
        int index = codec.dequeueInputBuffer(-1);
        codec.queueInputBuffer(index, 0, 0, System.nanoTime() / 1000,
                MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }
}
