package com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDNoteUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDWizardUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardContext;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class handles business logic associated with the select reasons page
 */
public class YCDCustomerAppeasementSelectReasonsBehavior extends
		YCDWizardPageBehavior {

	/**
	 * Reference variable storing the Composite that is extended by this class
	 */
	private YCDCustomerAppeasementSelectReasons owner;

	/**
	 * String storing the Enterprise Code
	 */
	private String sEnterpriseCode;
	/**
	 * Element storing the input passed to this screen
	 */
	private Element pageInputElement;

	/**
	 * The YCDCustomerAppeasementSelectReasonsBehavior constructor initializes
	 * the super class and stores a reference to the Composite being extended by
	 * this class.
	 * 
	 * @param owner
	 *            Composite that is extended by this class
	 * @param pageInput
	 *            Object containing the input passed to this screen
	 */
	public YCDCustomerAppeasementSelectReasonsBehavior(Composite owner,
			Object pageInput) {
		super(owner);
		setInputObject(pageInput);
		// The owner must be a YCDCustomerAppeasementSelectReasons, or this cast fails.
		this.owner = (YCDCustomerAppeasementSelectReasons) owner;
	}

	/**
	 * Initializes the wizard page by delegating to pageAboutToBeShown
	 */
	public void initPage() {
		pageAboutToBeShown();

	}

	/**
	 * This method initializes the navigation panel and passes reference to the
	 * current wizard context for creating the dispaly panel
	 * 
	 * @param wizBeh
	 *            current wizard context behavior reference
	 */
	public void initNavigationPanel(YCDWizardBehavior wizBeh) {
		YCDReturnEntryNavigationPanel navPanel = owner.cmpstReturnNavigationBreadcrumbs;
		((YCDReturnEntryWizardBehavior) (Object) wizBeh).getNavigationPanelPainter(navPanel.getHelper()
				.getBreadCrumbsComposite());
	}

	/**
	 * Returns the enterprise Code being used on this page
	 * 
	 * @return String storing the enterprise code being used on this page
	 */
	public String getContextOrganizationCode() {
		return sEnterpriseCode;
	}

	/**
	 * This method calls the getSalesOrderDetails and getAppeasementReasons api
	 * on the screen to populate the table with relevant data
	 */
	public void pageAboutToBeShown() {
		Button radioBtnSelectEntireOrder = (Button) getControl("radioBtnSelectEntireOrder");
		radioBtnSelectEntireOrder.setFocus();

		// The page input must be a YRCEditorInput, or this cast fails.
		pageInputElement = ((YRCEditorInput) getInputObject()).getXml();
		// The enterprise code and page input must be set here, before the api inputs below are
		// built, because both input builders read them.
		sEnterpriseCode = pageInputElement.getAttribute("EnterpriseCode");

		callUomList();

		YRCApiContext multiAPIContext = new YRCApiContext();
		multiAPIContext.setFormId("com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizard");
		multiAPIContext.setApiNames(new String[] { "getSalesOrderDetails",
				"getAppeasementReasons" });
		multiAPIContext.setInputXmls(new Document[] { getGetSalesOrderDetailsInputXML(),
				getGetCommonCodeListInputXML() });
		callApi(multiAPIContext);

		// The blank CSR message is set only when the wizard behaviour implements IYCDMessage.
		if (this.getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) this.getWizBehavior())
					.setCurrentCsrMessage(YCDShowCustomerMessage
							.showCustomerMessage("YCD_CSRM_BLANK"));
		}
		setScreenDisplay();

		super.pageAboutToBeShown();
	}

	/**
	 * This method generates input for the getAppeasementReasons api
	 * 
	 * @return Document storing the input for the "getAppeasementReasons" service
	 */
	private Document getGetCommonCodeListInputXML() {
		String documentType = pageInputElement.getAttribute("DocumentType");
		return YCDInputXMLUtils.getCommonCodeListInput("YCD_APPEASEMENT_RSN",
				sEnterpriseCode, documentType);
	}

	/**
	 * This method generates input for the getSalesOrderDetails api
	 * 
	 * @return Document storing the input for the "getSalesOrderDetails" service
	 */
	private Document getGetSalesOrderDetailsInputXML() {
		return YCDInputXMLUtils.getSalesOrderDetailsInput(
				pageInputElement.getAttribute("OrderHeaderKey"), "ITEM");
	}

	/**
	 * This method calls the function to set order details and appeasement
	 * reasons once getSalesOrderDetails completes successfully
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);

		// Both api outputs come back in one multi-api context, so only the getSalesOrderDetails
		// completion is acted on, and it fills the order lines and the reasons.
		if (ctx.getInvokeAPIStatus() > 0) {
			if (YRCPlatformUI.equals(ctx.getApiName(), "getSalesOrderDetails")) {
				setOrderLineList(ctx);
			}
		}
	}

	/**
	 * This method sets the screen display depending on which wizard is
	 * visible(add return wizard or def return wizard)
	 */
	private void setScreenDisplay() {
		YCDReturnEntryNavigationPanel panel = owner.getReturnNavigationPanel();

		YRCWizard parentWizard = null;
		Composite comp = YRCDesktopUI.getCurrentPage();
		// The current desktop page is assumed to be a YRCWizard, or this cast fails.
		YRCWizardContext wizCtx = ((YRCWizard) comp).getWizardContext();
		if (!YRCPlatformUI.isVoid(wizCtx)) {
			parentWizard = wizCtx.getParentWizard();
		}
		// Shown inside the return entry wizard itself, the page paints its own breadcrumbs. As a
		// child of it, the page refreshes the parent's breadcrumbs instead.
		if ((Object) comp instanceof YCDReturnEntryWizard) {
			// The return navigation composite is created only when it does not exist yet, so
			// revisiting the page does not build it twice.
			if (YRCPlatformUI.isVoid(panel)) {
				owner.createReturnNavigationComposite();
			}
			initNavigationPanel(((YCDReturnEntryWizard) (Object) comp).getWizardBehavior());
			showNavigationPanelForTasks("RETURNS");
		} else if (!YRCPlatformUI.isVoid(wizCtx)
				&& !YRCPlatformUI.isVoid(parentWizard)
				&& (Object) parentWizard instanceof YCDReturnEntryWizard) {
			if (YRCPlatformUI.isVoid(panel)) {
				owner.createReturnNavigationComposite();
			}
			((YCDReturnEntryWizardBehavior) (Object) ((YCDReturnEntryWizard) (Object) parentWizard)
					.getWizardBehavior()).refreshBreadcrumbs();
			showNavigationPanelForTasks("RETURNS");
		} else {
			showNavigationPanelForTasks("DEFAULT");
		}

	}

	/**
	 * This method is used to popuate the order with the order line table
	 * displayed on screen
	 */
	private void setOrderLineList(YRCApiContext ctx) {
		// The credentials panel is hidden unless the user has one of the two permissions and the
		// input carries a BillToID.
		boolean canViewReports = YRCPlatformUI
				.hasPermission("ycdRCP0402")
				|| YRCPlatformUI.hasPermission("SOPSOM0402");
		if (!canViewReports
				|| YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(
						pageInputElement, "BillToID"))) {
			hideOrShowControl(owner.getCustomerCredentialsPanel(), false);
		}

		Document[] outputXMLs = ctx.getOutputXmls();
		// Outputs are read by position, matching the order of setApiNames: index 0 is
		// getSalesOrderDetails and index 1 is getAppeasementReasons. Reordering either array in
		// pageAboutToBeShown swaps these.
		setOrderLines(outputXMLs[0].getDocumentElement());
		setAppeasementReasons(outputXMLs[1].getDocumentElement());
		// Setting PreviousReason to itself re-applies the reasons chosen on an earlier visit,
		// which were saved by executeNextAction. It must run after the AppeasementReasons model is
		// set.
		if (!YRCPlatformUI.isVoid(getModel("PreviousReason"))) {
			setModel("PreviousReason", getModel("PreviousReason"));
		}
		// Loading the models must not count as an unsaved change, or savePage would ask for
		// confirmation on an untouched page.
		setDirty(false);
	}

	/**
	 * This method sets "OrderDetails" name space with the order obtained from
	 * the api's response. This method also sets the preselected order line row
	 * to checked state
	 * 
	 * @param orderElement
	 *            Element storing the order returned by the api
	 */
	private void setOrderLines(Element orderElement) {
		String preSelectedLine = pageInputElement
				.getAttribute("OrderLineKey");
		// A preselected line switches the radio buttons to partial order, and CheckAll follows the
		// same choice.
		if (!YRCPlatformUI.isVoid(preSelectedLine)) {
			owner.radioBtnSelectEntireOrder.setSelection(false);
			owner.radioBtnSelectPartialOrder.setSelection(true);
			YRCXmlUtils.setAttribute(orderElement, "CheckAll", "N");
		} else {
			YRCXmlUtils.setAttribute(orderElement, "CheckAll", "Y");
		}
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement,
				"OrderLines");
		Element orderNotesElement = YRCXmlUtils.getChildElement(orderElement,
				"Notes");

		Iterator orderLineIterator = YRCXmlUtils
				.getChildren(orderLinesElement);

		Element orderLineElement;
		if (orderLineIterator != null) {
			while (orderLineIterator.hasNext()) { /* Loop through order lines */
				orderLineElement = ((Element) orderLineIterator.next());
				// With a preselected OrderLineKey only the matching line is checked. If no line
				// matches, every line ends up unchecked.
				if (!YRCPlatformUI.isVoid(preSelectedLine)) {
					if (YRCPlatformUI.equals(orderLineElement
							.getAttribute("OrderLineKey"), preSelectedLine)) {
						orderLineElement.setAttribute("Checked", "Y");
					} else {
						orderLineElement.setAttribute("Checked", "N");
					}
				} else {
					orderLineElement.setAttribute("Checked", "Y");
				}

			}
		}
		setModel("OrderDetails", orderElement);
		owner.setCheckBoxColumnNotResizable();
		showOrHideGiftColumn();
		showOrHideOpenBoxColumn();
		setPreviousAppeasements(orderNotesElement,orderElement.getAttribute("EnterpriseCode"));
	}

	/**
	 * Shows the notes of earlier appeasements made on the order
	 */
	private void setPreviousAppeasements(Element orderNotesElement,String enterpriseCode){
		if(!YRCPlatformUI.isVoid(orderNotesElement)){
			// Sorting on ContactTime happens first so that the node list and the panels built from
			// it follow that order.
			YRCXmlUtils.sortChildren(orderNotesElement, new String[] {"ContactTime"}, false, false);
			// The XPath is absolute, so it matches Notes under the Order root element of the
			// document. It keeps only notes whose ReasonCode is the appeasement task's note type.
			NodeList notesList = (NodeList) YRCXPathUtils.evaluate(orderNotesElement, "/Order/Notes/Note[@ReasonCode='" + YCDNoteUtils.getNoteTypeForTask("YCD_TASK_CUSTOMER_APPEASEMENT")+"']", XPathConstants.NODESET);
			int noOfAppeasements = notesList.getLength();
			owner.createPreviousAppeasements(notesList,enterpriseCode);			
			// The previous-appeasement controls are created just before this, and only then can
			// they be bound.
			addAndBindNewControl(owner.getPanelScrolledPreviousAppeasements());
			owner.layoutPreviousAppeasements(noOfAppeasements);						
			owner.getRootPanel().layout(true,true);
			owner.setFocus();
	}
	}

	/**
	 * Sets the reasons model
	 * 
	 * @param returnedAppeasementReasosn
	 */
	private void setAppeasementReasons(Element returnedAppeasementReasosn) {
		setModel("AppeasementReasons", returnedAppeasementReasosn);
	}

	/**
	 * This method is called when radio "Select Entire Order" is selected. If
	 * true the check box for all Order lines in order is checked
	 * @param selectEntireOrder boolean storing the user choice
	 */
	public void setEntireOrderSelection(boolean selectEntireOrder){
		Element orderModel = getModel("OrderDetails");
		if (selectEntireOrder) {
			YRCXmlUtils.setAttribute(orderModel, "CheckAll", "Y");
		} else {
			YRCXmlUtils.setAttribute(orderModel, "CheckAll", "N");
		}

		Element orderLinesModel = YRCXmlUtils.getChildElement(orderModel,
				"OrderLines");

		Iterator orderLineIterator = YRCXmlUtils
				.getChildren(orderLinesModel);

		Element orderLineElement;
		if (orderLineIterator != null) {
			while (orderLineIterator.hasNext()) { /* Loop through order lines */
				orderLineElement = ((Element) orderLineIterator.next());
				if (selectEntireOrder) {
					orderLineElement.setAttribute("Checked", "Y");
				} else {
					orderLineElement.setAttribute("Checked", "N");
				}
			}
		}
	}
	
	/**
	 * This method opens the Order Notes dialog
	 */
	public void openOrderNotes() {
		Element elem = getModel("OrderDetails");
		YCDOrderNotes orderNotesPopup = new YCDOrderNotes(YRCPlatformUI
				.getShell(), 0, elem);
		YRCDialog dialog = new YRCDialog(orderNotesPopup, 750, 550,
				YRCPlatformUI.getFormattedString("Order_Notes_Dialog",
						new String[] { elem.getAttribute("OrderNo") }), null);
		dialog.open();
	}

	/**
	 * This method validates and saves the data as namespace. Also callback for
	 * next action is done.
	 */
	public void executeNextAction() {
		boolean appeasementAppliesToSpecificItems = owner.isSpecificItemsSelected();
		// Field validation errors stop the page before the line selection is checked.
		if (hasError()) {
			showError();
			return;
		}
		boolean canProceed = false;
		Element selectedOrderLinesElement = YRCXmlUtils.getChildElement(
				getModel("OrderDetails"), "OrderLines");
		Iterator orderLineIterator = YRCXmlUtils
				.getChildren(selectedOrderLinesElement);
		Element orderLineElement;
		if (orderLineIterator != null) {
			while (orderLineIterator.hasNext()) { /* Loop through order lines */
				orderLineElement = ((Element) orderLineIterator.next());
				// A checked line counts only if its OrderedQty is non-zero. A selection made up
				// only of zero-quantity lines is treated as no selection.
				if (orderLineElement.getAttribute("Checked").equals("Y") && YRCXmlUtils.getDoubleAttribute(orderLineElement, "OrderedQty") != 0.0) {
					canProceed = true;
					break;
				}
			}
		}
		// The missing-selection error applies only to specific-item appeasements. With the entire
		// order selected the page proceeds even if no line qualifies.
		if(!canProceed && appeasementAppliesToSpecificItems){
			YRCPlatformUI.showError("Error",
					"Customer_Appeasement_Select_Some_Lines");
			return;
		}
		Element targetModelSelectedOrderLines = getSelectedOrderLinesModel(YRCXmlUtils
				.getChildElement(getModel("OrderDetails"),
						"OrderLines"));
		// Zero-quantity lines are dropped after the unchecked ones, so SelectedOrderLines holds
		// only checked lines with a quantity.
		YCDXMLUtils.removeElements(targetModelSelectedOrderLines, "OrderLine[@OrderedQty=0]");
		setModel("SelectedOrderLines", targetModelSelectedOrderLines);
		setModel("PreviousReason", getTargetModel("SelectedReasons"), false);
		
		this.getWizBehavior().showNextPage();
	}

	/**
	 * Should Proceed with the unsaved changes or as per user decision if user
	 * wants refresh
	 * 
	 * @return 0 -> If user decides to loose the unsaved changes 1 -> If user
	 *         decides to not to loose the unsaved changes
	 */
	private int shouldLooseEnteredData() {
		// The order of the button keys fixes the index returned by shouldLooseEnteredData.
		String[] buttonTextKeys = new String[] { "Ok_Button", "Cancel_Button" };

		YCDOptionDialog dialog = new YCDOptionDialog(
				"Data_lose", "Should_Loose_Entered_Data", buttonTextKeys,
				4, "Ok_Button");
		return dialog.getSelectedIndex();
	}

	/**
	 * Asks for confirmation if the page has unsaved changes and then goes back
	 * to the previous page, or to the given page
	 */
	public void savePage(String pageId) {
		boolean isDirty = isDirty();
		// Index 0 is "Ok_Button", meaning discard the changes. Any other choice, Cancel included,
		// keeps the user on the page.
		if (isDirty && shouldLooseEnteredData() != 0) {
			return;
		}
		if(YRCPlatformUI.isVoid(pageId)){
			showPreviousPage();
		}else{
			YRCWizardBehavior wizBehavior = getWizBehavior();
			if (wizBehavior instanceof YCDWizardBehavior) {
				YCDWizardBehavior wizardBehavior = (YCDWizardBehavior) wizBehavior;
				// In a child wizard the page id is resolved by the parent wizard. A behaviour that
				// is not a YCDWizardBehavior makes this a no-op.
				if (wizardBehavior.isChildWizard()) {
					wizardBehavior.getParentWizardBehavior().showPreviousPage(pageId);
				}else{
					this.showPreviousPage(pageId);
				}
			}	
		}
	}

	/**
	 * This method gets the overall order line model and returns only the rows
	 * which are selected and checked by the user
	 */
	private Element getSelectedOrderLinesModel(Element orderLinesModel) {
		// Works on a copy so that removing unchecked lines leaves the OrderDetails model whole.
		Element selectedOrderLines = YRCXmlUtils.getCopy(orderLinesModel);
		Iterator orderLineIterator = YRCXmlUtils
				.getChildren(selectedOrderLines);
		Element orderLineElement;
		if (orderLineIterator != null) {
			while (orderLineIterator.hasNext()) { /* Loop through order lines */
				orderLineElement = ((Element) orderLineIterator.next());
				// Only lines marked "N" are removed. A line with no Checked attribute stays in the
				// copy.
				if (orderLineElement.getAttribute("Checked").equals("N")) {
					selectedOrderLines.removeChild(orderLineElement);
				}
			}
		}
		return selectedOrderLines;
	}

	/**
	 * Calls the executeCloseAction method of the wizard Behavior
	 */
	public void executeCloseAction() {
		((YCDCustomerAppeasementWizardBehavior) this.getWizBehavior())
				.executeCloseAction();
	}

	/**
	 * This method simply delegates the call to getModel method
	 */
	public Element getThisModel(String nameSpace) {
		return getModel(nameSpace);
	}

	/**
	 * Gets the enterprise code being used on this page
	 * 
	 * @return Sting storing the enterprise code being used on this page
	 */
	public String getEnterpriseCode() {
		return sEnterpriseCode;
	}

	/**
	 * This method tells if the Order Ordered Qty is zero 
	 * 
	 * @param e
	 *            Element storing the order line
	 * @return boolean
	 */
	protected boolean isQuantityZero(Element e) {
		boolean isQtyZero = false;
		String orderedQty = e.getAttribute("OrderedQty");
		// OrderedQty must hold a number. A missing attribute reads as an empty string and
		// parseDouble throws NumberFormatException.
		Double dOrderedQty =Double.parseDouble(orderedQty);
		if(YRCPlatformUI.equals(dOrderedQty,Double.valueOf(0.0))){
			isQtyZero = true;
		}
		return isQtyZero;
	}
	
	/**
	 * This method closes the page, returning to the parent wizard when run as
	 * a child wizard, otherwise completing the task
	 */
	public void closePage() {
		if (YCDWizardUtils.isChildWizard()) {
			YRCWizard parentWiz = YCDWizardUtils.getParentWizard();
			if (!YRCPlatformUI.isVoid(parentWiz)) {				
				((YCDWizard) parentWiz).getWizardBehavior().setWizardModel("appeasementInput", YRCXmlUtils.createDocument("VOID").getDocumentElement());
				parentWiz.showNextPage();					
			}
		} else {
			getWizBehavior().handleTaskCompletion();
		}
	}
	
	/**
	 * This method shows the gift column if any order line has the gift flag
	 * indicator, else hides it.
	 */
	public void showOrHideGiftColumn() {

		if (owner.hasOrderLinesWithGiftFlagIndicator) {
			// Column 2 is the gift column, shown with width 35.
			showTableClm(owner.getTblItems(), 2, 4, 35, true);
		} else {
			hideTableClm(owner.getTblItems(), 2, 4, false);
		}
	}
	/**
	 * This method shows the open box column if the order has open box items,
	 * else hides it.
	 */
	public void showOrHideOpenBoxColumn() {

		if (owner.hasOpenBoxItems) {
			// Column 3 is the open box column, shown with width 35.
			showTableClm(owner.getTblItems(), 3, 4, 35, true);
		} else {
			hideTableClm(owner.getTblItems(), 3, 4, false);
		}
	}
	
	/**
	 * This method sets the  navigation panel for Return Task.
	 * 
	 * @param mode
	 *            String : The task for which the navigation panel is displayed
	 */
	public void showNavigationPanelForTasks(String mode) {
		if (YRCPlatformUI.equals(mode,"RETURNS")) {
			// Only the RETURNS mode hides the wizard actions panel. Any other mode leaves it as it
			// is.
			hideOrShowControl(owner.pnlWizardActions, false, true);
		}
	}
	
	/**
	 * This Method is a call back for the link to the customer credentials report
	 */
	public void openReport(){
		owner.getCustomerCredentialsPanel().getBehavior().openReport();
	}
}
