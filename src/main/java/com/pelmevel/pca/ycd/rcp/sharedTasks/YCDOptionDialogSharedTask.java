/*
 * Shows an option dialog described by the task input and reports which option was picked. execute
 * reads the title, description, default option and image attributes plus one button label key per
 * OptionText element under OptionTextList, then builds a YCDOptionDialog from them.
 * setSharedTaskOutput turns the dialog's selected key and index into a SelectedOption element, and
 * getOutput returns it.
 */
package com.pelmevel.pca.ycd.rcp.sharedTasks;

import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCSharedTask;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDOptionDialogSharedTask extends YRCSharedTask {
	private YRCSharedTaskOutput sharedTaskOutput = null;
	public YRCSharedTaskOutput getOutput() {
		return this.sharedTaskOutput;
	}

	public void execute(Composite parent, String panelId) {
		Element input = this.getInput();
		String titleKey = input.getAttribute("TitleKey");
		String descriptionKey = input.getAttribute("DescriptionKey");
		String defaultOption = input.getAttribute("DefaultOption");
		String dialogImageStr = input.getAttribute("DialogImage");
		int dialogImage = getDialogImage(dialogImageStr);
		Element optionTextList = YRCXmlUtils.getChildElement(input, "OptionTextList");
		// Expects an OptionTextList child; getElementsByTagName searches all descendants, so
		// nested OptionText elements would also count as buttons.
		NodeList optionTextKeys = optionTextList.getElementsByTagName("OptionText");
		int noOfButtons = optionTextKeys.getLength();
		// Zero options is only traced, not rejected; the dialog is still built with an empty label
		// array.
		if(noOfButtons < 1 && YRCPlatformUI.isTraceEnabled())
			YRCPlatformUI.trace("YCDOptionDialogSharedTask : Invalid No of button options provided");
		String[] buttonTextKeys = new String[noOfButtons];
		for(int i=0;i<noOfButtons;i++){
			Element e = (Element)optionTextKeys.item(i);
			buttonTextKeys[i] = e.getAttribute("OptionTextKey");
		}
		YCDOptionDialog dialog = new YCDOptionDialog(titleKey, descriptionKey,
							buttonTextKeys, dialogImage, defaultOption);
		// Output is filled from the dialog as it stands once its constructor returns.
		setSharedTaskOutput(dialog);
	}

	private void setSharedTaskOutput(YCDOptionDialog dialog){
		String selectedOption = dialog.getSelectedOption();
		int selectedOptionIndex = dialog.getSelectedIndex();
		Element element = YRCXmlUtils.createDocument("SelectedOption").getDocumentElement();
		element.setAttribute("SelectedOptionKey", selectedOption);
		// The index is stored as its decimal text, so index 1 becomes "1".
		element.setAttribute("SelectedOptionIndex", new String(""+selectedOptionIndex));
		this.setElement(element);
	}
	private int getDialogImage(String dialogImageStr){
		int dialogImage = 0;
		try{
		// Missing or non-numeric values leave 0, which the check below then replaces.
		dialogImage = new Integer(dialogImageStr).intValue();
		}catch(Exception e){
			//Do nothing
		}
		// Only 1, 2, 4 or 8 are accepted; anything else, including the 0 from a failed parse,
		// becomes 2, so "3" becomes 2 while "8" stays 8.
		if(dialogImage != 1 && dialogImage != 2 && dialogImage != 4 && dialogImage != 8 ){
			dialogImage = 2;
			if(YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("YCDOptionDialogSharedTask : Invalid error image. Defaulting to Information image");
		}
		return dialogImage;
	}

	/**
	 * Replaces any earlier output with a new wrapper holding the given element.
	 */
	public void setElement(Element element){
		sharedTaskOutput = new YRCSharedTaskOutput();
		sharedTaskOutput.setOutput(element);
	}

}
