package com.pelmevel.pca.ycd.rcp.tasks.alert.util;

import org.w3c.dom.Element;

public interface IRefresher {
	
	/**
	 * Refreshes with the given model element
	 * @param modelElem
	 */
	void refresh(Element modelElem);

}
