/*
 * Eclipse view that hosts the scratch pad composite and reports whether focus lies inside it.
 * While building its controls it installs a display-wide focus-out filter that records the last
 * non-StyledText control to lose focus in a static field shared by all instances. A resize
 * listener keeps the scratch pad toggle menu item's image in step with whether the view is
 * minimized. Its first setFocus call only marks the view as opened; later calls forward focus to
 * the composite.
 */
package com.pelmevel.pca.ycd.rcp.views;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDScratchComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class YCDScratchPadView extends ViewPart {
    public static final String ID_VIEW = "com.pelmevel.pca.ycd.rcp.views.YCDScratchPadView"; //$NON-NLS-1$
    public YCDScratchComposite comp;
    public boolean viewOpened = false;

    public static Control lastControl = null;

    public void createPartControl(Composite parent) {

        Display display = PlatformUI.getWorkbench().getDisplay();
        // Remember the last control (other than styled text) that lost focus
        display.addFilter(SWT.FocusOut, new Listener() {
            public void handleEvent(Event event) {
                Widget widget = event.widget;
                // StyledText is excluded, so the field keeps pointing at the control that had
                // focus before a StyledText was entered.
                if (widget instanceof Control && !(widget instanceof StyledText)) {
                    lastControl = (Control) widget;
                }
            }
        });

        comp = new YCDScratchComposite(parent, SWT.NONE);
        setPartName(YRCPlatformUI.getString("Scratch_Pad"));

        comp.addControlListener(new ControlListener() {

            public void controlResized(ControlEvent e) {
                IWorkbenchPage wbp = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
                // Only a visible view updates the menu: a minimized state removes the toggle
                // action's menu image, and any other state sets its checked image.
                if (wbp.isPartVisible(wbp.findView(ID_VIEW))) {
                    int state = wbp.getPartState(wbp.findViewReference(ID_VIEW));
                    if (state == IWorkbenchPage.STATE_MINIMIZED) {
                        YRCPlatformUI
                        .removeMenuImage("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDToggleScratchPadAction");
                    } else {
                        YRCPlatformUI
                        .setCheckedMenuImage("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDToggleScratchPadAction");
                    }
                }
            }

            public void controlMoved(ControlEvent e) {

            }
        });

        // The composite fills the cell and grabs extra space both horizontally and vertically.
        GridData gridData = new GridData();
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        gridData.horizontalAlignment = SWT.FILL;
        gridData.verticalAlignment = SWT.FILL;
        GridLayout layout = new GridLayout();
        layout.numColumns = 01;
        layout.horizontalSpacing = 0;
        layout.verticalSpacing = 0;
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        comp.setLayoutData(gridData);

    }

    public void setFocus() {
        // The first call, made as the view opens, leaves focus where it is; only later activations
        // move focus into the composite.
        if (!viewOpened) {
            viewOpened = true;
        } else {
            comp.setFocus();
        }
    }

    public YCDScratchComposite getComposite() {
        return comp;
    }

    public IViewSite getViewSite() {
        return super.getViewSite();
    }

    public boolean hasFocus() {
        if (doesControlHaveFocus(comp)) {
            return true;
        }
        return false;
    }

    /**
     * Walks the control tree depth-first and stops at the first control that reports itself as the
     * focus control.
     */
    private boolean doesControlHaveFocus(Control comp) {
        if (comp.isFocusControl()) {
            return true;
        } else if (comp instanceof Composite) {
            Control[] controls = ((Composite) comp).getChildren();
            for (int i = 0; i < controls.length; i++) {
                if (doesControlHaveFocus(controls[i])) {
                    return true;
                }
            }
        }
        return false;
    }
}
