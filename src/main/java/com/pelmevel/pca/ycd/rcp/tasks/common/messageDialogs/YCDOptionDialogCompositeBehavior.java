/*
 * Binds the option dialog composite to the OptionDialogContent model and exposes its OptionDialog
 * target model. It also offers static size estimates from localized texts: height from the
 * description's line count and length plus the optional checkbox and text box, and width from the
 * longest button text.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.messageDialogs;

import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.w3c.dom.Element;

public class YCDOptionDialogCompositeBehavior extends YRCBehavior {
	
	
	private static final int MOD_WIDTH = 40;
	private static final int TEXTBOX_HEIGHT = 70;
	private static final int FONT_HEIGHT = 20;
	
	public YCDOptionDialogCompositeBehavior(YCDOptionDialogComposite ownerComposite, String formId, Element model) {
		super(ownerComposite, formId);
		this.setModel("OptionDialogContent", model);
	}
	
	public Element getTargetModel() {
		return this.getTargetModel("OptionDialog");
	}
	
	/**
	 * Six pixels per character of the longest localized text, with a floor of 80: ten characters
	 * give 60, raised to 80, while twenty give 120.
	 */
	public static int getLargestButtonStringLength(String[] buttonTextKeys)
	{
		int largestButtonString = 0;
		for(int i = 0; i < buttonTextKeys.length; i++)
		{
			if(YRCPlatformUI.getString(buttonTextKeys[i]).length() > largestButtonString)
				largestButtonString = YRCPlatformUI.getString(buttonTextKeys[i]).length();
		}
		
		largestButtonString = largestButtonString * 6;
		if(largestButtonString < 80)
			largestButtonString = 80;
		
		return largestButtonString;
	}
	
	/**
	 * A one-line, 100-character description with no checkbox or text box gives 30 + 0 +
	 * (100/40)*20 = 70; a second line adds 2*20 for lines.
	 */
	public static int getHeight(String descriptionKey, boolean showTextBox, boolean offerToRemember) {
		String description = YRCPlatformUI.getString(descriptionKey);
		String[] lines = description.split("\n");
		int noOfLines = lines.length;
		
		int height = 30 + ((noOfLines > 1)?(noOfLines*FONT_HEIGHT):0) + ((description.length()/MOD_WIDTH)*FONT_HEIGHT) + (offerToRemember?20:0) + (showTextBox?TEXTBOX_HEIGHT:0);
		//now this height comprises of :-
		//  paddings -- 30px
		//	description -- formula -- so many lines 
		//  remember checkbox -- 20px
		//  text box -- 70px
		return height;
	}

	/**
	 * Uses only the button width, times the number of keys, plus 50: three keys at 80 give 290.
	 */
	public static int getWidth(String[] buttonTextKeys, String descriptionKey) {
		
		int largestButtonString = getLargestButtonStringLength(buttonTextKeys);
		String description = YRCPlatformUI.getString(descriptionKey);
		String[] lines = description.split("\n");
		int noOfLines = lines.length;
		int largestLine = 0;
		for(int i = 0; i < noOfLines; i++) {
			if(lines[i].length() > largestLine)
				largestLine = lines[i].length();
		}
	
		//now this width comprises of:-
		// largestButtonString -- formula on basis of largest button length and buttonTextKeys.length
		return (largestButtonString*buttonTextKeys.length+50);
	}
}
