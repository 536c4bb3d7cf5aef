// Stands in for org.json.XML (the XML converter of the org.json library), which Android's org.json
// lacks; written from its one caller, StoreQuery.
package org.json;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XML {

    /**
     * Turns an XML text into a JSONObject: each element becomes a key of its parent, its
     * attributes and child elements become its own keys, a name that repeats becomes a JSONArray,
     * and an element with no attributes or children becomes its text. Values stay strings.
     */
    public static JSONObject toJSONObject(String xml) throws JSONException {
        Element raiz;
        try {
            raiz = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception e) {
            throw new JSONException(e.getMessage());
        }
        return new JSONObject().put(raiz.getTagName(), valor(raiz));
    }

    private static Object valor(Element e) throws JSONException {
        JSONObject o = new JSONObject();
        NamedNodeMap atributos = e.getAttributes();
        for (int i = 0; i < atributos.getLength(); i++) {
            o.put(atributos.item(i).getNodeName(), atributos.item(i).getNodeValue());
        }
        StringBuilder texto = new StringBuilder();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                o.accumulate(((Element) n).getTagName(), valor((Element) n));
            } else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                texto.append(n.getNodeValue());
            }
        }
        String t = texto.toString().trim();
        if (o.length() == 0) {
            return t;
        }
        if (t.length() > 0) {
            o.accumulate("content", t);
        }
        return o;
    }
}
