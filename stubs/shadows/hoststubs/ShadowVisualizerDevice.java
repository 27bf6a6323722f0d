// Stand-in for the device's audio effect engine under Robolectric: the Visualizer's static limits, which ShadowVisualizer leaves native (null and 0).
package hoststubs;

import android.media.audiofx.Visualizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVisualizer;

/** Everything else is Robolectric's ShadowVisualizer: captured data comes from its source. */
@Implements(Visualizer.class)
public class ShadowVisualizerDevice extends ShadowVisualizer {
    /** The capture sizes a device offers: 128 to 1024 bytes. */
    @Implementation
    protected static int[] getCaptureSizeRange() {
        return new int[] {128, 1024};
    }

    /** A device's highest capture rate: 20 Hz, in mHz. */
    @Implementation
    protected static int getMaxCaptureRate() {
        return 20000;
    }
}
