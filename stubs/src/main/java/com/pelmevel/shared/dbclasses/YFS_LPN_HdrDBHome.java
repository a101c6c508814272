// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_LPN_Hdr;

/** Reads and writes YFS_LPN_HDR. */
public class YFS_LPN_HdrDBHome extends YFCEntityDBHome<YFS_LPN_Hdr> {
    private static final YFS_LPN_HdrDBHome INSTANCE = new YFS_LPN_HdrDBHome();
    public static YFS_LPN_HdrDBHome getInstance() { return INSTANCE; }
    protected YFS_LPN_HdrDBHome() { super("YFS_LPN_HDR", "LPN_HDR_KEY", "LPNHdr", YFS_LPN_Hdr::new); alias("Node", "NODE_KEY"); }
}
