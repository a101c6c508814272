/*
 * Loads the details of the shipment picked on the select-shipment page, then, in one batched call,
 * the unit-of-measure lists for its lines that carry an ItemID, and moves the wizard on. The page
 * calls callGetShipmentDetailsApi, and each server reply comes back through handleApiCompletion,
 * which tells the two calls apart by API name. The "ShipmentDetails" model is stored after the
 * first reply and read back after the second. If no line has an ItemID, the wizard advances
 * without the second call.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.ui.util.SOPGetSmallestUOM;
import com.pelmevel.pca.sop.rcp.ui.wizards.inventory.receiving.util.SOPReceivingUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPSelectShipmentRecordBehavior extends YRCWizardPageBehavior {

		
	private String formId;
	private String shipmentKey;
	SOPSelectShipmentRecord parent = null;
	private static String Wizard_ID = "com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizards.SOPRecordShipmentReceiptWizard";
	public SOPSelectShipmentRecordBehavior(
			Composite parent, String form_id) {
		super(parent);
		formId = form_id;
		// The cast means the parent passed in must be a SOPSelectShipmentRecord, because initPage
		// calls setTableFocus on it.
		this.parent = (SOPSelectShipmentRecord)parent;
	}
	
	@Override
	public void initPage() {
		Element tblModelElement = getModel("ShipmentList");
		setModel("ShipmentList", tblModelElement);
		// This runs after the model is set, so the table already has rows; the first row is
		// selected and its ShipmentKey is stored for Proceed.
		parent.setTableFocus();
	}

	/**
	 * This method calls the getShipmentDetails API to get more details
	 * of the shipment selected by the user.
	 * 
	 * @param selectedshipmentKey
	 */
	
	public void callGetShipmentDetailsApi(String selectedshipmentKey)
	{
		// This is stored before getInputXml runs, because getInputXml reads the field rather than
		// taking a parameter.
		this.shipmentKey = selectedshipmentKey;
		YRCApiContext ctx = new YRCApiContext();  
		ctx.setApiName("GetShipmentDetailsSelectShipmentRecord");  
		// Both API calls use the wizard's id, not the page's formId.
		ctx.setFormId(Wizard_ID);  
		ctx.setInputXml(getInputXml());  
		callApi(ctx);
	}
	

	public void callGetItemUOMListApi(String[] strApiNames,Document[] docInputocs) 
	{
		YRCApiContext ctx = new YRCApiContext();  
		ctx.setApiNames(strApiNames);  
		ctx.setFormId(Wizard_ID);  
		ctx.setInputXmls(docInputocs);
		callApi(ctx);
	}
	private Document getInputXml() {
		 Element newele = YRCXmlUtils.createFromString("<Shipment/>").getDocumentElement();
		 YRCXmlUtils.setAttribute(newele,"ShipmentKey",shipmentKey);
		 		 
		// The bare ShipmentKey input is kept as a model before SOPReceivingUtil adds its
		// attributes; the owning document of the returned element is sent.
		setModel("InputToGetShipmentDetails",  newele);
		return SOPReceivingUtil.setAdditionalAttribute(newele).getOwnerDocument();  
	}
	
	public void handleApiCompletion(YRCApiContext ctx) {
		int totalNumberOfRecords=0;
		if (ctx.getInvokeAPIStatus() >= 0 && ctx.getApiName().equals("GetShipmentDetailsSelectShipmentRecord")) {
			Element outXml = ctx.getOutputXml().getDocumentElement();
			//Getting the Shipment Lines
			Element ele1 = YRCXmlUtils.getChildElement(outXml, "ShipmentLines");
			// The arrays are sized by TotalNumberOfRecords, but lines without an ItemID are
			// skipped, so i can end lower. For example, with 3 lines and one lacking an ItemID, i
			// is 2 and the copies below send 2 requests.
			totalNumberOfRecords = YRCXmlUtils.getIntAttribute(ele1, "TotalNumberOfRecords");
			String[] commandNames = new String[totalNumberOfRecords];
			Document[] inputDocs = new Document[totalNumberOfRecords];
			Iterator iterCheck = YRCXmlUtils.getChildren(ele1);
			String itemID ;
			String organizationCode;
			Element elemShipmentLine;
			int i=0;
			while (iterCheck.hasNext()) {
				elemShipmentLine = (Element) iterCheck.next();
				itemID = YRCXmlUtils.getAttribute(elemShipmentLine,"ItemID");
				// The enterprise code is the same for every line; only ItemID varies.
				organizationCode = SOPApplicationContext.getInstance().getEnterpriseCode();
				if(!YRCPlatformUI.isVoid(itemID))
				{
					inputDocs[i] = YRCXmlUtils.createFromString("<Item/>");
					Element itemElem = inputDocs[i].getDocumentElement();
					YRCXmlUtils.setAttribute(itemElem, "ItemID", itemID);
					YRCXmlUtils.setAttribute(itemElem, "CallingOrganizationCode", organizationCode);
					commandNames[i++] ="GetItemUOMListSelectShipmentRecord";
				}
			}
			// This is saved before the UOM call because that reply merges into it.
			setModel("ShipmentDetails",outXml);
			if(i != 0)
				
				callGetItemUOMListApi(Arrays.copyOf(commandNames, i), Arrays.copyOf(inputDocs, i));
			else
				getWizBehavior().showNextPage();
		}
		if (ctx.getInvokeAPIStatus() >= 0 && ctx.getApiName().equals("GetItemUOMListSelectShipmentRecord")) { 
			Element tblModelElement = getModel("ShipmentDetails");
			Document[] outXml=ctx.getOutputXmls();
			// Attach each item's UOM list to its shipment line and default the received and damaged UOMs
			int k = 0;
			for(int j=0;j<outXml.length;j++){
				Element shipmentLinesElem = YRCXmlUtils.getChildElement(tblModelElement, "ShipmentLines");
				NodeList nl1 = shipmentLinesElem.getElementsByTagName("ShipmentLine");
				// Output j is attached to the j-th ShipmentLine that carries an ItemID, so this relies
				// on the UOM requests having been built in the same line order.
				while (YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute((Element) nl1.item(k), "ItemID")))
					k++;
				Element shipmentElem = (Element) nl1.item(k++);
				YRCXmlUtils.importElement(shipmentElem,outXml[j].getDocumentElement() );
				// The two UOMs returned by the helper become the base and default UOMs for both
				// the received and the damaged quantities on the line.
				Hashtable smallTwoUOMS = SOPGetSmallestUOM.getSmallestTwoUOMS(outXml[j].getDocumentElement());
				shipmentElem.setAttribute("ReceivedBaseUOM", (String) smallTwoUOMS.get("UOM1"));
				shipmentElem.setAttribute("ReceivedUOM", (String) smallTwoUOMS.get("UOM2"));
				shipmentElem.setAttribute("DamagedBaseUOM",(String) smallTwoUOMS.get("UOM1"));
				shipmentElem.setAttribute("DamagedUOM", (String) smallTwoUOMS.get("UOM2"));
			}
			setModel("ShipmentDetails",tblModelElement);
			// The enriched model is written back before the wizard moves to the next page.
			getWizBehavior().showNextPage();
		}	
	}
}
