package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.indexFilterTerms;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDIndexSearchTermBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDIndexSearchTermBaseBehavior extends YCDBehavior {

	protected YCDIndexSearchTerm parent;

	public YCDIndexSearchTermBaseBehavior(YCDIndexSearchTerm parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
