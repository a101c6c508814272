// Stand-in for the server platform (com.pelmevel.tools.ant): written from its callers in this project.
package com.pelmevel.tools.ant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.pelmevel.shared.ysc.util.YSCColonyDbHelper;

/** Database pools and colonies: one pool holding every table type, one colony. */
public class YSCUpgradeHelper {
    private static final YSCUpgradeHelper INSTANCE = new YSCUpgradeHelper();
    private static final List<String> TABLE_TYPES = List.of("CONFIGURATION", "MASTER", "TRANSACTION", "STATISTICS", "METADATA");

    public static YSCUpgradeHelper getInstance() { return INSTANCE; }

    public static class DBPool {
        public List<String> getTableTypes() { return TABLE_TYPES; }
    }

    public List getDbPoolList() { return List.of(new DBPool()); }
    public List getColonyList() { return List.of(new YSCColonyDbHelper.Colony()); }

    public Map<String, YSCColonyDbHelper.ConnectionParams> getColonyConfigParams() {
        Map<String, YSCColonyDbHelper.ConnectionParams> m = new HashMap<>();
        for (String t : TABLE_TYPES) m.put("DEFAULT" + t, new YSCColonyDbHelper.ConnectionParams());
        return m;
    }
}
