package com.pelmevel.pca.ycd.rcp;

import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * This class is responsible for managing the navigation panel extension point for order entry.
 * It loads the navigation panel provider registered for the extension point and hands it out;
 * if no matching provider could be loaded, null is returned.
 */
public class YCDNavigationPanelManager {
	
    /**
     * Extension point id.
     */
    private static final String EXTN_POINT = "com.pelmevel.pca.ycd.rcp.YCDOrderEntryNavigationPanel";
           
    /* Extension point provider object. */
    private static IYCDNavigationPanelProvider navigationPanelProvider;
    
    /**
     * Method to load the extension point.
     */
    static void loadExtensionPoint() {
        IConfigurationElement[] eles =
               Platform.getExtensionRegistry().getConfigurationElementsFor(EXTN_POINT);        
        // With no contributions the provider stays unset and callers get null.
        if (eles == null || eles.length < 1) {
            return;
        }
        
        final int len = eles.length;
   		for (int i = 0; i < len; i++) {
   			final IConfigurationElement element = eles[i];
   			final String classForNavigationPanel = element.getAttribute("class");
   			/* Only the contribution whose class is YCDOrderEntryUtils is used. */
   			if("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils".equals(classForNavigationPanel)){
   				// Traces the class attribute together with the element's raw text value before the
   				// load is tried.
   				YRCPlatformUI.trace("Class to load: "+eles[i].getAttribute("class"), eles[i].getValueAsIs());
   				try {
   					/* Load the class from the configuration element. */
   					navigationPanelProvider = (IYCDNavigationPanelProvider) eles[i].createExecutableExtension("class");
   					return;
   				} catch (CoreException e) {
   					YRCPlatformUI.trace("Failed to load the application toolbar provider extension point.", e);
   				}
   			}
   		}
    }
    
    /**
     * Returns a navigation panel provider to get a navigation panel to display in the banner of the order entry tasks.
     * 
     * @return a reference of {@link IYCDNavigationPanelProvider}  
     */
    public static IYCDNavigationPanelProvider getNavigationPanelProvider() {
        /* Query the extension point only if no provider has been loaded yet. */
    	if (YRCPlatformUI.isVoid(navigationPanelProvider)) {
    		// Nothing is cached when loading fails, so every call retries the registry lookup
    		// until a provider loads.
    		loadExtensionPoint();
    	}
    	return navigationPanelProvider;
    }
}
