// Stands in for the phone's working directory: an app's process runs from "/", so a file URI built
// as "file:/" + an absolute path ("file://sdcard/...") still reaches the file when Universal Image
// Loader reads it as a relative path. The test JVM runs from the project folder; this reads such a
// path from "/".
package stubhost;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(BaseImageDownloader.class)
public class ShadowDescargaFichero {

    @RealObject
    private BaseImageDownloader real;

    @Implementation
    protected InputStream getStreamFromFile(String uri, Object extra) throws IOException {
        return reflector(Directo.class, real).getStreamFromFile(uri.startsWith("file:///") ? uri : uri.replaceFirst("^file://", "file:///"), extra);
    }

    @ForType(BaseImageDownloader.class)
    interface Directo {
        @Direct
        InputStream getStreamFromFile(String uri, Object extra) throws IOException;
    }
}
