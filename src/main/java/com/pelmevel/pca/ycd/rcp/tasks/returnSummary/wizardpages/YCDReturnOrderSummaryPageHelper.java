/*
 * Supplies the screen-specific parts of a return order summary page: extra attributes for its
 * label, link, table, button and text bindings, the two embedded address panels, the notes panel,
 * and handlers for mouse, selection and paint events on named controls. Each hook receives a
 * control name and acts only on the names it recognizes, reaching widgets through the parent
 * page's fields. Navigation to the original order, line summary, shipment inquiry and exchange
 * order is delegated to the behavior object. The behavior must be set through setBehavior before
 * any table link, menu, column text or mouseDown path runs, because those paths call it directly.
 * paintAddresses depends on embedExistingScreen having already created both address panels.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDShowNotes;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDCommonAddress;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDReturnOrderSummaryPageHelper {
	
	/**
	 * The editor input given to the page; it is passed on to the notes screen, and widgetSelected
	 * casts it to YRCEditorInput and replaces its input object.
	 */
	private Object input;

	private YCDReturnOrderSummaryPage parent;

	private String formid;
	
	/**
	 * Null until setBehavior is called, so no callback that uses it may fire before then.
	 */
	private YCDReturnOrderSummaryPageBehavior behavior;
	
	/**
	 * Created only by embedExistingScreen for "cstmBillToAddress" and read by paintAddresses; the
	 * ship-to panel follows the same pattern.
	 */
	private YCDCommonAddress pnlBillToAddress;
	
	private YCDCommonAddress pnlShipToAddress;
	
	/*This attribute is used to keep track whether the notes are logged or not*/
	public boolean notesLogged = false;
	
	/**
	 * Replaced with a new handler on column 3 of the order line table each time
	 * setAdditionalTableBindingAttributes runs, whatever the control name.
	 */
	public YCDUnitPriceDisplayHandler unitPriceHandler;
	
	public YCDReturnOrderSummaryPageHelper(YCDReturnOrderSummaryPage parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;

	}

	/**
	 * The existing unit price handler receives the behavior here only if table bindings were
	 * registered before this call; a handler created later is not given the behavior by this
	 * method.
	 */
	void setBehavior(YCDReturnOrderSummaryPageBehavior behavior) {
		this.behavior = behavior;
		if(!YRCPlatformUI.isVoid(unitPriceHandler)){
			unitPriceHandler.setBehavior(behavior);
		}
	}

	void screenInitialized() {
		// Do nothing for now

	}

	void bindingRegistered() {
		// Do nothing for now

	}

	/**
	 * Refreshes the header title each time the page gains focus and always reports success.
	 */
	public boolean setFocus() {
		setHeaderTitle();
		return true;
	}

	void setHeaderTitle() {
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("Return_Order_Summary"));
	}

	/**
	 * For the "itemOrderLine" table this attaches the context menu, a column 1 link provider, an
	 * image provider and a column 0 image URL provider; for any other name the link and image
	 * providers are set to null.
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName) {
	    
        IYRCTableLinkProvider linkProvider = null;
		
		if(YRCPlatformUI.equals(ctrlName, "itemOrderLine")){
			
			addTableMenu();
			
			// Column 1 is themed as "TableLink" only for rows whose original order the behavior
			// reports as existing, and clicking column 1 opens that order; other columns get no
			// link and ignore clicks.
			linkProvider= new IYRCTableLinkProvider(){
				public String getLinkTheme(Object element, int columnIndex) {
					if(columnIndex == 1){
						if(behavior.checkIfOriginalOrderExists((Element)element)){
							return "TableLink";
						}
					}
					return null;	
				}
				
				public void linkSelected(Object element, int columnIndex){
					if(columnIndex == 1){
						behavior.openOriginalOrder((Element) element);
					}
				}
			};
	    }
	    
		bindingdata.setLinkProvider(linkProvider);
		
		IYRCTableImageProvider imgProvider = null;

	    if (YRCPlatformUI.equals(ctrlName, "itemOrderLine")) {
	    	
	    	imgProvider = new IYRCTableImageProvider(){
				public String getImageThemeForColumn(Object element, int columnIndex) {
					if (columnIndex == 1) {
						return null;
					}
					return null;
				}
			};
			
			// Column 0 takes its image URLs from YCDTableImageProvider, built with index 0 over
			// the same table.
			bindingdata.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0, parent.itemOrderLine));
	    }
	    
		bindingdata.setImageProvider(imgProvider);
		
		unitPriceHandler = new YCDUnitPriceDisplayHandler(3, parent.itemOrderLine);
	}

	/**
	 * Builds the order line context menu, adding each item only when the user holds at least one
	 * of its two permissions, so the menu can end up empty; both items act on the table's
	 * selection at the moment they are chosen.
	 */
	private void addTableMenu() {

		Menu tableMenu = new Menu(parent.itemOrderLine);

		if (YRCPlatformUI.hasPermission("ycdRCP3411") || YRCPlatformUI.hasPermission("SOPSOM0411")) {
			MenuItem returnLineSummaryItem = new MenuItem(tableMenu, SWT.NONE);
			returnLineSummaryItem.setText(YRCPlatformUI.getString("ReturnOrderSummary_ViewLineSummary"));
			returnLineSummaryItem.addSelectionListener(new SelectionAdapter () {
				public void widgetSelected (SelectionEvent e) {
					behavior.openLineSummaryScreen(parent.itemOrderLine.getSelection());
				}});

			returnLineSummaryItem.setData("name", "LineSummaryItem");
		}
		if (YRCPlatformUI.hasPermission("ycdRCP0003") || YRCPlatformUI.hasPermission("SOPSOM0008")) {
			MenuItem shipmentTrackingItem = new MenuItem(tableMenu, SWT.NONE);
			shipmentTrackingItem.setText(YRCPlatformUI.getString("ReturnOrderSummary_TrackthisItem"));
			shipmentTrackingItem.addSelectionListener(new SelectionAdapter () {
				public void widgetSelected (SelectionEvent e) {
					behavior.openShipmentInquiryScreen(parent.itemOrderLine.getSelection());
				}});

			shipmentTrackingItem.setData("name", "shipmentTrackingItem");
		}
		parent.itemOrderLine.setMenu(tableMenu);
	}

	/**
	 * Most of the listed labels need nothing beyond their default binding; only the alert and gift
	 * icons get extra setup.
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "lblExchangeOrderDetails")
				|| YRCPlatformUI.equals(ctrlName, "lblExchangeOrderNo")
				|| YRCPlatformUI.equals(ctrlName, "lblOrderStatus")
				|| YRCPlatformUI.equals(ctrlName, "lblEOStatusDisplay")
				|| YRCPlatformUI.equals(ctrlName, "lblTotalAmount")
				|| YRCPlatformUI.equals(ctrlName, "lblAmountDisplay")
				|| YRCPlatformUI.equals(ctrlName, "lblExchangeType")
				|| YRCPlatformUI.equals(ctrlName, "lblEOTypeDisplay")
				|| YRCPlatformUI.equals(ctrlName, "lblPrimaryDetails")
				|| YRCPlatformUI.equals(ctrlName, "lblOrderNo")
				|| YRCPlatformUI.equals(ctrlName, "lblRONoDisplay")
				|| YRCPlatformUI.equals(ctrlName, "lblReturnOrderStatus")
				|| YRCPlatformUI.equals(ctrlName, "lblROStatusDisplay")
				|| YRCPlatformUI.equals(ctrlName, "lblOrderDateChannel")
				|| YRCPlatformUI.equals(ctrlName, "lblRODateDisplay")
				|| YRCPlatformUI.equals(ctrlName, "lblTotalReturnAmount")
				|| YRCPlatformUI.equals(ctrlName, "lblROAmtDisplay")
				|| YRCPlatformUI.equals(ctrlName, "lblBillToAddress")
				|| YRCPlatformUI.equals(ctrlName, "lblShipToAddress")
				|| YRCPlatformUI.equals(ctrlName, "lblOrderLines")
				|| YRCPlatformUI.equals(ctrlName, "lblHolds")) {
			// do nothing

		} else if (YRCPlatformUI.equals(ctrlName, "lblAlertIcon")) {
			Label lblAlertIcon = parent.lblAlertIcon;
			lblAlertIcon.setImage(YRCPlatformUI.getImage("Alert.Title.Image"));
			// The hand cursor marks the alert icon as clickable; mouseUp on it fires the
			// view-alerts action.
			lblAlertIcon.setCursor(new Cursor(lblAlertIcon.getDisplay(), SWT.CURSOR_HAND));
		} else if (YRCPlatformUI.equals(ctrlName, "lblGiftIcon")) {
			parent.lblGiftIcon.setToolTipText(YRCPlatformUI.getString("Gift_Return"));
		}

	}

	/**
	 * Only the exchange order number link is changed, by marking it dynamic; other link names are
	 * left as they are.
	 */
	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lnkExchangeOrderNo")) {
			bindingdata.setDynamic(true);
		}else if (YRCPlatformUI.equals(ctrlName, "lnkAlert")){
		}
	}

	/**
	 * This method returns appropriate theme for the image to be shown in image column 
	 * 
	 * @param element
	 * @param tblClmName
	 * @return
	 */
	String getImageTheme(Object element, String tblClmName) {
		// For example, an element with ItemGroupCode "PS" in the "tblclmItemImage" column gets
		// "ProvidedServiceSmall"; any other group or column, or an element that is not an Element,
		// returns null.
		String theme = null;

		if (YRCPlatformUI.equals(tblClmName, "tblclmItemImage") && element instanceof Element 
				&& YRCPlatformUI.equals("PS", ((Element)element).getAttribute("ItemGroupCode"))) {
			theme = "ProvidedServiceSmall";
		}
		return theme;
	}

	/**
	 * This method returns the text to be shown in table column
	 * 
	 * @param element
	 * @param tblClmName
	 * @return
	 */
	String getColumnText(Element element, String tblClmName) {
		// Stays null for unrecognized columns, so only the three named columns get computed text.
		String text = null;

		if (YRCPlatformUI.equals(tblClmName, "tblclmShortDescription")) {

			return YCDItemUtils.getItemDisplay(element, "DISPLAY");
		} else if (YRCPlatformUI.equals(tblClmName, "tblclmOrderedQty")) {
			// The quantity is formatted with its unit, using the item UOM master list model held
			// by the behavior.
			return YCDUnitOfMeasureUtils.getQuantityUom(element,behavior.getModel("getItemUOMMasterList"));
		} else if (YRCPlatformUI.equals(tblClmName, "tblclmDeliveryMethod")) {
			// "DEL" and "PICK" map to fixed localized strings; any other code is looked up in the
			// application context's delivery method descriptions.
			if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(element, "DeliveryMethod"), "DEL")) {
				return YRCPlatformUI.getString("Delivery_Fulfillment_Method");
			} else if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(element, "DeliveryMethod"), "PICK")) {
				return YRCPlatformUI.getString("Pickup_Fulfillment_Method");
			} else {
				return YCDApplicationContext.getInstance().getDeliveryMethodDescription(element.getAttribute("DeliveryMethod"));
			}
		}
		return text;
	}
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	/**
	 * Creates the bill-to or ship-to address panel inside the given composite and makes it fill
	 * and take extra space in both directions; other control names create nothing.
	 */
	public void embedExistingScreen(Composite comp, String controlName) {
		if (YRCPlatformUI.equals(controlName, "cstmBillToAddress")) {

			pnlBillToAddress = new YCDCommonAddress(comp, SWT.NONE);
			pnlBillToAddress.setData("name" ,controlName);
			GridData cstmBillToAddresslayoutData = new GridData();
			cstmBillToAddresslayoutData.horizontalAlignment = SWT.FILL;
			cstmBillToAddresslayoutData.verticalAlignment = SWT.FILL;
			cstmBillToAddresslayoutData.grabExcessHorizontalSpace = true;
			cstmBillToAddresslayoutData.grabExcessVerticalSpace = true;
			pnlBillToAddress.setLayoutData(cstmBillToAddresslayoutData);
		} 
		else if (YRCPlatformUI.equals(controlName, "cstmShipToAddress")) {
			pnlShipToAddress = new YCDCommonAddress(comp, SWT.NONE);
			pnlShipToAddress.setData("name" ,controlName);
			GridData cstmShipToAddresslayoutData = new GridData();
			cstmShipToAddresslayoutData.horizontalAlignment = SWT.FILL;
			cstmShipToAddresslayoutData.verticalAlignment = SWT.FILL;
			cstmShipToAddresslayoutData.grabExcessHorizontalSpace = true;
			cstmShipToAddresslayoutData.grabExcessVerticalSpace = true;
			pnlShipToAddress.setLayoutData(cstmShipToAddresslayoutData);
		}	
	}

	/**
	 * Both panels must already exist from embedExistingScreen; each panel is given the matching
	 * person info child of the order element.
	 */
	public void paintAddresses(Element element) {
		Element ePersonInfoBillTo = YRCXmlUtils.getChildElement(element, "PersonInfoBillTo");
		Element ePersonInfoShipTo = YRCXmlUtils.getChildElement(element, "PersonInfoShipTo");
		pnlBillToAddress.setModelForAddress(ePersonInfoBillTo, false);
		pnlShipToAddress.setModelForAddress(ePersonInfoShipTo, false);
	}
	
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblRONoDisplay") 
				|| YRCPlatformUI.equals(ctrlName, "lblROStatusDisplay")
				|| YRCPlatformUI.equals(ctrlName, "lblRODateDisplay")
				|| YRCPlatformUI.equals(ctrlName, "lblROAmtDisplay")){
			//Do nothing for now
		}
	}
	
	public void refreshPage() {
		// Lays out the root panel and all its descendants, so size changes made after data is
		// painted take effect.
		parent.getRootPanel().layout(true, true);

	}

	/**
	 * Every mouse-down routed here opens the exchange order, whatever the control name.
	 */
	public void mouseDown(MouseEvent e,String controlName){
		behavior.openExchangeOrder();
	}
	/**
	 * This method will show the section Exchange Order Details on the return side.
	 */
	public void setVisibleExchangeOrderDetailsComposite(){
		// Passing false to excludeField includes the exchange details composite, so it is shown.
		parent.excludeField("cmpstExchangeDetails", false);
	}

	
	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "cmbImportantNotes")){
		}
	}

	/**
	 * Builds a notes panel inside the scrolled important notes composite, with a composite
	 * listener on that same composite, and passes it the page input, the note list and the
	 * enterprise code; the panel fills and takes extra space both ways.
	 */
	public void addOrderNoteList(NodeList notesList, java.lang.String enterpriseCode){
		YCDCompositeListener listener = new YCDCompositeListener(parent.scrllCmpstImportantNotes);
		YCDShowNotes screen = new YCDShowNotes(parent.scrllCmpstImportantNotes, SWT.NONE, this.input, notesList,enterpriseCode, listener);
		screen.setData("name", "");
		GridData pnlImportantNoteslayoutData = new GridData();
		pnlImportantNoteslayoutData.horizontalAlignment = SWT.FILL;
		pnlImportantNoteslayoutData.verticalAlignment = SWT.FILL;
		pnlImportantNoteslayoutData.grabExcessHorizontalSpace = true;
		pnlImportantNoteslayoutData.grabExcessVerticalSpace = true;
		screen.setLayoutData(pnlImportantNoteslayoutData);
	}
	
	public void setVisibleHoldLabel(){
		// Passing false includes the holds composite, so the holds button becomes visible.
		YCDUIUtils.excludeField(parent.cmpstHolds, false);
	}

	/**
	 * Only the alert icon reacts here, by firing the view-alerts action by its class name.
	 */
	public void mouseUp(MouseEvent e,String ctrlName){
		if(YRCPlatformUI.equals(ctrlName, "lblAlertIcon")){
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.returnSummary.actions.YCDReturnOrderSummaryViewAlertsAction");
		}else if(YRCPlatformUI.equals(ctrlName, "lblHolds")){
		}
	}

	
	public void setAdditionalTblColBindingAttributes(YRCTblClmBindingData data,String ctrlName){
	}
	
	public void paintControl(org.eclipse.swt.events.PaintEvent e,String ctrlName){
		// Every paint event routed here goes to the shared panel painting helper, whatever the
		// control name.
		YCDScreenPanelUtils.paintControl(e);
	}
	
	/**
	 * Hides the single ship-to address composite, shows the multiple-addresses composite, then
	 * lays out the page again so the swap takes effect.
	 */
	public void modifyUIForMultipleShippingAddress(){
		parent.excludeField("cmpstCstmShipToAddress", true);
		parent.excludeField("cmpstMultipleAddresses", false);
		//added to display the cmpstMultipleAddresses
		parent.layout(true,true);
	}
	
	/**
	 * Opens the line summary for the selected order line when a row is default-selected.
	 * @param e
	 */
	
	public void widgetDefaultSelected(SelectionEvent e, String controlName) {
		// Other control names are ignored; the table's whole current selection is handed to the
		// behavior.
		if("itemOrderLine".equals(controlName)) {
		behavior.openLineSummaryScreen(parent.itemOrderLine.getSelection());
		}
}

	/**
	 * For the holds button, this builds an Order element whose CalledFrom is this page's form id
	 * and stores it as the current editor input's object. It then opens the return editor on a new
	 * editor input built from the same XML, with the order editor comparison attributes and the
	 * view-return-holds task. The input must be a YRCEditorInput, or the cast throws.
	 */
	public void widgetSelected(SelectionEvent e,String ctrlName){
		if(ctrlName.equals("lblHolds")){
			Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
			orderElement.setAttribute("CalledFrom", YCDReturnOrderSummaryPage.FORM_ID);
			YRCEditorInput editorInput= (YRCEditorInput)this.input;
			editorInput.setInputObject(orderElement);
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", new YRCEditorInput(editorInput.getXml(), YCDEditorStore.getOrderEditorComparisonAttrs(), "YCD_TASK_VIEW_RETURN_HOLDS"));
		}
	}
	
	public void setAdditionalButtonBindingAttributes(YRCButtonBindingData lblHoldsbd,String ctrlName){
		if(ctrlName.equals("lblHolds")){
			// Gives the holds button its held-order image, a hand cursor and the hold description
			// tooltip.
			Button lblHolds = parent.lblHolds;
			lblHolds.setImage(YRCPlatformUI.getImage("Held_Order_Small"));
			lblHolds.setCursor(new Cursor(lblHolds.getDisplay(), SWT.CURSOR_HAND));
			lblHolds.setToolTipText(YRCPlatformUI.getString("OrderHoldDescription"));
		}
	}
	
	
}
