/*
 * Backs the alert audit-note composite: the constructor requests the queue list, and when that
 * call completes, each QueueKey is mapped to its QueueDescription and the owner is asked to show
 * the notes passed in as the input object. getAlertNoteText turns one inbox audit element into
 * display text by picking a localized format from its TransactionType and which from/to attributes
 * are set and differ, and it resolves queue keys through that queue map. updateNotesList stamps a
 * NoteType onto notes whose ReasonCode is found in a second map, which is filled from a
 * getCommonCodeList result. The queue map is empty until getQueueList completes, so lookups made
 * before then find nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.alertdetails.screens;

import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The unchecked warnings come from the raw HashMap, Map and Iterator types used for both lookup
 * maps.
 */
@SuppressWarnings("unchecked")
public class SOPAlertAuditNoteCompositeBehavior extends YRCBehavior{
	
	/**
	 * Maps a common-code CodeValue to its CodeShortDescription; it is written by
	 * createMapForNoteReasons and read by updateNotesList.
	 */
	private HashMap mpNoteReasons = new HashMap();
	
	private SOPAlertAuditNoteComposite owner = null;
	/**
	 * Kept from the input object so the notes can be shown once the queue list has arrived.
	 */
	private NodeList notesList;
	/**
	 * Maps QueueKey to QueueDescription; storeQueue fills it and getQueueId reads it.
	 */
	Map queue = new HashMap();
	

	public SOPAlertAuditNoteCompositeBehavior(Composite ownerComposite,
			String formId, Object inputObject, String enterpriseCode) {
		super(ownerComposite, formId);
		// The owner must be a SOPAlertAuditNoteComposite; any other composite makes this cast
		// throw ClassCastException.
		owner = (SOPAlertAuditNoteComposite) ownerComposite;
		this.notesList = (NodeList)inputObject;
		// The queue descriptions come with getQueueList; the notes are shown again once they are
		// stored.
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getQueueList");
		context.setInputXml(YRCXmlUtils.createDocument("Queue"));
		callApi(context);
	}
	
	private void showNotes(NodeList notesList) {
		owner.showNotes(notesList);
	}

	

	@Override
	public void init() {

	}

