/*
 * Replacement for the ksoap2 library: a SOAP element with its namespace, name and child
 * properties in order. A child with text is held as its String, a child with elements as a
 * SoapObject.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    final String namespace;
    final String name;
    final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
        return this;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Object getProperty(int index) {
        return properties.get(index).value;
    }

    Object getProperty(String propertyName) {
        for (PropertyInfo propertyInfo : properties) {
            if (propertyInfo.name.equals(propertyName)) {
                return propertyInfo.value;
            }
        }
        return null;
    }
}
