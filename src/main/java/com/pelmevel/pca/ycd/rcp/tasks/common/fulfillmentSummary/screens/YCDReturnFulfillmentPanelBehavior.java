package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDCommonAddress;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class is a wrapper for the YCDReturnFulfillmentPanel.  It extends YCDReturnFulfillmentPanelBaseBehavior for common functionality.
 * 
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class YCDReturnFulfillmentPanelBehavior extends YCDReturnFulfillmentPanelBaseBehavior implements YCDAddressCaptureWizard.AddressObserver, IYCDCollapsibleCompositeListener {
	
	public static final String SHIPPING_MODE = "SHIPPING";
	public static final String PICKUP_MODE = "PICKUP";
	public static final String CREDIT_WITHOUT_RECIEPT_MODE = "CREDIT_WITHOUT_RECIEPT";
	public static final String ITEMS_IN_HAND_MODE = "ITEMS_IN_HAND";
	public static final String DROP_OFF_AT_STORE_MODE = "DROP_OFF_AT_STORE";
	public static final String DATA_PANEL_MODE_STR = "PanelMode";
	public static final String DATA_PANEL_KEY_STR = "Key";
	public static final String DATA_INPUT_ELEM = "InputElem";
	public static final String DATA_DISPLAY_ADDRESS_ELEM = "DISPLAY_ADDRESS_ELEM";
	public static final String DATA_IYCD_COLLAPSIBLE_COMPOSITE_LISTENER = "IYCDCollapsibleCompositeListener";
	public static final String DATA_PROBLEM_DELIVERY_PRODUCT_LINES = "ProblemDeliveryProductLines";
	
	private HashMap inputData;
	private YCDReturnFulfillmentPanelHelper helper;
	private YCDCollapsibleCompositeHelper collapsibleHelper;
	private Element personInfoElem = null;
	private String panelKey = "";
	private String panelMode = "";
	private YCDFulfillmentSummaryScreen parentFulfillmentScreen;
	// Holds the address chosen in the address capture dialog.
	private Element changeToPersonInfoElem = null;
	private String enterpriseCode;

	private HashMap<String, Element> selectedLineElems = new HashMap<String, Element>();

	/**
	 * Standard RCP Behavior class constructor
	 * 
	 * @param parent
	 * @param formId
	 * @param input
	 * @param helper
	 */
	public YCDReturnFulfillmentPanelBehavior(YCDReturnFulfillmentPanel parent, String formId, Object input, YCDReturnFulfillmentPanelHelper helper) {
		super(parent, formId, input);
		inputData = (HashMap)input;
		setInputObject(inputData.get(DATA_INPUT_ELEM));
		this.helper = helper;
		// This must run before the collapsible key is built, because it sets panelMode and
		// panelKey.
		extractInputData();
		// The collapse state key joins a fixed prefix, the mode and the panel key. For example,
		// SHIPPING with node N1 gives "0003:SHIPPING:N1", so each panel keeps its own state.
		StringBuffer collapsibleKey = new StringBuffer ("0003");
		collapsibleKey.append(":").append(panelMode).append(":").append(panelKey);
		collapsibleHelper = new YCDCollapsibleCompositeHelper(parent.cmpstRoot, collapsibleKey.toString());
		collapsibleHelper.disableAutoRefreshOnCollapseAndExpand();
		collapsibleHelper.enableAdjustGrabExcessOnExpandCollapse();
		collapsibleHelper.addCollapsibleCompositeListener(this);
		collapsibleHelper.addCollapsibleCompositeListener((IYCDCollapsibleCompositeListener)(inputData.get(DATA_IYCD_COLLAPSIBLE_COMPOSITE_LISTENER)));
	}

	private void extractInputData() {
		callUomList();
		panelKey = (String) inputData.get(DATA_PANEL_KEY_STR);
		panelMode = (String) inputData.get(DATA_PANEL_MODE_STR);
		personInfoElem = (Element) inputData.get(DATA_DISPLAY_ADDRESS_ELEM);
		helper.setBehavior(this);
		
		Element problemDeliveryProductLines = (Element) inputData.get(DATA_PROBLEM_DELIVERY_PRODUCT_LINES);
		setModel(DATA_PROBLEM_DELIVERY_PRODUCT_LINES, problemDeliveryProductLines, false);
		
		Element inputElem = (Element) inputData.get(DATA_INPUT_ELEM);
		
		// Falls back to the EnterpriseCode input entry when the element has none. If that entry is
		// also missing, toString throws a NullPointerException.
		this.enterpriseCode = inputElem.getAttribute("EnterpriseCode");
		if (YRCPlatformUI.isVoid(enterpriseCode))
			enterpriseCode = inputData.get("EnterpriseCode").toString();
		
		setModel("panelOrderLines", inputElem);
		if (YRCPlatformUI.equals(panelMode, SHIPPING_MODE)) {
			((YCDCommonAddress)parent.cstmAddressDisplay).setModelForAddress(personInfoElem, false);
			parent.lblTitle.setText(getReturnShipmentPanelTitle());
			parent.lblActionPanelTitle.setText(YRCPlatformUI.getString("Return_To_This_Node"));
		} else if (YRCPlatformUI.equals(panelMode, PICKUP_MODE)) {
			((YCDCommonAddress)parent.cstmAddressDisplay).setModelForAddress(personInfoElem, false);
			parent.lblTitle.setText(getReturnPickupPanelTitle());
			parent.lblActionPanelTitle.setText(YRCPlatformUI.getString("Pickup_From_This_Address"));
		} else if (YRCPlatformUI.equals(panelMode, CREDIT_WITHOUT_RECIEPT_MODE)) {
			parent.lblTitle.setText(YRCPlatformUI.getString("Keep_These_Items"));
		} else if (YRCPlatformUI.equals(panelMode, ITEMS_IN_HAND_MODE)) {
			parent.lblTitle.setText(YRCPlatformUI.getString("Items_Already_In_Hand"));
			hideOrShowControl(parent.cmpstControls, false);
		}
		
		// When every line can be disabled, the returned flag is true and select-all is turned off.
		if (enableOrDisableControls()) {
			parent.bttnCheckAll.setEnabled(false);
		}
	}

	// This returns true when no line blocks disabling. It also returns true when the model or its
	// OrderLines is missing, or when there are no lines.
	private boolean enableOrDisableControls() {
		
		boolean isOrderCancelled = true;
		
		Element orderElem = getScreenModel();
		
		if (!YRCPlatformUI.isVoid(orderElem)) {
			Element orderLinesElem = YRCXmlUtils.getChildElement(orderElem, "OrderLines");
			
			if (!YRCPlatformUI.isVoid(orderLinesElem)) {
				ArrayList orderLineList = YRCXmlUtils.getChildren(orderLinesElem, "OrderLine");
				
				for (int i = 0; i < orderLineList.size(); i++ ) {
					Element orderLineElem = (Element)orderLineList.get(i);
					
					if (!YCDFulfillmentSummaryUtils.canReturnOrderLineBeDisabled(orderLineElem)) {
						isOrderCancelled = false;
						break;
					}
				}
			}
		}
		return isOrderCancelled;
	}

	
	/**
	 * Returns the form id of the current wizard page.
	 */
	@Override
	public String getFormId () {
		return ((YRCWizard)YRCDesktopUI.getCurrentPage()).getFormId(); 
	}


	@Override
	public void handleApiCompletion (YRCApiContext ctx) {
		// The UOM model is set only when the base handler did not consume the call and the status
		// is positive. Everything else is traced as an error, including a call the base handler
		// did handle.
		if (!handleBaseApiCompletion(ctx, true)
				&& ctx.getInvokeAPIStatus() > 0) {
				if (YRCPlatformUI.equals(ctx.getApiName(), "getItemUOMMasterList")) {
					setModel("getItemUOMMasterList", ctx.getOutputXml().getDocumentElement());
				}       
		} else {
			YRCPlatformUI.trace("Error in API" + ctx.getApiName());
		}
	}
	
	/**
	 * No input documents are provided for API calls.
	 */
	@Override
	public Document getDocument (String apiName) {
		return null;  
	} 

	/**
	 * Returns the panel title for a pickup return, formatted with the short pickup address.
	 * 
	 * @return
	 */
	private String getReturnPickupPanelTitle() {
		String displayTextKey = "Return_Pickup_Fulfillment_Panel_Title";
		return YRCPlatformUI.getFormattedString(displayTextKey, YCDAddressUtils.getShortAddress(personInfoElem));
	}

	/**
	 * Returns the panel title for a shipped return, formatted with the receiving node.
	 * @return
	 */
	private String getReturnShipmentPanelTitle() {
		// "_UNKNOWN" is the panel key used when the receiving node is not known, so a separate
		// untitled-node string is shown instead.
		if (YRCPlatformUI.equals(panelKey, "_UNKNOWN")) {
			return YRCPlatformUI.getString("Return_Shipment_Fulfillment_Panel_Title_Unknown_ShipNode");
		} else {
			String displayTextKey = "Return_Shipment_Fulfillment_Panel_Title";
			return YRCPlatformUI.getFormattedString(displayTextKey, panelKey);
		}
	}


	boolean isNewLine(Element orderLineElement) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YRCWizard) {
			YRCWizard wizard = (YRCWizard)comp;
			if (wizard instanceof YCDReturnEntryWizard) {
				YCDReturnEntryWizardBehavior wizBeh = ((YCDReturnEntryWizard)wizard).getWizardBehavior();
				// In NEW_RETURN mode no line is treated as new.
				if (YRCPlatformUI.equals(wizBeh.getMode(), "NEW_RETURN")) {
					return false;
				}
				return wizBeh.isNewLineInThisWizard(orderLineElement);
			}
		}
		return false;
	}
	
	YCDReturnEntryWizardBehavior getWizBehavior() {
		// This casts the current page to YRCWizard unchecked, so any other page type throws a
		// ClassCastException. isNewLine instead tests for this case.
		YRCWizard wizard = (YRCWizard)YRCDesktopUI.getCurrentPage();
		if (wizard instanceof YCDReturnEntryWizard) {
			return ((YCDReturnEntryWizard)wizard).getWizardBehavior();
		}
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard.AddressObserver#update(org.w3c.dom.Element, com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard)
	 */
	public void update(Element elemPersonInfo, YCDAddressCaptureWizard wizPanel) {
		if(YRCPlatformUI.isVoid(elemPersonInfo))
			return;

		String personInfoKey = elemPersonInfo.getAttribute("PersonInfoKey");
		
		// If there was an address key we have an existing address.
		// Otherwise we manufacture a new temporary key 
		if(YRCPlatformUI.isVoid(personInfoKey)) {
			// Set a key on the new PersonInfo element - it will not be saved yet,
			// but will be used locally and used to associate lines with the new address.
			personInfoKey = "t_" + System.currentTimeMillis();
			elemPersonInfo.setAttribute("PersonInfoKey", personInfoKey);
			// Add the new address to the addresses for popup
			YRCXmlUtils.importElement(parentFulfillmentScreen.getBehavior().getAddressesForPopup(), elemPersonInfo);
		}
		
		changeToPersonInfoElem = elemPersonInfo;
	}
	
	private Element getNewAddress() {
		Element popupInput = parentFulfillmentScreen.getBehavior().getAddressesForPopup();
		// This copy is what the wizard edits. The panel's own personInfoElem is not handed to it.
		Document popupDoc = YRCXmlUtils.createDocument("PersonInfo");
		Element personInfo = popupDoc.getDocumentElement();
		YRCXmlUtils.setAttributes(personInfoElem, personInfo);
		YCDAddressCaptureWizard addressPanel = new YCDAddressCaptureWizard(YRCPlatformUI.getShell(), 0, getContextOrganizationCode(), personInfo, this);
		addressPanel.setAddressObserver(this);
		addressPanel.showAddressDescriptionFields(parentFulfillmentScreen.getBehavior().isCustomerContext());
		if (!YRCPlatformUI.isVoid(popupInput)) {
			// Pass all known addresses to the wizard
			addressPanel.getWizardBehavior().setAddressList(popupInput);
		}
		YRCDialog dialog = new YRCDialog (addressPanel,450,550, YRCPlatformUI.getFormattedString("TITLE_CHANGE_ADDRESS_POPUP", new String [] {parentFulfillmentScreen.getBehavior().getRetunOrderNo()}), null);
		dialog.open();
		
		// After the dialog closes, changeToPersonInfoElem holds the address chosen in it,
		// or is null if the dialog was canceled.
		Element returnAddress = null;
		if(!YRCPlatformUI.isVoid(changeToPersonInfoElem)) {
			returnAddress = changeToPersonInfoElem;
			changeToPersonInfoElem = null;
		}
		
		return returnAddress;
	}
	
	/**
	 * Called when a user is changing the pickup address for a given return.  This will get the list
	 *  of selected rows and update the address of the lines, and removing them from the panel, moving them
	 *  into the appropriate PICKUP panel.  It will also create these panels as needed.
	 */
	void changePickupAddressForSelectedLines() { 
		ArrayList selectedLines = getSelectedLines();
		if(selectedLines.size() == 0) {
			YRCPlatformUI.showWarning("No_Lines_Selected", "No_Lines_Have_Been_Selected");
			return;
		}
		
	
		Element newAddress = getNewAddress();
		if (YRCPlatformUI.isVoid(newAddress))
			return;
		
		Element newShipToAddress = YRCXmlUtils.createDocument("PersonInfoShipTo").getDocumentElement();
		YRCXmlUtils.setAttributes(newAddress, newShipToAddress);
		
		// Remove person info key from the new ship-to address
		newShipToAddress.removeAttribute("PersonInfoKey");
		String newShipToKey = parentFulfillmentScreen.getBehavior().getAddressKeyForElement(newShipToAddress);
		
		Element linesToMove = YRCXmlUtils.createDocument("Order").getDocumentElement();
		Element oLinesElem = YRCXmlUtils.createChild(linesToMove, "OrderLines");
		// Every selected line is taken to share one parent, the panel's OrderLines element,
		// because getSelectedLines reads only that element's children.
		Element parentLineElement = (Element) ((Element) selectedLines.get(0)).getParentNode();

		Iterator oLineIter = selectedLines.iterator();
		while (oLineIter.hasNext()) {
			Element selectedLine = (Element) oLineIter.next();
			
			// remove old ShipTo
			Element oldShipToAddress = YRCXmlUtils.getChildElement(selectedLine, "PersonInfoShipTo");
			selectedLine.removeChild(oldShipToAddress);
			
			// Ensure the line is unchecked in the current screen
			selectedLine.setAttribute("Checked", "N");
			this.removeCheckedLine(selectedLine.getAttribute("OrderLineKey"), selectedLine);

			// Set new address
			selectedLine.setAttribute("ShipToKey", "");
			selectedLine.setAttribute("Updated", "Y");
			YRCXmlUtils.importElement(selectedLine, newShipToAddress);

			// Add this line to the list of lines to be added to the order
			YRCXmlUtils.importElement(oLinesElem, selectedLine);
			
			// Remove this from the current view
			parentLineElement.removeChild(selectedLine);
		}
		
		// Once the last line has been moved out, the now-empty panel is removed before the lines
		// are placed in their new panel.
		if (YRCPlatformUI.isVoid(parentLineElement.getElementsByTagName("OrderLine").item(0)))
			parentFulfillmentScreen.getBehavior().removeReturnFulfillmentPanel(this, panelMode);
		
		parentFulfillmentScreen.getBehavior().moveReturnLinesToADifferentPanel(linesToMove, PICKUP_MODE, newShipToKey, false);
		
		parentFulfillmentScreen.updateReturnTableModels();
		parentFulfillmentScreen.setDefaultsForReturn();
	}

	/**
	 * Called when a user is changing the delivery method of lines to 'SHP' for a given return.  
	 *  This will get the list of selected rows and update the deliverymethod of the lines, set the proposed 
	 *  ReceivingNode, and will move them to the appropriate SHIPPING panel on the screen.  It will also create these 
	 *  panels as needed.
	 */
	void changeSelectedLinesToShipping() {
		ArrayList selectedLines = getSelectedLines();
		if(selectedLines.size() == 0) {
			 YRCPlatformUI.showWarning("No_Lines_Selected", "No_Lines_Have_Been_Selected");
			 return;
		}
		Element linesToMove = YRCXmlUtils.createDocument("Order").getDocumentElement();
		Element oLinesElem = YRCXmlUtils.createChild(linesToMove, "OrderLines");
		Element parentLineElement = (Element) ((Element) selectedLines.get(0)).getParentNode();
		Iterator oLineIter = selectedLines.iterator();
		while (oLineIter.hasNext()) {
			Element selectedLine = (Element) oLineIter.next();

			// Set delivery method
			selectedLine.setAttribute("DeliveryMethod", "SHP");
			// set ShipNode to the receiving Node of the original order Line
			String orderLineKey = selectedLine.getAttribute("OrderLineKey");
			// This may return null. When it does, setAttribute stores "null" as the ship node.
			String newShipNode = determineRecievingNode(orderLineKey);
			selectedLine.setAttribute("ShipNode", newShipNode);
			// replace a Credit line type with the line's regular line type
			if (YRCPlatformUI.equals(selectedLine.getAttribute("LineType"), "Credit"))
				selectedLine.setAttribute("LineType", parentFulfillmentScreen.getBehavior().getLineType(orderLineKey));
			
			// Ensure the line is unchecked
			selectedLine.setAttribute("Checked", "N");
			this.removeCheckedLine(selectedLine.getAttribute("OrderLineKey"), selectedLine);
			
			// set line to updated so it is passed along to the parent for update
			selectedLine.setAttribute("Updated", "Y");
			
			// add selectedLine to list of lines to add/update in the ReturnOrder
			YRCXmlUtils.importElement(oLinesElem, selectedLine);
			
			// remove line from this panel
			parentLineElement.removeChild(selectedLine);
		}
		
		if (YRCPlatformUI.isVoid(parentLineElement.getElementsByTagName("OrderLine").item(0)))
			parentFulfillmentScreen.getBehavior().removeReturnFulfillmentPanel(this, panelMode);
		
		parentFulfillmentScreen.getBehavior().moveReturnLinesToADifferentPanel(linesToMove, SHIPPING_MODE, null, true);
		parentFulfillmentScreen.updateReturnTableModels();
		parentFulfillmentScreen.setDefaultsForReturn();
	}

	/**
	 * Called when a user is changing the delivery method of lines to 'DEL' (pickup) for a given return.  
	 *  This will get the list of selected rows and update the deliverymethod of the lines, this will also reset
	 *  the line type of credit lines, and will move them to the appropriate PICKUP panel on the screen.  
	 *  It will also create these panels as needed.
	 */
	void changeSelectedLinesToPickup() {
		ArrayList selectedLines = getSelectedLines();
		if(selectedLines.size() == 0) {
			YRCPlatformUI.showWarning("No_Lines_Selected", "No_Lines_Have_Been_Selected");
			return;
		}
		Element linesToMove = YRCXmlUtils.createDocument("Order").getDocumentElement();
		Element oLinesElem = YRCXmlUtils.createChild(linesToMove, "OrderLines");
		Element parentLineElement = (Element) ((Element) selectedLines.get(0)).getParentNode();
		Iterator oLineIter = selectedLines.iterator();
		while (oLineIter.hasNext()) {
			Element selectedLine = (Element) oLineIter.next();
	
			// Set delivery method
			selectedLine.setAttribute("DeliveryMethod", "DEL");
			// reset ShipNode to blank
			selectedLine.setAttribute("ShipNode", " ");
			// replace a Credit line type with the line's regular line type
			if (YRCPlatformUI.equals(selectedLine.getAttribute("LineType"), "Credit")) {
				String orderLineKey = YRCXmlUtils.getAttribute(selectedLine, "OrderLineKey");
				selectedLine.setAttribute("LineType", parentFulfillmentScreen.getBehavior().getLineType(orderLineKey));
			}

			// Ensure the line is unchecked
			selectedLine.setAttribute("Checked", "N");
			this.removeCheckedLine(selectedLine.getAttribute("OrderLineKey"), selectedLine);
			
			// set line to updated so it is passed along to the parent for update
			selectedLine.setAttribute("Updated", "Y");
			
			// add selectedLine to list of lines to add/update in the ReturnOrder
			YRCXmlUtils.importElement(oLinesElem, selectedLine);
			
			// remove line from this panel
			parentLineElement.removeChild(selectedLine);
		}
		
		if (YRCPlatformUI.isVoid(parentLineElement.getElementsByTagName("OrderLine").item(0)))
			parentFulfillmentScreen.getBehavior().removeReturnFulfillmentPanel(this, panelMode);
		
		parentFulfillmentScreen.getBehavior().moveReturnLinesToADifferentPanel(linesToMove, PICKUP_MODE, null, true);
		parentFulfillmentScreen.updateReturnTableModels();
		parentFulfillmentScreen.setDefaultsForReturn();
	}
	
	/**
	 * Called when a user is changing the selected lines to credit without receipt.  
	 *  The lines get delivery method 'SHP', a blank ship node and a credit line type, and are moved
	 *  to the appropriate credit panel on the screen.  It will also create these 
	 *  panels as needed.
	 */
	void changeSelectedLinesToCreditWithoutReciept() {
		ArrayList selectedLines = getSelectedLines();
		if(selectedLines.size() == 0) {
			YRCPlatformUI.showWarning("No_Lines_Selected", "No_Lines_Have_Been_Selected");
			return;
		}
		Element linesToMove = YRCXmlUtils.createDocument("Order").getDocumentElement();
		Element oLinesElem = YRCXmlUtils.createChild(linesToMove, "OrderLines");
		Element parentLineElement = (Element) ((Element) selectedLines.get(0)).getParentNode();
		Iterator oLineIter = selectedLines.iterator();
		while (oLineIter.hasNext()) {
			Element selectedLine = (Element) oLineIter.next();
	
			// Set delivery method
			selectedLine.setAttribute("DeliveryMethod", "SHP");
			// reset ShipNode to blank
			selectedLine.setAttribute("ShipNode", " ");
			// set Credit line type if not already set, or ExtraLine_Credit for extra lines
			if (YRCPlatformUI.isVoid(selectedLine.getAttribute("LineType")))
				selectedLine.setAttribute("LineType", "Credit");
			else
			if (selectedLine.getAttribute("LineType").contains("Extra"))
				selectedLine.setAttribute("LineType", "ExtraLine_Credit");
			
			// Ensure the line is unchecked
			selectedLine.setAttribute("Checked", "N");
			this.removeCheckedLine(selectedLine.getAttribute("OrderLineKey"), selectedLine);
			
			// set line to updated so it is passed along to the parent for update
			selectedLine.setAttribute("Updated", "Y");
			
			// add selectedLine to list of lines to add/update in the ReturnOrder
			YRCXmlUtils.importElement(oLinesElem, selectedLine);
			
			// remove line from this panel
			parentLineElement.removeChild(selectedLine);
		}
		
		if (YRCPlatformUI.isVoid(parentLineElement.getElementsByTagName("OrderLine").item(0)))
			parentFulfillmentScreen.getBehavior().removeReturnFulfillmentPanel(this, panelMode);
		
		// "Credit" serves as the target panel key, so all credit-without-receipt lines go into one
		// panel.
		parentFulfillmentScreen.getBehavior().moveReturnLinesToADifferentPanel(linesToMove, CREDIT_WITHOUT_RECIEPT_MODE, "Credit", false);
		parentFulfillmentScreen.updateReturnTableModels();
		parentFulfillmentScreen.setDefaultsForReturn();
	}
	
	/**
	 * This iterates over the OrderLines XML and returns all lines that are marked for selection.
	 */
	private ArrayList getSelectedLines() {
		 ArrayList<Element> outputArray = new ArrayList<Element>();
		 
		Element panelOrderLinesElem = getModel("panelOrderLines");
		Element orderLinesElem = YRCXmlUtils.getChildElement(panelOrderLinesElem, "OrderLines");
		
		ArrayList orderLineList = YRCXmlUtils.getChildren(orderLinesElem, "OrderLine");
		Iterator iter = orderLineList.iterator();
		while(iter.hasNext()) {
			Element orderLineElem = (Element)iter.next();
			boolean isChecked = YRCXmlUtils.getBooleanAttribute(orderLineElem, "Checked");
			
			if (isChecked) {
				outputArray.add(orderLineElem);
			}
		}
		return outputArray;
	}

	/**
	 * This method is used to add the children lines of BundleParent to selected lines list as and when a bundleparent is added
	 */
	public void addNewCheckedLine(String lineKey, Element element) {
		if ( YRCXmlUtils.getBooleanAttribute(element, "IsBundleParent")) { 
			findAndCheckBundleComponents(lineKey, true);
		} 
	}
	
	/**
	 * This method is used to remove the children lines of BundleParent to selected lines list as and when a bundleparent is deselected
	 */
	public void removeCheckedLine(String lineKey, Element orderLineElem) {
		if ( YRCXmlUtils.getBooleanAttribute(orderLineElem, "IsBundleParent")) { 
			findAndCheckBundleComponents(lineKey, false);
		} 
	}
	
	/**
	 * This method is used to find the children lines of BundleParent and check or uncheck them
	 */
	private void findAndCheckBundleComponents(String lineKey, boolean check) {
		//lineKey is the parent lines key
		Element order = getScreenModel(); 
		Element oLinesElem = YRCXmlUtils.getChildElement(order, "OrderLines");
		Iterator oLineIter = YRCXmlUtils.getChildren(oLinesElem);
		while(oLineIter.hasNext()) {
			Element oLine = (Element)oLineIter.next();
			Element bundleParentLine = YRCXmlUtils.getChildElement(oLine, "BundleParentLine");
			if (!YRCPlatformUI.isVoid(bundleParentLine)) {
				String parentLineKey = bundleParentLine.getAttribute("OrderLineKey");
				if (YRCPlatformUI.equals(parentLineKey, lineKey)) {
					// found the child
					if(check) {
						oLine.setAttribute("Checked", "Y"); //checking if not already done
						if ( YRCXmlUtils.getBooleanAttribute(oLine, "IsBundleParent")) {
							findAndCheckBundleComponents(oLine.getAttribute("OrderLineKey"), check); //recursive check for sub-bundles 
						}
					} else {
						if ( YRCXmlUtils.getBooleanAttribute(oLine, "IsBundleParent")) {
							findAndCheckBundleComponents(oLine.getAttribute("OrderLineKey"), check); //recursive check for sub-bundles 
						}
						oLine.setAttribute("Checked", "N");//unchecking
					}
				}
			}
		}
	}
	
	private String determineRecievingNode(String returnLineKey) {
		Element returnMethodOptions = parentFulfillmentScreen.getBehavior().getReturnLinesReturnMethodOptions(returnLineKey);
		Element shipNodeElem = YRCXmlUtils.getChildElement(returnMethodOptions, "ShipNode");
		if (!YRCPlatformUI.isVoid(shipNodeElem)) {
			return shipNodeElem.getAttribute("ShipNode");
		} else {
			// Fall back to the ship node of the header return method
			Element orderElem = returnMethodOptions.getOwnerDocument().getDocumentElement();
			Element orderHeaderMethodElem = YRCXmlUtils.getChildElement(orderElem, "HeaderReturnMethod");
			if (!YRCPlatformUI.isVoid(orderHeaderMethodElem)) {
				Element headerShipNodeElem = YRCXmlUtils.getChildElement(orderHeaderMethodElem, "ShipNode");
				if (!YRCPlatformUI.isVoid(headerShipNodeElem)) {
					return headerShipNodeElem.getAttribute("ShipNode");
				}
			}
		}
		return null;
	}
	
	public Element getScreenModel() {
		return getModel("panelOrderLines");
	}
	
	/**
	 * Returns the change order input
	 * @return
	 */
	public Element getChangeOrderInput() {
		// The copy is marked MODIFY so the panel's live model keeps no Action attributes.
		Element screenModel = (Element)YRCXmlUtils.getCopy(getScreenModel());
		Element oLinesElem = YRCXmlUtils.getChildElement(screenModel, "OrderLines");
		Iterator oLineIter = YRCXmlUtils.getChildren(oLinesElem);
		while(oLineIter.hasNext()) {
			Element oLine = (Element)oLineIter.next();
			oLine.setAttribute("Action","MODIFY");
		}
		
		// Flag that the return order needs an appointment for pickup panels
		if (YRCPlatformUI.equals(panelMode, PICKUP_MODE) && !YRCPlatformUI.isVoid(getWizBehavior())) {
			getWizBehavior().addDataForRules("ReturnOrderNeedsAppointment", "Y");
		}
		
		return screenModel;
	}
	
	public void setScreenModel(Element inputElement) {
		// Control properties are applied before the model is set, so the rebinding uses them.
		helper.setControlProperties();
		setModel("panelOrderLines", inputElement);
	}
	
	public void selectRelatedItems(Element orderLineElement, String checked, IYRCCellModifier cellModifier, String [] properties) {
		Element orderElement = getScreenModel();
		YCDRelatedLineController.selectRelatedItems(orderLineElement, orderElement, checked, cellModifier, properties, false);
	}
	

	public void refreshModel() {
		helper.setDefaults();
		setModel("panelOrderLines", getModel("panelOrderLines"), true);
	}

	public String getMode() {
		return panelMode;
	}

	public String getPanelKey() {
		return panelKey;
	}

	public boolean isUserPrevileged()
	{
		// Either permission is enough.
		return YRCPlatformUI.hasPermission("ycdRCP0253") || YRCPlatformUI.hasPermission("SOPSOM0253");
	}

	public void setFulfillmentSummaryScreen(
			YCDFulfillmentSummaryScreen screen) {
		this.parentFulfillmentScreen = screen;
	}

	public void addLinesToModel(Element linesToMove) {
		Element panelModel = getScreenModel();
		// Append the lines elem to current model
		Element oLinesElem = YRCXmlUtils.getChildElement(panelModel, "OrderLines");
		Element newOLinesElem = YRCXmlUtils.getChildElement(linesToMove, "OrderLines");
		Iterator oLineIter = YRCXmlUtils.getChildren(newOLinesElem);
		while(oLineIter.hasNext()) {
			Element oLine = (Element)oLineIter.next();
			YRCXmlUtils.importElement(oLinesElem, oLine);
		}
	}
	
	public boolean hasLinesWhichCanBeShipped() {
		return canAtLeastOneLineBe(SHIPPING_MODE);
	}
	
	public boolean hasLinesWhichCanHaveAddressChanged() {
		return canAtLeastOneLineBe("PICKUP_ADDRESS");
	}
	
	public boolean hasLinesWhichCanBePickedUp() {
		return canAtLeastOneLineBe(PICKUP_MODE);
	}
	
	public boolean hasLinesWhichCanBeDroppedOff() {
		return canAtLeastOneLineBe(DROP_OFF_AT_STORE_MODE);
	}
	
	ArrayList<String> getModificationTypes(String fieldName, Element oLine) {
		
		
		ArrayList<String> modTypes = new ArrayList<String>();
		
		if (YRCPlatformUI.equals(fieldName, "bttnChangeToPickup")) {
			modTypes.add("CHANGE_DELIVERY_METHOD");
			
			if (YRCPlatformUI.equals(panelMode, CREDIT_WITHOUT_RECIEPT_MODE))
				modTypes.add("OTHERS");
			else 
			if (YRCPlatformUI.equals(panelMode, SHIPPING_MODE))
				modTypes.add("SHIP_NODE");
		} else
		if (YRCPlatformUI.equals(fieldName, "bttnChangePickupAddress")) {
			// Each branch rebuilds the list; only the types named for that button are requested.
			modTypes = new ArrayList<String>();
			modTypes.add("SHIPTO");
			
			// if lines assigned to work order, check if can change appointment
			if (oLine.hasAttribute("CurrentWorkOrderKey") && !YRCPlatformUI.isVoid(oLine.getAttribute("CurrentWorkOrderKey")))
				modTypes.add("CHANGE_APPOINTMENT");
		} else
		if (YRCPlatformUI.equals(fieldName, "bttnChangeToShipping")) {
			modTypes = new ArrayList<String>();
			modTypes.add("SHIP_NODE");
			modTypes.add("CHANGE_DELIVERY_METHOD");
			
			if (YRCPlatformUI.equals(panelMode, CREDIT_WITHOUT_RECIEPT_MODE))
				modTypes.add("OTHERS");
			else 
			if (YRCPlatformUI.equals(panelMode, PICKUP_MODE)) {
				// if lines assigned to work order, check if can change appointment
				if (oLine.hasAttribute("CurrentWorkOrderKey") && !YRCPlatformUI.isVoid(oLine.getAttribute("CurrentWorkOrderKey")))
					modTypes.add("CHANGE_APPOINTMENT");
			}
		} else
		if (YRCPlatformUI.equals(fieldName, "bttnChangeToCreditWithoutReciept")) {
			modTypes = new ArrayList<String>();
			modTypes.add("OTHERS");
			modTypes.add("CHANGE_DELIVERY_METHOD");
			
			if (YRCPlatformUI.equals(panelMode, SHIPPING_MODE))
				modTypes.add("SHIP_NODE");
			else 
			if (YRCPlatformUI.equals(panelMode, PICKUP_MODE)) {
				// if lines assigned to work order, check if can change appointment
				if (oLine.hasAttribute("CurrentWorkOrderKey") && !YRCPlatformUI.isVoid(oLine.getAttribute("CurrentWorkOrderKey")))
					modTypes.add("CHANGE_APPOINTMENT");
			}
		}
		
		return modTypes;
	}
	
	// This is true as soon as one line passes. DROP_OFF_AT_STORE maps to no button, so it is
	// checked with a null field name and an empty type list, and only its return-method flag
	// applies.
	private boolean canAtLeastOneLineBe(String deliveryMethod) {
		
		boolean canDo = false;

		Element orderDetail = getScreenModel();
		
		Element oLinesElem = YRCXmlUtils.getChildElement(orderDetail, "OrderLines");
		Iterator oLineIter = YRCXmlUtils.getChildren(oLinesElem);
		while (oLineIter.hasNext()) {
			Element oLine = (Element) oLineIter.next();
			ArrayList<String> modTypes = getModificationTypes(getFieldNameForDeliveryType(deliveryMethod), oLine);
			if (isModificationAllowedForLine(oLine, modTypes, deliveryMethod)) {
				canDo = true;
				break;
			}
		}
		
		return canDo;
	}
	
	public boolean isCollapsed() {
		return collapsibleHelper.isCollapsed();
	}

	@Override
	public String getContextOrganizationCode() {
		return this.enterpriseCode;
	}
	
	public void panelCollapsed(String panelId, boolean userDriven) {
		((GridData)parent.getLayoutData()).grabExcessVerticalSpace = false;
		((GridData)parent.cmpstRoot.getLayoutData()).grabExcessVerticalSpace = false;
	}
	
	public void panelExpanded(String panelId, boolean userDriven) {
		((GridData)parent.getLayoutData()).grabExcessVerticalSpace = true;
		((GridData)parent.cmpstRoot.getLayoutData()).grabExcessVerticalSpace = true;
	}

	public void disableUnapplicableFields() {
		parent.bttnChangeToPickup.setEnabled(isModificationAllowedFor(PICKUP_MODE));
		parent.bttnChangePickupAddress.setEnabled(isModificationAllowedFor("PICKUP_ADDRESS"));
		parent.bttnChangeToShipping.setEnabled(isModificationAllowedFor(SHIPPING_MODE));
		parent.bttnChangeToCreditWithoutReciept.setEnabled(isModificationAllowedFor(CREDIT_WITHOUT_RECIEPT_MODE));
	}
	
	// With no selected lines this returns true, so every button is enabled.
	public boolean isModificationAllowedFor(String changeToDeliveryMethod) {
		// The change is allowed only if every selected line permits it
		Iterator iter = getSelectedLines().iterator();
		while (iter.hasNext()) {
			Element oLine = (Element)iter.next();
			ArrayList<String> modificationTypes = getModificationTypes(getFieldNameForDeliveryType(changeToDeliveryMethod), oLine);
			if (!isModificationAllowedForLine(oLine, modificationTypes, changeToDeliveryMethod))
				return false;
		}
		
		return true;
	}
	
	private String getFieldNameForDeliveryType(String changeToDeliveryMethod) {
		if (YRCPlatformUI.equals(changeToDeliveryMethod, PICKUP_MODE))
			return "bttnChangeToPickup";
		else
		if (YRCPlatformUI.equals(changeToDeliveryMethod, SHIPPING_MODE))
			return "bttnChangeToShipping";
		else
		if (YRCPlatformUI.equals(changeToDeliveryMethod, CREDIT_WITHOUT_RECIEPT_MODE))
			return "bttnChangeToCreditWithoutReciept";
		else
		if (YRCPlatformUI.equals(changeToDeliveryMethod, "PICKUP_ADDRESS"))
			return "bttnChangePickupAddress";
		
		return null;
	}
	
	// A line may take the change only if every requested modification type appears under its
	// Modifications and each has ModificationAllowed true. Matched types are removed from the
	// caller's list, so that list is used up by this call and cannot be reused. If any type is
	// absent, the change is refused.
	private boolean isModificationAllowedForLine(Element orderLine, ArrayList<String> modificationTypes, String changeToDeliveryMethod) {
		
		Element modsElem = YRCXmlUtils.getChildElement(orderLine, "Modifications");
		Iterator modElemIter = YRCXmlUtils.getChildren(modsElem);
		while (modElemIter.hasNext()) {
			Element modElem = (Element) modElemIter.next();
			String currentModType = modElem.getAttribute("StatusModificationType");
			if (modificationTypes.contains(currentModType)) {
				if (!YRCXmlUtils.getBooleanAttribute(modElem, "ModificationAllowed"))
					return false;
				// Removing each matched type stops a duplicate Modifications entry from being
				// checked twice, and it lets the loop end early once every type is found.
				modificationTypes.remove(currentModType);
				if (modificationTypes.isEmpty())
					break;
			}
		}
		
		if (!modificationTypes.isEmpty()) {
			if (YRCPlatformUI.isTraceEnabled()) {
				StringBuffer strBuff = new StringBuffer();
				// This message is built only when tracing is on, and each remaining modification
				// type is consumed from the list as it is appended.
				strBuff.append("Modification is not allowed for ").append(changeToDeliveryMethod).append(" because the following modification types could not be found for order line ").append(orderLine.getAttribute("OrderLineKey: "));
				while (!modificationTypes.isEmpty()) {
					strBuff.append(modificationTypes.get(0));
					modificationTypes.remove(0);
				}
			}
			return false;
		}
		
		// Check that the line's available return methods permit the change

		Element linesAvailableReturnMethods = parentFulfillmentScreen.getBehavior().findMatchingReturnMethodLine(orderLine);
		if (YRCPlatformUI.equals(changeToDeliveryMethod, SHIPPING_MODE)) {		
			if (!YRCXmlUtils.getBoolean(linesAvailableReturnMethods.getAttribute("IsReturnNodeFound")))
				return false;
		} else
		if (YRCPlatformUI.equals(changeToDeliveryMethod, PICKUP_MODE)) {
			if (!YRCXmlUtils.getBoolean(linesAvailableReturnMethods.getAttribute("IsSchedulePickupAllowed")))
				return false;
		} else
		if (YRCPlatformUI.equals(changeToDeliveryMethod, DROP_OFF_AT_STORE_MODE)) {
			if (!YRCXmlUtils.getBoolean(linesAvailableReturnMethods.getAttribute("IsReturnToStoreAllowed")))
				return false;
		}
					
		
		return true;
	}

	public Element getAddressForLines() {
		if (YRCPlatformUI.equals(panelMode, PICKUP_MODE)) {
			// The address is taken from the first line, since a pickup panel groups lines that
			// share one ship-to. An empty panel yields a null line.
			Element firstOrderLine = (Element) getScreenModel().getElementsByTagName("OrderLine").item(0);
			return (Element) YRCXmlUtils.getChildElement(firstOrderLine, "PersonInfoShipTo");
		} else
			return null;
	}

	public void toggleSelectAll() {
		Element orderDetails = getScreenModel();
		
		Element orderLinesElem = YRCXmlUtils.getChildElement(orderDetails, "OrderLines");
		Iterator iter = YRCXmlUtils.getChildren(orderLinesElem);
		while(iter.hasNext()) {
			Element oLine = (Element)iter.next();
			// Only OrderLine children are toggled. Bundle components follow through
			// addNewCheckedLine and removeCheckedLine.
			if ("OrderLine".equals(oLine.getNodeName())) {
				if (parent.bttnCheckAll.getSelection()) {
					oLine.setAttribute("Checked", "Y");
					addNewCheckedLine(oLine.getAttribute("OrderLineKey"), oLine);
				} else {
					oLine.setAttribute("Checked", "N");
					removeCheckedLine(oLine.getAttribute("OrderLineKey"), oLine);
				}
			}
		}
		
		// The model is rebound so the table shows the new Checked values before the buttons are
		// re-evaluated.
		setScreenModel(orderDetails);
		disableUnapplicableFields();
	}

	public void collapse() {
		collapsibleHelper.collapse();
	}

	public void expand() {
		collapsibleHelper.expand();
	}

	public boolean hasProblemDeliveryLines(Element selectedOrderLineElement) {
		
		Element problemDeliveryProductLines = getModel(DATA_PROBLEM_DELIVERY_PRODUCT_LINES);
		Element orderLinesElement = YRCXmlUtils.getChildElement(problemDeliveryProductLines, "OrderLines");
		
		Iterator<Element> orderLinesItr = YRCXmlUtils.getChildren(orderLinesElement);
		while (orderLinesItr.hasNext()) {
			Element orderLineElement = orderLinesItr.next();
			// Lines are matched by OrderLineKey only. A missing problem-lines model gives no
			// match.
			if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(orderLineElement, "OrderLineKey"), YRCXmlUtils.getAttribute(selectedOrderLineElement, "OrderLineKey")))
				return true;
		}
		return false;
	}
}
