package com.pelmevel.pca.ycd.rcp.tasks.alert.util;

import org.w3c.dom.Element;

public interface IObserver {
	
	/**
	 * Interface to be implemented by the subscribers of the notifications
	 * 
	 * @param elemNewlyAddedAlerts - the newly added entries sent for notification
	 *                  
	 */
	void update (Element elemNewlyAddedAlerts);

}
