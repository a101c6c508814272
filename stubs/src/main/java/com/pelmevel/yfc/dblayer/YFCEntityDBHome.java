// Stand-in for the server database layer (com.pelmevel.yfc.dblayer): written from its callers in this project.
package com.pelmevel.yfc.dblayer;

import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCDate;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

/** Reads and writes the rows of one table of the embedded store with prepared statements. */
public class YFCEntityDBHome<T extends YFCEntity> {
    private static final AtomicLong SEQ = new AtomicLong();
    private static YFCDBContext defaultContext;
    private final String table, pk, xmlName;
    private final Supplier<? extends T> factory;
    private final Map<String, String> attrToCol = new LinkedHashMap<String, String>();
    private final Map<String, List<String>> groups = new HashMap<String, List<String>>();
    private Map<String, Integer> columns;
    private List<String> uniqueKey;

    protected YFCEntityDBHome(String table, String pk, String xmlName, Supplier<? extends T> factory) {
        this.table = table; this.pk = pk; this.xmlName = xmlName; this.factory = factory;
    }
    /** A home for a table that has no home class of its own. */
    public static <E extends YFCEntity> YFCEntityDBHome<E> of(String table, String pk, String xmlName, Supplier<? extends E> factory) {
        return new YFCEntityDBHome<E>(table, pk, xmlName, factory);
    }
    /** Makes rows of the first of the named classes that is present (the project's own row classes), else of the fallback. */
    @SuppressWarnings("unchecked")
    protected static <E> Supplier<E> byName(Supplier<E> fallback, String... classNames) {
        for (String n : classNames) {
            try {
                Class<?> c = Class.forName(n);
                return () -> {
                    try { return (E) c.getDeclaredConstructor().newInstance(); } catch (ReflectiveOperationException e) { throw new YFCDBException(e); }
                };
            } catch (ClassNotFoundException e) { /* try the next */ }
        }
        return fallback;
    }
    /** Names an attribute whose column does not follow the CamelCase-to-COLUMN_NAME rule; a column named twice is shown by its first name. */
    protected void alias(String attr, String col) { attrToCol.put(attr, col); }
    /** Names a child element that shows columns of the row itself (an item's PrimaryInformation); without template attributes it holds these. */
    protected void group(String element, String... cols) { groups.put(element, Arrays.asList(cols)); }
    List<String> getGroup(String element) { return groups.get(element); }
    /** Names the columns that tell a row apart besides its primary key (a competitor's name and enterprise). */
    protected void uniqueKey(String... cols) { uniqueKey = Arrays.asList(cols); }

    public String getTableName() { return table; }
    public String getTableCode() { return table; }
    public String getXMLName() { return xmlName; }
    public String getListXMLName() { return xmlName + "List"; }
    public String getPrimaryKeyName() { return pk; }

    /** Column name to SQL type, read from the store once. */
    public synchronized Map<String, Integer> getColumns() {
        if (columns == null) {
            Map<String, Integer> m = new LinkedHashMap<String, Integer>();
            try (Statement st = ctx(null).getConnection().createStatement(); ResultSet rs = st.executeQuery("SELECT * FROM " + table + " WHERE 1 = 0")) {
                ResultSetMetaData md = rs.getMetaData();
                for (int i = 1; i <= md.getColumnCount(); i++) m.put(md.getColumnLabel(i).toUpperCase(), md.getColumnType(i));
            } catch (SQLException e) {
                throw getYFCException(e, 0);
            }
            columns = m;
        }
        return columns;
    }

