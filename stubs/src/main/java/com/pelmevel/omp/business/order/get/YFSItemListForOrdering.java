// Stand-in for the server platform (com.pelmevel.omp.business.order.get): written from its callers in this project.
package com.pelmevel.omp.business.order.get;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.pelmevel.shared.dbclasses.YFS_ItemDBHome;
import com.pelmevel.shared.dbi.YFS_Item;
import com.pelmevel.shared.dbi.YFS_Organization;
import com.pelmevel.shared.ycp.YCPFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/**
 * Item list for ordering: the items matching the input's attributes, as ItemList/Item per the template, with their
 * count as TotalNumberOfRecords; subclasses add information and prices through the hooks.
 */
public class YFSItemListForOrdering {
    protected YFSContext oEnv;
    private String callingOrg;

    public YFSItemListForOrdering(YFSContext ctx) { setContext(ctx); }

    protected void setContext(YFSContext ctx) { this.oEnv = ctx; }

    protected YFS_Organization getCallingOrg() { return YCPFactory.getInstance().getOrganization(oEnv, callingOrg); }

    protected YFCElement getItemListForOrdering(YFCDocument doc, YFCElement input, YFCElement template) {
        callingOrg = input.getAttribute("CallingOrganizationCode");
        YFCElement itemTemplate = template == null ? null : template.getChildElement("Item");
        List<YFS_Item> items = YFS_ItemDBHome.getInstance().listWithWhere(oEnv, YFS_ItemDBHome.getInstance().getWhereClausePS(input),
                input.getIntAttribute("MaximumRecords", Integer.MAX_VALUE));
        alterItemListForPricing(items);
        YFCElement list = doc.createElement("ItemList");
        list.setAttribute("TotalNumberOfRecords", items.size());
        for (YFS_Item item : items) {
            YFCElement e = item.getXML(doc, itemTemplate, null);
            addAdditionalItemInformation(item, e, itemTemplate);
            list.appendChild(e);
        }
        if (isPricingCallNeededForOtherReasons()) postPricingProcessing(items, new HashMap<>());
        return list;
    }

    protected void alterItemListForPricing(Collection<YFS_Item> items) { }
    protected void addAdditionalItemInformation(YFS_Item item, YFCElement out, YFCElement template) { }
    protected boolean isPricingCallNeededForOtherReasons() { return false; }
    protected void postPricingProcessing(Collection<YFS_Item> items, Map<String, Object> linesToStructs) { }

    /** Item prices come from the pricing API path answers; none are computed here. */
    protected void appendPricesToOutputXML(Map<YFS_Item, YFCElement> items, Map<String, Object> linesToStructs) { }
}
