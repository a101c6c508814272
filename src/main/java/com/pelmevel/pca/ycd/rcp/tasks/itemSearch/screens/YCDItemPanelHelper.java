/*
 * Supplies per-control binding settings for the item panel screen and turns its control selections
 * into event XML for the behavior. The binding hooks are keyed by control name and add settings
 * only for the image label and the item ID link. widgetSelected copies the panel's input element
 * into a new Event document, tags it with an ID chosen by the selected control's name, and passes
 * it to the behavior. The behavior comes from setBehavior, so that call must happen before any
 * selection is handled.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCStyledTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDItemPanelHelper {
	private Object input;
	private YCDItemPanel parent;
	private String formid;
	private YCDItemPanelBehavior behavior;
	/**
	 * Constructor of YCDItemPanelHelper
	 */
	public YCDItemPanelHelper(YCDItemPanel parent, String FORM_ID, Object input) {
		this.parent=parent;
		this.formid=FORM_ID;
		this.input=input;
	}
	void setBehavior(YCDItemPanelBehavior behavior){
		this.behavior=behavior;
	}
	void screenInitialized(){}
	void bindingRegistered(){};

	public boolean setFocus() {
		return true;
	}	

	public int getStyle(String controlName){
		return SWT.NONE;
	}
    public void embedExistingScreen(Composite comp, String controlName){
	}

    void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
        // For the image label, hands the medium image key and the value 80 to the shared table
        // image provider; every other name, the price label included, gets nothing extra.
        if ( YRCPlatformUI.equals( ctrlName, "itemPanellblImage" ) ) {
            YCDTableImageProvider.handleLabelBindings(parent.itemPanellblImage, "IMAGE_MEDIUM", 80);
        }
        else if ( YRCPlatformUI.equals( ctrlName, "itemPanellblPrice" ) ) {
        	
        }
    }
    
	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata, String ctrlName){
		if ( YRCPlatformUI.equals( ctrlName, "itemIDllnk" ) ) {
			// Stores binding paths, not values, under the ItemID and UOM keys; both point at
			// attributes of the Item element in the preview panel model.
			parent.itemIDllnk.setData("ItemID","PreviewPanelModel:/Item/@ItemID");
			parent.itemIDllnk.setData("UOM","PreviewPanelModel:/Item/@UnitOfMeasure");
		}
	}
	
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName){
		if ( YRCPlatformUI.equals( ctrlName, "compareCheckBoxBttn" ) ) {


		}
		if ( YRCPlatformUI.equals( ctrlName, "AddToQuoteBttn" ) ) {


		}
		if ( YRCPlatformUI.equals( ctrlName, "AddToOrderbttn" ) ) {


		}
	}
	
	void setAdditionalStyledTextBindingAttributes(YRCStyledTextBindingData bindingdata,String ctrlName){
		if ( YRCPlatformUI.equals( ctrlName, "txtItemShortDescription" ) ) {


		}
	}
	/**
	 * 
	 * Any new objects that are being expected from the behavior need to be updated here.
	 */
	void widgetSelected( TypedEvent e, String ctrlName ) {
		// Each selection builds its own Event root, so separate events never share a document.
		Element eventXML = YRCXmlUtils.createDocument("Event").getDocumentElement();
		// Relies on the input being a DOM Element; any other type fails this cast.
		YRCXmlUtils.importElement(eventXML,(Element)input);
		if (YRCPlatformUI.equals(ctrlName, "itemIDllnk" )) {
			eventXML.setAttribute("ID", "ITEM_BROWSING_SHOW_DETAILS");
		}
		else if (YRCPlatformUI.equals(ctrlName, "AddToOrderbttn" )) {
			eventXML.setAttribute("ID", "ITEM_BROWSING_ADD_TO_ORDER");
		}
		else if (YRCPlatformUI.equals(ctrlName, "AddToQuoteBttn" )) {
			eventXML.setAttribute("ID", "ITEM_BROWSING_ADD_TO_QUOTE");
		}
		// A control that matches none of the names above still raises the event, just without an
		// ID attribute.
		behavior.raiseEvent(eventXML);		
	}
}
