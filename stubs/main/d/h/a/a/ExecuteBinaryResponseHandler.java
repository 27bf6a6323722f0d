// Stand-in for the FFmpeg Android wrapper library: the handler of one command, called on the main thread; every method does nothing until overridden.
package d.h.a.a;

public class ExecuteBinaryResponseHandler {
    /** Before ffmpeg runs. */
    public void onStart() {
    }

    /** One line of ffmpeg's output (stdout and stderr). */
    public void a(String message) {
    }

    /** ffmpeg failed (non-zero exit or could not start), with its output. */
    public void b(String message) {
    }

    /** ffmpeg exited with 0, with its output. */
    public void c(String message) {
    }

    /** After b() or c(). */
    public void a() {
    }
}
