/*
 * Builds editor inputs for the alert screens from an element and a mode number from 0 to 10. The
 * constructor stamps mode-specific marker attributes and a localised Title onto the element. It
 * then hands the element, the mode's comparison attribute names and its task name to
 * YRCEditorInput, and afterwards caches the title and task name on the instance. A static table
 * maps each mode, written as a decimal string, to the resource bundle key of its title. Two static
 * helpers build fixed status lists for open or WIP and for closed alerts.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.util;

import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.w3c.dom.Element;

public class SOPAlertEditorInput extends YRCEditorInput {
	/**
	 * getTaskName, getComparisonAttrs, addAdditionalAttrs and the title table all branch on these
	 * values.
	 */
	public static final int ALERT_INFO = 0;

	public static final int ALERT_SEARCH = 1;

	public static final int DIRECT_ALERT_LIST_FOR_ALERT_TYPE = 2;

	public static final int DIRECT_ALERT_LIST_FOR_QUEUE = 3;

	public static final int ALERT_DETAIL = 4;

	public static final int CREATE_FOLLOW_UP = 5;
	
	public static final int DIRECT_ALERT_LIST_FOR_FOLLOW_UP = 6;
	
	public static final int ASSIGN_ALERT_TO_USER = 7;
	
	public static final int ASSIGN_ALERT_TO_QUEUE = 8;
	
	public static final int CLOSE_ALERT = 9;
	
	public static final int GET_NEXT_ALERT = 10;
	
	/**
	 * Resource bundle keys of the editor titles, keyed by mode
	 */
	static Map alertEditorTitleResourceBundleKeys = null;
	static {
		// Keys are Integer.toString(mode), and getTitle looks them up the same way. For example,
		// mode 4 is stored under "4" and maps to Alert_Details.
		alertEditorTitleResourceBundleKeys = new HashMap();
		alertEditorTitleResourceBundleKeys.put(Integer.toString(ALERT_INFO),
				"View_Alerts_Task");
		alertEditorTitleResourceBundleKeys.put(Integer.toString(ALERT_SEARCH),
				"Alert_Search");
		alertEditorTitleResourceBundleKeys.put(Integer
				.toString(DIRECT_ALERT_LIST_FOR_ALERT_TYPE),
				"Alerts_List_Title_For_Alert_Type");
		alertEditorTitleResourceBundleKeys.put(Integer
				.toString(DIRECT_ALERT_LIST_FOR_QUEUE),
				"Alerts_List_Title_For_Queue");
		alertEditorTitleResourceBundleKeys.put(Integer.toString(ALERT_DETAIL),
				"Alert_Details");
		alertEditorTitleResourceBundleKeys.put(Integer
				.toString(CREATE_FOLLOW_UP), "Create_Alert");
		
		alertEditorTitleResourceBundleKeys.put(Integer
				.toString(DIRECT_ALERT_LIST_FOR_FOLLOW_UP),
				"Alerts_due_for_Follow-up");
		
		alertEditorTitleResourceBundleKeys.put(Integer
				.toString(ASSIGN_ALERT_TO_USER), "Assign_Alert_To_User");

		alertEditorTitleResourceBundleKeys.put(Integer
				.toString(ASSIGN_ALERT_TO_QUEUE), "Assign_Alert_To_Queue");

		alertEditorTitleResourceBundleKeys.put(Integer
				.toString(CLOSE_ALERT), "Close_Alert");
		
		alertEditorTitleResourceBundleKeys.put(Integer
				.toString(GET_NEXT_ALERT), "Assigned_Alert");
	}
	/**
	 * Set only after super returns. Because of this, the static helpers used in the super call
	 * take the mode as a parameter instead of reading this field.
	 */
	private int activeMode;

	private String editorTitle;

	private String taskName;
	
	/**
	 * Stays SWT.NONE unless setFormStyle is called.
	 */
	private int formStyle = SWT.NONE;

	/**
	 * @param eInput
	 * @param mode
	 * @param editorTitleDynamicValue
	 *            via this parameter, the editor title gets made
	 */
	public SOPAlertEditorInput(Element eInput, int mode,
			String editorTitleDynamicValue) {
		// Both arguments are the same element returned by addAdditionalAttrs. Each call sets the
		// same markers and Title, so the second call only repeats the first.
		super(addAdditionalAttrs(eInput, mode, editorTitleDynamicValue),
				addAdditionalAttrs(eInput, mode, editorTitleDynamicValue), getComparisonAttrs(mode),
						getTaskName(mode) );
		// Must come before the private addAdditionalAttrs below, which reads the mode through
		// getActiveMode.
		this.activeMode = mode;
		addAdditionalAttrs(eInput,
				editorTitleDynamicValue);
	}

	/**
	 * Returns an empty string for ALERT_SEARCH and null for any mode outside 0 to 10.
	 */
	private static String getTaskName(int mode) {
		if (mode == ALERT_DETAIL) {
			return "SOP_ALERT_DETAIL";
		} else if (mode == CREATE_FOLLOW_UP) {
			return "SOP_CREATE_ALERT";
		} else if (mode == ALERT_SEARCH) {
			return "";
		} else if (mode == ALERT_INFO) {
			return "SOP_TASK_VIEW_ALL_ASSIGNED_ALERTS";
		} else if (mode == DIRECT_ALERT_LIST_FOR_ALERT_TYPE || mode == DIRECT_ALERT_LIST_FOR_QUEUE || mode == DIRECT_ALERT_LIST_FOR_FOLLOW_UP  ) {
			return "SOP_ALERT_LIST";
		} else if ( mode == ASSIGN_ALERT_TO_USER) {
			return "SOP_ASSIGN_ALERT_TO_USER"; 
		} else if ( mode == ASSIGN_ALERT_TO_QUEUE) {
			return "SOP_ASSIGN_ALERT_TO_QUEUE"; 
		} else if ( mode == CLOSE_ALERT) {
			return "SOP_CLOSE_ALERT"; 
		} else if ( mode == GET_NEXT_ALERT) {
			return "SOP_GET_NEXT_ALERT"; 
		}
		return null;
	}

	/**
	 * Marks the input with the attributes of its mode, so that the editor
	 * inputs can be compared, and sets its title.
	 * 
	 * @param eInput
	 * @param mode
	 * @param editorTitleDynamicValue
	 * @return eInput with the new attributes added to it.
	 */
	public static Element addAdditionalAttrs(Element eInput, int mode, String editorTitleDynamicValue) {
		// ALERT_DETAIL, the two assign modes, CLOSE_ALERT and GET_NEXT_ALERT get no marker here,
		// only Title.
		if (ALERT_INFO == mode) {
			eInput.setAttribute("AlertInfo", "Y");
		} else if (ALERT_SEARCH == mode) {
			eInput.setAttribute("AlertSearch", "Y");
		} else if ((DIRECT_ALERT_LIST_FOR_ALERT_TYPE == mode) || (DIRECT_ALERT_LIST_FOR_QUEUE == mode) || (DIRECT_ALERT_LIST_FOR_FOLLOW_UP == mode)) {
			// For the three list modes, the dynamic value itself becomes the marker, so a queue
			// value Q1 gives AlertList="Q1". A void value falls back to Y.
			eInput.setAttribute("AlertList", (YRCPlatformUI
					.isVoid(editorTitleDynamicValue) ? "Y"
					: editorTitleDynamicValue));
		} else if(CREATE_FOLLOW_UP == mode) {
			eInput.setAttribute("AlertCreate", "Y");
		}
		// Set for every mode. A mode missing from the table looks up a null key.
		eInput.setAttribute("Title", getTitle(editorTitleDynamicValue, mode));
		return eInput;
	}
	
	/**
	 * Returns the names of the attributes that identify an input in its mode. The marker attribute
	 * serves the info, search, list and create modes, InboxKey serves the modes that act on one
	 * alert, and GET_NEXT_ALERT uses Assigned_Alert. Any other mode returns null.
	 */
	public static String[] getComparisonAttrs(int mode) {
		String[] args = null;
		if (ALERT_INFO == mode) {
			args = new String[] { "AlertInfo" };
		} else if (ALERT_SEARCH == mode) {
			args = new String[] { "AlertSearch" };
		} else if (DIRECT_ALERT_LIST_FOR_ALERT_TYPE == mode) {
			args = new String[] { "AlertList" };
		} else if (DIRECT_ALERT_LIST_FOR_QUEUE == mode) {
			args = new String[] { "AlertList" };
		} else if (DIRECT_ALERT_LIST_FOR_FOLLOW_UP == mode) {
			args = new String[] { "AlertList" };
		}
		else if(CREATE_FOLLOW_UP == mode) {
			args = new String[] { "AlertCreate" };
		}
		else if(ALERT_DETAIL == mode) {
			args = new String[] { "InboxKey" };
		}
		else if(ASSIGN_ALERT_TO_USER == mode) {
			args = new String[] { "InboxKey" };
		}
		else if(ASSIGN_ALERT_TO_QUEUE == mode) {
			args = new String[] { "InboxKey" };
		}
		else if(CLOSE_ALERT == mode) {
			args = new String[] { "InboxKey" };
		}
		else if (GET_NEXT_ALERT == mode) {
			args = new String[]{"Assigned_Alert"};
		}
		return args;
	}


	/**
	 * Recomputes the title and task name from the stored mode. A later setActiveMode therefore
	 * leaves both fields as they were at construction.
	 */
	private void addAdditionalAttrs(Element eInput,
			String editorTitleDynamicValue) {

		editorTitle = getTitle(editorTitleDynamicValue, this.getActiveMode());
		taskName = getTaskName(this.getActiveMode());
	}

	/**
	 * Formats the mode's bundle key with the dynamic value as its only argument. For example,
	 * DIRECT_ALERT_LIST_FOR_QUEUE with Q1 formats Alerts_List_Title_For_Queue with {Q1}.
	 */
	private static String getTitle(String editorTitleDynamicValue, int mode) {
		String key = (String) alertEditorTitleResourceBundleKeys.get(Integer
				.toString(mode));
		return YRCPlatformUI.getFormattedString(key,
				new String[] { editorTitleDynamicValue });
	}
	
	public int getActiveMode() {
		return activeMode;
	}


	public String getEditorTitle() {
		return editorTitle;
	}

	public String getTaskName() {
		return taskName;
	}

	/**
	 * @param activeMode
	 *            The activeMode to set.
	 */
	public void setActiveMode(int activeMode) {
		// Changes only the mode; editorTitle and taskName are not recomputed.
		this.activeMode = activeMode;
	}

	/**
	 * @param editorTitle
	 *            The editorTitle to set.
	 */
	public void setEditorTitle(String editorTitle) {
		this.editorTitle = editorTitle;
	}

	/**
	 * @param formId
	 *            The taskName to set.
	 */
	public void setTaskName(String formId) {
		this.taskName = formId;
	}
	
	public int getFormStyle() {
		return formStyle;
	}
	
	public void setFormStyle(int style) {
		this.formStyle = style;
	}

	/**
	 * Each call builds a new AlertStatusList with OPEN then WIP, each entry taking its description
	 * from the resource bundle.
	 */
	public static Element getAlertStatusList() {
		Element statusList = YRCXmlUtils.createDocument(
				"AlertStatusList").getDocumentElement();
		Element status = YRCXmlUtils.createChild(statusList, "AlertStatus");
		status.setAttribute("Status", "OPEN");
		status.setAttribute("StatusDesc", YRCPlatformUI
				.getString("ALERT_STATUS_OPEN"));
		status = YRCXmlUtils.createChild(statusList, "AlertStatus");
		status.setAttribute("Status", "WIP");
		status.setAttribute("StatusDesc", YRCPlatformUI
				.getString("ALERT_STATUS_WIP"));
		return statusList;
		
	}	
	/**
	 * Same shape, with CLOSED as the single entry.
	 */
	public static Element getClosedAlertStatusList() {
		Element statusList = YRCXmlUtils.createDocument(
				"AlertStatusList").getDocumentElement();
		Element status = YRCXmlUtils.createChild(statusList, "AlertStatus");
		status.setAttribute("Status", "CLOSED");
		status.setAttribute("StatusDesc", YRCPlatformUI
				.getString("ALERT_STATUS_CLOSED"));
		return statusList;
	}
}
