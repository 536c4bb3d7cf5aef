/*
 * Builds two folder paths from the external storage root.
 */
package com.aldenix.snappybook;

import android.os.Environment;

/** Absolute folders on external storage, with a trailing slash. */
public class Constantes {
    /**
     * Both paths are computed once, when the class is first loaded, and never change afterwards.
     */
    public static final String URL_EDITADAS = Environment.getExternalStorageDirectory() + "/Snappybook/Editadas/";
    public static final String URL_BOOKS = Environment.getExternalStorageDirectory() + "/Snappybook/Books/";
}
