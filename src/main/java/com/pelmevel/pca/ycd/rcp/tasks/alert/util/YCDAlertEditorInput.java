/*
 * Editor input for the alert screens, where an integer mode from 0 to 13 selects the task name,
 * the title resource key, the marker attribute written onto the input element, and the attributes
 * used to decide whether two inputs are the same editor. The constructor runs the static
 * addAdditionalAttrs twice on the same element for the two super arguments, then records the mode
 * and caches editorTitle and taskName. equals groups modes: follow-up lists always match each
 * other, equal modes defer to the superclass, and the single-alert action modes defer to it across
 * one another. Static helpers build AlertStatusList elements with localized descriptions.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.util;

import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * According to the arguments the physical classes readjusts them self to fire proper UE based on each flow 
 * like a common look up form for all the jobs 
 */
public class YCDAlertEditorInput extends YRCEditorInput {

	/**
	 * Mode constants; their values, as strings, key the title map, and every branch of
	 * getTaskName, addAdditionalAttrs, getComparisonAttrs and equals tests against them.
	 */
	public static final int ALERT_INFO							= 0;	
	public static final int ALERT_SEARCH						= 1;
	public static final int DIRECT_ALERT_LIST_FOR_ALERT_TYPE	= 2;
	public static final int DIRECT_ALERT_LIST_FOR_QUEUE			= 3;
	public static final int ALERT_DETAIL						= 4;
	public static final int CREATE_FOLLOW_UP					= 5;
	public static final int DIRECT_ALERT_LIST_FOR_FOLLOW_UP		= 6;
	public static final int ASSIGN_ALERT_TO_USER				= 7;
	public static final int ASSIGN_ALERT_TO_QUEUE				= 8;
	public static final int CLOSE_ALERT							= 9;
	public static final int GET_NEXT_ALERT						= 10;
	public static final int DIRECT_ALERT_LIST_FOR_ORDER			= 11;

	public static final int MULTI_ALERT_DETAIL					= 12;
	public static final int ANNOUNCEMENT_DETAILS				= 13;


	/**
	 * Keys are mode numbers as strings, such as "4" mapping to "Alert_Details"; GET_NEXT_ALERT
	 * uses that same title key.
	 */
	static Map<String,String> alertEditorTitleResourceBundleKeys = null;
	
	
	private int activeMode;
	
	private String editorTitle;
	
	private String taskName;
	/**
	 * Defaults to 0 and changes only through setFormStyle.
	 */
	private int formStyle=0;
	
	static{
		// Filled once at class load with an entry for each mode from 0 to 13; any other mode finds
		// no key in getTitle.
		alertEditorTitleResourceBundleKeys = new HashMap<String,String>();
		alertEditorTitleResourceBundleKeys.put(Integer.toString(ALERT_INFO),"View_Alerts_Task");
		alertEditorTitleResourceBundleKeys.put(Integer.toString(ALERT_SEARCH),"Alert_Search");
		alertEditorTitleResourceBundleKeys.put(Integer.toString(DIRECT_ALERT_LIST_FOR_ALERT_TYPE),"Alerts_List_Title_For_Alert_Type");
		alertEditorTitleResourceBundleKeys.put(Integer.toString(DIRECT_ALERT_LIST_FOR_QUEUE),"Alerts_List_Title_For_Queue");
		alertEditorTitleResourceBundleKeys.put(Integer.toString(ALERT_DETAIL),"Alert_Details");
		alertEditorTitleResourceBundleKeys.put(Integer.toString(CREATE_FOLLOW_UP),"Create_Alert");
		alertEditorTitleResourceBundleKeys.put(Integer.toString(DIRECT_ALERT_LIST_FOR_FOLLOW_UP),"Alerts_due_for_Follow-up");
		alertEditorTitleResourceBundleKeys.put(Integer.toString(ASSIGN_ALERT_TO_USER),"Assign_Alert_To_User");
		alertEditorTitleResourceBundleKeys.put(Integer.toString(ASSIGN_ALERT_TO_QUEUE),"Assign_Alert_To_Queue");
		alertEditorTitleResourceBundleKeys.put(Integer.toString(CLOSE_ALERT),"Close_Alert");
		alertEditorTitleResourceBundleKeys.put(Integer.toString(GET_NEXT_ALERT),"Alert_Details");
		alertEditorTitleResourceBundleKeys.put(Integer.toString(DIRECT_ALERT_LIST_FOR_ORDER),"Alerts_List_Title_For_Order");
		alertEditorTitleResourceBundleKeys.put(Integer.toString(MULTI_ALERT_DETAIL),"Multi_Alert_Detail");

		alertEditorTitleResourceBundleKeys.put(Integer.toString(ANNOUNCEMENT_DETAILS),"YCD_ANNOUNCEMENT_DETAILS");

	}
	
	
	
