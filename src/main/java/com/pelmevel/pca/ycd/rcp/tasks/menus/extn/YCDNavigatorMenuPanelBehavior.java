package com.pelmevel.pca.ycd.rcp.tasks.menus.extn;

import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;

/**
 *
 * This behavior file can be used with the navigator menu panel.
 *
 */


public class YCDNavigatorMenuPanelBehavior extends YRCBehavior {

    /**
     * Creates the behavior for the given composite and form.
     */
    public YCDNavigatorMenuPanelBehavior(Composite ownerComposite,
                                            String formId) {
        super(ownerComposite, formId);
    }


    /**
     * The action id comes from the menu entry and is handed on unchanged to the platform
     * dispatcher; it may be void for a leaf that has no action.
     */
    public void fireAction(String actionId) {
	    YRCPlatformUI.fireAction(actionId);


    }
}
