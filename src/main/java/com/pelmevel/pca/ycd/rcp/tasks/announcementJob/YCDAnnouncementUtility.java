/*
 * Holds one process-wide announcement map in a static field. setAnnouncementList stores the
 * caller's map reference, resetAnnouncementMap sets it to null, and the getter can return null.
 */
package com.pelmevel.pca.ycd.rcp.tasks.announcementJob;

import java.util.TreeMap;

import org.w3c.dom.Element;

public class YCDAnnouncementUtility {
	
	private static TreeMap<String, Element> announcementHashMap = null;
	
	public static void setAnnouncementList(TreeMap<String, Element> announcementsHashMap) {
		announcementHashMap = announcementsHashMap;
	}
	
	public static void resetAnnouncementMap() {
		announcementHashMap = null;
	}
	
	public static TreeMap<String, Element> getAnnouncementMap() {
		return announcementHashMap;
	}
}
