// Stand-in for the server platform (com.pelmevel.shared.ycm): written from its callers in this project.
package com.pelmevel.shared.ycm;

import java.util.ArrayList;
import java.util.List;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.shared.dbclasses.YFS_ItemDBHome;
import com.pelmevel.shared.dbi.YFS_Item;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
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

    /**
     * The item's associations of one type: the Association rows of that type that the item association API
     * getItemAssociations answers for the item (input AssociationList with the type, the item's organization, id, unit
     * and key, as the clients ask for an item's associations).
     */
    public List getItemAssociations(YFSContext ctx, String itemKey, String organizationCode, String itemId, String uom,
            String associationType, Object date, String executeQueries, String orderBy) {
        YFCDocument in = YFCDocument.createDocument("AssociationList");
        YFCElement r = in.getDocumentElement();
        r.setAttribute("AssociationType", associationType);
        r.setAttribute("OrganizationCode", organizationCode);
        r.setAttribute("ItemID", itemId);
        r.setAttribute("UnitOfMeasure", uom);
        r.setAttribute("ItemKey", itemKey);
        List<YFCElement> out = new ArrayList<YFCElement>();
        for (YFCElement a : YIFLocalApi.call(ctx, "getItemAssociations", in).getDocumentElement().getChildList("Association"))
            if (YFCCommon.isVoid(a.getAttribute("AssociationType")) || associationType.equals(a.getAttribute("AssociationType"))) out.add(a);
        return out;
    }

    /** Attribute groups of an item for its XML: none are kept in this stand-in. */
    public void getItemAttributeGroupTypeListXMLForItem(YFSContext ctx, YFS_Item item, YFCElement out, YFCElement template, YFCElement filter) { }
}
