// Stand-in for the device's hardware video encoder under Robolectric: its input Surface, which draws into a bitmap and posts each frame to the codec as one JPEG input buffer.
package hoststubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.view.Surface;

import java.io.ByteArrayOutputStream;

public class EncoderInputSurface extends Surface {
    public MediaCodec codec;
    public Bitmap frame;

    public EncoderInputSurface(MediaCodec codec, int width, int height) {
        this.codec = codec;
        this.frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /** A canvas on the frame bitmap, which still holds the previous frame. */
    @Override
    public Canvas lockCanvas(Rect inOutDirty) {
        return new Canvas(frame);
    }

    /** Compresses the frame to JPEG and queues it, stamped with the current time, waiting for a free input buffer. */
    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        int index = codec.dequeueInputBuffer(-1);
        codec.getInputBuffer(index).put(jpeg.toByteArray());
        codec.queueInputBuffer(index, 0, jpeg.size(), System.nanoTime() / 1000, 0);
    }
}