	/**
	 * Constructor
	 * 
	 * @param eInput - input to the editor
	 * @param mode - integer value indicating one of the modes of Alerts
	 * @param editorTitleDynamicValue - The value that goes into editor label as dynamic 
	 */

	public YCDAlertEditorInput(Element eInput, int mode, String editorTitleDynamicValue) {
		// Static calls are needed because super() must come first; both calls return the same
		// eInput, so the superclass receives one element modified twice with identical attributes.
		super(YCDAlertEditorInput.addAdditionalAttrs(eInput, mode ,editorTitleDynamicValue), 
				YCDAlertEditorInput.addAdditionalAttrs(eInput, mode, editorTitleDynamicValue), 
				YCDAlertEditorInput.getComparisonAttrs(mode),
				YCDAlertEditorInput.getTaskName(mode));
		// Must be set before the instance overload below, which reads activeMode to pick the title
		// and task name.
		activeMode = mode;
		addAdditionalAttrs(eInput,editorTitleDynamicValue);
	}

	/**
	 * Four direct list modes share "YCD_ALERT_LIST"; any mode not listed yields null.
	 */
	private static String getTaskName(int mode) {
		if(ALERT_DETAIL == mode)
			return "YCD_ALERT_DETAIL";
		else if(CREATE_FOLLOW_UP == mode )
			return "YCD_CREATE_ALERT";
		else if(ALERT_SEARCH == mode)
			return	"YCD_SEARCH_ALERT";	 
		else if(ALERT_INFO == mode)
			return "YCD_TASK_VIEW_ALL_ASSIGNED_ALERTS";
		else if(DIRECT_ALERT_LIST_FOR_ALERT_TYPE == mode|| DIRECT_ALERT_LIST_FOR_QUEUE == mode|| DIRECT_ALERT_LIST_FOR_ORDER == mode || DIRECT_ALERT_LIST_FOR_FOLLOW_UP == mode)
			return "YCD_ALERT_LIST";
		else if(ASSIGN_ALERT_TO_USER == mode)
			return "YCD_ASSIGN_ALERT_TO_USER";
		else if(ASSIGN_ALERT_TO_QUEUE == mode)
			return "YCD_ASSIGN_ALERT_TO_QUEUE";
		else if(CLOSE_ALERT == mode)
			return "YCD_CLOSE_ALERT";
		else if(GET_NEXT_ALERT == mode)
			return "YCD_GET_NEXT_ALERT";
		else if(MULTI_ALERT_DETAIL == mode)
			return "YCD_MULIT_ALERT_DETAIL";
		else if(ANNOUNCEMENT_DETAILS == mode)
			return "YCD_ANNOUNCEMENT_DETAILS";
		// Null task name for unknown modes, which is passed straight to the superclass
		// constructor.
		return null;
	}// getTaskName
		 
	 
	/**Adds additional attributes required for the input
	 * 
	 * @param eInput
	 * @param mode
	 * 
	 * @return - modified input
	 */
	public static Element addAdditionalAttrs(Element eInput, int mode, String editorTitleDynamicValue) {
		
		
		// Writes the mode's marker attribute onto the caller's element in place; for example
		// DIRECT_ALERT_LIST_FOR_QUEUE with "Q1" sets AlertList="Q1", and with an empty value
		// AlertList="Y". ALERT_DETAIL, the assign, close and announcement modes set no marker,
		// GET_NEXT_ALERT reuses AlertInfo, and MULTI_ALERT_DETAIL copies InboxKey into
		// OrderHeaderKey.
		if(ALERT_INFO == mode)
			eInput.setAttribute("AlertInfo", "Y");
		else if(ALERT_SEARCH == mode)
			eInput.setAttribute("AlertSearch", "Y");
		else if(DIRECT_ALERT_LIST_FOR_ALERT_TYPE == mode || DIRECT_ALERT_LIST_FOR_QUEUE == mode  || DIRECT_ALERT_LIST_FOR_FOLLOW_UP == mode || DIRECT_ALERT_LIST_FOR_ORDER == mode)
			eInput.setAttribute("AlertList",YRCPlatformUI.isVoid(editorTitleDynamicValue)?"Y":editorTitleDynamicValue);
		else if(CREATE_FOLLOW_UP == mode)
			eInput.setAttribute("AlertCreate", "Y");
		else if(GET_NEXT_ALERT == mode)
			eInput.setAttribute("AlertInfo", "Y");
		else if(MULTI_ALERT_DETAIL == mode)
			eInput.setAttribute("OrderHeaderKey", eInput.getAttribute("InboxKey"));
		if(MULTI_ALERT_DETAIL == mode){
			// The multi-alert title uses the order-details format with the OrderHeaderKey copied
			// just above; every other mode formats its title key with the dynamic value.
			eInput.setAttribute("Title",YRCPlatformUI.getFormattedString("YCD02OrderDetailsEditor_title", new String[]{eInput.getAttribute("OrderHeaderKey")}));
		}else
			eInput.setAttribute("Title",YCDAlertEditorInput.getTitle(editorTitleDynamicValue,mode));		
	return eInput;
	}
	
