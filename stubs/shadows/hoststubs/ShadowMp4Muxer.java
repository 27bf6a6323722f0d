// Stand-in for the device's MP4 muxer under Robolectric: writes the video track's samples (the encoder stand-in's JPEG frames) into an MP4 file that keeps each sample's presentation time.
package hoststubs;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * One video track. The samples go into the mdat box as they come; stop() writes the moov box, in
 * which the first sample starts at 0, each sample lasts until the next one's presentation time
 * (in microseconds) and the last one as long as the one before it.
 */
@Implements(MediaMuxer.class)
public class ShadowMp4Muxer {
    public static final int TIMESCALE = 1_000_000;

    public String path;
    public RandomAccessFile file;
    public long mdatStart;
    public int width, height;
    public List<Long> offsets = new ArrayList<>();
    public List<Integer> sizes = new ArrayList<>();
    public List<Long> times = new ArrayList<>();

    /** Opens the file at once, as the device does, so a path that can't be written fails here. */
    @Implementation
    protected void __constructor__(String path, int format) throws IOException {
        this.path = path;
        file = new RandomAccessFile(path, "rw");
    }

    @Implementation
    protected int addTrack(MediaFormat format) {
        width = format.getInteger(MediaFormat.KEY_WIDTH);
        height = format.getInteger(MediaFormat.KEY_HEIGHT);
        return 0;
    }

    /** Writes ftyp and the header of an mdat box whose size stop() fills in. */
    @Implementation
    protected void start() throws IOException {
        file.setLength(0);
        file.write(box("ftyp", "isom".getBytes(), new byte[4], "isommp41".getBytes()));
        mdatStart = file.getFilePointer();
        file.writeInt(0);
        file.writeBytes("mdat");
    }

    @Implementation
    protected void writeSampleData(int trackIndex, ByteBuffer data, MediaCodec.BufferInfo info)
            throws IOException {
        byte[] bytes = new byte[info.size];
        data.duplicate().position(info.offset).get(bytes);
        offsets.add(file.getFilePointer());
        sizes.add(info.size);
        times.add(info.presentationTimeUs);
        file.write(bytes);
    }

    @Implementation
    protected void stop() throws IOException {
        long end = file.getFilePointer();
        file.seek(mdatStart);
        file.writeInt((int) (end - mdatStart));
        file.seek(end);
        file.write(moov());
        file.close();
        file = null;
    }

    @Implementation
    protected void release() throws IOException {
        if (file != null) {
            file.close();
        }
    }

    byte[] moov() throws IOException {
        int count = times.size();
        ByteArrayOutputStream stts = new ByteArrayOutputStream(), stsz = new ByteArrayOutputStream(),
                stco = new ByteArrayOutputStream();
        List<long[]> runs = new ArrayList<>();
        long duration = 0, delta = 0;
        for (int i = 0; i < count; i++) {
            delta = i + 1 < count ? times.get(i + 1) - times.get(i) : delta;
            duration += delta;
            if (runs.isEmpty() || runs.get(runs.size() - 1)[1] != delta) {
                runs.add(new long[]{0, delta});
            }
            runs.get(runs.size() - 1)[0]++;
            ints(stsz, sizes.get(i));
            ints(stco, offsets.get(i));
        }
        ints(stts, 0, runs.size());
        for (long[] run : runs) {
            ints(stts, run[0], run[1]);
        }
        long movieDuration = duration / 1000;
        byte[] matrix = ints(new ByteArrayOutputStream(), 0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        byte[] sampleEntry = box("jpeg", ints(new ByteArrayOutputStream(), 0, 1, 0, 0, 0, 0,
                (width << 16) | height, 0x480000, 0x480000, 0, 1 << 16), new byte[30],
                new byte[]{0, 24, -1, -1});
        byte[] stbl = box("stbl",
                box("stsd", ints(new ByteArrayOutputStream(), 0, 1), sampleEntry),
                box("stts", stts.toByteArray()),
                box("stsc", ints(new ByteArrayOutputStream(), 0, 1, 1, 1, 1)),
                box("stsz", ints(new ByteArrayOutputStream(), 0, 0, count), stsz.toByteArray()),
                box("stco", ints(new ByteArrayOutputStream(), 0, count), stco.toByteArray()));
        byte[] minf = box("minf",
                box("vmhd", ints(new ByteArrayOutputStream(), 1, 0, 0)),
                box("dinf", box("dref", ints(new ByteArrayOutputStream(), 0, 1), box("url ", ints(new ByteArrayOutputStream(), 1)))),
                stbl);
        byte[] mdia = box("mdia",
                box("mdhd", ints(new ByteArrayOutputStream(), 0, 0, 0, TIMESCALE, duration, 0x55c40000)),
                box("hdlr", ints(new ByteArrayOutputStream(), 0, 0), "vide".getBytes(), new byte[12], "VideoHandler\0".getBytes()),
                minf);
        byte[] tkhd = box("tkhd", ints(new ByteArrayOutputStream(), 3, 0, 0, 1, 0, movieDuration, 0, 0, 0, 0),
                matrix, ints(new ByteArrayOutputStream(), width << 16, height << 16));
        byte[] mvhd = box("mvhd", ints(new ByteArrayOutputStream(), 0, 0, 0, 1000, movieDuration, 0x10000, 0x1000000, 0, 0),
                matrix, new byte[24], ints(new ByteArrayOutputStream(), 2));
        return box("moov", mvhd, box("trak", tkhd, mdia));
    }

    /** A box: its 32-bit size, its type and the parts one after another. */
    static byte[] box(String type, byte[]... parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        int size = 8;
        for (byte[] part : parts) {
            size += part.length;
        }
        data.writeInt(size);
        data.writeBytes(type);
        for (byte[] part : parts) {
            data.write(part);
        }
        return out.toByteArray();
    }

    /** Appends each value as a 32-bit big-endian integer and returns all that out holds. */
    static byte[] ints(ByteArrayOutputStream out, long... values) {
        for (long value : values) {
            out.write((int) (value >>> 24));
            out.write((int) (value >>> 16));
            out.write((int) (value >>> 8));
            out.write((int) value);
        }
        return out.toByteArray();
    }
}
