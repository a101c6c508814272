package com.pelmevel.pca.ycd.rcp.tasks.common.messageDialogs;

import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.yfc.rcp.IYRCMessageDialog;

import org.eclipse.swt.SWT;

public class YCDWarningMessageDialog implements IYRCMessageDialog {

	/**
	 * This method implements IYRCMessageDialog.show.
	 * The message dialog displays a Warning message inside a dialog window.
	 * This message dialog is used to display warning messages.
	 * 
	 */
	public Object show(Object... objects) {
		// Expects title and message as the first two arguments; a single OK button is shown with
		// the warning icon.
		String title = (String)objects[0];
		String message = (String)objects[1];
		String[] buttonTextKeys = null;
		
		buttonTextKeys = new String[1];
		buttonTextKeys[0] = "yrc_OK";
		
		YCDOptionDialog dialog = new YCDOptionDialog(title,message,buttonTextKeys,SWT.ICON_WARNING,"yrc_OK");
		
		// The dialog is returned instead of a selection, because OK is the only option.
		return dialog;
	}

}
