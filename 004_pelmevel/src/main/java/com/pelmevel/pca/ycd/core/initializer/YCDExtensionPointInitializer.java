/*
 * Registers three extension implementations with the registry at module start-up: one on
 * order-line after-update, and two separate instances of the same order-header class on header
 * before-update and before-insert. There is no exception handling here, so a failing registration
 * propagates to the caller and stops the rest.
 */
package com.pelmevel.pca.ycd.core.initializer;

import com.pelmevel.pca.ycd.business.extensions.impl.YCDOrderHeaderBeforeUpdateExtensionImpl;
import com.pelmevel.pca.ycd.business.extensions.impl.YCDOrderLineAfterUpdateExtensionImpl;
import com.pelmevel.ycp.core.YCPExtensionPointRegistry;
import com.pelmevel.yfc.mdm.YFCModuleInitializer;

public class YCDExtensionPointInitializer implements YFCModuleInitializer  
{
  public void initialize()
  {    
      YCPExtensionPointRegistry registry = YCPExtensionPointRegistry.getInstance();
      
      registry.registerExtension(
          "dbclasses.YFS_Order_Line.AFTER_UPDATE", 
          new YCDOrderLineAfterUpdateExtensionImpl());

      registry.registerExtension("dbclasses.YFS_Order_HeaderDBHome.BEFORE_DB_UPDATE", 
    		  									new YCDOrderHeaderBeforeUpdateExtensionImpl());
      
      registry.registerExtension("dbclasses.YFS_Order_HeaderDBHome.BEFORE_DB_INSERT", 
				new YCDOrderHeaderBeforeUpdateExtensionImpl());
       
  }
}
