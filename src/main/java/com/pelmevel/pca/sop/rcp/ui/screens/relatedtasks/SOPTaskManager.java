/*
 * Keeps one shared registry of tasks read from an XML stream and writes them back as XML, grouped
 * for the categories asked for. loadTasks turns each child element of the root into a Task and
 * stores it in the shared map under its ID. getTaskList then filters that map per category,
 * buckets the matches by group and orders each bucket by GroupOrder. Until loadTasks has stored
 * something, getTaskList returns an empty Tasks root. Repeated loads add entries or replace them
 * by ID and never remove any.
 */
package com.pelmevel.pca.sop.rcp.ui.screens.relatedtasks;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPTaskManager
{
	/**
	 * Created lazily by the first getInstance call; the private constructor keeps every caller on
	 * this one instance.
	 */
	private static SOPTaskManager instance = null;
	/**
	 * Maps task ID to Task; a later task with the same ID replaces the earlier one.
	 */
	private Map tasks = new HashMap();

	private class Task
	{
		private String ID;
		private String Name;
		private String ClassName;
		private String PermissionID;
		private String ShortCutKey;
		/**
		 * Used as a set of category IDs: key and value are both the category's ID attribute, so
		 * duplicate categories collapse into one entry.
		 */
		private Map Categories = new HashMap();
		/**
		 * The Y default is always overwritten in loadTasks by whatever the Enabled attribute
		 * yields.
		 */
		private String Enabled = "Y";
		private String Group;
		private int GroupOrder;
	}

	private SOPTaskManager()
	{

	}

	public static SOPTaskManager getInstance()
	{
		if (instance == null)
		{
			instance = new SOPTaskManager();
		}
		return instance;
	}

	public void loadTasks(InputStream input)
	{
		// Any exception while parsing is traced and ends the load; tasks already put into the map
		// stay there.
		try
		{
			YRCPlatformUI.trace("!!!!!!!!!!!!!!!!!!!!!!!!");
			Document doc = YRCXmlUtils.createFromStream(input);
			YRCPlatformUI.trace(doc);
			YRCPlatformUI.trace("!!!!!!!!!!!!!!!!!!!!!!!!");
			Element ele = doc.getDocumentElement();
			Iterator taskIterator = YRCXmlUtils.getChildren(ele);
			while (taskIterator.hasNext())
			{
				Object taskObj = taskIterator.next();
				// Non-element children, such as text between tags, are skipped.
				if (taskObj instanceof Element)
				{
					Element taskElement = (Element) taskObj;
					Task t = new Task();
					t.ID = YRCXmlUtils.getAttribute(taskElement, "ID");
					t.Name = YRCXmlUtils.getAttribute(taskElement, "Name");
					t.ClassName = YRCXmlUtils.getAttribute(taskElement, "ClassName");
					t.PermissionID = YRCXmlUtils.getAttribute(taskElement, "PermissionID");
					t.ShortCutKey = YRCXmlUtils.getAttribute(taskElement, "Shortcut");
					t.Enabled = YRCXmlUtils.getAttribute(taskElement, "Enabled");
					t.Group = YRCXmlUtils.getAttribute(taskElement, "Group");
					t.GroupOrder = YRCXmlUtils.getIntAttribute(taskElement, "GroupOrder");
					Element categoryElement = YRCXmlUtils.getChildElement(taskElement, "Categories");
					Iterator categoryIterator = YRCXmlUtils.getChildren(categoryElement);
					while (categoryIterator.hasNext())
					{
						Object obj = categoryIterator.next();
						if (obj instanceof Element)
						{
							t.Categories.put(YRCXmlUtils.getAttribute((Element) obj, "ID"), YRCXmlUtils.getAttribute((Element) obj, "ID"));
						}
					}
					tasks.put(t.ID, t);
				}
			}
		}
		catch (Exception e)
		{
			YRCPlatformUI.trace("!Exception while loading tasks");
		}
	}

	public Element getTaskList(String[] sCategories)
	{
		// Cleared for each category, so the groups written for a category hold only that
		// category's tasks, tagged with its CategoryID.
		Map groupMap = new HashMap();

		Document doc = YRCXmlUtils.createDocument("Tasks");
		Element documentElement = doc.getDocumentElement();
		Vector v = new Vector();
		for (int i = 0; i < sCategories.length; i++)
		{
			String sCategoryID = sCategories[i];
			groupMap.clear();
			Iterator it = tasks.values().iterator();
			while (it.hasNext())
			{
				Task task = (Task) it.next();
				if (task.Categories.containsKey(sCategoryID))
				{
					// Within one group, tasks are keyed by GroupOrder in a TreeMap, so they come
					// out in ascending order; of two tasks in a group with the same GroupOrder,
					// only the last one visited remains.
					if (!groupMap.containsKey(task.Group))
					{
						SortedMap groupTasks = new TreeMap();
						groupTasks.put(new Integer(task.GroupOrder), task);
						groupMap.put(task.Group, groupTasks);
					}
					else
					{
						SortedMap groupTasks = (SortedMap) groupMap.get(task.Group);
						groupTasks.put(new Integer(task.GroupOrder), task);
					}
				}
			}
			// Group order follows HashMap iteration, so it is unspecified, and groups for every
			// category go under the same root. Example: categories A and B, with task X in both
			// under Group G, give two Group elements named G, each holding X, one tagged
			// CategoryID A and the other B.
			Iterator iter = groupMap.keySet().iterator();
			while (iter.hasNext())
			{
				String group = (String) iter.next();
				Element groupElement = null;
				groupElement = YRCXmlUtils.createChild(documentElement, "Group");
				YRCXmlUtils.setAttribute(groupElement, "Name", group);
				SortedMap groupTasks = (SortedMap) groupMap.get(group);
				Iterator iterator = groupTasks.keySet().iterator();
				while (iterator.hasNext())
				{
					Integer groupOrder = (Integer) iterator.next();
					Task t = (Task) groupTasks.get(groupOrder);

					Element taskElement = YRCXmlUtils.createChild(groupElement, "Task");
					YRCXmlUtils.setAttribute(taskElement, "ID", t.ID);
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
		return doc.getDocumentElement();
	}

}
