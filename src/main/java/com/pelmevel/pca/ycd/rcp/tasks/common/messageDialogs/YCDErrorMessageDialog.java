package com.pelmevel.pca.ycd.rcp.tasks.common.messageDialogs;

import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.yfc.rcp.IYRCMessageDialog;

import org.eclipse.swt.SWT;

public class YCDErrorMessageDialog implements IYRCMessageDialog{

	/**
	 * This method implements IYRCMessageDialog.show.
	 * The message dialog displays an Error message inside a dialog window.
	 * This message dialog is used to display error messages.
	 * 
	 */
	public Object show(Object... objects) {
		// Expects title and message as the first two arguments; the dialog gets a single OK button
		// and the error icon.
		String title = (String)objects[0];
		String message = (String)objects[1];
		String[] buttonTextKeys = null;
		
		buttonTextKeys = new String[1];
		buttonTextKeys[0] = "yrc_OK";
		
		YCDOptionDialog dialog = new YCDOptionDialog(title,message,buttonTextKeys,SWT.ICON_ERROR,"yrc_OK");
		
		// The dialog object itself is returned, not the user's choice, since OK is the only
		// option.
		return dialog;
	}

}
