/*
 * Drives a wizard page where the user enters the items for a return, one repeating detail panel
 * per item. initPage sends one multi-API request for two rule values (whether blind returns are
 * allowed, and the blind item ID) and, outside the miscellaneous mispick wizard, the sales order's
 * person info; handleApiCompletion stores those results and builds the first panel. On Next, a
 * dirty page turns its panels into either a new draft return order (createOrder) or an update of
 * the existing one (changeReturnOrder), paired with a changeOrder that carries the notes when a
 * sales order key is known. The API reply becomes the wizard's return order and input, and the
 * wizard then moves by the recorded lastAction. pageAboutToBeShown rebuilds the panels from an
 * existing return order.
 */
package com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.extraItem.screens.YCDExtraItemIdentificationDetails;
import com.pelmevel.pca.ycd.rcp.tasks.extraItem.screens.YCDExtraItemIdentificationDetailsHelper;
import com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizards.YCDExtraItemWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.miscellaneousMispick.wizards.YCDMiscellaneousMispickWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDExtraItemIdentificationPageBehavior extends
		YCDExtraItemIdentificationPageBaseBehavior {

	/**
	 * Editor input given at construction; code casts it to YRCEditorInput, and after an order is
	 * created or changed its input object is replaced by the returned order element.
	 */
	private Object input;
	private YCDExtraItemIdentificationPageHelper helper;
	private String formId;
	private String enterpriseCode;

	/**
	 * Filled from the blind-return rule reply; together with a non-empty blindItemID it decides
	 * whether new panels get the blind item ID.
	 */
	private boolean allowBlindReturn = false;
	private String blindItemID = "";
	private YCDCompositeListener listener;
	/**
	 * Resource key shown for every validation failure on this page, whether a field is missing or
	 * no order line qualifies.
	 */
	private String errorMsg = "PLEASE_ENTER_MANDATORY_FIELDS";
	private YCDExtraItemIdentificationDetails wrongItemIdentificationDetails;

	/**
	 * Set just before a create or change call and read in handleCreateOrderOutput: "Previous"
	 * moves back, any other value moves forward.
	 */
	private String lastAction;

	/**
	 * Sales order key from the editor input; when non-empty, each save also sends a changeOrder
	 * that copies the notes to the sales order.
	 */
	private String orderHeaderKey;
	/**
	 * Stays empty until handleExistingOrder finds a non-sales order; once set, Next updates that
	 * return order instead of creating a new one.
	 */
	private String sReturnOrderHeaderKey = "";

	public YCDExtraItemIdentificationPageBehavior(
			YCDExtraItemIdentificationPage parent, String formId, Object input,
			YCDExtraItemIdentificationPageHelper helper) {

		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		// Requires the input to be a YRCEditorInput, otherwise the cast throws ClassCastException.
		orderHeaderKey = ((YRCEditorInput) input)
				.getAttributeValue("Order/@OrderHeaderKey");
	}

	@Override
	public void initPage() {
		setDirty(false);
		String customerName = ((IYCDMessage) getWizBehavior())
		.getCustomerName();
		String defaultNotes = YRCPlatformUI.getFormattedString(
				"YCD_WRONG_ITEM", new String[] { customerName });

		helper.setDefaultNotes(defaultNotes);
		// The "multiApi" tag routes this request's replies to the rule and person-info branch of
		// handleApiCompletion.
		HashMap<String, String> userData = new HashMap <String, String>() ;
		userData.put("multiApi", "apiNames");
		
		// Each item panel is later registered with this listener for SWT.Activate events.
		parent.scrllCmpst.setContent(parent.cmpstRepeatingPnlContainer);
		listener = new YCDCompositeListener(parent.scrllCmpst);
		
		
		//the person info is not fetched when the page runs inside the miscellaneous mispick wizard
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Without getPersonInfo the getCompleteOrderDetails_output model stays unset, so
		// createOrder then omits BillToKey, BillToID and PriceInfo.
		if(comp instanceof YCDMiscellaneousMispickWizard) {	
			callApis(new String []{"getAllowBlindReturn" , "getBlindItemID" }, 
					new Document[]{getDocument("getAllowBlindReturn") , getDocument("getBlindItemID")},
					userData);
		}else {			
			callApis(new String []{"getAllowBlindReturn" , "getBlindItemID", "getPersonInfo" }, 
					new Document[]{getDocument("getAllowBlindReturn") , getDocument("getBlindItemID") , getDocument("getPersonInfo")},
					userData);			
		}
		
		
		checkIfPageIsInChildWizard();
	
		
		setDirty(false);
	}

	/**
	 * Hides the previous button unless the page runs inside the miscellaneous
	 * mispick or wrongly shipped task; in that case it is shown and enabled.
	 */
	private void checkIfPageIsInChildWizard() {
		if (!((YRCEditorInput) getInputObject()).getTaskName().equals(
				"YCD_TASK_MISCELLANEOUS_MISPICK") && !((YRCEditorInput) getInputObject()).getTaskName().equals(
						"YCD_TASK_WRONGLY_SHIPPED")){
			 // With Previous hidden, Next gets its own layout data: right-aligned, vertically
			 // centered, grabbing spare width and 25 pixels high, so it sits alone at the right
			 // edge.
			 hideOrShowControl(parent.bttnPrevious, false);		
			GridData nextBttnlayoutData = new GridData();
			nextBttnlayoutData.horizontalAlignment = SWT.END;
			nextBttnlayoutData.verticalAlignment = SWT.CENTER;
			nextBttnlayoutData.grabExcessHorizontalSpace=true;
			nextBttnlayoutData.heightHint = 25;
			parent.nextBttn.setLayoutData(nextBttnlayoutData);
			
		} else  {
			 hideOrShowControl(parent.bttnPrevious,true);				
			parent.bttnPrevious.setEnabled(true);
			// The Previous menu action is enabled along with the button so both paths to the
			// previous page stay in step.
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.extraItem.actions.YCDExtraItemPreviousAction", true);
		}
	}

	/**
	 * Changes the header title
	 */
	protected void setHeaderTitle() {
		// Picks the title and customer message by task name: wrongly shipped and miscellaneous
		// mispick share the wrong-item message and differ only in the task label; every other task
		// gets the extra-item label and message.
		if (((YRCEditorInput) getInputObject()).getTaskName().equals(
				"YCD_TASK_WRONGLY_SHIPPED")) {
			YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getFormattedString(
					"Header_Title", new String[] {
							YRCPlatformUI.getString("Report_Wrong_Items"),
							YRCPlatformUI.getString("Identify_Items") }));
			setCustomerMessage(YRCPlatformUI
					.getString("YCD_CUSTOMER_MESSAGE_WRONG_ITEM_RELATED"));
		} else if (((YRCEditorInput) getInputObject()).getTaskName().equals(
				"YCD_TASK_MISCELLANEOUS_MISPICK")) {

			YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getFormattedString(
					"Header_Title", new String[] {
							YRCPlatformUI
									.getString("YCD_TASK_MISCELLANEOUS_MISPICK"),
							YRCPlatformUI.getString("Identify_Items") }));
			setCustomerMessage(YRCPlatformUI
					.getString("YCD_CUSTOMER_MESSAGE_WRONG_ITEM_RELATED"));
		} else {
			YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getFormattedString(
					"Header_Title", new String[] {
							YRCPlatformUI.getString("Report_Extra_Items"),
							YRCPlatformUI.getString("Identify_Items") }));
			setCustomerMessage(YRCPlatformUI
					.getString("YCD_CUSTOMER_MESSAGE_EXTRA_ITEM_RELATED"));
		}

	}

	/**
	 * Adds one blank item panel, with no existing order line.
	 */
	private void createInnerPanel() {
		createExistingReturnItem(null);
	}

	/**
	 * Collects what the new panel reads: the existing line under "ReturnOrderLine" (only when one
	 * is given), the UOM list model if present, and the page input as XML, taken from the editor
	 * input or used directly when it is an Element.
	 */
	private void createExistingReturnItem(Element eOrderLine) {
		HashMap<String, Element> map = new HashMap<String, Element>();
		if (!YRCPlatformUI.isVoid(eOrderLine)) {
			map.put("ReturnOrderLine", eOrderLine);
		}
		if (!YRCPlatformUI.isVoid(getModel("getItemUOMList_output"))) {
			map.put("getItemUOMList_output",
					getModel("getItemUOMList_output"));
		}

		if (!YRCPlatformUI.isVoid(input)
				&& input instanceof YRCEditorInput) {


			map.put("input", ((YRCEditorInput) input).getXml());
		} else if (!YRCPlatformUI.isVoid(input) && input instanceof Element) {
			map.put("input", (Element) input);
		}

		wrongItemIdentificationDetails = new YCDExtraItemIdentificationDetails(
				parent.cmpstRepeatingPnlContainer, 0,  map);
		// The page helper listens for field changes in the panel.
		wrongItemIdentificationDetails.getBehavior().addChangeListener(helper);
		wrongItemIdentificationDetails.getBehavior().addListeners();
		// The blind item ID is pushed into the panel only when the rule allows blind returns and
		// an ID was returned.
		if(allowBlindReturn && !YRCPlatformUI.isVoid(blindItemID)) {
			wrongItemIdentificationDetails.getHelper().setBlindItemID(blindItemID);			
		}
		GridData thisInstanceGridData = new GridData();
		thisInstanceGridData.horizontalAlignment = SWT.FILL;
		thisInstanceGridData.grabExcessHorizontalSpace = true;
		wrongItemIdentificationDetails.setLayoutData(thisInstanceGridData);
		// The container is laid out before the panel is bound, and the scroll range is refreshed
		// last so the new panel can be scrolled to.
		parent.cmpstRepeatingPnlContainer.layout(true, true);
		addAndBindNewControl(wrongItemIdentificationDetails);
		wrongItemIdentificationDetails.addListener(SWT.Activate,listener);
		wrongItemIdentificationDetails.layout(true, true);
		setVerticalScrollForComposite();
	}

	private void setVerticalScrollForComposite() {
		// The minimum size is recomputed from the container's preferred size (SWT.DEFAULT means no
		// hint), so the scrollbars cover every item panel.
		parent.scrllCmpst.setMinSize(parent.cmpstRepeatingPnlContainer
				.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Work goes on only when the base handler did not consume the reply and the status is at
		// least 1; any other reply is only traced with its exception.
		if (!super.handleBaseApiCompletion(ctx , true) && ctx.getInvokeAPIStatus() >= 1) {
			if (parent.isDisposed()) {
				YRCPlatformUI.trace(formId
						+ " page is disposed, ApiName " + ctx.getApiName()
						+ ",Exception : ");
			} else if (YRCPlatformUI.equals(ctx.getApiName(), "createOrder")
					|| "createReturnOrder".equals(ctx.getApiName())) {
				handleCreateOrderOutput(ctx.getOutputXml()
						.getDocumentElement());
			} else if (YRCPlatformUI.equals(ctx.getUserData("multiApi"),
					"apiNames")) {
				Document[] outputxml = ctx.getOutputXmls();
				String[] apinames = ctx.getApiNames();

				for (int i = 0; i < apinames.length; i++) {
					String apiname = apinames[i];
					if (YRCPlatformUI.equals(apiname, "getPersonInfo")) {
						// The person info reply is stored as getCompleteOrderDetails_output, which
						// is where createOrder reads BillToKey, BillToID and PriceInfo.
						setModel("getCompleteOrderDetails_output", outputxml[i]
								.getDocumentElement());
					} else if (YRCPlatformUI.equals(apiname, "getAllowBlindReturn")) {
						Element elemRule = outputxml[i].getDocumentElement();
						// The rule's RuleSetValue attribute is read as a boolean.
						allowBlindReturn = YRCXmlUtils.getBooleanAttribute(elemRule,
								"RuleSetValue");
					} else if (YRCPlatformUI.equals(apiname, "getBlindItemID")) {
						Element elemRule = outputxml[i].getDocumentElement();
						blindItemID = elemRule.getAttribute("RuleSetValue");
					}
				}
				// A blank panel is added only to an empty container, so panels already rebuilt by
				// handleExistingOrder are kept and no second blank panel appears.
				if( parent.cmpstRepeatingPnlContainer.getChildren().length == 0){
					 createInnerPanel();
				}	

				helper.setScrollBarIntervals();
				setDirty(false);

			} else if (!YRCPlatformUI.equals(ctx.getApiName(), "createOrder") && !YRCPlatformUI.equals(ctx.getApiName(), "changeReturnOrder")) {
				// "ApiNumber" "0" marks the paired changeOrder plus create or change request; only
				// the createOrder or changeReturnOrder output is processed, and the changeOrder
				// output is ignored.
				if (YRCPlatformUI.equals(ctx.getUserData("ApiNumber") ,"0")) {
					Document[] outputxml = ctx.getOutputXmls();
					String[] apinames = ctx.getApiNames();

					for (int i = 0; i < apinames.length; i++) {
						String apiname = apinames[i];
						if (YRCPlatformUI.equals(apiname, "createOrder") ||
								YRCPlatformUI.equals(apiname, "changeReturnOrder")) {
							handleCreateOrderOutput(outputxml[i]
									.getDocumentElement());
						}
					}
				} 
			} else {
				// Reached by a single changeReturnOrder call, sent when no sales order key is
				// known.
				handleCreateOrderOutput(ctx.getOutputXml()
						.getDocumentElement());
			}
		}else {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());

		}
	}

	/**
	 * For the miscellaneous mispick task, the current part is taken to be a YCDReturnEditor. It is
	 * given a new editor input built from the returned order, with the order number and title
	 * updated, and the wizard and the page switch to that input as well.
	 */
	private void handleCreateOrderOutput(Element elemReturnOrder) {
		if (((YRCEditorInput) input).getTaskName().equals(
				"YCD_TASK_MISCELLANEOUS_MISPICK")) {

			YCDReturnEditor editor = (YCDReturnEditor) (Object) YRCDesktopUI
					.getCurrentPart();
			YRCEditorInput editorInput = new YRCEditorInput(elemReturnOrder,
					elemReturnOrder, YCDEditorStore
							.getReturnEditorComparisonAttrs(),
							"YCD_TASK_MISCELLANEOUS_MISPICK");
			editor.setOrderNo(elemReturnOrder.getAttribute("OrderNo"));
			editor.updateEditorTitle(elemReturnOrder.getAttribute("OrderNo"));
			editor.setEditorInput(editorInput);

			getWizBehavior().setInputObject(editorInput);
			setInputObject(editorInput);
			((YRCEditorInput) input).setInputObject(elemReturnOrder);
		} else {
			((YRCEditorInput) input).setInputObject(elemReturnOrder);
		}
		// Keeping the order on the wizard lets handleExistingOrder rebuild the panels from it when
		// the page is shown again.
		if (getWizBehavior() instanceof YCDExtraItemWizardBehavior) {
			((YCDExtraItemWizardBehavior) getWizBehavior())
					.setReturnOrder(elemReturnOrder);
		}
		// The page is now clean, so a later Next only validates and navigates instead of saving
		// again.
		setDirty(false);

		if (YRCPlatformUI.equals(lastAction, "Previous")) {
			showPreviousPage();
		} else {
			showNextPage();
		}
	}

	@Override
	public void addAnotherItem() {
		// Each call adds one more blank item panel.
		createInnerPanel();
	}

	@Override
	public void moveToNextPage() {
		// A dirty page saves first and moves on only from the API reply; a clean page is only
		// validated, and the empty action lets validateOrderLines navigate by itself.
		if (isDirty()) {
			createOrder();
		}else {
			validateOrderLines("");
		}
	}
	/**
	 * Returns true after showing an error, and callers must then stop; returns false when every
	 * panel passes. Panels whose target has an Action attribute are skipped. For each other panel
	 * the checks run in order: empty item ID, an item flagged as an error, then a blank quantity.
	 * The first failure focuses that field and ends the loop. Every child is cast, so the
	 * container must hold only detail panels.
	 */
	private boolean validateOrderLines(String action) {
		Control[] panel = parent.cmpstRepeatingPnlContainer.getChildren();
		for (int i = 0; i < panel.length; i++) {
			YCDExtraItemIdentificationDetails itemDetailsComposite = (YCDExtraItemIdentificationDetails) panel[i];
			YCDExtraItemIdentificationDetailsHelper itemDetailsCompositeHelper = itemDetailsComposite
					.getHelper();
			Element targetElement = itemDetailsCompositeHelper
					.getTargetModel();
			if (!YRCPlatformUI.isVoid(targetElement) && YRCPlatformUI.isVoid(targetElement.getAttribute("Action")) ) {
				Element item = YRCXmlUtils.getChildElement(targetElement,
						"Item");
				String itemId = YRCXmlUtils.getAttribute(item, "ItemID");
				//a quantity made only of spaces must not count as valid input
				String  qty = YRCXmlUtils.getAttribute(targetElement,"OrderedQty").trim();

				if (YRCPlatformUI.isVoid(itemId) ) {
					YRCPlatformUI.showError("Error", errorMsg);

					itemDetailsCompositeHelper.setFocus("itemIDTxt");
					return true;
				}
				if(itemDetailsCompositeHelper.iserrorItem()) {
					YRCPlatformUI.showError("Error", errorMsg);

					itemDetailsCompositeHelper.setFocus("itemIDTxt");
					return true;
				}
				if (YRCPlatformUI.isVoid(qty)) {
					YRCPlatformUI.showError("Error", errorMsg);

					itemDetailsCompositeHelper.setFocus("quantityTxt");
					return true ; 
				}					
			}
		}
		// Only the empty action navigates here: moveToNextPage passes "" and moves on at once,
		// while the save paths pass "Next" and wait for the API reply.
		if(YRCPlatformUI.isVoid(action)) {
			showNextPage();
		}
		return false;
	}
	/**
	 * Builds an update of the known return order from the customer address, the qualifying panel
	 * lines and the notes, then sends it alone or paired with changeOrder.
	 */
	private void callChangeReturnOrder(String sInput) {
		if(validateOrderLines(sInput)) {
			return;
		}
		Element eReturnOrder = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		eReturnOrder.setAttribute("OrderHeaderKey", sReturnOrderHeaderKey);

		if (!YRCPlatformUI.isVoid(getModel("CustomerAddress"))) {
			Element elemPersonInfoBillTo = YRCXmlUtils.getChildElement(
					getModel("CustomerAddress"), "PersonInfoBillTo");
			// When the address model has no PersonInfoBillTo child but is itself a PersonInfo
			// element, its content is merged into a new PersonInfoBillTo, so a bare address is
			// still sent as the bill-to.
			if (YRCPlatformUI.isVoid(elemPersonInfoBillTo)
					&& getModel("CustomerAddress").getNodeName().startsWith(
							"PersonInfo")) {
				elemPersonInfoBillTo = YRCXmlUtils.createDocument(
						"PersonInfoBillTo").getDocumentElement();
				YRCXmlUtils.mergeElement(getModel("CustomerAddress"),
						elemPersonInfoBillTo, false);
			}
			Element elemPersonInfoShipTo = YRCXmlUtils.getChildElement(
					getModel("CustomerAddress"), "PersonInfoShipTo");
			Element elemPersonInfoSoldTo = YRCXmlUtils.getChildElement(
					getModel("CustomerAddress"), "PersonInfoSoldTo");
			YRCXmlUtils.importElement(eReturnOrder, elemPersonInfoBillTo);
			YRCXmlUtils.importElement(eReturnOrder, elemPersonInfoShipTo);
			YRCXmlUtils.importElement(eReturnOrder, elemPersonInfoSoldTo);
			eReturnOrder.setAttribute("BillToID", getModel("CustomerAddress")
					.getAttribute("BillToID"));
			eReturnOrder.setAttribute("CustomerContactID", getModel(
					"CustomerAddress").getAttribute("CustomerContactID"));
			eReturnOrder.setAttribute("BuyerUserId", getModel("CustomerAddress")
					.getAttribute("BuyerUserId"));
		}

		Element orderLinesElem = YRCXmlUtils.createChild(eReturnOrder,
				"OrderLines");
		Control[] panels = parent.cmpstRepeatingPnlContainer.getChildren();
		for (int i = 0; i < panels.length; i++) {
			YCDExtraItemIdentificationDetails itemDetailsComposite = (YCDExtraItemIdentificationDetails) panels[i];
			Element targetElement = itemDetailsComposite.getHelper()
					.getTargetModel();
			if (!YRCPlatformUI.isVoid(targetElement)) {
				// A panel line is sent if its Item has an ItemID (it is then tagged LineType
				// YCD_EXTRANEOUS) or if it carries an Action; lines with neither are dropped.
				if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
						targetElement, "Item", true).getAttribute("ItemID"))) {
					targetElement.setAttribute(
							"LineType",
							"YCD_EXTRANEOUS");
					YRCXmlUtils.importElement(orderLinesElem, targetElement);
				} else if (!YRCPlatformUI.isVoid(targetElement
						.getAttribute("Action"))) {
					YRCXmlUtils.importElement(orderLinesElem, targetElement);
				}
			}
		}
		Element elemNotes = helper.getNotesModel();
		if (!YRCPlatformUI.isVoid(elemNotes)) {
			YRCXmlUtils.importElement(eReturnOrder, elemNotes);
		}
		Element orderLines = YRCXmlUtils.getChildElement(eReturnOrder,
				"OrderLines");
		Iterator<Element> it = YRCXmlUtils.getChildren(orderLines);
		// With no qualifying lines nothing is sent and lastAction keeps its earlier value.
		if(!it.hasNext()) {			
			 YRCPlatformUI.showError("Error", errorMsg);
			 return;
		}
		lastAction = sInput;
		// Both documents go in one request tagged ApiNumber "0", and handleApiCompletion uses that
		// tag to pick out the return order reply.
		if (!YRCPlatformUI.isVoid(orderHeaderKey)) {
			Element elemSalesOrder = YRCXmlUtils.createDocument("Order")
					.getDocumentElement();
			elemSalesOrder.setAttribute("OrderHeaderKey", orderHeaderKey);
			if (!YRCPlatformUI.isVoid(elemNotes)) {
				YRCXmlUtils.importElement(elemSalesOrder, elemNotes);
			}
			HashMap<String,String> userData = new HashMap<String,String>();
			userData.put("ApiNumber", "0");
			
			callApis(new String[]{"changeOrder", "changeReturnOrder" },
					new Document[]{elemSalesOrder.getOwnerDocument(), eReturnOrder
							.getOwnerDocument()},userData);
		} else {
			callApi("changeReturnOrder", eReturnOrder
					.getOwnerDocument());
		}
	}
	
	/**
	 * Same assembly as callChangeReturnOrder, but it creates a new draft return order, adding
	 * billing, pricing, document type and enterprise data.
	 */
	private void createOrder(String action) {
		if(validateOrderLines(action)) {
			return;
		}	
		Control[] panel = parent.cmpstRepeatingPnlContainer.getChildren();
		Element orderElem = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		// The person info reply supplies BillToKey, BillToID and PriceInfo; when an address model
		// exists, its BillToID below replaces this one.
		if(!YRCPlatformUI.isVoid(getModel("getCompleteOrderDetails_output"))) {
			Element elemCompleteOrderDetails = getModel("getCompleteOrderDetails_output");
			orderElem.setAttribute("BillToKey", elemCompleteOrderDetails
					.getAttribute("BillToKey"));
			orderElem.setAttribute("BillToID", elemCompleteOrderDetails
					.getAttribute("BillToID"));
			YRCXmlUtils.importElement(orderElem, YRCXmlUtils.getChildElement(
					elemCompleteOrderDetails, "PriceInfo", true));
		}

		if (!YRCPlatformUI.isVoid(getModel("CustomerAddress"))) {
			Element elemPersonInfoBillTo = YRCXmlUtils.getChildElement(
					getModel("CustomerAddress"), "PersonInfoBillTo");
			if (YRCPlatformUI.isVoid(elemPersonInfoBillTo)
					&& getModel("CustomerAddress").getNodeName().startsWith(
							"PersonInfo")) {
				elemPersonInfoBillTo = YRCXmlUtils.createDocument(
						"PersonInfoBillTo").getDocumentElement();
				YRCXmlUtils.mergeElement(getModel("CustomerAddress"),
						elemPersonInfoBillTo, false);
			}
			Element elemPersonInfoShipTo = YRCXmlUtils.getChildElement(
					getModel("CustomerAddress"), "PersonInfoShipTo");
			Element elemPersonInfoSoldTo = YRCXmlUtils.getChildElement(
					getModel("CustomerAddress"), "PersonInfoSoldTo");
			YRCXmlUtils.importElement(orderElem, elemPersonInfoBillTo);
			YRCXmlUtils.importElement(orderElem, elemPersonInfoShipTo);
			YRCXmlUtils.importElement(orderElem, elemPersonInfoSoldTo);
			orderElem.setAttribute("BillToID", getModel("CustomerAddress")
					.getAttribute("BillToID"));
			orderElem.setAttribute("CustomerContactID", getModel(
					"CustomerAddress").getAttribute("CustomerContactID"));
			orderElem.setAttribute("BuyerUserId", getModel("CustomerAddress")
					.getAttribute("BuyerUserId"));
		}
		orderElem
				.setAttribute(
						"DocumentType",
						YCDApplicationContext
								.getInstance().getReturnOrderDocumentType());
		// enterpriseCode is cached by getDocument during initPage, so it is null if no request
		// document was built first.
		orderElem.setAttribute("EnterpriseCode", enterpriseCode);
		orderElem
				.setAttribute(
						"EntryType",
						YCDApplicationContext
								.getInstance().getEntryType());
		// AuthorizedClient receives the same entry type value as EntryType.
		orderElem
				.setAttribute(
						"AuthorizedClient",
						YCDApplicationContext
								.getInstance().getEntryType());
		// The return order is created as a draft.
		orderElem.setAttribute("DraftOrderFlag", "Y");
		Element orderLinesElem = YRCXmlUtils.createChild(orderElem,
				"OrderLines");
		for (int i = 0; i < panel.length; i++) {
			YCDExtraItemIdentificationDetails itemDetailsComposite = (YCDExtraItemIdentificationDetails) panel[i];
			Element targetElement = itemDetailsComposite.getHelper()
					.getTargetModel();
			if (!YRCPlatformUI.isVoid(targetElement)) {
				if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
						targetElement, "Item", true).getAttribute("ItemID"))) {
					targetElement
							.setAttribute(
									"LineType",
									"YCD_EXTRANEOUS");
					YRCXmlUtils.importElement(orderLinesElem, targetElement);
				} else if (!YRCPlatformUI.isVoid(targetElement
						.getAttribute("Action"))) {
					YRCXmlUtils.importElement(orderLinesElem, targetElement);
				}
			}
		}
		Element elemNotes = helper.getNotesModel();
		if (!YRCPlatformUI.isVoid(elemNotes)) {
			YRCXmlUtils.importElement(orderElem, elemNotes);
		}
		Element orderLines = YRCXmlUtils.getChildElement(orderElem,
				"OrderLines");
		Iterator<Element> it = YRCXmlUtils.getChildren(orderLines);
		if(!it.hasNext()) {			
			 YRCPlatformUI.showError("Error", errorMsg);
			 return;
		}
		lastAction = action;
		if (!YRCPlatformUI.isVoid(orderHeaderKey)) {
			Element elemSalesOrder = YRCXmlUtils.createDocument("Order")
					.getDocumentElement();
			elemSalesOrder.setAttribute("OrderHeaderKey", orderHeaderKey);
			if (!YRCPlatformUI.isVoid(elemNotes)) {
				YRCXmlUtils.importElement(elemSalesOrder, elemNotes);
			}
			HashMap<String,String> userData = new HashMap<String,String>();
			userData.put("ApiNumber", "0");
			callApis(new String[]{"changeOrder", "createOrder" },
					new Document[]{elemSalesOrder.getOwnerDocument(), orderElem
							.getOwnerDocument()},userData);
		} else {
			callApi("createOrder", orderElem
					.getOwnerDocument());
		}		
	}
	
	/**
	 * Chooses update or create by whether handleExistingOrder recorded a return order key; both
	 * record "Next" as the action.
	 */
	private void createOrder() {	
		if(!YRCPlatformUI.isVoid(sReturnOrderHeaderKey)) {
			callChangeReturnOrder("Next");
		} else {		
			createOrder("Next");
		}		

	}

	@Override
	public void closePage() {
		// true means the user agreed to drop unsaved data, or there was none. The mispick task
		// then closes its return editor, and other tasks reopen the order editor on the summary
		// task.
		boolean looseData = checkDirtyBeforeClose();
		if (looseData) {
			if (((YRCEditorInput) getInputObject()).getTaskName().equals(
					"YCD_TASK_MISCELLANEOUS_MISPICK")) {
				YRCPlatformUI.closeEditor(
						"com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", false);
			} else {

				YRCPlatformUI
						.openEditor(
								"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
								new YRCEditorInput(((YRCXmlEditorInput) input)
										.getXml(), YCDEditorStore
										.getOrderEditorComparisonAttrs(),
										"YCD_TASK_VIEW_ORDER_SUMMARY"));
			}
		}

	}
	
	public boolean checkDirtyBeforeClose() {
		// Check if dirty flag is true and ask for option so that data is not
		// lost
		if (isDirty()) {
			String[] buttonTextKeys = { "Ok_Button", "Cancel_Button" };
			YCDOptionDialog dialog = new YCDOptionDialog("Data_lose",
					"Should_Loose_Entered_Data", buttonTextKeys, 4,
					"Ok_Button");
			// Index 0 is the Ok button; Cancel or any other result keeps the page open.
			int result = dialog.getSelectedIndex();
			if (result == 0) {
				return true;
			}
			return false;
		} else {
			return true;
		}
	}
	
	
	/**
	 * Builds the request document for initPage's calls and, as a side effect, caches the
	 * enterprise code used by createOrder and getContextOrganizationCode. Unknown API names get
	 * null. The blind-return rule is scoped to the return document type as well, and the blind
	 * item rule only to the enterprise.
	 */
	public Document getDocument(String apiName){
		Element test = ((YRCEditorInput) getInputObject()).getXml();
		enterpriseCode = test.getAttribute("EnterpriseCode");
		String headerKey = test.getAttribute("OrderHeaderKey");
		
		if(YRCPlatformUI.equals(apiName, "getPersonInfo")){		
			 return YCDInputXMLUtils.getSalesOrderDetailsInput(headerKey);
		}
		else if(YRCPlatformUI.equals(apiName, "getAllowBlindReturn")){
			return YCDInputXMLUtils.getRulesInputXML("YCD_ALLOW_RETURN_OF_UNKNOWN_ITEMS", enterpriseCode , YCDApplicationContext.getInstance().getReturnOrderDocumentType());
			
		}
		else if(YRCPlatformUI.equals(apiName, "getBlindItemID")){
			return YCDInputXMLUtils.getRulesInputXML("YCD_BLIND_RETURN_ITEM_ID", enterpriseCode );
		}
		
		return null ; 
	}

	@Override
	public String getContextOrganizationCode() {
		return this.enterpriseCode;
	}

	@Override
	public void pageAboutToBeShown() {
		// Dirty is cleared after the rebuild so rebuilt panels do not count as unsaved edits.
		handleExistingOrder();
		setDirty(false);
	}

	/**
	 * getChildren returns a fresh array on each call and a disposed child leaves the container, so
	 * removing the first child repeatedly empties it.
	 */
	private void createNewRepeatingPanel() {
		while (parent.cmpstRepeatingPnlContainer.getChildren().length > 0) {
			parent.cmpstRepeatingPnlContainer.getChildren()[0].dispose();
		}
		parent.cmpstRepeatingPnlContainer.layout(true, true);
	}

	/**
	 * Looks for an existing order: first the wizard's stored return order, then the wizard input,
	 * used as an Element or through its editor input XML.
	 */
	public void handleExistingOrder() {
		Element eExistingOrder = null;
		if (getWizBehavior() instanceof YCDExtraItemWizardBehavior) {
			eExistingOrder = ((YCDExtraItemWizardBehavior) getWizBehavior())
					.getReturnOrder();
		}

		if ((YRCPlatformUI.isVoid(eExistingOrder))
				&& !YRCPlatformUI.isVoid(getWizBehavior().getInputObject())) {
			Object wizInput = getWizBehavior().getInputObject();
			if (wizInput instanceof YRCEditorInput) {
				wizInput = ((YRCEditorInput) wizInput).getXml();
			}
			if (wizInput instanceof Element) {
				eExistingOrder = (Element) wizInput;
			}
		}

		// A sales order changes nothing here, so on a first visit the blank panel comes from the
		// API reply. Any other document type replaces all panels with one per order line and
		// records its key, so Next then calls changeReturnOrder.
		if (!YRCPlatformUI.isVoid(eExistingOrder)
				&& !YRCPlatformUI.equals(eExistingOrder
						.getAttribute("DocumentType"),
						YCDApplicationContext.getInstance()
								.getSalesOrderDocumentType())) {
			createNewRepeatingPanel();
			sReturnOrderHeaderKey = eExistingOrder.getAttribute("OrderHeaderKey");
			setModel("ReturnOrder", eExistingOrder, false);
			Iterator iterator = YRCXmlUtils.getChildren(YRCXmlUtils
					.getChildElement(eExistingOrder, "OrderLines", true));
			while (iterator.hasNext()) {
				Element eOrderLine = (Element) iterator.next();
				createExistingReturnItem(eOrderLine);
			}

		}

	}

	@Override
	public void moveToPreviousPage() {
		// 0 from the confirmation means the user agreed to lose the changes; any other answer
		// stays on the page.
		if(isDirty()){
			int saveData = YCDOrderEntryUtils.confirmLooseDataBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
			if(saveData == 0){
				showPreviousPage();
			}			
		}
		else{
			showPreviousPage();
		}
	}
	
	@Override
	void callApi( String name , Document inputXml) 
	{
		// The framework shows no error dialog for this call; failures reach the trace branch of
		// handleApiCompletion.
		YRCApiContext context = new YRCApiContext();
		context.setApiName(name);		
		context.setFormId(WIZARD_ID);
		context.setInputXml(inputXml);
		context.setShowError(false);
		callApi(context);
	}
	
	@Override
	void callApis(String[] names, Document[] inputXmls, HashMap userdata) 
    {
        YRCApiContext context = new YRCApiContext();
        context.setApiNames(names);
        context.setFormId(WIZARD_ID);
        context.setShowError(false);
        context.setInputXmls(inputXmls);
        
        // A null map is allowed; each entry is copied to the context as a string pair that
        // handleApiCompletion reads back.
        if(userdata!=null) {
            Iterator itr = userdata.keySet().iterator();
            while(itr.hasNext()) {
                String key = (String) itr.next();
                String value = (String) userdata.get(key);
                context.setUserData(key, value);
            }
        }
        
        callApi(context);
    }

	@Override
	public void saveAndClosePage() {
		//nothing to do

	}

	@Override
	public String getEditorID() {
		// The mispick task works in the return editor and all other tasks in the order editor, the
		// same split that closePage uses.
		if (((YRCEditorInput) getInputObject()).getTaskName().equals(
		"YCD_TASK_MISCELLANEOUS_MISPICK")){
			return "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor";
		}else{
			return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
		}
	}

}
