/*
 * Builds the left part of a container's title bar: a margin-free grid composite that fills its
 * cell and holds one label that setTitle later fills. The label's custom type and the background
 * image of both controls depend on whether the display resolution is low and, for the image,
 * whether this is the store application. createTitleControl must run before setTitle, since the
 * label only exists after it; setUserInfo does nothing.
 */
package com.pelmevel.pca.ycd.rcp.common.titlebar;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCContainerTitleHeader;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class YCDContainerTitleProvider implements IYRCContainerTitleHeader {

	/**
	 * Null until createTitleControl runs.
	 */
	private Label lblMainTitle = null;
	private Composite headerComp=null;

	public void createTitleControl(Composite pnlHeaderLeft) {
		// Zero margins and spacing let the label sit flush against the header edges.
		final GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.verticalSpacing = 0;

		final GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		// With SWT.FILL, the header fills its cell both ways.
		gridData.horizontalAlignment = SWT.FILL;
		gridData.verticalAlignment = SWT.FILL;
		gridData.grabExcessVerticalSpace = true;
		headerComp = new Composite(pnlHeaderLeft, SWT.NONE);
		headerComp.setData("yrc:customType", "TitleBarMainTitle");
		headerComp.setLayoutData(gridData);
		headerComp.setLayout(gridLayout2);		
		headerComp.setData("name", "headerComp");
		
		final GridData gridData11 = new GridData();
		// The label asks for 650 pixels of width yet still grabs extra horizontal space, centred
		// vertically with 5 and 2 pixel indents.
		gridData11.widthHint = 650;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.CENTER;
		gridData11.horizontalIndent = 5;
		gridData11.verticalIndent = 2;
		lblMainTitle = new Label(headerComp, SWT.NONE);
		lblMainTitle.setText("");
		// Low-resolution displays get the "800x600.TitleBarMainTitle" custom type on the label;
		// the composite always keeps "TitleBarMainTitle".
		if(YRCPlatformUI.isDisplayResolutionLow()){
			lblMainTitle.setData("yrc:customType", "800x600.TitleBarMainTitle");
		}else{
			lblMainTitle.setData("yrc:customType", "TitleBarMainTitle");
		}
		lblMainTitle.setLayoutData(gridData11);
		lblMainTitle.setData("name", "lblMainTitle");
		// Four image names result; for example, a low resolution in the store application gives
		// "TitlePanelBackgroundImageSOM800x600".
		String imageName = "";
		if(YRCPlatformUI.isDisplayResolutionLow()){
			if(YCDApplicationContext.getInstance().isStoreApplication()){
				imageName= "TitlePanelBackgroundImageSOM800x600";
			}else{
			imageName = "TitlePanelBackgroundImage800x600";
			}
		}else{
			if(YCDApplicationContext.getInstance().isStoreApplication()){
				imageName= "TitlePanelBackgroundImageSOM";
			}else{
			imageName = "TitlePanelBackgroundImage";
			}
		}
		// Both controls get the same image, so the label's area matches the header behind it.
		lblMainTitle.setBackgroundImage(YRCPlatformUI.getImage(imageName));
		headerComp.setBackgroundImage(YRCPlatformUI.getImage(imageName));
	}

	public void setUserInfo(String userInfo) {
	}
	
	public void setTitle(String title){
		lblMainTitle.setText(title);
	}
}
