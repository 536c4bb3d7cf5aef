/*
 * Static helpers for the service client: a reverse lookup in a map, and one xs:dateTime pattern
 * shared by formatting and parsing. The formatter is created anew on every call.
 */
package com.FensaLio.WebServices.wsExpertisService;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class FSJHelper {
    /** The first key mapped to value, or null. */
    public static <K, V> K getKeyByValue(Map<K, V> map, V value) {
        // Linear scan in the map's iteration order, so with duplicate values the key returned
        // depends on that order; a null value matches a null mapping.
        for (Map.Entry<K, V> e : map.entrySet())
            if (value == null ? e.getValue() == null : value.equals(e.getValue()))
                return e.getKey();
        return null;
    }

    /** xs:dateTime as the service writes and reads it, e.g. 2017-03-21T10:15:00. */
    public static SimpleDateFormat getDateTimeFormat() {
        // A fresh SimpleDateFormat per call, since one instance is not thread-safe; Locale.US
        // keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    }

    /** Parses an xs:dateTime (fraction and zone after the seconds are ignored); null if it is not one. */
    public static Date ConvertFromWebService(String value) {
        // No time zone is set, so the text is read as a time in the device's default zone.
        return getDateTimeFormat().parse(value, new ParsePosition(0));
    }
}
