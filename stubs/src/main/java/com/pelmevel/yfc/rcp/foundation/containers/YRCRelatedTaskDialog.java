// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.foundation.containers;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.*;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** A small window listing related tasks (Group/Task elements: ID, Name, ClassName); choosing one runs its action. */
public class YRCRelatedTaskDialog {
    private final Shell shell;

    public YRCRelatedTaskDialog(Shell parent) {
        shell = new Shell(parent, SWT.DIALOG_TRIM | SWT.RESIZE);
        shell.setText(YRCPlatformUI.getString("Related_Tasks"));
        shell.setLayout(new RowLayout(SWT.VERTICAL));
    }

    public void update(Element tasks) {
        for (Control c : shell.getChildren()) c.dispose();
        NodeList l = tasks == null ? null : tasks.getElementsByTagName("Task");
        for (int i = 0; l != null && i < l.getLength(); i++) {
            Element t = (Element) l.item(i);
            Link link = new Link(shell, SWT.NONE);
            link.setText("<a>" + YRCPlatformUI.getString(t.getAttribute("Name").isEmpty() ? t.getAttribute("ID") : t.getAttribute("Name")) + "</a>");
            link.addListener(SWT.Selection, e -> {
                if (t.getAttribute("ClassName").isEmpty()) YRCPlatformUI.fireAction(t.getAttribute("ID"));
                else YRCPlatformUI.runAction(t.getAttribute("ClassName"), t.getAttribute("ID"));
            });
        }
        shell.pack();
        shell.open();
    }

    public boolean isOpened() { return !shell.isDisposed() && shell.isVisible(); }
    public void close() { if (!shell.isDisposed()) shell.dispose(); }
}
