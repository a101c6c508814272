package com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.editors;

import com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizards.SOPInfoAlertWizard;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Editor that hosts the info alert wizard: the summary of the alerts in the user's SOP_DASHBOARD
 * queues. It is also the kiosk's dashboard (home page).
 */
public class SOPInfoAlertEditor extends YRCEditorPart {
	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.editors.SOPInfoAlertEditor"; //$NON-NLS-1$
	private String title_key = "Info_Alert_Editor_Title"; //$NON-NLS-1$
	private Composite pnlRoot;

	public Composite createPartControl(Composite parent, String task) {
		pnlRoot = new SOPInfoAlertWizard(SOPInfoAlertWizard.FORM_ID, parent, SWT.NONE);
		pnlRoot.setData("yrc:ownerPart", this); //$NON-NLS-1$
		setPartName(YRCPlatformUI.getString(title_key));
		return pnlRoot;
	}
}
