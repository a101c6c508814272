/*
 * Turns an event document into change-order input that adds one system note to an order. The
 * public entry point reads TransactionID and ActionCode from the root and routes the pair to a
 * handler. Each handler looks up an event auditor record keyed by enterprise, auditor type, hold
 * type and, for transaction events, transaction and action, and uses the record only when it is
 * active. The record's note type is written onto the input, the input is run through the record's
 * XSL file to produce the note text, and an Order document with one Note is built. When no handler
 * applies or no active record is found, an Order carrying just the OrderHeaderKey is returned.
 */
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
 * Holds no per-call state, so one instance can serve repeated calls; only the logger is a field.
 */
public class YCDSetChangeOrderInputFromEventAuditor implements 	YIFCustomApi {

	/**
	 * Used only to log failures while applying the note stylesheet.
	 */
	private YFCLogCategory cat = YFCLogCategory.instance(YCDSetChangeOrderInputFromEventAuditor.class);

	/**
	 * The properties passed in are ignored; nothing in the class is configurable.
	 */
	@Override
	public void setProperties(Properties arg0) throws Exception {

	}

	
	/**
	 * Each TransactionID and ActionCode pair selects one handler, and both must match. For
	 * example, TransactionID CONFIRM_SHIPMENT with ActionCode ON_SUCCESS goes to the confirm
	 * shipment handler, while CONFIRM_SHIPMENT with ON_BACKORDER matches no branch.
	 */
	public Document setChangeOrderInputFromEventAuditor(
			YFSEnvironment environment, Document doc) {

		YFCDocument inDoc = YFCDocument.getDocumentFor(doc);
		YFCDocument outDoc = null;
		String sTransactionID = inDoc.getDocumentElement().getAttribute("TransactionID");
		String sActionCode= inDoc.getDocumentElement().getAttribute("ActionCode");

		if(YFCObject.equals(sTransactionID, "ORDER_CHANGE") && YFCObject.equals(sActionCode, "ON_HOLD_TYPE_STATUS_CHANGE"))	{
			// ON_STATUS_CHANGE of ON_HOLD_TYPE 
			outDoc =  setChangeOrderInputForHolds(environment, doc);
		}
		else if(YFCObject.equals(sTransactionID, "RELEASE.0001") && YFCObject.equals(sActionCode, "ON_BACKORDER")){
			// ActionCode = ON_BACKORDER, TransactionID = RELEASE.0001
			outDoc = setChangeOrderInputForBackOrder(environment, doc);
		}
		else if(YFCObject.equals(sTransactionID, "SCHEDULE.0001") && YFCObject.equals(sActionCode, "ON_BACKORDER")){
			// ActionCode = ON_BACKORDER, TransactionID = SCHEDULE.0001
			outDoc = setChangeOrderInputForBackOrder(environment, doc);
		}	
		else if(YFCObject.equals(sTransactionID, "CONFIRM_SHIPMENT") && YFCObject.equals(sActionCode, "ON_SUCCESS")){
			// ActionCode = ON_SUCCESS, TransactionID = CONFIRM_SHIPMENT
			outDoc = setChangeOrderInputForConfirmShipment(environment, doc);
		}
		else if(YFCObject.equals(sTransactionID, "CONFIRM_WORK_ORDER") && YFCObject.equals(sActionCode, "ON_WORK_ORDER_COMPLETION")){		
			// ActionCode = ON_WORK_ORDER_COMPLETION, TransactionID = CONFIRM_WORK_ORDER
			outDoc = setChangeOrderInputForAppointmentCompletionOrFailure(environment, doc);		
		}
		else if(YFCObject.equals(sTransactionID, "CONFIRM_WORK_ORDER") && YFCObject.equals(sActionCode, "ON_WORK_ORDER_EXECUTION_FAILURE")){
			// ActionCode = ON_WORK_ORDER_EXECUTION_FAILURE, TransactionID = CONFIRM_WORK_ORDER
			outDoc = setChangeOrderInputForAppointmentCompletionOrFailure(environment, doc);		
		}
		else if(YFCObject.equals(sTransactionID, "CREATE_EXCEPTION") && YFCObject.equals(sActionCode, "ON_SUCCESS")){
			// ActionCode = ON_SUCCESS, TransactionID = CREATE_EXCEPTION
			outDoc = setChangeOrderInputForCreateException(environment, doc);	

		} else if(YFCObject.equals(sTransactionID, "YCD_PRICE_MATCH_STS_CHANGE") && YFCObject.equals(sActionCode, "ON_STATUS_CHANGE")){
			// ActionCode = ON_STATUS_CHANGE, TransactionID = YCD_PRICE_MATCH_STS_CHANGE
			outDoc = setChangeOrderInputForPriceMatch(environment, doc);		


		} 

		// Reached when no branch matched or the chosen handler found no active auditor. The caller
		// still gets an Order with the input's OrderHeaderKey and no Notes.
		if(outDoc==null){
			outDoc = YFCDocument.createDocument("Order");
			outDoc.getDocumentElement().setAttribute("OrderHeaderKey", inDoc.getDocumentElement().getAttribute("OrderHeaderKey"));
		}
		return outDoc.getDocument();
	}

