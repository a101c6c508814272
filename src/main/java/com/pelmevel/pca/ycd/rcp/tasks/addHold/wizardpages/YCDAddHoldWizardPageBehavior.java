/*
 * Drives the add-hold wizard page for a sales order: it loads the order and its hold types,
 * decides which hold levels can be used, and sends the chosen hold to changeOrder. initPage issues
 * one batched call for order details and the hold type list, and handleApiCompletion sends each
 * output to its handler by API name. setInitialOrderDetails sets the order-level and line-level
 * flags that setModelForHoldType later reads, so order details must be handled first; getPageModel
 * lists that API first. The hold types are filtered by the user's groups into initialHoldTypeList,
 * and setModelForSelectedRadioBtn splits them by HoldLevel into the HoldTypeList model. addHold
 * builds the changeOrder input, and a successful changeOrder response sets the CSR message and
 * moves to the next page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addHold.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.swt.layout.GridData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Behavior class for AddHold page
 */
public class YCDAddHoldWizardPageBehavior extends YCDAddHoldWizardPageBaseBehavior {
    private Object input;

    private YCDAddHoldWizardPageHelper helper;

    private String formId;

    /**
     * Editor input XML; OrderHeaderKey and EnterpriseCode are read from it.
     */
    private Element inputElement;

    /**
     * Rebuilt from the logged-in user's group list each time a hold type response is handled.
     */
    private Set userGroupIdSet;

    private String enterpriseCode;

    /**
     * Hold types left after the user-group filter; setModelForSelectedRadioBtn filters this list
     * again by level.
     */
    private Element initialHoldTypeList;

    /**
     * True when the order element itself allows HOLD modification; written by
     * setInitialOrderDetails.
     */
    private boolean orderLevelModificationAllowed;

    /**
     * True when at least one line outside item group "DS" allows HOLD modification.
     */
    private boolean lineLevelModificationAllowed;

    /**
     * Constructor
     * 
     * @param parent
     * @param formId
     * @param input
     * @param helper
     */
    public YCDAddHoldWizardPageBehavior(YCDAddHoldWizardPage parent, String formId,
            Object input, YCDAddHoldWizardPageHelper helper) {

        super(parent, formId, input);
        setInputObject(input);
        this.input = input;
        this.helper = helper;
        this.formId = formId;
        // The input must be a YRCEditorInput, otherwise this cast throws ClassCastException.
        inputElement = ((YRCEditorInput) input).getXml();
        enterpriseCode = inputElement.getAttribute("EnterpriseCode");
    }

    /**
     * @see com.pelmevel.pca.ycd.rcp.tasks.addHold.wizardpages.YCDAddHoldWizardPageBaseBehavior#initPage()
     */
    public void initPage() {
        // The base setup runs first, then the confirm action is enabled and the asynchronous data
        // load is started, before the messages are cleared.
        super.initPage();
        setDefaults();
        getPageModel();
        callUomList();
        setCustomerMessage("YCD_CSRM_BLANK");
        setCSRMessage("YCD_CSRM_BLANK");
    }

    /**
     * Sets default values to the screen elements
     */
    private void setDefaults() {
        YRCPlatformUI.enableAction(
                "com.pelmevel.pca.ycd.rcp.tasks.addHold.actions.YCDAddHoldConfirmAction", true);
    }

    /**
     * Loads the required data before the screen is loaded. This method calls the API getCompleteOrderDeatils &
     * getHoldTypeList
     */
    private void getPageModel() {
        String orderHeaderKey = inputElement.getAttribute("OrderHeaderKey");
        String enterpriseCode = inputElement.getAttribute("EnterpriseCode");
        YRCApiContext ctx = new YRCApiContext();

        Document inputForGetCompleteOrderDetails = YCDInputXMLUtils
                .getSalesOrderDetailsInputForHolds(orderHeaderKey);
        Document inputForGetHoldTypeList = YCDInputXMLUtils.getInputForHoldTypeList(
                enterpriseCode,
                YCDApplicationContext.getInstance().getSalesOrderDocumentType());

        // Each API name pairs by index with the input document in the same position of the next
        // array.
        ctx.setApiNames(new String[] {
                "getCompleteOrderDetails", "getHoldTypeList" });
        ctx.setInputXmls(new Document[] {
                inputForGetCompleteOrderDetails, inputForGetHoldTypeList });
        ctx.setFormId(WIZARD_ID);
        // The "Multi" marker tells handleApiCompletion that this response is the batched load and
        // not the changeOrder reply.
        ctx.setUserData("Multi", "1");
        callApi(ctx);

    }

