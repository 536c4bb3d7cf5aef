package com.aldenix.snappybook.UtilsImage;

import android.graphics.Bitmap;
import android.util.Log;

import com.yalantis.ucrop.util.FileUtils;

import java.io.FileOutputStream;
import java.io.IOException;

public class FileManager {
    //save a bitmap into the file system; a file that cannot be written is the caller's error
    public void saveFile(Bitmap bitmapDestino, String destino) throws IOException {

        FileOutputStream out = null;

        try {
            try {
                Log.i("salvado",destino);
                out = new FileOutputStream(destino);
                bitmapDestino.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //move a file in source to destination
    public static void moveFile(String origen,String destino)
            throws IOException {

        FileUtils.copyFile(origen, destino);
    }
}
