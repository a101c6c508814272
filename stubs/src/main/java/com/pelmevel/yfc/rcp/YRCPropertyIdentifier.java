// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** Names a user preference; identifiers with the same name are equal. */
public class YRCPropertyIdentifier {
    private final String name;

    public YRCPropertyIdentifier(String name) { this.name = name; }

    public String getName() { return name; }
    public boolean equals(Object o) { return o instanceof YRCPropertyIdentifier && name.equals(((YRCPropertyIdentifier) o).name); }
    public int hashCode() { return name.hashCode(); }
}