    String findColumn(String attr) {
        if (attrToCol.containsKey(attr)) return attrToCol.get(attr);
        String a = attr.replace("_", "");
        for (String c : getColumns().keySet()) if (c.replace("_", "").equalsIgnoreCase(a)) return c;
        return null;
    }
    public String getColumnName(String attr) {
        String c = findColumn(attr);
        return c != null ? c : attr.replaceAll("([a-z0-9])([A-Z])", "$1_$2").replaceAll("([A-Z])([A-Z][a-z])", "$1_$2").toUpperCase();
    }
    String getAttributeName(String col) {
        for (Map.Entry<String, String> e : attrToCol.entrySet()) if (e.getValue().equals(col)) return e.getKey();
        StringBuilder sb = new StringBuilder();
        // A word the XML name spells as an acronym (ARE in AREActivityHeader, UOM in ItemUOM) stays upper case.
        for (String p : col.toLowerCase().split("_"))
            if (p.length() > 1 && java.util.regex.Pattern.compile("(?<![A-Z])" + p.toUpperCase() + "(?=[A-Z][a-z]|$)").matcher(xmlName).find()) sb.append(p.toUpperCase());
            else if (!p.isEmpty()) sb.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1));
        return sb.toString();
    }
    /** A column as the XML sees it. */
    public static class Attribute {
        private final String name, columnName;
        private final boolean primaryKey;
        Attribute(String name, String columnName, boolean primaryKey) { this.name = name; this.columnName = columnName; this.primaryKey = primaryKey; }
        public String getName() { return name; }
        public String getColumnName() { return columnName; }
        public boolean isPrimaryKey() { return primaryKey; }
    }
    public Collection<Attribute> getAttributes() {
        List<Attribute> l = new ArrayList<Attribute>();
        for (String c : getColumns().keySet()) l.add(new Attribute(getAttributeName(c), c, c.equals(pk)));
        return l;
    }
    public Collection<String> getAttributeNames() {
        List<String> l = new ArrayList<String>();
        for (Attribute a : getAttributes()) l.add(a.getName());
        return l;
    }
    public Attribute getAttribute(String name) {
        String c = findColumn(name);
        return c == null ? null : new Attribute(getAttributeName(c), c, c.equals(pk));
    }
    public String getOrgColumnName() { return firstColumn("ORGANIZATION_CODE", "ENTERPRISE_CODE", "OWNER_KEY", "ORGANIZATION_KEY"); }
    public String getNodeColumnName() { return firstColumn("NODE_KEY", "SHIP_NODE", "SHIPNODE_KEY"); }
    private String firstColumn(String... names) {
        for (String n : names) if (getColumns().containsKey(n)) return n;
        return null;
    }

    /** Turns an XML attribute value into the value kept for a column of the given type. */
    Object toColumnValue(String col, String v) {
        Integer t = getColumns().get(col);
        if (v == null || t == null) return v;
        switch (t) {
            case Types.DECIMAL: case Types.NUMERIC: case Types.DOUBLE: case Types.FLOAT: case Types.REAL:
            case Types.INTEGER: case Types.BIGINT: case Types.SMALLINT:
                return v.trim().isEmpty() ? null : Double.valueOf(v.trim());
            case Types.DATE: case Types.TIMESTAMP: case Types.TIME:
                return v.trim().isEmpty() ? null : YFCDate.getYFCDate(v);
            default:
                return v;
        }
    }

    static YFCDBContext ctx(YFCDBContext c) {
        if (c != null) return c;
        synchronized (YFCEntityDBHome.class) {
            if (defaultContext == null) defaultContext = new YFCDBContext();
            return defaultContext;
        }
    }

    public T newEntity(YFCDBContext c) {
        T e = factory.get();
        e.setDBContext(c);
        e.home = this;
        e.setNewRecord(true);
        return e;
    }

    /** Fills an entity from the current row: every column of this table that the row holds. */
    public T getObjectFromRS(YFCDBContext c, ResultSet rs) {
        try {
            T e = newEntity(c);
            ResultSetMetaData md = rs.getMetaData();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                String col = md.getColumnLabel(i).toUpperCase();
                if (getColumns().containsKey(col) && !e.values.containsKey(col)) e.values.put(col, fromDB(rs.getObject(i)));
            }
            e.setNewRecord(false);
            e.markSaved();
            return e;
        } catch (SQLException ex) {
            throw getYFCException(ex, 0);
        }
    }
    public T getObjectFromRS(ResultSet rs) { return getObjectFromRS(null, rs); }
    private static Object fromDB(Object v) {
        if (v instanceof Timestamp || v instanceof java.sql.Date) return YFCDate.getYFCDate((Date) v);
        if (v instanceof java.math.BigDecimal || v instanceof Long || v instanceof Float) return ((Number) v).doubleValue();
        return v;
    }
    private static Object toDB(Object v) {
        if (v instanceof YFCAttrType) v = ((YFCAttrType) v).getValue();
        if (v instanceof Date) return new Timestamp(((Date) v).getTime());
        if (v instanceof Boolean) return (Boolean) v ? "Y" : "N";
        return v;
    }

    /** Runs one statement; for a query, returns up to max rows as entities. */
    private List<T> run(YFCDBContext c, String sql, List<?> params, int max, boolean query) {
        c = ctx(c);
        List<T> out = new ArrayList<T>();
        try (PreparedStatement ps = c.getConnection().prepareStatement(sql)) {
            for (int i = 0; i < params.size(); i++) ps.setObject(i + 1, toDB(params.get(i)));
            if (!query) { ps.executeUpdate(); return out; }
            if (max > 0 && max < Integer.MAX_VALUE) ps.setMaxRows(max);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next() && out.size() < (max <= 0 ? Integer.MAX_VALUE : max)) out.add(getObjectFromRS(c, rs));
            }
            return out;
        } catch (SQLException e) {
            YFCDBException ex = getYFCException(e, 0);
            ex.setSqlStatement(sql);
            throw ex;
        }
    }
    private String select(PLTQueryBuilder qb, String what) {
        String cond = qb == null ? "" : qb.getCondition().trim();
        // A clause that begins with "," names more tables to join; its condition follows them after WHERE (or AND).
        java.util.regex.Matcher join = java.util.regex.Pattern.compile("(?is)(,[\\w\\s,]*?)\\s(?:WHERE|AND)\\s(.*)").matcher(cond);
        if (join.matches()) return "SELECT " + ("*".equals(what) ? table + ".*" : what) + " FROM " + table + join.group(1) + " WHERE " + join.group(2) + qb.getTail();
        return "SELECT " + what + " FROM " + table + (cond.isEmpty() ? "" : " WHERE " + cond) + (qb == null ? "" : qb.getTail());
    }
    private static List<Object> binds(PLTQueryBuilder qb) { return qb == null ? Collections.emptyList() : qb.getBindValues(); }

    public List<T> listWithWhere(YFCDBContext c, PLTQueryBuilder qb, int max) { return run(c, select(qb, "*"), binds(qb), max, true); }
    public List<T> listWithWhere(YFCDBContext c, PLTQueryBuilder qb, int max, Object columns) { return listWithWhere(c, qb, max); }
    public List<T> listWithWhereUnCommited(YFCDBContext c, PLTQueryBuilder qb, int max) { return listWithWhere(c, qb, max); }
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public List<T> listWithWhere(YFCDBContext c, PLTQueryBuilder qb, List out, int max) {
        out.addAll(listWithWhere(c, qb, max));
        return out;
    }
    /** extra: an ORDER BY (or other tail) text put after the where-clause. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public List<T> listWithWhere(YFCDBContext c, PLTQueryBuilder qb, String extra, List out, int max) {
        out.addAll(run(c, select(qb, "*") + (extra == null ? "" : " " + extra), binds(qb), max, true));
        return out;
    }
    private static PLTQueryBuilder where(String sql) { return new PLTQueryBuilder().append(sql == null ? "" : sql); }
    /** The String forms take where-clause text as the caller built it. */
    public List<T> listWithWhere(YFCDBContext c, String where, int max) { return listWithWhere(c, where(where), max); }
    public List<T> listWithWhereUnCommited(YFCDBContext c, String where, int max) { return listWithWhere(c, where(where), max); }
    public List<T> listWithWhere(YFCDBContext c, String where, String extra, List<?> out, int max) { return listWithWhere(c, where(where), extra, out, max); }
    public T selectWithWhere(YFCDBContext c, String where) { return selectWithWhere(c, where(where)); }
    public int countWithWhere(YFCDBContext c, String where) { return countWithWhere(c, where(where)); }
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public List<T> listWithWhere(YFCDBContext c, PLTQueryBuilder qb, String extra, List out, int max, Object columns) { return listWithWhere(c, qb, extra, out, max); }
    public T selectWithWhere(YFCDBContext c, PLTQueryBuilder qb, boolean forUpdate, boolean initExt) { return selectWithWhere(c, qb); }
    public T selectWithWhere(YFCDBContext c, PLTQueryBuilder qb, Object columns) { return selectWithWhere(c, qb); }
    public T selectWithPK(YFCDBContext c, String key, Object columns) { return selectWithPK(c, key); }
    public List<T> listEntitiesWithWhereClausePS(YFCDBContext c, PLTQueryBuilder qb, int max, Object columns) { return listWithWhere(c, qb, max); }
    public String getWhereClause(YFCElement e) { return getWhereClausePS(e).getReadableWhereClause(); }
    public YFCQueryBuilder.EntityNode getWhereClauseNodePS(YFCElement e) { return getWhereClauseNodePS(null, e); }
    public String getUniqueKey(YFCDBContext c, String prefix) { return newKey(); }
    public T selectWithWhere(YFCDBContext c, PLTQueryBuilder qb) {
        List<T> l = listWithWhere(c, qb, 1);
        return l.isEmpty() ? null : l.get(0);
    }
    public T selectWithWhere(YFCDBContext c, PLTQueryBuilder qb, boolean forUpdate, boolean initExt, Object columns) { return selectWithWhere(c, qb); }
    public int countWithWhere(YFCDBContext c, PLTQueryBuilder qb) {
        String sql = "SELECT COUNT(*) FROM " + table + (qb == null || qb.getCondition().trim().isEmpty() ? "" : " WHERE " + qb.getCondition());
        try (PreparedStatement ps = ctx(c).getConnection().prepareStatement(sql)) {
            List<Object> b = binds(qb);
            for (int i = 0; i < b.size(); i++) ps.setObject(i + 1, toDB(b.get(i)));
            try (ResultSet rs = ps.executeQuery()) { return rs.next() ? rs.getInt(1) : 0; }
        } catch (SQLException e) {
            throw getYFCException(e, 0);
        }
    }

    public T selectWithPK(YFCDBContext c, String key) { return selectWithColumn(c, pk, key); }
    /**
     * In this stub the ForUpd and ForUpdWait reads take no row lock: they run the same plain
     * select as selectWithPK, unlike the real home, which reads the row for update.
     */
    public T selectWithPKForUpd(YFCDBContext c, String key) { return selectWithPK(c, key); }
    public T selectWithPKForUpdWait(YFCDBContext c, String key) { return selectWithPK(c, key); }
    public T selectEntityWithPK(YFCDBContext c, String key) { return selectWithPK(c, key); }
    protected T selectWithColumn(YFCDBContext c, String col, Object value) {
        PLTQueryBuilder qb = new PLTQueryBuilder();
        qb.appendValue(col, "=", value instanceof String ? fixDBString((String) value) : value);
        return selectWithWhere(c, qb);
    }
    /** The row named by the element's primary key, else by the table's unique key columns, else the first row matching all its attributes. */
    public T selectWithKey(YFCDBContext c, YFCElement e) {
        String key = e.getAttribute(getAttributeName(pk));
        if (key != null && !key.trim().isEmpty()) return selectWithPK(c, key);
        if (uniqueKey == null) return selectWithWhere(c, getWhereClausePS(e));
        PLTQueryBuilder qb = new PLTQueryBuilder();
        for (String col : uniqueKey) (qb.isEmpty() ? qb : qb.appendAND()).appendString(col, "=", e.getAttribute(getAttributeName(col)));
        return selectWithWhere(c, qb);
    }

    /** whereClause: text such as " WHERE T.COL = ? ", with one value (or YFCAttrType) for each '?'. */
    public List<T> listEntitiesWithWhereClausePS(YFCDBContext c, String whereClause, int max, Object columns, Object[] params) {
        String w = whereClause == null ? "" : whereClause.trim();
        if (!w.isEmpty() && !w.regionMatches(true, 0, "WHERE", 0, 5) && !w.regionMatches(true, 0, "ORDER BY", 0, 8)) w = "WHERE " + w;
        return run(c, "SELECT * FROM " + table + " " + w, params == null ? Collections.emptyList() : Arrays.asList(params), max, true);
    }
    public List<T> listEntitiesWithWhereClausePS(YFCDBContext c, PLTQueryBuilder qb, int max, Object columns, boolean b) { return listWithWhere(c, qb, max); }
    public T selectEntityWithWhereClausePS(YFCDBContext c, String whereClause, boolean forUpd, boolean initExt, Object columns, Object[] params) {
        List<T> l = listEntitiesWithWhereClausePS(c, whereClause, 1, columns, params);
        return l.isEmpty() ? null : l.get(0);
    }

    /** An AND of the element's attributes that name columns; "XQryType" (FLIKE, LIKE, NE, GT, GE, LT, LE) and From/To ranges are honoured. */
    public PLTQueryBuilder getWhereClausePS(YFCElement e) { return getWhereClausePS(e, null); }
    public PLTQueryBuilder getWhereClausePS(YFCElement e, String tableCode) {
        PLTQueryBuilder qb = new PLTQueryBuilder();
        if (e == null) return qb;
        for (Map.Entry<String, String> a : e.getAttributes().entrySet()) {
            String attr = a.getKey(), v = a.getValue(), op = "=";
            if (attr.endsWith("QryType") || v == null || v.trim().isEmpty()) continue;
            String col = findColumn(attr);
            if (col == null && attr.startsWith("From") && (col = findColumn(attr.substring(4))) != null) op = ">=";
            else if (col == null && attr.startsWith("To") && (col = findColumn(attr.substring(2))) != null) op = "<=";
            if (col == null) continue;
            String qt = e.getAttribute(attr + "QryType");
            Object val = toColumnValue(col, v);
            if ("FLIKE".equals(qt)) { op = "LIKE"; val = v + "%"; }
            else if ("LIKE".equals(qt)) { op = "LIKE"; val = "%" + v + "%"; }
            else if (qt != null && !qt.isEmpty() && "=".equals(op)) op = Map.of("NE", "<>", "GT", ">", "GE", ">=", "LT", "<", "LE", "<=").getOrDefault(qt, "=");
            if (!qb.isEmpty()) qb.appendAND();
            qb.appendValue((tableCode == null ? "" : tableCode + ".") + col, op, val);
        }
        return qb;
    }
    public YFCQueryBuilder.EntityNode getWhereClauseNodePS(YFCDBContext c, YFCElement e) { return new YFCQueryBuilder.EntityNode(getWhereClausePS(e)); }
    public YFCQueryBuilder.EntityNode getWhereClauseNode(YFCDBContext c, YFCElement e, boolean b) { return getWhereClauseNodePS(c, e); }

    /** A new key: the time to the millisecond and a running number, 24 characters. */
    public static String newKey() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + String.format("%07d", SEQ.incrementAndGet() % 10000000);
    }
    public String getUniqueKey(YFCDBContext c) { return newKey(); }

    public void insert(YFCDBContext c, YFCEntity e) {
        Object k = e.get(pk);
        if (k == null || k.toString().trim().isEmpty()) e.set(pk, newKey());
        write(c, e);
    }
    public void insertNoKeyGen(YFCDBContext c, YFCEntity e) { write(c, e); }
    private void hook(YFCDBContext c, YFCEntity e, String event) { YFCEntity.fire(c != null ? c : e.getDBContext(), "dbclasses." + getClass().getSimpleName() + "." + event, e); }
    private void write(YFCDBContext c, YFCEntity e) {
        hook(c, e, "BEFORE_DB_INSERT");
        stamp(e, true);
        List<String> cols = new ArrayList<String>();
        List<Object> vals = new ArrayList<Object>();
        for (Map.Entry<String, Object> v : e.values.entrySet())
            if (getColumns().containsKey(v.getKey())) { cols.add(v.getKey()); vals.add(dbValue(v.getKey(), v.getValue())); }
        run(c, "INSERT INTO " + table + " (" + String.join(", ", cols) + ") VALUES (" + String.join(", ", Collections.nCopies(cols.size(), "?")) + ")", vals, 0, false);
        e.setNewRecord(false);
        e.markSaved();
        if (e.getDBContext() == null) e.setDBContext(c);
        hook(c, e, "AFTER_DB_INSERT");
    }
    /** Writes every column value the entity holds, matched by its primary key. The table's own points (BEFORE_UPDATE) run only from the row's update(). */
    public void update(YFCDBContext c, YFCEntity e) {
        hook(c, e, "BEFORE_DB_UPDATE");
        stamp(e, false);
        List<String> sets = new ArrayList<String>();
        List<Object> vals = new ArrayList<Object>();
        for (Map.Entry<String, Object> v : e.values.entrySet())
            if (!v.getKey().equals(pk) && getColumns().containsKey(v.getKey())) { sets.add(v.getKey() + " = ?"); vals.add(dbValue(v.getKey(), v.getValue())); }
        if (sets.isEmpty()) return;
        vals.add(e.get(pk));
        run(c, "UPDATE " + table + " SET " + String.join(", ", sets) + " WHERE " + pk + " = ?", vals, 0, false);
        e.markSaved();
        hook(c, e, "AFTER_DB_UPDATE");
    }
    public void updateNoCheck(YFCDBContext c, YFCEntity e) { update(c, e); }
    public void updateRecursive(YFCDBContext c, YFCEntity e) { if (e.isNewRecord()) insert(c, e); else update(c, e); }
    public void delete(YFCDBContext c, YFCEntity e) {
        run(c, "DELETE FROM " + table + " WHERE " + pk + " = ?", Collections.singletonList(e.get(pk)), 0, false);
    }
    public void deleteNoCheck(YFCDBContext c, YFCEntity e) { delete(c, e); }
    public void deleteRecursive(YFCDBContext c, YFCEntity e) { delete(c, e); }
    public void purge(YFCDBContext c, YFCEntity e) { run(c, "DELETE FROM " + table + " WHERE " + pk + " = ?", Collections.singletonList(e.get(pk)), 0, false); }
    /** Rows are read whole, so there is nothing more to load. */
    public void loadRest(YFCEntity e) { }
    /**
     * This stub inserts the row at once, and executeBatch below does nothing, whereas the real
     * home queues rows with addToBatch and writes them on executeBatch.
     */
    public void addToBatch(YFCDBContext c, YFCEntity e) { insert(c, e); }
    public void executeBatch(YFCDBContext c, YFCEntity e) { }

    private void stamp(YFCEntity e, boolean insert) {
        YFCDate now = new YFCDate();
        if (getColumns().containsKey("MODIFYTS")) e.set("MODIFYTS", now);
        if (insert && getColumns().containsKey("CREATETS") && e.get("CREATETS") == null) e.set("CREATETS", now);
    }
    private Object dbValue(String col, Object v) {
        Integer t = getColumns().get(col);
        boolean text = t != null && (t == Types.VARCHAR || t == Types.CHAR || t == Types.CLOB || t == Types.NVARCHAR);
        return text ? fixDBString(v == null ? null : v.toString()) : v;
    }

    /** Blank text is kept as a single space, as the tables mark an unset value. */
    public static String fixDBString(String s) { return s == null || s.isEmpty() ? " " : s; }
    public static String fixDBStringForPS(String s) { return fixDBString(s); }
    public static void closeStatement(Statement st) {
        try { if (st != null) st.close(); } catch (SQLException e) { /* already closed */ }
    }
    public static YFCDBException getYFCException(Exception e, int dbType) { return e instanceof YFCDBException ? (YFCDBException) e : new YFCDBException(e); }
}
