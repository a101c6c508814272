/*
 * Contract for receiving a refreshed inboxes element.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.util;

import org.w3c.dom.Element;

public interface IRefresher {
	
	void refresh(Element inboxes); 

}
