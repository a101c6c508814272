/*
 * Runs a store selection dialog that, on OK, opens a store-specific form for the chosen store.
 * init saves the caller's ModifyFlag and forces it to true before the base init. setDefaults
 * labels the dialog and binds the store lookup to the model. The OK handler closes the dialog and
 * opens the form named by FormToLoad, writing the chosen store into node or organization context
 * attributes and restoring the saved ModifyFlag.
 */
package com.pelmevel.pca.sop.ui.screens;

import com.pelmevel.pca.sop.ui.screens.forms.SOPLoadStore;
import com.pelmevel.ycp.ui.screens.YCPDetailsBehavior;
import com.pelmevel.ycp.ui.screens.util.YCPScreenUtils;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.ui.YFCBehavior;
import com.pelmevel.yfc.ui.YFCPanel;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;

import java.awt.event.ActionEvent;

public class SOPLoadStoreBehavior extends YCPDetailsBehavior {
	private SOPLoadStore myForm = null;
	
	/**
	 * Resource key read from the input element's Label attribute; when it is void, the dialog
	 * keeps its default label and title.
	 */
	String label = "";
	boolean modifyFlag = true;

	public YFCBehavior.EventHandler[] getEventHandlers() {
		return new YFCBehavior.EventHandler[] {
				new YFCBehavior.EventHandler("btnOK",
						"btnOKActionPerformed", "action", "actionPerformed",
						true),
				new YFCBehavior.EventHandler("btnCancel",
						"btnCancelActionPerformed", "action", "actionPerformed") };
	}

	public void btnOKActionPerformed(ActionEvent ev) throws YFCException {
		// A form with errors stays open.
		if (!getForm().hasError()) {
			// The change is published and the dialog closed before the next form opens; the model
			// read afterwards is still this dialog's model.
			YCPScreenUtils.fireUIChange(this,
					getForm().getModel(), getMode());
			getForm().close();
			showStoreSpecificForm();
		}
	}

	public void btnCancelActionPerformed(ActionEvent ev) throws YFCException {
		getForm().close();
	}

	public void setDefaults() {
		myForm = (SOPLoadStore) getForm();

		YFCElement myModel = getDetailModelElement();
		String entityName = myModel.getNodeName();

		label = getInputElement().getAttribute("Label");
		if (!YFCCommon.isVoid(label)) {
			myForm.lblStore.setText(getString(label));
			myForm.setTitle(getString(getInputElement().getAttribute(
			"DetailTitle")));
		}
		initLookupFieldProperties(entityName);

	}

	// defaulting the form component properties
	private void initLookupFieldProperties(String entityName) {

		String searchElementString = "<SearchElement>"
				+ "<DynamicAttributes><Node NodeType='Store' />"
				+ "</DynamicAttributes>" + " </SearchElement>";

		// For an entity named Root the lookup binds to xml:/Root@SelectedStore and lists the
		// organizations under xml:/Root/MasterData/Organizations/@Organization, taking
		// OrganizationCode as the code.
		myForm.lkpStore.setName("xml:/" + entityName + "@SelectedStore");
		myForm.lkpStore.putClientProperty("YFCXMLBinding.codeAttribute",
				"OrganizationCode");
		myForm.lkpStore.putClientProperty("YFCXMLBinding.descriptionAttribute",
				"OrganizationName");
		myForm.lkpStore.putClientProperty("YFCXMLBinding.listName", "xml:/"
				+ entityName + "/MasterData/Organizations/@Organization");
		myForm.lkpStore.putClientProperty("YFCXMLBinding.isMandatory", "true");

	}

	private void showStoreSpecificForm() {
		YFCElement screenModel = getForm().getModel();
		String selectedStore = screenModel.getAttribute("SelectedStore");
		String formToLoad = screenModel.getAttribute("FormToLoad");
		boolean isNodeSpecific = screenModel
				.getBooleanAttribute("NodeSpecific");
		String groupLevel = screenModel.getAttribute("GroupLevel");
		String orgCode = screenModel.getAttribute("OwnerOrganizationCode");
		screenModel.setAttribute("ModifyFlag", isModifyFlag()); //restoring the original flag for child screens like AdjustReasons
		// Node-specific forms get the store as NodeKey, Node and CallingNodeKey, plus the owner
		// organization as calling organization at Enterprise group level; other forms get the
		// store itself as CallingOrganizationCode.
		if (isNodeSpecific) {
			screenModel.setAttribute("NodeKey", selectedStore);
			screenModel.setAttribute("Node", selectedStore);
			screenModel.setAttribute("CallingNodeKey", selectedStore);
			if("Enterprise".equals(groupLevel))	 {
				screenModel.setAttribute("CallingOrganizationCode", orgCode);
			}
		} else {
			screenModel.setAttribute("CallingOrganizationCode", selectedStore);
		}

		YFCPanel formToDisplay = getForm().getFrame().newForm(formToLoad, screenModel);
		getForm().getFrame().showForm(formToDisplay);
	}
	public void init(Object obj) {

		// Must run before super.init so the base initialisation sees ModifyFlag true; obj must be
		// a YFCElement because it is cast here.
		overrideModifyFlag(obj);
		super.init(obj);

	}
	/**
	 * Saves the incoming modify flag and forces it to true on the input element
	 * 
	 * @param obj
	 */
	private void overrideModifyFlag(Object obj) {
		YFCElement inputElement = (YFCElement)obj;
		setModifyFlag(inputElement.getBooleanAttribute("ModifyFlag")) ;
		inputElement.setAttribute("ModifyFlag", true) ;
		
	}

	public boolean isModifyFlag() {
		return modifyFlag;
	}

	public void setModifyFlag(boolean modifyFlag) {
		this.modifyFlag = modifyFlag;
	}
}
