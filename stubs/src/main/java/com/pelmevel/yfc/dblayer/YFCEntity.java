// Stand-in for the server database layer (com.pelmevel.yfc.dblayer): written from its callers in this project.
package com.pelmevel.yfc.dblayer;

import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPExtensionPointRegistry;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.util.YFCDate;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Map;

/** One table row: column values by column name; the generated table classes add typed getters and setters. */
public abstract class YFCEntity {
    protected final Map<String, Object> values = new LinkedHashMap<String, Object>();
    private final Map<String, Object> saved = new HashMap<String, Object>();
    private final Map<String, Object> related = new HashMap<String, Object>();
    private YFCDBContext dbContext;
    private boolean newRecord = true;
    YFCEntityDBHome<?> home;

    /** The home of this table; a history home that loaded the row overrides it. */
    protected abstract YFCEntityDBHome<?> defaultHome();
    public YFCEntityDBHome<?> getDBHome() { return home != null ? home : defaultHome(); }
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private YFCEntityDBHome<YFCEntity> h() { return (YFCEntityDBHome) getDBHome(); }

    public YFCDBContext getDBContext() { return dbContext; }
    public void setDBContext(YFCDBContext c) { dbContext = c; }
    public boolean isNewRecord() { return newRecord; }
    public void setNewRecord(boolean b) { newRecord = b; }
    public boolean isHistory() { return false; }
    public String getTableName() { return getDBHome().getTableName(); }
    protected void loadRest() { }

