/*
 * Starts undo customer pick from the shipment search or shipment details page. It takes the
 * shipment from whichever page is showing and rejects a void shipment. It then needs a superuser
 * login for permission SOPOBEM116, and opens the undo editor only for shipments in status "1400".
 * Otherwise it logs the superuser off and shows an error.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undocustomerpick.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages.SOPGenericShipmentDetails;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages.SOPGenericShipmentSearch;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undocustomerpick.editors.SOPUndoCustomerPickEditor;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPUndoCustomerPickAction extends YRCAction{

	public static String ACTION_ID = "com.pelmevel.sop.SOPUndoCustomerPickAction";
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	public void execute(IAction action) {
		
		// The desktop's current page is cast to YRCWizard, and its inner page decides where the
		// shipment comes from.
		Composite currentPage = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		Element elemShipment = null;
		if(currentPage instanceof SOPGenericShipmentSearch) {
			SOPGenericShipmentSearch search = (SOPGenericShipmentSearch) currentPage;
			elemShipment = search.getPageBehavior().getShipmentElement();
		}
		if(currentPage instanceof SOPGenericShipmentDetails) {
			SOPGenericShipmentDetails details = (SOPGenericShipmentDetails) currentPage;
			elemShipment = details.getPageBehavior().getSelectedModel();
		}
		
		// A null or void shipment, including one from a page of neither type, stops here before
		// any superuser login.
		if(YRCPlatformUI.isVoid(elemShipment)){
			YRCPlatformUI.showError("ERROR", YRCPlatformUI.getString("UCP_Error_Msg1"));	
			return;
		}
		
		// If the superuser login fails, nothing is opened and no log-off is needed.
		if(!SOPPermissionHandler.getInstance().logInSuperuser("SOPOBEM116")) {
			YRCPlatformUI.showError("ERROR", YRCPlatformUI.getString("UCP_Error_Msg3"));
			return;
		}
		String buyerSts = YRCXmlUtils.getAttribute(elemShipment,"Status");
		// Exact string match: status "1400" opens the editor, and the superuser stays logged in.
		// Status "1300" takes the else branch.
		if(buyerSts.compareTo("1400")==0) {
			YRCPlatformUI.openEditor(
					SOPUndoCustomerPickEditor.ID_Editor, new YRCEditorInput(
							elemShipment, new String []{""}, "UndoCustomerPick"));
		}else{
			// The login taken above is released because no editor will use it.
			SOPPermissionHandler.getInstance().logOffSuperuser("SOPOBEM116");
			YRCPlatformUI.showError("ERROR", YRCPlatformUI.getString("UCP_Error_Msg2"));
		}
	}
	
}
