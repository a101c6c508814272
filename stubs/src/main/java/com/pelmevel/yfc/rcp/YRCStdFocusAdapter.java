// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.widgets.Text;

/** Validates a text field when it loses focus: validateCustom decides; an error (status 3) marks the field and shows its message as tooltip. */
public class YRCStdFocusAdapter extends FocusAdapter {
	private final Text text;
	private final Object dataType;
	private boolean customFormattingEnabled = true;

	public YRCStdFocusAdapter(Text text) { this(text, (String) null); }
	public YRCStdFocusAdapter(Text text, String dataType) { this.text = text; this.dataType = dataType; }
	public YRCStdFocusAdapter(Text text, com.pelmevel.yfc.rcp.internal.YRCDataType dataType) { this.text = text; this.dataType = dataType; }

	public void setCustomFormattingEnabled(boolean enabled) { customFormattingEnabled = enabled; }

	public YRCValidationResponse validateCustom(String fieldName, String value) { return new YRCValidationResponse(1, ""); }

	public void focusLost(FocusEvent e) {
		if (text.isDisposed()) return;
		Object name = text.getData("name");
		YRCValidationResponse r = validateCustom(name == null ? null : name.toString(), text.getText());
		boolean error = r != null && r.getStatusCode() == 3;
		text.setBackground(error ? text.getDisplay().getSystemColor(SWT.COLOR_YELLOW) : null);
		text.setToolTipText(error ? YRCPlatformUI.getString(r.getStatusMessage()) : null);
	}
}
