/*
 * Supplies the screen's table and panel customizations and the text of the component table's
 * cells. Cell text for price, quantity, line total and discount comes from the row element plus
 * models read through the behavior, so setBehavior has to run before the table is filled or a link
 * is clicked. The table binding adds a link on the adjustment column, which hands the clicked row
 * to the behavior's adjustment popup, and an image provider on the item column. The three static
 * price methods share one path: information-only lines return early, then a LineOverallTotals
 * attribute is formatted and given the order's currency.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.w3c.dom.Element;

/**
 * This class is used to perform the tasks like setting up the additional binding
 * attributes, loading and getting the data of the rows of table and other related tasks for the YCDBundleComponentDisplay screen
 */
public class YCDBundleComponentDisplayHelper {
    private Object input;

    private YCDBundleComponentDisplay parent;

    private String formid;

    private YCDBundleComponentDisplayBehavior behavior;
    
    /**
     * Column positions in the itemOrderLine table: index 1 gets item images and index 6 is the
     * adjustment link. They are public and mutable, so a change to the table's column layout must
     * be matched here.
     */
    public static int YCD_ITEM_IMAGE_INDEX = 1;
    public static int YCD_ADJUSTMENT_COLUMN_INDEX = 6;

    public YCDBundleComponentDisplayHelper(YCDBundleComponentDisplay parent, String FORM_ID,
            Object input) {
        this.parent = parent;
        this.formid = FORM_ID;
        this.input = input;
    }

    /**
     * Set the behavior class for the Business Layer
     * 
     * @param behavior
     */
    void setBehavior(YCDBundleComponentDisplayBehavior behavior) {
        // Must be called before getColumnText runs or a link is clicked, since both dereference
        // this field.
        this.behavior = behavior;
    }

    /**
     * Called after the screen is initialized
     */
    void screenInitialized() {
    }
    
     void bindingRegistered() {
    }

    public boolean setFocus() {
        return true;

    }

    public void refresh() {

    }