	/*
	 * Returns the attributes used to compare editor inputs for the given mode
	 */

	public static String[] getComparisonAttrs(int mode) {
		// Stays null for any mode outside the branches below.
		String[] args = null;
		if(ALERT_INFO == mode)
			
		{
			// Each attribute here is the one addAdditionalAttrs writes for the mode, so two inputs
			// of the same mode differ only by that value.
			args = new String[]{"AlertInfo"};
		}
		
		else if(ALERT_SEARCH == mode)
		
		{
			args = new String[]{"AlertSearch"};
		}
		
		else if(DIRECT_ALERT_LIST_FOR_ALERT_TYPE == mode)
		
		{
			// All direct list modes compare on AlertList, which addAdditionalAttrs sets for them.
			args = new String[]{"AlertList"};
		}
		
		
		else if(DIRECT_ALERT_LIST_FOR_QUEUE == mode)
		
		{
			args = new String[]{"AlertList"};
		}
		
		else if(DIRECT_ALERT_LIST_FOR_ORDER == mode)
		
		{
			args = new String[]{"AlertList"};
		}
		
		else if(DIRECT_ALERT_LIST_FOR_FOLLOW_UP == mode)
		
		{
			args = new String[]{"AlertList"};
		}
		
		else if(CREATE_FOLLOW_UP == mode)
		
		{
			args = new String[]{"AlertCreate"};
		}
		
		else if(ALERT_DETAIL == mode)
		
		{
			// Single-alert modes compare on InboxKey, which addAdditionalAttrs never writes, so it
			// must already be on the caller's element.
			args = new String[]{"InboxKey"};
		}
		
		else if (ASSIGN_ALERT_TO_USER == mode){
			args = new String[]{"InboxKey"};
		}
		
		 else if(ASSIGN_ALERT_TO_QUEUE==mode){
			args =new String[]{"InboxKey"};	
		}
		 
		 else if(CLOSE_ALERT==mode){
				args =new String[]{"InboxKey"};	
		 }
		 
		 else if(GET_NEXT_ALERT==mode){
				args =new String[]{"InboxKey"};	
		 }
		 
		 else if(MULTI_ALERT_DETAIL==mode){
				args =new String[]{"InboxKey"};	
		 }
		 
		else if(ANNOUNCEMENT_DETAILS==mode){
			args =new String[]{"InboxKey"};	
   }
		 
		return args;
	}// getComparisonAttrs(
	
	
	/**
	 * Caches the title and task name for the current activeMode; the eInput argument is not read.
	 */
	private void addAdditionalAttrs(Element eInput,String editorTitleDynamicValue){
		
		editorTitle = getTitle(editorTitleDynamicValue,this.getActiveMode());
		taskName = getTaskName(this.getActiveMode());
	}
		
	
	private static String getTitle(String editorTitleDynamicValue, int mode){
	
		// For example mode 3 with "Q1" looks up "Alerts_List_Title_For_Queue" and formats it with
		// {"Q1"}.
		String key = alertEditorTitleResourceBundleKeys.get(Integer.toString(mode));
		return YRCPlatformUI.getFormattedString(key, new String[]{editorTitleDynamicValue});
	}
	
// getters & setters
	public int getActiveMode(){
		return this.activeMode;
	}
	
