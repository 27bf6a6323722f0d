// Stand-in for the device side of the FFmpeg library's loadBinary (the CPU check through its native library and the copy of that CPU's ffmpeg binary): under Robolectric there is nothing to copy, and the machine's ffmpeg is used.
package hoststubs;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadBinaryResponseHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(value = FFmpeg.class, isInAndroidSdk = false)
public class ShadowFFmpegLoader {
    /** The handler hears onSuccess() when PATH has an ffmpeg, onFailure() otherwise, then onFinish(). */
    @Implementation
    protected void loadBinary(FFmpegLoadBinaryResponseHandler handler) {
        handler.onStart();
        String path = System.getenv("PATH");
        boolean found = false;
        if (path != null) {
            for (String dir : path.split(File.pathSeparator)) {
                File file = new File(dir, "ffmpeg");
                found |= file.isFile() && file.canExecute();
            }
        }
        if (found) {
            handler.onSuccess();
        } else {
            handler.onFailure();
        }
        handler.onFinish();
    }
}
