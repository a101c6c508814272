package com.pelmevel.pca.sop.rcp.shared;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;

public class SOPUIFactory {

	private static SOPUIFactory sOPSharedFactory = null;
	
	private SOPUIFactory() {}
	
	/**
	 * To implement singleton pattern
	 * @return
	 */
	public static SOPUIFactory getInstance() {
		// The singleton is created lazily without synchronization. Concurrent first calls could
		// each build an instance.
		sOPSharedFactory = (sOPSharedFactory == null) ? new SOPUIFactory() : sOPSharedFactory;
		return sOPSharedFactory; 
	}

	/**
	 * Returns the lookups implementation class
	 * 
	 * @return
	 */
	public SOPLookups getLookups() {
		// A new lookups object is returned on every call; only the factory itself is a singleton.
		return new SOPLookupsImpl();
	}
	
	
	/**
	 * Returns the Application Context
	 * 
	 * @return
	 */
	public SOPUIContext getUIContext() {
		return SOPApplicationContext.getInstance();
	}

}
