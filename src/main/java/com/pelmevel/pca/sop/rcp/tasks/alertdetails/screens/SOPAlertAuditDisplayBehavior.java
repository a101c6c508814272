/*
 * Passes the owner composite, form id and input object straight to YRCBehavior and adds no
 * behavior of its own.
 */
package com.pelmevel.pca.sop.rcp.tasks.alertdetails.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPAlertAuditDisplayBehavior extends YRCBehavior {

	public SOPAlertAuditDisplayBehavior(Composite ownerComposite, String formId,
			Object inputObject) {
		super(ownerComposite, formId, inputObject);
	}
}
