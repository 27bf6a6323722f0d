// Stand-in for the device's ffmpeg binary, which the FFmpeg library copies from its assets into the app's files: under Robolectric its execute() runs the machine's ffmpeg, found on PATH.
package hoststubs;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;

/** Everything else is the library's own: the command, its process, its output and the handler's calls. */
@Implements(className = "com.github.hiteshsondhi88.libffmpeg.FileUtils", isInAndroidSdk = false)
public class ShadowFFmpegBinary {
    /** The program that execute() runs: the machine's ffmpeg. */
    @Implementation
    protected static String getFFmpeg(Context context, Map<String, String> environmentVars) {
        return "ffmpeg";
    }
}
