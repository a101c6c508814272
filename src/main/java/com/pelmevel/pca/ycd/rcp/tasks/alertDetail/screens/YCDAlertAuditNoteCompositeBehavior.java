/*
 * Turns inbox audit records into display text for the note list, using the queue map handed in by
 * the composite to swap queue keys for queue identifiers. getAlertNoteText checks four cases in
 * order: a status change, a combined queue and user reassignment, a queue reassignment, and a user
 * reassignment. The first case that matches picks a localized message format and fills it with the
 * changed values and the formatted creation time. updateNotesList separately rewrites NoteType on
 * note elements from a reason-code map.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertDetail.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.NodeList;

public class YCDAlertAuditNoteCompositeBehavior extends YRCBehavior {

	/**
	 * Maps a reason code to a note type; updateNotesList reads it.
	 */
	private HashMap mpNoteReasons = new HashMap();
	
	Map queue = new HashMap();
	

	public YCDAlertAuditNoteCompositeBehavior(Composite ownerComposite,
			String formId, Object inputObject, String enterpriseCode , Map queue) {
		super(ownerComposite, formId);
		// The map is kept by reference, and getQueueId reads it on every call.
		this.queue = queue;
	}

	public NodeList updateNotesList(NodeList notesList) {
		org.w3c.dom.Element e = null;
		String reasonCode = null;

		// A void list yields null rather than an empty list.
		if (YRCPlatformUI.isVoid(notesList))
			return null;

		for (int i = 0; i < notesList.getLength(); i++) {
			e = (org.w3c.dom.Element) notesList.item(i);
			reasonCode = e.getAttribute("ReasonCode");
			// Elements are changed in place and the same list is returned. A reason code with no
			// entry in the map leaves NoteType as it was.
			if (mpNoteReasons.containsKey(reasonCode))
				e.setAttribute("NoteType", (String) mpNoteReasons
						.get(reasonCode));
		}
		return notesList;
	}

	public void handleApiCompletion(YRCApiContext ctx) {

		if (ctx.getInvokeAPIStatus() <= 0) {
		}
	}
	public String getAlertNoteText(org.w3c.dom.Element inboxAuditElem) {
		// Children are sorted by InboxAuditKey before any attribute is read.
		YRCXmlUtils.sortChildren(inboxAuditElem, new String[] { "InboxAuditKey" }, true);
		String value = ""; 
		
		// Createts is parsed as a date-time and reformatted for the client. It fills the last slot
		// of every format below.
		String time = YCDDateTimeUtils.getClientFormattedDateTime(YRCXmlUtils.getDateTimeAttribute(
				inboxAuditElem, "Createts", false));
String fromStatus = inboxAuditElem.getAttribute("FromStatus");
String toStatus = inboxAuditElem.getAttribute("ToStatus");
String transactionType = inboxAuditElem.getAttribute("TransactionType");

String fromQueueKey = inboxAuditElem.getAttribute("FromQueueKey");
String toQueueKey = inboxAuditElem.getAttribute("ToQueueKey");
String fromUserID = inboxAuditElem.getAttribute("FromUserid");
String toUserID = inboxAuditElem.getAttribute("ToUserid");
		
	
		// Branches are tried in order and only the first match sets value. For example, a
		// CHANGED_STATUS record whose two statuses are equal matches no branch.
		if (!YRCPlatformUI.isVoid(fromStatus) && !YRCPlatformUI.isVoid(toStatus)
				&& !YRCPlatformUI.equals(fromStatus, toStatus)
				&& "CHANGED_STATUS".equals(transactionType)) {
			value = YRCPlatformUI.getFormattedString("InboxAudit_StatusChange_Display_Format",
					new String[] { fromStatus, toStatus, time });
			}
		
		else if (!YRCPlatformUI.isVoid(fromQueueKey) && !YRCPlatformUI.isVoid(toQueueKey)
				&& !YRCPlatformUI.equals(fromQueueKey, toQueueKey) && "ASSIGNED".equals(transactionType)
				&& !YRCPlatformUI.isVoid(fromUserID) && !YRCPlatformUI.isVoid(toUserID)
				&& !YRCPlatformUI.equals(fromUserID, toUserID)) {
			// Queue keys are replaced by queue identifiers from the map; a key that is missing
			// from the map becomes null.
			fromQueueKey = getQueueId(fromQueueKey);
			toQueueKey = getQueueId(toQueueKey);
			value = YRCPlatformUI.getFormattedString("InboxAudit_UserChange_QueueChange_Display_Format",
					new String[] { fromQueueKey, toQueueKey, fromUserID, toUserID, time });
			}
		
		else if (!YRCPlatformUI.isVoid(fromQueueKey) && !YRCPlatformUI.isVoid(toQueueKey)&& !YRCPlatformUI.equals(fromQueueKey, toQueueKey)&& "ASSIGNED".equals(transactionType))
			{
				// Reached when the queues differ but the two users are not both present and
				// different. Example: FromQueueKey Q1, ToQueueKey Q2 and no FromUserid; the
				// queue-assigned format gets the id mapped from Q2 plus the time.
				fromQueueKey = getQueueId(fromQueueKey);
				toQueueKey = getQueueId(toQueueKey);
			
			if(YRCPlatformUI.isVoid(fromUserID)) {
			
			value = YRCPlatformUI.getFormattedString("InboxAudit_QueueAssigned_Display_Format",
					new String[] { toQueueKey, time}) ;
			}

			else {
				value = YRCPlatformUI.getFormattedString("InboxAudit_QueueChange_Display_Format",
						new String[] { fromQueueKey, toQueueKey, time});
			}
		}
		
		else if (!YRCPlatformUI.isVoid(toUserID) && !YRCPlatformUI.equals(fromUserID, toUserID) 
				&& "ASSIGNED".equals(transactionType)) {
			
			// Reached when no queue case matched but a new user is set. An absent FromUserid
			// selects the first-assignment format; otherwise the format for a change between two
			// users is used.
			if(YRCPlatformUI.isVoid(fromUserID)) {
				value = YRCPlatformUI.getFormattedString("InboxAudit_UserAssigned_Display_Format",
						new String[] { toUserID,  time});
				
				}
			
			else
				value = YRCPlatformUI.getFormattedString("InboxAudit_UserChange_Display_Format",
						new String[] { fromUserID, toUserID,time});
			
			}
		
		// value is still the empty string it started as when no branch matched.
		return value;
	}
	
	 /**
	  * Package-private lookup that returns the map's value for the key, or null when the key is
	  * absent.
	  */
	 String getQueueId(String queueKey) {
		 return (String) queue.get(queueKey);
		
	 }
	 
}
