/*
 * Ties the header form to YRCBehavior, passing owner form and form id through unchanged.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDHeaderBehavior extends YRCBehavior {

	public YCDHeaderBehavior(Composite ownerForm, String formId) {
		super(ownerForm, formId);
	}

}
