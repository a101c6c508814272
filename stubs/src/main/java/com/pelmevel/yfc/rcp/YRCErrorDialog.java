// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.*;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.*;

/** Shows the errors of an API error document: each Error's code and description. */
public class YRCErrorDialog extends Dialog {
    private final Document errors;

    public YRCErrorDialog(Document errors) {
        super(YRCPlatformUI.getShell());
        this.errors = errors;
    }

    protected void configureShell(Shell s) { super.configureShell(s); s.setText(YRCPlatformUI.getString("Error")); }

    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        StringBuilder sb = new StringBuilder();
        NodeList l = errors == null ? null : errors.getElementsByTagName("Error");
        for (int i = 0; l != null && i < l.getLength(); i++) {
            Element e = (Element) l.item(i);
            sb.append(e.getAttribute("ErrorCode")).append(' ').append(YRCPlatformUI.getString(e.getAttribute("ErrorDescription"))).append('\n');
        }
        Text t = new Text(area, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
        t.setText(sb.toString().trim());
        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        gd.widthHint = 400;
        gd.heightHint = 150;
        t.setLayoutData(gd);
        return area;
    }

    protected void createButtonsForButtonBar(Composite parent) { createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true); }
}
