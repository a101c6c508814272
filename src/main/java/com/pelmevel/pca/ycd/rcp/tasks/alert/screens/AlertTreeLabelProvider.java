/*
 * Supplies the image, text, font and colors of alert tree items from DOM elements, choosing each
 * by the element's node name. AlertInfo nodes get their text from a map of exception type codes to
 * descriptions, filled by setExceptionTypeList; until that map holds a code, the raw code is
 * shown. Every element's open-alert count comes from an attribute that depends on its node name.
 * When that count is positive, the text gets the count added and the item uses the bold font and
 * colors.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.tasks.alert.common.IYCDAlertConstants;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.IFontProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Purpose: This class is responsible for generating the appropriate image, 
 * font, and text for tree Items.
 *
 */
public class AlertTreeLabelProvider implements ILabelProvider, IFontProvider, IColorProvider,IYCDAlertConstants {
	/**
	 * Resource key for the formatted label; it is given two arguments, the plain label and the
	 * open-alert count.
	 */
	public static String alert_info_key="Alert_Info";
	/**
	 * Maps ExceptionType codes to descriptions; a later entry with the same code replaces the
	 * earlier one.
	 */
	private HashMap exceptionTypeList;
	
	public AlertTreeLabelProvider () {
		super();
		exceptionTypeList = new HashMap();
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelProvider#addListener(org.eclipse.jface.viewers.ILabelProviderListener)
	 */
	public void addListener(ILabelProviderListener listener) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelProvider#dispose()
	 */
	public void dispose() {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelProvider#isLabelProperty(java.lang.Object, java.lang.String)
	 */
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelProvider#removeListener(org.eclipse.jface.viewers.ILabelProviderListener)
	 */
	public void removeListener(ILabelProviderListener listener) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelProvider#getImage(java.lang.Object)
	 */
	public Image getImage(Object element) {
		Image img = null;
		Element elem =AlertTreeContentProvider.getMyElement(element); 
		// AlertInfo and UserAlertInfoList share the alert-type image, Queue and UserQueueInfoList
		// share the queue image, and any other node name gets the title image.
		if(YRCPlatformUI.equals(elem.getNodeName(),"AlertInfo")||
			YRCPlatformUI.equals(elem.getNodeName(),"UserAlertInfoList")){
			img=YRCPlatformUI.getImage("AlertType.Image");
		}
		else if(YRCPlatformUI.equals(elem.getNodeName(),"Queue")||
				YRCPlatformUI.equals(elem.getNodeName(),"UserQueueInfoList")){
			img=YRCPlatformUI.getImage("Queue.Image");
		}
		else
			img=YRCPlatformUI.getImage("Alert.Title.Image");
		return img;
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelProvider#getText(java.lang.Object)
	 */
	public String getText(Object element) {
		String val = "";
		String exceptionTypeDesc;
		Element elem =AlertTreeContentProvider.getMyElement(element); 
		if(YRCPlatformUI.equals(elem.getNodeName(),"AlertInfo")){
			String exceptionType=elem.getAttribute("ExceptionType");
			exceptionTypeDesc = (String) exceptionTypeList.get(exceptionType);
			// A code with no mapped description, or an empty one, falls back to the code itself
			// before the database string lookup.
			if(YRCPlatformUI.isVoid(exceptionTypeDesc))
				exceptionTypeDesc=exceptionType;
			val=YRCPlatformUI.getDBString(exceptionTypeDesc);
		}
		else if(YRCPlatformUI.equals(elem.getNodeName(),"Queue"))
			val=YRCPlatformUI.getDBString(elem.getAttribute("QueueDescription"));
		else
			val=YRCPlatformUI.getString(elem.getAttribute("Description"));
		
		// For example, label "X" with count 3 is formatted with {"X", "3"}; a count of zero or
		// less leaves the label as it is.
		int openAlerts=getOpenAlertCount(elem);
		if(openAlerts>0)
			val=YRCPlatformUI.getFormattedString(alert_info_key,new String[]{val,Integer.toString(openAlerts)});
		return val;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IFontProvider#getFont(java.lang.Object)
	 */
	public Font getFont(Object element) {
		// The same positive-count test is used by both color methods, so bold items also get the
		// BoldItem foreground and background.
		return getOpenAlertCount(AlertTreeContentProvider.getMyElement(element)) > 0	? YRCPlatformUI.getFont("Alert.Tree.BoldItem"):YRCPlatformUI.getFont("Alert.Tree.Item");
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IColorProvider#getForeground(java.lang.Object)
	 */
	public Color getForeground(Object element) {
		return getOpenAlertCount(AlertTreeContentProvider.getMyElement(element)) > 0 ? YRCPlatformUI.getForeGroundColor("Alert.Tree.BoldItem"):YRCPlatformUI.getForeGroundColor("Alert.Tree.Item");
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IColorProvider#getBackground(java.lang.Object)
	 */
	public Color getBackground(Object element) {
		return getOpenAlertCount(AlertTreeContentProvider.getMyElement(element)) > 0 ? YRCPlatformUI.getBackGroundColor("Alert.Tree.BoldItem"):YRCPlatformUI.getBackGroundColor("Alert.Tree.Item");
	}
	
	
	/**
	 * The attribute read depends on the node name: AlertInfo uses NumberOfAlertsAssigned, Queue
	 * uses NumberOfAlerts, and every other node uses OpenAlertCount.
	 */
	public static int getOpenAlertCount(Element e){
		if("AlertInfo".equals(e.getNodeName()))
				return YRCXmlUtils.getIntAttribute(e, "NumberOfAlertsAssigned");
		else if ("Queue".equals(e.getNodeName()))
			return YRCXmlUtils.getIntAttribute(e, "NumberOfAlerts");
		else
			return YRCXmlUtils.getIntAttribute(e, "OpenAlertCount");
	}
	
	public void setExceptionTypeList(Element exceptionTypeListElement){
		// getElementsByTagName finds matching elements at any depth below the given element, not
		// only its direct children.
		NodeList nodeList = exceptionTypeListElement.getElementsByTagName("ExceptionType");
		for(int i=0; i < nodeList.getLength(); i++){
			Element exceptionTypeElement = (Element)nodeList.item(i);
			String exceptionType = exceptionTypeElement.getAttribute("ExceptionType");
			String exceptionTypeDesc = exceptionTypeElement.getAttribute("ExceptionTypeDescription");
			// Entries build up across calls and are never cleared, so calling this again adds to
			// or overrides earlier codes.
			exceptionTypeList.put(exceptionType, exceptionTypeDesc);
		}
	}
}
