package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.indexFilterTerms;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Generated-screen base of YCDIndexSearchPriceFilterBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDIndexSearchPriceFilterBaseBehavior extends YCDBehavior {

	protected YCDIndexSearchPriceFilter parent;

	public YCDIndexSearchPriceFilterBaseBehavior(YCDIndexSearchPriceFilter parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
