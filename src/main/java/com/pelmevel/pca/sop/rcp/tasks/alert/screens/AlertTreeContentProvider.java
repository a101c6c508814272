/*
 * Feeds a JFace tree viewer straight from a DOM tree. The viewer input and every parent node are
 * cast to Element, and the children returned by YRCXmlUtils.getChildren become the root items and
 * child rows. Parents are not tracked, so getParent returns null, and hasChildren counts all DOM
 * child nodes of the element.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.screens;

import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.w3c.dom.Element;

public class AlertTreeContentProvider implements ITreeContentProvider {

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		
	}

	public Object[] getChildren(Object parentElement) {
		return getArrayList(getMyElement(parentElement)).toArray();
	}

	public Object getParent(Object element) {
		return null;
	}

	public boolean hasChildren(Object element) {
		return getMyElement(element).getChildNodes().getLength() > 0;
	}

	public Object[] getElements(Object inputElement) {
		return getArrayList(getMyElement(inputElement)).toArray();
	}
	
	public static ArrayList getArrayList(Element inputElement) {
		ArrayList list=new ArrayList();
		Iterator itrFst = YRCXmlUtils.getChildren(inputElement);
		while(itrFst.hasNext())
			list.add(itrFst.next());
		return list;
	}
	
	/**
	 * Plain cast, also used by the label provider; any input that is not an Element throws
	 * ClassCastException.
	 */
	public static Element getMyElement(Object inputElement){
		return (Element)inputElement;
	}

}
