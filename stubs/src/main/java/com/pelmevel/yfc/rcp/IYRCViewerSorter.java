// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.eclipse.jface.viewers.ViewerSorter;

/** Sorts the rows of a bound table by a field; sorting the same field again turns the order round. */
public abstract class IYRCViewerSorter extends ViewerSorter {
	protected String sortingField;
	protected int sortOrder = 1;
	protected YRCTableBindingData bindingData;
	protected YRCTblClmBindingData columnBindingData;

	public String getSortingField() { return sortingField; }

	public void setSortingField(String field) {
		sortOrder = field != null && field.equals(sortingField) ? -sortOrder : bindingData == null ? 1 : bindingData.getSortOrder();
		sortingField = field;
	}
}
