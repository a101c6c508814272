// Stand-in for the server platform (com.pelmevel.shared.inv): written from its callers in this project.
package com.pelmevel.shared.inv;

import com.pelmevel.shared.ycp.YFSContext;

/** Inventory module services. */
public class INVFactory {
    private static final INVFactory INSTANCE = new INVFactory();

    public static INVFactory getInstance() { return INSTANCE; }

    /** No inventory visibility integration is set up: phase 0. */
    public double getInventoryVisibilityIntegrationPhase(YFSContext ctx, String inventoryOrganization) { return 0; }
}
