// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.foundation.containers.store;

import org.w3c.dom.Element;

/** A screen that offers related tasks and gives them their input. */
public interface IYRCStoreTaskContributor {
    String[] getAssociatedTaskCategories();
    Element getInputForTask(String categoryId, String taskId);
    boolean canMoveToNextEditor();
    boolean canPerformNextTask(Element task);
}
