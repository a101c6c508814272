package com.pelmevel.pca.ycd.servicecomps;

import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.shared.dbclasses.YFS_Event_AuditorDBHome;
import com.pelmevel.shared.dbi.YFS_Event_Auditor;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.util.YFCXSLTransformer;
import com.pelmevel.util.YFCXSLTransformerImpl;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.io.InputStream;
import java.util.Properties;

import org.w3c.dom.Document;

/**
 * This Service is responsible for creating an input for changeOrder API on event
 * from Event_Auditor.
 * 
 */
public class YCDSetChangeOrderInputFromEventAuditor implements YIFCustomApi {

	private YFCLogCategory cat = YFCLogCategory
			.instance(YCDSetChangeOrderInputFromEventAuditor.class);

	public void setProperties(Properties arg0) throws Exception {
	
	}

	/**
	 * Builds a changeOrder input with one note for the event named by TransactionID and ActionCode
	 * on the input root; combinations not listed below fall through to the key-only output.
	 */
	public Document setChangeOrderInputFromEventAuditor(
			YFSEnvironment oEnvironment, Document oInputDoc) {
	    // Get the InDoc into YFCDocument object.
		YFCDocument oInDoc = YFCDocument.getDocumentFor(oInputDoc);
		// Create an empty OutDoc.
		YFCDocument oOutDoc = YFCDocument.createDocument("Order");
		
		// Get the Transaction Id and Action Code from the InDoc.
		String sTransactionID = oInDoc.getDocumentElement().getAttribute(
				"TransactionID");
		String sActionCode = oInDoc.getDocumentElement().getAttribute(
				"ActionCode");
		
		// Call the appropriate method based on the kind of Transaction being passed. 
		if (YFCObject.equals(sTransactionID, "ORDER_CHANGE")
				&& YFCObject.equals(sActionCode, "ON_HOLD_TYPE_STATUS_CHANGE")) 
		{
			// call the method for Hold Types.
			oOutDoc = setChangeOrderInputForHolds(oEnvironment, oInputDoc);
		}
		else if (YFCObject.equals(sTransactionID, "RELEASE.0001")
				&& YFCObject.equals(sActionCode, "ON_BACKORDER")) 
		{
			// call the method for Item is Backordered.
			oOutDoc = setChangeOrderInputForBackOrder(oEnvironment, oInputDoc);
		} 
		else if (YFCObject.equals(sTransactionID, "SCHEDULE.0001")
				&& YFCObject.equals(sActionCode, "ON_BACKORDER")) 
		{
			// call the method for Item is Backordered.
			oOutDoc = setChangeOrderInputForBackOrder(oEnvironment, oInputDoc);
		}
		else if (YFCObject.equals(sTransactionID, "CONFIRM_SHIPMENT")
				&& YFCObject.equals(sActionCode, "ON_SUCCESS"))
		{
			// call the method for Order Shipment/Fulfillment.
			oOutDoc=setChangeOrderInputForConfirmShipment(oEnvironment, oInputDoc);
		}
		else if (YFCObject.equals(sTransactionID, "CONFIRM_WORK_ORDER")
				&& YFCObject.equals(sActionCode, "ON_WORK_ORDER_COMPLETION"))
		{
			// call the method for Appointment Completion.
			oOutDoc=setChangeOrderInputForAppointmentCompletionOrFailure(oEnvironment, oInputDoc);
		}
		else if (YFCObject.equals(sTransactionID, "CONFIRM_WORK_ORDER")
				&& YFCObject.equals(sActionCode, "ON_WORK_ORDER_EXECUTION_FAILURE"))
		{
			// call the method for Appointment Failure.
			oOutDoc=setChangeOrderInputForAppointmentCompletionOrFailure(oEnvironment, oInputDoc);
		}
		else if (YFCObject.equals(sTransactionID, "CREATE_EXCEPTION")
				&& YFCObject.equals(sActionCode, "ON_SUCCESS"))
		{
			// call the method for Exception Creation.
			oOutDoc=setChangeOrderInputForCreateException(oEnvironment, oInputDoc);
		}
		// If no active Event Auditor was found, output an order with just the OrderHeaderKey.
		if (oOutDoc == null)
		{
			oOutDoc = YFCDocument.createDocument("Order");
			oOutDoc.getDocumentElement().setAttribute("OrderHeaderKey",oInDoc.getDocumentElement().getAttribute("OrderHeaderKey"));
		}
		return oOutDoc.getDocument();
	}
	
