package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * One order line in order entry: the item, quantity, UOM and price fields, the fulfilment choices,
 * and the price breakdown links. Most changes are reported to the rest of the screen through
 * raiseEvent rather than handled here.
 */
public class YCDOrderEntryLinePanel extends Composite implements 
															IYRCComposite,
															YCDOverridePricePanelObserver,
															IYCDUIChangeSource
                                                        {
	
	
	private boolean hideRelatedProdBtn = false;
	
	private YCDOrderEntryLinePanelBehavior myBehavior;
	private YCDOrderEntryLinePanel currentLinePnl;
	/**
	 * MODE 2 makes the line read-only. The fulfilment resets return early, and quantity, notes and
	 * remove are disabled in changeUIforItem.
	 */
	private int MODE = -1;
	/**
	 * Picks the focus target in setFocus: 0 is the item ID, 1 is the description, 3 is the
	 * quantity. changeUIforItem sets it to 1 once an item is entered.
	 */
	private int STATUS = 0;
	private Composite pnlfulfillment;
	private Composite pnlCallCenterfulfillment;
	private Composite pnlfulfillmentparent;
	private Composite pnlCallCenterfulfillmentparent;
	private Text txtItemId;
	private Text txtQuantity;
	private Text txtUnitPrice;
	private Link lnkUnitPrice;
	
	private Label lblPickInfo;
	private Label lblShipInfo;
	private Label lblDelInfo;
	
	private Label lblPICKimg;
	private Label lblPickFromOtherStoreInfo;
	private Label lblPickFromOtherStoreImg;
	
	private Button rbtnPickFromOtherStore;
	private Button rbtnShip;
	private Button rbtnPick;
	private Button rbtnDel;
	
	private Button btnImgAddLineNotes;
	private Button btnImgRemoveLine;
	private Button btnLookupImg;
	
	private Combo comboUOM;
	private Link lnkOverride;
	private Link lnkItemid;
	private Link lnkChooseStores;
	
	private StyledText stxtItemDesc;
	
	private int lineNo = -1;
	private String defaultDel = "";
	private String orderLineKey = "";
	
	private boolean isShipToAddressAvailable = false;
	private boolean isOverridePermission;
	private boolean isSelected;
	private ArrayList listOfFieldsToBeHidden;
	private Label lblPickUpNode;
	private boolean isStoreEnabled = true;
	/**
	 * Holds the delivery method codes "PICK", "SHP" and "DEL". A method in this list is never
	 * enabled or relabelled here.
	 */
	private ArrayList disabledDeliveryMethods = new ArrayList<>();
	private Composite pnlfulfillmentForPSItem = null;
	private String itemGroupCode = "PROD";
	private String tabFocusSetRule;
	private Composite compositeError;
	
	private Link lnkDisplayLineCharges;
	private Link lnkDisplayLineDiscounts;
	private Label lblDisplayUnitPrice;
	private Label lblDisplayLineTotal;
	
	private Composite pnlRefreshIcon;
	Composite pnlPriceBreakDownCharges;
	Label lblRefreshMessage;
	private Composite separator;
	
	private boolean showDisplayCharges;
	private boolean showDisplayDiscounts;
	private Composite pnlRefreshMessage;
	
	/**
	 * In the store application store[1] is read, so store needs at least two entries. In the call
	 * center only store[0] is read.
	 */
	protected void setDeliveryMethodAndRelatedInformation(String[] store, String pickupInfo, String shipInfo,
			String delInfo, String pickupInfoForOtherStore, boolean isfulfilmentSelectionChangeReqd) {
		// Clears the old labels and selection first, so the texts set below are not mixed with
		// values from a previous call.
		resetFulfillmentPnl(isfulfilmentSelectionChangeReqd); 
		
		// Pickup is turned off, and ship and delivery keep whatever this list allows.
		if(disabledDeliveryMethods.contains("PICK") || !isStoreEnabled){
			disableDeliveyMethod(!disabledDeliveryMethods.contains("DEL"),!disabledDeliveryMethods.contains("SHP"),false);
		}else{	
			if(YCDApplicationContext.getInstance().isStoreApplication()){
				pickupInfo = YRCPlatformUI.getString(pickupInfo);
				lblPickInfo.setText(pickupInfo);
				if(!YRCPlatformUI.isVoid(store[1])){
					YCDUIUtils.excludeField(lblPickFromOtherStoreImg,false);
					YCDOrderEntryUtils.showWidget(rbtnPickFromOtherStore);
					setPickupString(pickupInfoForOtherStore,store[1],lblPickFromOtherStoreInfo);
				}
			}else if(YCDApplicationContext.getInstance().isCallCenterApplication() && !YRCPlatformUI.isVoid(store[0])){
				setPickupString(pickupInfo, store[0],lblPickUpNode);
			}
		}
			
	
		if(!disabledDeliveryMethods.contains("SHP")){
			if(rbtnShip.getSelection() && !YRCPlatformUI.isVoid(lnkChooseStores))
				lnkChooseStores.setEnabled(false);
			// Without a ship-to address the label shows the localized "Unknown" instead of the
			// passed text.
			if(isShipToAddressAvailable){
				shipInfo = YRCPlatformUI.getString(shipInfo);
				lblShipInfo.setText(shipInfo);
			}
			else 
				lblShipInfo.setText(YRCPlatformUI.getString("Unknown"));
			
		}else{
			disableDeliveyMethod(!disabledDeliveryMethods.contains("DEL"), false, !disabledDeliveryMethods.contains("PICK"));
		}
		
		
		if(!disabledDeliveryMethods.contains("DEL")){
			if (rbtnDel.getSelection() && !YRCPlatformUI.isVoid(lnkChooseStores))
				lnkChooseStores.setEnabled(false);
			if (isShipToAddressAvailable){
				delInfo = YRCPlatformUI.getString(delInfo);
				lblDelInfo.setText(delInfo);
			}else 
				lblDelInfo.setText(YRCPlatformUI.getString("Unknown"));
		}else{
			disableDeliveyMethod(false, !disabledDeliveryMethods.contains("SHP"), !disabledDeliveryMethods.contains("PICK"));
		}
		
		
		// Runs after the disable calls, so the default is chosen once the methods are already
		// enabled or disabled.
		if (isfulfilmentSelectionChangeReqd)
			setDefaultfulfilmentMethod();
		
		if(YCDApplicationContext.getInstance().isStoreApplication()){
			// Runs after the default is applied, so when another store is known, a plain pickup
			// selection always moves to the other-store button.
			if(!YRCPlatformUI.isVoid(store[1]) && rbtnPick.getSelection()){
				 rbtnPickFromOtherStore.setSelection(true);
				 rbtnPick.setSelection(false);
			}
			pnlfulfillment.layout(true, true);
		}else
			pnlCallCenterfulfillment.layout(true, true);
	}
	
	
	/**
	 * Does nothing for a read-only line (MODE 2) or when the store is disabled. Ship and delivery
	 * labels are cleared only when an address exists, because otherwise they are reset to
	 * "Unknown" by the caller.
	 */
	protected void resetFulfillmentPnl(boolean isfulfilmentSelectionChangeReqd) {
		
		if(MODE == 2)
			return;
		if (!isStoreEnabled)
			return;
		
		if(YCDApplicationContext.getInstance().isStoreApplication()){
			if(isfulfilmentSelectionChangeReqd){
				if (!disabledDeliveryMethods.contains("PICK"))
					rbtnPick.setSelection(false);
				lblPickInfo.setText("");
				if(isShipToAddressAvailable)
					if (!disabledDeliveryMethods.contains("SHP"))
						lblShipInfo.setText("");
				if(isShipToAddressAvailable)	
					if (!disabledDeliveryMethods.contains("DEL"))
						lblDelInfo.setText("");
			}
			
			// The image is excluded from the grid, so the pickup text spans 2 columns to take over
			// its cell.
			YCDUIUtils.excludeField(lblPICKimg,true);
			((GridData)lblPickInfo.getLayoutData()).horizontalSpan = 2;
			
		
			lblPICKimg.setToolTipText("");
			
		}else if(YCDApplicationContext.getInstance().isCallCenterApplication()){
			if(isfulfilmentSelectionChangeReqd){
				if (!disabledDeliveryMethods.contains("PICK")){
					rbtnPick.setSelection(false);
					lnkChooseStores.setEnabled(false);
				}
				if(isShipToAddressAvailable){
					if (!disabledDeliveryMethods.contains("SHP")){
						lblShipInfo.setText("");
						lnkChooseStores.setEnabled(false);
					}
				}
				if(isShipToAddressAvailable)
					if (!disabledDeliveryMethods.contains("DEL")){
						lblDelInfo.setText("");
						lnkChooseStores.setEnabled(false);
					}
				}
		}
		rbtnShip.getParent().layout(true);
	}
		
 	/**
 	 * Same as resetFulfillmentPnl, except the pickup image is only made invisible. It keeps its
 	 * grid cell, so the pickup text's span is left unchanged.
 	 */
 	protected void resetFulfillmentPnlForBundleComponent(boolean isfulfilmentSelectionChangeReqd) {

		if (MODE == 2)
			return;
		if (!isStoreEnabled)
			return;

		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			if (isfulfilmentSelectionChangeReqd) {
				if (!disabledDeliveryMethods.contains("PICK"))
					rbtnPick.setSelection(false);
				lblPickInfo.setText("");
				if (isShipToAddressAvailable)
					if (!disabledDeliveryMethods.contains("SHP"))
						lblShipInfo.setText("");
				if (isShipToAddressAvailable)
					if (!disabledDeliveryMethods.contains("DEL"))
						lblDelInfo.setText("");
			}

			lblPICKimg.setVisible(false);
			lblPICKimg.setToolTipText("");

		} else if (YCDApplicationContext.getInstance().isCallCenterApplication()) {
			if (isfulfilmentSelectionChangeReqd) {
				if (!disabledDeliveryMethods.contains("PICK")) {
					rbtnPick.setSelection(false);
					lnkChooseStores.setEnabled(false);
				}
				if (isShipToAddressAvailable) {
					if (!disabledDeliveryMethods.contains("SHP")) {
						lblShipInfo.setText("");
						lnkChooseStores.setEnabled(false);
					}
				}
				if (isShipToAddressAvailable)
					if (!disabledDeliveryMethods.contains("DEL")) {
						lblDelInfo.setText("");
						lnkChooseStores.setEnabled(false);
					}
			}
		}
		rbtnShip.getParent().layout(true);
	}
	
	/*
	 * Disposes the fulfilment panel shown for PS items
	 */
	protected void resetPSFulfillmentPnl(boolean isfulfilmentSelectionChangeReqd) {
		if(MODE == 2)
			return;
		if (!isStoreEnabled)
			return;
		// The panel may already be gone or never created, so it is disposed only when it exists
		// and is not yet disposed.
		if(isfulfilmentSelectionChangeReqd && !YRCPlatformUI.isVoid(pnlfulfillmentForPSItem) && !pnlfulfillmentForPSItem.isDisposed()) {
			pnlfulfillmentForPSItem.dispose();
		}
	}

	public void removeline() {
		removeline(false);
	}
	
	public void removeline(boolean deleteProgmatically) {
		// The line total is reported as "0" first, so the grand total drops this line before the
		// panel goes away.
		raiseEvent("updateTotal", null, String.valueOf(lineNo), "0",""); 
		
		// These events read lineNo and the panel's data, so they must run before
		// disposeCurrentPanel. A child line sends its parent and association type. Other related
		// lines send empty values.
		String olRelationType = (String)currentLinePnl.getData("ycdRelationType");
		if(!YRCPlatformUI.isVoid(olRelationType)){
			String sAssoctype = (String)currentLinePnl.getData("AssociationType");
			if (olRelationType.equals("ycdChild"))
			{
				if(YRCPlatformUI.isVoid(sAssoctype)){
					YRCPlatformUI.showError("", "");
				}
				//if you remove a child from line we need to disassosicate its rel to its parent. 
				raiseEvent("removeChildParentRelationship",null,YCDOrderEntryUtils.getStringForLines(lineNo,orderLineKey,sAssoctype),(String)currentLinePnl.getData("ycdParent"),sAssoctype, deleteProgmatically);
				
			}else 
				raiseEvent("removeChildParentRelationship",null,YCDOrderEntryUtils.getStringForLines(lineNo,orderLineKey,""),"","",deleteProgmatically);
        }
		if(myBehavior.isOpenBoxItem()){
			String str = myBehavior.getOpenBoxID();
			raiseEvent("removeopenboxid",null,str,"","");
		}
		
		disposeCurrentPanel();
		
		raiseEvent("hideAccessories",null, "Y","","");
		// A line with an error panel also reports its cancellation, built from the "OrderLines"
		// model.
		if(!(YRCPlatformUI.isVoid(compositeError))){
			compositeError.dispose();
			raiseEvent(YCDOrderEntryUtils.getEventXMLForLineCancelled(myBehavior.getModel("OrderLines")));
		}
		
	}
	
	@Override
	public boolean setFocus() {
		if(STATUS == 1 )
			return stxtItemDesc.setFocus();
		else if(STATUS == 3)
			return txtQuantity.setFocus();
		else if(STATUS == 0)
			return txtItemId.setFocus();
		// Any other STATUS falls back to the description.
		return stxtItemDesc.setFocus();
	}
	
	public void setOrderLinesBinding(){

		setBindingForComponentsforOrderLines();
		if(myBehavior.isBundleParent()){
			myBehavior.hideOrShowControl(txtUnitPrice, false);
			myBehavior.hideOrShowControl(lnkUnitPrice, true);
		}
		myBehavior.addAndBindNewControl(getRootPanel());
		myBehavior.updateOrderLine(defaultDel);
		
	}

	public void setFocusToCtrl(String ctrlName)
	{
		// A disposed line cannot take focus, so the event asks for the next composite instead.
		if( currentLinePnl.isDisposed())
			raiseEvent("setFocusToNextComposite", null, String.valueOf(lineNo),"","");
		else if(YRCPlatformUI.isVoid(ctrlName))
		{
			if(txtItemId.getEditable())
				setFocus(txtItemId);
			else
				setFocus(stxtItemDesc);
		} else if (ctrlName.equals("txtItemId") || ctrlName.equals("stxtItemDesc"))
		{
			if(txtItemId.getEditable())
				setFocus(txtItemId);
			else
				setFocus(stxtItemDesc);
		} else if (ctrlName.equals("02"))
		{	
			setFocusOnNextEnterableField();
		}else if(txtItemId.getEditable())
			setFocus(txtItemId);
		else if(!YRCPlatformUI.isVoid(myBehavior.getControl(ctrlName)))
			setFocus(myBehavior.getControl(ctrlName));
		else if(ctrlName.equals("ShowLineChargesPopup"))
			lnkDisplayLineCharges.setFocus();
		else if(ctrlName.equals("ShowLineDiscountsPopup"))
			lnkDisplayLineDiscounts.setFocus();
		
		
	}


	/**
	 * A null list means nothing is hidden. If both Qty and UOM are hidden, no field gets focus.
	 */
	private void setFocusOnNextEnterableField() {
		if(listOfFieldsToBeHidden != null){
			if(!listOfFieldsToBeHidden.contains("Qty"))
				setFocus(txtQuantity);
			else if(!listOfFieldsToBeHidden.contains("UOM"))
				setFocus(comboUOM);
		}
		else setFocus(txtQuantity);
		
	}

	/**
	 * Switches the line from item entry to an entered item: the ID becomes a link, and fulfilment
	 * and price breakdown are shown. It also raises the focus and active-line events.
	 */
	public void changeUIforItem() {
		
		myBehavior.hideOrShowControl(lnkItemid,true);
		
		STATUS = 1;
		if(isOverridePermission && MODE != 2)
			myBehavior.hideOrShowControl(lnkOverride, true);
		
		btnImgAddLineNotes.setEnabled(true);
		btnImgRemoveLine.setEnabled(true);
		
		txtItemId.setEditable(false);
		myBehavior.hideOrShowControl(txtItemId, false,false);
		
		if(MODE == 2){
			txtQuantity.setEditable(false);
			txtQuantity.setEnabled(false);
			btnImgAddLineNotes.setEnabled(false);
			btnImgRemoveLine.setEnabled(false);
			
		}else{
	
			if(YCDApplicationContext.getInstance().isStoreApplication()){
				if(!pnlfulfillment.isDisposed())
				myBehavior.hideOrShowControl(pnlfulfillment, true);
				pnlfulfillmentparent.layout(true);
				
			}else if(YCDApplicationContext.getInstance().isCallCenterApplication()){
				
				if (!pnlCallCenterfulfillment.isDisposed())
				myBehavior.hideOrShowControl(pnlCallCenterfulfillment, true);
				myBehavior.hideOrShowControl(pnlCallCenterfulfillmentparent, true);
			}
			
	
			//disable Remove button 
			//disable qty
			if(myBehavior.isBundleComponent())
			{
				btnImgRemoveLine.setEnabled(false);
				txtQuantity.setEditable(false);
				txtQuantity.setEnabled(false);
			}
			
			// Override stays disabled for info-only prices, for the bundle strategies "ALL" and
			// "COMP", and for configurable items that are neither preconfigured nor changed.
			if(myBehavior.isLinePriceForInfoOnly()) {
				lnkOverride.setEnabled(false);
			}
			
			if (YRCPlatformUI.equals(myBehavior.getBundlePricingStrategy(), "ALL")|| YRCPlatformUI.equals(myBehavior.getBundlePricingStrategy(), "COMP"))
			{
				lnkOverride.setEnabled(false);
			}
			
			if(myBehavior.isConfigurable() && !myBehavior.isPreconfigured() && !myBehavior.isConfigChanged()){
				lnkOverride.setEnabled(false);
			}
			
		}
		
		((GridData)txtItemId.getLayoutData()).exclude = true; 
		showWidget(lnkItemid);
		myBehavior.hideOrShowControl(btnLookupImg, false,false);
		
		// && binds tighter than ||, so this reads as (key set and configuration unchanged) or no
		// refresh label. Otherwise the breakdown is hidden and the line adds 0 to the total.
		if(!YRCPlatformUI.isVoid(orderLineKey) && !myBehavior.isConfigChanged() || (YRCPlatformUI.isVoid(lblRefreshMessage))){
			if((YRCPlatformUI.isVoid(listOfFieldsToBeHidden) || (!listOfFieldsToBeHidden.contains("PriceBreakDown") && !listOfFieldsToBeHidden.contains("LinePrice")))) 
				showPriceBreakDownComponents(true);
		} else{
			showPriceBreakDownComponents(false);
			updateGrandTotal(0);
		}

		raiseEvent("setMaxActiveLineNo", null,String.valueOf(lineNo),"","");
		
		// A non-open-box line with a blank quantity passes tabFocusSetRule and the line number.
		// Every other line passes "01".
		if(!myBehavior.isOpenBoxItem() && (YRCPlatformUI.isVoid(txtQuantity.getText()))){
			raiseEvent("setFocusBlankComposite", null, String.valueOf(true),tabFocusSetRule,String.valueOf(lineNo)); 
	  	}else{
	  		raiseEvent("setFocusBlankComposite", null, String.valueOf(true),"01",null); 
	  	}
		
		
	}
	
	/**
	 * Shows or hides the PS options link
	 * @param isVisible
	 */
	public void showLinkPSOptions(boolean isVisible){
		excludeField("linkPSOptions", !isVisible);
	}
	  
	/*
	 * Renders the visibility of the RelatedProdLines btn
	 */
	public void setVisibleBtnRelatedProdLines(boolean isVisible) {
		
		// Hiding is sticky. Once the flag is true, every later call keeps the button's state and
		// the flag stays true, even when isVisible is true.
		if(!hideRelatedProdBtn && !(null != listOfFieldsToBeHidden && listOfFieldsToBeHidden.contains("RelatedLinesPopUP"))) {
			excludeField("btnRelatedProdLines", !isVisible);
			hideRelatedProdBtn = !isVisible;
		}
		else {
			hideRelatedProdBtn = true;
		}
			
	}
	
	private void showPriceBreakDownComponents(boolean showPriceBreakDown)
	{
		
		myBehavior.hideOrShowControl(pnlRefreshIcon, !showPriceBreakDown, showPriceBreakDown);
		if (!YRCPlatformUI.isVoid(orderLineKey))
			myBehavior.hideOrShowControl(pnlRefreshMessage, false, true);
		else
			myBehavior.hideOrShowControl(pnlRefreshMessage, true, false);
		myBehavior.hideOrShowControl(pnlPriceBreakDownCharges, showPriceBreakDown, !showPriceBreakDown);
		
		// The unit price label is only useful when there are charges or discounts to break the
		// price down into.
		boolean isPriceBrokenDown = showPriceBreakDown && (showDisplayCharges || showDisplayDiscounts);
		myBehavior.hideOrShowControl(lblDisplayUnitPrice, isPriceBrokenDown);
		myBehavior.hideOrShowControl(lblDisplayLineTotal, showPriceBreakDown);
		myBehavior.hideOrShowControl(lnkDisplayLineCharges, showPriceBreakDown && showDisplayCharges);
		myBehavior.hideOrShowControl(lnkDisplayLineDiscounts, showPriceBreakDown && showDisplayDiscounts);
		myBehavior.hideOrShowControl(separator, isPriceBrokenDown, !isPriceBrokenDown);
	}
	
	/**
	 * Reuses the control's existing GridData, so the layout data must be a GridData. The size
	 * hints go back to default, and the control fills and grabs horizontal space.
	 */
	private void showWidget(Control ctrl)
	{
		GridData gd = new GridData();
		gd = (GridData) ctrl.getLayoutData();
		gd.widthHint = SWT.DEFAULT;
		gd.horizontalAlignment = SWT.FILL;
		gd.heightHint = SWT.DEFAULT;
		gd.grabExcessHorizontalSpace = true;
		ctrl.setLayoutData(gd);
		ctrl.getParent().layout(true);
	}
	private void showOrHideAccessory(Element item, Element accessoryElem)
	{
		
		// Continues only when the list exists and contains "RelatedLinesPopUP". PS items always
		// hide accessories.
		if(null == listOfFieldsToBeHidden )
			return;
		if(!listOfFieldsToBeHidden.contains("RelatedLinesPopUP"))
			return;
		
		if(YRCPlatformUI.equals(this.itemGroupCode, "PS")){
			raiseEvent("hideAccessories",null,"","","");
			return;
		}
		
		Element elemServAssocs = myBehavior.getServiceAssociation();
		// Service associations are merged into the accessory element before the check, so they
		// count toward the visible associations.
		YRCXmlUtils.importElement(accessoryElem,elemServAssocs);
		if(!YRCPlatformUI.isVoid(item) && !YRCPlatformUI.isVoid(item.getAttribute("ItemID")) 
				&& !myBehavior.hideAssociations() && !myBehavior.isInCancelledStatus() && myBehavior.hasVisibleProductOrServiceAssociations())
		{
			
			Element eventXML = YRCXmlUtils.createDocument("Event").getDocumentElement();
			eventXML.setAttribute("EventAction", "showAccessories");
			eventXML.setAttribute("ItemDesc", myBehavior.getItemDescWithItemID());
			
			eventXML.setAttribute("OrderLineKey", orderLineKey);
			String isReplaceAllowed = "N";

			if(canItemBeReplaced())
				isReplaceAllowed = "Y";
			eventXML.setAttribute("IsReplaceAllowed",isReplaceAllowed);
			YRCXmlUtils.importElement(eventXML, item);
			YRCXmlUtils.importElement(eventXML, accessoryElem);
	
			raiseEvent(eventXML);
			return;
		}
		else{
			raiseEvent("hideAccessories",null,"","","");
		}
	}
	
	private void showAccessoryAndSelectOrderLine()
	{
		// Skipped when the line is already selected, so reselecting does not raise the events
		// again.
		if (! isSelected )
		{
			Element item = myBehavior.getItemDetails();
				
			// show the association or hide it
			showOrHideAccessory(item,  myBehavior.getAssociation());
				
			// Now broadcast message and Show Selected line.
			showSelectedLine();
		}
	}
	
	private void showSelectedLine() {
		
		raiseEvent("showSelectedLine", null, String.valueOf(getLineNo()), "","");
		
	}
	
	public void updateGrandTotal(double linetotal){
		
		// The total is formatted as a double, so 0 is sent as "0.0". removeline sends the string
		// "0".
		raiseEvent("updateTotal", null, String.valueOf(lineNo), String.valueOf(linetotal),"");
		
	}
	protected void setOrderLineKey(String orderLineKey) {
		this.orderLineKey = orderLineKey;
		
	}

}
