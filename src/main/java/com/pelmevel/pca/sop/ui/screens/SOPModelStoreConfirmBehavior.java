/*
 * Fills the store confirmation form: it picks the intro text from the wizard ID, loads the
 * selected store's rules and ship node from the onboarding backend into StoreDetails, and shows
 * the store's corporate address. getData posts OrganizationCode as ShipnodeKey to
 * getModelStoreDetails, copies the returned Rules attributes onto StoreDetails/Rules, normalises
 * the model store fields and replaces the ShipNode child. setDefaults then builds the address
 * panel from that ShipNode's ShipNodePersonInfo.
 */
package com.pelmevel.pca.sop.ui.screens;

import com.pelmevel.pca.sop.ui.screens.forms.SOPStoreDetails;
import com.pelmevel.ycp.ui.screens.YCPSimpleBehavior;
import com.pelmevel.ycp.ui.screens.util.YCPScreenUtils;
import com.pelmevel.ycp.ui.screens.util.YCPUISystem;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.ui.YFCFrame;
import com.pelmevel.yfc.ui.YFCPanel;

/**
 * This class defines the behavior of SOP ModelStore Confirmation Form
 * 
 */
public class SOPModelStoreConfirmBehavior extends YCPSimpleBehavior {
	
	@Override
	public void getData(YFCElement elem) {
		super.getData(elem);
		SOPStoreDetails form = (SOPStoreDetails) getForm();
		String wizardId = elem.getAttribute("ResourceIDForMasterData");
		
		// Only SOPCNW100 and SOPCNW300 set an intro; any other ResourceIDForMasterData leaves the
		// text unchanged.
		if ("SOPCNW100".equals(wizardId)) {
		  YCPUISystem.trace("Setting the intro for onboard");
		  form.txtStoreConfirmIntro.setText(getString("SOW_Store_Details_Confirmation_Intro"));
		} else if ("SOPCNW300".equals(wizardId)) {
		  YCPUISystem.trace("Setting the intro for change follower");
		  form.txtStoreConfirmIntro.setText(getString("SOW_Change_Model_Store_For_a_Store_Details_Intro"));
		} 
		YFCElement storeDetails = elem.getChildElement("StoreDetails");
		String selectedStore = storeDetails.getAttribute("OrganizationCode");
		YCPUISystem.getFrame().setMessage(YFCFrame.getString("Loading_Model_Store_Info"));
		YFCDocument inDoc = YFCDocument.createDocument("ShipNode");
		inDoc.getDocumentElement().setAttribute("ShipnodeKey", selectedStore);
		YCPUISystem.trace("Calling getShipNode List for ShipnodeKey " + selectedStore);
		YFCDocument outDoc = YCPUISystem.getFrame().post("com.pelmevel.pca.sop.ui.backend.SOPOnboardStoreAPI",
				"getModelStoreDetails", inDoc);
		YCPUISystem.getFrame().setMessage(YFCFrame.getString("Done"));
		YCPUISystem.trace("getModelStoreDetails Output :" + outDoc);
		if (outDoc != null) {
			YFCElement shipNodeElem = outDoc.getDocumentElement().getChildElement("ShipNode");
			if (shipNodeElem != null) {
				YFCElement storeRulesElem = shipNodeElem.getChildElement("Rules");
				// Here the existing Rules child is not removed first; the returned attributes are
				// copied onto it.
				if (!YFCObject.isVoid(storeRulesElem)) {
					YFCElement uiRulesElem = storeDetails.getChildElement("Rules", true);
					uiRulesElem.setAttributes(storeRulesElem.getAttributes());
				} else {
					YCPUISystem.trace("Rules element from getModelStoreDetails is null");
				}
				String modelStore=shipNodeElem.getAttribute("ModelStoreNo");
				String isModelStore=shipNodeElem.getAttribute("IsModelStore");
				YCPUISystem.trace("IsModelStore :"+isModelStore);
				YCPUISystem.trace("ModelStore :"+ modelStore);
				// A blank ModelStoreNo or an IsModelStore other than Y or N marks the store as its
				// own model: ModelStoreNo is dropped and IsModelStore set true. For example,
				// IsModelStore N with an empty ModelStoreNo becomes a model store, while N with
				// ModelStoreNo S1 is left unchanged.
				if(YFCObject.isVoid(modelStore)||(!"Y".equals(isModelStore)&&!"N".equals(isModelStore))){
					shipNodeElem.removeAttribute("ModelStoreNo");
					shipNodeElem.setAttribute("IsModelStore",true);					
				}
				YCPUISystem.trace("trying to optionally delete shipNode child element from Root/StoreDetails element");
				// The old ShipNode is removed before the import so setDefaults reads the address
				// from the returned one.
				if(storeDetails.getChildElement("ShipNode") != null)
				      storeDetails.removeChild(storeDetails.getChildElement("ShipNode"));  
				storeDetails.importNode(shipNodeElem);
			} else {
				YCPUISystem.trace("GetShipNodeList didn't return any output for the given shipnodeKey :" + selectedStore);
				YCPUISystem.getFrame().setMessage("Failed_To_Obtain_Store_Details_For_Selected_Store");
			}
		} else {
			YCPUISystem.trace("The output of getModelStoreDetails is null");
		}

	}

	public void setDefaults(YFCElement elem) {
		super.setDefaults(elem);
		YFCElement storeDetails = elem.getChildElement("StoreDetails");
		YFCElement shipNode = null;
		YFCElement addressElem = null;
		YFCPanel form = null;
		if (storeDetails != null)
			shipNode = storeDetails.getChildElement("ShipNode");
		

		if (shipNode != null) {
			YCPUISystem.trace("Found the shipnode person info");
			addressElem = shipNode.getChildElement("ShipNodePersonInfo");
		}
		// Without a ShipNodePersonInfo under StoreDetails/ShipNode, no address panel is added.
		if (addressElem != null) {
			form = YCPScreenUtils.addInnerAddressPanel("SOPCNW111",
					((SOPStoreDetails) getForm()).pnlCorporateAddress, getForm(),
					addressElem);

		} else {
			YCPUISystem.trace("Could not find any address for this node");
		}
		
	
	}
}
