/* Stand-in for ksoap2-android's org.ksoap2.serialization.AttributeInfo (not served here). */
package org.ksoap2.serialization;

/** One XML attribute: name, namespace ("" for none) and value. */
public class AttributeInfo extends PropertyInfo {
}
