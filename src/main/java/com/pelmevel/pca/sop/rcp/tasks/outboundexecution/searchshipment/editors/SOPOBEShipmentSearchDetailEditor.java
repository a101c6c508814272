/*
 * Builds the read-only editor that shows one shipment: the shipment search wizard is given the
 * Shipment child of the editor input's XML, and the tab title joins a localized label with the
 * ShipmentNo attribute of that input.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.editors;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizards.SOPOBEShipmentSearchWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPOBEShipmentSearchDetailEditor extends YRCEditorPart {

	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.editors.SOPOBEShipmentSearchDetailEditor";

	private String titlekey = "Shipment_No";
	// Used for storing  root control.
	private Composite pnlRoot=null;


 	public Composite createPartControl(Composite parent,String task) {
 		  		
 		// The input XML root is expected to carry the ShipmentNo attribute and to contain a
 		// Shipment child element.
 		Element inputxml= ((YRCEditorInput)getEditorInput()).getXml();
 		pnlRoot =new SOPOBEShipmentSearchWizard("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizards.SOPOBEShipmentSearchWizard",parent,YRCXmlUtils.getChildElement(inputxml,"Shipment"),SWT.NONE);
		pnlRoot.setData("yrc:ownerPart", this);
		// Example: if the localized label is "Shipment No" and ShipmentNo="S100", the tab reads
		// "Shipment No(S100)".
		setPartName(YRCPlatformUI.getString(titlekey)+"("+inputxml.getAttribute("ShipmentNo")+")");
		return pnlRoot;
 	
 	}

	/**  
	 * Return the boolean state of Editor. If user has made any changes and are unsaved return true otherwise false
	 */

	public boolean isDirty() {
		// A constant false means the framework never treats this editor as holding unsaved
		// changes.
		return false;
	}
	

}
