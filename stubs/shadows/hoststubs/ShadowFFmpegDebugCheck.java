// Stand-in for the device's copy of the app's flags, as the FFmpeg library's debug check meets it: the check masks ApplicationInfo.flags in place, which on a device changes only the app's own copy but under Robolectric also the package manager's, which then finds the app not installed.
package hoststubs;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.github.hiteshsondhi88.libffmpeg.Util", isInAndroidSdk = false)
public class ShadowFFmpegDebugCheck {
    /** Whether the app is debuggable, read without writing the flags back. */
    @Implementation
    protected static boolean isDebug(Context context) {
        return (context.getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
