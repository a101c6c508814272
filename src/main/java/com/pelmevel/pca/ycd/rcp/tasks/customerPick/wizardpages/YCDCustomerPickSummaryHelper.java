/*
 * Supports the customer pick summary page: the parent screen passes its widget hooks here and
 * receives labels, layouts and visibility changes back. Cell text comes from the shipment line XML
 * and is formatted through the behavior, so setBehavior must run before any table cell or order
 * link is used. hideUnusedTables adds picked totals to the shipment details XML and then hides
 * each item section with no matching lines. createOrderNumberLinks builds one row of clickable
 * order numbers, and each click is passed to the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDCommonAddress;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDStoreUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDCustomerPickSummaryHelper
{
	private Object input;
	private YCDCustomerPickSummary parent;
	private String formid;
	private YCDCustomerPickSummaryBehavior behavior;
	/**
	 * One price handler per item table, each created for column index 4 of its table in
	 * setAdditionalTableBindingAttributes.
	 */
	private YCDUnitPriceDisplayHandler unitPickedPriceHandler;
	private YCDUnitPriceDisplayHandler unitNotPickedPriceHandler;
	private YCDUnitPriceDisplayHandler unitCancelledPriceHandler;
	private YCDCommonAddress cmpstBillToAddress;

	/**
	 * Only stores its arguments; no widgets are created until the parent calls the other hooks.
	 */
	public YCDCustomerPickSummaryHelper(YCDCustomerPickSummary parent, String FORM_ID, Object input){
		this.parent = parent;
		this.formid = FORM_ID;	
		this.input = input;
	}
	
	/**
	 * Passes the behavior only to price handlers already created; a handler built later in
	 * setAdditionalTableBindingAttributes does not get it from here.
	 */
	void setBehavior(YCDCustomerPickSummaryBehavior behavior) {
		this.behavior = behavior;
		if (!YRCPlatformUI.isVoid(this.unitPickedPriceHandler)) {
			unitPickedPriceHandler.setBehavior(behavior);
		}
		if (!YRCPlatformUI.isVoid(this.unitNotPickedPriceHandler)) {
			unitNotPickedPriceHandler.setBehavior(behavior);
		}
		if (!YRCPlatformUI.isVoid(this.unitCancelledPriceHandler)) {
			unitCancelledPriceHandler.setBehavior(behavior);
		}
	}
	
	public void embedExistingScreen(Composite comp, String controlName) {
		// Only the "screenBillToAddress" placeholder gets an address composite; paintAddressFields
		// relies on this composite having been created here first.
		if (YRCPlatformUI.equals(controlName, "screenBillToAddress")) {
			cmpstBillToAddress = new YCDCommonAddress(comp, SWT.NONE);
			// Clear the height hint to let it shrink
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.verticalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = false;
			// A height hint of SWT.DEFAULT lets the address area take its natural height
			// instead of a fixed one.
			gridData.heightHint = SWT.DEFAULT;
			cmpstBillToAddress.setData("name", controlName); //$NON-NLS-1$
			// A single column with zero spacing and margins keeps the address widget flush with
			// its placeholder.
			GridLayout thislayout = new GridLayout(1, true);
			thislayout.horizontalSpacing = 0;
			thislayout.verticalSpacing = 0;
			thislayout.marginHeight = 0;
			thislayout.marginWidth = 0;
			cmpstBillToAddress.setLayout(thislayout);
			cmpstBillToAddress.setLayoutData(gridData);
		}
	}
	
	public String getColumnText(Element element, String tblClmName) {
		String text = null;
		if (YRCPlatformUI.equals(tblClmName, "tblcolItemsPickedQuantity")||
			(YRCPlatformUI.equals(tblClmName, "tblcolItemsNotPickedQuantity")) ||
			(YRCPlatformUI.equals(tblClmName, "tblcolItemsCancelledQuantity"))) {
			// The concatenation gives the relative path "ShipmentLine/@Quantity", read from the
			// row element.
			String quantity = YRCXmlUtils.getAttributeValue(element,"ShipmentLine/" + "@" + "Quantity");
			String uom = YRCXmlUtils.getAttributeValue(element, "ShipmentLine/" + "@" + "UnitOfMeasure");
			text = behavior.getQuantityAndUOM(YRCFormatUtils.getFormattedValue(
					"@Quantity", quantity), uom);
		}else if(YRCPlatformUI.equals(tblClmName, "tblcolItemsPickedPickedQuantity")) {
			// The picked table's picked-quantity column shows PickedQty instead of the ordered
			// Quantity.
			String quantity = YRCXmlUtils.getAttributeValue(element,"ShipmentLine/" + "@" + "PickedQty");
			String uom = YRCXmlUtils.getAttributeValue(element, "ShipmentLine/" + "@" + "UnitOfMeasure");
			text = behavior.getQuantityAndUOM(YRCFormatUtils.getFormattedValue(
					"@Quantity", quantity), uom);
		}else if ((YRCPlatformUI.equals(tblClmName, "tblcolItemsNotPickedShortageQty"))||
					YRCPlatformUI.equals(tblClmName, "tblcolItemsCancelledCancelledQty")) {
			// Shortage and cancelled columns both read ShortageQty, since hideUnusedTables
			// separates those lines only by ShortageReason.
			String quantity = YRCXmlUtils.getAttributeValue(element,"ShipmentLine/" + "@" + "ShortageQty");
			String uom = YRCXmlUtils.getAttributeValue(element, "ShipmentLine/" + "@" + "UnitOfMeasure");
			text = behavior.getQuantityAndUOM(YRCFormatUtils.getFormattedValue(
					"@Quantity", quantity), uom);
			
		}else if ((YRCPlatformUI.equals(tblClmName, "tblcolItemsPickedItemDesc"))||
					(YRCPlatformUI.equals(tblClmName, "tblcolItemsNotPickedItemDesc")) ||
					(YRCPlatformUI.equals(tblClmName, "tblcolItemsCancelledItemDesc"))) {			
			// Item text is built from the row together with the "ItemDetailsList" model held by
			// the behavior.
			text = YCDStoreUtils.getItemDisplay(element, behavior.getModel("ItemDetailsList"));
		}
		return text;
	}
	
	/**
	 * Changes the passed XML: it adds ItemsPickedLineTotal to each line and TotalAmountItemsPicked
	 * to the root, and it hides sections only after all totals are written.
	 */
	public void hideUnusedTables(Element getShipmentDetails_output) {
		Element shipmentLines = YRCXmlUtils.getChildElement(getShipmentDetails_output, "ShipmentLines");		
		// getElementsByTagName searches all descendants, not only direct children of
		// ShipmentLines.
		NodeList shipmentLineNodeList = shipmentLines.getElementsByTagName("ShipmentLine");
		int noOfShipmentLines = shipmentLineNodeList.getLength();
		double ttlAmtItemsPicked = 0;
		for (int i = 0; i < noOfShipmentLines; i++) {
			double itemsPickedLineTotal = 0; 			
			Element shipmentLine = (Element) shipmentLineNodeList.item(i);
			double pickedQty = YRCXmlUtils.getDoubleAttribute(shipmentLine, "PickedQty");
			// A missing or non-numeric UnitPrice makes parseDouble throw, so the method stops
			// before any section is hidden or relaid out.
			double unitPrice = Double.parseDouble(YRCXmlUtils.getAttributeValue(shipmentLine, "ShipmentLine/OrderLine/LinePriceInfo/@UnitPrice"));
			// For example, PickedQty 2 at UnitPrice 4.5 gives 9.0; two such lines give a
			// TotalAmountItemsPicked of 18.0.
			itemsPickedLineTotal = pickedQty * unitPrice;
			ttlAmtItemsPicked = ttlAmtItemsPicked + itemsPickedLineTotal ;			
			YRCXmlUtils.setAttribute(shipmentLine, "ItemsPickedLineTotal", itemsPickedLineTotal);
		}
		YRCXmlUtils.setAttribute(getShipmentDetails_output, "TotalAmountItemsPicked", ttlAmtItemsPicked);
		// The picked section stays visible when at least one line has a PickedQty greater than
		// zero.
		NodeList shipmentLineNodeListItemsPicked = (NodeList) YRCXPathUtils.evaluate(getShipmentDetails_output, 
				"./ShipmentLines/ShipmentLine[@PickedQty > 0]", XPathConstants.NODESET);
		if(shipmentLineNodeListItemsPicked.getLength() == 0){
			parent.showField("cmpstItemsPicked", false);
			parent.excludeField("cmpstItemsPicked", true);
		}
		// By XPath rules, a line with no ShortageReason attribute fails both comparisons, so only
		// lines with a non-empty reason other than Cancel count as not picked.
		NodeList shipmentLineNodeListItemsNotPicked = (NodeList) YRCXPathUtils.evaluate(getShipmentDetails_output, 
				"./ShipmentLines/ShipmentLine[@ShortageReason!='Cancel' and @ShortageReason!='']", XPathConstants.NODESET);
		if(shipmentLineNodeListItemsNotPicked.getLength() == 0){
			parent.showField("cmpstItemsNotPicked", false);
			parent.excludeField("cmpstItemsNotPicked", true);
		}
		// Cancelled lines are those whose ShortageReason is exactly "Cancel".
		NodeList shipmentLineNodeListItemsCancelled = (NodeList) YRCXPathUtils.evaluate(getShipmentDetails_output, 
				"./ShipmentLines/ShipmentLine[@ShortageReason='Cancel']", XPathConstants.NODESET);
		if(shipmentLineNodeListItemsCancelled.getLength() == 0){			
			parent.showField("cmpstItemsCancelled", false);
			parent.excludeField("cmpstItemsCancelled", true);
		}
		// Relayout with changed and all set to true so the parent and its children recompute sizes
		// after sections were hidden.
		parent.layout(true, true);
	}
	
	/**
	 * Only the bill-to field is handled; a null field throws because equals is called on it.
	 */
	public void paintAddressFields(Element addressElement, String field) {
		if(field.equals("screenBillToAddress")){
			// The false flag is passed on to the address composite along with the address element.
			cmpstBillToAddress.setModelForAddress(addressElement, false);
			parent.layout(true, true);
		}	
	}
	
	void screenInitialized() {} 
	
	void bindingRegistered() {}
	
	/**
	 * Sets the header from a formatted title built from two localized strings, then gives focus to
	 * the confirm button.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getFormattedString("Header_Title", new String[]{YRCPlatformUI.getString("Customer_Pick"), 
				YRCPlatformUI.getString("Customer_Pick_Summary")}));
		parent.bttnConfirm.setFocus();
		return true;
	}

	/**
	 * Column 0 of each item table gets an image provider for the item picture, and a new price
	 * handler replaces any earlier one for that table.
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName)  {
		if (YRCPlatformUI.equals(ctrlName, "tblItemsPicked")) {
			// bind the image item reference
			bindingdata.getTblClmBindings()[0]
					.setImageUrlProvider(new YCDTableImageProvider(0,
							parent.tblItemsPicked));
			unitPickedPriceHandler = new YCDUnitPriceDisplayHandler(4,
					parent.tblItemsPicked);
		} else if (YRCPlatformUI.equals(ctrlName, "tblItemsNotPicked")) {
			bindingdata.getTblClmBindings()[0]
			// bind the image item reference
			.setImageUrlProvider(new YCDTableImageProvider(0, parent.tblItemsNotPicked));
			unitNotPickedPriceHandler = new YCDUnitPriceDisplayHandler(4,
					parent.tblItemsNotPicked);
		} else if (YRCPlatformUI.equals(ctrlName, "tblItemsCancelled")) {
			bindingdata.getTblClmBindings()[0]
			// bind the image item reference
			.setImageUrlProvider(new YCDTableImageProvider(0, parent.tblItemsCancelled));
			unitCancelledPriceHandler = new YCDUnitPriceDisplayHandler(4,
					parent.tblItemsCancelled);
		}
	}
	
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
		
		if (YRCPlatformUI.equals(ctrlName, "txtItemsCancelled") || YRCPlatformUI.equals(ctrlName, "ctrlFirstName") || YRCPlatformUI.equals(ctrlName, "ctrlOrderNo") ||  YRCPlatformUI.equals(ctrlName, "ctrlShipDate") || 
				YRCPlatformUI.equals(ctrlName, "ctrlStatus") || YRCPlatformUI.equals(ctrlName, "txtItemsPickedTtlAmt")|| YRCPlatformUI.equals(ctrlName, "txtItemsNotPickedTtlAmt")) {
			
		}
	}
	
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblItemsCancelledTtlAmt") || YRCPlatformUI.equals(ctrlName, "lblTitleItemsCancelled")|| YRCPlatformUI.equals(ctrlName, "lblTitleOrderSummary")
				|| YRCPlatformUI.equals(ctrlName, "lblPickedBy") || YRCPlatformUI.equals(ctrlName, "lblOrderNo") || 
				YRCPlatformUI.equals(ctrlName, "lblStoreNotifiedOn") || YRCPlatformUI.equals(ctrlName, "lblStatus") || YRCPlatformUI.equals(ctrlName, "lblTitleBillToAddress")
				|| YRCPlatformUI.equals(ctrlName, "lblTitleItemsPicked") || YRCPlatformUI.equals(ctrlName, "lblItemsPickedTtlAmt") || YRCPlatformUI.equals(ctrlName, "lblItemsNotPickedTtlAmt") || YRCPlatformUI.equals(ctrlName, "lblTitleItemsNotPicked")) {
	
			
		}
	}
	
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "bttnPrevious") || YRCPlatformUI.equals(ctrlName, "bttnConfirm")) {
			
		}
	}

	/**
	 * The branch is empty, so the theme is null for every column.
	 */
	String getImageTheme(Object element, String tblClmName) {
		String theme = null;
		if (YRCPlatformUI.equals(tblClmName, "tblcolItemsPickedItemID")) {
		}
		return theme;
	}
	/**
	 * Every control gets SWT.NONE, whatever its name.
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;		
	}
	
	public void setAdditionalTblColBindingAttributes(YRCTblClmBindingData data, String ctrlName) {
		
	}

	/**
	 * Expects at least one row: element [0] is the order number text and element [1] is its
	 * OrderHeaderKey.
	 */
	public void createOrderNumberLinks(String[][] orderDetails)	{
		 Composite cmpstOrderNumberLinks = parent.cmpstOrderNumberLinks;
		 GridLayout cmpstOrderNumberLinkslayout = (GridLayout) cmpstOrderNumberLinks.getLayout();
		 GridData cmpstOrderNumberLinkslayoutData = (GridData) cmpstOrderNumberLinks.getLayoutData();
		 // Links and separators share one row: three orders give 3 links plus 2 separators, which
		 // is 5 columns.
		 cmpstOrderNumberLinkslayout.numColumns = orderDetails.length * 2 - 1;
		 // Left alignment keeps the links at their natural width instead of spreading them across
		 // the panel.
		 cmpstOrderNumberLinkslayoutData.horizontalAlignment = SWT.LEFT;
		 cmpstOrderNumberLinks.setLayoutData(cmpstOrderNumberLinkslayoutData);
	     cmpstOrderNumberLinks.setLayout(cmpstOrderNumberLinkslayout);
	     createLinks(cmpstOrderNumberLinks, orderDetails);
	}

	/**
	 * Adds widgets in order, each link followed by a ", " label, so they fill the columns set by
	 * createOrderNumberLinks.
	 */
	private void createLinks(Composite cmpstOrderNumberLinks, String[][] orderDetails) {
		// Each link and each separator gets its own GridData.
		GridData linkGridData = new GridData();
		// Covers every order except the last; the last is added after the loop so that it has no
		// separator after it.
		for(int i=0; i< orderDetails.length - 1; i++)	{
			 Link orderNoLink = new Link(cmpstOrderNumberLinks, SWT.NONE);
		     orderNoLink.setText(orderDetails[i][0]);
		     orderNoLink.setLayoutData(new GridData());
		     YRCLinkBindingData lnkOrderNobd = new YRCLinkBindingData();
		     lnkOrderNobd.setName(orderDetails[i][0]);
		     // The binding data is stored on the widget under the key the platform reads;
		     // OrderHeaderKey is kept on the widget for the selection handler.
		     orderNoLink.setData("YRCLinkBindingDefination", lnkOrderNobd); //$NON-NLS-1$
		     orderNoLink.setData("OrderHeaderKey", orderDetails[i][1]);
		     orderNoLink.addSelectionListener(new SelectionListener() {
				public void widgetDefaultSelected(SelectionEvent e) {
				}
				public void widgetSelected(SelectionEvent e) {
					// Click handling is left to the behavior, which receives the event and so the
					// clicked widget.
					behavior.performLinkSelected(e);					
				}
			});
		     Label linkSeparator = new Label(cmpstOrderNumberLinks, SWT.NONE);
		     linkSeparator.setText(", ");
		     // The index makes each separator's name unique within the composite.
		     linkSeparator.setData("name", "LinkSeperator"+i);
		     linkSeparator.setLayoutData(new GridData());
		}
		
		 // The final order link is built like those in the loop but has no separator after it.
		 Link orderNoLink = new Link(cmpstOrderNumberLinks, SWT.NONE);
	     orderNoLink.setText(orderDetails[orderDetails.length - 1][0]);
	     orderNoLink.setLayoutData(linkGridData);
	     YRCLinkBindingData lnkOrderNobd = new YRCLinkBindingData();
	     lnkOrderNobd.setName(orderDetails[orderDetails.length - 1][0]);
	     orderNoLink.setData("YRCLinkBindingDefination", lnkOrderNobd); //$NON-NLS-1$
	     orderNoLink.setData("OrderHeaderKey", orderDetails[orderDetails.length - 1][1]);
	     orderNoLink.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}
			public void widgetSelected(SelectionEvent e) {
				behavior.performLinkSelected(e);					
			}
		});
	}
	/**
	 * All five title panels are painted the same way; any other control name is ignored.
	 */
	public void paintControl(PaintEvent e, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName,"pnlTitleOrderSummary")){
			YCDScreenPanelUtils.paintControl(e);
		}else if(YRCPlatformUI.equals(ctrlName,"pnlTitleItemsPicked")){
			YCDScreenPanelUtils.paintControl(e);
		}else if(YRCPlatformUI.equals(ctrlName,"pnlTitleItemsNotPicked")){
			YCDScreenPanelUtils.paintControl(e);
		}else if(YRCPlatformUI.equals(ctrlName,"pnlTitleBillToAddress")){
			YCDScreenPanelUtils.paintControl(e);
		}else if(YRCPlatformUI.equals(ctrlName,"pnlTitleItemsCancelled")){
			YCDScreenPanelUtils.paintControl(e);
		}
	}
}