	private YFCDocument setChangeOrderInputForCreateException(
			YFSEnvironment oEnvironment, Document oInputDoc) {
		YFCDocument oInDoc = YFCDocument.getDocumentFor(oInputDoc);
		YFCDocument oOutDoc=null;
		String sEventAuditorType="TRANSACTION_EVENT";
		YFS_Event_Auditor oAuditor = getEventAuditor(oEnvironment,oInDoc,sEventAuditorType);
		if (null!=oAuditor && ifEventAuditorIsActive(oAuditor) )
		{
		String NoteType = oAuditor.getNote_Type();
		String xslfileName=oAuditor.getTransformation_File();
		oInDoc.getDocumentElement().setAttribute("NoteType", NoteType);
		String noteText=getNoteText(xslfileName,oInDoc);
		
		oOutDoc=createChangeOrderInput(NoteType, noteText, oInDoc);
		
		}		
		
		return oOutDoc;
	}

	private YFCDocument setChangeOrderInputForAppointmentCompletionOrFailure(
			YFSEnvironment oEnvironment, Document oInputDoc) {
		YFCDocument oInDoc = YFCDocument.getDocumentFor(oInputDoc);
		YFCDocument oOutDoc=null;
		String sEventAuditorType="TRANSACTION_EVENT";
		YFS_Event_Auditor oAuditor = getEventAuditor(oEnvironment,oInDoc,sEventAuditorType);
		if (null!=oAuditor && ifEventAuditorIsActive(oAuditor))
		{
		String NoteType = oAuditor.getNote_Type();
		String xslfileName=oAuditor.getTransformation_File();
		oInDoc.getDocumentElement().setAttribute("NoteType", NoteType);
		String noteText=getNoteText(xslfileName,oInDoc);
		
		oOutDoc=createChangeOrderInput(NoteType, noteText, oInDoc);
		//The OrderHeaderKey attribute is not set properly from the above utility.
		//this line will set the OHK from the Order of the first work order delivery line. 
		YFCElement oElem = oOutDoc.getDocumentElement();
		// Reads the OrderHeaderKey from the first WorkOrderProdDelivery's OrderLine/Order and
		// overwrites the root value; the chain throws a NullPointerException if any of these
		// elements is absent.
		oElem.setAttribute("OrderHeaderKey", oInDoc.getDocumentElement().getChildElement("WorkOrderProdDeliveries").getChildElement("WorkOrderProdDelivery").getChildElement("OrderLine").getChildElement("Order").getAttribute("OrderHeaderKey"));
		}		
		
		return oOutDoc;
	}

	private YFCDocument setChangeOrderInputForConfirmShipment(YFSEnvironment oEnvironment,
			Document oInputDoc) {
		YFCDocument oInDoc = YFCDocument.getDocumentFor(oInputDoc);
		YFCDocument oOutDoc=null;
		String sEventAuditorType="TRANSACTION_EVENT";
		YFS_Event_Auditor oAuditor = getEventAuditor(oEnvironment,oInDoc,sEventAuditorType);
		if (null!=oAuditor && ifEventAuditorIsActive(oAuditor) )
		{
		String NoteType = oAuditor.getNote_Type();
		String xslfileName=oAuditor.getTransformation_File();
		oInDoc.getDocumentElement().setAttribute("NoteType", NoteType);
		String noteText=getNoteText(xslfileName,oInDoc);
		
		oOutDoc=createChangeOrderInput(NoteType, noteText, oInDoc);
		//The OrderHeaderKey attribute is not set properly from the above utility.
		//this line will set the OHK from the first shipment line.
		YFCElement oElem = oOutDoc.getDocumentElement();
		// Overwrites the root OrderHeaderKey with the one on the first ShipmentLine; any other
		// shipment lines are not consulted, and a missing ShipmentLines or ShipmentLine element
		// throws a NullPointerException.
		oElem.setAttribute("OrderHeaderKey", oInDoc.getDocumentElement().getChildElement("ShipmentLines").getChildElement("ShipmentLine").getAttribute("OrderHeaderKey"));
		}		
		
		return oOutDoc;
	}

