// Stand-in for the maker's multi-colony configuration (com.obbenor.woodstock.util.frame.colony): written from its callers in this project.
package com.obbenor.woodstock.util.frame.colony;

/** One colony, not configured: no organization maps to a colony id; every table is a transaction table. */
public class ColonyConfig {
    private static final ColonyConfig INSTANCE = new ColonyConfig();
    public static ColonyConfig getInstance() { return INSTANCE; }
    public String getColonyIdMapping(Object env, String key, String value) { return System.getProperty("yfs.colony.id"); }
    public String getTableTypeForTable(String table) { return "TRANSACTION"; }
}
