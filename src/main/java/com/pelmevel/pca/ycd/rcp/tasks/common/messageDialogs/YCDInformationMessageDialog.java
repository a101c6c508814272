package com.pelmevel.pca.ycd.rcp.tasks.common.messageDialogs;

import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.yfc.rcp.IYRCMessageDialog;

import org.eclipse.swt.SWT;

public class YCDInformationMessageDialog implements IYRCMessageDialog {

	/**
	 * This method implements IYRCMessageDialog.show.
	 * The message dialog presents to user information inside a dialog window.
	 * 
	 */
	public Object show(Object... objects) {
		// Expects title and message as the first two arguments; only an OK button is offered, with
		// the information icon.
		String title = (String)objects[0];
		String message = (String)objects[1];
		String[] buttonTextKeys = null;
		
		buttonTextKeys = new String[1];
		buttonTextKeys[0] = "yrc_OK";
		
		YCDOptionDialog dialog = new YCDOptionDialog(title,message,buttonTextKeys,SWT.ICON_INFORMATION,"yrc_OK");
		
		// Returns the dialog rather than a selection because there is nothing to choose.
		return dialog;
	}

}
