package com.pelmevel.pca.sop.rcp.tasks.alert.util;

import org.w3c.dom.Element;

public interface IObserver {
	/**
	 * @param inboxes
	 * This xml will have multiple inbox objects.
	 */
	void update(Element inboxes);
}
