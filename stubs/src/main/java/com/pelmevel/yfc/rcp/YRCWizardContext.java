// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import java.util.HashMap;

/** What a wizard shares with its rules and child wizards: the models by name. */
public class YRCWizardContext {
    private final HashMap namespaceModelMap = new HashMap();
    private YRCWizard parentWizard;
    private String childTaskId;

    public YRCWizardContext() { }

    /** The context of a child wizard shown in the parent wizard. */
    public YRCWizardContext(YRCWizard parentWizard) { this.parentWizard = parentWizard; }

    public YRCWizard getParentWizard() { return parentWizard; }
    public void setParentWizard(YRCWizard w) { parentWizard = w; }
    public String getChildTaskId() { return childTaskId; }
    public void setChildTaskId(String id) { childTaskId = id; }

    public HashMap getNamespaceModelMap() { return namespaceModelMap; }
}
