package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDOrderEntryLinePanel extends Composite implements
		IYRCComposite, YCDOverridePricePanelObserver, IYCDUIChangeSource{

	private YCDOrderEntryLinePanelBehavior myBehavior;
	private YCDOrderEntryLinePanel currentLinePnl;
	private IYCDUIChangeSource observer;
	private int STATUS = 0;
	private Composite pnlQuantity = null;
	private Composite pnlItemDesc = null;
	private Composite pnlUOM = null;
	private Composite pnlPrice = null;
	Composite pnlLineTotal = null;
	private Composite pnlOptions = null;
	private Composite pnlfulfillmentparent;
	private Composite pnlCallCenterfulfillmentparent;
	private Text txtItemId = null;
	private Text txtQuantity = null;
	private Button btnImgAddLineNotes;
	private Button btnImgRemoveLine;
	private Button btnLookupImg;
	private Link lnkOverride = null;
	private Link lnkItemid = null;
	private Link lnkChooseStores = null;
	private StyledText stxtItemDesc;
	private int lineNo = -1;  
	private String orderLineKey = "";
	private ArrayList listOfFieldsToBeHidden;
	private String sEnterpriseCode = "";
	private Link lnkStyleSizeFeature;
	private boolean isStyleItem;
	private boolean isStylizedItem = false;
	private String tabFocusSetRule;
	private Composite compositeError;
	private ArrayList listeners;
	private int linePanelWidth;
	private Link lnkDisplayLineCharges;
	private Link lnkDisplayLineDiscounts;
	private Composite pnlRefreshIcon;
	Composite pnlPriceBreakDownCharges;
	private boolean showDisplayCharges;
	private boolean showDisplayDiscounts;
	private boolean isLineBeingReplaced = false;  
	
	public void showLinkStyleSize(boolean isVisible) {
		// The link is shown only when a fulfillment panel exists and its permission is granted, or
		// when the behavior's choose-style value is 1.
		if(isVisible && (((pnlCallCenterfulfillmentparent != null && YRCPlatformUI.hasPermission("ycdRCP0258")) ||
				(pnlfulfillmentparent != null && YRCPlatformUI.hasPermission("SOPSOM0257")) || myBehavior.getChooseStyle() == 1))) {
			myBehavior.hideOrShowControl(lnkStyleSizeFeature,
					isVisible);
			// Value 1 gives the Choose_Style label and 0 gives Change_Style. Any other value keeps
			// the link's current text.
			if(myBehavior.getChooseStyle() == 1)
				lnkStyleSizeFeature.setText("<a>"+YRCPlatformUI.getString("Choose_Style")+"</a>");
			else if(myBehavior.getChooseStyle() == 0) {
				lnkStyleSizeFeature.setText("<a>"+YRCPlatformUI.getString("Change_Style")+"</a>");
			}
		}
		else if((!isVisible) || ((pnlCallCenterfulfillmentparent == null || !YRCPlatformUI.hasPermission("ycdRCP0258"))
				&& (pnlfulfillmentparent == null || !YRCPlatformUI.hasPermission("SOPSOM0257")))) {
			myBehavior.hideOrShowControl(lnkStyleSizeFeature,
					false);
		}
	}
	
	public void setStyleItem(boolean isStyleItem) {
		this.isStyleItem = isStyleItem;
	}
	
	protected String getStyleSizeLinkData() {
		String data = (String)lnkStyleSizeFeature.getData("modelItemID");
		if (null != data) {
			return data;
		} 
		return null;
	}
	
	public void setStyleSizeLinkData(String styleSizeFeature) {
		lnkStyleSizeFeature.setData("modelItemID", styleSizeFeature);
		lnkStyleSizeFeature.setData("isStyleItem", "Y");
	}
	
	public void setIsStylizedItem(boolean isStylizedItem) {
		this.isStylizedItem = isStylizedItem;
	}
	
	public void setItemIDLinkVisible(boolean visible) {
		// Hiding the link sets STATUS back to 0 and clears the item. Focus moves to the item id
		// field, with its text selected, so a new id can be typed.
		if(!visible) {
			STATUS = 0;
			stxtItemDesc.setText(YRCPlatformUI.getString(""));
			txtItemId.setText("");
			txtItemId.setFocus();
			txtItemId.selectAll();
		} 
		myBehavior.hideOrShowControl(lnkItemid,visible);		
	}
		
	public void showFulfillmentOptions(Element elmOptions) {	 
		myBehavior.showFulfillmentOptions(elmOptions);
	}

	public void addStyleItem(String delMethod,
			Element eleCurr, Element eleShip,
			Element eleStylizedSelectedItem,
			Element eleStylizedSelectedInvInfo, Element eleStylizedSelectedUOMList, String olRelationType) {
		String action = "addItemFromStylePopup";
		Document doc = YRCXmlUtils.createDocument("Style"); 
		Element elem = doc.getDocumentElement();
		YRCXmlUtils.importElement(elem, eleCurr);
		// The ship element is optional. The current, item, inventory and UOM elements are always
		// imported, in that order.
		if(null != eleShip) {
			YRCXmlUtils.importElement(elem, eleShip);
		}
		YRCXmlUtils.importElement(elem, eleStylizedSelectedItem);
		YRCXmlUtils.importElement(elem, eleStylizedSelectedInvInfo);
		YRCXmlUtils.importElement(elem, eleStylizedSelectedUOMList);
		// currentLinePnl must be set here, because its ItemDescForAssociatedItem and ycdParent
		// data are read.
		raiseEvent(action, elem,null,delMethod,olRelationType,String.valueOf(lineNo),
				(String)currentLinePnl.getData("ItemDescForAssociatedItem"),
				(String)currentLinePnl.getData("ycdParent"));
  }

	public void setQtyColumn(String sQty) {  
		txtQuantity.setText(sQty);
		txtQuantity.setEnabled(true);
	}
	
	/**
	 * STATUS 1 marks the line as holding a model item. The item id text is removed from the grid
	 * so the item id link takes its place. This requires the text's layout data to be GridData.
	 */
	public void changeUIForModelItem() {
		STATUS = 1;
		  btnImgAddLineNotes.setEnabled(true); 
		btnImgRemoveLine.setEnabled(true);
		txtItemId.setEditable(false);
		txtItemId.setVisible(false);
		((GridData)txtItemId.getLayoutData()).exclude = true;
		showWidget(lnkItemid);
		btnLookupImg.setVisible(false);
		raiseEvent("setMaxActiveLineNo",null, String.valueOf(lineNo),"","");
		raiseEvent("setFocusBlankComposite",null, String.valueOf(true),"","");
	}
	
	public void refreshParentScreenAfterDisposingPanel() {
		raiseEvent("refreshParentScreenPnl",null,"","","");
	}
	
	public boolean isStylizedItem() {
		return isStylizedItem;
	}
	
	/**
	 * Each method is allowed before the user exit only when neither the item's PrimaryInformation
	 * nor the open-box rule says "N". A method counts as overridden when the line now allows it
	 * ("Y") but that combined value is "N". For example, rule "S" allows only shipping, so a line
	 * with pickup "Y" shows the pickup override icon.
	 */
	private void showFulfillmentMethodOverrideIconsForOpenBox(String strIsDeliveryAllowed,
			String strIsShippingAlowed, String strIsPickupAllowed) {
		boolean isDeliveryOverridden = false;
		boolean isPickUpOverridden = false;
		boolean isShippingOverridden = false;
		String isDeliveryAllowedInRule ="N";
		String isShippingAlowedInRule ="N";
		String isPickupAllowedInRule = "N";
		String isPickupAllowedBeforeUE = null;
		String isDeliveryAllowedBeforeUE = null;
		String isShipmentAllowedBeforeUE = null;
		Element elemItem = myBehavior.getItemDetails();
		Element elemPrimaryInfo = YRCXmlUtils.getChildElement(elemItem, "PrimaryInformation"); 
		// Without item details or PrimaryInformation, the method returns and the override icons
		// are left as they were.
		if(YRCPlatformUI.isVoid(elemItem) || YRCPlatformUI.isVoid(elemPrimaryInfo))
			return;
			
		String isDeliveryAllowedInConfig = elemPrimaryInfo.getAttribute(
				"IsDeliveryAllowed");
		String IsPickupAllowedInConfig = elemPrimaryInfo.getAttribute(
				"IsPickupAllowed");
		String IsShippingAllowedInConfig = elemPrimaryInfo.getAttribute(
				"IsShippingAllowed");
		
		// Rules other than Y, S, D, A, B, C and N leave all three rule values at "N", so any
		// method the line allows is flagged as overridden.
		String rule = YCDApplicationContext.getInstance()
.isOpenBoxPickOnly(this.sEnterpriseCode);
		if (YRCPlatformUI.equals(rule, "Y")) {
			isPickupAllowedInRule = "Y";
		} else if (YRCPlatformUI.equals(rule, "S")) {
			isShippingAlowedInRule = "Y";
	  } else if (YRCPlatformUI.equals(rule, "D")) {
			isDeliveryAllowedInRule = "Y";
			isPickupAllowedInRule = "N";
	  } else if (YRCPlatformUI.equals(rule, "A")) {
			isDeliveryAllowedInRule = "Y";
			isPickupAllowedInRule = "Y";
	  } else if (YRCPlatformUI.equals(rule, "B")) {
			isShippingAlowedInRule = "Y";
			isPickupAllowedInRule = "Y";  
		} else if (YRCPlatformUI.equals(rule, "C")) {
			isDeliveryAllowedInRule = "Y";
			isShippingAlowedInRule = "Y";            
		} else if (YRCPlatformUI.equals(rule, "N")) { 
			isDeliveryAllowedInRule = "Y";
			isShippingAlowedInRule = "Y";
			isPickupAllowedInRule = "Y"; 
		}
		if (YRCPlatformUI.equals(isDeliveryAllowedInConfig,"N") || YRCPlatformUI.equals(isDeliveryAllowedInRule,"N"))
			isDeliveryAllowedBeforeUE = "N";
		else
			isDeliveryAllowedBeforeUE = "Y";
		
		if (YRCPlatformUI.equals(IsShippingAllowedInConfig,"N") || YRCPlatformUI.equals(isShippingAlowedInRule,"N"))
			isShipmentAllowedBeforeUE = "N";
		else
			isShipmentAllowedBeforeUE = "Y";
		
		if (YRCPlatformUI.equals(IsPickupAllowedInConfig,"N") || YRCPlatformUI.equals(isPickupAllowedInRule,"N"))
			isPickupAllowedBeforeUE = "N";
		else
			isPickupAllowedBeforeUE = "Y";		
		
		if (YRCPlatformUI.equals (strIsDeliveryAllowed,"Y")&& 
				!YRCPlatformUI.equals (strIsDeliveryAllowed,isDeliveryAllowedBeforeUE))
			isDeliveryOverridden = true;
		if (YRCPlatformUI.equals (strIsShippingAlowed,"Y")&& 
				!YRCPlatformUI.equals (strIsShippingAlowed,isShipmentAllowedBeforeUE))
			isShippingOverridden = true;
		if (YRCPlatformUI.equals (strIsPickupAllowed,"Y")&& 
				!YRCPlatformUI.equals (strIsPickupAllowed,isPickupAllowedBeforeUE))
			isPickUpOverridden = true;
		
		showFulfillmentMethodOverrideIcons(isShippingOverridden, isDeliveryOverridden, isPickUpOverridden);
	}

	public String getTabFocusSetRule() {
		return tabFocusSetRule;
	}
	
	public boolean hideQty() {
		// A null hidden-field list means that quantity is shown.
		if (null != listOfFieldsToBeHidden && listOfFieldsToBeHidden.contains("Qty"))
			return true;
		else
			return false;
	}

	public void refreshPanel() {
		getRootPanel().layout(true, true);
	}
	
	protected Text getItemIdTextValue() {
		return txtItemId;
	}


	/**
	 * Controls that are unknown or hidden by an extension are left untouched. Setting exclude as
	 * well as visibility keeps a hidden control from holding empty space in the layout. Layout
	 * data of other types is only hidden.
	 */
	void excludeField(String ctrlName, boolean exclude) { 
		Control ctrl = myBehavior.getControl(ctrlName);
		if(ctrl != null && !myBehavior.isExtendedControlHidden(ctrlName)) {
			Object layoutData = ctrl.getLayoutData();
			// GridData is attached when no layout data is present, so the exclude flag always has
			// somewhere to go.
			if(layoutData == null) {
				layoutData = new GridData();
				ctrl.setLayoutData(layoutData);
			}
			ctrl.setVisible(!exclude);
			if (layoutData instanceof GridData) {
				((GridData) layoutData).exclude = exclude;
			} else if (layoutData instanceof RowData) {
				((RowData) layoutData).exclude = exclude;
			}
		}
	}

	public void validateStandAloneServiceLine(){
		if(myBehavior.isProVidedServiceItem() && !myBehavior.isStandAloneServiceItem()){
			// STATUS 2 marks a provided service item that cannot stand alone, so a product item is
			// required.
			STATUS = 2;
			myBehavior.setProdItemRequired(true);
		}

	}
	public void addChangeListener(IYCDUIChangeListener myChangeListener) {
		// The list is created on the first registration. Duplicates are not filtered, so a
		// listener added twice is notified twice.
		if (YRCPlatformUI.isVoid(listeners)) {
			listeners = new ArrayList();
		}
		listeners.add(myChangeListener);
	}
 
	@Override
	public void raiseEvent(Object uiEvent) {
		Iterator iterator = listeners.iterator();
		YCDUIChangeEvent changeEvent = new YCDUIChangeEvent(uiEvent);
		// An incoming YCDUIChangeEvent is passed on as the same object. Any other payload is
		// wrapped in a new event.
		if (uiEvent instanceof YCDUIChangeEvent) {
			changeEvent = (YCDUIChangeEvent) uiEvent;
		}
		// Listeners are notified in the order they were added.
		while (iterator.hasNext()) {
			IYCDUIChangeListener listener = ((IYCDUIChangeListener)iterator.next());
			listener.actionPerformed(changeEvent);
		}
	}

	public void removeChangeListener(IYCDUIChangeListener myListener) {
	}

	public Composite getCompositeError() {
		return compositeError;
	}
	
	public void setWidthForErrorComposite() {
		// The error area is fixed to the line panel width instead of grabbing extra space, so it
		// lines up under the line.
		GridData glPanelData = (GridData)compositeError.getLayoutData();
		glPanelData.widthHint = linePanelWidth;
		glPanelData.grabExcessHorizontalSpace = false;
		glPanelData.horizontalAlignment = SWT.FILL;
		compositeError.setLayoutData(glPanelData);
		YCDScreenPanelUtils.addPanelBorderWithoutTopBorder(compositeError);
		compositeError.layout(true, true);
	}
	
	public IYCDUIChangeSource getObserver() {
		return observer;
	}
  
  public List getListOfHiddenFields() {
    return listOfFieldsToBeHidden;
  }
  
  public void setVisibleRefreshIcon (boolean isVisible) {
	// The total update is raised even for lines without an order line key. The refresh icon is
	// toggled only for lines that have a key.
	raiseEvent("updateTotal",null,null,null,null);
    if(!YRCPlatformUI.isVoid(orderLineKey)) {
    	myBehavior.hideOrShowControl(pnlRefreshIcon,
    			isVisible, !isVisible);
    	pnlLineTotal.layout(true, true); 
    }
  }
  
  public void notifyLinkClick(Element inXML) {
	  String selectedLinkAction = YRCXmlUtils.getAttribute(inXML, "Action");
	  if("ShowLineDiscountsPopup".equals(selectedLinkAction)){
		  // A click is simulated only when the link is visible and enabled. Action values other
		  // than these two are ignored.
		  if(lnkDisplayLineDiscounts.isVisible() && lnkDisplayLineDiscounts.isEnabled()){
			  Event evt = new Event();
			  evt.widget = lnkDisplayLineDiscounts;
			  lnkDisplayLineDiscounts.notifyListeners(SWT.Selection, evt);
		  }
	  }else if("ShowLineChargesPopup".equals(selectedLinkAction)){
		  if(lnkDisplayLineCharges.isVisible() && lnkDisplayLineCharges.isEnabled()){
			  Event evt = new Event();
			  evt.widget = lnkDisplayLineCharges;
			  lnkDisplayLineCharges.notifyListeners(SWT.Selection, evt);
		  }
	  }
  }
  
  public void setVisibleDisplayCharges( boolean show){
	  showDisplayCharges = show;
  }
  
  public void setVisibleDisplayDiscounts( boolean show){
	  showDisplayDiscounts = show;
  }

public void notifyLinkClick() {
	Event evt = new Event();
	  evt.widget = lnkOverride;
	  // The override click is forwarded only when the link is visible and enabled.
	  if(lnkOverride.isVisible() && lnkOverride.isEnabled()){
	  	lnkOverride.notifyListeners(SWT.Selection, evt);
	  }
}
  
  public void isLineBeingReplaced( boolean isLineBeingReplaced){
	  this.isLineBeingReplaced = isLineBeingReplaced;
  }

  public void focusForSuperseededItem() {
	  raiseEvent("setFocusBlankComposite",null, String.valueOf(true),tabFocusSetRule,String.valueOf(lineNo));
  }
  
  public void hideMoreStoresLink() {
		if(!YRCPlatformUI.isVoid(myBehavior)){
			myBehavior.hideOrShowControl(lnkChooseStores,false);
		}
		else{
			YCDUIUtils.excludeField(lnkChooseStores, true);
		}
		
  }
  
	private int getOptionPanelWidth(){
		int optionPanelWidth = ((GridData)pnlOptions.getLayoutData()).widthHint;
		return optionPanelWidth;
	}
	
	public int getItemDescPanelWidth(){
		int itemDescPanelWidth = ((GridData)pnlItemDesc.getLayoutData()).widthHint;
		// The width adds the option panel and 45 extra, for example 200 + 150 + 45 = 395.
		return itemDescPanelWidth+getOptionPanelWidth()+45;
	}

	public int getQtyPanelWidth(){
		// Each column width adds 10 to its panel's width hint.
		return ((GridData)pnlQuantity.getLayoutData()).widthHint+10;
	}

	public int getUOMPanelWidth(){
		return ((GridData)pnlUOM.getLayoutData()).widthHint+10;
	}
	
	public int getUnitPricePanelWidth(){
			return ((GridData)pnlPrice.getLayoutData()).widthHint+10;
	}
	
	public int getFilfillmentMethodPanelWidth(){
		// The store application uses the store fulfillment panel and the call center uses its own.
		// 190 is the width when that panel is absent.
		if(YCDApplicationContext.getInstance().isStoreApplication()){
			if(!YRCPlatformUI.isVoid(pnlfulfillmentparent)){
				return ((GridData)pnlfulfillmentparent.getLayoutData()).widthHint;
			}
			else{
				return 190;
			}
		}else{
			if(!YRCPlatformUI.isVoid(pnlCallCenterfulfillmentparent)){
				return ((GridData)pnlCallCenterfulfillmentparent.getLayoutData()).widthHint;
			}
			else{
				return 190;
			}			
		}
	}

	public int getLineTotalPanelWidth(){
		// 100 is the width when there is no price breakdown panel.
		if(!YRCPlatformUI.isVoid(pnlPriceBreakDownCharges)){
			return ((GridData)pnlPriceBreakDownCharges.getLayoutData()).widthHint;
			}
			else{
				return 100;
		}
	}

}
