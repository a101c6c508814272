/*
 * Loads application data into the shared application context when the platform calls initalize,
 * and inherits alert event handling from its parent class.
 */
package com.pelmevel.pca.ycd.rcp.registry;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.alertPopUp.YCDAlertEventHandler;
import com.pelmevel.yfc.rcp.IYRCApplicationInitializer;

/**
  * This class implements the IYRCApplicationInitializer
  */
public class YCDApplicationInitializer extends YCDAlertEventHandler implements IYRCApplicationInitializer {

/**
  * Load and initialise application data
  */
	public void initalize() {

		YCDApplicationContext _instance = YCDApplicationContext.getInstance();
		// Loading through the singleton lets every later getInstance caller see the data.
		_instance.loadApplicationData();
	}
}
