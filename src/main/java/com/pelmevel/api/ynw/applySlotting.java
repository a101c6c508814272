/*
 * Declares one operation that takes an environment and XML input and returns an XML document;
 * YNWApi inherits it.
 */
package com.pelmevel.api.ynw;

import java.rmi.RemoteException;

public interface applySlotting {
	
	public org.w3c.dom.Document applySlotting(com.pelmevel.yfs.japi.YFSEnvironment env, org.w3c.dom.Document inXML)
			throws com.pelmevel.yfs.japi.YFSException, RemoteException;
}
