package com.pelmevel.pca.sop.ui.screens;

import com.pelmevel.pca.sop.ui.screens.forms.SOPIsModelStore;
import com.pelmevel.ycp.ui.screens.YCPSimpleBehavior;
import com.pelmevel.yfc.dom.YFCElement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 *This class defines the behavior of IsModelStore Form
 */
public class SOPIsModelStoreBehavior extends YCPSimpleBehavior {

	public void setDefaults(YFCElement elem) {
		SOPIsModelStore myform = (SOPIsModelStore) getForm();
		ActionListener al = new ActionListener() {

			/**
			 * 
			 * This method handles onclick of the ModelStore and FollowerStore radiobuttons
			 */
			public void actionPerformed(ActionEvent e) {
				// Null makes setModelStoreLookup read the form's current model, so the choice just
				// made is used.
				setModelStoreLookup(null);
			}

		};
		myform.radModelStore.addActionListener(al);
		myform.radFollowerStore.addActionListener(al);
		// Both radio buttons share one listener, and the lookup state is applied once at setup.
		setModelStoreLookup(elem);
	}
	/**
	 * 
	 * This method enables the model store lookup field
	 * when the store is not a model store
	 */
	private void setModelStoreLookup(YFCElement elem) {
		SOPIsModelStore myform = (SOPIsModelStore) getForm();
		YFCElement storeDetails = null;
		YFCElement node = null;
		boolean isModelStore = false;
		if (elem == null)
			elem = getForm().getModel();
		if (elem != null)
			storeDetails = elem.getChildElement("StoreDetails");
		if (storeDetails != null)
			node = storeDetails.getChildElement("ShipNode");
		if (node != null)
			isModelStore = node.getBooleanAttribute("IsModelStore");
		// A missing StoreDetails, ShipNode or IsModelStore attribute counts as not a model store
		// and leaves the lookup enabled.
		if (false == isModelStore)
			myform.lkpModelStore.setEnabled(true);
		else
			myform.lkpModelStore.setEnabled(false);

	}
}
