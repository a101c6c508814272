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
        /** A context of its own for the same user, so its work commits or rolls back alone: {context, name}. */
        public static Object[] getNewContext(YFSContext ctx, String name) { return new Object[] { new YFSContext(ctx.getUserId(), name), name }; }
        /** Ends a context made by getNewContext (its work was committed or rolled back by the caller). */
        public static void removePartitionFromContext(Object[] pair, String name) { if (pair != null) pair[0] = null; }
    }
}
