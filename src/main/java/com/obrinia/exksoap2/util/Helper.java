/*
 * Provides XML utilities for ksoap2 objects and pull parsers: attribute lookup by name and
 * namespace, parsing a string into a kdom element, stream copying, and rebuilding an element's
 * markup as text from a parser. getInnerXml and getOuterXml step the parser forward, track nesting
 * depth, and write tags, attributes and text to a StringBuilder, passing text and attribute values
 * through escapeXml. getOuterXml also writes namespace declarations, and it tracks which
 * namespaces are already declared by enclosing elements in a table that it prunes as elements
 * close.
 */
package com.obrinia.exksoap2.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Helper {
	/**
	 * Only & and < are replaced; & goes first so the entities added for < are not escaped a second
	 * time.
	 */
	private static String escapeXml(String s) {
		if (s == null) return s;
		return s.replace("&", "&amp;").replace("<", "&lt;");
	}

	/**
	 * Scans in index order with a fresh AttributeInfo each time and returns the value of the first
	 * attribute whose name and namespace both match exactly, or null when none do.
	 */
	public static Object getAttribute(AttributeContainer attrContainer,
			String name, String namespace) {
		for (int i = 0; i < attrContainer.getAttributeCount(); i++) {
			AttributeInfo attrInfo = new AttributeInfo();

			attrContainer.getAttributeInfo(i, attrInfo);

			if (attrInfo.name.equals(name) && attrInfo.namespace.equals(namespace))
				return attrInfo.getValue();
		}

		return null;
	}

	/**
	 * getBytes uses the platform default charset, and the null encoding lets the parser detect it;
	 * any failure is printed and null is returned.
	 */
	public static Element parseXmlElement(String xml)
	{
		XmlPullParser parser;
		try {
			parser = new KXmlParser();

			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(new ByteArrayInputStream(xml.getBytes()), null);

			Document doc = new Document();
			doc.parse(parser);

			return doc.getRootElement();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}



	static final int DEFAULT_COPY_BUFFER_SIZE = 1024;

    /**
     * Copies in chunks of DEFAULT_COPY_BUFFER_SIZE bytes until read returns -1; neither stream is
     * flushed or closed here.
     */
    public static void copy(InputStream from, OutputStream to)
    		 throws IOException
    {
    	byte[] buf = new byte[DEFAULT_COPY_BUFFER_SIZE];

    	for (;;){
    		int numRead = from.read(buf);
    		if (-1 == numRead){
    		    break;
    		}
    		to.write(buf, 0, numRead);
    	}

    }


    /**
     * Precondition: the parser sits on the start tag whose content is wanted, which is why depth
     * starts at 1. For a parser on <a> with content <b>x</b>, the steps go to depth 2 and write
     * "<b >", then write "x", then return to 1 with "</b>", and the closing </a> brings depth to 0
     * without being written. No xmlns declarations are written, and attribute names are written
     * without prefixes.
     */
    public static String getInnerXml(XmlPullParser parser) throws XmlPullParserException, IOException{
    	StringBuilder rtn = new StringBuilder();
        int depth = 1;
        while(depth != 0){
            // stop right after the matching end tag without reading past it
            int eventType = parser.next();
            switch (eventType) {
            case XmlPullParser.START_TAG:
            	depth++;
            	String prefix1 = parser.getPrefix();

            	StringBuilder namespacesAndAttributes = new StringBuilder();

            	for (int i = 0; i < parser.getAttributeCount(); i++) {
            		namespacesAndAttributes.append(parser.getAttributeName(i) + "=\"" + escapeXml(parser.getAttributeValue(i)) + "\" ");
            	}

             	if (prefix1 != null && !prefix1.equals("")) {
            		rtn.append("<" + prefix1 + ":" + parser.getName() +" " + namespacesAndAttributes.toString() + ">");
            	} else{
            		rtn.append("<" + parser.getName() +" " + namespacesAndAttributes.toString() + ">");
            	}


            	break;

            case XmlPullParser.END_TAG:
            	depth--;
            	if (depth > 0) {
            		String prefix2 = parser.getPrefix();
            		if (prefix2 != null && !prefix2.equals("")) {
	            		rtn.append("</" + prefix2  + ":" + parser.getName() +">");
	            	} else{
	            		rtn.append("</" + parser.getName() +">");
	            	}
				}

            	break;

            default:
            	// Text and every other event type are written through escapeXml.
            	rtn.append( escapeXml(parser.getText()));
            	break;
            }
        }

        return rtn.toString();
    }


    /**
     * Precondition: the parser sits on the element's start tag. Because eventType starts as
     * START_TAG, the first pass writes that tag without calling next. The loop ends on the end tag
     * that brings depth back to 0, and the parser stays on it.
     */
    public static String getOuterXml(XmlPullParser parser) throws XmlPullParserException, IOException{
    	StringBuilder rtn = new StringBuilder();
    	// Maps each namespace URI to the depth of the element on which this output last declared
    	// it.
    	Hashtable<String, Integer> nameSpacesAndPrefixes = new Hashtable<String, Integer>();
    	int eventType = XmlPullParser.START_TAG;
        int depth = 0;
        while(true){
            switch (eventType) {
            case XmlPullParser.START_TAG:
            	depth++;

            	List<String> namespaceInThisLoop = new ArrayList<String>();
            	String prefix1 = parser.getPrefix();

            	StringBuilder namespacesAndAttributes = new StringBuilder();

            	String namespace1 = parser.getNamespace();
            	if (namespace1 != null && !namespace1.equals("")) {
            		// Entries are removed when their element closes, so a namespace is written
            		// again on any element outside the one that declared it; e.g. two sibling
            		// children at depth 2 each get their own xmlns.
            		if (!nameSpacesAndPrefixes.containsKey(namespace1) || nameSpacesAndPrefixes.get(namespace1) >= depth) {
                		if (prefix1 != null && !prefix1.equals("")) {
                			namespacesAndAttributes.append("xmlns:" + prefix1 +  "=\"" + namespace1 + "\" ");
                		} else {
                			namespacesAndAttributes.append("xmlns=\"" + namespace1 + "\" ");
                		}
                		nameSpacesAndPrefixes.put(namespace1, depth);
                		namespaceInThisLoop.add(namespace1);
                	}
				}


            	for (int i = 0; i < parser.getAttributeCount(); i++) {

            		String namespace = parser.getAttributeNamespace(i);
            		String prefix = parser.getAttributePrefix(i);

                	if (namespace != null && !namespace.equals("")) {
                		if (!nameSpacesAndPrefixes.containsKey(namespace) || nameSpacesAndPrefixes.get(namespace) >= depth) {
                			// This stops a second xmlns for a namespace already declared on this
                			// tag, for example when an attribute uses the element's own namespace.
                			if(!namespaceInThisLoop.contains(namespace)){
	                    		namespacesAndAttributes.append("xmlns:" +  prefix  +  "=\"" + namespace + "\" ");
	                    		nameSpacesAndPrefixes.put(namespace, depth);
	                    		namespaceInThisLoop.add(namespace);
                			}
                    	}
					}

            		if (prefix != null && !prefix.equals("")) {
                		namespacesAndAttributes.append(prefix + ":" + parser.getAttributeName(i) + "=\"" + escapeXml(parser.getAttributeValue(i)) + "\" ");
                	} else{
                		namespacesAndAttributes.append(parser.getAttributeName(i) + "=\"" + escapeXml(parser.getAttributeValue(i)) + "\" ");
                	}

            	}



            	if (prefix1 != null && !prefix1.equals("")) {
            		rtn.append("<" + prefix1 + ":" + parser.getName() +" " + namespacesAndAttributes.toString() + ">");
            	} else{
            		rtn.append("<" + parser.getName() +" " + namespacesAndAttributes.toString() + ">");
            	}

            	break;

            case XmlPullParser.END_TAG:
            	depth--;
            	// Namespaces recorded deeper than the new depth are dropped, so elements that come
            	// later write their own declarations again.
            	for (Iterator<Integer> it = nameSpacesAndPrefixes.values().iterator(); it.hasNext();) {
            		if (it.next() > depth) {
            			it.remove();
            		}
            	}
            	if (depth >= 0) {
            		String prefix2 = parser.getPrefix();
            		if (prefix2 != null && !prefix2.equals("")) {
            			rtn.append("</" + prefix2  + ":" + parser.getName() +">");
	            	} else{
	            		rtn.append("</" + parser.getName() +">");
	            	}
				}

            	break;

            default:
            	rtn.append( escapeXml(parser.getText()));
            	break;
            }
            // next is called only while inside the element; stopping at depth 0 keeps the parser
            // from reading past the element's end tag.
            if (depth > 0) {
                eventType = parser.next();
            }else{
            	break;
            }
        }

        return rtn.toString();
    }


}
