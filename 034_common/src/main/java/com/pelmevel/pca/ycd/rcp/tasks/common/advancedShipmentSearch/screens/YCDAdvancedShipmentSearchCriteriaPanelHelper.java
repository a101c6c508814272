/*
 * Drives the advanced shipment search criteria panel on behalf of its screen class: the panel
 * calls in with a control name for binding setup, painting and selection events, and this class
 * acts on the panel's widgets or forwards the work to the behavior object. Search, criteria
 * toggling, pick/ship field switching and field hiding all go through that behavior, so
 * setBehavior must run before any of these events arrive. screenInitialized swaps the phone-number
 * validator once. The checkbox binding for showing shipments with pickup lines is chosen from the
 * root element name of the editor input.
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

@SuppressWarnings("unused")
public class YCDAdvancedShipmentSearchCriteriaPanelHelper {

	/**
	 * Editor input handed to the screen; only the pickup-lines checkbox binding reads it, and only
	 * when it is a YRCEditorInput.
	 */
	private Object input;
	private YCDAdvancedShipmentSearchCriteriaPanel parent;
	private String formid;
	/**
	 * Stays null until setBehavior is called; the selection handlers and
	 * customizeForPrintPickTicket dereference it without a check.
	 */
	private YCDAdvancedShipmentSearchCriteriaPanelBehavior behavior;
	/** Constructor */
	public YCDAdvancedShipmentSearchCriteriaPanelHelper(YCDAdvancedShipmentSearchCriteriaPanel parent, String FORM_ID,Object input) {
		this.parent=parent;
		this.formid=FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDAdvancedShipmentSearchCriteriaPanelBehavior behavior) {
		this.behavior=behavior;
	}
	
	void screenInitialized() {
		//Replace the standard validation for customer phone# with one that accepts any value
		if(parent.txtPhoneNo.getData("yrc:validationSet") == null){
			// Builds the data type from a bare DataType element with no attributes or children and
			// stores it on the field under yrc:dataType.
			Element dataTypeElem =  YRCXmlUtils.createDocument("DataType").getDocumentElement();
			YRCDataType dataType = new YRCDataType(dataTypeElem);
			this.parent.txtPhoneNo.setData("yrc:dataType", dataType);
			final YRCStdFocusAdapter standardValidator = new YRCStdFocusAdapter(parent.txtPhoneNo, dataType){
				// Returns the same response (status 1, empty message) for every value, so no phone
				// input is rejected by this adapter.
				public YRCValidationResponse validateCustom(String fieldName, final String curVal) {
					return new YRCValidationResponse(1, "");
				}
			};
			standardValidator.setCustomFormattingEnabled(false);
			parent.txtPhoneNo.addFocusListener(standardValidator);
			// Storing the adapter under yrc:validationSet is what the null check above tests, so a
			// second call adds no second focus listener.
			this.parent.txtPhoneNo.setData("yrc:validationSet", standardValidator);
		}
		
	}
	
	void bindingRegistered() {
		
	}

	public boolean setFocus() {
		// Returns whatever the utility reports about moving focus to the first editable field
		// inside cmpstShipmentSearch.
		return YCDUIUtils.setFocusOnFirstEditableField(parent.cmpstShipmentSearch);
	}
	
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
		// Every listed text control has an empty branch, so no text binding is changed here.
		if (YRCPlatformUI.equals(ctrlName, "txtOrderNo")) {
			
		} else if (YRCPlatformUI.equals(ctrlName, "txtFirstName")) {
		
		} else if (YRCPlatformUI.equals(ctrlName, "txtLastName")) {
			
		} else if (YRCPlatformUI.equals(ctrlName, "txtCreditCardNo")) {
			
		} else if (YRCPlatformUI.equals(ctrlName, "txtPhoneNo")) {
				
		} else if (YRCPlatformUI.equals(ctrlName, "txtOrderNotPickedFor")) {
			
		} 

	}
	
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblTitleShipmentSearch")) {
			
		} else if (YRCPlatformUI.equals(ctrlName, "lblOrderNo")) {
			
		} else if (YRCPlatformUI.equals(ctrlName, "lblFirstName")) {
			
		} else if (YRCPlatformUI.equals(ctrlName, "lblLastName")) {
			
		} else if (YRCPlatformUI.equals(ctrlName, "lblTitleSimpleSearchCriteria")) {
			
		} else if (YRCPlatformUI.equals(ctrlName, "lblCreditCardNo")) {
			
		} else if (YRCPlatformUI.equals(ctrlName, "lblCustomerPhoneNo")) {
			
		} else if (YRCPlatformUI.equals(ctrlName, "lblOrderNotPickedFor")) {
			
		} else if (YRCPlatformUI.equals(ctrlName, "lblDays")) {
			
		} else if (YRCPlatformUI.equals(ctrlName, "lblTitleAdvancedSearchCriteria")) {
			
		} 
	
	}
	
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "chkIfGiftRecipient")) {
			
		} else if (YRCPlatformUI.equals(ctrlName, "btnSearch")) {
			
		} else if (YRCPlatformUI.equals(ctrlName, "btnReset")) {
			
		} else if (YRCPlatformUI.equals(ctrlName, "bttnFromDate")) {
			// A new hand Cursor is created on each binding call for the calendar buttons.
			parent.bttnFromDate.setCursor(new Cursor(parent.bttnFromDate.getDisplay(),SWT.CURSOR_HAND));
		} else if (YRCPlatformUI.equals(ctrlName, "bttnToDate")) {
			parent.bttnToDate.setCursor(new Cursor(parent.bttnToDate.getDisplay(),SWT.CURSOR_HAND));
		} else if (YRCPlatformUI.equals(ctrlName, "chkToShowShipmentWithPickupLines")) {
			// Any other kind of input leaves the checkbox binding exactly as the caller set it.
			if(input instanceof YRCEditorInput){
				Element orderEntryEditorInput = ((YRCEditorInput)input).getXml();

				// bind the checkbox under the root element of the editor input
				if(orderEntryEditorInput.getNodeName().equals("PrintPickTicket")){
					bindingdata.setSourceBinding("screenLoadModel:/PrintPickTicket/@ShowShipmentsWithPickupLines");

				}
				else if(orderEntryEditorInput.getNodeName().equals("Shipment")){
					bindingdata.setSourceBinding("screenLoadModel:/Shipment/@ShowShipmentsWithPickupLines");
				}
				else{
					// Any root other than PrintPickTicket or Shipment, for example Order, falls
					// back to the ShipmentSearch path.
					bindingdata.setSourceBinding("screenLoadModel:/ShipmentSearch/@ShowShipmentsWithPickupLines");
				}
			}
		}
	}

	public void setFocus(Control ctrl) {
		// Tables get row 0 selected before focus so the keyboard lands on a row; SWT ignores the
		// index on an empty table.
		if(ctrl instanceof Table){
			((Table) ctrl).setSelection(0);
		}
		ctrl.setFocus();
	}
	
	void paintControl(PaintEvent e, String ctrlName) {
		// ctrlName must not be null because equals is called on it; the three named panels share
		// one painter and every other name is left unpainted.
		if (ctrlName.equals("pnlTitleSimpleSearchCriteria")) {
			YCDScreenPanelUtils.paintControl(e);
		} else if (ctrlName.equals("pnlTitleAdvancedSearchCriteria")) {
			YCDScreenPanelUtils.paintControl(e);
		} else if (ctrlName.equals("cmpstShipmentSearch")) {
			YCDScreenPanelUtils.paintControl(e);
		} 

	}
	
	void widgetDefaultSelected(TypedEvent e, String ctrlName) {
		// Default selection, such as pressing Enter, in any of these search inputs or the carrier
		// combo runs the search directly.
		if (ctrlName.equals("txtOrderNo") ||
			ctrlName.equals("txtFirstName") ||
			ctrlName.equals("txtLastName") ||
			ctrlName.equals("txtCreditCardNo") ||
			ctrlName.equals("txtPhoneNo") ||
			ctrlName.equals("txtOrderNotPickedFor") ||
			ctrlName.equals("txtShipmentNo") ||
			ctrlName.equals("txtFromDate") ||
			ctrlName.equals("txtToDate")||
			ctrlName.equals("cmbCarrier")) {
			behavior.performSearch();
		} 
		else if(YRCPlatformUI.equals(ctrlName, "bttnPick")){
			// Pick passes true and ship passes false, matching the same buttons in widgetSelected.
			behavior.showOrHideFieldsForPick(true);
		}
		else if(YRCPlatformUI.equals(ctrlName, "bttnShip")){
			behavior.showOrHideFieldsForPick(false);
		}

	}
	
	void widgetSelected(TypedEvent e, String ctrlName) {
		if (ctrlName.equals("btnShowOrHideCriteria")) {
			behavior.toggleSearchCriteria();
		} else if (ctrlName.equals("chkIfGiftRecipient")) {
			// Checking gift recipient hides the credit card label and field, unchecking restores
			// them; both paths lay out all descendants again before the behavior refreshes its
			// layout panel.
			if (parent.chkIfGiftRecipient.getSelection()) 
			{
				parent.excludeField("txtCreditCardNo", true);
				parent.excludeField("lblCreditCardNo", true);
				parent.layout(true,true);
				behavior.setLayoutPanelRefresh();
			}
			else
			{
				parent.excludeField("txtCreditCardNo", false);
				parent.excludeField("lblCreditCardNo", false);
				parent.layout(true,true);
				behavior.setLayoutPanelRefresh();
			}
		} else if (YRCPlatformUI.equals(ctrlName, "bttnFromDate")) {
			// Opens the calendar bound to the matching date text field.
			YRCPlatformUI.showCalendar(parent.txtFromDate);
		} else if (YRCPlatformUI.equals(ctrlName, "bttnToDate")) {
			YRCPlatformUI.showCalendar(parent.txtToDate);
		} 
		
		else if(YRCPlatformUI.equals(ctrlName, "bttnPick")){
			behavior.showOrHideFieldsForPick(true);
		}
		else if(YRCPlatformUI.equals(ctrlName, "bttnShip")){
			behavior.showOrHideFieldsForPick(false);
		}

	}
	
	public int getStyle(String controlName) {
		// Every control name gets SWT.NONE.
		int style = SWT.NONE;
		
		return style;
	}
	
	public void embedExistingScreen(Composite comp, String controlName) {
	
		
	}

	public void customizeForPrintPickTicket(boolean show ){
		// Hides the not-picked-for label, text and days label plus the gift recipient checkbox,
		// then lays out the panel again so the freed space is reclaimed.
		behavior.hideOrShowControl(parent.lblOrderNotPickedFor, false);
		behavior.hideOrShowControl(parent.lblOrderNotPickedFor, false);
		behavior.hideOrShowControl(parent.txtOrderNotPickedFor, false);
		behavior.hideOrShowControl(parent.lblDays, false);
		behavior.hideOrShowControl(parent.chkIfGiftRecipient, false);
		parent.layout(true,true);
	}

	public void setAdditionalComboBindingAttributes(YRCComboBindingData cmbCarrierbd, String ctrlName) {
		
		
	}

}
