/*
 * Drives the backroom pick options form. The options panel is shown only while the backroom pick
 * checkbox is selected, missing pick modes in the Rules element default to ENTRY_MODE, and an
 * inventory intro text is hidden for NO_LOC and ONE_LOC store layouts. setDefaults registers a
 * checkbox listener and then runs the three steps once against the supplied model. Later checkbox
 * changes re-evaluate only the panel, reading the form's current model.
 */
package com.pelmevel.pca.sop.ui.screens;

import com.pelmevel.pca.sop.ui.screens.forms.SOPBackroomPickEnabled;
import com.pelmevel.ycp.ui.screens.YCPSimpleBehavior;
import com.pelmevel.ycp.ui.screens.util.YCPUISystem;
import com.pelmevel.yfc.dom.YFCElement;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * 
 * This class defines the behavior of SOP BackroomPickEnabled form
 *
 */
public class SOPBackroomPickEnabledBehavior extends YCPSimpleBehavior {
	/**
	 * 
	 *This method handles onclick of IsBackroomPickEnabled checkbox 
	 */
	public void setDefaults(YFCElement elem) {
		SOPBackroomPickEnabled form = (SOPBackroomPickEnabled) getForm();
		ItemListener al = new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				// Passing null makes setBackScanPanel fall back to the form's current model rather
				// than the element given to setDefaults.
				setBackScanPanel(null);

			}

		};
		form.chkIsBackroomPickEnabled.addItemListener(al);
		setBackScanPanel(elem);
		setDefaultForScanOptions(elem);
		setAdditionalBackroomIntro(elem);
	}
	/**
	 * This method changes the intro message based on the store layout type
	 */
	private void setAdditionalBackroomIntro(YFCElement elem) {
		SOPBackroomPickEnabled form = (SOPBackroomPickEnabled) getForm();
		YFCElement storeDetails = null;
		YFCElement rules = null;
		String storeLayoutType = "";
		if (elem != null)
			storeDetails = elem.getChildElement("StoreDetails");
		if (storeDetails != null)
			rules = storeDetails.getChildElement("Rules");
		if (rules != null)
			storeLayoutType = rules.getAttribute("StoreLayoutType");

		// A missing or empty layout type is written back to the model as NO_LOC, but the local
		// value is not updated, so the visibility test below still sees the empty string and shows
		// the intro.
		if (("".equals(storeLayoutType) || storeLayoutType == null) && rules != null)
			rules.setAttribute("StoreLayoutType", "NO_LOC");
		YCPUISystem.trace("StoreLayoutType is :" + storeLayoutType);
		if ("NO_LOC".equals(storeLayoutType) || "ONE_LOC".equals(storeLayoutType)) {
			form.txtBackroomPickIntro_Invt.setVisible(false);
		} else {
			form.txtBackroomPickIntro_Invt.setVisible(true);
		}

	}
	/**
	 * This method displays the BackroomPick panel based on IsBackroomPickEnabled checkbox
	 */
	private void setBackScanPanel(YFCElement elem) {
		SOPBackroomPickEnabled myform = (SOPBackroomPickEnabled) getForm();
		YFCElement storeDetails = null;
		YFCElement rulesElem = null;
		boolean isBPReqd = false;
		if (elem == null)
			elem = getForm().getModel();
		if (elem != null)
			storeDetails = elem.getChildElement("StoreDetails");

		if (storeDetails != null) {
			rulesElem = storeDetails.getChildElement("Rules");
		}
		// Without a Rules element the panel stays hidden regardless of the checkbox, since
		// isBPReqd keeps its false default.
		if (rulesElem != null) {
			isBPReqd = myform.chkIsBackroomPickEnabled.isSelected();
		}
		YCPUISystem.trace("setBackScanPanel(): Rules element is :" + rulesElem);
		myform.pnlBackroomPickOptions.setVisible(isBPReqd);
	}
	/**
	 * This method populates entry mode as default for Scan options
	 */
	private void setDefaultForScanOptions(YFCElement elem) {
		YFCElement storeDetails = null;
		YFCElement rulesElem = null;
		String entryMode = "ENTRY_MODE";
		if (elem != null)
			storeDetails = elem.getChildElement("StoreDetails");
		if (storeDetails != null)
			rulesElem = storeDetails.getChildElement("Rules");
		if (rulesElem != null) {
			// Existing modes are kept and only absent attributes get ENTRY_MODE; nothing is added
			// when Rules is missing.
			if (!rulesElem.hasAttribute("BackroomPickMode"))
				rulesElem.setAttribute("BackroomPickMode", entryMode);
			if (!rulesElem.hasAttribute("InstorePickMode"))
				rulesElem.setAttribute("InstorePickMode", entryMode);
		}

	}
}
