/*
 * Handles events and binding setup for the advanced shipment search criteria panel, acting on the
 * panel's widgets directly and passing search and layout work to a behavior object. The panel
 * passes itself, a form id and the editor input to the constructor. setBehavior must be called
 * before any selection event or customizeForPrintPickTicket, because those methods dereference the
 * behavior field. screenInitialized installs an accept-all validator on the phone field, and the
 * binding callbacks match on control names. For the pickup-lines checkbox, the binding path is
 * chosen from the root element name of the editor input XML.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.advancedShipmentSearch.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCStdFocusAdapter;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCDataType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

public class YCDAdvancedShipmentSearchCriteriaPanelHelper {
	
	
	/**
	 * Read only when the pickup-lines checkbox is bound, and only if it is a YRCEditorInput.
	 */
	private Object input;
    private YCDAdvancedShipmentSearchCriteriaPanel parent;
    private String formid;
    /**
     * Null until setBehavior runs; any handler that calls it before then throws a
     * NullPointerException.
     */
    private YCDAdvancedShipmentSearchCriteriaPanelBehavior behavior;
	
	public YCDAdvancedShipmentSearchCriteriaPanelHelper(YCDAdvancedShipmentSearchCriteriaPanel parent, String FORM_ID, Object input) {
		super();
		this.parent = parent;
		this.formid = FORM_ID;
        this.input = input;
	}
	
	
	void setBehavior(YCDAdvancedShipmentSearchCriteriaPanelBehavior behavior){
        this.behavior = behavior;
	}
	
	
	void screenInitialized(){
		
        // Phone number field: formatting is disabled and every value is accepted as entered.
        if (parent.txtPhoneNo.getData("yrc:validationSet") == null) {

            // The guard on "yrc:validationSet" makes this block run at most once per field,
            // because the adapter is stored under that key below. A second call finds it and adds
            // no duplicate focus listener.
            Element dataTypeElem = YRCXmlUtils.createDocument("DataType").getDocumentElement();
            YRCDataType dataType = new YRCDataType(dataTypeElem);
            parent.txtPhoneNo.setData("yrc:dataType", dataType);

            YRCStdFocusAdapter standardValidator = new YRCStdFocusAdapter(parent.txtPhoneNo, dataType) {

                // Both arguments are ignored, so every value, empty or not, gets the same
                // response.
                public YRCValidationResponse validateCustom(String fieldName, String curVal) {
                    return new YRCValidationResponse(1, "");
                }
            };
            standardValidator.setCustomFormattingEnabled(false);
            parent.txtPhoneNo.addFocusListener(standardValidator);
            parent.txtPhoneNo.setData("yrc:validationSet", standardValidator);
        }
	}
	
	
	void bindingRegistered(){
		
	}
	
	/**
	 * Returns whatever the utility returns for cmpstShipmentSearch, which is the panel's main
	 * composite.
	 */
	public boolean setFocus() {
        return YCDUIUtils.setFocusOnFirstEditableField(parent.cmpstShipmentSearch);
}
	
	
    /**
     * All listed names lead to an empty branch, so no text binding is changed for any control.
     */
    void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
    	
        if (YRCPlatformUI.equals(ctrlName, "txtOrderNo")
                || YRCPlatformUI.equals(ctrlName, "txtFirstName")
                || YRCPlatformUI.equals(ctrlName, "txtLastName")
                || YRCPlatformUI.equals(ctrlName, "txtCreditCardNo")
                || YRCPlatformUI.equals(ctrlName, "txtPhoneNo")
                || YRCPlatformUI.equals(ctrlName, "txtOrderNotPickedFor")) {

        }
    }
	
	/**
	 * As with text bindings, the matched labels reach an empty branch and no binding is altered.
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName){
		
		  if (YRCPlatformUI.equals(ctrlName, "lblTitleShipmentSearch")
	                || YRCPlatformUI.equals(ctrlName, "lblOrderNo")
	                || YRCPlatformUI.equals(ctrlName, "lblFirstName")
	                || YRCPlatformUI.equals(ctrlName, "lblLastName")
	                || YRCPlatformUI.equals(ctrlName, "lblTitleSimpleSearchCriteria")
	                || YRCPlatformUI.equals(ctrlName, "lblCreditCardNo")
	                || YRCPlatformUI.equals(ctrlName, "lblCustomerPhoneNo")
	                || YRCPlatformUI.equals(ctrlName, "lblOrderNotPickedFor")
	                || YRCPlatformUI.equals(ctrlName, "lblDays")
	                || YRCPlatformUI.equals(ctrlName, "lblTitleAdvancedSearchCriteria")) {

	        }
	}
	
	/**
	 * Search, reset and the gift checkbox match an empty first branch. The two calendar buttons
	 * get a hand cursor, and the pickup-lines checkbox gets a source binding.
	 */
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
		
		if (YRCPlatformUI.equals(ctrlName, "chkIfGiftRecipient")
                || YRCPlatformUI.equals(ctrlName, "btnSearch")
                || YRCPlatformUI.equals(ctrlName, "btnReset")) {
		}

        else if (YRCPlatformUI.equals(ctrlName, "bttnFromDate")) {
        	// A new Cursor is created on every call for this button.
        	parent.bttnFromDate.setCursor(new Cursor(parent.bttnFromDate.getDisplay(), SWT.CURSOR_HAND));
        } else if (YRCPlatformUI.equals(ctrlName, "bttnToDate")) {
        	parent.bttnToDate.setCursor(new Cursor(parent.bttnToDate.getDisplay(), SWT.CURSOR_HAND));
        }
		else if(YRCPlatformUI.equals(ctrlName,"chkToShowShipmentWithPickupLines")){
			// When the input is not a YRCEditorInput, the checkbox keeps whatever source binding
			// it already had.
			if( input instanceof YRCEditorInput){
				Element orderEntryEditorInput = ((YRCEditorInput)input).getXml();
				// Example: input XML with root PrintPickTicket binds to
				// /PrintPickTicket/@ShowShipmentsWithPickupLines, and root Shipment binds to
				// /Shipment. Any other root, such as Order, falls back to /ShipmentSearch.
				if(orderEntryEditorInput.getNodeName().equals("PrintPickTicket")){
					 bindingdata.setSourceBinding("screenLoadModel:/PrintPickTicket/@ShowShipmentsWithPickupLines");
				}else if(orderEntryEditorInput.getNodeName().equals("Shipment")){
					 bindingdata.setSourceBinding("screenLoadModel:/Shipment/@ShowShipmentsWithPickupLines");
				} else {
					bindingdata.setSourceBinding("screenLoadModel:/ShipmentSearch/@ShowShipmentsWithPickupLines");
				}
			}
		}

}
	
	/**
	 * A Table has its first row selected before it takes focus; SWT ignores the index if the table
	 * is empty. Any other control is only focused.
	 */
	public void setFocus(Control ctrl) {
        if (ctrl instanceof Table) {
            ((Table) ctrl).setSelection(0);
        }
        ctrl.setFocus();
}
	
	
	/**
	 * Only the two title panels and the main composite are passed to the shared painter; other
	 * names get default painting.
	 */
	void paintControl(PaintEvent e, String ctrlName) {
        if ((ctrlName.equals("pnlTitleSimpleSearchCriteria"))
                || (ctrlName.equals("pnlTitleAdvancedSearchCriteria"))
                || (ctrlName.equals("cmpstShipmentSearch"))) {
            YCDScreenPanelUtils.paintControl(e);
        }
	}
	
	/**
	 * Default selection, such as pressing Enter, in any listed criteria field or the carrier combo
	 * runs the search. The pick button passes true and the ship button passes false to switch the
	 * visible fields.
	 */
	void widgetDefaultSelected(TypedEvent e, String ctrlName){
		
		 if (ctrlName.equals("txtOrderNo") ||
	                ctrlName.equals("txtFirstName") ||
	                ctrlName.equals("txtLastName") ||
	                ctrlName.equals("txtCreditCardNo") ||
	                ctrlName.equals("txtPhoneNo") ||
	                ctrlName.equals("txtOrderNotPickedFor")||
	                ctrlName.equals("txtShipmentNo") ||
	                ctrlName.equals("txtFromDate") ||
	                ctrlName.equals("txtToDate") ||
	                ctrlName.equals("cmbCarrier")){
			 	behavior.performSearch();
		 }
        else if(YRCPlatformUI.equals(ctrlName, "bttnPick"))
        {
     	   behavior.showOrHideFieldsForPick(true);
        }

        else if(YRCPlatformUI.equals(ctrlName, "bttnShip"))
        {
     	   behavior.showOrHideFieldsForPick(false);
        }
	}
	
	/**
	 * Pick and ship appear here as well as in widgetDefaultSelected, so either kind of selection
	 * switches the fields.
	 */
	void widgetSelected(TypedEvent e, String ctrlName){
		
		if (ctrlName.equals("btnShowOrHideCriteria")) {
            behavior.toggleSearchCriteria();
        } 
		
		else if (ctrlName.equals("chkIfGiftRecipient")) {
            // Checking the box hides the credit card label and field, and clearing it shows them
            // again. Both branches then call layout(true, true) to recompute the whole subtree
            // before asking the behavior to refresh its layout panel.
            if (parent.chkIfGiftRecipient.getSelection()) {
            	parent.excludeField("txtCreditCardNo", true);
            	parent.excludeField("lblCreditCardNo", true);
            	parent.layout(true, true);
            	behavior.setLayoutPanelRefresh();
            } else {
            	parent.excludeField("txtCreditCardNo", false);
            	parent.excludeField("lblCreditCardNo", false);
            	parent.layout(true, true);
            	behavior.setLayoutPanelRefresh();
            }
        } 
		
		else if (YRCPlatformUI.equals(ctrlName, "bttnFromDate")) {
            // Each date button opens the calendar on the matching text field.
            YRCPlatformUI.showCalendar(parent.txtFromDate);
        } else if (YRCPlatformUI.equals(ctrlName, "bttnToDate")) {
            YRCPlatformUI.showCalendar(parent.txtToDate);
        }
		else if(YRCPlatformUI.equals(ctrlName, "bttnPick"))
        {
     	   behavior.showOrHideFieldsForPick(true);
        }

        else if(YRCPlatformUI.equals(ctrlName, "bttnShip"))
        {
     	   behavior.showOrHideFieldsForPick(false);
        }
	}

	/**
	 * Returns SWT.NONE for every control name, so no control gets extra style bits.
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
		//do nothing
	}
	
	/**
	 * Passes the flag straight through to the behavior, so setBehavior must have been called
	 * first.
	 */
	public void customizeForPrintPickTicket(boolean isPrintPickTicket)
	{
		behavior.customizeForPrintPickTicket(isPrintPickTicket);
	}


	public void setAdditionalComboBindingAttributes(YRCComboBindingData cmbCarrierbd, String ctrlName) {
		
	}
	
}
