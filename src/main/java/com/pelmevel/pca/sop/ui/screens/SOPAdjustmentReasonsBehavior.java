/*
 * Loads the store's currency symbols from the onboarding backend into the StoreDetails model and
 * shows them as prefix and postfix labels on the form. getData runs the base load, then posts
 * StoreDetails to getStoreCurrencyDetails and imports the reply under StoreDetails. setDefaults
 * later reads the Currency child from that same model to set the labels.
 */
package com.pelmevel.pca.sop.ui.screens;

import com.pelmevel.pca.sop.ui.screens.forms.SOPAdjustmentReasons;
import com.pelmevel.ycp.ui.screens.YCPSimpleBehavior;
import com.pelmevel.ycp.ui.screens.util.YCPUISystem;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/**
 * This class defines the behavior of SOP Adjustment Reasons Form
 * 
 */
public class SOPAdjustmentReasonsBehavior extends YCPSimpleBehavior {
	@Override
	public void getData(YFCElement elem) {
		super.getData(elem);
		setCurrencyLabels(elem);
	}

	private void setCurrencyLabels(YFCElement elem) {

		YFCElement storeDetails = elem.getChildElement("StoreDetails");
		YFCDocument inDoc = SOPWizardBehavior.getDocumentForElement(storeDetails);
		// Any earlier Currency child is dropped before the reply is imported, so repeated loads do
		// not leave an old Currency element beside the new data.
		YFCElement currencyElem = storeDetails.getChildElement("Currency");
		if (currencyElem != null) {
			storeDetails.removeChild(currencyElem);
		}
		YFCDocument outDoc = YCPUISystem.getFrame().post("com.pelmevel.pca.sop.ui.backend.SOPOnboardStoreAPI",
				"getStoreCurrencyDetails", inDoc);
		YCPUISystem.trace("GetStoreCurrencyDetails Output is:" + outDoc);
		// With no reply the model has no Currency child left, so setDefaults leaves both labels as
		// they are.
		if (outDoc != null) {
			YFCElement outEle = outDoc.getDocumentElement();
			storeDetails.importNode(outEle);
		}
		YCPUISystem.trace("StoreDetails after currency import:" + storeDetails);
	}
	/**
	 * 
	 * This method updates the prefix and postfix labels with the store's currency symbols
	 */
	public void setDefaults(YFCElement elem) {
		YFCElement storeDetails = elem.getChildElement("StoreDetails");
		YFCElement currencyElem = null;
		String prefix = null;
		String postfix = null;
		SOPAdjustmentReasons myform = (SOPAdjustmentReasons) getForm();
		if (storeDetails != null) {
			currencyElem = storeDetails.getChildElement("Currency");
			YCPUISystem.trace("Currency Element is :" + currencyElem);
		}
		if (currencyElem != null) {
			prefix = currencyElem.getAttribute("PrefixSymbol");
			postfix = currencyElem.getAttribute("PostfixSymbol");
		}
		YCPUISystem.trace("Prefix :" + prefix);
		YCPUISystem.trace("Postfix :" + postfix);
		// Each label is set only when its symbol is non-void, so a currency with only a prefix
		// symbol keeps the postfix label's existing text.
		if (!YFCObject.isVoid(prefix))
			myform.lblPrefix.setText(prefix);
		if (!YFCObject.isVoid(postfix)) {
			myform.lblPostfix.setText(postfix);
			YCPUISystem.trace("Setting post fix values");
		}
	}
}
