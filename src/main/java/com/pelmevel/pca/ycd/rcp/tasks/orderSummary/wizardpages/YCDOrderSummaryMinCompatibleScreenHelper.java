/*
 * Drives the minimal order-summary screen: it sets the header title, hides the cancel-order button
 * without the right permission, embeds the bill-to and ship-to address panels and the notes
 * composite, and reacts to note-change events. The screen calls setBehavior once its behavior
 * exists. Layout initialization waits until the behavior reports that every API call has
 * completed, or until an order-line note has been logged. The fields notesLogged and isInitialized
 * carry that state between actionPerformed and setBehavior. When the order has several shipping
 * addresses, a read-only instruction text takes the place of the single ship-to panel.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDShowNotes;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDCommonAddress;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressWarnings({"PMD.AvoidDuplicateLiterals"})
public class YCDOrderSummaryMinCompatibleScreenHelper implements IYCDUIChangeListener{
	private Object input;

	private YCDOrderSummaryMinCompatibleScreen parent;

	private String formid;

	private YCDOrderSummaryMinCompatibleScreenBehavior behavior;

	// Set by actionPerformed when a note arrives at order-line level; while true, setBehavior runs
	// initializeLayout even if it has already run.
	private boolean notesLogged;

	// Becomes true the first time initializeLayout runs; while notesLogged is false, it stops a
	// second run.
	private boolean isInitialized;

	// Created lazily by showMultipleShipToInstructionIfNecessary; its void check there keeps the
	// instruction from being added twice.
	private Text txtMultipleShipToInstruction;
	
	public YCDOrderSummaryMinCompatibleScreenHelper(
			YCDOrderSummaryMinCompatibleScreen parent,
			String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	// Stores the behavior before anything else, because the permission and layout steps below call
	// into it.
	void setBehavior(YCDOrderSummaryMinCompatibleScreenBehavior behavior) {
		this.behavior = behavior;
		YCDHeaderUtil.setHeaderTitle(behavior.getTitle());
		if (!hasCancelOrderPermissions()) {
			behavior.hideOrShowControl(parent.bttnCancelOrder,false);
		}
		// For example, with all APIs complete and isInitialized false, the layout is built; once
		// isInitialized is true it is built again only if notesLogged was set.
		if ((!YRCPlatformUI.isVoid(behavior) && behavior.allAPIsCompleted() && !isInitialized) || notesLogged)
			initializeLayout();
	}

	// True only for the call-center application with permission ycdRCP0017 or the store
	// application with SOPSOM0007; any other case hides the cancel button.
	private boolean hasCancelOrderPermissions() {
		return (
				(YCDApplicationContext.getInstance().isCallCenterApplication() && YRCPlatformUI.hasPermission("ycdRCP0017")) ||
				(YCDApplicationContext.getInstance().isStoreApplication() && YRCPlatformUI.hasPermission("SOPSOM0007")));
	}

	void screenInitialized() {
		// Points the scrolled notes area at the notes composite currently held by the screen, so
		// that this is what scrolls.
		parent.notesScrolCmpst.setContent(parent.cmpstNotes);
	}

	private void initializeLayout() {
		isInitialized=true;

		// Show the Multiple Ship To Address Instruction
		showMultipleShipToInstructionIfNecessary();
	}

	private void showMultipleShipToInstructionIfNecessary() {

		// Runs only for orders with several ship-to addresses, and only while no instruction text
		// exists yet.
		if (behavior.hasOrderMultipleShippingAddresses() && YRCPlatformUI.isVoid(txtMultipleShipToInstruction)) {
			// Hides the single-address panel, since one address cannot describe such an order.
			behavior.hideOrShowControl(parent.pnlShipToAddress, false);

			GridData tempgridData1 = new GridData();
			tempgridData1.horizontalAlignment = SWT.FILL;
			tempgridData1.verticalAlignment = SWT.FILL;
			tempgridData1.grabExcessHorizontalSpace = true;
			tempgridData1.grabExcessVerticalSpace = false;

			txtMultipleShipToInstruction = new Text(
					parent.pnlShipToAddressContainer, SWT.WRAP | SWT.READ_ONLY);
			txtMultipleShipToInstruction.setText(YRCPlatformUI
					.getString("Multiple_Shipping_Addresses_Exist"));
			txtMultipleShipToInstruction.setLayoutData(tempgridData1);
			txtMultipleShipToInstruction.setData("name",
					"txtMultipleShipToInstruction");
			// Registers the new text with the behavior's bindings inside the ship-to container.
			behavior.addAndBindNewControl(parent.pnlShipToAddressContainer);
		}

		// Clears the dirty flag on every call, whether or not a control was added.
		behavior.setDirty(false);

	}

	void bindingRegistered() {
	}

	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("YCD_ORDER_SUMMARY_PAGE_TITLE"));
		return true;
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblImportantNotesHeader")
				|| YRCPlatformUI.equals(ctrlName, "lblShipToAddressHeader")
				|| YRCPlatformUI.equals(ctrlName, "lblBillToAddressHeader")
				|| YRCPlatformUI.equals(ctrlName, "lblPrimaryInformationHeader")) {
		}
	}

	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "linkOrderNotes")) {

		}
	}
	
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName, "bttnCancelOrder")){
			
		}
	}

	// Applies the shared panel painting only to these four named panels; any other control is left
	// as is.
	void paintControl(PaintEvent e, String ctrlName) {
		if (ctrlName.equals("cmspstPanelHeader") || ctrlName.equals("pnlBillToAddressContainer") 
				|| ctrlName.equals("pnlShipToAddressContainer") || ctrlName.equals("pnlNotesHeaderTitle")) {
			YCDScreenPanelUtils.paintControl(e);
		}
	}

	// Every control gets SWT.NONE, the default.
	public int getStyle(String controlName) {
		return SWT.NONE;

	}

	// Creates the address composites the screen asks for by name; any other name creates nothing.
	public void embedExistingScreen(Composite comp, String controlName) {
		if (YRCPlatformUI.equals(controlName, "pnlShipToAddress")) {
			parent.pnlShipToAddress = new YCDCommonAddress(comp, SWT.NONE);
			parent.pnlShipToAddress.setData("name", controlName);
			GridData pnlShipToAddresslayoutData = new GridData();
			pnlShipToAddresslayoutData.horizontalAlignment = SWT.FILL;
			pnlShipToAddresslayoutData.grabExcessHorizontalSpace = true;
			parent.pnlShipToAddress.setLayoutData(pnlShipToAddresslayoutData);
		} else if (YRCPlatformUI.equals(controlName, "pnlBillToAddress")) {
			parent.pnlBillToAddress = new YCDCommonAddress(comp, SWT.NONE);
			parent.pnlBillToAddress.setData("name", controlName);
			GridData pnlBillToAddresslayoutData = new GridData();
			pnlBillToAddresslayoutData.horizontalAlignment = SWT.FILL;
			pnlBillToAddresslayoutData.grabExcessHorizontalSpace = true;
			parent.pnlBillToAddress.setLayoutData(pnlBillToAddresslayoutData);
		}
	}

	public void setAdditionalTextBindingAttributes(
			YRCTextBindingData txtOrderNobd, String controlName) {
	}

	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		// Events whose object is not an Element are ignored.
		Object obj = e.getObject();
		if (obj instanceof Element) {
			Element elemOrder = (Element) obj;
				String level = elemOrder.getAttribute("NotesUpdatedAt");
				// Line-level notes set notesLogged and refresh the lines; any other NotesUpdatedAt
				// value goes to the order-level branch below.
				if(level.equals("OrderLine"))
				{
					notesLogged = true;
					behavior.refreshLinesWithNotes();
				}
				else
				{
					// The absolute path selects only notes with Priority 1.00 from the order root,
					// and these become the order's shown notes.
					NodeList notesList = (NodeList)YRCXPathUtils.evaluate(elemOrder, "/Order/Notes/Note[@Priority='1.00']", XPathConstants.NODESET);
					behavior.setOrderNotes(notesList);
				}
		}
	}

	// Expects embedExistingScreen to have created both address panels, because each is cast to
	// YCDCommonAddress.
	public void paintAddresses(Element orderModel) {
		Element personInfoBillToElement = YRCXmlUtils.getChildElement(orderModel, "PersonInfoBillTo");
		Element personInfoShipToElement = YRCXmlUtils.getChildElement(orderModel, "PersonInfoShipTo");
					
		((YCDCommonAddress) parent.pnlBillToAddress)
				.setModelForAddress(personInfoBillToElement,false);
		((YCDCommonAddress) parent.pnlShipToAddress)
				.setModelForAddress(personInfoShipToElement,false);
	}
	
	/**
	 * This method hides the status for Order in which the status is blank.
	 * 
	 */
    public void hideDisplayStatus(Element getSalesOrderDetailsOutput) {
    	// A void output leaves both status controls as they are.
    	if(!YRCPlatformUI.isVoid(getSalesOrderDetailsOutput))
		{
    		String overallStatus = getSalesOrderDetailsOutput.getAttribute("OverallStatus");
    		// For example, if OverallStatus is empty, the value is false and both the label and
    		// the text are hidden.
    		boolean showDisplayStatus = !YRCPlatformUI.isVoid(overallStatus);
    		behavior.hideOrShowControl(parent.txtDisplayStatus, showDisplayStatus );
    		behavior.hideOrShowControl(parent.lblDisplayStatus, showDisplayStatus );
		}
	}
	
	// Builds a new notes composite inside the scrolled area and stores it on the screen. It fills
	// the space in both directions, and its listener is tied to the scrolled composite.
	public void addOrderNoteList(NodeList notesList, String enterpriseCode) {

		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = SWT.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.horizontalSpan = 1;
		gridData11.grabExcessVerticalSpace = true;
		gridData11.verticalSpan = 1;
		gridData11.verticalAlignment = SWT.FILL;
		YCDCompositeListener listener = new YCDCompositeListener(parent.notesScrolCmpst);
		
		parent.cmpstNotes = new YCDShowNotes(
					parent.notesScrolCmpst,
					0,notesList,enterpriseCode,listener);
		
		parent.cmpstNotes.setLayoutData(gridData11);
		// Marks the root panel with the TaskComposite custom type.
		parent.pnlRoot.setData("yrc:customType", "TaskComposite");
	}
	
}