    /**
     * Called when the API call returns with some response
     */
    public void handleApiCompletion(YRCApiContext ctx) {
        // Only responses that the base handler did not consume and whose status is at least 1 are
        // processed here.
        if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() >= 1) {
            // call was successful
            if (parent.isDisposed()) {
                YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
            } else {
                if (YRCPlatformUI.equals(ctx.getUserData("Multi"), "1")) {
                    String[] apinames = ctx.getApiNames();
                    Document[] outputXmls = ctx.getOutputXmls();
                    int noOfApis = apinames.length;
                    for (int i = 0; i < noOfApis; i++) {
                        if (YRCPlatformUI.equals(apinames[i], "getCompleteOrderDetails")) {
                            setInitialOrderDetails(outputXmls[i].getDocumentElement());
                        } else if (YRCPlatformUI.equals(apinames[i], "getHoldTypeList")) {
                            setModelForHoldType(outputXmls[i].getDocumentElement());
                        }
                    }
                    // The root panel is revealed only after both models are set.
                    hideOrShowControl(parent.pnlRoot, true);
                    // set focus on the first editable field
                    YCDUIUtils.setFocusOnFirstEditableField(parent);
                } else if (YRCPlatformUI.equals(ctx.getApiName(), "changeOrder")) {
                    // The CSR message includes the selection returned by the helper's
                    // getRadioButtonSelection.
                    setCSRMessage(YRCPlatformUI.getFormattedString("YCD_CSR_MESSAGE_ADD_HOLD",
                            helper.getRadioButtonSelection()));
                    showNextPage();
                }
            }
        }
        else {
            // This branch is also reached when the base handler consumed the response, not only
            // when the call failed.
            YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ",
                    ctx.getException());
        }
    }

    private void setInitialOrderDetails(Element orderElement) {
        // Both flags are reset so that a repeated response starts from a clean state.
        orderLevelModificationAllowed = false;
        lineLevelModificationAllowed = false;
        // check order level modifications allowed
        if (isHoldModificationAllowed(orderElement)) {
            orderLevelModificationAllowed = true;
        }
        Element orderLines = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
        Iterator orderLineItr = YRCXmlUtils.getChildren(orderLines);
        while (orderLineItr.hasNext()) {
            Element orderLine = (Element) orderLineItr.next();
            String itemGroupCode = YRCXmlUtils.getAttribute(orderLine, "ItemGroupCode");
            // Lines in item group "DS" are skipped; a single eligible line is enough to allow
            // line-level holds.
            if (!YRCPlatformUI.equals(itemGroupCode, "DS")) {
                // add hold at order line level
                if (isHoldModificationAllowed(orderLine)) {
                    lineLevelModificationAllowed = true;
                }
            }
        }
        // Both levels blocked gives "All", only the order level blocked gives "Order", and only
        // the line level blocked gives "OrderLine"; when both levels are allowed the UI is not
        // changed.
        if (!orderLevelModificationAllowed && !lineLevelModificationAllowed) {
            helper.modifyUI("All");
        } else if (!orderLevelModificationAllowed) {
            helper.modifyUI("Order");
        } else if (!lineLevelModificationAllowed) {
            helper.modifyUI("OrderLine");
        }
        YCDBundleUtil.setBundleFulfillmentMode(orderElement);
        // Stored under this name so that selectRelatedItems can read the order back later.
        setModel("getCompleteOrderDetails_output", orderElement);
    }

    private void setModelForHoldType(Element holdList) {
        userGroupIdSet = new HashSet();

        Element userElement = YRCPlatformUI.getUserElement();
        Element userGroupLists = YRCXmlUtils.getChildElement(userElement, "UserGroupLists");
        Iterator userGroupListIterator = YRCXmlUtils.getChildren(userGroupLists);
        while (userGroupListIterator.hasNext()) {
            Element userGroupList = (Element) userGroupListIterator.next();
            // Collects the group id found under each UserGroupList of the logged-in user.
            userGroupIdSet.add(YRCXmlUtils.getAttributeValue(userGroupList,
                    "UserGroupList/UserGroup/@UsergroupId"));
        }

        Element holdTypeList = YRCXmlUtils.createDocument("HoldTypeList").getDocumentElement();
        Iterator holdTypeIterator = YRCXmlUtils.getChildren(holdList);
        int noOfHolds = 0;
        while (holdTypeIterator.hasNext()) {
            Element holdType = (Element) holdTypeIterator.next();

            String userGroupId = YRCXmlUtils.getAttributeValue(holdType,
                    "HoldType/HoldTypeUserGroupList/HoldTypeUserGroup/@UsergroupId");
            // A hold type with no user-group entry is kept for everyone.
            if (!YRCPlatformUI.isVoid(userGroupId)) {
                Element holdTypeUserGroupList = YRCXmlUtils.getChildElement(holdType,
                        "HoldTypeUserGroupList");
                Iterator holdTypeUserGroupItr = YRCXmlUtils.getChildren(holdTypeUserGroupList);
                boolean apply = false;
                while (holdTypeUserGroupItr.hasNext()) {
                    Element holdTypeUserGroup = (Element) holdTypeUserGroupItr.next();
                    String permission = YRCXmlUtils.getAttribute(holdTypeUserGroup,
                            "Permission");
                    userGroupId = YRCXmlUtils.getAttribute(holdTypeUserGroup, "UsergroupId");
                    // When a hold type has APPLY entries, it is kept only if the user belongs to
                    // one of those groups. For example, APPLY for G1 with the user in G2 excludes
                    // it, while the user in G1 includes it. When a hold type has group entries but
                    // none of them is APPLY, it is kept.
                    if (YRCPlatformUI.equals(permission, "APPLY")) {
                        if (userGroupIdSet.contains(userGroupId)) {
                            YRCXmlUtils.importElement(holdTypeList, holdType);
                            noOfHolds++;
                        }
                        apply = true;
                    }
                }
                if (!apply) {
                    YRCXmlUtils.importElement(holdTypeList, holdType);
                    noOfHolds++;
                }
                continue;
            }
            YRCXmlUtils.importElement(holdTypeList, holdType);
            noOfHolds++;
        }
        initialHoldTypeList = holdTypeList;
        boolean orderHoldsAvailable = true;
        boolean orderLineHoldsAvailable = true;
        // If no hold type is available modify the UI also inform the user.
        if(noOfHolds==0){
            helper.modifyUI("All");
            parent.lblNoHold.setText(YRCPlatformUI.getString("No_Holds_Available"));
            parent.layout(true, true);
            return;
        }
        // Each successful call overwrites the HoldTypeList model. The line level is checked only
        // when the order level has types, so when both levels succeed the model ends with the
        // ORDER_LINE types.
        if (!setModelForSelectedRadioBtn("ORDER")) {
            if (orderLevelModificationAllowed) {
                // modify the UI to show No holds to be added for Order
                parent.enableField("radbttnOrder", false);
                ((GridData) parent.radbttnOrder.getLayoutData()).horizontalSpan = 1;
                parent.excludeField("txtOrderLevelDisabled", false);
                parent.txtOrderLevelDisabled.setText(YRCPlatformUI.getString("No_Holds_Available_Order"));
            }
            orderHoldsAvailable = false;
        } else if (!setModelForSelectedRadioBtn("ORDER_LINE")) {
            if (lineLevelModificationAllowed) {
                // modify the UI to show No holds to be added for OrderLine
                parent.enableField("radbttnOrderLine", false);
                ((GridData) parent.radbttnOrderLine.getLayoutData()).horizontalSpan = 1;
                parent.excludeField("txtOrderLineDisabled", false);
                parent.txtOrderLineDisabled.setText(YRCPlatformUI.getString("No_Holds_Available_Orderline"));
            }
            orderLineHoldsAvailable = false;
        }
        // The whole hold-type control is disabled once neither radio button can be used.
        if (!parent.radbttnOrder.isEnabled() && !parent.radbttnOrderLine.isEnabled()) {
            // set the complete custom control disabled
            parent.cmpstHoldtype.setEnabled(false);
        }
        // The order level is selected by default; the line level is used only when the order level
        // is unavailable, and its table is refreshed.
        if (orderLevelModificationAllowed && orderHoldsAvailable) {
            parent.radbttnOrder.setSelection(true);
        } else if (lineLevelModificationAllowed && orderLineHoldsAvailable) {
            parent.radbttnOrderLine.setSelection(true);
            refreshTable(parent.itemOrderLine);
        }
        parent.pnlRadBtns.layout(true, true);
        helper.setModelForOrderRadioButtonSelected();
    }

    public Document getDocument(String apiName) {
        return null;
    }

    public void addHold() {
        // Validation errors stop the hold before any request is built.
        if (hasError()) {
            showError();
            return;
        }
        // add an order hold and call changeOrder
        Element order = getTargetModel("Order");
        Element newOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
        YRCXmlUtils.setAttribute(newOrder, "OrderHeaderKey", inputElement.getAttribute("OrderHeaderKey"));
        Element newOrderHoldTypes = YRCXmlUtils.importElement(newOrder, YRCXmlUtils.getChildElement(order,
                "OrderHoldTypes"));
        Element newOrderHoldType = YRCXmlUtils.getChildElement(newOrderHoldTypes, "OrderHoldType");
        // getChildElement returns the first match, so only the first OrderHoldType gets this
        // status.
        YRCXmlUtils.setAttribute(newOrderHoldType, "Status", "1100");
        Element orderLines = YRCXmlUtils.getChildElement(order, "OrderLines");
        // For an order-level hold, the hold types stay on the order element.
        if (parent.radbttnOrder.getSelection()) {
            callChangeOrder(newOrder);
        } else if (parent.radbttnOrderLine.getSelection()) {
            Element newOrderLines = YRCXmlUtils.createChild(newOrder, "OrderLines");
            Iterator orderLineItr = YRCXmlUtils.getChildren(orderLines);
            while (orderLineItr.hasNext()) {
                Element orderLine = (Element) orderLineItr.next();
                // Only lines whose Checked attribute is "Y" receive the hold.
                if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(orderLine,
                        "Checked"), "Y")) {
                    Element newOrderLine = YRCXmlUtils.createChild(newOrderLines,
                            "OrderLine");
                    newOrderLine.setAttribute("OrderLineKey", YRCXmlUtils
                            .getAttribute(orderLine, "OrderLineKey"));
                    // Each checked line gets its own copy of the hold types.
                    YRCXmlUtils.importElement(newOrderLine, newOrderHoldTypes);
                }
            }
            // If no line is checked, an error is shown, focus goes to the table, and no call is
            // made.
            if (YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(newOrderLines,
                    "OrderLine"))) {
                YRCPlatformUI.showError("Error", "Cancel_Order_Select_Atleast_One_Item");
                helper.setFocusOnTable();
                return;
            }
            // The order-level copy is removed so that the hold applies only to the selected lines.
            newOrder.removeChild(newOrderHoldTypes);
            callChangeOrder(newOrder);
        }
    }

    private void callChangeOrder(Element order) {
        // add notes & set note reason
        Element notesModel = helper.getNotesModel();
        YRCApiContext ctx = new YRCApiContext();
        ctx.setApiName("changeOrder");
        // The notes model is imported into the order element, and the owning document of the
        // result becomes the API input.
        ctx.setInputXml(YRCXmlUtils.importElement(order, notesModel).getOwnerDocument());
        ctx.setFormId(WIZARD_ID);
        // Errors are not shown automatically; a failed call reaches the trace branch of
        // handleApiCompletion.
        ctx.setShowError(false);
        callApi(ctx);
    }

    /**
     * Closes the task
     */
    public void close() {
        // Completion is handed to the wizard behavior that owns this page.
        getWizBehavior().handleTaskCompletion();
    }

    public String getContextOrganizationCode() {
        // Taken from the base class's input element, not from the enterpriseCode field.
        return getInputElement().getAttribute("EnterpriseCode");
    }

    /**
     * @param holdLevel
     * @return true if hold types are available for the hold level, false otherwise
     */
    public boolean setModelForSelectedRadioBtn(String holdLevel) {
        Element holdTypeList = initialHoldTypeList;
        // An empty level is resolved from whichever radio button is selected.
        if (YRCPlatformUI.isVoid(holdLevel)) {
            if (parent.radbttnOrder.getSelection()) {
                holdLevel = "ORDER";
            } else if (parent.radbttnOrderLine.getSelection()) {
                holdLevel = "ORDER_LINE";
            }
        }
        Element holdTypeListRoot = YRCXmlUtils.createDocument("HoldTypeList").getDocumentElement();
        int noOfHolds = 0;
        Iterator holdTypeItr = YRCXmlUtils.getChildren(holdTypeList);
        while (holdTypeItr.hasNext()) {
            Element holdType = (Element) holdTypeItr.next();
            // A hold type is kept only when its HoldLevel attribute equals the requested level.
            if (YRCPlatformUI.equals(holdLevel, YRCXmlUtils.getAttribute(holdType, "HoldLevel"))) {
                YRCXmlUtils.importElement(holdTypeListRoot, holdType);
                noOfHolds++;
            }
        }
        // With no matches, the existing HoldTypeList model is left unchanged.
        if (noOfHolds == 0) {
            return false;
        }
        setModel("HoldTypeList", holdTypeListRoot);
        return true;
    }

    public boolean isHoldModificationAllowed(Element element) {
        Element orderLine = element;
        // The method returns false when any HOLD modification has ModificationAllowed "N". The
        // bundle check runs inside the loop, so it is reached only when at least one Modification
        // child exists; otherwise the method returns true.
        Element modifications = YRCXmlUtils.getChildElement(orderLine, "Modifications");
        Iterator modificationItr = YRCXmlUtils.getChildren(modifications);
        while (modificationItr.hasNext()) {
            Element modification = (Element) modificationItr.next();
            String modificationType = YRCXmlUtils.getAttribute(modification, "ModificationType");
            if (YRCPlatformUI.equals(modificationType, "HOLD")) {
                if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(modification,
                        "ModificationAllowed"), "N")) {
                    return false;
                }
            }
            //return false if its a parent of bundle
            if(YCDBundleUtil.isBundleParentWithShipIndependent(element))
            {
                return false;
            }
        }
        return true;
    }

    public boolean showWarning(String warning) {

        // The method returns the user's answer to the confirmation dialog; any other key returns
        // false.
        if (YRCPlatformUI.equals(warning, "HOLDTYPE")) {
            return YRCPlatformUI.getConfirmation("Warning", "Add_Note_holdType_changed");
        } else if (YRCPlatformUI.equals(warning, "RADIOBUTTONCHANGED")) {
            return YRCPlatformUI.getConfirmation("Warning", "Add_note_radioButton_changed");
        }
        return false;

    }

    public void selectRelatedItems(Element orderLineElement, String value,
            YCDAddHoldWizardPageHelper.YCDAddHoldWizardPageCellModifier cellModifier, String[] properties) {
        // Uses the order details stored by setInitialOrderDetails to find the lines related to the
        // given line.
        Element orderElement = getModel("getCompleteOrderDetails_output");
        YCDRelatedLineController.selectRelatedItems(orderLineElement, orderElement, value,
                cellModifier, properties, false);
    }

    public String getEditorID() {
        // Identifies the order editor that hosts this task.
        return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
    }

    public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
	    // Returns null for every control, so no binding is resolved here.
	    return null;
    }
}