	public String getEditorTitle(){
		return this.editorTitle;
	}
	
	public String getTaskName()
	{
		return this.taskName;
	}
	
	/**
	 * Changes the mode equals compares, but editorTitle and taskName keep the values cached by the
	 * constructor.
	 */
	public void setActiveMode(int activeMode){
		this.activeMode = activeMode;
	}
	
	public void setEditorTitle(String editorTitle){
		this.editorTitle = editorTitle;
	}
	
	public void setTaskName(String formId)
	{
		// Stores the argument as the task name despite the parameter's name.
		this.taskName = formId;
	}
	
	public int getFormStyle()
	{
		return this.formStyle;
	}
	
	public void setFormStyle(int style)
	{
		this.formStyle = style;
	}
	
	/**
	 * Builds OPEN then WIP, adding CLOSED third only when includeCancelStatus is true; each
	 * description comes from the localized string for that status.
	 */
	public static Element getAlertStatusList(boolean includeCancelStatus) {
		Element statusList = YRCXmlUtils.createDocument(
				"AlertStatusList").getDocumentElement();
		Element status = YRCXmlUtils.createChild(statusList, "AlertStatus");
		status.setAttribute("Status", "OPEN");
		status.setAttribute("StatusDesc", YRCPlatformUI.getString("ALERT_STATUS_OPEN"));
		status = YRCXmlUtils.createChild(statusList, "AlertStatus");
		status.setAttribute("Status", "WIP");
		status.setAttribute("StatusDesc", YRCPlatformUI.getString("ALERT_STATUS_WIP"));
		
		if (includeCancelStatus) {
			status = YRCXmlUtils.createChild(statusList, "AlertStatus");
			status.setAttribute("Status", "CLOSED");
			status.setAttribute("StatusDesc", YRCPlatformUI.getString("ALERT_STATUS_CLOSED"));
		}
		return statusList;
	}
	
	/**
	 * Single-entry list holding only CLOSED, with its localized description.
	 */
	public static Element getClosedAlertStatusList() {
		Element statusList = YRCXmlUtils.createDocument(
				"AlertStatusList").getDocumentElement();
		Element status = YRCXmlUtils.createChild(statusList, "AlertStatus");
		status.setAttribute("Status", "CLOSED");
		status.setAttribute("StatusDesc", YRCPlatformUI.getString("ALERT_STATUS_CLOSED"));
		return statusList;
	}
	
	public boolean equals(Object anInput) {
		// instanceof already yields false for null, so the null test never changes the result.
		if(anInput instanceof YCDAlertEditorInput && anInput!=null)
		{
			YCDAlertEditorInput temp = (YCDAlertEditorInput)anInput;
			// Two follow-up list inputs are equal whatever their attribute values.
			if(getActiveMode() == DIRECT_ALERT_LIST_FOR_FOLLOW_UP
						&& temp.getActiveMode() == DIRECT_ALERT_LIST_FOR_FOLLOW_UP)
				return true;			
			else if(temp.getActiveMode()==getActiveMode())
				return super.equals(anInput); 
			else if(((getActiveMode() == ALERT_DETAIL)
					||(getActiveMode() == CLOSE_ALERT)
					||(getActiveMode() == ASSIGN_ALERT_TO_QUEUE)
					||(getActiveMode() == ASSIGN_ALERT_TO_USER)) 
					 && (( temp.getActiveMode() == ALERT_DETAIL)
							 		||(temp.getActiveMode() == CLOSE_ALERT)
									||(temp.getActiveMode() == ASSIGN_ALERT_TO_QUEUE)
									||(temp.getActiveMode() == ASSIGN_ALERT_TO_USER))){
				// ALERT_DETAIL, CLOSE_ALERT and both assign modes are interchangeable here; for
				// example an ALERT_DETAIL input and a CLOSE_ALERT input both defer to the
				// superclass, and each carries InboxKey as its comparison attribute.
				return super.equals(anInput); 		
				}								
				
		} else 
			return false;
		// Reached when the modes differ outside that group, for example ALERT_INFO against
		// ALERT_SEARCH.
		return false;
	}

}
