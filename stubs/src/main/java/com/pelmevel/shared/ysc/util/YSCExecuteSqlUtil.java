// Stand-in for the server platform (com.pelmevel.shared.ysc.util): written from its callers in this project.
package com.pelmevel.shared.ysc.util;

import java.sql.Connection;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;

/** The connection an entity's table lives on: the context's one. */
public class YSCExecuteSqlUtil {
    public static Connection getConnectionForEntity(YFSContext ctx, YFCEntityDBHome home) { return ctx.getConnection(); }
}
