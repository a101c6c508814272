/*
 * Drives a screen that lists the components of one bundle order line. On construction it calls
 * callUomList and then requests the order, narrowed to that line and its components. When the
 * order comes back, it stores the order and the bundle parent line as models that the screen binds
 * to. The recorded bundle pricing strategy decides whether the parent line stays among the listed
 * lines. Text fields read those models through evaluateDynamicBinding, and the helper's table link
 * calls openAdjustmentPopup for a clicked row; change listeners are created lazily and notified in
 * the order they were added.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDChargesAndDiscountPopup;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDBundleComponentDisplayBehavior extends
        YCDBundleComponentDisplayBaseBehavior {

    private YCDBundleComponentDisplayHelper helper;

    private String formId;

    /**
     * Created on the first addChangeListener call, so it is null until then; every method that
     * reads it checks for that.
     */
    private ArrayList<IYCDUIChangeListener> listeners;

    /**
     * Bundle pricing strategy of the last bundle parent line seen in a getCompleteOrderDetails
     * reply. It is null until such a line carries a non-blank BundlePricingStrategy, and it keeps
     * its old value when a later parent line has none.
     */
    private String sStrategy;

    public YCDBundleComponentDisplayBehavior(
            YCDBundleComponentDisplay parent,
            String formId, Object input,
            YCDBundleComponentDisplayHelper helper) {
        super(parent, formId, input);
        setInputObject(input);
        this.helper = helper;
        this.formId = formId;

        callUomList();
        
        // create the order details input document (with bundle components) and call api
        callApi("getCompleteOrderDetails", getDocument("getCompleteOrderDetails"));

    }

    /**
     * Handle Api completion event for the APIs called from the screen.
     */
    public void handleApiCompletion(YRCApiContext ctx) {
        // The base handling runs first for every completion, including failed ones; only after it
        // does this method look at the status and the outputs.
        super.handleBaseApiCompletion(ctx);
        // If API exception has occurred, print it on the console
        if (ctx.getInvokeAPIStatus() < 1) {
            YRCPlatformUI.trace("API exception in " + formId + " page, ApiName "
                    + ctx.getApiName() + ",Exception : ", ctx.getException());
        } else if (parent.isDisposed()) {
            // Replies that arrive after the screen is closed are only traced, so no model is set
            // on disposed controls.
            YRCPlatformUI.trace(formId + " page is disposed, ApiName "
                    + ctx.getApiName() + ",Exception : ");
        } else {
            // A completion may carry several APIs; each output is matched to its name by the same
            // index, and only the getCompleteOrderDetails output is processed.
            for (int i = 0; i < ctx.getApiNames().length; i++) {
                if (YRCPlatformUI.equals(ctx.getApiNames()[i],
                        "getCompleteOrderDetails"))
                    handleOrderDetails(ctx.getOutputXmls()[i]
                            .getDocumentElement());
            }
        }
    }
    
    
    /**
     * Finds the first order line flagged IsBundleParent and reads the bundle pricing strategy from
     * its item's PrimaryInformation. It then publishes the order and that line as models. When the
     * strategy is anything but ALL, the parent line is detached from OrderLines before the order
     * model is set, so the component table lists only components. A blank order element sets
     * nothing.
     */
    private void handleOrderDetails(Element eOrder)
    {
        if(!YRCPlatformUI.isVoid(eOrder))
        {
            Element eOrderLines = YRCXmlUtils.getChildElement(eOrder, "OrderLines");
            if(!YRCPlatformUI.isVoid(eOrderLines))
            {
                Iterator I = YRCXmlUtils.getChildren(eOrderLines);
                while(I.hasNext())
                {
                    Element eOrderLine = (Element)I.next();
                    
                    if(YRCXmlUtils.getBooleanAttribute(eOrderLine, "IsBundleParent"))
                    {
                        Element eItemDetails = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails",true), "PrimaryInformation");
                        if(!YRCPlatformUI.isVoid(eItemDetails) && !YRCPlatformUI.isVoid(eItemDetails.getAttribute("BundlePricingStrategy")))
                             sStrategy = eItemDetails.getAttribute("BundlePricingStrategy"); 
                        
                         // Example: with BundlePricingStrategy ALL the parent remains one of the
                         // table rows, where the helper labels it "(Base Product)"; with a
                         // strategy such as PARTIAL it is removed from the list.
                         if(!YRCPlatformUI.equals("ALL",sStrategy))
                        {
                            eOrderLines.removeChild(eOrderLine);
                        }
                        // The order model is set after the removal, so its bindings see the final
                        // line list; the detached parent element is still published on its own for
                        // the item ID field.
                        setModel("getCompleteOrderDetails_output", eOrder);
                        setModel("getParentLine_output",eOrderLine);
                        // Preselects the first table row once the model has filled the table; an
                        // empty table is left without a selection.
                        if (parent.itemOrderLine.getItemCount() > 0) {
                            parent.itemOrderLine.setSelection(0);
                        }
                        // Only the first bundle parent is handled, and returning here skips the
                        // fallback that publishes the order without a parent line.
                        return;
                    }
                }
            }
            //case if no bundle parent is found
            setModel("getCompleteOrderDetails_output",eOrder);
        }
    }
    

    /**
     * Evaluate the dynamic binding for the given control name
     * 
     * @param ctrlName
     * @param modelElement
     * @return string
     */
    public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
        
        // Returns display text for each known control name. It returns null for any other control,
        // or when the order model, the row element or the needed price attribute is missing.
        if(YRCPlatformUI.equals(ctrlName,"txtItemID"))
        {
            // Shows the bundle parent line's item, not the row element passed in.
            return YCDOrderEntryAddItems.getItemDisplay(getModel("getParentLine_output"));
        }
        else if(YRCPlatformUI.equals(ctrlName,"txtOrderedQty"))
        {
            return YCDUnitOfMeasureUtils.getQuantityUom(modelElement, getModel("getItemUOMMasterList"));
        }
        else if(YRCPlatformUI.equals(ctrlName,"txtAdjustment"))
        {
            if (!YRCPlatformUI.isVoid(getModel("getCompleteOrderDetails_output"))) {

                String currency = YRCXmlUtils.getAttributeValue(
                        getModel("getCompleteOrderDetails_output"), "/Order/PriceInfo/@Currency");

                if (!YRCPlatformUI.isVoid(modelElement)) {
                    // Reads DisplayLineAdjustments, formats it with the @UnitPrice key, then
                    // applies the currency taken from the order's PriceInfo.
                    String orderLineUnitPrice = YRCXmlUtils.getAttributeValue(
                            modelElement, "/OrderLine/LineOverallTotals/@DisplayLineAdjustments");
                    if (!YRCPlatformUI.isVoid(orderLineUnitPrice)) {
                        String formattedPrice = YRCFormatUtils.getFormattedValue(
                                "@UnitPrice", orderLineUnitPrice);
                        return YCDFormatUtils.getFormattedCurrency(formattedPrice,
                                currency, null);
                    }
                }
            }
        }
        else if(YRCPlatformUI.equals(ctrlName,"txtUnitPrice"))
        {
            if (!YRCPlatformUI.isVoid(getModel("getCompleteOrderDetails_output"))) {

                String currency = YRCXmlUtils.getAttributeValue(
                        getModel("getCompleteOrderDetails_output"), "/Order/PriceInfo/@Currency");

                if (!YRCPlatformUI.isVoid(modelElement)) {
                    // Same path as the adjustment field, but it reads DisplayUnitPrice and formats
                    // it with its own key.
                    String orderLineUnitPrice = YRCXmlUtils.getAttributeValue(
                            modelElement, "/OrderLine/LineOverallTotals/@DisplayUnitPrice");
                    if (!YRCPlatformUI.isVoid(orderLineUnitPrice)) {
                        String formattedPrice = YRCFormatUtils.getFormattedValue(
                                "@DisplayUnitPrice", orderLineUnitPrice);
                        return YCDFormatUtils.getFormattedCurrency(formattedPrice,
                                currency, null);
                    }
                }
            }
        }
        return null;
    }

    public void openAdjustmentPopup(Element eOrderLine)
    {        
        // A deep copy, so whatever the popup and the input preparation change stays off the
        // screen's order model.
        Element eInput = (Element)getModel("getCompleteOrderDetails_output").cloneNode(true);
        // Prepares the copied order for the charges and discounts of the given line at OrderLine
        // level.
        YCDOrderEntryUtils.modifyInputForChargesAndDiscounts(eInput, 
                "OrderLine", null, eOrderLine);        
        YCDChargesAndDiscountPopup discountsPopup = new YCDChargesAndDiscountPopup(YRCPlatformUI.getShell(),SWT.NONE,eInput);
        discountsPopup.getBehavior().setIsQuote(true);
        YRCDialog dialog = new YRCDialog(discountsPopup, 380, 250, YRCPlatformUI.getString("Discount_Popup_Title"), "ApplicationTitleImage");
        dialog.open();
    }
    
    /**
     * Builds the request input from the screen input: the order header key, plus a single line key
     * with GetBundleComponents=Y so that the component lines come back. It also asks for
     * DISPLAY_ATTRIBUTES item attributes. Any other API name gives null.
     */
    public Document getDocument(String apiName) {
        if(YRCPlatformUI.equals(apiName,"getCompleteOrderDetails"))
        {   Document doc = null;            
            Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
            eOrder.setAttribute("OrderHeaderKey", getInputElement().getAttribute("OrderHeaderKey"));
            Element eOrderLine = YRCXmlUtils.createChild(YRCXmlUtils.createChild(eOrder, "SpecificOrderLines"),"OrderLine");
            eOrderLine.setAttribute("GetBundleComponents","Y");
            eOrderLine.setAttribute("OrderLineKey",getInputElement().getAttribute("OrderLineKey"));
            Element eIAGTL = YRCXmlUtils.getChildElement(eOrder, "ItemAttributeGroupTypeList", true);
            Element eIAGT = YRCXmlUtils.createChild(eIAGTL, "ItemAttributeGroupType");
            eIAGT.setAttribute("ClassificationPurposeCode", "DISPLAY_ATTRIBUTES");
            
            doc = eOrder.getOwnerDocument();
            return doc;
        }
        
        return null;
    }

    public Document[] getDocuments(String[] apiNames) {
        // One document per name, in the same order; a name that getDocument does not handle leaves
        // a null entry.
        Document[] output = new Document[apiNames.length];
        for (int i = 0; i < apiNames.length; i++) {
            output[i] = getDocument(apiNames[i]);
        }
        return output;
    }
    
    
    /**
     * Tries each source in turn: the input's SellerOrganizationCode, then its EnterpriseCode, then
     * the store code when running as a store application, and finally EnterpriseCode again, which
     * may be blank. Example: an input with no SellerOrganizationCode and EnterpriseCode E1 gives
     * E1 without consulting the store.
     */
    public String getContextOrganizationCode() {
        Element eOrder = getInputElement();
        if (!YRCPlatformUI.isVoid(eOrder)) {
            String orgCode = eOrder.getAttribute("SellerOrganizationCode");
            if (YRCPlatformUI.isVoid(orgCode)) {
                orgCode = eOrder.getAttribute("EnterpriseCode");
            }
            if (!YRCPlatformUI.isVoid(orgCode)) {
                return orgCode;
            }
        }
        if (YCDApplicationContext.getInstance().isStoreApplication()) {
            String orgCode = YCDApplicationContext.getInstance().getStore();
            if (!YRCPlatformUI.isVoid(orgCode)) {
                return orgCode;
            }
        }
        return getInputElement().getAttribute("EnterpriseCode");
    }
    
    
    /**
     * Null until handleOrderDetails has read a strategy from a bundle parent line.
     */
    public String getPricingStrategy() {         
       return sStrategy;
    }

    public void closeAction()
    {
        // Closes the whole shell holding this screen's parent composite.
        parent.getParent().getShell().close();
    }
    public void addChangeListener(IYCDUIChangeListener listener) {
        // A void listener is ignored; adding the same listener twice means it is notified twice.
        if (!YRCPlatformUI.isVoid(listener)) {
            if (YRCPlatformUI.isVoid(listeners)) {
                listeners = new ArrayList<IYCDUIChangeListener>();
            }
            listeners.add(listener);
        }

    }
    public void raiseEvent(Object obj) {
        YCDUIChangeEvent event = new YCDUIChangeEvent(obj);

        // An event passed in is delivered as it is; any other object is wrapped in a new
        // YCDUIChangeEvent.
        if (obj instanceof YCDUIChangeEvent)
            event = (YCDUIChangeEvent) obj;

        // Listeners run in the order they were added; nothing happens if none were ever added.
        if (!YRCPlatformUI.isVoid(listeners)) {
            Iterator<IYCDUIChangeListener> ilist = listeners.iterator();
            while (ilist.hasNext()) {
                IYCDUIChangeListener listener = ilist.next();
                listener.actionPerformed(event);
            }
        }
    }
    public void removeChangeListener(IYCDUIChangeListener listener) {
        // Does nothing before the first listener is added; otherwise it removes one matching
        // entry.
        if (!YRCPlatformUI.isVoid(listeners))
            listeners.remove(listener);
    }
   
}