	/**
	 * Edits the elements in place and returns the same list, or null for void input. A ReasonCode
	 * missing from the map leaves NoteType as it was; with the map {R1 -> "Call"}, a note with
	 * ReasonCode R1 gets NoteType "Call".
	 */
	public NodeList updateNotesList(NodeList notesList2) {
		Element e = null;
		String reasonCode = null;
		if (YRCPlatformUI.isVoid(notesList2))
			return null;
		for (int i = 0; i < notesList2.getLength(); i++) {
			e = (Element) notesList2.item(i);
			reasonCode = e.getAttribute("ReasonCode");
			if (mpNoteReasons.containsKey(reasonCode))
				e.setAttribute("NoteType", (String) mpNoteReasons.get(reasonCode));
		}
		return notesList2;
	}
	/**
	 * Asks for the NOTES_REASON common codes of the given enterprise; the reply goes to
	 * handleApiCompletion, which loads mpNoteReasons from it.
	 */
	private void getCommonCodeListForReasonCodes(String enterpriseCode) {
		Element eNoteReason = YRCXmlUtils
				.createFromString(
						"<CommonCode CodeType=\"NOTES_REASON\" DocumentType=\"0001\" CallingOrganizationCode=\""
								+ enterpriseCode + "\"/>")
				.getDocumentElement();

		YRCApiContext context = new YRCApiContext();
		context.setApiName("getCommonCodeList");
		context.setInputXml(eNoteReason.getOwnerDocument());
		callApi(context);
	}
	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status means the call failed, and the maps are then left untouched.
		if (ctx.getInvokeAPIStatus() >= 0) {
			// Replies from any other API name are ignored.
			if (ctx.getApiName().equals("getCommonCodeList")) {
				createMapForNoteReasons(ctx.getOutputXml().getDocumentElement());
			} else if (ctx.getApiName().equals("getQueueList")) {
				storeQueue(ctx.getOutputXml().getDocumentElement());
				// storeQueue runs first, so any queue lookup made while the notes are shown
				// already sees the loaded descriptions.
				showNotes(notesList);
			}
		}
	}

	/**
	 * getElementsByTagName searches the whole subtree, and a repeated CodeValue keeps the
	 * description that comes last.
	 */
	private void createMapForNoteReasons(Element elemNoteReasons) {
		NodeList nlCommonCode = elemNoteReasons.getElementsByTagName("CommonCode");
		Element elemCommonCode = null;
		for (int i = 0; i < nlCommonCode.getLength(); i++) {
			elemCommonCode = (Element) nlCommonCode.item(i); mpNoteReasons.put(elemCommonCode.getAttribute("CodeValue"),elemCommonCode.getAttribute("CodeShortDescription"));
		}
	}
	

	/**
	 * The first branch that matches wins, and "" is returned when none does. For TransactionType
	 * ASSIGNED, FromQueueKey Q1, ToQueueKey Q2 and no user ids, the second branch fails on the
	 * user ids, so the third branch builds the queue-only text.
	 */
	public String getAlertNoteText(Element inboxAuditElem) {
		
        YRCXmlUtils.sortChildren(inboxAuditElem, new String[] { "InboxAuditKey" }, true);
        String value = "";
        // Createts is formatted once and passed as the last argument to every format.
        String time = YRCDateTimeUtils.getFormattedDateTime(YRCXmlUtils.getDateTimeAttribute(inboxAuditElem, "Createts", false),false);
        // Status text needs both statuses set, the two to differ, and TransactionType
        // CHANGED_STATUS.
        if(!YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("FromStatus"))
        		&& !YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("ToStatus"))
        		&& !YRCPlatformUI.equals(
        				inboxAuditElem.getAttribute("FromStatus"),inboxAuditElem.getAttribute("ToStatus"))
        				&& "CHANGED_STATUS".equals(inboxAuditElem.getAttribute("TransactionType"))
        				) {
        	
        	String fromStatus = inboxAuditElem.getAttribute("FromStatus");
	    	String toStatus = inboxAuditElem.getAttribute("ToStatus");
	    	 value = YRCPlatformUI.getFormattedString(
	    			"InboxAudit_StatusChange_Display_Format",
	    			new String[] { fromStatus,toStatus, time });
        }
        else if(!YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("FromQueueKey"))
        		&& !YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("ToQueueKey"))
        		&& !YRCPlatformUI.equals(
        				inboxAuditElem.getAttribute("FromQueueKey"),inboxAuditElem.getAttribute("ToQueueKey"))
        				&& "ASSIGNED".equals(inboxAuditElem.getAttribute("TransactionType"))
        				&& !YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("FromUserid"))
        				&& !YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("ToUserid"))
        				&& !YRCPlatformUI.equals(
                				inboxAuditElem.getAttribute("FromUserid"),inboxAuditElem.getAttribute("ToUserid"))
        		) {
        	
        	
        	// Here both the queue and the user changed, so all four values go into one message.
        	String fromQueueKey = inboxAuditElem.getAttribute("FromQueueKey");
	    	String toQueueKey = inboxAuditElem.getAttribute("ToQueueKey");
	    	 // The keys are replaced by their descriptions; a key not in the queue map becomes
	    	 // null.
	    	 fromQueueKey = getQueueId(fromQueueKey);
	    	 toQueueKey = getQueueId(toQueueKey);
	    	 String fromUserId = inboxAuditElem.getAttribute("FromUserid");
	      	String toUserId = inboxAuditElem.getAttribute("ToUserid");
	      	 value = YRCPlatformUI.getFormattedString(
	      			"InboxAudit_UserChange_QueueChange_Display_Format",
	    			new String[] { fromQueueKey,toQueueKey,fromUserId,toUserId, time });
        }
        else if(!YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("FromQueueKey"))
        		&& !YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("ToQueueKey"))
        		&& !YRCPlatformUI.equals(
        				inboxAuditElem.getAttribute("FromQueueKey"),inboxAuditElem.getAttribute("ToQueueKey"))
        				&& "ASSIGNED".equals(inboxAuditElem.getAttribute("TransactionType"))) {
        	
        	
        	// Reached when the queue changed but the user ids are void or equal.
        	String fromQueueKey = inboxAuditElem.getAttribute("FromQueueKey");
	    	String toQueueKey = inboxAuditElem.getAttribute("ToQueueKey");
	    	 fromQueueKey = getQueueId(fromQueueKey);
	    	 toQueueKey = getQueueId(toQueueKey);
	      	 value = YRCPlatformUI.getFormattedString(
	      			"InboxAudit_QueueChange_Display_Format",
	    			new String[] { fromQueueKey,toQueueKey, time });
        }
        else if(!YRCPlatformUI.isVoid(inboxAuditElem.getAttribute("ToUserid"))
        		&& !YRCPlatformUI.equals(
        				inboxAuditElem.getAttribute("FromUserid"),inboxAuditElem.getAttribute("ToUserid"))
        				&& "ASSIGNED".equals(inboxAuditElem.getAttribute("TransactionType"))) {
        	
        	// Reached for ASSIGNED when ToUserid is set and differs from FromUserid, and neither
        	// queue branch matched.
        	String fromUserId = inboxAuditElem.getAttribute("FromUserid");
	    	String toUserId = inboxAuditElem.getAttribute("ToUserid");
	    	// An empty FromUserid means a first assignment, so only the new user and the time are
	    	// shown.
	    	if(YRCPlatformUI.isVoid(fromUserId))
	    	{
	    		value = YRCPlatformUI.getFormattedString(
	        			"SOP_InboxAudit_UserAssigned_Display_Format",
	      			new String[] {toUserId,time  });
	    	}else {
	    	value = YRCPlatformUI.getFormattedString(
	    			"InboxAudit_UserChange_Display_Format",
	    			new String[] { fromUserId,toUserId, time });
        }
	    	}
        // For example, CHANGED_STATUS with equal FromStatus and ToStatus matches no branch and
        // returns "".
        return value;
}
	/**
	 * Returns null for an unknown key, or for any key before getQueueList has completed.
	 */
	String getQueueId(String queueKey){
		return	 (String)queue.get(queueKey);
	}
	/**
	 * Each child of the output root gives one key/description pair, and a repeated QueueKey
	 * overwrites the earlier one.
	 */
	private void storeQueue(Element queueElem){
		Iterator itrFst = YRCXmlUtils.getChildren(queueElem);
		while (itrFst.hasNext()){
			Element e = (Element) itrFst.next();			
			queue.put(e.getAttribute("QueueKey"), e.getAttribute("QueueDescription"));
		}
	}
}
