/*
 * A behavior bound to the appointment calendar day composite and its form ID; the init override
 * does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDApptCalendarDayBehavior  extends YRCBehavior {


	public YCDApptCalendarDayBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
	}
	@Override
	public void init(){

	}

}
