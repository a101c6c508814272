package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDOrderEntryLinePanel extends Composite implements
		IYRCComposite,YCDOverridePricePanelObserver,IYCDUIChangeSource {

	private YCDOrderEntryLinePanelBehavior myBehavior;
	private YCDOrderEntryLinePanel currentLinePnl;
	private int MODE = -1;
	private int STATUS = 0;
	private int DEL_METHOD_DISABLE = 0;
	private String itemGroupCode = "PROD";
	
	private ArrayList openBoxFulfillmentMethods = new ArrayList();

	private Composite pnlRoot = null;
	private Composite LinePnl = null;
	private Composite pnlItemDesc = null;
	private Composite pnlfulfillment = null;
	private Composite pnlCallCenterfulfillment = null; 
	private Composite parent = null;
	
	private Text txtItemId = null;
	private Text txtQuantity = null;
	private Label lblItemImg = null;
	private Label lblPSItemImg = null;
	private Label lblPickInfo = null;
	private Label lblShipInfo;
	private Label lblDelInfo;
	private Label lblPICKimg = null;
	private Label lblOverridePickimg = null;
	private Label lblOverrideShipimg = null;
	private Label lblOverrideDeliveryImg = null;
	private Label lblPickFromOtherStoreInfo;
	private Label lblPickFromOtherStoreImg;
	private Label lblGiftIcon = null;
	private Button rbtnPickFromOtherStore;
	private Button rbtnShip = null;
	private Button rbtnPick = null;
	private Button rbtnDel = null;
	private Button btnLookupImg;
	private Link lnkChooseStores = null;
	private StyledText stxtItemDesc;
	private String defaultDel = "";
	private String orderLineKey = "";
	private ArrayList listOfFieldsToBeHidden;
	private Label lblPickUpNode = null;
	private Button btnRelatedLines = null;
	private String sEnterpriseCode = "";
	private Element personInfoBilltoElem;

	protected boolean isgiftIconVisible = false;
	private boolean isStoreEnabled = true;
	private Link lnkConfigure;
	private String showDeliverySeparately = "";
	private ArrayList disabledDeliveryMethods = new ArrayList();


    private Link lnkStyleSizeFeature;
	
	private int linePanelWidth;

	/**
	 * Forces Ship and hides every pick-related widget. The null checks cover widgets absent from
	 * this panel's layout; when rbtnPickFromOtherStore exists, its labels and override image must
	 * exist too.
	 */
	public void setPickupNotAllowed(String delMethod) {
		isStoreEnabled = false;
		DEL_METHOD_DISABLE = 1;
    	disabledDeliveryMethods.add("PICK"); 
    	defaultDel = delMethod;
		
		rbtnShip.setSelection(true); 		 
		rbtnPick.setEnabled(false);	
		YCDOrderEntryUtils.hideWidget(rbtnPick);				 
		 
		if(null != lblPickInfo)
			YCDOrderEntryUtils.hideWidget(lblPickInfo);
		
		if(null != lblPICKimg)
			YCDOrderEntryUtils.hideWidget(lblPICKimg);
			
		if(null != rbtnPickFromOtherStore){
			YCDOrderEntryUtils.hideWidget(rbtnPickFromOtherStore);
			YCDOrderEntryUtils.hideWidget(lblPickFromOtherStoreInfo);
			YCDOrderEntryUtils.hideWidget(lblPickFromOtherStoreImg);
			YCDOrderEntryUtils.hideWidget(lblOverridePickimg);
		}	
		
		if(null != lnkChooseStores){
			YCDOrderEntryUtils.hideWidget(lnkChooseStores);
			YCDOrderEntryUtils.hideWidget(lblPickUpNode);				
		}
		// Relayout so the space of the hidden widgets is recomputed.
		rbtnShip.getParent().layout(true,true);		
	}

	/**
	 * Returns false without touching a disposed, hidden or disabled control, since SWT throws on
	 * disposed widgets.
	 */
	private boolean setFocus(Control ctrl){
		if(this.currentLinePnl.isDisposed()) return false;
		if(ctrl.isDisposed()) return false;
		if(!ctrl.isVisible()) return false;
		if(!ctrl.isEnabled()) return false;
		return ctrl.setFocus();
	}
	
	public void setCompositeWidths() {
		int newTotalWidth = 0;
		int parentWidth = parent.getSize().x;		
		int controlsExcluded = 0;
		int controlsAddedByExtensibility = 0;
		
		Control[] al = LinePnl.getChildren();
		for (int i = 0; i < al.length; i++) {
			// Every child of LinePnl must carry a String under "name". Names starting with "extn"
			// mark controls added by extensibility.
			if (((String)al[i].getData("name")).startsWith("extn")){
				// Extension composites (other than groups) get a panel border
				if(!(al[i] instanceof Group) && (al[i] instanceof Composite)){
					YCDScreenPanelUtils.addPanelBorder((Composite)al[i]);
				}
				controlsAddedByExtensibility += 1; 
			}
		}
		
		for (int i = 0; i < al.length; i++) {
			// Every child's layout data must be a GridData. Excluded controls add nothing to the
			// total and are only counted.
			if (!((GridData)al[i].getLayoutData()).exclude) {
				newTotalWidth += ((GridData)al[i].getLayoutData()).widthHint;
			}else{
				controlsExcluded += 1;
			}
		}
		
		// With nothing excluded and no extension controls, the designed widths stay as they are.
		if(controlsExcluded == 0 && controlsAddedByExtensibility == 0) return;
		// Grid gap adjustment
		newTotalWidth -= 40;
		
		int consSubtract = 0;
		// The reserve grows with the number of excluded controls. Above four, it stays 0.
		if(controlsExcluded == 1) {
			consSubtract = 125;
		}
		else if(controlsExcluded == 2) {
			consSubtract = 130;		
		}
		else if(controlsExcluded == 3) {
			consSubtract = 140;		
		}else if(controlsExcluded == 4) {
			consSubtract = 155;		
		}
		
		GridData gridData0 = null;
		for (int i = 0; i < al.length; i++) {
			gridData0 = (GridData)al[i].getLayoutData();
			// A widthHint of -1 (SWT.DEFAULT) means no hint was given, so that control is left to
			// size itself.
			if (!gridData0.exclude && (gridData0.widthHint != -1)) {
				// compute new panel width
				int pnlWidth = gridData0.widthHint;
				// Scales each hint by the share of the width that is left. For example, hint 200,
				// parentWidth 900, one excluded control (reserve 125) and newTotalWidth 760 give
				// 200*775/760 = 203. Multiplying before dividing keeps integer precision.
				pnlWidth = pnlWidth * (parentWidth-consSubtract)/newTotalWidth;
				if(((String)al[i].getData("name")).startsWith("extn")) {
					//If this is an extension control then we need to create the entire gridData
					GridData gd = (GridData)al[i].getLayoutData();
					// The extension control's GridData is replaced, not edited. Only the
					// alignments, grab flags and new width carry over, so fields such as span or
					// exclude fall back to GridData defaults.
					gridData0 = new GridData();
					gridData0.horizontalAlignment = gd.horizontalAlignment;
					gridData0.grabExcessHorizontalSpace = gd.grabExcessHorizontalSpace;
					gridData0.verticalAlignment = gd.verticalAlignment;
					gridData0.widthHint = pnlWidth;
					gridData0.grabExcessVerticalSpace = gd.grabExcessVerticalSpace;
					al[i].setLayoutData(gridData0);
				}else{
					gridData0.widthHint = pnlWidth;
				}
			}
		}
		
		// This records the panel width before the relayout below.
		linePanelWidth = LinePnl.getSize().x;
		pnlRoot.layout(true,true);
	}
	
	/**
	 * Shows the pick-up node information.
	 * If the user selected the Ship option, the store link is disabled first.
	 */
	public void showStoreInfo(){
		
		if (rbtnShip.getSelection()){
			lnkChooseStores.setEnabled(false);
		}
		YCDOrderEntryUtils.showWidget(lblPickUpNode);			 
		// Lets the scroll panel remeasure after the label is shown.
		raiseEvent("refreshLineScrlollPnl", null,"","","");
	}

	public void hideAvailabilityInfo() {
		// Only the call-center panel is handled, and its radio buttons are always skipped.
		if(YCDApplicationContext.getInstance().isCallCenterApplication()) {
			Control[] ctrl = pnlCallCenterfulfillment.getChildren();
			for(int i=0; i<ctrl.length; i++) {
				if((ctrl[i] instanceof Button)) {
					Button btn = (Button) ctrl[i];
					if((btn.getStyle() & SWT.RADIO) != 0) {
						continue;
					}
				}
				if(!ctrl[i].isDisposed())
					if(!ctrl[i].isVisible()) {
						ctrl[i].setVisible(false);
				}	
				
			}
		}				
	}
	
	protected void setUIForOpenBox(boolean isUomChangeReqd,String tooltip,String isDeliveryAllowed,String isShippingAlowed,String isPickupAllowed){
		// The quantity is locked for open-box lines.
		txtQuantity.setEditable(false);		
		if(isUomChangeReqd)
			setUomforExistingOrderLine();		
		addIconToItemPanel("OpenBox", tooltip, null,false);
		// The asterisk marks a new line added while the order status is 1, except in mode 2.
		if(myBehavior.getOrderStatus() == 1 && MODE != 2)
			addIconToItemPanel("Asterisk", YRCPlatformUI.getString("Tool_Tip_New_Line"), "new", false);
		// The list must be filled before the intersection below, which only removes entries.
		if(myBehavior.isUEImplemented()){                                                      
			openBoxFulfillmentMethods.add("Ship");
			openBoxFulfillmentMethods.add("Del");
			openBoxFulfillmentMethods.add("Pick");
		}			
		else setAllowedOpenBoxFulfillmentMethods(); 
		fulfillmentMethodIntersectionForOpenBoxItems(isDeliveryAllowed,isShippingAlowed,isPickupAllowed);
		if(myBehavior.isUEImplemented())
			showFulfillmentMethodOverrideIconsForOpenBox(isDeliveryAllowed,isShippingAlowed,isPickupAllowed);
		raiseEvent("refreshLineScrlollPnl", null,"","","");
	}
	
	/**
	 * Keeps the current default method when it is still allowed; otherwise falls back in a fixed
	 * order. PICK tries DEL then SHP, SHP tries DEL then PICK, and DEL tries SHP then PICK. It
	 * ends as "" when nothing is allowed.
	 */
	private void fulfillmentMethodIntersectionForOpenBoxItems(String isDeliveryAllowed,String isShippingAlowed,String isPickupAllowed){
		// A non-null store link marks the call-center fulfillment panel, so that panel's radios
		// are reset. Otherwise the other panel's radios are reset.
		if(null != lnkChooseStores){
			resetRadioButtonsInComposite(pnlCallCenterfulfillment);
		}
		else {
			resetRadioButtonsInComposite(pnlfulfillment);
		}	
		
		// A line flag removes a method only when it equals "N". A null or any other value keeps
		// the method.
		if(YRCPlatformUI.equals(isPickupAllowed,"N")){
			openBoxFulfillmentMethods.remove("Pick");
		}
		if(YRCPlatformUI.equals(isShippingAlowed,"N")){
			openBoxFulfillmentMethods.remove("Ship");
		}
		if(YRCPlatformUI.equals(isDeliveryAllowed,"N")){
			openBoxFulfillmentMethods.remove("Del");
		}
		
		if(YRCPlatformUI.equals(defaultDel, "PICK")){
			if(openBoxFulfillmentMethods.contains("Pick")){
				rbtnPick.setSelection(true);
			}
			else if(openBoxFulfillmentMethods.contains("Del")){
				// Delivery has its own radio only when showDeliverySeparately is "Y". Otherwise
				// the Ship radio stands for delivery too.
				if(YRCPlatformUI.equals(showDeliverySeparately,"Y"))
					rbtnDel.setSelection(true);
				else
					rbtnShip.setSelection(true);
				defaultDel = "DEL";
			}
			else if(openBoxFulfillmentMethods.contains("Ship")){
				rbtnShip.setSelection(true);
				defaultDel = "SHP";
			}
			else
				defaultDel ="";
		}else if(YRCPlatformUI.equals(defaultDel, "SHP")){
			if(openBoxFulfillmentMethods.contains("Ship")){
				rbtnShip.setSelection(true);
			}
			else if(openBoxFulfillmentMethods.contains("Del")){
				if(YRCPlatformUI.equals(showDeliverySeparately,"Y"))
					rbtnDel.setSelection(true);
				else
					rbtnShip.setSelection(true);
				defaultDel = "DEL";
			}
			else if(openBoxFulfillmentMethods.contains("Pick")){
				rbtnPick.setSelection(true);
				defaultDel = "PICK";
			}
			else
				defaultDel = "";
		}else if(YRCPlatformUI.equals(defaultDel, "DEL")){
			if(openBoxFulfillmentMethods.contains("Del")){
				if(YRCPlatformUI.equals(showDeliverySeparately,"Y"))
					rbtnDel.setSelection(true);
				else
					rbtnShip.setSelection(true);
			}
			else if(openBoxFulfillmentMethods.contains("Ship")){
				rbtnShip.setSelection(true);
				defaultDel = "SHP";
			}
			else if(openBoxFulfillmentMethods.contains("Pick")){
				rbtnPick.setSelection(true);
				defaultDel = "PICK";
			}
			else
				defaultDel = "";
		}
		// Disabling runs after the selection so it can see which radio ended up selected. The
		// final defaultDel, possibly "", is then written to the order line.
		disableRadioButtonsForOpenBox();		
		myBehavior.updateOrderLine(defaultDel);		
	}
	
	private void disableRadioButtonsForOpenBox(){
		if(null != lnkChooseStores)
			lnkChooseStores.setEnabled(false);
		if(!openBoxFulfillmentMethods.contains("Pick")){			
			rbtnPick.setEnabled(false);
			lblOverridePickimg.setVisible(false);
			if(null != lblPickInfo){
				YCDOrderEntryUtils.showWidget(lblPickInfo);
				lblPickInfo.setText(YRCPlatformUI.getString("notAllowed"));
			}
			else if(null != lblPickUpNode){
				YCDOrderEntryUtils.showWidget(lblPickUpNode);
				lblPickUpNode.setText(YRCPlatformUI.getString("notAllowed"));
			}
		}
			
		// Ship is never disabled while it is selected. With showDeliverySeparately "N" it also
		// covers delivery, so it is disabled only when Del is disallowed as well. Any value other
		// than "N" takes the else branch.
		if(!openBoxFulfillmentMethods.contains("Ship") && !rbtnShip.getSelection()){			
			if(YRCPlatformUI.equals(showDeliverySeparately,"N")){
				if(!openBoxFulfillmentMethods.contains("Del")){
					rbtnShip.setEnabled(false);
					lblOverrideShipimg.setVisible(false);
					lblShipInfo.setText(YRCPlatformUI.getString("notAllowed"));
				}
			}
			else{
				rbtnShip.setEnabled(false);
				lblOverrideShipimg.setVisible(false);
				lblShipInfo.setText(YRCPlatformUI.getString("notAllowed"));
			}
		}
		if(!openBoxFulfillmentMethods.contains("Del")){
			if(YRCPlatformUI.equals(showDeliverySeparately,"Y")){
				rbtnDel.setEnabled(false);
				lblOverrideDeliveryImg.setVisible(false);
				lblDelInfo.setText(YRCPlatformUI.getString("notAllowed"));
			}
		}
	}
	
	/**
	 * Maps the enterprise rule to allowed methods: Y Pick, S Ship, D Del, A Del+Pick, B Pick+Ship,
	 * C Ship+Del, N all three. Any other value adds nothing, so every method later shows as not
	 * allowed.
	 */
	private void setAllowedOpenBoxFulfillmentMethods(){
		String openBoxFulfillmentRule = YCDApplicationContext.getInstance().isOpenBoxPickOnly(sEnterpriseCode);
		
		if(YRCPlatformUI.equals(openBoxFulfillmentRule,"Y"))
			openBoxFulfillmentMethods.add("Pick");
		else if(YRCPlatformUI.equals(openBoxFulfillmentRule,"S"))
			openBoxFulfillmentMethods.add("Ship");
		else if(YRCPlatformUI.equals(openBoxFulfillmentRule,"D"))
			openBoxFulfillmentMethods.add("Del");
		else if(YRCPlatformUI.equals(openBoxFulfillmentRule,"A")){
			openBoxFulfillmentMethods.add("Del");
			openBoxFulfillmentMethods.add("Pick");
		}
		else if(YRCPlatformUI.equals(openBoxFulfillmentRule,"B")){
			openBoxFulfillmentMethods.add("Pick");
			openBoxFulfillmentMethods.add("Ship");
		}
		else if(YRCPlatformUI.equals(openBoxFulfillmentRule,"C")){
			openBoxFulfillmentMethods.add("Ship");
			openBoxFulfillmentMethods.add("Del");
		}
		else if(YRCPlatformUI.equals(openBoxFulfillmentRule,"N")){
			openBoxFulfillmentMethods.add("Ship");
			openBoxFulfillmentMethods.add("Del");
			openBoxFulfillmentMethods.add("Pick");
		}
	}
	
	/**
	 * Each theme appears at most once; a missing image is traced and skipped. Every new icon adds
	 * a grid column, so the description and any non-excluded configure or style links widen their
	 * span by one to keep spanning the row.
	 */
	public void addIconToItemPanel(String icontheme, String tooltip, String iconType, boolean isRelayoutRequored) {
		Image img = YRCPlatformUI.getImage(icontheme);
		if(null == img) {
			YRCPlatformUI.trace("Image not found", "Theme "+ icontheme + " not available ");
			return;
		}			
		
		Control[] children = pnlItemDesc.getChildren();
		for (int j = 0; j < children.length; j++) {
			if (children[j] instanceof Label && (YRCPlatformUI.equals(children[j].getData("name"), icontheme))) {					
				return;
			}
		}
		GridLayout gridlayout = (GridLayout)pnlItemDesc.getLayout();
		gridlayout.numColumns++;
		GridData gd = (GridData)stxtItemDesc.getLayoutData();
		gd.horizontalSpan++;
		GridData gridData = new GridData();
		gridData.widthHint = 32;
		// 1 is SWT.BEGINNING.
		gridData.horizontalAlignment = 1;
		gridData.grabExcessHorizontalSpace = false;
		gd = (GridData)lnkConfigure.getLayoutData();
		if(!gd.exclude)
			gd.horizontalSpan++;
		gd = (GridData)lnkStyleSizeFeature.getLayoutData();
		if(!gd.exclude)
			gd.horizontalSpan++;
		
		Label lblIconImg = null;
		if(YRCPlatformUI.equals(iconType,"child")){
			// Child and component icons share lblchildIcon. A later one replaces the reference, so
			// removeChildIcon$CallAssociations disposes only the most recent.
			lblchildIcon = new Label(pnlItemDesc,SWT.NONE);
			if(YRCPlatformUI.equals(itemGroupCode, "PROD"))
				lblchildIcon.moveAbove(lblItemImg);
			else if(YRCPlatformUI.equals(itemGroupCode, "PS"))
				lblchildIcon.moveAbove(lblPSItemImg);
			lblIconImg = lblchildIcon;
			tooltip = YRCPlatformUI.getFormattedString("RELATED_LINE_DISPLAY", new String[] {myBehavior.getItemDescWithItemID(),tooltip});
		}
		else if(YRCPlatformUI.equals(iconType,"component")){
			lblchildIcon = new Label(pnlItemDesc,SWT.NONE);
			if(YRCPlatformUI.equals(itemGroupCode, "PROD"))
				lblchildIcon.moveAbove(lblItemImg);
			else if(YRCPlatformUI.equals(itemGroupCode, "PS"))
				lblchildIcon.moveAbove(lblPSItemImg);
			lblIconImg = lblchildIcon;
			tooltip = YRCPlatformUI.getFormattedString("COMPONENT_LINE_DISPLAY", new String[] {myBehavior.getItemDescWithItemID(),tooltip});
		}
		else if(YRCPlatformUI.equals(iconType,"gift")){
			isgiftIconVisible = true;
			lblGiftIcon = new Label(pnlItemDesc,SWT.NONE);
			if(YRCPlatformUI.equals(itemGroupCode, "PROD"))
				lblGiftIcon.moveBelow(lblItemImg);
			else if(YRCPlatformUI.equals(itemGroupCode, "PS"))
				lblGiftIcon.moveBelow(lblPSItemImg);
			lblIconImg = lblGiftIcon;
		}
		else{
			lblIconImg = new Label(pnlItemDesc,SWT.NONE);
			// "new" icons sit before the lookup button. Other icons go after the item image
			// matching itemGroupCode.
			if(YRCPlatformUI.equals(iconType, "new"))
				lblIconImg.moveAbove(btnLookupImg);
			else if(YRCPlatformUI.equals(itemGroupCode, "PROD"))
				lblIconImg.moveBelow(lblItemImg);
			else if(YRCPlatformUI.equals(itemGroupCode, "PS"))
				lblIconImg.moveBelow(lblPSItemImg);
		}
		lblIconImg.setLayoutData(gridData);
		lblIconImg.setImage(img);
		lblIconImg.setData("name",icontheme);
		lblIconImg.setToolTipText(tooltip);
		lblIconImg.setBackground(YRCPlatformUI.getBackGroundColor("Label"));
		// Relayout is optional so callers adding several icons can lay out once.
		if(isRelayoutRequored)
			pnlRoot.layout(true,true);
	}
	
	private Label lblchildIcon = null;
	public void removeChildIcon$CallAssociations(){
		if(null != lblchildIcon){
			lblchildIcon.dispose();
			lblchildIcon = null; 
		}
	}
	
	/**
	 * STATUS 2 marks a failed item lookup. Focus returns to the item id with its text selected for
	 * retyping.
	 */
	public void setItemInvalid() {
		this.STATUS = 2;
		stxtItemDesc.setText(YRCPlatformUI.getString("Invalid_Item"));		
		txtItemId.setFocus();
		txtItemId.selectAll();
	}
	public void setMultipleItemsFound() {
		this.STATUS = 2;
		stxtItemDesc.setText(YRCPlatformUI.getString("Multiple_Items_Found"));
		txtItemId.setFocus();
		txtItemId.selectAll();
	}
	public void setnostyleitemsfound(){
		this.STATUS = 2;
		stxtItemDesc.setText(YRCPlatformUI.getString("Style_Items_Error"));
		txtItemId.setFocus();
		txtItemId.selectAll();
	}

	public int getStatus() {
		return this.STATUS;
	}
	
	public int getMode()
	{
		return this.MODE;
	}
	
	protected void setMode(int MODE)
	{
		this.MODE =MODE;
	}
	
	protected void setStatus(int STATUS)
	{
		this.STATUS=STATUS;
	}
	
    public String getOrderLineKey() {
        return orderLineKey;
    }
    
	public void setPersonInfoBilltoElement(Element personInfoBilltoElem) {
		this.personInfoBilltoElem = personInfoBilltoElem;
	}
	
	protected boolean isUomColumnRequired(){
		if(null != listOfFieldsToBeHidden){
			if(listOfFieldsToBeHidden.contains("UOM"))
				return false;
		}
		return true;		
	}
	
	/***
	 * Shows or hides the "Related Lines" button.
	 * The button is never shown for PS items or when it is configured as hidden.
	 */
	
	private boolean hideRelatedBtn = false;
	public void setVisibleBtnRelatedLines(boolean visible){
		// Once hideRelatedBtn is true, later calls change nothing. Being listed under
		// "RelatedLinesPopUP" hides it for good without touching the control.
		if(! hideRelatedBtn && ! YRCPlatformUI.equals(itemGroupCode ,"PS")){		 
			if (null != listOfFieldsToBeHidden){
				if(listOfFieldsToBeHidden.contains("RelatedLinesPopUP")){				 
					hideRelatedBtn = true;
					return;
				}
			}
			if(!visible && !myBehavior.hasVisibleProductOrServiceAssociations()){				
				myBehavior.hideOrShowControl(btnRelatedLines, false);
				hideRelatedBtn =true;
			}
			else{
				myBehavior.hideOrShowControl(btnRelatedLines, visible);
				hideRelatedBtn = ! visible;
			}			 
		}
	}
	
	
	/**
	 * Only hiding the gift icon raises the CSR message about losing the gift flag; showing it
	 * raises nothing.
	 */
	public void toggleGiftIconAndUpdateCSRMessage(){
		if(isgiftIconVisible){
			YCDOrderEntryUtils.hideWidget(lblGiftIcon);
			isgiftIconVisible = false;
			raiseEvent("updateCSRMsg",null,"Changing_the_fulfillment_type_would_remove_the_giftflag", "","");
		}
		else{
			YCDOrderEntryUtils.showWidget(lblGiftIcon);  
			isgiftIconVisible = true;
		}
	}

}
