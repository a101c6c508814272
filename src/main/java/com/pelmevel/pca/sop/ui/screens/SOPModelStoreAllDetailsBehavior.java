/*
 * Loads a selected model store's details, follower count and rules from the onboarding backend
 * into the StoreDetails model and shows its corporate address. getData posts the store's
 * OrganizationCode as ShipnodeKey to getModelStoreDetails and records TotalNumberOfRecords as
 * NoOfFollowers and in the intro text. It then replaces the Rules and ShipNode children with those
 * returned and removes the store from the model store list under MasterData. setDefaults builds an
 * address panel from the imported ShipNode's ShipNodePersonInfo.
 */
package com.pelmevel.pca.sop.ui.screens;

import com.pelmevel.pca.sop.ui.screens.forms.SOPModelStoreDetails;
import com.pelmevel.ycp.ui.screens.YCPSimpleBehavior;
import com.pelmevel.ycp.ui.screens.util.YCPScreenUtils;
import com.pelmevel.ycp.ui.screens.util.YCPUISystem;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.ui.YFCFrame;
import com.pelmevel.yfc.ui.YFCPanel;

import java.util.Iterator;

/**
 * This class defines the behavior of SOP ModelStoreAllDetails Form
 * 
 */
public class SOPModelStoreAllDetailsBehavior extends YCPSimpleBehavior {

	@Override
	public void getData(YFCElement elem) {
		super.getData(elem);
		YFCElement storeDetails = elem.getChildElement("StoreDetails");
		String selectedStore = storeDetails.getAttribute("OrganizationCode");
		// The status message shows Loading until the post returns and is then switched to Done
		// before the reply is checked.
		YCPUISystem.getFrame().setMessage(YFCFrame.getString("Loading_Model_Store_Info"));
		YFCDocument inDoc = YFCDocument.createDocument("ShipNode");
		inDoc.getDocumentElement().setAttribute("ShipnodeKey", selectedStore);
		YCPUISystem.trace("Calling getShipNode List for ShipnodeKey " + selectedStore);
		YFCDocument outDoc = YCPUISystem.getFrame().post("com.pelmevel.pca.sop.ui.backend.SOPOnboardStoreAPI",
				"getModelStoreDetails", inDoc);
		YCPUISystem.getFrame().setMessage(YFCFrame.getString("Done"));
		YCPUISystem.trace("getModelStoreDetails Output :" + outDoc);
		if (outDoc != null) {
			YFCElement shipNodeListElem = outDoc.getDocumentElement();
			String numberOfRecords = shipNodeListElem.getAttribute("TotalNumberOfRecords");
			// The count is stored as the string returned: TotalNumberOfRecords 3 makes
			// NoOfFollowers 3 and fills the intro's placeholder with 3.
			storeDetails.setAttribute("NoOfFollowers", numberOfRecords);			
			YCPUISystem.trace("Model store :" + selectedStore + " has " + numberOfRecords + " followers");
		    SOPModelStoreDetails form = (SOPModelStoreDetails) getForm();
		    form.txtStoreConfirmIntro.setText(YCPScreenUtils.getFormatedString("SOW_Change_Model_Store_Processes_Details_Intro",
		    		new String[]{numberOfRecords}));
		    YFCElement shipNodeElem = outDoc.getDocumentElement().getChildElement("ShipNode");
			if (shipNodeElem != null) {
				YFCElement storeRulesElem = shipNodeElem.getChildElement("Rules");
				// The old Rules child is removed first so only the service's Rules remains; if the
				// service sends none, StoreDetails is left without Rules.
				if(storeDetails.getChildElement("Rules") != null){
				     storeDetails.removeChild(storeDetails.getChildElement("Rules"));
				}
				if (storeRulesElem != null) {
					storeDetails.importNode(storeRulesElem);
				}
				removeSelectedStoreFromModelStore(elem, selectedStore);
				// The returned Rules attributes are also copied onto the StoreDetails Rules child,
				// fetched here with a second argument of true.
				if (!YFCObject.isVoid(storeRulesElem)) {
					YFCElement uiRulesElem = storeDetails.getChildElement("Rules", true);
					uiRulesElem.setAttributes(storeRulesElem.getAttributes());
				}
				// The same replace pattern is used for ShipNode, so setDefaults finds the address
				// from the ship node just returned.
				if(storeDetails.getChildElement("ShipNode") != null){
				     storeDetails.removeChild(storeDetails.getChildElement("ShipNode"));
				}
				storeDetails.importNode(shipNodeElem);
			} else {
				YCPUISystem.trace("GetShipNodeList didn't return any output for the given shipnodeKey :" + selectedStore);
				YCPUISystem.getFrame().setMessage("Failed_To_Obtain_Store_Details_For_Selected_Store");
			}
		} else {
			YCPUISystem.trace("The output of getModelStoreDetails is null");
		}
	}

	private void removeSelectedStoreFromModelStore(YFCElement rootNode, String selectedStore) {
		YFCElement masterDataElem = rootNode.getChildElement("MasterData");
		YFCElement modelStoreList = null;
		if (masterDataElem != null)
			modelStoreList = masterDataElem.getChildElement("ModelStoreLists");
		if (modelStoreList != null) {
			// Only the first entry whose OrganizationKey matches is removed; the method returns
			// straight away, so the loop never continues over the changed child list.
			for (YFCIterable children = modelStoreList.getChildren(); ((Iterator) children).hasNext();) {
				YFCElement store = (YFCElement) ((Iterator) children).next();
				String storeName = store.getAttribute("OrganizationKey");
				if (selectedStore.equals(storeName)) {
					YCPUISystem.trace("Removing the selected model store :" + storeName);
					modelStoreList.removeChild(store);
					return;
				}
			}
			YCPUISystem.trace("Couldn't find the selected store " + selectedStore + " from modelstoreList");
		}
	}

	public void setDefaults(YFCElement elem) {
		YFCElement storeDetails = elem.getChildElement("StoreDetails");
		YFCElement shipNode = null;
		YFCElement addressElem = null;
		YFCPanel form = null;
		super.setDefaults(elem);
		if (storeDetails != null)
			shipNode = storeDetails.getChildElement("ShipNode");

		if (shipNode != null) {
			YCPUISystem.trace("Found the shipnode person info");
			addressElem = shipNode.getChildElement("ShipNodePersonInfo");
		}
		// Without ShipNodePersonInfo no address panel is added and the corporate address panel is
		// left as is.
		if (addressElem != null) {
			form = YCPScreenUtils.addInnerAddressPanel("SOPCNW111",
					((SOPModelStoreDetails) getForm()).pnlCorporateAddress, getForm(),
					addressElem);

		} else {
			YCPUISystem.trace("Could not find any address for this node");
		}
	}

}
