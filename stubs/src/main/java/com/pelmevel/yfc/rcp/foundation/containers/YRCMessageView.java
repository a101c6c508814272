// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.foundation.containers;

import com.pelmevel.yfc.rcp.IYRCMessageDisplayer;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * The window's message area: hosts the message displayer declared at extension point
 * {@code com.pelmevel.yfc.rcp.messageDisplayer} ({@code <displayer class/>}).
 */
public class YRCMessageView extends ViewPart {
    private Composite panel;

    public void createPartControl(Composite parent) {
        panel = parent;
        parent.setLayout(new FillLayout());
        if (Platform.getExtensionRegistry() == null) return;
        for (IConfigurationElement c : Platform.getExtensionRegistry().getConfigurationElementsFor("com.pelmevel.yfc.rcp.messageDisplayer")) {
            try {
                ((IYRCMessageDisplayer) c.createExecutableExtension("class")).createMessageControl(parent);
                return;
            } catch (Exception e) { YRCPlatformUI.trace(e); }
        }
    }

    public void setFocus() { panel.setFocus(); }
}
