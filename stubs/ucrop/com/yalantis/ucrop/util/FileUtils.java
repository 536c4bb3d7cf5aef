// Stand-in for uCrop's util.FileUtils (com.yalantis.ucrop.util), written from the app's one call:
// copyFile(source path, destination path).
package com.yalantis.ucrop.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static void copyFile(String origen, String destino) throws IOException {
        if (origen.equals(destino)) return;
        try (InputStream in = new FileInputStream(origen); OutputStream out = new FileOutputStream(destino)) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        }
    }
}
