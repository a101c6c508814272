/*
 * Abstract behaviour base for the price filter of the index search: the form id and input go to
 * YCDBehavior, and parent keeps the filter typed.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.indexFilterTerms;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Base of YCDIndexSearchPriceFilterBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDIndexSearchPriceFilterBaseBehavior extends YCDBehavior {

	protected YCDIndexSearchPriceFilter parent;

	public YCDIndexSearchPriceFilterBaseBehavior(YCDIndexSearchPriceFilter parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
