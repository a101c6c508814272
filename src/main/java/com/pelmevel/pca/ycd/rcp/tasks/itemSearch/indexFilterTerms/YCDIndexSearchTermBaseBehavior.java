/*
 * Abstract behaviour base for the index search term: the form id and input go to YCDBehavior, and
 * parent keeps the screen with its concrete type.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.indexFilterTerms;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

/** Base of YCDIndexSearchTermBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDIndexSearchTermBaseBehavior extends YCDBehavior {

	protected YCDIndexSearchTerm parent;

	public YCDIndexSearchTermBaseBehavior(YCDIndexSearchTerm parent, String formId, Object input) {
		super(parent, formId, input);
		this.parent = parent;
	}
}
