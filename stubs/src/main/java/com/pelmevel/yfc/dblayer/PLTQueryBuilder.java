// Stand-in for the server database layer (com.pelmevel.yfc.dblayer): written from its callers in this project.
package com.pelmevel.yfc.dblayer;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Collects a where-clause as text with '?' marks and its bind values; group-by and order-by are kept apart.
 * The no-argument builder's clause reads as a where-clause (WHERE put before it unless it begins with one);
 * new PLTQueryBuilder(false) is for a caller that writes its own WHERE.
 */
public class PLTQueryBuilder {
    private final StringBuilder sb = new StringBuilder();
    private final List<Object> params = new ArrayList<Object>();
    private String groupBy = "", orderBy = "";
    private boolean where, prepared = true;
    private YFCEntityDBHome<?> dbHome;

    public PLTQueryBuilder() { where = true; }
    public PLTQueryBuilder(boolean appendWhere) { where = appendWhere; }
    public PLTQueryBuilder(YFCEntityDBHome<?> home) { dbHome = home; }

    public PLTQueryBuilder append(String s) { sb.append(s); return this; }
    public PLTQueryBuilder appendSpace() { return append(" "); }
    public PLTQueryBuilder appendAND() { return append(" AND "); }
    public PLTQueryBuilder appendOR() { return append(" OR "); }
    public PLTQueryBuilder appendOpenParenthesis() { return append(" ( "); }
    public PLTQueryBuilder appendCloseParenthesis() { return append(" ) "); }
    public PLTQueryBuilder appendWHERE() { return append(" WHERE "); }
    public PLTQueryBuilder appendWhereByDefault() { where = true; return this; }
    public PLTQueryBuilder appendGroupBy(String cols) { groupBy = " GROUP BY " + cols; return this; }
    public PLTQueryBuilder appendOrderBy(String cols) { if (cols != null && cols.trim().length() > 0) orderBy = " ORDER BY " + cols; return this; }
    public PLTQueryBuilder appendVoid(String col) { return append(col + " = ?").bind(" "); }

    public PLTQueryBuilder appendString(String col, String op, String value) { return appendValue(col, op, YFCEntityDBHome.fixDBString(value)); }
    public PLTQueryBuilder appendDouble(String col, String op, double value) { return appendValue(col, op, value); }
    public PLTQueryBuilder appendLong(String col, String op, long value) { return appendValue(col, op, value); }
    public PLTQueryBuilder appendYDate(String col, String op, Date value) { return appendValue(col, op, value == null ? null : new Timestamp(value.getTime())); }
    PLTQueryBuilder appendValue(String col, String op, Object value) { return append(col + " " + op + " ?").bind(value); }

    public PLTQueryBuilder appendStringForIN(YFCEntityDBHome<?> home, String col, Object values) { return appendStringForIN(col, values); }
    /** values: a String[] or a Collection of strings; an empty set matches nothing. */
    public PLTQueryBuilder appendStringForIN(String col, Object values) {
        Collection<?> c = values instanceof Collection ? (Collection<?>) values
                : values instanceof Object[] ? Arrays.asList((Object[]) values) : Arrays.asList(values);
        if (c.isEmpty()) return append(" 1 = 0 ");
        sb.append(col).append(" IN (");
        String sep = "";
        for (Object v : c) { sb.append(sep).append('?'); params.add(YFCEntityDBHome.fixDBString(v == null ? null : v.toString())); sep = ", "; }
        sb.append(") ");
        return this;
    }

    /** Adds another builder's clause, joined with AND when this one already holds a complete condition. */
    public PLTQueryBuilder appendQueryBuilder(PLTQueryBuilder other) {
        if (other == null || other.sb.toString().trim().isEmpty()) return this;
        String mine = sb.toString().trim().toUpperCase();
        if (!mine.isEmpty() && !mine.endsWith("(") && !mine.endsWith(" AND") && !mine.endsWith(" OR") && !mine.endsWith("WHERE")
                && !mine.equals("AND") && !mine.equals("OR")) appendAND();
        sb.append(stripWhere(other.sb.toString()));
        params.addAll(other.params);
        if (groupBy.isEmpty()) groupBy = other.groupBy;
        if (orderBy.isEmpty()) orderBy = other.orderBy;
        return this;
    }

    private PLTQueryBuilder bind(Object v) { params.add(v); return this; }
    public void clear() { sb.setLength(0); params.clear(); groupBy = orderBy = ""; }
    public void disablePreparedStatement() { prepared = false; }
    public void setCurrentDBHome(YFCEntityDBHome<?> home) { dbHome = home; }
    public List<Object> getBindValues() { return params; }
    public boolean hasQueryAdded() { return !sb.toString().trim().isEmpty(); }
    public boolean isEmpty() { return sb.toString().trim().isEmpty() && groupBy.isEmpty() && orderBy.isEmpty(); }

    /** The text less a leading WHERE, AND or OR. */
    static String stripWhere(String s) {
        String t = s.trim();
        for (String w : new String[] { "WHERE ", "AND ", "OR " })
            if (t.regionMatches(true, 0, w, 0, w.length())) return " " + t.substring(w.length());
        return s;
    }
    /** The condition alone (no WHERE keyword, no group/order), with '?' marks. */
    public String getCondition() { return stripWhere(sb.toString()); }
    public String getTail() { return groupBy + orderBy; }

    private String text(boolean inline, boolean withWhere) {
        String cond = sb.toString();
        if (inline) {
            StringBuilder out = new StringBuilder();
            int p = 0;
            for (int i = 0; i < cond.length(); i++) {
                char ch = cond.charAt(i);
                out.append(ch == '?' && p < params.size() ? literal(params.get(p++)) : String.valueOf(ch));
            }
            cond = out.toString();
        }
        if (withWhere && !cond.trim().isEmpty() && !cond.trim().regionMatches(true, 0, "WHERE ", 0, 6)) cond = " WHERE " + cond;
        return cond + groupBy + orderBy;
    }
    static String literal(Object v) {
        if (v == null) return "NULL";
        if (v instanceof Number) return v.toString();
        if (v instanceof Timestamp) return "TIMESTAMP '" + v + "'";
        return "'" + v.toString().replace("'", "''") + "'";
    }

    public String getWhereClause() { return text(!prepared, where); }
    public String getWhereClause(boolean withWhere) { return text(!prepared, withWhere); }
    public String getReadableWhereClause() { return text(true, where); }
    public String getReadableWhereClause(boolean withWhere) { return text(true, withWhere); }
    public String toString() { return getReadableWhereClause(); }
}
