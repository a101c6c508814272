/*
 * Drives a business-rule detail screen that edits two rule entries, either for one qualified tag
 * or, when no tag is given, as defaults. On init the inherited setup runs, then Save is disabled
 * when the input carries DisableSaveFlag "Y" and no tag. setDefaults flattens the model's rule
 * elements into attributes, then decides whether the warning shows and Delete is disabled.
 * createInputDocument builds a RulesList with both rule names, and beforeSaveActions stamps the
 * tag onto each rule before the inherited save.
 */
package com.pelmevel.pca.ycd.ui.screens;

import com.pelmevel.pca.ycd.ui.screens.forms.YCDVersionSpecificShipmentRule;
import com.pelmevel.ycp.common.YCPDomUtils;
import com.pelmevel.ycp.ui.screens.YCPBusinessRulesDtlBehavior;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;

import javax.swing.Action;

/**
 * Behavior class for YCDVersionSpecificShipmentRule
 * 
 */

public class YCDVersionSpecificShipmentRuleBehavior extends YCPBusinessRulesDtlBehavior {
	
	/**
	 * Assigned in setDefaults and read by showUnavailableWarning, so it stays null until
	 * setDefaults has run.
	 */
	YCDVersionSpecificShipmentRule myForm = null;
	
	public YCDVersionSpecificShipmentRuleBehavior() {
		super();
	}

	/**
	 * Indicate whether a model should be created or cleared for the form.
	 * @return True if a model should be created or cleared from the form's model pool.
	 */
	public boolean isFormModelRequired() {
		return true;
	}

	/**
	 * Sets the form title, converts the rule elements of the detail model into attributes
	 * and shows or hides the warning images.
	 */
	public void setDefaults() {
		myForm = (YCDVersionSpecificShipmentRule) getForm();
		myForm.setTitle(getString("Qualified_Fulfillment_Rule_Screen"));
		YFCElement modelElem = getDetailModelElement();
		// Uses the detail model element as both source and target, with RuleSetFieldName and
		// RuleSetValue as the name and value keys.
		YCPDomUtils.convertElementsIntoAttributes(modelElem,modelElem,"RuleSetFieldName",false,"RuleSetValue",false);
		// Must follow the assignment of myForm, because the warning helper reads the form's labels
		// through it.
		showHideImages();
	}

	public void beforeSaveActions(YFCElement elem) {
		YFCIterable<YFCElement> children = elem.getChildren();
		// Every child rule receives the parent's QualifiedTagId, so all saved rules share one tag
		// scope.
		for (YFCElement rules : children) {
			rules.setAttribute("QualifiedTagId", elem.getAttribute("QualifiedTagId"));
		}
		super.beforeSaveActions(elem);
	}

	/**
	 * Worked cases: input tag "T1" with the first Rules child tagged "T1" hides the warning, while
	 * any other tag on that child shows it. With no tag and DisableSaveFlag "N" on the detail
	 * model, the warning shows unless the first Rules child has a RulesKey. Any other flag value
	 * hides it.
	 */
	private void showHideImages() {
		String qaulifiedTagId =  getInputElement().getAttribute("QualifiedTagId");
		boolean showImage = true;
		YFCElement detailModelElement = getDetailModelElement();
		if (!YFCCommon.isVoid(qaulifiedTagId)) {
			YFCIterable<YFCElement> childElement = detailModelElement.getChildren("Rules");
			// Only the first Rules child is compared; later children are ignored.
			if(childElement.iterator().hasNext()) {
				YFCElement element = childElement.iterator().next();
				if (qaulifiedTagId.equals(element.getAttribute("QualifiedTagId"))) {
					showImage = false;
				}
			}
		} else if (YFCCommon.equals("N", detailModelElement.getAttribute("DisableSaveFlag"))) { // show image if there is no rule set configuration
			YFCIterable<YFCElement> children = detailModelElement.getChildren("Rules");
			if(children.iterator().hasNext()) {
				YFCElement element = children.iterator().next();
				if(!YFCCommon.isVoid(element.getAttribute("RulesKey"))) {
					showImage = false;
				}
			}
		} else {
			showImage = false;
		}
		// One flag drives both calls, so a visible warning always comes with Delete disabled.
		showUnavailableWarning(showImage);
		disableDelete(showImage);
	}

