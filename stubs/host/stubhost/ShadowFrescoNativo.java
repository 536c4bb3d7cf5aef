// Stands in for Fresco's native library (libimagepipeline, an Android .so the host JVM cannot load),
// which a phone has: NativeMemoryChunk's memory is kept in Java arrays at made-up addresses,
// JpegTranscoder scales, turns and re-encodes a JPEG and Bitmaps copies pixels with the platform's
// Bitmap. Registered with instrumentedPackages for both packages in robolectric.properties.
package stubhost;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.TreeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class ShadowFrescoNativo {

    @Implements(className = "com.facebook.imagepipeline.memory.NativeMemoryChunk", isInAndroidSdk = false)
    public static class Memoria {
        private static final TreeMap<Long, byte[]> BLOQUES = new TreeMap<>();
        private static long libre = 1L << 32;

        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static synchronized long nativeAllocate(int size) {
            long p = libre;
            libre += size + 4096;
            BLOQUES.put(p, new byte[size]);
            return p;
        }

        @Implementation
        protected static synchronized void nativeFree(long p) {
            BLOQUES.remove(p);
        }

        /** The block holding address p; its offset is p minus the block's key. */
        private static synchronized Map.Entry<Long, byte[]> bloque(long p) {
            return BLOQUES.floorEntry(p);
        }

        @Implementation
        protected static void nativeCopyToByteArray(long p, byte[] b, int off, int n) {
            Map.Entry<Long, byte[]> e = bloque(p);
            System.arraycopy(e.getValue(), (int) (p - e.getKey()), b, off, n);
        }

        @Implementation
        protected static void nativeCopyFromByteArray(long p, byte[] b, int off, int n) {
            Map.Entry<Long, byte[]> e = bloque(p);
            System.arraycopy(b, off, e.getValue(), (int) (p - e.getKey()), n);
        }

        @Implementation
        protected static void nativeMemcpy(long dst, long src, int n) {
            Map.Entry<Long, byte[]> d = bloque(dst), s = bloque(src);
            System.arraycopy(s.getValue(), (int) (src - s.getKey()), d.getValue(), (int) (dst - d.getKey()), n);
        }

        @Implementation
        protected static byte nativeReadByte(long p) {
            Map.Entry<Long, byte[]> e = bloque(p);
            return e.getValue()[(int) (p - e.getKey())];
        }
    }

    @Implements(className = "com.facebook.imagepipeline.nativecode.JpegTranscoder", isInAndroidSdk = false)
    public static class Jpeg {

        @Implementation
        protected static void __staticInitializer__() {
        }

        /** scale is eighths (8 keeps the size), rotation in degrees clockwise. */
        @Implementation
        protected static void nativeTranscodeJpeg(InputStream in, OutputStream out, int rotation, int scale, int quality) {
            Bitmap b = BitmapFactory.decodeStream(in);
            Matrix m = new Matrix();
            m.postScale(scale / 8f, scale / 8f);
            m.postRotate(rotation);
            Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true).compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }

    @Implements(className = "com.facebook.imagepipeline.nativecode.Bitmaps", isInAndroidSdk = false)
    public static class Pixeles {

        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static void nativeCopyBitmap(Bitmap dst, int dstStride, Bitmap src, int srcStride, int rows) {
            int[] p = new int[src.getWidth() * rows];
            src.getPixels(p, 0, src.getWidth(), 0, 0, src.getWidth(), rows);
            dst.setPixels(p, 0, src.getWidth(), 0, 0, src.getWidth(), rows);
        }
    }
}
