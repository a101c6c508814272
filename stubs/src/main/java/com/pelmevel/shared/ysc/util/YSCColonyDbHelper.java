// Stand-in for the server platform (com.pelmevel.shared.ysc.util): written from its callers in this project.
package com.pelmevel.shared.ysc.util;

import java.sql.Connection;

import com.pelmevel.yfc.dblayer.YFCDBContext;

/** The one colony of this stand-in and its connection. */
public class YSCColonyDbHelper {
    public static class Colony {
        public String getColonyId() { return "DEFAULT"; }
    }

    public static class ConnectionParams {
        public Connection getConnection() { return YFCDBContext.openConnection(); }
    }
}
