/* Stand-in for ksoap2-android's org.ksoap2.serialization.PropertyInfo (not served here). */
package org.ksoap2.serialization;

import java.util.Vector;

/** Name, namespace, declared type and value of one child element. */
public class PropertyInfo {
    public static final Class STRING_CLASS = String.class;
    public static final Class INTEGER_CLASS = Integer.class;
    public static final Class VECTOR_CLASS = Vector.class;

    public String name;
    public String namespace;
    public Object type;
    public boolean multiRef;
    private Object value;

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
