package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.indexFilterTerms;

import com.pelmevel.yfc.rcp.IYRCComposite;
import org.eclipse.swt.widgets.Composite;

public class YCDIndexSearchTerm extends Composite implements IYRCComposite {
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.indexFilterTerms.YCDIndexSearchTerm";

	public YCDIndexSearchTerm(Composite parent, int style, Object input) {
		super(parent, style);
	}

	public String getFormId() {
		return FORM_ID;
	}
}
