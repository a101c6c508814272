// Stand-in for the server platform (com.pelmevel.shared.ysc.util): written from its callers in this project.
package com.pelmevel.shared.ysc.util;

import java.sql.Connection;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCDBContext;

/** One schema holds all tables in this stand-in. */
public class YSCMultiSchemaHelper {
    public static boolean isMultiSchemaEnabled(YFSContext ctx) { return false; }

    public static class ConnectionHelper {
        public static Connection getConnectionForTableType(YFCDBContext ctx, String tableType) { return ctx.getConnectionForTableType(tableType); }
    }
}
