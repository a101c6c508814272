/*
 * Builds settings for a floating help panel from a help DOM element and shows them on request.
 * paintHelpDialog stores the element, fills a new panel data object with a title chosen by
 * application type, a fixed size and position, and content built around this painter, then hands
 * the popup flag to showHelp.
 */
package com.pelmevel.pca.ycd.rcp.help;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCFloatingPanelData;
import com.pelmevel.yfc.rcp.YRCFloatingPanelUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

/**
 * Builds and shows the floating help panel for a help content element; the panel body is supplied
 * by YCDHelpFloatingPanelContent, which reads fields of this painter.
 */
public class YCDHelpContentPainter
{
	Element helpContent = null;
	private int dialogWidth = 800;
	private int dialogHeight = 250;
	String IconLegendurl = "";
	StringBuffer flData = null;
	
	YRCFloatingPanelData data = null;
	
	public void paintHelpDialog(Element e, boolean popup)
	{
		helpContent = e;
		
		data = new YRCFloatingPanelData();		
		
		if (YCDApplicationContext.getInstance().isCallCenterApplication())
		{
			data.setTitle(YRCPlatformUI.getString("Call_Center_Help_Header_Title"));
		}
		else
		{
			data.setTitle(YRCPlatformUI.getString("Store_Help_Header_Title"));
		}
		data.setHeight(dialogHeight);
		data.setWidth(dialogWidth);				
		// Puts the panel's right edge at the display's right edge; a 1920-wide client area gives x
		// = 1920 - 800 = 1120.
		data.setX(PlatformUI.getWorkbench().getDisplay().getClientArea().width-dialogWidth);
		data.setY(300);				
		data.showCloseButton(true);
		data.setCloseIconTheme("Cancel");
		data.setTheme("AboutVersionForeGround");
		data.setIndicatorHeight(10);
		data.setHelpAssistantImage("HelpAssistant");
		
		if(YRCPlatformUI.isDisplayResolutionLow())
		{
			data.showHelpAssistance(false);
		}
		data.showHorizontalScrollBar(false);
		data.setFloatingPanelContent(new YCDHelpFloatingPanelContent(this));
		
		showHelp(popup);
	}
	
	public void showHelp(boolean popup)
	{
		// data stays null until paintHelpDialog runs, so an earlier call shows nothing.
		if (popup && data != null)
		{
			YRCFloatingPanelUtils.showFloatingPanel(data);
		}
	}

}
