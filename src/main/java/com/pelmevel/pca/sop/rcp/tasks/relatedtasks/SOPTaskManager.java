/*
 * Reads task definitions from an XML stream into a map keyed by task ID, then turns them into a
 * Tasks element grouped for the requested categories. loadTasks fills the shared tasks map and
 * getTaskList only reads it, so tasks must be loaded first or the result is an empty Tasks root.
 * getInstance creates the instance on its first call and returns that same instance afterwards.
 */
package com.pelmevel.pca.sop.rcp.tasks.relatedtasks;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPTaskManager {


	private static SOPTaskManager instance = null;
	/**
	 * Task ID to Task; a later definition with the same ID replaces the earlier one.
	 */
	private	 Map  tasks = new HashMap();
	private SOPTaskManager(){}
	
	public static SOPTaskManager getInstance() {
		
		if (instance == null) {
			instance = new SOPTaskManager();
		}
		
		return instance;
		
	}
	
	/**
	 * Holds one task definition; Categories is used as a set, mapping each category ID to itself,
	 * and only its keys are tested.
	 */
	private class Task {
		private String  ID;
		private String  Name;
		private String  ClassName;
		private String  PermissionID;
		private String  ShortCutKey;
		private Map Categories = new HashMap();
	    private String Enabled = "Y";	
	    private String Group;
	    private  int GroupOrder;
	}
	
	/**
	 * Each element child of the root becomes a Task, and each element child of that task's
	 * Categories child adds one category ID. A task is put only after its categories are read, and
	 * any exception just traces a message, so tasks stored before a failure stay loaded.
	 */
	public void loadTasks(InputStream input) {
		try {
			YRCPlatformUI.trace("!!!!!!!!!!!!!!!!!!!!!!!!");
			Document doc = YRCXmlUtils.createFromStream(input);
			YRCPlatformUI.trace(doc);
			YRCPlatformUI.trace("!!!!!!!!!!!!!!!!!!!!!!!!");
			Element ele = doc.getDocumentElement();
			Iterator taskIterator = YRCXmlUtils.getChildren(ele);
			while (taskIterator.hasNext()) {
				Object taskObj = taskIterator.next();
				if (taskObj instanceof Element) {
				   
					Element taskElement = (Element)taskObj;
					Task t = new Task();
					t.ID = YRCXmlUtils.getAttribute(taskElement, "ID");
					t.Name = YRCXmlUtils.getAttribute(taskElement, "Name");
					t.ClassName = YRCXmlUtils.getAttribute(taskElement, "ClassName");
					t.PermissionID =  YRCXmlUtils.getAttribute(taskElement, "PermissionID");
					t.ShortCutKey = YRCXmlUtils.getAttribute(taskElement, "Shortcut");
					t.Enabled = YRCXmlUtils.getAttribute(taskElement, "Enabled");
					t.Group = YRCXmlUtils.getAttribute(taskElement, "Group");
					t.GroupOrder = YRCXmlUtils.getIntAttribute(taskElement, "GroupOrder");
					
					Element categoryElement = YRCXmlUtils.getChildElement(taskElement, "Categories");
					Iterator categoryIterator = YRCXmlUtils.getChildren(categoryElement);					
					while (categoryIterator.hasNext()) {
						Object obj= categoryIterator.next();
						if (obj instanceof Element) {
							
							t.Categories.put(YRCXmlUtils.getAttribute(((Element)obj),"ID"), YRCXmlUtils.getAttribute(((Element)obj),"ID"));
								
							}
					}
					
					tasks.put(t.ID,t);
				}
			}
		}catch (Exception e){
			YRCPlatformUI.trace("!Exception in loading tasks");
		}
		
	}
	
	/**
	 * Builds a Tasks element with Group children, each listing its tasks by ascending GroupOrder.
	 * The group map is cleared for each category, so each category's pass writes only the groups
	 * gathered for that category, and its tasks are tagged with that CategoryID.
	 */
	public Element getTaskList(String[] sCategories) {
		
		
		Map groupMap = new HashMap();
		Document doc = YRCXmlUtils.createDocument("Tasks");
		Element documentElement = doc.getDocumentElement();		
		Vector categories = new Vector();
		for (int i =0; i< sCategories.length;i++ ) {
			String sCategoryID = sCategories[i];
			// Cleared per category, so groups from earlier categories are not written again; their
			// elements already sit under the root.
			groupMap.clear();
			Iterator it = tasks.values().iterator();
			while (it.hasNext()) {
				Task task = (Task)it.next();
				if (task.Categories.containsKey(sCategoryID)){
					if (!groupMap.containsKey(task.Group)) {
						SortedMap groupTasks = new TreeMap();
						// The keys are GroupOrder values, so when two tasks in one group share a
						// GroupOrder, only the one reached last in the hash map's order is kept.
						groupTasks.put(new Integer(task.GroupOrder),task);
						groupMap.put(task.Group, groupTasks);
					}
					else {
						SortedMap groupTasks = (SortedMap)groupMap.get(task.Group);
						groupTasks.put(new Integer(task.GroupOrder),task);
					}
				} 
			}
			// Groups come out in hash order, while tasks inside a group come out by ascending
			// GroupOrder: orders 3, 1, 2 are written as 1, 2, 3.
			Iterator iter = groupMap.keySet().iterator();
			
			while (iter.hasNext()) {
				Element groupElement = null;
				String group = (String)iter.next();
				// Group elements go under the one shared root, so a group used by two categories
				// appears twice, once for each category.
				groupElement = YRCXmlUtils.createChild(documentElement, "Group");	
				YRCXmlUtils.setAttribute(groupElement, "Name", group);
				SortedMap groupTasks = (SortedMap)groupMap.get(group);
				Iterator iterator = groupTasks.keySet().iterator();
				while (iterator.hasNext()) {
					Integer order =(Integer)iterator.next(); 
					Task t = (Task)groupTasks.get(order);
					Element taskElement = YRCXmlUtils.createChild(groupElement, "Task");
					YRCXmlUtils.setAttribute(taskElement, "ID", t.ID );
					YRCXmlUtils.setAttribute(taskElement, "CategoryID", sCategoryID);
					YRCXmlUtils.setAttribute(taskElement, "Name", t.Name);
					YRCXmlUtils.setAttribute(taskElement, "ClassName", t.ClassName);
					YRCXmlUtils.setAttribute(taskElement, "PermissionID", t.PermissionID);
					YRCXmlUtils.setAttribute(taskElement, "Shortcut", t.ShortCutKey);
					YRCXmlUtils.setAttribute(taskElement, "Enabled", t.Enabled);
					YRCXmlUtils.setAttribute(taskElement, "GroupOrder", t.GroupOrder);
					
					
				}
			}
				
		}
	
	// An empty category array returns a Tasks root with no children.
	return doc.getDocumentElement();
	
	}
	
	/**
	 * Uses its own new instance rather than getInstance, loads a resource stream and builds the
	 * list for one category, discarding the result.
	 */
	public static void main (String args[]) {
		SOPTaskManager t = new SOPTaskManager();
		FileInputStream input = (FileInputStream)SOPTaskManager.class.getResourceAsStream("C:/Barracuda/Development/YantraCustomerOrderManagement/template/rcp/com_tasks_definitions.xml");
		t.loadTasks(input);
		t.getTaskList(new String[]{"GLOBAL_RELATED"});
		
		Iterator it = t.tasks.values().iterator();
		while (it.hasNext()) {
			Object obj = it.next();
			if (obj instanceof Task) {
				Iterator categoryIt = ((Task)obj).Categories.values().iterator();
				while (categoryIt.hasNext()) {
					Object category = categoryIt.next();
					if (category instanceof String) {
					}
				}
			}
		}
		
		
	}
	
	
	
}
