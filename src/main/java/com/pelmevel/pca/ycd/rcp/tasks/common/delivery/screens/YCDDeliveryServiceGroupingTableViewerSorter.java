/*
 * Orders the XML element rows of a table viewer by a key built from each row's NewWorkOrderGroup
 * and SortSequence attributes. The direction comes from sortOrder, which starts from the binding
 * data and is then kept or flipped by setSortingField.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens;

import com.pelmevel.yfc.rcp.IYRCViewerSorter;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.viewers.Viewer;
import org.w3c.dom.Element;

public class YCDDeliveryServiceGroupingTableViewerSorter extends IYRCViewerSorter {

	YCDDeliveryServiceGroupingTableViewerSorter(YRCTableBindingData bindingData) {
		this.bindingData = bindingData;
		sortOrder = bindingData.getSortOrder();
	}

	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		Element elem1 = (Element) e1;
		Element elem2 = (Element) e2;
		// The group is weighted by 100, so group 2 with sequence 5 gives 205 and sorts after group
		// 1 with sequence 99 (199). Groups stay apart only while SortSequence stays between 0 and
		// 99.
		int i1 = 100*YRCXmlUtils.getIntAttribute(elem1, "NewWorkOrderGroup") + YRCXmlUtils.getIntAttribute(elem1, "SortSequence");
		int i2 = 100*YRCXmlUtils.getIntAttribute(elem2, "NewWorkOrderGroup") + YRCXmlUtils.getIntAttribute(elem2, "SortSequence");
		int i = i1 - i2;
	
		// A sortOrder of 1 keeps the ascending difference, and any other value, such as -1 after a
		// toggle, reverses it.
		if (sortOrder == 1) {
			return i;
		} else {
			return -i;
		}

	}

	/**
	 * Toggles the sort order when the same field is sorted again, otherwise
	 * resets it to the binding's default order.
	 *
	 * @param sortingField
	 */
	public void setSortingField(String sortingField) {
		if (YRCPlatformUI.isVoid(this.sortingField)) {
			sortOrder = bindingData.getSortOrder();
		} else if (this.sortingField.equals(sortingField)) {
			sortOrder = (-1) * sortOrder;
		} else {
			sortOrder = bindingData.getSortOrder();
		}
		this.sortingField = sortingField;
	}

	public String getSortingField() {
		return sortingField;
	}
}
