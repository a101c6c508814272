package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import org.eclipse.swt.widgets.Composite;

public class YCDItemSearchPage extends Composite implements IYRCComposite {
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages.YCDItemSearchPage";

	public YCDItemSearchPage(Composite parent, int style, Object input) {
		super(parent, style);
	}

	public String getFormId() {
		return FORM_ID;
	}
}
