// Stand-in for the server database layer (com.pelmevel.yfs.dblaypgm): written from its callers in this project.
package com.pelmevel.yfs.dblaypgm;

import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import java.sql.Statement;

public class YFSDBHome {
    public static void closeStatement(Statement st) { YFCEntityDBHome.closeStatement(st); }
}
