/* Stand-in for ksoap2-android's org.ksoap2.serialization.SoapObject (not served here). */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/** An element with child elements (its properties, in document order). */
public class SoapObject extends AttributeContainer {
    private final String namespace;
    private final String name;
    private final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();
    private Object innerText;

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.name = name;
        info.type = value == null ? PropertyInfo.STRING_CLASS : value.getClass();
        info.setValue(value);
        return addProperty(info);
    }

    public SoapObject addProperty(PropertyInfo info) {
        properties.add(info);
        return this;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public PropertyInfo getPropertyInfo(int index) {
        return properties.get(index);
    }

    public Object getProperty(int index) {
        return properties.get(index).getValue();
    }

    /** The first property with this name, in any namespace; null when there is none. */
    public Object getProperty(String name) {
        // A name with no match gives null in this stub, unlike ksoap2-android, whose
        // getProperty(String) throws a RuntimeException for it.
        return getProperty(null, name);
    }

    /** The first property with this namespace and name; null when there is none. */
    public Object getProperty(String namespace, String name) {
        // Here too a missing property gives null, where ksoap2-android throws.
        int i = indexOf(namespace, name);
        return i < 0 ? null : getProperty(i);
    }

    public boolean hasProperty(String name) {
        return indexOf(null, name) >= 0;
    }

    public boolean hasProperty(String namespace, String name) {
        return indexOf(namespace, name) >= 0;
    }

    public void setInnerText(Object innerText) {
        this.innerText = innerText;
    }

    private int indexOf(String namespace, String name) {
        for (int i = 0; i < properties.size(); i++) {
            PropertyInfo p = properties.get(i);
            if (name.equals(p.name) && (namespace == null || namespace.equals(p.namespace)))
                return i;
        }
        return -1;
    }
}
