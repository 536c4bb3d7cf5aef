/*
 * Checks BitmapUtils on bitmaps drawn in code: cropping to a product's proportion and framing with
 * margins, centring text in a box, and renumbering edited-photo files when a basket entry goes.
 * The evidence is sizes and pixel colours at chosen points, which can be worked out by hand from
 * the simple images built here.
 */
package com.aldenix.snappybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;


import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {
    private final BitmapUtils utils = new BitmapUtils(RuntimeEnvironment.getApplication());

    /** 200x100: blue | red (x 50..149) | green. */
    private static Bitmap franjas() {
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 100; y++) b.setPixel(x, y, x < 50 ? Color.BLUE : x < 150 ? Color.RED : Color.GREEN);
        return b;
    }

    @Test
    public void polaroidCropsTheCentreSquareAndFramesIt() throws Exception {
        // 9x9 cm photo, 0.6 cm at the sides and top, 2.4 cm below: 100 px photo, 7 and 27 px margins
        Bitmap p = utils.cropBitmapCopia(franjas(), 100, 100, "", "galeria", false, true, 9.0, 9.0, 0.6, 2.4, 255, 255, 255);
        // 100 px of photo plus 7 px on each side is 114 wide; 7 above, 100, and 27 below make 134
        // tall.
        assertEquals(114, p.getWidth());
        assertEquals(134, p.getHeight());
        // The centre square of the 200-wide strips is x 50..149, all red, so both corners of the
        // framed photo are red.
        assertEquals(Color.RED, p.getPixel(7, 7));
        assertEquals(Color.RED, p.getPixel(106, 106));
        // Both frame points, in the side margin and the bottom band, are plain white.
        assertEquals(Color.WHITE, p.getPixel(3, 3));
        assertEquals(Color.WHITE, p.getPixel(57, 120));
    }

    @Test
    public void printMarginKeepsTheProductSize() throws Exception {
        // 10x15 print with 0.5 cm margins: a 9:14 photo crop, framed to 10:15
        Bitmap foto = Bitmap.createBitmap(140, 300, Bitmap.Config.ARGB_8888);
        foto.eraseColor(Color.RED);
        Bitmap p = utils.cropBitmapCopia(foto, 9, 14, "", "galeria", true, false, 9.5, 14.5, 0.5, 0.5, 255, 255, 255);
        assertEquals(10.0 / 15, (double) p.getWidth() / p.getHeight(), 0.01);
        assertEquals(Color.WHITE, p.getPixel(2, p.getHeight() / 2));
        assertEquals(Color.RED, p.getPixel(p.getWidth() / 2, p.getHeight() / 2));
        // 15x20 from a landscape photo: the crop's width spans the 19 cm side, so 0.5 cm is 36 px
        Bitmap ancha = Bitmap.createBitmap(1900, 1000, Bitmap.Config.ARGB_8888);
        ancha.eraseColor(Color.RED);
        // A 19:14 crop of 1900x1000 is limited by the height: about 1357 by 1000 px, 71.4 px per
        // cm, so 0.5 cm rounds to 36 px.
        p = utils.cropBitmapCopia(ancha, 19, 14, "", "galeria", true, false, 14.5, 19.5, 0.5, 0.5, 255, 255, 255);
        assertEquals(20.0 / 15, (double) p.getWidth() / p.getHeight(), 0.002);
        // Column 35 is the last of the margin and 36 the first of the photo.
        assertEquals(Color.WHITE, p.getPixel(35, p.getHeight() / 2));
        assertEquals(Color.RED, p.getPixel(36, p.getHeight() / 2));
    }

    @Test
    public void textIsCentredInItsBox() {
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        // The box here is the right half, x 100 to 199; addText must draw on the bitmap given and
        // return that same object.
        assertTrue(b == utils.addText(b, 100, 0, 100, "arial", 40, "HH", 0, 0, 0, true, 100, 0));
        // Bounding box of all pixels with red below 128, i.e. the black text on white; 999 and -1
        // are starts any hit replaces.
        int minX = 999, maxX = -1, minY = 999, maxY = -1;
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 100; y++)
                if (Color.red(b.getPixel(x, y)) < 128) {
                    minX = Math.min(minX, x); maxX = Math.max(maxX, x); minY = Math.min(minY, y); maxY = Math.max(maxY, y);
                }
        assertTrue("text left of its box: " + minX, minX >= 100);
        assertEquals(150, (minX + maxX) / 2.0, 4);
        assertEquals(50, (minY + maxY) / 2.0, 4);
    }

    @Test
    public void removingAnEntryRenumbersTheEditedPhotos() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Snappybook/Editadas");
        dir.mkdirs();
        // Each file holds its own number as text, so a read afterwards shows which one ended up
        // under each name.
        for (int i : new int[]{1, 2, 4}) Files.write(new File(dir, String.format("%05d.jpg", i)).toPath(), ("" + i).getBytes());
        utils.actualizarJpgEditados(2, false);  // entry 2 had no edited photo: 00004 becomes 00003
        assertEquals("4", leer(dir, "00003.jpg"));
        utils.actualizarJpgEditados(0, true);   // entry 0 had one: it goes, the rest move down
        assertEquals("2", leer(dir, "00001.jpg"));
        assertEquals("4", leer(dir, "00002.jpg"));
        assertFalse(new File(dir, "00003.jpg").exists());
        assertFalse(new File(dir, "00004.jpg").exists());
    }

    private static String leer(File dir, String nombre) throws Exception {
        return new String(Files.readAllBytes(new File(dir, nombre).toPath()));
    }
}
