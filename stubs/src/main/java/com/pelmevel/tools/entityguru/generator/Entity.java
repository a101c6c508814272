// Stand-in for the server platform (com.pelmevel.tools.entityguru.generator): written from its callers in this project.
package com.pelmevel.tools.entityguru.generator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A table definition: names and attributes. */
public class Entity {
    private final String name, tableCode, xmlName, description;
    private final List<Attribute> attributes = new ArrayList<>();

    public Entity(String name, String tableCode, String xmlName, String description) {
        this.name = name;
        this.tableCode = tableCode;
        this.xmlName = xmlName;
        this.description = description;
    }

    public String getName() { return name; }
    public String getTableCode() { return tableCode; }
    public String getXMLName() { return xmlName; }
    public String getListXMLName() { return xmlName + "List"; }
    public String getDescription() { return description; }
    public void addAttribute(Attribute a) { attributes.add(a); }
    public Iterator attributeIterator() { return attributes.iterator(); }
}