	/**
	 * Same steps as the exception and back order handlers, and the note keeps the OrderHeaderKey
	 * copied from the input root.
	 */
	private YFCDocument setChangeOrderInputForPriceMatch(
			YFSEnvironment environment, Document doc) {

		YFCDocument inDoc = YFCDocument.getDocumentFor(doc);
		YFCDocument outDoc = null;

		String sEventAuditorType = "TRANSACTION_EVENT";
		YFS_Event_Auditor oAuditor = getEventAuditor(environment, inDoc, sEventAuditorType );

		if(oAuditor!=null && ifEventAuditorIsActive(oAuditor)){
			String NoteType = oAuditor.getNote_Type();
			String xslfileName=oAuditor.getTransformation_File();

			// The note type is set on the input before the transform because getNoteText
			// serialises inDoc, so the stylesheet can read it there.
			inDoc.getDocumentElement().setAttribute("NoteType", NoteType);
			String noteText = getNoteText(xslfileName, inDoc);
			outDoc =createChangeOrderInput(NoteType,noteText, inDoc);
		}
		return outDoc;

	}

	private YFCDocument setChangeOrderInputForCreateException(
			YFSEnvironment environment, Document doc) {
		
		YFCDocument	inDoc= YFCDocument.getDocumentFor(doc);
		YFCDocument outDoc = null;
		
		String sEventAuditorType = "TRANSACTION_EVENT";
		YFS_Event_Auditor oAuditor =getEventAuditor(environment,inDoc, sEventAuditorType );

		if(oAuditor!=null && ifEventAuditorIsActive(oAuditor)){
			
			String NoteType = oAuditor.getNote_Type();
			String xslfileName = oAuditor.getTransformation_File();
			
			inDoc.getDocumentElement().setAttribute("NoteType", NoteType);
			String noteText = getNoteText(xslfileName, inDoc);
			outDoc =createChangeOrderInput(NoteType,noteText, inDoc);
		}
		
		return outDoc;
	}

	/**
	 * Work order events carry the order key deep in the document, so the key copied from the root
	 * is replaced afterwards.
	 */
	private YFCDocument setChangeOrderInputForAppointmentCompletionOrFailure(
			YFSEnvironment environment, Document doc) {

		YFCDocument	inDoc= YFCDocument.getDocumentFor(doc);
		YFCDocument outDoc = null;

		String sEventAuditorType = "TRANSACTION_EVENT";
		YFS_Event_Auditor oAuditor =getEventAuditor(environment,inDoc, sEventAuditorType );

		if(oAuditor!=null && ifEventAuditorIsActive(oAuditor)){

			String NoteType = oAuditor.getNote_Type();
			String xslfileName = oAuditor.getTransformation_File();

			inDoc.getDocumentElement().setAttribute("NoteType", NoteType);
			String noteText = getNoteText(xslfileName, inDoc);
			outDoc =createChangeOrderInput(NoteType,noteText, inDoc);

			YFCElement elem = outDoc.getDocumentElement();
			// Takes the first OrderLine's Order under
			// WorkOrderProdDeliveries/WorkOrderProdDelivery. Each step is dereferenced directly,
			// so the input must contain that whole path.
			elem.setAttribute("OrderHeaderKey", inDoc.getDocumentElement()
					.getChildElement("WorkOrderProdDeliveries").getChildElement("WorkOrderProdDelivery")
					.getChildElement("OrderLine").getChildElement("Order").getAttribute("OrderHeaderKey"));

		}
		return outDoc;
	}

