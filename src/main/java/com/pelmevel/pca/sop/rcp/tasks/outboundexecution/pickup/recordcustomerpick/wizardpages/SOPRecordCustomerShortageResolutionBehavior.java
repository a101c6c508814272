/*
 * Supplies the data side of the shortage page. On page init it keeps only the cancel reason codes
 * whose DocumentType matches the shipment's, publishes them as the CancelReasonCode model, and
 * defaults the combo. When the item-level option is first chosen, it builds one item pane inside
 * the page's scroll content for each shipment line with a nonzero shortage and binds the new
 * panes. On Next, if the radio target is "IndividualShortage", it walks the lines again and copies
 * each pane's reason onto its line. The compShortage array links these two passes, which line up
 * because both skip zero-shortage lines in document order.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPRecordCustomerShortageResolutionBehavior extends  YRCWizardPageBehavior {

	private String formId;
	
	private SOPRecordCustomerShortageResolution parent = null;
	/**
	 * Null until createDynamicComposite runs. Slot n holds the pane for the n-th line whose
	 * ShortageQuantity parses to a nonzero number.
	 */
	Composite [] compShortage = null;
	private String documentType = null;
	
	public SOPRecordCustomerShortageResolutionBehavior(Composite parent,String formId){
		super(parent);
		this.formId = formId;
		// The constructor requires the parent to be a SOPRecordCustomerShortageResolution; any
		// other Composite throws ClassCastException here.
		this.parent = (SOPRecordCustomerShortageResolution)parent;
		
	}
	
	@Override
	public void initPage() {
		Element eleShipmentDetails = getModel("ShipmentDetails");
		setModel("ShipmentDetails", eleShipmentDetails);		
		documentType = YRCXmlUtils.getAttribute(eleShipmentDetails, "DocumentType");
		
		
		Element elemReasonCode = SOPApplicationContext.getInstance().getCancelReasonCode();
		Document doc = YRCXmlUtils.createDocument("CommonCodeList");	
		NodeList nlReasonCode = elemReasonCode.getElementsByTagName("CommonCode");
		// Only codes whose DocumentType equals the shipment's are imported into the new
		// CommonCodeList. If none match, the combo gets an empty list.
		for(int i=0; i<nlReasonCode.getLength(); i++){
			Element eleCode = (Element)nlReasonCode.item(i);
			if( YRCXmlUtils.getAttribute(eleCode, "DocumentType").equals(documentType) ){
				YRCXmlUtils.importElement(doc.getDocumentElement(), eleCode);
			}
		}
		setModel("CancelReasonCode", doc.getDocumentElement());
	
		parent.setDefaultCombo();
		
	}
	
	public void createDynamicComposite() {
		Element eleShipmentDetails = getModel("ShipmentDetails");
		
		// The XPath drops only the literal zeros "0", "0.0" and "0.00". For example, with
		// ShortageQuantity values "2" and "0.000", both lines pass the XPath and the array gets
		// length 2, but the numeric check below makes only one pane, at index 0.
		NodeList nlShipmentLine = (NodeList) YRCXPathUtils.evaluate(eleShipmentDetails,"./ShipmentLines/ShipmentLine[@ShortageQuantity != '0.0' and @ShortageQuantity != '0' and @ShortageQuantity != '0.00']", XPathConstants.NODESET);
		// Array is sized to the filtered lines; any unused slot at the end stays null.
		compShortage = new SOPCustomerPickItemShortageComposite[nlShipmentLine.getLength()];
		int paneNo = 0;
		
		for(int i=0; i< nlShipmentLine.getLength(); i++){
			Element eleShipmentLine  = (Element)nlShipmentLine.item(i);
	
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = false;
			gridData.verticalSpan = 1;
			gridData.verticalAlignment = GridData.FILL;
			
			String strShortageQty = YRCXmlUtils.getAttribute(eleShipmentLine, "ShortageQuantity");
			
			// Text that is not a number throws NumberFormatException, and the remaining panes are
			// not created.
			Double shortageQty = new Double(strShortageQty);
			if( shortageQty.doubleValue() != 0 )	{			
				createShortagePanes(eleShipmentLine,paneNo++,gridData);			
			}
	
		}
					
						
		
		if( parent.composite11.getParent() instanceof ScrolledComposite) {
			ScrolledComposite sc = (ScrolledComposite)parent.composite11.getParent();
			parent.composite11.layout(true,true);
			sc.setContent(parent.composite11);
			// After the new panes are laid out, the minimum size is reset to their computed size,
			// so the scrolled area can scroll over all of them.
			sc.setMinSize(parent.composite11.computeSize(SWT.DEFAULT,SWT.DEFAULT,true));
		}
		
	}
	
	private void createShortagePanes(Element eleShipmentLine,int shortageNo, GridData gridData){
		
		compShortage[shortageNo] = new SOPCustomerPickItemShortageComposite(parent.composite11, SWT.NONE, eleShipmentLine,documentType);
		compShortage[shortageNo].setLayoutData(gridData);
		// Registers the newly added pane with the framework so its own bindings take effect.
		addAndBindNewControl(parent.composite11);
		
	}
	
	public void setIndividualReasons() {
		getTargetModel("ShipmentLine");
		int iComposite = 0;
		
		Element eleSelectedRadio = getTargetModel("SelectedRadioButton");
		String strSelectedRadio = YRCXmlUtils.getAttribute(eleSelectedRadio, "radioSelection");
		// Only the item-level choice writes per-line reasons; for any other choice the shipment
		// lines are left unchanged.
		if(strSelectedRadio.equals("IndividualShortage")) {
		Element eleShipmentDetails = getModel("ShipmentDetails");
		Element eleShipmentLines = YRCXmlUtils.getChildElement(eleShipmentDetails, "ShipmentLines");
		NodeList nlShipmentLine = eleShipmentLines.getElementsByTagName("ShipmentLine");
		//Item panes exist only for lines with a shortage, in the same order
		for(int i=0; i< nlShipmentLine.getLength(); i++){
			Element eleShipmentLine  = (Element)nlShipmentLine.item(i);
			String shortageQty = YRCXmlUtils.getAttribute(eleShipmentLine, "ShortageQuantity");
			Double dblShortageQty = new Double(shortageQty);
			if( dblShortageQty.doubleValue() != 0 ) {
				String strReason = ((SOPCustomerPickItemShortageComposite)compShortage[iComposite]).getSelectedRadioButton();
				Element eleReasoncode = ((SOPCustomerPickItemShortageComposite)compShortage[iComposite]).getTargetModelForReasonCode();
				YRCXmlUtils.setAttribute(eleShipmentLine, "ShortageReason", strReason);
				YRCXmlUtils.setAttribute(eleShipmentLine, "ReasonCode", YRCXmlUtils.getAttribute(eleReasoncode, "CancelReasonCode"));
				// The index advances only for nonzero lines, matching paneNo in
				// createDynamicComposite. For example, with shortages 0, 3 and 1, panes 0 and 1
				// feed the second and third lines.
				iComposite++;
			}
		}
		}
	}
	
	

}
