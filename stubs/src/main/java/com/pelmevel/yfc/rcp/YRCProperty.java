// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** A user preference value. */
public class YRCProperty {
    private final YRCPropertyIdentifier identifier;
    private String value;

    public YRCProperty(YRCPropertyIdentifier identifier, String value) {
        this.identifier = identifier;
        this.value = value;
    }

    public YRCPropertyIdentifier getIdentifier() { return identifier; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
