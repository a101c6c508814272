/*
 * Hosts one of several shipment task wizards inside an editor, choosing the wizard by task name
 * when the part control is created. createPartControl builds the wizard and keeps it, with its
 * behavior, in fields. It also writes a ChangeTaskName attribute on the input XML element and sets
 * the tab title from titleKey and the shipment number. handleClose, isDirty, showBusy,
 * postSetFocus, isSaveOnCloseNeeded and updateShipmentResultsModel read those fields, so they
 * expect createPartControl to have run and created a wizard first. acceptTask filters the related
 * tasks offered for the shipment, using the delivery method, document type and status found in the
 * input XML.
 */
package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages.YCDBackroomPickShipmentSearch;
import com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizards.YCDBackroompickWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickSearchScreen;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizards.YCDCustomerPickWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizards.YCDCustomerPickWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizards.YCDPackShipmentWizard;
import com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizards.YCDPackShipmentWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.printPickTicket.wizardpages.YCDPrintPickTicketScreen;
import com.pelmevel.pca.ycd.rcp.tasks.printPickTicket.wizards.YCDPrintPickTicketWizard;
import com.pelmevel.pca.ycd.rcp.tasks.reship.wizards.YCDReshipWizard;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentDetails.wizardpages.YCDShipmentDetailsScreen;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentDetails.wizards.YCDShipmentDetailsWizard;
import com.pelmevel.pca.ycd.rcp.tasks.undopick.wizards.YCDUndoPickWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

public class YCDShipmentEditor extends YRCEditorPart {
	public static final String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor"; //$NON-NLS-1$

	private Composite pnlRoot;
	/**
	 * Message key for the tab title. Most branches and showBusy(false) format it with the shipment
	 * number. The backroom pick and print pick ticket branches replace it, and so does
	 * setEditorTitle.
	 */
	private String titleKey = "YCDShipmentEditor_title"; //$NON-NLS-1$
	/**
	 * Filled from the ShipmentNo attribute in createPartControl and stays empty until then; it is
	 * the only argument given to the formatted titles.
	 */
	private String strShipmentNo = ""; //$NON-NLS-1$
	/**
	 * Behavior of the hosted wizard, or null until createPartControl matches a task; handleClose,
	 * postSetFocus and isDirty check it with isVoid before using it.
	 */
	private YCDWizardBehavior pnlRootBehavior = null;

	public YCDShipmentEditor() {
		super();
	}

	/*
	 * Decides the return value on closing the editor: 1 when the editor is dirty (or has no behavior), 2 otherwise.
	 * The pack shipment wizard decides for itself.
	 */
	public int handleClose() {
		// With no wizard behavior the method falls through to return 1.
		if (!YRCPlatformUI.isVoid(pnlRootBehavior)) {
			if((Object) pnlRootBehavior instanceof YCDPackShipmentWizardBehavior){
				// The pack shipment behavior computes the return value itself, and the wizard is
				// then marked clean before that value is returned.
				int retValue = ((YCDPackShipmentWizardBehavior) (Object) pnlRootBehavior).handleClose();
				((YCDPackShipmentWizard)pnlRoot).getWizardBehavior().setDirty(false);
				return retValue;
			} 
			else if (pnlRootBehavior.checkDirtyBeforeClose()) {
				return 1;
			} 
			else{
				return 2;
			}
		} else {
			return 1;
		}
	}

