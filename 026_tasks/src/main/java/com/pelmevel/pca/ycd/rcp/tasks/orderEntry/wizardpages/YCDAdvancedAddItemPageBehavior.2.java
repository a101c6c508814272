package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUnitPriceDisplayLine;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDNoteUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.ArrayList;
import java.util.Iterator;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDAdvancedAddItemPageBehavior extends YCDAdvancedAddItemPageBaseBehavior implements YCDOverridePricePanelObserver,IYCDUIChangeSource, IYCDUIChangeListener, IYCDOrderEntryAddItems, IYCDUnitPriceDisplayLine {

    private Object input;
    private YCDAdvancedAddItemPageHelper helper;
    private String sEnterpriseCode;
    private String sOrderHeaderKey;
    private ArrayList listOfOpenBoxItemsAdded = new ArrayList();
    private int lastRowSelected = -1;
    private String tabFocusSetRule;

    /**
     * Handles the validateOrder reply. Only an ON_SAVE reply with errors stops the save; an
     * ON_LOAD reply changes nothing, and an empty reply continues the save as if validation were
     * turned off.
     */
    private void handleValidateItemAPICompletion(YRCApiContext ctx) {

        // The create or change order context that led to this validation call. Its API name and
        // output decide how the save finishes.
        YRCApiContext userDataCtx = (YRCApiContext) ctx.getUserData("CHANGE_ORDER_CTX");
        if (!YRCPlatformUI.isVoid(ctx.getOutputXml())) {

            Element outXml = ctx.getOutputXml().getDocumentElement();
            String whenAPIWasInvoked = (String) ctx.getUserData("WHEN_VALIDATION_INVOKED");
            if (!YRCPlatformUI.isVoid(outXml)
                    && YRCPlatformUI.equals(whenAPIWasInvoked, "ON_SAVE")) {

                // The raw result is set first. When it has errors it is replaced below by the
                // trimmed form, so the model never keeps the untrimmed errors.
                setModel("ValidateItemModel", outXml, false);
                if (YCDOrderEntryUtils.hasValidationErrors(outXml,
                        (Element) getModel("INITIAL_ORDER_DETAILS_MODEL"))) {

                    outXml = YCDOrderEntryUtils.getTrimmedValidateOrderXML(
                            outXml,
                            (Element) getModel("INITIAL_ORDER_DETAILS_MODEL"));

                    setModel("ValidateItemModel", outXml, false);

                    YRCPlatformUI.showError("Validation_Error_Title",
                            "Validation_Error_Msg");

                    // Order entry and return entry tasks skip this step. Every other task takes
                    // its new-line model from the order API output even though the save is being
                    // stopped.
                    if (!"YCD_TASK_ORDER_ENTRY"
                            .equals(((YRCEditorInput) input).getTaskName())
                            && !"YCD_TASK_RETURN_ENTRY"
                                    .equals(((YRCEditorInput) input)
                                            .getTaskName())) {
                        setModelForNewLines(userDataCtx.getOutputXml()
                                .getDocumentElement());
                    }

                    // Reloads the page and returns so the page is not marked complete and the save
                    // results are not handled while errors remain.
                    pageAboutToBeShown(true);
                    return;
                } else {
                    handleValidationTurnedOffCase(userDataCtx);
                }
            } else if (YRCPlatformUI.equals(whenAPIWasInvoked, "ON_LOAD")) {
            }
        } else {
            handleValidationTurnedOffCase(userDataCtx);
        }
    }

    private void handleValidationTurnedOffCase(YRCApiContext userDataCtx) {
        resetOverrideValidationNoteModel();

        // Only the createOrder API name takes the create path; any other API name is finished as a
        // change.
        if (YRCPlatformUI.equals(userDataCtx.getApiName(), "createOrder")) {
            handleCreateOrderPostValidation(userDataCtx);
        } else {
            changeOrderPostValidation(userDataCtx);
        }
    }

    private void resetOverrideValidationNoteModel() {
        setModel("OverrideNoteModel", YRCXmlUtils.createDocument("Notes")
                .getDocumentElement(), false);
    }

    /**
     * Hides the exchange type controls and disables the change action only when there is no return
     * order key and the task is neither create-exchange nor return entry. Otherwise it shows them
     * and spreads the key to the editor input and the active wizard.
     */
    private void showOrHideExchangeType(Element element) {

        String returnOrderHeaderKeyForExchange = element
                .getAttribute("ReturnOrderHeaderKeyForExchange");
        if (YRCPlatformUI.isVoid(returnOrderHeaderKeyForExchange)
                && !((YRCEditorInput) getInputObject()).getTaskName().equals(
                        "YCD_TASK_CREATE_EXCHANGE_FOR_RETURN_ORDER")
                && !((YRCEditorInput) getInputObject()).getTaskName().equals(
                        "YCD_TASK_RETURN_ENTRY")) {
            parent.excludeField("cmpstExchangeType", true);
            parent.hideField("cmpstExchangeType", false);
            parent.hideField("lblExchangeType", false);
            parent.hideField("lnkChangeExchangeType", false);
            parent.cmpstExchangeType.layout(true, true);
            parent.pnlRoot.layout(true, true);
            YRCPlatformUI
                    .enableAction(
                            "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryChangeExchangeTypeAction",
                            false);
        }
        else {
            parent.excludeField("cmpstExchangeType", false);
            parent.hideField("lnkChangeExchangeType", true);
            parent.lnkChangeExchangeType.setEnabled(true);
            parent.hideField("lblExchangeType", true);
            setExchangeType(element.getAttribute("ExchangeType"));
            // Stores the key on the editor input XML so later reads of the input see the same
            // exchange.
            YRCXmlUtils.setAttribute(((YRCEditorInput) input).getXml(),
                    "ReturnOrderHeaderKeyForExchange",
                    returnOrderHeaderKeyForExchange);
            // Only the order entry and create-exchange wizards are updated; the create-exchange
            // wizard gets the order's OrderHeaderKey, not the return key.
            Composite wizard = YRCDesktopUI.getCurrentPage();
            if (wizard instanceof YCDOrderEntryWizard) {
                ((YCDOrderEntryWizard) wizard).getWizardBehavior()
                        .setReturnOrderHeaderKeyForExchange(
                                returnOrderHeaderKeyForExchange);
            } else if (wizard instanceof YCDCreateExchangeForReturnOrderWizard) {
                ((YCDCreateExchangeForReturnOrderWizardBehavior) ((YCDCreateExchangeForReturnOrderWizard) wizard)
                        .getWizardBehavior()).setExchangeOrderKey(YRCXmlUtils
                        .getAttribute(element, "OrderHeaderKey"));
            }
            YRCPlatformUI
                    .enableAction(
                            "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryChangeExchangeTypeAction",
                            true);
            parent.pnlRoot.layout(true, true);
        }
    }

    private void handleCreateOrderCompletion(YRCApiContext ctx) {
        clearConfigurations();
        Document orderDetailsAfterAPI = ctx.getOutputXml();
        Element createOrderOutput = orderDetailsAfterAPI.getDocumentElement();
        // Must run before validation, because the editor input and the later task-name checks
        // switch to the new order here.
        resetEditorInput(createOrderOutput);

        // action 2 skips the order validation call
        if (getCurrentAction() != 2) {

            // Set before the validation call because that call reads this field. The change path
            // never sets it and uses the value left from an earlier create.
            sOrderHeaderKey = YRCXmlUtils.getAttribute(ctx.getOutputXml()
                    .getDocumentElement(), "OrderHeaderKey");
            callValidateOrderAPI("ON_SAVE", ctx);
            // Empties the validation model so errors from an earlier save are not shown.
            setModel("ValidateItemModel", YRCXmlUtils.createDocument("Order")
                    .getDocumentElement());

        } else {
            handleCreateOrderPostValidation(ctx);
        }
    }

    private void handleCreateOrderPostValidation(YRCApiContext ctx) {
        // When isRefreshReqd is true the page only reloads and is not marked complete.
        if (YRCXmlUtils.getBoolean((String) ctx.getUserData("isRefreshReqd"))) {
            pageAboutToBeShown(true);
        } else {
            setActionModel();
            markBreadCrumbAndPageComplete();
            handleSaveResults();
        }
    }

    /**
     * Replaces the editor input with one built from the createOrder output. The task name is
     * always YCD_TASK_ORDER_ENTRY, whatever task started the order.
     */
    private void resetEditorInput(Element createOrderOutput) {
        String noteText = YRCPlatformUI.getString("Notes_For_Order_Entry");
        // The note attributes are put on the output element before it is wrapped, so the new input
        // carries them.
        createOrderOutput.setAttribute("ShowNotes", "Y");
        createOrderOutput.setAttribute("NoteText", noteText);
        createOrderOutput.setAttribute("NoteType",
                YCDNoteUtils
                        .getNoteTypeForTask(((YRCEditorInput) input)
                                .getTaskName()));

        YRCEditorInput edIn = new YRCEditorInput(createOrderOutput,
                ((YRCEditorInput) input).getInputObject(), YCDEditorStore
                        .getOrderEditorComparisonAttrs(),
                "YCD_TASK_ORDER_ENTRY");

        ((YCDOrderEntryEditor) YRCDesktopUI.getCurrentPart())
                .setOrderNo(createOrderOutput.getAttribute("OrderNo"));
        ((YCDOrderEntryEditor) YRCDesktopUI.getCurrentPart())
                .setEditorInput(edIn);
        // The new input is pushed to the wizard behavior, this behavior and the local field.
        // Task-name checks read the field, so all three must match.
        getWizBehavior().setInputObject(edIn);
        setInputObject(edIn);
        input = edIn;
        setModel("OrderDetails", createOrderOutput);

        setModel("InputElement", createOrderOutput);

    }

    private void handleChangeOrderCompletion(YRCApiContext ctx) {
        clearConfigurations();

        // action 2 skips the order validation call
        if (getCurrentAction() != 2) {
            callValidateOrderAPI("ON_SAVE", ctx);
            setModel("ValidateItemModel", YRCXmlUtils.createDocument("Order")
                    .getDocumentElement());
        } else {
            changeOrderPostValidation(ctx);
        }
    }

    private void callValidateOrderAPI(String whenIsAPIInvoked,
            YRCApiContext changeOrderContext) {
        YRCApiContext ctx = YCDOrderEntryUtils
                .getAPIContextForValidateOrderAPICall(whenIsAPIInvoked,
                        changeOrderContext, sOrderHeaderKey);
        callApi(ctx);
    }

    private void changeOrderPostValidation(YRCApiContext ctx) {
        Document orderDetailsAfterAPI = ctx.getOutputXml();
        String taskName = ((YRCEditorInput) input).getTaskName();
        // The multi-item add line name is compared ignoring case; the other task names must match
        // exactly.
        if ("YCD_TASK_MULTI_ITEM_ADDLINE".equalsIgnoreCase(taskName)
                || YRCPlatformUI.equals(taskName,
                        "YCD_TASK_ADD_RETURN_LINE")
                || YRCPlatformUI.equals(taskName,
                        "YCD_TASK_CREATE_EXCHANGE_FOR_RETURN_ORDER")
                || YRCPlatformUI.equals(taskName,
                        "YCD_CHANGE_ITEM_STYLE")) {
            setModelForNewLines(orderDetailsAfterAPI.getDocumentElement());
        }
        if (YRCXmlUtils.getBoolean((String) ctx.getUserData("isRefreshReqd"))) {
            pageAboutToBeShown(true);
        } else {
            setActionModel();
            markBreadCrumbAndPageComplete();
            handleSaveResults();
        }
    }

    private void markBreadCrumbAndPageComplete() {
        // The navigation panel is marked only for breadcrumb wizards; the page itself is always
        // marked complete.
        if (parent.getWizardBehavior() instanceof YCDBreadCrumbWizardBehavior) {
            ((YCDBreadCrumbWizardBehavior) parent.getWizardBehavior()).getNavigationPanel().setPageComplete(YCDAdvancedAddItemPage.FORM_ID, true);
            parent.layout(true,true);
        }
        setPageComplete(parent.getFormId(), true);
    }

    private void setCountryData(YRCApiContext ctx) {
        Element e = ctx.getOutputXml().getDocumentElement();
        setModel("Country", e, false);
        Element shipToAddress = YRCXmlUtils.createDocument("PersonInfoShipTo")
                .getDocumentElement();
        // The ship-to model gets the enterprise's default country, not a value from the API
        // output.
        String country = YCDApplicationContext.getInstance()
                .getDefaultCountryCode(sEnterpriseCode);

        shipToAddress.setAttribute("Country", country);
        setModel("PersonInfoShipTo", shipToAddress);
    }

    private void handleAvailabilityAPICompletion(YRCApiContext ctx) {

        String uniqueKey = (String) ctx.getUserData("TransactionalLineId");
        Element itemElement = getItemElement(uniqueKey);

        String itemId = itemElement.getAttribute("ItemID");
        Element oldPromiseLineElement = YRCXmlUtils.getChildElement(
                itemElement, "PromiseLine");
        Element oldEvaluateOptionsElement = YRCXmlUtils.getChildElement(
                itemElement, "EvaluateOptions");

        // Old PromiseLine and EvaluateOptions are removed first, so repeated availability calls
        // leave at most one of each on the item.
        if (!YRCPlatformUI.isVoid(oldPromiseLineElement)) {
            itemElement.removeChild(oldPromiseLineElement);
        }
        if (!YRCPlatformUI.isVoid(oldEvaluateOptionsElement)) {
            itemElement.removeChild(oldEvaluateOptionsElement);
        }

        Element outputElement = ctx.getOutputXml().getDocumentElement();
        Element promiseLinesElement = YRCXmlUtils.getChildElement(outputElement,
                "PromiseLines", true);

        Element promiseLineElement = getPromiseLineForItem(itemId,
                promiseLinesElement);

        // When no promise line matches the item, none is imported, but EvaluateOptions still is.
        if (!YRCPlatformUI.isVoid(promiseLineElement)) {
            YRCXmlUtils.importElement(itemElement, promiseLineElement);
        }

        Element evaluateOptions = YRCXmlUtils.getChildElement(outputElement,
                "EvaluateOptions", true);
        YRCXmlUtils.importElement(itemElement, evaluateOptions);

        setModelForPreviewPanel();

        // Focus returns to the control saved with the call while it is still alive; a missing or
        // disposed control falls back to the helper's default.
        Control ctrl = (Control) ctx.getUserData("name");
        if (!YRCPlatformUI.isVoid(ctrl) && !ctrl.isDisposed()) {
            ctrl.setFocus();
        } else {
            helper.setFocusAfterItemEntered();
        }
    }

    /**
     * Returns the first promise line whose ItemID matches, or null when none does or the list is
     * empty.
     */
    private Element getPromiseLineForItem(String itemId,
            Element promiseLinesElement) {
        Element retElem = null;
        for (Iterator it = YRCXmlUtils.getChildren(promiseLinesElement); it
                .hasNext();) {

            Element promiseLineElem = (Element) it.next();
            String itemIdToCompare = YRCXmlUtils.getAttribute(promiseLineElem,
                    "ItemID");

            if (YRCPlatformUI.equals(itemId, itemIdToCompare)) {
                retElem = promiseLineElem;
                break;
            }
        }

        return retElem;
    }

    /**
     * Adds the suggested inventory option to the item of the line the call was made for.
     * @param ctx
     */
    private void handleFindInventoryAPICompletion(YRCApiContext ctx) {

        String uniqueKey = (String) ctx.getUserData("TransactionalLineId");
        Element itemElement = getItemElement(uniqueKey);
        Element outputElement = ctx.getOutputXml().getDocumentElement();
        Element suggestedOption = YRCXmlUtils.getChildElement(outputElement,
                "SuggestedOption", true);
        YRCXmlUtils.importElement(itemElement, suggestedOption);
        setModelForPreviewPanel();
    }

    /**
     * For each line that has ItemDetails and is not blank, copies the three allowed flags from the
     * user exit onto the item's PrimaryInformation as override attributes.
     */
    private void handleOverrideDeliveryMethodUECompletion(
            YRCApiContext context) {

        Element ueOutputElement = context.getOutputXml().getDocumentElement();

        Element orderLinesElement = YRCXmlUtils.getChildElement(ueOutputElement,
                "OrderLines");
        for (Iterator it = YRCXmlUtils.getChildren(orderLinesElement); it
                .hasNext();) {
            Element orderLineElement = (Element) it.next();
            Element itemDetailsElement = YRCXmlUtils.getChildElement(
                    orderLineElement, "ItemDetails");

            if (!YRCPlatformUI.isVoid(itemDetailsElement)
                    && !YRCXmlUtils.getBooleanAttribute(
                            orderLineElement, "IsBlankLine")) {
                Element primaryInfoElement = YRCXmlUtils.getChildElement(
                        itemDetailsElement, "PrimaryInformation");
                String deliveryAllowedFromUE = primaryInfoElement
                        .getAttribute("IsDeliveryAllowed");
                String shippingAllowedFromUE = primaryInfoElement
                        .getAttribute("IsShippingAllowed");
                String pickupAllowedFromUE = primaryInfoElement
                        .getAttribute("IsPickupAllowed");

                String uniqueKey = orderLineElement
                        .getAttribute("TransactionalLineId");
                // Lines without a TransactionalLineId are looked up by OrderLineKey.
                if (YRCPlatformUI.isVoid(uniqueKey)) {
                    uniqueKey = orderLineElement.getAttribute("OrderLineKey");
                }

                Element itemElement = getItemElement(uniqueKey);

                Element primaryInfoElementInCatalog = YRCXmlUtils
                        .getChildElement(itemElement, "PrimaryInformation", true);
                primaryInfoElementInCatalog.setAttribute(
                        "IsDeliveryAllowedThroughOverride",
                        deliveryAllowedFromUE);
                primaryInfoElementInCatalog.setAttribute(
                        "IsShippingAllowedThroughOverride",
                        shippingAllowedFromUE);
                primaryInfoElementInCatalog.setAttribute(
                        "IsPickupAllowedThroughOverride", pickupAllowedFromUE);

                String newItem = (String) context.getUserData("NewItem");
                // Delivery method and ship node are defaulted only when NewItem is exactly "Y", so
                // existing lines keep their values.
                if (YRCPlatformUI.equals("Y", newItem)) {
                    // Set default Ship Node and default Delivery Method only
                    // when new item is being added
                    Element orderLineElementByUniqueKey = getOrderLineElement(uniqueKey);
                    String deliveryMethod = getDeliveryMethodToDefault(itemElement);
                    orderLineElementByUniqueKey.setAttribute("DeliveryMethod",
                            deliveryMethod);
                    setShipNodeOnOrderLine(orderLineElementByUniqueKey);
                    setModel("getSalesOrderDetailsForSummaryPage",
                            this.getOrderDetailsNameSpace());
                }
                setVisiblePreviewPanel(true);
                setModelForPreviewPanel();
            }
        }

        // The exact string "True" is needed to move focus past the last selected row using the
        // focus rule; anything else uses the default focus.
        if ("True"
                .equals(context.getUserData("YCD_FOCUS_NEXT_EDITABLE_FIELD"))) {
            helper.setFocusAfterItemEntered(lastRowSelected, tabFocusSetRule);
        } else {
            helper.setFocusAfterItemEntered();
        }
    }

    /**
     * Drops bundle component lines (those with a parent line key) and lines with item group code
     * DS, so only top-level lines reach the models.
     */
    private Element removeUnnecessaryOrderLines(Element eOrder) {
        Element orderLines = YRCXmlUtils.getChildElement(eOrder, "OrderLines");

        // the order may have no OrderLines element
        if (!YRCPlatformUI.isVoid(orderLines)) {
            for (Iterator it = YRCXmlUtils.getChildren(orderLines); it.hasNext();) {
                Element orderLine = (Element) it.next();
                String bundleParentOrderLineKey = YRCXmlUtils.getAttributeValue(
                        orderLine, "/OrderLine/BundleParentLine/@OrderLineKey");
                String itemGroupCode = orderLine.getAttribute("ItemGroupCode");
                if (!YRCPlatformUI.isVoid(bundleParentOrderLineKey)) {
                    orderLines.removeChild(orderLine);
                } else if ("DS".equals(itemGroupCode)) {
                    orderLines.removeChild(orderLine);
                }
            }
        }
        return eOrder;
    }

    private void setOrderModel(Document outXml) {
        Element eOrder = outXml.getDocumentElement();

        // Unwanted lines are removed before the order is stored, so OriginalOrder never holds
        // them.
        eOrder = removeUnnecessaryOrderLines(eOrder);

        setModel("OriginalOrder", eOrder, false);

        hideShowAvailabilityPanel(eOrder);

        Element orderLinesElement = YRCXmlUtils.getChildElement(eOrder,
                "OrderLines", true);
        
        Element firstOrderLineElement = YRCXmlUtils.getChildElement(orderLinesElement, "OrderLine");
        
        // The method also sets the field itself; the assignment keeps both the same.
        listOfOpenBoxItemsAdded = getListOfOpenBoxItemsOnTheOrder(eOrder);
        
        if (!YRCPlatformUI.isVoid(firstOrderLineElement)) {
            helper.closeCellEditor();
            // populate the item model from the order lines
            populateItemModelOrderOrderlines(eOrder);
            // Runs before the blank line is added, so the user exit sees only real order lines.
            callOverrideDeliveryMethodUEForOrderLines(eOrder);

            Element blankOrderLine = createNewBlankOrderLine();
            YRCXmlUtils.importElement(orderLinesElement, blankOrderLine);

            setModel("getSalesOrderDetailsForSummaryPage", eOrder);
            Table tbl = (Table)getControl("tblOrderLines");
            TableItem[] tblItem = tbl.getItems();
            // Selects the last row, which is the blank line just appended, so entry continues
            // there.
            if(tblItem.length > 0){
                tbl.setSelection(tblItem.length - 1);
                this.selectTableRow(tblItem.length - 1);
            }

            helper.setFocusAfterItemEntered();

        } else {
            // Create and add a blank order line in the order
            Element blankOrderLine = createNewBlankOrderLine();
            YRCXmlUtils.importElement(orderLinesElement, blankOrderLine);
            setModel("getSalesOrderDetailsForSummaryPage", eOrder);
            selectTableRow(0);

            helper.setFocusAfterItemEntered();

            // hide columns 4 and 5 of the order lines table
            hideTableClm((Table) getControl("tblOrderLines"), 4, 7,
                    false);
            hideTableClm((Table) getControl("tblOrderLines"), 5, 7,
                    false);
        }
        setValidateItemModel();
        showValidationErrorIndicator();

        addItemsAddedBeforeTaskLaunch();

        disableExchangeType(eOrder);
        // Cleared last so the model updates above do not leave the page dirty.
        setDirty(false);
    }
    
    
    /**
     * The first EXCHANGE_TYPE modification decides. "N" disables the link and action, and any
     * other value enables them. When there is no such modification the state is left as it was.
     */
    private void disableExchangeType(Element order) {
        Element modifications = YRCXmlUtils.getChildElement(order,"Modifications");
        Iterator modificationItr = YRCXmlUtils.getChildren(modifications);
        while (modificationItr.hasNext()) {
            Element modification = (Element) modificationItr.next();
            String modificationType =YRCXmlUtils.getAttribute(modification, "ModificationType");
            if (YRCPlatformUI.equals(modificationType,"EXCHANGE_TYPE")) {
                if (YRCPlatformUI.equals("N",YRCXmlUtils.getAttribute(modification,"ModificationAllowed"))) {
                    parent.lnkChangeExchangeType.setEnabled(false);
                    YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryChangeExchangeTypeAction",false);
                } else {
                    parent.lnkChangeExchangeType.setEnabled(true);
                    YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryChangeExchangeTypeAction",true);
                }
                return;
            }
        }
        
    }

    /**
	 * This method returns the list of Tag Attributes on all order lines of the current order, which represent the Open Box items added to order.
	 * @param order
	 * @return ArrayList.
	 */
	private ArrayList getListOfOpenBoxItemsOnTheOrder(Element order) {
		// Scans every OrderLineInvAttRequest under the order, whatever its depth. Duplicates are
		// kept, and a request without the tag attribute adds an empty string, as DOM getAttribute
		// returns for a missing attribute.
		listOfOpenBoxItemsAdded = new ArrayList();
		NodeList orderLineInvAttRequestList = order.getElementsByTagName("OrderLineInvAttRequest");
		int noOfInvAttRequests = orderLineInvAttRequestList.getLength();
		// The attribute name comes from the YCD_OPENBOX_TAG_ATTR rule, not from the XML.
		String tagAttribute = getRule("YCD_OPENBOX_TAG_ATTR");
		for(int i=0; i< noOfInvAttRequests; i++) {
			Element orderLineInvAttRequest = (Element) orderLineInvAttRequestList.item(i);
			listOfOpenBoxItemsAdded.add(orderLineInvAttRequest.getAttribute(tagAttribute));
		}
		return listOfOpenBoxItemsAdded;
	}

}
