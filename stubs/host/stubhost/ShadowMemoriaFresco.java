// Stands in for Fresco's native memory (libimagepipeline.so, which a JVM cannot load): the memory
// chunks Fresco reads images into live in Java arrays here. A chunk's address is a number; the
// native calls take an address plus an offset, so each one finds the chunk that holds it.
package stubhost;

import java.util.Map;
import java.util.TreeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.facebook.imagepipeline.memory.NativeMemoryChunk", isInAndroidSdk = false)
public class ShadowMemoriaFresco {

    private static final TreeMap<Long, byte[]> BLOQUES = new TreeMap<>();
    private static long libre = 1 << 16;

    /** The static block loads the native library; there is none. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static synchronized long nativeAllocate(int n) {
        long p = libre;
        libre += n + 16;
        BLOQUES.put(p, new byte[n]);
        return p;
    }

    @Implementation
    protected static synchronized void nativeFree(long p) {
        BLOQUES.remove(p);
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
    protected static void nativeMemcpy(long destino, long origen, int n) {
        Map.Entry<Long, byte[]> d = bloque(destino), o = bloque(origen);
        System.arraycopy(o.getValue(), (int) (origen - o.getKey()), d.getValue(), (int) (destino - d.getKey()), n);
    }

    @Implementation
    protected static byte nativeReadByte(long p) {
        Map.Entry<Long, byte[]> e = bloque(p);
        return e.getValue()[(int) (p - e.getKey())];
    }

    private static synchronized Map.Entry<Long, byte[]> bloque(long p) {
        return BLOQUES.floorEntry(p);
    }
}