    /**
     * Setting the additional table binding attributes for the given control
     * name
     * 
     * @param bindingdata
     * @param ctrlName
     */
    void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
            String ctrlName) {
        
        // Initialize link provider
        IYRCTableLinkProvider linkProvider = null;
        // Only the itemOrderLine table gets a link provider and an image provider; any other table
        // has a null link provider set.
        if(YRCPlatformUI.equals(ctrlName,"itemOrderLine"))
        {
            linkProvider = new IYRCTableLinkProvider()
            {

                public String getLinkTheme(Object element, int columnIndex)
                {
                    // Only the adjustment column gets the TableLink theme; every other column
                    // returns a null theme.
                    if(columnIndex == YCD_ADJUSTMENT_COLUMN_INDEX)
                        return "TableLink";
                    
                    return null;
                }

                public void linkSelected(Object element, int columnIndex)
                {
                    // The cast assumes that the table's row objects are DOM elements.
                    Element e = (Element)element;
                     if(columnIndex == YCD_ADJUSTMENT_COLUMN_INDEX)
                    {
                         // The clicked line goes to the behavior, which opens the charges and
                         // discounts popup on a copy of the order.
                         behavior.openAdjustmentPopup(e);
                    }
                }};
               // Indexes into the column bindings, so the table must have at least two bound
               // columns.
               bindingdata.getTblClmBindings()[YCD_ITEM_IMAGE_INDEX].setImageUrlProvider(new YCDTableImageProvider(YCD_ITEM_IMAGE_INDEX, parent.itemOrderLine));
        }
        
       bindingdata.setLinkProvider(linkProvider);
    }

    /**
     * Setting the additional button binding attributes for the given control
     * name
     * 
     * @param bindingdata
     * @param ctrlName
     */
    void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
            String ctrlName) {
    }

    /**
     * @param bindingdata
     * @param ctrlName
     */
    void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
            String ctrlName) {
    }

    /**
     * Setting the label binding data for the given control name
     * 
     * @param bindingdata
     * @param ctrlName
     */
    void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
            String ctrlName) {
    }

    /**
     * Get table column text for the given table column name
     * 
     * @param element
     * @param tblClmName
     * @return String
     */
    String getColumnText(Element element, String tblClmName) {
        // Maps each known column name to its text, and unknown columns get null. The price columns
        // take their currency from the behavior's order model.
        if(YRCPlatformUI.equals("tblclmItemID",tblClmName))
        {
            // The bundle parent row, which is kept only when the pricing strategy is ALL, shows
            // the localized "(Base Product)" text instead of its item.
            if(YRCXmlUtils.getBooleanAttribute(element, "IsBundleParent"))
                return YRCPlatformUI.getString("(Base Product)");
            else           
                return YCDOrderEntryAddItems.getItemDisplay(element);
        }
        if(YRCPlatformUI.equals("tblclmUnitPrice",tblClmName))
        {
            return getUnitPrice(element, behavior.getModel("getCompleteOrderDetails_output"));
        }
        else if(YRCPlatformUI.equals(tblClmName, "tblclmOrderedQty"))
        {
           // Renders the quantity with its unit of measure from the getItemUOMMasterList model,
           // the same way as the txtOrderedQty field.
           return YCDUnitOfMeasureUtils.getQuantityUom(element, behavior.getModel("getItemUOMMasterList"));
        }
        else if(YRCPlatformUI.equals("tblclmLineTotalWithoutTax",tblClmName))
        {
            return getLineTotal(element, behavior.getModel("getCompleteOrderDetails_output"));
        }
        else if(YRCPlatformUI.equals("tblclmDiscount",tblClmName))
        {
            return getAdjustmentPrice(element, behavior.getModel("getCompleteOrderDetails_output"));
        }
        return null;
    }

    /**
     * Paint the given control
     * 
     * @param e
     * @param ctrlName
     */

    void paintControl(TypedEvent e, String ctrlName) {
        if (YRCPlatformUI.equals("pnlParentItemHolder", ctrlName)
                || YRCPlatformUI.equals("pnlComponentItemHolder", ctrlName)) {
            // The cast assumes that these two panels deliver paint events.
            YCDScreenPanelUtils.paintControl((PaintEvent) e);
        }
    }

    /**
     * Get style for the given control name
     * 
     * @param controlName
     * @return int
     */
    public int getStyle(String controlName) {
        return SWT.NONE;
    }

    /**
     * Returns the localized "Included" text for information-only lines. Otherwise it returns
     * UnitPrice from LineOverallTotals, formatted with the order's currency, or an empty string
     * when the order, line or price is missing. Example: IsLinePriceForInformationOnly Y gives
     * Included whatever UnitPrice holds; N with a UnitPrice present gives that price with the
     * currency from /Order/PriceInfo.
     */
    public static String getUnitPrice(Element eOrderLine, Element eOrder) {

        String isLinePriceForInformationOnly = YRCXmlUtils.getAttributeValue(
                eOrderLine, "/OrderLine/LinePriceInfo/@IsLinePriceForInformationOnly");
        if (YRCPlatformUI.equals(isLinePriceForInformationOnly, "Y")){
            // Show the price as included if it is for information only
            return YRCPlatformUI.getString("Included");
        }
        if (!YRCPlatformUI.isVoid(eOrder)) {

            String currency = YRCXmlUtils.getAttributeValue(
                    eOrder, "/Order/PriceInfo/@Currency");

            if (!YRCPlatformUI.isVoid(eOrderLine)) {
                String orderLineUnitPrice = YRCXmlUtils.getAttributeValue(
                        eOrderLine, "/OrderLine/LineOverallTotals/@UnitPrice");
                if (!YRCPlatformUI.isVoid(orderLineUnitPrice)) {
                    String formattedPrice = YRCFormatUtils.getFormattedValue(
                            "@UnitPrice", orderLineUnitPrice);
                    return YCDFormatUtils.getFormattedCurrency(formattedPrice,
                            currency, null);
                }
            }
        }
        // An empty string rather than null, so the cell shows nothing when data is missing.
        return "";
    }
   
    
    public static String getAdjustmentPrice(Element eOrderLine, Element eOrder) {

        String isLinePriceForInformationOnly = YRCXmlUtils.getAttributeValue(
                eOrderLine, "/OrderLine/LinePriceInfo/@IsLinePriceForInformationOnly");
        if (YRCPlatformUI.equals(isLinePriceForInformationOnly, "Y")){
            // Return blank if price is for information only
            return "";
        }
        if (!YRCPlatformUI.isVoid(eOrder)) {

            String currency = YRCXmlUtils.getAttributeValue(
                    eOrder, "/Order/PriceInfo/@Currency");

            if (!YRCPlatformUI.isVoid(eOrderLine)) {
                String orderLineUnitPrice = YRCXmlUtils.getAttributeValue(
                        eOrderLine, "/OrderLine/LineOverallTotals/@LineAdjustments");
                if (!YRCPlatformUI.isVoid(orderLineUnitPrice)) {
                    String formattedPrice = YRCFormatUtils.getFormattedValue(
                            "@UnitPrice", orderLineUnitPrice);
                    return YCDFormatUtils.getFormattedCurrency(formattedPrice,
                            currency, null);
                }
            }
        }
        return "";
    }
   
    public static String getLineTotal(Element eOrderLine, Element eOrder) {

        String isLinePriceForInformationOnly = YRCXmlUtils.getAttributeValue(
                eOrderLine, "/OrderLine/LinePriceInfo/@IsLinePriceForInformationOnly");
        if (YRCPlatformUI.equals(isLinePriceForInformationOnly, "Y")){
            // Return blank if price is for information only
            return "";
        }
        if (!YRCPlatformUI.isVoid(eOrder)) {

            String currency = YRCXmlUtils.getAttributeValue(
                    eOrder, "/Order/PriceInfo/@Currency");

            if (!YRCPlatformUI.isVoid(eOrderLine)) {
                String orderLineTotalPrice = YRCXmlUtils.getAttributeValue(
                        eOrderLine, "/OrderLine/LineOverallTotals/@LineTotalWithoutTaxes");
                if (!YRCPlatformUI.isVoid(orderLineTotalPrice)) {
                    String formattedPrice = YRCFormatUtils.getFormattedValue(
                            "@LineTotal", orderLineTotalPrice);
                    return YCDFormatUtils.getFormattedCurrency(formattedPrice,
                            currency, null);
                }
            }
        }
        return "";
    }
       
}
