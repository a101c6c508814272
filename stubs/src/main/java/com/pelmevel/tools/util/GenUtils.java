// Stand-in for the server platform (com.pelmevel.tools.util): written from its callers in this project.
package com.pelmevel.tools.util;

/** Names generated from database columns. */
public class GenUtils {
    /** ITEM_ID gives ItemID, SHIP_NODE gives ShipNode (first letter lower case unless firstUpper). */
    public static String getVarName(String column, boolean firstUpper, boolean idUpper) {
        StringBuilder sb = new StringBuilder();
        for (String w : column.toLowerCase().split("_")) {
            if (w.isEmpty()) continue;
            sb.append(idUpper && w.equals("id") ? "ID" : Character.toUpperCase(w.charAt(0)) + w.substring(1));
        }
        if (!firstUpper && sb.length() > 0) sb.setCharAt(0, Character.toLowerCase(sb.charAt(0)));
        return sb.toString();
    }
}
