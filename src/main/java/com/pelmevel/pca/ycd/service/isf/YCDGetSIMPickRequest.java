/*
 * Fetches one pick request from the SIM store service and can attach item details to its tasks.
 * getSIMPickRequest first checks that pickRequestId, ShipNode and EnterpriseCode are present, then
 * issues a GET on a path built from the node and the request id. When AddItemInformation is "Y",
 * stampItemOnPickTasks looks up the item for each pickTasks element and imports an Item element
 * shaped by the shared itemXmlTemplate. The returned document is the SIM response, possibly
 * enriched in place.
 */
package com.pelmevel.pca.ycd.service.isf;

import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.shared.dbi.YFS_Item;
import com.pelmevel.shared.ycm.YCMFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.shared.ycp.sim.YCPSIMApiManager;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Properties;

import org.w3c.dom.Document;

public class YCDGetSIMPickRequest implements YIFCustomApi {

	private static YFCLogCategory logger = YFCLogCategory
			.instance("com.pelmevel.pca.ycd.service.isf.YCDGetSIMPickRequest");

	/**
	 * Output template for getXML: only the listed Item, PrimaryInformation and InventoryParameters
	 * attributes are written into the imported element. It is built once and shared by every call.
	 */
	private static YFCElement itemXmlTemplate = YFCDocument.getDocumentFor("<Item ItemID=\"\" UnitOfMeasure=\"\"><PrimaryInformation Description=\"\" ImageID=\"\" ImageLabel=\"\" ImageLocation=\"\"/><InventoryParameters IsSerialTracked=\"\"/></Item>").getDocumentElement();

	public void setProperties(Properties prop) throws Exception {
	}

	public Document getSIMPickRequest(YFSEnvironment env, Document inDoc)
			{

		logger.beginTimer("getSIMPickRequest");
		
		// A void input is returned unchanged rather than rejected, so validation never runs for
		// it.
		if(YFCObject.isVoid(inDoc)){
			return inDoc;
		}

		YFCDocument yfcInDoc = YFCDocument.getDocumentFor(inDoc);
		YFCElement serviceInput = yfcInDoc.getDocumentElement();
		
		// These are read before validation but are used only after validateInput has confirmed
		// that all three are present.
		String pickReqId = serviceInput.getAttribute("pickRequestId");
		String node = serviceInput.getAttribute("ShipNode");
		String enterprise = serviceInput.getAttribute("EnterpriseCode");
		
		if(logger.isVerboseEnabled()){ 
			logger.verbose("Service Input is:-" + serviceInput.toString());
		}

		validateInput(serviceInput);
		
		YCPSIMApiManager simAPIMgr= YCPSIMApiManager.getInstance();
		// Example: ShipNode "S1" and pickRequestId "42" give "/stores/S1/pick-requests/42".
		String postRequestGETUrl = "/stores/"+node+"/pick-requests/"+pickReqId;
        YFCDocument pickRequest=null;
        
        pickRequest= simAPIMgr.doSIMGet((YFSContext)env, postRequestGETUrl, "pickRequest");
    
        String addItemInformation=serviceInput.getAttribute("AddItemInformation");
        
        // Only the exact value "Y" triggers enrichment; an absent or other value returns the SIM
        // response as received.
        if ("Y".equals(addItemInformation)){
        	stampItemOnPickTasks(env, enterprise,pickRequest.getDocumentElement());
        }
        
		logger.endTimer("getSIMPickRequest");

		return pickRequest.getDocument();
	}
	
	private void stampItemOnPickTasks(YFSEnvironment env, String enterprise,  YFCElement pickReq) {
		
		// getElementsByTagName matches pickTasks elements at any depth under the response root.
		YFCNodeList<YFCElement> pickTaskNL = pickReq.getElementsByTagName("pickTasks");
		
		YFCElement pickTask = null;
		
		for (int i=0;i<pickTaskNL.getLength();i++){
			pickTask = (YFCElement)pickTaskNL.item(i);
			// The item is keyed by the enterprise from the service input plus the task's
			// productId, productClass and unitOfMeasure.
			YFS_Item oItem = YCMFactory.getInstance().getItemFactory().getItemDetails((YFSContext)env, enterprise, pickTask.getAttribute("productId"), pickTask.getAttribute("productClass"), pickTask.getAttribute("unitOfMeasure"));
			// A task whose item is not found is left without an Item child, and the loop goes on.
			if(!YFCObject.isVoid(oItem)){
	    		pickTask.importNode(oItem.getXML(YFCDocument.createDocument(), itemXmlTemplate, "Item"));
			}
		}
		
	}

	private void validateInput(YFCElement serviceInput) {
		logger.beginTimer("validateInput");
		// If any one of the three is missing the call fails; the exception carries all three
		// values so the caller can see which were empty.
		if (YFCObject.isVoid(serviceInput.getAttribute("pickRequestId"))
				|| YFCObject.isVoid(serviceInput.getAttribute("ShipNode"))
				|| YFCObject.isVoid(serviceInput.getAttribute("EnterpriseCode"))) {
			YFCException ex = new YFCException("YCP0235");
			ex.setAttribute("pickRequestId", serviceInput.getAttribute("pickRequestId"));
			ex.setAttribute("ShipNode", serviceInput.getAttribute("ShipNode"));
			ex.setAttribute("EnterpriseCode", serviceInput.getAttribute("EnterpriseCode"));
			throw ex;
		}
		logger.endTimer("validateInput");
	}
}