    public YFCEntityDBHome<?> getDBHomeInstance() { return getDBHome(); }
    public String getEntityMetaName() { return getDBHome().getXMLName(); }
    public String getXMLGroup(String attr) { return attr.startsWith("Extn") ? "Extn" : getDBHome().getXMLName(); }
    public String getPrimaryKey() { return getStr(getDBHome().getPrimaryKeyName()); }
    /** Called once the row matches the store, so later changes can be told apart. */
    void markSaved() { saved.clear(); saved.putAll(values); }
    public boolean hasAttributeChanged(String group, String attr) {
        String col = getDBHome().findColumn(attr.startsWith("Extn_") ? attr.substring(5) : attr);
        return col != null && !Objects.equals(values.get(col), saved.get(col));
    }
    public Object getOldValue(String attr) {
        String col = getDBHome().findColumn(attr);
        return col == null ? null : saved.get(col);
    }
    /** A column value by its XML attribute name, as text. */
    public String getAttrForXMLName(String attr) {
        String col = getDBHome().findColumn(attr);
        return col == null ? null : getStr(col);
    }
    public String getAttribute(String attr) { return getAttrForXMLName(attr); }
    public void setAttribute(String attr, String value) {
        String col = getDBHome().findColumn(attr);
        if (col != null) set(col, getDBHome().toColumnValue(col, value));
    }
    public void setAttributes(YFCElement e) { readXML(e); }
    /** Column values by XML attribute name. */
    protected Map<String, Object> attrValues() {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> v : values.entrySet()) m.put(getDBHome().getAttributeName(v.getKey()), v.getValue());
        return m;
    }
    /** A new, unsaved row of the same class holding the same values. */
    public YFCEntity clone() {
        try {
            YFCEntity c = getClass().getDeclaredConstructor().newInstance();
            c.values.putAll(values);
            c.home = home;
            c.dbContext = dbContext;
            return c;
        } catch (ReflectiveOperationException e) {
            throw new YFCDBException(e);
        }
    }
    /** Takes every column value of the other row but its primary key. */
    public void copyFrom(YFCEntity other) {
        String pk = getDBHome().getPrimaryKeyName();
        for (Map.Entry<String, Object> v : other.values.entrySet()) if (!v.getKey().equals(pk)) values.put(v.getKey(), v.getValue());
    }

    /** The row of another table whose primary key this row holds in fkCol, read once. */
    @SuppressWarnings("unchecked")
    protected <E extends YFCEntity> E parent(String name, YFCEntityDBHome<E> home, String fkCol) {
        if (!related.containsKey(name)) related.put(name, getStr(fkCol).trim().isEmpty() ? null : home.selectWithPK(dbContext, getStr(fkCol)));
        return (E) related.get(name);
    }
    /** The first row of another table whose column targetCol equals this row's column fkCol, read once. */
    @SuppressWarnings("unchecked")
    protected <E extends YFCEntity> E parent(String name, YFCEntityDBHome<E> home, String fkCol, String targetCol) {
        if (!related.containsKey(name)) related.put(name, getStr(fkCol).trim().isEmpty() ? null : home.selectWithColumn(dbContext, targetCol, getStr(fkCol)));
        return (E) related.get(name);
    }
    /** Rows of another table matching a where-clause with '?' marks, read once. */
    @SuppressWarnings("unchecked")
    protected <E extends YFCEntity> List<E> rows(String name, YFCEntityDBHome<E> home, String where, Object... params) {
        if (!related.containsKey(name)) related.put(name, isNewRecord() ? new java.util.ArrayList<E>() : home.listEntitiesWithWhereClausePS(dbContext, " WHERE " + where, Integer.MAX_VALUE, null, params));
        return (List<E>) related.get(name);
    }
    protected void setParent(String name, YFCEntity e, String fkCol) {
        related.put(name, e);
        if (e != null) set(fkCol, e.getPrimaryKey());
    }
    /** The rows of another table that hold this row's key in column fkCol, read once. */
    @SuppressWarnings("unchecked")
    protected <E extends YFCEntity> List<E> children(String name, YFCEntityDBHome<E> home, String fkCol, String keyCol) {
        if (!related.containsKey(name)) {
            PLTQueryBuilder qb = new PLTQueryBuilder();
            qb.appendString(fkCol, "=", getStr(keyCol));
            related.put(name, isNewRecord() ? new java.util.ArrayList<E>() : home.listWithWhere(dbContext, qb, Integer.MAX_VALUE));
        }
        return (List<E>) related.get(name);
    }
    protected <E extends YFCEntity> List<E> children(String name, YFCEntityDBHome<E> home, String keyCol) { return children(name, home, keyCol, keyCol); }
    protected void setRelated(String name, Object value) { related.put(name, value); }
    protected boolean isLoaded(String name) { return related.containsKey(name); }
    protected void forget(String name) { related.remove(name); }

    public Object get(String col) { return values.get(col.toUpperCase()); }
    public void set(String col, Object v) { values.put(col.toUpperCase(), v); }
    public Map<String, Object> getValues() { return values; }

    protected String getStr(String col) {
        Object v = get(col);
        return v == null ? "" : v instanceof Date ? YFCDate.getYFCDate((Date) v).getString() : v.toString();
    }
    protected double getDbl(String col) {
        Object v = get(col);
        return v instanceof Number ? ((Number) v).doubleValue() : v == null || v.toString().trim().isEmpty() ? 0 : Double.parseDouble(v.toString().trim());
    }
    protected Double getDblObj(String col) { return get(col) == null ? null : getDbl(col); }
    protected int getInt(String col) { return (int) getDbl(col); }
    protected long getLng(String col) { return (long) getDbl(col); }
    protected boolean getBool(String col) { return "Y".equalsIgnoreCase(getStr(col).trim()); }
    protected BigDecimal getDec(String col) { return BigDecimal.valueOf(getDbl(col)); }
    protected YFCDate getDate(String col) {
        Object v = get(col);
        return v instanceof Date ? YFCDate.getYFCDate((Date) v) : v == null || v.toString().trim().isEmpty() ? null : YFCDate.getYFCDate(v.toString());
    }
    protected YTimestamp getTs(String col) {
        YFCDate d = getDate(col);
        return d == null ? null : YTimestamp.newTimestamp(d);
    }
    protected void setBool(String col, boolean b) { set(col, b ? "Y" : "N"); }

    /** These run the table's own points (dbclasses.YFS_Zone.AFTER_INSERT) around the home's write, which runs only its DBHome points. */
    public void insert() { fire("BEFORE_INSERT"); h().insert(dbContext, this); fire("AFTER_INSERT"); }
    public void insertNoKeyGen() { fire("BEFORE_INSERT"); h().insertNoKeyGen(dbContext, this); fire("AFTER_INSERT_NO_KEY_GEN"); }
    public void update() { fire("BEFORE_UPDATE"); h().update(dbContext, this); fire("AFTER_UPDATE"); }
    public void updateNoCheck() { update(); }
    /** Inserts a new row, else updates it. */
    public void updateRecursive() { if (isNewRecord()) insert(); else update(); }
    public void delete() { fire("BEFORE_DELETE"); h().delete(dbContext, this); fire("AFTER_DELETE"); }
    public void deleteNoCheck() { delete(); }
    public void deleteRecursive() { delete(); }

    /** Sets each attribute of the element whose name matches a column of the table. */
    public YFCEntity readXML(YFCElement e) {
        if (e == null) return this;
        fire(dbContext, "dbclasses." + entityName() + ".BEFORE_READ_XML", new YFCEPReadXMLContent(this, e));
        YFCEntityDBHome<?> home = getDBHome();
        for (Map.Entry<String, String> a : e.getAttributes().entrySet()) {
            String col = home.findColumn(a.getKey());
            if (col != null) set(col, home.toColumnValue(col, a.getValue()));
        }
        return this;
    }

    public YFCElement basicGetXML(YFCDocument doc) { return getXML(doc, null, null); }
    public YFCElement getXML(YFCDocument doc, YFCElement template) { return getXML(doc, template, null); }
    /**
     * A new element named like the template, with the template's attributes, or every column when it has none; each template
     * child is a group of this row's columns that the table names, or the row of the relation named like it (a getter declared
     * with parent(...)), shaped by that child. No template is the default one: the table's XML name, no attributes, and so
     * the template AFTER_GET_XML gets.
     */
    public YFCElement getXML(YFCDocument doc, YFCElement template, String key) {
        if (template == null) template = doc.createElement(getDBHome().getXMLName());
        YFCElement out = toXML(doc, template, values.keySet());
        fire(dbContext, "dbclasses." + entityName() + ".AFTER_GET_XML", new YFCEPGetXMLContent(this, doc, template, out));
        return out;
    }
    private YFCElement toXML(YFCDocument doc, YFCElement template, java.util.Collection<String> cols) {
        YFCEntityDBHome<?> home = getDBHome();
        YFCElement out = doc.createElement(template.getTagName());
        if (!template.getAttributes().isEmpty()) {
            for (String attr : template.getAttributes().keySet()) {
                String col = home.findColumn(attr);
                if (col != null && get(col) != null) setXmlValue(out, attr, get(col));
            }
        } else {
            for (String col : cols)
                if (get(col) != null) setXmlValue(out, home.getAttributeName(col), get(col));
        }
        for (YFCElement t = template.getFirstChildElement(); t != null; t = t.getNextSiblingElement()) {
            List<String> group = home.getGroup(t.getTagName());
            YFCEntity row = group == null ? related(t.getTagName()) : null;
            if (group != null) out.appendChild(toXML(doc, t, group));
            else if (row != null) out.appendChild(row.getXML(doc, t, null));
        }
        return out;
    }
    /** The row that the no-argument getter get&lt;name&gt; gives, when it gives a row; else null. */
    private YFCEntity related(String name) {
        try {
            java.lang.reflect.Method m = getClass().getMethod("get" + name);
            return YFCEntity.class.isAssignableFrom(m.getReturnType()) ? (YFCEntity) m.invoke(this) : null;
        } catch (NoSuchMethodException e) {
            return null;
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new YFCDBException(e);
        } catch (IllegalAccessException e) {
            throw new YFCDBException(e);
        }
    }
    /** When the template has a child named list (OrderHoldTypes), adds it holding one element per row, each shaped by that child's first child. */
    protected void addList(YFCDocument doc, YFCElement out, YFCElement template, String list, List<? extends YFCEntity> rows) {
        YFCElement t = template == null ? null : template.getChildElement(list);
        if (t == null) return;
        YFCElement l = out.createChild(list);
        for (YFCEntity r : rows) l.appendChild(r.getXML(doc, t.getFirstChildElement(), null));
    }
    private static void setXmlValue(YFCElement e, String attr, Object v) {
        if (v instanceof Date) e.setAttribute(attr, YFCDate.getYFCDate((Date) v));
        else if (v instanceof Number) e.setAttribute(attr, ((Number) v).doubleValue());
        else e.setAttribute(attr, v.toString().trim());
    }

    /** Runs the extensions registered for the point (such as "dbclasses.YFS_Zone.AFTER_INSERT"). */
    protected void invokeExtensions(YFCDBContext ctx, String point, Object data) { fire(ctx, point, data); }
    static void fire(YFCDBContext ctx, String point, Object data) {
        YCPExtensionPointRegistry.getInstance().contribute(ctx instanceof YFSContext ? (YFSContext) ctx : null, point, data);
    }
    /** The table class name the extension points use: the class right under YFCEntity, less a "Base" ending. */
    String entityName() {
        Class<?> c = getClass();
        while (c.getSuperclass() != null && c.getSuperclass() != YFCEntity.class) c = c.getSuperclass();
        String n = c.getSimpleName();
        return n.endsWith("Base") ? n.substring(0, n.length() - 4) : n;
    }
    void fire(String event) { fire(dbContext, "dbclasses." + entityName() + "." + event, this); }

    /** A row of a table that has no class of its own. */
    public static class Row extends YFCEntity {
        protected YFCEntityDBHome<?> defaultHome() { return home; }
    }

    public String toString() { return getClass().getSimpleName() + values; }
}
