package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.indexFilterTerms;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDIndexSearchGroupTypeFilterBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDIndexSearchGroupTypeFilterBaseBehavior extends YCDBehavior {

	protected YCDIndexSearchGroupTypeFilter parent;

	public YCDIndexSearchGroupTypeFilterBaseBehavior(YCDIndexSearchGroupTypeFilter parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
