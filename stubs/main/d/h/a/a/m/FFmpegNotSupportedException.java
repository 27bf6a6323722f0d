// Stand-in for the FFmpeg Android wrapper library: declared by loadBinary for a device ffmpeg cannot run on.
package d.h.a.a.m;

public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
