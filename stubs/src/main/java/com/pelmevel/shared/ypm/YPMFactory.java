// Stand-in for the server platform (com.pelmevel.shared.ypm): written from its callers in this project.
package com.pelmevel.shared.ypm;

import com.pelmevel.shared.ycp.YFSContext;

/** Pricing module services. */
public class YPMFactory {
    private static final YPMFactory INSTANCE = new YPMFactory();

    public static YPMFactory getInstance() { return INSTANCE; }

    public YPMTransactionCache getCache(YFSContext ctx) { return new YPMTransactionCache(); }
}
