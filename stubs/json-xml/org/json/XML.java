/*
 * Stand-in for org.json.XML (the org.json library's XML converter), which Android's org.json lacks:
 * only toJSONObject(String), on top of Android's JSONObject. An element becomes a key; a repeated
 * element becomes a JSONArray; attributes become keys; an element with only text becomes its text
 * (kept as a string), with attributes or children its text goes under "content"; an empty element
 * becomes "".
 */
package org.json;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

public class XML {

    public static JSONObject toJSONObject(String string) throws JSONException {
        try {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(new StringReader(string));
            JSONObject root = new JSONObject();
            while (p.next() != XmlPullParser.END_DOCUMENT) {
                if (p.getEventType() == XmlPullParser.START_TAG) {
                    root.accumulate(p.getName(), element(p));
                }
            }
            return root;
        } catch (JSONException e) {
            throw e;
        } catch (Exception e) {
            throw new JSONException(e.toString());
        }
    }

    /** Reads the element the parser stands on, up to its end tag. */
    private static Object element(XmlPullParser p) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < p.getAttributeCount(); i++) {
            o.put(p.getAttributeName(i), p.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        int e;
        while ((e = p.next()) != XmlPullParser.END_TAG) {
            if (e == XmlPullParser.START_TAG) {
                o.accumulate(p.getName(), element(p));
            } else if (e == XmlPullParser.TEXT) {
                text.append(p.getText());
            }
        }
        String t = text.toString().trim();
        if (o.length() == 0) {
            return t;
        }
        if (t.length() > 0) {
            o.accumulate("content", t);
        }
        return o;
    }
}
