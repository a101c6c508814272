package com.pelmevel.pca.ycd.rcp.tasks.orderHold.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDEditorConstants;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizardpages.YCDReturnOrderSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDOrderHoldPageBehavior extends YCDWizardPageBehavior {

	private Object editorInput;
	private Element inputElement;
	private String enterpriseCode;
	private String sOrderHeaderKey;
	private String orderDocumentType;
	private String sOrderLineKey;
	private ArrayList usergroupsThatcanResolveTheHold = new ArrayList();
	private HashMap holdListMap = new HashMap();
	private HashMap inboxMap = new HashMap();
	private Element modelOrderHold;
	private Element tgtModelOrderHoldTypes;
	private NodeList tgtModelOrderHoldType;
	private YCDOrderHoldPage parent;
	private Element salesOrderElement;
	private Element orderElement;
	private String callingScreen = "";

	/**
	 *The constructor of the page behavior class YCDOrderHoldPageBehavior.
	 *Reads the enterprise code, order header key and document type from the
	 *editor input, and the line key from the owning page.
	 */
	public YCDOrderHoldPageBehavior(Composite ownerComposite, String formId,
			Object inputObject, String callingForm) {
		super(ownerComposite);
		parent = (YCDOrderHoldPage) ownerComposite;
		this.editorInput = inputObject;
		callingScreen = callingForm;
		YRCEditorInput input = (YRCEditorInput) editorInput;
		this.inputElement = input.getXml();
		this.enterpriseCode = inputElement.getAttribute("EnterpriseCode");
		this.sOrderHeaderKey = inputElement.getAttribute("OrderHeaderKey");
		this.orderDocumentType = inputElement.getAttribute("DocumentType");
		this.sOrderLineKey = parent.getLineKey();
		// When the page is opened for one line, every hold applies to that line, so the Applies To
		// column is hidden from the start.
		if (!YRCPlatformUI.isVoid(this.sOrderLineKey)) {
			hideAppliesToColumn(true);
		}
	}

	/**
	 *@see com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior#initPage()
	 *The method setUserGroupHoldTypeDetails() is called from the method initPage().
	 */	
	@Override
	public void initPage() {
		setUserGroupHoldTypeDetails();
	}
	
	/**
	 *The method collects the user groups of the current user and then
	 *calls createInputForHoldTypeAndCallAPI().
	 */	
	public void setUserGroupHoldTypeDetails() {
		
		Element e = YRCPlatformUI.getUserElement();
		
		NodeList userGroups = e.getElementsByTagName("UserGroup");
		for (int i = 0; i < userGroups.getLength(); i++) {
			
			Element usergroup = (Element) userGroups.item(i);
			String UsergroupId = usergroup.getAttribute("UsergroupId");
			
			// These group ids are later matched against the RESOLVE groups of each hold type in
			// setHoldElement, so they must be gathered before getHoldTypeList is called.
			usergroupsThatcanResolveTheHold.add(UsergroupId);
		}		
		createInputForHoldTypeAndCallAPI();
	}
	
	/**
	 *The method is used to call API getSalesOrderDetails(). 
	 *The method callgetSalesOrderDetails() is called from the method setHoldElement().
	 */	
	@SuppressWarnings("deprecation")
	private void callgetSalesOrderDetails() {
		Element orderElement = YRCXmlUtils.createDocument("Order")
		.getDocumentElement();
		ArrayList<String> modificationType = new ArrayList<String>();
		ArrayList<String> lineModificationType = new ArrayList<String>();
		modificationType.add("HOLD_TYPE");
		lineModificationType.add("HOLD_TYPE");
		orderElement.setAttribute("OrderHeaderKey",
				sOrderHeaderKey);
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getSalesOrderDetails");
		context.setInputXml(YCDInputXMLUtils.getCompleteOrderDetailsInputWithModificationType(sOrderHeaderKey, modificationType, lineModificationType));
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderHold.wizards.YCDOrderHoldWizard");
		callApi(context);
	}
	
	
	/**
	 *The method is used to call API getHoldTypeList(). 
	 *The method createInputForHoldTypeAndCallAPI() is called from setUserGroupHoldTypeDetails().
	 */	
	@SuppressWarnings("deprecation")
	private void createInputForHoldTypeAndCallAPI() {
		
		Element orderHoldElement = YRCXmlUtils.createDocument("HoldType").getDocumentElement();
		orderHoldElement.setAttribute("CallingOrganizationCode",enterpriseCode);
		orderHoldElement.setAttribute("DocumentType",orderDocumentType);

		YRCApiContext context = new YRCApiContext();
		context.setApiName("getHoldTypeList");
		context.setInputXml(orderHoldElement.getOwnerDocument());	
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderHold.wizards.YCDOrderHoldWizard");
		callApi(context);

	}
	
	/**
	 *Method Invocation:  handleApiCompletion(ctx)..
	 *The method handleApiCompletion is used to handle the list of apis
	 *that are being called from this form.
	 *The method gets called when we call the API through callApi.
	 *There is a super handler method for this which is called first.
	 */	
	public void handleApiCompletion(YRCApiContext ctx) {
		
		// The branches below run only when the base handler did not consume the result and the
		// invoke status is positive. Focus is reset in every case, even after a failure.
		if (super.handleBaseApiCompletion(ctx, true)
				|| ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("Api failed");
		} else {
			if (YRCPlatformUI.equals(ctx.getApiName(),"getHoldTypeList")) {
				setHoldElement(ctx);
							
			} else if (YRCPlatformUI.equals(ctx.getApiName(),"getSalesOrderDetails")) {
				setOrderHoldElement(ctx);
				// The header check runs before the line check, and the line check then sets the
				// confirm button and check-all box again. They are shown and enabled again only
				// when the header also allows modification.
				checkHeaderLevelModifications(ctx.getOutputXml().getDocumentElement());
				checkLineLevelModifications(ctx.getOutputXml().getDocumentElement());
				parent.getRootPanel().setVisible(true);
			} else if (YRCPlatformUI.equals(ctx.getApiName(),"getExceptionList")) {
				ApplyAlertDetails(ctx);
			} else if (YRCPlatformUI.equals(ctx.getApiName(),"changeOrder")) {
				// A successful changeOrder sets the resolved-hold messages and then leaves the
				// wizard for the calling screen.
				setMessageOnSuccessfulRemovalOfHolds();
				closeThePage(ctx);
			}
		}
		
		if (!parent.isDisposed()) {
			YCDUIUtils.setFocusOnFirstEditableField(parent.getCheckBoxComposite());
		}
		
	}
	
	
	/**
	 * The method is called from handleApiCompletion().
	 */	
	protected boolean checkHeaderLevelModifications(Element orderElement) {
		boolean isModificationAllowed = true;

		Element modificationsElem = YRCXmlUtils.getChildElement(orderElement,
				"Modifications");
		Iterator it = YRCXmlUtils.getChildren(modificationsElem);
		while (it.hasNext()) {
			Element modificationElement = (Element) it.next();
			String modificationAllowed = modificationElement
					.getAttribute("ModificationAllowed");
			// One modification marked "N" is enough to block the whole header. With no
			// Modifications children, modification is allowed.
			if (YRCPlatformUI.equals(modificationAllowed, "N")) {
				isModificationAllowed = false;
				break;
			}
		}
		hideOrShowWarningLabel(isModificationAllowed);
		enableOrDisableCheckBox(isModificationAllowed);
		
		// Blocking the header hides confirm, disables the check-all box and sets the notes for the
		// disabled state.
		if (!isModificationAllowed) {
			showConfirmButton(false);
			parent.setNotesOnCheckBoxDisabled();
		} else {
			showConfirmButton(true);
		}
		return isModificationAllowed;

	}

	private void enableOrDisableCheckBox(boolean isModificationAllowed) {
		parent.getCheckAllCheckBox().setEnabled(isModificationAllowed);
	}

	private void hideOrShowWarningLabel(boolean isModificationAllowed) {
		if (!isModificationAllowed) {
			hideOrShowControl("compositeError", true);
		} else {
			hideOrShowControl("compositeError", false);
		}
	}
	
	/**The method checks whether modification of the order is allowed for the user.
	*For an element without an order line key only the header level modifications
	*are checked, otherwise both header and line level modifications are checked.
	*/
	protected boolean determineModificationAllowedOrNot(Element element) {
		boolean isAllowed = true;
		
		String orderLineKey = element.getAttribute("OrderLineKey");
		// Header-only holds need only the header rules. Line holds need both, and the line rules
		// are not checked when the header is already blocked.
		if(YRCPlatformUI.isVoid(orderLineKey))
		{
			isAllowed = checkHeaderLevelModifications(salesOrderElement);
		}
		else if(!YRCPlatformUI.isVoid(orderLineKey))
		{
			if(checkHeaderLevelModifications(salesOrderElement))
			{
				isAllowed = checkLineLevelModifications(salesOrderElement);
			}
			else
			{
				isAllowed = false;
			}
		}
		
		return isAllowed;
	}
	
	
/**
 * The method is called from handleApiCompletion().
 * Also it is called from  determineModificationAllowedOrNot().
 *@param orderElement 
	 *@return boolean isLineLevelModificationAllowed
 */
	protected boolean checkLineLevelModifications(Element orderElement) {
		boolean isLineLevelModificationAllowed = true;
		boolean isHoldTypeElementPresent = true;
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement,
				"OrderLines");
		Iterator i = YRCXmlUtils.getChildren(orderLinesElement);
		while (i.hasNext()) {
			Element orderLineElement = (Element) i.next();
			// Lines with ItemGroupCode "DS" are skipped, so their modification rules never block
			// the page.
			if (!YRCPlatformUI.equals(YRCXmlUtils.getAttribute(orderLineElement,"ItemGroupCode"),
					"DS")) {
				// Only the last non-DS line's hold-type presence survives the loop, and that is
				// the value that decides the warning column.
				isHoldTypeElementPresent = checkHoldTypeElementPresent(orderLineElement);
				Element modificationsElement = YRCXmlUtils.getChildElement(orderLineElement, "Modifications");
				Iterator it = YRCXmlUtils.getChildren(modificationsElement);
				while (it.hasNext()) {
					Element modificationElement = (Element) it.next();
					String modificationAllowed = modificationElement.getAttribute("ModificationAllowed");
					if (YRCPlatformUI.equals(modificationAllowed, "N")) {
						isLineLevelModificationAllowed = false;
						break;
					}
				}
			}
		}
		showOrHideWarningColumn(isLineLevelModificationAllowed,
				isHoldTypeElementPresent);
		
		// The confirm button is hidden here only when the page was opened for a single line. On
		// the order-level page a blocked line leaves confirm visible, and the warning column shows
		// instead.
		if (!isLineLevelModificationAllowed && !YRCPlatformUI.isVoid(sOrderLineKey)) {
			showConfirmButton(false);
			parent.setNotesOnCheckBoxDisabled();
			parent.getCheckAllCheckBox().setEnabled(false);
		} else if (checkHeaderLevelModifications(orderElement)) {
			showConfirmButton(true);
			parent.getCheckAllCheckBox().setEnabled(true);
		}
		return isLineLevelModificationAllowed;
	}

	private boolean checkHoldTypeElementPresent(Element orderLineElement) {
		boolean isNotVoid = true;
		Element holdTypes = YRCXmlUtils.getChildElement(orderLineElement,
				"OrderHoldTypes");
		Element holdType = YRCXmlUtils.getFirstChildElement(holdTypes);
		if (YRCPlatformUI.isVoid(holdType)) {
			isNotVoid = false;
		}
		return isNotVoid;
	}

	private void showOrHideWarningColumn(boolean isLineLevelModificationAllowed,
			boolean isHoldTypeElementPresent) {
		Table tblOrderHold = parent.getHoldTable();
		// The warning column, column 6, is shown only when a line is blocked, holds are present
		// and the header allows modification. Note that checkHeaderLevelModifications also updates
		// the header controls as a side effect.
		if (!isLineLevelModificationAllowed
				&& isHoldTypeElementPresent
&& checkHeaderLevelModifications(salesOrderElement)) {
			showTableClm(tblOrderHold, 0, 6, 35, true);
		} else {
			hideTableClm(tblOrderHold, 0, 6, true);
		}
	}
	
	/*	
	 *The method is used for closing  the current editor.
	 * */ 
	

	@SuppressWarnings("deprecation")
	private void closeThePage(YRCApiContext ctx) {
		if (YRCPlatformUI
				.equals(
						callingScreen,
						"com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizardpages.YCDLineSummary")) {
			// After the holds are removed, the user returns to the screen that opened the wizard.
			// The line summary input is built from the sales order returned by
			// getSalesOrderDetails.
			Element lineSummaryEditorInput = createEditorInputforOrderLineSummary(sOrderLineKey);
			String documentType = YRCXmlUtils.getAttribute(lineSummaryEditorInput, "DocumentType");
			// Return orders reopen in the return editor, and every other document type reopens in
			// the order editor.
			if(YCDApplicationContext.getInstance().getReturnOrderDocumentType().equals(documentType))
			{
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", new YRCEditorInput(lineSummaryEditorInput, lineSummaryEditorInput, new String[] { "OrderHeaderKey" }, "YCD_TASK_VIEW_RETURN_LINE_SUMMARY"));
			}
			else
			{
				YCDEditorInputUtils.openEditor(
						YCDEditorConstants.YCD_ORDER_EDITOR, new YRCEditorInput(
								lineSummaryEditorInput, lineSummaryEditorInput,
								new String[] { "OrderHeaderKey" },
								"YCD_TASK_VIEW_LINE_SUMMARY")
								);
			}
			} 
			else if (YRCPlatformUI.equals(callingScreen,
				"com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.wizardpages.YCDShipmentTracking"))

			{

			Element lineSummaryEditorInput = YCDEditorInputUtils.makeOrderEditorInput(inputElement);
			Element orderLineElement = YRCXmlUtils.createChild(lineSummaryEditorInput, "OrderLine");
			orderLineElement.setAttribute("OrderLineKey",sOrderLineKey);
			YRCXmlUtils.importElement(lineSummaryEditorInput, orderLineElement);


			YCDEditorInputUtils.openEditor(YCDEditorConstants.YCD_ORDER_EDITOR,
					new YRCEditorInput(lineSummaryEditorInput,
							lineSummaryEditorInput,
							new String[] { "OrderHeaderKey" },
							"YCD_QUERY_SHIPMENT")
					);
		} 
		else if (YRCPlatformUI.equals(callingScreen,
				YCDReturnOrderSummaryPage.FORM_ID))
		{
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
				new YRCEditorInput(inputElement,
				YCDEditorStore.getOrderEditorComparisonAttrs(),"YCD_TASK_RETURN_SUMMARY")
				);
		}

		else

		{

			YCDEditorInputUtils.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
					new YRCEditorInput(inputElement,
							new String[] { "OrderHeaderKey" },
							"YCD_TASK_VIEW_ORDER_SUMMARY")
					);

		}

	}

	@SuppressWarnings("deprecation")
	private Element createEditorInputforOrderLineSummary(String selectedOrderLineKey) {
		Element lineSummaryEditorInput = YCDEditorInputUtils
		.makeOrderEditorInput(salesOrderElement);
		Element orderLineElement = YRCXmlUtils.createChild(
				lineSummaryEditorInput,"OrderLine");
		orderLineElement.setAttribute("OrderLineKey",
				selectedOrderLineKey);
		return lineSummaryEditorInput;
	}
	
	/**
	 * Method Invocation: setOrderHoldElement(ctx) This method is called from
	 * handleApiCompletion. The output document of getSalesOrderDetails is used to
	 * extract the unresolved holds on the order; if there are none, the hold
	 * table is hidden, otherwise the alerts for the holds are fetched
	 * 
	 * @param ctx
	 *            YRCApiContext object
	 */
	@SuppressWarnings("deprecation")
	private void setOrderHoldElement(YRCApiContext ctx) {

		boolean isgetExceptionListApiCallNeeded = false;
		boolean headerHoldExist = false;
		boolean lineHoldExist = false;

		salesOrderElement = ctx.getOutputXml().getDocumentElement();

		/*
		 * Getting all the HOLD TYPES available for the ORDER; the HOLDS that
		 * have status = RESOLVED are skipped when building the exception query
		 */

		NodeList HoldsNodeList = salesOrderElement
				.getElementsByTagName("OrderHoldType");

		Element inbox = YRCXmlUtils.createDocument("Inbox")
				.getDocumentElement();
		inbox.setAttribute("OrderHeaderKey", sOrderHeaderKey);
		// Only inbox entries whose status is not CLOSED are fetched. They are matched to holds
		// later in ApplyAlertDetails.
		inbox.setAttribute("StatusQryType", "NE");
		inbox.setAttribute("Status", "CLOSED");

		Element complexQryElem;
		Element orElem;
		complexQryElem = YRCXmlUtils.createChild(inbox, "ComplexQuery");
		// Every unresolved hold adds one Exp under this single Or, so the query matches inbox
		// entries of any of the hold types. With no unresolved holds the Or stays empty and the
		// query is never sent.
		orElem = YRCXmlUtils.createChild(complexQryElem, "Or");

		int len = HoldsNodeList.getLength();
		Element hold, expElem;
		String helemtype;
		for (int i = 0; i < len; i++) {
			hold = (Element) HoldsNodeList.item(i);

			helemtype = hold.getAttribute("HoldType");
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace(YRCXmlUtils.getString(hold));
			}
			// Holds with status 1300 are left out of the exception query and do not count as
			// header or line holds. If every hold has this status, no getExceptionList call is
			// made and the page shows the no-hold state.
			if (hold.getAttribute("Status").compareTo("1300") == 0)
				continue;

			isgetExceptionListApiCallNeeded = true;
			expElem = YRCXmlUtils.createChild(orElem, "Exp");
			expElem.setAttribute("Name", "ExceptionType");
			expElem.setAttribute("QryType", "EQ");
			expElem.setAttribute("Value", helemtype);// Exception Type
			if (!YRCPlatformUI.isVoid(hold.getAttribute("OrderLineKey"))) {
				// These flags decide which columns hideUnnesessaryColumns hides: header-only hides
				// Item and Applies To, line-only hides just Applies To.
				lineHoldExist = true;
			} else {
				headerHoldExist = true;
			}

		}

		hideUnnesessaryColumns(headerHoldExist, lineHoldExist);

		// Notes and the exception call are set up only when an unresolved hold exists. Otherwise
		// the hold area is hidden and the confirm action is disabled.
		if (isgetExceptionListApiCallNeeded) {
			setInputForNotes(salesOrderElement);
			callExceptionListApi(inbox.getOwnerDocument());
			YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.orderHold.actions.YCDOrderHoldConfirmAction",
					true);
		} else {
			handleNoHoldOnTheOrder();
			YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.orderHold.actions.YCDOrderHoldConfirmAction",
					false);
		}
	}
	
