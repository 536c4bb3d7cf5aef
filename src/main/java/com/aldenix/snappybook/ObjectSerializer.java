/*
 * serialize writes the object with Java serialization and Base64-encodes the bytes as one line.
 * deserialize decodes that text and reads the object back, reporting every failure as IOException.
 * Only classes implementing Serializable, including everything they reference, can pass through.
 */
package com.aldenix.snappybook;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Turns a Serializable into a string that fits in the preferences, and back. */
public class ObjectSerializer {

    public static String serialize(Serializable obj) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(obj);
        // Closing flushes the stream header and object into the byte buffer before it is read.
        out.close();
        // NO_WRAP keeps the text on one line, and decoding uses the same flag.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /** Null or empty text gives null; text that is no serialized object throws IOException. */
    public static Object deserialize(String str) throws IOException {
        if (str == null || str.length() == 0) return null;
        // A decoding error in Base64.decode shows up as IllegalArgumentException and a missing
        // class as ClassNotFoundException; both are rethrown wrapped.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (ClassNotFoundException | IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
