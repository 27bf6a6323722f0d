/*
 * A ByteArrayOutputStream whose backing array is borrowed from a Volley ByteArrayPool and given
 * back when replaced, closed or finalized. Each write first calls a(), which swaps in a larger
 * pooled array when needed.
 */
package d.b.b.w;

import com.android.volley.toolbox.ByteArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class k extends ByteArrayOutputStream {

    public final ByteArrayPool b;

    public k(ByteArrayPool pool, int capacity) {
        this.b = pool;
        // At least 256 bytes are requested, even for a smaller capacity.
        buf = this.b.getBuf(Math.max(capacity, 256));
    }

    // Grows the buffer from the pool when the pending write does not fit
    public final void a(int additionalCapacity) {
        if (count + additionalCapacity <= buf.length)
            return;

        // The needed size is doubled: count 300 plus 100 pending asks for 800 bytes, so repeated
        // small writes rarely regrow.
        byte newbuf[] = b.getBuf((count + additionalCapacity) * 2);
        System.arraycopy(buf, 0, newbuf, 0, count);
        b.returnBuf(buf);
        buf = newbuf;
    }

    @Override
    public void close() throws IOException {
        b.returnBuf(buf);
        buf = null;

        super.close();
    }

    @Override
    public void finalize() {
        b.returnBuf(buf);
    }

    @Override
    public synchronized void write(int oneByte) {
        a(1);
        super.write(oneByte);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        a(len);
        super.write(buffer, offset, len);
    }
}
