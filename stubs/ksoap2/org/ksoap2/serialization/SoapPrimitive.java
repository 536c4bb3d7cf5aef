/* Stand-in for ksoap2-android's org.ksoap2.serialization.SoapPrimitive (not served here). */
package org.ksoap2.serialization;

/** An element with text only; toString gives the text. */
public class SoapPrimitive extends AttributeContainer {
    /** As a property value: write no element at all. */
    public static final Object NullSkip = new Object();
    /** As a property value: write the element with xsi:nil. */
    public static final Object NullNilElement = new Object();

    private final String namespace;
    private final String name;
    private final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return value;
    }
}
