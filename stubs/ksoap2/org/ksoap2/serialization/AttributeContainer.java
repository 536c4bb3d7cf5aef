/* Stand-in for ksoap2-android's org.ksoap2.serialization.AttributeContainer (not served here). */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/** The attributes read on an element. */
public class AttributeContainer {
    List<AttributeInfo> attributes = new ArrayList<AttributeInfo>();

    public int getAttributeCount() {
        return attributes.size();
    }

    public void getAttributeInfo(int index, AttributeInfo info) {
        AttributeInfo a = attributes.get(index);
        info.name = a.name;
        info.namespace = a.namespace;
        info.setValue(a.getValue());
    }
}
