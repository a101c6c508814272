package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.util.YCDAddLineConstants;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.w3c.dom.Element;

/**
 * Purpose: AlertTreeContentProvider is responsible for maintaining the 
 * relation between the parent and the child alertInfo nodes.
 * 
 *
 */
public class AlertTreeContentProvider implements ITreeContentProvider,YCDAddLineConstants {
	
	
	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.Object)
	 */
	public Object[] getChildren(Object parentElement) {
		// Top-level items and children come from the same rule: the child elements of the given
		// element.
		Element myElement = getMyElement(parentElement);
		return getArrayList(myElement).toArray();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
	 */
	public Object getParent(Object element) {
		// Parents are not tracked, so every element reports no parent.
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object)
	 */
	public boolean hasChildren(Object element) {
		// An element counts as expandable as soon as it has at least one child.
		Element e= getMyElement(element);
		return YRCXmlUtils.getChildren(e).hasNext();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
	 */
	public Object[] getElements(Object inputElement) {
		
		Element myElement = getMyElement(inputElement);
		return getArrayList(myElement).toArray();
	}

	
	
	
	/**
	 * This function return the ArrayList represent the Alert user
	 * user relationship .
	 * @param Element inputElement
	 * @return ArrayList
	 */
	public static ArrayList getArrayList(Element inputElement) {
		// Every child is cast to Element, so the iterator must yield only elements. A childless
		// node gives an empty list.
		ArrayList list = new ArrayList();
		Iterator itrFst = YRCXmlUtils.getChildren(inputElement);
		while (itrFst.hasNext()) {
			list.add((Element)itrFst.next());
		}	
		return list;
	}
	
	
	/**
	 * This function returns the element of the tree item
	 * @param inputElement
	 * @return Element
	 */
	public static Element getMyElement(Object inputElement) {
		// Every tree item must be a DOM Element; any other input throws ClassCastException.
		return (Element)inputElement;
	}

}
