/*
 * Feeds a JFace tree viewer from a DOM menu hierarchy. Both the roots and the children are the
 * nodes that YRCXmlUtils.getChildren returns, copied into a list, and no parent is ever reported.
 */
package com.pelmevel.pca.sop.rcp.ui.menu;

import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.w3c.dom.Element;

public class MenuTreeContentProvider implements ITreeContentProvider {

	public MenuTreeContentProvider() {
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	public Object[] getChildren(Object parentElement) {
		ArrayList list = MenuTreeContentProvider.getArrayList(MenuTreeContentProvider.getMyElement(parentElement));
		return list.toArray();
	}

	/**
	 * Returning null means the viewer cannot walk up from an element to its parent.
	 */
	public Object getParent(Object element) {
		return null;
		
	}

	public boolean hasChildren(Object element) {
		Element ele = MenuTreeContentProvider.getMyElement(element);
		return ele.getChildNodes().getLength() > 0;
	}

	public Object[] getElements(Object inputElement) {
		ArrayList list = MenuTreeContentProvider.getArrayList(MenuTreeContentProvider.getMyElement(inputElement));
		return list.toArray();
	}

	public static ArrayList getArrayList(Element inputElement) {
		ArrayList list = new ArrayList();
		Iterator itrFst = YRCXmlUtils.getChildren(inputElement);
		while (itrFst.hasNext()) {
			list.add(itrFst.next());
		}
		return (list);
	}

	/**
	 * A plain cast: anything passed in must be a DOM Element or a ClassCastException is thrown,
	 * while null passes through as null.
	 */
	public static Element getMyElement(Object inputElement) {
		return (Element) inputElement;
	}
}
