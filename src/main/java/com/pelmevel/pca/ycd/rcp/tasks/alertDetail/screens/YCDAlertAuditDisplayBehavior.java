package com.pelmevel.pca.ycd.rcp.tasks.alertDetail.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Behavior for YCDAlertAuditDisplay with no logic of its own; it only registers the owner
 * composite, form id and input with YRCBehavior.
 */
public class YCDAlertAuditDisplayBehavior extends YRCBehavior {
	/**
	 * Constructor for YCDAlertAuditDisplayBehavior.
	 * @param ownerComposite
	 * @param formId
	 * @param inputObject
	 */

	public YCDAlertAuditDisplayBehavior(Composite ownerComposite, String formId,
			Object inputObject) {
		super(ownerComposite, formId, inputObject);
	}
}
