/* Stand-in for ksoap2-android's org.ksoap2.serialization.KvmSerializable (not served here). */
package org.ksoap2.serialization;

import java.util.Hashtable;

/** An object written as an element whose children are its indexed properties. */
public interface KvmSerializable {
    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    /** Fills info's name, namespace and type for the property at index. */
    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
