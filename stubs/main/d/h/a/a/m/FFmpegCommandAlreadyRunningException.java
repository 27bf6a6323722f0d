// Stand-in for the FFmpeg Android wrapper library: thrown by execute while a previous command still runs.
package d.h.a.a.m;

public class FFmpegCommandAlreadyRunningException extends Exception {
    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
