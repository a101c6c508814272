// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.foundation.containers;

import com.pelmevel.yfc.rcp.YRCKioskApplication;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/** The kiosk's header or footer panel (by view id), handed to the kiosk application when made. */
public class YRCKioskPanelView extends ViewPart {
    private Composite panel;

    public void createPartControl(Composite parent) {
        parent.setLayout(new GridLayout());
        panel = new Composite(parent, SWT.NONE);
        panel.setLayout(new FillLayout());
        panel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        if (YRCKioskApplication.getCurrent() != null) YRCKioskApplication.getCurrent().panelCreated(getViewSite().getId(), panel);
    }

    public void setFocus() { panel.setFocus(); }
}
