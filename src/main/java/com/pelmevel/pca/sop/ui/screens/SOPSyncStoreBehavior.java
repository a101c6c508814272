/*
 * Dialog for picking a store and asking the backend to synchronize it. setDefaults sets the label
 * and title from the input element and binds the store lookup to StoreTasks@SelectedStore, with
 * choices from MasterData organizations. OK, when the form reports no error, fires a UI change
 * with the model, closes the form and then posts a SynchStore request. Cancel closes the form's
 * frame without firing anything.
 */
package com.pelmevel.pca.sop.ui.screens;

import com.pelmevel.pca.sop.ui.screens.forms.SOPSyncStore;
import com.pelmevel.ycp.ui.screens.YCPDetailsBehavior;
import com.pelmevel.ycp.ui.screens.util.YCPScreenUtils;
import com.pelmevel.ycp.ui.screens.util.YCPUISystem;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.ui.YFCBehavior;
import com.pelmevel.yfc.ui.YFCFrame;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;

import java.awt.event.ActionEvent;

public class SOPSyncStoreBehavior extends YCPDetailsBehavior {

	private SOPSyncStore myForm = null;
	/**
	 * Holds the resource key read from the input's Label attribute during setDefaults.
	 */
	String label = "" ;

	public YFCBehavior.EventHandler[] getEventHandlers() {

		return new YFCBehavior.EventHandler[] {
				new YFCBehavior.EventHandler("btnOK", "btnOKActionPerformed", "action",
						"actionPerformed", true),
				new YFCBehavior.EventHandler("btnCancel", "btnCancelActionPerformed",
						"action", "actionPerformed") };
	}

	public void btnOKActionPerformed(ActionEvent ev) throws YFCException {		
		// With form errors present, nothing fires, closes or synchronizes; the dialog stays open.
		if(!this.getForm().hasError())
		{
			YCPScreenUtils.fireUIChange(this, this.getForm()
					.getModel(), this.getMode());
			this.getForm().close();			
			// The model is read from getForm() after close, so synchronization uses the values
			// held when OK was pressed.
			synchronizeStore();		
		}
	}

	public void btnCancelActionPerformed(ActionEvent ev) throws YFCException {
		this.getForm().getFrame().closeForm();
	}

	public void setDefaults() {
		myForm = (SOPSyncStore) getForm();
		label = getInputElement().getAttribute("Label") ;
		// The label and title are changed only when a Label key is supplied; DetailTitle is then
		// used as a resource key too.
		if(!YFCCommon.isVoid(label))
		{
			myForm.lblStore.setText(this.getString(label));
			myForm.setTitle(getString(getInputElement().getAttribute("DetailTitle"))) ;
		}
		// Lookup binding is configured whether or not a label was given.
		initLookupFieldProperties();
		
	}
	
	private void initLookupFieldProperties() {

		String searchElementString = "<SearchElement><DynamicAttributes><Node NodeType='Store' /></DynamicAttributes> </SearchElement>";
		// The binding path writes the chosen OrganizationCode to SelectedStore on the StoreTasks
		// model, which synchronizeStore later reads.
		myForm.lkpStore.setName("xml:/StoreTasks@SelectedStore");
		myForm.lkpStore.putClientProperty(
				"YFCXMLBinding.codeAttribute", "OrganizationCode");
		myForm.lkpStore.putClientProperty(
				"YFCXMLBinding.descriptionAttribute", "OrganizationName");
	    // The choices come from Organization elements under StoreTasks/MasterData/Organizations in
	    // the screen model.
	    myForm.lkpStore.putClientProperty("YFCXMLBinding.listName",
	    "xml:/StoreTasks/MasterData/Organizations/@Organization");
	    myForm.lkpStore.putClientProperty("YFCXMLBinding.isMandatory", "true");
	}

	/**
	 * Posts the selected store of the screen model to the backend for synchronization.
	 */
	private void synchronizeStore() {
	    YCPUISystem.trace("************Enter the StoreSpecificForm**********");
	    YFCElement screenModel = getForm().getModel();
	    String selectedStore = screenModel.getAttribute("SelectedStore");
	    // A new SynchStore document is built for each request, carrying only the selected store.
	    YFCElement storeModel = YFCDocument.createDocument("SynchStore").getDocumentElement();

	    // Without a selected store nothing is posted and no completion message is shown.
	    if(selectedStore != null){
            storeModel.setAttribute("SelectedStore", selectedStore);
            YCPUISystem.trace("Synching model store:" + selectedStore);
            // The request names the backend class and its synchModelStore operation and sends the
            // whole SynchStore document.
            YCPUISystem.getFrame().post("com.pelmevel.pca.sop.ui.backend.SOPOnboardStoreAPI", "synchModelStore", storeModel.getOwnerDocument());
            YCPUISystem.trace("Synching compelete");
            YFCFrame frame = YCPUISystem.getFrame();
            frame.setMessage(YFCFrame.getString("Synching_Complete"));
        }
    }
}