/**
	 * Number of columns are shown when holds exists. If there are only Header
	 * level holds, then hide the Item and "Applies To" columns and if there
	 * are only Line level holds, then hide the "Applies To" column
	 * 
	 * @param headerHoldExists
	 * @param lineHoldExists
	 */
	private void hideUnnesessaryColumns(boolean headerHoldExists, boolean lineHoldExists) {
		if (headerHoldExists && !lineHoldExists) {
			hideAppliesToColumn(true);
			hideItemColumn(true);
		} else if (!headerHoldExists && lineHoldExists) {
			hideAppliesToColumn(true);
		}
		
		parent.layout(true, true);
	}

	private void setInputForNotes(Element orderElement) {
		this.orderElement = orderElement;
		String noteTextForOrderHeaderNotes = YRCPlatformUI.getString("Remove_Hold_On_Order_Note_Text");
		// The notes panel is built from the sales order element with these attributes added.
		// getNoteText reads back the same element.
		orderElement.setAttribute("ShowNotes","Y");
		orderElement.setAttribute("NoteText", noteTextForOrderHeaderNotes);
		orderElement.setAttribute("NoteType", "YCD_TASK_ORDER_HOLDS");
		parent.createPanelOrderNotes(orderElement);
	}

	public String getNoteText() {
		// This returns "" when no note text was set. If setInputForNotes never ran, orderElement
		// is null here.
		return orderElement.hasAttribute("NoteText") ? orderElement.getAttribute("NoteText") : "";
		}
	@SuppressWarnings("deprecation")
	private void callExceptionListApi(Document ownerDocument) {
		YRCApiContext context = new YRCApiContext();
		context.setInputXml(ownerDocument);
		context.setApiName("getExceptionList");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderHold.wizards.YCDOrderHoldWizard");

		YRCPlatformUI.trace("calling exceptionlist api"+
				YRCXmlUtils.getString(ownerDocument.getDocumentElement()));
		callApi(context);
	}
	
	private void handleNoHoldOnTheOrder() {
		hideOrShowControl(parent.getOrderHoldsComposite(), false);
		parent.changeLayoutOfHoldComposite();
		parent.getBtnConfirm().setEnabled(false);
		showConfirmButton(false);
		hideOrShowControl(parent.getCompositeOrderHoldNotes(), false);
		parent.setLabelMessage();
		setMessageNoHoldOnTheOrder();
		setDirty(false);
	}

	/**
	 *The method setHoldElement marks for every hold type whether the current
	 *user can resolve it, and then fetches the order details.
	 *The method setHoldElement is called from the method handleApiCompletion.. 
	 */
	@SuppressWarnings("deprecation")
	private void setHoldElement(YRCApiContext ctx) {
		Element eOrderHold = ctx.getOutputXml().getDocumentElement();
		Iterator itr = YRCXmlUtils.getChildren(eOrderHold);

		while (itr.hasNext()) {
			Element eHoldList = (Element) itr.next();
			String holdType = eHoldList.getAttribute("HoldType");
			holdListMap.put(holdType, eHoldList);
			// Any value other than "N", including a missing attribute, lets every user resolve the
			// hold type. Only "N" leads to a check of the user group list.
			if (!YRCPlatformUI.equals(eHoldList
					.getAttribute("CanAllUsersResolveHoldType"), "N")) {
				eHoldList.setAttribute("CanCurrentUserResolveTheHold", "Y");
				continue;
			}
			eHoldList.setAttribute("CanCurrentUserResolveTheHold", "N");
			Element holdTypeUserGrp = YRCXmlUtils.getChildElement(eHoldList,
					"HoldTypeUserGroupList");

			NodeList holdTypeUserGrpList = holdTypeUserGrp
					.getElementsByTagName("HoldTypeUserGroup");
			for (int j = 0; j < holdTypeUserGrpList.getLength(); j++) {
				Element eHoldTypeUserGroup = ((Element) holdTypeUserGrpList
						.item(j));

				// Only groups with RESOLVE permission count. One match with the user's groups is
				// enough to set the flag to "Y".
				if (!YRCPlatformUI
						.equals(
								eHoldTypeUserGroup
										.getAttribute("Permission"),
								"RESOLVE"))
					continue;
				String sUserGroupID = eHoldTypeUserGroup
						.getAttribute("UsergroupId");
				if (usergroupsThatcanResolveTheHold.contains(sUserGroupID)) {
					eHoldList.setAttribute("CanCurrentUserResolveTheHold", "Y");
					break;
				}
			}

		}

		// The sales order details are requested only after holdListMap and
		// CanCurrentUserResolveTheHold are filled, because ApplyAlertDetails reads both once the
		// exception list returns.
		callgetSalesOrderDetails();
		setModel("HoldTypeElement", eOrderHold);
	}

	/**
	 * Method Invocation: checkAllAction(String string)
	 * This method is invoked when the value of the check all checkbox is changed.
	 * The method sets the given value as the checked state of all the holds.
	 * 
	 * @param string
	 *           the checked value
	 */	
	@SuppressWarnings("deprecation")
	public void checkAllAction(String string) {
		// Every OrderHoldType in the model is given the same Checked value, including holds that
		// are not selectable. Those are filtered out again in prepareChangeOrderXML.
		Element salesOrderElement = getModel("getSalesOrderDetails");
		NodeList  getSalesOrderHoldType = salesOrderElement.getElementsByTagName("OrderHoldType");
		for(int i = 0;i<getSalesOrderHoldType.getLength();i++)
		{
			Element getOrderHoldType = (Element)getSalesOrderHoldType.item(i);
			getOrderHoldType.setAttribute("Checked",string);
		}
		setModel("getSalesOrderDetails", salesOrderElement);
	}

	/**
     * Method Invocation: confirmPageAction()
     * This method is called when the CONFIRM button is clicked.
     * It takes the OrderHold target model, prepares the changeOrder input
     * from the selected holds and the notes, and calls the changeOrder API.
     */	
    public void confirmPageAction() {
		
		// A hidden confirm button means confirming is not allowed, so the action does nothing.
		if (!parent.getBtnConfirm().isVisible()) {
			return;
		}

		this.modelOrderHold = getTargetModel("OrderHold");

		Element eChangeOrderInputXml = prepareChangeOrderXML(modelOrderHold);
		if (!YRCPlatformUI.isVoid(eChangeOrderInputXml)) {
			eChangeOrderInputXml.setAttribute("OrderHeaderKey", sOrderHeaderKey);
			callChangeOrderAPI(eChangeOrderInputXml);
		}

	}
	
	/**
	 * The method sets the status of every selected and checked hold to resolved
	 * and removes the others. Line holds are moved under their order lines.
	 * Method invoked when the confirm order button is clicked. The notes
	 * updated are imported into the element.
	 * @param targetModelOrderHold
	 * @return the changeOrder input, or null if no hold is being resolved
	 */
	@SuppressWarnings("deprecation")
	private Element prepareChangeOrderXML(Element targetModelOrderHold) {

		this.tgtModelOrderHoldTypes = YRCXmlUtils.getChildElement(
				targetModelOrderHold, "OrderHoldTypes");
		this.tgtModelOrderHoldType = tgtModelOrderHoldTypes
				.getElementsByTagName("OrderHoldType");
		Element tgtModelOrderLines = YRCXmlUtils.getChildElement(
				targetModelOrderHold, "OrderLines");
		int numHoldsBeingResolved = 0;

		Iterator itr = YRCXmlUtils.getChildren(tgtModelOrderHoldTypes);
		while (itr.hasNext()) {
			Element tgtOrderHold = (Element) itr.next();

			// A hold is dropped from the changeOrder input when it is not selectable ("N" or
			// empty) or when it is unchecked. An empty Checked value does not drop it.
			if (YRCPlatformUI.equals(tgtOrderHold
					.getAttribute("IsItSelectable"),"N")
					|| YRCPlatformUI
							.equals(tgtOrderHold
									.getAttribute("IsItSelectable"), "")
					|| YRCPlatformUI.equals(tgtOrderHold.getAttribute("Checked"), "N")) {
				// Item not selectable or not checked
				tgtModelOrderHoldTypes.removeChild(tgtOrderHold);
				continue;

			}

			// set status to 1300 (RESOLVED)
			tgtOrderHold.setAttribute("Status", "1300");
			numHoldsBeingResolved = numHoldsBeingResolved + 1;
			String orderLineKey = tgtOrderHold
					.getAttribute("OrderLineKey");
			// Line holds are moved from the header list into OrderLines/OrderLine/OrderHoldTypes
			// for their line. One OrderLine is created per distinct line key and reused for later
			// holds of the same line.
			if (!YRCPlatformUI.isVoid(orderLineKey)) {
				if (YRCPlatformUI.isVoid(tgtModelOrderLines))
					tgtModelOrderLines = YRCXmlUtils.createChild(
							targetModelOrderHold, "OrderLines");

				// The line key is put straight into the XPath literal, so a key containing an
				// apostrophe would break the expression.
				Element lineHoldTypes = YRCXmlUtils.getXPathElement(
						targetModelOrderHold,
						"Order/OrderLines/OrderLine[@OrderLineKey='"
								+ orderLineKey + "']/OrderHoldTypes");
				if (YRCPlatformUI.isVoid(lineHoldTypes)) {
					Element line = YRCXmlUtils.createChild(tgtModelOrderLines,
							"OrderLine");
					line.setAttribute("OrderLineKey", orderLineKey);
					lineHoldTypes = YRCXmlUtils.createChild(line,
							"OrderHoldTypes");
				}
				// appendChild moves the node out of the header OrderHoldTypes, so afterwards that
				// list holds only header holds.
				lineHoldTypes.appendChild(tgtOrderHold);

			}
		}

		// If nothing is being resolved, null is returned and confirmPageAction skips the
		// changeOrder call.
		if (numHoldsBeingResolved == 0) {
			setMessageOnNoHoldBeingSelected();
			YRCPlatformUI.showError("Error", "Please_select_atleast_one_hold");
			return null;
		}
		
		if (parent instanceof YCDOrderHoldPage ) {
			
			YCDOrderHoldPage page = parent;
			Element notesModel = page.getNotesModel();
			if(notesModel != null)
			{
					// tgtModelOrderHoldType is a live NodeList taken before the line holds were
					// moved. A length of zero now means no header holds are left, so the notes are
					// then attached only to the lines.
					if (tgtModelOrderHoldType.getLength() != 0)
					{
						YRCXmlUtils.importElement(targetModelOrderHold, notesModel);
					}
					// The same notes model is imported under every order line that carries a
					// resolved hold.
					Iterator iter = YRCXmlUtils.getChildren(tgtModelOrderLines);
					while(iter.hasNext()){
						Element line = (Element)iter.next();
						YRCXmlUtils.importElement(line, notesModel);
					}
			}

		}

		return targetModelOrderHold;
	}

	/**
	 *The method is used to call change order api
	 *The method callChangeOrderAPI() is called in confirmPageAction().
	 */
	@SuppressWarnings("deprecation")
	private void callChangeOrderAPI(Element targetmodelOrderHold) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("changeOrder");
		context.setInputXml(targetmodelOrderHold.getOwnerDocument());
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderHold.wizards.YCDOrderHoldWizard");
		// Errors are not shown automatically for this call. A failure only reaches the trace in
		// handleApiCompletion.
		context.setShowError(false);
		callApi(context);
	}
	
	/**
	 *The method is used for closing the current page.. 
	 */
	public void closePageAction() {
		if (YRCPlatformUI.equals(callingScreen,
				"com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizardpages.YCDLineSummary")) {
			Element lineSummaryEditorInput = createEditorInputforOrderLineSummary(sOrderLineKey);
			String documentType = YRCXmlUtils.getAttribute(lineSummaryEditorInput, "DocumentType");
			if(YCDApplicationContext.getInstance().getReturnOrderDocumentType().equals(documentType))
			{
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", new YRCEditorInput(lineSummaryEditorInput, lineSummaryEditorInput, new String[] { "OrderHeaderKey" }, "YCD_TASK_VIEW_RETURN_LINE_SUMMARY"));
			}
			else
			{
				YCDEditorInputUtils.openEditor(
						YCDEditorConstants.YCD_ORDER_EDITOR, new YRCEditorInput(
								lineSummaryEditorInput, lineSummaryEditorInput,
								new String[] { "OrderHeaderKey" },
								"YCD_TASK_VIEW_LINE_SUMMARY"));
			}
		} else if (YRCPlatformUI
				.equals(callingScreen,
						"com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.wizardpages.YCDShipmentTracking")) {

			Element lineSummaryEditorInput = YCDEditorInputUtils
					.makeOrderEditorInput(inputElement);
			// The line element is added only when a line key exists. The close-after-confirm path
			// in closeThePage adds it without this check.
			if (!YRCPlatformUI.isVoid(sOrderLineKey)) {
				Element orderLineElement = YRCXmlUtils.createChild(
						lineSummaryEditorInput, "OrderLine");
				orderLineElement.setAttribute("OrderLineKey",
						sOrderLineKey);
				YRCXmlUtils.importElement(lineSummaryEditorInput,
						orderLineElement);
			}

			YCDEditorInputUtils.openEditor(YCDEditorConstants.YCD_ORDER_EDITOR,
					new YRCEditorInput(lineSummaryEditorInput,
							lineSummaryEditorInput,
							new String[] { "OrderHeaderKey" },
							"YCD_QUERY_SHIPMENT"));
		} else if (YRCPlatformUI.equals(callingScreen,
				YCDReturnOrderSummaryPage.FORM_ID)) {
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
				new YRCEditorInput(inputElement,
				YCDEditorStore.getOrderEditorComparisonAttrs(),"YCD_TASK_RETURN_SUMMARY"));
		} 

		else {

			YCDEditorInputUtils.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
					new YRCEditorInput(inputElement,
							new String[] { "OrderHeaderKey" },
							"YCD_TASK_VIEW_ORDER_SUMMARY"));

		}
	}
	
	/**
	 *The method is used to open the particular alert. 
	 */
	@SuppressWarnings("deprecation")
	public void openDetailsForAlert(Element hold) {

		String inboxKey = hold.getAttribute("InboxKey");

		Element getExceptionDetailsElement = (Element) inboxMap.get(inboxKey);
		YCDAlertEditorInput alertEditorInput = new YCDAlertEditorInput(
				YRCXmlUtils.getCopy(getExceptionDetailsElement),
				4, inboxKey);
		// Any alert editor already open for this input is closed first, so the reopened one shows
		// fresh details.
		YRCPlatformUI.closeEditor(alertEditorInput,
				"com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", true);
		YCDEditorInputUtils.openEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor",
				alertEditorInput);
	}
	
	/**
	 *The method sets the customer message and csr message for the page...
	 *The method is called from handleApiCompletion(). 
	 */
	private void setMessageOnSuccessfulRemovalOfHolds() {
		String csrMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_HOLD_RESOLVED");
		String custMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
		if (this.getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) this.getWizBehavior()).setCurrentCustomerMessage(custMessage);
			((IYCDMessage) this.getWizBehavior()).setCurrentCsrMessage(csrMessage);
		}

	}
	
	/**
	 *The method sets the customer message and csr message for the page.
	 *The method is called from isCheckAllSelectable()  
	 */
	private void setMessageOnConfirm() {
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
		String custMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_ORDER_ON_HOLD");
		if (this.getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) this.getWizBehavior())
					.setCurrentCustomerMessage(custMessage);
			((IYCDMessage) this.getWizBehavior()).setCurrentCsrMessage(csrMessage);
		}

	}
	
	/**
	 *The method is used to set the customer message and csr message when holds are not resolvable. 
	 *The method setMessagesOnNoSelectableHold is called from isCheckAllSelectable.
	 */
	private void setMessagesOnNoSelectableHold() {
		String csrMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_NO_HOLD_IS_RESOLVABLE");
		String custMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");

		if (this.getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) this.getWizBehavior())
					.setCurrentCustomerMessage(custMessage);
			((IYCDMessage) this.getWizBehavior()).setCurrentCsrMessage(csrMessage);
		}

	}
	
	/**
	 *The method sets the customer message and csr message when there is no hold on the order.. 
	 *The method setMessageNoHoldOnTheOrder is called from handleNoHoldOnTheOrder..
	 */
	private void setMessageNoHoldOnTheOrder() {
		String csrMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_NO_HOLD_ON_THE_ORDER");
		String custMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
		if (this.getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) this.getWizBehavior())
					.setCurrentCustomerMessage(custMessage);
			((IYCDMessage) this.getWizBehavior()).setCurrentCsrMessage(csrMessage);
		}

	}
	
	/**
	 * The method sets the customer message and CSR message when no hold is
	 * selected..
	 **/
	private void setMessageOnNoHoldBeingSelected() {
		String csrMessage = YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_NO_HOLD_WAS_RESOLVED_ON_THE_ORDER");
		String custMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
		if (this.getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) this.getWizBehavior())
					.setCurrentCustomerMessage(custMessage);
			((IYCDMessage) this.getWizBehavior()).setCurrentCsrMessage(csrMessage);
		}

	}
	
	/**
	 *
	 *Method Invocation:  ApplyAlertDetails(ctx) 
	 *The method is called from handleApiCompletion().
	 *Removes the resolved holds from the order and sets the hold type
	 *description, selectability and alert details on the remaining ones.
	 *
	 *@param ctx YRCApiContext
	 */
	@SuppressWarnings("deprecation")
	private void ApplyAlertDetails(YRCApiContext ctx) {

		Element exceptionElem = ctx.getOutputXml()
				.getDocumentElement();

		boolean bCheckAllSelectable = false;

		NodeList e1 = salesOrderElement
				.getElementsByTagName("OrderHoldType");
		for (int i = 0; i < e1.getLength(); i++) {
			Element eOrderHold = (Element) e1.item(i);

			if (YRCPlatformUI.equals(eOrderHold.getAttribute("Status"),
					"1300")
					|| YRCPlatformUI.equals(eOrderHold
							.getAttribute("StatusDescription"),
							"Resolved")) {
				// Removing the node shrinks the live NodeList, so the index steps back by one to
				// avoid skipping the next hold. Holds count as resolved if their status is 1300 or
				// their description reads "Resolved".
				eOrderHold.getParentNode().removeChild(eOrderHold); // remove the
				// resolved
				// Hold

				i--;

				continue;
			}

			String holdType = eOrderHold.getAttribute("HoldType");
			Element e = ((Element) holdListMap.get(holdType));
			if (!YRCPlatformUI.isVoid(e)) {

				eOrderHold
						.setAttribute(
								"HoldTypeDescription",
								e
										.getAttribute("HoldTypeDescription"));
				eOrderHold.setAttribute("IsItSelectable", e
						.getAttribute("CanCurrentUserResolveTheHold"));
				// Every remaining hold starts unchecked. The check-all action and the user then
				// set Checked.
				eOrderHold.setAttribute("Checked", "N");
				if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(e,"CanCurrentUserResolveTheHold"),"Y")){
				bCheckAllSelectable = true;		
				}
			}
			String orderLine = eOrderHold
					.getAttribute("OrderLineKey");
			String xpath3 = "";
			// A header hold matches an inbox entry by exception type alone. A line hold must also
			// match the line key, so each hold picks its own alert.
			if (YRCPlatformUI.isVoid(orderLine)) {
				xpath3 = "/InboxList/Inbox[@ExceptionType=\""
						+ holdType + "\"]";
			} else {
				xpath3 = "/InboxList/Inbox[@ExceptionType=\""
						+ holdType + "\" and @OrderLineKey=\"" + orderLine
						+ "\"]";
			}

			Element eInboxElem = (Element) YRCXPathUtils.evaluate(
					exceptionElem, xpath3, XPathConstants.NODE);
			if (!YRCPlatformUI.isVoid(eInboxElem)) {
				String ExceptionKey = eInboxElem
						.getAttribute("InboxKey");
				eOrderHold.setAttribute("HasAlert", "Y");
				eOrderHold.setAttribute("InboxKey", ExceptionKey);
				// inboxMap maps the inbox key to the inbox element, so openDetailsForAlert can
				// open the alert again without another API call.
				inboxMap.put(ExceptionKey, eInboxElem);
			} else {
				eOrderHold.setAttribute("HasAlert", "N");
			}
		}		
		// The model is given a copy, so later edits to salesOrderElement do not reach the bound
		// table.
		isCheckAllSelectable(bCheckAllSelectable,YRCXmlUtils.getCopy(salesOrderElement));
		setDirty(false);
	}
	
	
	/**
	 *The method isCheckAllSelectable(bSelect) is called from ApplyAlertDetails().
	 *When no hold is selectable the confirm button is hidden.. 
	 * 
	 */
	private void isCheckAllSelectable(boolean bSelect, Element elementSalesOrder) {
		if (!bSelect) {
			parent.getChkCheckAll().setEnabled(false);
			parent.getBtnConfirm().setEnabled(false);
			showConfirmButton(false);
			setMessagesOnNoSelectableHold();
			parent.setNotesOnCheckBoxDisabled();
			setModel("getSalesOrderDetails", elementSalesOrder);
		} else {
			parent.getChkCheckAll().setEnabled(true);
			setMessageOnConfirm();
			Element e = YRCXmlUtils.getCopy(salesOrderElement);
			setModel("getSalesOrderDetails", e);
		}
		
	}
	

	/**
	 *The method getItemElementForLine returns the order line with the given
	 *line key from the sales order model, or null if it is not found. 
	 */
	@SuppressWarnings("deprecation")
	public Element getItemElementForLine(String lineKey) {
		// This returns null when the model is not set yet or no line has the key.
		Element salesOrderDetails = getModel("getSalesOrderDetails");
		if (!YRCPlatformUI.isVoid(salesOrderDetails)) {
			NodeList nl = salesOrderDetails
					.getElementsByTagName("OrderLine");
			for (int i = 0; i < nl.getLength(); i++) {
				Element line = (Element) nl.item(i);
				if (YRCPlatformUI.equals(
						line.getAttribute("OrderLineKey"), lineKey)) {
					return line;
				}
			}
		}

		return null;
	}
	
	/**
	 *The method returns the Editor ID of the order editor. 
	 */
	public String getEditorID() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}
	
	/**
	 * Used to hide the columns 
	 * @param hide
	 */
	public void hideItemColumn(boolean hide){
		hideColumn("item", hide, 150);
	}
	
	public void hideAppliesToColumn(boolean hide){
		hideColumn("tblClmAppliesTo", hide, 70);
	}
	
	private void hideColumn(String clmName, boolean hide, int width){
		// Hides or shows the column bound to the given name
		YRCTableBindingData bindingData;
		YRCTblClmBindingData[] clmBinding;
		// Columns are found by binding name rather than fixed index, so the position i of the
		// matching binding is used as the table column index.
		bindingData = (YRCTableBindingData)parent.tblOrderHold.getData("YRCTableBindingDefination");
		clmBinding = bindingData.getTblClmBindings();
		for ( int i=0; i<clmBinding.length; i++) {
			String name = clmBinding[i].getName();
			if ( YRCPlatformUI.equals(name, clmName) ) {
				int curWidth = parent.tblOrderHold.getColumn(i).getWidth();
				// A column is hidden only if it is currently visible and shown only if its width
				// is 0. This makes repeated calls have no effect.
				if ( hide&&curWidth>0 ) { 
					hideTableClm(parent.tblOrderHold, i, 4, true);
				} else
					if ( !hide&&curWidth==0 ) { 
						showTableClm(parent.tblOrderHold, i, 3, width, true);
					}
				break;
			}
		}
	}
	
		
	/**
	 *The method showConfirmButton is used to hide/show the confirm button. 
	 */
	private void showConfirmButton(boolean show) {
		hideOrShowControl(parent.getBtnConfirm(), show);		
		((GridData)parent.getBtnClose().getLayoutData()).grabExcessHorizontalSpace = !show;		
		YRCPlatformUI.enableAction(
				"com.pelmevel.pca.ycd.rcp.tasks.orderHold.actions.YCDOrderHoldConfirmAction",
				show);
		
	}
}
