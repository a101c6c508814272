package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import org.eclipse.swt.widgets.Composite;

public class YCDItemListPanel extends Composite implements IYRCComposite {
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens.YCDItemListPanel";

	public YCDItemListPanel(Composite parent, int style, Object input) {
		super(parent, style);
	}

	public String getFormId() {
		return FORM_ID;
	}
}
