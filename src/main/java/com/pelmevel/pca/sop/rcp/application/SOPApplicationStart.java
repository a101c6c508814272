package com.pelmevel.pca.sop.rcp.application;

import com.pelmevel.yfc.rcp.IYRCApplicationInitializer;

/**
 * Startup hook that loads the shared application context data.
 */
public class SOPApplicationStart implements IYRCApplicationInitializer {
	public void initalize() {
		//Get the application instance.
		SOPApplicationContext _instance = SOPApplicationContext.getInstance();
		
		//Call/Load application context data
		_instance.loadApplicationData();
	
	}
}