	/**
	 * Both Rules children get the same scoping: the model's tag when present, otherwise
	 * QualifiedTagRequired "N" in place of a tag.
	 */
	public YFCDocument createInputDocument() {

	    YFCElement modelElem = getDetailModelElement();
		YCPDomUtils.convertElementsIntoAttributes(modelElem,modelElem,"RuleSetFieldName",false,"RuleSetValue",false);
		YFCDocument doc = YFCDocument.createDocument("RulesList");
		YFCElement elem = doc.getDocumentElement();
		YFCElement child = elem.createChild("Rules");
		child.setAttribute("RuleSetFieldName","YCD_USE_FULFILLMENT_SCREEN");
		if(!YFCCommon.isVoid(modelElem.getAttribute("QualifiedTagId"))) {
			child.setAttribute("QualifiedTagId", modelElem.getAttribute("QualifiedTagId"));
		} else {
			child.setAttribute("QualifiedTagRequired","N");
		}
		child = elem.createChild("Rules");
		child.setAttribute("RuleSetFieldName","YCD_SHIPMENT_OPTIMIZATION_RULE");
		if(!YFCCommon.isVoid(modelElem.getAttribute("QualifiedTagId"))) {
			child.setAttribute("QualifiedTagId", modelElem.getAttribute("QualifiedTagId"));
		} else {
			child.setAttribute("QualifiedTagRequired","N");
		}
        return doc;	
	}

	public void init(Object obj) {
		super.init(obj);
		// Runs after the inherited init, which sets up the input element it reads.
		disableSave();
	}

	/**
	 * Only disables the first action named "Save"; in every other case Save is left as it was,
	 * never re-enabled here.
	 */
	private void disableSave() {
		String disableSaveFlag = getInputElement().getAttribute("DisableSaveFlag");
		String qualifiedTagId = getInputElement().getAttribute("QualifiedTagId");

		if (YFCCommon.equals(disableSaveFlag, "Y") && YFCCommon.isVoid(qualifiedTagId)) {
			Action[] actions = getForm().getActions();
			for (Action action :actions) {
				Object value = action.getValue(Action.NAME);
				if(value instanceof String) {
					if(YFCCommon.equals("Save", value)) {
						action.setEnabled(false);
						return;
					}
				}
			}
		}
	}

	private void showUnavailableWarning(boolean show) {
		if(show) {
			myForm.lblWarningIcon.setIcon(myForm.getIcon("com/pelmevel/pca/ycd/ui/icons/warning.gif"));
			// Without a tag the text reports a missing default rule; with a tag it reports a
			// missing rule for that tag.
			if(YFCCommon.isVoid(getDetailModelElement().getAttribute("QualifiedTagId"))) {
				myForm.lblWarningMessage.setText(myForm.getString("Warning_Msg_No_Default_Rule_Configured"));
			} else {
				myForm.lblWarningMessage.setText(myForm.getString("Warning_Msg_No_Rule_Configured"));
			}
			myForm.lblWarningMessage.setVisible(show);
		} else {
			myForm.lblWarningIcon.setVisible(show);
			myForm.lblWarningMessage.setVisible(show);
		}
	}
	
	/**
	 * Sets the first action named "Delete" to the opposite of the flag, then stops; if no such
	 * action exists nothing changes.
	 */
	private void disableDelete(boolean disable) {
		Action[] actions = getForm().getActions();
		for (Action action :actions) {
			Object value = action.getValue(Action.NAME);
			if(value instanceof String) {
				if(YFCCommon.equals("Delete", value)) {
					action.setEnabled(!disable);
					return;
				}
			}
		}
	}

}
