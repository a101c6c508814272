/*
 * Lets a screen receive an element from the screen it watches; implementers need only write
 * setElement, since getTargetModel defaults to null.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common;

import org.w3c.dom.Element;

/** A screen told of a changed element (an order, a line, a reservation) by the screen it watches. */
public interface IYCDObserver {
	public void setElement(Element element);

	/** The element as the observer has edited it; none unless it says so. */
	default Element getTargetModel() {
		return null;
	}
}
