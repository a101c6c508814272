/*
 * Abstract behaviour base for the group type filter of the index search: the form id and input go
 * to YCDBehavior, and parent holds the filter with its concrete type.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.indexFilterTerms;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Base of YCDIndexSearchGroupTypeFilterBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDIndexSearchGroupTypeFilterBaseBehavior extends YCDBehavior {

	protected YCDIndexSearchGroupTypeFilter parent;

	public YCDIndexSearchGroupTypeFilterBaseBehavior(YCDIndexSearchGroupTypeFilter parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
