// Stand-in for the server database layer (com.pelmevel.yfc.dblayer): written from its callers in this project.
package com.pelmevel.yfc.dblayer;

/** A bind value with the attribute it stands for and its data type. */
public class YFCAttrType {
    private final String name, type;
    private final Object value;
    public YFCAttrType(String name, Object value, String type) { this.name = name; this.value = value; this.type = type; }
    public String getName() { return name; }
    public Object getValue() { return value; }
    public String getType() { return type; }
}
