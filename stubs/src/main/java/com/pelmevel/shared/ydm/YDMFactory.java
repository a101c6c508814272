// Stand-in for the server platform (com.pelmevel.shared.ydm): written from its callers in this project.
package com.pelmevel.shared.ydm;

import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.util.YFCCommon;

/** Shipments by key, or by number, node and seller. */
public class YDMFactory {
    private static final YDMFactory INSTANCE = new YDMFactory();

    public static YDMFactory getInstance() { return INSTANCE; }

    public YFS_Shipment getShipment(YFSContext ctx, String shipmentKey) { return YFS_ShipmentDBHome.getInstance().selectWithPK(ctx, shipmentKey); }

    public YFS_Shipment getShipment(YFSContext ctx, String shipmentKey, String shipmentNo, String shipNode, String sellerOrganizationCode) {
        if (!YFCCommon.isVoid(shipmentKey)) return getShipment(ctx, shipmentKey);
        return YFS_ShipmentDBHome.getInstance().selectEntityWithWhereClausePS(ctx,
                "SHIPMENT_NO = ? AND SHIPNODE_KEY = ? AND SELLER_ORGANIZATION_CODE = ?", false, false, null,
                new Object[] { shipmentNo, shipNode, sellerOrganizationCode });
    }
}
