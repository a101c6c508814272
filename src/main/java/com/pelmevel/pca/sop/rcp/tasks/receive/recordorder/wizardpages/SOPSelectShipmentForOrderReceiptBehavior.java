package com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages;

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

/**
 * Page behavior that fetches details for the chosen shipment, then fetches UOM lists for its lines
 * in one batched call before moving to the next wizard page.
 */
public class SOPSelectShipmentForOrderReceiptBehavior extends YRCWizardPageBehavior{

	private String shipmentKey;
	private String formId;
	SOPSelectShipmentForOrderReceipt parent = null;

	public SOPSelectShipmentForOrderReceiptBehavior(Composite parent, String form_id)
	{
		super(parent);
		// The form_id argument is not used; API calls are always made under the wizard's form id.
		formId = "com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizards.SOPRecordOrderReceiptWizard";
		this.parent = (SOPSelectShipmentForOrderReceipt)parent;
	}	

	@Override
	public void initPage() 
	{
		// Re-setting the model with its own element refreshes the bound table before focus and the
		// default selection are applied.
		final Element tblModelElement = getModel("ShipmentListForOrder");
		setModel("ShipmentListForOrder", tblModelElement);		
		parent.setTableFocus();
	}
	
	/*This method will get called when user clicks on proceedButton inorder to get 
	 * shipment details.
	 */
	public void callGetShipmentDetailsApi(String selectedshipmentKey)
	{
		shipmentKey=selectedshipmentKey;
		final YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetShipmentDetails_SelectShipmentForReceipt");
		ctx.setFormId(formId);
		ctx.setInputXml(getInputXml());
		callApi(ctx);
	}
	
	/*This method will get called  on proceedButton inorder to get 
	 * uoms for the items in a shipment in a single batched call.
	 */
	public void callGetItemUOMListApi(String[] strApiNames, Document[] docInputocs)
	{
		final YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(strApiNames);
		ctx.setFormId(formId);
		ctx.setInputXmls(docInputocs);
		callApi(ctx);
	}
	
	/**
	 *	Create input for GetShipmentDetails API.
	 */
	private Document getInputXml() 
	{
		Element newele = YRCXmlUtils.createFromString("<Shipment/>").getDocumentElement();
		YRCXmlUtils.setAttribute(newele, "ShipmentKey", shipmentKey);
		setModel("InputToGetShipmentDetails", newele);
		return SOPReceivingUtil.setAdditionalAttribute(newele).getOwnerDocument();
	}
	
	

	public void handleApiCompletion(YRCApiContext ctx) 
{
		int totalNumberOfRecords=0;
		// A negative invoke status skips the shipment-details handling, so the page stays put.
		if (ctx.getInvokeAPIStatus() >= 0) {
			if (ctx.getApiName().equals("GetShipmentDetails_SelectShipmentForReceipt")) 
			{
				Element outXml = ctx.getOutputXml().getDocumentElement();
				Element ele1=YRCXmlUtils.getChildElement(outXml,"ShipmentLines");
				totalNumberOfRecords=YRCXmlUtils.getIntAttribute(ele1,"TotalNumberOfRecords");

				// Arrays are sized from TotalNumberOfRecords, but only lines with a non-empty
				// ItemID fill a slot, so only the filled leading slots are passed to the batched
				// call.
				String[] commandNames= new String[totalNumberOfRecords];
				Document[] inputDocs= new Document[totalNumberOfRecords];				
				
				Iterator iterCheck=YRCXmlUtils.getChildren(ele1);
				int i=0;
				while(iterCheck.hasNext())
				{
					Element elemShipmentLine=(Element)iterCheck.next();
					String itemID = YRCXmlUtils.getAttribute(elemShipmentLine,"ItemID");
					String organizationCode=SOPApplicationContext.getInstance().getEnterpriseCode();
					if(	!YRCPlatformUI.isVoid(itemID) )
					{					
						Element itemElem = YRCXmlUtils.createFromString("<Item/>").getDocumentElement();
						itemElem.setAttribute("ItemID", itemID);
						itemElem.setAttribute("CallingOrganizationCode", String.valueOf(organizationCode));
						inputDocs[i] = itemElem.getOwnerDocument();
						commandNames[i++] = "GetItemUOMList_SelectShipmentForReceipt";
					}					
				}
				setModel("ShipmentDetailsForOrder",outXml);
				// With no item lines there is nothing to batch, so the wizard advances straight
				// away.
				if(i!=0){
					this.callGetItemUOMListApi(Arrays.copyOf(commandNames, i), Arrays.copyOf(inputDocs, i));}
				else
					getWizBehavior().showNextPage();
			}
		}
		// The UOM results are applied only when this API name completes with a non-negative
		// invoke status.
		if(ctx.getInvokeAPIStatus() >= 0 && ctx.getApiName().equals("GetItemUOMList_SelectShipmentForReceipt"))
		{	
			Element tblModelElement = getModel("ShipmentDetailsForOrder");
			Document[] outXml = ctx.getOutputXmls();
			// Output j is paired with the j-th ShipmentLine that has an ItemID, since only those
			// lines produced a request.
			int k=0;
			for(int j=0;j<outXml.length;j++){
				Element shipmentLinesElem = YRCXmlUtils.getChildElement(tblModelElement,"ShipmentLines");
				NodeList nl1 = shipmentLinesElem.getElementsByTagName("ShipmentLine");
				while(YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute((Element) nl1.item(k),"ItemID")))
					k++;
				Element shipmentElem = (Element) nl1.item(k++);					
				YRCXmlUtils.importElement(shipmentElem, outXml[j].getDocumentElement());
				Hashtable smallTwoUOMS = SOPGetSmallestUOM.getSmallestTwoUOMS(outXml[j].getDocumentElement());
				// The smallest UOM becomes the base UOM and the second-smallest the default UOM,
				// for both received and damaged quantities.
				shipmentElem.setAttribute("ReceivedBaseUOM", (String) smallTwoUOMS.get("UOM1"));
				shipmentElem.setAttribute("ReceivedUOM", (String) smallTwoUOMS.get("UOM2"));
				shipmentElem.setAttribute("DamagedBaseUOM", (String) smallTwoUOMS.get("UOM1"));
				shipmentElem.setAttribute("DamagedUOM", (String) smallTwoUOMS.get("UOM2"));					
			}
			setModel("ShipmentDetailsForOrder",tblModelElement);
			getWizBehavior().showNextPage();
		}
	}
}
