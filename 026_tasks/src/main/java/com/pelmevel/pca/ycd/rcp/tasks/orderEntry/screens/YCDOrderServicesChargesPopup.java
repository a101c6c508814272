package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import org.eclipse.swt.widgets.Composite;

public class YCDOrderServicesChargesPopup extends Composite implements IYRCComposite {
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderServicesChargesPopup";

	public YCDOrderServicesChargesPopup(Composite parent, int style, Object input) {
		super(parent, style);
	}

	public String getFormId() {
		return FORM_ID;
	}
}
