// Stand-in for the server platform (com.pelmevel.shared.ysc.util): written from its callers in this project.
package com.pelmevel.shared.ysc.util;

import java.sql.ResultSet;
import java.sql.Statement;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCDBException;

/** Next value of a database sequence (created on first use). */
public class YSCMultiColonyHelper {
    public static long getNextDBSeqNo(YFSContext ctx, String sequenceName, String enterpriseCode) {
        if (!sequenceName.matches("\\w+")) throw new IllegalArgumentException(sequenceName);
        try (Statement st = ctx.getConnection().createStatement()) {
            st.execute("CREATE SEQUENCE IF NOT EXISTS " + sequenceName);
            try (ResultSet rs = st.executeQuery("SELECT NEXT VALUE FOR " + sequenceName)) {
                rs.next();
                return rs.getLong(1);
            }
        } catch (java.sql.SQLException e) {
            throw new YFCDBException(e);
        }
    }
}
