// Stand-in for the server database layer (com.pelmevel.yfc.dblayer): written from its callers in this project.
package com.pelmevel.yfc.dblayer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/** A unit of database work: one connection to the embedded H2 store, whose schema (pca-schema.sql) is loaded on first use,
 *  followed by the user's rows: the SQL file that setting pca.db.rows names, if any.
 *  Each statement is committed as it runs, so commit and rollback have nothing to do. */
public class YFCDBContext {
    public static final String URL = System.getProperty("pca.db.url", "jdbc:h2:mem:pca;DB_CLOSE_DELAY=-1;NON_KEYWORDS=VALUE");
    public static final String ROWS = System.getProperty("pca.db.rows");
    private static boolean schemaLoaded;
    private Connection conn;
    private final PoolResolver poolResolver = new PoolResolver();

    public static synchronized Connection openConnection() {
        try {
            Connection c = DriverManager.getConnection(URL, "sa", "");
            if (!schemaLoaded) {
                schemaLoaded = true;
                try (InputStream in = YFCDBContext.class.getResourceAsStream("/pca-schema.sql")) {
                    if (in != null) runScript(c, in);
                }
                if (ROWS != null)
                    try (InputStream in = new FileInputStream(ROWS)) { runScript(c, in); }
            }
            return c;
        } catch (Exception e) {
            throw new YFCDBException(e);
        }
    }

    private static void runScript(Connection c, InputStream in) throws Exception {
        try (Statement st = c.createStatement()) {
            for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";"))
                if (sql.replaceAll("(?m)^\\s*--.*$", "").trim().length() > 0) st.execute(sql);
        }
    }

    public Connection getConnection() {
        try {
            if (conn == null || conn.isClosed()) conn = openConnection();
            return conn;
        } catch (SQLException e) {
            throw new YFCDBException(e);
        }
    }
    public Connection getConnectionForTable(String table) { return getConnection(); }
    public Connection getConnectionForTableType(String type) { return getConnection(); }
    public int getDBType() { return 0; }
    public PoolResolver getPoolResolver() { return poolResolver; }

    public void commit() throws SQLException { if (conn != null && !conn.getAutoCommit()) conn.commit(); }
    public void rollback() throws SQLException { if (conn != null && !conn.getAutoCommit()) conn.rollback(); }
    public void close() {
        try { if (conn != null) conn.close(); } catch (SQLException e) { throw new YFCDBException(e); } finally { conn = null; }
    }

    /** Keeps the facts callers note while reading a table; one store, so they only describe the lookup. */
    public static class PoolResolver {
        private final Deque<Map<String, Object>> partitions = new ArrayDeque<Map<String, Object>>();
        public String pushPartition(String name, boolean inherit) {
            partitions.push(new HashMap<String, Object>());
            return name + "#" + partitions.size();
        }
        public String pushPartition(String name) { return pushPartition(name, true); }
        public void addFact(String name, Object value) { if (!partitions.isEmpty()) partitions.peek().put(name, value); }
        public void popPartition(String handle) { if (!partitions.isEmpty()) partitions.pop(); }
    }
}
