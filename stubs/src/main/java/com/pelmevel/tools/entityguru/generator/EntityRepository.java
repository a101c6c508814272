// Stand-in for the server platform (com.pelmevel.tools.entityguru.generator): written from its callers in this project.
package com.pelmevel.tools.entityguru.generator;

import java.util.HashMap;
import java.util.Map;

import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/**
 * Table definitions by table name, read from an entity XML file:
 * &lt;Entities&gt;&lt;Entity Name TableName XMLName Description&gt;&lt;Attributes&gt;&lt;Attribute ColumnName XMLName Translatable="Y"/&gt;...
 */
public class EntityRepository {
    private final Map<String, Entity> byTable = new HashMap<>();

    public static EntityRepository getEntityRepositoryFor(String entityXmlFile) {
        EntityRepository r = new EntityRepository();
        for (YFCElement e : YFCDocument.getDocumentForXMLFile(entityXmlFile).getDocumentElement().getChildren("Entity")) {
            Entity en = new Entity(e.getAttribute("Name"), e.getAttribute("TableName"), e.getAttribute("XMLName"), e.getAttribute("Description"));
            YFCElement attrs = e.getChildElement("Attributes");
            if (attrs != null)
                for (YFCElement a : attrs.getChildren("Attribute"))
                    en.addAttribute(new Attribute(a.getAttribute("ColumnName"), a.getAttribute("XMLName"), "Y".equals(a.getAttribute("Translatable"))));
            r.addEntity(en);
        }
        return r;
    }

    protected void addEntity(Entity e) { byTable.put(e.getTableCode(), e); }

    public Entity getMainEntityByTableName(String tableName) { return byTable.get(tableName); }
}
