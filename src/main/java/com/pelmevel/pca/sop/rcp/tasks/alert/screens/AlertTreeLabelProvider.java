/*
 * Renders each tree node from its DOM element. The node name picks the icon, the source of the
 * text and the attribute that holds the open-alert count. A count above zero adds the number to
 * the label and switches the font and both colours to the bold theme. Exception type labels are
 * looked up in a map that setExceptionTypeList must fill beforehand; until then the raw type code
 * is shown.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.screens;

import com.pelmevel.pca.sop.rcp.tasks.alert.common.ISOPAlertConstants;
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

public class AlertTreeLabelProvider implements ILabelProvider, IFontProvider, IColorProvider, ISOPAlertConstants {

	/**
	 * Resource key of the format that joins a node label and its open-alert count.
	 */
	public static String alert_info_key = "Alert_Info";
	private HashMap exceptionTypeList = new HashMap();
	
	public void addListener(ILabelProviderListener listener) {		
	}

	public void dispose() {
	}

	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	public void removeListener(ILabelProviderListener listener) {
	}

	/**
	 * Alert-type nodes and queue nodes share their icons with their user list variants; any other
	 * node name gets the title image.
	 */
	public Image getImage(Object element) {		
		Image img = null;	
		Element elem = AlertTreeContentProvider.getMyElement(element);		
		if (YRCPlatformUI.equals(elem.getNodeName(), "AlertInfo"))
			img = YRCPlatformUI.getImage("AlertType.Image");
		else if (YRCPlatformUI.equals(elem.getNodeName(), "UserAlertInfoList"))
			img = YRCPlatformUI.getImage("AlertType.Image");
		else if (YRCPlatformUI.equals(elem.getNodeName(), "Queue"))
			img = YRCPlatformUI.getImage("Queue.Image");
		else if (YRCPlatformUI.equals(elem.getNodeName(), "UserQueueInfoList"))
			img = YRCPlatformUI.getImage("Queue.Image");
		else
			img = YRCPlatformUI.getImage("Alert.Title.Image");
		
		return img;
	}

	public String getText(Object element) {
		String val = "";
		Element elem = AlertTreeContentProvider.getMyElement(element);
		if(YRCPlatformUI.equals(elem.getNodeName(), "AlertInfo")) {
			String exceptionType = elem.getAttribute("ExceptionType");
			// A type code absent from the map, or mapped to a void description, falls back to the
			// code itself before it is passed to getDBString.
			String exceptionTypeDesc = (String)exceptionTypeList.get(exceptionType);
			if(YRCPlatformUI.isVoid(exceptionTypeDesc))
			   exceptionTypeDesc = exceptionType;
			val = YRCPlatformUI.getDBString(exceptionTypeDesc);
		}
		else if(YRCPlatformUI.equals(elem.getNodeName(), "Queue")){
			val = YRCPlatformUI.getDBString(elem.getAttribute("QueueDescription"));
		}
		else {
			val = YRCPlatformUI.getString(elem.getAttribute("Description"));
		}
		
		// For example, a Queue with NumberOfAlerts 4 formats its description and "4" through
		// alert_info_key; with 0 the bare label is kept.
		int openAlerts = getOpenAlertCount(elem);
		if (openAlerts>0)
			val = YRCPlatformUI.getFormattedString(alert_info_key , new String[]{val, Integer.toString(openAlerts)});
		
		return val;
	}	

	public Font getFont(Object element) {
		Element elem = AlertTreeContentProvider.getMyElement(element);		
		// Font, foreground and background all use the same count test, so a node with open alerts
		// gets the whole Alert.Tree.BoldItem theme.
		return (getOpenAlertCount(elem) > 0)?YRCPlatformUI.getFont("Alert.Tree.BoldItem"):YRCPlatformUI.getFont("Alert.Tree.Item");
	}

	public Color getForeground(Object element) {
		Element elem = AlertTreeContentProvider.getMyElement(element);		
		return (getOpenAlertCount(elem) > 0)?YRCPlatformUI.getForeGroundColor("Alert.Tree.BoldItem"):YRCPlatformUI.getForeGroundColor("Alert.Tree.Item");
	}

	public Color getBackground(Object element) {		
		Element elem = AlertTreeContentProvider.getMyElement(element);		
		return (getOpenAlertCount(elem) > 0)?YRCPlatformUI.getBackGroundColor("Alert.Tree.BoldItem"):YRCPlatformUI.getBackGroundColor("Alert.Tree.Item");
	}
	
	/**
	 * Each node kind keeps its count in its own attribute: AlertInfo uses NumberOfAlertsAssigned,
	 * Queue uses NumberOfAlerts, and every other node uses OpenAlertCount.
	 */
	public static  int  getOpenAlertCount(Element e) {		
		if ("AlertInfo".equals(e.getNodeName()))
			return YRCXmlUtils.getIntAttribute(e, "NumberOfAlertsAssigned");
		else if ("Queue".equals(e.getNodeName()))
			return YRCXmlUtils.getIntAttribute(e, "NumberOfAlerts");		
		else
			return YRCXmlUtils.getIntAttribute(e,"OpenAlertCount");
	}
	/**
	 * Scans every ExceptionType descendant of the given element. A code seen twice keeps the
	 * description of the later one, and entries from earlier calls stay in the map.
	 */
	public void setExceptionTypeList(Element exceptionTypeListElement) {
		NodeList nodeList = exceptionTypeListElement.getElementsByTagName("ExceptionType");
		for(int i=0;i<nodeList.getLength();i++){
			Element exceptionTypeElement = (Element)nodeList.item(i);
			String exceptionType = exceptionTypeElement.getAttribute("ExceptionType");
			String exceptionTypeDesc = exceptionTypeElement.getAttribute("ExceptionTypeDescription");
			exceptionTypeList.put(exceptionType, exceptionTypeDesc);
		}		
	}
}
