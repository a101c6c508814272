// Stand-in for the maker's usage metric value (com.ibm.sterling.afc.services.provider.success360.struct): written from its callers in this project.
package com.ibm.sterling.afc.services.provider.success360.struct;

public class Metric {
    private final String name;
    private final Object value;
    public Metric(String name, Object value) { this.name = name; this.value = value; }
    public String getName() { return name; }
    public Object getValue() { return value; }
    public String toString() { return name + "=" + value; }
}
