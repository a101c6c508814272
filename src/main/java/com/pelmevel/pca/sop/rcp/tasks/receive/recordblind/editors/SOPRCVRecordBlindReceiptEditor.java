/*
 * Presents the blind-receipt wizard as an editor: createPartControl builds the wizard composite
 * inside the given parent, records this editor on it under the yrc:ownerPart key, sets the part
 * name from the RCV_Record_Blind_Receipt_Editor_Title resource key and returns the composite as
 * the editor's root.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.editors;

import com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.wizards.SOPRCVRecordBlindReceiptWizard;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPRCVRecordBlindReceiptEditor extends YRCEditorPart {
	
	public static final String ID_Editor="com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.editors.SOPRCVRecordBlindReceiptEditor";
	private String title_key="RCV_Record_Blind_Receipt_Editor_Title";
	private Composite pnlRoot=null;	
	
	
	@Override
	public Composite createPartControl(Composite parent, String formId) {
		pnlRoot = new SOPRCVRecordBlindReceiptWizard("com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.wizards.SOPRCVRecordBlindReceiptWizard",parent,SWT.NONE);
		pnlRoot.setData("yrc:ownerPart",this);			
		setPartName(YRCPlatformUI.getString(title_key));			
		return pnlRoot;	
	}

	@Override
	public boolean isDirty() {		
		// Always false, so the editor never reports unsaved changes.
		return false;
	}

}
