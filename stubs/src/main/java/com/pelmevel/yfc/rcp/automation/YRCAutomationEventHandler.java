// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.automation;

import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * Handles automation events. Handlers declared at extension point {@code com.pelmevel.yfc.rcp.automationEventHandlers}
 * ({@code <handler class/>}) see every API call before it is made, through {@link #fireApiEvent}.
 */
public abstract class YRCAutomationEventHandler {
    public abstract void handleEvent(YRCAutomationEvent event);

    /** Called by the API caller with the context about to be sent. */
    public static void fireApiEvent(YRCApiContext ctx) {
        if (Platform.getExtensionRegistry() == null) return;
        YRCAutomationEvent ev = new YRCAutomationEvent(new YRCAutomationAPIObject(ctx));
        for (IConfigurationElement c : Platform.getExtensionRegistry().getConfigurationElementsFor("com.pelmevel.yfc.rcp.automationEventHandlers")) {
            try { ((YRCAutomationEventHandler) c.createExecutableExtension("class")).handleEvent(ev); }
            catch (Exception e) { YRCPlatformUI.trace(e); }
        }
    }
}
