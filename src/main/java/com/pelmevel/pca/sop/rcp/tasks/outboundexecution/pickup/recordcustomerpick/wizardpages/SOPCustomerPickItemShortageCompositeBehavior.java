/*
 * Prepares the reason code list for the shortage panel and reads back the user's choices. initPage
 * keeps only the application cancel reason codes whose DocumentType equals the given type, stores
 * them as the CancelReasonCode model and asks the panel to preselect an entry. The two getters
 * read the ShipmentLineModel target model that the panel's bindings fill.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Behavior class for SOPCustomerPickItemShortageComposite
*/

public class SOPCustomerPickItemShortageCompositeBehavior extends YRCBehavior {

	private String formId;
	private SOPCustomerPickItemShortageComposite parent = null;
	public Element eleShipment = null;
	public String documentType = null;

	public SOPCustomerPickItemShortageCompositeBehavior(Composite parent, Element storeInfo,String formId,String documentType) {
		super(parent, formId);
		this.formId = formId;
		eleShipment = storeInfo;
		this.documentType=documentType;
		// Must be set before initPage, which calls back parent.setDefaultCombo.
		this.parent = (SOPCustomerPickItemShortageComposite) parent;
		initPage();
	}
	
	/**
	 * Function to initialize page
	 */		
	public void initPage() {
	
		//Keep only the cancel reason codes of this document type
		Element elemReasonCode=SOPApplicationContext.getInstance().getCancelReasonCode();
		Document doc=YRCXmlUtils.createDocument("CommonCodeList");
		NodeList nlReasonCode=elemReasonCode.getElementsByTagName("CommonCode");
		for(int i=0;i<nlReasonCode.getLength();i++){
			Element eleCode=(Element)nlReasonCode.item(i);
			// A null documentType matches no code, which leaves the reason list empty.
			if(YRCXmlUtils.getAttribute(eleCode,"DocumentType").equals(documentType))
			{	
				YRCXmlUtils.importElement(doc.getDocumentElement(),eleCode);
			}
		}
			setModel("CancelReasonCode",doc.getDocumentElement());
		parent.setDefaultCombo();
	}
	
	public Element getTargetModelForCombo(){
		return getTargetModel("ShipmentLineModel");
	}
	
	/**
	 * Function to get Selected Button
	 */	
	public String getSelectedRadio()
	{
		Element ele=getTargetModel("ShipmentLineModel");
		return YRCXmlUtils.getAttribute(ele,"radioSelection");
	}
}
