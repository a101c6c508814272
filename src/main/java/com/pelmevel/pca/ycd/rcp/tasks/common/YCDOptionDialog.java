/*
 * Shows a blocking option dialog and keeps the answer for the caller. The constructor builds the
 * composite on the UI thread, listens to it, sizes and opens a YRCDialog, then copies the
 * composite's selection and target model into fields. The getters only read those fields. String
 * events from the composite also update the selection while the dialog is open.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common;

import com.pelmevel.pca.ycd.rcp.tasks.common.messageDialogs.YCDOptionDialogComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.messageDialogs.YCDOptionDialogCompositeBehavior;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

/**
 * Modal dialog showing a title, a message and one button per option key (a combo beyond four
 * keys), built on YCDOptionDialogComposite. It opens in the constructor; afterwards the chosen key
 * and its index can be read. Closing the window chooses nothing (index -1); the composite reports
 * "Cancel_Button" as no choice too.
 */
public class YCDOptionDialog implements IYCDUIChangeListener {
	/**
	 * Ready-made key sets; the array passed in fixes the indices getSelectedIndex reports, e.g.
	 * "FS_NO" in YCD_OPTIONS_YES_NO is index 1.
	 */
	public static final String[] YCD_OPTIONS_OK = { "Ok_Button" };
	public static final String[] YCD_OPTIONS_YES_NO = { "FS_YES", "FS_NO" };
	public static final String[] YCD_OPTIONS_OE_YES_NO_CANCEL = { "Save_Changes", "Discard_Changes", "Cancel_Button" };
	public static final String[] YCD_OPTIONS_OE_YES_NO_CANCEL_DEL = { "Save_Changes", "Discard_Changes", "Delete_Draft_Order", "Cancel_Button" };
	public static final String[] YCD_OPTIONS_OE_CONFIRM_CANCEL = { "Confirm_Optional_Dialog", "Cancel_Button" };

	private final String[] buttonTextKeys;
	private String actualSelectedOption = "";
	private Element targetModel;

	public YCDOptionDialog(String titleKey, String descriptionKey, String[] buttonTextKeys) {
		// Uses an information icon and the first key as the default, so the array must hold at
		// least one key.
		this(titleKey, descriptionKey, buttonTextKeys, SWT.ICON_INFORMATION, buttonTextKeys[0]);
	}

	public YCDOptionDialog(String titleKey, String descriptionKey, String[] buttonTextKeys, int dialogImageType, String defaultOption) {
		this(titleKey, descriptionKey, buttonTextKeys, defaultOption, false, null, dialogImageType, false, null);
	}

	/**
	 * offerToRemember adds a "remember my selection" check box; showTextBox with optionDialogContent
	 * (an OptionDialog element with LabelToShow/TextToShow) adds a text box whose edited value
	 * getTargetModel returns. extraData is null in every caller and not used.
	 */
	public YCDOptionDialog(String titleKey, String descriptionKey, String[] buttonTextKeys, String defaultOption,
			boolean offerToRemember, Object extraData, int dialogImageType, boolean showTextBox, Element optionDialogContent) {
		this.buttonTextKeys = buttonTextKeys;
		// Uses the current display when called on the UI thread and the default display otherwise.
		// syncExec runs the block on that display's thread and waits for it, so the fields are set
		// before the constructor returns.
		Display display = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
		display.syncExec(() -> {
			Shell parent = YRCPlatformUI.getShell();
			// When there is no platform shell, a temporary shell owns the composite and is
			// disposed once the result has been read.
			Shell owner = parent != null ? parent : new Shell(display);
			YCDOptionDialogComposite composite = new YCDOptionDialogComposite(owner, SWT.NONE, descriptionKey,
					buttonTextKeys, defaultOption, offerToRemember, dialogImageType, showTextBox, optionDialogContent);
			composite.addChangeListener(this);
			int width = YCDOptionDialogCompositeBehavior.getWidth(buttonTextKeys, descriptionKey);
			// Width is at least 460, and height is the content height plus 80; e.g. a content
			// height of 120 gives a dialog 200 high.
			int height = YCDOptionDialogCompositeBehavior.getHeight(descriptionKey, showTextBox, offerToRemember) + 80;
			new YRCDialog(composite, Math.max(width, 460), height, titleKey, null, parent, false).open();
			// Read after open() returns, so this overwrites anything actionPerformed recorded; the
			// composite's own selection is the final answer.
			actualSelectedOption = composite.getSelection();
			targetModel = composite.getTargetModel();
			if (owner != parent) owner.dispose();
		});
	}

	public void actionPerformed(YCDUIChangeEvent e) {
		// Events that carry anything other than a String are ignored.
		if (e.getObject() instanceof String) actualSelectedOption = (String) e.getObject();
	}

	/** The chosen key; "" when the dialog was closed or cancelled. */
	public String getSelectedOption() {
		return actualSelectedOption == null ? "" : actualSelectedOption;
	}

	/** The chosen key as the dialog reported it: "" when closed, null for "Cancel_Button". */
	public String getActualSelectedOption() {
		return actualSelectedOption;
	}

	/** Position of the chosen key among the option keys; -1 when none was chosen. */
	public int getSelectedIndex() {
		// Each key is compared with equals, so a null or "" selection matches nothing and yields
		// -1; with YCD_OPTIONS_OK and "Ok_Button" chosen, the result is 0.
		for (int i = 0; i < buttonTextKeys.length; i++)
			if (buttonTextKeys[i].equals(actualSelectedOption)) return i;
		return -1;
	}

	public Element getTargetModel() {
		return targetModel;
	}
}
