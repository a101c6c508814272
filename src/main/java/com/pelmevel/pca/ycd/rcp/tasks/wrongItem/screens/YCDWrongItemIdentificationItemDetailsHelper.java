/*
 * Wires the controls of the wrong-item details screen to its behavior. Tabbing out of a filled
 * item ID field trims the text and asks the behavior for the complete item list. The search button
 * opens an item search wizard in a dialog and hands any chosen item to behavior.setModelForItem.
 * The two identification buttons switch the description field on or off. setBehavior must be
 * called before these events fire, since lookups and getTargetModel go through the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.wrongItem.screens;

import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDWrongItemIdentificationItemDetailsHelper {
	private Object input;
	private YCDWrongItemIdentificationItemDetails parent;
	private String formid;
	private YCDWrongItemIdentificationItemDetailsBehavior behavior;
	private Element inputElement;

	String enterpriseCode;
	String itemID;
	/**
	 * Read once from BillToID in the constructor and passed to the item search opened on default
	 * selection.
	 */
	private  String sBillToID = null;
	public YCDWrongItemIdentificationItemDetailsHelper(YCDWrongItemIdentificationItemDetails parent, String FORM_ID,
			Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
		// Captured once here for scanned lookups; the search handlers re-read EnterpriseCode from
		// the input XML each time.
		this.enterpriseCode = ((YRCEditorInput) input).getXml().getAttribute("EnterpriseCode");
		this.sBillToID = ((YRCEditorInput) input).getXml().getAttribute("BillToID");

	}

	void setBehavior(YCDWrongItemIdentificationItemDetailsBehavior behavior2) {
		this.behavior = behavior2;

	}

	void screenInitialized() {
		final Text txtItemID =  this.parent.itemIDTxt;
		// Registered on screen init; performScanItemAction trims and checks the text again, so
		// whitespace-only input makes no call.
		txtItemID.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				// If the user tabs out of a non-empty item ID field, look the item up
				if (e.detail == SWT.TRAVERSE_TAB_NEXT && !YRCPlatformUI.isVoid(txtItemID.getText())) {
					performScanItemAction();
				}
			}
		});
	
	}

	void bindingRegistered() {

	}

	public boolean setFocus() {
		final Text txtItemID =  this.parent.itemIDTxt;
		// On a forward tab, focus moves to quantity only when the field has text;
		// performScanItemAction is called either way and does nothing for blank input.
		txtItemID.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				// If the user tabs out of the item ID field
				if (e.detail == SWT.TRAVERSE_TAB_NEXT) {
					// Set focus to the quantity text box
					if(!YRCPlatformUI.isVoid(txtItemID.getText())){
					YCDWrongItemIdentificationItemDetailsHelper.this.parent.quantityTxt.setFocus();
					}
					performScanItemAction();
				}
			}
		});

		return true;
	}

	private void performScanItemAction() {
		final Text txtItemID =  this.parent.itemIDTxt;
		String itemID = txtItemID.getText().trim();
		// Example: text "  ABC  " becomes "ABC" and triggers getCompleteItemList, while "   "
		// trims to empty and nothing is called.
		if(!YRCPlatformUI.isVoid(itemID)){
			behavior.callCompleteItemList(enterpriseCode,itemID);
		}
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
		// Matches the named text controls but adds no attributes, so their default binding data is
		// kept.
		if(YRCPlatformUI.equals(ctrlName, "itemIDTxt")||YRCPlatformUI.equals(ctrlName, "quantityTxt")||YRCPlatformUI.equals(ctrlName, "itemDescriptionTxt")){

		}
	}
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName, "lblTitle")||YRCPlatformUI.equals(ctrlName, "quantityLbl")||YRCPlatformUI.equals(ctrlName, "uomLbl")||YRCPlatformUI.equals(ctrlName, "itemDescriptionLbl")){
		}
	}
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName, "itemIdBttn")||YRCPlatformUI.equals(ctrlName, "searchBttn")||YRCPlatformUI.equals(ctrlName, "couldNotIdentifyItemBttn")){

		}

	}

	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName, "uomCmb")){

		}

	}

	void widgetDefaultSelected(TypedEvent e, String ctrlName) {
		// Default selection on search opens the item search through the order-entry utility with
		// the field text, enterprise code and bill-to ID, instead of the wizard dialog used on
		// plain selection.
		if (YRCPlatformUI.equals(ctrlName, "searchBttn")) {
			String enterPriseCode = ((YRCEditorInput) input).getXml().getAttribute("EnterpriseCode");
			YCDOrderEntryUtils.openItemSearch(parent.itemIDTxt.getText(),enterPriseCode,sBillToID,true,false,"return",null,null);
			
		} else if (YRCPlatformUI.equals(ctrlName, "couldNotIdentifyItemBttn")) {
			// Couldn't-identify mode lets the user type a description; itemIdBttn turns it back
			// off, matching the initial state set by the behavior.
			this.parent.itemDescriptionTxt.setEnabled(true);
		}else if (YRCPlatformUI.equals(ctrlName, "itemIdBttn")) {
			this.parent.itemDescriptionTxt.setEnabled(false);
		}

	}

	void widgetSelected(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "searchBttn")) {
			
			String enterPriseCode = ((YRCEditorInput) input).getXml().getAttribute("EnterpriseCode");
			((YRCEditorInput) input).getXml().setAttribute("lookupMode", "Y");
			// Builds Api/Input/Item with the enterprise code as both EnterpriseCode and
			// CallingOrganizationCode and the current field text as ItemID.
			Element apiElement = YRCXmlUtils.createDocument("Api").getDocumentElement();
			Element itemElem = YRCXmlUtils.createChild(YRCXmlUtils.createChild(apiElement, "Input"), "Item");
			itemElem.setAttribute("EnterpriseCode", enterPriseCode);
			itemElem.setAttribute("CallingOrganizationCode",enterPriseCode);
			itemElem.setAttribute("ItemID", parent.itemIDTxt.getText());
			// The config document's root element is named after the enterprise code itself, so
			// that code must be usable as an XML element name.
			Element data = YRCXmlUtils.createDocument(enterPriseCode).getDocumentElement();
			data.setAttribute("LookupMode", "Y");
			HashMap<String, Object> configData = new HashMap<String, Object>();
			configData.put("ConfigInputData", data);
			YCDEditorInput editorInput = new YCDEditorInput(apiElement, apiElement,
					new String[] {"ItemID"}, "YCD_TASK_WRONGLY_SHIPPED", configData);
			YCDItemSearchWizard itemSearch = new YCDItemSearchWizard(YRCPlatformUI.getShell(), SWT.NONE, editorInput);
			YRCDialog dialog = new YRCDialog(itemSearch, 821, 565, "Item Search",
					"ApplicationTitleImage");
			dialog.open();
			// Runs after the dialog returns; the model is set only when an item was chosen.
			Element selectedItemElement = itemSearch.getSelectedItemElement();
			if (selectedItemElement != null) {
				behavior.setModelForItem(selectedItemElement);
			}
			
		} else if (YRCPlatformUI.equals(ctrlName, "couldNotIdentifyItemBttn")) {
			this.parent.itemDescriptionTxt.setEnabled(true);
		}else if (YRCPlatformUI.equals(ctrlName, "itemIdBttn")) {
			this.parent.itemDescriptionTxt.setEnabled(false);
		}
	}

	public int getStyle(String controlName) {
		// Every control gets the default SWT style, whatever its name.
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {

	}

	public Element getTargetModel() {

		// Delegates to the behavior, which reads the TaregtBindingNamespace model; this fails if
		// setBehavior has not been called.
		return behavior.getTargetModel();
	}

}