	/**
	 * Like the work order handler, but the order key comes from the shipment lines.
	 */
	private YFCDocument setChangeOrderInputForConfirmShipment(
			YFSEnvironment environment, Document doc) {

		YFCDocument	inDoc= YFCDocument.getDocumentFor(doc);

		YFCDocument outDoc = null;

		String sEventAuditorType = "TRANSACTION_EVENT";
		YFS_Event_Auditor oAuditor =getEventAuditor(environment, inDoc, sEventAuditorType );		

		if(oAuditor != null && ifEventAuditorIsActive(oAuditor))
		{

			String NoteType = oAuditor.getNote_Type();
			String xslfileName = oAuditor.getTransformation_File();

			inDoc.getDocumentElement().setAttribute("NoteType", NoteType);
			String noteText = getNoteText(xslfileName, inDoc);
			outDoc =createChangeOrderInput(NoteType,noteText, inDoc);
			YFCElement elem = outDoc.getDocumentElement();
			// Replaces the root key with the OrderHeaderKey of the ShipmentLine child of
			// ShipmentLines. That element must be present.
			elem.setAttribute("OrderHeaderKey", inDoc.getDocumentElement().getChildElement("ShipmentLines")
				.getChildElement("ShipmentLine").getAttribute("OrderHeaderKey"));
		}
		return outDoc;
	}

	/**
	 * Serves both the RELEASE.0001 and SCHEDULE.0001 back order events, since the lookup key
	 * already carries the TransactionID.
	 */
	public YFCDocument setChangeOrderInputForBackOrder(
			YFSEnvironment environment, Document doc) {

		YFCDocument inDoc = YFCDocument.getDocumentFor(doc);
		YFCDocument outDoc = null;
		String sEventAuditorType = "TRANSACTION_EVENT";
		YFS_Event_Auditor oAuditor = getEventAuditor(environment, inDoc, sEventAuditorType);

		if(oAuditor != null && ifEventAuditorIsActive(oAuditor))
		{
			String NoteType = oAuditor.getNote_Type();
			String xslfileName = oAuditor.getTransformation_File();

			inDoc.getDocumentElement().setAttribute("NoteType", NoteType);
			String noteText = getNoteText(xslfileName, inDoc);
			outDoc =createChangeOrderInput(NoteType,noteText, inDoc);

			YFCElement elem = outDoc.getDocumentElement();
			elem.setAttribute("OrderHeaderKey", inDoc.getDocumentElement().
					getAttribute("OrderHeaderKey"));

		}	

		return outDoc;
	}
	/**
	 * Builds the change order input for a hold status change.
	 * @param environment
	 * @param doc
	 */
	public YFCDocument setChangeOrderInputForHolds(YFSEnvironment environment,
			Document doc) {

		YFCDocument inDoc = YFCDocument.getDocumentFor(doc);

		YCDSetHoldTypeList oSetHoldTypeList = new YCDSetHoldTypeList();
		// From here on, Status, HoldType, EnterpriseCode and OrderHeaderKey are read from the
		// document that setHoldTypeList returns, not from the raw input.
		inDoc = YFCDocument.getDocumentFor( oSetHoldTypeList.setHoldTypeList(environment, doc));


		YFCDocument outDoc =null;
		String sEventAuditorType ="";
		String sStatus = inDoc.getDocumentElement().getAttribute("Status");	

		//"Added To Order" = 1100
		if(YFCObject.equals(sStatus, "1100")){
			sEventAuditorType = "HOLD_ADDED_EVENT";
		}
		else if(YFCObject.equals(sStatus, "1200")){	//"Released From Order" = 1200
			sEventAuditorType = "HOLD_REJECTED_EVENT";
		}
		else if(YFCObject.equals(sStatus, "1300")){	//"Resolved" = 1300
			sEventAuditorType = "HOLD_RESOLVED_EVENT";
		}

		// Hold types never add Tranid or Eventid to the lookup, so one record per organization and
		// hold type serves every hold transaction.
		YFS_Event_Auditor oAuditor =getEventAuditor(environment, inDoc, sEventAuditorType );

		if(oAuditor != null && ifEventAuditorIsActive(oAuditor))
		{
			String NoteType = oAuditor.getNote_Type();
			String xslfileName=oAuditor.getTransformation_File();

			inDoc.getDocumentElement().setAttribute("NoteType", NoteType);
			String	 noteText =getNoteText(xslfileName, inDoc);
			outDoc = createChangeOrderInput(NoteType, noteText, inDoc);
		}

		return outDoc;
	}
	

