package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.ArrayList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDOrderEntryLinePanel extends Composite implements IYRCComposite, YCDOverridePricePanelObserver, IYCDUIChangeSource{

	private YCDOrderEntryLinePanelBehavior myBehavior;
	/** Composite variable for the item pnl - All the item details would be added to this pnl. */
	private Composite pnlItemDesc = null;

	/** Composite variable for the pnl which would hold the cmbx for the UOM. */
	private Composite pnlUOM = null;
	private Composite pnlfulfillment = null;
	private Composite pnlCallCenterfulfillment = null;
	private Composite pnlfulfillmentparent;
	private Composite pnlCallCenterfulfillmentparent;
	private Text txtQuantity = null;

	private Text txtLineTotal = null;

	/** lblItemImg is the label which displays the image next to item panel.  **/
	private Label lblItemImg = null;
	
	private Label lblPSItemImg = null;

	/** lblOverrideShipimg is the label which displays the override ship/pick img next to item panel.  **/
	private Label lblOverridePickimg = null;
	private Label lblOverrideShipimg = null;
	private Label lblOverrideDeliveryImg = null;

	/** lblGiftIcon is the label which shows that gift messages/ wrapping has been added. */
	private Label lblGiftIcon = null;

	private Button rbtnPickFromOtherStore;
	private Button rbtnShip = null;
	private Button rbtnPick = null;
	private Button rbtnDel = null;
	private Button btnImgAddLineNotes;
	private Button btnImgRemoveLine;
	private Combo comboUOM = null;

	private Link lnkOverride = null;

	private Link lnkChooseStores = null;

	private String defaultDel = "";
	
	private boolean isKitLine = false;

	private ArrayList listOfFieldsToBeHidden;

	private Label lblPickUpNode = null;
    
	// Related Line PopUp
	private Button btnRelatedLines = null;
	private boolean hideRelatedBtn = false;
	
	protected boolean isgiftIconVisible =false;
	
	private boolean isStoreEnabled = true;	
	private boolean isCancelallowed=false;
	
	private String showDeliverySeparately = "";
	private ArrayList disabledDeliveryMethods = new ArrayList();
	
	private Composite pnlfulfillmentForPSItem = null;
	
	private Label lblPSInfo = null;	
	private String itemGroupCode = "PROD";
	
	 private Composite compositeError;

	public void setGiftFlag(){
		// The flag keeps the icon toggle and the CSR message to real state changes; repeated calls
		// do nothing.
		if(!isgiftIconVisible){
			YCDUIUtils.excludeField(lblGiftIcon,false);
			isgiftIconVisible =true;
			raiseEvent("updateCSRMsg",null ,"YCD_CSRM_BLANK","","");
		}
		
	}
	public void removeGiftFlag(){
		// Only a visible icon is removed, and only then is the message raised.
		if(isgiftIconVisible){
			YCDUIUtils.excludeField(lblGiftIcon,true);
			isgiftIconVisible =false;
			raiseEvent("updateCSRMsg",null ,"Changing_the_fulfillment_type_would_remove_the_giftflag","","");
		}
	}
	/**
	 * Hiding the related popup lines Button
	 */
	public void hideRelatedPopUpButton(){
		hideRelatedBtn = true;
		YCDUIUtils.excludeField(btnRelatedLines,true);		
	}
	/**
	 * Showing the related popup lines Button
	 */
	public void showRelatedPopUpButton(){
		hideRelatedBtn = false;
		YCDUIUtils.excludeField(btnRelatedLines,false);		
	}
	/**
	 * This method is used to remove the Error from UOM Combo.
	 */
	public void removeErrorFromUOM(){
			// Relies on the combo carrying binding data under this key; clearing mandatory stops
			// the empty combo from being flagged again.
			YRCComboBindingData cmboBindingData = (YRCComboBindingData)comboUOM.getData("YRCComboBindingDefination");
		    cmboBindingData.setMandatory(false);
			myBehavior.removeFieldInError(comboUOM);
	}

	/**
	 * This method is to pop up the detail view of bundle components when user clicks on the icon.
	 */
	private void openPopupForViewingBundleComponentsForSelectedLine() {
		myBehavior.openPopupForViewingBundleComponentsForSelectedLine();

	}

	/*
	 * Marks this line as a kit line.
	 */
	public void setKitLine(boolean isKit) {
		isKitLine = isKit;
				
	}

	/**
	 * Sets the fulfillment type of a child line from the parent's delivery method.
	 * @param parentDelMethod
	 */
	public void setFulfillmentTypeForChildElement(String parentDelMethod){	
		/*
		 * If the item group code is not PROD then do not set the fulfilment type
		 */
		if(!YRCPlatformUI.equals("PROD",returnItemGropupCode())){
			return;	
		}
		if(YRCPlatformUI.equals(showDeliverySeparately,"N")){	
			setFulfillmentForChildWithoutDeliveryRadioButton(parentDelMethod);
			// Must follow the radio selection, which has just rewritten defaultDel.
			myBehavior.changeGiftFlag(defaultDel);
		}else{
			setFulfillmentForChildWIthDeliveryRadioButton(parentDelMethod);
			myBehavior.changeGiftFlag(defaultDel);
		}
		// Re-layout so the radio group reflects the new selection; the line is then marked dirty
		// for saving.
		rbtnShip.getParent().layout(true,true);
		myBehavior.setDirty(true);
	}
	
	/**
	 * Sets the fulfillment type of a component line from the parent's delivery method.
	 * @param parentDelMethod
	 */
	public void setFulfillmentTypeForComponentElement(String parentDelMethod){	
		/*
		 * If the item group code is not PROD then do not set the fulfillment type
		 */
		if(!YRCPlatformUI.equals("PROD",returnItemGropupCode())){
			return;	
		}
		if(YRCPlatformUI.equals(showDeliverySeparately,"N")){	
			setFulfillmentForComponentWithoutDeliveryRadioButton(parentDelMethod);
			myBehavior.changeGiftFlag(defaultDel);
		}else{
			setFulfillmentForComponentWithDeliveryRadioButton(parentDelMethod);
			myBehavior.changeGiftFlag(defaultDel);
		}
		rbtnShip.getParent().layout(true,true);
		myBehavior.setDirty(true);
	}
	
	/**
	 * Setting fulfillment type of a component without delivery radio button.
	 * @param parentDelMethod
	 */
	private void setFulfillmentForComponentWithoutDeliveryRadioButton(String parentDelMethod){  
	    // parentDelMethod must not be null. A parent on "DEL" maps to the ship button here.
	    if (parentDelMethod.equals("PICK") || defaultDel.equals("PICK/OtherStore")) {
		    select$DeselectRadioButtons(rbtnPick);
		}
	    else 
	    	if(parentDelMethod.equals("SHP") || parentDelMethod.equals("DEL")){
		    	select$DeselectRadioButtons(rbtnShip);    		
		    }
	}
	/**
	 * Sets fulfillment type of a component when delivery radio button is available.
	 * @param parentDelMethod
	 */
	
	private void setFulfillmentForComponentWithDeliveryRadioButton(String parentDelMethod) {   
	    if (parentDelMethod.equals("PICK") || defaultDel.equals("PICK/OtherStore")) {
		    if(null!=lnkChooseStores){
				setComponent("PICK",rbtnPick,null,null,null);
			}else{
				setComponent("PICK",rbtnPick,null,null,null);
			}
		}
	    else {
	    	if(parentDelMethod.equals("SHP")){
				if(null!=lnkChooseStores){
					setComponent("SHP",rbtnShip,null,null,null);
				}else{
					setComponent("SHP",rbtnShip,null,null,null);
				}		    		
		    } else if(parentDelMethod.equals("DEL")){
				if(null!=lnkChooseStores){
					setComponent("DEL",rbtnDel,null,null,null);
				}else{
					setComponent("DEL",rbtnDel,null,null,null);
				}		    		
		    }
	    }	    
	}
	/**
	 * Like set(), but without checking the disabled delivery methods.
	 * @param string
	 * @param rbtnPick2
	 * @param string2
	 * @param rbtnShip2
	 * @param rbtnDel2
	 */
	private void setComponent(String string, Button rbtnPick2, String string2, Button rbtnShip2, Button rbtnDel2) {
		 // Unlike set(), this ignores disabledDeliveryMethods, so a component always follows the
		 // parent even into a method disabled for it. The ship button is gated on string2, the
		 // delivery button on the button itself.
		 select$DeselectRadioButtons(rbtnPick2);
		 if(!YRCPlatformUI.isVoid(string2)){
	     	select$DeselectRadioButtons(rbtnShip2);
		 }
		 if(!YRCPlatformUI.isVoid(rbtnDel2)){
	     	select$DeselectRadioButtons(rbtnDel2);
		 }
	}

	/**
     * Setting fulfillment type when delivery radio button is available.
     * @param parentDelMethod
     */
	private void setFulfillmentForChildWIthDeliveryRadioButton(String parentDelMethod) {   
	    // A line already on "PICK/OtherStore" stays on pick whatever the parent's method is.
	    // parentDelMethod must not be null, since equals is called on it.
	    if (parentDelMethod.equals("PICK") || defaultDel.equals("PICK/OtherStore")) {
		    if(null!=lnkChooseStores){
				set("PICK",rbtnPick,null,null,null);
			}else{
				set("PICK",rbtnPick,null,null,null);
			}
		}
	    else {
	    	if(parentDelMethod.equals("SHP")){
				if(null!=lnkChooseStores){
					set("SHP",rbtnShip,null,null,null);
				}else{
					set("SHP",rbtnShip,null,null,null);
				}		    		
		    } else if(parentDelMethod.equals("DEL")){
				if(null!=lnkChooseStores){
					set("DEL",rbtnDel,null,null,null);
				}else{
					set("DEL",rbtnDel,null,null,null);
				}		    		
		    }
	    }	    
	}

	/**
     * Selects the first radio button whose fulfillment method is not disabled.
     * @param pickFulfillmentMethod
     * @param rbTnPick
     * @param shipFulfillmentMethod
     * @param rbtnShip
     * @param rbtDel
     */
   private void set(String pickFulfillmentMethod,
			Button rbTnPick, String shipFulfillmentMethod,
			Button rbtnShip, Button rbtDel) {
	   // Takes the first method not in disabledDeliveryMethods. Callers in this class pass only
	   // the pick-position method and button, with null for the rest, so the later branches rest
	   // on how isVoid and contains treat null.
	   if (!disabledDeliveryMethods.contains(pickFulfillmentMethod)) {
		 select$DeselectRadioButtons(rbTnPick);
	   } else if (!disabledDeliveryMethods.contains(shipFulfillmentMethod)) {
		   if (!YRCPlatformUI.isVoid(shipFulfillmentMethod)) {
			   select$DeselectRadioButtons(rbtnShip);
		   }
	   } else {
		   if (!YRCPlatformUI.isVoid(rbtDel)) {
			   select$DeselectRadioButtons(rbtDel);
		   }
	   }
	}
	
	/**
	 * Setting fulfillment type without delivery radio button.
	 * @param parentDelMethod
	 */
	private void setFulfillmentForChildWithoutDeliveryRadioButton( String parentDelMethod) {  
	    if (parentDelMethod.equals("PICK") || defaultDel.equals("PICK/OtherStore")) {
	    	if(!disabledDeliveryMethods.contains("PICK")){
		    select$DeselectRadioButtons(rbtnPick);
	    	}
		}
	    else 
	    	if(parentDelMethod.equals("SHP") || parentDelMethod.equals("DEL")){
	    		if(!disabledDeliveryMethods.contains("SHP")){
		    	select$DeselectRadioButtons(rbtnShip);    		}
		    }
	}
	/**
	 * This method will reset all the radioButtons in Panel.
	 */
	private void resetRadioButtonsInComposite(Composite parent){
		// Only direct children are cleared; radio buttons nested in inner composites keep their
		// selection.
		Control[] controls = parent.getChildren();
		Control control = null;
		for(int i=0;i<controls.length;i++){
			control = controls[i];
			if(control instanceof Button && YRCPlatformUI.hasStyle(control,SWT.RADIO)){
				((Button)control).setSelection(false);
			}
		}
	}

	/**
	 * This method will deselect the other Radio buttons if any of the button is clicked.
	 * @param rbtnSelected 
	 */
	private void select$DeselectRadioButtons(Button rbtnSelected){
		if(!YRCPlatformUI.equals(showDeliverySeparately,"N")){
			if(rbtnSelected==rbtnPick ){
			  if(null!=lnkChooseStores){
				lnkChooseStores.setEnabled(true);
				resetRadioButtonsInComposite(pnlCallCenterfulfillment);
			  }else{
				resetRadioButtonsInComposite(pnlfulfillment);
			  }
			  rbtnPick.setSelection(true);
			  defaultDel="PICK";
			}
			if(rbtnSelected==rbtnShip){
			  if(null!=lnkChooseStores){
				lnkChooseStores.setEnabled(false);
				resetRadioButtonsInComposite(pnlCallCenterfulfillment);
			  }else{	
				resetRadioButtonsInComposite(pnlfulfillment);
			  }
			  rbtnShip.setSelection(true);
			  defaultDel="SHP";
			}
			if(rbtnSelected==rbtnDel ){
			  if(null!=lnkChooseStores){
				lnkChooseStores.setEnabled(false);
				resetRadioButtonsInComposite(pnlCallCenterfulfillment);
			  }else{		
				resetRadioButtonsInComposite(pnlfulfillment);
			  }
			  rbtnDel.setSelection(true);
			  defaultDel="DEL";
			}
		}else{
		  if(rbtnSelected==rbtnPick ){
				  if(null!=lnkChooseStores){
					lnkChooseStores.setEnabled(true);
					resetRadioButtonsInComposite(pnlCallCenterfulfillment);
				  }else{
					resetRadioButtonsInComposite(pnlfulfillment);
				  }
				  rbtnPick.setSelection(true);
				  defaultDel="PICK";
			}
		  if(rbtnSelected==rbtnShip){
				  if(null!=lnkChooseStores){
					lnkChooseStores.setEnabled(false);
					resetRadioButtonsInComposite(pnlCallCenterfulfillment);
				  }else{	
					resetRadioButtonsInComposite(pnlfulfillment);
				  }
				 rbtnShip.setSelection(true);
				 // With delivery not shown separately, the ship button covers delivery as well, so
				 // selecting it records "DEL", not "SHP"; rbtnDel is never matched in this branch.
				 defaultDel="DEL";
			 }
		}
		/* This to ensure on changing the delivery option due to fulfillment type change, 
		 * this should be updated in order line.
		 */
		myBehavior.updateOrderLine(defaultDel); 
	}

	/*
	 * Replaces the fulfillment panel with a label showing the PS item information.
	 */
	public void showLabelForPSItem(String psInfo, boolean isfulfilmentSelectionChangeReqd) {	
		this.resetPSFulfillmentPnl(isfulfilmentSelectionChangeReqd);

		// Set before the UOM refresh and before any later PROD-only setter runs on this line.
		this.itemGroupCode = "PS";
		this.setUomforExistingOrderLine();
		pnlUOM.layout(true,true);

		GridLayout gridLayout12 = new GridLayout();
		// Three columns; the label spans a fixed 180 of the panel's 190 width hint and wraps.
		gridLayout12.numColumns = 3;

		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.heightHint = -1;
		gridData7.widthHint = 190;
		gridData7.verticalSpan = 2;
		gridData7.verticalAlignment = GridData.FILL;

		// Every child of the fulfillment parent is disposed and a fresh composite is built, so
		// repeated calls never stack PS panels.
		if(YCDApplicationContext.getInstance().isStoreApplication()){
		  if(!YRCPlatformUI.isVoid(pnlfulfillmentForPSItem)){
			  pnlfulfillmentForPSItem.dispose();
		  }
		  Control[] ctrls =pnlfulfillmentparent.getChildren();
		  for(int i=0;i<ctrls.length;i++){
			  ctrls[i].dispose();
		  }    	  
		  pnlfulfillmentForPSItem = new Composite (pnlfulfillmentparent,SWT.NONE);
		} else if(YCDApplicationContext.getInstance().isCallCenterApplication()){
		  if(!YRCPlatformUI.isVoid(pnlfulfillmentForPSItem)){
			  pnlfulfillmentForPSItem.dispose();
		  }
		  Control[] ctrls =pnlCallCenterfulfillmentparent.getChildren();
		  for(int i=0;i<ctrls.length;i++){
			  ctrls[i].dispose();
	      }
		  pnlfulfillmentForPSItem = new Composite (pnlCallCenterfulfillmentparent,SWT.NONE);
		}
	
		// Reached only when one of the two branches above ran; otherwise pnlfulfillmentForPSItem
		// keeps its earlier value.
		pnlfulfillmentForPSItem.setLayout(gridLayout12);
		myBehavior.hideOrShowControl(pnlfulfillmentForPSItem,true);

		pnlfulfillmentForPSItem.setLayoutData(gridData7);		
		pnlfulfillmentForPSItem.setData("name", "pnlfulfillmentForPSItem");
		
		YCDScreenPanelUtils.addPanelBorder(pnlfulfillmentForPSItem);
		GridData gridData021 = new GridData();
		gridData021.horizontalAlignment = GridData.FILL;
		gridData021.verticalAlignment = GridData.CENTER;
		gridData021.heightHint = -1;
		gridData021.widthHint = 180;
		
		if(!YRCPlatformUI.isVoid(lblPSInfo)){
			lblPSInfo.dispose();
		}
		lblPSInfo = new Label(pnlfulfillmentForPSItem, SWT.WRAP);
		lblPSInfo.setLayoutData(gridData021);
		lblPSInfo.setData("name", "lblPSInfo");
        lblPSInfo.setText(psInfo);

        if(YCDApplicationContext.getInstance().isStoreApplication()){
			pnlfulfillment.dispose();
			pnlfulfillmentparent.layout(true,true);
		}else if(YCDApplicationContext.getInstance().isCallCenterApplication()){
			pnlCallCenterfulfillment.dispose();
           pnlCallCenterfulfillmentparent.layout(true,true);
		}        
        // The composite and label are new widgets, so the panel's listeners must be attached
        // again.
        pnlfulfillmentForPSItem.addMouseListener(mouseListener);
        pnlfulfillmentForPSItem.addKeyListener(keyListener);
        lblPSInfo.addMouseListener(mouseListener);
        lblPSInfo.addKeyListener(keyListener);

        // Bound last, once the label and listeners are in place.
        myBehavior.addAndBindNewControl(pnlfulfillmentForPSItem);

	}

	public String returnItemGropupCode(){
		return itemGroupCode;
	}
	
	/** Hides the quantity field.
     */
	public void disposeQtyPanel() {
		YCDUIUtils.excludeField(txtQuantity,true);
	}

	public void hideItemImg() {
		YCDUIUtils.excludeField(lblItemImg,true);
		YCDUIUtils.excludeField(lblPSItemImg,false);
		lblPSItemImg.setImage(YRCPlatformUI.getImage("ProvidedServiceSmall"));
		pnlItemDesc.layout(true,true);
	}
	
	public void hidePSItemImg() {
		YCDUIUtils.excludeField(lblPSItemImg,true);
		YCDUIUtils.excludeField(lblItemImg,false);
		pnlItemDesc.layout(true,true);
	}	
	
	
	/**
	 *  This will display the Override Ship image.
	 */
	public void showShipWarningImg() {
		YCDUIUtils.excludeField(lblOverrideShipimg,false);
		lblOverrideShipimg.setToolTipText(YRCPlatformUI.getString("Overridden"));
	}

	/**
     *  This will display the Override Pick up image.
     */
	public void showPickupWarningImg() {
		// The pickup icon is shown only while the store option is enabled.
		if (isStoreEnabled) {
			YCDUIUtils.excludeField(lblOverridePickimg,false);
			lblOverridePickimg.setToolTipText(YRCPlatformUI.getString("Overridden"));
		}
	}
	
	/**
     *  This will display the Override Delivery image.
     */
	public void showDeliveryWarningImg() {
		YCDUIUtils.excludeField(lblOverrideDeliveryImg,false);
		lblOverrideDeliveryImg.setToolTipText(YRCPlatformUI.getString("Overridden"));
	}
	public void showFulfillmentMethodOverrideIcons(boolean isShippingOverridden, 
			                        boolean isDeliveryOverridden,  boolean isPickUpOverridden)
	{
		if(YRCPlatformUI.equals(showDeliverySeparately,"N")){
			
			if (isPickUpOverridden) {
				showPickupWarningImg();
			}
			// With delivery not shown separately, a delivery override shows the ship icon,
			// matching the merged ship button.
			if (isShippingOverridden || isDeliveryOverridden) {
				showShipWarningImg();
			}
		}else{
			if (isPickUpOverridden) {
				showPickupWarningImg();
			}
			if (isShippingOverridden) {
				showShipWarningImg();
			}
			if (isDeliveryOverridden) {
				showDeliveryWarningImg();
			}
		}
	}

    /**
     * Enables the Remove line button unless the line is a bundle component,
     * and marks lines that are not part of a draft order as new.
     */
	public void setCancelAllowed(){
			/*
			 * Check if Current Item contains a parent.
			 * If that item contains any parent, then cancellation should not be allowed
			 */

			if (myBehavior.isBundleComponent()) {
				btnImgRemoveLine.setEnabled(false);
			} else {
				btnImgRemoveLine.setEnabled(true);
				btnImgRemoveLine.setToolTipText(YRCPlatformUI.getString("Cancel_Line"));
				isCancelallowed = true;
			}
		
		/*
		 * If it is not a part of Draft order, then it is a new Line.So add new line icon on line panel
		 */
		if(!myBehavior.getDraftOrderFlag()){
			this.addIconToItemPanel("Asterisk", YRCPlatformUI.getString("Tool_Tip_New_Line"), "new", false);
		}
	}
	
	/**
	 *  This method will handle the case when the line is cancelled. It will disable all the fields except the Item panels .
	 *  Also for an open box item, raise the removeopenboxid event.  
	 */
	public void changeCancelledLine()
	{
		// Raised before the line's controls are disabled, while the open box ID can still be read.
		if(myBehavior.isOpenBoxItem()){
			String str = myBehavior.getOpenBoxID();
			this.raiseEvent("removeopenboxid", null, str, "","");
		}
		
		btnImgRemoveLine.setEnabled(false);
		btnImgAddLineNotes.setEnabled(false);
		txtQuantity.setText(YRCFormatUtils.getFormattedValue("Quantity", "0"));
		txtQuantity.setEnabled(false);
		
		if (!YRCPlatformUI.isVoid(txtLineTotal)) {
			txtLineTotal.setText(myBehavior.getFormattedValueForCurrency$Price("0", "@ExtendedPrice"));
		}
		comboUOM.setEnabled(false);
		lnkOverride.setEnabled(false);
		lnkOverride.setVisible(false);
		
		// The fulfillment radio buttons can already be disposed when the fulfillment panel was
		// replaced for a PS item, so each is checked first.
		if(!rbtnDel.isDisposed()){
			rbtnDel.setEnabled(false);
		}
		if(!rbtnPick.isDisposed()){
			rbtnPick.setEnabled(false);
		}
		if(!rbtnShip.isDisposed()){
			rbtnShip.setEnabled(false);
		}
		if(rbtnPickFromOtherStore!=null){
			if(!rbtnPickFromOtherStore.isDisposed()){
				rbtnPickFromOtherStore.setEnabled(false);
			}
		}
		
		// Related Line PopUp
		this.hideRelatedPopUpButton();
		// The line-cancelled event is raised only when an error composite exists; that composite
		// is disposed first.
		if(!YRCPlatformUI.isVoid(compositeError)){
			compositeError.dispose();
			raiseEvent( YCDOrderEntryUtils.getEventXMLForLineCancelled(myBehavior.getModel("OrderLines")));
		}
	}
	
		public boolean relatedLinesPopUPHidden()
		{
			// A null list means nothing is hidden.
			if ((null!=listOfFieldsToBeHidden) &&
					listOfFieldsToBeHidden.contains("RelatedLinesPopUP"))
				return true;
			else
			{return false;}
		}

		public String getShowDeliverySeparately() {
			return showDeliverySeparately;
		}

		public ArrayList getDisabledDeliveryMethods() {
			// Returns the live list, so callers can change which methods are treated as disabled.
			return disabledDeliveryMethods;
		}

		public void setDisabledDeliveryMethods(ArrayList disabledDelMethodsTypes)
		{
			// The list is kept as given, not copied, so later changes by the caller affect which
			// methods set() skips.
			this.disabledDeliveryMethods = disabledDelMethodsTypes;
		}
		
		/**
		 * This method sets the disabled delivery methods taken from the parent line.
		 * @param disabledDelMethodsTypes
		 */
		public void setParentDisabledDeliveryMethods(ArrayList disabledDelMethodsTypes)
		{
			// Same effect as setDisabledDeliveryMethods; the child then shares the parent's list
			// object.
			this.disabledDeliveryMethods = disabledDelMethodsTypes;
			
		}
		
		public Element getDraftOrderLineElem()
		{
			return myBehavior.getDraftOrderLineElem();
		}
		
		
		/**
		 * This method sets the Node for the child element , when the user chooses to Pickup at inventory.
		 * @param pickupString - The string to be dispalyed on the panel.
		 * @param node - The node to be set on the child model.
		 */
		public void setPickupStringforChildElement(String pickupString, String node){
			/*
			 * If the item group code is not PROD then do not set the pickup node
			 */
			if(!YRCPlatformUI.equals("PROD",returnItemGropupCode())){
				return;	
			}
			
				YCDOrderEntryUtils.showWidget(lblPickUpNode);
			lblPickUpNode.setText(pickupString);
			lblPickUpNode.setToolTipText(pickupString);
			myBehavior.setShipNode(node);
		}
		
		/**
		 * This method sets the QuantityforChildElement.
		 * Multiplies the Compnent Qty Factor with the parent qty and sets that quantity on the child
		 * @param qty
		 */
		public void setQuantityforChildElement(String qty){
			// Worked example: parent quantity "3" with factor "2" gives 6.0, shown as "6.0". With
			// no factor the quantity becomes 0.0; a non-numeric qty throws NumberFormatException.
			txtQuantity.getText();
			double qtyFactor =0.0;
			String sQtyFactor=myBehavior.getComponentQtyFactor();
			if(!YRCPlatformUI.isVoid(sQtyFactor)){
				qtyFactor = Double.parseDouble(sQtyFactor);
			}
			// qty must parse as a double.
			double newQuantity = Double.parseDouble(qty)*qtyFactor;
			txtQuantity.setText(String.valueOf(newQuantity));
		}
}
