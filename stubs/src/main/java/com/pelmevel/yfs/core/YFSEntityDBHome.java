// Stand-in for the server platform (com.pelmevel.yfs.core): written from its callers in this project.
package com.pelmevel.yfs.core;

import java.sql.Statement;

/** Helpers for hand-written SQL next to the table classes. */
public class YFSEntityDBHome {
    /** Marks the server's own statements in the SQL text. */
    public static final String YANTRA_IDENTIFIER = " /*YFS*/ ";

    public static void closeStatement(Statement st) {
        try {
            if (st != null) st.close();
        } catch (java.sql.SQLException e) {
            System.err.println("closeStatement: " + e);
        }
    }
}
