/*
 * Shows a question-icon dialog with OK and Cancel buttons for the title and message passed as the
 * first two arguments, and returns a Boolean answer.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.messageDialogs;

import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.yfc.rcp.IYRCMessageDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;

public class YCDConfirmationMessageDialog implements IYRCMessageDialog{


	/**
	 * This method implements IYRCMessageDialog.show.
	 * The message dialog asks for input from user inside a dialog window.
	 * 
	 */
	public Object show(Object... objects) {
		String title = (String)objects[0];
		String message = (String)objects[1];
		String[] buttonTextKeys = null;
		
		buttonTextKeys = new String[2];
		buttonTextKeys[0] = "yrc_OK";
		buttonTextKeys[1] = "yrc_CANCEL";
		
		YCDOptionDialog dialog = new YCDOptionDialog(title,message,buttonTextKeys,SWT.ICON_QUESTION,"yrc_OK");
		// True only when the dialog's selected option equals the OK key; any other option gives
		// false.
		if (YRCPlatformUI.equals("yrc_OK",dialog.getSelectedOption())) {
			return true;
		}else{
			return false;
		}
	}
}
