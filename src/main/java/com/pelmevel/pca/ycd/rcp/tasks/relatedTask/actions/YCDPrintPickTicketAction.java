/*
 * Prints pick tickets, either directly through the shipment details screen's behavior or, from
 * anywhere else, by opening the shipment editor. The editor is opened on a generated
 * PrintPickTicket input that asks for shipments with pickup lines.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentDetails.wizardpages.YCDShipmentDetailsScreen;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentDetails.wizardpages.YCDShipmentDetailsScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentDetails.wizards.YCDShipmentDetailsWizard;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDPrintPickTicketAction extends YRCRelatedTaskAction {

	/**
	 * Both lifecycle hooks are empty, so the action holds no workbench resources.
	 */
	public void dispose() {

	}

	public void init(IWorkbenchWindow window) {

	}

	/**
	 * The editorInput and newTask parameters are never read. The second branch builds its own
	 * input instead.
	 */
	public void executeTask(IAction action, YRCEditorInput editorInput,
			YRCRelatedTask newTask) {
		
		// Check if the current wizard is the ShipmentDetails wizard?
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Inside the shipment details wizard, the current page is reused rather than a new editor
		// being opened.
		if(comp instanceof YCDShipmentDetailsWizard){
			YCDShipmentDetailsWizard shipment = (YCDShipmentDetailsWizard)comp ;
			Composite op = shipment.getCurrentPage();
			// If the wizard shows some other page, neither branch runs and nothing is printed.
			if((Object) op instanceof YCDShipmentDetailsScreen) {
				YCDShipmentDetailsScreen wizardPage = (YCDShipmentDetailsScreen) (Object) op; 	
				YCDShipmentDetailsScreenBehavior behavior = wizardPage.getBehavior(); 
				behavior.printPickTicket();
			}
		}else{ // Not on the shipment details wizard - open the shipment editor to print pick tickets.

			// The shipment editor's id and comparison attributes come from YCDEditorStore, as in
			// YCDPackShipmentAction.
			String editorId = YCDEditorStore.getShipmentEditorId();
			String[] attrs = YCDEditorStore.getShipmentEditorComparisonAttrs();
			
			Element printPickTicketInput = createInputforPrintPickTicket();
			// The task identifier passed with the input tells the opened editor which task it was
			// started for.
			YCDEditorInputUtils.openEditor(editorId,
					new YRCEditorInput(printPickTicketInput, attrs, "YCD_TASK_PRINT_PICK_TICKET"));
		}
		
				
	}

	/**
	 * Builds a root element named PrintPickTicket whose single attribute is
	 * ShowShipmentsWithPickupLines set to Y.
	 */
	private Element createInputforPrintPickTicket() {
		Document docPickTicketInput = YRCXmlUtils.createFromString("<PrintPickTicket/>");
		Element element =  docPickTicketInput.getDocumentElement();
		
		element.setAttribute("ShowShipmentsWithPickupLines", "Y");
		
		// This is the same element that was just given the attribute, so the attribute is part of
		// what is returned.
		return docPickTicketInput.getDocumentElement();
	}

	/**
	 * Both checks return false unconditionally.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
