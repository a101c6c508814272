/*
 * Maps a task name to the reason code used for its notes, and builds a Note XML element for a
 * quick-add note. The element carries that code along with the contact details, the current time
 * and the logged-in user. makeNotesElementForTask calls getNoteTypeForTask to fill ReasonCode, so
 * each task in the mapping chain gives its note type to the created note. Both methods are static
 * and keep no state.
 */
package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
* <br>
* This class includes utility methods to support quick add notes for various tasks
*/
public class YCDNoteUtils 
{
	
/**
 * Compares the task name against each known task in turn and returns the note type of the first
 * match. Several tasks share one type: both change-payment tasks and the payment confirmation give
 * YCD_PAYMENT_CHANGE, the four quote entry, copy and modify tasks give SAA_QUOTE_CREATED, and the
 * three wrong-shipment tasks give YCD_WRONG_ITEM_RECEIVED. A name that matches none of them
 * returns the empty string.
 */
public static String getNoteTypeForTask(String sTaskName)	
{
	String sNoteType = "";
	if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_CUSTOMER_APPEASEMENT"))
	{
		sNoteType = "YCD_CUSTOMER_APPEASE";
	}
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_PRICE_MATCH_AN_ITEM"))
		sNoteType = "YCD_PRICE_MATCH";
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_ADD_AN_ITEM"))
		sNoteType = "YCD_NEW_ITEM_INFO";
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_CHANGE_DELIVERY_OPTIONS"))
		sNoteType = "YCD_DELIVERY_OPTIONS";
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_CHANGE_DELIVERY_APPOINTMENT"))
		sNoteType = "YCD_DELIVERY_APPT";
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_CHANGE_DELIVERY_INSTRUCTIONS"))
		sNoteType = "YCD_DELIVERY_INSTR";
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_ORDER_CANCEL"))		
		sNoteType = "YCD_CANCEL_INFO";
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_MULTI_ITEM_ADDLINE"))		
		sNoteType = "YCD_MULTI_ADD_LINES_INFO";
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_RETURN_ENTRY"))		
		sNoteType = "YCD_RETURN_INFO";
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_CHANGE_SHIPPING_ADDRESS"))		
		sNoteType = "YCD_SHIPPING_ADDRESS";
	else if(YRCPlatformUI.equals(sTaskName, "ReshipItem"))		
		sNoteType = "YCD_RESHIP_INFO";
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_ADD_COUPON_PROMOTION_CODE"))		
		sNoteType = "YCD_NEW_PROMOTION";
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_CHANGE_PAYMENT_METHOD") || YRCPlatformUI.equals(sTaskName, "YCD_ORDER_PAYMENT_CONFIRMATION"))		
		sNoteType = "YCD_PAYMENT_CHANGE";
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_ENHANCED_CHANGE_PAYMENT_METHOD"))		
		sNoteType = "YCD_PAYMENT_CHANGE";	
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_ORDER_ENTRY"))		
		sNoteType = "YCD_ORDER_ENTRY";
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_ORDER_HOLDS"))		
		sNoteType = "YCD_HOLD_INFO";
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_SCHEDULE_AND_RELEASE"))		
		sNoteType = "YCD_SCHEDULE_AND_RELEASE";
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_ISSUE_REFUND_NOW"))		
		sNoteType = "YCD_ISSUE_REFUND_NOW";
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_CANCEL_RETURN_ORDER"))		
		sNoteType = "YCD_CANCEL_RETURN_ORDER";
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_CHANGE_RETURN_ADDRESS"))		
		sNoteType = "YCD_CHANGE_RETURN_ADDRESS";
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_CHANGE_RETURN_METHOD"))		
		sNoteType = "YCD_CHANGE_RETURN_METHOD";
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_CHANGE_PICKUP_APPOINTMENT"))		
		sNoteType = "YCD_CHANGE_SERVICE_APPOINTMENT";	
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_BACKROOM_PICK"))		
		sNoteType = "YCD_BACKROOM_PICK_SHORTAGE";
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_UNDO_PICK"))		
		sNoteType = "YCD_UNDO_PICK";
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_ADD_MODIFY_CHARGES"))		
		sNoteType = "YCD_ADD_MODIFY_CHARGES";
	else if(YRCPlatformUI.equals(sTaskName, "YCD_INCREASE_LINE_QTY"))		
		sNoteType = "YCD_INCREASE_LINE_QTY";
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_ADD_HOLD"))		
		sNoteType = "YCD_ADD_HOLD_INFO";
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_TAX_EXEMPT_ORDER"))		
		sNoteType = "YCD_TAX_EXEMPT_INFO";		
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_QUOTE_ENTRY") || YRCPlatformUI.equals(sTaskName, "YCD_TASK_COPY_QUOTE_WITH_OPPORTUNITY") || YRCPlatformUI.equals(sTaskName, "YCD_TASK_COPY_QUOTE") || YRCPlatformUI.equals(sTaskName, "YCD_TASK_QUOTE_MODIFY"))		
		sNoteType = "SAA_QUOTE_CREATED";
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_ABANDON_QUOTE"))		
		sNoteType = "SAA_QUOTE_ABANDONED";
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_ACCEPT_QUOTE"))		
		sNoteType = "SAA_ACCEPTED_BY_CUSTOMER";	
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_QUOTE_SEND_FOR_APPROVAL"))		
		sNoteType = "SAA_SENT_FOR_APPROVAL";		
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_QUOTE_SEND_TO_CUSTOMER"))		
		sNoteType = "SAA_SENT_TO_CUSTOMER";		
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_REJECT_QUOTE"))		
		sNoteType = "SAA_REJECTED_BY_CUSTOMER";		
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_CONVERT_QUOTE_2_ORDER"))		
		sNoteType = "SAA_CONVERTED_TO_ORDER";			
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_OPPORTUNITY_LOSS"))		
		sNoteType = "SAA_MARK_AS_LOST";		
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_CREATE_OPPORTUNITY"))		
		sNoteType = "SAA_OPPORTUNITY_CREATED";	
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_REWORK_QUOTE"))		
		sNoteType = "SAA_QUOTE_REWORKED";
	else if(YRCPlatformUI.equals(sTaskName, "YCD_TASK_WRONGLY_SHIPPED") || YRCPlatformUI.equals(sTaskName, "YCD_TASK_MISCELLANEOUS_MISPICK") || YRCPlatformUI.equals(sTaskName, "YCD_TASK_EXTRA_ITEM_SHIPPED"))		
		sNoteType = "YCD_WRONG_ITEM_RECEIVED";		
	
	// Every branch only assigns, so exactly one value comes back: either the mapped type or the
	// initial empty string.
	return sNoteType;
}

/**
 * Creates a fresh single-element Note document and fills its attributes from the arguments. smiley
 * goes to CustomerSatIndicator, and sTaskName is turned into a ReasonCode rather than stored as it
 * is. The returned element is the root of that new document, so under DOM rules a caller must
 * import it before placing it in another document.
 */
public static Element makeNotesElementForTask(String noteText, String contactType,
		String contactReference, String priority, String smiley, String sTaskName) {
	Document noteDocument = YRCXmlUtils.createFromString("<Note/>");
	Element noteElement = noteDocument.getDocumentElement();
	noteElement.setAttribute("ContactReference", contactReference);
	// ContactTime is stamped when the element is built, not taken from the caller, so it records
	// the moment the note is created.
	noteElement.setAttribute("ContactTime", YRCDateTimeUtils.getString(
			(Date) YRCDateTimeUtils.newDate(), false));
	noteElement.setAttribute("ContactType", contactType);
	// ContactUser always comes from the current session's user id, so callers cannot set a
	// different user.
	noteElement.setAttribute("ContactUser", YRCPlatformUI.getUserId());
	noteElement.setAttribute("NoteText", noteText);
	// An unmapped task gives an empty ReasonCode attribute rather than leaving the attribute out.
	noteElement.setAttribute("ReasonCode", getNoteTypeForTask(sTaskName));
	noteElement.setAttribute("Priority", priority);
	noteElement.setAttribute("CustomerSatIndicator", smiley);
	return noteElement;
}

}
