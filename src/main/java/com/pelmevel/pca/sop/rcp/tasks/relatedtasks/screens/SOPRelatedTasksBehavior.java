/*
 * Turns task label clicks into platform actions, firing either a given action id or the ActionId
 * attribute of a task element.
 */
package com.pelmevel.pca.sop.rcp.tasks.relatedtasks.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPRelatedTasksBehavior extends YRCBehavior {

    public SOPRelatedTasksBehavior(Composite ownerComposite, String formId) {
        super(ownerComposite, formId);
    }

    @Override
    public void init() { 

    }

    /**
     * Expects the Element captured by XML-built labels; a null argument does nothing.
     */
    public void performTask(Object obj) {
        Element e = (Element) obj;
        if (e != null) {
            String actionId = e.getAttribute("ActionId");
            YRCPlatformUI.fireAction(actionId);
        }
    } 

    public void fireTaskUponSelection(String actionId) {
        if (!YRCPlatformUI.isVoid(actionId)) {
            YRCPlatformUI.fireAction(actionId);
        }
    } 

}
