// Stand-in for the server platform (com.pelmevel.tools.entityguru.generator): written from its callers in this project.
package com.pelmevel.tools.entityguru.generator;

/** A column of an entity: its XML name and whether its values are translated. */
public class Attribute {
    private final String columnName, xmlName;
    private final boolean translatable;

    public Attribute(String columnName, String xmlName, boolean translatable) {
        this.columnName = columnName;
        this.xmlName = xmlName;
        this.translatable = translatable;
    }

    public String getColumnName() { return columnName; }
    public String getXMLName() { return xmlName; }
    public boolean isTranslatable() { return translatable; }
}