	/** Create Change Order input document
	 */
	private YFCDocument createChangeOrderInput(String	noteType, String noteText, YFCDocument inDoc) {

		YFCElement inElem = inDoc.getDocumentElement();
		YFCDocument outDoc = YFCDocument.createDocument("Order");
		YFCElement elem = outDoc.getDocumentElement();
		elem.setAttribute("OrderHeaderKey", inElem.getAttribute("OrderHeaderKey"));

		//create notes element
		YFCElement notesElem = elem.createChild("Notes");
		YFCElement noteElem = notesElem.createChild("Note");
		noteElem.setAttribute("NoteText", noteText);
		noteElem.setAttribute("ReasonCode", noteType);
		noteElem.setAttribute("ContactUser", "SYSTEM");

		return outDoc;
	}


	/**
	 * Loads the stylesheet from the classpath folder /template/service/ycd/ and transforms the
	 * serialised input, including the NoteType just added. Any exception is logged and swallowed,
	 * so the note is still created with an empty text.
	 */
	private String getNoteText( String xslfileName, YFCDocument inDoc) {

		String noteText="";

		try{
			// apply xsl on the input document
			YFCXSLTransformer oxslImpl = YFCXSLTransformerImpl.getInstance();
			// getResourceAsStream returns null when no resource with that name exists on the
			// classpath, and the transformer then receives null.
			InputStream stream = YCDSetChangeOrderInputFromEventAuditor.class.getResourceAsStream("/template/service/ycd/"+xslfileName);
			noteText= oxslImpl.transformXML(xslfileName, stream, new StringBuffer(inDoc.getString()));
		} catch (Exception e) {
			cat.error("Exception in YCDSetChangeOrderInputFromEventAuditor.getNoteText() ",e);
		}
		return noteText;
	}


	/**
	 * Builds the key element passed to selectWithKey. OrganizationCode comes from the input's
	 * EnterpriseCode, and HoldType is copied even for transaction events.
	 */
	private YFCDocument createEventAuditorInput(YFCDocument inDoc, String	sEventAuditorType) {

		// setup eventAudit input
		YFCDocument oDoc = YFCDocument.createDocument("EventAuditor");
		YFCElement elem = oDoc.getDocumentElement();
		elem.setAttribute("OrganizationCode", inDoc.getDocumentElement().getAttribute("EnterpriseCode"));
		elem.setAttribute("EventAuditorType", sEventAuditorType);
		elem.setAttribute("HoldType", inDoc.getDocumentElement().getAttribute("HoldType"));
		// Tranid and Eventid are added only when the type is TRANSACTION_EVENT, which is the
		// literal every non-hold handler passes.
		if(sEventAuditorType  == "TRANSACTION_EVENT"){
			elem.setAttribute("Tranid",inDoc.getDocumentElement().getAttribute("TransactionID"));	
			elem.setAttribute("Eventid",inDoc.getDocumentElement().getAttribute("ActionCode"));
		}

		return oDoc;
	}



	/**
	 * May return null when no record matches; every caller checks for null before using the
	 * result.
	 */
	private YFS_Event_Auditor getEventAuditor(YFSEnvironment environment,
			YFCDocument inDoc, String	sEventAuditorType) {

		YFS_Event_Auditor oAuditor = null;
		oAuditor = YFS_Event_AuditorDBHome.getInstance().selectWithKey((YFSContext)environment, createEventAuditorInput(inDoc,sEventAuditorType).getDocumentElement());

		return oAuditor;
	}


	/**
	 * Only the exact value Y counts as active; N, null or any other value makes the handler skip
	 * the note.
	 */
	private boolean ifEventAuditorIsActive(YFS_Event_Auditor auditor) {

		String isActive = auditor.getACTIVE();

		if(YFCObject.equals(isActive, "Y")){
			return true;
		}

		return false;
	}

}
