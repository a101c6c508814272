/*
 * Builds the inbound shipment search editor. createPartControl creates the search wizard panel for
 * its one task and keeps the panel and its behavior, which postSetFocus later uses. showBusy swaps
 * both the cursor and the tab title between a waiting text and the normal title. handleClose
 * always answers ISaveablePart2.NO.
 */
package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.inboundShipmentSearch.wizards.YCDInboundShipmentSearchWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISaveablePart2;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class YCDInboundShipmentSearchEditor extends YRCEditorPart {

	private YCDWizardBehavior pnlRootBehavior ;
	private Composite pnlRoot;

	private String titleKey = "Inbound_Shipment_Search";
	public static final String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDInboundShipmentSearchEditor";
	
	public YCDInboundShipmentSearchEditor() {
		
	}

	public Composite createPartControl(Composite parent, String task) {
		YRCEditorInput input = (YRCEditorInput) getEditorInput();
		// Any other task name returns null; postSetFocus and showBusy then have no panel to use.
		if (YRCPlatformUI.equals(task,"YCD_TASK_INBOUND_SHIPMENT_SEARCH")){
			pnlRoot = new YCDInboundShipmentSearchWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDInboundShipmentSearchWizard)pnlRoot).getWizardBehavior();

			setPartName(YRCPlatformUI.getString(titleKey));
			pnlRoot.setData("yrc:ownerPart", this);
			return pnlRoot;
		}
		return null;
	}

	public boolean isDirty() {
		return false;
	}

	public int handleClose(){
	    // No save step or task completion runs on close.
	    return ISaveablePart2.NO;
	}
	public void postSetFocus() {
		if(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPartState(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this)) == IWorkbenchPage.STATE_MAXIMIZED)
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().toggleZoom(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this));
		//Check if the global component is null
		//Set the Customer Link attribute null
		if(!YRCPlatformUI.isVoid(pnlRootBehavior)){
			pnlRootBehavior.setCustomerLink(null);

		}
		pnlRoot.setFocus();		
	}
	
	public void showBusy(boolean isBusy) {
		if (isBusy) {
			// The title becomes the wait_title text while busy and goes back to the titleKey text
			// afterwards.
			setPartName(YRCPlatformUI.getString("wait_title"));
			pnlRoot.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_WAIT));
		}
		else{
			setPartName(YRCPlatformUI.getString(titleKey));
			pnlRoot.setCursor(null);
		}
	}

}