	public YFCDocument setChangeOrderInputForBackOrder(YFSEnvironment oEnvironment,
			Document oInputDoc) {
		YFCDocument oInDoc = YFCDocument.getDocumentFor(oInputDoc);
		YFCDocument oOutDoc=null;
		String sEventAuditorType="TRANSACTION_EVENT";
		YFS_Event_Auditor oAuditor = getEventAuditor(oEnvironment,oInDoc,sEventAuditorType);
		if (null!=oAuditor && ifEventAuditorIsActive(oAuditor) )
		{
		String NoteType = oAuditor.getNote_Type();
		String xslfileName=oAuditor.getTransformation_File();
		oInDoc.getDocumentElement().setAttribute("NoteType", NoteType);
		String noteText=getNoteText(xslfileName,oInDoc);
		
		oOutDoc=createChangeOrderInput(NoteType, noteText, oInDoc);
		//Set the OHK from the root of the InDoc.
		YFCElement oElem = oOutDoc.getDocumentElement();
		oElem.setAttribute("OrderHeaderKey", oInDoc.getDocumentElement().getAttribute("OrderHeaderKey"));
		}
		return oOutDoc;
	}

	/**
	 * Maps hold Status 1100, 1200 and 1300 to the added, rejected and resolved auditor types
	 * before looking up the auditor row.
	 */
	public YFCDocument setChangeOrderInputForHolds(YFSEnvironment oEnvironment,
			Document oInputDoc) {
		/* Check the HoldStatus. According to that create an Event Auditor Input
		 * Determine if the Event Auditor is Active/Inactive.
		 * If it is Inactive, no need to write a notification.
		 * if Active, then create the Input for changeOrder.
		 * 
		 */
		YFCDocument oInDoc = YFCDocument.getDocumentFor(oInputDoc);
		
		YCDSetHoldTypeList oSetHoldTypeList = new YCDSetHoldTypeList();
		/* Call the Utility method which sets the hold type list on the input */
		oInDoc = YFCDocument.getDocumentFor(oSetHoldTypeList.setHoldTypeList(oEnvironment, oInputDoc));
		YFCDocument oOutDoc=null;
		// Stays empty when Status is none of 1100, 1200 or 1300; the lookup then runs with an
		// empty EventAuditorType.
		String sEventAuditorType="";
		String sStatus = oInDoc.getDocumentElement().getAttribute("Status");
		if (YFCObject.equals(sStatus, "1100")) {
			
			sEventAuditorType="HOLD_ADDED_EVENT";
		} else if (YFCObject.equals(sStatus, "1200"))
		{
			sEventAuditorType="HOLD_REJECTED_EVENT";
		}
		else if (YFCObject.equals(sStatus, "1300"))
			{
			sEventAuditorType="HOLD_RESOLVED_EVENT";
		}
		
		// A null result or an inactive auditor leaves oOutDoc null, which the entry method turns
		// into an Order holding only the OrderHeaderKey.
		YFS_Event_Auditor oAuditor = getEventAuditor(oEnvironment,oInDoc,sEventAuditorType);
		if (null!=oAuditor && ifEventAuditorIsActive(oAuditor) )
		{
		String NoteType = oAuditor.getNote_Type();
		String xslfileName=oAuditor.getTransformation_File();
		// NoteType is added to the input before the transform so the stylesheet can read it from
		// the root element.
		oInDoc.getDocumentElement().setAttribute("NoteType", NoteType);
		String noteText=getNoteText(xslfileName,oInDoc);
		
		oOutDoc=createChangeOrderInput(NoteType, noteText, oInDoc);
		
		}		
		
		return oOutDoc;
	}
	
