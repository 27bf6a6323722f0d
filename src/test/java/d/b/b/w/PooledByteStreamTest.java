/*
 * Feeds k 304 bytes in three writes over a Volley ByteArrayPool primed with one 256-byte buffer.
 * It then checks the bytes and which buffers the pool hands back.
 */
package d.b.b.w;

import static org.junit.Assert.*;

import com.android.volley.toolbox.ByteArrayPool;

import org.junit.Test;

import java.util.Arrays;

public class PooledByteStreamTest {

    @Test
    public void buffersComeFromAndGoBackToPoolAndGrowingKeepsBytes() throws Exception {
        ByteArrayPool pool = new ByteArrayPool(4096);
        byte[] pooled = new byte[256];
        pool.returnBuf(pooled);
        k out = new k(pool, 0);
        out.write(new byte[] {1, 2, 3}, 0, 3);
        assertArrayEquals(new byte[] {1, 2, 3}, Arrays.copyOf(pooled, 3)); // writes land in the pooled buffer
        byte[] more = new byte[300];
        Arrays.fill(more, (byte) 7);
        out.write(more, 0, 300); // does not fit: grows
        out.write(9);
        byte[] all = out.toByteArray();
        // 3 + 300 + 1 = 304 bytes: the sevens fill indices 3 to 302, so all[302] is the last seven
        // and all[303] the single 9.
        assertEquals(304, all.length);
        assertArrayEquals(new byte[] {1, 2, 3, 7}, Arrays.copyOf(all, 4));
        assertEquals(7, all[302]);
        assertEquals(9, all[303]);
        assertSame(pooled, pool.getBuf(256)); // the outgrown buffer went back
        out.close();
        byte[] grown = pool.getBuf(600); // close gave the grown buffer back
        assertArrayEquals(Arrays.copyOf(all, 304), Arrays.copyOf(grown, 304));
    }
}
