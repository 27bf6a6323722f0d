// Stand-in for the FFmpeg Android wrapper library: the handler of loadBinary; b() is called when no ffmpeg can be found.
package d.h.a.a;

public class i_2 {
    public void b() {
    }
}
