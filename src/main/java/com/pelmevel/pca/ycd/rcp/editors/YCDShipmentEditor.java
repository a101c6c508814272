/*
 * Hosts one shipment task wizard inside an editor part. createPartControl picks the wizard
 * composite by task name and keeps the composite and its wizard behavior in fields. It also clears
 * the dirty flag, tags the input XML with a ChangeTaskName, and names the part from titleKey and
 * the shipment number read from that XML. handleClose, isDirty, postSetFocus and showBusy later
 * work through those fields, so they rely on createPartControl having run first. acceptTask
 * separately decides which related tasks to offer, based on the input XML's delivery method,
 * document type and status.
 */
package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages.YCDBackroomPickShipmentSearch;
import com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizards.YCDBackroompickWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickSearchScreen;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizards.YCDCustomerPickWizard;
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
	public static final String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor";

	private Composite pnlRoot;

	/**
	 * Resource key for the part title; tasks that don't reassign it keep this default, and
	 * showBusy(false) and setEditorTitle reuse whatever it holds at the time.
	 */
	private String titleKey = "YCDShipmentEditor_title";

	/**
	 * Shipment number from the input XML's ShipmentNo attribute, filled in createPartControl and
	 * passed as the first argument to every formatted title; empty until then.
	 */
	private String strShipmentNo = "";

	@Override
	public int handleClose() {

		int retVal = 1;
		// Without a wizard behavior there is nothing to check, so the same code as a passing dirty
		// check is returned.
		if (YRCPlatformUI.isVoid(pnlRootBehavior))
			return 1;

		// The pack shipment behavior decides the result itself; its root composite is then the
		// YCDPackShipmentWizard built in createPartControl, and clearing its dirty flag afterwards
		// undoes the flag isSaveOnCloseNeeded sets.
		if ((Object) pnlRootBehavior instanceof YCDPackShipmentWizardBehavior) {
			retVal = ((YCDPackShipmentWizardBehavior) (Object) pnlRootBehavior)
					.handleClose();
			((YCDPackShipmentWizard) this.pnlRoot).getWizardBehavior()
					.setDirty(false);
		} else {
			// Other wizards give 1 when checkDirtyBeforeClose returns true, otherwise 2.
			retVal = pnlRootBehavior.checkDirtyBeforeClose() ? 1
					: 2;
		}
		
		return retVal;
	}

	/**
	 * Behavior of the current wizard; null until createPartControl matches a task, which is why
	 * the methods that use it first test it with isVoid.
	 */
	private YCDWizardBehavior pnlRootBehavior = null;

	public Composite createPartControl(Composite parent, String task) {
		YRCEditorInput input = (YRCEditorInput) this.getEditorInput();
		// The task name is stored on the input before any wizard is constructed with that input.
		input.setTaskName(task);

		Element e = input.getXml();
		strShipmentNo = YRCXmlUtils.getAttribute(e, "ShipmentNo");
		// Each branch follows the same steps: build the task's wizard on parent, keep its
		// behavior, start it not dirty, tag the XML with ChangeTaskName and name the part; a task
		// matching no branch leaves pnlRoot unchanged.
		if (YRCPlatformUI.equals(task, "YCD_TASK_CUSTOMER_PICK")) {
			pnlRoot = new YCDCustomerPickWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDCustomerPickWizard) pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot.setData("yrc:ownerPart", this);

			e.setAttribute("ChangeTaskName", "YCD_TASK_CUSTOMER_PICK");
			this.setPartName(YRCPlatformUI.getString("YCDShipmentEditor_title_CustomerPick"));
		} else if (YRCPlatformUI.equals(task, "YCD_TASK_BACKROOM_PICK")) {
			pnlRoot = new YCDBackroompickWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDBackroompickWizard) pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			// Backroom pick switches the title key, so later showBusy(false) calls format
			// Backroom_Pick with the shipment number.
			titleKey = "Backroom_Pick";
			e.setAttribute("ChangeTaskName", "YCD_TASK_BACKROOM_PICK");
			this.setPartName(YRCPlatformUI.getFormattedString(titleKey,new String[]{strShipmentNo}));
		} else if (YRCPlatformUI.equals(task, "YCD_TASK_SHIPMENT_DETAILS")) {
			pnlRoot = new YCDShipmentDetailsWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDShipmentDetailsWizard) pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			e.setAttribute("ChangeTaskName", "YCD_TASK_SHIPMENT_DETAILS");
			this.setPartName(YRCPlatformUI.getFormattedString(titleKey,new String[]{strShipmentNo}));
		} else if (YRCPlatformUI.equals(task, "YCD_TASK_PRINT_PICK_TICKET")) {
			pnlRoot = new YCDPrintPickTicketWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDPrintPickTicketWizard) pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			// Print pick ticket keeps its own title key, which a later showBusy(false) formats
			// with the shipment number even though it is shown unformatted here.
			titleKey = "Print_Pick_Ticket";
			e.setAttribute("ChangeTaskName", "YCD_TASK_PRINT_PICK_TICKET");
			this.setPartName(YRCPlatformUI.getString(titleKey));
			pnlRoot.setData("yrc:ownerPart", this);
		} else if (YRCPlatformUI.equals(task, "YCD_TASK_UNDO_PICK")) {
			pnlRoot = new YCDUndoPickWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDUndoPickWizard) pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			e.setAttribute("ChangeTaskName", "YCD_TASK_UNDO_PICK");
			this.setPartName(YRCPlatformUI.getString(titleKey));
			pnlRoot.setData("yrc:ownerPart", this);
			// This formatted name replaces the plain one set two lines above.
			this.setPartName(YRCPlatformUI.getFormattedString(titleKey,new String[]{strShipmentNo}));
		} else if (YRCPlatformUI.equals(task, "ReshipItem")) {
			pnlRoot = new YCDReshipWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDReshipWizard) pnlRoot).getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			e.setAttribute("ChangeTaskName","ReshipItem");
			this.setPartName(YRCPlatformUI.getString(titleKey));
			pnlRoot.setData("yrc:ownerPart", this);
			this.setPartName(YRCPlatformUI.getFormattedString(titleKey,new String[]{strShipmentNo}));
		}else if (YRCPlatformUI.equals(task,
				"YCD_TASK_CHANGE_PAYMENT_METHOD")
				|| YRCPlatformUI.equals(task,
						"YCD_ORDER_PAYMENT_CONFIRMATION")) {
			pnlRoot = new YCDAddNewPaymentMethodWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDAddNewPaymentMethodWizard) pnlRoot)
					.getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot.setData("yrc:ownerPart", this);
			// Both payment tasks tag the XML with the multi-item add line task name rather than
			// their own.
			e.setAttribute("ChangeTaskName",
					"YCD_TASK_MULTI_ITEM_ADDLINE");
			this.setPartName(YRCPlatformUI.getFormattedString(titleKey,
					new String[] { strShipmentNo }));
		} else if (YRCPlatformUI.equals(task,
				"YCD_TASK_PACK_SHIPMENT")) {
			pnlRoot = new YCDPackShipmentWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDPackShipmentWizard) pnlRoot)
					.getWizardBehavior();
			pnlRootBehavior.setDirty(false);
			pnlRoot.setData("yrc:ownerPart", this);
			e.setAttribute("ChangeTaskName",
					"YCD_TASK_PACK_SHIPMENT");
			this.setPartName(YRCPlatformUI.getFormattedString(titleKey,
					new String[] { strShipmentNo }));
		}
		// Null when the task matched no branch on a first call.
		return pnlRoot;
	}

	/**
	 * If the editor is maximized in the active page, toggling zoom returns it to normal size
	 * before focus moves into the wizard; the customer link is also cleared each time focus
	 * arrives.
	 */
	public void postSetFocus() {
		if (PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getActivePage().getPartState(
						PlatformUI.getWorkbench().getActiveWorkbenchWindow()
								.getActivePage().getReference(this)) == IWorkbenchPage.STATE_MAXIMIZED) {
			PlatformUI.getWorkbench().getActiveWorkbenchWindow()
					.getActivePage().toggleZoom(
							PlatformUI.getWorkbench().getActiveWorkbenchWindow()
									.getActivePage().getReference(this));
		}
		if (!YRCPlatformUI.isVoid(pnlRootBehavior))
			pnlRootBehavior.setCustomerLink(null);

		pnlRoot.setFocus();
	}
	
	/**
	 * While busy the part shows the wait title and a wait cursor; afterwards the title is rebuilt
	 * from titleKey and the shipment number, so a name set with getString alone is replaced by the
	 * formatted one.
	 */
	public void showBusy(boolean isBusy){
		if (isBusy){
			setPartName(YRCPlatformUI.getString("wait_title"));
			pnlRoot.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_WAIT));
		}else{
			setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] { strShipmentNo }));
			pnlRoot.setCursor(null);
		}	
	}
	
    /**
     * Search, details, print pick ticket and backroom pick search screens report not dirty
     * whatever the wizard holds; other pages defer to the base part.
     */
    public boolean isDirty() {
    	if(YRCPlatformUI.isVoid(pnlRootBehavior))
    		return false;
	    	
    	if(pnlRootBehavior.getCurrentPage() instanceof YCDCustomerPickSearchScreen ||
    			pnlRootBehavior.getCurrentPage() instanceof YCDShipmentDetailsScreen ||
    			pnlRootBehavior.getCurrentPage() instanceof YCDPrintPickTicketScreen ||
    			pnlRootBehavior.getCurrentPage() instanceof YCDBackroomPickShipmentSearch)
    		return false;
    	
        return super.isDirty();
    }
	
    /**
     * Stores the key so a later showBusy(false) rebuilds the title from it, formatted with the
     * shipment number, while this call shows it unformatted.
     */
    public void setEditorTitle(String metaTitle) {
		this.titleKey = metaTitle;
		this.setPartName(YRCPlatformUI.getString(metaTitle));
	}
	@Override
	protected boolean acceptTask(YRCRelatedTask task) {
		YRCEditorInput input = (YRCEditorInput) this.getEditorInput();

		Element e = input.getXml();
		String delMethod = YRCXmlUtils.getAttribute(e, "DeliveryMethod");
		String docType = YRCXmlUtils.getAttribute(e, "DocumentType");
		Element status = YRCXmlUtils.getChildElement(e, "Status");
		
		// Status comes from the Status attribute of the child Status element and is compared as
		// text below, so ordering is lexicographic: "1100.10" falls in range, while "900" does
		// not, since '9' sorts after '1' and it fails the upper bound.
		String statusValue = YRCXmlUtils.getAttribute(status, "Status");
		// Print pick ticket is only offered for statuses from 1100 up to (not including) 1400.
		if(!((statusValue.compareTo("1100")>=0) && 
				(statusValue.compareTo("1400")<0)) && 
				(task.getId().equals("YCD_TASK_PRINT_PICK_TICKET")))
			return false;
		
		// For PICK delivery, pack and reprint pack slip are rejected when their permission check
		// returns true, confirm shipments likewise, and the inbound search and receiving tasks
		// always.
		if (YRCPlatformUI.equals(delMethod, "PICK")) {
			if (task.getId().equals("YCD_TASK_PACK_SHIPMENT") && YRCPlatformUI.hasPermission("SOPSOM0600"))
				return false;
			else if (task.getId().equals("YCD_TASK_REPRINT_PACK_SLIP") && YRCPlatformUI.hasPermission("SOPSOM0602"))				
				return false;
			else if (task.getId().equals("YCD_TASK_RECEIVE_CONTAINERS") || 
					task.getId().equals("YCD_TASK_INBOUND_SHIPMENT_SEARCH") || 
					task.getId().equals("YCD_TASK_RECEIVE_SHIPMENT") || 
					(task.getId().equals("YCD_TASK_CONFIRM_SHIPMENTS") && YRCPlatformUI.hasPermission("SOPSOM0601"))) {
				return false;
			}
			
		} else if (YRCPlatformUI.equals(delMethod, "SHP")) {
			// For SHP delivery customer pick is never offered, and reprint pack slip only when the
			// status text starts with 1300.
			if (task.getId().equals("YCD_TASK_CUSTOMER_PICK")){				
				return false;
			}else if (task.getId().equals("YCD_TASK_REPRINT_PACK_SLIP") && !statusValue.startsWith("1300")){
				return false;
			}
				else if (YRCPlatformUI.equals(docType, YCDApplicationContext.getInstance().getInboundOrderDocumentType()) || 
					YRCPlatformUI.equals(docType, YCDApplicationContext.getInstance().getTransferOrderDocumentType())) {
					// Inbound and transfer order document types drop the search, pick, pack and
					// confirm tasks.
					if (task.getId().equals("YCD_TASK_ADVANCED_SHIPMENT_SEARCH") ||
							task.getId().equals("YCD_TASK_BACKROOM_PICK") ||
						task.getId().equals("YCD_TASK_CUSTOMER_PICK") ||
						task.getId().equals("YCD_TASK_PRINT_PICK_TICKET") ||
						task.getId().equals("YCD_TASK_UNDO_PICK") ||
						task.getId().equals("YCD_TASK_PACK_SHIPMENT") ||
						task.getId().equals("YCD_TASK_CONFIRM_SHIPMENTS")) {
						return false;
					}else if(task.getId().equals("YCD_TASK_RECEIVE_SHIPMENT")){
	                    // Here status is read as a number, so receive shipment needs at least
	                    // 1400: 1400.00 passes, 1300 is rejected.
	                    double shipmentStatus = YRCXmlUtils.getDoubleAttribute(status,
	                            "Status");
	                    if(shipmentStatus < 1400){
	                        return false;
	                    }
					}
				} else if (task.getId().equals("YCD_TASK_INBOUND_SHIPMENT_SEARCH") ||
							task.getId().equals("YCD_TASK_RECEIVE_SHIPMENT") ||
							task.getId().equals("YCD_TASK_RECEIVE_CONTAINERS")) {
				// Other SHP documents drop the inbound search and receiving tasks.
				return false;
			}
		}		
		// Any task not rejected above is accepted; for delivery methods other than PICK and SHP
		// only the print pick ticket status rule applies.
		return true;
	}

	/**
	 * Always reports a save as needed; for the pack shipment wizard it also marks the wizard
	 * dirty, a flag handleClose clears after the pack behavior decides the result.
	 */
	public boolean isSaveOnCloseNeeded() {
		if(pnlRoot instanceof YCDPackShipmentWizard){
			((YCDPackShipmentWizard)pnlRoot).getWizardBehavior().setDirty(true);
		}
		
		return true;
	}
}
