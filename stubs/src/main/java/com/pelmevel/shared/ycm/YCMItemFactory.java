// Stand-in for the server platform (com.pelmevel.shared.ycm): written from its callers in this project.
package com.pelmevel.shared.ycm;

import java.util.List;

import com.pelmevel.shared.dbclasses.YFS_Assc_RelationshipDBHome;
import com.pelmevel.shared.dbclasses.YFS_ItemDBHome;
import com.pelmevel.shared.dbi.YFS_Item;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;

/** Items by organization, item id and unit (or by key), and their associations. */
public class YCMItemFactory {
    public YFS_Item getItemDetails(YFSContext ctx, String organizationCode, String itemId, String productClass, String uom) {
        return YFS_ItemDBHome.getInstance().selectEntityWithWhereClausePS(ctx, "ORGANIZATION_CODE = ? AND ITEM_ID = ? AND UOM = ?",
                false, false, null, new Object[] { organizationCode, itemId, uom });
    }

    public YFS_Item getItemDetails(YFSContext ctx, String organizationCode, String itemKey, String itemId, String productClass,
            String uom, String s1, String s2, String s3) {
        return YFCCommon.isVoid(itemKey) ? getItemDetails(ctx, organizationCode, itemId, productClass, uom)
                : YFS_ItemDBHome.getInstance().selectWithPK(ctx, itemKey);
    }

    public List getItemAssociations(YFSContext ctx, String itemKey, String organizationCode, String itemId, String uom,
            String associationType, Object date, String executeQueries, String orderBy) {
        return YFS_Assc_RelationshipDBHome.getInstance().listEntitiesWithWhereClausePS(ctx, "ITEM_KEY = ? AND ASSOCIATION_TYPE = ?",
                Integer.MAX_VALUE, null, new Object[] { itemKey, associationType });
    }

    /** Attribute groups of an item for its XML: none are kept in this stand-in. */
    public void getItemAttributeGroupTypeListXMLForItem(YFSContext ctx, YFS_Item item, YFCElement out, YFCElement template, YFCElement filter) { }
}