	/**
	 * The OrderHeaderKey is copied from the input root, which some callers then overwrite; the
	 * note is always attributed to ContactUser SYSTEM, with the auditor's note type as ReasonCode.
	 */
	private YFCDocument createChangeOrderInput(String noteType, String noteText, YFCDocument oInDoc)
	{
		// This method creates the changeOrder input. 
				YFCElement oInElem = oInDoc.getDocumentElement();
				YFCDocument oOutDoc = YFCDocument.createDocument("Order");
				YFCElement oElem = oOutDoc.getDocumentElement();
				oElem.setAttribute("OrderHeaderKey", oInElem.getAttribute("OrderHeaderKey"));
				YFCElement oNotesElem = oElem.createChild("Notes");
				YFCElement oNoteElem = oNotesElem.createChild("Note");
				oNoteElem.setAttribute("NoteText", noteText);
				oNoteElem.setAttribute("ReasonCode", noteType);
				oNoteElem.setAttribute("ContactUser","SYSTEM");
				return oOutDoc;
				
	}

	/**
	 * Returns an empty string when the transform throws, so a failing or absent stylesheet still
	 * yields a note with empty NoteText instead of failing the service.
	 */
	private String getNoteText(String xslfileName, YFCDocument oInDoc)
			 {
		String noteText="";
		try {
			/* Create the YFCXSLTransformer Instance and TransformXml */
			YFCXSLTransformer oxslImpl = YFCXSLTransformerImpl.getInstance();
			// The file name from the auditor row is resolved under /template/service/ycd/ on the
			// classpath; a name that is not found gives a null stream, handled through the catch
			// below.
			InputStream oStream = YCDSetChangeOrderInputFromEventAuditor.class
					.getResourceAsStream("/template/service/ycd/"
							+ xslfileName);
			noteText = oxslImpl.transformXML(xslfileName, oStream, new StringBuffer(
					oInDoc.getString()));
		}
		catch (Exception oException) {
			cat.error("Exception in YCDSetChangeOrderInputFromEventAuditor.getNoteText() ",oException);
		}
		return noteText;
	}

	/**
	 * Builds the key element for selectWithKey: the organization is taken from the input's
	 * EnterpriseCode, and HoldType is always set, empty when the input has none.
	 */
	private YFCDocument createEventAuditorInput(YFCDocument oInDoc,
			String sEventAuditorType) {
		YFCDocument oDoc = YFCDocument.createDocument("EventAuditor");
		YFCElement oElem = oDoc.getDocumentElement();
		oElem.setAttribute("OrganizationCode", oInDoc.getDocumentElement()
				.getAttribute("EnterpriseCode"));
		oElem.setAttribute("EventAuditorType", sEventAuditorType);
		oElem.setAttribute("HoldType", oInDoc.getDocumentElement().getAttribute("HoldType"));
		// The == comparison matches by reference, so it holds only when the caller passes the same
		// "TRANSACTION_EVENT" literal; the private callers here all do, so Tranid and Eventid are
		// set for every non-hold lookup and left unset for hold types.
		if (sEventAuditorType=="TRANSACTION_EVENT")
		{
			oElem.setAttribute("Tranid", oInDoc.getDocumentElement().getAttribute("TransactionID"));
			oElem.setAttribute("Eventid", oInDoc.getDocumentElement().getAttribute("ActionCode"));
		}
		return oDoc;
	}


	private YFS_Event_Auditor getEventAuditor(YFSEnvironment oEnvironment, YFCDocument oInDoc,
			String sEventAuditorType) {
		
		YFS_Event_Auditor oAuditor = null;
		oAuditor = YFS_Event_AuditorDBHome.getInstance().selectWithKey(
				(YFSContext) oEnvironment,
			createEventAuditorInput(oInDoc, sEventAuditorType)
						.getDocumentElement());
		return oAuditor;
	}

	/**
	 * Only the exact value "Y" counts as active; null, "N" or lowercase "y" are treated as
	 * inactive.
	 */
	private boolean ifEventAuditorIsActive(YFS_Event_Auditor oAuditor) {
		// This is simple utility, that returns true if the Event Auditor's
		// ACTIVE attribute is Y else it will return false
		String isActive = oAuditor.getACTIVE();
		if (YFCObject.equals(isActive, "Y")) {
			return true;

		}
		return false;
	}

}
