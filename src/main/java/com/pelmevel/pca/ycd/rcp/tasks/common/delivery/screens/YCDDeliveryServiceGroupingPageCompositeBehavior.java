/*
 * Drives a wizard page where the user moves an order's delivery and service lines between
 * work-order groups. Construction reads the order from an editor input or a bare element and calls
 * getOrderFulfillmentDetails. The completion handler turns the returned work orders into an Order
 * model with one OrderLines block per ship-to address. It tags every line with its current and new
 * group number and fills lookup maps for pre/post service lines, delivery-service links,
 * appointments, person info and group combos. Checked lines collect in hSelectedLines; creating or
 * choosing a group runs a pre/post combination check before the lines' NewWorkOrderGroup is
 * rewritten. Setting CurrentOrderLines through the overridden setModel recomputes the problem
 * delivery lines, which block handleNext, and handleNext then sends manageServiceGrouping and, in
 * order entry, changeOrder.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryServiceGroupingPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Behavior of the grouping page composite; the IYCDUIChangeListener callback is implemented with
 * an empty body.
 */
public class YCDDeliveryServiceGroupingPageCompositeBehavior extends YCDBehavior
		implements
			IYCDUIChangeListener {

	/**
	 * The composite this behavior drives, used for the Apply button, table setup, panel switching
	 * and raising events.
	 */
	private YCDDeliveryServiceGroupingPageComposite owner;
	private String enterpriseCode;
	private String orderHeaderKey;
	public String orderNo = "";
	/**
	 * Checked lines keyed by OrderLineKey, with the OrderLine elements as values; initPage and an
	 * uncheck-all replace it with an empty map.
	 */
	HashMap hSelectedLines;
	/**
	 * Becomes false when a line is checked or all lines are checked, and true again on uncheck-all
	 * or when the last selection is removed.
	 */
	public boolean changesApplied = true;
	private Element inputElement = null;
	/**
	 * Index of the OrderLines block loaded by loadLine; it stays -1 until the model is first
	 * built, which sets it to 0.
	 */
	int numOfWorkOrder = -1;
	private Element outputOrderElement;
	/**
	 * Highest group number handed out so far; it starts at the number of work orders loaded and
	 * grows by one per created group.
	 */
	private int iGroupNo = 0;
	private HashMap personInfoMap = new HashMap();
	/**
	 * Group numbers already listed while building the combos, shared across blocks so each number
	 * is listed under the first block that holds it.
	 */
	private ArrayList alGroupCount = new ArrayList();
	/**
	 * WorkOrderKey to that work order's WorkOrderAppointments element; the first occurrence of a
	 * key wins.
	 */
	private HashMap apptModelMap = new HashMap();
	/**
	 * SeqNo of an OrderLines block to the Groups element that feeds the group combo for that
	 * block.
	 */
	private HashMap GroupMap = new HashMap();
	/**
	 * Product line key to the key of its DS service line, read when manageServiceGrouping input
	 * gets DSOrderLineKey.
	 */
	private HashMap dsMap = new HashMap();
	/**
	 * Non-DS service line key to the key of its product line; psList holds the same service keys
	 * in encounter order.
	 */
	private HashMap psMap = new HashMap();
	private ArrayList psList = new ArrayList();
	/**
	 * Group number to work order status, filled only for work orders whose current appointment is
	 * COMPLETE; such groups cannot receive lines.
	 */
	private HashMap<String, String> woCompletedMap = new HashMap<String, String>();
	/**
	 * Zero-based group index strings, one appended per work order processed in prepareModelForUI.
	 */
	private ArrayList alNewGroupInfo = new ArrayList();
	/**
	 * Dirty flag captured at construction and restored once the model has been rebuilt, so the
	 * load itself does not change it.
	 */
	private boolean isDirtyAtLoading;
	// To keep track of change to this page only.
	private boolean isMyPageDirty;
	// number of lines w/o DS
	private int iNoOfLine = 0;
	/**
	 * Product line key to the keys of its pre-service lines (negative ServiceTimeOffset); postMap
	 * holds the post-service ones (positive offset).
	 */
	private HashMap preMap = new HashMap();
	private HashMap postMap = new HashMap();
	/**
	 * Order line key to group number string. It follows successful moves and is rolled back when a
	 * pre/post error is found.
	 */
	private HashMap linesGroupMap = new HashMap();
	/**
	 * Lines of groups made only of restricted delivery lines, recomputed whenever
	 * CurrentOrderLines is set through the overridden setModel.
	 */
	private HashMap<String, Element> mapProblemLines = new HashMap<String, Element>();
	/**
	 * Kept so handleNext can read the task name when the input is an editor input.
	 */
	private Object inputObject;

	/**
	 * The dirty state is read before initPage so that prepareModelForUI can restore it after
	 * building the models.
	 */
	public YCDDeliveryServiceGroupingPageCompositeBehavior(Composite ownerComposite,
			String formId,Object inputObject) {
		super(ownerComposite, formId);
		owner = (YCDDeliveryServiceGroupingPageComposite) ownerComposite;
		this.inputObject = inputObject;
		isDirtyAtLoading = isDirty();
		initPage(inputObject);
	}

	public void setDirtyAtLoading(boolean dirty) {
		isDirtyAtLoading = dirty;
	}

	/**
	 * Any input other than a YRCEditorInput is cast to Element, so other types fail with a
	 * ClassCastException.
	 */
	public void initPage(Object inputObject) {
		hSelectedLines = new HashMap();

		if (inputObject instanceof YRCEditorInput) {
			inputElement = ((YRCEditorInput) inputObject).getXml();
		} else {
			inputElement = (Element) inputObject;
		}

		// Both attributes come from the input XML; the order key drives the fulfillment call below
		// and later input building.
		enterpriseCode = inputElement.getAttribute("EnterpriseCode");
		orderHeaderKey = inputElement.getAttribute("OrderHeaderKey");
		// New order lines are read only when the input is a YRCEditorInput.
		if (inputObject instanceof YRCEditorInput) {
			setNewOrderLines((YRCEditorInput) inputObject);
		}

		// call getOrderFulfillmentDetails
		getOrderFulfillmentDetails(orderHeaderKey);
	}

	public String getEnterpriseCode() {
		return enterpriseCode;
	}

	/**
	 * Stores the editor's input object as NewOrderLines without layout; getNewLine looks lines up
	 * in it to mark new lines. A void element leaves the model unset.
	 */
	private void setNewOrderLines(YRCEditorInput input) {
		Element elem = (Element)input.getInputObject();
		if(!YRCPlatformUI.isVoid(elem)){
			setModel("NewOrderLines", elem,false);
		}
	}


	/**
	 * This function does the job of select or deselect all the OrderLines and
	 * enabling or disabling rest of the buttons if Applies.
	 * 
	 * @param Check
	 *            "Y" to check all lines, anything else to uncheck them
	 */
	public void checkAllAction(String Check) {
		boolean checkAll = YRCPlatformUI.equals(Check, "Y");
		// Unchecking clears the whole selection, including lines the loop below skips, while
		// checking adds to the existing map without clearing it.
		changesApplied = !checkAll;
		if (!checkAll) {
			hSelectedLines = new HashMap();
		}

		Element elemCurrentWO = getModel("CurrentOrderLines");
		NodeList nl1 = elemCurrentWO
				.getElementsByTagName("OrderLine");
		for (int i = 0; i < nl1.getLength(); i++) {
			Element e1 = (Element) nl1.item(i);
			// DS lines and disabled lines are never checkable or selectable.
			if(!YRCPlatformUI.equals("DS", e1.getAttribute("ItemGroupCode"))
					&& (YRCXmlUtils.getBooleanAttribute(e1, "Updated") || !isLineDisabled(e1))){
				// The Updated flag overrides the disabled test here, the same way getCheckBoxImage
				// shows Updated lines as checkable.
				e1.setAttribute("Checked", Check);
				if (checkAll) {
					hSelectedLines.put(e1
							.getAttribute("OrderLineKey"), e1);
				}
			}
		}
		// The dirty flag and the Apply button depend on the selection just rebuilt; setting the
		// model again recomputes problem lines before the table refresh.
		setIsMyPageDirty();
		enableApplyBtn();
		setModel("CurrentOrderLines", getModel("CurrentOrderLines"));
		refreshTable("tblOrderLines");	
		pageChanged();
	}

	/**
	 * The caller sets the Checked attribute first; this method only mirrors it into hSelectedLines
	 * and the dirty and Apply states.
	 */
	public void checkedElement(Element eLine) {
		// save information only if it is checked
		if (YRCPlatformUI.equals(eLine.getAttribute("Checked"),
				"Y")) {
			hSelectedLines.put(eLine.getAttribute("OrderLineKey"), eLine);
			changesApplied = false;
		} else {
			hSelectedLines.remove(eLine.getAttribute("OrderLineKey"));
			if (hSelectedLines.isEmpty()) {
				changesApplied = true;
			}
		}
		setIsMyPageDirty();
		enableApplyBtn();
	}

	/**
	 * Example: a block with one non-DS line keeps Apply disabled even with that line selected. The
	 * button and the menu action are toggled together.
	 */
	private void enableApplyBtn() {
		if(iNoOfLine > 1 && !hSelectedLines.isEmpty()) {
			owner.getApplyBtn().setEnabled(true);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDDeliveryServiceGroupingApplyAction",true);
		} else {
			owner.getApplyBtn().setEnabled(false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDDeliveryServiceGroupingApplyAction",false);
		}
	}

	/**
	 * Counts the non-DS lines of the current block; it must run again whenever CurrentOrderLines
	 * changes, as loadLine and the load handler do.
	 */
	private void numOfOrderLinesWithOutDS() {
		iNoOfLine = 0;
		Element elemOrderLines = getModel("CurrentOrderLines");
		NodeList nl = elemOrderLines
				.getElementsByTagName("OrderLine");
		for (int i = 0; i < nl.getLength(); i++) {
			Element elemTemp = (Element)nl.item(i);
			if(!YRCPlatformUI.equals("DS", elemTemp.getAttribute("ItemGroupCode"))) {
				iNoOfLine++;
			}
		}
	}

	/**
	 * Uses the same test as enableApplyBtn, so the page counts as dirty exactly when Apply is
	 * enabled.
	 */
	private void setIsMyPageDirty() {
		if(iNoOfLine > 1 && !hSelectedLines.isEmpty()) {
			isMyPageDirty = true;
		} else {
			isMyPageDirty = false;
		}
	}

	// ****************GetOrderFulfillmentDetails And Their Related
	// Function**********************//

	public void getOrderFulfillmentDetails(String sOKey) {
		Element elemOrder = getInputForFulfillmentDetails(sOKey);
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getOrderFulfillmentDetails");
		context
		.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDDeliveryServiceGroupingPageComposite");
		context.setInputXml(elemOrder.getOwnerDocument());
		callApi(context);
	}

	/**
	 * Builds the getOrderFulfillmentDetails input for the given order.
	 */
	private Element getInputForFulfillmentDetails(String orderHeaderKey) {
		Element elemOrder = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();

		elemOrder.setAttribute("OrderHeaderKey", orderHeaderKey);
		
		// LocalShipNode is sent only when the application context has a store.
		if(!YRCPlatformUI.isVoid(YCDApplicationContext.getInstance().getStore()))
			elemOrder.setAttribute("LocalShipNode", YCDApplicationContext.getInstance().getStore());
		
		elemOrder.setAttribute("IgnoreServiceAvailability","Y");
		elemOrder.setAttribute("OverrideReqDeliveryDate","N");
		elemOrder.setAttribute("IncludeWorkOrdersForExchangeInReturn","Y"); 
		elemOrder.setAttribute("SortingType","ITEM");
		
		// Asks for both the DEL and SERVICE delivery methods, so work orders for deliveries and
		// for services come back together.
		Element elemDeliveryMethods = YRCXmlUtils.createChild(elemOrder,"DeliveryMethods");
		Element elemDeliveryMethod = YRCXmlUtils.createChild(elemDeliveryMethods,"DeliveryMethod");
		elemDeliveryMethod.setAttribute("DeliveryMethod","DEL");
		elemDeliveryMethod = YRCXmlUtils.createChild(elemDeliveryMethods,"DeliveryMethod");
		elemDeliveryMethod.setAttribute("DeliveryMethod","SERVICE");
		
		return elemOrder;
	}


	/**
	 * The owner receives an Order element with PreviousPage set to Y; it is used when no viewable
	 * work orders exist.
	 */
	private void showPreviousPage() {
		Element elemPrevPage = YRCXmlUtils.createDocument("Order").getDocumentElement();
		elemPrevPage.setAttribute("PreviousPage", "Y");
		owner.raiseEvent(elemPrevPage);
	}

	private Element getBundleParentElem(Element orderList) {
		Element elemOrderCopy = (Element)orderList.cloneNode(true);
		Element orderLines=YRCXmlUtils.getChildElement(orderList, "OrderLines");
		NodeList orderLinesList = orderLines.getElementsByTagName("OrderLine");
		
		for(int i=0; i<orderLinesList.getLength(); i++) {
			Element orderLine = (Element)orderLinesList.item(i);
			if(!YCDBundleUtil.isBundleParent(orderLine)) {
				orderLines.removeChild(orderLine);
			} else {
				String orderLineKey = orderLine.getAttribute("OrderLineKey");
			}
		}
		
		return orderList;
	}
	
	/**
	 * Returns true at the first line YCDBundleUtil reports as a bundle parent, and false for an
	 * OrderLines element with no lines.
	 */
	private boolean isBundleParentPresent(Element orderList) {
		Element orderLines=YRCXmlUtils.getChildElement(orderList, "OrderLines");
		NodeList orderLinesList = orderLines.getElementsByTagName("OrderLine");
		
		for(int i=0; i<orderLinesList.getLength(); i++) {
			Element orderLine = (Element)orderLinesList.item(i);
			if(YCDBundleUtil.isBundleParent(orderLine)) {
				return true;
			}
		}
		
		return false;
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {

		if (ctx.getInvokeAPIStatus() <= 0) {
			ctx.getException();
			YRCPlatformUI.trace("API call failed");
		} else if (ctx.getApiName().equals("getOrderFulfillmentDetails")) {

			// Clears the appointment, person info, DS and PS maps before they are rebuilt from the
			// new output.
			cleanAll();
			outputOrderElement = ctx.getOutputXml().getDocumentElement();
			// Runs before any model is built so every work-order line carries the order's full
			// line data.
			copyOrderLines(outputOrderElement);

			Element elemWorkOrderList = YRCXmlUtils.getChildElement(
					outputOrderElement, "WorkOrders");
			setModel("WorkOrders", elemWorkOrderList);
			// With no viewable work orders the page goes back and the rest of the setup is
			// skipped.
			if(YCDDeliveryUtils.getViewableWorkOrders(elemWorkOrderList).getLength() == 0) {
				showPreviousPage();
				return;					
			}
			// The person and appointment maps must exist before prepareModelForUI imports them
			// into the new Order model.
			createPersonInfoMap(elemWorkOrderList);
			createApptModelMap(elemWorkOrderList);
			prepareModelForUI();
			owner.initialLoading();
			initialAssociationMap();
			// Counted only after prepareModelForUI has set CurrentOrderLines to the first block.
			numOfOrderLinesWithOutDS();
			owner.hideColumns();
			owner.getApplyBtn().setEnabled(false);
			owner.showPanelRoot(true);
			YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDDeliveryServiceGroupingApplyAction", false);
			
			// hide the column when there is no exchange order
			String exchangeorderheaderkey = inputElement.getAttribute("ExchangeOrderHeaderKey");
			if(YRCPlatformUI.isVoid(exchangeorderheaderkey)){
				hideTableClm((Table)getControl("tblOrderLines"),7,2,true);
			}

		} else if (ctx.getApiName().equals("manageServiceGrouping") ||
				ctx.getApiName().equals("changeOrder")) {
			owner.getWizardPageBehavior().updateCompleted(true);
		}
	}

	/**
	 * For each service and delivery entry of every work order, finds the order's own OrderLine
	 * with the same OrderLineKey and, after copyReturnAtttributes fills in its exchange and return
	 * flags, imports it in place of the nested line. Entries with no match keep their nested line.
	 */
	private void copyOrderLines(Element outputOrderElement) {
		Element workOrdersElement = YRCXmlUtils.getChildElement(outputOrderElement, "WorkOrders", true);
		Iterator workOrderIterator = YRCXmlUtils.getChildren(workOrdersElement);

		while (workOrderIterator.hasNext()) {
			Element workOrderElement = (Element) workOrderIterator.next();

			// Iterating through service Lines
			NodeList nlServiceLine = workOrderElement.getElementsByTagName("WorkOrderServiceLine");
			for (int j = 0; j < nlServiceLine.getLength(); j++) {
				Element elemService = (Element) nlServiceLine.item(j);						
				Element elemModelOrderLine = YRCXmlUtils.getChildElement(elemService,"OrderLine");
				Element elemOrderLine =YCDChangeDeliveryOptionUtils.getOrderLine(outputOrderElement,elemModelOrderLine.getAttribute("OrderLineKey"));
				if(!YRCPlatformUI.isVoid(elemOrderLine)){
					copyReturnAtttributes(elemModelOrderLine,elemOrderLine);
					elemService.removeChild(elemModelOrderLine);
					YRCXmlUtils.importElement(elemService, elemOrderLine);
				}
			}

			// Iterating through Delivery Lines
			NodeList nlProdLine = workOrderElement.getElementsByTagName("WorkOrderProdDelivery");
			for (int k = 0; k < nlProdLine.getLength(); k++) {
				Element elemProd = (Element) nlProdLine.item(k);
				Element elemModelOrderLine = YRCXmlUtils.getChildElement(elemProd,"OrderLine");
				Element elemOrderLine =YCDChangeDeliveryOptionUtils.getOrderLine(outputOrderElement,elemModelOrderLine.getAttribute("OrderLineKey"));
				if(!YRCPlatformUI.isVoid(elemOrderLine)){
					copyReturnAtttributes(elemModelOrderLine,elemOrderLine);
					elemProd.removeChild(elemModelOrderLine);
					YRCXmlUtils.importElement(elemProd, elemOrderLine);
				}

			}
		}
	}

	/**
	 * Fills a flag only when the target's value is empty; example: a target IsReturnOrder of N
	 * stays N whatever the source holds.
	 */
	private void copyReturnAtttributes(Element copyfrom,Element copyTo){
		if(YRCPlatformUI.isVoid(copyTo.getAttribute("IsExchangeOrder"))){
			copyTo.setAttribute("IsExchangeOrder", copyfrom.getAttribute("IsExchangeOrder"));
		}     
		if(YRCPlatformUI.isVoid(copyTo.getAttribute("IsReturnOrder"))){
			copyTo.setAttribute("IsReturnOrder", copyfrom.getAttribute("IsReturnOrder"));
		}
	}
	
	
	private void cleanAll() {
		apptModelMap.clear();
		personInfoMap.clear();
		dsMap.clear();
		psMap.clear();
	}

	/**
	 * getElementsByTagName also finds nested WorkOrder elements; a key seen again is ignored.
	 */
	private void createApptModelMap(Element elemWOList) {
		NodeList nl = elemWOList.getElementsByTagName("WorkOrder");
		for (int i = 0; i < nl.getLength(); i++) {
			Element elemWO = (Element) nl.item(i);
			if (!apptModelMap.containsKey(elemWO
					.getAttribute("WorkOrderKey"))) {
				apptModelMap.put(elemWO.getAttribute("WorkOrderKey"),
						YRCXmlUtils.getChildElement(elemWO, "WorkOrderAppointments"));
			}
		}
	}

	/**
	 * PersonInfo elements from any depth under the work orders are indexed by PersonInfoKey, first
	 * occurrence kept.
	 */
	private void createPersonInfoMap(Element elemWOList) {
		NodeList nl = elemWOList.getElementsByTagName("PersonInfo");
		for (int i = 0; i < nl.getLength(); i++) {
			Element elem = (Element) nl.item(i);
			if (!personInfoMap.containsKey(elem.getAttribute("PersonInfoKey"))) {
				personInfoMap.put(elem.getAttribute("PersonInfoKey"), elem);
			}
		}
	}

	/**
	 * Asks only when the page is dirty. Button index 0 (OK) returns true to allow closing; Cancel
	 * or closing the dialog returns false.
	 */
	public boolean checkDirtyBeforeClose() {
		if (isMyPageDirty) {
			MessageDialog dialog = new MessageDialog(YRCPlatformUI.getShell(),
					YRCPlatformUI.getString("Data_lose"), YRCPlatformUI
					.getImage("ApplicationTitleImage"),
					YRCPlatformUI.getString("Should_Loose_Entered_Data"),
					MessageDialog.WARNING, new String[]{
							YRCPlatformUI.getString("Ok_Button"),
							YRCPlatformUI
							.getString("Cancel_Button")},
							0);
			int result = dialog.open();
			if (result == 0) { // ok button
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * The index counts OrderLines blocks in document order, one block per ship-to address. The
	 * group combo and the non-DS count are refreshed for the new block.
	 */
	public void loadLine(int i) {
		numOfWorkOrder = i;
		Element elem = getModel("Order");

		NodeList nl = elem
				.getElementsByTagName("OrderLines");
		Element elemOrderLines = (Element) nl.item(i);

		setModel("CurrentOrderLines", elemOrderLines);
		owner.enableNewBundleBtn();
		setInitialGroupModel();
		numOfOrderLinesWithOutDS();
	}

	/**
	 * Updated lines skip the disabled test. Example: a line whose work order is closed but which
	 * is Updated and checked Y shows the checked image.
	 */
	public String getCheckBoxImage(Element orderline, String sAlreadyChecked) {
		if (YRCXmlUtils.getBooleanAttribute(orderline, "Updated")) {
			if (sAlreadyChecked != null && sAlreadyChecked.equals("Y")) {
				return "TableCheckboxCheckedImageLarge";
			} else {
				return "TableCheckboxUnCheckedImageLarge";
			}
		} else if (isLineDisabled(orderline)) {
			return "TableCheckboxDisabledImageLarge";
		} else if (sAlreadyChecked != null && sAlreadyChecked.equals("Y")) {
			return "TableCheckboxCheckedImageLarge";
		} else {
			return "TableCheckboxUnCheckedImageLarge";
		}
	}

	/**
	 * A line is disabled when its current work order is closed (OpenWorkOrderFlag N) or its
	 * current appointment is COMPLETE, even if Updated. Otherwise it is disabled when the
	 * enterprise's post-release rules forbid modifying it and it is not Updated. A line whose work
	 * order is not found goes straight to that last test.
	 */
	public boolean isLineDisabled(Element elem) {
		String currentWorkOrderKey = elem.getAttribute("CurrentWorkOrderKey");
		Element elemWorkOrder = YCDChangeDeliveryOptionUtils.getWorkOrder(
				getModel("WorkOrders"), currentWorkOrderKey);
		if (!YRCPlatformUI.isVoid(elemWorkOrder)) {
			if (YRCPlatformUI.equals("N", elemWorkOrder.getAttribute("OpenWorkOrderFlag"))) {
				return true;
			} else {
				Element elemLastAppt = YCDDeliveryUtils
						.getCurrentAppointmentForWorkOrder(elemWorkOrder);
				if (!YRCPlatformUI.isVoid(elemLastAppt)
						&& YRCPlatformUI.equals(elemLastAppt
								.getAttribute("ApptStatus"),
								"COMPLETE")) {
					return true;
				}
			}
		}
		return !YCDChangeDeliveryOptionUtils
		.canOrderLineBeModified(elem,
				isPostReleaseModificationsAllowed(),
				isPostReleaseDeliveryLinesModificationsAllowed())
				&& !YRCXmlUtils.getBooleanAttribute(
						elem, "Updated");
	}

	/**
	 * Proposes group iGroupNo + 1; example: with iGroupNo 3 the new group is 4. The pre/post check
	 * runs first and leaves the selected lines assigned to 4 in linesGroupMap. The group is then
	 * added to the block's combo, iGroupNo becomes 4, and the lines are moved.
	 */
	public void handleCreateNewGroup() {
		if(!isPrePostCombError(Integer.toString(iGroupNo + 1))) {
			Element elemCurrentOrderLines = getModel("CurrentOrderLines");
			Element elemTemp = (Element)GroupMap.get(elemCurrentOrderLines
					.getAttribute("SeqNo"));

			if(isValidGroup(elemTemp,elemCurrentOrderLines,Integer.toString(iGroupNo + 1))){
				Element elemGroup = YRCXmlUtils.createChild(elemTemp, "Group");
				elemGroup.setAttribute("GroupNo", Integer.toString(iGroupNo + 1));

				GroupMap.put(elemCurrentOrderLines.getAttribute("SeqNo"), elemTemp);

				setModel("GroupCombo", elemTemp);
				iGroupNo++;
				addLineToNewGroup(Integer.toString(iGroupNo));
			}
		}


	}

	/**
	 * Sorts the block's Groups by GroupNo and tests the number after the last one; example: groups
	 * 1 and 2 lead to a test of 3, and an empty last GroupNo counts as 0.
	 */
	public boolean canAddGroup() {
		Element elemCurrentOrderLines = getModel("CurrentOrderLines");

		Element elemTemp = (Element)GroupMap.get(elemCurrentOrderLines
				.getAttribute("SeqNo"));
		YRCXmlUtils.sortChildren(elemTemp, new String[]{"GroupNo"});
		String lastGroupNo = YRCXmlUtils.getLastChildElement(elemTemp).getAttribute("GroupNo");

		if(YRCPlatformUI.isVoid(lastGroupNo)){
			lastGroupNo = "0";
		}

		if(isValidGroup(elemTemp,elemCurrentOrderLines,Integer.toString(Integer.valueOf(
				lastGroupNo).intValue() + 1))){
			return true;
		} 

		return false;
	}

	/**
	 * An existing group number is always accepted. A new one is allowed only while the block has
	 * fewer groups than enabled non-DS lines; example: three such lines and three groups give
	 * false.
	 */
	private boolean isValidGroup(Element elemTemp,Element elemCurrentOrderLines,String groupNo){

		NodeList nlGroups = elemTemp.getElementsByTagName("Group");
		for(int i=0;i<nlGroups.getLength(); i++){
			Element elemGroup=(Element)nlGroups.item(i);
			if(YRCPlatformUI.equals(elemGroup.getAttribute("GroupNo"),groupNo)){
				return true;
			}
		}


		int count = 0;
		NodeList nlOrderLines = elemCurrentOrderLines.getElementsByTagName("OrderLine");
		for(int i=0;i<nlOrderLines.getLength();i++){
			Element elemOrderLine=(Element)nlOrderLines.item(i);

			if(!YRCPlatformUI.equals(elemOrderLine.getAttribute("ItemGroupCode"), "DS")
					&& !isLineDisabled(elemOrderLine)){
				count++;
			}
		}
		int noOfGroups = elemTemp.getElementsByTagName("Group").getLength();
		if(noOfGroups >= count){
			return false;
		}
		return true;

	}

	/*
	 * Collects the lines of every group whose delivery lines all have
	 * IsDeliveryAllowed "M" and which has no other delivery line.
	 * Disabled lines and DS lines are ignored.
	 */

	private HashMap<String, Element> getProblemDelLines(Element inputElem) {
		// Works on a sorted clone so lines of one group are contiguous without reordering the
		// model; the returned values are clone elements, so callers use only the keys.
		Element elemClone = (Element)inputElem.cloneNode(true);
		YRCXmlUtils.sortChildren(elemClone, new String[]{"NewWorkOrderGroup"});

		HashMap<String, Element> mapProblemLines = new HashMap<String, Element>();
		// Groups are numbered from 1, so the first counted line always differs from the reference
		// 0 and opens the first run.
		int start= -1;
		String refGroupNo =Integer.toString(0);
		boolean hasProperDelLines = false;
		boolean hasProbDelLines = false;
		int i;
		NodeList nlOrderLines = elemClone.getElementsByTagName("OrderLine");
		for(i=0;i<nlOrderLines.getLength(); i++){
			Element elemOL = (Element)nlOrderLines.item(i);

			if(!isLineDisabled(elemOL)
					&& !YRCPlatformUI.equals("DS", elemOL.getAttribute("ItemGroupCode"))){
				String newGroupNo = elemOL.getAttribute("NewWorkOrderGroup");
				if(!YRCPlatformUI.equals(refGroupNo, newGroupNo)) {

					// previous group had problem delivery lines & no proper delivery lines
					if(hasProbDelLines && !hasProperDelLines) {
						// Flushes the run that just ended, from its first line up to the line
						// before the current one.
						for(int j=start; j<=i-1; j++) {
							Element elem = (Element)nlOrderLines.item(j);
							mapProblemLines.put(elem.getAttribute("OrderLineKey"), elem);
						}
					}

					start = i;
					refGroupNo = newGroupNo;
					hasProbDelLines = false;
					hasProperDelLines = false;
				}

				// A line without ItemDetails or PrimaryInformation counts as neither kind.
				// Example: a group of two M lines is flagged, and a group with one M and one other
				// value is not.
				Element elemItemDetails = YRCXmlUtils.getChildElement(elemOL,"ItemDetails");
				if(!YRCPlatformUI.isVoid(elemItemDetails))	{
					Element elemPrimInfo = YRCXmlUtils.getChildElement(elemItemDetails,"PrimaryInformation");
					if(!YRCPlatformUI.isVoid(elemPrimInfo))	{
						if(YRCPlatformUI.equals("M",YRCXmlUtils.getAttribute(elemPrimInfo, "IsDeliveryAllowed"))) {
							hasProbDelLines = true;
						} else {
							hasProperDelLines = true;
						}
					}
				}
			}
		}

		// for last set of lines
		if(hasProbDelLines && !hasProperDelLines) {
			for(int j=start; j<=i-1; j++) {
				Element elem = (Element)nlOrderLines.item(j);
				mapProblemLines.put(elem.getAttribute("OrderLineKey"), elem);
			}
		}

		return mapProblemLines;
	}

	/**
	 * Only selected lines whose Checked attribute is Y get the new group; the selection itself is
	 * kept. Re-setting CurrentOrderLines recomputes problem lines before hasProblemDelLines is
	 * read, so the CSR message reflects this move.
	 */
	private void addLineToNewGroup(String sGroupNo) {
		Iterator I = hSelectedLines.keySet().iterator();
		while (I.hasNext()) {
			String sOrderLineKey = (String) I.next();
			Element e = (Element) hSelectedLines.get(sOrderLineKey);
			if(e.hasAttribute("Checked") && YRCPlatformUI.equals("Y",
					e.getAttribute("Checked"))){
				e.setAttribute("NewWorkOrderGroup", sGroupNo);
				hSelectedLines.put(e.getAttribute(
						"OrderLineKey"), e);
			}
		}
		// A completed move leaves nothing pending, which also clears the unsaved-changes prompt in
		// handleNext.
		isMyPageDirty=false;
		addThemeToTblOrderLines();
		setModel("CurrentOrderLines", getModel("CurrentOrderLines"),false);
		if(hasProblemDelLines()) {
			owner.getWizardPageBehavior().setCSRMessage("Error_Group_Cannot_be_changed");
		}
		owner.enableNewBundleBtn();
		refreshTable("tblOrderLines");
		pageChanged();
	}

	/*
	 * Handles the Pre/Post combination error. Returns true (and restores the
	 * previous line groups) if, after moving the selected lines to the given
	 * group, a product line's pre-services and post-services all share one
	 * group but the product line is in a different group.
	 */
	private boolean isPrePostCombError(String sGrpNo) {
		boolean bRet = false; 
		// Snapshot of every line's group, restored if the tentative move below breaks a pre/post
		// combination.
		HashMap mapTemp = new HashMap();
		mapTemp.putAll(linesGroupMap);
		String sTempGrp = "";
		ArrayList alPreSer = new ArrayList();
		ArrayList alPostSer = new ArrayList();

		// assign the selected lines to the given group
		Iterator I = hSelectedLines.keySet().iterator();
		while (I.hasNext()) {
			String sOrderLineKey = (String) I.next();
			Element e = (Element) hSelectedLines.get(sOrderLineKey);
			// Applied before checking; when no error is found the new assignment stays in
			// linesGroupMap.
			linesGroupMap.put(sOrderLineKey, sGrpNo);
		}

		// remove old error attribute
		removeErrorAttr(getModel("CurrentOrderLines"));

		Element elemCurOL = getModel("CurrentOrderLines");
		NodeList nl = elemCurOL.getElementsByTagName("OrderLine");
		for(int i=0;i<nl.getLength();i++){
			Element elemTemp = (Element)nl.item(i);
			String sOLKey = elemTemp.getAttribute("OrderLineKey");
			if(YRCPlatformUI.equals("PROD", elemTemp.getAttribute("ItemGroupCode"))
					&& preMap.containsKey(sOLKey) && postMap.containsKey(sOLKey)){

				boolean bTemp = false;
				String sGrp = "";
				alPreSer = (ArrayList)preMap.get(sOLKey);

				// check that all pre-service lines share one group
				for(int j=0;j<alPreSer.size();j++){
					if(0 == j){
						// sGrp is the first pre-service line's group. A pre line in another group
						// ends the check for this product without error, and post lines are
						// compared with sGrp as well.
						sGrp = (String)linesGroupMap.get((String)alPreSer.get(j));
					} else if(!YRCPlatformUI.equals(sGrp,  (String)linesGroupMap.get((String)alPreSer.get(j)))){
						bTemp = true;
						break;
					}
				}

				alPostSer = (ArrayList)postMap.get(sOLKey);
				for(int k=0;k<alPostSer.size();k++){
					if(!YRCPlatformUI.equals(sGrp, (String)linesGroupMap.get((String)alPostSer.get(k)))){
						bTemp = true;
						break;
					}
				}
				// Example: pre-service and post-service lines both in group 2 while the product
				// stays in group 1 raise the error; a product in group 2 does not.
				if(!bTemp && !YRCPlatformUI.equals(sGrp, 
						(String)linesGroupMap.get(sOLKey))){
					bRet = true;
					// Rolls back the tentative assignment and stops at the first offending
					// product, so later products are not checked.
					linesGroupMap.putAll(mapTemp);
					highlightProblemLine(sOLKey);
					YRCPlatformUI.showError("Pre/Post Error", YRCPlatformUI.getString("YCD_Pre_Post_Combination_Error"));
					return bRet;
				}	
			}
		}
		return bRet;
	}

	/*
	 * This is function is called when error is found for Pre/Post Combination Error
	 */
	private void highlightProblemLine(String sOrderLineKey) {
		// put attribute for the current selected set
		if(hSelectedLines.containsKey(sOrderLineKey)){
			Element e = (Element) hSelectedLines.get(sOrderLineKey);
			e.setAttribute("hasPrePostProb", "Y");
		} else {
			ArrayList alPreSer = new ArrayList();
			ArrayList alPostSer = new ArrayList();
			// put attribute for either pre-service or post-service only
			alPreSer = (ArrayList)preMap.get(sOrderLineKey);
			for(int j=0;j<alPreSer.size();j++){
				String sPre = (String)alPreSer.get(j);
				Element eTempPre = (Element)hSelectedLines.get(sPre);
				if(!YRCPlatformUI.isVoid(eTempPre)){
					eTempPre.setAttribute("hasPrePostProb", "Y");
				}
			}

			alPostSer = (ArrayList)postMap.get(sOrderLineKey);
			for(int k=0;k<alPostSer.size();k++){
				String sPost = (String)alPostSer.get(k);
				Element eTempPost = (Element)hSelectedLines.get(sPost);
				if(!YRCPlatformUI.isVoid(eTempPost)){
					eTempPost.setAttribute("hasPrePostProb", "Y");
				}
			}
		}
		// Setting the model again repaints the flagged lines and recomputes the problem lines.
		setModel("CurrentOrderLines", getModel("CurrentOrderLines"));
	}

	/**
	 * Clears the pre/post flags on every line in the element so only the latest check shows.
	 */
	private void removeErrorAttr(Element elem){
		NodeList nl = elem.getElementsByTagName("OrderLine");
		for(int i=0;i<nl.getLength();i++){
			Element e = (Element)nl.item(i);
			if(e.hasAttribute("hasPrePostProb")){
				e.removeAttribute("hasPrePostProb");
			}
		}
	}


	/**
	 * Shades groups alternately by their rank among the block's distinct non-DS group numbers,
	 * sorted numerically. Example: groups 1, 4 and 5 get blank, WorkOrderSelected and blank.
	 * NewWorkOrderGroup must parse as an integer, and DS lines keep their colour.
	 */
	private void addThemeToTblOrderLines() {
		HashMap mapTemp = new HashMap();
		ArrayList alTemp = new ArrayList();

		Element elemOrderLine = getModel("CurrentOrderLines");
		NodeList nl = elemOrderLine.getElementsByTagName("OrderLine");
		for(int i=0;i<nl.getLength();i++){
			Element elemTemp = (Element)nl.item(i);
			if(!YRCPlatformUI.equals("DS", elemTemp.getAttribute("ItemGroupCode")) && 
					!alTemp.contains(Integer.valueOf(elemTemp.getAttribute("NewWorkOrderGroup")))){
				alTemp.add(Integer.valueOf(elemTemp.getAttribute("NewWorkOrderGroup")));
			}
		}

		Collections.sort(alTemp);
		Iterator it = alTemp.iterator();
		int j=0;
		while(it.hasNext()){
			if(++j%2 != 0){
				mapTemp.put(((Integer)it.next()),"");	
			} else {
				mapTemp.put(((Integer)it.next()),"WorkOrderSelected");
			}
		}

		for(int k=0;k<nl.getLength();k++){
			Element elemTemp = (Element)nl.item(k);
			if(!YRCPlatformUI.equals("DS", elemTemp.getAttribute("ItemGroupCode"))){
				elemTemp.setAttribute("Color", (String)mapTemp.get(Integer.
						valueOf(elemTemp.getAttribute("NewWorkOrderGroup"))));
			}
		}
	}

	public void refreshTbl(String sTable) {
		refreshTable(sTable);
	}

	/**
	 * The first child of the Groups target model holds the combo selection. The completed-group
	 * check runs before the pre/post check, so a completed group never receives lines.
	 */
	public void handleAddToNewGroup() {
		Element elemTemp = YRCXmlUtils.getFirstChildElement(getTargetModel("Groups"));
		String sSelectedGroupNo = elemTemp.getAttribute("GroupNo");

		// show an error if no group is selected
		if(YRCPlatformUI.equals("", sSelectedGroupNo)) {
			YRCPlatformUI.showError("Empty Value", YRCPlatformUI.getString("Select_Group"));
		}

		else if (woCompletedMap.containsKey(sSelectedGroupNo)) {
			YRCPlatformUI.showError("Work Order Complete",YRCPlatformUI.getString("YCD_Work_Order_Complete"));
		} else if(!isPrePostCombError(sSelectedGroupNo)){
			addLineToNewGroup(sSelectedGroupNo);	
		}		
	}

	/**
	 * This function prepares Model for OrderDetails required for delivery &
	 * pickup screen This function should be modified in case layout of
	 * workorders is not as given below.
	 * 
	 * <WorkOrders> <WorkOrder> <WorkOrderServiceLine>
	 * <OrderLine></OrderLine> </WorkOrderServiceLine>
	 * <WorkOrderServiceLine> <OrderLine></OrderLine>
	 * </WorkOrderServiceLine> <WorkOrderProdDelivery> <OrderLine></OrderLine>
	 * </WorkOrderProdDelivery> <WorkOrderProdDelivery>
	 * <OrderLine></OrderLine> </WorkOrderProdDelivery> </WorkOrder>
	 * </WorkOrders>
	 * 
	 * Each WorkOrder can have n WorkOrderServiceline elements and n
	 * WorkOrderProdDelivery lines each of which will have only one OrderLine
	 * element.
	 */
	private void prepareModelForUI() {
		// Counts work orders across all addresses, so group numbers start at 1 and are unique in
		// the whole order, not per block.
		int iGroupTemp = 0;
		ArrayList shipToKeyList = new ArrayList();
		HashMap workOrdersList = groupWorkOrderOnShipToAddress(outputOrderElement,shipToKeyList);
		int shipToListSize = shipToKeyList.size();
		// create the new doc for delivery and pick up screen
		Element newOrderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		newOrderElement.setAttribute("OrderHeaderKey", outputOrderElement.getAttribute("OrderHeaderKey"));

		for (int i = 0; i < shipToListSize; i++) {
			String shipToKey = (String) shipToKeyList.get(i);
			Element newOrderLinesElement = YRCXmlUtils.createChild(newOrderElement,"OrderLines");
			newOrderLinesElement.setAttribute(
					"PersonInfoKey", shipToKey);
			Element workOrdersElement = (Element) workOrdersList.get(shipToKey);

			// Iterating through each Work Order.
			Iterator workOrderIterator = YRCXmlUtils.getChildren(workOrdersElement);
			// Counts work orders within one address block and drives the alternating row colour.
			int iTemp = 0;
			while (workOrderIterator.hasNext()) {
				// pre/post service lines of this work order
				ArrayList alPreTemp = new ArrayList();
				ArrayList alPostTemp = new ArrayList();

				iTemp++;
				Element workOrderElement = (Element) workOrderIterator.next();
				String sWOStatus = workOrderElement.getAttribute("Status");
				Element elemLastAppt = YCDDeliveryUtils
						.getCurrentAppointmentForWorkOrder(workOrderElement);
				if (!YRCPlatformUI.isVoid(elemLastAppt)
						&& YRCPlatformUI.equals(elemLastAppt.getAttribute("ApptStatus"), "COMPLETE")) {
					// Stored under this work order's group number, which handleAddToNewGroup uses
					// to refuse moves into it.
					woCompletedMap.put(Integer.toString(iGroupTemp + 1), sWOStatus);
				}

				// Iterating through service Lines
				NodeList nlServiceLine = workOrderElement.getElementsByTagName("WorkOrderServiceLine");
				for (int j = 0; j < nlServiceLine.getLength(); j++) {
					Element elemService = (Element) nlServiceLine.item(j);
					Element elemOrderLine = YRCXmlUtils.getChildElement(elemService,"OrderLine");
					elemOrderLine.setAttribute("IsExchangeOrder",elemService.getAttribute(("IsExchangeOrder")));
					elemOrderLine.setAttribute("IsReturnOrder",elemService.getAttribute(("IsReturnOrder")));
					// Service lines whose MinLineStatus starts with 9000 are left out of the page,
					// although they have already been given the flags above.
					if(!elemOrderLine.getAttribute("MinLineStatus").startsWith("9000")){
						Element newOrderLineElement = YRCXmlUtils.importElement(newOrderLinesElement, elemOrderLine);
						newOrderLineElement.setAttribute("WorkOrderNo",workOrderElement.getAttribute("WorkOrderNo"));
						newOrderLineElement.setAttribute("Timezone",workOrderElement.getAttribute("Timezone"));
						// Current and new group start equal; isManageServiceGroupingReq later
						// compares them to detect moves.
						newOrderLineElement.setAttribute("CurrentWorkOrderGroup", Integer.toString(iGroupTemp + 1));
						newOrderLineElement.setAttribute("NewWorkOrderGroup", Integer.toString(iGroupTemp + 1));

						if (YCDDeliveryUtils.hasPermissionForSkipAppt()) {
							newOrderLineElement.setAttribute("DelayAppointmentTaking", workOrderElement.getAttribute("DelayAppointmentTaking"));
						}
						if(iTemp % 2 == 0){
							newOrderLineElement.setAttribute("Color", "WorkOrderSelected");	
						} else {
							newOrderLineElement.setAttribute("Color", "");
						}
						newOrderLineElement.setAttribute("LineNo", elemService.getAttribute("LineNo"));
						newOrderLineElement.setAttribute("WorkOrderStatus", workOrderElement.getAttribute("Status"));						

						// a PS line with a positive ServiceTimeOffset is a post-service,
						// with a negative one a pre-service
						if(YRCPlatformUI.equals("PS", 
								elemOrderLine.getAttribute("ItemGroupCode"))){
							Element elemProdAss = YRCXmlUtils.getChildElement(elemOrderLine, "ProductAssociations");
							if(elemProdAss.hasChildNodes()) {
								Element elemProd = YRCXmlUtils.getChildElement(elemProdAss, "ProductAssociation");
								if(elemProd.hasAttribute("ServiceTimeOffset")){
									if(YRCXmlUtils.getDoubleAttribute(elemProd, "ServiceTimeOffset") > 0){
										// A zero or missing offset puts the line in neither list.
										alPostTemp.add(newOrderLineElement.getAttribute("OrderLineKey"));
									} else if(YRCXmlUtils.getDoubleAttribute(elemProd, "ServiceTimeOffset") < 0){
										alPreTemp.add(newOrderLineElement.getAttribute("OrderLineKey"));
									}
								}
							}

						}	

						linesGroupMap.put(newOrderLineElement.getAttribute("OrderLineKey"),
								Integer.toString(iGroupTemp + 1));
					}
				}

				// Iterating through Delivery Lines
				NodeList nlProdLine = workOrderElement.getElementsByTagName("WorkOrderProdDelivery");
				for (int k = 0; k < nlProdLine.getLength(); k++) {
					Element elemProd = (Element) nlProdLine.item(k);
					Element elemOrderLine = YRCXmlUtils.getChildElement(
							elemProd, "OrderLine");
					elemOrderLine.setAttribute("IsExchangeOrder",elemProd.getAttribute(("IsExchangeOrder")));
					elemOrderLine.setAttribute("IsReturnOrder",elemProd.getAttribute(("IsReturnOrder")));
					if(null !=elemOrderLine && !elemOrderLine.getAttribute("MinLineStatus").startsWith("9000")){
						ArrayList alPre = new ArrayList();
						ArrayList alPost = new ArrayList();
						Element newOrderLineElement = YRCXmlUtils.importElement(newOrderLinesElement,elemOrderLine);
						newOrderLineElement.setAttribute("WorkOrderNo", workOrderElement.getAttribute("WorkOrderNo"));
						newOrderLineElement.setAttribute("Timezone",workOrderElement.getAttribute("Timezone"));
						newOrderLineElement.setAttribute("CurrentWorkOrderGroup", Integer.toString(iGroupTemp + 1));
						newOrderLineElement.setAttribute("NewWorkOrderGroup",Integer.toString(iGroupTemp + 1));
						if (YCDDeliveryUtils.hasPermissionForSkipAppt()) {
							newOrderLineElement.setAttribute("DelayAppointmentTaking", workOrderElement.getAttribute("DelayAppointmentTaking"));
						}
						if(iTemp % 2 == 0){
							newOrderLineElement.setAttribute("Color", "WorkOrderSelected");	
						} else {
							newOrderLineElement.setAttribute("Color", "");
						}
						newOrderLineElement.setAttribute("LineNo", elemProd.getAttribute("LineNo"));
						newOrderLineElement.setAttribute("WorkOrderStatus", workOrderElement.getAttribute("Status"));

						// record the pre/post service lines related to this delivery line
						NodeList nlOLRelShip = elemOrderLine.getElementsByTagName("OrderLineRelationship");
						for(int iRel=0;iRel<nlOLRelShip.getLength();iRel++){
							Element elemRel = (Element)nlOLRelShip.item(iRel);
							if(YRCPlatformUI.equals("ServiceLine", elemRel.getAttribute("RelationshipType"))){
								// The related line is taken from ChildLine, or from ParentLine
								// when there is no ChildLine.
								Element elRelated = YRCXmlUtils.getChildElement(elemRel, "ChildLine");
								if(YRCPlatformUI.isVoid(elRelated)){
									elRelated = YRCXmlUtils.getChildElement(elemRel, "ParentLine");
								}
								String sChildKey = elRelated.getAttribute("OrderLineKey");
								// alPreTemp and alPostTemp are rebuilt for every work order, so
								// only pre and post lines of the same work order are linked to
								// this product.
								if(alPreTemp.contains(sChildKey)){
									alPre.add(sChildKey);
								} else if(alPostTemp.contains(sChildKey)){
									alPost.add(sChildKey);
								}								
							}
						}

						if(!alPre.isEmpty()){
							preMap.put(newOrderLineElement.getAttribute("OrderLineKey"), alPre);
						}

						if(!alPost.isEmpty()){
							postMap.put(newOrderLineElement.getAttribute("OrderLineKey"), alPost);
						}

						linesGroupMap.put(newOrderLineElement.getAttribute("OrderLineKey"),
								Integer.toString(iGroupTemp + 1));
					}
				}
				// Records the zero-based index of the work order just processed.
				alNewGroupInfo.add(Integer.toString(iGroupTemp));
				iGroupTemp++;
			}
		}

		// Example: two addresses with two and one work orders give groups 1 and 2 in the first
		// block, 3 in the second, and iGroupNo 3.
		iGroupNo = iGroupTemp;

		// compiling OrderElement
		NodeList nl = newOrderElement.getElementsByTagName("OrderLines");
		for (int i = 0; i < nl.getLength(); i++) {
			Element elem = (Element) nl.item(i);
			// Each block receives the PersonInfo of its ship-to address from the map built
			// earlier.
			YRCXmlUtils.importElement(elem, (Element) personInfoMap
					.get(elem.getAttribute("PersonInfoKey")));
		}

		NodeList nl2 = newOrderElement.getElementsByTagName("OrderLine");
		for(int i=0;i<nl2.getLength();i++){
			Element elem = (Element)nl2.item(i);
			// Appointments are attached by the line's own CurrentWorkOrderKey from the map built
			// earlier.
			YRCXmlUtils.importElement(elem,(Element)apptModelMap.get(elem.getAttribute("CurrentWorkOrderKey")));
		}

		// setting Orderelement and OrderLines element to the Model
		owner.setOrderLines(newOrderElement);
		setModel("Order", newOrderElement);

		// The first address block is shown at load.
		NodeList nl11 = getModel("Order").getElementsByTagName("OrderLines");
		Element elemOrderLines = (Element) nl11.item(0);

		setModel("CurrentOrderLines", elemOrderLines);
		populateGroupList();
		setInitialGroupModel();
		numOfWorkOrder = 0;
		// Restores the dirty state read at construction, since the model building above must not
		// count as a user change.
		setDirty(isDirtyAtLoading);
	}

	/**
	 * Sets the group combo model for the current order lines.
	 */

	private void setInitialGroupModel(){
		// Keyed by the block's SeqNo, the same attribute populateGroupList uses as the map key.
		Element elemCurrentOrderLines = getModel("CurrentOrderLines");
		Element elemTemp = (Element) GroupMap.get(elemCurrentOrderLines
				.getAttribute("SeqNo"));
		setModel("GroupCombo", elemTemp);
	}

	/**
	 * Builds one Groups element per child of the Order model. Because alGroupCount is shared, a
	 * group number is listed only under the first block holding it.
	 */
	private void populateGroupList() {
		alGroupCount.clear();
		Element elemOrder = getModel("Order");
		Iterator itr = YRCXmlUtils.getChildren(elemOrder);
		while (itr.hasNext()) {
			Element elemGroups = YRCXmlUtils.createDocument("Groups").getDocumentElement();
			Element elemOrderLines = (Element)itr.next();
			elemGroups.setAttribute("SeqNo", elemOrderLines.getAttribute("SeqNo"));
			NodeList nl = elemOrderLines.getElementsByTagName("OrderLine");
			for (int i = 0; i < nl.getLength(); i++) {
				Element elem = (Element) nl.item(i);
				if (!alGroupCount.contains(elem.getAttribute("NewWorkOrderGroup"))) {
					alGroupCount.add(elem.getAttribute("NewWorkOrderGroup"));
					Element elemGroup = YRCXmlUtils.createChild(elemGroups, "Group");
					elemGroup.setAttribute("GroupNo", elem.getAttribute("NewWorkOrderGroup"));
				}
			}
			GroupMap.put(elemOrderLines.getAttribute("SeqNo"), elemGroups);
		}
	}


	/**
	 * This function does the job of grouping together the work order on the
	 * basis of Address of Shipment.
	 * 
	 * @param orderElement
	 *            itself.
	 * 
	 * @param shipToKeyList
	 *            which will be filled with the ShipToKeys.
	 * 
	 * @return a hash map of the elements, with their ShipToKey as a key.
	 */

	private HashMap groupWorkOrderOnShipToAddress(Element orderElement, ArrayList shipToKeyList) {
		HashMap workOrderListGroupedByShipToKey = new HashMap();
		Element workOrdersElement = YRCXmlUtils.getChildElement(orderElement, "WorkOrders");
		Iterator workOrderIterator = YRCXmlUtils.getChildren(workOrdersElement);


		while (workOrderIterator.hasNext()) {
			Element workOrderElement = (Element) workOrderIterator.next();
			String shipToKey = workOrderElement.getAttribute("ShipToKey");
			String workOrderStatus = workOrderElement.getAttribute("Status");

			// skip work orders at status 1600 or later
			if (!YRCPlatformUI.isVoid(workOrderStatus)
					&& workOrderStatus.compareTo("1600") >= 0) {
				continue;
			}
			
			// First-seen order, which fixes the order of the OrderLines blocks built from it.
			if (!shipToKeyList.contains(shipToKey)) {
				shipToKeyList.add(shipToKey);
			}
			Object workOrder = workOrderListGroupedByShipToKey.get(shipToKey);
			if (YRCPlatformUI.isVoid(workOrder)) {
				Element newWorkOrdersElement = YRCXmlUtils.createDocument(
				"WorkOrders").getDocumentElement();
				YRCXmlUtils.importElement(newWorkOrdersElement,
						workOrderElement);
				workOrderListGroupedByShipToKey.put(shipToKey,
						newWorkOrdersElement);
			} else {
				YRCXmlUtils.importElement((Element) workOrder,
						workOrderElement);
				workOrderListGroupedByShipToKey.put(shipToKey,
						(Element) workOrder);
			}
		}
		return workOrderListGroupedByShipToKey;
	}

	/**
	 * Unlike the grouping above, a work order with an empty status is skipped here. Each
	 * ProductAssociation of a DS service line maps product to service in dsMap, so a later DS line
	 * for the same product replaces the earlier one. The associations of any other service line go
	 * to psList and psMap.
	 */
	private void initialAssociationMap() {
		Element elemWorkOrders = getModel("WorkOrders");
		Iterator workOrderIterator = YRCXmlUtils
		.getChildren(elemWorkOrders);
		while (workOrderIterator.hasNext()) {
			Element workOrderElement = (Element) workOrderIterator.next();

			// only work orders with a status before 1600
			String workOrderStatus = workOrderElement.getAttribute("Status");
			if (YRCPlatformUI.isVoid(workOrderStatus)
					|| workOrderStatus.compareTo("1600") >= 0) {
				continue;
			}
			
			NodeList nl = workOrderElement
			.getElementsByTagName("WorkOrderServiceLine");
			for (int i = 0; i < nl.getLength(); i++) {
				Element elemService = (Element) nl.item(i);
				Element elemOrderLine = YRCXmlUtils.getChildElement(
						elemService, "OrderLine");
				Element elemProdAss = YRCXmlUtils.getChildElement(
						elemOrderLine, "ProductAssociations");
				Iterator itr = YRCXmlUtils.getChildren(elemProdAss);
				while (itr.hasNext()) {
					Element elemAss = (Element) itr.next();
					if (YRCPlatformUI.equals("DS", elemOrderLine
							.getAttribute("ItemGroupCode"))) { // DS Itemgroup code
						dsMap.put(YRCXmlUtils.getChildElement(
								elemAss, "ProductLine")
								.getAttribute("OrderLineKey"),
								YRCXmlUtils.getChildElement(
										elemAss, "ServiceLine")
										.getAttribute("OrderLineKey"));
					} else {
						psList.add(YRCXmlUtils.getChildElement(
								elemAss, "ServiceLine")
								.getAttribute("OrderLineKey"));
						psMap.put(YRCXmlUtils.getChildElement(elemAss, "ServiceLine").getAttribute("OrderLineKey"), YRCXmlUtils.getChildElement(elemAss, "ProductLine").getAttribute("OrderLineKey"));
					}
				}
			}
		}
	}

	/**
	 * Strips the UI helper attributes and the relationship and association children from every
	 * line of the given element, changing it in place.
	 */
	private void removeUnneccesaryAttributes(Element elemOrderModel) {
		NodeList nl = elemOrderModel.getElementsByTagName("OrderLine");
		for (int i = 0; i < nl.getLength(); i++) {
			Element elemTemp = (Element) nl.item(i);
			if (!YRCPlatformUI.isVoid(elemTemp)) {
				elemTemp.removeAttribute("Checked");
				if (elemTemp.hasAttribute("hasPrePostProb")) {
					elemTemp.removeAttribute("hasPrePostProb");
				}
				Element elem1 = YRCXmlUtils.getChildElement(elemTemp,"ParentOrderLineRelationships");
				Element elem2 = YRCXmlUtils.getChildElement(elemTemp,"ChildOrderLineRelationships");
				Element elem3 = YRCXmlUtils.getChildElement(elemTemp,"ProductAssociations");
				Element elem4 = YRCXmlUtils.getChildElement(elemTemp,"DeliveryAssociations");
				if (!YRCPlatformUI.isVoid(elem1)) {
					elemTemp.removeChild(elem1);
				}
				if (!YRCPlatformUI.isVoid(elem2)) {
					elemTemp.removeChild(elem2);
				}
				if (!YRCPlatformUI.isVoid(elem3)) {
					elemTemp.removeChild(elem3);
				}
				if (!YRCPlatformUI.isVoid(elem4)) {
					elemTemp.removeChild(elem4);
				}
			}
		}
	}

	public void handleNext() {
		// The prompt appears only with a pending selection on a dirty page, and not while the
		// workbench window is closing.
		if (!hSelectedLines.isEmpty() && isMyPageDirty && !YRCPlatformUI.isWorkbenchWindowBeingClosed()) {
			String[] buttonTextKeys = new String[]{ "Yes_Button_Popup","No_Button_Popup"};
			YCDOptionDialog dialog = new YCDOptionDialog(
					"CFO_Unsaved_Changes_title",
					"CFO_Unsaved_Changes_message", buttonTextKeys,
					MessageDialog.WARNING, "Yes_Button_Popup");
			int result = dialog.getSelectedIndex();
			// Index 1 is No and -1 means the dialog was closed; both keep the user on the page.
			if (result == 1) {
				return;
			}
			if (result == -1) {
				return;
			}

		}

		String exchangeorderheaderkey = inputElement.getAttribute("ExchangeOrderHeaderKey");
		if(checkForValidGroupings()) {
			// strip relationship and helper data before sending the order
			removeUnneccesaryAttributes(getModel("Order"));
			// Carries the exchange order key from the page input onto the Order model.
			getModel("Order").setAttribute("ExchangeOrderHeaderKey", exchangeorderheaderkey);
			YRCApiContext ctx = null;
			HashMap<String, Document> map = new HashMap<String, Document>();
			// manageServiceGrouping is sent only when some line's new group differs from its
			// current one.
			if(isManageServiceGroupingReq())	{
				map.put("manageServiceGrouping", getInputForManageServiceGrouping());				
			}
			
			// changeOrder is added only in the order-entry task when its page behavior holds a
			// non-void OrderToSave model.
			if(inputObject instanceof YRCEditorInput && YRCPlatformUI.equals("YCD_TASK_ORDER_ENTRY", ((YRCEditorInput)inputObject).getTaskName())) {
				IYCDWizardPageBehavior wizPageBehavior = owner.getWizardPageBehavior();
				if(wizPageBehavior instanceof YCDOrderEntryDeliveryServiceGroupingPageBehavior)	{
					Element elemOrderToSave = ((YCDOrderEntryDeliveryServiceGroupingPageBehavior)wizPageBehavior).getModel("OrderToSave");
					if(!YRCPlatformUI.isVoid(elemOrderToSave)) {
						elemOrderToSave.setAttribute("OrderHeaderKey", orderHeaderKey);
						map.put("changeOrder", elemOrderToSave.getOwnerDocument());
					}
				}
			}
			
			// Several APIs go in one call; their completion reaches handleApiCompletion, which
			// completes the page. With nothing to send, the page completes at once.
			if(!map.isEmpty()) {
				ctx = new YRCApiContext();
				// keySet and values of the same unmodified HashMap iterate in the same order, so
				// each API name lines up with its document.
				String apiNames[] = new String[map.size()];
				Document docs[] = new Document[map.size()];
				ctx.setApiNames(map.keySet().toArray(apiNames));
				ctx.setInputXmls(map.values().toArray(docs));
				ctx
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDDeliveryServiceGroupingPageComposite");
				callApi(ctx);
			} else {
				owner.getWizardPageBehavior().updateCompleted(true);
			}
		} else {
			// Re-setting the model keeps the problem lines shown after the error.
			setModel("CurrentOrderLines", getModel("CurrentOrderLines"),false);
		}
	}

	/**
	 * Checks for problem delivery lines and shows an error if there are any.
	 * @return true if there are no problem delivery lines
	 */
	private boolean checkForValidGroupings() {

		getModel("Order");
		if(hasProblemDelLines()) {
			YRCPlatformUI.showError("Invalid_Group","Error_Group_Cannot_be_changed");
		}
		return !hasProblemDelLines();
	}

	private boolean hasProblemDelLines() {
		return !mapProblemLines.isEmpty();
	}


	/**
	 * True as soon as any line in any block of the Order model has a new group different from its
	 * current one.
	 */
	public boolean isManageServiceGroupingReq() {
		Element elem = getModel("Order");
		if (!YRCPlatformUI.isVoid(elem)) {
			NodeList nl = elem.getElementsByTagName("OrderLine");
			for (int i = 0; i < nl.getLength(); i++) {
				Element elemTemp = (Element) nl.item(i);
				if (!YRCPlatformUI.equals(elemTemp
						.getAttribute("NewWorkOrderGroup"), elemTemp
						.getAttribute("CurrentWorkOrderGroup"))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * OrderHeaderKey is the exchange order key from the page input, else the order's
	 * ExchangeOrderHeaderKey, else the order's own key. ExchangeOrderHeaderKey always comes from
	 * the page input, and PROD lines get DSOrderLineKey from dsMap.
	 */
	private Document getInputForManageServiceGrouping() {
		Element elemOrder = YRCXmlUtils.getCopy(getModel("Order"));
		Element inputElement = YRCXmlUtils.createDocument("ManageServiceGrouping").getDocumentElement();
		String exchangeorderheaderkey = this.inputElement.getAttribute("ExchangeOrderHeaderKey");

		if(YRCPlatformUI.isVoid(exchangeorderheaderkey)) {
			exchangeorderheaderkey = elemOrder.getAttribute("ExchangeOrderHeaderKey");
		}

		if(!YRCPlatformUI.isVoid(exchangeorderheaderkey)) {
			inputElement.setAttribute("OrderHeaderKey", exchangeorderheaderkey);
		}
		else{
			inputElement.setAttribute("OrderHeaderKey", elemOrder.getAttribute("OrderHeaderKey"));
		}

		inputElement.setAttribute("EnterpriseCode", enterpriseCode);
		exchangeorderheaderkey = this.inputElement.getAttribute("ExchangeOrderHeaderKey");
		inputElement.setAttribute("ExchangeOrderHeaderKey", exchangeorderheaderkey);

		Element inputElemOrderLines = YRCXmlUtils.createChild(inputElement,"OrderLines");
		NodeList nl = elemOrder.getElementsByTagName("OrderLine");
		for (int i = 0; i < nl.getLength(); i++) {
			Element tempElem = (Element)nl.item(i);
			if(YRCPlatformUI.equals("PROD", tempElem.getAttribute("ItemGroupCode"))){
				tempElem.setAttribute("DSOrderLineKey", (String)dsMap.get(tempElem.getAttribute("OrderLineKey")));
			}

			YRCXmlUtils.importElement(inputElemOrderLines, (Element) nl.item(i));
		}
		return inputElement.getOwnerDocument();
	}

	public YCDDeliveryServiceGroupingPageComposite getOwner() {
		return owner;
	}


	@Override
	public void actionPerformed(YCDUIChangeEvent e) {

	}

	/**
	 * Enterprise-level permission from the application context, passed to canOrderLineBeModified
	 * by isLineDisabled.
	 */
	public boolean isPostReleaseModificationsAllowed() {
		return YCDApplicationContext.getInstance()
		.canChangePickLinesPostReleased(
				enterpriseCode);
	}

	public boolean isPostReleaseDeliveryLinesModificationsAllowed() {
		return YCDApplicationContext.getInstance()
		.canChangeDelLinesPostReleased(
				enterpriseCode);
	}

	/**
	 * Returns Asterisk for lines listed in NewOrderLines and null for others.
	 */
	public String getThemeForNewLine(Element orderline) {
		Element elemOrderLine = getNewLine(orderline);
		if (!YRCPlatformUI.isVoid(elemOrderLine)) {
			return "Asterisk";
		}
		return null;
	}

	public Element getNewLine(Element orderline) {
		Element elemNewOrderLines = getModel("NewOrderLines");
		String sOrderLineKey = orderline.getAttribute("OrderLineKey");
		return YCDChangeDeliveryOptionUtils
		.getOrderLine(elemNewOrderLines, sOrderLineKey);
	} 

	public void showNextAddPnl(int i){
		owner.showNextAddPnl(i);
	}

	public boolean getIsMyPageDirty(){
		return isMyPageDirty;
	}

	/**
	 * A void element is never a problem line; otherwise only its OrderLineKey is matched against
	 * the last computed set.
	 */
	public boolean isProblemDeliveryLine(Element e) {

		if (YRCPlatformUI.isVoid(e)) {
			return false;
		} else if (mapProblemLines.containsKey(e.getAttribute("OrderLineKey"))) {
			return true;
		}
		return false;
	}

	@Override
	protected void setModel(String namespace, Element inputElem, boolean layout) {
		if (namespace.equals("CurrentOrderLines")) {
			mapProblemLines = getProblemDelLines(inputElem);
		}
		super.setModel(namespace, inputElem, layout);

	}
}