	public Composite createPartControl(Composite parent, String task) {
		YRCEditorInput input = (YRCEditorInput) getEditorInput();
		// The task name is stored on the input before any wizard constructor receives that input.
		input.setTaskName(task);
		Element e = input.getXml();
		// Read once here; later title updates reuse this value and do not read the XML again.
		strShipmentNo = YRCXmlUtils.getAttribute(e, "ShipmentNo"); //$NON-NLS-1$

		if (YRCPlatformUI.equals(task, "YCD_TASK_CUSTOMER_PICK")) { //$NON-NLS-1$
			// Each branch follows the same order: construct the wizard on the parent, take its
			// behavior, then clear the dirty flag so the freshly opened editor starts clean.
			pnlRoot = new YCDCustomerPickWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDCustomerPickWizard) pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			// Links the panel back to this editor as its owner part; the backroom pick and
			// shipment details branches do not set this.
			pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
			// Records the task that was opened on the input XML element.
			e.setAttribute("ChangeTaskName", "YCD_TASK_CUSTOMER_PICK"); //$NON-NLS-1$ //$NON-NLS-2$
			setPartName(YRCPlatformUI.getString("YCDShipmentEditor_title_CustomerPick")); //$NON-NLS-1$
		}
		else if (YRCPlatformUI.equals(task, "YCD_TASK_BACKROOM_PICK")) { //$NON-NLS-1$
			pnlRoot = new YCDBackroompickWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDBackroompickWizard) pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			// Switching titleKey here also changes the title that showBusy(false) restores later,
			// for example Backroom_Pick formatted with {"SH100"} for shipment SH100.
			titleKey = "Backroom_Pick"; //$NON-NLS-1$
			e.setAttribute("ChangeTaskName", "YCD_TASK_BACKROOM_PICK"); //$NON-NLS-1$ //$NON-NLS-2$
			setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] { strShipmentNo }));

		} else if (YRCPlatformUI.equals(task, "YCD_TASK_SHIPMENT_DETAILS")) { //$NON-NLS-1$
			pnlRoot = new YCDShipmentDetailsWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDShipmentDetailsWizard) pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			e.setAttribute("ChangeTaskName", "YCD_TASK_SHIPMENT_DETAILS"); //$NON-NLS-1$ //$NON-NLS-2$
			// Uses the default key YCDShipmentEditor_title, formatted with the shipment number.
			setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] { strShipmentNo }));

		}
		else if (YRCPlatformUI.equals(task, "YCD_TASK_PRINT_PICK_TICKET")) { //$NON-NLS-1$
			pnlRoot = new YCDPrintPickTicketWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDPrintPickTicketWizard) pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			titleKey = "Print_Pick_Ticket"; //$NON-NLS-1$
			e.setAttribute("ChangeTaskName", "YCD_TASK_PRINT_PICK_TICKET"); //$NON-NLS-1$ //$NON-NLS-2$
			// The title is set here without the shipment number, but showBusy(false) later formats
			// the same key with it.
			setPartName(YRCPlatformUI.getString(titleKey));
			pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$

		}
		 
		else if (YRCPlatformUI.equals(task, "YCD_TASK_UNDO_PICK"))
		{

			pnlRoot = new YCDUndoPickWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDUndoPickWizard) pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			e.setAttribute("ChangeTaskName", "YCD_TASK_UNDO_PICK"); //$NON-NLS-1$ //$NON-NLS-2$
			setPartName(YRCPlatformUI.getString(titleKey));
			/*
			 * Marks this editor as the owner part of the panel.
			 */
			pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
			// The formatted title set here replaces the unformatted one set just above.
			setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] { strShipmentNo }));

		}
		else if (YRCPlatformUI.equals(task, "ReshipItem")) { //$NON-NLS-1$
			//Reship Items
			pnlRoot = new YCDReshipWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDReshipWizard) pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);

			e.setAttribute("ChangeTaskName", "ReshipItem"); //$NON-NLS-1$ //$NON-NLS-2$
			setPartName(YRCPlatformUI.getString(titleKey));
			/*
			 * Marks this editor as the owner part of the panel.
			 */
			pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
			// As in the undo pick branch, this formatted title replaces the one set above.
			setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] { strShipmentNo }));

		}

		else if (YRCPlatformUI.equals(task, "YCD_TASK_CHANGE_PAYMENT_METHOD") //$NON-NLS-1$
				|| YRCPlatformUI.equals(task, "YCD_ORDER_PAYMENT_CONFIRMATION")) { //$NON-NLS-1$
			// Both payment tasks open the same wizard.
			pnlRoot = new YCDAddNewPaymentMethodWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDAddNewPaymentMethodWizard) pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
			// Both payment tasks record YCD_TASK_MULTI_ITEM_ADDLINE, not the task name that was
			// passed in.
			e.setAttribute("ChangeTaskName", "YCD_TASK_MULTI_ITEM_ADDLINE"); //$NON-NLS-1$ //$NON-NLS-2$
			setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] { strShipmentNo }));
		} 
		 
		else if (YRCPlatformUI.equals(task, "YCD_TASK_PACK_SHIPMENT")) { //$NON-NLS-1$
			pnlRoot = new YCDPackShipmentWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDPackShipmentWizard) pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
			e.setAttribute("ChangeTaskName", "YCD_TASK_PACK_SHIPMENT"); //$NON-NLS-1$ //$NON-NLS-2$
			setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] { strShipmentNo }));
		}
		// Null when the task matches none of the branches; pnlRoot and pnlRootBehavior then keep
		// their earlier values.
		return pnlRoot;
	}

	public void postSetFocus() {

		// If the editor is maximized on the active page, toggleZoom restores it to its normal
		// size; otherwise the zoom state is left as it is.
		if (PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.getPartState(
						PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
								.getReference(YCDShipmentEditor.this)) == IWorkbenchPage.STATE_MAXIMIZED) {
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
					.toggleZoom(
							PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
									.getReference(YCDShipmentEditor.this));
		}

		if (!YRCPlatformUI.isVoid(pnlRootBehavior)) {
			// Clears any customer link on the wizard behavior each time the editor gains focus.
			pnlRootBehavior.setCustomerLink(null);
		}
		 // Assumes createPartControl created a panel, since pnlRoot is used here without a check.
		 pnlRoot.setFocus();
	}

	/*
	 * If busy is true, then hourglass will be shown. If busy is false, then mouse cursor will be set back to the default
	 * value.
	 */
	public void showBusy(boolean busy) {
		if (busy) {
			setPartName(YRCPlatformUI.getString("wait_title")); //$NON-NLS-1$
			pnlRoot.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_WAIT));
		} else {
			// The restored title is always titleKey formatted with the shipment number, whatever
			// form the branch in createPartControl used.
			setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] { strShipmentNo }));
			pnlRoot.setCursor(null);
		}

	}

	public boolean isDirty() {
		if (!YRCPlatformUI.isVoid(pnlRootBehavior)) {
			// These search and selection screens never report unsaved changes; any other page
			// defers to the part's own dirty state.
			if (pnlRootBehavior.getCurrentPage() instanceof YCDCustomerPickSearchScreen
					|| pnlRootBehavior.getCurrentPage() instanceof YCDShipmentDetailsScreen || pnlRootBehavior.getCurrentPage() instanceof YCDPrintPickTicketScreen || pnlRootBehavior.getCurrentPage() instanceof YCDBackroomPickShipmentSearch) {
				return false;
			}
			return super.isDirty();
		}
		return false;
	}

	/*
	 * Changes the editor title.
	 * 
	 * @see #setPartName
	 */
	public void setEditorTitle(String titleKey) {
		// Storing the key makes showBusy(false) reuse it later, formatted with the shipment
		// number.
		this.titleKey = titleKey;
		setPartName(YRCPlatformUI.getString(titleKey));
	}

	/*
	 * Decides which related tasks are offered for this shipment, based on its delivery method, document type and
	 * status.
	 */

	protected boolean acceptTask(YRCRelatedTask task) {
		// The shipment attributes are read from the input XML on every call, not cached.
		YRCEditorInput input = (YRCEditorInput) getEditorInput();
		Element e = input.getXml();

		String delMethod = YRCXmlUtils.getAttribute(e, "DeliveryMethod"); //$NON-NLS-1$
		String docType = YRCXmlUtils.getAttribute(e, "DocumentType"); //$NON-NLS-1$
		Element status = YRCXmlUtils.getChildElement(e, "Status"); //$NON-NLS-1$
		// Status is taken from the Status attribute of the child Status element.
		String statusValue = YRCXmlUtils.getAttribute(status, "Status"); //$NON-NLS-1$

		// Status codes are compared as strings. For example, "1200" lies between "1100" and
		// "1400", so print pick ticket is offered, while "1000" or "1400.10" hide it.
		if (!YRCPlatformUI.isVoid(statusValue)
				&& (statusValue.compareTo("1100") < 0 || statusValue.compareTo("1400") >= 0) && task.getId().equals("YCD_TASK_PRINT_PICK_TICKET")) { //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
		if (YRCPlatformUI.equals(delMethod, "PICK")) { //$NON-NLS-1$
			// For store pickup, receive containers, inbound shipment search and receive shipment
			// are always refused. Pack shipment, reprint pack slip and confirm shipments are
			// refused only when the user holds the permission named beside each.
			if ((task.getId().equals("YCD_TASK_PACK_SHIPMENT") && YRCPlatformUI.hasPermission("SOPSOM0600")) ||
					(task.getId().equals("YCD_TASK_REPRINT_PACK_SLIP") && YRCPlatformUI.hasPermission("SOPSOM0602")) || (task.getId().equals("YCD_TASK_RECEIVE_CONTAINERS")) //$NON-NLS-1$ //$NON-NLS-2$
					|| (task.getId().equals("YCD_TASK_INBOUND_SHIPMENT_SEARCH")) //$NON-NLS-1$
					|| (task.getId().equals("YCD_TASK_RECEIVE_SHIPMENT")) //$NON-NLS-1$
					|| (task.getId().equals("YCD_TASK_CONFIRM_SHIPMENTS")&& YRCPlatformUI.hasPermission("SOPSOM0601"))) //$NON-NLS-1$ //$NON-NLS-2$
			{
				return false;
			}
		} else if (YRCPlatformUI.equals(delMethod, "SHP")) { //$NON-NLS-1$
			if ((task.getId().equals("YCD_TASK_CUSTOMER_PICK"))) { //$NON-NLS-1$
				return false;
			}
			else if( (task.getId().equals("YCD_TASK_REPRINT_PACK_SLIP") && !(statusValue.startsWith("1300")))){//Reprint pack slip available only at 1300 status
				return false;
			}else if((!YRCPlatformUI.equals(docType,YCDApplicationContext.getInstance().getInboundOrderDocumentType()))&&(!YRCPlatformUI.equals(docType, YCDApplicationContext.getInstance().getTransferOrderDocumentType()))){//inbound shipment functions are disabled for orders that are neither inbound nor transfer orders
				if (task.getId().equals("YCD_TASK_RECEIVE_SHIPMENT") //$NON-NLS-1$
						|| (task.getId().equals("YCD_TASK_INBOUND_SHIPMENT_SEARCH")) //$NON-NLS-1$
						|| (task.getId().equals("YCD_TASK_RECEIVE_CONTAINERS"))) { //$NON-NLS-1$
					return false;
				}
			}else {
				//outbound options are disabled for inbound and transfer orders
				if(!YCDApplicationContext.getInstance().is85CompatibilityMode()){
					if((task.getId().equals("YCD_TASK_ADVANCED_SHIPMENT_SEARCH"))  || 
							(task.getId().equals("YCD_TASK_BACKROOM_PICK")) || (task.getId().equals("YCD_TASK_CUSTOMER_PICK")) || 
							(task.getId().equals("YCD_TASK_PRINT_PICK_TICKET")) || (task.getId().equals("YCD_TASK_UNDO_PICK")) ||
							(task.getId().equals("YCD_TASK_PACK_SHIPMENT")) || (task.getId().equals("YCD_TASK_CONFIRM_SHIPMENTS"))){
						return false;
					}
				}
				// Receive shipment needs status at least "1400" as a string; for example "1300" is
				// refused and "1400" is accepted.
				if ((task.getId().equals("YCD_TASK_RECEIVE_SHIPMENT")) && statusValue.compareTo("1400")< 0)
					return false;
			}
		}
		// Any task not refused above is offered, including every task for delivery methods other
		// than PICK and SHP.
		return true;
	}

	/*
	 * Decides whether the save action needs to be performed on closing the editor; the pack shipment wizard is
	 * marked dirty first.
	 */
	public boolean isSaveOnCloseNeeded() {
		// Only the pack shipment wizard is marked dirty here; the method returns true for every
		// wizard.
		if(pnlRoot instanceof YCDPackShipmentWizard){
			((YCDPackShipmentWizard)pnlRoot).getWizardBehavior().setDirty(true);
			
		}
		return true;
	} 
	
	public void updateShipmentResultsModel(){
		// Does nothing unless the hosted wizard is the customer pick wizard.
		if(pnlRoot instanceof YCDCustomerPickWizard){
			((YCDCustomerPickWizardBehavior) (Object) ((YCDCustomerPickWizard)pnlRoot).getWizardBehavior()).updateShipmentResultsModel();
		}
	}
}
