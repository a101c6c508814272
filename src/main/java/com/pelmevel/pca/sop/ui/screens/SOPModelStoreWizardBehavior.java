/*
 * Prepares a model-store wizard's model before it finishes. It stamps StoreDetails with the
 * calling organization as EnterpriseCode. For a ShipNode flagged IsModelStore, it sets interface
 * and inventory-tracking attributes according to Rules@StoreLayoutType. It then passes the owner
 * document to setDetailModelDocument. getModelStoreInterfaceType separately resolves a node's
 * InterfaceType from the model's MasterData.
 */
package com.pelmevel.pca.sop.ui.screens;

import com.pelmevel.ycp.ui.screens.util.YCPUISystem;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;

public class SOPModelStoreWizardBehavior extends SOPWizardBehavior {
	private static String noLocationLayout = "NO_LOC";
	private static String multiLocationLayout = "MULTI_LOC";
	@Override
	public void beforeFinishActions(YFCElement modelElem) {
		// The parent's finish preparation runs first, so the attributes set below are applied on
		// top of whatever it left in the model.
		super.beforeFinishActions(modelElem);
		YCPUISystem.trace("Child:beforeFinishAction");
		YCPUISystem.trace("Child: model Element is \n" + modelElem);
		YFCElement storeElem = modelElem.getChildElement("StoreDetails");
		
		//Add Store details 
		if (!YFCObject.isVoid(storeElem)) {
		// ShipNode Changes for EnterpriseCode
		    storeElem.setAttribute("EnterpriseCode",
			    modelElem.getAttribute("CallingOrganizationCode"));
			YFCElement nodeElem = storeElem.getChildElement("ShipNode");
		YFCElement rulesElem = storeElem.getChildElement("Rules");
		    // Both ShipNode and Rules must be present; if either is missing, only EnterpriseCode
		    // is set.
		    if (!YFCObject.isVoid(nodeElem) && !YFCObject.isVoid(rulesElem)) {
				boolean isModelStore = nodeElem.getBooleanAttribute("IsModelStore");
				// set the node attributes for the model store layout
				if (isModelStore) {
					YCPUISystem
					        .trace("*********Before Backend Servlet Call: Model store processing*******");
					// Any layout other than NO_LOC, including an absent StoreLayoutType, gets the
					// integrated, inventory- and tag-tracked setup.
					if (!noLocationLayout.equals(rulesElem.getAttribute("StoreLayoutType"))) {
						nodeElem.setAttribute("InterfaceType", "INTEGRATED_WMS");
						nodeElem.setAttribute("InventoryTracked", "Y");
						nodeElem.setAttribute("TagTrackedInventory", "Y");
						// For MULTI_LOC the BackroomLocation attribute is dropped from Rules
						// before the model is submitted.
						if (multiLocationLayout.equals(rulesElem.getAttribute("StoreLayoutType"))){
							//Specific attribute need to be removed in case of Multi Location
							rulesElem.removeAttribute("BackroomLocation");
						}
					} else {
						// NO_LOC only switches the interface type; the tracking attributes are
						// left as they were.
						nodeElem.setAttribute("InterfaceType", "YFX");
					}
				}
			}
		}
		// Runs whether or not StoreDetails existed, so the detail document is always set from
		// modelElem.
		setDetailModelDocument(modelElem.getOwnerDocument());
	}

	/**
	 * Linear search of MasterData/ModelStoreLists for the Organization whose OrganizationCode
	 * equals the node's ModelStoreNo; the first match wins. Returns its Node@InterfaceType, or
	 * null if MasterData, the list, a match or that Node is absent.
	 */
	private String getModelStoreInterfaceType(YFCElement modelElem, YFCElement nodeElem) {
	   String modelStore = nodeElem.getAttribute("ModelStoreNo");
		YFCElement masterDataElem = modelElem.getChildElement("MasterData");
		YFCElement modelStoreListElem=null;
		String interfaceType = null;
		if(masterDataElem!=null){
		   modelStoreListElem = masterDataElem.getChildElement("ModelStoreLists");
		}
		if(modelStoreListElem!=null){
		   YFCNodeList modelStoreList = modelStoreListElem.getElementsByTagName("Organization");
		   YFCElement modelStoreElem=null;
		   YFCElement selectedModelStoreElem=null;
		   String currentModelStore = null;
		   for(int storeCount=0; storeCount < modelStoreList.getLength(); storeCount++){
		   modelStoreElem = (YFCElement)modelStoreList.item(storeCount);
		      currentModelStore = modelStoreElem.getAttribute("OrganizationCode");
		      if (modelStore.equals(currentModelStore)){
		         selectedModelStoreElem = modelStoreElem;
		         break;
		      }
		   }
		   if(selectedModelStoreElem!=null){
		      YFCElement orgNodeElem = selectedModelStoreElem.getChildElement("Node");
		      if(orgNodeElem!=null){
		         interfaceType = orgNodeElem.getAttribute("InterfaceType");
		         return interfaceType;
		      }
		   }
		}
		return interfaceType;
	}

}
