// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.*;
import org.eclipse.swt.graphics.Point;

/** A modal dialog hosting a screen composite (moved into the dialog); the screen has its own buttons. It opens at the size given, or larger where its content needs more. */
public class YRCDialog extends Dialog {
    private final Composite content;
    private final int width, height;
    private final String titleKey, imageTheme;

    public YRCDialog(Composite content, int width, int height, String titleKey, String imageTheme) {
        this(content, width, height, titleKey, imageTheme, null, true);
    }

    /** parent: the owner shell (null: the content's); resizable: whether the user may resize it. */
    public YRCDialog(Composite content, int width, int height, String titleKey, String imageTheme, Shell parent, boolean resizable) {
        super(parent != null ? parent : content.getShell());
        this.content = content;
        this.width = width;
        this.height = height;
        this.titleKey = titleKey;
        this.imageTheme = imageTheme;
        if (resizable) setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(titleKey == null ? "" : YRCPlatformUI.getString(titleKey));
        if (imageTheme != null && YRCPlatformUI.getImage(imageTheme) != null) shell.setImage(YRCPlatformUI.getImage(imageTheme));
    }

    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        content.setParent(area);
        content.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        content.setVisible(true);
        return area;
    }

    protected Control createButtonBar(Composite parent) { return null; }
    protected Point getInitialSize() {
        Point need = getShell().computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
        return new Point(Math.max(width, need.x), Math.max(height, need.y));
    }

    public Composite getContent() { return content; }

    /** The window it was opened from takes the focus back before its controls go (a screen's setFocus may name one already gone). */
    public boolean close() {
        if (getParentShell() != null && !getParentShell().isDisposed()) getParentShell().setFocus();
        return super.close();
    }

    public int open() {
        YRCDesktopUI.dialogPages.add(content);
        try { return super.open(); } finally { YRCDesktopUI.dialogPages.remove(content); }
    }
}
