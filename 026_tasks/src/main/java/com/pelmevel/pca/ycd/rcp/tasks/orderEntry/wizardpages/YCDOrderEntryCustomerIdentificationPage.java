package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import org.eclipse.swt.widgets.Composite;

public class YCDOrderEntryCustomerIdentificationPage extends Composite implements IYRCComposite {
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage";

	public YCDOrderEntryCustomerIdentificationPage(Composite parent, int style, Object input) {
		super(parent, style);
	}

	public String getFormId() {
		return FORM_ID;
	}
}
