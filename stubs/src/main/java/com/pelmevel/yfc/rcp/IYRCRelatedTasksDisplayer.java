// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import java.util.ArrayList;
import org.eclipse.swt.widgets.Composite;

/** Paints the related tasks panel. */
public interface IYRCRelatedTasksDisplayer {
    Composite getRelatedTasksPanel(Composite parent, ArrayList relatedTasks);
}
